/*
 * Shows the signed-in user's header (name and delivery-shop count) and a paged, pull-to-refresh
 * list of IcReplenishBatchGroup items for a chosen date range. The list field is the same instance
 * the adapter draws from, so each page reply is merged into it in place and the adapter is told to
 * redraw. The page counter is set to 1 before every fresh load (refresh, resume, becoming visible
 * again, switching the date filter) and advanced for load-more. beginTime and endTime go into
 * every page request and are changed only by the two filter labels. Adapter callbacks open a batch
 * detail screen, pass a batch code to MainActivity through Contants.BhyBhInit, or copy that code
 * to the clipboard.
 */
package com.brarenia.gradevin.fragments.bhy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.bhy.BhyBhPcDetailActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.BhyBhpcAdapter;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchGroup;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupPageBean;
import com.brarenia.gradevin.bean.spbh.QueryWaitReplBatchGroupPageJson;
import com.brarenia.gradevin.bean.spbh.ServiceManInfo;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.utils.SpUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BhyMainFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener, BhyBhpcAdapter.AnimationListener, BhyBhpcAdapter.finishPcListener {

    private RecyclerView rvMerchants;
    private BhyBhpcAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View view_nodata;
    private TextView tv_nodata;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place, never replaced;
     * a new list object would leave the adapter showing stale rows.
     */
    private List<IcReplenishBatchGroup> list = new ArrayList<>();
    /**
     * 1-based number of the page to request next. A failed request lowers it by one when it is
     * above 1, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private TextView tvName;
    private TextView tvMernum;
    private TextView tv_today;
    private TextView tv_whole;
    /**
     * Both bounds start as today's value from DateUtils.getNowDay(), so the first query matches
     * the today-only filter; Integer.valueOf throws NumberFormatException if that string is not
     * numeric.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_main_bhy;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        rvMerchants = rootView.findViewById(R.id.rv_merchants);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        view_nodata = rootView.findViewById(R.id.view_nodata);
        tv_nodata = rootView.findViewById(R.id.tv_nodata);
        tv_nodata.setText("暂无数据");
        tvName = rootView.findViewById(R.id.tv_name);
        tvMernum = rootView.findViewById(R.id.tv_mernum);
        tv_today = rootView.findViewById(R.id.tv_today);
        tv_today.setOnClickListener(this);
        tv_whole = rootView.findViewById(R.id.tv_whole);
        tv_whole.setOnClickListener(this);

        initData();

    }

    private void initData() {

        // The adapter is built over the shared list, so later clear/addAll calls followed by
        // notifyDataSetChanged are what update the screen.
        adapter = new BhyBhpcAdapter(getActivity(), list);
        adapter.setListener(this);
        rvMerchants.setAdapter(adapter);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setItemClickListener(this);
        adapter.setFinishPcListener(this);
        adapter.notifyDataSetChanged();

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is stopped at once, not when the reply arrives; page is reset so the
                // reply replaces the rows instead of being appended.
                refreshLayout.finishRefresh();
                page = 1;
                getHomeShopList();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the next page, and since page is then above 1 its rows are
                // appended.
                refreshLayout.finishLoadMore();
                page++;
                getHomeShopList();
            }
        });

        // Loads the header info and the first page of the list.
        getBHhyInfo();

        getHomeShopList();
    }

    @Override
    public void onItemClick(View view, int position, int stauts) {
        // With no connection only a toast is shown and nothing opens.
        if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
            showToast("网络连接超时，请稍后再试");
        } else {
            //补货屏
            Intent intent = new Intent(mContext, BhyBhPcDetailActivity.class);
            // The detail screen gets the tapped group's batch id under the extra key "id".
            intent.putExtra("id", list.get(position).getBatch().getId());
            startActivity(intent);

        }

    }

    /**
     * Requests one page of size 10 for the current page and date range. For example, after two
     * load-mores page is 3, so the third page of 10 is requested and added below the first 20
     * rows.
     */
    private void getHomeShopList() {
        RetrofitFactory.getInstence().API().queryWaitReplBatchGroupPage(new QueryWaitReplBatchGroupPageJson(page,
                10, beginTime, endTime))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryReplBatchGroupPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryReplBatchGroupPageBean> t) throws Exception {

                        // Page 1 means a fresh load, so old rows are dropped first.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();

                        // The empty view depends on the merged list, not the page: an empty page 3
                        // keeps the earlier rows on screen.
                        if (list.size() == 0) {
                            view_nodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            view_nodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Rolls back the load-more increment so the same page is retried; page 1
                        // is never lowered to 0.
                        if (page > 1) {
                            page--;
                        }

                    }

                    @Override
                    protected void onCodeError(Result<QueryReplBatchGroupPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        // Same rollback as on failure, for a reply that carries an error code.
                        if (page > 1) {
                            page--;
                        }

                    }
                });
    }

    /**
     * Fetches the user's profile, stores its agent and op data through SpUtils, and fills the name
     * and shop-count labels.
     */
    private void getBHhyInfo() {
        RetrofitFactory.getInstence().API().shopQueryMyInfo()
                .compose(setThread())
                .subscribe(new BaseObserver<ServiceManInfo>(getActivity()) {

                    @Override
                    protected void onSuccees(Result<ServiceManInfo> t) {
                        L.e("t===", t.toString());
                        SpUtils.saveAgentInfo(t.getData().getAgent(), t.getData().getOp());
                        tvName.setText(t.getData().getOp().getOpName());
                        // Concatenating with an empty string turns a null count into the text
                        // "null", which is swapped for the placeholder; any other value, 0
                        // included, is shown as digits.
                        if ("null".equals(t.getData().getDeliveryShopCount()+"")){
                            tvMernum.setText("暂无");
                        }else {
                            tvMernum.setText(t.getData().getDeliveryShopCount()+"");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {

                    }

                    @Override
                    protected void onCodeError(Result<ServiceManInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());

                        // Error-code replies show the server's message as a toast.
                        showToast(t.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only an OK result for request code 100 makes MainActivity
        // switch through getToYwy().
        if (resultCode == -1) {
            L.e("backfromadd", "backfromadd");

            if (requestCode == 100) {
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.getToYwy();
            }
        }
    }

    @Override
    public void onResume() {
        // Every resume reloads the header and restarts the list at page 1, so coming back from the
        // detail screen shows fresh data.
        super.onResume();
        getBHhyInfo();
        page = 1;
        getHomeShopList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, the same way onResume does; hiding
        // it changes nothing.
        if (!hidden) {
            getBHhyInfo();
            page = 1;
            getHomeShopList();
        }
    }

    @Override
    public void animationFinishedUp(boolean finish) {

    }

    @Override
    public void animationFinishedDown(boolean finish) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_today://仅今天
                // The selected label gets size 14 and the darker color, the other gets size 12 and
                // the lighter color.
                tv_today.setTextSize(14);
                tv_today.setTextColor(mContext.getResources().getColor(R.color.c333333));
                tv_whole.setTextSize(12);
                tv_whole.setTextColor(mContext.getResources().getColor(R.color.c999999));
                // Today only: both bounds are today's value, and page goes back to 1 so the reply
                // replaces the list.
                beginTime = Integer.valueOf(DateUtils.getNowDay());
                endTime = Integer.valueOf(DateUtils.getNowDay());
                page = 1;
                getHomeShopList();

                break;
            case R.id.tv_whole://全部

                tv_today.setTextSize(12);
                tv_today.setTextColor(mContext.getResources().getColor(R.color.c999999));
                tv_whole.setTextSize(14);
                tv_whole.setTextColor(mContext.getResources().getColor(R.color.c333333));
                // Widens the range to start at DateUtils.getThreeMonthsAgoFirstDay() and end
                // today, then reloads from page 1.
                beginTime = Integer.valueOf(DateUtils.getThreeMonthsAgoFirstDay());
                endTime = Integer.valueOf(DateUtils.getNowDay());
                page = 1;
                getHomeShopList();

                break;
        }
    }

    @Override
    public void bh(int position) {
        //补货
        Contants.BhyBhInit = list.get(position).getBatch().getBatchCode();
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getToSpbh();
    }

    @Override
    public void fz(int position) {
        //复制
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", list.get(position).getBatch().getBatchCode());
        // Replaces the system's primary clip with the batch code as plain text under the label
        // "Label", then confirms with a toast.
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");
    }
}
