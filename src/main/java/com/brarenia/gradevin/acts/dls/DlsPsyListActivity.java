/*
 * Shows the agent's delivery staff in a paged list and sends row, phone and toolbar taps on to
 * other screens. onResume, a pull-down and a pull-up all go through httpGetList. httpGetList takes
 * the page to fetch as a parameter, so each reply knows whether it is a first page, which replaces
 * the rows, or a later one, which is appended. The page field is the shared cursor. onResume and
 * pull-down reset it to 1, pull-up raises it, and rollBackPage lowers it only while the failed
 * request is still the latest one. The list is changed only inside onSuccees, and
 * notifyDataSetChanged follows at once.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsPsyAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryAgentOpPageJson;
import com.brarenia.gradevin.bean.QueryDiliveryOpPage;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SysOp;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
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
 * 配送员列表
 * Paged list from queryDiliveryOpPage, 10 rows per request. The search box opens SearchActivity in
 * mode "dlspsylist"; onResume reloads page 1, so a person added, edited or disabled shows on return.
 */
public class DlsPsyListActivity extends BaseActivity implements MyItemClickListener, DlsPsyAdapter.PhoneListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private DlsPsyAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    private List<SysOp> sysOps = new ArrayList<>();
    /**
     * Next page to request, starting at 1. httpGetList is handed a copy, and only rollBackPage,
     * refresh, load-more and onResume change the field.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_psy_list);
        ButterKnife.bind(this);
        tvTitle.setText("配送员列表");
        initData();
    }

    private void initData() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Both listeners are set before the adapter is attached, so row taps reach onItemClick and
        // phone taps reach call.
        adapter = new DlsPsyAdapter(mContext, sysOps);
        adapter.setItemClickListener(this);
        adapter.setListener(this);
        rvList.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                page = 1;
                httpGetList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page is raised before the request goes out. If the request fails,
                // rollBackPage undoes the step.
                page++;
                httpGetList(page);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.img_right, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_right://添加配送员
                // Adding staff is the only action here that checks connectivity first. Without a
                // connection it shows a toast and does not open the add screen.
                if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
                    showToast("网络连接超时，请稍后再试");
                    return;
                }
                startActivity(new Intent(mContext, DlsAddPsyActivity.class));
                break;
            case R.id.et_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                // The "dlspsylist" value is passed to SearchActivity under the "from" key.
                intent.putExtra("from", "dlspsylist");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where the first load happens;
        // initData fetches nothing. Returning from the add, info or search screens reloads page 1
        // the same way.
        page = 1;
        httpGetList(page);
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        Intent intent = new Intent(mContext, DlsPsyInfoActivity.class);
        // The whole SysOp row is handed to the info screen under "bean", not just its id.
        intent.putExtra("bean", sysOps.get(position));
        startActivity(intent);
    }

    /**
     * Phone icon of a row: opens the dialer with the number filled in, as the salesman list does.
     */
    @Override
    public void call(int position) {
        // Builds a tel: URI from the row's mobile number. ACTION_DIAL only opens the dialer with
        // the number filled in, so no CALL_PHONE permission is needed here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sysOps.get(position).getMobileNo()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * The page parameter shadows the field. The handlers below read the parameter, that is, the
     * page this request asked for, not wherever the cursor has moved since.
     */
    private void httpGetList(final int page) {
        RetrofitFactory.getInstence().API()
                .queryDiliveryOpPage(new QueryAgentOpPageJson(page, 10, "", ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryDiliveryOpPage>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryDiliveryOpPage> t) throws Exception {
                        // A reply for page 1 clears the rows even if the cursor has already moved
                        // on, so a refresh always starts from an empty list.
                        if (page == 1) {
                            sysOps.clear();
                        }
                        // A null data object or null inner list is treated as no rows. The size
                        // check below then decides which view is shown.
                        if (t.getData() != null && t.getData().getData() != null) {
                            sysOps.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        L.e("size===", sysOps.size() + "");
                        if (sysOps.size() == 0) {
                            llNodata.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        } else {
                            llNodata.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Both failure paths go through rollBackPage, so a failed load-more can be
                        // retried with the same page.
                        rollBackPage(page);
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryDiliveryOpPage> t) throws Exception {
                        super.onCodeError(t);
                        rollBackPage(page);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Lowers the cursor by one only if the failed page is above 1 and is still the latest one
     * requested. For example, pull-up moves page to 3 and the request fails, so page goes back to
     * 2. If a pull-down has already reset page to 1, the late failure of page 3 leaves it at 1.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && this.page == failedPage) {
            this.page = failedPage - 1;
        }
    }
}
