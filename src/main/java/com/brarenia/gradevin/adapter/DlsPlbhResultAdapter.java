/*
 * Shows the outcome of a batch replenishment as a list with one row per PickBatchResult. The
 * constructor's type fixes one layout for every row: type 1 uses the failed-row layout and holder,
 * and type 2 uses the success-row layout and holder. onCreateViewHolder picks the holder class
 * from that type, and onBindViewHolder dispatches on the holder's class to the matching bindView
 * overload. Failed rows show the shop name and the failure message. Success rows show the shop
 * name and the summed quantity of the result's details.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;
import com.brarenia.gradevin.bean.PickBatchResult;

import java.util.List;

// 批量补货结果
public class DlsPlbhResultAdapter extends RecyclerView.Adapter{
    private List<PickBatchResult> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;

    /**
     * This is chosen once per adapter, not per item, so every row in one list shares a layout;
     * getItemViewType is not overridden and viewType goes unused.
     */
    private int type;

    public DlsPlbhResultAdapter(Context context,List<PickBatchResult> list,int type) {
        this.mlist = list;
        this.mContext = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bhfailed_layout, parent, false);
            holder = new MyHolderFail(view, clickListener);
        } else if (type == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bhsuccess_layout, parent, false);
            holder = new MyHolderSuc(view, clickListener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolderFail)
            bindView((MyHolderFail) holder, mlist.get(position));
        else if (holder instanceof MyHolderSuc)
            bindView((MyHolderSuc) holder, mlist.get(position));
    }

    private void bindView(MyHolderFail holder,PickBatchResult bean){
        holder.tvFailedName.setText(bean.getReplenishOrder().getShopName());
        holder.tvType.setText(bean.getFailureMessage());
    }

    private void bindView(MyHolderSuc holder,PickBatchResult bean){
        holder.tvBhjName.setText(bean.getReplenishOrder().getShopName());

        // Adds up each detail's balanReplNum, parsed from text with Integer.valueOf, after casting
        // each detail element to IcReplenishOrderDetailBean. For details "3" and "5" the row shows
        // 8, and a non-numeric value throws NumberFormatException.
        int num = 0;
        for(int i=0;i<bean.getDetails().size();i++){
            num = num + Integer.valueOf(((IcReplenishOrderDetailBean) bean.getDetails().get(i)).getBalanReplNum());
        }
        // Appending "" turns the int into text, because setText with an int is taken as a string
        // resource id.
        holder.tvBhNum.setText(num+"");
    }

    class MyHolderSuc extends RecyclerView.ViewHolder{

        private TextView tvBhjName;
        private TextView tvBhNum;

        private MyItemClickListener clickListener;

        public MyHolderSuc(View view, MyItemClickListener clickListener){
            super(view);
            tvBhjName = (TextView)view.findViewById(R.id.tv_bhj_name);
            tvBhNum = (TextView)view.findViewById(R.id.tv_bh_num);
            this.clickListener = clickListener;
        }
    }

    class MyHolderFail extends RecyclerView.ViewHolder{
        private TextView tvFailedName;
        private TextView tvType;

        private MyItemClickListener clickListener;

        public MyHolderFail(View view, MyItemClickListener clickListener) {
            super(view);
            tvFailedName = (TextView)view.findViewById(R.id.tv_failed_name);
            tvType = (TextView)view.findViewById(R.id.tv_failed_type);
            this.clickListener = clickListener;
        }
    }
}
