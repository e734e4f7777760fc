/*
 * Lists waiter accounts ten per page with pull-to-refresh and load-more, and opens a detail screen
 * for a tapped waiter. The hosting screen pushes search text through searchContent, which keeps it
 * in a field that is sent with every later page request. Each full reload (refresh, resume or new
 * search) first sets page to 1 and empties list, because httpGetList only appends what it
 * receives. A tap first builds the comma-separated cabinet names with getTables, then passes them
 * with the row's shop and account data to the detail activity.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.ywy.YwyWaiterInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyWaiterMagActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyWaiterAdapter;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.IcShopCabinet;
import com.brarenia.gradevin.bean.QueryWaitersInfoListBean;
import com.brarenia.gradevin.bean.QueryWaitersInfoListJson;
import com.brarenia.gradevin.bean.Result;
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

public class YwyWaiterFirstFragment extends BaseFragment implements MyItemClickListener, YwyWaiterMagActivity.MySearchResult {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private YwyWaiterAdapter adapter;
    private int page = 1;
    /**
     * Rows backing the adapter; created in initView and afterwards only cleared or appended to, so
     * the adapter keeps seeing the same list.
     */
    private List<QueryWaitersInfoListBean.ScShopAccountOp> list;
    /**
     * Cabinet names of the most recently tapped row, joined with commas by getTables.
     */
    private String tables = "";
    /**
     * Search text sent with each request; it stays set across refresh and resume until
     * searchContent is called again.
     */
    private String searchContent;
    private YwyWaiterMagActivity.MySearchResult mySearchResult;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywy_waiter_first;
    }
    @Override
    protected void initView(Bundle savedInstanceSate) {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The rows are emptied before the request so that page-1 results are not appended
                // after old ones.
                refreshLayout.finishRefresh();
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                httpGetList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; a failed request lowers it again in
                // onFailure.
                refreshLayout.finishLoadMore();
                page++;
                httpGetList();
            }
        });
        list = new ArrayList<>();
        adapter = new YwyWaiterAdapter(list, getActivity());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
        // tables must be rebuilt before the bundle is filled, since it still holds the names from
        // the previous tap.
        getTables(list.get(position).getShopCabinetList());
        Intent intent = new Intent(getActivity(), YwyWaiterInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", list.get(position).getShop().getId());
        bundle.putInt("waiterId", list.get(position).getOp().getId());
        bundle.putInt("status", list.get(position).getOp().getStatus());
        bundle.putString("merName", list.get(position).getShop().getShopShortName());
        // The location is the detail address followed directly by the house number, with no
        // separator.
        bundle.putString("location", list.get(position).getShop().getDetailAddr() + list.get(position).getShop().getHouseno());
        bundle.putSerializable("sysOp", list.get(position).getOp());
        bundle.putSerializable("scShop", list.get(position).getShop());
        bundle.putString("tables", tables);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void httpGetList() {
        // Ten rows per page, with the current search text; the other argument is passed as given.
        QueryWaitersInfoListJson queryWaitersInfoListJson = new QueryWaitersInfoListJson(page, 10, 2, searchContent);
        RetrofitFactory.getInstence().API().queryWaitersInfoList(queryWaitersInfoListJson)
                .compose(setThread()).subscribe(new BaseObserver3<QueryWaitersInfoListBean>(getActivity()) {
            @Override
            protected void onSuccees(Result<QueryWaitersInfoListBean> t) throws Exception {
                L.e("t===", t.toString());
                // A null data list adds nothing, but the adapter is still notified.
                if (t.getData().getData() != null) {
                    list.addAll(t.getData().getData());
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed load-more steps page back so the same page is requested next; page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
            }
            @Override
            protected void onCodeError(Result t) throws Exception {
                super.onCodeError(t);
                L.e("t===errorcode", t.toString());
                // A code error shows the server's message to the user.
                showToast(t.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("==============YwyWaiterFirstFragment=======onResume");
        // Every resume restarts from page 1, so returning from the detail screen shows fresh data.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        httpGetList();
    }

    @Override
    public void searchContent(String content) {
        // Called by the hosting activity with new search text; the list is reset and reloaded from
        // page 1.
        searchContent = content;
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        httpGetList();
    }

    private void getTables(List<IcShopCabinet> icShopCabinets) {
        // 清空上一次点击留下的柜子名称
        tables = "";
        // With two cabinets named A and B the builder holds A,B, after the trailing comma is
        // removed; an empty list leaves tables empty.
        if (icShopCabinets.size() > 0) {
            StringBuilder table = new StringBuilder();
            for (IcShopCabinet icShopCabinet : icShopCabinets) {
                table.append(icShopCabinet.getCabinetName()+",");
            }
            table.deleteCharAt(table.length()-1);
            tables = table.toString();
            table.replace(0,table.length()-1,
                    "");
        }
    }
}
