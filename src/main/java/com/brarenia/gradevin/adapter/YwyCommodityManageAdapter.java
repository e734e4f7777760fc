/*
 * Lists shops with short name, agent name, item count and an address line that starts with the
 * straight-line distance from the current location. That location is read from static fields on
 * Contants, so it must be set before rows bind for a real distance to appear; rows bound earlier
 * keep 0 until they are rebound. Row taps go to the listener given at construction. Tapping the
 * address opens MapLocationActivity with the shop's raw coordinate string.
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
import com.brarenia.gradevin.bean.QueryMyShopItemCountPageBean;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class YwyCommodityManageAdapter extends RecyclerView.Adapter<YwyCommodityManageAdapter.MyHolder> {

    private Context context;
    private List<QueryMyShopItemCountPageBean.QueryMyShopItemCountPage> list;
    private MyItemClickListener clickListener;

    public YwyCommodityManageAdapter(Context context, MyItemClickListener clickListener, List<QueryMyShopItemCountPageBean.QueryMyShopItemCountPage> list) {
        this.clickListener = clickListener;
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_manage, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ScShop scShop = list.get(position).getShop();
        holder.tvMerName.setText(scShop.getShopShortName());
        holder.tvYwyName.setText(scShop.getAgentOpName());
        holder.tvNum.setText(list.get(position).getItemCount()+"");
        // Coordinates are stored as "longitude,latitude": the first part becomes the longitude and
        // the second the latitude, which LatLng takes in the reverse order. A value without a
        // comma, or with parts that are not numbers, throws here.
        String[] laglog = scShop.getCoord().split(",");
        double log = Double.parseDouble(laglog[0]);
        double lag = Double.parseDouble(laglog[1]);
        int distance = 0;
        // distance stays 0 while no current location is known
        if (Contants.locationlog != 0 || Contants.locationlag != 0) {
            L.e("==========" + Contants.locationlag + "," + Contants.locationlog);
            // AMapUtils returns the distance in metres as a float, and the cast truncates it, e.g.
            // 349.8 becomes 349 and is shown as "349m·" before the address.
            distance = (int) AMapUtils.calculateLineDistance(new LatLng(lag, log), new LatLng(Contants.locationlag, Contants.locationlog));
        }
        holder.tvAddress.setText(distance+"m·"+scShop.getDetailAddr() +scShop.getHouseno());
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvMerName, tvYwyName, tvNum, tvAddress;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView, MyItemClickListener clickListener) {
            super(itemView);
            tvMerName = (TextView) itemView.findViewById(R.id.tv_merName);
            tvYwyName = (TextView) itemView.findViewById(R.id.tv_ywyName);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_location);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
            // Sends the unparsed coordinate string under the "longlat" key and looks the item up
            // by layout position at tap time.
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MapLocationActivity.class).
                            putExtra("longlat", list.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Forwards the layout position and the holder's view type.
            clickListener.onItemClick(v, this.getLayoutPosition(), this.getItemViewType());
        }
    }
}
