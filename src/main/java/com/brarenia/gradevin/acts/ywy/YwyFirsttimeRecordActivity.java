/*
 * Shows a paged list of first-time stock-count records and opens a detail screen when a row is
 * tapped. initData builds the list, wires pull-to-refresh and load-more, and then makes the first
 * getData call. Each getData call fetches the page number held in page and appends the result to
 * datas, the list given to the adapter. Refresh resets page to 1 and empties datas before
 * fetching, while load-more increments page first, so rows build up in page order until the next
 * refresh.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.adapter.FirstTimeRecordAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryFirstPickOrderShopBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopJson;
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
 * 首次库存盘点记录
 */
public class YwyFirsttimeRecordActivity extends BaseActivity implements MyItemClickListener {


    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FirstTimeRecordAdapter adapter;
    /**
     * Backing list passed to the adapter in initData; getData appends server rows here and refresh
     * clears it, and each change is followed by notifyDataSetChanged.
     */
    private List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> datas;
    /**
     * One-based page index sent with each request; refresh sets it back to 1 and load-more adds 1
     * before fetching.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_firsttime_record);
        ButterKnife.bind(this);
        tvTitle.setText("首次库存盘点记录");
        imgRight.setImageResource(R.mipmap.icon_search);
        imgRight.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        datas = new ArrayList<>();
        // The activity fills both the context slot and the MyItemClickListener slot, and its
        // onItemClick reads datas by the position it receives.
        adapter = new FirstTimeRecordAdapter(this, this, datas);
        recyclerView.setAdapter(adapter);

        /********************   刷新器件 *******************/
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The header is closed right away rather than when the response arrives, so the
                // spinner does not track the request.
                refreshlayout.finishRefresh();
                page = 1;
                // Clearing before getData is what makes refresh replace the list; because getData
                // only appends, skipping this would add page 1 again after the rows already shown.
                datas.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Incremented before the request, so the first load-more asks for page 2 and the
                // next for page 3.
                page++;
                getData();
            }
        });

        /********************   网络请求 *******************/

        getData();
    }

    @OnClick({R.id.iv_back, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_right:
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Tags the search request with this screen's class name under the key from.
                intent.putExtra("from", "YwyFirsttimeRecordActivity");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // Taps on rows without a shop are ignored; for other rows, the shop id, the order's pick
        // time, the shop short name and the pick order count go to the detail screen.
        if (datas.get(position).getShop() != null) {
            Intent intent = new Intent(this, YwyFirsttimeInfoActivity.class);
            intent.putExtra("shopId", datas.get(position).getShop().getId());
            intent.putExtra("time", datas.get(position).getOrder().getPickTime());
            intent.putExtra("merName", datas.get(position).getShop().getShopShortName());
            intent.putExtra("PickOrderCount", datas.get(position).getPickOrderCount());
            startActivity(intent);
        }
    }

    private void getData() {
        // Requests the current page with a page size of 10; the remaining constructor arguments
        // are fixed values sent unchanged on every call.
        RetrofitFactory.getInstence().API()
                .queryFirstPickOrderShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", "", "2"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryFirstPickOrderShopBean>(this) {


                    @Override
                    protected void onSuccees(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            // Appends this page's rows after those already loaded; a null data
                            // body adds nothing, but the adapter is still notified.
                            datas.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryFirstPickOrderShopBean> result) throws Exception {
                        // Keeps the base handling of a non-success result code and only adds a log
                        // line, so unlike the other screens here no toast is shown.
                        super.onCodeError(result);
                        L.e("t===errorcode", result.toString());
                    }
                });

    }
}
