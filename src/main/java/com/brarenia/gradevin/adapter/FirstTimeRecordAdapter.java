/*
 * Lists first-pick records per shop, each showing the shop name, a pick-order count, the pick time
 * and the address. Each record wraps a shop, a count and an order; the shop may be missing, and
 * then the row stays blank and the map link does nothing. Tapping a row goes to the
 * MyItemClickListener given to the constructor, and tapping the address opens MapLocationActivity
 * with the shop's coordinate string.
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

public class FirstTimeRecordAdapter extends RecyclerView.Adapter<FirstTimeRecordAdapter.MyHolder> {

    private MyItemClickListener clickListener;
    private List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> datas;
    private Context context;

    public FirstTimeRecordAdapter(Context context,MyItemClickListener clickListener, List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> datas) {
        this.clickListener = clickListener;
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firsttime_record, parent, false);
        return new FirstTimeRecordAdapter.MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Looked up again by position in the tap handler below, so it reflects whatever the list
        // holds at tap time.
        ScShop scShop = datas.get(position).getShop();
        // Rows without a shop have their text cleared, so a recycled holder does not keep the
        // previous row's text.
        if(scShop != null) {
            holder.tvName.setText(scShop.getShopShortName());
            holder.tvNum.setText(datas.get(position).getPickOrderCount() + "");
            // The pick time is turned into a string and reformatted from the "yyyyMMddHHmmss"
            // pattern into month, day, hour and minute only.
            holder.tvTime.setText(DateUtils.formatToFormat(String.valueOf(datas.get(position)
                            .getOrder().getPickTime()),
                    "yyyyMMddHHmmss","MM-dd HH:mm"));
            holder.tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());
        } else {
            holder.tvName.setText("");
            holder.tvNum.setText("");
            holder.tvTime.setText("");
            holder.tvLocation.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The holder takes its click listener when it is created and reports the layout position at
     * the time of each tap.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvName;
        private TextView tvLocation;
        private TextView tvNum;
        private TextView tvTime;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView,MyItemClickListener itemClickListener) {
            super(itemView);
            clickListener = itemClickListener;
            itemView.setOnClickListener(this);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            // Opens the map with the shop's coordinate string. Rows without a shop do nothing.
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScShop shop = datas.get(getLayoutPosition()).getShop();
                    if (shop != null) {
                        context.startActivity(new Intent(context, MapLocationActivity.class)
                                .putExtra("longlat", shop.getCoord()));
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Every tap on the row is forwarded, including rows without a shop.
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }
}
