/*
 * Shows a paged list of product order groups for a day range, together with totals for the same
 * range. The range is held in beginTime and endTime as yyyyMMdd integers. It changes either
 * through the four preset buttons, via showChooseView, or through the start and end pickers in
 * onClick. The pickers only store the range; the list reloads when the panel is cancelled or
 * committed, or when a preset is chosen. Every reload goes through getList, which sends one paged
 * list request and one summary request. Pull-to-refresh restarts at page 1, load-more advances
 * page, and listVersion lets list responses from an earlier reload be ignored.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.ywy.YwyDdCenterSpDetailActivity;
import com.brarenia.gradevin.adapter.DdCenterSpYwyAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.QueryOrderGroupInfoJson;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemSpJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrderItemGroup;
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

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Acts both as the row click listener of the adapter and as the click listener of the header and
 * every range-panel view registered in initView.
 */
public class YwySpDdFragment extends BaseFragment implements MyItemClickListener,View.OnClickListener{

    TextView tvTimeBegin;
    TextView tvZhi;
    TextView tvTimeTitle;
    RelativeLayout retitleContent;
    TextView tvDdnum;
    TextView tvDdnumLeft;
    TextView tvSyMoney;
    RecyclerView rvMerchants;
    TextView tvNodata;
    SmartRefreshLayout refreshLayout;
    TextView tvDayBegin;
    TextView tvDayEnd;
    TextView tvCancel;
    TextView tvCommit;
    TextView time1;
    TextView time2;
    TextView time3;
    TextView time4;
    RelativeLayout reTimeContent;

    /**
     * Shown in place of rvMerchants whenever the list holds no rows after a load.
     */
    View viewNoData;
    //时间选项集合
    private List<TextView> tvTimes = new ArrayList<>();
    //判断时间选项是否展示
    private boolean isShowTime;
    private DdCenterSpYwyAdapter adapter;

    /**
     * Next page to request, counting from 1; load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * Incremented each time a page-1 load starts; list callbacks compare their captured copy with
     * it so that responses of a superseded reload are dropped.
     */
    private int listVersion;
    /**
     * Rows backing the adapter; the same list instance is handed to DdCenterSpYwyAdapter, so it is
     * cleared and filled in place rather than replaced.
     */
    private List<TcOrderItemGroup> spList = new ArrayList<>();

    /**
     * Start and end of the queried range as yyyyMMdd integers, both today at first; because the
     * digits run year, month, day, numeric order matches calendar order, which the picker checks
     * rely on.
     */
    private Integer beginTime = Integer.valueOf(DateUtils.getNowDay());
    private Integer endTime = Integer.valueOf(DateUtils.getNowDay());

    @Override

    protected int inflateContentView() {
        return R.layout.fragment_ywyshdd;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        initView();
        initData();
    }

