/*
 * Shows a full-screen popup where a shop item's quantity is picked, and in the size-and-color form
 * also its size and color, before confirming. Each constructor stores its inputs, sets type to
 * choose the form, and calls init, which binds the views, fills the form and wires the tag and
 * button clicks. In the form built from lists, size and color taps check stock through haveCount.
 * Once both are chosen, they copy the matching entry's stock and price into stockNumer and price,
 * and calculatorAmount turns price and num into the shown total. checkState enables confirm only
 * when the form's required choices are made, and a confirm tap plays the close animation and
 * notifies the listener, which can read the choice through the getters.
 */
package com.altarel.app.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ColorInfo;
import com.altarel.app.api.data.discover.mall.ColorListInfo;
import com.altarel.app.api.data.discover.mall.SizeInfo;
import com.altarel.app.api.data.discover.mall.SizeListInfo;
import com.altarel.app.ui.discover.mall.adapter.ColorItemAdapter;
import com.altarel.app.ui.discover.mall.adapter.SizeItemAdapter;
import com.altarel.app.utils.DoubleUtils;
import com.altarel.app.widget.flowlayout.FlowLayout;
import com.altarel.app.widget.flowlayout.TagFlowLayout;
import com.lorvatia.library.popup.BasePopup;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 商城商品属性选择
 *
 */

public class SelectAttributesPop extends BasePopup implements View.OnClickListener {

    /**
     * Panel that slides in on show and slides out on close; the end of the close animation
     * dismisses the popup.
     */
    private RelativeLayout lay;
    private Animation startAnimation, closeAnimation;
    private NetImageView iconNiv;
    private TextView remarkTv, priceTv, numTv, amountTv, confirmTv, colorTv, sizeTv;
    private View whiteView;
    private ImageView lessIv, addIv;
    private TagFlowLayout colorRecycler;
    private TagFlowLayout sizeRecycler;
    private ColorItemAdapter colorAdapter;
    private SizeItemAdapter sizeAdapter;
    /**
     * Stock entries grouped by size and by color. Each entry's value list holds the other
     * attribute with its stock number and price, so one combination can be found from either side.
     */
    private List<SizeListInfo> sizeList;
    private List<ColorListInfo> colorList;
    private List<SizeInfo> sizeInfos;
    /**
     * An empty size or color means that attribute is not chosen. checkState and the confirm click
     * both test for this, except in the form without size or color choices.
     */
    private String size = "";
    private String color = "";
    /**
     * Quantity to buy: the minus button never takes it below 1, and the plus button never raises
     * it past stockNumer.
     */
    private int num = 1;
    /**
     * price is 0 whenever the size-and-color form has no complete choice. amount is only written
     * by calculatorAmount, so it keeps its last value after a deselect.
     */
    private double amount = 0, price = 0;
    /**
     * Upper bound for num; 0 means no stock is known, which blocks the plus button.
     */
    private int stockNumer = 0;
    private String colorName;
    private String sizeName;
    private String iconUrl = "";
    private String remark = "";
    /**
     * 1 for the plain form (fixed price and stock, no size or color), 3 for the form built from
     * size and color lists, 2 for the form built from sizeInfos.
     */
    private int type;
    private LinearLayout layoutSize, layoutColor;

    /**
     * Plain form: price and stock are fixed, so the total can be shown at once and confirm is not
     * gated on size or color.
     */
    public SelectAttributesPop(Activity context, double price, int counts, String url, String remark) {
        super(context);
        this.stockNumer = counts;
        this.price = price;
        iconUrl = url;
        this.remark = remark;

        type = 1;
        init();
    }


    /**
     * Size-and-color form: stock stays 0 and price is replaced once a size and a color with a
     * matching entry are both chosen. colorName and sizeName are only shown as labels.
     */
    public SelectAttributesPop(Activity context, String colorName, String sizeName, double price, List<SizeListInfo> sizeLists, List<ColorListInfo> colorLists, String url, String remark) {
        super(context);
        sizeList = sizeLists;
        colorList = colorLists;
        this.price = price;
        this.colorName = colorName;
        this.sizeName = sizeName;
        iconUrl = url;
        this.remark = remark;

        type = 3;
        init();
    }

