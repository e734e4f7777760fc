/*
 * Runs a password-reset flow in three steps on one screen, driven by the status field. The same
 * commit button first swaps the phone entry for a phone label and shows the code row, then hides
 * the phone and code block and reveals the two password fields. A text watcher enables that button
 * only while the phone field has text. Tapping the send-code view hands it to a HandlerTimeGo run
 * on a new thread.
 */
package com.brarenia.gradevin.acts.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.utils.HandlerTimeGo;

/**
 * 描述：忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.tv_giveup)
    TextView tvGiveup;
    @BindView(R.id.login_line)
    View loginLine;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.img_sendems)
    TextView imgSendems;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_commit2)
    Button btnCommit2;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_login_pwd)
    EditText editLoginPwd;
    @BindView(R.id.lin_double_pwd)
    LinearLayout linDoublePwd;
    @BindView(R.id.lin_code)
    LinearLayout linCode;
    @BindView(R.id.lin_phone_code)
    LinearLayout linPhoneCode;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Advances from 1 to 2 to 3 only through btnCommit; once it is 3, further commit clicks change
     * nothing.
     */
    private int status = 1;//状态，标志 1是输入手机号，2是输入短信码  3 是输入新密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        //为手机号设置文本改变监听
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so deleting all characters disables the commit button again.
                if (!TextUtils.isEmpty(charSequence)) { //输入框中有字符才能点击按钮
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    protected void initData() {

    }

    @OnClick({R.id.btn_commit, R.id.img_sendems, R.id.btn_commit2, R.id.tv_giveup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Step 1 to 2 checks nothing about the number itself; the button could only be
                // clicked because the phone field held some text.
                if (status == 1) {
                    //切换界面为第二步
                    status = 2;
                    editPhone.setVisibility(View.GONE);
                    tvPhone.setVisibility(View.VISIBLE);
                    linCode.setVisibility(View.VISIBLE);
                    btnCommit.setText("下一步");
                } else if (status == 2) {
                    //切换界面为第三步
                    status = 3;
                    // Step 2 to 3 hides the whole phone-and-code container; the "下一步" text set in
                    // step 1 stays on the button.
                    linPhoneCode.setVisibility(View.GONE);
                    linDoublePwd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_sendems:
                //启动验证码发送按钮的倒计时
                Thread t = new Thread(new HandlerTimeGo(60, null, imgSendems, this, "重新发送"));
                t.start();
                break;
            case R.id.tv_giveup:
                finish();
                break;
        }
    }
}
