/*
 * Banner carousel that turns a list of image URLs or BannerListInfo items into NetImageView pages
 * for a CarouselWidget and reports each tap with the item's index and object. Autoplay starts from
 * setHPCarouseData only when there are more than two items, and isRunning keeps it from being
 * started twice.
 */
package com.altarel.app.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.pager.ViewPagerAdapter;
import com.lorvatia.library.widget.CarouselWidget;
import com.lorvatia.library.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class HPCarouseView<T> extends RelativeLayout {

  /**
   * Set once startCarousel has been called; later calls to startHPCarousel then do nothing.
   */
  private boolean isRunning;

  private int screenWidth;
  private int screenHeight;
  private ViewPagerAdapter vpAdapter;
  private CarouselWidget carouselWidget;
  /**
   * Tap callback; it can be set before or after the data, because each page's click handler reads
   * it at tap time.
   */
  private OnHpCarouselItemClickListener listener;

  public HPCarouseView(Context context) {
    super(context);
    init();
  }

  public HPCarouseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HPCarouseView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.widget_hp_carouse_view, this);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
    carouselWidget = (CarouselWidget) findViewById(R.id.carousel_widget);
  }

  /**
   * arrayList must not be null. Each entry gets a full-size, centre-cropped page with the ui_bgs
   * background and a click handler holding its index and item. A String is loaded as given, a
   * BannerListInfo through getImageHostPath of its logo path, and any other type gets no image.
   */
  public void setHPCarouseData(List<T> arrayList) {
    List<NetImageView> imageLists = new ArrayList<>();
    for (int i = 0; i < arrayList.size(); i++) {
      T data = arrayList.get(i);
      NetImageView iv = new NetImageView(getContext());
      iv.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
      iv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ui_bgs));
      iv.setOnClickListener(new OnItemClick(i, data));

      if (data instanceof String) {
        iv.loadImage(String.valueOf(data), R.mipmap.img_default_banner);
      } else if (data instanceof BannerListInfo) {
        BannerListInfo info = (BannerListInfo) data;
        iv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_banner);
      }
      imageLists.add(iv);
    }
    vpAdapter = new ViewPagerAdapter(imageLists);

    carouselWidget.setAdapter(vpAdapter, imageLists.size());
    if (arrayList.size() > 2) {
      // With more than two items the pager starts at page size * 100, e.g. 3 items give page 300,
      // far from page 0; two or fewer stay on the first page and do not autoplay.
      carouselWidget.getVp().setCurrentItem(imageLists.size() * 100);
    }
    carouselWidget.setDotPageMargin(0, 0, 15, 8);
    if (imageLists.size() > 2) {
      startHPCarousel();
    }
  }

  /**
   * Also swaps in the unchecked and checked dot images, so both are set whenever the location is.
   */
  public void setDotPageLocation(boolean isLeft, boolean isBottom) {
    carouselWidget.setDotPageLocation(isLeft, isBottom);
    carouselWidget.setDotImage(R.mipmap.icon_dot_unchecked, R.mipmap.icon_dot_checked);
  }

  public void setDotSize(int size) {
    carouselWidget.setDotSize(size);
  }

  /**
   * isRunning turns repeat calls into no-ops, including the call from setHPCarouseData.
   */
  public void startHPCarousel() {
    if (!isRunning) {
      carouselWidget.startCarousel();
      isRunning = true;
    }
  }

  public void setOnHpCarouselItemClickListener(OnHpCarouselItemClickListener listener) {
    this.listener = listener;
  }

  private class OnItemClick implements View.OnClickListener {
    private int position;
    private Object obj;

    /**
     * position is the index in the list passed to setHPCarouseData, and obj is that same item.
     */
    public OnItemClick(int position, Object obj) {
      this.position = position;
      this.obj = obj;
    }

    @Override public void onClick(View v) {
      if (listener != null) {
        listener.hpCarouselItemClick(position, obj);
      }
    }
  }

  public interface OnHpCarouselItemClickListener {
    void hpCarouselItemClick(int position, Object obj);
  }
}
