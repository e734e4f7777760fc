/*
 * Lists a shop's pending restocking orders and lets the user dial the shop or the agent, or open
 * an order's item list. onCreate reads shopId (0 when absent) and initData wires the adapter, with
 * this activity as both its call listener and its click listener. getBhList then fetches once into
 * list, which the adapter shares. Calls go through the generated permissions dispatcher, and
 * callPhone reads the number from phoneNumber, so that field must be set before the dispatcher is
 * invoked.
 */
package com.brarenia.gradevin.acts.bhy;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.BhySpbhAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPage;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BhyChooseBhpcActivity extends BaseActivity implements BhySpbhAdapter.finishPcListener, MyItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    private BhySpbhAdapter adapter;
    /**
     * The same list instance the adapter holds. It is appended to in place so notifyDataSetChanged
     * sees the rows, and adapter positions index into it.
     */
    List<IcReplenishOrderInfo> list = new ArrayList<>();
    /**
     * Fixed status value sent with the request; nothing here changes it.
     */
    private int status = 1;
    private Long shopId;
    /**
     * Number from the last call button pressed, read by callPhone, possibly only after a
     * permission prompt.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_choose_bhpc);
        ButterKnife.bind(this);
        shopId = getIntent().getLongExtra("shopId", 0);
        initData();
    }

    private void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("请选择补货批次");
        tvNodata.setText("暂无数据");

        adapter = new BhySpbhAdapter(mContext, list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        rvMerchants.addItemDecoration(divider);
        rvMerchants.setAdapter(adapter);
        adapter.setFinishPcListener(this);
        adapter.setClickListener(this);
        adapter.notifyDataSetChanged();

        // Pull-to-refresh and load-more are both off, so the single request in getBhList is the
        // only load.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        getBhList();
    }

    private void getBhList() {
        // One request with fixed arguments; results are appended to list, which starts empty
        // because getBhList runs once per onCreate.
        RetrofitFactory.getInstence().API()
                .queryMyWaitReplenishOrderCountPage(new QueryMyWaitReplenishOrderCountPageJson(1, 100, status, "",shopId))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyWaitReplenishOrderCountPage>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyWaitReplenishOrderCountPage> t) throws Exception {
                        list.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + list.size());
                        // An empty result swaps the list for the no-data view; any rows show the
                        // list instead.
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
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyWaitReplenishOrderCountPage> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    @Override
    public void callSh(int position) {
        // Store the number first: the dispatcher may call callPhone immediately or only after the
        // permission dialog returns.
        phoneNumber = list.get(position).getShopMobileNo();
        BhyChooseBhpcActivityPermissionsDispatcher.callPhoneWithPermissionCheck(BhyChooseBhpcActivity.this);

    }

    @Override
    public void callYwy(int position) {
        phoneNumber = list.get(position).getAgentOpMobileNo();
        BhyChooseBhpcActivityPermissionsDispatcher.callPhoneWithPermissionCheck(BhyChooseBhpcActivity.this);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call; an
        // empty phoneNumber gives a bare tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets callPhone or callPhonePermissionDenied run after the
        // prompt.
        BhyChooseBhpcActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A refusal still runs callPhone, so the dialer opens either way; ACTION_DIAL itself needs no
     * permission.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void callPhonePermissionDenied() {
        callPhone();
    }

    @Override
    public void onItemClick(View view, int position, int statuts) {
    //跳转到批次详细界面
        Intent intent = new Intent(this, BhySpListActivity.class);
        // Passes the replenish order's id as a string under the key id, the same key the scan
        // screen uses for a shop id.
        intent.putExtra("id",""+ list.get(position).getReplenishOrder().getId());
        startActivity(intent);
    }
}
