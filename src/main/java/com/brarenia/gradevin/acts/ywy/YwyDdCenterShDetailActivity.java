/*
 * Shows one paged list of order item groups for the salesperson view, titled from the "name"
 * intent extra. initData builds the adapter over the shared tcOrderItemGroupList, hooks
 * pull-to-refresh and load-more to getList, then fetches the first page. getList's success
 * callback rewrites that same list, so the adapter and the request callbacks share one backing
 * list. The page field is the only paging state: refresh sets it to 1, load-more raises it before
 * the call, and a failed call steps it back.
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
import com.brarenia.gradevin.adapter.DdCenterShDetailYwyAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemSpJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrderItemGroup;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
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

//订单中心详情 业务员
public class YwyDdCenterShDetailActivity extends BaseActivity implements MyItemClickListener {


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
    private DdCenterShDetailYwyAdapter adapter;
    /**
     * Current page, counting from 1; each request asks for 10 rows, so page 3 covers rows 21 to
     * 30.
     */
    private int page = 1;
    /**
     * Both bounds start at the same value, DateUtils.getNowDay parsed as an integer, so the query
     * spans a single day; a non-numeric result would make Integer.valueOf throw while the activity
     * is being constructed.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());
    private List<TcOrderItemGroup> tcOrderItemGroupList = new ArrayList<>();
    /**
     * Sent unchanged in every request; no code here gives it another value.
     */
    private Long shopId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_dd_center_sh_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(getIntent().getStringExtra("name"));
        // The adapter holds this same list instance, so the clear and addAll calls in getList only
        // need notifyDataSetChanged to show up.
        adapter = new DdCenterShDetailYwyAdapter(this, tcOrderItemGroupList);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed before the request is sent; page goes back to 1 so the
                // success handler clears the old rows before adding fresh ones.
                refreshlayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before fetching so getList asks for the next page; onFailure lowers it
                // again if the call fails.
                refreshlayout.finishLoadMore();
                page++;
                getList();
            }
        });
        // Initial load of page 1 for the default date range.
        getList();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }


    //获取商户
    private void getList() {
        // Request body carries page, a page size of 10, the date bounds, shopId and an empty
        // string; the callbacks read page when the response arrives to decide between replacing
        // and appending.
        RetrofitFactory.getInstence().API()
                .queryOrderItemGroupItemSh(new QueryOrderItemGroupItemSpJson(page, 10, beginTime, endTime, shopId, ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Page 1 replaces the list (first load or refresh); later pages append,
                        // e.g. page 2 adds up to 10 rows after the first 10.
                        if (page == 1) {
                            tcOrderItemGroupList.clear();
                        }
                        tcOrderItemGroupList.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // Visibility depends on the whole accumulated list, so an empty later page
                        // keeps earlier rows shown; only an empty page 1 shows the no-data view.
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
                        // Undoes the load-more increment: if page 4 fails, page returns to 3 and
                        // the next load-more asks for 4 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        L.e("t===failure", String.valueOf(e));
                    }

                    @Override
                    protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        // A response with an error code shows the server's message to the user.
                        showToast(t.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {

    }
}
