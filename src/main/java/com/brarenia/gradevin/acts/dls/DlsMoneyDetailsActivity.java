/*
 * Shows a paged, filterable list of account-flow rows, fetched from the server in pages of 20 and
 * bound to a RecyclerView through DlsMoneyDetailAdapter. The flow field is the paging cursor.
 * Refresh and commit clear it to ask for the first page, and load-more sets it to the last loaded
 * row's flow. httpGetList sends it together with the tradeTypes and month filters. A filter panel
 * offers three trade-type buttons and a year-month picker, and tapping a row opens
 * DlsMoneyDetailsInfoActivity with that row's flow id.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.dls.DlsMoneyDetailAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.bank.QueryMyAccountFlowSummaryInfoPageGroupByMonthJson;
import com.brarenia.gradevin.bean.bank.ScAccountFlow;
import com.brarenia.gradevin.bean.bank.ScAccountFlowOrSummary;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.view.wheelview.TimeSelectorDouble;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 描述：代理商收益明细界面
 */
public class DlsMoneyDetailsActivity extends BaseActivity implements MyItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.tv_day_begin)
    TextView tvDayBegin;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.re_time_content)
    RelativeLayout reTimeContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.time3)
    TextView time3;
    /**
     * The three trade-type buttons in the order initData adds them, so an index here matches the
     * position passed to showTimeClicked.
     */
    private List<TextView> tvTimes = new ArrayList<>();
    private DlsMoneyDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, so
     * reassigning it would leave the adapter showing a stale list.
     */
    private List<ScAccountFlowOrSummary> list = new ArrayList<>();
    /**
     * Trade-type filter sent with every request: empty until a button is tapped, then set by
     * showTimeClicked.
     */
    private String tradeTypes="";
    /**
     * Month filter as a yyyyMM number such as 201805; it stays null until a month is picked in the
     * selector.
     */
    private Integer month;
    /**
     * Paging cursor: null requests the first page, otherwise it holds the flow of the last row
     * already shown.
     */
    private ScAccountFlow flow=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_details);
        // Views must be bound before initData touches any of them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText("资金明细");
        tvNodata.setText("暂无数据");
        tvBtn.setText("筛选");
        tvBtn.setVisibility(View.VISIBLE);
        // The order of these adds fixes which button each showTimeClicked position refers to.
        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        // The adapter keeps the same list object, so later clear and addAll calls reach it
        // directly.
        adapter = new DlsMoneyDetailAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when the response arrives; clearing
                // the cursor makes the response replace the rows.
                refreshLayout.finishRefresh();
                flow=null;
                httpGetList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // With no rows there is no cursor, so load-more falls back to a first-page
                // request.
                if (list.size()==0){
                    flow=null;
                }else {
                    flow= list.get(list.size()-1).getFlow();
                }
                httpGetList();

            }
        });
        // First load runs with no trade-type filter, a null month and a null cursor.
        httpGetList();
    }

    @OnClick({R.id.iv_back, R.id.tv_btn,R.id.tv_commit,R.id.tv_cancel,R.id.tv_day_begin,R.id.time1,R.id.time2,R.id.time3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                showTimeContent();
                break;
            case R.id.tv_cancel:
                hideTimeContent();
                break;
            // Commit is the only action that fetches after a filter change; the cursor is cleared
            // so the result replaces the list instead of extending it.
            case R.id.tv_commit:
                hideTimeContent();
                flow=null;
                httpGetList();
                break;
            case R.id.tv_day_begin:
                TimeSelectorDouble timeSelector = new TimeSelectorDouble(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picked string loses its last 9 characters: for a value shaped like
                        // "2018-05-01 00:00" that leaves "2018-05", reformatted to "201805" and
                        // parsed as 201805.
                        month=Integer.valueOf(DateUtils.formatToFormat(time.substring(0,time.length()-9),"yyyy-MM","yyyyMM"));
                        tvDayBegin.setText(time.substring(0,time.length()-9));
                    }
                }, "2018-05-01 00:00",DateUtils.getStringDate());
                timeSelector.show();
                timeSelector.setMode(TimeSelectorDouble.MODE.YM);
                timeSelector.setIsLoop(true);
                timeSelector.setTitle("选择时间");
                break;
            case R.id.time1:
                showTimeClicked(0);
                break;
            case R.id.time2:
                showTimeClicked(1);
                break;
            case R.id.time3:
                showTimeClicked(2);
                break;
        }
    }

    /**
     * 点击时间
     */
    private void showTimeClicked(int position){
        // Highlights the tapped button and greys the other two, then maps its position to the
        // filter: 0 clears it, 1 gives "1102", 2 gives "1101". The cursor is reset, but no fetch
        // happens until commit.
        for (int i=0;i<tvTimes.size();i++){
            if (i==position){
                tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg_down);
            }else {
                tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.c999999));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
            }
        }
        if (position==0){
            tradeTypes="";
        }else if (position==1){
            tradeTypes="1102";
        }else if (position==2){
            tradeTypes="1101";
        }
        flow=null;
    }

    /**
     * Hiding the filter button while the panel is open keeps it from being tapped again;
     * hideTimeContent restores both the title and the button.
     */
    private void showTimeContent() {
        reTimeContent.setVisibility(View.VISIBLE);
        tvTitle.setText("筛选");
        tvBtn.setVisibility(View.INVISIBLE);
    }
    private void hideTimeContent() {
        reTimeContent.setVisibility(View.GONE);
        tvTitle.setText("资金明细");
        tvBtn.setText("筛选");
        tvBtn.setVisibility(View.VISIBLE);
    }

    /**
     * item点击回调
     * @param view
     * @param position
     * @param statuts
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Rows whose flow trade type is "0" open nothing; any other row passes its flow id as a
        // string extra named "id", which the detail screen reads back.
        if (!list.get(position).getFlow().getTradeType().equals("0")) {
            Intent intent = new Intent(this, DlsMoneyDetailsInfoActivity.class);
            intent.putExtra("id", list.get(position).getFlow().getId() + "");
            startActivity(intent);
        }
    }

    private void httpGetList() {
        // Kept in a final local so a later refresh or load-more that changes flow before this
        // response arrives cannot change how the response is merged.
        final ScAccountFlow requestFlow = flow;
        // Each request asks for 20 rows filtered by tradeTypes and month, continuing after the
        // cursor flow when one is set.
        RetrofitFactory.getInstence()
                .API()
                .queryMyAccountFlowSummaryInfoPageGroupByMonth(new QueryMyAccountFlowSummaryInfoPageGroupByMonthJson(20,tradeTypes,month,flow))
                .compose(setThread())
                .subscribe(new BaseObserver<List<ScAccountFlowOrSummary>>(mContext) {
                    @Override
                    protected void onSuccees(Result<List<ScAccountFlowOrSummary>> t) throws Exception {
                        // The cursor is the one captured when the request was sent. Null marks a
                        // first-page result that replaces the rows.
                        if (requestFlow==null) {
                            list.clear();
                        }
                        list.addAll(t.getData());
                        // The empty state is judged on the merged list, so an empty later page
                        // keeps existing rows visible.
                        if (list.size()==0){
                            view_nodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        }else {
                            view_nodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures are only logged; the list and view visibility stay as they
                        // were.
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<List<ScAccountFlowOrSummary>> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }

                });
    }
}
