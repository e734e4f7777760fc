/*
 * Shows a paged list of replenishment orders fetched from the server, filtered by the selected
 * tab's status and the search box text, and lets the user dial a shop or agent number from a row.
 * The shared page counter, status and list are changed by pull-to-refresh, load-more, search, tab
 * selection, onResume and onHiddenChanged, each of which then calls getBhList. That callback
 * clears the list only for a page-1 response. Dialing stores the number in phoneNumber first, then
 * goes through the permissions dispatcher, which calls CallPhone once permission is resolved. A
 * non-empty Contants.BhyBhInit seeds the search text on resume or unhide and is cleared after use.
 */
package com.brarenia.gradevin.fragments.bhy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.bhy.BhySpListActivity;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.BhySpbhAdapter;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPage;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageJson;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BhyBhFragment2 extends BaseFragment implements TabLayout.OnTabSelectedListener, BhySpbhAdapter.finishPcListener, MyItemClickListener {
    /**
     * Mutated in place by getBhList and indexed by the row positions passed to callSh, callYwy and
     * onItemClick.
     */
    List<IcReplenishOrderInfo> list = new ArrayList<>();
    ImageView ivBack;
    TextView tvTitle;
    TextView tvBtn;
    ImageView imgRight;
    EditText etSearch;
    TextView tvCancle;
    TabLayout tablayout;
    TextView tvLine;
    RecyclerView rvMerchants;
    ImageView ivIcon;
    TextView tvNodata;
    Button btnAddywy;
    SmartRefreshLayout refreshLayout;
    LinearLayout llContent;
    View view_nodata;

    ImageView imgScan;

    private BhySpbhAdapter adapter;
    /**
     * 1-based page number sent with each request; a page-1 response replaces the list instead of
     * appending to it.
     */
    private int page = 1;


    /**
     * Status filter sent with each request; it starts at 1, the value that onTabSelected assigns
     * for tab 0.
     */
    private int status = 1;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_bh;
    }

    Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceSate) {
        initData();
    }

    /**
     * Must run before any request because getBhList reads etSearch; it binds the views by id,
     * wires the listeners, then issues the first load for page 1.
     */
    private void initData() {
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvBtn = rootView.findViewById(R.id.tv_btn);
        imgRight = rootView.findViewById(R.id.img_right);
        etSearch = rootView.findViewById(R.id.et_search);
        tvCancle = rootView.findViewById(R.id.tv_cancle);
        tablayout = rootView.findViewById(R.id.tablayout);
        tvLine = rootView.findViewById(R.id.tv_line);
        rvMerchants = rootView.findViewById(R.id.rv_merchants);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        tvNodata = rootView.findViewById(R.id.tv_nodata);
        btnAddywy = rootView.findViewById(R.id.btn_addywy);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        llContent = rootView.findViewById(R.id.ll_content);
        view_nodata = rootView.findViewById(R.id.view_nodata);
        imgScan=rootView.findViewById(R.id.img_scan);
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("商品补货");
        tvNodata.setText("暂无数据");
        // Selecting a different tab changes status and reloads from page 1.
        tablayout.addOnTabSelectedListener(this);

        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScanConfirmActivity.class);
                // Passes this fragment's class name as the tag extra to the scan screen.
                intent.putExtra("tag", "BhyBhFragment2");
                startActivity(intent);

            }
        });

        adapter = new BhySpbhAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMerchants.setAdapter(adapter);
        adapter.setFinishPcListener(this);
        adapter.setClickListener(this);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when the response arrives; page goes
                // back to 1 so the callback clears the list before adding results.
                refreshLayout.finishRefresh();
                page = 1;
                getBhList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page is advanced before the request; a failed request steps it back so the
                // next load-more asks for the same page again.
                page++;
                getBhList();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard search action runs a query; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索
                    // 先隐藏键盘
                    ((InputMethodManager) etSearch.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search restarts at page 1 so its results replace the old list.
                    page = 1;
                    getBhList();
                    return true;
                }
                return false;
            }
        });


        getBhList();
    }

    private void getBhList() {
        // Captures the page at send time because page may change (another load-more or a reset)
        // before the response arrives; the callbacks compare against this copy.
        final int reqPage = page;
        // Requests 10 rows per page for the current status and the trimmed search text, with null
        // as the last argument.
        RetrofitFactory.getInstence().API()
                .queryMyWaitReplenishOrderCountPage(new QueryMyWaitReplenishOrderCountPageJson(page, 10, status,etSearch.getText().toString().trim(),null))

                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyWaitReplenishOrderCountPage>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyWaitReplenishOrderCountPage> t) throws Exception {
                        // Only a first-page response replaces the list; later pages append.
                        // Example: page 1 returns 10 rows and page 2 returns 4, so the list ends
                        // at 14.
                        if (reqPage == 1) {
                            list.clear();
                        }
                        // The rows are the list nested inside the page object carried by the
                        // result.
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===", list.size() + "");
                        // An empty list after a reset swaps the list view for the no-data view.
                        if (list.size() == 0) {
                            view_nodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            view_nodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Steps back only if this request was past page 1 and nothing has moved
                        // page since it was sent. Example: page 3 fails while page is still 3, so
                        // page becomes 2; if a refresh has already reset page to 1, it is left
                        // alone.
                        if (reqPage > 1 && page == reqPage) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyWaitReplenishOrderCountPage> t) throws Exception {
                        // Same rollback as onFailure, for a response that carries an error code.
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        if (reqPage > 1 && page == reqPage) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions 0, 1 and 2 map to status 1, 2 and 3; any other position keeps the previous
        // status but still reloads.
        switch (tab.getPosition()) {
            case 0:
                status = 1;
                break;
            case 1:
                status = 2;
                break;
            case 2:
                status = 3;
                break;
        }
        page = 1;
        getBhList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Deferred with post so the change runs on a later turn of the UI thread's message loop
        // rather than inside onStart.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 20, 20);
            }
        });

    }

    /**
     * Reads the TabLayout's private mTabStrip field by reflection and gives each tab view equal
     * weight plus the given left and right margins in dp, so every tab is inset from its
     * neighbours by those margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics; for example, 20 dp at density 3.0
        // gives 60 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width evenly among the tabs before the
            // margins are applied.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Number to dial. callSh or callYwy sets it before the permission check because CallPhone may
     * run later, from the permission-result callback.
     */
    private String phoneNumber = "";

    @Override
    public void callSh(int position) {//拨打商户电话
        phoneNumber = list.get(position).getShopMobileNo();
        BhyBhFragment2PermissionsDispatcher.CallPhoneWithPermissionCheck(this);
    }

    @Override
    public void callYwy(int position) {
        phoneNumber = list.get(position).getAgentOpMobileNo();
        BhyBhFragment2PermissionsDispatcher.CallPhoneWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void CallPhone() {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call by
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls CallPhone or CallPhonePermissionDenied
        // for the call-phone request code.
        BhyBhFragment2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void CallPhonePermissionDenied() {
        CallPhone();
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {//补货单点击

        // Only orders whose replenish status is the string "1" open the product list, with the
        // order id passed as a string extra.
        if (list.get(position).getReplenishOrder().getStatus().equals("1")) {
            Intent intent = new Intent(getActivity(), BhySpListActivity.class);
            intent.putExtra("id", list.get(position).getReplenishOrder().getId() + "");
            startActivity(intent);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        L.d("onresume", Contants.BhyBhInit);
        // A non-empty BhyBhInit becomes the search text and forces the first tab, so the search
        // runs with status 1; otherwise the search box is cleared. If tab 0 was not already
        // selected, selecting it also fires a load through onTabSelected, before the load below.
        if (!TextUtils.isEmpty(Contants.BhyBhInit)) {
            etSearch.setText(Contants.BhyBhInit);
            tablayout.getTabAt(0).select();
        }
        else{
            etSearch.setText("");
        }
        page = 1;
        getBhList();
        // Cleared after use so the seeded text applies to a single resume or unhide.
        Contants.BhyBhInit = "";

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.d("onHiddenChanged", Contants.BhyBhInit + hidden);
        // Same reset as onResume, run when the fragment is shown again after being hidden, because
        // hide and show do not call onResume.
        if (hidden == false) {
            if (!TextUtils.isEmpty(Contants.BhyBhInit)) {
                etSearch.setText(Contants.BhyBhInit);
                tablayout.getTabAt(0).select();
            }
            else{
                etSearch.setText("");
            }
            page = 1;
            getBhList();
            Contants.BhyBhInit = "";
        }
    }
}