    /**
     * Form built from sizeInfos; init adds nothing for it beyond the shared views and buttons.
     */
    public SelectAttributesPop(Activity context, List<SizeInfo> sizeInfos, String colorName) {
        super(context);
        this.sizeInfos = sizeInfos;
        this.colorName = colorName;

        type = 2;
        init();
    }

    /**
     * Called on a confirm that passes the checks; when it is null, confirm only plays the close
     * animation.
     */
    private MyOnClickListener listener;

    public void setListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    public interface MyOnClickListener {
        void onMyClick();
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's own layout params are not applied; init sizes the
        // window to full screen instead.
        return inflater.inflate(R.layout.pop_select_attributes, null);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
    }

    /**
     * Dims the whole activity window by setting its alpha: 0.22 while the popup shows, and 1.0
     * again once it is dismissed.
     */
    public void backGroundAphl(float aphl) {
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = aphl;
        getContext().getWindow().setAttributes(lp);
    }

    /**
     * Uses popupWindow and getView() from BasePopup and the fields each constructor set, so every
     * constructor calls this last, after super and its field assignments.
     */
    private void init() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background together with outside-touchable lets touches outside the window dismiss it
        // on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        View view = getView();

        lay = (RelativeLayout) view.findViewById(R.id.layout_pop);
        iconNiv = (NetImageView) view.findViewById(R.id.icon_niv);
        remarkTv = (TextView) view.findViewById(R.id.remark_tv);
        priceTv = (TextView) view.findViewById(R.id.price_tv);
        numTv = (TextView) view.findViewById(R.id.num_tv);
        numTv.setText(String.valueOf(num));
        amountTv = (TextView) view.findViewById(R.id.amount_tv);
        lessIv = (ImageView) view.findViewById(R.id.less_iv);
        addIv = (ImageView) view.findViewById(R.id.add_iv);
        confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        sizeTv = (TextView) view.findViewById(R.id.size_tv);
        colorTv = (TextView) view.findViewById(R.id.color_tv);
        layoutSize = (LinearLayout) view.findViewById(R.id.layout_size);
        layoutColor = (LinearLayout) view.findViewById(R.id.layout_color);
        whiteView = view.findViewById(R.id.white_v);

        lessIv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        whiteView.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        sizeRecycler = (TagFlowLayout) view.findViewById(R.id.size_recycler);
        colorRecycler = (TagFlowLayout) view.findViewById(R.id.color_recycler);

