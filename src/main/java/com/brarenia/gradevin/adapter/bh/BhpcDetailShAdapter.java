/*
 * Shows each shop of a replenishment batch as a selectable row. Each row has the summed planned
 * and real replenishment counts of the shop's items and a nested list of those items built by
 * DlsCreateShAdapter. Selection lives in each IcReplenishBatchShopItem's clicked flag, so the
 * bound list is the shared state: bind reads it, the tick icon flips it, and the
 * clickedChangeListener gets change() after every bind and every toggle so its owner can recount.
 * Tapping the delivery-person text hands the row position to clickedPsy. setListener must be
 * called before rows are bound, because binding calls the listener directly.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShopItem;

import java.util.List;

public class BhpcDetailShAdapter extends ContantsAdapter {

    private MyItemClickListener clickListener;
    /**
     * Kept by reference, so the clicked flags written here are visible to whoever supplied the
     * list without asking the adapter.
     */
    private List<IcReplenishBatchShopItem> shopBeans;
    private clickedChangeListener listener;
    private Context context;

    public BhpcDetailShAdapter(Context context, List<IcReplenishBatchShopItem> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public clickedChangeListener getListener() {
        return listener;
    }

    public void setListener(clickedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts shops, not items; a shop's items appear only in its nested list.
        return shopBeans.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shtj_item, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyHolder) holder).tv_shname.setText("" + shopBeans.get(position).getShop().getShopShortName());
        // The icon is reset from the stored flag on every bind, so a recycled holder never keeps
        // the tick of the shop it showed before.
        if (!shopBeans.get(position).isClicked()) {
            ((MyHolder) holder).img_clicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
            shopBeans.get(position).setClicked(false);
        } else {
            ((MyHolder) holder).img_clicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
            shopBeans.get(position).setClicked(true);
        }
        // Totals start at zero for every bind; items with plan 3 and 5 and real 2 and 0 make the
        // row show 8 and 2.
        int dbhNum = 0;
        int shbhNum = 0;
        // A null item list clears the nested adapter and leaves both totals at 0; an empty list
        // still gets a nested adapter with no rows.
        if (shopBeans.get(position).getItems() != null) {
            if (shopBeans.get(position).getItems().size() != 0) {
                for (int i = 0; i < shopBeans.get(position).getItems().size(); i++) {
                    dbhNum += shopBeans.get(position).getItems().get(i).getPlanReplNum();
                    shbhNum += shopBeans.get(position).getItems().get(i).getRealReplNum();
                }
            }
            ((MyHolder) holder).rv_sh.setLayoutManager(new LinearLayoutManager(context));
            ((MyHolder) holder).rv_sh.setAdapter(new DlsCreateShAdapter(context, shopBeans.get(position).getItems()));
        } else {
            ((MyHolder) holder).rv_sh.setAdapter(null);
        }
        ((MyHolder) holder).tv_dbh_num.setText("" + dbhNum);
        ((MyHolder) holder).tv_sjbh_num.setText("" + shbhNum);

        // With a delivery name the label shows it in the normal text colour; without one it shows
        // a prompt to pick a delivery person in the disabled colour.
        if (shopBeans.get(position).getDeliveryName() != null) {
            ((MyHolder) holder).tv_psyname.setText("配送员 " + shopBeans.get(position).getDeliveryName());
            ((MyHolder) holder).tv_psyname.setTextColor(context.getResources().getColor(R.color.c4a4a4a));
        } else {
            ((MyHolder) holder).tv_psyname.setText("+ 选择配送员");
            ((MyHolder) holder).tv_psyname.setTextColor(context.getResources().getColor(R.color.text_enable_false));
        }


        ((MyHolder) holder).tv_psyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, so the caller receives
                // the index the row had at its last bind.
                listener.clickedPsy(position);
            }
        });


        ((MyHolder) holder).img_clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's flag is written before notifying, so change() already sees the new
                // selection.
                if (shopBeans.get(position).isClicked()) {
                    ((MyHolder) holder).img_clicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                    shopBeans.get(position).setClicked(false);
                } else {
                    ((MyHolder) holder).img_clicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                    shopBeans.get(position).setClicked(true);
                }
                listener.change();
            }
        });
        // Notifying on every bind lets the owner refresh totals whenever rows are displayed, not
        // only after taps, so change() runs once per bound row while scrolling.
        listener.change();
    }

    /**
     * Implemented by the list's owner: change() means a clicked flag may have moved, and
     * clickedPsy(int) asks for a delivery person for the shop at that position.
     */
    public interface clickedChangeListener {
        void change();

        void clickedPsy(int position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_watch, tv_shname, tv_dbh_num, tv_sjbh_num, tv_psyname;
        private ImageView img_clicked;
        private RecyclerView rv_sh;
        private MyItemClickListener clickListener;

        /**
         * Every child view is looked up once per holder, so binds only set values.
         */
        public MyHolder(View view, MyItemClickListener itemClickListener) {
            super(view);
            tv_shname = (TextView) view.findViewById(R.id.tv_shname);
            tv_watch = (TextView) view.findViewById(R.id.tv_watch);
            tv_dbh_num = (TextView) view.findViewById(R.id.tv_dbh_num);
            tv_sjbh_num = (TextView) view.findViewById(R.id.tv_sjbh_num);
            rv_sh = (RecyclerView) view.findViewById(R.id.rv_sh);
            img_clicked = (ImageView) view.findViewById(R.id.img_clicked);
            tv_psyname = (TextView) view.findViewById(R.id.tv_psyname);
            this.clickListener = itemClickListener;
        }
    }


}
