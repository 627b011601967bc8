/*
 * Builds the size tags of a product option picker, the mirror of the colour tags. Each size's
 * stock is the sum of its per-colour entries. When selectColor is set, only entries for that
 * colour are counted, so the caller must update the colour and redraw to keep availability in step
 * with the colour choice. Sizes with no stock are greyed out whatever their checked flag says, and
 * setCheck leaves at most one size checked.
 */
package com.altarel.app.ui.discover.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.SizeListInfo;
import com.altarel.app.widget.flowlayout.FlowLayout;
import com.altarel.app.widget.flowlayout.TagAdapter;

import java.util.List;

public class SizeItemAdapter extends TagAdapter<SizeListInfo> {
    private Context context;
    /**
     * The colour that the stock counts are limited to. Null or empty means every colour counts.
     */
    private String selectColor;

    public SizeItemAdapter(Context context, List<SizeListInfo> arrayList) {
        super(arrayList);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, SizeListInfo sizeInfo) {
        // Inflated without a parent, so the flow layout handles placement.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_textview, null);
        TextView tv = ((TextView) view.findViewById(R.id.tv));
        // 库存数：未选颜色时累计全部，否则只累计所选颜色
        int num = 0;
        for (int i = 0; i < sizeInfo.getValue().size(); i++) {
            if (TextUtils.isEmpty(selectColor)) {
                num += sizeInfo.getValue().get(i).getNumber();
            } else if (sizeInfo.getValue().get(i).getColor().equals(selectColor)) {
                num += sizeInfo.getValue().get(i).getNumber();
            }
        }
        // The checked styling is applied only when stock is positive, so a checked size can appear
        // unselected after the colour changes.
        if (num > 0) {
            if (sizeInfo.isChecked()) {
                tv.setBackgroundResource(R.drawable.bac_corner_red);
                tv.setTextColor(getColor(R.color.color_theme));
            } else {
                tv.setBackgroundResource(R.drawable.bac_corner_gray_deep);
                tv.setTextColor(getColor(R.color.font_gray_153));
            }
        } else {
            tv.setTextColor(getColor(R.color.color_A7A7A7));
            tv.setBackgroundResource(R.drawable.bac_corner_gray);
        }
        tv.setText(sizeInfo.getSize());
        return view;
    }

    public int getColor(int res) {
        return ContextCompat.getColor(context, res);
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    /**
     * Marks only the given position as checked and clears every other item. An out-of-range
     * position clears all of them. A redraw is needed before this shows.
     */
    public void setCheck(int position) {
        for (int i = 0; i < getCount(); i++) {
            if (i == position) {
                getItem(i).setChecked(true);
            } else {
                getItem(i).setChecked(false);
            }
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv;

        public Holder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);

        }
    }
}
