/*
 * Shows one replenishment batch, given by the "id" intent extra, as a paged list of shop rows plus
 * a header with batch code, time, progress bars and a product list with totals. getSpInfos loads
 * the shop rows page by page through the pull-to-refresh layout, and after page 1 succeeds it
 * calls getShInfo, which fills the header and the product list. The shop adapter calls back
 * change, which enables the commit button only while some shop row is not yet replenished. page
 * and the two backing lists are shared between the refresh callbacks and the network callbacks.
 */
package com.brarenia.gradevin.acts.bhy;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brarenia.gradevin.adapter.bh.BhyBhPcDetailAadpter;
import com.brarenia.gradevin.adapter.bh.DlsCreateSpAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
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

/**
 * Registered as the item-click and state-change listener of the shop adapter and as the item-click
 * listener of the product adapter.
 */
public class BhyBhPcDetailActivity extends BaseActivity implements MyItemClickListener, BhyBhPcDetailAadpter.StateChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_pcno)
    TextView tvPcno;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_shnum_left)
    TextView tvShnumLeft;
    @BindView(R.id.tv_shnum)
    TextView tvShnum;
    @BindView(R.id.progress_sp)
    ProgressBar progressSp;
    @BindView(R.id.tv_spnum_left)
    TextView tvSpnumLeft;
    @BindView(R.id.tv_spnum)
    TextView tvSpnum;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rv_sp)
    RecyclerView rvSp;
    @BindView(R.id.img_line)
    ImageView imgLine;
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
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rv_sh)
    RecyclerView rvSh;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_commit)
    Button tvCommit;
    @BindView(R.id.tv_sh1)
    TextView tvSh1;
    @BindView(R.id.tv_sp1)
    TextView tvSp1;

    /**
     * Product rows of the batch; getShInfo replaces them all on each page-1 load.
     */
    List<IcReplenishBatchItem> items;
    private DlsCreateSpAdapter adapter;

    /**
     * Shop rows, appended page by page by getSpInfos and read by change to decide the commit
     * button state.
     */
    List<IcReplenishBatchShopItem> bhpcDetailItems;
    private BhyBhPcDetailAadpter bhpcDetailShAdapter;
    private int state;
    private String id;
    /**
     * Page to request next; 1 means the list is rebuilt from scratch, and load-more raises it
     * before the request is sent.
     */
    private int page=1;
    /**
     * Scratch flag for change; it always goes back to true when change returns, so each call scans
     * from a clean start.
     */
    boolean isOk=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_bh_pc_detail);
        // Must run before initView, because initView uses the views bound here.
        ButterKnife.bind(this);
        tvTitle.setText("补货批次明细");
        // The batch id is passed to both queries and forwarded to BhyBhActivity on commit.
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        //sp
        {

            items = new ArrayList<>();
            adapter = new DlsCreateSpAdapter(mContext, items);
            rvSp.setLayoutManager(new LinearLayoutManager(this));
            rvSp.setAdapter(adapter);
            adapter.setItemClickListener(this);
            adapter.notifyDataSetChanged();
        }
        //门店
        {
            bhpcDetailItems = new ArrayList<>();
            bhpcDetailShAdapter = new BhyBhPcDetailAadpter(mContext, bhpcDetailItems);
            rvSh.setLayoutManager(new LinearLayoutManager(this));
            rvSh.setAdapter(bhpcDetailShAdapter);
            bhpcDetailShAdapter.setItemClickListener(this);
            // Lets the shop adapter call change whenever a row's replenishment state changes.
            bhpcDetailShAdapter.setListener(this);
            bhpcDetailShAdapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once, before the request returns, so it does not show how
                // long the reload takes.
                refreshLayout.finishRefresh();
                // Resetting to 1 makes the success handler clear the shop list and reload the
                // header as well.
                page = 1;
                getSpInfos(id);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Raised before the request; the failure handlers lower it again so a failed
                // load-more can be retried for the same page.
                page++;
                getSpInfos(id);
            }
        });
        getSpInfos(id);
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                Intent intent = new Intent(this, BhyBhActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int possion, int statuts) {

    }

    private void getSpInfos(String id) {
        RetrofitFactory.getInstence().API().queryReplBatchShopDetail1(new QueryReplBatchShopDetailJson(page,5,id,""))
                .compose(setThread()).subscribe(new BaseObserver<QueryNeedReplDetailBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryNeedReplDetailBean> t) throws Exception {
                // On page 1 the list is cleared first, so a refresh replaces the rows instead of
                // appending duplicates.
                if (page==1){
                    bhpcDetailItems.clear();
                }
                bhpcDetailItems.addAll(t.getData().getData());
                bhpcDetailShAdapter.notifyDataSetChanged();
                L.e("result==", t.toString());
                // The header and product list reload only on page 1, so load-more fetches shop
                // rows alone, and the header stays stale if the first page fails.
                if(page==1){
                    getShInfo(id);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                L.e("t=====eeeeeee", e.toString());
                // Undoes the load-more increment; page 1 stays as is, so it never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            protected void onCodeError(Result<QueryNeedReplDetailBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void getShInfo(String id) {
        L.e("state==", state + "");
        RetrofitFactory.getInstence().API().queryReplBatchGroupByBatchId1(new QueryReplBatchGroupByBatchIdJson(id)).compose(setThread())
                .subscribe(new BaseObserver<IcReplenishBatchGroup>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcReplenishBatchGroup> t) throws Exception {
                        L.e("t=====", t.toString());
                        tvPcno.setText("批次号: " + t.getData().getBatch().getBatchCode());
                        tvShnum.setText("/" + t.getData().getTotalShopCount());
                        tvSpnum.setText("/" + t.getData().getTotalItemCount());
                        tvShnumLeft.setText(t.getData().getCompleteShopCount() + "");
                        tvSpnumLeft.setText(t.getData().getCompleteItemCount() + "");
                        // Both bars use scaled units. For example, 3 of 5 shops complete gives a
                        // max of 150 and an animation from 0 to 90, which is 60%, the same ratio
                        // as 3/5.
                        progress.setMax(t.getData().getTotalShopCount() * 30);
                        setAnimation(progress, t.getData().getCompleteShopCount() * 30, t.getData().getTotalShopCount() * 30, 30);
                        progressSp.setMax(t.getData().getTotalItemCount() * 10);
                        setAnimation(progressSp, t.getData().getCompleteItemCount() * 10, t.getData().getTotalItemCount() * 10, 10);
                        // Reformats the server timestamp from the compact yyyyMMddHHmmss pattern
                        // into yyyy-MM-dd HH:mm for display.
                        tvTime.setText(DateUtils.formatToFormat(t.getData().getBatch().getBatchTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
                        //总商品
                        items.clear();
                        items.addAll(t.getData().getItems());
                        adapter.notifyDataSetChanged();
                        int dbhNum=0;
                        int shbhNum=0;
                        // Sums planned and real quantities over all products. Each sum is cast to
                        // int after every addition, so any fractional part is dropped at each
                        // step.
                        for (int i = 0; i <t.getData().getItems().size() ; i++) {
                            dbhNum= (int) (dbhNum+t.getData().getItems().get(i).getPlanReplNum());
                            shbhNum= (int) (shbhNum+t.getData().getItems().get(i).getRealReplNum());
                        }

                        tvDbhNum.setText(dbhNum+"");
                        tvSjbhNum.setText(shbhNum+"");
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
     * Moves the bar from 0 up to the given progress value over one second, setting the progress on
     * each animation frame.
     */
    private void setAnimation(final ProgressBar view, int mProgressBar, int max, int step) {
        ValueAnimator animator = ValueAnimator.ofInt(0, mProgressBar).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setProgress((Integer) animation.getAnimatedValue());
                float width = view.getWidth();
            }
        });
        animator.start();
    }

    @Override
    public void change() {
       for (int i=0;i<bhpcDetailItems.size();i++){
            if(bhpcDetailItems.get(i).isHadBh() == true){
                continue;
            }
            else {
                isOk=false;
                break;
            }
        }


        // isOk is false only when an unfinished row was found, which is the case where a
        // replenishment can still be submitted.
        if (isOk == false) {
            tvCommit.setEnabled(true);
            tvCommit.setText("补货");
        } else {
            tvCommit.setEnabled(false);
            tvCommit.setText("已完成补货");
        }
        // reset so the next check starts from a clean state
        isOk=true;
    }
}
