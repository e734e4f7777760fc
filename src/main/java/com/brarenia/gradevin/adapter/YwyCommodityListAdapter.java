/*
 * Lists commodities with name, price, sell count and an image, and reports taps on each row's edit
 * icon through its own one-method listener interface. The listener is read at tap time, not copied
 * into holders. It can therefore be set after rows exist, but it must be set before an edit icon
 * is tapped.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.QueryShopAssignedItemListBean;

import java.util.List;

public class YwyCommodityListAdapter extends RecyclerView.Adapter<YwyCommodityListAdapter.MyHolder> {

    private Context context;
    private List<QueryShopAssignedItemListBean.QueryShopAssignedItemList> list;
    private MyItemCodeClickListener codeClickListener;

    public YwyCommodityListAdapter(Context context, List<QueryShopAssignedItemListBean.QueryShopAssignedItemList> list) {
        this.list = list;
        this.context = context;
    }

    public void setItemCodeClickListener(MyItemCodeClickListener itemCodeClickListener) {
        this.codeClickListener = itemCodeClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvName.setText(list.get(position).getItem().getItemDesc());
        holder.tvPrice.setText("¥"+String.format("%.2f",Double.valueOf(Double.valueOf(list.get(position).getItem().getItemPrice())/100.0)));
        holder.tvNum.setText(list.get(position).getShopItem().getSellNum()+"");
        // The image address is a fixed prefix followed by the item's icon path, and Glide loads it
        // into the row's icon view.
        Glide.with(context).load("https://images.example/slave"+list.get(position).getItem().getItemIcon()).into(holder.ivIcon);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvPrice,tvNum;
        private ImageView ivIcon,ivEdit;
        public MyHolder(View itemView) {
            super(itemView);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvPrice=(TextView)itemView.findViewById(R.id.tv_price);
            tvNum=(TextView)itemView.findViewById(R.id.tv_num);
            ivIcon=(ImageView)itemView.findViewById(R.id.iv_icon);
            ivEdit=(ImageView)itemView.findViewById(R.id.iv_edit);
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the holder's current layout position, so the caller looks the
                    // item up in its own list.
                    codeClickListener.onItemCodeClick(getLayoutPosition());
                }
            });
        }

    }

    /**
     * Callback for the edit icon; it receives the layout position of the tapped row.
     */
    public interface MyItemCodeClickListener {
        void onItemCodeClick(int position);
    }
}
