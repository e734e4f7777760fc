/*
 * Lists per-shop order totals from TcOrderGroupShop beans in layout_ddcenter_sh_item rows.
 * onCreateViewHolder wraps each inflated row in a MyHolder that carries the listener set
 * beforehand. onBindViewHolder passes the row's bean to bindView, and item clicks report the
 * layout position and view type back to that listener.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.TcOrderGroupShop;

import java.util.List;

public class DdCenterShAdapter extends ContantsAdapter {

    private List<TcOrderGroupShop> mlist;
    /**
     * Handed to holders when they are created, so it must be set before the first layout.
     */
    private MyItemClickListener clickListener;
    private Context mContext;

    public DdCenterShAdapter(Context mContext, List<TcOrderGroupShop> mlist) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setItemClickListener(MyItemClickListener itemClickListener){
        this.clickListener=itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ddcenter_sh_item, viewGroup, false);
        return new MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindView((MyHolder) viewHolder, mlist.get(i));
    }

    private void bindView(MyHolder vh, TcOrderGroupShop bean) {
        vh.tvShname.setText(bean.getShopName());
        // Fees are divided by 100 and shown with two decimals, so an earnAgentFee of 1234 shows "+
        // ¥12.34". A null earnAgentFee appends the integer 0, giving "+ ¥0" without decimals.
        vh.tvNum.setText("+ ¥" + (bean.getEarnAgentFee()==null?0: String.format("%.2f",Double.valueOf(bean.getEarnAgentFee())/100)));
        vh.tvSpNum.setText("订单数 " + bean.getOrderCount());
        // orderRealFee uses the same scale, so 1999 is shown as 19.99 after the label.
        vh.tvSfkMoney.setText("实付款¥" + String.format("%.2f",(Double.valueOf(bean.getOrderRealFee())/100)));
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvShname;
        private TextView tvNum;
        private TextView tvSpNum;
        private TextView tvSfkMoney;
        private TextView tvTime;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView,MyItemClickListener itemClickListener) {
            super(itemView);
            tvShname = (TextView) itemView.findViewById(R.id.tv_sh_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvSpNum = (TextView) itemView.findViewById(R.id.tv_sp_num);
            tvSfkMoney = (TextView) itemView.findViewById(R.id.tv_sfk_money);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.clickListener=itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v,getLayoutPosition(),getItemViewType());
        }
    }
}
