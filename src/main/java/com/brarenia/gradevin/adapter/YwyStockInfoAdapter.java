/*
 * Binds a shop's item balance entries to rows showing each item's description and its remaining
 * count. Each entry carries two nested parts: the item, which has the description, and the shop's
 * item record, which has the balance. A row reads one value from each part.
 */
package com.brarenia.gradevin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.QueryShopItemBalanceDetailByShopIdBean;

import java.util.List;

/**
 * 库存明细: each item of a shop with its remaining stock.
 */
public class YwyStockInfoAdapter extends RecyclerView.Adapter<YwyStockInfoAdapter.MyHolder> {
    /**
     * Entries are the nested ShopItems type of the shop balance response, kept by reference as
     * passed in.
     */
    private List<QueryShopItemBalanceDetailByShopIdBean.ShopItems> list;

    public YwyStockInfoAdapter(List<QueryShopItemBalanceDetailByShopIdBean.ShopItems> list) {
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ywy_stock_info, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The name comes from the nested item and the count from the nested shop item, so every
        // entry needs both parts present.
        holder.tvName.setText(list.get(position).getItem().getItemDesc());
        // Appending "" keeps setText on its text overload.
        holder.tvNum.setText(list.get(position).getShopItem().getBalanceNum() + "");
    }

    @Override
    public int getItemCount() {
        // The row count is the number of balance entries, so an empty list shows nothing.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNum;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
