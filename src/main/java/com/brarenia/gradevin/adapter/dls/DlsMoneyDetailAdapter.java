/*
 * Displays a list of account flow entries in a RecyclerView with two kinds of rows, chosen by each
 * entry's type: monthly summary headers with income and expenditure, and single flow rows with
 * trade type, time, amount and an optional settlement badge. RecyclerView asks getItemViewType for
 * the type, onCreateViewHolder inflates the matching holder, and onBindViewHolder passes the entry
 * to bindData, which fills it by holder class. The click listener must be set before rows are
 * created, because each flow holder captures it at construction. The context supplies the badge
 * colours.
 */
package com.brarenia.gradevin.adapter.dls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.bean.bank.ScAccountFlowOrSummary;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class DlsMoneyDetailAdapter extends ContantsAdapter {
    /**
     * Backing list for every count, type and bind lookup; the reference given to the constructor
     * is stored as is.
     */
    private List<ScAccountFlowOrSummary> shopBeans;
    private MyItemClickListener clickListener;
    private Context context;

    public DlsMoneyDetailAdapter(Context context, List<ScAccountFlowOrSummary> shopBeans) {
        L.e("shopBeans.size();" , shopBeans.size() + "");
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
    public int getItemViewType(int position) {
        // The entry's own type value becomes the view type, so 1 gives a summary header and 2 a
        // flow row in onCreateViewHolder; any other value gets no holder there.
        return shopBeans.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        L.e("type====" , viewType + "");
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            //时间
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dls_moneydetail_item1, parent, false);
            holder = new MyHolderTime(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dls_moneydetail_item2, parent, false);
            // Each flow holder keeps the listener that is set when it is created, so setting a
            // listener later reaches only rows created afterwards.
            holder = new MyHolderContent(view, clickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScAccountFlowOrSummary bean = shopBeans.get(position);
        bindData(holder, bean);
    }

    /**
     * Amounts are divided by 100 and formatted with two decimals, so a stored 12345 shows as
     * "¥123.45". Headers reformat the month from yyyyMM to yyyy-MM (201905 becomes 2019-05), and
     * flow rows reformat the modify time from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss.
     */
    private void bindData(RecyclerView.ViewHolder holder, ScAccountFlowOrSummary bean) {
        if (holder instanceof MyHolderTime) {
//            时间，收入支出
            ((MyHolderTime) holder).tvTime.setText(DateUtils.formatToFormat(bean.getMonth() + "", "yyyyMM", "yyyy-MM"));
            ((MyHolderTime) holder).tvShouru.setText("¥" + String.format("%.2f", Double.valueOf(bean.getIncome()) / 100));
            ((MyHolderTime) holder).tvZhichu.setText("¥" + String.format("%.2f", Double.valueOf(bean.getExpenditure()) / 100));
        } else if (holder instanceof MyHolderContent) {
//            1101 资金提现
            ((MyHolderContent) holder).tvTime.setText(DateUtils.formatToFormat(bean.getFlow().getModifyTime() + "", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            // Only withdrawals (1101) show the status badge, and their amount may be replaced by
            // the settlement branch below. Other trade types show the balance change right away.
            if (bean.getFlow().getTradeType().equals("1101")) {
                ((MyHolderContent) holder).tvType.setText("资金提现");
                ((MyHolderContent) holder).tvState.setVisibility(View.VISIBLE);
                ((MyHolderContent) holder).tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(bean.getFlow().getBalanceChgFee()) / 100));
            } else if (bean.getFlow().getTradeType().equals("1102")) {
                ((MyHolderContent) holder).tvType.setText("分成收益");
                ((MyHolderContent) holder).tvState.setVisibility(View.GONE);
                ((MyHolderContent) holder).tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(bean.getFlow().getBalanceChgFee()) / 100));
            } else {
                ((MyHolderContent) holder).tvType.setText("其他");
                ((MyHolderContent) holder).tvState.setVisibility(View.GONE);
                ((MyHolderContent) holder).tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(bean.getFlow().getBalanceChgFee()) / 100));
            }
            // Runs for every flow row whatever its trade type. It sets the badge text, style and
            // amount but never makes the badge visible, so only withdrawal rows show it. A null
            // status hides the badge even on a withdrawal.
            if (bean.getSettlementStatus() != null) {
                // Status 2 shows the freeze change instead of the balance change. A status other
                // than 1, 2 or 3 leaves the previous badge text and style on a recycled row.
                if (bean.getSettlementStatus() == 1) {
                    //结算中
                    ((MyHolderContent) holder).tvState.setText("结算中");
                    ((MyHolderContent) holder).tvState.setBackgroundResource(R.drawable.shape_money_jsz);
                    ((MyHolderContent) holder).tvState.setTextColor(context.getResources().getColor(R.color.mer_status_two));
                    ((MyHolderContent) holder).tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(bean.getFlow().getBalanceChgFee()) / 100));
                } else if (bean.getSettlementStatus() == 2) {
                    //结算成功
                    ((MyHolderContent) holder).tvState.setText("结算成功");
                    ((MyHolderContent) holder).tvState.setBackgroundResource(R.drawable.shape_money_jssuccess);
                    ((MyHolderContent) holder).tvState.setTextColor(context.getResources().getColor(R.color.mer_status_one));
                    ((MyHolderContent) holder).tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(bean.getFlow().getFreezeChgFee()) / 100));
                } else if (bean.getSettlementStatus() == 3) {
                    //结算失败
                    ((MyHolderContent) holder).tvState.setText("结算失败");
                    ((MyHolderContent) holder).tvState.setBackgroundResource(R.drawable.shape_money_jsfailed);
                    ((MyHolderContent) holder).tvState.setTextColor(context.getResources().getColor(R.color.mer_status_three));
                    ((MyHolderContent) holder).tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(bean.getFlow().getBalanceChgFee()) / 100));
                } else {
                    ((MyHolderContent) holder).tvState.setVisibility(View.GONE);
                }
            } else {
                ((MyHolderContent) holder).tvState.setVisibility(View.GONE);
            }
        }
    }

    //    1
    class MyHolderTime extends RecyclerView.ViewHolder {
        /**
         * Views of a monthly summary header: the month, the income total and the expenditure
         * total.
         */
        private TextView tvTime, tvShouru, tvZhichu;

        public MyHolderTime(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvShouru = (TextView) view.findViewById(R.id.tv_shouru);
            tvZhichu = (TextView) view.findViewById(R.id.tv_zhichu);
        }
    }

    //    2
    class MyHolderContent extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvType, tvTime, tvMoney, tvState;
        private MyItemClickListener clickListener;

        public MyHolderContent(View view, MyItemClickListener itemClickListener) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            this.clickListener = itemClickListener;
            // The whole row view reports clicks to this holder. Header holders register no
            // handler, so only flow rows report clicks.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the row's current layout position and its view type, which is 2 for these
            // rows, to the listener.
            clickListener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }
}
