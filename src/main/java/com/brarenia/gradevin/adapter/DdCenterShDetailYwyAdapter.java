/*
 * Lists TcOrderItemGroup beans as simple rows showing a description and an item count, using
 * layout_ddcenter_shywy_item. Holders get the listener set before creation and report the layout
 * position and view type on click. bindView fills the two text fields from the row's bean.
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

public class DdCenterShDetailYwyAdapter extends RecyclerView.Adapter {

    private List<TcOrderItemGroup> mlist;
    /**
     * Passed into each holder at creation, so later changes do not reach holders already built.
     */
    private MyItemClickListener clickListener;
    private Context mContext;

    public DdCenterShDetailYwyAdapter(Context mContext, List<TcOrderItemGroup> mlist) {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ddcenter_shywy_item, viewGroup, false);
        return new MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindView((MyHolder) viewHolder, mlist.get(i));
    }

    private void bindView(MyHolder vh, TcOrderItemGroup bean) {
        vh.tvBhjName.setText(bean.getItemDesc());
        // The count is followed by a fixed label, so a count of 2 shows "2" then that label.
        vh.tvBhNum.setText(bean.getItemCount()+"件商品");
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvBhjName;
        private TextView tvBhNum;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView,MyItemClickListener itemClickListener) {
            super(itemView);
            tvBhjName = (TextView) itemView.findViewById(R.id.tv_bhj_name);
            tvBhNum= (TextView) itemView.findViewById(R.id.tv_bh_num);
            this.clickListener=itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v,getLayoutPosition(),getItemViewType());
        }
    }
}
