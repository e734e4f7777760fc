/*
 * Lists replenishment orders, one row per IcReplenishOrderCountBean, with shop name, agent
 * operator name, total planned replenishment count and address. The address is prefixed by its
 * straight-line distance in metres from the device location held in Contants. Tapping the address
 * opens MapLocationActivity with the shop's raw coordinate string. Tapping elsewhere on the row
 * reports the holder's position to MyItemClickListener with a third argument of 0.
 * setItemClickListener must be called before holders are created, because each holder keeps the
 * listener it was built with.
 */
package com.brarenia.gradevin.adapter.bh;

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
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderCountBean;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class BhyBhAdapter extends ContantsAdapter {
    private List<IcReplenishOrderCountBean> mlist;
    private Context mContext;
    private int type;
    private MyItemClickListener clickListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BhyBhAdapter(Context context, List<IcReplenishOrderCountBean> list) {
        this.mlist = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhybh_item, parent, false);

        return new MyHolder(view, clickListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder) holder, mlist.get(position));
    }


    private void bindView(MyHolder holder, final IcReplenishOrderCountBean bean) {
        holder.tvShName.setText(bean.getReplenishOrder().getShopName());
        holder.tvYwyName.setText(bean.getReplenishOrder().getAgentOpName());
        // Appending an empty string turns the numeric total into text for setText.
        holder.tvNum.setText(bean.getTotalPlanReplNum() + "");
        // shop coordinates are stored as "longitude,latitude"
        String[] laglog = bean.getReplenishOrder().getShopCoord().split(",");
        // parseDouble throws NumberFormatException for a part that is not a number, and a string
        // without a comma has no second part, so either case fails this bind.
        double log = Double.parseDouble(laglog[0]);
        double lag = Double.parseDouble(laglog[1]);
        int distance;
        // Both location fields at exactly 0 are taken as no fix yet, so the row shows 0m instead
        // of a distance to the point 0,0.
        if (Contants.locationlog == 0 && Contants.locationlag == 0) {
            distance = 0;
        } else {
            L.e("==========" + Contants.locationlag + "," + Contants.locationlog);
            // LatLng takes latitude first, hence the order is swapped against the stored string.
            // The metre result is truncated toward zero, so 152.7 becomes 152.
            distance = (int) AMapUtils.calculateLineDistance(new LatLng(lag, log), new LatLng(Contants.locationlag, Contants.locationlog));
        }
        // Produces text such as 152m· followed by the detail address and house number joined with
        // no separator.
        holder.tvAddress.setText(distance + "m·" + bean.getReplenishOrder().getShopDetailAddr() + bean.getReplenishOrder().getShopHouseno());
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the unparsed coordinate string under the key longlat, so the map screen
                // does its own parsing.
                mContext.startActivity(new Intent(mContext, MapLocationActivity.class).putExtra("longlat", bean.getReplenishOrder().getShopCoord()));
            }
        });
    }


    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvShName, tvYwyName, tvNum, tvAddress;
        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener clickListener) {
            super(view);
            tvShName = (TextView) view.findViewById(R.id.tv_sh_name);
            tvYwyName = (TextView) view.findViewById(R.id.tv_ywy_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            this.clickListener = clickListener;
            // The whole row is the click target; the address text overrides this with its own
            // handler.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so the index follows the row even after items
            // above it shift.
            clickListener.onItemClick(view, getPosition(), 0);
        }
    }
}
