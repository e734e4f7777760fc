/*
 * Shows the settings screen: onCreate sets the title and shows the installed package's versionName
 * with a "V" prefix, and one click handler routes the back button, the change-password row and the
 * exit button. Exit calls loginOut, which sends a logout request built from LogOutJson(2) on the
 * threads chosen by setThread. On success it removes the stored token, opens LoginActivity, clears
 * user info and finishes this screen. On a network failure or an error code it only logs, so the
 * user stays signed in and stays on this screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.LogOutJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.SpUtils;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.re_updatepwd)
    RelativeLayout reUpdatepwd;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_updatepwd)
    TextView tvUpdatepwd;
    @BindView(R.id.re_version)
    RelativeLayout reVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        try {
            // Flag 0 asks for no extra package data, because only versionName is read. If the
            // lookup throws NameNotFoundException, the trace is printed and tvVersion keeps
            // whatever text the layout gave it.
            tvVersion.setText("V"+mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only these three ids get click handling; re_version and the other bound views do nothing
     * when tapped.
     */
    @OnClick({R.id.iv_back,R.id.re_updatepwd, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.re_updatepwd:
                startActivity(new Intent(mContext,MineChangePwdActivity.class));
                break;
            case R.id.btn_exit:
                loginOut();
                break;
        }
    }


    //退出登录
    private void loginOut() {
        // Logs out on the server first and touches local state only in onSuccees, so a failed
        // request leaves the token and user info in place.
        RetrofitFactory.getInstence().API()
                .logOut(new LogOutJson(2))
                .compose(setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("logout", t.toString());
                        // The token is removed before LoginActivity starts, and clearUserInfo runs
                        // before this screen finishes. Screens below this one in the back stack
                        // are not closed here.
                        SpUtils.remove("SP_token");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        com.brarenia.gradevin.utils.SpUtils.clearUserInfo();
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("logout--Throwable", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        // The base class's code-error handling runs first, and the result is then
                        // logged; the session is kept.
                        super.onCodeError(t);
                        L.e("logout---error", t.toString());
                    }
                });
    }

}
