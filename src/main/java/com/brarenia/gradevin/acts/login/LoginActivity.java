/*
 * Login screen. On creation it removes the stored token and user info and asks App to finish the
 * other activities, so the screen starts signed out. The activity is its own TextWatcher for both
 * fields, keeping the clear icons and the login button in step with their contents. A login click
 * checks the phone format and connectivity before login() posts a LoginJson. On success the
 * returned auth code and kind are saved and MainActivity replaces this screen. Back presses go
 * through a two-press exit guarded by a static flag and a Timer.
 */
package com.brarenia.gradevin.acts.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.LoginBean;
import com.brarenia.gradevin.bean.LoginJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.utils.SpUtils;
import com.brarenia.gradevin.utils.Validator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：登录
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.edit_login_uname)
    EditText editLoginUname;
    @BindView(R.id.iv_clearUsr)
    ImageView ivClearUsr;
    @BindView(R.id.edit_login_pwd)
    EditText editLoginPwd;
    @BindView(R.id.iv_clearPwd)
    ImageView ivClearPwd;
    @BindView(R.id.img_showpwd)
    ImageView imgShowpwd;
    @BindView(R.id.layout_edit_btn)
    LinearLayout layoutEditBtn;
    @BindView(R.id.login_line)
    View loginLine;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_gorgetpwd)
    TextView tvGorgetpwd;


    /**
     * 1 means the password is masked and 0 means it is shown. judgePwdShow flips the value
     * together with the eye icon and the input type.
     */
    private int showPwd = 1;//是否显示密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //清理token
        SpUtils.remove("SP_token");
        //清理用户信息
        SpUtils.clearUserInfo();
        App.getInstance().finishAllActivitysWithoutThis();
        initView();
    }

    protected void initView() {
        // Both fields share this activity as their watcher, so onTextChanged re-evaluates both
        // fields whichever one changed.
        editLoginUname.addTextChangedListener(this);
        editLoginPwd.addTextChangedListener(this);
    }

    protected void initData() {

    }

    @OnClick({R.id.btn_login, R.id.iv_clearUsr, R.id.iv_clearPwd, R.id.img_showpwd, R.id.tv_gorgetpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Only the phone format and connectivity are checked here. An empty password
                // cannot reach this point, because onTextChanged disables the button while either
                // field is empty.
                if (!Validator.isMobile(editLoginUname.getText().toString().trim())) {
                    showToast("手机号格式有误！");
                } else if (NetWorkUtil.isConnected(this)) {
                    login();
                } else {
                    showToast("网络连接超时，请稍后重试！");
                }
                break;
            case R.id.iv_clearUsr:
                editLoginUname.setText("");
                break;
            case R.id.iv_clearPwd:
                editLoginPwd.setText("");
                break;
            case R.id.img_showpwd:
                judgePwdShow();
                break;
            case R.id.tv_gorgetpwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    /**
     * 判断密码输入框显示还是隐藏
     */
    public void judgePwdShow() {
        // Going from shown (0) to masked uses the closed-eye icon and the password variation; the
        // else branch does the reverse.
        if (showPwd == 0) {
            imgShowpwd.setImageResource(R.mipmap.ic_eye_close);
            showPwd = 1;
            editLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            imgShowpwd.setImageResource(R.mipmap.ic_eye_open);
            showPwd = 0;
            editLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads both fields instead of the passed charSequence, because the same callback serves
        // both. INVISIBLE hides the icons but keeps their layout space.
        ivClearUsr.setVisibility(editLoginUname.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClearPwd.setVisibility(editLoginPwd.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (TextUtils.isEmpty(editLoginUname.getText().toString()) || TextUtils.isEmpty(editLoginPwd.getText().toString())) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Sends the trimmed phone and password, with empty strings for the last two LoginJson
     * arguments. The empty onFailure override adds no handling of its own.
     */
    private void login() {
        RetrofitFactory.getInstence().API()
                .login(new LoginJson(editLoginUname.getText().toString().trim(), editLoginPwd.getText().toString().trim(), "", ""))
                .compose(setThread())
                .subscribe(new BaseObserver<LoginBean>(LoginActivity.this) {

                    @Override
                    protected void onSuccees(Result<LoginBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // Stored under the same SP_token key that onCreate removes, so the next
                        // visit to this screen clears it again.
                        SpUtils.put("SP_token",t.getData().getAuthCode());
                        SpUtils.put("kind",t.getData().getKind());
                        startActivity(new Intent(mContext, MainActivity.class));
                        // Finishing after starting MainActivity takes the login screen off the
                        // back stack.
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<LoginBean> t) throws Exception {
                        // Base handling runs first, then the server's message is toasted and the
                        // user stays on this screen.
                        super.onCodeError(t);
                        L.e("t===errorcode",t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        exitBy2Click(); //调用双击退出函数
    }

    /**
     * 双击退出标志
     */
    private static volatile Boolean isExit = false;

    /**
     * 双击退出函数
     */
    public void exitBy2Click() {
        // The first press sets the flag and schedules a one-shot task that resets it after 2000
        // ms. A second press while the flag is still true finishes all activities and kills the
        // process. The flag is static, so every instance of this activity shares it.
        if (!isExit) {
            isExit = true; // 准备退出
            showToast("再按一次退出程序");
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // The task cancels its own Timer so the Timer's thread ends after this single
                    // run; a new Timer is created on the next first press.
                    tExit.cancel();
                }
            }, 2000); //// 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            App.getInstance().finishAllActivitys();
            // Ends the process right after the activities are finished, instead of leaving it
            // running with no screens.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
