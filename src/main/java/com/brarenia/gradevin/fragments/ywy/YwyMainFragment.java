/*
 * A home screen that shows summary counts and a name from getMyAgentHomeInfo, along with a short
 * list of up to five shops from queryMySimpleInfoShop. initView binds the views and configures
 * refresh, then initData creates the list and adapter before sending the first pair of requests.
 * The two requests run independently and are sent together from initData, from pull-to-refresh and
 * whenever the fragment is shown again. Each request updates only its own views. Taps go either to
 * other activities or to navigation methods on the hosting MainActivity.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ShowPdfActivity;
import com.brarenia.gradevin.acts.dls.MineMessageActivity;
import com.brarenia.gradevin.acts.ywy.YwyAddMerActivity;
import com.brarenia.gradevin.acts.ywy.YwyDdCenterActivity2;
import com.brarenia.gradevin.acts.ywy.YwyMerchantInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyReMerchantInfoActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyMerchantsAdapter2;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.MyAgentHomeInfo;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopBean;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopJson;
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

public class YwyMainFragment extends BaseFragment implements View.OnClickListener, MyItemClickListener {

    private ImageView ivMessage;
    private TextView tvName;
    private TextView tvMernum;
    private TextView tvTodayNmu;
    private TextView tvWaitNum;
    private TextView tvXsinfos;
    private TextView tvHetong;
    private RelativeLayout rlShelves;
    private TextView tvAddMer;
    /**
     * Created in initData and shared with the adapter, so it is only changed in place; it can hold
     * one extra blank entry, added by getShopList.
     */
    private List<SimpleInfoShopBean> shopBeans;
    private RecyclerView recyclerView;
    private YwyMerchantsAdapter2 adapter;
    private View viewNodata;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywymain;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        tvMernum = (TextView) rootView.findViewById(R.id.tv_mernum);
        tvTodayNmu = (TextView) rootView.findViewById(R.id.tv_mernum_today);
        tvWaitNum = (TextView) rootView.findViewById(R.id.tv_mer_waitcheckd);
        viewNodata = rootView.findViewById(R.id.view_nodata);

        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        ivMessage = (ImageView) rootView.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);

        tvXsinfos = (TextView) rootView.findViewById(R.id.tv_xsinfos);
        tvXsinfos.setOnClickListener(this);
        tvHetong = (TextView) rootView.findViewById(R.id.tv_hetong);
        tvHetong.setOnClickListener(this);
        tvAddMer = (TextView) rootView.findViewById(R.id.tv_addMer);
        tvAddMer.setOnClickListener(this);

        rlShelves = (RelativeLayout) rootView.findViewById(R.id.rl_shelves);
        rlShelves.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_merchants);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off the list does not scroll by itself inside its parent, and
        // making it unfocusable keeps it from taking focus.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext).setColorSchemeColors(ContextCompat.getColor(mContext, R.color.c999999)));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //结束下拉刷新函数
                refreshLayout.finishRefresh();
                getHomeData();
                getShopList();
            }
        });
        // Load-more stays off because only the first page of shops is ever requested.
        refreshLayout.setEnableLoadMore(false);
        // Runs after the views are bound, because the callbacks of the requests it starts use
        // shopBeans and the adapter.
        initData();
    }


    private void initData() {
        shopBeans = new ArrayList<>();
        adapter = new YwyMerchantsAdapter2(getContext(), shopBeans);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        getHomeData();
        getShopList();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message://消息记录
                startActivity(new Intent(getActivity(), MineMessageActivity.class));
                break;
            case R.id.tv_name://名称
                // Requires the host to be MainActivity; the cast throws ClassCastException
                // otherwise.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.getToMine();
                break;
            case R.id.tv_xsinfos://订单
                // Only the order and add-shop entries check connectivity first; the message,
                // contract and shelves entries open without a check.
                if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
                    showToast("网络连接超时，请稍后再试");
                    return;
                }
                startActivity(new Intent(getActivity(), YwyDdCenterActivity2.class));
                break;
            case R.id.tv_hetong://合同
                System.out.println("==========urlhttps://agent-portal.example/agent/tpl/contract.pdf");
                // Opens ShowPdfActivity with a fixed document address passed in the "url" extra.
                Intent toPdf = new Intent(getActivity(), ShowPdfActivity.class);
                toPdf.putExtra("url", "https://agent-portal.example/agent/tpl/contract.pdf");
                startActivity(toPdf);
                break;

            case R.id.tv_addMer://添加商家
                if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
                    showToast("网络连接超时，请稍后再试");
                    return;
                }
                Intent intent = new Intent(getActivity(), YwyAddMerActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_shelves://货架

                MainActivity mainActivity2 = (MainActivity) getActivity();
                mainActivity2.getToShelves();

                break;

        }
    }


    @Override
    public void onItemClick(View view, int position, int stauts) {
        // The connectivity check runs before any branch, so it also blocks the status-10 case,
        // which opens no activity.
        if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
            showToast("网络连接超时，请稍后再试");
            return;
        }
        Intent intent = null;
        // Status 4 opens the re-edit detail screen and status 10 switches tabs through
        // MainActivity; every other status opens the general detail screen.
        if (stauts == 4) {
            intent = new Intent(getActivity(), YwyReMerchantInfoActivity.class);
        } else if (stauts == 10) {
            MainActivity mainActivity2 = (MainActivity) getActivity();
            mainActivity2.getToSh();
        } else {
            intent = new Intent(getActivity(), YwyMerchantInfoActivity.class);//通用详情
        }

        // Intent is null only in the status-10 branch, which has already navigated.
        if (intent != null) {
            // The shop id comes from shopBeans at the tapped position, so the list order must
            // match what the adapter shows.
            intent.putExtra("shopId", shopBeans.get(position).getShop().getId());
            startActivity(intent);
        }

    }

    public void getHomeData() {
        RetrofitFactory.getInstence().API()
                .getMyAgentHomeInfo()
                .compose(setThread())
                .subscribe(new BaseObserver<MyAgentHomeInfo>(getActivity()) {
                    @Override
                    protected void onSuccees(Result<MyAgentHomeInfo> t) throws Exception {

                        L.e("t===", t.toString());
                        // The returned agent and op are stored through SpUtils before setData
                        // fills in the header.
                        SpUtils.saveAgentInfo(t.getData().getAgent(), t.getData().getOp());//存储当前业务员代理商信息
                        setData(t.getData());

                    }

                    // Failures are ignored, so the header keeps whatever it last showed.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<MyAgentHomeInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    public void setData(MyAgentHomeInfo salesmanHomeInfoBean) {
        // Concatenating with "" turns each count into text; passing an int straight to setText
        // would be treated as a string resource id.
        tvMernum.setText("" + salesmanHomeInfoBean.getShopCount());
        tvTodayNmu.setText("" + salesmanHomeInfoBean.getCurrShopCount());
        tvWaitNum.setText("" + salesmanHomeInfoBean.getWaitCheckShopCount());
        tvName.setText("hi , " + salesmanHomeInfoBean.getOp().getOpName());
    }

    public void getShopList() {
        RetrofitFactory.getInstence().API()
                .queryMySimpleInfoShop(new QueryMySimpleInfoShopJson(1, 5, "2,3,4,9", "", ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMySimpleInfoShopBean>(getActivity()) {
                    @Override
                    protected void onSuccees(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        shopBeans.clear();
                        shopBeans.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // A blank SimpleInfoShopBean is appended only when a full page of 5
                        // arrives, for example 5 results give 6 rows and 4 give 4; because the
                        // list is cleared first, reloads never stack extra blanks.
                        if (shopBeans.size() == 5) {
                            shopBeans.add(new SimpleInfoShopBean());
                            adapter.notifyDataSetChanged();
                        }

                        // An empty load shows the no-data view. A non-empty load shows the list
                        // again.
                        if (shopBeans.size() == 0) {
                            viewNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            viewNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Failures are ignored, so the list keeps its previous contents and
                    // visibility.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to this tab reloads both the header and the shop list, since hide and show do
        // not call onResume.
        if (!hidden) {
            getHomeData();
            getShopList();
        }
    }
}
