/*
 * Lists shops from SimpleInfoShopBean with name, deposit amount, address and a deposit-status
 * badge. getItemViewType turns each shop's pledge type and pledge status into a code from 0 to 2,
 * and onBindViewHolder uses that code to choose the badge text, color and background. Tapping the
 * address opens MapLocationActivity with the shop's coordinates, while tapping elsewhere on the
 * row goes to the MyItemClickListener. Holders are non-static inner classes, so their listeners
 * read the adapter's context and scShops directly.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;

import java.util.List;

public class DepositmageAdapter extends RecyclerView.Adapter<DepositmageAdapter.MyHolder> {

    private Context context;

    private List<SimpleInfoShopBean> scShops;

    public DepositmageAdapter(Context context, List<SimpleInfoShopBean> scShops) {
        this.context = context;
        this.scShops = scShops;
    }

    /**
     * Copied into each holder when it is created, so set it before rows are built.
     */
    private MyItemClickListener clickListener;

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_depositmage_list, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Every displayed field comes from the ScShop wrapped in the bean.
        ScShop scShop = scShops.get(position).getShop();
        // Names longer than 8 characters are cut to 8 plus "...", so "ABCDEFGHIJ" shows as
        // "ABCDEFGH...".
        holder.tvMerName.setText(scShop.getShopShortName().length() > 8 ? (scShop.getShopShortName().substring(0, 8) + "...") : scShop.getShopShortName());
        // The fee is divided by 100.00 and shown with two decimals, so 50000 becomes "¥500.00". A
        // fee of 0 leaves the field empty rather than showing ¥0.00.
        holder.tvMoney.setText(scShop.getPledgeFee() == 0 ? "" : "¥" + String.format("%.2f", scShop.getPledgeFee() / 100.00));
        // Address and house number are joined with no separator.
        holder.tvLocation.setText(scShop.getDetailAddr()+scShop.getHouseno());
        // The status code comes from getItemViewType. Each case resets text, color and background,
        // so a recycled holder shows no badge left over from an earlier shop.
        switch (getItemViewType(position)) {
            case 0:
                holder.tvType.setText("未设置");
                holder.tvType.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tvType.setBackgroundResource(R.drawable.shape_deposit_first);
                break;
            case 1:
                holder.tvType.setText("未缴齐");
                holder.tvType.setTextColor(context.getResources().getColor(R.color.mer_status_three));
                holder.tvType.setBackgroundResource(R.drawable.shape_mer_status_three);
                break;
            case 2:
                holder.tvType.setText("已缴齐");
                holder.tvType.setTextColor(context.getResources().getColor(R.color.mer_status_one));
                holder.tvType.setBackgroundResource(R.drawable.shape_mer_status_one);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return scShops.size();
    }

    /**
     * The code is 0 (未设置) when pledgeType is 0. Otherwise pledgeStatus 0 gives 1 (未缴齐),
     * pledgeStatus 1 gives 2 (已缴齐), and any other status falls back to 0. For example, type 1 with
     * status 1 gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        return scShops.get(position).getShop().getPledgeType() == 0 ? 0 :
                scShops.get(position).getShop().getPledgeStatus() == 0 ? 1 :
                        scShops.get(position).getShop().getPledgeStatus() == 1 ? 2 : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvMerName, tvType, tvMoney, tvLocation;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView, MyItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
            tvMerName = (TextView) itemView.findViewById(R.id.tv_merName);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            // The address view has its own click handler, so a tap on it opens the map and does
            // not reach the row listener.
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved at tap time, and the shop's getCoord value travels
                    // under the "longlat" extra.
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", scShops.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Also passes the view type, so the listener receives the shop's deposit-status code.
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }

}
