/*
 * Shows a paged list of pick-order counts for a chosen date range, plus a popup with a second
 * paged list of order details grouped by item for the same range. beginTime and endTime are
 * yyyyMMdd integers shared by both lists. The preset buttons, the two date pickers and the commit
 * button change that range. getList and getListPopup send it to the server, and page or pagePopup
 * decides whether a response replaces the list or is appended to it. Showing the popup dims the
 * activity window, and onDismiss undoes that and resets the popup's paging.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsBHJLDetailActivity;
import com.brarenia.gradevin.adapter.BhJlSpAdapter;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.SearchShBhListAdapter;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.IcPickOrderCount;
import com.brarenia.gradevin.bean.IcPickOrderDetailGroup;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageBean;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageJson;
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

/**
 * Acts as its own click, item-click and popup-dismiss listener, so the views and adapters set up
 * in initView, initData and showPupop all call back into this one object.
 */
public class DlsBhjlShFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener,
        PopupWindow.OnDismissListener {
    RelativeLayout reTimeContent;
    TextView time1;
    TextView time2;
    TextView time3;
    TextView time4;
    TextView tvDayBegin;
    TextView tvDayEnd;
    TextView tvCancel;
    TextView tvCommit;
    TextView tvTimeBegin;
    TextView tvZhi;
    TextView tvTimeTitle;
    LinearLayout linTimeTitle;
    RecyclerView rvMerchants;
    TextView tvNodata;
    SmartRefreshLayout refreshLayout;
    ImageView imgShowsp;
    /**
     * Tracks whether the time panel reTimeContent is open, so the title click can toggle it;
     * cancel, commit and the presets reset it to false.
     */
    private boolean isShowTime;
    /**
     * Filled in initView in the order time1 to time4, so the preset buttons' indices 0 to 3 in
     * onClick match the positions that showTimeClicked highlights.
     */
    private List<TextView> tvTimes = new ArrayList<>();
    private ContantsAdapter adapter;
    /**
     * One-based page number for getList; 1 means the next response replaces the list rather than
     * being appended.
     */
    private int page = 1;
    private List<IcPickOrderCount> list = new ArrayList<>();
    /**
     * Both bounds are yyyyMMdd integers parsed from DateUtils strings, so comparing them as
     * numbers follows calendar order: a later year, month or day always gives a larger value. The
     * defaults run from a month ago to today, matching the title label set in initData.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getMonthAgo());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());
    View viewNoData;
    /**
     * Only the most recent popup is kept; showPupop dismisses a visible one before replacing it.
     */
    private PopupWindow mPopWindow;
    RecyclerView rvMerchantsPopup;
    TextView tvNodataPopup;
    ImageView img_cancel;
    TextView tvTimeBeginPopup;
    TextView tvZhiPopup;
    TextView tvTimeTitlePopup;
    SmartRefreshLayout refreshLayoutPopup;
    private BhJlSpAdapter adapterPopup;
    /**
     * Paging counter for the popup list, kept apart from page so the two lists page independently;
     * onDismiss sets it back to 1.
     */
    private int pagePopup = 1;
    /**
     * Backing list for the popup adapter. It survives between popup showings and is only emptied
     * when a page-1 popup response arrives.
     */
    private List<IcPickOrderDetailGroup> spList = new ArrayList<>();
    View viewNoDataPopup;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_bhjl;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        // Views must be bound before initData, because initData attaches adapters and refresh
        // listeners to them and fires the first request.
        initView();
        initData();
    }

    private void initView() {
        tvTimeBegin = (TextView) rootView.findViewById(R.id.tv_time_begin);
        tvZhi = (TextView) rootView.findViewById(R.id.tv_zhi);
        tvTimeTitle = (TextView) rootView.findViewById(R.id.tv_time_title);
        linTimeTitle = (LinearLayout) rootView.findViewById(R.id.lin_time_title);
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
        // Registers the four preset buttons so that their list index equals the index passed to
        // showChooseView.
        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);

        // Click handling here goes through the listener set up below; each id is routed to
        // onClick.
        linTimeTitle.setOnClickListener(this);

        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        time3.setOnClickListener(this);
        time4.setOnClickListener(this);
        tvDayBegin.setOnClickListener(this);
        tvDayEnd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        imgShowsp.setOnClickListener(this);
        tvNodata.setText("暂无商户");
    }

    private void initData() {

        // The initial label describes the default range set in the beginTime and endTime
        // initializers.
        tvTimeTitle.setText("最近30天");
        adapter = new SearchShBhListAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMerchants.setAdapter(adapter);
        ((SearchShBhListAdapter) adapter).setItemClickListener(this);

        // The adapter holds the same list instance that getList fills, so later changes only need
        // a notify and no new adapter.
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));

        // The spinner is closed at once and the data arrives later; resetting page to 1 makes the
        // response replace the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });

        // Moves to the next page before requesting it; if the request fails, onFailure steps page
        // back so the same page is asked for again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                page++;
                getList();
            }
        });
        // First load uses page 1 and the default month-ago-to-today range.
        getList();
    }

    /**
     * Highlights the button at tvIndex and greys out all the others; an index outside 0 to 3 greys
     * all four.
     */
    private void showTimeClicked(int tvIndex) {
        for (int i = 0; i < tvTimes.size(); i++) {
            if (i == tvIndex) {
                tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg_down);

            } else {
                tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
                tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
            }
        }
    }

    /**
     * Used when a date is picked by hand, since the range then no longer matches any preset.
     */
    private void clearTimeClicked() {
        for (int i = 0; i < tvTimes.size(); i++) {
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }

    @OnClick({R.id.img_showsp, R.id.lin_time_title, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_day_begin, R.id.tv_day_end, R.id.tv_cancel, R.id.tv_commit})
    @Override
    public void onClick(View view) {
        // Both the listener set in initView and the annotation lead here; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.img_showsp:
                // Swaps the icon to its cancel form while the popup is open; the popup's close
                // button and onDismiss swap it back.
                imgShowsp.setImageResource(R.mipmap.ic_ddsp_cancel);
                showPupop();
                break;
            case R.id.lin_time_title:
                // Toggles the panel. Only the flag and visibility change here; no request is made
                // until commit or a preset.
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time1:
                // Each preset passes yyyyMMdd strings from DateUtils; index 0 uses today for both
                // ends, a single-day range.
                showChooseView(0, DateUtils.getNowDay(), DateUtils.getNowDay());
                break;
            case R.id.time2:
                showChooseView(1, DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay());
                break;
            case R.id.time3:
                showChooseView(2, DateUtils.getLastMonthFirstDay(), DateUtils.getLastMonthLastDay());
                break;
            case R.id.time4:
                // The range runs from the first day of a month three months back up to today.
                showChooseView(3, DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay());
                break;
            case R.id.tv_day_begin: {
                // The picker is bounded from a fixed earliest date up to the current date from
                // DateUtils, and reports the picked time as a string.
                final TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        // Kept so the label can be restored if the picked start is after the
                        // current end.
                        String oldBegin = tvTimeBegin.getText().toString();
                        // The picker returns a date followed by six more characters; cutting the
                        // last six leaves the yyyy-MM-dd part that the next line parses.
                        tvTimeBegin.setText(time.substring(0, time.length() - 6));
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeBegin.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        // Rejects a start later than endTime; equal dates pass, giving a one-day
                        // range. beginTime stays unchanged on rejection.
                        if (timeNow > endTime) {
                            tvTimeBegin.setText(oldBegin);
                            showToast("日期范围有误");
                        } else {
                            // Only the stored bound changes here; the list is not reloaded until
                            // commit is clicked.
                            beginTime = timeNow;
                            tvTimeBegin.setText(time.substring(0, time.length() - 6));
                            tvDayBegin.setText(time.substring(0, time.length() - 6));
                            // A hand-picked start no longer matches a preset, so all preset
                            // highlights are cleared.
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                // Mode, looping and title are set after show, on the already created picker.
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.setTitle("开始日期");
            }
            break;
            case R.id.tv_day_end: {
                // Works like the start picker but writes to the title label and checks against
                // beginTime instead.
                final TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        // Saved so a rejected end date leaves the previous title showing.
                        String oldTitle = tvTimeTitle.getText().toString();
                        tvTimeTitle.setText(time.substring(0, time.length() - 6));
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeTitle.getText().toString().trim()), "yyyy-MM-dd", "yyyyMMdd"));
                        // An end earlier than beginTime is refused with a toast; an end equal to
                        // the start is accepted.
                        if (timeNow < beginTime) {
                            tvTimeTitle.setText(oldTitle);
                            showToast("日期范围有误");
                        } else {
                            // The new end is stored only after the check passes, so endTime is
                            // never below beginTime through this path.
                            endTime = timeNow;
                            tvTimeTitle.setText(time.substring(0, time.length() - 6));
                            tvDayEnd.setText(time.substring(0, time.length() - 6));
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);//滚轮不循环滚动
                timeSelector.setTitle("结束日期");
            }
            break;

            // Closes the panel without reloading, but any dates picked while it was open stay in
            // beginTime and endTime.
            case R.id.tv_cancel:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                break;
            // Applies the range: resets to page 1 so getList replaces the list with results for
            // the current bounds.
            case R.id.tv_commit:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                L.e("begin", "" + beginTime);
                L.e("end", "" + endTime);
                page = 1;
                getList();
                break;
            default:
                break;

        }
    }

    /**
     * Item taps are ignored while the time panel is showing, so a tap meant for the panel does not
     * open a detail screen.
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {
        if (reTimeContent.getVisibility() != View.VISIBLE) {
            Intent intent = new Intent(mContext, DlsBHJLDetailActivity.class);
            // position indexes the same list the adapter shows, and the pick order's id is passed
            // to the detail activity under the key id.
            intent.putExtra("id", list.get(position).getPickOrder().getId());

            startActivity(intent);
        }
    }


    /**
     * Requests one page of 10 pick-order counts for beginTime to endTime; the other filters are
     * sent empty or null. setThread from the base class is applied before subscribing, and the
     * callbacks update list and the empty-state views.
     */
    private void getList() {
        RetrofitFactory.getInstence().API()
                .agentQueryMyPickOrderCountPage(new QueryMyPickOrderCountPageJson(page, 10, "", beginTime, endTime, null))
                .compose(this.<Result<QueryMyPickOrderCountPageBean>>setThread())
                .subscribe(new BaseObserver<QueryMyPickOrderCountPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyPickOrderCountPageBean> t) throws Exception {
                        // Page 1 means a refresh, a commit or a preset change, so old rows from
                        // another range are dropped before adding.
                        if (page == 1) {
                            list.clear();
                        }
                        // Later pages are appended, so the list grows by up to 10 rows per
                        // successful load-more.
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // The empty view and the list swap visibility, so exactly one of them
                        // shows after each successful response.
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
                        // Undoes the page++ of a failed load-more. For example, if page 3 fails,
                        // page goes back to 2 and the next load-more asks for 3 again. Page 1 is
                        // never lowered below 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyPickOrderCountPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());

                    }


                });
    }

    /**
     * Applies a preset at once: highlights it, stores the bounds, closes the panel, updates the
     * labels and reloads from page 1, with no commit needed.
     */
    private void showChooseView(int index, String start, String end) {
        showTimeClicked(index);
        // start and end must be yyyyMMdd digit strings, or Integer.valueOf throws a
        // NumberFormatException.
        beginTime =  Integer.valueOf(start);
        endTime =  Integer.valueOf(end);
        isShowTime = false;
        reTimeContent.setVisibility(View.GONE);

        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        // The same yyyyMMdd strings are reformatted to yyyy-MM-dd for display, the format the
        // manual pickers also write.
        tvTimeBegin.setText(DateUtils.formatToFormat(start, "yyyyMMdd", "yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end, "yyyyMMdd", "yyyy-MM-dd"));
        L.e("begin", "" + beginTime);
        L.e("end", "" + endTime);
        // Index 0 is the single-day preset, so the begin label and separator are hidden and only
        // one date shows.
        if(index==0){
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }

        // Reset to page 1 so the new range replaces the rows instead of being appended to them.
        page = 1;
        getList();

    }


    //弹出popupWindow
    private void showPupop() {
        // A fresh content view is inflated on every call, so popup views and listeners are rebuilt
        // each time it is shown.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_ddsp_popup, null);
        // Dismissing the old popup also runs onDismiss, which restores the window alpha before it
        // is dimmed again below.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
        //创建并显示popWindow
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMerchantsPopup = (RecyclerView) contentView.findViewById(R.id.rv_merchants);
        tvNodataPopup = (TextView) contentView.findViewById(R.id.tv_nodata);
        img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        tvTimeBeginPopup = (TextView) contentView.findViewById(R.id.tv_time_begin);
        tvZhiPopup = (TextView) contentView.findViewById(R.id.tv_zhi);
        tvTimeTitlePopup = (TextView) contentView.findViewById(R.id.tv_time_title);

        // The popup header copies the main header's range text.
        tvTimeBeginPopup.setText(tvTimeBegin.getText());
        // The begin label and separator are shown only when the main begin text is non-empty,
        // differs from its placeholder, and is visible there. With a single-day preset the main
        // label is hidden, so the popup's label keeps its layout visibility.
        if(!TextUtils.isEmpty(tvTimeBegin.getText().toString())&&!tvTimeBegin.getText().toString().equals("开始日期")){
            if(tvTimeBegin.getVisibility()==View.VISIBLE){
                tvTimeBeginPopup.setVisibility(View.VISIBLE);
                tvZhiPopup.setVisibility(View.VISIBLE);
            }
        }else {
            tvTimeBeginPopup.setVisibility(View.GONE);
            tvZhiPopup.setVisibility(View.GONE);
        }
        tvTimeTitlePopup.setText(tvTimeTitle.getText());
        // The close button only dismisses; onDismiss then restores alpha and resets pagePopup.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);
            }
        });
        tvNodataPopup.setText("暂无数据");
        refreshLayoutPopup = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        viewNoDataPopup = contentView.findViewById(R.id.view_nodata);

        // Reuses spList, so rows from an earlier showing may appear until the first page-1
        // response clears them.
        adapterPopup = new BhJlSpAdapter(mContext, spList);
        rvMerchantsPopup.setLayoutManager(new LinearLayoutManager(mContext));
        rvMerchantsPopup.setAdapter(adapterPopup);
        // An empty listener is set, so taps on popup rows do nothing.
        adapterPopup.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int flag) {

            }
        });
        adapterPopup.notifyDataSetChanged();
        // The header and footer are built from the activity window's context.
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
        // The first popup request uses pagePopup, which is 1 on the first showing and after every
        // dismiss.
        getListPopup();
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.pop_add_ainm);
        mPopWindow.setOnDismissListener(this);
        // Dims the activity window to half opacity while the popup is up; onDismiss sets it back
        // to fully opaque.
        WindowManager.LayoutParams lp = this.getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.getActivity().getWindow().setAttributes(lp);
        // Focusable and outside-touchable let a tap outside or the back key dismiss the popup,
        // which runs onDismiss.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // Anchored to the fragment's whole-content view and aligned to the right edge.
        mPopWindow.showAtLocation((View) rootView.findViewById(R.id.re_whole_content), Gravity.RIGHT, 0, 0);
    }

    /**
     * Requests one page of 10 item-grouped order details for the same beginTime and endTime as the
     * main list, so the popup reflects the range currently applied.
     */
    private void getListPopup() {

        RetrofitFactory.getInstence().API()
                .queryPickOrderDetailGroupByItemPage(new QueryPickOrderDetailGroupByItemPageJson(pagePopup, 10, beginTime,  endTime, ""))
                .compose(this.<Result<QueryPickOrderDetailGroupByItemPageBean>>setThread())
                .subscribe(new BaseObserver<QueryPickOrderDetailGroupByItemPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                        // Page 1 replaces the popup rows, which also clears rows left from an
                        // earlier showing.
                        if (pagePopup == 1) {
                            spList.clear();
                        }
                        // Load-more responses are appended to spList.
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
                    }

                    @Override
                    protected void onCodeError(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());

                    }


                });
    }
    /**
     * Runs however the popup closes: through the close button, an outside tap, or replacement in
     * showPupop.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.getActivity().getWindow().getAttributes();
        // Undoes the dimming applied in showPupop.
        lp.alpha = 1f;
        this.getActivity().getWindow().setAttributes(lp);
        // Makes the next showing start from the first page, so its first response replaces spList.
        pagePopup = 1;
        imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);

    }
}
