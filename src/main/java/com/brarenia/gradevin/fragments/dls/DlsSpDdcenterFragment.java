/*
 * Shows an agent's product sales for a chosen date range as a paged list under a summary header.
 * The range lives in beginTime and endTime as yyyyMMdd integers and is set either by four presets
 * or by two date pickers. Every fetch goes through getList, which sends a paged list request and a
 * summary request for that range. Pull-to-refresh and presets reset page to 1, load-more advances
 * it, and a generation counter drops list replies that arrive after a newer page-1 request.
 * Tapping a row opens that item's detail screen with the current range.
 */
package com.brarenia.gradevin.fragments.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsDdCenterSpDetailActivity;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.DdCenterSpAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.QueryOrderGroupInfoJson;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemSpJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrderItemGroup;
import com.brarenia.gradevin.http.BaseObserver;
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

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 代理商订单中心商品列表
 */

public class DlsSpDdcenterFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener {
    TextView tvTimeBegin;
    TextView tvZhi;
    TextView tvTimeTitle;
    RelativeLayout retitleContent;
    TextView tvDdnum;
    TextView tvDdnumLeft;
    TextView tvSyMoney;
    RecyclerView rvMerchants;
    TextView tvNodata;
    SmartRefreshLayout refreshLayout;
    /**
     * Declared as ContantsAdapter but holds a DdCenterSpAdapter built over spList, so registering
     * the click listener needs a cast, and adapter positions index straight into spList.
     */
    private ContantsAdapter adapter;
    /**
     * Mirrors whether reTimeContent is visible; the title tap flips both together, and every path
     * that hides the panel also clears this flag.
     */
    private boolean isShowTime;
    TextView tvDayBegin;
    TextView tvDayEnd;
    TextView tvCancel;
    TextView tvCommit;
    TextView time1;
    TextView time2;
    TextView time3;
    TextView time4;
    RelativeLayout reTimeContent;
    /**
     * Filled in initView in the order time1 to time4 so clearTimeClicked can reset all four
     * presets in one loop.
     */
    private List<TextView> tvTimes = new ArrayList<>();
    View viewNoData;
    /**
     * 1-based page number; getList asks for 10 rows per page.
     */
    private int page = 1;
    /**
     * Rises on every page-1 request; list replies remember the value they were sent with and are
     * ignored if it has moved on.
     */
    private int listGeneration;
    private List<TcOrderItemGroup> spList = new ArrayList<>();
    /**
     * Dates as yyyyMMdd integers, so numeric comparison matches date order because year, month and
     * day fill fixed digits from most to least significant; both start at today, so the first
     * fetch covers one day.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywyshdd;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        // Views must be looked up before initData, which wires them and starts the first fetch.
        initView();
        initData();

    }

    private void initView() {
        tvTimeBegin = (TextView) rootView.findViewById(R.id.tv_time_begin);
        tvZhi = (TextView) rootView.findViewById(R.id.tv_zhi);
        tvTimeTitle = (TextView) rootView.findViewById(R.id.tv_time_title);
        retitleContent = rootView.findViewById(R.id.re_title_content);
        tvDdnum = rootView.findViewById(R.id.tv_ddnum);
        tvDdnumLeft = rootView.findViewById(R.id.tv_ddnum_left);
        tvSyMoney = rootView.findViewById(R.id.tv_sy_money);
        rvMerchants = rootView.findViewById(R.id.rv_merchants);
        tvNodata = rootView.findViewById(R.id.tv_nodata);
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        tvDayBegin = rootView.findViewById(R.id.tv_day_begin);
        tvDayEnd = rootView.findViewById(R.id.tv_day_end);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCommit = rootView.findViewById(R.id.tv_commit);
        time1 = rootView.findViewById(R.id.time1);
        time2 = rootView.findViewById(R.id.time2);
        time3 = rootView.findViewById(R.id.time3);
        time4 = rootView.findViewById(R.id.time4);
        reTimeContent = rootView.findViewById(R.id.re_time_content);
        viewNoData = rootView.findViewById(R.id.view_nodata);
        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);
        retitleContent.setOnClickListener(this);
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        time3.setOnClickListener(this);
        time4.setOnClickListener(this);
        tvDayBegin.setOnClickListener(this);
        tvDayEnd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvNodata.setText("暂无数据");
    }

    private void initData() {
        // The title starts as the current date string with its last 8 characters dropped.
        tvTimeTitle.setText(DateUtils.getStringDate().substring(0, DateUtils.getStringDate().length() - 8));
        adapter = new DdCenterSpAdapter(mContext, spList);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before any data arrives; getList fills spList in place and
        // notifies it.
        rvMerchants.setAdapter(adapter);
        ((DdCenterSpAdapter) adapter).setItemClickListener(this);
        adapter.notifyDataSetChanged();

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, not when data arrives; the request runs
                // afterwards.
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // If this page fails, getList's error handlers step page back so the next
                // load-more asks for the same page again.
                page = page + 1;
                getList();
            }
        });
        // First load uses today's range and page 1.
        getList();
    }

    /**
     * Resets every preset view to gray text and the default background; called when a hand-picked
     * date is accepted, so no preset stays marked.
     */
    private void clearTimeClicked() {
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }

