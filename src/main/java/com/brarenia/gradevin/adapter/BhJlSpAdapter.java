/*
 * Shows a list of IcPickOrderDetailGroup entries in a RecyclerView, one row per list element, each
 * with the item name and its pick count. The adapter keeps a reference to the caller's list, not a
 * copy, so it needs a notify call after the list changes. onCreateViewHolder inflates a row and
 * gives it whatever listener setItemClickListener last stored, so set the listener before rows are
 * created. onBindViewHolder then fills the row from the element at that position.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcPickOrderDetailGroup;

import java.util.List;

/**
 * 商品补货
 */
public class BhJlSpAdapter extends ContantsAdapter{

    private Context context;
    private List<IcPickOrderDetailGroup> shopBeans;
    private MyItemClickListener clickListener;
    private int type;

    public BhJlSpAdapter(Context context, List<IcPickOrderDetailGroup> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        // The row count follows the list, so the list must not be null.
        return shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder;
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_bhjlsp_item, parent, false);
        // The holder keeps this listener for its whole life, so a later setItemClickListener call
        // does not reach rows already created.
        holder = new MyHolder(view, clickListener);
        return holder;

    }

    class MyHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        private TextView tvShname;//商品名称
        private TextView tvNum;//商品数量
        private TextView tvTime;
        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener itemClickListener) {
            super(view);
            tvShname = (TextView) view.findViewById(R.id.tv_sh_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            clickListener = itemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, so it matches the row's current place.
            // The third argument is always 0 here.
            clickListener.onItemClick(view, getLayoutPosition(), 0);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Names over 10 characters are cut to their first 10 plus "...", so a 12-character name
        // shows 10 characters and the dots. A null name would throw on length().
        if (shopBeans.get(position).getItemName().length()>10){
            ((MyHolder) holder).tvShname.setText(shopBeans.get(position).getItemName().substring(0, 10) +"...");
        }else {
            ((MyHolder) holder).tvShname.setText(shopBeans.get(position).getItemName());
        }
        ((MyHolder) holder).tvNum.setText(shopBeans.get(position).getPickNum()+"");
    }



}