        switch (type) {
            case 1:
                layoutSize.setVisibility(View.GONE);
                layoutColor.setVisibility(View.GONE);

                iconNiv.loadImage(iconUrl);
                remarkTv.setText(remark);
                priceTv.setText("￥" + price);

                // Shows the total right away. Example: price 12.5 with num 1 shows ￥12.5 as the
                // price and 12.5 as the amount, formatted through DoubleUtils.
                calculatorAmount();
                break;
            case 2:

                break;
            case 3:
                colorTv.setText(colorName);
                sizeTv.setText(sizeName);

                iconNiv.loadImage(iconUrl);
                remarkTv.setText(remark);
                priceTv.setText("￥" + price);

                // The adapters wrap the same lists the listeners index by position, so a tag's
                // position is also its index in sizeList or colorList.
                sizeAdapter = new SizeItemAdapter(getContext(), sizeList);
                colorAdapter = new ColorItemAdapter(getContext(), colorList);
                sizeRecycler.setAdapter(sizeAdapter);
                colorRecycler.setAdapter(colorAdapter);

                sizeRecycler.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Tapping the chosen size again deselects it. Stock, quantity and price
                        // are reset and the total is cleared, because the pair no longer names a
                        // stock entry.
                        if (size.equals(sizeAdapter.getItem(position).getSize())) {
                            size = "";
                            stockNumer = 0;
                            num = 1;
                            price = 0;
                            amountTv.setText("");
                            numTv.setText("1");
                            //初始化
                            sizeList.get(position).setChecked(false);
                            colorAdapter.setSelectSize(size);
                        } else {
                            // A new size is accepted only if haveCount finds stock for it,
                            // counting only the chosen color when there is one; otherwise the tap
                            // changes nothing.
                            if (haveCount(1, position)) {
                                size = sizeList.get(position).getSize();
                                sizeAdapter.setCheck(position);
                                sizeList.get(position).setChecked(true);
                                colorAdapter.setSelectSize(size);
                                // With both chosen, the entry for this color inside the size's
                                // list supplies stock and price, and the quantity restarts at 1.
                                // Example: size M whose red entry has number 4 and price 99, with
                                // red chosen, gives stockNumer 4, price 99 and total ￥99.
                                if (!TextUtils.isEmpty(color)) {
                                    for (int i = 0; i < sizeList.get(position).getValue().size(); i++) {
                                        if (color.equals(sizeList.get(position).getValue().get(i).getColor())) {
                                            stockNumer = sizeList.get(position).getValue().get(i).getNumber();
                                            price = sizeList.get(position).getValue().get(i).getPrice();
                                            num = 1;
                                            calculatorAmount();
                                            numTv.setText("1");
                                        }
                                    }
                                }
                            }
                        }
                        // Both adapters are refreshed because the tap also passed the new choice
                        // to the other attribute's adapter.
                        colorAdapter.notifyDataChanged();
                        sizeAdapter.notifyDataChanged();

                        // Re-evaluates confirm after every tap, including taps that haveCount
                        // refused.
                        checkState();
                        return false;
                    }
                });

                colorRecycler.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Mirrors the size listener. A repeated tap deselects the color and resets
                        // stock, quantity and price; a new color needs stock for the chosen size,
                        // if there is one.
                        if (color.equals(colorAdapter.getItem(position).getColor())) {
                            color = "";
                            stockNumer = 0;
                            num = 1;
                            price = 0;
                            amountTv.setText("");
                            numTv.setText("1");

                            colorList.get(position).setChecked(false);
                            sizeAdapter.setSelectColor(color);
                        } else {
                            if (haveCount(2, position)) {
                                color = colorList.get(position).getColor();
                                colorAdapter.setCheck(position);
                                colorList.get(position).setChecked(true);

                                sizeAdapter.setSelectColor(color);
                                // Looks up the chosen size among this color's entries to take its
                                // stock and price, restarting the quantity at 1.
                                if (!TextUtils.isEmpty(size)) {
                                    for (int i = 0; i < colorList.get(position).getValue().size(); i++) {
                                        if (size.equals(colorList.get(position).getValue().get(i).getSize())) {
                                            stockNumer = colorList.get(position).getValue().get(i).getNumber();
                                            price = colorList.get(position).getValue().get(i).getPrice();
                                            num = 1;
                                            calculatorAmount();
                                            numTv.setText("1");
                                        }
                                    }
                                }
                            }
                        }
                        colorAdapter.notifyDataChanged();
                        sizeAdapter.notifyDataChanged();

                        checkState();
                        return false;
                    }
                });
                break;
        }

        // Loaded once per popup; the close animation's end is the only place that calls
        // dismissPopup.
        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_translate_in);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_out);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismisses once the slide-out finishes; the white area's tap relies on this
                // instead of dismissing itself.
                dismissPopup();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        /**
         * 用于检测规格是否已选
         */
        checkState();
    }

    /**
     * The plain form always enables confirm; the other forms need a non-empty size and color. The
     * confirm click checks again and also refuses a price of 0.
     */
    private void checkState() {
        //用于检测规格是否已选
        if (type != 1 && (TextUtils.isEmpty(size) || TextUtils.isEmpty(color))) {
            confirmTv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F5969A));
            confirmTv.setClickable(false);
        } else {
            confirmTv.setBackgroundResource(R.drawable.selector_btn_press_red);
            confirmTv.setClickable(true);
        }
    }

    /**
     * 检验所选规格是否有库存
     *
     * @param position
     * @return
     */
    private boolean haveCount(int type, int position) {
        // Sums the stock of the tapped tag's entries, limited to the other attribute when that one
        // is chosen. Example: a size with entries red 0 and blue 3 gives 3 when no color is
        // chosen, but 0 once red is chosen, so the tap is refused.
        // This local count and the parameter type shadow the fields of the same name; neither
        // field is touched here.
        int num = 0;
        switch (type) {
            //点击尺寸
            case 1:
                for (int i = 0; i < sizeList.get(position).getValue().size(); i++) {
                    //已填写的颜色还是为空时
                    if (TextUtils.isEmpty(color)) {
                        num += sizeList.get(position).getValue().get(i).getNumber();
                    } else {
                        if (sizeList.get(position).getValue().get(i).getColor().equals(color)) {
                            num += sizeList.get(position).getValue().get(i).getNumber();
                        }
                    }
                }
                break;
            //点击颜色
            case 2:
                for (int i = 0; i < colorList.get(position).getValue().size(); i++) {
                    //已填写的尺寸还是为空时
                    if (TextUtils.isEmpty(size)) {
                        num += colorList.get(position).getValue().get(i).getNumber();
                    } else {
                        if (colorList.get(position).getValue().get(i).getSize().equals(size)) {
                            num += colorList.get(position).getValue().get(i).getNumber();
                        }
                    }
                }
                break;
            default:

                break;
        }

        // Any total above 0 accepts the tap; an empty value list gives 0 and refuses it.
        return num > 0 ? true : false;
    }

    @Override
    public void showPopup(View v, int location) {
        // Plays the slide-in and dims the activity before showing. The dismiss listener restores
        // full brightness however the popup closes, including touches outside it.
        lay.startAnimation(startAnimation);
        backGroundAphl(0.22f);
        popupWindow.showAtLocation(v, location, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backGroundAphl(1.0f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.less_iv:
                // The quantity never drops below 1; a minus tap at 1 only shows a toast.
                if (num == 1) {
                    ToastUtils.showToast("购入数量不能小于1！");
                } else {
                    num--;
                    calculatorAmount();
                }
                break;
            case R.id.add_iv:
                // stockNumer is 0 when no size-and-color pair is chosen yet, or when the plain
                // form was given no stock.
                if (stockNumer == 0) {
                    ToastUtils.showToast("请选择商品属性！");
                } else {
                    // Example: with stockNumer 3, a tap at num 3 is refused, and a tap at num 2
                    // raises it to 3 and the total to price × 3.
                    if (num < stockNumer) {
                        num++;
                        calculatorAmount();
                    } else {
                        ToastUtils.showToast("已到库存极限！");
                    }
                }
                break;
            case R.id.confirm_tv:
                // A price of 0 also counts as unselected, because deselecting either attribute
                // zeroes it. The form without size or color needs neither.
                if (price == 0 || type != 1 && ("".equals(color) || "".equals(size))) {
                    ToastUtils.showToast("请选择商品属性!");
                } else {
                    // Clearing first restarts the close animation even if the slide-in is still
                    // running.
                    lay.clearAnimation();
                    lay.startAnimation(closeAnimation);

                    // With a listener, the window is dismissed at once and the listener is then
                    // notified, so it can read the choice through the getters. Without one,
                    // dismissal waits for the close animation.
                    if (listener != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (listener != null) {
                        listener.onMyClick();
                    }
                }
                break;
            // The white area acts as cancel: it only plays the close animation, which then
            // dismisses the popup, and the listener is not called.
            case R.id.white_v:
                lay.clearAnimation();
                lay.startAnimation(closeAnimation);
                break;
        }
    }

    /**
     * 计算合计金额
     */
    private void calculatorAmount() {
        // Rewrites quantity, unit price and total together. Example: price 12.5 and num 3 give
        // amount 37.5.
        numTv.setText(String.valueOf(num));
        priceTv.setText("￥" + price);
        amount = price * num;
        amountTv.setText("￥" + DoubleUtils.format(amount));
    }

    /**
     * The getters return the choice as last set: size and color are "" when unchosen, and price is
     * 0 after a deselect.
     */
    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public int getNum() {
        return num;
    }

    public double getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }

    public int getStockNumer() {
        return stockNumer;
    }
}
