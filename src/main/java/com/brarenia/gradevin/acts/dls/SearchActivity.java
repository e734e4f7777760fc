/*
 * Runs one search screen that serves many list types, chosen by the "from" string extra read in
 * onCreate. initData uses that mode to pick the hint text, the backing list and the adapter.
 * refresh and loadMore send the trimmed search text to the matching request method. Each response
 * handler fills that mode's list in place, using the shared page counter (page 1 replaces, later
 * pages append), and switches between the no-data panel and the list. onItemClick opens a detail
 * screen for the tapped row, except in modes "6" and "7", which swap the list to pick-order counts
 * for the chosen shop. The delivery-staff mode can open the dialer behind a CALL_PHONE permission
 * check.
 */
package com.brarenia.gradevin.acts.dls;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.bhy.BhySpListActivity;
import com.brarenia.gradevin.acts.ywy.LayingShelvesActivity;
import com.brarenia.gradevin.acts.ywy.YwyCommodityActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirsttimeDistributionActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirsttimeInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyMerchantInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyReMerchantInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyStockInfoActivity;
import com.brarenia.gradevin.adapter.DMerchantsAdapter;
import com.brarenia.gradevin.adapter.DYwyAdapter;
import com.brarenia.gradevin.adapter.DlsBhAdapter;
import com.brarenia.gradevin.adapter.DlsDDCenterAdapter;
import com.brarenia.gradevin.adapter.DlsFirstTimeAdapter;
import com.brarenia.gradevin.adapter.DlsFirstTimeRecordAdapter;
import com.brarenia.gradevin.adapter.DlsPsyAdapter;
import com.brarenia.gradevin.adapter.DlsShManagerAdapter;
import com.brarenia.gradevin.adapter.FirstTimeAdapter;
import com.brarenia.gradevin.adapter.FirstTimeRecordAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.SearchDMerchantsAdapter;
import com.brarenia.gradevin.adapter.SearchShBhListAdapter;
import com.brarenia.gradevin.adapter.SpUpdateInfosAdapter;
import com.brarenia.gradevin.adapter.YwyCommodityManageAdapter;
import com.brarenia.gradevin.adapter.YwyShelvesListAdapter;
import com.brarenia.gradevin.adapter.YwyStockListAdapter;
import com.brarenia.gradevin.adapter.bh.BhyBhAdapter;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.AgentMyItemPageJson;
import com.brarenia.gradevin.bean.AgentOpPageBean;
import com.brarenia.gradevin.bean.IcAgentShopHavItem;
import com.brarenia.gradevin.bean.IcPickOrderCount;
import com.brarenia.gradevin.bean.IcReplenishOrderCountBean;
import com.brarenia.gradevin.bean.QueryAgentItemStockPageJson;
import com.brarenia.gradevin.bean.QueryAgentOpPageBean;
import com.brarenia.gradevin.bean.QueryAgentOpPageJson;
import com.brarenia.gradevin.bean.QueryAgentSellNumOpLogPageBean;
import com.brarenia.gradevin.bean.QueryAgentSellNumOpLogPageJson;
import com.brarenia.gradevin.bean.QueryDiliveryOpPage;
import com.brarenia.gradevin.bean.QueryFirstPickOrderShopBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopJson;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageBean;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageJson;
import com.brarenia.gradevin.bean.QueryMyShopCabinetPageBean;
import com.brarenia.gradevin.bean.QueryMyShopCabinetPageJson;
import com.brarenia.gradevin.bean.QueryMyShopItemCountPageBean;
import com.brarenia.gradevin.bean.QueryMyShopItemPageBean;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopBean;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopJson;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageBean;
import com.brarenia.gradevin.bean.QueryShopItemBalanceNumInfoPageBean;
import com.brarenia.gradevin.bean.QueryShopItemBalanceNumInfoPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.Shop;
import com.brarenia.gradevin.bean.SimpleInfoShopBean;
import com.brarenia.gradevin.bean.SysOp;
import com.brarenia.gradevin.bean.SysOpLog;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchShopDetailJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher processes this annotation and generates
 * SearchActivityPermissionsDispatcher, which call and onRequestPermissionsResult use. The class is
 * the item-click listener for most adapters, the TextWatcher on etSearch, and the phone listener
 * for DlsPsyAdapter, so all three kinds of callback come back into this one object.
 */
