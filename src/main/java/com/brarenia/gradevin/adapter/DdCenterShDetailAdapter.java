/*
 * Lists the item groups of an order from TcOrderItemGroup beans, reusing the same row layout as
 * the per-shop list. Each holder carries the listener set before creation, and onBindViewHolder
 * passes the row's bean to bindView. Clicks report the layout position and view type.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.TcOrderItemGroup;

import java.util.List;

public class DdCenterShDetailAdapter extends RecyclerView.Adapter {

    private List<TcOrderItemGroup> mlist;
    /**
     * Read only when a holder is created, so set it before the list is first laid out.
     */
    private MyItemClickListener clickListener;
    private Context mContext;

    public DdCenterShDetailAdapter(Context mContext, List<TcOrderItemGroup> mlist) {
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

    private void bindView(MyHolder vh, TcOrderItemGroup bean) {
        vh.tvShname.setText(bean.getItemDesc());
        // earnAgentFee is divided by 100 and shown with two decimals, with null printed as a bare
        // 0, giving "+ ¥0".
        vh.tvNum.setText("+ ¥" + (bean.getEarnAgentFee()==null?0: String.format("%.2f",Double.valueOf(bean.getEarnAgentFee())/100)));
        vh.tvSpNum.setText(bean.getItemCount() + "件商品");
        // The total is the unit real fee times the item count, divided by 100. A fee of 250 with a
        // count of 3 gives 750, shown as 7.50.
        vh.tvSfkMoney.setText("总实付款¥" + String.format("%.2f",(Double.valueOf(bean.getItemRealFee())*Integer.valueOf(bean.getItemCount())/100)));
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvShname;
        private TextView tvNum;
        private TextView tvSpNum;
        private TextView tvSfkMoney;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView,MyItemClickListener itemClickListener) {
            super(itemView);
            tvShname = (TextView) itemView.findViewById(R.id.tv_sh_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvSpNum = (TextView) itemView.findViewById(R.id.tv_sp_num);
            tvSfkMoney = (TextView) itemView.findViewById(R.id.tv_sfk_money);
            this.clickListener=itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v,getLayoutPosition(),getItemViewType());
        }
    }
}
