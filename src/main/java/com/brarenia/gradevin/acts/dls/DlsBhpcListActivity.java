/*
 * Shows a paged list of replenishment batch groups for a date range, lets the user change that
 * range, finish a batch or copy its code, and opens a side popup listing item groups for the same
 * range. beginTime and endTime, held as yyyyMMdd integers, are shared by getList and getListPopup,
 * so any range change applies to both requests. Preset buttons set the range and reload at once
 * through showChooseView, while the two date pickers only store a bound and the commit button
 * triggers the reload. Both lists page by ten rows, clear their backing list when their page
 * counter is 1 and otherwise append. Finishing a batch goes through showDialog, then closePc, then
 * a reload from page 1.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.BhJlSpAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.DlsBhpcAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.CloseReplBatchById;
import com.brarenia.gradevin.bean.IcPickOrderDetailGroup;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageBean;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchGroup;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupPageBean;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupPageJson;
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
 * Acts as its own click listener for the header and filter panel, as the row click listener and
 * finish/copy callback of DlsBhpcAdapter, and as the dismiss listener of the popup.
 */
public class DlsBhpcListActivity extends BaseActivity implements View.OnClickListener,  MyItemClickListener, PopupWindow.OnDismissListener, DlsBhpcAdapter.AnimationListener, DlsBhpcAdapter.finishPcListener {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.re_whole_content)
    RelativeLayout reWholeContent;
    @BindView(R.id.re_time_content)
    RelativeLayout reTimeContent;
    @BindView(R.id.lin_time_title)
    LinearLayout linTimeTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_zhi)
    TextView tvZhi;
    @BindView(R.id.view_nodata)
    View viewNoData;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_showsp)
    ImageView imgShowsp;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;

    /**
     * Views inside the popup; they are looked up again from a freshly inflated layout on every
     * showPupop, so they always point at the latest popup.
     */
    ImageView img_cancel;
    TextView tvNodataPopup, tvTimeTitlePopup, tvZhiPopup, tvTimeBeginPopup;
    RecyclerView rvMerchantsPopup;
    SmartRefreshLayout refreshLayoutPopup;
    View viewNoDataPopup;
    /**
     * Mirrors whether the filter panel reTimeContent is shown; the title row toggles it and cancel
     * resets it to false.
     */
    private boolean isShowTime;
    /**
     * Preset range buttons in the order time1 to time4, so an index here equals the position
     * passed to showTimeClicked.
     */
    private List<TextView> tvTimes = new ArrayList<>();
    private DlsBhpcAdapter adapter;
    private BhJlSpAdapter adapterPopup;
    /**
     * Next page of batches to request; 1 means the response replaces list instead of being
     * appended to it.
     */
    private int page = 1;
    /**
     * Backing list shared with adapter by reference, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<IcReplenishBatchGroup> list = new ArrayList<>();
    boolean isFinishUp = true;
    boolean isFinishDown = true;
    //默认时间：一个月前  --当前时间
    private Integer beginTime = Integer.valueOf(DateUtils.getMonthAgo());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());
    private PopupWindow mPopWindow;
    /**
     * Paging counter and rows for the popup list, kept apart from page and list so the two lists
     * page independently.
     */
    private int pagePopup = 1;
    private List<IcPickOrderDetailGroup> spList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhpc_list2);
        // Binding must come before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("补货批次");
        tvNodata.setText("暂无数据");
        initView();
        initData();
    }

    private void initView() {
        // Order must stay time1 to time4 to match the positions 0 to 3 used in onClick.
        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);
        // View.setOnClickListener keeps one listener per view, so these calls replace the
        // listeners installed by ButterKnife.bind for the same ids; iv_back is not listed here and
        // keeps the bound one.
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
        tvTimeTitle.setText("最近30天");
        // The adapter receives the list instance itself; later loads mutate that same list.
        adapter = new DlsBhpcAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.setFinishPcListener(this);
        adapter.notifyDataSetChanged();
        adapter.setListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when the request returns; a pull
                // resets to page 1 so the reply replaces the list.
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more advances the page before the request, and getList appends because page
                // is no longer 1.
                refreshLayout.finishLoadMore();
                page++;
                getList();
            }
        });
        // Initial load with the default range from a month ago to today.
        getList();
    }

    /**
     * Highlights only the button at position and resets the rest; a position outside 0 to 3 leaves
     * all of them plain.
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

    @OnClick({R.id.img_showsp, R.id.iv_back, R.id.lin_time_title, R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.tv_day_begin, R.id.tv_day_end, R.id.tv_commit, R.id.tv_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_showsp:
                imgShowsp.setImageResource(R.mipmap.ic_ddsp_cancel);
                showPupop();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_time_title:
                // Toggles the filter panel; isShowTime must stay in step with its visibility.
                if (isShowTime) {
                    isShowTime = false;
                    reTimeContent.setVisibility(View.GONE);
                } else {
                    isShowTime = true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time1:
                // Each preset passes yyyyMMdd strings; the today preset uses the same day for both
                // bounds.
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
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        // The picker returns text in the form yyyy-MM-dd HH:mm, so dropping the
                        // last six characters leaves the date, which is then converted to a
                        // yyyyMMdd integer for comparison.
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(time.substring(0, time.length() - 6).trim(), "yyyy-MM-dd", "yyyyMMdd"));
                        // A begin after the current end is rejected with a toast and the previous
                        // bounds stay.
                        if (timeNow > endTime) {
                            showToast("日期范围有误");
                            return;
                        }
                        // Only the bound is stored here; the list reloads when the commit button
                        // is pressed.
                        beginTime = timeNow;
                        page = 0;
                        tvTimeBegin.setText(time.substring(0, time.length() - 6));
                        tvDayBegin.setText(time.substring(0, time.length() - 6));
                        clearTimeClicked();
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());//开始为2018-05-01，结束为现在
                // Selectable dates run from the fixed start given to the constructor up to now;
                // mode, looping and title are set after show.
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 ：年月日 模式
                timeSelector.setIsLoop(false);//不循环滚动
                timeSelector.setTitle("开始日期");
                break;
            case R.id.tv_day_end:
                TimeSelector timeSelector1 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(time.substring(0, time.length() - 6).trim(), "yyyy-MM-dd", "yyyyMMdd"));
                        // Mirror check: an end before the current begin is rejected and the bounds
                        // stay unchanged.
                        if (timeNow < beginTime) {
                            showToast("日期范围有误");
                            return;
                        }
                        endTime = timeNow;
                        page = 0;
                        // The picked end date goes into the header title, which otherwise shows
                        // the range label.
                        tvTimeTitle.setText(time.substring(0, time.length() - 6));
                        tvDayEnd.setText(time.substring(0, time.length() - 6));
                        clearTimeClicked();
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());//开始为2018-05-01，结束为现在
                timeSelector1.show();
                timeSelector1.setMode(TimeSelector.MODE.YMD);//只显示 ：年月日 模式
                timeSelector1.setIsLoop(false);//不循环滚动
                timeSelector1.setTitle("结束日期");
                break;
            case R.id.tv_commit:
                reTimeContent.setVisibility(View.GONE);
                L.e("begin", "" + beginTime);
                L.e("end", "" + endTime);
                //请求接口
                page = 1;
                // Reloads from page 1 so the results for the new range replace the old list.
                getList();
                break;
            case R.id.tv_cancel:
                isShowTime = false;
                reTimeContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Row taps do nothing while the filter panel is shown; otherwise the batch id of the
        // tapped row is sent to the detail screen under the key id.
        if (reTimeContent.getVisibility() != View.VISIBLE) {
            Intent intent = new Intent(mContext, DlsBhpcDetailActivity.class);
            intent.putExtra("id", list.get(position).getBatch().getId());
            startActivity(intent);
        }
    }

    /**
     * 获取列表
     */
    private void getList() {
        // Requests ten batches of the current page within beginTime to endTime; the last argument
        // is passed as null.
        RetrofitFactory.getInstence().API()
                .queryReplBatchGroupPage(new QueryReplBatchGroupPageJson(page, 10, beginTime, endTime, null))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryReplBatchGroupPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryReplBatchGroupPageBean> t) throws Exception {
                        // Page 1 replaces the data and later pages append, so an empty result on
                        // page 1 shows the no-data view while an empty later page leaves the
                        // existing rows.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        rvMerchants.postInvalidate();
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
                        // Failures are only logged; the list keeps its previous contents.
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryReplBatchGroupPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Applies a preset: highlights it, stores both bounds, closes the panel and reloads from page
     * 1. begin and end must be yyyyMMdd strings, since Integer.valueOf parses them directly.
     */
    private void showChooseView(int poi, String begin, String end) {
        showTimeClicked(poi);
        beginTime = Integer.valueOf(begin);
        endTime = Integer.valueOf(end);
        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        // The header shows begin in yyyy-MM-dd form and puts the end date in the title.
        tvTimeBegin.setText(DateUtils.formatToFormat(begin, "yyyyMMdd", "yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end, "yyyyMMdd", "yyyy-MM-dd"));
        L.e("begin", "" + beginTime);
        L.e("end", "" + endTime);
        // For the today preset both bounds are equal, so only one date is shown.
        if (poi == 0) {
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        //请求接口
        page = 1;
        getList();
    }

    /**
     * 点击弹出商品列表
     */
    private void showPupop() {
        // Inflates a fresh popup layout on each call.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.layout_ddsp_popup, null);

        // A popup still showing is dismissed before a new one replaces the field, which also runs
        // onDismiss.
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        }

        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMerchantsPopup = (RecyclerView) contentView.findViewById(R.id.rv_merchants);
        tvNodataPopup = (TextView) contentView.findViewById(R.id.tv_nodata);
        img_cancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        tvTimeBeginPopup = (TextView) contentView.findViewById(R.id.tv_time_begin);
        tvZhiPopup = (TextView) contentView.findViewById(R.id.tv_zhi);
        tvTimeTitlePopup = (TextView) contentView.findViewById(R.id.tv_time_title);

        // The popup header copies the range text from the main header.
        tvTimeBeginPopup.setText(tvTimeBegin.getText());
        // The begin date is hidden when the main header holds no date or only its placeholder
        // text, and shown only if it is visible in the main header.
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
                // Dismissing also triggers onDismiss, which restores the icon as well.
                mPopWindow.dismiss();
                imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);
            }
        });
        tvNodataPopup.setText("暂无数据");
        refreshLayoutPopup = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        viewNoDataPopup = (View) contentView.findViewById(R.id.view_nodata);

        // The popup adapter shares spList, which outlives each popup; the first getListPopup
        // clears it because pagePopup is 1 after every dismiss.
        adapterPopup = new BhJlSpAdapter(mContext, spList);
        rvMerchantsPopup.setLayoutManager(new LinearLayoutManager(mContext));
        rvMerchantsPopup.setAdapter(adapterPopup);
        // Row taps in the popup do nothing.
        adapterPopup.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int statuts) {
            }
        });
        adapterPopup.notifyDataSetChanged();

        // Header and footer mirror the main list; refresh and load more use pagePopup the same way
        // page is used.
        refreshLayoutPopup.setRefreshHeader(new MaterialHeader(getWindow().getContext()));
        refreshLayoutPopup.setRefreshFooter(new BallPulseFooter(getWindow().getContext()).setSpinnerStyle(SpinnerStyle.Scale));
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
        getListPopup();
        mPopWindow.setContentView(contentView);
        // 设置动画
        mPopWindow.setAnimationStyle(R.style.pop_add_ainm);
        // 设置消失监听
        mPopWindow.setOnDismissListener(this);
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup is shown; onDismiss
        // restores full opacity.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // 设置PopWindow可以获取焦点
        mPopWindow.setFocusable(true);
        // 设置点击pop外部可关闭
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // Anchored to the right edge over the re_whole view, using the animation style set above.
        mPopWindow.showAtLocation((View) findViewById(R.id.re_whole),
                Gravity.RIGHT, 0, 0);
    }

    private void getListPopup() {
        // Same date range as the batch list, ten rows per pagePopup; the last argument is an empty
        // string here.
        RetrofitFactory.getInstence().API().queryPickOrderDetailGroupByItemPage(new QueryPickOrderDetailGroupByItemPageJson(pagePopup, 10, beginTime, endTime, "")).compose(setThread()).subscribe(new BaseObserver<QueryPickOrderDetailGroupByItemPageBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                // Same replace-or-append rule as getList, applied to spList.
                if (pagePopup == 1) {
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
            }

            @Override
            protected void onCodeError(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
            }
        });
    }

    @Override
    public void onDismiss() {
        // Undoes the dimming from showPupop, resets paging so the next popup starts at page 1, and
        // restores the toggle icon.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        pagePopup = 1;
        imgShowsp.setImageResource(R.mipmap.ic_ddsp_sp);
    }

    @Override
    public void animationFinishedUp(boolean finish) {
        // Stores the animation state reported by the adapter; both flags start true.
        isFinishUp = finish;
    }

    @Override
    public void animationFinishedDown(boolean finish) {
        isFinishDown = finish;
    }

    @Override
    public void finishPc(int position) {
        // Passes the id of the tapped batch to the confirmation dialog; nothing is closed until
        // the user confirms.
        showDialog(position, list.get(position).getBatch().getId());
    }

    /**
     * 复制批次号
     */
    @Override
    public void fz(int position) {
        // Puts the batch code of the row as plain text on the system clipboard, replacing what was
        // there.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", list.get(position).getBatch().getBatchCode());
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");
    }

    /**
     * 结束批次
     *
     * @param position
     * @param id
     */
    private void closePc(int position, String id) {
        // Sends the batch id to close it; on success the list reloads from page 1 so the new state
        // shows, and a server error code shows the server message.
        RetrofitFactory.getInstence().API().closeReplBatchById(new CloseReplBatchById(id)).compose(setThread()).subscribe(new BaseObserver<Long>(mContext) {
            @Override
            protected void onSuccees(Result<Long> t) throws Exception {
                showToast("操作成功");
                page = 1;
                getList();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                L.e("t=====eeeeeee", e.toString());
            }

            @Override
            protected void onCodeError(Result<Long> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
                showToast(t.getMessage());
            }
        });
    }

    /**
     * 结束批次的确认对话框
     */
    public void showDialog(final int position, final String id) {
        // Reuses the call dialog layout: the phone text view carries the warning and the call
        // button becomes the confirm button.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        final TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.setText("本次操作会结束该笔批次中未补货商户\n的补货流程，需谨慎操作。");
        tvPhone.setTextColor(getResources().getColor(R.color.c333333));
        tvCall.setText("确认");
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确认结束批次
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close request is sent before the dialog is dismissed; the dialog does not
                // wait for the reply.
                closePc(position, id);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
