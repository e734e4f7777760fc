/*
 * Shows one delivery person's details, read-only, from the SysOp passed as "bean", and lets the
 * user switch that person between enabled and disabled. The checkbox's text, not its checked
 * state, decides what a tap means. onCheckedChanged reads that text, showDialog asks for
 * confirmation, and updata sends the full record with the new status. The labels and op's status
 * are flipped only after the server accepts. The title-bar button opens DlsPsyInfoChangeActivity
 * with the same op and closes this screen.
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

public class DlsPsyInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.cb_status)
    CheckBox cbStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Loaded once in onCreate and kept in step with the server's status after each successful
     * update; the labels and the request both read from it.
     */
    private SysOp op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_psy_info);
        ButterKnife.bind(this);
        tvTitle.setText("配送员信息");
        tvBtn.setVisibility(View.VISIBLE);
        // The listener is set before initData changes the checkbox text, but setText does not
        // change the checked state, so no dialog appears during setup.
        cbStatus.setOnCheckedChangeListener(this);

        op = (SysOp) getIntent().getSerializableExtra("bean");
        initData();
    }

    private void initData() {
        etName.setText(op.getOpName());
        etPhone.setText(op.getMobileNo());
        String idNo = op.getCustom1();
        // The literal text "null" is treated the same as an empty value and shows an empty field.
        if (!TextUtils.isEmpty(idNo) && !"null".equals(idNo)) {
            // Keeps the first three and the last two characters: "ABCDEFGH" becomes "ABC*****GH".
            // For three or four characters the parts overlap, so "abc" becomes "abc*****bc".
            if (idNo.length() > 2) {
                etIdcard.setText(idNo.substring(0, 3) + "*****" + idNo.substring(idNo.length() - 2, idNo.length()));
            } else {
                etIdcard.setText(idNo);
            }
        } else {
            etIdcard.setText("");
        }
        // All three fields are display-only here; editing happens in DlsPsyInfoChangeActivity.
        etName.setFocusable(false);
        etPhone.setFocusable(false);
        etIdcard.setFocusable(false);
        // Status 1 shows as normal with a disable action and 0 as disabled with an enable action;
        // any other value leaves both texts as the layout set them.
        if (op.getStatus() == 1) {
            cbStatus.setText("禁用");
            tvStatus.setText("正常");
        } else if (op.getStatus() == 0) {
            cbStatus.setText("启用");
            tvStatus.setText("禁用");
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every toggle in either direction, and the label decides whether disable (true)
        // or enable (false) is offered. Cancelling the dialog leaves the checkbox in its toggled
        // state.
        if (cbStatus.getText().toString().equals("禁用")) {
            showDialog("确定禁用配送员\"" + op.getOpName() + "\"", "禁用", true);
        } else if (cbStatus.getText().toString().equals("启用")) {
            showDialog("确定启用配送员\"" + op.getOpName() + "\"", "启用", false);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // The editor gets op serialized into the intent, and this screen finishes rather
                // than waiting for the result.
                Intent intent = new Intent(DlsPsyInfoActivity.this, DlsPsyInfoChangeActivity.class);
                intent.putExtra("bean", op);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * disable true sends status "0" and false sends "1", the same values initData reads. The ID
     * number is taken from op rather than etIdcard, because the field holds the masked text.
     */
    private void updata(final boolean disable) {
        String status = "1";
        if (disable) {
            status = "0";
        } else {
            status = "1";
        }
        RetrofitFactory.getInstence().API()
                .saveOrUpdateDiliveryOp(new UpdateServiceManJson("" + op.getId(), etName.getText().toString().trim(), etPhone.getText().toString().trim(), op.getCustom1(), status))
                .compose(DlsPsyInfoActivity.this.<Result>setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {

                        // The local copy and labels change only here, after the server confirms,
                        // so a failed request leaves the screen as it was.
                        op.setStatus(disable ? 0 : 1);
                        if (disable) {
                            cbStatus.setText("启用");
                            tvStatus.setText("禁用");
                            showToast("禁用成功");
                        } else {
                            cbStatus.setText("禁用");
                            tvStatus.setText("正常");
                            showToast("启用成功");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (disable) {
                            showToast("禁用失败");
                        } else {
                            showToast("启用失败");
                        }
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        // BaseObserver2's own error handling runs before the toast.
                        super.onCodeError(t);
                        if (disable) {
                            showToast("禁用失败");
                        } else {
                            showToast("启用失败");
                        }
                    }
                });
    }


    /**
     * Reuses the dialog_call layout, with tv_phone holding the question and tv_call the action
     * word; disable reaches updata only if the user confirms.
     */
    public void showDialog(String name, String done, boolean disable) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.setText(name);
        tvPhone.setTextColor(getResources().getColor(R.color.c333333));
        tvCall.setText(done);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before dismiss, and its result arrives later in updata's
                // observer.
                updata(disable);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
