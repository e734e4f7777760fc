/*
 * Builds a home screen that shows merchant counts, an earnings total that can be masked, and a
 * merchant list, and sends taps on its tiles to other activities. initView binds the views, makes
 * this fragment the click handler for each tile, sets up pull-to-refresh, then calls initData
 * before the loaders. getHomeInfo fetches the agent summary and hands it to refreshData, which
 * fills the counters, applies the masking preference and writes the fees and agent info through
 * SpUtils. The eye toggle in onClick later reads the stored total back from there. Reloads happen
 * on creation, on pull, in onResume and whenever the fragment becomes visible again.
 */
package com.brarenia.gradevin.fragments.dls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsAqkcActivity;
import com.brarenia.gradevin.acts.dls.DlsBhBeforeCreateListActivity;
import com.brarenia.gradevin.acts.dls.DlsDDCenterActivity2;
import com.brarenia.gradevin.acts.dls.DlsFirstTimeActivity;
import com.brarenia.gradevin.acts.dls.DlsPsyListActivity;
import com.brarenia.gradevin.acts.dls.DlsShBhmxListActivity;
import com.brarenia.gradevin.acts.dls.DlsShManagerActivity;
import com.brarenia.gradevin.acts.dls.MerchantsInfoActivity;
import com.brarenia.gradevin.acts.dls.MineMessageActivity;
import com.brarenia.gradevin.acts.dls.ReMerchantsInfoActivity;
import com.brarenia.gradevin.acts.dls.YwyAddActivity;
import com.brarenia.gradevin.adapter.DMerchantsAdapter2;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.MyAgentHomeInfo;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.utils.SpUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the view click listener and the adapter's item listener, so one instance
 * receives tile taps and merchant row taps alike.
 */
public class DlsMainFragment extends BaseFragment implements MyItemClickListener, View.OnClickListener {

    private TextView tvspbh, tvSpManager, tvAddYwy, tvDdCenter, tvCcph, tvShaqkc, tvPsyManager, tvBhmx;
    private ImageView imgShowMoney;
    private TextView tvMoneyWhole, tvName;
    private ImageView ivMessage;
    private android.support.v7.widget.RecyclerView recyclerView;
    private TextView tvMerNum, tvMerNumToday, tvNotice;
    private DMerchantsAdapter2 adapter;
    /**
     * The adapter gets this same list object, and onItemClick indexes into it by adapter position,
     * so its contents must match what the adapter shows.
     */
    private List<SimpleInfoShopBean> list = new ArrayList<>();
    private View viewNodata;
    /**
     * Mirrors the "showMainMonryDls" preference, where "1" means the amount is shown and any other
     * value means it is masked; initData sets it from storage and the eye toggle flips it.
     */
    private boolean isShowMoney = true;//是否显示金额

    private SmartRefreshLayout refreshLayout;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_dlsmain;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        tvspbh = (TextView) rootView.findViewById(R.id.tv_spbh);
        tvSpManager = (TextView) rootView.findViewById(R.id.tv_spmanager);
        tvAddYwy = (TextView) rootView.findViewById(R.id.tv_addywy);
        tvDdCenter = (TextView) rootView.findViewById(R.id.tv_ddcenter);

        imgShowMoney = (ImageView) rootView.findViewById(R.id.img_show_money);
        tvMoneyWhole = (TextView) rootView.findViewById(R.id.tv_money_whole);

        tvCcph = (TextView) rootView.findViewById(R.id.tv_ccph);
        tvShaqkc = (TextView) rootView.findViewById(R.id.tv_shaqkc);
        tvPsyManager = (TextView) rootView.findViewById(R.id.tv_psy_manager);
        tvBhmx = (TextView) rootView.findViewById(R.id.tv_bhmx);


        tvspbh.setOnClickListener(this);
        tvSpManager.setOnClickListener(this);
        tvAddYwy.setOnClickListener(this);
        tvDdCenter.setOnClickListener(this);
        imgShowMoney.setOnClickListener(this);

        tvCcph.setOnClickListener(this);
        tvShaqkc.setOnClickListener(this);
        tvPsyManager.setOnClickListener(this);
        tvBhmx.setOnClickListener(this);

