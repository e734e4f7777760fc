/*
 * Shows one order's details. It reads the "id" extra, requests that order through
 * agentQueryInfoOrderById, and on success fills the item list and the header fields from the
 * returned TcOrderInfo. onCreate must set the title and id before initData, because initData sends
 * the request straight away. Money fields arrive as integers in hundredths; they are divided by
 * 100 and printed with two decimals. The promotion row shows only when the order has promotion IDs
 * and a nonzero discount. Failures are only logged, leaving the list empty and the header fields
 * unset.
 */
package com.brarenia.gradevin.acts.dls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsDdDetailAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryReplenishOrderInfoJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrderInfo;
import com.brarenia.gradevin.bean.TcOrderItem;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Describe：代理商-订单详情页面
 */

public class DlsDdDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_hj_money)
    TextView tvHjMoney;
    @BindView(R.id.tv_dd_number)
    TextView tvDdNumber;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.re_cx)
    RelativeLayout reCx;
    @BindView(R.id.tv_shname)
    TextView tvShname;
    @BindView(R.id.tv_zh)
    TextView tvZh;
    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.tv_fcsy_money)
    TextView tvFcsyMoney;
    @BindView(R.id.tv_cx_money)
    TextView tvCxMoney;
    /**
     * Order items drawn by the adapter; the success callback fills this list once.
     */
    private List<TcOrderItem> list = new ArrayList<>();
    private DlsDdDetailAdapter adapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_dd_detail);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        // Must hold a decimal number, because Long.valueOf in getBHJLDetailById throws
        // NumberFormatException for null or non-numeric text.
        id = getIntent().getStringExtra("id");

        initData();
    }

    private void initData() {
        adapter = new DlsDdDetailAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        getBHJLDetailById();//根据订单ID查订单详情
    }

    /**
     * 根据订单ID查订单详情
     */
    private void getBHJLDetailById() {
        RetrofitFactory.getInstence()
                .API()
                .agentQueryInfoOrderById(new QueryReplenishOrderInfoJson(Long.valueOf(id)))
                .compose(setThread())
                .subscribe(new BaseObserver<TcOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<TcOrderInfo> t) throws Exception {

                        // Items are appended to the empty list, then the header views are filled,
                        // then the adapter is told to redraw.
                        list.addAll(t.getData().getItems());
                        initContent(t.getData());

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Only logged; nothing on screen shows that the request failed.
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<TcOrderInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });

    }

    private void initContent(TcOrderInfo data) {
        // earnAgentFee is converted from hundredths to a two-decimal string, so 1550 becomes
        // "15.50"; String.format uses the default locale, so the decimal separator follows the
        // device settings. The same figure appears again in tvFcsyMoney.
        tvSy.setText("收益 ¥"+ String.format("%.2f", Double.valueOf(Double.valueOf(data.getOrder().getEarnAgentFee().longValue()) / 100)));//收益
        tvZh.setText("桌号："+data.getOrder().getCabinetName());//桌号
        tvDdNumber.setText(data.getOrder().getOrderCode());//订单号
        tvShname.setText(data.getOrder().getShopName());//商户名称
        // Pay time arrives as a compact yyyyMMddHHmmss string and is reformatted with dashes, a
        // space and colons for display.
        tvPayTime.setText(DateUtils.formatToFormat(data.getOrder().getPayTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));//支付时间
        // The discount row is hidden when there are no promotion IDs or the discount is 0;
        // otherwise it shows the discount as a negative amount, so 300 becomes "- ¥3.00".
        if (TextUtil.isEmpty(data.getOrder().getPromoIds()) || data.getOrder().getOrderDisFee() == 0L) {
            reCx.setVisibility(View.GONE);
        } else {
            reCx.setVisibility(View.VISIBLE);
            tvCxMoney.setText("- ¥" + String.format("%.2f", (Double.valueOf(data.getOrder().getOrderDisFee())) / 100));//优惠
        }
        // The total uses orderRealFee scaled the same way, so 2890 becomes "¥28.90".
        tvHjMoney.setText("¥" + String.format("%.2f", (Double.valueOf(data.getOrder().getOrderRealFee())) / 100));//合计价格
        tvFcsyMoney.setText("¥ " + String.format("%.2f", Double.valueOf(Double.valueOf(data.getOrder().getEarnAgentFee().longValue()) / 100)));//分成收益
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
