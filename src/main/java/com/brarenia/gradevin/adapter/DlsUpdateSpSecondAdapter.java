/*
 * Lists shop items in read-only rows showing name, price in yuan, sell count and image, and shows
 * a price-edit icon and a type label only for one ownership type. The holder wires its click and
 * long-press listeners once, when it is created, and reports the row's current layout position.
 * Code-edit and price-edit taps go to MyItemCodeClickListener, and a long press goes to
 * UpdateAndDelInterface.delete. Both listeners have to be set before rows are tapped, since the
 * handlers call them directly.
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
import com.brarenia.gradevin.bean.IcShopHavItem;

import java.util.List;

public class DlsUpdateSpSecondAdapter extends RecyclerView.Adapter<DlsUpdateSpSecondAdapter.MyHolder> {
    private Context context;
    private List<IcShopHavItem> mList;
    private MyItemCodeClickListener codeClickListener;
    private UpdateAndDelInterface updateAndDelInterface;

    public void setItemCodeClickListener(MyItemCodeClickListener codeClickListener) {
        this.codeClickListener = codeClickListener;
    }

    public void setUpdateAndDelInterface(UpdateAndDelInterface updateAndDelInterface) {
        this.updateAndDelInterface = updateAndDelInterface;
    }

    /**
     * Gets the layout position at the time of the long press.
     */
    public interface UpdateAndDelInterface {
        void delete(int position);
    }

    public DlsUpdateSpSecondAdapter(Context context, List<IcShopHavItem> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        IcShopHavItem item = mList.get(position);
        holder.tvName.setText(item.getItem().getItemDesc());
        // Price is stored in cents: 1234 shows as "¥12.34".
        holder.tvPrice.setText("¥" + String.format("%.2f", Double.valueOf(item.getItem().getItemPrice()) / 100));
        // With no shop item the count shows as "0".
        holder.tvNum.setText(item.getShopItem() == null ? "0" : "" + item.getShopItem().getSellNum());
        Glide.with(context)
                .load("https://img.example/slave" + item.getItem().getItemIcon())
                .into(holder.ivIcon);
        // Owntype "1" hides the price-edit icon and the type label and "2" shows them; any other
        // value leaves them as the recycled holder had them.
        if (item.getAgentItem().getItemOwntype().equals("1")) {
            holder.ivEditMoney.setVisibility(View.GONE);
            holder.tvSpYype.setVisibility(View.GONE);
        } else if (item.getAgentItem().getItemOwntype().equals("2")) {
            holder.ivEditMoney.setVisibility(View.VISIBLE);
            holder.tvSpYype.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both methods get the layout position at the time of the tap.
     */
    public interface MyItemCodeClickListener {
        void onItemCodeClick(int position);

        void onItemEditPriceClick(int position);
    }

    /**
     * Reads getLayoutPosition when a listener fires rather than when it is created, so one set of
     * listeners serves every row the holder is bound to.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private ImageView ivIcon;
        private ImageView ivEdit;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvNum;
        private TextView tvSpYype;
        private ImageView ivEditMoney;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            tvSpYype = itemView.findViewById(R.id.tv_sp_type);
            ivEditMoney = itemView.findViewById(R.id.iv_edit_money);
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeClickListener.onItemCodeClick(getLayoutPosition());
                }
            });
            ivEditMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeClickListener.onItemEditPriceClick(getLayoutPosition());
                }
            });
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            updateAndDelInterface.delete(getLayoutPosition());
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
