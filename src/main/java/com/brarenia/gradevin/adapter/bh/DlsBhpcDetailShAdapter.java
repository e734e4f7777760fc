/*
 * Lists pick-order detail lines. Each row shows the item name, broken onto a second line after 11
 * characters, and the pick number. The click listener is copied into each holder when the holder
 * is created. setItemClickListener therefore reaches only rows created after it is called.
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
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.bean.IcPickOrderDetail;

import java.util.List;

public class DlsBhpcDetailShAdapter extends ContantsAdapter {

    private Context context;
    private int type;
    /**
     * Backing list, held by reference; its size is the row count.
     */
    private List<IcPickOrderDetail> shopBeans;
    private MyItemClickListener clickListener;

    public DlsBhpcDetailShAdapter(Context context, List<IcPickOrderDetail> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhpcdetailsh_item,
                parent, false);
        // The listener is captured here, at creation time. Holders that already exist keep
        // whatever listener was set when they were made.
        MyHolder myViewHolder = new MyHolder(view, clickListener);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Names longer than 11 characters are split at index 11. A 15-character name becomes its
        // first 11 characters, a newline, then the last 4. A name of exactly 11 characters stays
        // on one line.
        if (shopBeans.get(position).getItemName().length() > 11) {
            ((MyHolder) holder).tv_sp_name.setText(shopBeans.get(position).getItemName().substring(0, 11) + "\n" +
                    shopBeans.get(position).getItemName().substring(11, shopBeans.get(position).getItemName().length()));
        } else {
            ((MyHolder) holder).tv_sp_name.setText(shopBeans.get(position).getItemName() + "");
        }

        ((MyHolder) holder).tv_sjbh_num.setText(shopBeans.get(position).getPickNum() + "");
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_sp_name;
        private TextView tv_dbh_num;
        private TextView tv_sjbh_num;
        private MyItemClickListener clickListener;


        public MyHolder(View view, MyItemClickListener listener) {
            super(view);
            tv_sp_name = (TextView) view.findViewById(R.id.tv_sp_name);
            tv_dbh_num = (TextView) view.findViewById(R.id.tv_dbh_num);
            tv_sjbh_num = (TextView) view.findViewById(R.id.tv_sjbh_num);
            clickListener = listener;

        }
    }
}
