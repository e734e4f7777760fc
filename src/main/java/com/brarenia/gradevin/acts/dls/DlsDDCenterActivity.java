/*
 * Shows an agent's sales data over a date range, in one of two modes: a paged list of merchant
 * orders (state 1) or a paged list of goods (state 2). The mode is stored in SpUtils under
 * "DlsDDCenterState" and restored on launch. It picks the adapter and which pair of requests
 * getList sends: a summary for the header labels and one page of 10 rows. The range is held as
 * yyyyMMdd integers in beginTime and endTime, set either by four preset buttons or by two date
 * pickers. switchType saves the range for each mode in shBean or spBean, and showByType restores
 * it when the mode is toggled. The page field starts at 1, is reset to 1 on refresh or a range
 * change, goes up on load-more and is rolled back when a list request fails.
 */
package com.brarenia.gradevin.acts.dls;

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
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.DdCenterSpAdapter;
import com.brarenia.gradevin.adapter.DlsDDCenterAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryOrderGroupInfoJson;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemSpJson;
import com.brarenia.gradevin.bean.QueryOrderPageBean;
import com.brarenia.gradevin.bean.QueryOrderPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.bean.TcOrderGroupInfoBean;
import com.brarenia.gradevin.bean.TcOrderItemGroup;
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
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 代理商 订单中心
 */
