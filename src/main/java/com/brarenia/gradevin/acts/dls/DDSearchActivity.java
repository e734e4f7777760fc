/*
 * Searches the agent's orders by a typed keyword and shows the matches in a paged list with
 * pull-to-refresh. The keyboard's search action and a pull-down both set page to 1 and call
 * getList. Pulling up moves page forward only while the box holds text. getList returns early on
 * an empty box. Each successful reply clears the shared list when page is 1 and appends to it
 * otherwise, then shows the no-data view in place of the list when no rows remain. The adapter
 * class is chosen once from the "from" extra, and both adapters draw the same list.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsDDCenterAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyDDCenterAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryOrderPageBean;
import com.brarenia.gradevin.bean.QueryOrderPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrder;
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

/**
 * 订单搜索
 * The "from" extra names the order centre that opened it: "1" the operator's (rows open the order
 * details), "2" the salesman's (rows are read-only, as in YwyShDdFragment). Paid orders of the
 * last three months matching the keyword, 10 per page; the keyboard's search key starts a query.
 */
public class DDSearchActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_nodata)
    View viewNodata;
    /**
     * Read in onCreate before initData runs, because initData needs it to choose the adapter. Any
     * value other than "2", null included, gets DlsDDCenterAdapter.
     */
    private String from;
    /**
     * Typed as the plain RecyclerView.Adapter because either adapter class can fill it. The casts
     * in initData are only there to set the click listener.
     */
    private RecyclerView.Adapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    private List<TcOrder> list = new ArrayList<>();
    /**
     * One-based page number sent with each query. A new search or a pull-down sets it back to 1,
     * pull-up raises it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * yyyyMMdd integers, fixed while the screen is open: the first day three months ago to today.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getThreeMonthsAgoFirstDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_search);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        initData();
    }

    private void initData() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the exact string "2" picks the salesman adapter. Both branches hand the adapter the
        // same list object, so getList never needs to know which adapter is in use.
        if ("2".equals(from)) {
            adapter = new YwyDDCenterAdapter(mContext, list);
            ((YwyDDCenterAdapter) adapter).setItemClickListener(this);
        } else {
            adapter = new DlsDDCenterAdapter(mContext, list);
            ((DlsDDCenterAdapter) adapter).setItemClickListener(this);
        }
        rvList.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is stopped at once instead of when the reply arrives. The rows are
                // redrawn later in onSuccees.
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Pages only advance when there is something to search. getList sends nothing for
                // an empty box, so without this check each pull would raise page with no request
                // behind it.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    page++;
                }
                getList();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action. Every other editor action returns
                // false so the field handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new keyword starts again at page 1, so the reply replaces the previous
                    // keyword's rows instead of being appended to them.
                    page = 1;
                    getList();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // In any mode other than "1", a row click does nothing.
        if ("1".equals(from)) {
            Intent intent = new Intent(mContext, DlsDdDetailActivity.class);
            // position indexes list, the same list the adapter draws. The detail screen therefore
            // gets the id of the row that was tapped.
            intent.putExtra("id", list.get(position).getId());
            startActivity(intent);
        }
    }

    /**
     * Does nothing while the box is empty, so no unfiltered list is fetched.
     */
    private void getList() {
        String fuzzy = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(fuzzy)) {
            return;
        }
        // Sends the current page, 10 rows per page, the fixed date window and the keyword, ordered
        // by the "payTime DESC" string.
        RetrofitFactory.getInstence().API()
                .agentQueryOrderPage(new QueryOrderPageJson(page, 10, null, beginTime, endTime, fuzzy, 3, "payTime DESC"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryOrderPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryOrderPageBean> t) throws Exception {
                        // A first-page reply replaces the rows and later pages append. For
                        // example, page 2 adds up to 10 rows after the first 10.
                        if (page == 1) {
                            list.clear();
                        }
                        // A missing data object or missing inner list counts as no rows. On page 1
                        // that leaves the list empty and shows the no-data view.
                        if (t.getData() != null && t.getData().getData() != null) {
                            list.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            viewNodata.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        } else {
                            viewNodata.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Steps back so that the next pull-up asks for the same page again. For
                        // example, if page 3 fails, page drops to 2 and the next load-more retries
                        // page 3. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryOrderPageBean> t) throws Exception {
                        // Calls BaseObserver's own handling of the error code first, then logs and
                        // steps back the page the same way onFailure does.
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
