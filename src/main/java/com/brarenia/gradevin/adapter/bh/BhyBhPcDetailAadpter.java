/*
 * Shows each shop of a replenishment batch in read-only form: short name, summed planned and real
 * replenishment counts, a nested item list via DlsCreateShAdapter and the delivery person. When a
 * remark exists, it also shows who acted and the remark text. While binding, it sets each
 * IcReplenishBatchShopItem's hadBh flag from whether any real replenishment was counted, then
 * calls the StateChangeListener so the owner can react to those flags. Shops with a non-zero real
 * count get a view link that opens BhyBhFinishDetailActivity for that shop's replenishment order.
 * setListener must be called before binding, since change() runs on every bind.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.bhy.BhyBhFinishDetailActivity;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShopItem;

import java.util.List;

public class BhyBhPcDetailAadpter extends ContantsAdapter {

    private MyItemClickListener clickListener;
    private List<IcReplenishBatchShopItem> shopBeans;
    private Context context;
    private int type;

    private StateChangeListener listener;

    public StateChangeListener getListener() {
        return listener;
    }

    public void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    public BhyBhPcDetailAadpter(Context context, List<IcReplenishBatchShopItem> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhpcdetail_item, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyHolder) holder).tv_shname.setText("" + shopBeans.get(position).getShop().getShopShortName());
        // Summed as in the selectable batch view: plan 4 and 1 with real 0 and 0 give 5 and 0,
        // which hides the view link.
        int dbhNum = 0;
        int shbhNum = 0;
        // A null item list clears the nested adapter and leaves both totals at 0, which also sets
        // hadBh to false below.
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
        ((MyHolder) holder).tv_psyname.setText("配送员 " + shopBeans.get(position).getDeliveryName());

        // hadBh is derived from the displayed sum and written into the shared bean, so it is
        // updated only for shops that have been bound; rows never shown keep the value they
        // already held.
        if (shbhNum != 0) {
            shopBeans.get(position).setHadBh(true);
            ((MyHolder) holder).tv_watch.setVisibility(View.VISIBLE);
        } else {
            shopBeans.get(position).setHadBh(false);
            ((MyHolder) holder).tv_watch.setVisibility(View.GONE);
        }
        // Called after hadBh is written, so the owner's check sees this row's new flag.
        listener.change();
        ((MyHolder) holder).tv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BhyBhFinishDetailActivity.class);
                // The replenishment order id is sent as text under the key id, together with a
                // fixed from extra of adapter. The position is the one captured at bind.
                intent.putExtra("id", "" + shopBeans.get(position).getReplOrderId());
                intent.putExtra("from", "adapter");
                context.startActivity(intent);
            }
        });

        // A non-null remark shows the remark block; null hides it, so a recycled row drops an
        // earlier shop's remark.
        if (shopBeans.get(position).getRemark() != null) {
            ((MyHolder) holder).lin_custom.setVisibility(View.VISIBLE);
            // Only a remark equal to the fixed text saying the agent ended this replenishment
            // credits the agent name as operator; any other remark credits the delivery name.
            if (("" + shopBeans.get(position).getRemark()).equals("代理商结束本次补货")) {
                ((MyHolder) holder).tv_custom1.setText("操作人：" + shopBeans.get(position).getAgentName());
            } else {
                ((MyHolder) holder).tv_custom1.setText("操作人：" + shopBeans.get(position).getDeliveryName());
            }
            ((MyHolder) holder).tv_custom2.setText("备注：" + shopBeans.get(position).getRemark());
        } else {
            ((MyHolder) holder).lin_custom.setVisibility(View.GONE);
        }

    }


    /**
     * change() carries no arguments, so the owner reads the hadBh flags from its own list.
     */
    public interface StateChangeListener {
        void change();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_watch, tv_shname, tv_dbh_num, tv_sjbh_num, tv_psyname;
        private RecyclerView rv_sh;
        private LinearLayout lin_custom;
        private TextView tv_custom1;
        private TextView tv_custom2;
        private MyItemClickListener clickListener;

        /**
         * Every child view, including the remark block and its two texts, is looked up once per
         * holder.
         */
        public MyHolder(View view, MyItemClickListener itemClickListener) {
            super(view);
            tv_shname = (TextView) view.findViewById(R.id.tv_shname);
            tv_watch = (TextView) view.findViewById(R.id.tv_watch);
            tv_dbh_num = (TextView) view.findViewById(R.id.tv_dbh_num);
            tv_sjbh_num = (TextView) view.findViewById(R.id.tv_sjbh_num);
            rv_sh = (RecyclerView) view.findViewById(R.id.rv_sh);
            tv_psyname = (TextView) view.findViewById(R.id.tv_psyname);
            lin_custom = (LinearLayout) view.findViewById(R.id.lin_custom);
            tv_custom1 = (TextView) view.findViewById(R.id.tv_custom1);
            tv_custom2 = (TextView) view.findViewById(R.id.tv_custom2);
            this.clickListener = itemClickListener;
        }
    }


}