    @OnClick({R.id.re_title_content, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_day_begin, R.id.tv_day_end, R.id.tv_cancel, R.id.tv_commit})
    @Override
    public void onClick(View view) {
        // Handles clicks from the listeners set in initView and from the @OnClick ids, dispatching
        // on view id.
        switch (view.getId()) {
            // Only shows or hides the range panel; no fetch happens here.
            case R.id.re_title_content:
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time1:
                showChooseView(0, DateUtils.getNowDay(), DateUtils.getNowDay());
                break;
            case R.id.time2:
                showChooseView(1, DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay());
                break;
            case R.id.time3:
                showChooseView(2, DateUtils.getLastMonthFirstDay(), DateUtils.getLastMonthLastDay());
                break;
            case R.id.time4:
                // Runs from the first day of three months back through today.
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());
                break;
            // Cancel hides the panel and refetches like commit; dates already accepted by the
            // pickers stay in beginTime and endTime.
            case R.id.tv_cancel:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                page = 1;
                getList();
                break;
            case R.id.tv_commit:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                L.e("begin", "" + beginTime);
                L.e("end", "" + endTime);
                page = 1;
                getList();
                break;
            case R.id.tv_day_begin:
                // The picker's bounds use the "yyyy-MM-dd HH:mm" form; dropping the last 6
                // characters of its result removes the " HH:mm" part, leaving text that is parsed
                // as yyyy-MM-dd into a yyyyMMdd integer. A start later than endTime is refused and
                // the label rebuilt from the previous beginTime; an equal start is accepted.
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        tvTimeBegin.setText(time.substring(0, time.length() - 6));
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeBegin.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        if (timeNow > endTime) {
                            showToast("日期范围有误");
                            tvTimeBegin.setText(DateUtils.formatToFormat(String.valueOf(beginTime), "yyyyMMdd", "yyyy-MM-dd"));
                        } else {
                            beginTime = timeNow;
                            tvTimeBegin.setText(time.substring(0, time.length() - 6));
                            tvDayBegin.setText(time.substring(0, time.length() - 6));
                            clearTimeClicked();
                        }

                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                // The picker is shown first, then set to day-only mode without wrap-around
                // scrolling.
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);//设置滚动循环
                timeSelector.setTitle("开始日期");
                break;
            case R.id.tv_day_end:
                // The end date is written into tvTimeTitle, which doubles as the end label, and
                // the start label and separator are shown so the header reads as a range. An end
                // before beginTime is refused and the label rebuilt from the previous endTime.
                TimeSelector timeSelector2 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        tvTimeTitle.setText(time.substring(0, time.length() - 6));
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeTitle.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        if (timeNow < beginTime) {
                            showToast("日期范围有误");
                            tvTimeTitle.setText(DateUtils.formatToFormat(String.valueOf(endTime), "yyyyMMdd", "yyyy-MM-dd"));
                        } else {
                            endTime = timeNow;
                            tvTimeTitle.setText(time.substring(0, time.length() - 6));
                            tvDayEnd.setText(time.substring(0, time.length() - 6));
                            clearTimeClicked();
                        }

                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector2.show();
                timeSelector2.setMode(TimeSelector.MODE.YMD);
                timeSelector2.setIsLoop(false);//设置滚动循环
                timeSelector2.setTitle("结束日期");
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // position indexes spList, the same list the adapter draws; the statuts argument is not
        // read.
        Intent intent = new Intent(mContext, DlsDdCenterSpDetailActivity.class);
        intent.putExtra("name", spList.get(position).getItemDesc());
        intent.putExtra("itemId", spList.get(position).getItemId());
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        startActivity(intent);
    }


    private void getList() {
        // Example: a load-more for page 3 is in flight under generation 5 when a refresh runs; the
        // refresh makes it 6, so the late page-3 reply is dropped instead of being appended to the
        // new list.
        if (page == 1) listGeneration++;
        // Captured so each callback knows which page and generation it belongs to, even after page
        // changes.
        final int requestPage = page;
        final int generation = listGeneration;
        RetrofitFactory.getInstence().API()
                .queryOrderItemGroupItemSp(new QueryOrderItemGroupItemSpJson(page, 10, beginTime, endTime, null, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        if (generation != listGeneration) return;
                        // Only a page-1 reply replaces the list; later pages append.
                        if (requestPage == 1) spList.clear();
                        spList.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // An empty list after the reply swaps the list for the no-data view.
                        if (spList.size() == 0) {
                            viewNoData.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            viewNoData.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Steps page back only if this request is still current and page has not
                        // moved since, and never below 1; e.g. load-more raised page from 2 to 3,
                        // the request fails, page returns to 2.
                        if (generation == listGeneration && page == requestPage && page > 1) page = page - 1;
                    }

                    @Override
                    protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        // The base observer handles the error code first; page is then rolled back
                        // under the same rule as onFailure.
                        super.onCodeError(t);
                        if (generation == listGeneration && page == requestPage && page > 1) page = page - 1;
                        L.e("t=====error", t.toString());
                    }
                });

        // The summary has no paging and no generation check, so whichever reply arrives last sets
        // the header.
        RetrofitFactory.getInstence().API()
                .queryOrderItemGroup(new QueryOrderGroupInfoJson(null, beginTime, endTime, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<TcOrderItemGroup>(mContext) {
                    @Override
                    protected void onSuccees(Result<TcOrderItemGroup> t) throws Exception {
                        tvDdnumLeft.setText(t.getData().getItemCount() + "个商品");
                        // A missing fee is shown as a bare "0", without the currency sign.
                        if(t.getData().getEarnAgentFee()==null){
                            tvSyMoney.setText("0");
                        }else{
                            // The fee is divided by 100 and shown with two decimals, e.g. 12345
                            // becomes "¥123.45".
                            tvSyMoney.setText("¥" + String.format("%.2f", Double.valueOf(t.getData().getEarnAgentFee()) / 100));
                        }
                        // A missing sold count is shown as zero pieces.
                        if(t.getData().getItemNum()==null){
                            tvDdnum.setText("共售出0件");
                        }else{
                            tvDdnum.setText("共售出" + t.getData().getItemNum() + "件");
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());

                    }

                    @Override
                    protected void onCodeError(Result<TcOrderItemGroup> t) throws Exception {
                        super.onCodeError(t);

                        L.e("t=====error", t.toString());
                    }
                });
    }


    //    0今天 1本月 2上月 3近三月
    private void showChooseView(int poi, String begin, String end) {
        // begin and end come in as yyyyMMdd strings; they are parsed for the query and reformatted
        // to yyyy-MM-dd for the labels.
        beginTime = Integer.valueOf(begin);
        endTime = Integer.valueOf(end);
        isShowTime = false;
        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        tvTimeBegin.setText(DateUtils.formatToFormat(begin, "yyyyMMdd", "yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end, "yyyyMMdd", "yyyy-MM-dd"));
        L.e("begin", "" + beginTime);
        L.e("end", "" + endTime);
        // For the single-day preset the start label and separator are hidden, leaving one date in
        // the title.
        if (poi == 0) {//选中一天
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        // Presets fetch right away. Hand-picked dates take effect when the panel is closed with
        // commit or cancel.
        page = 1;
        // The fetch uses the beginTime and endTime set at the top of this method.
        getList();
    }
}
