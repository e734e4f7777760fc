/*
 * Shows the details of one account flow: the changed amount, the related order's shop, cabinet,
 * discount, total, code and pay time, and the order's item lines. initView reads flowId from the
 * launching intent and, only when one was given, sets up the item list and calls
 * OrderInfoByFlowId. That request passes the order, flow and items to setData, which fills the
 * views and appends the items to the list shown by the adapter.
 */
package com.brarenia.gradevin.acts.ywy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MakeUpAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryAccountFlowWithOrderInfoByFlowIdBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScAccountFlow;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.bean.TcOrderItem;
import com.brarenia.gradevin.bean.bank.QueryAccountFlowWithOrderInfoByFlowIdJson;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细
 */
public class YwyMakeupInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_merName)
    TextView tvMerName;
    @BindView(R.id.tv_moneySecond)
    TextView tvMoneySecond;
    @BindView(R.id.tv_table)
    TextView tvTable;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_totalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R.id.tv_offerMoney)
    TextView tvOfferMoney;
    @BindView(R.id.ll_offer)
    LinearLayout llOffer;
    /**
     * Id of the account flow to show; -1 means the intent carried no flowId extra.
     */
    private long flowId;
    private List<TcOrderItem> list;
    private MakeUpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_makeup_info);
        ButterKnife.bind(this);
        tvTitle.setText("资金明细");

        initView();
    }

    private void initView() {
        flowId = getIntent().getLongExtra("flowId", -1);
        // Without a flowId, neither the list, the adapter nor the request is set up, so the screen
        // keeps its layout defaults.
        if (flowId != -1) {
            list = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(YwyMakeupInfoActivity.this));
            adapter = new MakeUpAdapter(list);
            recyclerView.setAdapter(adapter);

            OrderInfoByFlowId();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void OrderInfoByFlowId() {
        RetrofitFactory.getInstence().API()
                .queryAccountFlowWithOrderInfoByFlowId(new QueryAccountFlowWithOrderInfoByFlowIdJson(flowId + ""))
                .compose(setThread())
                .subscribe(new BaseObserver3<QueryAccountFlowWithOrderInfoByFlowIdBean>(this) {


                    @Override
                    protected void onSuccees(Result<QueryAccountFlowWithOrderInfoByFlowIdBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            // setData needs order and flow to be non-null, since it reads fields
                            // from both directly.
                            setData(t.getData().getOrder(), t.getData().getFlow(), t.getData().getItems());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result result) throws Exception {
                        super.onCodeError(result);
                        L.e("t===errorcode", result.toString());
                        // Shows the server's message for a non-success result code.
                        showToast(result.getMessage());
                    }
                });
    }

    private void setData(TcOrder order, ScAccountFlow flow, List<TcOrderItem> items) {
        // Amounts arrive as whole cents and are shown with two decimals after dividing by 100.0;
        // for example, a balance change of 12345 becomes ¥123.45.
        tvMoney.setText("¥" + String.format("%.2f", flow.getBalanceChgFee().longValue() / 100.0));
        tvMoneySecond.setText("¥" + String.format("%.2f", order.getEarnShopFee() / 100.0));
        tvMerName.setText(order.getShopName());
        tvTable.setText(order.getCabinetName());
        // A discount of 500 is shown as -¥5.00, while zero hides the whole row instead of showing
        // ¥0.00.
        if (order.getOrderDisFee() == 0) {//判断优惠金额
            llOffer.setVisibility(View.GONE);
        } else {
            tvOfferMoney.setText("-¥" + String.format("%.2f", order.getOrderDisFee() / 100.0));
        }
        tvTotalMoney.setText("¥ " + String.format("%.2f", order.getOrderRealFee() / 100.0));
        tvOrdernum.setText(order.getOrderCode());
        // Pay time arrives as a compact yyyyMMddHHmmss string and is reformatted with separators
        // for display.
        tvPayTime.setText(DateUtils.formatToFormat(order.getPayTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));

        // Items are appended to the list the adapter was built with; a null items list leaves it
        // empty, but the adapter is still notified.
        if (items != null) {
            list.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }
}
