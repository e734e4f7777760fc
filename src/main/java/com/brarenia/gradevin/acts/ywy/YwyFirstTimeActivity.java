/*
 * Lists the shops awaiting a first stock count and opens the counting screen for the one tapped.
 * Rows come from queryMyFirstReplShop and are appended to scShops, which backs FirstTimeAdapter. A
 * pull-to-refresh, or a return from the counting screen with result code 12, sets page back to 1,
 * clears the list and queries again. Header buttons go back or open the scan, search or record
 * screens.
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
import com.brarenia.gradevin.adapter.FirstTimeAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.http.BaseObserver3;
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

public class YwyFirstTimeActivity extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page number sent with each query; every full reload sets it back to 1 before calling
     * getData.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter; each change to it here is followed by notifyDataSetChanged so
     * the rows match.
     */
    private List<ScShop> scShops;
    private FirstTimeAdapter adapter;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_first_time);
        ButterKnife.bind(this);
        tvTitle.setText("首次库存盘点");
        tvBtn.setText("盘点记录");
        tvBtn.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        scShops = new ArrayList<>();
        adapter = new FirstTimeAdapter(this, this, scShops);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation is ended at once rather than when the request returns, so
                // the spinner never waits on the network.
                refreshLayout.finishRefresh();
                page = 1;
                // Clearing is required because onSuccees only appends; without it a refresh would
                // show every shop twice.
                scShops.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only ends the footer animation; no request is made and page is not advanced.
                refreshLayout.finishLoadMore();
            }
        });
        getData();
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // position indexes scShops directly. Request code 11 is not checked on return;
        // onActivityResult reacts to result code 12 only.
        startActivityForResult(new Intent(this, YwyFirsttimeDistributionActivity.class)
                .putExtra("shopId", scShops.get(position).getId())
                .putExtra("merName", scShops.get(position).getShopShortName()), 11);
    }

    @OnClick({R.id.iv_back, R.id.iv_sao, R.id.et_search, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sao:
                // The tag extra tells the scan screen which screen started it.
                startActivity(new Intent(this, ScanConfirmActivity.class)
                        .putExtra("tag", "YwyFirstTimeActivity"));
                break;
            case R.id.et_search:
                Intent intent1 = new Intent(mContext, SearchActivity.class);
                intent1.putExtra("from", "YwyFirstTimeActivity");
                startActivity(intent1);
                break;
            case R.id.tv_btn:
                startActivity(new Intent(this, YwyFirsttimeRecordActivity.class));
                break;
        }
    }

    private void getData() {
        // Asks for page `page` with size 500, a fixed comma-separated code list, an empty string,
        // "2", and the coordinates held in Contants; compose(setThread()) applies the base
        // activity's transformer before subscribing.
        RetrofitFactory.getInstence().API().queryMyFirstReplShop(new QueryMyFirstReplShopJson(page, 500, "1,3,2,4,9",
                "", "2", Contants.locationlog, Contants.locationlag)).compose(setThread())
                .subscribe(new BaseObserver3<QueryMyFirstReplShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // A null data body leaves the list as it was; otherwise the inner list is
                        // appended and the view refreshed.
                        if (t.getData() != null) {
                            scShops.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 12 is set by the counting screen after a save succeeds, so the list is
        // rebuilt from page 1 to reflect it.
        if (resultCode == 12) {
            page = 1;
            scShops.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }
}
