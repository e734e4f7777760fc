/*
 * Shows one waiting waiter's details, passed in through the launching Intent, and lets the user
 * confirm that waiter's binding to the shop. initView reads the extras and hides the table
 * section, then fills the views through setData. setData also collects up to two image URLs from
 * the waiter's comma-separated custom4 field for the zoom viewer. The submit button calls
 * updateWaiterbindingStatus only when shop id, waiter id and name are all present. A server result
 * of 1 opens YwyWaiterChangeTableActivity with status 0 and closes this screen; any other non-null
 * result shows a toast and closes it.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.SysOp;
import com.brarenia.gradevin.bean.UpdateWaiterbindingStatusJson;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class YwyWaiterInfoSecondActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tables)
    TextView tvTables;
    @BindView(R.id.tv_table)
    TextView tvTable;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_waiterNum)
    TextView tvWaiterNum;
    @BindView(R.id.tv_waiterName)
    TextView tvWaiterName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_merName)
    TextView tvMerName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_mentou)
    ImageView ivMentou;
    @BindView(R.id.ll_table)
    LinearLayout llTable;
    /**
     * Stays -1 when the extra is missing; -1 in either this or waiterId blocks submission in
     * onViewClicked.
     */
    private long shopId;
    /**
     * A value of 0 hides the confirm button in initView.
     */
    private int status;
    private String merName;
    private String location;
    private int waiterId;
    private ScShop scShop;
    /**
     * Index 0 is the main photo and index 1 the second image, matching the positions showBitImg
     * passes for ivPhoto and ivMentou.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Set only by setData when a SysOp is present; while it is null or empty the confirm click
     * does nothing.
     */
    private String waiterName;
    /**
     * Created on first use and then reused for later image taps.
     */
    private ScaleImageView scaleImageView2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_waiter_info);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("服务员详情");

        // Table assignment is not shown on this screen, so both the table row and its label are
        // hidden.
        llTable.setVisibility(View.GONE);
        tvTable.setVisibility(View.GONE);

        shopId = getIntent().getLongExtra("shopId", -1);
        waiterId = getIntent().getIntExtra("waiterId", -1);
        merName = getIntent().getStringExtra("merName");
        location = getIntent().getStringExtra("location");
        status = getIntent().getIntExtra("status", -1);
        SysOp sysOp = (SysOp) getIntent().getSerializableExtra("sysOp");
        scShop = (ScShop) getIntent().getSerializableExtra("scShop");
        if (status == 0) {
            btnSubmit.setVisibility(View.GONE);
        }
        btnSubmit.setText("确认绑定");
        setData(sysOp);
    }

    @OnClick({R.id.btn_submit, R.id.iv_photo, R.id.iv_mentou, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // All three values are needed to build the request body; if any is missing the tap
                // is silently ignored.
                if (shopId != -1 && waiterId != -1 && !TextUtils.isEmpty(waiterName)) {
                    updateWaiterbindingStatus();
                }
                break;
            case R.id.iv_photo:
                showBitImg(0);
                break;
            case R.id.iv_mentou:
                showBitImg(1);
                break;
        }
    }

    private void showBitImg(int pos) {

        if (scaleImageView2 == null) {
            scaleImageView2 = new ScaleImageView(this);
        }
        scaleImageView2.setUrls(urls, pos);
        scaleImageView2.create();
    }

    private void setData(SysOp sysOp) {
        // With no SysOp the views keep their layout defaults, urls stays empty and waiterName
        // stays null.
        if (sysOp != null) {
            waiterName = sysOp.getOpName();
            tvWaiterNum.setText(sysOp.getOpCode());
            tvWaiterName.setText(sysOp.getOpName());
            tvAddress.setText(sysOp.getEmailAdress());
            tvPhone.setText(sysOp.getMobileNo());
            tvMerName.setText(merName);
            tvLocation.setText(location);
            // Example: custom4 "/a.jpg,/b.jpg" splits into two parts, each prefixed with the same
            // file-server base; the first goes to ivPhoto and urls[0], the second to ivMentou and
            // urls[1]; any further parts are ignored.
            if (!TextUtils.isEmpty(sysOp.getCustom4())) {
                String[] images = sysOp.getCustom4().split(",");
                urls.add("https://files.example/slave" + images[0]);
                Glide.with(this).load("https://files.example/slave" + images[0]).into(ivPhoto);
                if (images.length > 1) {
                    urls.add("https://files.example/slave" + images[1]);
                    L.e("=====imageUrl:" + ("https://files.example/slave" + images[0]) + ","
                            + ("https://files.example/slave" + images[1]));
                    Glide.with(this).load("https://files.example/slave" + images[1]).into(ivMentou);
                }
            }
        }
    }

    private void updateWaiterbindingStatus() {
        // Sends the shop id, waiter name and waiter id; the response data is an integer result
        // code.
        RetrofitFactory.getInstence().API()
                .updateWaiterbindingStatus(new UpdateWaiterbindingStatusJson(shopId, waiterName, waiterId))
                .compose(setThread())
                .subscribe(new BaseObserver3<Integer>(this) {
                    @Override
                    protected void onSuccees(Result<Integer> t) throws Exception {
                        L.e("t===", t.toString());
                        // A null result code leaves the screen open with no message.
                        if (t.getData() != null) {
                            if (t.getData() == 1) {
                                Intent intent = new Intent(YwyWaiterInfoSecondActivity.this, YwyWaiterChangeTableActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putLong("shopId", shopId);
                                mBundle.putInt("waiterId", waiterId);
                                mBundle.putSerializable("scShop", scShop);
                                // Status 0 is passed on to the table-assignment screen.
                                mBundle.putInt("status", 0);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast("商户状态异常");
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        // Shows the server's error message when the response code is not a
                        // success.
                        showToast(t.getMessage());
                    }
                });
    }
}
