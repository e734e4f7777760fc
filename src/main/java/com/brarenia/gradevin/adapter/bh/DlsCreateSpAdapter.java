/*
 * Lists the items of a replenishment batch being created. Each row shows the item name, broken
 * after 11 characters, and the planned and real numbers prefixed with "x", using the same layout
 * as DlsCreateShAdapter. Unlike that adapter, each row forwards taps to a MyItemClickListener with
 * its layout position and a fixed 0. The listener is copied into a holder when the holder is
 * created, so it has to be set before the rows are first laid out.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchItem;

import java.util.List;

public class DlsCreateSpAdapter extends ContantsAdapter {

    private Context context;
    private int type;
    /**
     * Backing item list, held by reference; getItemCount returns its size.
     */
    private List<IcReplenishBatchItem> items;
    private MyItemClickListener clickListener;

    public DlsCreateSpAdapter(Context context, List<IcReplenishBatchItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_create_sp_item,
                parent, false);
        // The click listener is captured here. A later setItemClickListener call does not update
        // holders that already exist.
        MyHolder myViewHolder = new MyHolder(view, clickListener);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Items are split at index 11 when the name is longer than 11 characters. A 20-character
        // name shows 11 characters, a newline, then the remaining 9.
        if (items.get(position).getItemName().length() > 11) {
            ((MyHolder) holder).tv_sp_name.setText(items.get(position).getItemName().substring(0, 11) + "\n" +
                    items.get(position).getItemName().substring(11, items.get(position).getItemName().length()));
        } else {
            ((MyHolder) holder).tv_sp_name.setText(items.get(position).getItemName());
        }
        ((MyHolder) holder).tv_dbh_num.setText("x" + items.get(position).getPlanReplNum());
        ((MyHolder) holder).tv_sjbh_num.setText("x" + items.get(position).getRealReplNum());

    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_sp_name;
        private TextView tv_dbh_num;
        private TextView tv_sjbh_num;
        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener listener) {
            super(view);
            tv_sp_name = (TextView) view.findViewById(R.id.tv_sp_name);
            tv_dbh_num = (TextView) view.findViewById(R.id.tv_dbh_num);
            tv_sjbh_num = (TextView) view.findViewById(R.id.tv_sjbh_num);
            clickListener = listener;
            // The whole row is the tap target, and the holder itself handles the click.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as currently laid out, which is the row the
            // user saw when tapping.
            clickListener.onItemClick(v, getLayoutPosition(), 0);
        }
    }
}
