/*
 * Shows a paged list of order item groups for one item, taking its title, item id and date bounds
 * from the "name", "itemId", "beginTime" and "endTime" intent extras. initData reads those extras,
 * wires the adapter to the shared tcOrderItemGroupList, sets refresh to reload page 1 and
 * load-more to fetch the next page, then loads page 1. getList's callbacks fill or extend that
 * list and switch between the list and the no-data view. The page field is the only paging state
 * and is stepped back when a request fails.
 */
package com.brarenia.gradevin.acts.ywy;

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
import com.brarenia.gradevin.adapter.DdCenterSpDetailYwyAdapter;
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

public class YwyDdCenterSpDetailActivity extends BaseActivity implements MyItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DdCenterSpDetailYwyAdapter adapter;
    /**
     * Current page, counting from 1, with 10 rows requested per page.
     */
    private int page = 1;
    /**
     * Missing "beginTime" or "endTime" extras default to 0, and 0 is then sent as the bound.
     */
    private int beginTime;
    private int endTime;
    private List<TcOrderItemGroup> tcOrderItemGroupList = new ArrayList<>();
    /**
     * Null when the intent has no "itemId" extra; it is forwarded unchanged in every request.
     */
    private String itemId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_dd_center_sp_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(getIntent().getStringExtra("name"));
        // The extras must be read before the getList call at the end of this method, because the
        // request body is built from these fields.
        itemId = getIntent().getStringExtra("itemId");
        beginTime = getIntent().getIntExtra("beginTime", 0);
        endTime = getIntent().getIntExtra("endTime", 0);
        // The adapter wraps this same list instance, so updates made in getList appear after
        // notifyDataSetChanged.
        adapter = new DdCenterSpDetailYwyAdapter(this, tcOrderItemGroupList);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed right away; resetting page to 1 makes the success handler
                // clear the old rows first.
                refreshlayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Advances to the next page before the request; onFailure lowers it again on
                // error.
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


    //获取商户
    private void getList() {
        // Request body holds page, a page size of 10, beginTime, endTime and itemId.
        RetrofitFactory.getInstence().API()
                .queryOrderItemGroupShop(new QueryOrderItemGroupShopJson(page, 10,beginTime, endTime,itemId))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Page 1 replaces the list, later pages append: after pages 1 and 2
                        // succeed it holds up to 20 rows.
                        if (page == 1) {
                            tcOrderItemGroupList.clear();
                        }
                        tcOrderItemGroupList.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // The no-data view appears only when the accumulated list is empty, which
                        // after an append can only follow an empty page 1.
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
                        // Rolls back a load-more increment so the same page is asked for again
                        // next time; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        // Error-code responses show the server's message.
                        showToast(t.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {

    }
}
