/*
 * Binds one row per shop entry of a replenishment batch. Each row sums the shop's planned and real
 * replenishment numbers over its item list and shows those items in a nested list built by
 * DlsCreateShAdapter. A non-null remark adds an operator line and the remark text, and with status
 * 3 it replaces the delivery name with a lock badge. Tapping a locked badge is forwarded to the
 * registered jiechuListener with the row position. A watch link, shown only when the real total is
 * non-zero, opens DlsBhpcDetailShActivity with the entry's replOrderId as the "id" extra. The
 * listener is read only when a locked badge is tapped, so it needs to be set by then.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsBhpcDetailShActivity;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchItem;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShopItem;

import java.util.List;

public class DlsBhpcDetailAdapter extends ContantsAdapter {

    private Context context;
    private int type;
    /**
     * Backing list of shop entries, held by reference. getItemCount and every bind read it
     * directly, so it has to be non-null before the RecyclerView asks for rows.
     */
    private List<IcReplenishBatchShopItem> shopBeans;
    private jiechuListener listener;

    public DlsBhpcDetailAdapter(Context context, List<IcReplenishBatchShopItem> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    public jiechuListener getListener() {
        return listener;
    }

    public void setListener(jiechuListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself; the
        // parent is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhpcdetail_item,
                parent, false);
        MyHolder myViewHolder = new MyHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyHolder) holder).tv_shname.setText(shopBeans.get(position).getShop().getShopShortName() + "");
        // Both totals start at 0. A shop whose items are null or empty therefore shows 0 and 0 and
        // has its watch link hidden.
        int dbhNum = 0;
        int shbhNum = 0;
        // When items are null, the else branch sets the nested adapter to null. This keeps a
        // recycled holder from still showing the previous shop's items.
        if (shopBeans.get(position).getItems() != null) {
            if (shopBeans.get(position).getItems().size() != 0) {
                for (int i = 0; i < shopBeans.get(position).getItems().size(); i++) {
                    // Plan and real numbers are summed over all items. For example, items with
                    // plan 5 and 3 and real 4 and 0 give 8 and 4. Each element is cast because the
                    // entry's item list is read without its element type.
                    dbhNum += ((IcReplenishBatchItem) shopBeans.get(position).getItems().get(i)).getPlanReplNum();
                    shbhNum += ((IcReplenishBatchItem) shopBeans.get(position).getItems().get(i)).getRealReplNum();
                }
            }
            ((MyHolder) holder).rv_sh.setLayoutManager(new LinearLayoutManager(context));
            // A fresh nested adapter and layout manager are built on every bind. An empty but
            // non-null list still gets an adapter, which simply shows no rows.
            DlsCreateShAdapter adapter = new DlsCreateShAdapter(context, shopBeans.get(position).getItems());
            ((MyHolder) holder).rv_sh.setAdapter(adapter);
        } else {
            ((MyHolder) holder).rv_sh.setAdapter(null);
        }
        ((MyHolder) holder).tv_dbh_num.setText(dbhNum + "");
        ((MyHolder) holder).tv_sjbh_num.setText(shbhNum + "");
        // The watch link follows the real total: a total of 4 shows it, a total of 0 hides it.
        if (shbhNum != 0) {
            ((MyHolder) holder).tv_watch.setVisibility(View.VISIBLE);
        } else {
            ((MyHolder) holder).tv_watch.setVisibility(View.GONE);
        }
        ((MyHolder) holder).tv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DlsBhpcDetailShActivity.class);
                // The id is turned into a String by concatenation, so the receiving activity reads
                // a String extra. The position used here is the one captured when this row was
                // bound.
                intent.putExtra("id", shopBeans.get(position).getReplOrderId() + "");
                context.startActivity(intent);
            }
        });
        // Any non-null remark, even an empty one, selects this block and shows the custom line.
        // Only a null remark falls to the plain delivery-name layout below.
        if (shopBeans.get(position).getRemark() != null) {
            ((MyHolder) holder).lin_custom.setVisibility(View.VISIBLE);
            // The operator is the agent name when the remark equals this exact fixed text, and the
            // delivery name for any other remark.
            if (shopBeans.get(position).getRemark().equals("代理商结束本次补货")) {
                ((MyHolder) holder).tv_custom1.setText("操作人：" + shopBeans.get(position).getAgentName());
            } else {
                ((MyHolder) holder).tv_custom1.setText("操作人：" + shopBeans.get(position).getDeliveryName());
            }
            ((MyHolder) holder).tv_custom2.setText("备注：" + shopBeans.get(position).getRemark());
            // Only status 3 hides the delivery name and shows the status badge. Every other status
            // keeps the delivery-name line.
            if (shopBeans.get(position).getStatus() == 3) {
                ((MyHolder) holder).tv_psyname.setVisibility(View.GONE);
                ((MyHolder) holder).tv_status.setVisibility(View.VISIBLE);
                // The shop's lock flag is compared with the string "1". The locked case makes the
                // badge tappable. The unlocked case removes the click listener, so a recycled
                // holder cannot keep a tap action from an earlier locked shop.
                if (shopBeans.get(position).getShop().getIsLockRepl().equals("1")) {
                    //锁定
                    ((MyHolder) holder).tv_status.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
                    ((MyHolder) holder).tv_status.setText("解除锁定");
                    ((MyHolder) holder).tv_status.setTextColor(context.getResources().getColor(R.color.text_enable_false));
                    ((MyHolder) holder).tv_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hands the bound adapter position to the owner, which decides what
                            // unlocking means and refreshes the list.
                            listener.jiechu(position);
                        }
                    });
                } else {
                    //已解锁
                    ((MyHolder) holder).tv_status.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
                    ((MyHolder) holder).tv_status.setTextColor(context.getResources().getColor(R.color.gray));
                    ((MyHolder) holder).tv_status.setText("已解锁");
                    ((MyHolder) holder).tv_status.setOnClickListener(null);
                }

            } else {
                ((MyHolder) holder).tv_psyname.setVisibility(View.VISIBLE);
                ((MyHolder) holder).tv_status.setVisibility(View.GONE);
                // A null or empty delivery name clears the text instead of leaving it unchanged,
                // so a recycled row does not keep an earlier name.
                if (!TextUtils.isEmpty(shopBeans.get(position).getDeliveryName())) {
                    ((MyHolder) holder).tv_psyname.setText("配送员 " + shopBeans.get(position).getDeliveryName());
                } else {
                    ((MyHolder) holder).tv_psyname.setText("");
                }

            }

        } else {
            ((MyHolder) holder).lin_custom.setVisibility(View.GONE);
            ((MyHolder) holder).tv_psyname.setVisibility(View.VISIBLE);
            ((MyHolder) holder).tv_status.setVisibility(View.GONE);
            // Same delivery-name rule as the status branch, applied to rows that have no remark.
            if (!TextUtils.isEmpty(shopBeans.get(position).getDeliveryName())) {
                ((MyHolder) holder).tv_psyname.setText("配送员 " + shopBeans.get(position).getDeliveryName());
            } else {
                ((MyHolder) holder).tv_psyname.setText("");
            }
        }


    }

    /**
     * Caches every child view once when the row is inflated, so binding does no view lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_shname;
        private TextView tv_dbh_num;
        private TextView tv_sjbh_num;
        private TextView tv_watch;
        private RecyclerView rv_sh;
        private TextView tv_psyname;
        private LinearLayout lin_custom;
        private TextView tv_custom1;
        private TextView tv_custom2;
        private TextView tv_status;


        public MyHolder(View view) {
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
            tv_status = (TextView) view.findViewById(R.id.tv_status);

        }
    }

    /**
     * Callback for a tap on a locked status badge. The position is the one captured when the row
     * was last bound.
     */
    public interface jiechuListener {
        public void jiechu(int position);
    }
}
