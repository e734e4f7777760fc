/*
 * Lists the agent's shops page by page and sends a tapped shop to either an add-item or an
 * update-item screen. getList fetches the page named by the shared page field and keeps only shops
 * whose status is 2 or 3. It replaces the list on page 1 and appends on later pages, then redraws
 * the adapter. Pull-to-refresh, load-more and onResume each set page before calling getList, and a
 * failed load-more steps page back. The search box does no filtering here; tapping it opens
 * SearchActivity.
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
import com.brarenia.gradevin.adapter.DlsShManagerAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.AgentMyItemPageJson;
import com.brarenia.gradevin.bean.IcAgentShopHavItem;
import com.brarenia.gradevin.bean.QueryMyShopItemPageBean;
import com.brarenia.gradevin.bean.Result;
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

public class DlsShManagerActivity extends BaseActivity implements MyItemClickListener {
    /**
     * Rows in this list line up with adapter positions, which onItemClick uses as indexes.
     */
    private List<IcAgentShopHavItem> list = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.view_nodata)
    View viewNoData;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    private DlsShManagerAdapter adapter;
    /**
     * One-based page number. Refresh and onResume reset it to 1, and load-more raises it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_sh_manager);
        // Binding must come before the setText calls, since the bound views are null until then.
        ButterKnife.bind(this);
        tvTitle.setText("商品管理");
        tvNodata.setText("暂无商户");
        initData();

    }

    private void initData() {
        adapter = new DlsShManagerAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // The list is still empty at this point; rows appear only after getList succeeds.
        adapter.notifyDataSetChanged();


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为 Material风格
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed at once rather than when the request finishes.
                refreshlayout.finishRefresh();
                //下拉刷新加载数据
                page = 1;
                // With page at 1, a successful response clears the list before adding rows.
                getList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before the fetch and lowered again if that request fails.
                refreshlayout.finishLoadMore();
                //上拉加载更多数据
                page++;
                // Example: after page 1 loads, page becomes 2, and a successful response appends
                // page 2's filtered shops below the existing rows.
                getList();

            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "4");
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
        // A shop with zero items opens the add screen and any other count opens the update screen.
        // Both screens receive the shop under the key "shop".
        if (list.get(position).getItemCount() ==0) {
            Intent intent = new Intent(mContext, DlsAddspActivity.class);
            intent.putExtra("shop", list.get(position).getShop());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, DlsUpdateSpActivity.class);
            intent.putExtra("shop", list.get(position).getShop());
            startActivity(intent);
        }

    }

    /*
     * 查询商户列表
     */
    private void getList() {
        // Every request asks for five records of the current page.
        RetrofitFactory.getInstence().API().agentQueryMyShopItemPage(new AgentMyItemPageJson(page, 5, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyShopItemPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyShopItemPageBean> t) throws Exception {
                        // Page 1 replaces the old rows, so a refresh never duplicates them.
                        if (page == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < t.getData().getData().size(); i++) {
                            // Shops with any other status are dropped, so a page of five may add
                            // fewer rows or none. Example: a page holding statuses 1, 2, 3, 4 and
                            // 2 adds three rows.
                            if (t.getData().getData().get(i).getShop().getStatus() == 2 || t.getData().getData().get(i).getShop().getStatus() == 3) {
                                IcAgentShopHavItem bean = t.getData().getData().get(i);
                                list.add(bean);
                            }

                        }
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + list.size());
                        // The no-data view depends on the filtered list, not on the raw response.
                        // If page 1 returns only status-1 shops, the empty view shows.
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
                        // page never goes below 1, so a failed first page leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyShopItemPageBean> t) throws Exception {
                        // This path leaves page unchanged, unlike onFailure.
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the add or update screen reloads from the first page, which replaces the
        // whole list.
        page=1;
        getList();
    }
}
