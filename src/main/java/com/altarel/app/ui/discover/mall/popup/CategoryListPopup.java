/*
 * Shows a dropdown of product categories below an anchor view and marks the tapped entry as
 * selected. init wires the adapter, the slide-in and slide-out animations and the click handling.
 * showPopup plays the slide-in and dims the backdrop. A row tap updates the selected flags on the
 * shared list, clears the backdrop and starts the slide-out, and the popup is dismissed only when
 * that animation ends. The chosen position goes to the registered OnItmeClicked callback as soon
 * as the slide-out starts, before the window closes.
 */
package com.altarel.app.ui.discover.mall.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ProductCategoryInfo;
import com.altarel.app.ui.discover.mall.CategoryListAdapter;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.popup.BasePopup;

import java.util.List;

public class CategoryListPopup extends BasePopup{
    private RecyclerView recyclerView;
    private List<ProductCategoryInfo> list;
    private LinearLayout parent;
    private Animation startAnimation, closeAnimation;
    private OnItmeClicked onItmeClicked;

    public void setOnItmeClicked(OnItmeClicked onItmeClicked) {
        this.onItmeClicked = onItmeClicked;
    }

    /**
     * The row-tap handler sets selected flags directly on the objects in this list, so the
     * caller's own items change.
     */
    public CategoryListPopup(Activity context, List<ProductCategoryInfo> list) {
        super(context);
        this.list = list;
        init();
    }

    public CategoryListPopup(Activity context, int width, int height) {
        super(context, width, height);
        init();
    }


    /**
     * Must run after list is assigned, because the adapter is built from list here.
     */
    private void init() {
        popupWindow.setFocusable(true);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        parent = (LinearLayout) getView().findViewById(R.id.parent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final CategoryListAdapter adapter = new CategoryListAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int position) {
                // Leaves exactly one entry selected. For position 2 in a four-item list, items 0,
                // 1 and 3 become false and item 2 becomes true.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position)
                        list.get(i).setSelected(true);
                    else
                        list.get(i).setSelected(false);
                }
                // Redraws every row so the previously selected one loses its highlight.
                adapter.notifyDataSetChanged();
                parent.setBackgroundColor(Color.TRANSPARENT);
                // Dismissal waits for closeAnimation's end listener, so the list slides out before
                // the window closes.
                recyclerView.startAnimation(closeAnimation);
                if (onItmeClicked != null) onItmeClicked.onItemClick(position);
            }
        });

        // Both animations are loaded once and reused on every show and close.
        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the window only after the slide-out has finished.
                dismissPopup();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // An empty listener makes the container clickable, so taps on the dimmed area are consumed
        // and ignored instead of passing through.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public interface OnItmeClicked {
        void onItemClick(int position);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_category_list, null);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {

    }

    @Override
    public void showPopup(View view) {
        // The slide-in starts and the backdrop is dimmed with a translucent colour before the
        // window is shown.
        recyclerView.startAnimation(startAnimation);
        parent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_2c000000));
        // Below API 24 the dropdown is shown with its existing height. From API 24 on, the height
        // is set to the space between the anchor's bottom edge and the bottom of the screen. For
        // example, a 1920-pixel screen with the anchor bottom at 300 gives 1620.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view);
        } else {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            popupWindow.setHeight(view.getResources().getDisplayMetrics().heightPixels - rect.bottom);
            popupWindow.showAsDropDown(view);
        }

    }

}
