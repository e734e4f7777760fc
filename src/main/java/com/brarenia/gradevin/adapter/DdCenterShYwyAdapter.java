/*
 * Shows one row per TcOrderGroupShop with the shop name and its order count, and passes row taps
 * on to a MyItemClickListener. onCreateViewHolder inflates layout_ddcenter_shywy_item and gives
 * the new holder whatever listener is set at that moment. onBindViewHolder fetches the bean at the
 * given position, and bindView copies its two fields into the holder.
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

//订单中心（业务员审核）适配器
public class DdCenterShYwyAdapter extends ContantsAdapter {

    private Context mContext;
    private MyItemClickListener clickListener;
    /**
     * Kept by reference, so changes made by the owner appear only after the adapter is notified.
     */
    private List<TcOrderGroupShop> mlist;

    public DdCenterShYwyAdapter(Context context, List<TcOrderGroupShop> list) {
        mlist=list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Holders capture the listener when they are created, so set it before the list is first laid
     * out.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ddcenter_shywy_item, parent, false);
        MyHolder mh = new MyHolder(v, clickListener);
        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        TcOrderGroupShop bean=mlist.get(position);
        bindView(myHolder,bean);
    }

    private void bindView(MyHolder myHolder, TcOrderGroupShop bean) {
        myHolder.tvBhjName.setText(bean.getShopName());
        myHolder.tvBhNum.setText(bean.getOrderCount());
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener clickListener;

        //商户简称
        private TextView tvBhjName;
        //订单数
        private TextView tvBhNum;

        public MyHolder(View itemView, MyItemClickListener clickListener) {
            super(itemView);
            tvBhjName= (TextView) itemView.findViewById(R.id.tv_bhj_name);
            tvBhNum= (TextView) itemView.findViewById(R.id.tv_bh_num);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position at tap time and calls the listener without a null check, so a
            // listener must be set.
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
