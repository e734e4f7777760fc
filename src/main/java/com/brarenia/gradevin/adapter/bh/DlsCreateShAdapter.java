/*
 * Shows the items of one shop's replenishment. Each row has the item name, broken onto a second
 * line after 11 characters, and the planned and real replenishment numbers, each prefixed with
 * "x". DlsBhpcDetailAdapter creates one of these per shop row as its nested list, passing that
 * shop's item list. Rows have no click handling.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchItem;

import java.util.List;

public class DlsCreateShAdapter extends ContantsAdapter {

    private Context context;
    private int type;
    /**
     * The shop's item list, held by reference; its size is the row count.
     */
    private List<IcReplenishBatchItem> shopBeans;

    public DlsCreateShAdapter(Context context, List<IcReplenishBatchItem> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as DlsCreateSpAdapter, so both show items identically.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_create_sp_item,
                parent, false);
        MyHolder myViewHolder = new MyHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A name longer than 11 characters is split at index 11. For example, a 14-character name
        // shows 11 characters, a newline, then 3. A name of 11 characters or fewer is shown on one
        // line.
        if (shopBeans.get(position).getItemName().length() > 11) {
            ((MyHolder) holder).tv_sp_name.setText(shopBeans.get(position).getItemName().substring(0, 11) + "\n" +
                    shopBeans.get(position).getItemName().substring(11, shopBeans.get(position).getItemName().length()));
        } else {
            ((MyHolder) holder).tv_sp_name.setText(shopBeans.get(position).getItemName() + "");
        }

        ((MyHolder) holder).tv_dbh_num.setText("x" + shopBeans.get(position).getPlanReplNum());
        ((MyHolder) holder).tv_sjbh_num.setText("x" + shopBeans.get(position).getRealReplNum());

    }

    /**
     * Caches the three text views of a row, looked up once when the row is inflated.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_sp_name;
        private TextView tv_dbh_num;
        private TextView tv_sjbh_num;

        public MyHolder(View view) {
            super(view);
            tv_sp_name = (TextView) view.findViewById(R.id.tv_sp_name);
            tv_dbh_num = (TextView) view.findViewById(R.id.tv_dbh_num);
            tv_sjbh_num = (TextView) view.findViewById(R.id.tv_sjbh_num);
        }
    }
}
