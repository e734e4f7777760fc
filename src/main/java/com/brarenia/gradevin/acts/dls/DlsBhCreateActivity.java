/*
 * Shows the shops and goods that still need replenishment for the ids passed in the intent, lets
 * the user select shops and give each a delivery operator, then submits them as a new
 * replenishment batch. onCreate reads the state and ids, and initView wires both lists and the
 * refresh layout, then starts the operator request and the first page of shops. A successful first
 * page also loads the batch summary, goods rows and progress bars. The shop rows in
 * bhpcDetailItems are the shared state: change() derives clickedList from their clicked flags, the
 * picker writes operators into them, and commit() reads clickedList, so change() must run after
 * any selection change.
 */
package com.brarenia.gradevin.acts.dls;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.BhpcDetailShAdapter;
import com.brarenia.gradevin.adapter.bh.DlsCreateSpAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.CreateReplBatchJson;
import com.brarenia.gradevin.bean.QueryAgentOpPageJson;
import com.brarenia.gradevin.bean.QueryDiliveryOpPage;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ShopReplenishInfo;
import com.brarenia.gradevin.bean.SysOp;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchGroup;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchItem;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShopItem;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplDetailBean;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplDetailJson;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplGroupJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.view.wheelview.SingleWheelPicker;
import com.brarenia.gradevin.view.wheelview.bean.Data;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;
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
 * Acts as listener for its own adapters: item clicks (ignored), wheel picker results, and shop-row
 * selection and operator-picker requests from BhpcDetailShAdapter.
 */
