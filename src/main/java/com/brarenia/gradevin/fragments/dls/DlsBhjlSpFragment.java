/*
 * Shows a paged list of pick-order detail groups by item, filtered by a date range held as
 * yyyyMMdd integers in beginTime and endTime. A header toggles a date panel, where four preset
 * buttons set a range and reload at once, while two pickers edit the begin and end dates and the
 * commit button reloads. getList sends the current page, a page size of 10 and the range. Its
 * callbacks replace or extend spList, which backs the adapter. Pull-to-refresh restarts at page 1
 * and load-more asks for the next page. Tapping a row opens a detail screen for that item with the
 * same range.
 */
package com.brarenia.gradevin.fragments.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsBHJLSpDetailActivity;
import com.brarenia.gradevin.adapter.BhJlSpAdapter;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.IcPickOrderDetailGroup;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageBean;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageJson;
import com.brarenia.gradevin.bean.Result;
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

public class DlsBhjlSpFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener {

    TextView tvTimeBegin;
    TextView tvZhi;
    TextView tvTimeTitle;
    LinearLayout linTimeTitle;
    RecyclerView rvMerchants;
    TextView tvNodata;
    SmartRefreshLayout refreshLayout;
    TextView tvDayBegin;
    TextView tvDayEnd;
    TextView tvCancel;
    TextView tvCommit;
    TextView time1;
    TextView time2;
    TextView time3;
    TextView time4;
    RelativeLayout reTimeContent;
    View viewNoData;
    /**
     * The four preset buttons, collected so clearTimeClicked can restyle them in one loop.
     */
    private List<TextView> tvTimes = new ArrayList<>();

    /**
     * Mirrors whether reTimeContent is visible; every branch in onClick that hides the panel also
     * clears it.
     */
    private boolean isShowTime;

    /**
     * Declared as ContantsAdapter but holds a BhJlSpAdapter, which is why initData casts it to
     * attach the click listener.
     */
    private ContantsAdapter adapter;

    /**
     * One-based page number for the next request; changed by refresh, load-more, commit, presets
     * and failed-load rollback.
     */
    private int page = 1;

    /**
     * Handed to the adapter at creation and only mutated in place (clear/addAll), each time
     * followed by notifyDataSetChanged.
     */
    private List<IcPickOrderDetailGroup> spList = new ArrayList<>();
    /**
     * Both bounds start as today, so the first load covers a single day; the fixed eight-digit
     * form lets plain integer comparison follow calendar order.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_bhjl;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        // Views must be bound before initData, which sets text on them and wires the list and
        // refresh layout.
        initView();
        initData();
    }

    private void initView() {
        tvTimeBegin = rootView.findViewById(R.id.tv_time_begin);
        tvZhi = rootView.findViewById(R.id.tv_zhi);
        tvTimeTitle = rootView.findViewById(R.id.tv_time_title);
        linTimeTitle = rootView.findViewById(R.id.lin_time_title);
        rvMerchants = rootView.findViewById(R.id.rv_merchants);
        tvNodata = rootView.findViewById(R.id.tv_nodata);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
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

        linTimeTitle.setOnClickListener(this);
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


        // The initial end label is the current date string with its last eight characters cut off.
        tvTimeTitle.setText(DateUtils.getStringDate().substring(0, DateUtils.getStringDate().length() - 8));

        adapter = new BhJlSpAdapter(mContext, spList);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMerchants.setAdapter(adapter);
        ((BhJlSpAdapter) adapter).setItemClickListener(this);
        adapter.notifyDataSetChanged();

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // The spinner is closed right away rather than when the response arrives.
                refreshLayout.finishRefresh();

                // A refresh always restarts from the first page, so the success handler clears the
                // old rows.
                page = 1;
                getList();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Like refresh, the footer closes immediately; page is raised before the request
                // so getList asks for the next page.
                refreshLayout.finishLoadMore();

                page++;
                getList();
            }
        });


        // Initial load of page 1 for today's range.
        getList();

    }

    /**
     * Restores the gray text and default background on all four preset buttons after a custom date
     * is picked.
     */
    private void clearTimeClicked() {
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }


