/*
 * Shows search results as a list of shop short names, one row per SimpleInfoShopBean. The view
 * type of each row is the shop's status, and a tap reports that status, together with the
 * position, to MyItemClickListener. Every type uses the same layout.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;

import java.util.List;

/**
 * 搜索
 */
public class SearchDMerchantsAdapter extends ContantsAdapter {
    private Context context;
    /**
     * Copied into each holder when it is created, so setItemClickListener must be called before
     * the list creates its rows; holders made earlier keep the old value.
     */
    private MyItemClickListener clickListener;
    private List<SimpleInfoShopBean> shopBeans;
    private int type;

    /**
     * Leaves type at 0.
     */
    public SearchDMerchantsAdapter(Context context, List<SimpleInfoShopBean> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    /**
     * Stores status in type.
     */
    public SearchDMerchantsAdapter(Context context, List<SimpleInfoShopBean> shopBeans,int status) {
        this.context = context;
        this.shopBeans = shopBeans;
        this.type = status;
    }

    public void setItemClickListener(MyItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the shop status as the view type keeps rows of different statuses in separate
        // recycling pools.
        return shopBeans.get(position).getShop().getStatus();
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_bhjl, parent, false);
        return new SearchDMerchantsAdapter.MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        ScShop scShop = shopBeans.get(position).getShop();
        // Only the short name is bound, whatever the row's status.
        myHolder.tvShname.setText(scShop.getShopShortName());

    }


    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvShname;
        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener itemClickListener) {
            super(view);
            tvShname = view.findViewById(R.id.tv_shname);
            this.clickListener = itemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The view type passed here is the shop status from getItemViewType.
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }
}