public class DlsBhCreateActivity extends BaseActivity implements MyItemClickListener, WheelPicker.OnPickerListener, BhpcDetailShAdapter.clickedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rv_sp)
    RecyclerView rvSp;
    @BindView(R.id.tv_dbh_num)
    TextView tvDbhNum;
    @BindView(R.id.tv_sjbh_num)
    TextView tvSjbhNum;
    @BindView(R.id.tv_sh1)
    TextView tvSh1;
    @BindView(R.id.tv_shnum_left)
    TextView tvShnumLeft;
    @BindView(R.id.tv_shnum)
    TextView tvShnum;
    @BindView(R.id.tv_sp1)
    TextView tvSp1;
    @BindView(R.id.tv_spnum_left)
    TextView tvSpnumLeft;
    @BindView(R.id.tv_spnum)
    TextView tvSpnum;
    @BindView(R.id.tv_whole)
    TextView tvWhole;
    @BindView(R.id.img_whole_clicked)
    ImageView imgWholeClicked;
    @BindView(R.id.rv_sh)
    RecyclerView rv_sh;
    @BindView(R.id.tv_commit)
    Button tvCommit;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.re_whole_content)
    RelativeLayout reWholeContent;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_pcno)
    TextView tvPcno;
    @BindView(R.id.tv_sjbh)
    TextView tvSjbh;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progress_sp)
    ProgressBar progressSp;
    @BindView(R.id.tv_shs)
    Button tvShs;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DlsCreateSpAdapter adapter;
    /**
     * Goods rows for rvSp, replaced wholesale by each summary response in getShInfo.
     */
    List<IcReplenishBatchItem> items;
    private BhpcDetailShAdapter bhpcDetailShAdapter;
    /**
     * Shop rows accumulated across pages; clickedList holds the same objects, so changing an entry
     * there also changes the row the adapter draws.
     */
    List<IcReplenishBatchShopItem> bhpcDetailItems;
    /**
     * One-based page for the shop query; onFailure steps it back so a failed load-more is retried
     * on the same page.
     */
    private int page = 1;
    /**
     * change() updates only the select-all icon, never this flag, so after single-row taps the
     * icon and the flag can disagree.
     */
    private boolean isWholeChoosed = true;
    /**
     * Sent unchanged to queryNeedReplGroup; defaults to 3 when the intent has no "state" extra.
     */
    private int state;
    List<ShopReplenishInfo> infos = new ArrayList<>();
    private List<String> ids;
    /**
     * Routes the next picker result: "signle" writes to the single row at choosePosition, "whole"
     * writes to every shop in clickedList.
     */
    private String chooseStr = "signle";
    /**
     * Picker entries, null until httpGetList succeeds; both picker openers test for null to decide
     * whether any operator can be offered.
     */
    List<Data> list;
    private int choosePosition = 0;
    /**
     * Selected shops, rebuilt from scratch by change() each time it runs.
     */
    private List<IcReplenishBatchShopItem> clickedList = new ArrayList<>();
    /**
     * Every operator received so far; picker entries are built from it.
     */
    private List<SysOp> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bh_create);
        ButterKnife.bind(this);
        tvTitle.setText("补货批次明细");
        state = getIntent().getIntExtra("state", 3);
        // Passed as-is to both shop queries, so a missing extra sends null ids.
        ids = getIntent().getStringArrayListExtra("ids");
        initView();
    }

    private void initView() {
        items = new ArrayList<>();
        adapter = new DlsCreateSpAdapter(mContext, items);
        rvSp.setLayoutManager(new LinearLayoutManager(this));
        rvSp.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();
        bhpcDetailItems = new ArrayList<>();
        bhpcDetailShAdapter = new BhpcDetailShAdapter(mContext, bhpcDetailItems);
        rv_sh.setLayoutManager(new LinearLayoutManager(this));
        rv_sh.setAdapter(bhpcDetailShAdapter);
        bhpcDetailShAdapter.setItemClickListener(this);
        bhpcDetailShAdapter.setListener(this);
        bhpcDetailShAdapter.notifyDataSetChanged();

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer 为球脉冲
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed at once, not when data arrives; resetting page to 1 makes
                // the success handler clear the list and reload the summary.
                refreshlayout.finishRefresh();
                page = 1;
                getSpInfos(ids);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and onFailure lowers it again if the request
                // fails.
                refreshLayout.finishLoadMore();
                page++;
                getSpInfos(ids);
            }
        });
        // Both requests start together, so the operator list may still be null when the user first
        // opens the picker.
        httpGetList();
        getSpInfos(ids);

    }

    @OnClick({R.id.iv_back, R.id.lin_whole_clicked, R.id.tv_commit, R.id.tv_shs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_whole_clicked:
                // A true flag means the next tap selects every loaded shop. The flag starts true,
                // so the first tap selects every loaded shop.
                if (isWholeChoosed) {
                    imgWholeClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                    for (int i = 0; i < bhpcDetailItems.size(); i++) {
                        bhpcDetailItems.get(i).setClicked(true);
                    }
                    bhpcDetailShAdapter.notifyDataSetChanged();
                    isWholeChoosed = false;
                } else {
                    imgWholeClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                    for (int i = 0; i < bhpcDetailItems.size(); i++) {
                        bhpcDetailItems.get(i).setClicked(false);
                    }
                    bhpcDetailShAdapter.notifyDataSetChanged();
                    isWholeChoosed = true;
                }
                // Recomputes clickedList, the counter text and button states after the bulk
                // toggle.
                change();
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_shs:
                // In "whole" mode the picked operator is written to every selected shop.
                chooseStr = "whole";
                if (list != null) {
                    SingleWheelPicker.instance().
                            setGravity(Gravity.BOTTOM)
                            .showAllItem(true).setPickerListener(this).setList(list).
                            setCancelText("选择配送员")
                            .build().show(getSupportFragmentManager(), "single");
                } else {
                    showToast("无可分配配送员");
                }
                break;
        }

    }

    /**
     * Item clicks from the goods and shop adapters are ignored here; shop selection arrives
     * through change() and clickedPsy instead.
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    private void getSpInfos(List<String> ids) {
        // Requests five shops per page for the current page and ids.
        RetrofitFactory.getInstence().API().queryNeedReplDetail(new QueryNeedReplDetailJson(page, 5, ids)).compose(setThread())
                .subscribe(new BaseObserver<QueryNeedReplDetailBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryNeedReplDetailBean> t) throws Exception {
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            bhpcDetailItems.clear();
                        }
                        bhpcDetailItems.addAll(t.getData().getData());
                        bhpcDetailShAdapter.notifyDataSetChanged();
                        // Re-run so the selection count and icon reflect new rows; e.g. with all 5
                        // rows selected, loading 5 more unselected rows gives 5 of 10 and the icon
                        // switches to not-all.
                        change();
                        L.e("result==", t.toString());
                        // The summary is fetched only alongside the first page, i.e. on screen
                        // open and on pull-to-refresh.
                        if (page == 1) {
                            getShInfo(state, ids);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Page 1 is never lowered, so a failed first load stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryNeedReplDetailBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    private void getShInfo(int state, List<String> ids) {
        L.e("state==", state + "");
        RetrofitFactory.getInstence().API().queryNeedReplGroup(new QueryNeedReplGroupJson(state, ids)).compose(setThread())
                .subscribe(new BaseObserver<IcReplenishBatchGroup>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcReplenishBatchGroup> t) throws Exception {
                        L.e("t=====", t.toString());
                        tvPcno.setText("批次号: " + t.getData().getBatch().getBatchCode());
                        tvShnum.setText("/" + t.getData().getTotalShopCount());
                        tvSpnum.setText("/" + t.getData().getTotalItemCount());
                        tvShnumLeft.setText(t.getData().getCompleteShopCount() + "");
                        tvSpnumLeft.setText(t.getData().getCompleteItemCount() + "");
                        // Values are scaled by 30 so the animator passes through more integer
                        // steps; e.g. 3 of 4 shops done gives max 120 and animates 0 to 90.
                        progress.setMax(t.getData().getTotalShopCount() * 30);
                        setAnimation(progress, t.getData().getCompleteShopCount() * 30, t.getData().getTotalShopCount() * 30, 30);
                        // Same idea with a factor of 10 for goods: 7 of 20 gives max 200 and
                        // animates to 70.
                        progressSp.setMax(t.getData().getTotalItemCount() * 10);
                        setAnimation(progressSp, t.getData().getCompleteItemCount() * 10, t.getData().getTotalItemCount() * 10, 10);
                        // Converts the batch time from yyyyMMddHHmmss into yyyy-MM-dd HH:mm for
                        // display.
                        tvTime.setText(DateUtils.formatToFormat(t.getData().getBatch().getBatchTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
                        items.clear();
                        items.addAll(t.getData().getItems());
                        adapter.notifyDataSetChanged();
                        // Running totals of planned and actual replenishment across all goods
                        // rows, shown side by side; an empty goods list shows 0 and 0.
                        int dbhNum = 0;
                        int shbhNum = 0;
                        for (int i = 0; i < t.getData().getItems().size(); i++) {
                            dbhNum = (int) (dbhNum + t.getData().getItems().get(i).getPlanReplNum());
                            shbhNum = (int) (shbhNum + t.getData().getItems().get(i).getRealReplNum());
                        }
                        tvDbhNum.setText(dbhNum + "");
                        tvSjbhNum.setText(shbhNum + "");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<IcReplenishBatchGroup> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Animates the bar from 0 to the given progress over one second, setting progress on each
     * frame; the bar's max must already be set by the caller.
     */
    private void setAnimation(ProgressBar view, int mProgressBar, int max, int step) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(0, mProgressBar).setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setProgress((int) valueAnimator.getAnimatedValue());
                float width = view.getWidth();
            }
        });
        mAnimator.start();
    }

    private void commit() {
        // rebuild the request list on every attempt so retries do not send duplicates
        infos.clear();
        // Builds one request entry per selected shop, but the whole submit stops with a toast at
        // the first shop without a delivery name, before any request is sent.
        for (int i = 0; i < clickedList.size(); i++) {
            ShopReplenishInfo info = new ShopReplenishInfo();
            info.setShopId(clickedList.get(i).getShop().getId() + "");
            info.setOpId(clickedList.get(i).getDeliveryId() + "");
            // The name is set by onPickResult, so each selected shop needs an operator picked for
            // it or already present in the loaded row.
            if (clickedList.get(i).getDeliveryName() == null) {
                showToast("请选择配送员");
                return;
            } else {
                infos.add(info);
            }
        }
        RetrofitFactory.getInstence().API().createReplBatch(new CreateReplBatchJson(infos)).compose(setThread())
                .subscribe(new BaseObserver<Long>(mContext) {
                    @Override
                    protected void onSuccees(Result<Long> t) throws Exception {
                        L.e("result==", t.toString());
                        showToast("补货批次已成功");
                        // Success closes the screen; the caller sees no result beyond the finish.
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<Long> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        // Server-side rejections show the server message, while network failures
                        // are only logged and the screen stays open.
                        showToast(t.getMessage());
                    }
                });
    }

    @Override
    public void onPickResult(String tag, String... result) {
        // result[1] is parsed as the operator id and result[0] is the displayed text, of which
        // only the part before the first space is kept as the name.
        L.e("chooseString====", result[0]);
        L.e("chooseString", result[1]);
        L.e("chooseString222", result[0].split(" ")[0]);
        // A name containing a space would be cut to its first word, since entries are built as
        // name plus space plus mobile number.
        if (chooseStr.equals("signle")) {
            bhpcDetailItems.get(choosePosition).setDeliveryId(Long.valueOf(result[1]));
            bhpcDetailItems.get(choosePosition).setDeliveryName(result[0].split(" ")[0]);
        } else {
            // clickedList shares its objects with bhpcDetailItems, so these writes show up in the
            // shop list after the notify below.
            for (int i = 0; i < clickedList.size(); i++) {
                clickedList.get(i).setDeliveryId(Long.valueOf(result[1]));
                clickedList.get(i).setDeliveryName(result[0].split(" ")[0]);
            }
        }
        bhpcDetailShAdapter.notifyDataSetChanged();
    }

    private void httpGetList() {
        // One request for page 1 with up to 500 operators; there is no paging beyond that.
        RetrofitFactory.getInstence().API().queryDiliveryOpPage(new QueryAgentOpPageJson(1, 500, "", "1"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryDiliveryOpPage>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryDiliveryOpPage> t) throws Exception {
                        // beans is appended to, not cleared, and list is rebuilt from all of beans
                        // on each success.
                        beans.addAll(t.getData().getData());
                        list = new ArrayList<>();
                        for (int i = 0; i < beans.size(); i++) {
                            Data data = new Data();
                            data.id = beans.get(i).getId();
                            // Display text is name, a space and mobile number; onPickResult relies
                            // on that space to recover the name.
                            data.data = beans.get(i).getOpName() + " " + beans.get(i).getMobileNo();
                            list.add(data);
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

    @Override
    public void change() {
        clickedList.clear();
        for (int i = 0; i < bhpcDetailItems.size(); i++) {
            if (bhpcDetailItems.get(i).isClicked()) {
                clickedList.add(bhpcDetailItems.get(i));
            }
        }
        tvShs.setText("(" + clickedList.size() + ")分配配送员");
        // With no rows selected, including an empty list, both buttons are disabled and the icon
        // is left as it was.
        if (clickedList.size() == 0) {
            tvShs.setEnabled(false);
            tvCommit.setEnabled(false);
        } else {
            // With every loaded row selected the all-selected icon is shown, even when more pages
            // have not been loaded.
            if (clickedList.size() == bhpcDetailItems.size()) {
                imgWholeClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
            } else {
                imgWholeClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
            }
            tvShs.setEnabled(true);
            tvCommit.setEnabled(true);
        }
    }

    @Override
    public void clickedPsy(int position) {
        chooseStr = "signle";
        choosePosition = position;
        // Without loaded operators the picker is not shown and choosePosition is set but unused
        // until the next pick.
        if (list != null) {
            SingleWheelPicker.instance().setGravity(Gravity.BOTTOM)
                    .showAllItem(true).setPickerListener(this).setList(list).
                    setCancelText("选择配送员")
                    .build().show(getSupportFragmentManager(), "single");
        } else {
            showToast("无可分配配送员");
        }
    }
}
