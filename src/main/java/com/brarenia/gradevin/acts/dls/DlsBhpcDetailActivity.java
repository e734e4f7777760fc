/*
 * Displays one replenishment batch, identified by the "id" extra: a paged list of its shops
 * together with a summary of batch code, time, progress bars and the batch's items. getSpInfos
 * loads shops in pages of five, driven by pull-to-refresh and load-more through the shared page
 * counter. Each successful first-page load then calls getShInfo, which fills the summary views and
 * the item list. Unlocking a shop from its row posts that shop's id and, on success, reloads from
 * page one, which in turn refreshes the summary.
 */
package com.brarenia.gradevin.acts.dls;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.adapter.bh.DlsBhpcDetailAdapter;
import com.brarenia.gradevin.adapter.bh.DlsCreateSpAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.UnLockShopReplJson;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchGroup;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchItem;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShopItem;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplDetailBean;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupByBatchIdJson;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchShopDetailJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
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

public class DlsBhpcDetailActivity extends BaseActivity implements MyItemClickListener, DlsBhpcDetailAdapter.jiechuListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_pcno)
    TextView tvPcno;
    @BindView(R.id.tv_time)
    TextView tvTime;


    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_shnum)
    TextView tvShnum;
    @BindView(R.id.tv_spnum)
    TextView tvSpnum;
    @BindView(R.id.tv_shnum_left)
    TextView tvShnumLeft;
    @BindView(R.id.tv_spnum_left)
    TextView tvSpnumLeft;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progress_sp)
    ProgressBar progressSp;
    @BindView(R.id.tv_sh1)
    TextView tvSh1;
    @BindView(R.id.tv_sp1)
    TextView tvSp1;
    @BindView(R.id.tv_whole)
    TextView tvWhole;
    @BindView(R.id.tv_dbh_num)
    TextView tvDbhNum;
    @BindView(R.id.tv_sjbh)
    TextView tvSjbh;
    @BindView(R.id.tv_sjbh_num)
    TextView tvSjbhNum;
    @BindView(R.id.re_whole_content)
    RelativeLayout reWholeContent;
    @BindView(R.id.rv_sp)
    RecyclerView rvSp;
    @BindView(R.id.rv_sh)
    RecyclerView rv_sh;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DlsCreateSpAdapter adapter;
    private DlsBhpcDetailAdapter bhpcDetailShAdapter;
    /**
     * Item list shared with DlsCreateSpAdapter; getShInfo replaces its whole contents on each
     * summary load.
     */
    List<IcReplenishBatchItem> items;
    /**
     * Shop rows shared with DlsBhpcDetailAdapter; page one replaces them, later pages append, and
     * jiechu indexes into them by adapter position.
     */
    List<IcReplenishBatchShopItem> bhpcDetailItems;
    /**
     * Batch id from the intent, sent by both batch queries; jieSuo's parameter of the same name is
     * a shop id instead.
     */
    private String id;
    /**
     * Next page to fetch, starting at 1; refresh and unlock reset it, load-more increments it, and
     * a failed load-more steps it back.
     */
    private int page = 1;
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhpc_detail);
        ButterKnife.bind(this);

        tvTitle.setText("补货批次明细");
        id = getIntent().getStringExtra("id");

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
        bhpcDetailShAdapter = new DlsBhpcDetailAdapter(mContext, bhpcDetailItems);
        // Shop rows report unlock taps to this activity through jiechu.
        bhpcDetailShAdapter.setListener(this);
        rv_sh.setLayoutManager(new LinearLayoutManager(this));
        rv_sh.setAdapter(bhpcDetailShAdapter);
        bhpcDetailShAdapter.notifyDataSetChanged();

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than after the response; resetting to page
                // 1 makes a successful reload clear the rows and refetch the summary.
                refreshLayout.finishRefresh();
                page = 1;
                getSpInfos();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; onFailure undoes the step so
                // the same page is requested again next time.
                refreshLayout.finishLoadMore();
                page++;
                getSpInfos();

            }
        });

        // First load of page 1, which on success also triggers the summary request.
        getSpInfos();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow only closes this screen; nothing is passed back.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Taps on rows of the goods list arrive here and are ignored.
     */
    @Override
    public void onItemClick(View view, int position, int statuts) {

    }

    private void getSpInfos() {
        // Captures the page this request is for, since page can change while the request is in
        // flight.
        final int requestPage = page;
        // Page size is fixed at 5; the batch id selects the shops and the last argument is sent as
        // an empty string.
        QueryReplBatchShopDetailJson json = new QueryReplBatchShopDetailJson(page, 5,
                id, "");
        RetrofitFactory.getInstence().API()
                .queryReplBatchShopDetail(json)
                .compose(setThread())
                .subscribe(new BaseObserver<QueryNeedReplDetailBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryNeedReplDetailBean> t) throws Exception {

                        // Drops a response for a page beyond the current counter, as happens when
                        // a refresh or unlock reset page to 1 while a later page was still
                        // loading; without this, stale rows would be appended to the fresh list.
                        if (requestPage > page) {
                            return;
                        }
                        // Page one replaces the rows; any other page appends to them.
                        if (requestPage == 1) {
                            bhpcDetailItems.clear();
                        }
                        bhpcDetailItems.addAll(t.getData().getData());
                        bhpcDetailShAdapter.notifyDataSetChanged();
                        L.e("result==", t.toString());

                        // The summary is fetched only after a first-page load, so load-more does
                        // not re-request it each time.
                        if (requestPage == 1) {
                            getShInfo();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                        // Only a load-more that is still the latest request rolls back: page goes
                        // from 1 to 2, the request fails, page returns to 1, and the next
                        // load-more asks for 2 again. A failed page 1 leaves page unchanged.
                        if (requestPage > 1 && page == requestPage) {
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

    /*
     * 设置动画
     * */
    private void setAnimation(final ProgressBar view, int progressValue, int max, final int step) {
        // Animates the bar from 0 up to progressValue over one second, setting the progress on
        // every frame; the caller must set the bar's max beforehand.
        ValueAnimator animator = ValueAnimator.ofInt(0, progressValue).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setProgress((int) valueAnimator.getAnimatedValue());

                // The width is read only for logging and does not affect the bar.
                float width = view.getWidth();

                L.e("width===", width + "");

            }
        });
        animator.start();
    }


    /*
     * 补货批次信息
     * */
    private void getShInfo() {
        L.e("state==", state + "");

        QueryReplBatchGroupByBatchIdJson json = new QueryReplBatchGroupByBatchIdJson(id);
        RetrofitFactory.getInstence().API()
                .queryReplBatchGroupByBatchId(json)
                .compose(setThread())
                .subscribe(new BaseObserver<IcReplenishBatchGroup>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcReplenishBatchGroup> t) throws Exception {
                        L.e("t=====", t.toString());

                        // All summary fields are read from t.getData() and its batch, so a success
                        // response is expected to carry both.
                        tvPcno.setText("批次号: " + t.getData().getBatch().getBatchCode());
                        tvShnum.setText("/" + t.getData().getTotalShopCount());
                        tvSpnum.setText("/" + t.getData().getTotalItemCount());
                        tvShnumLeft.setText(t.getData().getCompleteShopCount() + "");
                        tvSpnumLeft.setText(t.getData().getCompleteItemCount() + "");

                        // Counts are scaled by 30 for shops and 10 for items on both max and
                        // target. This keeps the filled fraction equal to completed over total
                        // while giving the animation more integer steps. For example, 2 of 4 shops
                        // gives max 120 and target 60, a half-full bar.
                        progress.setMax(t.getData().getTotalShopCount() * 30);
                        setAnimation(progress, t.getData().getCompleteShopCount() * 30, t.getData().getTotalShopCount() * 30, 30);

                        progressSp.setMax(t.getData().getTotalItemCount() * 10);
                        setAnimation(progressSp, t.getData().getCompleteItemCount() * 10, t.getData().getTotalItemCount() * 10, 10);
                        // Converts the server's compact timestamp pattern yyyyMMddHHmmss into the
                        // display pattern yyyy-MM-dd HH:mm through DateUtils.
                        tvTime.setText(DateUtils.formatToFormat(t.getData().getBatch().getBatchTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));

                        // Replaces rather than appends, since each summary call returns the
                        // batch's full item list.
                        items.clear();
                        items.addAll(t.getData().getItems());
                        adapter.notifyDataSetChanged();

                        int needBh = 0;//需补货数量
                        int realBh = 0;//实补货数量
                        // Sums planned and actual replenishment over all items; each step casts
                        // the running total to int, so any fractional part is dropped as it
                        // accumulates.
                        for (int j = 0; j < t.getData().getItems().size(); j++) {
                            needBh = (int) (needBh + t.getData().getItems().get(j).getPlanReplNum());
                            realBh = (int) (realBh + t.getData().getItems().get(j).getRealReplNum());
                        }

                        tvDbhNum.setText(needBh + "");
                        tvSjbhNum.setText(realBh + "");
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


    /*
     * 解锁
     * */
    @Override
    public void jiechu(int position) {

        // Looks up the row's shop by adapter position, so position must index the current
        // bhpcDetailItems; the shop's id is sent as a string.
        jieSuo(position, bhpcDetailItems.get(position).getShop().getId() + "");


    }

    private void jieSuo(int position, String id) {
        UnLockShopReplJson json = new UnLockShopReplJson(id);
        RetrofitFactory.getInstence().API()
                .unLockShopRepl(json)
                .compose(setThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        showToast("解锁成功");
                        // Reloading from page 1 also refreshes the summary counts and progress
                        // bars through getShInfo.
                        page = 1;
                        getSpInfos();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }


}
