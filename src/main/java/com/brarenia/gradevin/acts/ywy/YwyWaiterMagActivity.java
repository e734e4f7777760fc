/*
 * Lists a shop's waiters in two tabs, bound (stauts 2, first tab) and awaiting confirmation
 * (stauts 1, second tab), ten per page with pull-to-refresh, load-more and a text search.
 * httpGetList fills the shared list for the current tab and updates that tab's count label.
 * httpGetListT only refreshes a count label, which keeps the other tab's count current. onResume
 * reloads page 1 every time the screen becomes visible, which is also how the first page is
 * loaded. Tapping a row opens YwyWaiterInfoActivity for a bound waiter, with their table names
 * joined by getTables, or YwyWaiterInfoSecondActivity for a waiting one, passing shop and waiter
 * data as extras.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyWaiterAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcShopCabinet;
import com.brarenia.gradevin.bean.QueryWaitersInfoListBean;
import com.brarenia.gradevin.bean.QueryWaitersInfoListJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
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

public class YwyWaiterMagActivity extends BaseActivity implements MyItemClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_line_first)
    TextView tvLineFirst;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_line_second)
    TextView tvLineSecond;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_nodata)
    View viewNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    /**
     * stauts picks the tab and is sent as the query's status filter: 2 for bound, 1 for waiting;
     * page is 1-based.
     */
    private int stauts = 2, page = 1;
    private YwyWaiterAdapter adapter;
    /**
     * The adapter holds this same instance, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<QueryWaitersInfoListBean.ScShopAccountOp> list;
    /**
     * Comma-joined cabinet names of the bound waiter last tapped, rebuilt by getTables before each
     * launch.
     */
    private String tables="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_waiter_mag);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the response replace the list rather than append to it, so
        // returning from a detail screen shows fresh data.
        page = 1;
        httpGetList();
    }

    private void initView() {
        tvTitle.setText("服务员列表");
        tvNodata.setText("暂无服务员");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置 Header 为 Material 样式
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is stopped at once rather than when the request finishes.
                refreshLayout.finishRefresh();
                page = 1;
                // Rows are cleared before the request so stale rows do not remain visible;
                // onSuccees also clears them for page 1.
                list.clear();
                adapter.notifyDataSetChanged();
                httpGetList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page is advanced before the request, so the response is appended because
                // page is no longer 1.
                page++;
                httpGetList();
            }
        });
        list = new ArrayList<>();
        // The adapter reports row taps back to onItemClick through the listener set on the next
        // line.
        adapter = new YwyWaiterAdapter(list, this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // A search reloads page 1 of the current tab and refreshes the count of the other
                // tab, since the filter text changes both.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //当actionId == XX_SEARCH 时，此处进行搜索操作
                    page = 1;
                    httpGetList();
                    // In the waiting tab the other tab is 2; otherwise it is 1.
                    if (stauts == 1) {
                        httpGetListT(2);
                    } else {
                        httpGetListT(1);
                    }
                    return true;
                }
                return false;
            }

        });
        // Applies the styling for the starting tab, stauts 2; only the waiting count is fetched
        // here because onResume's httpGetList supplies the bound count.
        changeStauts();
        httpGetListT(1);

    }

    @OnClick({R.id.iv_back, R.id.ll_first, R.id.ll_second})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_first:
                // Switching tab reloads page 1; the old rows stay on screen until the response
                // clears them.
                stauts = 2;
                changeStauts();
                page = 1;
                httpGetList();

                break;
            case R.id.ll_second:
                stauts = 1;
                changeStauts();
                page = 1;
                httpGetList();

                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Branches on this activity's current tab, not on the statuts argument.
        if (stauts == 2) {
            // tables must be filled before the bundle below reads it.
            getTables(list.get(position).getShopCabinetList());

            Intent intent = new Intent(this, YwyWaiterInfoActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putLong("shopId", list.get(position).getShop().getId());
            mBundle.putInt("waiterId", list.get(position).getOp().getId());
            mBundle.putInt("status", list.get(position).getOp().getStatus());
            mBundle.putString("merName", list.get(position).getShop().getShopShortName());
            // Detail address and house number are joined with no separator.
            mBundle.putString("location", list.get(position).getShop().getDetailAddr() + list.get(position).getShop().getHouseno());
            mBundle.putSerializable("sysOp", list.get(position).getOp());
            mBundle.putSerializable("scShop", list.get(position).getShop());
            mBundle.putString("tables", tables);
            intent.putExtras(mBundle);
            startActivity(intent);
        }else if (stauts == 1) {
            Intent intent = new Intent(this, YwyWaiterInfoSecondActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putLong("shopId", list.get(position).getShop().getId());
            mBundle.putInt("waiterId", list.get(position).getOp().getId());
            mBundle.putInt("status", list.get(position).getOp().getStatus());
            mBundle.putString("merName", list.get(position).getShop().getShopShortName());
            mBundle.putString("location", list.get(position).getShop().getDetailAddr() + list.get(position).getShop().getHouseno());
            mBundle.putSerializable("sysOp", list.get(position).getOp());
            mBundle.putSerializable("scShop", list.get(position).getShop());
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    private void changeStauts() {
        if (stauts == 2) {
            // The selected tab is disabled so it cannot be clicked again, and it gets the
            // highlight colour and a visible underline; the other tab is the reverse.
            llFirst.setEnabled(false);
            tvFirst.setTextColor(getResources().getColor(R.color.text_enable_false));
            tvLineFirst.setVisibility(View.VISIBLE);

            llSecond.setEnabled(true);
            tvSecond.setTextColor(getResources().getColor(R.color.c999999));
            tvLineSecond.setVisibility(View.INVISIBLE);
        } else {
            llFirst.setEnabled(true);
            tvFirst.setTextColor(getResources().getColor(R.color.c999999));
            tvLineFirst.setVisibility(View.INVISIBLE);

            llSecond.setEnabled(false);
            tvSecond.setTextColor(getResources().getColor(R.color.text_enable_false));
            tvLineSecond.setVisibility(View.VISIBLE);
        }

    }


    private void getTables(List<IcShopCabinet> list) {
        // Example: cabinets "A1" and "A2" build "A1,A2," and removing the last character gives
        // "A1,A2"; an empty list gives "".
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (IcShopCabinet icShopCabinet : list) {
                sb.append(icShopCabinet.getCabinetName()+",");
            }
            sb.deleteCharAt(sb.length() - 1);
            tables = sb.toString();
            // tables already holds its own String, so clearing the builder here does not change
            // it.
            sb.replace(0, sb.length() - 1, "");
        } else {
            tables = "";
        }

    }


    private void httpGetList() {
        // Captures the tab at request time; if the user switches tabs before the reply arrives,
        // the reply is dropped so the old tab's rows do not fill the new tab.
        final int reqStauts = stauts;
        RetrofitFactory.getInstence().API()
                .queryWaitersInfoList(new QueryWaitersInfoListJson(page, 10, stauts, etSearch.getText().toString().trim()))
                .compose(setThread())
                .subscribe(new BaseObserver3<QueryWaitersInfoListBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryWaitersInfoListBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (reqStauts != stauts) {
                            return;
                        }
                        // Page 1 replaces the rows and later pages append to them.
                        if (page == 1) {
                            list.clear();
                        }
                        // When the page has no rows, nothing is added, but the empty-view check
                        // below still runs.
                        if (t.getData().getData() != null) {
                            list.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        // The "no waiters" view replaces the list whenever the combined list is
                        // empty.
                        if (list.size() == 0) {
                            viewNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            viewNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // The tab label shows the server's total row count, not the number of rows
                        // loaded so far.
                        if (stauts == 2) {
                            tvFirst.setText("已绑定（" + t.getData().getTotalRows() + "人）");
                        } else if (stauts == 1) {
                            tvSecond.setText("待确认（" + t.getData().getTotalRows() + "人）");
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }


    /**
     * The parameter shadows the stauts field, so this count request can target either tab without
     * changing the list or the selected tab; it reuses the current page and search text.
     */
    private void httpGetListT(int stauts) {
        RetrofitFactory.getInstence().API()
                .queryWaitersInfoList(new QueryWaitersInfoListJson(page, 10, stauts, etSearch.getText().toString().trim()))
                .compose(setThread())
                .subscribe(new BaseObserver3<QueryWaitersInfoListBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryWaitersInfoListBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // This checks the parameter, so the label of the requested tab is updated
                        // whichever tab is showing.
                        if (stauts == 2) {
                            tvFirst.setText("已绑定（" + t.getData().getTotalRows() + "人）");
                        } else if (stauts == 1) {
                            tvSecond.setText("待确认（" + t.getData().getTotalRows() + "人）");
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }


    /**
     * Callback type that takes the search text as a String.
     */
    public interface MySearchResult {
        void searchContent(String content);
    }
}
