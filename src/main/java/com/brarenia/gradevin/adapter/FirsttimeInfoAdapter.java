/*
 * Binds a list of pick-order detail lines to rows showing each line's item name and its quantity
 * after an "x". Rows take no clicks. The adapter keeps the list it was given by reference, so that
 * list must not be null, and later changes to it need RecyclerView's notify calls before they
 * show.
 */
package com.brarenia.gradevin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcPickOrderDetail;

import java.util.List;

/**
 * Read-only lines of a shop's first stock count: item name and counted quantity.
 */
public class FirsttimeInfoAdapter extends RecyclerView.Adapter<FirsttimeInfoAdapter.MyHolder> {
    private List<IcPickOrderDetail> datas;

    public FirsttimeInfoAdapter(List<IcPickOrderDetail> datas) {
        this.datas = datas;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firsttime_info, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvName.setText(datas.get(position).getItemName());
        // The quantity is concatenated after "x", so a count of 3 shows "x3".
        holder.tvNum.setText("x" + datas.get(position).getPickNum());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNum;

        public MyHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each bind only sets text.
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
