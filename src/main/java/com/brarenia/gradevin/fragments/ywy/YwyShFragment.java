/*
 * Shows the current user's shops as a paged list, ten per request, filtered by a status code that
 * the three tabs select (3, 2 or 4). Every load goes through httpGetList. When page 1 comes back
 * it clears the shared scShops list, otherwise it appends, and then it notifies the adapter and
 * switches between the list and the empty view. Pull-to-refresh, a tab change, clearing the
 * search, being shown again and a saved order number all restart at page 1, while load-more moves
 * the page forward. Tapping an item's code opens a two-wheel picker, and the picked pair is sent
 * as that shop's new order number before the list reloads.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.YwyAddMerActivity;
import com.brarenia.gradevin.acts.ywy.YwyMerchantInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyReMerchantInfoActivity;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.YwyMerchantsAdapter;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopBean;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;
import com.brarenia.gradevin.bean.UpdateOrderNoJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.view.wheelview.DoubleWheelPicker;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;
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

/**
 * 商户列表
 */

public class YwyShFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, MyItemClickListener, View.OnClickListener, TextWatcher, YwyMerchantsAdapter.MyItemCodeClickListener, WheelPicker.OnPickerListener {


    private ImageView ivBack;
    private ImageView imgRight;
    private TextView tvTitle;
    private Button btnAddywy;
    private TextView tvCancle;
    private TabLayout tabLayout;
    private LinearLayout llContent;
    private RecyclerView recyclerView;
    private YwyMerchantsAdapter adapter;
    private View viewNodata;
    private EditText etSearch;
    private SmartRefreshLayout refreshLayout;
    /**
     * Status code sent with each list request. It starts at 3 to match the first tab, which
     * onTabSelected also maps to 3.
     */
    private int status = 3;
    /**
     * 1-based page of the next request. Every full reload sets it back to 1, and only load-more
     * moves it forward.
     */
    private int page = 1;
    /**
     * Backing list for the adapter. The shown code only clears and appends to this same instance
     * and never replaces it, so notifyDataSetChanged sees each change.
     */
    private List<SimpleInfoShopBean> scShops = new ArrayList<>();

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_sh;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        llContent = rootView.findViewById(R.id.ll_content);
        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText("商户列表");
        imgRight = rootView.findViewById(R.id.img_right);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setOnClickListener(this);
        btnAddywy = rootView.findViewById(R.id.btn_addywy);
        btnAddywy.setOnClickListener(this);
        // The add button is hidden, so on this screen only the right-hand image reaches the
        // add-merchant branch of onClick.
        btnAddywy.setVisibility(View.GONE);
        tabLayout = rootView.findViewById(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(this);
        recyclerView = rootView.findViewById(R.id.rv_merchants);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加分割线
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) itemDecoration).setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
        recyclerView.addItemDecoration(itemDecoration);
        viewNodata = rootView.findViewById(R.id.view_nodata);
        etSearch = rootView.findViewById(R.id.et_search);
        etSearch.setHint("输入商户名、地点");
        // Tapping the field does not filter this list. It opens the separate search screen, tagged
        // with from = "3".
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "3");
                startActivity(intent);
            }
        });
        tvCancle = rootView.findViewById(R.id.tv_cancle);
        // Clearing the search hides this button, empties the field and reloads page 1 of the
        // current tab with empty filter text.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCancle.setVisibility(View.GONE);
                etSearch.setText("");
                page = 1;
                httpGetList(status, page, "");

            }
        });
        // The adapter must be attached before the first httpGetList call below, because a
        // successful reply calls adapter.notifyDataSetChanged.
        initData();
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once, not when the reply arrives; the reload runs in the
                // background.
                refreshLayout.finishRefresh();
                page = 1;
                httpGetList(status, page, "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // The page moves forward before the request is made. If that page fails, the
                // failure handler in httpGetList moves it back.
                page = page + 1;
                httpGetList(status, page, "");
            }
        });
        httpGetList(status, page, "");
    }


    private void initData() {
        // Gives the adapter the shared scShops list and registers this fragment for both row taps
        // and code taps.
        adapter = new YwyMerchantsAdapter(getActivity(), scShops, 1);
        adapter.setItemClickListener(this);
        adapter.setItemCodeClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Both ids fall through to the same branch. The add-merchant screen opens only when
            // the device reports a network connection; otherwise a toast is shown.
            case R.id.btn_addywy://添加业务员
            case R.id.img_right://添加商户
                if (NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
                    startActivity(new Intent(getActivity(), YwyAddMerActivity.class));
                } else {
                    showToast("网络连接超时，请稍后再试");
                }
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position, int status) {
        if (NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
            Intent intent;
            if (status == 4) {
                intent = new Intent(getActivity(), YwyReMerchantInfoActivity.class);
            } else {
                intent = new Intent(getActivity(), YwyMerchantInfoActivity.class);
            }
            if (intent != null) {
                intent.putExtra("shopId", scShops.get(position).getShop().getId());
                startActivity(intent);
            }
        } else {
            showToast("网络连接超时，请稍后再试");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting runs the reflective margin change on a later turn of the UI thread's message
        // queue instead of inside onStart itself. It repeats on every onStart.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0, 1 and 2 map to status 3, 2 and 4, and any other position leaves status
        // unchanged. The list then restarts at page 1 for the chosen status.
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
        if (adapter == null) {
            adapter = new YwyMerchantsAdapter(mContext, scShops, 1);
            adapter.setItemClickListener(this);
            adapter.setItemCodeClickListener(this);
        }
        page = 1;
        httpGetList(status, page, "");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection to get the row of tab views, then
     * adjusts each tab. Margins are converted from dp with the system display metrics: at density
     * 2.0, 20 dp becomes 40 px, and the cast to int drops any fraction.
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

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared and each tab gets width 0 with weight 1, so the tabs share the
            // strip's width equally after their margins.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Requests one page of ten shops for the given status and filter text. Inside the observer,
     * page means this parameter as captured for the request, so the field has to be reached as
     * YwyShFragment.this.page.
     */
    private void httpGetList(int status, int page, String fuzzy) {
        RetrofitFactory.getInstence().API()
                .queryMySimpleInfoShop(new QueryMySimpleInfoShopJson(page, 10, status + "", "", fuzzy, "", ""))
                .compose(setThread())
                .subscribe(new BaseObserver3<QueryMySimpleInfoShopBean>(getActivity()) {
                    @Override
                    protected void onSuccees(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Tests the requested page, not the current field. A page-1 reply replaces
                        // the list and any later page appends to it.
                        if (page == 1) {
                            scShops.clear();
                        }
                        // A reply without a data list adds nothing, but the adapter and the empty
                        // view are still refreshed.
                        if (t.getData().getData() != null) {
                            scShops.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        // If the list is empty after the reply, for example on page 1 of a tab
                        // with no shops, the no-data view replaces the list.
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
                        // A failed later page is not kept, so the next pull asks for it again.
                        if (page > 1 && YwyShFragment.this.page == page) {
                            YwyShFragment.this.page = page - 1;
                        }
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text instead of s. The cancel button shows only while the
        // field holds text.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            tvCancle.setVisibility(View.GONE);
        } else {
            tvCancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the current tab reloads from page 1.
        if (!hidden) {
            page = 1;
            httpGetList(status, page, "");
        }

    }

    /**
     * Shop picked in onItemCodeClick. It is kept here until onPickResult, which receives only the
     * picked strings.
     */
    private Long shopId;

    @Override
    public void onItemCodeClick(int position) {
        shopId = scShops.get(position).getShop().getId();
        // A shop with an empty first order number opens the picker at "A" and "1". Otherwise the
        // picker opens at the shop's current pair, with the second value turned into text.
        if (TextUtils.isEmpty(scShops.get(position).getOrderNo1())) {
            DoubleWheelPicker.instance()
                    .setGravity(Gravity.BOTTOM)
                    .setDefValues("A", "1")
                    .setUnits("", "")
                    .showAllItem(true)
                    .setResource(R.raw.picker_location)
                    .setPickerListener(this)
                    .build()
                    .show(getActivity().getSupportFragmentManager(), "double");
        } else {
            DoubleWheelPicker.instance()
                    .setGravity(Gravity.BOTTOM)
                    .setDefValues(scShops.get(position).getOrderNo1(), "" + scShops.get(position).getOrderNo2())
                    .setUnits("", "")
                    .showAllItem(true)
                    .setResource(R.raw.picker_location)
                    .setPickerListener(this)
                    .build()
                    .show(getActivity().getSupportFragmentManager(), "double");
        }
    }

    /**
     * Sends the shop's new order number pair. On success the current tab reloads from page 1 so
     * the list shows the new pair; a transport failure is ignored, and a server error shows its
     * message.
     */
    private void UpdateOrderNo(Long shopId, String orderNo1, Integer orderNo2) {
        RetrofitFactory.getInstence().API()
                .updateOrderNo(new UpdateOrderNoJson(shopId, orderNo1, orderNo2))
                .compose(setThread())
                .subscribe(new BaseObserver(getActivity()) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===", t.toString());
                        page = 1;
                        httpGetList(status, page, "");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    @Override
    public void onPickResult(String tag, String... result) {
        // result[0] and result[1] are the two wheel values in order. The second must be a decimal
        // integer such as "1" for parseInt, and the tag is not checked.
        String orderNo1 = result[0];
        Integer orderNo2 = Integer.parseInt(result[1]);
        UpdateOrderNo(shopId, orderNo1, orderNo2);
    }
}
