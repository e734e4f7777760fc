/*
 * Shows a paged, date-filtered list of batch groups fetched through the Retrofit API and lets the
 * user open one in BhyBhPcDetailActivity. getHomeShopList sends the current page, a page size of
 * 10 and the beginTime/endTime range, then appends the rows to the list the adapter draws.
 * Refresh, resume, un-hiding, the preset date buttons and the commit button all set page to 1
 * before calling it, while load-more increments page. The date panel changes beginTime and
 * endTime, which are held as yyyyMMdd integers; they reach the server only on the next reload.
 */
package com.brarenia.gradevin.fragments.bhy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.bhy.BhyBhPcDetailActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.DlsBhpcAdapter;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchGroup;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupPageBean;
import com.brarenia.gradevin.bean.spbh.QueryWaitReplBatchGroupPageJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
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
 * 补货
 * */
public class BhyBhFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener, DlsBhpcAdapter.AnimationListener{
    private View viewNodata;
    private TextView tv_nodata;
    private ImageView imgBack;
    private TextView btnTitle;
    private DlsBhpcAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. It is cleared only when a page-1 response arrives, and
     * each success appends to it, so adapter positions index it directly.
     */
    private List<IcReplenishBatchGroup> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number for the next request; a failed load-more rolls it back in onFailure.
     */
    private int page = 1;

    /**
     * Tracks whether the date panel reContimeContent is open, so the title row can toggle it and
     * commit or cancel can close it.
     */
    private boolean isShowTime ;

    LinearLayout linTimeTitle;
    TextView tvTimeTitle;
    TextView tvDayBegin;
    TextView tvDayEnd;
    TextView tvTimeBegin;
    TextView tvZhi;
    View vLine;
    RelativeLayout reTimeContent;
    TextView time1;
    TextView time2;
    TextView time3;
    TextView time4;
    TextView tvCancel;
    TextView tvCommit;
    ImageView ivIcon;
    TextView tvNodata;
    Unbinder unbinder;

