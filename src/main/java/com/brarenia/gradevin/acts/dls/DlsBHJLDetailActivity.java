/*
 * Shows the lines of one pick order, fetched by the "id" passed in the intent. onCreate binds the
 * views, sets the title, builds the adapter over the shared list field, then starts a single
 * request through RetrofitFactory. On success the order's details are appended to that list, and
 * their pick numbers are summed into the total view. The shop name and order code fill the header,
 * then the adapter redraws. Failures are only logged, and tapping the back icon closes the screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsBHJLDetailAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcPickOrderDetail;
import com.brarenia.gradevin.bean.IcPickOrderInfo;
import com.brarenia.gradevin.bean.QueryReplenishOrderInfoJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;

import java.util.ArrayList;
import java.util.List;

public class DlsBHJLDetailActivity extends BaseActivity {

    /**
     * The adapter is handed this same list instance, so rows appear by adding to it and calling
     * notifyDataSetChanged, not by assigning a new list.
     */
    private List<IcPickOrderDetail> list=new ArrayList<>();
    private DlsBHJLDetailAdapter adapter;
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhjldetail);
        ButterKnife.bind(this);
        tvTitle.setText("补货记录明细");

        // initData must run before the request so the adapter already exists when the success
        // callback notifies it.
        id = getIntent().getStringExtra("id");
        initData();
        getBHJLDetailById();

    }


    private void initData() {
        adapter = new DlsBHJLDetailAdapter(mContext,list);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    private void getBHJLDetailById() {
        // Long.valueOf(id) throws NumberFormatException if the "id" extra is missing or not
        // numeric, before any request is made.
        RetrofitFactory.getInstence().API()
                .agentQueryMyPickOrderInfo(new QueryReplenishOrderInfoJson(Long.valueOf(id)))
                .compose(setThread())
                .subscribe(new BaseObserver<IcPickOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcPickOrderInfo> t) throws Exception {
                        // Appends rather than replaces, and the sum below walks the whole list, so
                        // anything already in it is counted too.
                        list.addAll(t.getData().getDetails());
                        int total = 0;
                        for (IcPickOrderDetail bean:list){
                            // Example: details with pick numbers 3 and 5 give a total of 8.
                            total+=Integer.valueOf(bean.getPickNum());
                        }
                        // Concatenating with "" passes a String; setText(int) would be read as a
                        // string resource id.
                        tvYbhNum.setText(""+total);
                        tvShname.setText(t.getData().getPickOrder().getShopName());
                        tvPch.setText("批次号 "+t.getData().getPickOrder().getOrderCode());

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Only logs; the list, total and header keep whatever they showed before.
                        L.e("t=====eeeeeee",e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<IcPickOrderInfo> t) throws Exception {
                        // Runs the base handling first, then logs the result for debugging.
                        super.onCodeError(t);
                        L.e("t=====error",t.toString());
                    }
                });
    }

    /**
     * Back icon: closes this screen with no result set.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


}