public class DlsDDCenterActivity extends BaseActivity implements MyItemClickListener {
    /**
     * ButterKnife fills these view fields in onCreate, so none of them can be used before
     * ButterKnife.bind runs.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_ddnum)
    TextView tvDdnum;
    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.tv_sy_money)
    TextView tvSyMoney;
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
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
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_time_content)
    RelativeLayout reTimeContent;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_ddnum_left)
    TextView tvDdnumLeft;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zhi)
    TextView tvZhi;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.lin_time_title)
    LinearLayout linTimeTitle;
    /**
     * The order here matters: index 0 to 3 is the preset index that showChooseView,
     * showTimeClicked and the saved TimeBean poi all use.
     */
    private List<TextView> tvTimes = new ArrayList<>();
    /**
     * Holds either a DlsDDCenterAdapter over list or a DdCenterSpAdapter over spList, and is
     * replaced on every mode toggle; the request callbacks notify whichever one is current.
     */
    private ContantsAdapter adapter;//适配器
    /**
     * Mirrors whether reTimeContent is open, so that a tap on the title bar knows whether to open
     * or close it.
     */
    private boolean isShowTime;//是否显示时间选择器
    /**
     * 1-based page number sent with each list request; a reply for page 1 replaces the list, and
     * any later page is appended to it.
     */
    private int page = 1;
    private List<TcOrder> list = new ArrayList<>();//代理商 订单中心 商户 列表
    /**
     * Dates are kept as yyyyMMdd integers, so comparing them as numbers matches calendar order,
     * e.g. 20180531 < 20180601.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());//开始时间
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());//结束时间
    /**
     * Saved range and preset index, one per mode; both are seeded in initData, so showByType never
     * finds them unset.
     */
    private TimeBean shBean, spBean;
    private List<TcOrderItemGroup> spList = new ArrayList<>();//代理商 订单中心 商品 列表
    /**
     * Also controls the header: mode 1 shows a merchant count and an order count, while mode 2
     * shows a goods count and a quantity sold.
     */
    private int state = 1;//类型（1商户 2商品）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_ddcenter);
        ButterKnife.bind(this);
        tvTitle.setText("销售数据");
        tvBtn.setText("商户");
        tvBtn.setVisibility(View.VISIBLE);
        tvNodata.setText("暂无数据");
        // Writes "1" when no mode is stored yet, so the equals check below has a value; any stored
        // value other than "1" selects goods mode.
        if (TextUtils.isEmpty(SpUtils.getValue("DlsDDCenterState"))) {
            SpUtils.put("DlsDDCenterState", "1");//设置默认值
        }
        if (SpUtils.getValue("DlsDDCenterState").equals("1")) {
            tvBtn.setText("商户");
            state = 1;
        } else {
            tvBtn.setText("商品");
            state = 2;
        }
        // initView must run first, because tvTimes has to be filled before any preset highlight is
        // drawn.
        initView();
        initData();
    }

    private void initView() {
        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);
    }

    private void initData() {
        // Drops the last eight characters of DateUtils.getStringDate for the end-date label, the
        // same label that showChooseView and the end picker later fill with yyyy-MM-dd.
        tvTimeTitle.setText(DateUtils.getStringDate().substring(0, DateUtils.getStringDate().length() - 8));
        // Builds the adapter for the restored mode; goods mode hides the search bar, the same way
        // the toggle branch does.
        if (state == 1) {
            adapter = new DlsDDCenterAdapter(mContext, list);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((DlsDDCenterAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        } else {
            linSearch.setVisibility(View.GONE);
            adapter = new DdCenterSpAdapter(mContext, spList);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((DdCenterSpAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh closes the spinner right away, without waiting for the reply, then
        // reloads from page 1 with the current range.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                page = 1;
                getList("", null, beginTime, endTime);
            }
        });
        // Load-more asks for the next page; if the list request fails, its onFailure undoes this
        // increment so the same page is asked for again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                page++;
                getList("", null, beginTime, endTime);

            }
        });
        // getList ignores all four of its arguments; it reads the state, page, beginTime and
        // endTime fields instead.
        getList("", null, beginTime, endTime);
        //仅商户有搜索框
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DDSearchActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
            }
        });
        // Seeds both snapshots with today's range and preset 0, so the first toggle in either
        // direction has a bean to restore from.
        switchType(1, 0);
        switchType(2, 0);
    }

    /**
     * 被点的时间
     *
     * @param position
     */
    private void showTimeClicked(int position) {
        // Highlights only the entry whose index equals position; an index with no match, such as
        // the -1 saved after a custom range, leaves all four grey.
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
     * 清空时间点击
     */
    private void clearTimeClicked() {
        // Greys all four presets; the pickers call this because a picked date no longer matches
        // any preset.
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }


    @OnClick({R.id.iv_back, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_day_begin,
            R.id.tv_day_end, R.id.tv_commit, R.id.tv_cancel, R.id.re_title_content,
            R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the title bar opens or closes the date panel, using isShowTime as the
            // current state.
            case R.id.re_title_content:
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            // Each preset passes its tvTimes index and a begin and end date as yyyyMMdd strings
            // from DateUtils; showChooseView applies them and reloads at once, with no confirm
            // step.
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
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());
                break;
            // Order matters here: showByType loads the target mode's saved range into beginTime
            // and endTime before state changes and before getList, so the request uses that mode's
            // own range. The new adapter first shows whatever rows that mode's list still holds;
            // page is reset to 1 so that the reply replaces them.
            case R.id.tv_btn://点击切换
                if (state == 1) {
                    showByType(2);
                    state = 2;
                    tvBtn.setText("商品");
                    linSearch.setVisibility(View.GONE);
                    adapter = new DdCenterSpAdapter(mContext, spList);
                    rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                    rvMerchants.setAdapter(adapter);
                    ((DdCenterSpAdapter) adapter).setItemClickListener(this);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getList("", null, beginTime, endTime);
                    SpUtils.put("DlsDDCenterState", "2");
                } else if (state == 2) {
                    showByType(1);
                    state = 1;
                    tvBtn.setText("商户");
                    linSearch.setVisibility(View.VISIBLE);
                    adapter = new DlsDDCenterAdapter(mContext, list);
                    rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                    rvMerchants.setAdapter(adapter);
                    ((DlsDDCenterAdapter) adapter).setItemClickListener(this);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getList("", null, beginTime, endTime);
                    SpUtils.put("DlsDDCenterState", "1");
                }
                break;
            //日期点击取消
            case R.id.tv_cancel:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                break;
            //日期点击确定
            case R.id.tv_commit:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                L.e("begin", beginTime + "");
                page = 1;
                getList("", null, beginTime, endTime);
                switchType(state, -1);
                break;
            //日期开始
            case R.id.tv_day_begin:
                // The picker allows dates from 2018-05-01 up to now. The result loses its last six
                // characters, e.g. "2018-06-15 00:00" (16 chars) becomes "2018-06-15", which is
                // then converted to 20180615.
                TimeSelector timeSelector = new TimeSelector(mContext,
                        new TimeSelector.ResultHandler() {
                            @Override
                            public void handle(String time) {
                                tvTimeBegin.setVisibility(View.VISIBLE);
                                tvZhi.setVisibility(View.VISIBLE);
                                Integer timeNow = Integer.valueOf(DateUtils.
                                        formatToFormat(time.substring(0, time.length() - 6), "yyyy-MM-dd", "yyyyMMdd"));
                                // Rejects a start date after the current end date, e.g. 20180620
                                // against an end of 20180615. An accepted date is stored but not
                                // sent until the confirm button is pressed.
                                if (timeNow > endTime) {
                                    showToast("日期范围有误");
                                } else {
                                    beginTime = timeNow;
                                    tvTimeBegin.setText(time.substring(0, time.length() - 6));
                                    tvDayBegin.setText(time.substring(0, time.length() - 6));
                                    clearTimeClicked();
                                }
                            }
                        }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.setTitle("开始日期");
                break;
            //日期结束
            case R.id.tv_day_end:
                // Same as the start picker, but this one checks against beginTime and writes the
                // date into the end label, tvTimeTitle.
                TimeSelector timeSelector2 = new TimeSelector(mContext,
                        new TimeSelector.ResultHandler() {
                            @Override
                            public void handle(String time) {
                                tvTimeBegin.setVisibility(View.VISIBLE);
                                tvZhi.setVisibility(View.VISIBLE);
                                Integer timeNow = Integer.valueOf(DateUtils.
                                        formatToFormat(time.substring(0, time.length() - 6), "yyyy-MM-dd", "yyyyMMdd"));
                                // A day equal to beginTime is accepted, so a one-day range such as
                                // 20180615 to 20180615 is allowed.
                                if (timeNow < beginTime) {
                                    showToast("日期范围有误");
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

    /**
     * 按当前类型（商户 商品）加载列表
     */
    private void getList(String searchName, Long shopid, Integer beginTime, Integer endTime) {
        // Mode 1 sends the merchant requests and mode 2 the goods requests; any other state value
        // sends nothing.
        if (state == 1) {
            getListSh();//商铺
        } else if (state == 2) {
            getListSp();//商品
        }
    }

    /**
     * 商铺列表
     */
    private void getListSh() {
        //统计
        RetrofitFactory.getInstence().API().queryOrderGroupInfo(
                new QueryOrderGroupInfoJson(null, beginTime,
                        endTime, ""))
                .compose(this.<Result<TcOrderGroupInfoBean>>setThread())
                .subscribe(new BaseObserver<TcOrderGroupInfoBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<TcOrderGroupInfoBean> t) throws Exception {
                        // The summary and list requests are sent together and finish
                        // independently, so the header and the list can update in either order.
                        tvDdnumLeft.setText(t.getData().getShopCount().longValue() + "个商户");
                        if (t.getData().getEarnAgentFee() == null) {
                            tvSyMoney.setText("0");
                        } else {
                            // The fee is divided by 100 and shown with two decimals, e.g. 12345
                            // becomes "¥123.45"; a null fee shows "0" with no currency sign.
                            tvSyMoney.setText("¥" + String.format("%.2f", Double.valueOf(t.getData().getEarnAgentFee()) / 100.0));
                        }
                        if (t.getData().getOrderCount() == null) {
                            tvDdnum.setText("共售出" + 0 +"个订单");
                        } else {
                            tvDdnum.setText("共售出" + t.getData().getOrderCount() + "个订单");
                        }
                    }

                    // A failed summary request is only logged, so the header labels keep whatever
                    // values they had before.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<TcOrderGroupInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
        //列表
        RetrofitFactory.getInstence().API().agentQueryOrderPage(
                new QueryOrderPageJson(page, 10, null, beginTime,
                        endTime, "", 3, "payTime DESC"))
                .compose(this.<Result<QueryOrderPageBean>>setThread())
                .subscribe(new BaseObserver<QueryOrderPageBean>(mContext) {


                    // The list request asks for pages of 10 rows, using the same range fields as
                    // the summary request.
                    @Override
                    protected void onSuccees(Result<QueryOrderPageBean> t) throws Exception {
                        // A reply for page 1 clears the old rows first, so a refresh or a range
                        // change replaces the list instead of adding to it.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // Checks the total accumulated list, not just this page, so an empty later
                        // page still leaves the earlier rows on screen.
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
                        // Undoes the increment made by load-more; page 1 is never lowered, so a
                        // failed refresh just stays on page 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryOrderPageBean> t) throws Exception {
                        // Unlike onFailure, this path leaves page unchanged, so after a code error
                        // the next load-more asks for the page after it.
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });

    }

    /**
     * 商品列表
     */
    private void getListSp() {
        //商品列表
        RetrofitFactory.getInstence().API().queryOrderItemGroupItemSp(
                new QueryOrderItemGroupItemSpJson(page, 10, beginTime, endTime, null, ""))
                .compose(this.<Result<QueryOrderItemGroupItemBean>>setThread())
                .subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(mContext) {


                    @Override
                    protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        // Same paging rule as the merchant list: page 1 replaces spList and later
                        // pages are appended to it.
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
                        // Rolls page back after a failed load-more so the same goods page is asked
                        // for again.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
        //统计
        RetrofitFactory.getInstence().API().queryOrderItemGroup(new QueryOrderGroupInfoJson(null, beginTime,
                endTime, "")).compose(this.<Result<TcOrderItemGroup>>setThread())
                .subscribe(new BaseObserver<TcOrderItemGroup>(mContext) {
                    @Override
                    protected void onSuccees(Result<TcOrderItemGroup> t) throws Exception {
                        // The goods summary fills the same three labels as the merchant summary,
                        // but with a goods count and a quantity sold.
                        tvDdnumLeft.setText(t.getData().getItemCount() + "个商品");
                        if (t.getData().getEarnAgentFee() == null) {
                            tvSyMoney.setText("0");
                        } else {
                            // Same conversion as the merchant fee, e.g. 5000 becomes "¥50.00"; a
                            // null fee shows "0".
                            tvSyMoney.setText("¥" + String.format("%.2f", Double.valueOf(t.getData().getEarnAgentFee()) / 100.0));
                        }
                        if (t.getData().getItemNum() == null) {
                            tvDdnum.setText("共售出" + 0 + "件");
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

    /**
     * item点击
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Taps on rows are ignored while the date panel is open. position indexes the current
        // mode's list.
        if (reTimeContent.getVisibility() != View.VISIBLE) {
            if (state == 1) {
                // In merchant mode, the detail screen receives only the tapped order's id.
                Intent intent = new Intent(mContext, DlsDdDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            } else if (state == 2) {
                // In goods mode, the detail screen also receives the current beginTime and
                // endTime, so it covers the same range as this list.
                Intent intent = new Intent(mContext, DlsDdCenterSpDetailActivity.class);
                intent.putExtra("name", spList.get(position).getItemDesc());
                intent.putExtra("itemId", spList.get(position).getItemId());
                intent.putExtra("beginTime", beginTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
            }
        }
    }

    /**
     * 四种选择时间方式
     *
     * @param poi   0 1 2 3
     * @param begin
     * @param end
     */
    private void showChooseView(int poi, String begin, String end) {
        // The range fields are set before switchType runs, so the saved snapshot holds the new
        // range and not the old one.
        showTimeClicked(poi);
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
        // Preset 0 uses the same day for begin and end, so the begin label and the separator are
        // hidden and only one date is shown.
        if (poi == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        // Saves this range for the current mode, then reloads from page 1.
        switchType(state, poi);
        page = 1;
        getList("", null, beginTime, endTime);
    }

    /**
     * 保存 商户 商品 各自的时间选择
     *
     * @param type
     */
    private void switchType(int type, int poi) {
        // Builds a new TimeBean from the current field values every time; a type other than 1 or 2
        // leaves both snapshots unchanged.
        if (type == 1) {
            shBean = new TimeBean();
            shBean.setBeginTime(beginTime);
            shBean.setEndTime(endTime);
            shBean.setType(type);
            shBean.setPoi(poi);
        } else if (type == 2) {
            spBean = new TimeBean();
            spBean.setBeginTime(beginTime);
            spBean.setEndTime(endTime);
            spBean.setType(type);
            spBean.setPoi(poi);
        }
    }

    /**
     * 显示 商户 商品
     *
     * @param type
     */
    private void showByType(int type) {
        // Restores the saved range for the given mode into beginTime and endTime, redraws the
        // labels and closes the panel; a saved poi of -1 leaves every preset grey.
        if (type == 1) {
            showTimeClicked(shBean.getPoi());
            beginTime = shBean.getBeginTime();
            endTime = shBean.getEndTime();
            reTimeContent.setVisibility(View.GONE);
            tvTimeBegin.setVisibility(View.VISIBLE);
            tvZhi.setVisibility(View.VISIBLE);
            tvTimeBegin.setText(DateUtils.formatToFormat(String.valueOf(beginTime), "yyyyMMdd", "yyyy-MM-dd"));
            tvTimeTitle.setText(DateUtils.formatToFormat(String.valueOf(endTime), "yyyyMMdd", "yyyy-MM-dd"));
            // A saved poi of 0 means a single-day range, so the begin label and the separator are
            // hidden, just as in showChooseView.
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
            // Same single-day rule for goods mode, using the poi saved in spBean.
            if (spBean.getPoi() == 0) {
                tvTimeBegin.setVisibility(View.GONE);
                tvZhi.setVisibility(View.GONE);
            }
        }
    }

}
