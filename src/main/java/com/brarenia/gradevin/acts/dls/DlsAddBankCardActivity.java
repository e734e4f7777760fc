/*
 * Collects bank card, holder name, ID card, phone and verification code, and submits them as a new
 * bank account through the Retrofit API. Every field's text changes run one check that enables the
 * submit button only when all five fields have text. On click, the inputs are validated in order
 * and then posted as an AddBankAccountJson. A separate request asks the server for a verification
 * code for the phone number and, once it succeeds, starts HandlerTimeGo with the code label. Both
 * requests run through setThread() and a BaseObserver whose callbacks toast or log the outcome.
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
import com.brarenia.gradevin.bean.bank.AddBankAccountJson;
import com.brarenia.gradevin.bean.bank.BankAccount;
import com.brarenia.gradevin.bean.bank.SendBankAccountVerifyCodeJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DialogUtil;
import com.brarenia.gradevin.utils.HandlerTimeGo;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.Validator;
import com.brarenia.gradevin.view.simpleview.BankCardTextWatcher;

/**
 * The activity is its own TextWatcher for all five fields, and only onTextChanged does any work.
 */
public class DlsAddBankCardActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.edit_bank_no)
    EditText editBankNo;
    @BindView(R.id.img_remove_bankno)
    ImageView imgRemoveBankno;
    @BindView(R.id.re_remove_bankno)
    RelativeLayout reRemoveBankno;
    @BindView(R.id.edit_bank_personname)
    EditText editBankPersonname;
    @BindView(R.id.img_remove_name)
    ImageView imgRemoveName;
    @BindView(R.id.re_remove_name)
    RelativeLayout reRemoveName;
    @BindView(R.id.edit_bank_personidno)
    EditText editBankPersonidno;
    @BindView(R.id.img_remove_idno)
    ImageView imgRemoveIdno;
    @BindView(R.id.re_remove_idno)
    RelativeLayout reRemoveIdno;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.img_remove_phone)
    ImageView imgRemovePhone;
    @BindView(R.id.re_remove_phone)
    RelativeLayout reRemovePhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.re_send)
    RelativeLayout reSend;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_banks)
    TextView tvBanks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_add_bank_card);
        // Binding must happen before initData, which reads the bound views; otherwise they would
        // still be null there.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText("我的银行卡");
        // Every field, the bank number included, is registered here, so editing any of them
        // re-runs the button check in onTextChanged.
        editBankNo.addTextChangedListener(this);
        editPhone.addTextChangedListener(this);
        editBankPersonname.addTextChangedListener(this);
        editBankPersonidno.addTextChangedListener(this);
        editCode.addTextChangedListener(this);
        // BankCardTextWatcher is attached alongside the activity's own watcher on the bank number
        // field, and commit strips spaces from that field before sending.
        BankCardTextWatcher.bind(editBankNo);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads every field on each change instead of using charSequence, because one callback
        // serves all five fields and charSequence holds only the field being edited.
        if (!TextUtils.isEmpty(editCode.getText().toString())
                && !TextUtils.isEmpty(editBankPersonidno.getText().toString())
                && !TextUtils.isEmpty(editBankPersonname.getText().toString())
                && !TextUtils.isEmpty(editPhone.getText().toString())) {
            // The button is enabled only when the bank number is filled as well.
            btnLogin.setEnabled(!TextUtils.isEmpty(editBankNo.getText().toString()));
        } else {
            // If any of the other four fields is empty, the button stays disabled whatever the
            // bank number holds.
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @OnClick({R.id.btn_login, R.id.img_remove_bankno, R.id.img_remove_idno, R.id.img_remove_name, R.id.img_remove_phone, R.id.tv_code, R.id.iv_back, R.id.tv_banks})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                commit();
                break;
            case R.id.img_remove_bankno:
                // Clearing the text fires onTextChanged, so the submit button is disabled again at
                // once.
                editBankNo.setText("");
                break;
            case R.id.img_remove_idno:
                editBankPersonidno.setText("");
                break;
            case R.id.img_remove_name:
                editBankPersonname.setText("");
                break;
            case R.id.img_remove_phone:
                editPhone.setText("");
                break;
            // Requesting a code does not depend on the submit button's state; it needs only a
            // valid phone number.
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_banks:
                DialogUtil.showBanksPopup(DlsAddBankCardActivity.this, "可绑定的储蓄卡类型为：\n\n招商银行,北京银行,平安银行,工商银行,交通银行,中国银行,建设银行,兴业银行,农业银行,民生银行,中信银行,华夏银行,浦东发展银行,邮政储蓄");
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: name, ID card, phone,
     * then code length. The bank number is not checked here beyond being non-empty, which the
     * button rule already requires. A one-character name such as "王" is rejected, while two or
     * more characters pass.
     */
    private void commit() {
        if (editBankPersonname.getText().toString().trim().length() == 1) {
            showToast("姓名格式有误");
        } else if (!Validator.isIDCard(editBankPersonidno.getText().toString().trim())) {
            showToast("请输入正确的身份证号");
        } else if (!Validator.isMobile(editPhone.getText().toString().trim())) {
            showToast("手机号格式有误");
        } else if (editCode.getText().toString().trim().length() != 6) {
            showToast("无效验证码，请重新输入");
        } else {
            BankAccount bankAccount = new BankAccount();
            // The bank name is sent as an empty string, and the status as null.
            bankAccount.setAccountBank("");
            String s = editBankNo.getText().toString().trim();
            // Removes every space, so "6222 0212 3456" is sent as "622202123456".
            s = s.replace(" ", "");
            bankAccount.setAccountCode(s);
            bankAccount.setAccountIdno(editBankPersonidno.getText().toString().trim());
            bankAccount.setAccountMobileNo(editPhone.getText().toString().trim());
            bankAccount.setAccountName(editBankPersonname.getText().toString().trim());
            bankAccount.setStatus(null);

            // The verification code travels beside the account object, not inside it.
            AddBankAccountJson addBankAccountJson = new AddBankAccountJson(editCode.getText().toString().trim(), bankAccount);
            RetrofitFactory.getInstence()
                    .API()
                    .addBankAccount(addBankAccountJson)
                    .compose(setThread())
                    .subscribe(new BaseObserver<Long>(mContext) {
                        @Override
                        protected void onSuccees(Result<Long> t) throws Exception {
                            // Only a result code of -1 shows the toast and closes the activity;
                            // any other code that reaches onSuccees leaves the form open with no
                            // message.
                            if (t.getCode() == -1) {
                                showToast("绑卡成功");
                                finish();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Request failures are only logged, and the user sees no toast.
                            L.e("t=====eeeeeee", e.toString());
                        }

                        @Override
                        protected void onCodeError(Result<Long> t) throws Exception {
                            // The base handling runs first, then the server's message is shown as
                            // a toast.
                            super.onCodeError(t);
                            L.e("t=====error", t.toString());
                            showToast(t.getMessage());
                        }
                    });
        }
    }

    private void sendCode() {
        // The empty check uses the untrimmed text, so a phone field holding only spaces passes it
        // and is then rejected by isMobile after trimming.
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            showToast("请输入手机号");
        } else if (!Validator.isMobile(editPhone.getText().toString().trim())) {
            showToast("手机号格式有误");
        } else {
            // Only the phone number is sent; the first argument is null.
            SendBankAccountVerifyCodeJson json = new SendBankAccountVerifyCodeJson(null, editPhone.getText().toString().trim());
            RetrofitFactory.getInstence()
                    .API()
                    .sendBankAccountVerifyCode(json)
                    .compose(setThread())
                    .subscribe(new BaseObserver(mContext) {
                        @Override
                        protected void onSuccees(Result t) throws Exception {
                            // Runs HandlerTimeGo on a new thread with 60, the code label, this
                            // activity and the resend text; it starts only after the server
                            // accepts the request.
                            new Thread(new HandlerTimeGo(60, null, tvCode, DlsAddBankCardActivity.this, "重新发送")).start();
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
    }
}
