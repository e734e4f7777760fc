/*
 * Fetches and pages two lists that share one RecyclerView by swapping adapters. The record tab
 * loads pick-order shop rows through queryFirstPickOrderShop into datas. The other tab loads
 * ScShop rows through queryMyFirstReplShop into scShops. initView builds the record adapter and
 * loads its first page, while the second tab's adapter and first fetch wait until that tab is
 * first selected. Pull-to-refresh and load-more change the shared page counter and then call
 * whichever fetch matches tabPosition. Each success either replaces or extends that tab's list and
 * notifies its adapter.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.ywy.YwyFirsttimeInfoActivity;
import com.brarenia.gradevin.adapter.DlsFirstTimeAdapter;
import com.brarenia.gradevin.adapter.DlsFirstTimeRecordAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryFirstPickOrderShopBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen with two tabs that share one RecyclerView. Tab 0 lists pick-order shop records held in
 * datas, and tab 1 lists ScShop rows held in scShops. Each tab keeps its own page position.
 */
public class DlsFirstTimeActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, MyItemClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_merchants)
    RecyclerView recyclerView;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> datas;
    private DlsFirstTimeRecordAdapter firstTimeRecordAdapter;
    private DlsFirstTimeAdapter firstTimeAdapter;
    /**
     * This page counter belongs to the selected tab; each tab's value is kept in tabPages while it
     * is not selected. Pull-to-refresh sets it to 1, the first visit to a
     * tab sets it to 1, and load-more increments it. When page is 1, a response replaces the list
     * instead of appending to it.
     */
    private int page=1;
    /**
     * Maps a tab position to the page counter saved when that tab was last left. A tab that was
     * never left has no entry, so onTabSelected falls back to 1.
     */
    private final SparseIntArray tabPages = new SparseIntArray();
    /**
     * Holds 0 or 1 and is set only in onTabSelected. Refresh and load-more read it to pick which
     * request to send. Its default of 0 matches the record adapter that initView installs.
     */
    int tabPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_first_time);
        ButterKnife.bind(this);
        tvTitle.setText("首次库存盘点");
        initView();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Posted so that setIndicator runs on the UI thread after onStart returns, with a 20 dip
        // margin on each side of every tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });

    }


    private void initView() {
        tabLayout.addOnTabSelectedListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Both lists are created once here. Afterwards the response handlers only clear or append
        // to them and then call notifyDataSetChanged on the adapters built from them.
        datas = new ArrayList<>();
        scShops = new ArrayList<>();
        firstTimeRecordAdapter = new DlsFirstTimeRecordAdapter(this, datas, this);
        recyclerView.setAdapter(firstTimeRecordAdapter);     //设置Header、Footer的样式
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh runs before the request is sent, so the header closes at once
                // instead of waiting for the response.
                refreshlayout.finishRefresh();//传入false表示刷新失败
                // Resetting to 1 makes the success handler clear the list before adding rows, so a
                // refresh replaces rows instead of duplicating them.
                page = 1;
                if (tabPosition == 0) {
                    getFirstTimeRecord();
                } else {
                    getFirstTime();
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Incremented before the request so the call asks for the next page. For example,
                // with pages 1 and 2 shown, page becomes 3. If that request fails, onFailure steps
                // it back to 2, so the next pull asks for page 3 again.
                page++;
                if (tabPosition == 0) {
                    getFirstTimeRecord();
                } else {
                    getFirstTime();
                }
            }
        });

        // Initial load for tab 0 at page 1. Tab 1 holds no rows until it is first selected.
        getFirstTimeRecord();
    }

    private List<ScShop> scShops;

    /**
     * One handler serves both views. Tapping the search field opens DlsFirsttimeSearchActivity
     * instead of accepting typing on this screen.
     */
    @OnClick({R.id.iv_back, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                Intent intent = new Intent(mContext, DlsFirsttimeSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getFirstTimeRecord() {
        // Sends page and 10 with an empty fourth argument. The search screen sends the same
        // request with its trimmed search text in that slot.
        RetrofitFactory.getInstence().API().queryFirstPickOrderShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", "","1"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryFirstPickOrderShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Page 1 replaces the rows and later pages append to them. If page 1
                        // returns a null data body, the list stays cleared and the screen shows no
                        // rows.
                        if (page == 1) {
                            datas.clear();
                        }
                        if (t.getData() != null) {
                            datas.addAll(t.getData().getData());
                        }
                        firstTimeRecordAdapter.notifyDataSetChanged();
                    }

                    // Failures keep the previous rows and step the page counter back.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (page > 1) page--;
                    }

                    @Override
                    protected void onCodeError(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }

                });
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Reads every extra from datas at the clicked position. It also tags the detail screen
        // with agent "dls" and the shop's agent operator name, which the search screen does not
        // send.
        Intent intent = new Intent(this, YwyFirsttimeInfoActivity.class);
        intent.putExtra("shopId", datas.get(position).getShop().getId());
        intent.putExtra("time", datas.get(position).getOrder().getPickTime());
        intent.putExtra("merName", datas.get(position).getShop().getShopShortName());
        intent.putExtra("PickOrderCount", datas.get(position).getPickOrderCount());
        intent.putExtra("agent", "dls");
        intent.putExtra("ywyName", datas.get(position).getShop().getAgentOpName());
        startActivity(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Restores this tab's saved page, or 1 if the tab was never left. For example, leaving tab
        // 0 at page 3 and coming back sets page to 3, so the next load-more asks for page 4.
        page = tabPages.get(tab.getPosition(), 1);
        switch (tab.getPosition()) {
            case 0:
                tabPosition = 0;
                // Adapters are created on the first visit to a tab. Only that first visit resets
                // page and fetches. Later visits just swap the stored adapter back in and keep the
                // loaded rows, and page returns to this tab's saved value. initView already
                // builds the record adapter, so this branch normally does not fetch.
                if (firstTimeRecordAdapter == null) {
                    firstTimeRecordAdapter = new DlsFirstTimeRecordAdapter(this, datas, this);
                    page = 1;
                    getFirstTimeRecord();
                }
                recyclerView.setAdapter(firstTimeRecordAdapter);
                break;
            case 1:
                tabPosition = 1;
                if (firstTimeAdapter == null) {
                    firstTimeAdapter = new DlsFirstTimeAdapter(scShops, this);
                    page = 1;
                    getFirstTime();
                }
                recyclerView.setAdapter(firstTimeAdapter);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Saves the counter of the tab being left, before a selection of the other tab overwrites
        // page.
        tabPages.put(tab.getPosition(), page);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at the exact runtime class of tabs. The field "mTabStrip" is
        // found only when that class declares it itself, not when a superclass does.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dip to pixels with the system display metrics and truncates the result. For
        // example, 20 dip at density 2.0 gives 40 px, and at density 1.5 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 gives every tab an equal share of the strip's width. The
            // left and right margins then narrow each tab inside its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void getFirstTime() {
        // Follows the same paging rules as getFirstTimeRecord, but for scShops and
        // firstTimeAdapter. It runs only once onTabSelected has created firstTimeAdapter, because
        // tabPosition becomes 1 only in that branch.
        RetrofitFactory.getInstence().API().queryMyFirstReplShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", "","1"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyFirstReplShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (page == 1) {
                            scShops.clear();
                        }
                        if (t.getData() != null) {
                            scShops.addAll(t.getData().getData());

                        }
                        firstTimeAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Only a later page is rolled back. A failed page 1 keeps page at 1 and
                        // leaves the old rows in place.
                        if (page > 1) page--;
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }
}
