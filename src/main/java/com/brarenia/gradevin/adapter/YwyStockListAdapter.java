/*
 * Shows stock rows for shops, each with the shop's short name, the agent operator name and the
 * total remaining quantity. It also shows the straight-line distance from the device's last known
 * position to the shop, followed by the shop's address. The distance uses the shared location held
 * in Contants and the shop's coordinate string; the same coordinate is sent as "longlat" to
 * MapLocationActivity when the address is tapped. The click listener comes in through the
 * constructor and is handed to each holder, which forwards whole-row taps with their position and
 * view type.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.QueryShopItemBalanceNumInfoPageBean;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class YwyStockListAdapter extends RecyclerView.Adapter<YwyStockListAdapter.MyHolder> {
    private MyItemClickListener clickListener;
    private List<QueryShopItemBalanceNumInfoPageBean.QueryShopItemBalanceNumInfoPage> list;
    private Context context;

    public YwyStockListAdapter(Context context, MyItemClickListener clickListener, List<QueryShopItemBalanceNumInfoPageBean.QueryShopItemBalanceNumInfoPage> list) {
        this.clickListener = clickListener;
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_manage, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvMerName.setText(list.get(position).getShop().getShopShortName());
        holder.tvYwyName.setText(list.get(position).getShop().getAgentOpName());
        holder.tvNum.setText(list.get(position).getTotalBalanceNum() + "");
        int distance = 0;
        // The coordinate must be two numbers separated by a comma, longitude first and latitude
        // second, because part 1 is passed as the LatLng latitude. A string without a comma, or
        // with a part that is not a number, throws while the row is being bound.
        String[] laglog = list.get(position).getShop().getCoord().split(",");
        double log = Double.parseDouble(laglog[0]);
        double lag = Double.parseDouble(laglog[1]);
        // distance stays 0 while no own location is known
        if (Contants.locationlog != 0 || Contants.locationlag != 0) {
            L.e("==========" + Contants.locationlag + "," + Contants.locationlog);
            // calculateLineDistance returns metres as a float and the cast drops the fraction, so
            // 1234.7 becomes 1234 and the row reads "1234m·" followed by the address and house
            // number.
            distance = (int) AMapUtils.calculateLineDistance(new LatLng(lag, log), new LatLng(Contants.locationlag, Contants.locationlog));
        }
        holder.tvAddress.setText(distance + "m·" + list.get(position).getShop().getDetailAddr() + list.get(position).getShop().getHouseno());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvMerName, tvYwyName, tvNum, tvAddress, tvTip;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView, MyItemClickListener clickListener) {
            super(itemView);
            tvMerName = (TextView) itemView.findViewById(R.id.tv_merName);
            tvYwyName = (TextView) itemView.findViewById(R.id.tv_ywyName);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_location);
            tvTip= (TextView) itemView.findViewById(R.id.tv_tip);
            // The tip text is the same for every row, so it is set once when the holder is created
            // rather than on each bind.
            tvTip.setText("剩余商品");
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,MapLocationActivity.class).putExtra("longlat",list.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
