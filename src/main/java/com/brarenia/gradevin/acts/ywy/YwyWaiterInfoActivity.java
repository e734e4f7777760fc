/*
 * Shows one waiter's details for a shop, all taken from intent extras, and offers two actions on
 * that binding. The change action hands the shop, shop id and waiter id to the table-binding
 * screen in change mode. The unbind action asks for confirmation, then sends the shop id and
 * waiter id to the server and closes this screen when the server reports success. Up to two
 * photos, listed in a comma-separated field of the waiter record, are loaded into thumbnails and
 * collected in urls so that tapping a thumbnail opens a full-size viewer at the matching index.
 */
package com.brarenia.gradevin.acts.ywy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class YwyWaiterInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_merName)
    TextView tvMerName;
    @BindView(R.id.tv_waiterName)
    TextView tvWaiterName;
    @BindView(R.id.tv_tables)
    TextView tvTables;
    @BindView(R.id.tv_waiterNum)
    TextView tvWaiterNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_table)
    LinearLayout llTable;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_mentou)
    ImageView ivMentou;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_table)
    TextView tvTable;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    private long shopId;
    private int waiterId;
    private String merName;
    private String tables;
    private String waiterName;
    private String location;
    private int status;
    private ScaleImageView scaleImageView2;
    /**
     * Photo URLs in thumbnail order: index 0 for ivPhoto and index 1 for ivMentou, matching the
     * positions passed to showBitImg.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Built on the first unbind tap and then reused.
     */
    private Dialog dialog;
    private ScShop scShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_waiter_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        tvTitle.setText("服务员详情");
        // The header's right-hand text button is made visible here and used as the unbind action.
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("解除绑定");
        shopId = getIntent().getLongExtra("shopId",-1);
        waiterId = getIntent().getIntExtra("waiterId",-1);
        merName = getIntent().getStringExtra("merName");
        location = getIntent().getStringExtra("location");
        // Only a status of exactly 0 hides the change button; a missing extra (-1) or any other
        // value leaves it visible.
        status = getIntent().getIntExtra("status",-1);
        tables = getIntent().getStringExtra("tables");
        SysOp data = (SysOp) getIntent().getSerializableExtra("sysOp");
        scShop = (ScShop) getIntent().getSerializableExtra("scShop");
        if(status == 0){
            btnSubmit.setVisibility(View.GONE);
        }
        setData(data);
    }
    @OnClick({R.id.iv_back, R.id.iv_photo, R.id.btn_submit, R.id.tv_btn, R.id.iv_mentou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo:
                showBitImg(0);
                break;
            case R.id.iv_mentou:
                showBitImg(1);
                break;
            case R.id.btn_submit://变更关系绑定
                Intent intent = new Intent(this, YwyWaiterChangeTableActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("shopId",shopId);
                bundle.putInt("waiterId",waiterId);
                bundle.putSerializable("scShop",scShop);
                // Status 1 opens the table screen in change mode rather than first-time binding.
                bundle.putInt("status",1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_btn://解除绑定
                // Unbinding needs both ids; when either extra was missing, the tap does nothing.
                if(shopId != -1 && waiterId != -1) {
                    if (dialog == null) {
                        myDialog();
                    }
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void showBitImg(int position) {
        // One viewer instance is created lazily and reused; each tap resets its urls and starting
        // position before showing it.
        if (scaleImageView2 == null) {
            scaleImageView2 = new ScaleImageView(this);
        }
        scaleImageView2.setUrls(urls,position);
        scaleImageView2.create();
    }
    //解绑
    private void unbindWaiterShop() {
        RetrofitFactory.getInstence().API().unbindWaiterShop(new UpdateWaiterbindingStatusJson(shopId,waiterId))
                .compose(setThread())
                .subscribe(new BaseObserver3<Integer>(this) {
                    @Override
                    protected void onSuccees(Result<Integer> t) throws Exception {
                        L.e("t===", t.toString());
                        if(t.getData() != null){
                            // Only a payload of exactly 1 counts as success and closes this
                            // screen; any other value shows a failure toast, and a null payload
                            // does nothing.
                            if(1 == t.getData()) {
                                showToast("商户解绑成功");
                                finish();
                            }else {
                                showToast("商户解绑失败");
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
                        showToast(t.getMessage());
                    }
                });
    }

    private void setData(SysOp data){
        if(data != null){
            // An empty or missing table list hides both table rows, but the text is still set on
            // the hidden view.
            if(TextUtils.isEmpty(tables)){
                llTable.setVisibility(View.GONE);
                tvTable.setVisibility(View.GONE);
            }
            tvTables.setText(tables);
            waiterName = data.getOpName();
            tvWaiterNum.setText(data.getOpCode());
            tvWaiterName.setText(data.getOpName());
            tvAddress.setText(data.getEmailAdress());
            tvPhone.setText(data.getMobileNo());
            tvMerName.setText(merName);
            tvLocation.setText(location);
            // The field holds image paths separated by commas; each path is prefixed with a fixed
            // media host to build its URL.
            if(!TextUtils.isEmpty(data.getCustom4())) {
                String[] images = data.getCustom4().split(",");
                urls.add("https://media.example/slave" + images[0]);
                Glide.with(this).load("https://media.example/slave" + images[0]).into(ivPhoto);
                // A second path fills the door photo; with a single path, urls holds one entry and
                // ivMentou keeps its layout image.
                if(images.length > 1) {
                    urls.add("https://media.example/slave" + images[1]);
                    L.e("=====imageUrl:https://media.example/slave" + images[0] + ",https://media.example/slave" + images[1]);
                    Glide.with(this).load("https://media.example/slave" + images[1]).into(ivMentou);
                }
            }
        }
    }
    //解除绑定确认对话框
    public void myDialog() {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        // Reuses the shared call-dialog layout, replacing its phone-number text with the unbind
        // question.
        tvPhone.setText("您确定要与该商户解除绑定关系吗？");
        tvCancel.setText("确定");
        tvCall.setText("取消");
        // As on the table screen, tv_cancel acts as confirm and tv_call as cancel; confirming
        // starts the request and closes the dialog at once.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindWaiterShop();
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
    }

}
