/*
 * Lists ScShop entries with the short name, the agent operator name and the address joined to the
 * house number. Tapping the address opens MapLocationActivity with the shop's coordinate under
 * "longlat".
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

import java.util.List;

public class DlsFirstTimeAdapter extends RecyclerView.Adapter<DlsFirstTimeAdapter.MyHolder>{

    private List<ScShop> scShops;
    private Context context;

    public DlsFirstTimeAdapter(List<ScShop> scShops,Context context){
        this.scShops = scShops;
        this.context = context;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_time,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ScShop scShop = scShops.get(position);
        holder.tvName.setText(scShop.getShopShortName());
        holder.tvYwyName.setText(scShop.getAgentOpName());
        // The address and the house number are joined with no separator between them.
        holder.tvLocation.setText(scShop.getDetailAddr()+scShop.getHouseno());
    }

    @Override
    public int getItemCount() {
        return scShops.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        private TextView tvLocation;
        private TextView tvYwy;
        private TextView tvYwyName;
        public MyHolder(View itemView) {
            super(itemView);
            tvYwy = itemView.findViewById(R.id.tv_ywy);
            tvYwyName = itemView.findViewById(R.id.tv_ywyName);
            // Both agent views are forced visible when the holder is built, so every row from this
            // adapter shows them whatever the layout's default is.
            tvYwy.setVisibility(View.VISIBLE);
            tvYwyName.setVisibility(View.VISIBLE);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop is looked up through the holder's layout position at tap time
                    // rather than captured at bind time, so one listener per holder still matches
                    // the row after recycling.
                    context.startActivity(new Intent(context, MapLocationActivity.class).putExtra("longlat", scShops.get(MyHolder.this.getLayoutPosition()).getCoord()));
                }
            });
        }
    }
}
