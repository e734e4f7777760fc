/*
 * Shows the detail of one pick order: shop name, batch number, agent name, pick time, delivery
 * photo, and the product lines with their total pick count. The "id" extra identifies the order.
 * The "from" extra picks the endpoint: "create" uses `agentQueryMyPickOrderInfo` with the id
 * parsed as a Long, and anything else uses `queryMyPickOrderInfoByReplOrderId` with the raw id
 * string. Both success handlers fill the same list, image URL list and views. Tapping the photo
 * opens a zoomable viewer over the collected URLs.
 */
package com.brarenia.gradevin.acts.bhy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.bh.DlsBhpcDetailShAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcPickOrderDetail;
import com.brarenia.gradevin.bean.IcPickOrderInfo;
import com.brarenia.gradevin.bean.QueryReplenishOrderInfoJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.bank.QueryMyPickOrderInfoByReplOrderIdJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class BhyBhFinishDetailActivity extends BaseActivity {

    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_shname)
    TextView tvShname;
    @BindView(R.id.tv_pcno)
    TextView tvPcno;
    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.tv_whole)
    TextView tvWhole;
    @BindView(R.id.rv_sp)
    RecyclerView rvSp;
    @BindView(R.id.tv_ywyname)
    TextView tvYwyname;
    @BindView(R.id.tv_psyname)
    TextView tvPsyname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_bhd)
    ImageView imgBhd;
    /**
     * Shared by reference with the adapter, so rows added here appear after
     * `notifyDataSetChanged`.
     */
    private List<IcPickOrderDetail> list = new ArrayList<>();
    private DlsBhpcDetailShAdapter adapter;
    private String id;
    private String imgUrl;
    /**
     * Created on first use in `showBitImg` and reused for later taps.
     */
    private ScaleImageView scaleImageView2;
    /**
     * Image URLs for the zoom viewer; each successful load adds the delivery photo URL.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Replaced in `onCreate` by the "from" extra, so this default does not survive past
     * `onCreate`.
     */
    private String from = "a";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_bh_finish_detail);
        id = getIntent().getStringExtra("id");
        L.e("id========", id);
        from = getIntent().getStringExtra("from");
        ButterKnife.bind(this);
        tvTitle.setText("补货批次明细");
        initData();
    }

    private void initData() {
        adapter = new DlsBhpcDetailShAdapter(mContext, list);
        rvSp.setLayoutManager(new LinearLayoutManager(BhyBhFinishDetailActivity.this));
        rvSp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Only the exact value "create" selects the order-id endpoint; every other value uses the
        // replenishment-order endpoint.
        if(from.equals("create")){
            getBHJLDetailById();
        }else{
            getBHJLDetailById1();
        }

    }

    @OnClick({R.id.img_bhd, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_bhd:
                showBitImg(0);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void showBitImg(int position) {
        if (scaleImageView2 == null)
            scaleImageView2 = new ScaleImageView(BhyBhFinishDetailActivity.this);
        // Position 0 is the delivery photo, the first URL added; a tap before the data arrives
        // passes an empty list.
        scaleImageView2.setUrls(urls, position);

        scaleImageView2.create();
    }

    /**
     * 业务员-查看配送记录详情
     */
    private void getBHJLDetailById() {
        // The id is parsed with `Long.valueOf`, so a non-numeric id throws `NumberFormatException`
        // here.
        RetrofitFactory.getInstence().API().agentQueryMyPickOrderInfo(new QueryReplenishOrderInfoJson(Long.valueOf(id))).compose(setThread())
                .subscribe(new BaseObserver<IcPickOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcPickOrderInfo> t) throws Exception {
                        list.addAll(t.getData().getDetails());
                        // Sums the pick quantities parsed as integers. For example, rows with 3
                        // and 5 give a total of 8. A non-numeric quantity throws.
                        int total = 0;
                        for (IcPickOrderDetail bean : list) {
                            total = total + Integer.valueOf(bean.getPickNum());
                        }
                        tvWhole.setText(total + "");
                        tvShname.setText(t.getData().getPickOrder().getShopName());
                        // This endpoint shows the order code, while `getBHJLDetailById1` shows the
                        // batch code.
                        tvPcno.setText("批次号 " + t.getData().getPickOrder().getOrderCode());
                        tvYwyname.setText(t.getData().getPickOrder().getAgentOpName());
                        // The photo URL is a fixed image-host prefix followed by the relative path
                        // from `getDeliveryImage`.
                        imgUrl = "https://img.example/slave" + t.getData().getPickOrder().getDeliveryImage();
                        Glide.with(BhyBhFinishDetailActivity.this).load(imgUrl).into(imgBhd);
                        urls.add(imgUrl);
                        // Converts the 14-digit yyyyMMddHHmmss pick time into the shorter
                        // yyyy-MM-dd HH:mm form.
                        tvTime.setText(DateUtils.formatToFormat(t.getData().getPickOrder().getPickTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<IcPickOrderInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    private void getBHJLDetailById1() {
        // Same handling as `getBHJLDetailById`, except for the request and the batch code shown as
        // the batch number; the id is sent as a string without parsing.
        RetrofitFactory.getInstence().API().queryMyPickOrderInfoByReplOrderId(new QueryMyPickOrderInfoByReplOrderIdJson(id)).compose(setThread())
                .subscribe(new BaseObserver<IcPickOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcPickOrderInfo> t) throws Exception {
                        list.addAll(t.getData().getDetails());
                        int total = 0;
                        for (IcPickOrderDetail bean : list) {
                            total = total + Integer.valueOf(bean.getPickNum());
                        }
                        tvWhole.setText(total + "");
                        tvShname.setText(t.getData().getPickOrder().getShopName());
                        tvPcno.setText("批次号 " + t.getData().getPickOrder().getBatchCode());
                        tvYwyname.setText(t.getData().getPickOrder().getAgentOpName());
                        imgUrl = "https://img.example/slave" + t.getData().getPickOrder().getDeliveryImage();
                        Glide.with(BhyBhFinishDetailActivity.this).load(imgUrl).into(imgBhd);
                        urls.add(imgUrl);
                        tvTime.setText(DateUtils.formatToFormat(t.getData().getPickOrder().getPickTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<IcPickOrderInfo> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }
}
