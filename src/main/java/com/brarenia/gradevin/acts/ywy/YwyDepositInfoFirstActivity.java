/*
 * Shows a shop's deposit details for the salesperson view, choosing one of two layouts by the
 * "pledgeType" extra. Type 2 inflates the first stub and fills a one-time payment receipt from a
 * single request. Type 1 inflates the second stub, shows the shop's deposit balance and paid-up
 * status, and lists deposit flow records in pages with refresh and load-more. Any other value,
 * including the -1 default for a missing extra, inflates nothing and leaves only the title. Both
 * layouts write to the shared tvMoney field, bound from whichever stub was inflated, and every
 * request uses the "shopId" extra.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DepositMakeupAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryItemListByShopIdJson;
import com.brarenia.gradevin.bean.QueryOneTimePaymentDepositBean;
import com.brarenia.gradevin.bean.QueryShopDepositFlowPageBean;
import com.brarenia.gradevin.bean.QueryShopEarnDepositBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScAccountFlow;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//业务员版
public class YwyDepositInfoFirstActivity extends BaseActivity implements MyItemClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read from the "shopId" extra, -1 when absent; each request body is built from it.
     */
    private long shopId;
    private int pledgeType;
    @BindView(R.id.vs_first)
    ViewStub vsFirst;
    @BindView(R.id.vs_second)
    ViewStub vsSecond;
    /**
     * These views live inside the stubs, so they are looked up after inflation instead of bound by
     * ButterKnife; which of them get set depends on the branch taken in initView.
     */
    private TextView tvMoney, tvStatus, tvPayType, tvAccount, tvPayTime, tvTransactionNum, tvPayNum, tvDepositStatus;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DepositMakeupAdapter adapter;
    /**
     * Created only in initSecond, so this list and the adapter exist only for pledgeType 1.
     */
    private List<ScAccountFlow> list;
    /**
     * Page of the flow list, counting from 1, 10 records per page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_deposit_info_first);
        ButterKnife.bind(this);
        tvTitle.setText("押金详情");
        initView();
    }


    public void initView() {
        pledgeType = getIntent().getIntExtra("pledgeType", -1);
        shopId = getIntent().getLongExtra("shopId", -1);
        // Exactly one stub is inflated per launch, since a ViewStub replaces itself in its parent
        // when inflated; a value other than 1 or 2 inflates neither.
        if (pledgeType != -1) {
            if (pledgeType == 2) {
                View pledgeView = vsFirst.inflate();
                initFirst(pledgeView);
            } else if (pledgeType == 1) {
                View pledgeView = vsSecond.inflate();
                initSecond(pledgeView);
            }
        }
    }

    private void initFirst(View view) {
        // Views are resolved inside the first layout before getOneTime runs, because its success
        // callback writes to them.
        tvMoney = view.findViewById(R.id.tv_money);
        tvStatus = view.findViewById(R.id.tv_status);
        tvPayType = view.findViewById(R.id.tv_payType);
        tvAccount = view.findViewById(R.id.tv_account);
        tvPayTime = view.findViewById(R.id.tv_payTime);
        tvTransactionNum = view.findViewById(R.id.tv_transactionNum);
        tvPayNum = view.findViewById(R.id.tv_payNum);
        getOneTime();
    }

    private void initSecond(View view) {
        list = new ArrayList<>();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tvDepositStatus = view.findViewById(R.id.tv_depositStatus);
        tvMoney = view.findViewById(R.id.tv_money);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The RecyclerView and refresh layout come from the second stub, so this setup can only
        // run after vsSecond.inflate.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps this list instance, so clear and addAll in getFlow followed by
        // notifyDataSetChanged refresh the rows.
        adapter = new DepositMakeupAdapter(list);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the spinner at once; page returns to 1 so getFlow's success handler drops
                // the old records.
                refreshlayout.finishRefresh();
                page = 1;
                getFlow();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Moves to the next page before requesting it; getFlow's onFailure moves it back
                // on error.
                refreshlayout.finishLoadMore();
                page++;
                getFlow();

            }
        });
        // The balance request and the first flow page are sent independently; they update
        // different views, so their order of arrival does not matter.
        getEarn();
        getFlow();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back button is registered, so no other id reaches this switch.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // position indexes the adapter's backing list, so the clicked record's id is passed as
        // "flowId" to the makeup detail screen; rows exist only in the type 1 layout, where list
        // is set.
        startActivity(new Intent(this, YwyMakeupInfoActivity.class).putExtra("flowId", list.get(position).getId()));

    }

    //获取一次性缴费
    private void getOneTime() {
        // Fetches the shop's one-time deposit payment; the result carries both the order and its
        // pay order.
        RetrofitFactory.getInstence().API()
                .queryOneTimePaymentDeposit(new QueryItemListByShopIdJson(shopId))
                .compose(setThread())
                .subscribe(new BaseObserver3<QueryOneTimePaymentDepositBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryOneTimePaymentDepositBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Null data leaves every field at its layout default.
                        if (t.getData() != null) {
                            // The fee is in cents and shown with two decimals: 12345 becomes
                            // "¥123.45".
                            tvMoney.setText("¥" + String.format("%.2f", t.getData().getOrder().getOrderRealFee() / 100.0));
                            // Status codes "1" to "4" map to awaiting payment, paying, paid and
                            // payment failed; an empty or other code leaves the text unchanged.
                            if (t.getData().getOrder().getPayStatus() != null && !TextUtils.isEmpty(t.getData().getOrder().getPayStatus())) {
                                if ("1".equals(t.getData().getOrder().getPayStatus())) {
                                    tvStatus.setText("待支付");
                                } else if ("2".equals(t.getData().getOrder().getPayStatus())) {
                                    tvStatus.setText("支付中");
                                } else if ("3".equals(t.getData().getOrder().getPayStatus())) {
                                    tvStatus.setText("支付成功");
                                } else if ("4".equals(t.getData().getOrder().getPayStatus())) {
                                    tvStatus.setText("支付失败");
                                }
                            }
                            // Pay type codes "1" to "3" each map to a payment channel label; any
                            // other code leaves the view as it is.
                            if (t.getData().getOrder().getPayType() != null && !TextUtils.isEmpty(t.getData().getOrder().getPayType())) {
                                if ("1".equals(t.getData().getOrder().getPayType())) {
                                    tvPayType.setText("微信支付");
                                } else if ("2".equals(t.getData().getOrder().getPayType())) {
                                    tvPayType.setText("支付宝支付");
                                } else if ("3".equals(t.getData().getOrder().getPayType())) {
                                    tvPayType.setText("易宝支付");
                                }
                            }
                            tvAccount.setText(t.getData().getOrder().getShopName());
                            // The pay time is turned into a string and reformatted from the
                            // compact yyyyMMddHHmmss pattern to the dashed yyyy-MM-dd HH:mm:ss
                            // form.
                            tvPayTime.setText(DateUtils.formatToFormat(String.valueOf(t.getData().getOrder().getPayTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                            tvTransactionNum.setText(t.getData().getOrder().getOrderCode());
                            // The payment code comes from the separate pay order, not from the
                            // order itself.
                            tvPayNum.setText(t.getData().getPayOrder().getPayCode());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        // Error-code responses show the server's message.
                        showToast(t.getMessage());
                    }
                });
    }

    //查询商户押金信息
    private void getEarn() {
        // Fetches the shop's deposit account, filling the money and status views of the second
        // layout.
        RetrofitFactory.getInstence().API()
                .queryShopEarnDeposit(new QueryItemListByShopIdJson(shopId))
                .compose(setThread())
                .subscribe(new BaseObserver3<QueryShopEarnDepositBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopEarnDepositBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            // The balance is also in cents, so 50000 shows as "¥500.00".
                            tvMoney.setText("¥" + String.format("%.2f", t.getData().getAccount().getBalanceFee() / 100.0));
                            // A pledgeStatus of 0 marks the deposit as not fully paid; any other
                            // value marks it fully paid.
                            tvDepositStatus.setText(t.getData().getPledgeStatus() == 0 ? "(押金未缴齐)" : "(押金已缴齐)");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    //查询押金流水
    private void getFlow() {
        // Asks for the current page of the shop's deposit flow records, 10 per page.
        RetrofitFactory.getInstence().API()
                .queryShopDepositFlowPage(new QueryItemListByShopIdJson(shopId, page, 10))
                .compose(setThread())
                .subscribe(new BaseObserver3<QueryShopDepositFlowPageBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopDepositFlowPageBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Page 1 replaces the list and later pages append, so after pages 1 and 2
                        // it holds up to 20 records.
                        if (page == 1) {
                            list.clear();
                        }
                        // Null data adds nothing but the adapter is still notified, so a page-1
                        // refresh that returns no data leaves the list empty.
                        if (t.getData() != null) {
                            list.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Undoes the load-more increment: a failed page 3 sets page back to 2, so
                        // the next load-more asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }


}