    /**
     * Compared as integers in the pickers, which works because yyyyMMdd puts year, month and day
     * in falling order of weight, so a larger number is always a later day. The defaults match the
     * "最近30天" label set in initView.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getMonthAgo());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());

    /**
     * Holds time1 to time4 in that order, so an index here is the same position that
     * showChooseView and showTimeClicked use.
     */
    private List<TextView> tvTimes = new ArrayList<>();


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_spbh;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        viewNodata = rootView.findViewById(R.id.view_nodata);
        tv_nodata = rootView.findViewById(R.id.tv_nodata);
        tv_nodata.setText("暂无数据");
        recyclerView = rootView.findViewById(R.id.rv_merchants);
        imgBack = rootView.findViewById(R.id.iv_back);
        imgBack.setVisibility(View.GONE);
        btnTitle = rootView.findViewById(R.id.tv_title);
        btnTitle.setText("补货批次");
        // Binds the date panel before the adapter and refresh layout are set up, so the fragment
        // is already the click listener for it when the first load starts.
        initView();
        // The adapter holds the same list instance, which is why later code changes the list in
        // place and calls notifyDataSetChanged instead of handing over a new list.
        adapter = new DlsBhpcAdapter(getActivity(), list);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //上提加载
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
//监听事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed right away, not when the response arrives, so the gesture
                // ends even if the request is slow or fails.
                refreshLayout.finishRefresh();
                page = 1;
                getHomeShopList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page number is raised before the request. If that page fails, onFailure
                // lowers it again.
                page++;
                getHomeShopList();
            }
        });
        // First load, using the default range of the past month up to today.
        getHomeShopList();
    }


    @Override
    public void onItemClick(View view, int position, int stauts) {
        // Opening the detail screen is refused while offline, and the user sees a toast.
        if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
            showToast("网络连接超时，请稍后再试");
        } else {
            Intent intent = new Intent(mContext, BhyBhPcDetailActivity.class);
            // The detail activity gets the tapped group's batch id under the "id" extra. position
            // comes from the adapter, which draws this same list.
            intent.putExtra("id", list.get(position).getBatch().getId());
            startActivity(intent);
        }

    }

    private void getHomeShopList() {
        // Captures the page this request asked for. page may change before the response arrives,
        // for example when a refresh resets it.
        final int requestPage = page;
        RetrofitFactory.getInstence().API()
                .queryWaitReplBatchGroupPage(new QueryWaitReplBatchGroupPageJson(page, 10, beginTime,
                        endTime))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryReplBatchGroupPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryReplBatchGroupPageBean> t) throws Exception {
                        // Only a response for page 1 replaces the rows, so a refresh or a new date
                        // range starts from an empty list while later pages append.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        list.addAll(t.getData().getData());

                        adapter.notifyDataSetChanged();
                        // The empty view swaps in only when the whole list is empty after this
                        // response, not when a later page merely returns nothing.
                        if (list.size() == 0) {
                            viewNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            viewNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failure logs; the list keeps its rows and a failed later page is requested
                        // again next time.
                        L.e("t=====eeeeeee", e.toString());
                        // Example: at page 3, load-more sets page 4; if that request fails, page
                        // goes back to 3 and the next load-more asks for 4 again. If a refresh has
                        // meanwhile set page to 1, page no longer equals requestPage and is left
                        // alone.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryReplBatchGroupPageBean> t) throws Exception {
                        // Server-side error codes go to the base observer's handling and are then
                        // logged; page is not changed here.
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            L.e("backfromadd", "backfromadd");
            // Request code 100 with RESULT_OK calls getToYwy on the host. The cast expects this
            // fragment to live in a MainActivity.
            if (requestCode == 100) {
               MainActivity mainActivity= (MainActivity) getActivity();
                mainActivity.getToYwy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("onresume", "onresume");
        // Reloads from page 1 with the current date range each time the fragment resumes.
        page = 1;
        getHomeShopList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Un-hiding counts as coming back to the screen, so it reloads page 1 the same way
        // onResume does.
        if (!hidden) {//不隐藏了
            L.e("onresume", "onHiddenChanged");
            page = 1;
            getHomeShopList();
        }
    }

    /**
     * Required by DlsBhpcAdapter.AnimationListener; this fragment does nothing when an item
     * animation ends.
     */
    @Override
    public void animationFinishedUp(boolean finish) {

    }

    @Override
    public void animationFinishedDown(boolean finish) {

    }

    /**
     * Finds the date-filter views and makes this fragment their click listener, so every tap is
     * routed to onClick and handled by view id.
     */
    private void initView() {
        tvDayBegin = (TextView) rootView.findViewById(R.id.tv_day_begin);
        tvDayEnd = (TextView) rootView.findViewById(R.id.tv_day_end);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCommit = (TextView) rootView.findViewById(R.id.tv_commit);
        time1 = (TextView) rootView.findViewById(R.id.time1);
        time2 = (TextView) rootView.findViewById(R.id.time2);
        time3 = (TextView) rootView.findViewById(R.id.time3);
        time4 = (TextView) rootView.findViewById(R.id.time4);
        reTimeContent = (RelativeLayout) rootView.findViewById(R.id.re_time_content);
        linTimeTitle = (LinearLayout) rootView.findViewById(R.id.lin_time_title);
        tvTimeBegin = (TextView) rootView.findViewById(R.id.tv_time_begin);
        tvZhi = (TextView) rootView.findViewById(R.id.tv_zhi);
        tvTimeTitle = (TextView) rootView.findViewById(R.id.tv_time_title);
        tvTimeTitle.setText("最近30天");

        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        time3.setOnClickListener(this);
        time4.setOnClickListener(this);
        tvDayBegin.setOnClickListener(this);
        linTimeTitle.setOnClickListener(this);


        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        time3.setOnClickListener(this);
        time4.setOnClickListener(this);
        tvDayBegin.setOnClickListener(this);
        tvDayEnd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    /**
     * Highlights the preset button at position and resets the other three. A position outside 0 to
     * 3 leaves all of them in the plain style.
     */
    private void showTimeClicked(int position) {
        for (int i = 0; i < tvTimes.size(); i++) {
            if (i == position) {
                tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg_down);
            } else {
                tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
            }
        }

    }

    /**
     * Used after a custom begin or end date is picked, so no preset button stays highlighted.
     */
    private void clearTimeClicked() {
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }

    @OnClick({R.id.lin_time_title, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_day_begin,
            R.id.tv_day_end, R.id.tv_commit, R.id.tv_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_time_title: {
                // The title row toggles the panel. isShowTime must stay in step with the panel's
                // visibility, or the next tap would do the opposite of what it shows.
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);

                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.time1: {
                // Each preset passes its own yyyyMMdd bounds from DateUtils; the index matches the
                // button's place in tvTimes.
                showChooseView(0, DateUtils.getNowDay(), DateUtils.getNowDay());

            }
            break;
            case R.id.time2: {
                showChooseView(1, DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay());


            }
            break;
            case R.id.time3: {
                showChooseView(2, DateUtils.getLastMonthFirstDay(), DateUtils.getLastMonthLastDay());
            }
            break;
            case R.id.time4: {
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());

            }
            break;
            case R.id.tv_day_begin: {
                // The picker offers days from a fixed earliest day up to
                // DateUtils.getStringDate(). The result string has the form yyyy-MM-dd HH:mm, and
                // dropping its last six characters (a space and HH:mm) leaves yyyy-MM-dd.
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);

                        CharSequence oldBegin = tvTimeBegin.getText();
                        // The new date is written into the label first so it can be read back and
                        // turned into yyyyMMdd for the check; the old text is kept so a rejected
                        // pick can be undone.
                        tvTimeBegin.setText(time.substring(0, time.length() - 6));
                        int timeNow= Integer.valueOf(DateUtils.formatToFormat(String.valueOf
                                (tvTimeBegin.getText().toString().trim()),"yyyy-MM-dd","yyyyMMdd"));
                        // A begin date later than the current end is rejected and the label
                        // reverts. An equal date is accepted, which gives a one-day range.
                        if (timeNow>endTime){
                            tvTimeBegin.setText(oldBegin);
                            showToast("日期范围有误");
                        }else{

                            // Only beginTime changes here. The list is not reloaded until commit,
                            // a preset tap or another reload path.
                            beginTime=timeNow;
                            tvTimeBegin.setText(time.substring(0, time.length() - 6));
                            tvDayBegin.setText(time.substring(0, time.length() - 6));

                            clearTimeClicked();
                        }

                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector.show();
                // Mode and loop settings are applied after show(), so they act on a picker that is
                // already visible.
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.setTitle("开始日期");
            }
            break;
            case R.id.tv_day_end: {
                TimeSelector timeSelector2 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        CharSequence oldTitle = tvTimeTitle.getText();
                        // The end date is shown in tvTimeTitle, the label that headed the panel,
                        // and is parsed back from it the same way the begin date is.
                        tvTimeTitle.setText(time.substring(0, time.length() - 6));
                        int timeNow= Integer.valueOf(DateUtils.formatToFormat
                                (String.valueOf(tvTimeTitle.getText().toString().trim()),"yyyy-MM-dd","yyyyMMdd"));
                        // An end date before beginTime is rejected and the title reverts; a date
                        // equal to beginTime is accepted.
                        if (timeNow<beginTime){
                            tvTimeTitle.setText(oldTitle);
                            showToast("日期范围有误");
                        }else{

                            endTime=timeNow;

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
            }
            break;
            case R.id.tv_commit: {
                // Commit closes the panel and reloads from page 1 with whatever beginTime and
                // endTime now hold.
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                L.e("begin",""+beginTime);
                L.e("end",""+endTime);
                page=1;
               getHomeShopList();
            }
            break;
            case R.id.tv_cancel: {
                // Cancel only closes the panel. Dates already accepted by the pickers stay in
                // beginTime and endTime and take effect at the next reload, such as onResume.
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Applies a preset at once, with no commit step: it highlights the button, stores the range,
     * closes the panel, shows the range in the labels and reloads page 1. begin and end must be
     * yyyyMMdd strings, because Integer.valueOf and formatToFormat parse them as that.
     */
    private void showChooseView(int poi, String begin, String end) {
        showTimeClicked(poi);
        beginTime = Integer.valueOf(begin);
        endTime = Integer.valueOf(end);
        isShowTime = false;

        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);

        tvTimeBegin.setText(DateUtils.formatToFormat(begin,"yyyyMMdd","yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end,"yyyyMMdd","yyyy-MM-dd"));

        L.e("begin", "" + beginTime);
        L.e("end", "" + endTime);

        // Preset 0 has the same start and end, so the begin label and the separator are hidden and
        // only the title shows the single day.
        if (poi == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        page=1;
        getHomeShopList();

    }
}
