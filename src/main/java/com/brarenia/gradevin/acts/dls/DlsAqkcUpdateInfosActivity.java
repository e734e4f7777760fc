/*
 * Lists safe-stock change records from the server ten per page, with pull-to-refresh restarting at
 * page 1 and load-more appending the next page. page holds the page to request, and getList
 * snapshots it so each response and failure is handled against the page it was sent for. Tapping
 * the search box opens SearchActivity tagged "dlsaqkc", and each return to this screen reloads
 * from page 1.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.SpUpdateInfosAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryAgentItemStockPageJson;
import com.brarenia.gradevin.bean.QueryAgentSellNumOpLogPageBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SysOpLog;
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

// 点击跳进来的安全库存修改记录；
// 点击搜索框跳转到搜索界面；
// 上拉加载，下拉刷新；

public class DlsAqkcUpdateInfosActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.view_nodata)
    View viewNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Records from all loaded pages; only a page 1 response clears it.
     */
    private List<SysOpLog> list = new ArrayList<>();
    private SpUpdateInfosAdapter adapter;
    /**
     * 1-based number of the last page requested: load-more increments it before calling getList,
     * while refresh and onResume reset it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_aqkc_update_infos);
        ButterKnife.bind(this);
        tvTitle.setText("修改记录");
        tvNodata.setText("暂无记录");
        initData();
    }

    private void initData() {
        adapter = new SpUpdateInfosAdapter(mContext, list, 1);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // Reset before the request so the response clears the old rows instead of
                // appending to them.
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Advanced first so getList requests the following page; a failed request steps it
                // back.
                page++;
                getList();
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "dlsaqkc");
                startActivity(intent);
            }
        });

        getList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    private void getList() {
        // Captured now because a refresh or load-more can change page before this response
        // returns.
        final int requestPage = page;
        // Asks for ten records of the captured page, with an empty string as the third argument.
        RetrofitFactory.getInstence().API().queryAgentItemStockPage(new QueryAgentItemStockPageJson(requestPage, 10, "")).compose(setThread()).subscribe(new BaseObserver<QueryAgentSellNumOpLogPageBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                // Checks the page this request was sent for, so a response for page 1 wipes
                // the existing rows before its records are added.
                if (requestPage == 1) {
                    list.clear();
                }
                list.addAll(t.getData().getData());
                adapter.notifyDataSetChanged();
                L.e("size===", "" + list.size());
                // The empty-state view replaces the list only when no records have been loaded at
                // all.
                if (list.size() == 0) {
                    viewNoData.setVisibility(View.VISIBLE);
                    rvMerchants.setVisibility(View.GONE);
                } else {
                    viewNoData.setVisibility(View.GONE);
                    rvMerchants.setVisibility(View.VISIBLE);
                }
                L.e("result==", t.toString());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                L.e("t=====eeeeeee", e.toString());
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. Example: page 2 fails while page is still 2, so page returns to 1 and the
                // next load-more requests 2 again; if a refresh has set page to 1 meanwhile,
                // nothing changes, and a failed page 1 never lowers it.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }

            @Override
            protected void onCodeError(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts at page 1 so the first page returned replaces whatever was listed.
        page = 1;
        getList();
    }

    @OnClick({R.id.iv_back, R.id.btn_addywy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}
