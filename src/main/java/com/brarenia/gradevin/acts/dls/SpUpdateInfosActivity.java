/*
 * Shows a paged list of change-log records for one shop, whose id arrives as the "shopId" intent
 * extra. initData wires the adapter over the shared list, the refresh and load-more listeners and
 * a search field that opens SearchActivity, then loads the first page. getList requests the
 * current page with size 10, replacing the list for page 1 and appending for later pages. The page
 * field is shared by the listeners, onResume and the callbacks: refresh and onResume reset it to
 * 1, load-more raises it, and a failed request rolls it back. Each request remembers the page it
 * asked for, so results from a request that has since been superseded are dropped.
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
import com.brarenia.gradevin.bean.QueryAgentSellNumOpLogPageBean;
import com.brarenia.gradevin.bean.QueryAgentSellNumOpLogPageJson;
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

public class SpUpdateInfosActivity extends BaseActivity implements MyItemClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.view_nodata)
    View viewNoData;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;


    /**
     * The same list instance is handed to the adapter, so getList changes it in place and then
     * notifies the adapter; replacing this reference would leave the adapter showing the old list.
     */
    private List<SysOpLog> list = new ArrayList<>();

    private SpUpdateInfosAdapter adapter;

    private String shopId;
    /**
     * A 1-based number for the page most recently requested. It only moves down through a refresh,
     * onResume or the failure rollback in getList.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_update_infos);
        ButterKnife.bind(this);
        // getList parses this with Long.valueOf on every request, so the extra must be a decimal
        // number string. A missing or non-numeric value throws NumberFormatException when the
        // request is built.
        shopId = getIntent().getStringExtra("shopId");
        tvTitle.setText("修改记录");
        tvNodata.setText("暂无记录");
        initData();
    }

    private void initData() {

        adapter = new SpUpdateInfosAdapter(mContext, list,0);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed at once, before the request returns, so the spinner does
                // not wait for the network.
                refreshLayout.finishRefresh();
                page=1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page number is raised before getList reads it. After page 1 is shown, a
                // pull-up asks for page 2 with size 10.
                page++;
                getList();
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "8");
                // The search screen receives the same shopId, together with the "from" marker it
                // reads.
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });

        // onResume also calls getList with page 1 right after onCreate, so the first display sends
        // two page-1 requests. Each of their responses clears and refills the list, so the records
        // are not doubled.
        getList();

    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position,int statuts) {

    }

    private void getList() {
        //查询修改记录
        final int reqPage = page;
        RetrofitFactory.getInstence().API()
                .queryAgentPriceInventoryOpLogPage(new QueryAgentSellNumOpLogPageJson(page, 10,Long.valueOf(shopId),"",null,null,null))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryAgentSellNumOpLogPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                        // A newer refresh or onResume has lowered page below this request's page,
                        // so the response is stale. For example, a load-more asks for page 3, a
                        // refresh then sets page to 1, and the late page-3 result is dropped
                        // instead of being appended to the fresh list.
                        if (reqPage > page) {
                            return;
                        }
                        // Page 1 replaces everything, which also clears records left over from
                        // earlier load-more calls; any other page is appended.
                        if (reqPage==1){
                            list.clear();
                        }
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===",list.size()+"");
                        // The empty view and the list swap visibility on the combined size, so an
                        // empty later page still shows the records already loaded.
                        if (list.size() == 0){
                            viewNoData.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);

                        }else{
                            viewNoData.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==",t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The page is rolled back only if no newer request has changed it and it
                        // is above 1. Example: a load-more raised page to 3 and failed, so page
                        // drops back to 2 and the next pull asks for page 3 again.
                        if (reqPage == page && page > 1) {
                            page--;
                        }
                        L.e("t=====eeeeeee",e.toString());
                    }
                    @Override
                    protected void onCodeError(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error",t.toString());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen reloads from page 1, which drops the pages loaded by earlier
        // load-more calls.
        page=1;
        getList();
    }

    @OnClick({R.id.iv_back, R.id.btn_addywy})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.btn_addywy:

                break;
        }
    }

}
