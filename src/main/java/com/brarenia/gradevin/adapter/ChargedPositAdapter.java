/*
 * Shows a list of amounts stored as whole hundredths and lets the user pick one. A click stores
 * the row's position in the public index field and redraws every row. Binding disables the row at
 * index and gives it white text, and resets all other rows, so at most one row looks selected.
 * Callers read index to find the chosen entry.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;

import java.util.List;

public class ChargedPositAdapter extends RecyclerView.Adapter<ChargedPositAdapter.MyHolder> {

    private List<Integer> list;
    private Context context;
    /**
     * -1 matches no position, so it means nothing is selected yet.
     */
    public int index = -1;
    public ChargedPositAdapter(List<Integer> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chargedeposit, parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
    // The value is divided by 100.0 and shown with two decimals in the default locale, so 1250
    // becomes "12.50" and 1999 becomes "19.99".
    holder.tvMoney.setText(String.format("%.2f", list.get(position) / 100.0) + "元");
        // The reset is needed because holders are recycled. Without it, a reused row would keep
        // the disabled look of an earlier selection.
        holder.tvMoney.setEnabled(true);
        holder.tvMoney.setTextColor(Color.BLACK);
        if (index == position) {
            holder.tvMoney.setEnabled(false);
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvMoney;

        public MyHolder(View itemView) {
            super(itemView);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvMoney.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            index = getLayoutPosition();
            // A full refresh also rebinds the row selected before, which clears its highlight.
            notifyDataSetChanged();
        }
    }
}
