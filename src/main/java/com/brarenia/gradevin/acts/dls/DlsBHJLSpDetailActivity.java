/*
 * Shows the grouped replenishment lines for one shop over a time range, reusing the same layout as
 * the pick-order detail screen. onCreate reads the "id", "name", "beginTime" and "endTime" extras
 * and shows the name straight away. It hides the batch-number line and builds the adapter over the
 * shared list field. It then sends one queryPickOrderDetailGroupByShopPage request. On success the
 * rows are appended, their pick numbers are summed into the total view, and the adapter redraws.
 * Failures are only logged.
 */
package com.brarenia.gradevin.acts.dls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsBhjlSpDetailAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcPickOrderDetailGroup;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageBean;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByShopPageJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

public class DlsBHJLSpDetailActivity extends BaseActivity {

    /**
     * Shared with the adapter by reference, so it must be mutated in place for
     * notifyDataSetChanged to show new rows.
     */
    private List<IcPickOrderDetailGroup> list=new ArrayList<>();
    private DlsBhjlSpDetailAdapter adapter;
    private String id;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_shname)
    TextView tvShname;
    @BindView(R.id.tv_pch)
    TextView tvPch;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_ybh_num)
    TextView tvYbhNum;
    /**
     * Both come from int extras and fall back to 0 when absent; they are passed unchanged into the
     * request.
     */
    private int beginTime;
    private int endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhjldetail);
        ButterKnife.bind(this);
        tvTitle.setText("补货记录明细");

        id = getIntent().getStringExtra("id");
        // The shop name comes from the caller, not from the response, so a missing "name" extra
        // leaves this view empty.
        tvShname.setText(getIntent().getStringExtra("name"));
        beginTime = getIntent().getIntExtra("beginTime",0);
        endTime = getIntent().getIntExtra("endTime",0);
        // GONE removes the batch-number view from the layout entirely, leaving no blank gap.
        tvPch.setVisibility(View.GONE);
        initData();
        getBHJLDetailById();

    }


    private void initData() {
        adapter = new DlsBhjlSpDetailAdapter(mContext,list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    private void getBHJLDetailById() {
        // One request with the fixed values 1 and 20 is the only call made here; no further
        // request follows, so the list and total cover just this response. Long.valueOf(id) throws
        // if "id" is missing or not numeric.
        RetrofitFactory.getInstence().API()
                .queryPickOrderDetailGroupByShopPage(new QueryPickOrderDetailGroupByShopPageJson(1,20,beginTime,endTime,null,Long.valueOf(id)))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryPickOrderDetailGroupByItemPageBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                        // Appends to the list, and the loop sums every entry, including any
                        // already present.
                        list.addAll(t.getData().getData());
                        int total = 0;
                        for (IcPickOrderDetailGroup bean:list){
                            // Example: groups with pick numbers 4, 6 and 10 give a total of 20.
                            total+=Integer.valueOf(bean.getPickNum());
                        }
                        // Passed as a String; an int argument would be treated as a resource id.
                        tvYbhNum.setText(""+total);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Logs only; the list and total stay unchanged.
                        L.e("t=====eeeeeee",e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryPickOrderDetailGroupByItemPageBean> t) throws Exception {
                        // Keeps the base class's handling, then logs the returned result.
                        super.onCodeError(t);
                        L.e("t=====error",t.toString());
                    }
                });
    }

    /**
     * Back icon: simply finishes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


}
