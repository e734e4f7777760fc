/*
 * Shows a paged list of shops together with their item counts. The request carries page, a page
 * size of 500, an empty string, and the coordinates held in Contants.locationlog and
 * Contants.locationlag. page and datas are shared between the refresh listener and getData, and a
 * response for page 1 clears datas before its rows are added. Tapping a row opens
 * YwyCommodityActivity for that shop. The search field opens SearchActivity with a "from" extra,
 * and the scan icon opens ScanConfirmActivity with this class name as its "tag".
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
import com.brarenia.gradevin.adapter.YwyCommodityManageAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryMyShopCabinetPageJson;
import com.brarenia.gradevin.bean.QueryMyShopItemCountPageBean;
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
 * 商品管理.
 */
public class YwyCommodityManageActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private YwyCommodityManageAdapter adapter;
    /**
     * The page number sent with each request, counted from 1; getData treats 1 as the first page
     * and replaces datas when it arrives.
     */
    private int page=1;
    /**
     * Shared with the adapter by reference, so changes made in getData show up after
     * notifyDataSetChanged.
     */
    private List<QueryMyShopItemCountPageBean.QueryMyShopItemCountPage> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_commodity_manage);
        ButterKnife.bind(this);
        tvTitle.setText("商品管理");
        initData();
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        datas=new ArrayList<>();
        // The activity is passed both as the context and as the row click listener that receives
        // onItemClick.
        adapter=new YwyCommodityManageAdapter(this,this,datas);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        //设置Footer为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));

        // 顶部刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // The page is reset before fetching; the list is replaced when the first page arrives.
                // The spinner is dismissed before the request completes.
                page=1;
                getData();

            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();

            }
        });
        // First load when the screen opens, with page still at 1.
        getData();

    }

    @OnClick({R.id.iv_back, R.id.et_search,R.id.iv_sao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                Intent intent=new Intent(mContext, SearchActivity.class);
                intent.putExtra("from","46");
                startActivity(intent);
                break;
            case R.id.iv_sao:
                // The "tag" extra carries this class's simple name as a literal string.
                startActivity(new Intent(this, ScanConfirmActivity.class).putExtra("tag","YwyCommodityManageActivity"));
                break;

        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        Intent intent=new Intent(this,YwyCommodityActivity.class);
        // YwyCommodityActivity reads this extra with getLongExtra, which gives back its -1 default
        // unless the value was put as a long, and with -1 that screen loads no items.
        intent.putExtra("shopId",datas.get(position).getShop().getId());
        startActivity(intent);
    }

    /**
     * 获取商品管理列表
     */
    private void getData() {
        // Every call sends the current page, a page size of 500, an empty string and the two
        // coordinates converted by Double.valueOf.
        RetrofitFactory.getInstence().API().queryMyShopItemCountPage(new QueryMyShopCabinetPageJson(page,500,"", Double.valueOf(Contants.locationlog), Double.valueOf(Contants.locationlag)))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyShopItemCountPageBean>(this) {

                    @Override
                    protected void onSuccees(Result<QueryMyShopItemCountPageBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData()!=null) {
                            // Results are appended to datas. The first page replaces its contents.
                            if (page==1) {
                                datas.clear();
                            }
                            // The rows are the inner list of the payload, and they are appended
                            // after the optional clear.
                            datas.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMyShopItemCountPageBean> t) throws Exception {
                        super.onCodeError(t);
                        // The error result is passed to L.e; no message is shown to the user on
                        // this path.
                        L.e("t===errorcode", t.toString());
                    }
                });
    }
}
