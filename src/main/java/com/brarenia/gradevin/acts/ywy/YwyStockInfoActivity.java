/*
 * Shows one shop's stock detail: the shop's short name, its total balance and a list of its item
 * rows. initData reads the shop id from the "shopId" extra, binds the adapter to shopItems and
 * calls getData once. getData sends that id to queryShopItemBalanceDetailByShopId and, when data
 * comes back, fills the two text views and appends the items. Refresh and load more only close
 * their animations and fetch nothing.
 */
package com.brarenia.gradevin.acts.ywy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.YwyStockInfoAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopItemBalanceDetailByShopIdBean;
import com.brarenia.gradevin.bean.QueryShopItemBalanceDetailByShopIdJson;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 库存明细
 *
 * 角色：业务员
 */
public class YwyStockInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_merName)
    TextView tvMerName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is given this list in initData, and the list only grows through addAll in
     * onSuccees.
     */
    private List<QueryShopItemBalanceDetailByShopIdBean.ShopItems> shopItems;
    private YwyStockInfoAdapter adapter;
    /**
     * The id comes from a long extra and is cast to int, so a value past the int range wraps:
     * 4294967297L becomes 1.
     */
    private int shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_stock_info);
        // Binding must come before tvTitle is set and before initData, which uses the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("库存明细");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        shopItems = new ArrayList<>();
        // getLongExtra returns -1 when the extra is missing or is not a long, and -1 is then sent
        // in the request unchanged.
        shopId = (int) getIntent().getLongExtra("shopId", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new YwyStockInfoAdapter(shopItems);
        recyclerView.setAdapter(adapter);

        //刷新头部
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //加载底部
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh only closes the header and does not call getData again.
                refreshLayout.finishRefresh();

            }
        });
        //加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

        // This is the only call to getData, so shopItems is still empty when its results are
        // appended.
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {

        // The request carries the shop id and an empty string.
        RetrofitFactory.getInstence().API()
                .queryShopItemBalanceDetailByShopId(new QueryShopItemBalanceDetailByShopIdJson(shopId, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryShopItemBalanceDetailByShopIdBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopItemBalanceDetailByShopIdBean> t) throws Exception {
                        L.e("t===", t.toString());

                        // A null data body leaves the name, total and list untouched.
                        if (t.getData() != null) {
                            ScShop scShop = t.getData().getShop();
                            tvMerName.setText(scShop.getShopShortName());
                            // Adding an empty string makes the total text, so a numeric value
                            // reaches the CharSequence overload of setText and is not treated as a
                            // resource id.
                            tvNum.setText(t.getData().getTotalBalanceNum()+"");
                            shopItems.addAll(t.getData().getShopItems());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are ignored here, and the screen keeps whatever it already shows.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryShopItemBalanceDetailByShopIdBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });

    }
}