        viewNodata = rootView.findViewById(R.id.view_nodata);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);

        ivMessage = (ImageView) rootView.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);

        recyclerView = (android.support.v7.widget.RecyclerView) rootView.findViewById(R.id.rv_merchants);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        tvMerNum = (TextView) rootView.findViewById(R.id.tv_mernum);
        tvMerNumToday = (TextView) rootView.findViewById(R.id.tv_mernum_today);
        tvNotice = (TextView) rootView.findViewById(R.id.tv_notice);

        tvMerNum.setOnClickListener(this);
        tvMerNumToday.setOnClickListener(this);


        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext).setColorSchemeColors(ContextCompat.getColor(mContext, R.color.c999999)));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs before the requests start, so the pull spinner closes at once
                // rather than waiting for the replies.
                refreshLayout.finishRefresh();
                getHomeInfo();
                getHomeShopList();
            }
        });
        //不允许上拉加载更多
        refreshLayout.setEnableLoadMore(false);
        // initData runs first so the adapter is attached and the eye icon matches the stored
        // preference before any reply reaches refreshData.
        initData();
        getHomeInfo();
        getHomeShopList();
    }


    private void initData() {
        adapter = new DMerchantsAdapter2(mContext, list);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);


        // When nothing is stored yet, "1" is written so the amount is shown by default, and the
        // equals check below compares against that value.
        if (TextUtils.isEmpty(SpUtils.getValue("showMainMonryDls"))) {
            SpUtils.put("showMainMonryDls", "1");//默认显示
        }

        if (SpUtils.getValue("showMainMonryDls").equals("1")) {
            isShowMoney = true;
            imgShowMoney.setImageResource(R.mipmap.ic_main_eyes_open);
        } else {
            isShowMoney = false;
            imgShowMoney.setImageResource(R.mipmap.ic_main_eyes_close);
        }

    }




    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; both add ids share one branch.
        switch (view.getId()) {
            case R.id.btn_addywy:
            case R.id.tv_addywy:
                // Offline, only a toast is shown; online, the add screen starts with request code
                // 100, which onActivityResult matches to switch MainActivity's tab on success.
                if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
                    showToast("网络连接超时，请稍后再试");
                    return;
                } else {
                    Intent intent = new Intent(getActivity(), YwyAddActivity.class);
                    startActivityForResult(intent, 100);
                }

                break;
            case R.id.tv_bhmx:
                startActivity(new Intent(getActivity(), DlsShBhmxListActivity.class));
                break;
            case R.id.tv_ccph:
                startActivity(new Intent(getActivity(), DlsFirstTimeActivity.class));
                break;
            case R.id.tv_ddcenter:
                startActivity(new Intent(mContext, DlsDDCenterActivity2.class));
                break;
            case R.id.tv_spbh:
                startActivity(new Intent(getActivity(), DlsBhBeforeCreateListActivity.class));
                break;
            case R.id.tv_spmanager:
                startActivity(new Intent(getActivity(), DlsShManagerActivity.class));
                break;
            case R.id.tv_psy_manager:
                startActivity(new Intent(getActivity(), DlsPsyListActivity.class));
                break;
            case R.id.tv_shaqkc:
                startActivity(new Intent(getActivity(), DlsAqkcActivity.class));
                break;
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MineMessageActivity.class));
                break;
            case R.id.tv_name:
                // Casting the host to MainActivity means this branch throws ClassCastException if
                // the fragment is hosted by any other activity.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.getToMine();
                break;
            case R.id.img_show_money:
                // Showing to masked sets "****" and stores "0"; masked to showing rebuilds the
                // text from the "totalEarnAgentFee" string that refreshData last stored.
                if (isShowMoney) {
                    tvMoneyWhole.setText("****");
                    isShowMoney = false;
                    imgShowMoney.setImageResource(R.mipmap.ic_main_eyes_close);
                    SpUtils.put("showMainMonryDls", "0");
                } else {
                    // The stored value is in hundredths: "12345" parses to 12345.0, divided by 100
                    // gives 123.45, and "%.2f" prints "123.45" in the default locale. An empty
                    // value, the literal "null" or "0" shows "0" instead.
                    tvMoneyWhole.setText(!TextUtils.isEmpty(SpUtils.getValue("totalEarnAgentFee")) && !"null".equals(SpUtils.getValue("totalEarnAgentFee")) && !"0".equals(SpUtils.getValue("totalEarnAgentFee")) ? "" + String.format("%.2f", Double.valueOf(Double.valueOf(SpUtils.getValue("totalEarnAgentFee")) / 100.0)) : "0");
                    isShowMoney = true;
                    imgShowMoney.setImageResource(R.mipmap.ic_main_eyes_open);
                    SpUtils.put("showMainMonryDls", "1");
                }
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position, int stauts) {
        if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
            showToast("网络连接超时，请稍后再试");
            return;
        } else {
            L.e("status===", "" + stauts);
            Intent intent = null;
            if (stauts == 4) {
                intent = new Intent(getActivity(), ReMerchantsInfoActivity.class);
            } else if (10 == stauts) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.getToSh();
            } else {
                intent = new Intent(getActivity(), MerchantsInfoActivity.class);
            }
            // intent stays null only in the status 10 branch, so no activity starts and the list
            // is not read there.
            if (intent != null) {
                // The shop id comes from the list entry at the tapped position, read through
                // getShop().
                intent.putExtra("shopId", list.get(position).getShop().getId());
                startActivity(intent);
            }
        }
    }

    private void getHomeInfo() {
        // The request is composed with the base fragment's setThread transformer. Success with
        // non-null data updates the static flag and the views, failure is only logged, and a code
        // error runs the base handling and then toasts the server message.
        RetrofitFactory.getInstence().API().getMyAgentHomeInfo()
                .compose(this.<Result<MyAgentHomeInfo>>setThread())
                .subscribe(new BaseObserver<MyAgentHomeInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<MyAgentHomeInfo> t) throws Exception {
                        L.e("t====", t.toString());
                        if (t.getData() != null) {
                            // Contants.isDirect is a static field, so any code reading it sees the
                            // value from the last successful reply.
                            Contants.isDirect = t.getData().getAgent().getIsDirect();
                            refreshData(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t====eeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<MyAgentHomeInfo> t) throws Exception {
                        super.onCodeError(t);
                        showToast(t.getMessage());

                    }
                });
    }

    private void getHomeShopList() {
    }

    private void refreshData(MyAgentHomeInfo info) {
        // Concatenating with "" passes a String to setText, so the count shows as text rather than
        // being taken as a resource id.
        tvMerNum.setText(info.getShopCount() + "");
        tvMerNumToday.setText(info.getCurrShopCount() + "");
        if (TextUtils.isEmpty(SpUtils.getValue("showMainMonryDls"))) {
            SpUtils.put("showMainMonryDls", "1");//默认显示
        }

        if (SpUtils.getValue("showMainMonryDls").equals("1")) {
            // The fee is in hundredths: 2500 becomes 25.00 and shows as "25.00". A null or zero
            // fee shows "0"; when the preference is not "1", "****" is shown instead.
            tvMoneyWhole.setText((info.getTotalEarnAgentFee() != null && 0 != info.getTotalEarnAgentFee()) ? "" + String.format("%.2f", Double.valueOf(Double.valueOf(info.getTotalEarnAgentFee()) / 100.0)) : "0");
        } else {
            tvMoneyWhole.setText("****");
        }

        tvName.setText(info.getAgent().getAgentShortName());
        // "" + value stores the literal "null" when the fee is null, which is why the eye toggle
        // tests for that string.
        SpUtils.put("totalEarnAgentFee", "" + info.getTotalEarnAgentFee());
        SpUtils.put("currEarnAgentFee", "" + info.getCurrEarnAgentFee());
        // The agent and op objects from the reply are passed to SpUtils.saveAgentInfo.
        SpUtils.saveAgentInfo(info.getAgent(),info.getOp());

    }


    //startActivityForResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 100, from the add screen, reacts, by switching
        // MainActivity through getToYwy; other results are ignored after the base call.
        if (resultCode == Activity.RESULT_OK) {
            L.e("backfromadd", "backfromadd");
            if (requestCode == 100) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.getToYwy();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("onresume", "onresume");
        // Reloading here refreshes the counts each time the fragment resumes, for example on
        // return from any activity it launched.
        getHomeInfo();
        getHomeShopList();
    }

    //初始化加载页面刷新重要接口
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment changes from hidden to shown, not when it is being
        // hidden.
        if (!hidden) {
            L.e("onresume", "onHiddenChanged");
            getHomeInfo();
            getHomeShopList();
        }
    }
}
