/*
 * Settings screen that shows the app version and offers a password change and logout. Logout sends
 * logOut with LogOutJson(2), and the local session is cleared only inside the success callback of
 * BaseObserver2. A failed or rejected logout leaves the user on this screen with the stored data
 * untouched.
 */
package com.brarenia.gradevin.acts.ywy;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.MineChangePwdActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.LogOutJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.SpUtils;

public class YwySettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        // Reads versionName for this app's own package and shows it with a "V" prefix. If the
        // package lookup fails, the stack trace is printed and the view keeps its layout text.
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);

            String versionName = packageInfo.versionName ;
            tvVersion.setText("V"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_exit,R.id.re_updatepwd})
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
    private void loginOut() {

        // On success, removes the token, opens the login screen, finishes this screen and then
        // clears the rest of the stored user info. Failures and code errors are only logged.
        RetrofitFactory.getInstence().API().logOut(new LogOutJson(2))
                .compose(this.<Result>setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("logout", t.toString());
                        // The token is removed before the login screen starts, so the new screen
                        // does not see the old token.
                        SpUtils.remove("SP_token");
                        startActivity(new Intent(YwySettingActivity.this, LoginActivity.class));
                        finish();
                        SpUtils.clearUserInfo();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("logout--Throwable", e.toString());

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("logout---error", t.toString());

                    }
                });
    }
}
