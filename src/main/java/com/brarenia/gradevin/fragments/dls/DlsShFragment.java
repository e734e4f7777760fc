/*
 * Shows the agent's own shops in a paged list split by status tabs. initView wires up the tabs,
 * the search box, the adapter and the refresh layout, then loads page 1. Tab changes,
 * pull-to-refresh, load-more and showing the fragment again all call httpGetList with the shared
 * status and page fields. Each answer replaces or extends scShops, which the adapter reads
 * directly, and switches between the list and the empty view.
 */
package com.brarenia.gradevin.fragments.dls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.MerchantsInfoActivity;
import com.brarenia.gradevin.acts.dls.ReMerchantsInfoActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.adapter.DMerchantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopBean;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;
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
 * 商户列表（代理商）
 * Tab 0 maps to status 3 (settled), tab 1 to 2 (under review) and tab 2 to 4 (rejected), as in
 * the salesman's YwyShFragment.
 */
public class DlsShFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, MyItemClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etSearch;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    /**
     * Shown in place of the list whenever scShops is empty after an answer.
     */
    private View viewNodata;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created once in initView over scShops and redrawn with notifyDataSetChanged after each
     * answer.
     */
    private DMerchantsAdapter adapter;
    /**
     * Server status sent with each query; the starting value 3 matches the first tab.
     */
    private int status = 3;
    /**
     * One-based page number. Page 1 replaces the list; any higher page appends to it.
     */
    private int page = 1;
    /**
     * The adapter is built on this list, so it is only changed in place.
     */
    private List<SimpleInfoShopBean> scShops = new ArrayList<>();

    /**
     * Returns the layout of the root view; every id looked up in initView must exist in it.
     */
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_dls_sh;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText("商户列表");
        tabLayout = rootView.findViewById(R.id.tablayout);
        // Tab changes go to onTabSelected. Reselecting the current tab reaches onTabReselected,
        // which does nothing.
        tabLayout.addOnTabSelectedListener(this);
        recyclerView = rootView.findViewById(R.id.rv_merchants);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        viewNodata = rootView.findViewById(R.id.view_nodata);
        etSearch = rootView.findViewById(R.id.et_search);
        // The box does not filter here. Tapping it opens SearchActivity, whose mode "1" searches
        // the operator's shops.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
            }
        });
        adapter = new DMerchantsAdapter(mContext, scShops, 1);
        // Registering this fragment sends row taps, with the row's position and status, to
        // onItemClick.
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the spinner at once instead of waiting for the answer, so a failed
                // request leaves no spinner to dismiss.
                refreshLayout.finishRefresh();
                // Page 1 makes the answer clear the list before adding rows.
                page = 1;
                httpGetList(status, page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Also closes at once; page moves ahead before the request, and onFailure moves it
                // back if the request fails.
                refreshLayout.finishLoadMore();
                // From page 2, a load-more asks for page 3, which holds rows 21 to 30 at 10 per
                // page, and appends them.
                page = page + 1;
                httpGetList(status, page);
            }
        });
        // The first load uses the field defaults, status 3 and page 1, which match the first tab.
        httpGetList(status, page);
    }

    /**
     * status is the row's shop status from the adapter: 4 opens the rejection details, every
     * other value the merchant details.
     */
    @Override
    public void onItemClick(View view, int position, int status) {
        // Without a connection, the tap only shows a timeout message and opens no screen.
        if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
            showToast("网络连接超时，请稍后再试");
            return;
        }
        Intent intent;
        if (status == 4) {
            intent = new Intent(getActivity(), ReMerchantsInfoActivity.class);
        } else {
            intent = new Intent(getActivity(), MerchantsInfoActivity.class);
        }
        // position indexes scShops, so the list must match what the adapter shows. The shop id
        // goes to the detail screen as the shopId extra.
        intent.putExtra("shopId", scShops.get(position).getShop().getId());
        startActivity(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A position other than 0, 1 or 2 matches no case, so status keeps its last value while
        // the list still reloads.
        switch (tab.getPosition()) {
            case 0:
                status = 3;
                break;
            case 1:
                status = 2;
                break;
            case 2:
                status = 4;
                break;
        }
        // A new tab always starts at page 1, so its answer replaces the previous tab's rows
        // instead of appending to them.
        page = 1;
        httpGetList(status, page);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Does nothing, so tapping the tab already selected does not reload the list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Requests 10 rows per page of the operator's shops with the given status.
     */
    private void httpGetList(int status, final int page) {
        // Asks for 10 rows per page and sends status as text. page is final so the callbacks can
        // compare it with the field when the answer arrives.
        RetrofitFactory.getInstence().API()
                .AgentQueryMySimpleInfoShop(new QueryMySimpleInfoShopJson(page, 10, status + "", "", "", "", ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMySimpleInfoShopBean>(getActivity()) {
                    @Override
                    protected void onSuccees(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Only page 1 clears, and it clears when the answer arrives, so the old
                        // rows stay visible until then. After a refresh, 25 old rows remain until
                        // the page-1 answer replaces them with at most 10.
                        if (page == 1) {
                            scShops.clear();
                        }
                        // The envelope's data and the inner list can each be null, and in either
                        // case nothing is added, so an empty later page leaves the list as it was.
                        if (t.getData() != null && t.getData().getData() != null) {
                            scShops.addAll(t.getData().getData());
                        }
                        // Redraws the whole list, because rows may have been removed as well as
                        // added.
                        adapter.notifyDataSetChanged();
                        // The choice is made from the whole list, not just this page, so an empty
                        // page 3 after 20 rows still shows the list.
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
                        // Undoes the load-more step only if no newer request has moved page since,
                        // and never for page 1. If page 3 fails while the field is still 3, it
                        // returns to 2 and the next load-more asks for 3 again.
                        if (page > 1 && DlsShFragment.this.page == page) {
                            DlsShFragment.this.page = page - 1;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        // Only the base handling and a log run here. Unlike onFailure, an error
                        // code leaves page where it is.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again, it reloads page 1 of the current status.
        if (!hidden) {
            // Going back to page 1 means any rows loaded beyond it are replaced when this answer
            // arrives.
            page = 1;
            httpGetList(status, page);
        }
    }
}
