/*
 * Shows the user's shops with their cabinet counts as a paged list of pageSize (10) per request,
 * loaded by getData into the scShops list the adapter shares. Pull-to-refresh and being shown
 * again restart at page 1, and load-more moves the page forward. getData drops any reply for a
 * page requested before a reset. Tapping a shop opens the cabinet-laying screen and sets isRefres,
 * so onResume reloads page 1 when the user comes back.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.LayingShelvesActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyShelvesListAdapter;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.QueryMyShopCabinetPageBean;
import com.brarenia.gradevin.bean.QueryMyShopCabinetPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.Shop;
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
 * 货柜列表
 */
public class YwyShelvesFragment extends BaseFragment implements MyItemClickListener {
    private TextView tvTitle;
    private ImageView ivBack;
    private YwyShelvesListAdapter adapter;
    private RecyclerView recyclerView;
    private View viewNodata;
    private EditText etSearch;
    /**
     * Created in initView before the adapter, which receives this same list. getData only clears
     * and appends to it.
     */
    private List<Shop> scShops;
    private int page = 1;
    private int pageSize = 10;
    /**
     * A row tap sets this so the next onResume reloads. It is false on first start, so onResume
     * does not repeat the load made in initView.
     */
    private boolean isRefres = false;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_shelves;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText("铺设货柜");
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        recyclerView = rootView.findViewById(R.id.rv_merchants);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once; the data arrives later through getData.
                refreshLayout.finishRefresh();
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                page = page + 1;
                getData();
            }
        });
        viewNodata = rootView.findViewById(R.id.view_nodata);
        etSearch = rootView.findViewById(R.id.et_search);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Opens the separate search screen, tagged with from = "44". No filtering happens
                // in this list.
                intent.putExtra("from", "44");
                startActivity(intent);
            }
        });
        scShops = new ArrayList<>();
        adapter = new YwyShelvesListAdapter(scShops, getContext());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        isRefres = true;
        Intent intent = new Intent(getActivity(), LayingShelvesActivity.class);
        intent.putExtra("shopId", scShops.get(position).getShop().getId());
        intent.putExtra("shopShortName", scShops.get(position).getShop().getShopShortName());
        intent.putExtra("cabinetCount", scShops.get(position).getCabinetCount());
        startActivity(intent);
    }

    public void getData() {
        // Captures the page this request asks for. The observer compares it with the field page,
        // which may have changed by the time the reply arrives.
        final int requestPage = page;
        RetrofitFactory.getInstence().API()
                .queryMyShopCabinetPage(new QueryMyShopCabinetPageJson(page, pageSize))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyShopCabinetPageBean>(getActivity()) {
                    @Override
                    protected void onSuccees(Result<QueryMyShopCabinetPageBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Example: load-more raised page to 3, then a refresh set it back to 1.
                        // The page-3 reply has 3 > 1 and is dropped, so it cannot append to the
                        // fresh list.
                        if (requestPage > page) {
                            // Reply to a page requested before the list was reset; ignore it.
                            return;
                        }
                        // A reply without data leaves the list and views unchanged. A page-1 reply
                        // replaces the list and later pages append.
                        if (t.getData() != null) {
                            if (requestPage == 1) {
                                scShops.clear();
                                scShops.addAll(t.getData().getData());
                            } else {
                                scShops.addAll(t.getData().getData());
                            }
                            setData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Rolls back only if no other load changed page in the meantime. For
                        // example, a failed page 3 with page still at 3 sets it to 2, so the next
                        // load-more asks for page 3 again.
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyShopCabinetPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    public void setData() {
        // Only the empty view is toggled; the RecyclerView itself stays visible.
        adapter.notifyDataSetChanged();
        if (scShops.size() == 0) {
            viewNodata.setVisibility(View.VISIBLE);
        } else {
            viewNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefres) {
            page = 1;
            getData();
            // The flag is cleared after the reload starts, so later resumes do not reload again
            // until another row tap.
            isRefres = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 whenever the fragment is shown again.
        if (!hidden) {
            page = 1;
            getData();
        }
    }
}
