/*
 * Unbinds the bank account passed in the "account" extra once the user enters a verification code
 * requested for that account's mobile number. The number is shown masked and read-only. Tapping
 * the code label asks the server to send a code. The commit button is enabled only while the code
 * field has text, and it sends the account id, mobile number and entered code to the unbind
 * endpoint; the screen closes after a reported success.
 */
package com.brarenia.gradevin.acts.dls;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.bank.BankAccount;
import com.brarenia.gradevin.bean.bank.SendBankAccountVerifyCodeJson;
import com.brarenia.gradevin.bean.bank.UnbindBankAccountJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.HandlerTimeGo;
import com.brarenia.gradevin.utils.L;

/**
 * 解绑银行卡首页
 */

public class JCBankCardConnectedActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.img_remove_phone)
    ImageView imgRemovePhone;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.re_code)
    RelativeLayout reCode;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Account to unbind, read from the intent in initData; its id and full mobile number go into
     * both requests.
     */
    private BankAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcbank_card_connected);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        account = (BankAccount) getIntent().getSerializableExtra("account");
        String phone = account.getAccountMobileNo();
        tvTitle.setText("解绑银行卡");
        // Keeps the first three and last four characters with four asterisks between them, so an
        // 11-digit number shows seven of its digits.
        editPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
        // The field is display-only; the requests use the unmasked number from account, not this
        // text.
        editPhone.setEnabled(false);

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the commit button enabled only while the code field holds any text.
                if (!TextUtils.isEmpty(editCode.getText().toString())) {
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void commit() {
        // Codes shorter than six characters after trimming are rejected before any request is
        // made.
        if (editCode.getText().toString().trim().length() < 6) {
            showToast("无效验证码，请重新输入");
        } else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
            showToast("请输入验证码");
        } else {
            // The code is sent as typed, without trimming.
            UnbindBankAccountJson json = new UnbindBankAccountJson(account.getId(),account.getAccountMobileNo(),editCode.getText().toString());
            RetrofitFactory.getInstence().API()
                    .unbindBankAccount(json)
                    .compose(setThread())
                    .subscribe(new BaseObserver<Integer>(mContext) {
                        @Override
                        protected void onSuccees(Result<Integer> t) throws Exception {
                            // The screen reports success and closes only when the result code is
                            // -1; any other code reaching this handler does nothing.
                            if (t.getCode() == -1) {
                                showToast("解绑成功");
                                finish();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            L.e("t=====eeeeeee", e.toString());

                        }

                        @Override
                        protected void onCodeError(Result<Integer> t) throws Exception {
                            super.onCodeError(t);
                            L.e("t=====error", t.toString());
                            showToast(t.getMessage());
                        }
                    });
        }
    }

    private void sendCode() {
        // Asks the server to send a verification code for this account's id and mobile number.
        RetrofitFactory.getInstence().API()
                .sendUnbindBankAccountVerifyCode(new SendBankAccountVerifyCodeJson(account.getId(),account.getAccountMobileNo()))
                .compose(setThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        // Only after the server accepts the send request is a HandlerTimeGo
                        // started on a new thread, given 60, tvCode and the resend label.
                        new Thread(new HandlerTimeGo(60, null, tvCode, JCBankCardConnectedActivity.this, "重新发送")).start();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.tv_code, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:    //获取验证码
                sendCode();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }
}
