/*
 * Adapts a list of Boolean items for a RecyclerView by overriding BaseRecyclerAdapter hooks to
 * supply the item_adapter_collect_information layout and a holder factory. Binding is left
 * entirely to the base class. The holder only runs ButterKnife over the item view, and it declares
 * no bound fields.
 */
package com.altarel.app.ui.itemadapter.personalcenter.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.altarel.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CollectInformationAdapter extends BaseRecyclerAdapter<CollectInformationAdapter.Viewholder,Boolean> {
    public CollectInformationAdapter(Context context, List<Boolean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_collect_information;
    }

    @Override
    public Viewholder createNewHolder(View itemView) {
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    static class Viewholder extends RecyclerView.ViewHolder{

        public Viewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
