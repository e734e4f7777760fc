/*
 * Binds the items of one order to rows showing the description, the original price formatted from
 * cents with two decimals, and the quantity after an "x". The adapter only reads the list it was
 * given and sets no click handling, so its rows are display-only. The list is kept by reference,
 * so changes to it need the usual notify calls before they appear.
 */
package com.brarenia.gradevin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.TcOrderItem;

import java.util.List;

/**
 * Read-only list of the items of the order behind a deposit flow: name, original price and
 * quantity.
 */
public class MakeUpAdapter extends RecyclerView.Adapter<MakeUpAdapter.MyHolder> {
    private List<TcOrderItem> list;

    public MakeUpAdapter(List<TcOrderItem> list) {
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_makeup, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The item is fetched once per bind, and all three views are filled from it.
        TcOrderItem bean = list.get(position);
        holder.tvName.setText(bean.getItemDesc());
        // The original price is in cents, e.g. 599 shows "¥5.99".
        holder.tvMoney.setText("¥" + String.format("%.2f", bean.getItemOriPrice() / 100.0));
        // The quantity shows as "x" plus the count, so 2 gives "x2".
        holder.tvNum.setText("x" + bean.getItemNum());
    }

    @Override
    public int getItemCount() {
        // An empty order list gives zero rows.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvMoney, tvNum;

        /**
         * The three text views are found once here, so binding does no view lookups.
         */
        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
