/*
 * Shows the salesperson's profile page: a masked phone number and name read from SpUtils, the app
 * version, and entries that open the info, agent, message and password screens. The title bar's
 * right icon becomes an exit button that sends the logout request. Only a successful response
 * removes the token, opens the login screen, finishes the host activity and clears the stored user
 * info. The call entry goes through YwyMeFragmentPermissionsDispatcher, which either dials at once
 * via CallPhonePermission or requests CALL_PHONE. The answer comes back through
 * onRequestPermissionsResult to CallPhonePermission or CallPhonePermissionDenied, and the latter
 * offers a jump to the app's system settings.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.MineChangePwdActivity;
import com.brarenia.gradevin.acts.dls.MineMessageActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.acts.ywy.YwyMeDlsActivity;
import com.brarenia.gradevin.acts.ywy.YwyMineInfoActivity;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.LogOutJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DialogUtil;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.PermissionHelper;
import com.brarenia.gradevin.utils.SpUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 业务员我的
 */

@RuntimePermissions
public class YwyMeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Title bar views from the layout: the back arrow is hidden and the right icon is turned into
     * the exit button.
     */
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivRight;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvDls;
    private TextView tvMessage;
    private TextView tvChangePwd;
    private LinearLayout linCallphone;
    private TextView tvVersionName;
    PermissionHelper mHelper;
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText("我的");
        ivRight = (ImageView) rootView.findViewById(R.id.img_right);
        ivRight.setImageResource(R.mipmap.ic_exit);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);

        tvName = (TextView) rootView.findViewById(R.id.tv_username);
        tvName.setOnClickListener(this);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvDls = (TextView) rootView.findViewById(R.id.tv_dls);
        tvDls.setOnClickListener(this);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
        tvMessage.setOnClickListener(this);
        tvChangePwd = (TextView) rootView.findViewById(R.id.tv_changePwd);
        tvChangePwd.setOnClickListener(this);
        linCallphone = (LinearLayout) rootView.findViewById(R.id.lin_call_phone);
        linCallphone.setOnClickListener(this);
        tvVersionName= (TextView) rootView.findViewById(R.id.tv_version);
        try {
            // The version text comes from the installed package's versionName; if the lookup
            // throws, the stack trace is printed and the view keeps its layout text.
            tvVersionName.setText("版本号： V"+mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initData();
    }
    public void initData(){
        String phone = SpUtils.getValue("mobileNo");
        String name = SpUtils.getValue("opName");
        // Masks the middle digits by keeping characters 0–2 and everything from index 7 on, so
        // "12345678901" shows as "123****8901". An empty or null value shows empty text, and the
        // substrings need at least seven characters.
        tvPhone.setText(!TextUtils.isEmpty(phone)?phone.substring(0, 3) + "****" + phone.substring(7, phone.length()):"");
        tvName.setText(name);
    }
    @Override
    public void onClick(View view) {
        // All clickable views share this handler and are told apart by id; ids without a case do
        // nothing.
        switch (view.getId()){
            case R.id.tv_message://消息 跳转我的消息
                Intent intentMessage = new Intent(getActivity(),MineMessageActivity.class);
                startActivity(intentMessage);
                break;
            case R.id.img_right://退出
                loginOut();
                break;
            case R.id.tv_username://工作信息 跳转我的信息
                Intent intentDls = new Intent(getActivity(),YwyMineInfoActivity.class);
                startActivity(intentDls);
                break;
            case R.id.tv_dls://更换代理商 跳转 我的代理商
                Intent intent = new Intent(getActivity(),YwyMeDlsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_changePwd://修改密码
                Intent changePwd = new Intent(getActivity(),MineChangePwdActivity.class);
                startActivity(changePwd);
                break;
            case R.id.lin_call_phone:
                // Dials directly if CALL_PHONE is already granted, otherwise requests it; the
                // user's answer arrives in onRequestPermissionsResult.
                YwyMeFragmentPermissionsDispatcher.CallPhonePermissionWithPermissionCheck(this);
                break;
        }
    }

    /**
     * Logs out on the server first and removes local session data only after the server confirms,
     * so a failed call leaves the user on this screen still signed in.
     */
    private void loginOut() {
        RetrofitFactory.getInstence().API()
                .logOut(new LogOutJson(2))
                .compose(this.<Result>setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("logout",t.toString());
                        // The token is removed before the login screen opens; clearing user info
                        // after finish still runs, because finish only schedules the activity's
                        // end.
                        SpUtils.remove("SP_token");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        SpUtils.clearUserInfo();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures and error codes are only logged; no message is shown and the
                        // stored session stays.
                        L.e("logout--Throwable",e.toString());
                    }
                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("logout---error",t.toString());
                    }
                });
    }
    public void showPermissionDialog(Context context, CharSequence message) {
        // The positive button opens this app's system details page so the user can grant the
        // permission there; the negative button only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("去设置", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent();
                localIntent.addFlags(268435456);
                // API 9 and above use the application-details settings action with a package: URI;
                // older levels address the settings app's details component directly, with the
                // package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                startActivity(localIntent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", null).create().show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to the dispatcher, which acts only on its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YwyMeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs only once CALL_PHONE is held, either straight from the check or after the user grants
     * it.
     */
    @NeedsPermission({"android.permission.CALL_PHONE"})
    void CallPhonePermission(){
        DialogUtil.callDialog(getActivity(), "400 000 0000");
    }

    /**
     * Called when the user refuses the request; shows the settings dialog with step-by-step text.
     */
    @OnPermissionDenied({"android.permission.CALL_PHONE"})
    void CallPhonePermissionDenied(){
        showPermissionDialog(getActivity(), "请授予使用[拨打电话]权限！步骤如下：设置-应用-小酒柜-权限设置");
    }
}