@RuntimePermissions
public class SearchActivity extends BaseActivity implements MyItemClickListener, TextWatcher, DlsPsyAdapter.PhoneListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The mode key, read once in onCreate and compared with equals in initData, refresh, loadMore,
     * onItemClick and afterTextChanged. The intent must carry it. Several branches call
     * from.equals, so a null value cannot get past initData.
     */
    private String from;
    /**
     * Each of these lists backs one mode's adapter. The adapter is built over the list object
     * itself, so response handlers clear and add in place and then call notifyDataSetChanged
     * instead of assigning a new list.
     */
    private List<SimpleInfoShopBean> dlsScShops = new ArrayList<>();
    private List<QueryAgentOpPageBean> beans = new ArrayList<>();
    private List<SimpleInfoShopBean> ywyScShops = new ArrayList<>();
    private List<IcAgentShopHavItem> list = new ArrayList<>();
    private List<IcReplenishOrderCountBean> list2 = new ArrayList<>();
    /**
     * The adapter currently attached to rvMerchants. initData sets its type from the mode, and in
     * modes "6" and "7" refresh and onItemClick replace it while the screen is open. Casts such as
     * the one in httpGetListFromIs1 assume the type that initData chose for that mode.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Shop rows for the two first-time shop modes. initData creates it only in those modes, and
     * onItemClick reads getId and getShopShortName from it by position.
     */
    private List<ScShop> sscShops;
    /**
     * Shop search results for modes "6" and "7". The modes fill it through httpGetListFromIs6, and
     * onItemClick reads the chosen shop's name and id from it before it switches the list to
     * pick-order counts.
     */
    private List<SimpleInfoShopBean> scShops = new ArrayList<>();
    /**
     * Shop and cabinet rows for mode "44", created in initData. onItemClick passes shop id, short
     * name and cabinet count from the tapped row.
     */
    private List<Shop> scShops4;
    /**
     * Stock balance rows for mode "45". refresh clears it before each new first-page request, and
     * getData fills it.
     */
    private List<QueryShopItemBalanceNumInfoPageBean.QueryShopItemBalanceNumInfoPage> datas;
    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.tv_sy_money)
    TextView tvSyMoney;
    @BindView(R.id.lin_shuju)
    LinearLayout linShuju;
    @BindView(R.id.tv_zhi)
    TextView tvZhi;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;
    @BindView(R.id.lin_time_title)
    LinearLayout linTimeTitle;
    @BindView(R.id.tv_ddnum)
    TextView tvDdnum;
    @BindView(R.id.tv_ddnum_left)
    TextView tvDdnumLeft;
    /**
     * Set from the intent in mode "8", or from the chosen shop in modes "6" and "7". getList and
     * httpGetListFromIs8 read it when they build their request.
     */
    private Long shopId;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    /**
     * Shop item count rows for mode "46", created in initData and filled by
     * getQueryMyShopItemCountPages. The same request can load up to 500 rows per page.
     */
    private List<QueryMyShopItemCountPageBean.QueryMyShopItemCountPage> queryMyShopItemCountPages;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Replenish order rows for mode "9". onItemClick passes the replenish order id of the tapped
     * row to the product list screen.
     */
    private List<IcReplenishOrderCountBean> mlist;
    /**
     * The "id" intent extra in mode "9". httpGetListFromIs9 sends it with every request in that
     * mode.
     */
    private String id;
    /**
     * Becomes true once a shop has been chosen in mode "6". While it is true, the mode-"6"
     * branches of refresh and loadMore are skipped and control falls to the final else, so pulling
     * reloads getList for that shop. afterTextChanged sets it back to false on any non-empty edit.
     */
    private boolean isRefreshInfo;
    /**
     * Pick-order counts for the shop chosen in mode "6" or "7". getList fills it, and the
     * SearchShBhListAdapter built in onItemClick shows it.
     */
    private List<IcPickOrderCount> icPickOrderCountList = new ArrayList<>();
    private List<TcOrder> orderList = new ArrayList();
    private List<SysOpLog> sysOpLogs = new ArrayList<>();
    private List<SysOp> sysOps = new ArrayList<>();
    /**
     * Set by call to the chosen staff member's number before the permission check. CallPhone reads
     * it after the grant, so it must be assigned first.
     */
    private String phoneNum = "";
    /**
     * Parsed once when the activity object is created, so both dates stay fixed for the screen's
     * lifetime. Only getList sends them, as the query range for pick-order counts.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getThreeMonthsAgoFirstDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());
    /**
     * Name of the shop chosen in mode "6" or "7". onItemClick sets it, and refresh and loadMore
     * pass it to getList in their final else.
     */
    private String shopName;
    /**
     * Pick-order shop rows for the two record modes. initData creates it only in those modes.
     */
    private List<QueryFirstPickOrderShopBean.IcPickOrderShopInfo> icPickOrderShopInfos;

    /**
     * Binding must run after setContentView and before initData, because initData touches the
     * bound views at once. from must be read before initData as well, since initData branches on
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        initData();
    }

    private void initData() {
        // Set for every mode. Some branches below set a second LinearLayoutManager, which replaces
        // this one.
        rvMerchants.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the first matching branch runs. If no branch matches, adapter stays unset and
        // rvMerchants gets no adapter.
        if (from.equals("1")) {
            etSearch.setHint("输入商户名、地点、业务员姓名");
            adapter = new DMerchantsAdapter(mContext, dlsScShops);
            ((DMerchantsAdapter) adapter).setItemClickListener(this);
            rvMerchants.setAdapter(adapter);
            // Only modes "1" and "3" draw row dividers, using the custom divider shape.
            DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
            rvMerchants.addItemDecoration(divider);
        } else if (from.equals("2")) {
            etSearch.setHint("输入业务员姓名、手机号");
            adapter = new DYwyAdapter(mContext, beans);
            ((DYwyAdapter) adapter).setItemClickListener(this);
            rvMerchants.setAdapter(adapter);
        } else if (from.equals("3")) {
            etSearch.setHint("输入商户名、地点");
            adapter = new DMerchantsAdapter(mContext, ywyScShops);
            ((DMerchantsAdapter) adapter).setItemClickListener(this);
            rvMerchants.setAdapter(adapter);
            DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_main_custom_divider));
            rvMerchants.addItemDecoration(divider);
        } else if (from.equals("4")) {
            etSearch.setHint("输入商户名、地点、业务员姓名");
            adapter = new DlsShManagerAdapter(mContext, list);
            ((DlsShManagerAdapter) adapter).setItemClickListener(this);
            rvMerchants.setAdapter(adapter);
        } else if (from.equals("5")) {
            etSearch.setHint("输入商户名、地点、业务员姓名");
            adapter = new DlsBhAdapter(mContext, list2);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((DlsBhAdapter) adapter).setItemClickListener(this);
        } else if (from.equals("6")) {
            etSearch.setHint("输入商户名称");
            // scShops was created at field declaration, so this adapter starts empty. refresh
            // attaches a new adapter over the same list before every first-page search.
            adapter = new SearchDMerchantsAdapter(mContext, scShops);
            ((SearchDMerchantsAdapter) adapter).setItemClickListener(this);
            rvMerchants.setAdapter(adapter);
            // The editor action listener below reacts only to IME_ACTION_SEARCH. With DONE set
            // here, the keyboard key does not search in modes "6" and "7"; afterTextChanged
            // searches on each edit instead.
            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else if (from.equals("7")) {
            etSearch.setHint("输入商户名、地点、业务员姓名");
            // This adapter shows orderList until the first search. After that, refresh attaches a
            // SearchDMerchantsAdapter over scShops, the same as mode "6".
            adapter = new DlsDDCenterAdapter(mContext, orderList);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((DlsDDCenterAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else if (from.equals("44")) {
            etSearch.setHint("输入商户名、地点");
            scShops4 = new ArrayList<>();
            adapter = new YwyShelvesListAdapter(scShops4, mContext);
            ((YwyShelvesListAdapter) adapter).setItemClickListener(this);
            rvMerchants.setAdapter(adapter);
        } else if (from.equals("8")) {
            etSearch.setHint("输入商品名称");
            // The extra must be a decimal string. Long.valueOf throws NumberFormatException for
            // null or non-numeric text.
            shopId = Long.valueOf(getIntent().getStringExtra("shopId"));
            // Modes "8" and "dlsaqkc" share sysOpLogs and this adapter type. They differ only in
            // the int argument here and in the request method refresh uses.
            adapter = new SpUpdateInfosAdapter(mContext, sysOpLogs, 0);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((SpUpdateInfosAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        } else if (from.equals("dlsaqkc")) {
            etSearch.setHint("输入商品名称");
            adapter = new SpUpdateInfosAdapter(mContext, sysOpLogs, 1);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((SpUpdateInfosAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        } else if (from.equals("9")) {
            etSearch.setHint("输入商户名、地点");
            mlist = new ArrayList<>();
            // Must be read before the first search, because httpGetListFromIs9 sends it with each
            // page.
            id = getIntent().getStringExtra("id");
            adapter = new BhyBhAdapter(mContext, mlist);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((BhyBhAdapter) adapter).setItemClickListener(this);
            adapter.notifyDataSetChanged();
        } else if (from.equals("45")) {
            datas = new ArrayList<>();
            etSearch.setHint("输入商户名、地点");
            // No setItemClickListener call is made here. Modes "45" and "46" hand this activity to
            // the adapter's constructor instead.
            adapter = new YwyStockListAdapter(this, this, datas);
            rvMerchants.setAdapter(adapter);
        } else if (from.equals("46")) {
            queryMyShopItemCountPages = new ArrayList<>();
            etSearch.setHint("输入商户名、地点");
            adapter = new YwyCommodityManageAdapter(this, this, queryMyShopItemCountPages);
            rvMerchants.setAdapter(adapter);
        } else if (from.equals("dlspsylist")) {
            // The second setter registers this activity as the PhoneListener, so call receives the
            // tapped position.
            adapter = new DlsPsyAdapter(mContext, sysOps);
            ((DlsPsyAdapter) adapter).setItemClickListener(this);
            ((DlsPsyAdapter) adapter).setListener(this);
            etSearch.setHint("输入配送员姓名、手机号");
            rvMerchants.setAdapter(adapter);
        } else if (from.equals("YwyFirstTimeActivity")) {
            sscShops = new ArrayList<>();
            etSearch.setHint("输入商户名、地点");
            adapter = new FirstTimeAdapter(this, this, sscShops);
            rvMerchants.setAdapter(adapter);
        } else if (from.equals("YwyFirsttimeRecordActivity")) {
            icPickOrderShopInfos = new ArrayList<>();
            etSearch.setHint("输入商户名、地点");
            adapter = new FirstTimeRecordAdapter(this, this, icPickOrderShopInfos);
            rvMerchants.setAdapter(adapter);
        } else if ("DlsFirstTimeActivityFirst".equals(from)) {
            icPickOrderShopInfos = new ArrayList<>();
            etSearch.setHint("输入商户名、地点、业务员");
            // Argument order differs from the other first-time adapters; the list comes second
            // here.
            adapter = new DlsFirstTimeRecordAdapter(this, icPickOrderShopInfos, this);
            rvMerchants.setAdapter(adapter);
        } else if ("DlsFirstTimeActivitySecond".equals(from)) {
            sscShops = new ArrayList<>();
            etSearch.setHint("输入商户名、地点、业务员");
            adapter = new DlsFirstTimeAdapter(sscShops, this);
            rvMerchants.setAdapter(adapter);
        }
        // Both header and footer apply to every mode. The listeners below route through refresh
        // and loadMore, which pick the request by mode.
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        // The spinner is closed at once and does not wait for the response. Setting page to 1
        // first makes the handler clear its list instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                page = 1;
                refresh();
            }
        });
        // page grows only when there is search text. With empty text loadMore does nothing, so the
        // counter stays where it was. Example: after a search for "abc", page is 1; one pull-up
        // makes it 2 and requests page 2, which is appended.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    page++;
                }
                loadMore();
            }
        });
        // Only the keyboard's search action triggers a search. It hides the keyboard, resets page
        // to 1 and runs refresh. Returning true consumes the action, and false lets other actions
        // go through the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    page = 1;
                    refresh();
                    return true;
                }
                return false;
            }
        });
        // The listener is added only after the adapter and the listeners above are in place,
        // because afterTextChanged can call refresh at once.
        etSearch.addTextChangedListener(this);
        // The shop title row stays hidden until a shop is chosen in mode "6".
        reTitleContent.setVisibility(View.GONE);
    }

    /**
     * Loads the first page for the current mode. With empty text nothing happens and the current
     * rows stay. Callers set page to 1 before calling.
     */
    private void refresh() {
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            if (from.equals("1")) {
                httpGetListFromIs1();
            } else if (from.equals("2")) {
                httpGetListFromIs2();
            } else if (from.equals("3")) {
                httpGetListFromIs3();
            } else if (from.equals("4")) {
                httpGetListFromIs4();
            } else if (from.equals("5")) {
                httpGetListFromIs5();
            } else if (from.equals("6") && !isRefreshInfo) {
                // onItemClick may have swapped in the pick-order adapter, so a new search in modes
                // "6" and "7" attaches the shop adapter over scShops again before requesting.
                adapter = new SearchDMerchantsAdapter(mContext, scShops);
                ((SearchDMerchantsAdapter) adapter).setItemClickListener(this);
                rvMerchants.setAdapter(adapter);
                httpGetListFromIs6();
            } else if (from.equals("7")) {
                adapter = new SearchDMerchantsAdapter(mContext, scShops);
                ((SearchDMerchantsAdapter) adapter).setItemClickListener(this);
                rvMerchants.setAdapter(adapter);
                httpGetListFromIs6();
            } else if (from.equals("44")) {
                httpGetListFromIs44();
            } else if (from.equals("8")) {
                httpGetListFromIs8();
            } else if (from.equals("dlsaqkc")) {
                getListDlsAqkcUpdateInfos();
            } else if (from.equals("9")) {
                httpGetListFromIs9();
            } else if (from.equals("45")) {//业务员-库存
                // The old rows are cleared before the request, so they vanish while the response
                // is on its way. Other modes keep their rows until the page-1 handler clears them.
                datas.clear();
                adapter.notifyDataSetChanged();
                getData();
            } else if (from.equals("46")) {//业务员-商品管理
                queryMyShopItemCountPages.clear();
                adapter.notifyDataSetChanged();
                getQueryMyShopItemCountPages();
            } else if (from.equals("dlspsylist")) {
                httpGetListFromIsDlsPsyList();
            } else if (from.equals("YwyFirstTimeActivity")) {
                getYwyFirstTime();
            } else if (from.equals("YwyFirsttimeRecordActivity")) {
                getYwyFirsttimeRecord();
            } else if ("DlsFirstTimeActivityFirst".equals(from)) {
                getFirstTimeRecord();
            } else if ("DlsFirstTimeActivitySecond".equals(from)) {
                getFirstTime();
            } else {
                // Reached in mode "6" once isRefreshInfo is true, and for any mode not named
                // above. It reloads pick-order counts for the chosen shop.
                getList(shopName);
            }
        }
    }

    /**
     * Same dispatch as refresh, but without clearing lists or swapping adapters. It depends on
     * onLoadMore having already incremented page, so handlers append.
     */
    private void loadMore() {
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            if (from.equals("1")) {
                httpGetListFromIs1();
            } else if (from.equals("2")) {
                httpGetListFromIs2();
            } else if (from.equals("3")) {
                httpGetListFromIs3();
            } else if (from.equals("4")) {
                httpGetListFromIs4();
            } else if (from.equals("5")) {
                httpGetListFromIs5();
            } else if (from.equals("6") && !isRefreshInfo) {
                // In mode "6" the next shop page is loaded only while the shop results are
                // showing. After a shop is chosen, the final else loads the next page of
                // pick-order counts.
                httpGetListFromIs6();
            } else if (from.equals("7")) {
                httpGetListFromIs6();
            } else if (from.equals("44")) {
                httpGetListFromIs44();
            } else if (from.equals("8")) {
                httpGetListFromIs8();
            } else if (from.equals("dlsaqkc")) {
                getListDlsAqkcUpdateInfos();
            } else if (from.equals("9")) {
                httpGetListFromIs9();
            } else if (from.equals("45")) {//业务员-库存
                getData();
            } else if (from.equals("46")) {//业务员-商品管理
                getQueryMyShopItemCountPages();
            } else if (from.equals("dlspsylist")) {
                httpGetListFromIsDlsPsyList();
            } else if (from.equals("YwyFirstTimeActivity")) {
                //一次加载500条，不加载更多
            } else if (from.equals("YwyFirsttimeRecordActivity")) {
                // The record modes page 10 rows at a time, so loading more here fetches the next
                // page of records.
                getYwyFirsttimeRecord();
            } else if ("DlsFirstTimeActivityFirst".equals(from)) {
                getFirstTimeRecord();
            } else if ("DlsFirstTimeActivitySecond".equals(from)) {
                getFirstTime();
            } else {
                getList(shopName);
            }
        }
    }

    /**
     * A single page counter shared by every mode. Response handlers read it when the response
     * arrives, not when the request is sent, to decide whether to clear or append.
     */
    int page = 1;

    /**
     * The back icon closes the screen. No state is saved, because nothing here is persisted.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * position indexes the current mode's list, and statuts is whatever the adapter reports. The
     * connectivity check runs first, so a tap while offline only shows a toast, even in modes "6"
     * and "7". Modes "8", "dlsaqkc" and "DlsFirstTimeActivitySecond" have no branch, so their taps
     * do nothing past the check.
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {
        if (!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())) {
            showToast("网络连接超时，请稍后再试");
            return;
        }
        if (from.equals("1")) {
            Intent intent = null;
            // A status of 4 opens ReMerchantsInfoActivity; any other value opens
            // MerchantsInfoActivity. Both receive the shop id.
            if (statuts == 4) {
                intent = new Intent(mContext, ReMerchantsInfoActivity.class);
            } else {
                intent = new Intent(mContext, MerchantsInfoActivity.class);
            }
            if (intent != null) {
                intent.putExtra("shopId", dlsScShops.get(position).getShop().getId());
                startActivity(intent);
            }
        } else if (from.equals("2")) {
            Intent intent = new Intent(mContext, YwyInfoActivity.class);
            intent.putExtra("bean", beans.get(position).getOp());
            startActivity(intent);
        } else if (from.equals("3")) {
            Intent intent = null;
            if (statuts == 4) {
                intent = new Intent(mContext, YwyReMerchantInfoActivity.class);
            } else {
                intent = new Intent(mContext, YwyMerchantInfoActivity.class);
            }
            if (intent != null) {
                intent.putExtra("shopId", ywyScShops.get(position).getShop().getId());
                startActivity(intent);
            }
        } else if (from.equals("4")) {
            // A shop with an item count of 0 opens the add-product screen. Any other count opens
            // the update screen. Both get the whole shop object.
            if(list.get(position).getItemCount()==0){
                Intent intent = new Intent(mContext, DlsAddspActivity.class);
                intent.putExtra("shop",list.get(position).getShop());
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, DlsUpdateSpActivity.class);
                intent.putExtra("shop",list.get(position).getShop());
                startActivity(intent);
            }
        } else if (from.equals("5")) {
            Intent intent = new Intent(mContext, DlsBhMxActivity.class);
            intent.putExtra("id", list2.get(position).getReplenishOrder().getId());
            startActivity(intent);
        } else if (from.equals("6")) {
            // Replaces the shop list with the pick-order list for the tapped shop. A separate
            // listener is needed because these rows open DlsBHJLDetailActivity rather than coming
            // back to this method.
            adapter = new SearchShBhListAdapter(mContext, icPickOrderCountList);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((SearchShBhListAdapter) adapter).setItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int statuts) {
                    Intent intent = new Intent(mContext, DlsBHJLDetailActivity.class);
                    intent.putExtra("id", icPickOrderCountList.get(position).getPickOrder().getId());//带进去补货订单的id到第二个界面
                    startActivity(intent);
                }
            });
            adapter.notifyDataSetChanged();
            // Both values must be read from scShops and stored before getList, which reads shopId
            // from the field when it builds the request.
            shopName = scShops.get(position).getShop().getShopName();
            shopId = scShops.get(position).getShop().getId();
            // Resetting to 1 makes getList's handler clear icPickOrderCountList before adding the
            // chosen shop's counts.
            page = 1;
            getList(shopName);
            // From now on, refresh and loadMore in mode "6" go to getList for this shop, until the
            // search text changes.
            isRefreshInfo = true;
            // The title row is shown with a fixed label. The begin time, the separator and the
            // data row are hidden.
            reTitleContent.setVisibility(View.VISIBLE);
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
            tvTimeTitle.setText("近三个月");
            linShuju.setVisibility(View.GONE);
        } else if (from.equals("7")) {
            // Same swap as mode "6", but without setting isRefreshInfo. A refresh in this mode goes
            // back to the shop search.
            adapter = new SearchShBhListAdapter(mContext, icPickOrderCountList);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            ((SearchShBhListAdapter) adapter).setItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int statuts) {
                    Intent intent = new Intent(mContext, DlsBHJLDetailActivity.class);
                    intent.putExtra("id", icPickOrderCountList.get(position).getPickOrder().getId());//带进去补货订单的id到第二个界面
                    startActivity(intent);
                }
            });
            adapter.notifyDataSetChanged();
            shopName = scShops.get(position).getShop().getShopName();
            shopId = scShops.get(position).getShop().getId();
            page = 1;
            getList(shopName);
        } else if (from.equals("44")) {
            // The shelving screen gets the shop id, short name and cabinet count from the tapped
            // scShops4 row.
            Intent intent = new Intent(this, LayingShelvesActivity.class);
            intent.putExtra("shopId", scShops4.get(position).getShop().getId());
            intent.putExtra("shopShortName", scShops4.get(position).getShop().getShopShortName());
            intent.putExtra("cabinetCount", scShops4.get(position).getCabinetCount());
            startActivity(intent);
        } else if (from.equals("45")) {
            Intent intent = new Intent(this, YwyStockInfoActivity.class);
            intent.putExtra("shopId", datas.get(position).getShop().getId());
            intent.putExtra("shopName", datas.get(position).getShop().getShopName());
            // Extras are read under these exact keys, including the trailing space in this key and
            // in "shopType " below.
            intent.putExtra("totalBalanceNum ", datas.get(position).getTotalBalanceNum());
            startActivity(intent);
        } else if (from.equals("46")) {
            Intent intent = new Intent(this, YwyCommodityActivity.class);
            // The commodity screen gets id, name, agent operator name and shop type, all from the
            // tapped row's shop.
            intent.putExtra("shopId", queryMyShopItemCountPages.get(position).getShop().getId());
            intent.putExtra("shopName", queryMyShopItemCountPages.get(position).getShop().getShopName());
            intent.putExtra("agentOpName", queryMyShopItemCountPages.get(position).getShop().getAgentOpName());
            intent.putExtra("shopType ", queryMyShopItemCountPages.get(position).getShop().getShopType());
            startActivity(intent);
        } else if (from.equals("9")) {
            // Opens the replenish product list for the order behind the tapped mode-"9" row.
            Intent intent = new Intent(this, BhySpListActivity.class);
            intent.putExtra("id", mlist.get(position).getReplenishOrder().getId());
            startActivity(intent);
        } else if (from.equals("dlspsylist")) {
            Intent intent = new Intent(this, DlsPsyInfoActivity.class);
            // The whole SysOp row is passed as the "bean" extra.
            intent.putExtra("bean", sysOps.get(position));
            startActivity(intent);
        } else if (from.equals("YwyFirstTimeActivity")) {
            startActivity(new Intent(this, YwyFirsttimeDistributionActivity.class)
                    .putExtra("shopId", sscShops.get(position).getId()).putExtra("merName", sscShops.get(position).getShopShortName()));
        } else if (from.equals("YwyFirsttimeRecordActivity")) {
            // The record row supplies the shop id, modify time, short name and pick order count.
            Intent intent = new Intent(this, YwyFirsttimeInfoActivity.class);
            intent.putExtra("shopId", icPickOrderShopInfos.get(position).getShop().getId());
            intent.putExtra("time", icPickOrderShopInfos.get(position).getShop().getModifyTime());
            intent.putExtra("merName", icPickOrderShopInfos.get(position).getShop().getShopShortName());
            intent.putExtra("PickOrderCount", icPickOrderShopInfos.get(position).getPickOrderCount());
            startActivity(intent);
        } else if ("DlsFirstTimeActivityFirst".equals(from)) {
            Intent intent = new Intent(this, YwyFirsttimeInfoActivity.class);
            intent.putExtra("shopId", icPickOrderShopInfos.get(position).getShop().getId());
            intent.putExtra("time", icPickOrderShopInfos.get(position).getShop().getModifyTime());
            intent.putExtra("merName", icPickOrderShopInfos.get(position).getShop().getShopShortName());
            intent.putExtra("PickOrderCount", icPickOrderShopInfos.get(position).getPickOrderCount());
            // Same extras as the record mode above, plus "agent" set to "dls" and the agent
            // operator name for this mode.
            intent.putExtra("agent", "dls");
            intent.putExtra("ywyName", icPickOrderShopInfos.get(position).getShop().getAgentOpName());
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Modes "6" and "7" search on every non-empty edit; other modes wait for the search key.
     * Clearing the text only shows the no-data panel and hides the list and title. The lists keep
     * their rows.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            if (from.equals("6") || from.equals("7")) {
                // Resetting this flag sends refresh back to the shop search branch in mode "6".
                isRefreshInfo = false;
                page = 1;
                refresh();
            }
        } else {
            linNodata.setVisibility(View.VISIBLE);
            rvMerchants.setVisibility(View.GONE);
            reTitleContent.setVisibility(View.GONE);
        }
    }

    /**
     * Mode "1": shop search with 5 rows per page, status filter "2,3,4" and the trimmed text as
     * the last argument. Page 1 replaces dlsScShops and later pages append. A null data list adds
     * nothing.
     */
    private void httpGetListFromIs1() {
        RetrofitFactory.getInstence().API()
                .AgentQueryMySimpleInfoShop(new QueryMySimpleInfoShopJson(page, 5, "2,3,4", "", "", etSearch.getText().toString().trim())
                ).compose(setThread())
                .subscribe(new BaseObserver<QueryMySimpleInfoShopBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        if (page == 1) {
                            dlsScShops.clear();
                            if (t.getData().getData() != null) {
                                dlsScShops.addAll(t.getData().getData());
                            }
                        } else {
                            if (t.getData().getData() != null) {
                                dlsScShops.addAll(t.getData().getData());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The panel choice counts every loaded page, not just this response. An
                        // empty page 2 therefore keeps the list visible.
                        if (dlsScShops.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    // Failures are ignored, so the list and panel keep their last state.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        super.onCodeError(t);
                    }
                });
        // Logs the item count of the mode-"1" adapter; the cast holds only for that mode's adapter
        // type.
        L.e("count===", "" + ((DMerchantsAdapter) adapter).getItemCount());
    }

    /**
     * Mode "2": staff search with 5 rows per page and the trimmed text. The handler adds the
     * response list without a null check.
     */
    private void httpGetListFromIs2() {
        RetrofitFactory.getInstence().API()
                .queryAgentOpPage(new QueryAgentOpPageJson(page, 5, etSearch.getText().toString().trim(), ""))
                .compose(setThread())
                .subscribe(new BaseObserver<AgentOpPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<AgentOpPageBean> t) throws Exception {
                        if (page == 1) {
                            beans.clear();
                            beans.addAll(t.getData().getData());
                        } else {
                            beans.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + beans.size());
                        if (beans.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<AgentOpPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Mode "3": same shop request shape as mode "1", but with 10 rows per page and the results
     * kept in ywyScShops. A server error code is shown to the user as a toast.
     */
    private void httpGetListFromIs3() {
        RetrofitFactory.getInstence().API()
                .queryMySimpleInfoShop(new QueryMySimpleInfoShopJson(page, 10, "2,3,4", "", "", etSearch.getText().toString().trim())
                ).compose(setThread())
                .subscribe(new BaseObserver<QueryMySimpleInfoShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (page == 1) {
                            ywyScShops.clear();
                            if (t.getData().getData() != null) {
                                L.e("scshop1", t.getData().getData().size() + "");
                                ywyScShops.addAll(t.getData().getData());
                            }
                        } else {
                            if (t.getData().getData() != null) {
                                ywyScShops.addAll(t.getData().getData());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (ywyScShops.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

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

    /**
     * Mode "4": shop items with 5 rows per page. A row's item count later decides between the add
     * screen and the update screen.
     */
    private void httpGetListFromIs4() {
        RetrofitFactory.getInstence().API()
                .agentQueryMyShopItemPage(new AgentMyItemPageJson(page, 5, etSearch.getText().toString().trim()))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyShopItemPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyShopItemPageBean> t) throws Exception {
                        if (page == 1) {
                            list.clear();
                            list.addAll(t.getData().getData());
                        } else {
                            list.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + list.size());
                        if (list.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyShopItemPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Mode "5": replenish order counts with 10 rows per page. Page 1 clears, and each response is
     * added to list2. The size log reads list, not list2.
     */
    private void httpGetListFromIs5() {
        RetrofitFactory.getInstence().API()
                .agentQueryMyWaitReplenishOrderCountPage(new AgentMyItemPageJson(page, 10, etSearch.getText().toString().trim()))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyWaitReplenishOrderCountPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                        if (page == 1) {
                            list2.clear();
                        }
                        list2.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + list.size());
                        if (list2.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Used by modes "6" and "7". It uses a five-argument request with filter "2,3" and 10 rows per
     * page, and fills scShops for whichever adapter is attached at that time.
     */
    private void httpGetListFromIs6() {
        RetrofitFactory.getInstence().API()
                .AgentQueryMySimpleInfoShop(new QueryMySimpleInfoShopJson(page, 10, "2,3", "", etSearch.getText().toString().trim())
                ).compose(setThread())
                .subscribe(new BaseObserver<QueryMySimpleInfoShopBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        if (page == 1) {
                            scShops.clear();
                            if (t.getData().getData() != null) {
                                scShops.addAll(t.getData().getData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (t.getData().getData() != null) {
                                scShops.addAll(t.getData().getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (scShops.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMySimpleInfoShopBean> t) throws Exception {
                        super.onCodeError(t);
                    }
                });
        L.e("count===", "" + adapter.getItemCount());
    }

    /**
     * Pick-order counts for the chosen shop. The request is built from page, the fixed
     * beginTime/endTime range and the shopId field, so shopId must be set before the call.
     */
    private void getList(String fuzzy) {
        RetrofitFactory.getInstence().API()
                .agentQueryMyPickOrderCountPage(new QueryMyPickOrderCountPageJson(page, 10, "", beginTime, endTime, shopId))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyPickOrderCountPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyPickOrderCountPageBean> t) throws Exception {
                        if (page == 1) {
                            icPickOrderCountList.clear();
                        }
                        // Page 1 clears first; the response list is then added. The no-data panel
                        // shows only when no page has returned any rows.
                        icPickOrderCountList.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        if (icPickOrderCountList.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyPickOrderCountPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });

    }

    /**
     * Mode "44": shop cabinets with 10 rows per page. A null data object skips the list update but
     * still refreshes the adapter and the panels.
     */
    public void httpGetListFromIs44() {
        RetrofitFactory.getInstence().API()
                .queryMyShopCabinetPage(new QueryMyShopCabinetPageJson(page, 10, etSearch.getText().toString().trim()))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyShopCabinetPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyShopCabinetPageBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            if (page == 1) {
                                scShops4.clear();
                                scShops4.addAll(t.getData().getData());
                            } else {
                                scShops4.addAll(t.getData().getData());
                            }
                        }

                        adapter.notifyDataSetChanged();
                        // The no-data panel appears only for an empty first page. An empty later
                        // page leaves the list on screen.
                        if (scShops4.size() == 0 && page == 1) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMyShopCabinetPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * Mode "8": log entries for the shopId taken from the intent, 10 rows per page, with the
     * trimmed text as the search field and the three trailing fields null.
     */
    public void httpGetListFromIs8() {

        RetrofitFactory.getInstence().API().queryAgentPriceInventoryOpLogPage(new QueryAgentSellNumOpLogPageJson(page, 10, shopId, etSearch.getText().toString().trim(), null, null, null))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryAgentSellNumOpLogPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                        if (page == 1) {
                            sysOpLogs.clear();
                        }
                        sysOpLogs.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + list.size());
                        if (sysOpLogs.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Mode "45": stock balances with 10 rows per page. It passes the text and the Contants
     * location values as they are, and does not convert them.
     */
    private void getData() {
        RetrofitFactory.getInstence().API()
                .queryShopItemBalanceNumInfoPage(new QueryShopItemBalanceNumInfoPageJson(page, 10, etSearch.getText().toString().trim(), Contants.locationlog, Contants.locationlag))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryShopItemBalanceNumInfoPageBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopItemBalanceNumInfoPageBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // The list is updated here and the list view is shown again.
                        if (t.getData() != null) {
                            if (page == 1) {
                                datas.clear();
                            }
                            datas.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                        // There is no size check, so an empty result shows an empty list rather
                        // than the no-data panel.
                        linNodata.setVisibility(View.GONE);
                        rvMerchants.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryShopItemBalanceNumInfoPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    //商品管理
    private void getQueryMyShopItemCountPages() {
        // Mode "46": up to 500 rows per page. Unlike getData, both location values go through
        // Double.valueOf.
        RetrofitFactory.getInstence().API()
                .queryMyShopItemCountPage(new QueryMyShopCabinetPageJson(page, 500, etSearch.getText().toString().trim(), Double.valueOf(Contants.locationlog), Double.valueOf(Contants.locationlag)))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyShopItemCountPageBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryMyShopItemCountPageBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            if (page == 1) {
                                queryMyShopItemCountPages.clear();
                            }
                            queryMyShopItemCountPages.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                        // As in getData, the list view is shown whatever the row count, so this
                        // mode never shows the no-data panel after a response.
                        linNodata.setVisibility(View.GONE);
                        rvMerchants.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMyShopItemCountPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * Mode "9": replenish rows for the intent's id, with 500 rows per page, the trimmed text and
     * both location values.
     */
    private void httpGetListFromIs9() {
        RetrofitFactory.getInstence().API()
                .queryMyWaitReplenishOrderCountPage(new QueryReplBatchShopDetailJson(page, 500, id, etSearch.getText().toString().trim(), Double.valueOf(Contants.locationlog), Double.valueOf(Contants.locationlag)))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyWaitReplenishOrderCountPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                        if (page == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + mlist.size());
                        if (mlist.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryMyWaitReplenishOrderCountPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Mode "dlspsylist": delivery staff with 10 rows per page, searched by the trimmed text. The
     * rows become the positions that call and onItemClick index.
     */
    private void httpGetListFromIsDlsPsyList() {  //配送员名单
        RetrofitFactory.getInstence().API()
                .queryDiliveryOpPage(new QueryAgentOpPageJson(page, 10, etSearch.getText().toString().trim(), ""))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryDiliveryOpPage>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryDiliveryOpPage> t) throws Exception {
                        if (page == 1) {
                            sysOps.clear();
                        }
                        sysOps.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        // The logged size comes from beans, not sysOps.
                        L.e("size===", "" + beans.size());
                        if (sysOps.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryDiliveryOpPage> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });

    }

    /**
     * Mode "dlsaqkc": stock entries with 10 rows per page. It writes into the same sysOpLogs list
     * as mode "8", since both modes use the same adapter type.
     */
    private void getListDlsAqkcUpdateInfos() {
        RetrofitFactory.getInstence().API()
                .queryAgentItemStockPage(new QueryAgentItemStockPageJson(page, 10, etSearch.getText().toString().trim()))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryAgentSellNumOpLogPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                        if (page == 1) {
                            sysOpLogs.clear();
                        }
                        sysOpLogs.addAll(t.getData().getData());
                        adapter.notifyDataSetChanged();
                        L.e("size===", "" + list.size());
                        if (sysOpLogs.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryAgentSellNumOpLogPageBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Mode "YwyFirstTimeActivity": up to 500 shops, with filter "1,3,2,4,9" and "2" as the last
     * argument. loadMore has no call for this mode, so only this page is ever loaded.
     */
    private void getYwyFirstTime() {
        RetrofitFactory.getInstence().API()
                .queryMyFirstReplShop(new QueryMyFirstReplShopJson(page, 500, "1,3,2,4,9", etSearch.getText().toString().trim(), "2"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyFirstReplShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (page == 1) {
                            sscShops.clear();
                        }
                        // A null data object leaves the list unchanged, but the panel is still
                        // chosen from its current size.
                        if (t.getData() != null) {
                            sscShops.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                        if (sscShops.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * Mode "YwyFirsttimeRecordActivity": the same arguments as getYwyFirstTime but 10 rows per
     * page, and loadMore pages through it.
     */
    private void getYwyFirsttimeRecord() {
        RetrofitFactory.getInstence().API()
                .queryFirstPickOrderShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", etSearch.getText().toString().trim(), "2"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryFirstPickOrderShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (page == 1) {
                            icPickOrderShopInfos.clear();
                        }
                        if (t.getData() != null) {
                            icPickOrderShopInfos.addAll(t.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                        if (icPickOrderShopInfos.size() == 0) {
                            linNodata.setVisibility(View.VISIBLE);
                            rvMerchants.setVisibility(View.GONE);
                        } else {
                            linNodata.setVisibility(View.GONE);
                            rvMerchants.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * Mode "DlsFirstTimeActivityFirst": the record request with last argument "1". This mode shows
     * the list view after each response.
     */
    private void getFirstTimeRecord() {
        // The same request as getYwyFirsttimeRecord except for the last argument. The handler
        // below also differs in how it sets visibility.
        RetrofitFactory.getInstence().API()
                .queryFirstPickOrderShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", etSearch.getText().toString().trim(), "1"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryFirstPickOrderShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (page == 1) {
                            icPickOrderShopInfos.clear();
                        }
                        if (t.getData() != null) {
                            icPickOrderShopInfos.addAll(t.getData().getData());
                        }
                        // The adapter is refreshed even when the data object is null. This keeps
                        // the attached view in step with the list.
                        adapter.notifyDataSetChanged();
                        linNodata.setVisibility(View.GONE);
                        rvMerchants.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryFirstPickOrderShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * Mode "DlsFirstTimeActivitySecond": the shop request with last argument "1", 10 rows per
     * page. The list view is shown after each response.
     */
    private void getFirstTime() {
        // The same request shape as getYwyFirstTime, except for the page size and the last
        // argument.
        RetrofitFactory.getInstence().API()
                .queryMyFirstReplShop(new QueryMyFirstReplShopJson(page, 10, "1,3,2,4,9", etSearch.getText().toString().trim(), "1"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryMyFirstReplShopBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (page == 1) {
                            sscShops.clear();
                        }
                        if (t.getData() != null) {
                            sscShops.addAll(t.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                        linNodata.setVisibility(View.GONE);
                        rvMerchants.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryMyFirstReplShopBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * Called back by DlsPsyAdapter with a row position. The number is stored first, then the
     * generated dispatcher either runs CallPhone when the permission is already granted or asks
     * for it.
     */
    @Override
    public void call(int position) {
        phoneNum = sysOps.get(position).getMobileNo();
        SearchActivityPermissionsDispatcher.CallPhoneWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void CallPhone() {
        // ACTION_DIAL opens the dialer with the number filled in. The user still presses call, and
        // the intent itself places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Forwards the permission prompt's outcome to the generated dispatcher. Without this, a grant
     * would never reach CallPhone and a denial would never reach PhonePermissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs when the user refuses CALL_PHONE. The dialog gives the settings path and offers a
     * button that opens them.
     */
    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void PhonePermissionDenied() {
        showPermissionDialog(this, "请授予使用[拨打电话]权限！步骤如下：设置-应用-小酒柜-权限设置");
    }

    /**
     * The positive button opens this app's details page in system settings; the negative button
     * only closes the dialog.
     */
    public void showPermissionDialog(Context context, CharSequence message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and later use the app-details settings action with a package URI.
                        // Every lower level is 8 or less, so the second branch covers all other
                        // cases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        // The settings screen is started before the dialog is dismissed, so the
                        // dialog is not left open behind settings.
                        startActivity(localIntent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