    private void initView() {
        tvTimeBegin = (TextView) rootView.findViewById(R.id.tv_time_begin);
        tvZhi = (TextView) rootView.findViewById(R.id.tv_zhi);
        tvTimeTitle = (TextView) rootView.findViewById(R.id.tv_time_title);
        retitleContent = (RelativeLayout) rootView.findViewById(R.id.re_title_content);
        tvDdnum = (TextView) rootView.findViewById(R.id.tv_ddnum);
        tvDdnumLeft = (TextView) rootView.findViewById(R.id.tv_ddnum_left);
        tvSyMoney = (TextView) rootView.findViewById(R.id.tv_sy_money);
        rvMerchants = (RecyclerView) rootView.findViewById(R.id.rv_merchants);
        tvNodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        tvDayBegin = (TextView) rootView.findViewById(R.id.tv_day_begin);
        tvDayEnd = (TextView) rootView.findViewById(R.id.tv_day_end);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCommit = (TextView) rootView.findViewById(R.id.tv_commit);
        time1 = (TextView) rootView.findViewById(R.id.time1);
        time2 = (TextView) rootView.findViewById(R.id.time2);
        time3 = (TextView) rootView.findViewById(R.id.time3);
        time4 = (TextView) rootView.findViewById(R.id.time4);
        reTimeContent = (RelativeLayout) rootView.findViewById(R.id.re_time_content);
        viewNoData = rootView.findViewById(R.id.view_nodata);
        tvTimes.add(time1);
        tvTimes.add(time2);
        tvTimes.add(time3);
        tvTimes.add(time4);
        retitleContent.setOnClickListener(this);
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        time3.setOnClickListener(this);
        time4.setOnClickListener(this);
        tvDayBegin.setOnClickListener(this);
        tvDayEnd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvNodata.setText("暂无数据");
    }
    private void initData() {

        // The current date text, minus its last eight characters, serves as the end-date title
        // until a range is chosen.
        tvTimeTitle.setText(DateUtils.getStringDate().substring(0,DateUtils.getStringDate().length()-8));
        adapter=new DdCenterSpYwyAdapter(mContext,spList);
        rvMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.notifyDataSetChanged();

        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once instead of when the response arrives; page is
                // reset before getList so that getList starts a new listVersion and the response
                // replaces the rows.
                refreshLayout.finishRefresh();
                page=1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; if that request fails, onFailure in getList
                // lowers it back so the same page is asked for next time.
                refreshLayout.finishLoadMore();
                page++;
                getList();
            }
        });
        // First load, for today's range.
        getList();
    }

    /**
     * Returns every preset button to the unselected gray style; called after a picker sets a
     * custom date so that no preset looks chosen.
     */
    private void clearTimeClicked() {
        for(int i=0;i<tvTimes.size();i++){
            tvTimes.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
            tvTimes.get(i).setBackgroundResource(R.drawable.shape_bhjl_btn_bg);
        }
    }

    @Override
    @OnClick({R.id.re_title_content,R.id.time1,R.id.time2,R.id.time3,R.id.time4,
            R.id.tv_day_begin,R.id.tv_day_end,R.id.tv_cancel,R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()){
            // A header tap toggles the range panel, and isShowTime mirrors its visibility.
            case R.id.re_title_content:
                if(isShowTime){
                    isShowTime=false;
                    reTimeContent.setVisibility(View.GONE);
                }else{
                    isShowTime=true;
                    reTimeContent.setVisibility(View.VISIBLE);
                }
                break;
            // Preset index 0 gives today as both start and end, which makes showChooseView hide
            // the start label.
            case R.id.time1:
                showChooseView(0,DateUtils.getNowDay(),DateUtils.getNowDay());
                break;
            case R.id.time2:
                showChooseView(1,DateUtils.getMonthFirstDay(),DateUtils.getMonthLastDay());
                break;
            case R.id.time3:
                showChooseView(2,DateUtils.getLastMonthFirstDay(),DateUtils.getLastMonthLastDay());
                break;
            case R.id.time4:
                showChooseView(3,DateUtils.getThreeMonthsAgoFirstDay(),DateUtils.getNowDay());
                break;
            // Cancel only hides the panel and reloads with the range already stored, which
            // includes any date the pickers accepted while the panel was open.
            case R.id.tv_cancel:
                isShowTime=false;
                reTimeContent.setVisibility(View.GONE);
                page=1;
                getList();
                break;
            case R.id.tv_commit:
                isShowTime=false;
                reTimeContent.setVisibility(View.GONE);
                L.e("begin","" +beginTime);
                L.e("end","" +endTime);
                page=1;
                getList();
                break;
            // The picker offers days from a fixed earliest day up to now; its result ends in a
            // six-character time part that is cut off to leave yyyy-MM-dd.
            case R.id.tv_day_begin:
                TimeSelector timeSelector=new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        tvTimeBegin.setText(time.substring(0,time.length()-6));
                        // The start label is filled first so that its text can be turned into a
                        // yyyyMMdd integer and compared with endTime.
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeBegin.getText().toString().trim()),"yyyy-MM-dd","yyyyMMdd"));
                        // A start later than the stored end is refused and the label shows
                        // beginTime again; otherwise the new start is stored, but nothing loads
                        // until commit, cancel or a preset.
                        if(timeNow>endTime){
                            showToast("日期范围有误");
                            tvTimeBegin.setText(DateUtils.formatToFormat(String.valueOf(beginTime),"yyyyMMdd","yyyy-MM-dd"));
                        }else{
                            beginTime=timeNow;
                            tvTimeBegin.setText(time.substring(0,time.length()-6));
                            tvDayBegin.setText(time.substring(0,time.length()-6));
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector.show();
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.setTitle("开始日期");
                break;
            case R.id.tv_day_end:
                TimeSelector timeSelector2=new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvTimeBegin.setVisibility(View.VISIBLE);
                        tvZhi.setVisibility(View.VISIBLE);
                        // The end date goes into tvTimeTitle, which serves as the end label of the
                        // range.
                        tvTimeTitle.setText(time.substring(0,time.length()-6));
                        int timeNow = Integer.valueOf(DateUtils.formatToFormat(String.valueOf(tvTimeTitle.getText().toString().trim()),"yyyy-MM-dd","yyyyMMdd"));
                        // Mirror of the start check: an end earlier than beginTime is refused and
                        // the label goes back to endTime.
                        if(timeNow<beginTime){
                            showToast("日期范围有误");
                            tvTimeTitle.setText(DateUtils.formatToFormat(String.valueOf(endTime),"yyyyMMdd","yyyy-MM-dd"));
                        }else{
                            endTime = timeNow;
                            tvTimeTitle.setText(time.substring(0,time.length()-6));
                            tvDayEnd.setText(time.substring(0,time.length()-6));
                            clearTimeClicked();
                        }
                    }
                }, "2018-05-01 00:00", DateUtils.getStringDate());
                timeSelector2.show();
                timeSelector2.setMode(TimeSelector.MODE.YMD);
                timeSelector2.setIsLoop(false);
                timeSelector2.setTitle("结束日期");
                break;
        }
    }
    @Override
    public void onItemClick(View view, int position, int statuts) {
        Intent intent=new Intent(mContext,YwyDdCenterSpDetailActivity.class);
        intent.putExtra("name",spList.get(position).getItemDesc());
        intent.putExtra("itemId",spList.get(position).getItemId());
        intent.putExtra("beginTime",beginTime);
        intent.putExtra("endTime",endTime);
        startActivity(intent);
    }

    private void getList() {
        // Only a page-1 load starts a new version, so load-more requests share the version of the
        // reload they continue, while a reload makes every earlier pending list response stale.
        if(page==1){
            listVersion++;
        }
        // Version and page are captured for the callbacks because the fields can change while the
        // request is in flight.
        final int version=listVersion;
        final int reqPage=page;
        // Ten rows per page.
        QueryOrderItemGroupItemSpJson queryOrderItemGroupItemSpJson=new QueryOrderItemGroupItemSpJson(page,10,beginTime,endTime,null,"");
        RetrofitFactory.getInstence().API().queryOrderItemGroupItemSp(queryOrderItemGroupItemSpJson)
                .compose(setThread()).subscribe(new BaseObserver<QueryOrderItemGroupItemBean>(mContext) {
            @Override
            protected void onSuccees(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                // A response from before the latest reload is dropped so it cannot mix rows of an
                // old range into the list.
                if(version!=listVersion){
                    return;
                }
                // Page 1 replaces the rows; later pages append.
                if(reqPage==1){
                    spList.clear();
                }
                spList.addAll(t.getData().getData());
                adapter.notifyDataSetChanged();
                if(spList.size()==0){
                    viewNoData.setVisibility(View.VISIBLE);
                    rvMerchants.setVisibility(View.GONE);
                }else{
                    viewNoData.setVisibility(View.GONE);
                    rvMerchants.setVisibility(View.VISIBLE);
                }
            }
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                L.e("t=====eeeeeee",e.toString());
                // Page is stepped back only for a failed load-more that is still the latest
                // request: if page 3 fails while page is 3 and the version is unchanged, page
                // becomes 2 and the next load-more asks for 3 again; if a reload or a later
                // load-more changed page meanwhile, it is left alone.
                if(reqPage>1&&version==listVersion&&page==reqPage){
                    page--;
                }
            }
            @Override
            protected void onCodeError(Result<QueryOrderItemGroupItemBean> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error",t.toString());
            }
        });
        // The summary request carries the same range but no page, and fills the totals shown above
        // the list.
        QueryOrderGroupInfoJson queryOrderGroupInfoJson=new QueryOrderGroupInfoJson(null,beginTime,endTime,"");
        RetrofitFactory.getInstence().API().queryOrderItemGroup(queryOrderGroupInfoJson)
                .compose(setThread()).subscribe(new BaseObserver<TcOrderItemGroup>(mContext) {
            @Override
            protected void onSuccees(Result<TcOrderItemGroup> t) throws Exception {
                tvDdnumLeft.setText(t.getData().getItemCount()+"个商品");
                if(t.getData().getEarnAgentFee()==null){
                    tvSyMoney.setText("0");
                }else{
                    // The fee is divided by 100 and shown with two decimals, so 12345 becomes
                    // ¥123.45; a missing fee shows a bare 0.
                    tvSyMoney.setText("¥"+String.format("%.2f",Double.valueOf(Double.valueOf(t.getData().getEarnAgentFee())/100)));
                }
                if(t.getData().getItemNum()==null){
                    tvDdnum.setText("共售出0件");
                }else{
                    tvDdnum.setText("共售出"+t.getData().getItemNum()+"件");
                }
            }
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                L.e("t=====eeeeeee",e.toString());
            }
            @Override
            protected void onCodeError(Result<TcOrderItemGroup> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error",t.toString());
            }
        });
    }

    // poi：0今日，1本月，2上月，3近三个月；begin、end 格式为 yyyyMMdd
    private void showChooseView(int poi,String begin, String end) {
        // The preset replaces the stored range directly, overriding any picker choice, and then
        // reloads from page 1.
        beginTime = Integer.valueOf(begin);
        endTime = Integer.valueOf(end);
        isShowTime=false;
        reTimeContent.setVisibility(View.GONE);
        tvTimeBegin.setVisibility(View.VISIBLE);
        tvZhi.setVisibility(View.VISIBLE);
        tvTimeBegin.setText(DateUtils.formatToFormat(begin,"yyyyMMdd","yyyy-MM-dd"));
        tvTimeTitle.setText(DateUtils.formatToFormat(end,"yyyyMMdd","yyyy-MM-dd"));
        L.e("begin","" +beginTime);
        L.e("end","" +endTime);
        // For today, start and end are the same day, so only the end label stays visible.
        if(poi==0){
            tvTimeBegin.setVisibility(View.GONE);
            tvZhi.setVisibility(View.GONE);
        }
        page=1;
        getList();
    }
}
