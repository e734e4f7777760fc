/*
 * Shows a paged list of replenishment records for a date range, grouped either by merchant (state
 * 1, rows in list, SearchShBhListAdapter) or by product (state 2, rows in spList, BhJlSpAdapter).
 * The chosen mode is stored in SpUtils under "DlsBhJlState", so the screen reopens in the last
 * mode used. beginTime and endTime are yyyyMMdd integers sent with every request. The presets, the
 * two date pickers and the confirm and cancel buttons change them. shBean and spBean keep a
 * separate saved range for each mode, so toggling modes or cancelling restores that mode's own
 * range. getList loads pages of 10, and pull-to-refresh, load-more and every reload share one page
 * counter.
 */
package com.brarenia.gradevin.acts.dls;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.BhJlSpAdapter;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.SearchShBhListAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcPickOrderCount;
import com.brarenia.gradevin.bean.IcPickOrderDetailGroup;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageBean;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageJson;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageBean;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TimeBean;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.SpUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

public class DlsBHJLActivity extends BaseActivity implements MyItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.time3)
    TextView time3;
    @BindView(R.id.time4)
    TextView time4;

    @BindView(R.id.tv_day_begin)
    TextView tvDayBegin;

    @BindView(R.id.tv_day_end)
    TextView tvDayEnd;
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;

    @BindView(R.id.tv_zhi)
    TextView tvZhi;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;

    @BindView(R.id.lin_search)
    LinearLayout linSearch;

    @BindView(R.id.v_line)
    View vLine;

    @BindView(R.id.re_time_content)
    RelativeLayout reTimeContent;

    @BindView(R.id.lin_time_title)
    LinearLayout linTimeTitle;

    /**
     * Holds whichever adapter matches state; the casts below and in onViewClicked assume the two
     * stay in step.
     */
    private ContantsAdapter adapter;
    /**
     * Order matters: index i in this list is the preset position given to showTimeClicked and
     * saved as poi (0 today, 1 this month, 2 last month, 3 three months).
     */
    private List<TextView> tvTimes = new ArrayList<>();
    /**
     * One-based number of the page to request next; set back to 1 before any reload from scratch,
     * raised by load-more and lowered again when that load fails.
     */
    private int page = 1;
    /**
     * Merchant rows and, below, product rows; both lists are kept while the other mode is shown,
     * so toggling back redraws the old rows before the reload replaces them.
     */
    private List<IcPickOrderCount> list = new ArrayList<>();
    private List<IcPickOrderDetailGroup> spList = new ArrayList<>();
    final Calendar ca = Calendar.getInstance();
    /**
     * Days held as yyyyMMdd integers; because the fields are zero-padded with the year first,
     * comparing the integers orders the days correctly, e.g. the next day in the same month is
     * exactly one larger.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());
    private boolean isTimeOk = true;
    /**
     * 1 means merchant mode and 2 means product mode; getList treats any value other than 1 as
     * products, while onItemClick acts only on 1 or 2.
     */
    private int state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhjl2);

        ButterKnife.bind(this);
        tvTitle.setText("补货记录");
        tvBtn.setText("商户");
        tvBtn.setVisibility(View.VISIBLE);
        tvNodata.setText("暂无商户");
        // When no mode has been stored yet, merchants become the default, so the comparison below
        // reads a stored value.
        if (TextUtils.isEmpty(SpUtils.getValue("DlsBhJlState"))) {
            SpUtils.put("DlsBhJlState", "1");
        }
        if (SpUtils.getValue("DlsBhJlState").equals("1")) {
            tvBtn.setText("商户");
            state = 1;
        } else {
            tvBtn.setText("商品");
            state = 2;
        }
        initView();
        initData();
    }

    private void initView() {
        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);
    }

    /**
     * Saved range and highlighted preset for product mode (spBean) and merchant mode (shBean); poi
     * is the preset index, or -1 after a custom range is confirmed. They are first created at the
     * end of initData, and showByType reads them, so it must not run before that.
     */
    private TimeBean spBean;
    private TimeBean shBean;

    private void initData() {
        // The title shows the current date string with its last eight characters cut off.
        tvTimeTitle.setText(DateUtils.getStringDate().substring(0,DateUtils.getStringDate().length()-8));
        // Builds the adapter for the stored mode; product mode also hides the search bar, the same
        // way the mode toggle does.
        if (state == 1) {
            //商户
            adapter = new SearchShBhListAdapter(mContext, list);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((SearchShBhListAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        } else {
            //商品
            linSearch.setVisibility(View.GONE);
            adapter = new BhJlSpAdapter(mContext, spList);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((BhJlSpAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        }

        //下拉刷新
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the spinner at once instead of when the response arrives; the rows refill
                // asynchronously in getList.
                refreshLayout.finishRefresh();

                page = 1;
                getList("");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();

                // The page is raised before the request; onFailure lowers it again if this page
                // fails.
                page++;
                getList("");
            }
        });


        // First load, using today as both begin and end.
        getList("");

        // The search field does not filter this list; tapping it opens SearchActivity tagged with
        // "from" = "6".
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "6");
                startActivity(intent);
            }
        });
        // Both modes start with today's range and preset 0 saved, so the first toggle or cancel
        // has a bean to restore from.
        switchType(1, 0);
        switchType(2, 0);
    }

    @SuppressLint("ResourceAsColor")
    private void showTimeClicked(int pos) {
        // Highlights only preset pos; a pos outside 0..3, such as the -1 saved after a custom
        // range, leaves all four grey.
        for (int i = 0; i < tvTimes.size(); i++) {
            if (i == pos) {
                tvTimes.get(i).setTextColor(getResources().getColor(R.color.white));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg_down);
            } else {
                tvTimes.get(i).setTextColor(getResources().getColor(R.color.gray));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
            }
        }
    }

    /**
     * Used after a custom date is picked, so that no preset looks selected.
     */
    private void clearTimeClicked() {
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }


    /**
     * Tracks whether the date panel reTimeContent is open, so a tap on lin_time_title toggles it.
     */
    private boolean isShowTime;

    @OnClick({R.id.iv_back,
            R.id.lin_time_title,
            R.id.time1,
            R.id.time2,
            R.id.time3,
            R.id.time4,
            R.id.tv_day_begin,
            R.id.tv_day_end,
            R.id.tv_cancel,
            R.id.tv_commit,
            R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                DlsBHJLActivity.this.finish();
                break;
            case R.id.tv_cancel:
                // Cancel discards any dates picked in the panel by re-applying the current mode's
                // saved range and preset.
                isShowTime = false;
                showByType(state);
                reTimeContent.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                // Confirm reloads from page 1 with the picked range, then saves it for this mode
                // with poi -1, so later restores highlight no preset.
                page = 1;
                getList("");
                switchType(state, -1);
                break;
            case R.id.lin_time_title:
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time1:
                //今日
                showChooseView(0, DateUtils.getNowDay(), DateUtils.getNowDay());
                break;
            case R.id.time2:
                //本月
                showChooseView(1, DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay());
                break;
            case R.id.time3:
                //上月
                showChooseView(2, DateUtils.getLastMonthFirstDay(), DateUtils.getLastMonthLastDay());
                break;
            case R.id.time4:
                //3月内
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());
                break;
            case R.id.tv_btn:

                // Toggle order: restore the target mode's saved range first, then switch state,
                // adapter and list, persist the mode, and finally reload page 1 with that range.
                if (state == 1) {
                    //显示商品
                    showByType(2);
                    state = 2;
                    tvBtn.setText("商品");
                    linSearch.setVisibility(View.GONE);
                    adapter = new BhJlSpAdapter(mContext, spList);
                    rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                    rvMerchants.setAdapter(adapter);
                    ((BhJlSpAdapter) adapter).setItemClickListener(this);
                    adapter.notifyDataSetChanged();
                    SpUtils.put("DlsBhJlState", "2");
                } else if (state == 2) {
                    //显示商户
                    showByType(1);
                    state = 1;
                    tvBtn.setText("商户");
                    linSearch.setVisibility(View.VISIBLE);
                    adapter = new SearchShBhListAdapter(mContext, list);
                    rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                    rvMerchants.setAdapter(adapter);
                    ((SearchShBhListAdapter) adapter).setItemClickListener(this);
                    adapter.notifyDataSetChanged();
                    SpUtils.put("DlsBhJlState", "1");
                }
                page = 1;
                getList("");
                break;
            case R.id.tv_day_begin:

                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        // The picker returns a date plus time; cutting the last six characters
                        // (the space and HH:mm) leaves yyyy-MM-dd, which is converted to a
                        // yyyyMMdd integer for comparison with endTime.
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(time.substring(0, time.length() - 6)), "yyyy-MM-dd", "yyyyMMdd"));
                        // A begin day after the current end is rejected with a toast and nothing
                        // else changes; a begin equal to the end is accepted.
                        if (timeNow > endTime) {
                            showToast("日期范围有误");
                            isTimeOk = false;
                        } else {
                            isTimeOk = true;
                            beginTime = timeNow;
                            tvTimeBegin.setText(time.substring(0, time.length() - 6));
                            tvDayBegin.setText(time.substring(0, time.length() - 6));
                            // A custom day un-highlights the presets; the list is only reloaded
                            // when tv_commit is pressed.
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                // The picker runs from the fixed start in the constructor up to now, in
                // year-month-day mode without wrap-around.
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.setTitle("开始日期");
                break;
            case R.id.tv_day_end:
                TimeSelector timeSelector2 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(time.substring(0, time.length() - 6)), "yyyy-MM-dd", "yyyyMMdd"));

                        // An end day before the current begin is rejected; an accepted end day
                        // also becomes the title.
                        if (timeNow < beginTime) {
                            showToast("日期范围有误");
                            isTimeOk = false;
                        } else {
                            isTimeOk = true;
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


    /**
     * Requests one page of 10 rows for beginTime..endTime from the endpoint of the current mode;
     * every call in this class passes an empty fuzzy string.
     */
    private void getList(String fuzzy) {
        if (state == 1) {
            //商户
            RetrofitFactory.getInstence().API()
                    .agentQueryMyPickOrderCountPage(new QueryMyPickOrderCountPageJson(page, 10, fuzzy, beginTime, endTime, null))
                    .compose(setThread())
                    .subscribe(new BaseObserver<QueryMyPickOrderCountPageBean>(mContext) {
                        @Override
                        protected void onSuccees(Result<QueryMyPickOrderCountPageBean> t) throws Exception {
                            // A response can arrive after the mode was toggled; dropping it keeps
                            // merchant rows out of the adapter that now shows products.
                            if (state != 1) {
                                return;
                            }
                            // Page 1 replaces the rows and later pages append: a refresh loads up
                            // to 10 rows, and one load-more after it brings the total to at most
                            // 20.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                            // An empty result swaps the list for the no-data view, and any rows
                            // bring the list back.
                            if (list.size() == 0) {
                                view_nodata.setVisibility(View.VISIBLE);
                                rvMerchants.setVisibility(View.GONE);
                            } else {
                                view_nodata.setVisibility(View.GONE);
                                rvMerchants.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            L.e("t=====eeeeeee", e.toString());
                            // Undoes the load-more increment so the same page is asked for next
                            // time: a failed page 3 sets page back to 2, and the next load-more
                            // requests 3 again; page 1 stays 1.
                            if (page > 1) {
                                page--;
                            }
                        }

                        @Override
                        protected void onCodeError(Result<QueryMyPickOrderCountPageBean> t) throws Exception {
                            // Runs BaseObserver's handling, then logs the response; the rows shown
                            // stay as they were.
                            super.onCodeError(t);
                            L.e("t=====error", t.toString());
                        }
                    });
        } else {
            RetrofitFactory.getInstence().API()
                    .queryPickOrderDetailGroupByItemPage(new QueryPickOrderDetailGroupByItemPageJson(page, 10, beginTime, endTime, fuzzy))
                    .compose(setThread())
                    .subscribe(new BaseObserver<QueryPickOrderDetailGroupByItemPageBean>(mContext) {
                        @Override
                        protected void onSuccees(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                            // The same stale-response guard for product mode.
                            if (state != 2) {
                                return;
                            }
                            if (page == 1) {
                                spList.clear();
                            }
                            spList.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                            if (spList.size() == 0) {
                                view_nodata.setVisibility(View.VISIBLE);
                                rvMerchants.setVisibility(View.GONE);
                            } else {
                                view_nodata.setVisibility(View.GONE);
                                rvMerchants.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            L.e("t=====eeeeeee", e.toString());
                            if (page > 1) {
                                page--;
                            }

                        }

                        @Override
                        protected void onCodeError(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                            super.onCodeError(t);
                            L.e("t=====error", t.toString());
                        }
                    });
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // position indexes the list of the current mode. Merchant rows open the detail screen by
        // pick-order id. Product rows pass the item id, its name and the current range, so the
        // detail screen uses the same days.
        if (state == 1) {
            //商户
            Intent intent = new Intent(mContext, DlsBHJLDetailActivity.class);
            intent.putExtra("id", list.get(position).getPickOrder().getId());
            startActivity(intent);
        } else if (state == 2) {
            //商品
            Intent intent = new Intent(mContext, DlsBHJLSpDetailActivity.class);
            intent.putExtra("id", spList.get(position).getItemId());
            intent.putExtra("name", spList.get(position).getItemName());
            intent.putExtra("beginTime", beginTime);
            intent.putExtra("endTime", endTime);
            startActivity(intent);
        }
    }

    @OnClick({R.id.btn_addywy})
    public void onViewClicked() {
    }

    /**
     * Applies a preset; begintime and endtime arrive as yyyyMMdd strings, and Integer.valueOf
     * throws NumberFormatException if one holds anything but digits.
     */
    private void showChooseView(int type, String begintime, String endtime) {
        showTimeClicked(type);
        beginTime = Integer.valueOf(begintime);
        endTime = Integer.valueOf(endtime);
        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        // The labels show yyyy-MM-dd; the end day goes into the title.
        tvTimeBegin.setText(DateUtils.formatToFormat(begintime, "yyyyMMdd", "yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(endtime, "yyyyMMdd", "yyyy-MM-dd"));
        L.e("begin", "" + beginTime);
        L.e("end", "" + endTime);
        // Today (type 0) has begin equal to end, so only the single day is shown, without the
        // begin label and the separator.
        if (type == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        // Saves the preset for the current mode before reloading, so toggling away and back
        // restores it.
        switchType(state, type);
        page = 1;
        getList("");
    }

    /**
     * Snapshots the current beginTime, endTime and preset pos into a new TimeBean for mode type;
     * any type other than 1 or 2 saves nothing.
     */
    private void switchType(int type, int pos) {
        if (type == 1) {
            shBean = new TimeBean();
            shBean.setBeginTime(beginTime);
            shBean.setEndTime(endTime);
            shBean.setType(type);
            shBean.setPoi(pos);
        } else if (type == 2) {
            spBean = new TimeBean();
            spBean.setBeginTime(beginTime);
            spBean.setEndTime(endTime);
            spBean.setType(type);
            spBean.setPoi(pos);
        }
    }

    /**
     * The inverse of switchType: copies the saved range back into beginTime and endTime and
     * redraws the labels and preset highlight. It does not reload; callers that need new rows call
     * getList afterwards.
     */
    private void showByType(int type) {
        if (type == 1) {

            showTimeClicked(shBean.getPoi());
            beginTime = shBean.getBeginTime();
            endTime = shBean.getEndTime();
            reTimeContent.setVisibility(View.GONE);
            tvTimeBegin.setVisibility(View.VISIBLE);
            tvZhi.setVisibility(View.VISIBLE);
            tvTimeBegin.setText(DateUtils.formatToFormat(String.valueOf(beginTime), "yyyyMMdd", "yyyy-MM-dd"));
            tvTimeTitle.setText(DateUtils.formatToFormat(String.valueOf(endTime), "yyyyMMdd", "yyyy-MM-dd"));
            // poi 0 is today, so it is shown as a single day, the same as in showChooseView.
            if (shBean.getPoi() == 0) {
                tvTimeBegin.setVisibility(View.GONE);
                tvZhi.setVisibility(View.GONE);
            }
        } else if (type == 2) {

            showTimeClicked(spBean.getPoi());
            beginTime = spBean.getBeginTime();
            endTime = spBean.getEndTime();
            reTimeContent.setVisibility(View.GONE);
            tvTimeBegin.setVisibility(View.VISIBLE);
            tvZhi.setVisibility(View.VISIBLE);
            tvTimeBegin.setText(DateUtils.formatToFormat(String.valueOf(beginTime), "yyyyMMdd", "yyyy-MM-dd"));
            tvTimeTitle.setText(DateUtils.formatToFormat(String.valueOf(endTime), "yyyyMMdd", "yyyy-MM-dd"));
            if (spBean.getPoi() == 0) {
                tvTimeBegin.setVisibility(View.GONE);
                tvZhi.setVisibility(View.GONE);
            }
        }
    }
}
