/*
 * Lists replenishment orders by shop for one status at a time, with tabs, search, paging,
 * unlocking and phone calls. Tab changes, the search key, pull-down, pull-up and a successful
 * unlock each set status or page and then call getList. getList sends page, status and the trimmed
 * search text and remembers which page it asked for. Calling a shop or a salesman stores the
 * number in phoneNumber, then goes through the generated PermissionsDispatcher. The dispatcher
 * runs CallPhone once CALL_PHONE is granted, or CallPhoneDenied, which offers a way to the app's
 * settings page. Permission results must be forwarded from onRequestPermissionsResult for that
 * dispatch to happen at all.
 */
package com.brarenia.gradevin.acts.dls;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsShBhmxAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPage;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.UnLockShopReplJson;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 补货明细（门店）
 * Each tab maps to an order status: position 0 is status 1 (waiting), 1 is 2 (done), 2 is 3
 * (ended). A query is built from page, status and the trimmed search text.
 */
@RuntimePermissions
public class DlsShBhmxListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, DlsShBhmxAdapter.finishPcListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_nodata)
    View viewNodata;
    /**
     * Calls back into this activity through finishPcListener for the unlock, view and two call
     * buttons of each row.
     */
    private DlsShBhmxAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    private List<IcReplenishOrderInfo> list = new ArrayList<>();
    /**
     * One-based page cursor shared by all of the ways a load can start. A failed load-more lowers
     * it only while it still equals the page that failed.
     */
    private int page = 1;
    /**
     * Status sent with each query. It starts at 1, the value tab 0 maps to, so the first load in
     * initData asks for that tab's orders.
     */
    private int status = 1;
    /**
     * Set by callSh/callYwy before the permission check; CallPhone reads it, possibly only after
     * the permission prompt.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_sh_bhmx_list);
        ButterKnife.bind(this);
        tvTitle.setText("补货明细");
        initData();
    }

    private void initData() {
        tablayout.addOnTabSelectedListener(this);
        adapter = new DlsShBhmxAdapter(mContext, list);
        // Registers this activity for the row buttons before the adapter is attached, so
        // jiechusuoding, chakan, callSh and callYwy receive taps from the first rows shown.
        adapter.setFinishPcListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor is raised before the request goes out. getList captures the new value
                // and lowers it again if that page fails.
                refreshLayout.finishLoadMore();
                page++;
                getList();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The search restarts at page 1, keeping the current status, so the reply
                    // replaces the rows instead of adding to them.
                    page = 1;
                    getList();
                    return true;
                }
                return false;
            }
        });
        // The first load happens here. This screen does not reload in onResume, so the list
        // changes only through the actions above.
        getList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getList() {
        // Captures the page this request asks for, so each reply knows whether it is a first page
        // and whether the cursor has moved since.
        final int reqPage = page;
        RetrofitFactory.getInstence().API()
                .queryMyWaitReplenishOrderCountPage(new QueryMyWaitReplenishOrderCountPageJson(page, 10, status, etSearch.getText().toString().trim(), null))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyWaitReplenishOrderCountPage>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyWaitReplenishOrderCountPage> t) throws Exception {
                        // Checks the captured reqPage, not the field. A page-1 reply clears the
                        // rows even if a load-more has raised page in the meantime.
                        if (reqPage == 1) {
                            list.clear();
                        }
                        // A null data object or null inner list adds nothing. After a page-1 reply
                        // that leaves the list empty and shows the no-data view.
                        if (t.getData() != null && t.getData().getData() != null) {
                            list.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        L.e("size===", list.size() + "");
                        if (list.size() == 0) {
                            viewNodata.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        } else {
                            viewNodata.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Steps back only if the failed page is above 1 and is still the latest
                        // one requested. For example, if page 4 fails while page is 4, page
                        // becomes 3. If a tab change has already reset page to 1, page is left
                        // alone.
                        if (reqPage > 1 && page == reqPage) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyWaitReplenishOrderCountPage> t) throws Exception {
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
        // Maps tab positions 0, 1 and 2 to statuses 1, 2 and 3. Any other position keeps the
        // current status, but the list still reloads from page 1.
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
        // Switching tabs restarts at page 1, so the reply replaces the previous tab's rows instead
        // of being added under them.
        page = 1;
        getList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the tab that is already selected does not reload. Only a pull-down, a search or
     * another tab does.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /*
     * 解除锁定：the shop's id is sent as text; on success the list reloads from page 1.
     * */
    @Override
    public void jiechusuoding(int position) {
        // The shop id is read through the row's replenish order, so the row must carry that order
        // object.
        RetrofitFactory.getInstence().API()
                .unLockShopRepl(new UnLockShopReplJson(list.get(position).getReplenishOrder().getShopId()))
                .compose(setThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        // After unlocking, the list reloads from page 1 under the current status
                        // and search text, so the row's new state is shown.
                        showToast("解锁成功");
                        page = 1;
                        getList();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure the list is left as it is, and no reload or page change
                        // happens.
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    @Override
    public void chakan(int position) {
        Intent intent = new Intent(mContext, DlsBhpcDetailShActivity.class);
        // The id is turned into a String by concatenation, so the details screen receives it as
        // text. For example, 42 becomes "42".
        intent.putExtra("id", list.get(position).getReplenishOrder().getId() + "");
        startActivity(intent);
    }

    @Override
    public void callSh(int position) {//拨打商户电话
        phoneNumber = list.get(position).getShopMobileNo();
        // The generated dispatcher runs CallPhone straight away when CALL_PHONE is already
        // granted. Otherwise it asks the user first, and the answer comes back through
        // onRequestPermissionsResult.
        DlsShBhmxListActivityPermissionsDispatcher.CallPhoneWithPermissionCheck(this);
    }

    @Override
    public void callYwy(int position) {//拨打业务员电话
        // Same path as callSh. Only the number differs: this one is the salesman's number from the
        // same row.
        phoneNumber = list.get(position).getAgentOpMobileNo();
        DlsShBhmxListActivityPermissionsDispatcher.CallPhoneWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void CallPhone() {
        // ACTION_DIAL opens the dialer with phoneNumber filled in. It does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the dispatcher never learns the user's answer, so neither
        // CallPhone nor CallPhoneDenied runs after the prompt.
        DlsShBhmxListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void CallPhoneDenied() {
        // Runs when the user refuses CALL_PHONE. The dialog text walks the user to the permission
        // settings.
        showPermissionDialog(this, "请授予使用[拨打电话]权限！步骤如下：设置-应用-小酒柜-权限设置");
    }

    /**
     * The positive button opens this app's details page in system settings.
     */
    public void showPermissionDialog(Context context, CharSequence message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // This action string is the value of
                        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS. The "package" URI built
                        // from getPackageName makes it open this app's own page.
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
