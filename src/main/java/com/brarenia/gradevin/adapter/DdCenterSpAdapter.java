/*
 * Lists TcOrderItemGroup products, each with a shortened description, the agent fee earned and the
 * quantity sold, and passes row taps to a MyItemClickListener. onCreateViewHolder inflates
 * layout_ddcenter_sh_item and hands over the current listener. onBindViewHolder looks up the bean
 * by position, and bindView formats its three fields.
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

//订单中心（采购代理商审核）适配器
public class DdCenterSpAdapter extends ContantsAdapter {

    private Context mContext;
    private MyItemClickListener clickListener;
    private List<TcOrderItemGroup> mlist;

    public DdCenterSpAdapter(Context context, List<TcOrderItemGroup> list) {
        mlist=list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ddcenter_sh_item, parent, false);
        MyHolder mh = new MyHolder(v, clickListener);
        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        TcOrderItemGroup bean=mlist.get(position);
        bindView(myHolder,bean);
    }

    /**
     * Expects a non-null description, because length() is called on it directly.
     */
    private void bindView(MyHolder myHolder, TcOrderItemGroup bean) {
        // Descriptions longer than 12 characters keep their first 12 and gain "...", so a
        // 15-character name shows as 12 characters plus the ellipsis.
        if (bean.getItemDesc().length() > 12) {
            myHolder.tvShname.setText(bean.getItemDesc().substring(0, 12) + "...");
        } else {
            myHolder.tvShname.setText(bean.getItemDesc());
        }
        // The fee is divided by 100 and shown with two decimals, so 12345 becomes "+¥123.45", and
        // a null fee shows "+¥0".
        myHolder.tvNum.setText("+¥"+(bean.getEarnAgentFee() == null?0:String.format("%.2f",Double.valueOf(bean.getEarnAgentFee()) / 100)));
        // The sold count is wrapped in the 售出…件 phrase, so 3 becomes "售出3件".
        myHolder.tvSpNum.setText("售出" + bean.getItemNum() + "件");

    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener clickListener;

        //商品名称
        private TextView tvShname;
        //金额
        private TextView tvNum;
        //售出数量
        private TextView tvSpNum;
        //实付款金额
        private TextView tvSfkMoney;

        public MyHolder(View itemView, MyItemClickListener clickListener) {
            super(itemView);
            tvShname= (TextView) itemView.findViewById(R.id.tv_sh_name);
            tvNum= (TextView) itemView.findViewById(R.id.tv_num);
            tvSpNum= (TextView) itemView.findViewById(R.id.tv_sp_num);
            // tvSfkMoney is looked up here, but bindView never sets it.
            tvSfkMoney= (TextView) itemView.findViewById(R.id.tv_sfk_money);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Requires a listener set through setItemClickListener before any tap, since it is
            // called unchecked.
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
