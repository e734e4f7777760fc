/*
 * Lists stock balances per shop and lets the user open one shop's detail screen. initData binds an
 * adapter to the datas list and calls getData, which asks queryShopItemBalanceNumInfoPage for the
 * current page, 500 rows at a time, using the location held in Contants. A refresh resets page to
 * 1, empties the list and calls getData again, while load more only closes its footer. onItemClick
 * passes the tapped row's shop id to YwyStockInfoActivity. The back, scan and search views are
 * wired through one ButterKnife click handler.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyStockListAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopItemBalanceNumInfoPageBean;
import com.brarenia.gradevin.bean.QueryShopItemBalanceNumInfoPageJson;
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

/**
 * 功能: 业务员 库存盘点
 *
 * 角色：业务员
 */
public class YwyStockActivity extends BaseActivity implements MyItemClickListener{

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * This same list object goes to the adapter in initData and is only changed in place by clear
     * and addAll, each time followed by notifyDataSetChanged.
     */
    private List<QueryShopItemBalanceNumInfoPageBean.QueryShopItemBalanceNumInfoPage> datas;
    /**
     * Starts at 1 and is set back to 1 on refresh; onSuccees reads it to choose between replacing
     * the rows (page 1) and appending them.
     */
    private int page = 1;               //页数
    YwyStockListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_stock);
        // Binding must come before tvTitle is used and before initData, because both use bound
        // views.
        ButterKnife.bind(this);
        tvTitle.setText("库存盘点");
        initData();
    }

    private void initData() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        datas = new ArrayList<>();
        // The activity is passed in and implements MyItemClickListener; onItemClick below is that
        // callback.
        adapter = new YwyStockListAdapter(this, this, datas);
        recyclerView.setAdapter(adapter);

        //刷新头部
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //加载底部
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed at once, not when the request returns, and the rows are
                // cleared and redrawn before the new request starts.
                refreshLayout.finishRefresh();
                page = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        //加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No request is made here and page is left unchanged, so the footer only opens and
                // closes.
                refreshLayout.finishLoadMore();
            }
        });

        getData();
    }

    @OnClick({R.id.iv_back, R.id.iv_sao, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sao:
                // The class's simple name is sent under "tag" to ScanConfirmActivity.
                startActivity(new Intent(this, ScanConfirmActivity.class).putExtra("tag","YwyStockActivity"));
                break;
            case R.id.et_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "45");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // position indexes datas, so it must match the adapter's rows. YwyStockInfoActivity reads
        // "shopId" with getLongExtra, which gives its default of -1 unless the extra was put as a
        // long.
        startActivity(new Intent(this,
                YwyStockInfoActivity.class).putExtra("shopId", datas.get(position).getShop().getId()));
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The request carries the current page, a page size of 500, an empty string and the two
        // location values from Contants.
        RetrofitFactory.getInstence().API()
                .queryShopItemBalanceNumInfoPage(new QueryShopItemBalanceNumInfoPageJson(page, 500, "",
                        Contants.locationlog, Contants.locationlag))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryShopItemBalanceNumInfoPageBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopItemBalanceNumInfoPageBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // A null data body leaves the list as it is. Otherwise the first page
                        // replaces the rows, and later pages are appended in the order returned.
                        if (t.getData() != null) {
                            if (page == 1) {
                                datas.clear();
                            }
                            datas.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // A failure leaves datas as it is; after a refresh that means an empty list.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryShopItemBalanceNumInfoPageBean> t) throws Exception {
                        // The base handling runs first, then the response is logged.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }
}
