/*
 * Shows an order list for a chosen date range, with summary totals above it and a slide-in popup
 * that lists grouped sale items for the same range. The range is held in beginTime and endTime as
 * yyyyMMdd integers. The preset buttons, the two date pickers followed by commit, and
 * pull-to-refresh all end in getList, which fetches the totals and one page of orders. The popup
 * opened from imgShowsp keeps its own page counter and list, and it loads through getListPopup
 * using the same range. Both loaders tag each first-page request with a generation number, so late
 * responses from an older query are dropped.
 */
package com.brarenia.gradevin.fragments.dls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsDdDetailActivity;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.DdCenterSpAdapter;
import com.brarenia.gradevin.adapter.DlsDDCenterAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.QueryOrderGroupInfoJson;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemSpJson;
import com.brarenia.gradevin.bean.QueryOrderPageBean;
import com.brarenia.gradevin.bean.QueryOrderPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.bean.TcOrderGroupInfoBean;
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
 * One object serves as the order adapter's item listener, the click listener for every header and
 * date-panel control, and the popup's dismiss listener, so all three kinds of callback arrive
 * here.
 */
public class DlsShDdcenterFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener {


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
    ImageView imgShowsp;
    /**
     * Holds the preset buttons in the order time1 to time4, so index 0 to 3 here matches the
     * position that showChooseView passes to showTimeClicked.
     */
    private List<TextView> tvTimes = new ArrayList<>();
    /**
     * Next order page to request, starting at 1. Refresh, commit and presets reset it to 1,
     * load-more increments it, and a failed later page of the current query steps it back.
     */
    private int page = 1;
    /**
     * Incremented by every first-page request in getList; an order response that captured an older
     * value is ignored.
     */
    private int listGeneration;
    private List<TcOrder> list = new ArrayList<>();
    /**
     * Range bounds are stored as yyyyMMdd integers, so numeric order matches calendar order and
     * the pickers can compare them with plain less-than and greater-than.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getMonthAgo());//格式yyyymmdd的时间戳
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());//格式yyyymmdd的时间戳
    /**
     * Tracks whether reTimeContent is visible. The title toggle reads it, and every path that
     * hides the panel clears it.
     */
    private boolean isShowTime;
    /**
     * Popup counterpart of page; onDismiss sets it back to 1, so each newly opened popup starts
     * from its first page.
     */
    private int pagePopup = 1;
    /**
     * Popup counterpart of listGeneration, checked by getListPopup responses.
     */
    private int popupGeneration;
    /**
     * Kept across popups; the stale contents are replaced only when the new popup's first page
     * arrives.
     */
    private List<TcOrderItemGroup> spList = new ArrayList<>();
    private PopupWindow mPopWindow;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywyshdd;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        // Views must be bound before initData runs, because initData uses them and starts the
        // first load.
        initView();
        initData();
    }

    private void initView() {
        tvTimeBegin = rootView.findViewById(R.id.tv_time_begin);
        tvZhi = rootView.findViewById(R.id.tv_zhi);
        tvTimeTitle = rootView.findViewById(R.id.tv_time_title);
        retitleContent = rootView.findViewById(R.id.re_title_content);
        tvDdnum = rootView.findViewById(R.id.tv_ddnum);
        tvDdnumLeft = rootView.findViewById(R.id.tv_ddnum_left);
        tvSyMoney = rootView.findViewById(R.id.tv_sy_money);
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
        imgShowsp = rootView.findViewById(R.id.img_showsp);


        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);


        // Clicks for every control in the header and date panel are routed to onClick in this
        // object.
        retitleContent.setOnClickListener(this);
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        time3.setOnClickListener(this);
        time4.setOnClickListener(this);
        tvDayBegin.setOnClickListener(this);
        tvDayEnd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        imgShowsp.setOnClickListener(this);

        tvNodata.setText("暂无数据");

    }

    private void initData() {
        tvTimeTitle.setText("最近30天");
        // The adapter wraps the list field itself, so getList only changes that list and calls
        // notifyDataSetChanged.
        adapter = new DlsDDCenterAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMerchants.setAdapter(adapter);
        ((DlsDDCenterAdapter) adapter).setItemClickListener(this);
        adapter.notifyDataSetChanged();

        //头部
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //底部
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, before any data arrives; getList fills the list
                // asynchronously.
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; getList appends it, and on failure it steps page back.
                refreshLayout.finishLoadMore();
                page++;
                getList();
            }
        });

        // First load, using the initial range and page 1.
        getList();
    }

    /**
     * 时间控件选中处理
     */
    private void showTimeClicked(int position) {

        // Highlights the preset at position and greys the other three, so exactly one preset looks
        // selected.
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
     * 时间控件取消处理
     */
    private void clearTimeClicked() {

        // Used after a custom picker date is accepted, so no preset stays highlighted for a range
        // it no longer describes.
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }

    }

    @Override
    @OnClick({R.id.re_title_content, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_commit, R.id.tv_cancel,
            R.id.tv_day_end, R.id.tv_day_begin, R.id.img_showsp})
    public void onClick(View view) {
        // Each id here also appears in the annotation list and gets a listener in initView.
        switch (view.getId()) {
            case R.id.img_showsp:
                // The icon shows the popup's open state; img_cancel and onDismiss switch it back.
                imgShowsp.setImageResource(R.mipmap.ic_ddsp_cancel);
                showPupop();

                break;
            case R.id.re_title_content://时间选择
                // Tapping the title toggles the date panel and keeps isShowTime in step with its
                // visibility.
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time1://查询当前
                // The today preset passes the same day as both bounds, and showChooseView then
                // hides the begin label.
                showChooseView(0, DateUtils.getNowDay(), DateUtils.getNowDay());
                break;
            case R.id.time2://查询本月
                showChooseView(1, DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay());
                break;
            case R.id.time3://查询上个月
                showChooseView(2, DateUtils.getLastMonthFirstDay(), DateUtils.getLastMonthLastDay());
                break;
            case R.id.time4://查询最近三个月
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());
                break;
            case R.id.tv_cancel://取消选择
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                break;
            case R.id.tv_commit://提交选择
                // The pickers only change the bounds and labels; the fetch happens here, with page
                // reset to 1 so the first page replaces the list.
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);


                L.e("begin", "" + beginTime);
                L.e("end", "" + endTime);
                page = 1;
                getList();
                break;
            case R.id.tv_day_begin://开始时间选择
                // The picker runs from a fixed earliest date up to DateUtils.getStringDate(), and
                // its handler checks the chosen day against endTime.
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Saves the label text and visibility so a rejected date can be rolled
                        // back exactly.
                        String oldBegin = tvTimeBegin.getText().toString();
                        int oldVisibility = tvTimeBegin.getVisibility();
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        // The picker result is in the yyyy-MM-dd HH:mm form of its bounds, so
                        // dropping the last six characters (the space and HH:mm) leaves
                        // yyyy-MM-dd.
                        tvTimeBegin.setText(time.substring(0, time.length() - 6));
                        // Converts the label to a yyyyMMdd integer so it can be compared with
                        // endTime.
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeBegin.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        // A begin date after the end date is rejected; a begin date equal to the
                        // end date is allowed.
                        if (timeNow > endTime) {
                            showToast("日期范围有误");
                            tvTimeBegin.setText(oldBegin);
                            tvTimeBegin.setVisibility(oldVisibility);
                            tvZhi.setVisibility(oldVisibility);
                        } else {
                            // Accepted: the bound is stored and both labels are updated, but no
                            // fetch happens until commit.
                            beginTime = timeNow;
                            page = 0;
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
            case R.id.tv_day_end://结束时间选择

                TimeSelector timeSelector2 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The end picker writes into tvTimeTitle, which doubles as the end-date
                        // label in the header, so the old title is saved for rollback.
                        String oldTitle = tvTimeTitle.getText().toString();
                        int oldVisibility = tvTimeBegin.getVisibility();
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        tvTimeTitle.setText(time.substring(0, time.length() - 6));
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeTitle.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        // An end date before the begin date is rejected; a same-day range is
                        // allowed.
                        if (timeNow < beginTime) {
                            showToast("日期范围有误");
                            tvTimeTitle.setText(oldTitle);
                            // tvZhi takes tvTimeBegin's old visibility so the separator appears
                            // and disappears together with the begin label.
                            tvTimeBegin.setVisibility(oldVisibility);
                            tvZhi.setVisibility(oldVisibility);
                        } else {
                            endTime = timeNow;
                            page = 0;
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
     * Both adapter fields are declared as ContantsAdapter; initData and showPupop assign their
     * concrete adapter types.
     */
    private ContantsAdapter adapter;
    private ContantsAdapter adapterPopup;


    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Taps on the list are ignored while the date panel is open; otherwise the tapped order's
        // id is sent to the detail screen under the key "id".
        if (reTimeContent.getVisibility() != View.VISIBLE) {
            Intent intent = new Intent(mContext, DlsDdDetailActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivity(intent);
        }
    }


    /**
     * 获取订单列表
     */
    private void getList() {
        // Only a first-page request starts a new generation, so load-more pages stay tied to the
        // query they extend.
        if (page == 1) {
            listGeneration++;
        }
        // Generation and page are captured so the callbacks judge the response by the request that
        // produced it, not by later field values.
        final int generation = listGeneration;
        final int requestPage = page;


        // The summary is not paged, so every getList call, load-more included, requests the totals
        // again for the current range.
        RetrofitFactory.getInstence().API()
                .queryOrderGroupInfo(new QueryOrderGroupInfoJson(null, beginTime, endTime, ""))
                .compose(setThread()).subscribe(new BaseObserver<TcOrderGroupInfoBean>(mContext) {
            @Override
            protected void onSuccees(Result<TcOrderGroupInfoBean> t) throws Exception {

                tvDdnumLeft.setText(t.getData().getShopCount().longValue() + "个商户");

                // The fee is divided by 100 and shown with two decimals, so 12345 becomes ¥123.45.
                // A null fee shows a bare 0 with no currency sign.
                if (t.getData().getEarnAgentFee() == null) {
                    tvSyMoney.setText("0");
                } else {
                    tvSyMoney.setText("¥" + String.format("%.2f", Double.valueOf(t.getData().getEarnAgentFee()) / 100.0));
                }


                // A null order count is shown as zero orders.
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


        // Requests 10 orders per page, sorted by payTime in descending order.
        RetrofitFactory.getInstence().API()
                .agentQueryOrderPage(new QueryOrderPageJson(page, 10, null,
                        beginTime, endTime, "", 3, "payTime DESC"))
                .compose(setThread()).subscribe(new BaseObserver<QueryOrderPageBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryOrderPageBean> t) throws Exception {

                // The response belongs to a query that has been replaced, so applying it would mix
                // in orders from an old range.
                if (generation != listGeneration) {
                    return;
                }
                // A first page replaces the list; any later page is appended.
                if (requestPage == 1) {
                    list.clear();
                }

                list.addAll(t.getData().getData());
                adapter.notifyDataSetChanged();

                // Swaps the list for the no-data view whenever the combined list is empty.
                if (list.size() == 0) {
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
                // Steps back only if this request is the current page of the current query. For
                // example, if page 3 fails while page is still 3, page becomes 2 and the next
                // load-more asks for 3 again.
                if (generation == listGeneration && requestPage > 1 && page == requestPage) {
                    page--;
                }

            }

            @Override
            protected void onCodeError(Result<QueryOrderPageBean> t) throws Exception {
                super.onCodeError(t);

                L.e("t=====error", t.toString());

            }
        });

    }

    /**
     * 选择好时间之后请求接口刷新页面
     */
    private void showChooseView(int poi, String begin, String end) {
        // The begin and end arguments are yyyyMMdd strings; they are parsed for the request and
        // reformatted as yyyy-MM-dd for the labels.
        showTimeClicked(poi);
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
        // The single-day preset shows only the title date, so the begin label and separator are
        // hidden.
        if (poi == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        // A new range always starts again from the first page.
        page = 1;
        getList();

    }


    /**
     * These popup views are bound again each time showPupop inflates a new layout.
     */
    TextView tvTimeBeginPopup;
    TextView tvZhiPopup;
    TextView tvTimeTitlePopup;
    ImageView img_cancel;

    private void showPupop() {

        // A fresh layout is inflated for each popup, so its views, adapter and listeners are new
        // every time.
        final View contentView = ((LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_ddsp_popup, null);


        // Dismissing the old popup runs onDismiss through the listener set on it, which restores
        // the window alpha and pagePopup before the new popup dims the window again.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }

        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        rvMerchantsPopup = contentView.findViewById(R.id.rv_merchants);
        tvNodataPopup = contentView.findViewById(R.id.tv_nodata);
        img_cancel = contentView.findViewById(R.id.img_cancel);
        tvTimeBeginPopup = contentView.findViewById(R.id.tv_time_begin);
        tvZhiPopup = contentView.findViewById(R.id.tv_zhi);
        tvTimeTitlePopup = contentView.findViewById(R.id.tv_time_title);
        // The popup header copies the main header's range labels as they are at this moment.
        tvTimeBeginPopup.setText(tvTimeBegin.getText());

        // The begin label is hidden when it is empty or still shows the placeholder. Otherwise it
        // is shown only if the main begin label is visible, and left at the layout's default
        // otherwise.
        if (TextUtils.isEmpty(tvTimeBegin.getText().toString()) || tvTimeBegin.getText().toString().equals("开始日期")) {
            tvTimeBeginPopup.setVisibility(View.GONE);
            tvZhiPopup.setVisibility(View.GONE);
        } else {
            if (tvTimeBegin.getVisibility() == View.VISIBLE) {
                tvTimeBeginPopup.setVisibility(View.VISIBLE);
                tvZhiPopup.setVisibility(View.VISIBLE);
            }
        }

        tvTimeTitlePopup.setText(tvTimeTitle.getText());

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This dismiss also runs onDismiss; the icon is reset here as well.
                mPopWindow.dismiss();

                imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);
            }
        });

        tvNodataPopup.setText("暂无数据");
        refreshLayoutPopup = contentView.findViewById(R.id.refreshLayout);
        viewNoDataPopup = contentView.findViewById(R.id.view_nodata);

        // The popup adapter wraps spList, which getListPopup fills; item clicks in the popup do
        // nothing.
        adapterPopup = new DdCenterSpAdapter(mContext, spList);
        rvMerchantsPopup.setLayoutManager(new LinearLayoutManager(mContext));
        rvMerchantsPopup.setAdapter(adapterPopup);
        ((DdCenterSpAdapter) adapterPopup).setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int statuts) {


            }
        });
        adapterPopup.notifyDataSetChanged();


        //头部
        refreshLayoutPopup.setRefreshHeader(new MaterialHeader(getActivity().getWindow().getContext()));
        //底部
        refreshLayoutPopup.setRefreshFooter(new BallPulseFooter(getActivity().getWindow().getContext()).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh in the popup restarts from the first popup page, and its spinner is
        // closed at once, as in the main list.
        refreshLayoutPopup.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();

                pagePopup = 1;
                getListPopup();

            }
        });


        refreshLayoutPopup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                pagePopup++;
                getListPopup();
            }
        });


        // pagePopup is 1 here on the first show and after any dismiss, so this request replaces
        // spList with the first page.
        getListPopup();


        mPopWindow.setContentView(contentView);

        //设置PopupWindow 进入和退出动画
        mPopWindow.setAnimationStyle(R.style.pop_add_ainm);
        // onDismiss undoes the dimming and resets the paging state, whichever way the popup is
        // closed.
        mPopWindow.setOnDismissListener(this);
        //设置背景透明

        WindowManager.LayoutParams lp = getActivity().getWindow().
                getAttributes();
        // Dims the whole activity window while the popup is open; onDismiss sets the alpha back to
        // 1.
        lp.alpha = 0.5f;//透明度
        getActivity().getWindow().setAttributes(lp);


        // Focusable and outside-touchable let taps outside the popup reach it instead of the
        // screen behind.
        mPopWindow.setFocusable(true); //设置PopupWindow可获得焦点
        mPopWindow.setOutsideTouchable(true); //设置PopupWindow外部区域可触摸
        mPopWindow.update(); //刷新状态


        //相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
        mPopWindow.showAtLocation((View) rootView.findViewById(R.id.re_whole_content), Gravity.RIGHT, 0, 0);


    }

    TextView tvNodataPopup;
    SmartRefreshLayout refreshLayoutPopup;
    RecyclerView rvMerchantsPopup;
    View viewNoDataPopup;

    /**
     * 获取订单列表,弹出框
     */
    private void getListPopup() {
        // Uses the same generation scheme as getList, with popupGeneration and pagePopup.
        if (pagePopup == 1) {
            popupGeneration++;
        }
        final int generation = popupGeneration;
        final int requestPage = pagePopup;

        // Uses the fragment's current beginTime and endTime, so the popup lists items for the
        // range selected on the main screen when the request is sent.
        RetrofitFactory.getInstence().API()
                .queryOrderItemGroupItemSp(new QueryOrderItemGroupItemSpJson(pagePopup, 10,
                        beginTime, endTime, null, ""))
                .compose(setThread()).subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {

                // Drops responses from an earlier popup query, such as one still in flight when
                // the popup was reopened.
                if (generation != popupGeneration) {
                    return;
                }
                // A first page replaces spList, which clears any items left from a previous popup;
                // later pages are appended.
                if (requestPage == 1) {
                    spList.clear();
                }

                spList.addAll(t.getData().getData());
                adapterPopup.notifyDataSetChanged();

                if (spList.size() == 0) {
                    viewNoDataPopup.setVisibility(View.VISIBLE);
                    rvMerchantsPopup.setVisibility(View.GONE);
                } else {
                    viewNoDataPopup.setVisibility(View.GONE);
                    rvMerchantsPopup.setVisibility(View.VISIBLE);
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                L.e("t=====eeeeeee", e.toString());
                // Same rollback rule as the order list, so a failed popup load-more retries the
                // same page.
                if (generation == popupGeneration && requestPage > 1 && pagePopup == requestPage) {
                    pagePopup--;
                }

            }

            @Override
            protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                super.onCodeError(t);

                L.e("t=====error", t.toString());

            }
        });
    }


    @Override
    public void onDismiss() {
        // Restores full window opacity after the dimming done in showPupop.
        WindowManager.LayoutParams lp = getActivity().getWindow().
                getAttributes();
        lp.alpha = 1f;//透明度
        getActivity().getWindow().setAttributes(lp);

        // Resets the page so the next showPupop starts at page 1, and switches the toggle icon
        // back.
        pagePopup = 1;
        imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);
    }


}
