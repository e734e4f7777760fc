/*
 * Lists shops with their short name and a line giving the straight-line distance from the current
 * location plus the street address. The distance uses the shop's comma-separated coordinate string
 * and the location held in Contants. Tapping a row goes to the MyItemClickListener given to the
 * constructor; tapping the location line opens MapLocationActivity with the shop's raw coordinate
 * string.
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
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class FirstTimeAdapter extends RecyclerView.Adapter<FirstTimeAdapter.MyHolder> {

    private MyItemClickListener clickListener;
    private List<ScShop> scShops;
    private Context context;

    public FirstTimeAdapter(Context context, MyItemClickListener clickListener,List<ScShop> scShops) {
        this.clickListener = clickListener;
        this.scShops = scShops;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_time, parent, false);
        return new FirstTimeAdapter.MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ScShop scShop = scShops.get(position);
        holder.tvName.setText(scShop.getShopShortName());
        // The first value is used as longitude and the second as latitude: "116.40,39.90" gives
        // longitude 116.40 and latitude 39.90.
        String [] laglog = scShop.getCoord().split(",");
        double log = Double.parseDouble(laglog[0]);
        double lag = Double.parseDouble(laglog[1]);
        int distance = 0;
        // When both stored values are 0 the location is treated as unknown and the distance stays
        // 0.
        if (Contants.locationlog != 0 || Contants.locationlag != 0) {
            L.e("==========" + Contants.locationlag + "," + Contants.locationlog);
            // calculateLineDistance returns metres as a float, and the cast drops the fraction, so
            // 352.8 shows as "352m".
            distance = (int) AMapUtils.calculateLineDistance(new LatLng(lag, log),
                    new LatLng(Contants.locationlag, Contants.locationlog));
        }
        holder.tvLocation.setText(distance + "m·" + scShop.getDetailAddr() + scShop.getHouseno());
    }

    @Override
    public int getItemCount() {
        return scShops.size();
    }

    /**
     * The listener comes in through the constructor, so each holder keeps the one passed when the
     * adapter was built.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvLocation;
        private MyItemClickListener clickListener;

        public MyHolder(View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            clickListener = itemClickListener;
            itemView.setOnClickListener(this);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Passes the coordinate string unchanged under "longlat".
                        context.startActivity(new Intent(context, MapLocationActivity.class)
                                .putExtra("longlat", scShops.get(getLayoutPosition()).getCoord()));
                    }
                });
        }

        @Override
        public void onClick(View v) {
            // Reports the layout position at the time of the tap.
            clickListener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
