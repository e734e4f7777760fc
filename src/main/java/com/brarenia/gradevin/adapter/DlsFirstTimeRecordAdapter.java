/*
 * Shows first-pick records, each wrapping a shop and an order, as rows with the shop name, the
 * pick order count, the pick time, the agent operator name and the full address. Row taps go to
 * the MyItemClickListener passed into the constructor. Address taps open MapLocationActivity with
 * the shop's coordinate. Both handlers resolve their record through the holder's layout position
 * when tapped, so one listener per holder serves every row the holder is recycled into.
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
import com.brarenia.gradevin.bean.QueryFirstPickOrderShopBean;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.utils.DateUtils;

import java.util.List;

public class DlsFirstTimeRecordAdapter extends RecyclerView.Adapter<DlsFirstTimeRecordAdapter.MyHolder>{

    /**
     * Given to every holder, which calls it on any row tap without a null check, so a non-null
     * listener is needed at construction.
     */
    private MyItemClickListener clickListener;
    private List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> datas;
    private Context context;

    public DlsFirstTimeRecordAdapter(MyItemClickListener clickListener, List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> datas,Context context){
        this.clickListener = clickListener;
        this.datas = datas;
        this.context = context;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firsttime_record, parent, false);
        return new MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ScShop scShop = datas.get(position).getShop();
        // A row whose shop is null has its fields cleared in this bind.
        if(scShop != null) {
            holder.tvName.setText(scShop.getShopShortName());
            holder.tvNum.setText(datas.get(position).getPickOrderCount() + "");
            // The pick time is turned into text with String.valueOf and reformatted from
            // yyyyMMddHHmmss to MM-dd HH:mm, which drops the year and the seconds; getOrder() must
            // be non-null whenever the shop is.
            holder.tvTime.setText(DateUtils.formatToFormat(String.valueOf(datas.get(position).getOrder().getPickTime()), "yyyyMMddHHmmss", "MM-dd HH:mm"));
            holder.tvYwyName.setText(scShop.getAgentOpName());
            holder.tvLocation.setText(scShop.getDetailAddr()+scShop.getHouseno());
        } else {
            // Clearing matters because the holder may still carry text from a previously bound
            // record.
            holder.tvName.setText("");
            holder.tvNum.setText("");
            holder.tvTime.setText("");
            holder.tvYwyName.setText("");
            holder.tvLocation.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyItemClickListener clickListener;
        private TextView tvName;
        private TextView tvLocation;
        private TextView tvNum;
        private TextView tvTime;
        private TextView tvYwy;
        private TextView tvYwyName;
        public MyHolder(View itemView,MyItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
            tvYwy = itemView.findViewById(R.id.tv_ywy);
            tvYwyName = itemView.findViewById(R.id.tv_ywyName);
            // These views are made visible for every row, whatever the layout's default is.
            tvYwy.setVisibility(View.VISIBLE);
            tvYwyName.setVisibility(View.VISIBLE);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScShop shop = datas.get(MyHolder.this.getLayoutPosition()).getShop();
                    // Address taps on records without a shop are ignored, which matches the blank
                    // row that onBindViewHolder draws for them.
                    if (shop != null) {
                        context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", shop.getCoord()));
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getItemViewType() returns the type the holder was created with, which is 0 here
            // because the adapter defines no other view type.
            clickListener.onItemClick(v,getLayoutPosition(), getItemViewType());
        }
    }
}
