/*
 * Lists order item groups for one item over a date range chosen by the caller, reading the title,
 * "itemId", "beginTime" and "endTime" from the launching Intent before the first request. initData
 * sets up the adapter and the pull-down and pull-up handlers. Every load goes through getList,
 * which posts page, itemId and the range to queryOrderItemGroupShop. The page counter decides
 * whether a successful response replaces the rows (page 1) or is appended to them, and onFailure
 * rolls it back after a failed pull-up. The list and the no-data layout swap visibility based on
 * the number of collected rows.
 */
package com.brarenia.gradevin.acts.dls;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DdCenterSpDetailAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupShopJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrderItemGroup;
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

public class DlsDdCenterSpDetailActivity extends BaseActivity implements MyItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;

    /**
     * Current page; pull-down sets it to 1 and pull-up increments it before getList runs.
     */
    private int page = 1;
    private int beginTime;
    private int endTime;
    private DdCenterSpDetailAdapter adapter;
    private List<TcOrderItemGroup> tcOrderItemGroupList = new ArrayList<>();
    /**
     * Stays null until initData reads the "itemId" extra; if that extra is absent it stays null
     * and is sent as null.
     */
    private String itemId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView and are assigned only after bind, which is why
        // initData, which reads extras and configures views, runs last.
        setContentView(R.layout.activity_dls_dd_center_sp_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(getIntent().getStringExtra("name"));
        itemId = getIntent().getStringExtra("itemId");
        // getIntExtra falls back to 0 when a key is missing, so a launch without the range sends 0
        // for that bound.
        beginTime = getIntent().getIntExtra("beginTime", 0);
        endTime = getIntent().getIntExtra("endTime", 0);


        adapter = new DdCenterSpDetailAdapter(this, tcOrderItemGroupList);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        //SmartRefreshLayout可以进行上拉下拉刷新
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes before the request, so no spinner shows while it runs; page 1
                // tells onSuccees to discard the previous rows.
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer closes before the next page is fetched.
                refreshLayout.finishLoadMore();
                // The page is advanced before the request and onFailure steps it back, so the
                // next pull-up asks for the same page again.
                page++;
                getList();
            }
        });
        getList();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View v, int position, int statuts) {

    }

    private void getList() {
        RetrofitFactory.getInstence().API().queryOrderItemGroupShop(new QueryOrderItemGroupShopJson(page, 10, beginTime, endTime, itemId)).compose(setThread())
                .subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {

                        L.e("t===", t.toString());
                        // Chooses between replacing and appending: a page-1 response clears the
                        // rows first, and any higher page is added after the existing ones.
                        if (page == 1) {
                            tcOrderItemGroupList.clear();
                        }


                        tcOrderItemGroupList.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();

                        // This is checked after appending, so the no-data layout appears only when
                        // nothing has been collected at all, such as an empty page 1; an empty
                        // page 4 leaves the list showing.
                        if (tcOrderItemGroupList.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t===failure", String.valueOf(e));
                        // Rolls back the pull-up increment so a retry asks for the same page; a
                        // failure on page 1 leaves the page unchanged.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        // After the base observer's handling, the message carried in the result is
                        // shown as a toast.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }
}
