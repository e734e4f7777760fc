/*
 * Shows a list of Shop records in one row layout, each with the wrapped shop's short name, agent
 * operator name and detail address, plus the record's cabinet count. Tapping the address opens
 * MapLocationActivity with the shop's coordinate under the "longlat" extra. Tapping elsewhere on
 * the row passes the position and view type to the listener the holder received when it was
 * created, so setItemClickListener has to be called before rows are built.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.Shop;

import java.util.List;

public class YwyShelvesListAdapter extends RecyclerView.Adapter<YwyShelvesListAdapter.MyHolder> {
    private MyItemClickListener clickListener;
    private List<Shop> scShops;
    private Context context;

    public YwyShelvesListAdapter(List<Shop> scShops, Context context) {
        this.scShops = scShops;
        this.context = context;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return scShops.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelveslist,parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Shop shop = scShops.get(position);
        holder.tvShname.setText(shop.getShop().getShopShortName());
        // When the agent name is empty the view is cleared, so a recycled holder shows no
        // text from an earlier row.
        if (!TextUtils.isEmpty(shop.getShop().getAgentOpName())) {
            holder.tvContent.setText(shop.getShop().getAgentOpName());
        } else {
            holder.tvContent.setText("");
        }
        holder.tvAddress.setText(shop.getShop().getDetailAddr());
        // Appending an empty string turns the count into text, so setText shows the number instead
        // of looking up a string resource with that id.
        holder.tvNum.setText(shop.getCabinetCount() + "");
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyItemClickListener clickListener;
        private TextView tvShname,tvContent,tvNum,tvAddress;
        public MyHolder(View view, MyItemClickListener itemClickListener) {
            super(view);
            clickListener = itemClickListener;
            tvShname = (TextView) view.findViewById(R.id.tv_sh_name);
            tvContent = (TextView) view.findViewById(R.id.tv_ywy_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            view.setOnClickListener(this);
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the coordinate printed and sent to the
                    // map belongs to the shop currently shown in that row.
                    System.out.println("======longlat:"+scShops.get(getLayoutPosition()).getShop().getCoord());
                        context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", scShops.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }
        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }
}
