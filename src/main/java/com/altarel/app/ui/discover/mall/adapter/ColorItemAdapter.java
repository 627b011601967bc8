/*
 * Builds the colour tags of a product option picker and styles each colour as checked, available
 * or out of stock. A colour's stock is the sum of its per-size entries. When selectSize is set,
 * only entries for that size are counted, so the caller sets the size and redraws the tags to keep
 * them in step. setCheck keeps at most one colour marked as checked.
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
import com.altarel.app.api.data.discover.mall.ColorListInfo;
import com.altarel.app.widget.flowlayout.FlowLayout;
import com.altarel.app.widget.flowlayout.TagAdapter;

import java.util.List;

public class ColorItemAdapter extends TagAdapter<ColorListInfo> {
    private Context context;
    /**
     * The size that the stock counts are limited to. Null or empty means every size counts.
     */
    private String selectSize;

    public ColorItemAdapter(Context context, List<ColorListInfo> arrayList) {
        super(arrayList);
        this.context = context;
    }

    @Override public View getView(FlowLayout parent, int position, ColorListInfo colorInfo) {
        // Inflated without a parent, so the flow layout handles placement.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_textview, null);
        TextView tv = ((TextView) view.findViewById(R.id.tv));
        // 库存数：未选尺码时累计全部，否则只累计所选尺码
        int num = 0;
        for (int i = 0; i < colorInfo.getValue().size(); i++) {
            if (TextUtils.isEmpty(selectSize)) {
                num += colorInfo.getValue().get(i).getNumber();
            } else if (colorInfo.getValue().get(i).getSize().equals(selectSize)) {
                num += colorInfo.getValue().get(i).getNumber();
            }
        }
        // Out-of-stock styling overrides the checked flag, so a checked colour with no stock for
        // the chosen size looks unselected.
        if (num > 0) {
            if (colorInfo.isChecked()) {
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
        tv.setText(colorInfo.getColor());
        return view;
    }

    public int getColor(int res) {
        return ContextCompat.getColor(context, res);
    }

    /**
     * Marks only the given position as checked and unchecks all the others. A position outside the
     * list unchecks every item. The views change only after the tags are redrawn.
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

    public String getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(String selectSize) {
        this.selectSize = selectSize;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv;

        public Holder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
