/*
 * Lists TcOrderItemGroup products with a shortened description and a quantity phrase, inflating
 * layout_ddcenter_spywy_item, and forwards row taps to a MyItemClickListener. Holders look up
 * their TextViews once and receive the current listener when onCreateViewHolder runs.
 * onBindViewHolder gets the bean by position and bindView fills the row.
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

//订单中心（业务员审核）适配器
public class DdCenterSpYwyAdapter extends ContantsAdapter {

    private Context mContext;
    private MyItemClickListener clickListener;
    /**
     * Kept by reference, and indexed by adapter position in onBindViewHolder.
     */
    private List<TcOrderItemGroup> mlist;

    public DdCenterSpYwyAdapter(Context context, List<TcOrderItemGroup> list) {
        mlist=list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Only holders created after this call see the new listener.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ddcenter_spywy_item, parent, false);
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
     * Assumes getItemDesc is non-null, because its length is read directly.
     */
    private void bindView(MyHolder myHolder, TcOrderItemGroup bean) {
        // The cut-off is 12 characters: a 20-character description shows its first 12 followed by
        // "...", while one of exactly 12 is shown whole.
        if (bean.getItemDesc().length() > 12) {
            myHolder.tvBhjName.setText(bean.getItemDesc().substring(0, 12) + "...");
        } else {
            myHolder.tvBhjName.setText(bean.getItemDesc());
        }
        // The number gets the 件商品 suffix, so 5 becomes "5件商品".
        myHolder.tvBhNum.setText(bean.getItemNum() + "件商品");
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener clickListener;

        //商品名称
        private TextView tvBhjName;
        //商品数量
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
            // Needs a listener to have been set, because the call is made without a null check.
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
