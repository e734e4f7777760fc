/*
 * Shows one pick order's details, fetched by the id passed in the intent extra "id". onCreate sets
 * the layout and binds the views; initData then attaches an adapter over the shared list and
 * requests the order from the server. The success callback appends the order's detail lines to
 * that list, sums their pick quantities and fills the header texts. It also loads the delivery
 * image, records that image's address in urls and refreshes the adapter. Tapping the image opens a
 * zoomable viewer over urls, and the back icon closes the screen.
 */
package com.brarenia.gradevin.acts.dls;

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
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.bank.QueryMyPickOrderInfoByReplOrderIdJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class DlsBhpcDetailShActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_pcno)
    TextView tvPcno;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_shname)
    TextView tvShname;
    @BindView(R.id.rv_sp)
    RecyclerView rvSp;
    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.tv_whole)
    TextView tvWhole;
    @BindView(R.id.tv_ywyname)
    TextView tvYwyname;
    @BindView(R.id.tv_psyname)
    TextView tvPsyname;
    @BindView(R.id.img_bhd)
    ImageView imgBhd;
    /**
     * Order id read from the intent in onCreate. It is null if the extra was absent, and it is
     * passed unchanged into the request.
     */
    private String id;
    private String imgUrl;
    private DlsBhpcDetailShAdapter adapter;
    /**
     * The adapter is given this same instance, so adding to it and calling notifyDataSetChanged is
     * what updates the rows.
     */
    private List<IcPickOrderDetail> list = new ArrayList<>();
    /**
     * Image addresses for the viewer. The list is filled only in the success callback, so a tap
     * before the reply arrives passes an empty list.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Created on the first tap and reused for later taps.
     */
    private ScaleImageView scaleImageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bhpc_detail_sh);
        id = getIntent().getStringExtra("id");
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set. It must also come before tvTitle is used on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("补货批次明细");
        initData();
    }

    private void initData() {
        adapter = new DlsBhpcDetailShAdapter(this.mContext, list);
        rvSp.setLayoutManager(new LinearLayoutManager(this));
        rvSp.setAdapter(adapter);
        // The list is still empty here; rows appear only after the request fills it.
        adapter.notifyDataSetChanged();
        /*补货 批次 明细 */
        getBHJLDetailById1();
    }

    @OnClick({R.id.iv_back, R.id.img_bhd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_bhd:
                // Index 0 is the delivery image, the first entry the success callback adds to
                // urls.
                showBitImg(0);
                break;
        }
    }

    private void showBitImg(int position) {
        if (scaleImageView2 == null) {
            scaleImageView2 = new ScaleImageView(this);
        }
        // The current urls list is handed over on every tap, so an image added after the first tap
        // is still shown.
        scaleImageView2.setUrls(urls, position);
        scaleImageView2.create();
    }

    /*根据补货单ID查询补货单明细*/
    private void getBHJLDetailById1() {

        // The request body wraps the intent id, and the reply is handled by the observer callbacks
        // below.
        RetrofitFactory.getInstence().API()
                .queryMyPickOrderInfoByReplOrderId(new QueryMyPickOrderInfoByReplOrderIdJson(id))
                .compose(setThread())
                .subscribe(new BaseObserver<IcPickOrderInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<IcPickOrderInfo> t) throws Exception {
                        // This appends rather than replaces, so rows accumulate if this callback
                        // runs more than once.
                        list.addAll(t.getData().getDetails());

                        int number1 = 0;
                        for (IcPickOrderDetail bean : list) {
                            // pickNum is a string parsed as an int. For example, details with "2"
                            // and "5" give 7. A non-numeric value throws NumberFormatException out
                            // of this callback.
                            number1 += Integer.valueOf(bean.getPickNum());
                        }
                        tvWhole.setText(number1 + ""); //下架数量

                        tvShname.setText(t.getData().getPickOrder().getShopName());//商户名称
                        tvPcno.setText("批次号 " + t.getData().getPickOrder().getBatchCode());//批次号
                        tvYwyname.setText(t.getData().getPickOrder().getAgentOpName());//业务员

                        // The server supplies only a path for the delivery image, and it is
                        // appended to a fixed base address.
                        imgUrl = "https://images.example/slave" + t.getData().getPickOrder().getDeliveryImage();
                        Glide.with(DlsBhpcDetailShActivity.this).load(imgUrl)
                                .into(imgBhd);
                        // Added to urls so the viewer opened from imgBhd shows the same image.
                        urls.add(imgUrl);

                        // Reformats the pick time from a compact yyyyMMddHHmmss string into the
                        // dashed form, cut to minutes.
                        tvTime.setText(DateUtils.formatToFormat(t.getData().getPickOrder().getPickTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm")); //完成时间

                        // Runs after all header fields are set; the list itself was already
                        // extended at the top of the callback.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures are only logged. The screen keeps its empty list and its
                        // default texts.
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<IcPickOrderInfo> t) throws Exception {
                        // The base handling runs first, and then the error result is logged.
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }
}
