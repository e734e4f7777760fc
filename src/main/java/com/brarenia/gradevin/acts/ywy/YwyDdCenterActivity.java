/*
 * Shows sales for a date range as either a paged list of merchant orders or a paged list of
 * products, together with summary totals for that range. The mode (1 for merchants, 2 for
 * products) is stored through SpUtils, so the screen reopens in the last mode. The mode also
 * decides which adapter backs the single RecyclerView and which pair of requests getList sends.
 * Dates are kept as yyyyMMdd integers in beginTime and endTime; the preset buttons, the two date
 * pickers and the confirm button change them. Each mode keeps its own last range in a TimeBean, so
 * switching modes restores that mode's range.
 */
package com.brarenia.gradevin.acts.ywy;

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
import com.brarenia.gradevin.acts.dls.DDSearchActivity;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.DdCenterSpYwyAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyDDCenterAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryOrderGroupInfoJson;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemSpJson;
import com.brarenia.gradevin.bean.QueryOrderPageBean;
import com.brarenia.gradevin.bean.QueryOrderPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.bean.TcOrderGroupInfoBean;
import com.brarenia.gradevin.bean.TcOrderGroupShop;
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
 * @描述 业务员-订单中心
 */

public class YwyDdCenterActivity extends BaseActivity implements MyItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_ddnum)
    TextView tvDdnum;
    @BindView(R.id.tv_ddnum_left)
    TextView tvDdnumLeft;
    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.tv_sy_money)
    TextView tvSyMoney;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.re_time_content)
    RelativeLayout reTimeContent;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;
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
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;
    @BindView(R.id.tv_zhi)
    TextView tvZhi;
    @BindView(R.id.tv_day_end)
    TextView tvDayEnd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.lin_time_title)
    LinearLayout linTimeTitle;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;

    /**
     * Preset range buttons in the order filled by initView; the index in this list is the poi
     * value used by showTimeClicked, showChooseView and the TimeBeans (0 today, 1 this month, 2
     * last month, 3 three months back to today).
     */
    private List<TextView> tvTimes = new ArrayList<>();
    private boolean isShowTime;
    /**
     * 1-based page number shared by both list requests; refresh resets it to 1, load-more raises
     * it, and a failed list request lowers it again so the next load-more asks for the same page.
     */
    private int page = 1;
    private ContantsAdapter adapter;
    /**
     * Rows for merchant mode; in product mode spList backs the adapter instead. Page 1 results
     * replace a list's contents and later pages are appended.
     */
    private List<TcOrder> list = new ArrayList<>();
    /**
     * yyyyMMdd dates held as integers, so the numeric comparisons in the pickers follow calendar
     * order, for example 20190315 < 20190401. Both start as today.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());
    private List<TcOrderGroupShop> shList = new ArrayList<>();
    private List<TcOrderItemGroup> spList = new ArrayList<>();
    /**
     * Current mode: 1 merchants, 2 products. getList, onItemClick and the mode button all branch
     * on it.
     */
    private int state = 1;
    /**
     * Last range and preset index saved for merchant mode (shBean) and product mode (spBean);
     * showByType reads them back when the mode button switches modes.
     */
    private TimeBean shBean;

    private TimeBean spBean;

    /**
     * The stored mode defaults to "1" the first time, so the equals check below always has a
     * non-empty value; any value other than "1" is treated as product mode. state must be set
     * before initData, because initData picks the adapter from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_ddcenter);
        ButterKnife.bind(this);
        tvTitle.setText("销售数据");
        tvBtn.setVisibility(View.VISIBLE);
        tvNodata.setText("暂无数据");
        tvSy.setVisibility(View.GONE);
        tvSyMoney.setVisibility(View.GONE);
        if (TextUtils.isEmpty(SpUtils.getValue("YwyDDCenterState"))) {
            SpUtils.put("YwyDDCenterState", "1");
        }
        if (SpUtils.getValue("YwyDDCenterState").equals("1")) {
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
     * Builds the adapter for the current mode, wires pull-to-refresh and load-more to getList,
     * loads the first page, and seeds both saved ranges.
     */
    private void initData() {
        // The title shows the current date string with its last eight characters removed.
        tvTimeTitle.setText(DateUtils.getStringDate().substring(0, DateUtils.getStringDate().length() - 8));
        if (state == 1) {
            adapter = new YwyDDCenterAdapter(mContext, list);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((YwyDDCenterAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        } else {
            // 商品销售数据,不给查询功能
            linSearch.setVisibility(View.GONE);
            adapter = new DdCenterSpYwyAdapter(mContext, spList);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((DdCenterSpYwyAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        }

        // Both listeners close their animation at once and then request. Refresh goes back to page
        // 1, which clears the list when the response arrives; load-more requests the next page,
        // which is appended.
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                page = 1;
                getList("", null, beginTime, endTime);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                page += 1;
                getList("", null, beginTime, endTime);
            }
        });
        getList("", null, beginTime, endTime);
        // The search field opens a separate search screen instead of filtering here, passing
        // "from" as "2".
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, DDSearchActivity.class);
                i.putExtra("from", "2");
                startActivity(i);
            }
        });
        // Seeds both saved ranges with today and preset 0, so showByType always finds a TimeBean
        // to read when the mode is switched.
        switchType(1, 0);
        switchType(2, 0);
    }

    /**
     * Highlights the button at position and greys all the others. A position outside 0..3, such as
     * the -1 stored after a custom range, leaves every button grey.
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
     * Greys every preset button; called when a picker sets a custom date, since the range no
     * longer matches a preset.
     */
    private void clearTimeClicked() {
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }

    /**
     * Central click handler for the title bar, presets, date pickers, panel buttons and mode
     * switch. Only the presets, the mode switch and confirm reload data; the pickers just stage
     * beginTime and endTime until confirm is pressed.
     */
    @OnClick({R.id.iv_back, R.id.re_title_content, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_day_begin, R.id.tv_day_end, R.id.tv_cancel, R.id.tv_commit, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.re_title_content:
                // The title bar toggles the date panel according to whether it is currently shown.
                if (reTimeContent.getVisibility() == View.VISIBLE) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            // Switching modes first restores the target mode's saved range through showByType, so
            // the reload below uses that range. It then swaps in the other adapter and list,
            // resets paging and stores the new mode. Product mode hides the search bar.
            case R.id.tv_btn:
                if (state == 1) {
                    showByType(2);
                    state = 2;
                    tvBtn.setText("商品");
                    linSearch.setVisibility(View.GONE);
                    adapter = new DdCenterSpYwyAdapter(mContext, spList);
                    rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                    rvMerchants.setAdapter(adapter);
                    ((DdCenterSpYwyAdapter) adapter).setItemClickListener(this);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getList("", null, beginTime, endTime);
                    SpUtils.put("YwyDDCenterState", "2");


                } else if (state == 2) {
                    showByType(1);
                    state = 1;
                    tvBtn.setText("商户");
                    linSearch.setVisibility(View.VISIBLE);
                    adapter = new YwyDDCenterAdapter(mContext, list);
                    rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                    rvMerchants.setAdapter(adapter);
                    ((YwyDDCenterAdapter) adapter).setItemClickListener(this);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getList("", null, beginTime, endTime);
                    SpUtils.put("YwyDDCenterState", "1");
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
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());
                break;
            case R.id.tv_day_begin:
                // The picker returns "yyyy-MM-dd HH:mm"; dropping the last six characters (a space
                // and HH:mm) leaves yyyy-MM-dd, which is then turned into a yyyyMMdd integer for
                // comparison. A begin date later than the current end date is rejected with a
                // toast, and nothing changes.
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        Integer timeNow = Integer.valueOf(DateUtils.formatToFormat(time.substring(0, time.length() - 6), "yyyy-MM-dd", "yyyyMMdd"));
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
                // Choices are limited to the span between the fixed earliest value passed above
                // and the current date. Only year, month and day are shown.
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.setTitle("开始日期");

                break;
            case R.id.tv_day_end:
                // Mirror of the begin picker: an end date earlier than beginTime is rejected. An
                // accepted date updates endTime, the title and the end field.
                TimeSelector timeSelector1 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        Integer timeNow = Integer.valueOf(DateUtils.formatToFormat(time.substring(0, time.length() - 6), "yyyy-MM-dd", "yyyyMMdd"));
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
                timeSelector1.show();
                timeSelector1.setMode(TimeSelector.MODE.YMD);
                timeSelector1.setIsLoop(false);
                timeSelector1.setTitle("结束日期");

                break;
            case R.id.tv_cancel:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                break;
            // Confirm stores the staged range under the current mode with preset index -1, so a
            // later switch back to this mode shows no preset highlighted. It then reloads from
            // page 1.
            case R.id.tv_commit:
                reTimeContent.setVisibility(View.GONE);
                L.e("begin", beginTime + "");
                switchType(state, -1);
                page = 1;
                getList("", null, beginTime, endTime);
                break;
        }
    }

    /**
     * @description 获取订单列表数据 1、商户列表  2、商品列表
     */
    private void getList(String fuzzy, Long shopid, Integer beginTime, Integer endTime) {
        // The requests read the page, beginTime and endTime fields. Product mode goes to
        // getListSp; any state other than 1 or 2 sends nothing.
        if (state == 1) {
            getListSh();
        } else if (state == 2) {
            getListSp();
        }
    }

    /**
     * Fires two independent requests with the same range: one page of merchant orders (10 per
     * page, sorted by payTime DESC) and the group totals. Either may finish first; each one
     * updates only its own views.
     */
    private void getListSh() {
        RetrofitFactory.getInstence().API().agentQueryOrderPage(new QueryOrderPageJson(page, 10, null, beginTime, endTime, "", 3, "payTime DESC")).compose(setThread()).subscribe(new BaseObserver<QueryOrderPageBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryOrderPageBean> t) throws Exception {
                // Page 1 replaces the list and later pages append. An empty result shows the
                // no-data view in place of the list.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(t.getData().getData());
                adapter.notifyDataSetChanged();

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
                // Rolls page back after a failed load-more, so a retry asks for the same page
                // again instead of skipping one.
                if (page > 1) {
                    page -= 1;
                }
            }

            @Override
            protected void onCodeError(Result<QueryOrderPageBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
            }
        });

        RetrofitFactory.getInstence().API().queryOrderGroupInfo(new QueryOrderGroupInfoJson(null, beginTime, endTime, "")).compose(setThread()).subscribe(new BaseObserver<TcOrderGroupInfoBean>(mContext) {
            @Override
            protected void onSuccees(Result<TcOrderGroupInfoBean> t) throws Exception {
                // The fee arrives in hundredths and is divided by 100 with two decimals, so 12345
                // shows as "¥123.45". A null fee shows a bare "0", and a null order count shows
                // zero orders.
                tvDdnumLeft.setText(t.getData().getShopCount().longValue() + "个商户");
                if (t.getData().getEarnAgentFee() == null) {
                    tvSyMoney.setText("0");
                } else {
                    tvSyMoney.setText("¥" + String.format("%.2f", (double) Double.valueOf(t.getData().getEarnAgentFee()) / 100));
                }


                if (t.getData().getOrderCount() == null) {
                    tvDdnum.setText("共售出0个订单");
                } else {
                    tvDdnum.setText("共售出" + t.getData().getOrderCount() + "个订单");
                }
            }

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
    }

    /**
     * Product-mode counterpart of getListSh: one page of product rows into spList, plus totals
     * that give an item count and units sold in place of merchant and order counts.
     */
    private void getListSp() {

        RetrofitFactory.getInstence().API().queryOrderItemGroupItemSp(new QueryOrderItemGroupItemSpJson(page, 10, beginTime, endTime, null, "")).compose(setThread()).subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {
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
                    page -= 1;
                }
            }

            @Override
            protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
            }
        });
        RetrofitFactory.getInstence().API().queryOrderItemGroup(new QueryOrderGroupInfoJson(null, beginTime, endTime, "")).compose(setThread()).subscribe(new BaseObserver<TcOrderItemGroup>(mContext) {
            @Override
            protected void onSuccees(Result<TcOrderItemGroup> t) throws Exception {
                // Uses the same fee scaling as merchant mode (hundredths divided by 100). A null
                // item number shows zero units sold.
                tvDdnumLeft.setText(t.getData().getItemCount() + "个商品");
                if (t.getData().getEarnAgentFee() == null) {
                    tvSyMoney.setText("0");
                } else {
                    tvSyMoney.setText("¥" + String.format("%.2f", (double) Double.valueOf(t.getData().getEarnAgentFee()) / 100));
                }


                if (t.getData().getItemNum() == null) {
                    tvDdnum.setText("共售出0件");
                } else {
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
     * Taps open the product detail screen only in product mode and only while the date panel is
     * hidden. The tapped row's description, id and the current range are passed on, so the detail
     * screen covers the same dates.
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {
        // 只有商品列表可进入详情
        if (reTimeContent.getVisibility() != View.VISIBLE && state == 2) {
            Intent intent = new Intent(mContext, YwyDdCenterSpDetailActivity.class);
            intent.putExtra("name", spList.get(position).getItemDesc());
            intent.putExtra("itemId", spList.get(position).getItemId());
            intent.putExtra("beginTime", beginTime);
            intent.putExtra("endTime", endTime);

            startActivity(intent);
        }
    }

    /**
     * Applies a preset: highlights button poi, sets the range from yyyyMMdd strings, saves it for
     * the current mode and reloads page 1. For poi 0 the start date and the separator are hidden,
     * since today-only shows a single date in the title.
     */
    private void showChooseView(int poi, String begin, String end) {
        showTimeClicked(poi);
        beginTime = Integer.valueOf(begin);
        endTime = Integer.valueOf(end);
        
        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        tvTimeBegin.setText(DateUtils.formatToFormat(begin, "yyyyMMdd", "yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end, "yyyyMMdd", "yyyy-MM-dd"));
        L.e("begin", beginTime + "");
        L.e("end", endTime + "");
        if (poi == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        switchType(state, poi);
        page = 1;
        getList("", null, beginTime, endTime);
    }


    /**
     * Saves the current beginTime and endTime plus the preset index into a new TimeBean for the
     * given mode; a type other than 1 or 2 saves nothing. Poi -1 means a custom range.
     */
    private void switchType(int type, int poi) {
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
     * Restores a mode's saved range into beginTime and endTime and redraws the preset highlight
     * and range labels to match. It has to run before getList so the request uses the restored
     * dates. As in showChooseView, a saved poi of 0 shows only the end date.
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