    @Override
    @OnClick({R.id.lin_time_title, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_day_begin, R.id.tv_day_end, R.id.tv_cancel, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_time_title:
                // Toggles the date panel open or closed.
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time1:
                // Each preset passes its index and yyyyMMdd bounds to showChooseView, which
                // reloads straight away without needing commit.
                showChooseView(0, DateUtils.getNowDay(), DateUtils.getNowDay());
                break;
            case R.id.time2:
                showChooseView(1, DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay());
                break;
            case R.id.time3:
                showChooseView(2, DateUtils.getLastMonthFirstDay(), DateUtils.getLastMonthLastDay());
                break;
            case R.id.time4:
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());
                break;
            case R.id.tv_cancel:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                break;
            // Closes the panel and reloads from page 1 with whatever range the pickers have set.
            case R.id.tv_commit:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                L.e("begin", beginTime + "");
                L.e("end", endTime + "");
                //请求数据
                page = 1;
                getList();
                break;
            case R.id.tv_day_begin:
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);

                        // Drops the last six characters of the picked value, so a "yyyy-MM-dd
                        // HH:mm" string becomes "yyyy-MM-dd", the format parsed on the next line.
                        tvTimeBegin.setText(time.substring(0, time.length() - 6));

                        //校验时间是否正确
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeBegin.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        // A begin date after the current end is rejected: the toast shows and the
                        // label is rebuilt from the unchanged beginTime. Otherwise beginTime takes
                        // the new value, but no request is sent until commit.
                        if (timeNow > endTime) {
                            showToast("日期范围有误");
                            tvTimeBegin.setText(DateUtils.formatToFormat(String.valueOf(beginTime), "yyyyMMdd", "yyyy-MM-dd"));
                        } else {
                            beginTime = timeNow;
                            tvTimeBegin.setText(time.substring(0, time.length() - 6));
                            tvDayBegin.setText(time.substring(0, time.length() - 6));
                            // A custom date no longer matches a preset, so all preset styling is
                            // reset.
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.setTitle("开始日期");
                break;
            case R.id.tv_day_end:
                TimeSelector timeSelector2 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The begin label and separator are shown again here, since the "today"
                        // preset may have hidden them.
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);

                        // The end date is shown in the title label, and that label's text is
                        // parsed back to yyyyMMdd for the check.
                        tvTimeTitle.setText(time.substring(0, time.length() - 6));
                        //校验时间是否正确
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeTitle.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        // Mirror of the begin check: an end before beginTime is refused and the
                        // label is restored from endTime.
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
                timeSelector2.setIsLoop(false);
                timeSelector2.setTitle("结束日期");
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        Intent intent = new Intent(mContext, DlsBHJLSpDetailActivity.class);
        // position indexes spList directly, so it relies on the adapter showing spList in the same
        // order.
        intent.putExtra("id", spList.get(position).getItemId());
        intent.putExtra("name", spList.get(position).getItemName());
        // The active range is forwarded so the detail screen queries the same dates.
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        startActivity(intent);
    }

    private void getList() {

        // Captures the page this request is for, since page may change before the asynchronous
        // reply arrives.
        final int reqPage = page;
        RetrofitFactory.getInstence().API().queryPickOrderDetailGroupByItemPage(new QueryPickOrderDetailGroupByItemPageJson(page, 10, beginTime, endTime, "")).compose(setThread()).subscribe(new BaseObserver<QueryPickOrderDetailGroupByItemPageBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                // Only a first-page reply replaces the rows; later pages append, so load-more
                // grows the list.
                if (reqPage == 1) {
                    spList.clear();
                }

                spList.addAll(t.getData().getData());

                adapter.notifyDataSetChanged();

                // The empty view swaps in only when the whole list is empty, not when a later page
                // returns nothing.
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
                // Undoes the load-more increment if that page failed and no newer action has
                // changed page since. For example, if a page 3 load fails, page returns to 2, so
                // the next load-more retries page 3.
                if (reqPage > 1 && page == reqPage) {
                    page--;
                }
            }

            @Override
            protected void onCodeError(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                // Leaves handling of a non-success result code to BaseObserver, then logs the
                // result; page is not changed here.
                super.onCodeError(t);
                L.e("t=====error", t.toString());
            }
        });


    }

    /**
     * Expects begin and end as yyyyMMdd digit strings. It stores them as the range, closes the
     * panel, shows them as yyyy-MM-dd labels and reloads from page 1.
     */
    private void showChooseView(int poi, String begin, String end) {
        beginTime = Integer.valueOf(begin);
        endTime = Integer.valueOf(end);

        isShowTime = false;
        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        tvTimeBegin.setText(DateUtils.formatToFormat(begin, "yyyyMMdd", "yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end, "yyyyMMdd", "yyyy-MM-dd"));
        L.e("begin", beginTime + "");
        L.e("end", endTime + "");
        // Preset 0 runs from today to today, so the begin label and separator are hidden and only
        // the single date remains in the title.
        if (poi == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        page = 1;
        getList();


    }
}
