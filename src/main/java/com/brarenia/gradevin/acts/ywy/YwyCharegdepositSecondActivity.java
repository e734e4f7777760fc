/*
 * Shows a deposit payment QR code and polls for its payment result. initData reads shopId and
 * money (in cents) from the intent, and httpGetList asks the server for a receipt code. The
 * returned URL is drawn as a 240dp bitmap and the returned orderId is stored for queryResult.
 * queryResult then repeats itself through handler and runnable every 3 seconds until the pay
 * status is "3", which inflates the success stub, or "4", which shows a failure dialog. payStatus
 * is shared with onKeyDown so that back navigation after payment returns to
 * YwyDepositmageActivity.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryItemListByShopIdJson;
import com.brarenia.gradevin.bean.QueryReplenishOrderInfoJson;
import com.brarenia.gradevin.bean.ReceiptCodeBean;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class YwyCharegdepositSecondActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * Schedules runnable for the polling loop; onDestroy removes any pending post.
     */
    private Handler handler = new Handler();
    private long orderId;
    private AlertDialog dialog;
    private TextView tvMessage;
    /**
     * Deposit amount in cents, or -1 when the intent has no value.
     */
    int money;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            queryResult();
        }
    };
    /**
     * Starts at "-1" and becomes "3" only after a confirmed payment.
     */
    private String payStatus="-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_charegdeposit_second);
        ButterKnife.bind(this);
        tvTitle.setText("收取押金");
        initData();
    }


    public void initData() {

        long shopid = getIntent().getLongExtra("shopId", -1);
        money = getIntent().getIntExtra("money", -1);
        L.e("================shopid:" + shopid + ",money:" + money);
        // If either extra is missing, no request is made and the screen keeps its layout defaults.
        if (shopid != -1 && money != -1) {
            // Formats cents as currency with two decimals, for example 12345 becomes "¥123.45".
            tvMoney.setText("¥" + String.format("%.2f", (double) money / 100));
            httpGetList(shopid, money);
        }


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取支付码
     */
    private void httpGetList(long shopId, long money) {

        RetrofitFactory.getInstence().API().
                getReceiptCodeUrl(new QueryItemListByShopIdJson(shopId, money,2L))
                .compose(setThread())

                .subscribe(new BaseObserver3<ReceiptCodeBean>(this
                ) {
                    @Override
                    protected void onSuccees(Result<ReceiptCodeBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null && !TextUtils.isEmpty(t.getData().getCodeUrl())) {
                            // The bitmap is sized in pixels from 240dp, for example 720x720 at
                            // density 3.
                            Bitmap bitmap = CodeUtils.createImage(t.getData().getCodeUrl(), DisplayUtil.dip2px(YwyCharegdepositSecondActivity.this, 240), DisplayUtil.dip2px(YwyCharegdepositSecondActivity.this, 240), null);
                            ivCode.setImageBitmap(bitmap);
                            // orderId must be set before any query, because queryResult reads the
                            // field.
                            orderId = t.getData().getOrderId();
                            // This queues a delayed query and also runs one now. If the immediate
                            // query is still pending, it removes the queued one and posts a new
                            // one, leaving one scheduled poll.
                            handler.postDelayed(runnable, 3000);
                            queryResult();
                        } else {
                            showToast("付款码生成失败！");

                        }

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

    /**
     * 查询支付结果
     */
    private void queryResult() {

        RetrofitFactory.getInstence().API().
                queryDepositOrderById(new QueryReplenishOrderInfoJson(orderId))
                .compose(setThread())

                .subscribe(new BaseObserver<TcOrder>(this) {
                    @Override
                    protected void onSuccees(Result<TcOrder> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            // Status "3" ends polling because nothing is reposted. A ViewStub can
                            // only be inflated once, so this branch relies on that.
                            if ("3".equals(t.getData().getPayStatus())) {

                                payStatus=t.getData().getPayStatus();
                                View inflated = stub.inflate();
                                TextView tvskmoney = (TextView) inflated.findViewById(R.id.tv_skMoney);
                                TextView tvSubmit = (TextView) inflated.findViewById(R.id.tv_submit);
                                // Unlike tvMoney, this uses plain double concatenation, so 5000
                                // cents shows as "¥50.0".
                                tvskmoney.setText("¥" + money / 100.0);
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(YwyCharegdepositSecondActivity.this, YwyDepositmageActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // CLEAR_TOP removes activities above an existing
                                        // YwyDepositmageActivity in the task before it is shown.
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }else if("4".equals(t.getData().getPayStatus())){
                                // Status "4" also stops polling. The dialog's button then closes
                                // this screen.
                                if (dialog==null){
                                    myDialog();
                                }
                                dialog.show();
                            }else {
                                // keep a single polling chain
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 3000);
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A network failure retries after 3 seconds, so polling continues through
                        // transient errors.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 3000);
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        // A server error code stops polling, because no new runnable is posted.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });

    }
    /**
     * Builds the payment-failure dialog once with fixed texts; dismissing it also finishes the
     * activity.
     */
    public void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scancode, null);
        TextView tvBtn = (TextView) view.findViewById(R.id.tv_btn);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText("支付失败！");
        tvBtn.setText("我知道了");

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();

            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so no new query is scheduled after the activity ends.
        handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back always finishes and returns false. Once payment is confirmed it first returns to
        // YwyDepositmageActivity, as the submit button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("3".equals(payStatus)){
                Intent intent = new Intent(this, YwyDepositmageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }else {
                finish();
            }
            b=false;
        }else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

}
