/*
 * Shows a list of shop staff accounts, each row with the operator's name and code, the shop's
 * short name and address, and a status badge. Tapping the address opens MapLocationActivity with
 * the shop's coordinate. A whole-row tap reads the adapter's listener field at tap time, so
 * setItemClickListener can be called before or after rows are created, and taps made while it is
 * unset are ignored.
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
import com.brarenia.gradevin.bean.QueryWaitersInfoListBean;

import java.util.List;

public class YwyWaiterAdapter extends RecyclerView.Adapter<YwyWaiterAdapter.MyHolder> {
    private MyItemClickListener myItemClickListener;
    private List<QueryWaitersInfoListBean.ScShopAccountOp> list;
private Context context;

    public YwyWaiterAdapter(List<QueryWaitersInfoListBean.ScShopAccountOp> list,Context context) {
        this.list = list;
        this.context=context;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waiter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvName.setText(list.get(position).getOp().getOpName());
        holder.tvNumber.setText(list.get(position).getOp().getOpCode());
        holder.tvMerName.setText(list.get(position).getShop().getShopShortName());
        holder.tvLocation.setText(list.get(position).getShop().getDetailAddr() + list.get(position).getShop().getHouseno());
        // Status 1 shows the normal label with the first badge shape, and any other value shows
        // the disabled label with the third shape. Both branches set the text and the background,
        // so a recycled row never keeps the previous row's badge.
        if (list.get(position).getOp().getStatus() == 1) {
            holder.tvStatus.setText("正常");
            holder.tvStatus.setBackgroundResource(R.drawable.shape_mer_status_one);
        } else {
            holder.tvStatus.setText("停用");
            holder.tvStatus.setBackgroundResource(R.drawable.shape_mer_status_three);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvNumber, tvStatus, tvMerName, tvLocation;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvMerName = (TextView) itemView.findViewById(R.id.tv_merName);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the map opens for the shop currently
                    // shown in this row.
                    context.startActivity(new Intent(context,MapLocationActivity.class).putExtra("longlat",list.get(getLayoutPosition()).getShop().getCoord()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // The view type argument is always 0 here, whatever the row.
                myItemClickListener.onItemClick(v, getLayoutPosition(), 0);
            }

        }
    }
}
