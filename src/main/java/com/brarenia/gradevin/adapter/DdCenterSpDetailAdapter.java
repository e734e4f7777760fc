/*
 * Lists TcOrderItemGroup entries by shop name and item count, inflating layout_ywyddcenter_item
 * for each row. Unlike the other order-centre adapters, it extends RecyclerView.Adapter directly.
 * Each holder keeps the listener that was set when the holder was created, and a tap reports the
 * holder's current layout position and view type.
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

//订单中心（采购代理商审核）列表适配器
public class DdCenterSpDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private MyItemClickListener clickListener;
    /**
     * Kept by reference, so the owner must notify the adapter after it changes the list.
     */
    private List<TcOrderItemGroup> mlist;

    public DdCenterSpDetailAdapter(Context context, List<TcOrderItemGroup> list) {
        mlist=list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Affects only holders created after this call, because each holder copies the listener in its
     * constructor.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ywyddcenter_item, parent, false);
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
     * Binding only copies the shop name and item number. No truncation or formatting is applied
     * here.
     */
    private void bindView(MyHolder myHolder, TcOrderItemGroup bean) {
        myHolder.tvBhjName.setText(bean.getShopName());
        myHolder.tvBhNum.setText(bean.getItemNum());
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener clickListener;

        //微店名称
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
            // getLayoutPosition is read at tap time, so the reported index follows the row even
            // after the list shifts.
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
