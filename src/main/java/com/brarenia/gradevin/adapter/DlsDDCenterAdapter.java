/*
 * Shows TcOrder entries as rows with the shop name, the agent earning, the order time, the item
 * count and the amount paid, and forwards row taps to a MyItemClickListener. Money values are
 * divided by 100 and shown with two decimals. The order time string is reformatted from
 * yyyyMMddHHmmss to yyyy-MM-dd HH:mm.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.utils.DateUtils;

import java.util.List;

public class DlsDDCenterAdapter extends ContantsAdapter {

    private Context context;
    private List<TcOrder> shopBeans;
    /**
     * Handed to each holder at creation, so it must be set before the list first lays out rows.
     */
    private MyItemClickListener clickListener;

    private int type;

    public DlsDDCenterAdapter(Context context, List<TcOrder> shopBeans){
        this.context = context;
        this.shopBeans = shopBeans;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener){
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ddcenter_item, parent, false);
        return new MyHolder(view, clickListener);
    }

    /**
     * A null earning fee shows as "+ ¥0" with no decimals. Otherwise a fee string such as "250" is
     * parsed, divided by 100 and shown as "+ ¥2.50". The paid amount uses the same scaling, so
     * "1999" shows as 19.99, but it has no null branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((MyHolder)holder).tvShname.setText(shopBeans.get(position).getShopName());
        ((MyHolder)holder).tvNum.setText("+ ¥"+ (shopBeans.get(position).getEarnAgentFee() == null ? 0 : String.format("%.2f", Double.valueOf(Double.valueOf(shopBeans.get(position).getEarnAgentFee()) / 100))));
        ((MyHolder)holder).tvTime.setText(DateUtils.formatToFormat(shopBeans.get(position).getOrderTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        ((MyHolder)holder).tvSpNum.setText("共"+shopBeans.get(position).getOrderItemNum()+"件商品");
        ((MyHolder)holder).tvSfkMoney.setText("实付款¥"+ String.format("%.2f", Double.valueOf(Double.valueOf(shopBeans.get(position).getOrderRealFee()) / 100)));

    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvShname;
        private TextView tvNum;
        private TextView tvTime;
        private TextView tvSpNum;
        private TextView tvSfkMoney;

        private MyItemClickListener clickListener;

        public MyHolder(View view, final MyItemClickListener itemClickListener){
            super(view);
            tvShname = (TextView) view.findViewById(R.id.tv_sh_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvSpNum = (TextView) view.findViewById(R.id.tv_sp_num);
            tvSfkMoney = (TextView) view.findViewById(R.id.tv_sfk_money);

            this.clickListener = itemClickListener;
            view.setOnClickListener(this);
        }

        /**
         * Reports the holder's current layout position at tap time, with 0 always passed as the
         * third argument.
         */
        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, this.getLayoutPosition(), 0);
        }
    }
}
