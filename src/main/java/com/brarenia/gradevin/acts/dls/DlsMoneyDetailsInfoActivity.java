/*
 * Shows one account flow in detail. It reads the flow id from the "id" extra, fetches the flow
 * with its order, and fills one of two sections depending on the flow's trade type. For "1101" the
 * withdrawal section gets amounts, settlement state, fee, destination bank and order code. For
 * "1102" the share section gets the order's items in a RecyclerView plus order totals and the
 * share amount. Money values are divided by 100 and shown with two decimals, e.g. 12345 becomes
 * ¥123.45.
 */
package com.brarenia.gradevin.acts.dls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsDdDetailAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrderInfo;
import com.brarenia.gradevin.bean.TcOrderItem;
import com.brarenia.gradevin.bean.bank.QueryAccountFlowWithOrderInfoByFlowIdJson;
import com.brarenia.gradevin.bean.bank.ScAccountFlowWithOrderInfo;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 描述：代理商收益明细详情界面
 */
public class DlsMoneyDetailsInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.lin_fencheng)
    LinearLayout linFencheng;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_hj_money)
    TextView tvHjMoney;
    @BindView(R.id.re_cx)
    RelativeLayout reCx;
    @BindView(R.id.tv_cx_money)
    TextView tvCxMoney;
    @BindView(R.id.tv_dd_number)
    TextView tvDdNumber;
    @BindView(R.id.tv_shenqing_time)
    TextView tvShenqingTime;
    @BindView(R.id.tv_fcsy_money)
    TextView tvFcsyMoney;
    @BindView(R.id.tv_zh)
    TextView tvZh;
    @BindView(R.id.tv_shname)
    TextView tvShname;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_tixian_money)
    TextView tvTixianMoney;
    @BindView(R.id.tv_tiqumoney)
    TextView tvTiqumoney;
    @BindView(R.id.tv_daozhangmoney)
    TextView tvDaozhangmoney;
    @BindView(R.id.re_tixian)
    RelativeLayout reTixian;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_tixiansxf)
    TextView tvTixiansxf;
    @BindView(R.id.tv_zhuanru_no)
    TextView tvZhuanruNo;
    @BindView(R.id.re_fcsy)
    RelativeLayout reFcsy;
    @BindView(R.id.tv_tixian_no)
    TextView tvTixianNo;
    @BindView(R.id.lin_zijintixian)
    LinearLayout linZijintixian;

    /**
     * Flow id from the launching intent; DlsMoneyDetailsActivity passes it as a string.
     */
    private String id;
    private DlsDdDetailAdapter adapter;
    /**
     * Order items for the share section, appended once from a successful response.
     */
    private List<TcOrderItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_money_details_info);
        ButterKnife.bind(this);
        tvTitle.setText("资金明细");
        // The id must be read before the request because httpGetList sends it.
        id = getIntent().getStringExtra("id");
        httpGetList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void httpGetList() {
        RetrofitFactory.getInstence()
                .API()
                .queryAgentAccountFlowWithOrderInfoByFlowId(new QueryAccountFlowWithOrderInfoByFlowIdJson(id))
                .compose(setThread())
                .subscribe(new BaseObserver<ScAccountFlowWithOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<ScAccountFlowWithOrderInfo> t) throws Exception {
                        // Only a successful response fills the screen; the failure and code-error
                        // handlers below just log, leaving only the title set.
                        initData(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<ScAccountFlowWithOrderInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }

                });

    }

    private void initData(ScAccountFlowWithOrderInfo info) {
        // The trade type picks the section made visible; a type other than "1101" or "1102" leaves
        // both sections as the layout defines them.
        if (info.getFlow().getTradeType().equals("1101")) {//提现
            linZijintixian.setVisibility(View.VISIBLE);
            // The withdrawal amount and the extracted amount both show the order's original fee.
            tvTixianMoney.setText("¥" + String.format("%.2f", Double.valueOf(info.getOrder().getOrderOriFee()) / 100.));
            tvTiqumoney.setText("¥" + String.format("%.2f", Double.valueOf(info.getOrder().getOrderOriFee()) / 100.));
            String state = "";
            // Settlement status 1 or 2 shows the real fee as the arrived amount, and 3 shows 0.00.
            // Any other status leaves the state text empty and the arrived amount unset.
            if (info.getSettlementStatus() == 1) {
                state = "结算中";
                tvDaozhangmoney.setText("¥" + String.format("%.2f", Double.valueOf(info.getOrder().getOrderRealFee()) / 100.));
            } else if (info.getSettlementStatus() == 2) {
                state = "结算成功";
                tvDaozhangmoney.setText("¥" + String.format("%.2f", Double.valueOf(info.getOrder().getOrderRealFee()) / 100.));
            } else if (info.getSettlementStatus() == 3) {
                state = "结算失败";
                tvDaozhangmoney.setText("0.00");
            }
            tvState.setText(state);
            // The service fee is shown only when the order's service party value is 2; otherwise
            // 0.00 is shown.
            if (info.getOrder().getOrderSvcParty() == 2) {
                tvTixiansxf.setText("¥" + String.format("%.2f", Double.valueOf(info.getOrder().getOrderSvcFee()) / 100.));
            } else {
                tvTixiansxf.setText("0.00");
            }
            // The destination shows the bank name plus the last four characters of the account
            // code, so a code ending in 6789 gives "(6789)" after the name.
            tvZhuanruNo.setText(info.getOrder().getCloseAccountBankName() + "(" + info.getOrder().getCloseAccountCode().substring(info.getOrder().getCloseAccountCode().length() - 4, info.getOrder().getCloseAccountCode().length()) + ")");
            // Flow time arrives as yyyyMMddHHmmss, e.g. "20180501123000" is shown as "2018-05-01
            // 12:30:00".
            tvShenqingTime.setText(DateUtils.formatToFormat(info.getFlow().getFlowTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            tvTixianNo.setText(info.getOrder().getOrderCode());
        } else if (info.getFlow().getTradeType().equals("1102")) {//分成
            linFencheng.setVisibility(View.VISIBLE);
            // The adapter is built only here, after the items arrive, since this branch is the
            // list's sole source.
            list.addAll(info.getItems());
            adapter = new DlsDdDetailAdapter(mContext, list);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            tvZh.setText("桌号：" + info.getOrder().getCabinetName());
            tvDdNumber.setText(info.getOrder().getOrderCode());
            tvShname.setText(info.getOrder().getShopName());
            tvPayTime.setText(DateUtils.formatToFormat(info.getOrder().getPayTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            // The discount row appears only when the order has promo ids and a nonzero discount
            // fee, and it is shown negated, e.g. 500 gives "- ¥5.00".
            if (TextUtil.isEmpty(info.getOrder().getPromoIds()) || 0 == info.getOrder().getOrderDisFee()) {
                reCx.setVisibility(View.GONE);
            } else {
                reCx.setVisibility(View.VISIBLE);
                tvCxMoney.setText("- ¥" + String.format("%.2f", Double.valueOf(info.getOrder().getOrderDisFee()) / 100.));
            }
            tvHjMoney.setText("¥" + String.format("%.2f", Double.valueOf(info.getOrder().getOrderRealFee()) / 100.));
            // The share income comes from the flow's balance change, not from any order amount.
            tvFcsyMoney.setText("¥ " + String.format("%.2f", Double.valueOf(info.getFlow().getBalanceChgFee()) / 100.));
        }

    }

    private void initContent(TcOrderInfo info) {

    }
}
