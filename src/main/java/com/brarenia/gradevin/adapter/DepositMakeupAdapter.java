/*
 * Binds a shop's ScAccountFlow deposit flows to rows showing each flow's time and amount. The
 * adapter hands its listener to each holder as it is created, and the holder reports row taps to
 * it.
 */
package com.brarenia.gradevin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.ScAccountFlow;
import com.brarenia.gradevin.utils.DateUtils;

import java.util.List;

/**
 * Deposit flows of a shop (押金详情): time and amount of each make-up. A row tap reports its
 * position, and the screen opens that flow's details.
 */
public class DepositMakeupAdapter extends RecyclerView.Adapter<DepositMakeupAdapter.MyHolder> {

    /**
     * Kept as the caller's list, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<ScAccountFlow> list;
    private MyItemClickListener clickListener;

    public DepositMakeupAdapter(List<ScAccountFlow> list) {
        this.list = list;
    }

    /**
     * Each holder keeps the listener it was created with, so this must be set before rows are
     * created; later calls don't reach existing holders.
     */
    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_makeup, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ScAccountFlow flow = list.get(position);
        // flowTime is yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss.
        holder.tvTime.setText(DateUtils.formatToFormat(flow.getFlowTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
        // The amount is in cents, so 500 shows "¥5.00".
        holder.tvMoney.setText("¥" + String.format("%.2f", flow.getBalanceChgFee() / 100.0));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTime, tvMoney;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView, MyItemClickListener clickListener) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is where the row sits in the current layout, which the screen uses to
            // pick the flow. The view type is always 0 here, since the adapter doesn't override
            // getItemViewType.
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
