/*
 * Shows the salesman's shops with their deposit state in a paged list with pull-to-refresh, and
 * opens the deposit screens from it. onResume, pull-down and pull-up all call getList with the
 * page to fetch. A first-page reply replaces the shared scShops list, later pages append to it,
 * and the no-data view takes the list's place when it stays empty. The page field is the shared
 * cursor: onResume and pull-down reset it to 1, and pull-up raises it. The scan icon opens
 * ScanConfirmActivity with a tag naming this screen.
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

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DepositmageAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopBean;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;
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
 * 押金管理（业务员）
 * Lists the salesman's shops (under review or settled) with their deposit state. A row, or a
 * scanned cabinet code through ScanConfirmActivity, leads to collecting the deposit (pledgeType 0)
 * or to its details. onResume reloads page 1, so a deposit just collected shows on return.
 */
public class YwyDepositmageActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_nodata)
    View viewNodata;
    private DepositmageAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    private List<SimpleInfoShopBean> scShops = new ArrayList<>();
    /**
     * One-based page cursor. A failed request lowers it only while it still equals the page that
     * failed.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_depositmage);
        ButterKnife.bind(this);
        tvTitle.setText("押金管理");
        initData();
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DepositmageAdapter(mContext, scShops);
        // Row taps come back to onItemClick with the row's position in scShops.
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // A pull-down restarts at page 1, so the reply replaces the rows instead of adding
                // to them.
                page = 1;
                getList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The cursor is raised before the request, and getList's failure handler lowers it
                // again if that page fails.
                page++;
                getList(page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this performs the first load; initData fetches
        // nothing. It also reloads page 1 after returning from the deposit or scan screens.
        page = 1;
        getList(page);
    }

    @OnClick({R.id.iv_back, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_right://扫码
                Intent intent = new Intent(mContext, ScanConfirmActivity.class);
                // The "tag" extra carries this class's simple name to ScanConfirmActivity.
                intent.putExtra("tag", "YwyDepositmageActivity");
                startActivity(intent);
                break;
        }
    }

    /**
     * Same choice as a scanned code in ScanConfirmActivity: pledgeType 0 opens the deposit
     * charging screen, any other type the deposit details with that type.
     */
    @Override
    public void onItemClick(View view, int position, int viewType) {
        // Each row wraps its ScShop. The pledge type and id used below both come from that shop.
        ScShop scShop = scShops.get(position).getShop();
        // For example, pledgeType 0 opens YwyChargedepositActivity with only the shopId. A
        // pledgeType of 2 opens YwyDepositInfoFirstActivity with pledgeType 2 and the shopId.
        if (scShop.getPledgeType() == 0) {
            startActivity(new Intent(mContext, YwyChargedepositActivity.class).putExtra("shopId", scShop.getId()));
        } else {
            startActivity(new Intent(mContext, YwyDepositInfoFirstActivity.class).putExtra("pledgeType", scShop.getPledgeType()).putExtra("shopId", scShop.getId()));
        }
    }

    /**
     * The page parameter shadows the field. The handlers read the requested page, and reach the
     * field through YwyDepositmageActivity.this.
     */
    private void getList(final int page) {
        RetrofitFactory.getInstence().API()
                .queryMySimpleInfoShop(new QueryMySimpleInfoShopJson(page, 10, "2,3", "", "", "", ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMySimpleInfoShopBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Only a reply for page 1 clears the rows. Any later page is appended
                        // after the rows already shown.
                        if (page == 1) {
                            scShops.clear();
                        }
                        // A null data object or null inner list adds nothing. On page 1 that
                        // leaves the list empty and shows the no-data view.
                        if (t.getData() != null && t.getData().getData() != null) {
                            scShops.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        if (scShops.size() == 0) {
                            viewNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            viewNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t===failure", String.valueOf(e));
                        // Lowers the cursor only if the failed page is above 1 and is still the
                        // latest one. For example, pull-up moves page to 2 and the request fails,
                        // so page returns to 1 and the next pull asks for page 2 again.
                        if (page > 1 && YwyDepositmageActivity.this.page == page) {
                            YwyDepositmageActivity.this.page = page - 1;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        // Calls BaseObserver's own handling of the error code first, then logs the
                        // result.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }
}
