/*
 * Lists the shops still waiting for replenishment in one batch, whose id comes from the "id"
 * extra. Rows are fetched page by page from `queryMyWaitReplenishOrderCountPage` with a page size
 * of 500 and the current location. A page-1 response replaces the shared list and later pages are
 * appended. Pull-to-refresh and `onResume` reset to page 1, while load-more advances the page.
 * Tapping a row opens that order's product list; the search bar and the scan icon open other
 * screens with the batch id.
 */
package com.brarenia.gradevin.acts.bhy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.BhyBhAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderCountBean;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchShopDetailJson;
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

public class BhyBhActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lin_search)
    LinearLayout lin_search;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.img_right)
    ImageView imgRight;
    /**
     * 1-based page number for the next request; `onSuccees` also reads it to decide between
     * replacing and appending rows.
     */
    private int page = 1;
    BhyBhAdapter adapter;
    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * `notifyDataSetChanged` rather than replaced.
     */
    private List<IcReplenishOrderCountBean> mlist;
    /**
     * Batch id passed to the query, to search and to the scan screen.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_bh);
        ButterKnife.bind(this);
        tvTitle.setText("待补货商户");
        tvNodata.setText("暂无商户");
        id = getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        mlist = new ArrayList<>();
        adapter = new BhyBhAdapter(mContext, mlist);
        rvMerchants.setLayoutManager(new LinearLayoutManager(BhyBhActivity.this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        //刷新加载监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, before the request returns, so it does not wait
                // on the network.
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page advances before the request. For example, after page 1 a load-more asks
                // for page 2 and appends its rows. If that request fails, `page` still stays at 2.
                page++;
                getList();
            }
        });
        // Initial fetch; `onResume` also requests page 1 right after `onCreate`, so opening the
        // screen issues two page-1 requests.
        getList();

        // The search container and the search field both open `SearchActivity` with from "9" and
        // the batch id, so a tap anywhere on the bar behaves the same.
        lin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "9");
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "9");
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    /**
     * 查询我的待补货补货批次列表
     */
    private void getList() {
        // Arguments are page, page size 500, batch id, an empty string and the stored location
        // values from `Contants`.
        RetrofitFactory.getInstence().API().queryMyWaitReplenishOrderCountPage(new QueryReplBatchShopDetailJson(page, 500, id, "", Contants.locationlog, Contants.locationlag)).compose(setThread())
                .subscribe(new BaseObserver<QueryMyWaitReplenishOrderCountPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                        // Page 1 clears old rows first, so a refresh or resume replaces the list;
                        // any other page keeps the existing rows and adds the new ones after them.
                        if (page == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===", mlist.size() + "");
                        // Shows the "no data" view only when the list ends up empty after this
                        // response.
                        if (mlist.size() == 0) {
                            view_nodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            view_nodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());
                    }
                    // Errors are only logged; the list and visibility state are left as they were.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.img_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The scan screen receives a tag naming this activity plus the batch id.
            case R.id.img_scan:
                Intent intent = new Intent(BhyBhActivity.this, ScanConfirmActivity.class);
                intent.putExtra("tag","BhyBhActivity");
                intent.putExtra("batchId",id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        Intent intent = new Intent(BhyBhActivity.this, BhySpListActivity.class);
        // `position` indexes `mlist` directly, which matches the adapter because both share one
        // list.
        intent.putExtra("id", mlist.get(position).getReplenishOrder().getId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the detail or search screens reloads page 1, which replaces the list.
        page = 1;
        getList();
    }
}
