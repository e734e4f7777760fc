/*
 * Shows a paged list of orders for a chosen date range, a summary of shop and order counts above
 * it, and a right-side popup listing grouped item rows for the same range. initView binds views
 * and click handlers, then initData wires the list adapter and pull-to-refresh and loads the first
 * page. Ranges come from four preset buttons through showChooseView, which fetches at once, or
 * from two date pickers, which only change beginTime/endTime until the commit button reloads.
 * getList and getListPopup share one paging scheme: a page counter, a generation counter raised on
 * each page-1 request so late replies from an earlier reset are dropped, and a page step-back on
 * failure. The popup dims the activity window while shown, and onDismiss restores it and resets
 * the popup's page.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.content.Context;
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
import com.brarenia.gradevin.adapter.DdCenterSpYwyAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyDDCenterAdapter;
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
 * Acts as its own click, item-click and popup-dismiss listener, so onClick serves every header
 * control and onDismiss runs whenever the popup closes by any path.
 */
public class YwyShDdFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener {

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
    /**
     * Holds time1..time4 in that order, so an index here is the same position that showTimeClicked
     * and showChooseView receive.
     */
    private List<TextView> tvTimes = new ArrayList<>();
    private YwyDDCenterAdapter adapter;
    /**
     * Next main-list page to request, counted from 1; the date pickers set it to 0 so that the
     * following load-more increments it to 1.
     */
    private int page = 1;
    /**
     * Raised each time getList requests page 1; every reply compares the value it captured against
     * this one and is ignored if a newer reset has happened since.
     */
    private int listGeneration;
    private List<TcOrder> list = new ArrayList<>();
    /**
     * Dates kept as 8-digit yyyyMMdd ints, so plain integer comparison orders them by calendar
     * date; requests read whatever values these hold at the moment they are sent.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getMonthAgo()), endTime = Integer.valueOf(DateUtils.getNowDay());
    RelativeLayout retitleContent;
    TextView tvDdnum;
    TextView tvDdnumLeft;
    TextView tvSyMoney;
    TextView tvSy;
    TextView tvTimeBegin;
    TextView tvZhi;
    TextView tvTimeTitle;
    View viewNoData;
    ImageView imgShowsp;
    /**
     * Mirrors whether reTimeContent is visible; every path in onClick and showChooseView that
     * hides the panel also clears it, keeping the title toggle in step.
     */
    private boolean isShowTime;
    /**
     * Replaced by a fresh window on each showPupop call; the cancel listener and onDismiss act on
     * whichever instance is current.
     */
    private PopupWindow mPopWindow;
    TextView tvTimeBeginPopup,tvZhiPopup,tvTimeTitlePopup;
    RecyclerView rvMerchantsPopup;
    /**
     * Next popup page to request; onDismiss resets it to 1 so each reopening starts a fresh load.
     */
    private int pagePopup = 1;
    /**
     * Plays the same role for the popup list as listGeneration does for the main list.
     */
    private int popupGeneration;
    /**
     * Lives across popups: each new adapterPopup wraps this same list, and its old rows stay until
     * a page-1 reply clears them.
     */
    private List<TcOrderItemGroup> spList = new ArrayList<>();
    ImageView img_cancel;
    TextView tvNodataPopup;
    SmartRefreshLayout refreshLayoutPopup;
    View viewNoDataPopup;
    private DdCenterSpYwyAdapter adapterPopup;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywyshdd;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        // Views must be bound before initData configures the adapter and refresh layout and calls
        // getList, which touches them.
        initView();
        initData();
    }


    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    /**
     * Looks up every header, list and date-panel view from rootView, collects the preset buttons
     * into tvTimes and routes all clicks to onClick.
     */
    private void initView() {
        tvTimeBegin = (TextView) rootView.findViewById(R.id.tv_time_begin);
        tvZhi = (TextView) rootView.findViewById(R.id.tv_zhi);
        tvTimeTitle = (TextView) rootView.findViewById(R.id.tv_time_title);
        retitleContent = (RelativeLayout) rootView.findViewById(R.id.re_title_content);
        tvDdnum = (TextView) rootView.findViewById(R.id.tv_ddnum);
        tvDdnumLeft = (TextView) rootView.findViewById(R.id.tv_ddnum_left);
        tvSyMoney = (TextView) rootView.findViewById(R.id.tv_sy_money);
        tvSy = (TextView) rootView.findViewById(R.id.tv_sy);
        rvMerchants = (RecyclerView) rootView.findViewById(R.id.rv_merchants);
        tvNodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        tvDayBegin = (TextView) rootView.findViewById(R.id.tv_day_begin);
        tvDayEnd = (TextView) rootView.findViewById(R.id.tv_day_end);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCommit = (TextView) rootView.findViewById(R.id.tv_commit);
        time1 = (TextView) rootView.findViewById(R.id.time1);
        time2 = (TextView) rootView.findViewById(R.id.time2);
        time3 = (TextView) rootView.findViewById(R.id.time3);
        time4 = (TextView) rootView.findViewById(R.id.time4);
        reTimeContent = (RelativeLayout) rootView.findViewById(R.id.re_time_content);
        viewNoData = rootView.findViewById(R.id.view_nodata);
        imgShowsp = (ImageView) rootView.findViewById(R.id.img_showsp);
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
        imgShowsp.setOnClickListener(this);
        tvNodata.setText("暂无数据");
        // The two summary fields stay hidden; only the shop and order counts filled by getList are
        // shown.
        tvSy.setVisibility(View.GONE);
        tvSyMoney.setVisibility(View.GONE);

    }

    private void initData() {
        tvTimeTitle.setText("最近30天");
        // The adapter keeps this list object, and getList edits it in place before notifying, so
        // the field must not be reassigned.
        adapter = new YwyDDCenterAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than on reply; since page is 1, the reply
                // will replace the whole list.
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page is advanced before sending; if the request fails, onFailure steps it
                // back so the same page is asked for again.
                page++;
                getList();
            }
        });
        // First load uses the default range set in the field initializers.
        getList();
    }


    /**
     * Highlights only the preset at position and resets the other three to the plain style.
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
     * Used after a custom date is picked, since the range then no longer matches any preset.
     */
    private void clearTimeClicked() {
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }

    /**
     * Handles the popup icon, the title toggle, the four presets, the panel's cancel and commit
     * buttons, and the two date pickers.
     */
    @Override
    @OnClick({R.id.re_title_content, R.id.time1, R.id.time2, R.id.time3, R.id.time4,
            R.id.tv_day_begin, R.id.tv_day_end, R.id.tv_cancel, R.id.tv_commit,R.id.img_showsp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_showsp:
                // The icon switches to its close state here; the cancel button and onDismiss
                // switch it back.
                imgShowsp.setImageResource(R.mipmap.ic_ddsp_cancel);
                showPupop();
                break;
            case R.id.re_title_content:
                // Tapping the title alternates the range panel between shown and hidden, tracked
                // by isShowTime.
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.time1:
                // Each preset passes yyyyMMdd strings from DateUtils; here begin and end are the
                // same day, which showChooseView treats as a single-day range.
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
            // Hides the panel but keeps any dates already picked, so the next fetch from any path
            // still uses them.
            case R.id.tv_cancel:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                L.e("begin", "" + beginTime);
                L.e("end", "" + endTime);
                // Setting page to 1 makes getList raise the generation and clear the list before
                // adding the first page of the new range.
                page = 1;
                getList();
                break;
            case R.id.tv_day_begin:
                // The picker is limited to dates between the fixed lower bound and the current
                // date, and its result only changes state; nothing is fetched until commit.
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        // The picker returns date plus time in the same shape as the lower bound
                        // given to it, so dropping the last six characters (a space and HH:mm)
                        // leaves the 10-character yyyy-MM-dd part.
                        String picked = time.substring(0, time.length() - 6);
                        // Reformatted to yyyyMMdd and parsed, so it can be compared directly with
                        // endTime.
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(picked.trim(), "yyyy-MM-dd", "yyyyMMdd"));
                        // A start later than the current end is rejected; a start equal to the end
                        // is accepted as a one-day range.
                        if (timeNow > endTime) {
                            showToast("日期范围有误");
                        } else {
                            beginTime = timeNow;
                            // The range changed, so the next load-more starts again from page 1.
                            page = 0;
                            // Both the header label and the picker button show the new start date.
                            tvTimeBegin.setText(time.substring(0, time.length() - 6));
                            tvDayBegin.setText(time.substring(0, time.length() - 6));
                            // The preset buttons are unhighlighted because the range is now
                            // custom.
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
                timeSelector.setIsLoop(false);//不循环滚动
                timeSelector.setTitle("开始日期");
                break;
            case R.id.tv_day_end:
                TimeSelector timeSelector2 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {

                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        String picked = time.substring(0, time.length() - 6);
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(picked.trim(), "yyyy-MM-dd", "yyyyMMdd"));
                        // An end earlier than the current start is rejected; equal dates are
                        // allowed.
                        if (timeNow < beginTime) {
                            showToast("日期范围有误");
                        } else {
                            endTime = timeNow;
                            // The range changed, so the next load-more starts again from page 1.
                            page = 0;
                            // The end date replaces the title text, which a preset or the default
                            // label may have filled.
                            tvTimeTitle.setText(time.substring(0, time.length() - 6));
                            tvDayEnd.setText(time.substring(0, time.length() - 6));
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector2.show();
                timeSelector2.setMode(TimeSelector.MODE.YMD);//只显示 年月日
                timeSelector2.setIsLoop(false);//不循环滚动
                timeSelector2.setTitle("结束日期");


                break;

        }
    }


    /**
     * Sends two requests for the current range: one page of orders for the list and a summary for
     * the header counts.
     */
    private void getList() {
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int requestPage = page;
        // Ten orders per page, sorted by pay time with the newest first.
        RetrofitFactory.getInstence().API()
                .agentQueryOrderPage(new QueryOrderPageJson(page, 10, null, beginTime, endTime, "", 3, "payTime DESC"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryOrderPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryOrderPageBean> t) throws Exception {

                        // A reply from before the latest page-1 request belongs to an older range
                        // or refresh and is dropped, so it cannot mix into the new list.
                        if (generation != listGeneration) {
                            return;
                        }
                        // The decision to clear uses the page captured at send time, because page
                        // may have moved on since the request was sent.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        // Later pages are appended, so the list grows by up to ten orders for each
                        // successful load-more.
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // An empty result shows the no-data view in place of the list.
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
                        // Steps back only if this is still the current generation, a load-more,
                        // and page has not moved since; e.g. a failed page 3 sets page to 2, so
                        // the next load-more asks for 3 again.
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
        // The summary has no generation check, so its replies update the header in the order they
        // arrive; it is sent again on every load-more as well.
        RetrofitFactory.getInstence().API()
                .queryOrderGroupInfo(new QueryOrderGroupInfoJson(null, beginTime, endTime, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<TcOrderGroupInfoBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<TcOrderGroupInfoBean> t) throws Exception {
                        tvDdnumLeft.setText(t.getData().getShopCount().longValue() + "个商户");
                        // A null order count is shown as 0; the shop count is read without such a
                        // check.
                        if (t.getData().getOrderCount() == null) {
                            tvDdnum.setText("共售出" + 0 + "个订单");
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
     * Applies a preset: highlights it, stores its yyyyMMdd bounds, closes the panel, shows the
     * range in the header, and reloads from page 1.
     */
    private void showChooseView(int poi, String begin, String end) {
        showTimeClicked(poi);
        beginTime = Integer.valueOf(begin);
        endTime = Integer.valueOf(end);
        isShowTime = false;
        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        // The header shows the bounds as yyyy-MM-dd, converted from the yyyyMMdd strings the
        // preset passed in.
        tvTimeBegin.setText(DateUtils.formatToFormat(begin, "yyyyMMdd", "yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end, "yyyyMMdd", "yyyy-MM-dd"));
        L.e("begin", beginTime + "");
        L.e("end", endTime + "");
        // For the single-day preset, the start date and separator are hidden, so the header shows
        // only one date.
        if (poi == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        page = 1;
        getList();
    }


    /**
     * Builds a new popup for each call, mirrors the header's range into it, starts loading grouped
     * items for the current beginTime/endTime, dims the activity window and shows the popup at the
     * right edge.
     */
    private void showPupop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.layout_ddsp_popup, null);
        // An open popup is closed first, which also runs onDismiss and resets pagePopup to 1
        // before the new load.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMerchantsPopup = (RecyclerView) contentView.findViewById(R.id.rv_merchants);
        tvNodataPopup = (TextView) contentView.findViewById(R.id.tv_nodata);
        img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        tvTimeBeginPopup = (TextView) contentView.findViewById(R.id.tv_time_begin);
        tvZhiPopup = (TextView) contentView.findViewById(R.id.tv_zhi);
        tvTimeTitlePopup = (TextView) contentView.findViewById(R.id.tv_time_title);
        tvTimeBeginPopup = (TextView) contentView.findViewById(R.id.tv_time_begin);
        tvZhiPopup = (TextView) contentView.findViewById(R.id.tv_zhi);
        tvTimeTitlePopup = (TextView) contentView.findViewById(R.id.tv_time_title);
        tvTimeBeginPopup.setText(tvTimeBegin.getText());
        // When the main header shows no start date or still shows the start-date placeholder, the
        // popup hides its start label and separator.
        if (TextUtils.isEmpty(tvTimeBegin.getText().toString()) || tvTimeBegin.getText().toString().equals("开始日期")) {
            tvTimeBeginPopup.setVisibility(View.GONE);
            tvZhiPopup.setVisibility(View.GONE);
        } else {
            // Otherwise the popup follows the main header, so the single-day preset, which hides
            // the start date there, leaves it hidden here as well.
            if (tvTimeBegin.getVisibility() == View.VISIBLE) {
                tvTimeBeginPopup.setVisibility(View.VISIBLE);
                tvZhiPopup.setVisibility(View.VISIBLE);
            }
        }
        // The end date or range label is copied as text, not reformatted.
        tvTimeTitlePopup.setText(tvTimeTitle.getText());
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also triggers onDismiss, which restores the window alpha and the
                // page counter.
                mPopWindow.dismiss();
                imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);
            }
        });

        tvNodataPopup.setText("暂无数据");
        refreshLayoutPopup = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        viewNoDataPopup = contentView.findViewById(R.id.view_nodata);
        adapterPopup = new DdCenterSpYwyAdapter(mContext, spList);
        rvMerchantsPopup.setLayoutManager(new LinearLayoutManager(mContext));
        rvMerchantsPopup.setAdapter(adapterPopup);
        adapterPopup.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int statuts) {

            }
        });
        adapterPopup.notifyDataSetChanged();
        // The popup's header and footer are built with the activity window's context.
        refreshLayoutPopup.setRefreshHeader(new MaterialHeader(getActivity().getWindow().getContext()));
        refreshLayoutPopup.setRefreshFooter(new BallPulseFooter(getActivity().getWindow().getContext()).setSpinnerStyle(SpinnerStyle.Scale));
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

        // The load starts before the popup is shown; pagePopup is 1 here on first open and after
        // any dismiss, so the generation is raised and old rows are cleared.
        getListPopup();
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.pop_add_ainm);
        //窗口关闭时恢复背景透明度
        mPopWindow.setOnDismissListener(this);
        // Dims the activity window to half opacity behind the popup; onDismiss sets it back to
        // full.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // With the popup focusable and outside touches enabled, a tap outside closes it, which
        // goes through onDismiss.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        mPopWindow.showAtLocation((View) rootView.findViewById(R.id.re_whole_content), Gravity.RIGHT, 0, 0);

    }

    /**
     * Loads one page of grouped item rows into spList using the same generation and step-back
     * scheme as getList, with pagePopup and popupGeneration.
     */
    private void getListPopup() {
        if (pagePopup == 1) {
            popupGeneration++;
        }
        final int generation = popupGeneration;
        final int requestPage = pagePopup;
        // Ten rows per page, filtered by the beginTime/endTime held at send time.
        RetrofitFactory.getInstence().API()
                .queryOrderItemGroupItemSp(
                        new QueryOrderItemGroupItemSpJson(pagePopup, 10, beginTime, endTime, null, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {


                        // Drops replies sent before the latest page-1 request, including ones from
                        // a popup that has since been closed and reopened.
                        if (generation != popupGeneration) {
                            return;
                        }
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
                        // Steps pagePopup back only for a failed load-more that is still current
                        // and not yet superseded, so the next load-more retries the same page.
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


    /**
     * Runs on every popup close: restores full window opacity, resets the popup page so the next
     * open reloads from page 1, and returns the icon to its open state.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1;
        getActivity().getWindow().setAttributes(lp);
        pagePopup = 1;
        imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);
    }

}
