/*
 * Searches one shop's shelves by the text typed into the search box and lets the user unbind the
 * selected ones in a batch. The IME search action, pull-to-refresh and load-more all go through
 * getData, which sends the shared pageNum, pageSize, shopId and current query. A response for page
 * 1 replaces the shared cabinets list, and any later page is appended to it. The adapter wraps
 * that same list, so it only needs a change notification. After a successful batch unbind, the
 * list is reloaded from page 1.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseLongArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ShelvesAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopCabinetInfoBean;
import com.brarenia.gradevin.bean.QueryShopCabinetInfoJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.UnbindCabinetQrCodeBatchJson;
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

import java.util.ArrayList;
import java.util.List;

public class ShelvesSearchActivity extends BaseActivity {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;

    /**
     * This is the 1-based page sent with the next request. Refresh sets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 40;
    /**
     * The adapter is constructed with this exact list instance, so the list is cleared and
     * appended in place rather than reassigned.
     */
    private List<QueryShopCabinetInfoBean.Cabinets> cabinets;
    private ShelvesAdapter adapter;
    /**
     * This comes from the "shopId" intent extra and falls back to -1 when the extra is absent. It
     * is sent with both the search and the unbind requests.
     */
    private long shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelves_search);
        ButterKnife.bind(this);
        // The results show as a grid four cells wide.
        rvMerchants.setLayoutManager(new GridLayoutManager(this,4));
        initData();
    }

    private void initData() {
        // shopId is read before any request can be made, because both getData and delete send it.
        shopId = getIntent().getLongExtra("shopId",-1);
        cabinets = new ArrayList<>();
        adapter = new ShelvesAdapter(cabinets,this);
        adapter.chagenStatus(true);
        rvMerchants.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));        // 设置头
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));    // 设置脚
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed at once, without waiting for the network. The reload only
                // happens when there is search text, so an empty box just snaps back.
                refreshLayout.finishRefresh();
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    pageNum = 1;
                    getData();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // As with refresh, the footer closes immediately. The page is advanced only when a
                // query exists, which keeps pageNum from drifting while the box is empty.
                refreshLayout.finishLoadMore();
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    pageNum++;
                    getData();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Typing alone never sends a
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager m = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(ShelvesSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search always restarts from page 1, which makes the response clear the
                    // old results.
                    refresh();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box shows the no-data view and hides the grid and the unbind
                // button. The cabinets list itself is left untouched until the next page-1
                // response replaces it.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    linNodata.setVisibility(View.VISIBLE);
                    rvMerchants.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                    pageNum = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.btn_delete, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete://解绑货架
                delete();
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    private void refresh() {
        pageNum = 1;
        getData();
    }

    public void getData() {
        // The page is captured when the request is made so the callbacks can tell whether pageNum
        // has changed since.
        final int page = pageNum;
        RetrofitFactory.getInstence().API()
                .queryShopCabinetPage(new QueryShopCabinetInfoJson(pageNum, pageSize, shopId, etSearch.getText().toString(), "modifyTime DESC")).compose(setThread())
                .subscribe(new BaseObserver<QueryShopCabinetInfoBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopCabinetInfoBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // This drops stale load-more responses. For example, if page 3 is in
                        // flight and the user searches again, pageNum becomes 1. The late page-3
                        // reply then has 3 > 1 and is ignored, so it cannot append to the new
                        // results.
                        if (page > pageNum) {
                            return;
                        }
                        if (t.getData() != null) {
                            // Page 1 replaces the list, while any later page is appended.
                            if (page == 1) {
                                cabinets.clear();
                            }
                            cabinets.addAll(t.getData().getCabinets());
                            adapter.notifyDataSetChanged();
                        }
                        // The visibility is decided from the accumulated list, not the latest
                        // page. An empty page 2 therefore still leaves earlier results and the
                        // unbind button visible.
                        if (cabinets.size() == 0) {
                           linNodata.setVisibility(View.VISIBLE);
                           rvMerchants.setVisibility(View.GONE);
                           btnDelete.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                            btnDelete.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // This rolls back a failed load-more so the same page is requested again.
                        // For example, if page 3 fails while pageNum is still 3, it drops to 2,
                        // and the next load-more asks for 3 again. A failed page 1 leaves pageNum
                        // unchanged.
                        if (page > 1 && page == pageNum) {
                            pageNum--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryShopCabinetInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * 批量移除商户货架
     */
    public void delete() {
        // The selected ids come from the adapter. The request is only sent when at least one is
        // selected.
        SparseLongArray sparseLongArray = adapter.getDeleteId();
        if (sparseLongArray.size() > 0) {
            // This copies the values (not the keys) of the sparse array, in index order, into the
            // boxed array the request body takes.
            Long[] ids=new Long[sparseLongArray.size()];
            for(int i=0;i<sparseLongArray.size();i++){
                ids[i]=sparseLongArray.valueAt(i);
            }
            RetrofitFactory.getInstence().API()
                    .unbindCabinetQrCodeBatch(new UnbindCabinetQrCodeBatchJson(ids,shopId)).compose(setThread())
                    .subscribe(new BaseObserver(this) {
                        @Override
                        protected void onSuccees(Result t) throws Exception {
                            L.e("t===", t.toString());
                            showToast("已删除");
                            // This reloads from the first page, so the list is replaced.
                            refresh();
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
        }else{
            // With nothing selected, no request is made, and the toast asks the user to choose
            // shelves to unbind.
            showToast("请选择解绑的货架");
        }

    }
}
