/*
 * Searches the same two lists as the first-time screen, sending the trimmed text of etSearch as
 * the fourth request argument. Typing, the keyboard's search action and pull-to-refresh all reset
 * page to 1 and go through refresh, which sends nothing while the box is empty. Load-more goes
 * through loadMore, which has no such check. Switching tabs empties the other tab's list, restarts
 * at page 1 and searches again if there is text; the two tabs share one page counter with no
 * per-tab memory. Every response and every page-1 failure switches between the list and the
 * no-data view based on whether the current list is empty.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class DlsFirsttimeSearchActivity extends BaseActivity implements TextWatcher,TabLayout.OnTabSelectedListener, MyItemClickListener {


    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;

    /**
     * Created eagerly because initData builds the record adapter on it right away.
     */
    private List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> datas=new ArrayList<>();
    private DlsFirstTimeRecordAdapter firstTimeRecordAdapter;
    private DlsFirstTimeAdapter firstTimeAdapter;
    /**
     * Stays null until tab 1 is first selected, which is why case 0 of onTabSelected checks it for
     * null before clearing.
     */
    private List<ScShop> scShops;
    /**
     * One counter serves both tabs, and every tab change sets it back to 1.
     */
    private int page=1;
    int tabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_firsttime_search);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tabLayout.addOnTabSelectedListener(this);
        rvMerchants.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closed before the request goes out, so the spinner does not wait for results.
                refreshlayout.finishRefresh();
                page = 1;
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Incremented before the request. The failure handlers step it back, so the next
                // pull retries the same page.
                page++;
                loadMore();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isFinish = false;
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager ims = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard, using the window token of the focused view, before the
                    // search is sent.
                    ims.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Resets to page 1 so the reply replaces the list. afterTextChanged already
                    // sent this text after its last edit, so this repeats that request.
                    page = 1;
                    refresh();
                    isFinish = true;
                }
                return isFinish;
            }
        });
        etSearch.addTextChangedListener(this);
        // Tab 0's adapter is installed up front, and tabPosition starts at 0 to match it.
        firstTimeRecordAdapter = new DlsFirstTimeRecordAdapter(this, datas, this);
        rvMerchants.setAdapter(firstTimeRecordAdapter);
    }

    private void refresh() {
        // An empty box sends nothing and leaves the list and the no-data view as they were.
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            if (tabPosition == 0) {
                getFirstTimeRecord();
            } else {
                getFirstTime();
            }

        }

    }

    private void loadMore() {
        // Has no empty-text check, so a load-more with an empty box sends the request with an
        // empty search string.
        if (tabPosition == 0) {
            getFirstTimeRecord();
        } else {
            getFirstTime();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every non-empty edit sends a request starting from page 1. Clearing the box
        // shows the no-data view and hides the list.
        if (!TextUtils.isEmpty(editable)) {
            page = 1;
            refresh();
        } else {
            // Only visibility changes here. The old rows stay in the list until the next response
            // decides visibility again.
            linNodata.setVisibility(View.VISIBLE);
            rvMerchants.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so that setIndicator runs on the UI thread after onStart returns, giving each tab
        // 20 dip side margins.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Both tabs restart from page 1, so switching never resumes the paging of the previous
        // visit.
        page = 1;
        switch (tab.getPosition()) {
            case 0:
                tabPosition = 0;
                // Empties the list of the tab being left. The newly shown tab gets fresh rows only
                // if the box has text, because refresh sends nothing otherwise.
                if (scShops != null) {
                    scShops.clear();

                }
                if (firstTimeRecordAdapter == null) {
                    firstTimeRecordAdapter = new DlsFirstTimeRecordAdapter(this, datas, this);
                }
                rvMerchants.setAdapter(firstTimeRecordAdapter);
                refresh();
                break;
            case 1:
                tabPosition = 1;
                if (datas != null) {
                    datas.clear();
                }
                // scShops is created here on first need, before the adapter that is built on it.
                if (scShops == null) {
                    scShops = new ArrayList<>();
                }
                if (firstTimeAdapter == null) {
                    firstTimeAdapter = new DlsFirstTimeAdapter(scShops, this);
                }
                rvMerchants.setAdapter(firstTimeAdapter);
                refresh();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Reads from datas at the clicked position. Unlike DlsFirstTimeActivity, it adds no agent
        // or operator-name extras.
        Intent intent = new Intent(this, YwyFirsttimeInfoActivity.class);
        intent.putExtra("shopId", datas.get(position).getShop().getId());
        intent.putExtra("time", datas.get(position).getOrder().getPickTime());
        intent.putExtra("merName", datas.get(position).getShop().getShopShortName());
        intent.putExtra("PickOrderCount", datas.get(position).getPickOrderCount());
        startActivity(intent);
    }

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the exact runtime class of tabs, not its
            // superclasses.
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
        // example, 20 dip at density 3.0 gives 60 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip equally among the tabs, and the margins
            // shrink each tab within its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void getFirstTimeRecord() {
        // Sends the trimmed search text where DlsFirstTimeActivity sends an empty string; the page
        // and 10 arguments are the same as there.
        RetrofitFactory.getInstence().API().queryFirstPickOrderShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", etSearch.getText().toString().trim(),"1"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryFirstPickOrderShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (page == 1) {
                            datas.clear();
                        }
                        if (t.getData() != null) {
                            datas.addAll(t.getData().getData());
                        }
                        firstTimeRecordAdapter.notifyDataSetChanged();
                        // Visibility follows the list size after merging. For example, page 1
                        // returning no rows shows the no-data view, while an empty page 3 keeps
                        // the rows of pages 1 and 2 visible.
                        if (datas.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    // A failed first page empties the list, and a failed later page rolls the
                    // page counter back.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (page == 1) {
                            datas.clear();
                            firstTimeRecordAdapter.notifyDataSetChanged();
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            // With page rolled back, the next load-more asks for the same page
                            // again. The rows already shown and their visibility stay as they are.
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }

                });
    }

    private void getFirstTime() {
        // Mirrors getFirstTimeRecord for scShops and firstTimeAdapter. tabPosition is 1 only after
        // onTabSelected has created both, so neither is null when this runs.
        RetrofitFactory.getInstence().API().queryMyFirstReplShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", etSearch.getText().toString().trim(),"1"))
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
                        // Applies the same no-data switch as the record tab, driven by the size of
                        // scShops.
                        if (scShops.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed page 1 empties scShops and shows the no-data view. A failed
                        // later page only steps page back, for example from 3 to 2.
                        if (page == 1) {
                            scShops.clear();
                            firstTimeAdapter.notifyDataSetChanged();
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }
}
