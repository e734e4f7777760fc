/*
 * Shows a read-only view of a SysOp passed as the "bean" serializable extra and lets the user
 * switch its status between 1 and 0. The checkbox label holds the action on offer: "禁用" while the
 * status is 1, "启用" while it is 0. tvStatus shows the current state. onCheckedChanged picks a
 * confirmation dialog from that label, and the dialog's confirm button calls updata. updata sends
 * the record with its id and the new status, and on success updates op and swaps both labels.
 * tv_btn passes the same op on to YwyInfoChangeActivity and closes this screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SysOp;
import com.brarenia.gradevin.bean.UpdateServiceManJson;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;

public class YwyInfoActivity extends BaseActivity implements  CheckBox.OnCheckedChangeListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.cb_status)
    CheckBox cbStatus;


    /**
     * Must be present in the intent, because initData dereferences it at once.
     */
    private SysOp op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_info);
        ButterKnife.bind(this);
        tvBtn.setVisibility(View.VISIBLE);
        cbStatus.setOnCheckedChangeListener(this);
        op = (SysOp) getIntent().getSerializableExtra("bean");
        initData();
    }

    private void initData() {
        etName.setText(op.getOpName());
        etPhone.setText(op.getMobileNo());
        // custom1 is shown in the ID-card field in masked form: an 18-character value such as
        // "110101199001011234" is shown as "110*****34". Values of 2 characters or fewer are shown
        // as they are, and the literal text "null" is treated as empty.
        String idNo = op.getCustom1();
        if (!TextUtils.isEmpty(idNo)&&!"null".equals(idNo)){
            if (idNo.length()>2){
                etIdcard.setText(idNo.substring(0,3)+"*****"+idNo.substring(idNo.length()-2,idNo.length()));
            }else{
                etIdcard.setText(idNo);
            }
        }else{
            etIdcard.setText("");
        }


        // The three fields cannot take focus, so they cannot be edited here. updata reads name and
        // phone back from them, and it sends op.getCustom1() rather than the masked ID-card text.
        etName.setFocusable(false);
        etPhone.setFocusable(false);
        etIdcard.setFocusable(false);
        // A status other than 0 or 1 leaves the layout's own labels in place. onCheckedChanged
        // then matches neither label and opens no dialog.
        if (op.getStatus()==1){
            cbStatus.setText("禁用");
            tvStatus.setText("正常");
        }else if (op.getStatus()==0){

            cbStatus.setText("启用");
            tvStatus.setText("禁用");

        }

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The label decides the action, not the checked flag b, so a tap in either direction
        // offers whatever action the current status allows. Cancelling the dialog leaves the box
        // toggled and both labels unchanged.
        if (cbStatus.getText().toString().equals("禁用")) {
            showDialog("确定禁用业务员\"" + op.getOpName() + "\"\n（禁用后无法发展商户）", "禁用",true);
        }else if (cbStatus.getText().toString().equals("启用")){
            showDialog("确定启用业务员\"" + op.getOpName() + "\"", "启用",false);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                Intent intent = new Intent(this,YwyInfoChangeActivity.class);
                // The edit screen gets op with any status change already applied. This screen is
                // then finished, so back from the edit screen does not return here.
                intent.putExtra("bean",op);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * b true means disable and sends status "0"; false sends "1". These match the 1-is-normal and
     * 0-is-disabled mapping in initData.
     */
    private void updata(final boolean b) {
        String status;
        if (b){
            status = "0";
        }else{
            status = "1";
        }

            RetrofitFactory.getInstence().API()
                    .saveOrUpdateServiceMan(new UpdateServiceManJson(op.getId()+"",etName.getText().toString().trim(), etPhone.getText().toString().trim(), op.getCustom1(), status))
                    .compose(setThread())
                    .subscribe(new BaseObserver2<Result>(mContext) {
                        @Override
                        protected void onSuccees(Result t) throws Exception {
                            //true 禁用 false 启用
                            op.setStatus(b ? 0 : 1);
                            // Labels change only after the server accepts the request, so a
                            // failure leaves the screen showing the previous state with a failure
                            // toast.
                            if (b){
                                cbStatus.setText("启用");
                                tvStatus.setText("禁用");
                                showToast("禁用成功");
                            }else{
                                cbStatus.setText("禁用");
                                tvStatus.setText("正常");
                                showToast("启用成功");
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (b){
                                showToast("禁用失败");
                            }else{
                                showToast("启用失败");
                            }
                        }

                        @Override
                        protected void onCodeError(Result t) throws Exception {
                            super.onCodeError(t);
                            if (b){
                                showToast("禁用失败");
                            }else{
                                showToast("启用失败");
                            }

                        }
                    });


    }


    /**
     * Reuses the dialog_call layout: tv_phone shows the confirmation text, tv_call becomes the
     * confirm button labelled with done, and b is passed on unchanged to updata.
     */
    public void showDialog(String name, String done, final boolean b) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.setText(name);
        tvPhone.setTextColor(getResources().getColor(R.color.c333333));
        tvCall.setText(done);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request only starts here and finishes on its own, so the dialog is dismissed
                // at once and the result appears later as a toast and label change.
                updata(b);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

}
