/*
 * Shows the signed-in user's profile page: name and code read from SpUtils, the app version from
 * the package manager, and click targets bound through ButterKnife for the profile screen,
 * password change, a phone call and logout. Binding happens in onCreateView after the base class
 * builds the root view, and it is released in onDestroyView. The call action goes through
 * BhyMeFragmentPermissionsDispatcher, which runs callPhonePermission once CALL_PHONE is held or
 * granted and callPhonePermissionDenied when it is refused. Logout asks the server first and
 * clears the stored token and user data only after a successful reply.
 */
package com.brarenia.gradevin.fragments.bhy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.bhy.BhyMineInfoActivity;
import com.brarenia.gradevin.acts.dls.MineChangePwdActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.LogOutJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DialogUtil;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.SpUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pairs this class with BhyMeFragmentPermissionsDispatcher; the permission methods below are
 * package-private so that class can call them.
 */
@RuntimePermissions
public class BhyMeFragment extends BaseFragment {

    TextView tvJc;
    TextView tvShortname;
    private TextView tvVersionName;


    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_updatepwd)
    TextView tvUpdatepwd;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_mer)
    TextView tvMer;
    /**
     * Holds the ButterKnife binding made in onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_me_bhy;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {

        tvJc = rootView.findViewById(R.id.tv_jc);
        tvShortname = rootView.findViewById(R.id.tv_shortname);

        // Name and code come from the SpUtils values "opName" and "opCode" and are read only here.
        tvJc.setText(SpUtils.getValue("opName"));
        tvShortname.setText(SpUtils.getValue("opCode"));

        // tv_version is also bound to tvVersion by ButterKnife; this separate lookup is the one
        // that writes the version label.
        tvVersionName = rootView.findViewById(R.id.tv_version);
        try {
            // Reads versionName of the app's own package; a NameNotFoundException is only logged
            // and leaves the label unset.
            tvVersionName.setText("版本号： V" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("onresume", "onresume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, so ButterKnife can bind only after super has
        // returned the root view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);//调用父类的方法。super是在继承里面发挥的作用
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;//返回对应的视图。一定要有的，一定要返回view。
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bindings so the fields no longer point at the destroyed views.
        unbinder.unbind();
    }

    @OnClick({R.id.re_title, R.id.tv_updatepwd, R.id.tv_call, R.id.tv_mer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_title:
                startActivity(new Intent(getActivity(), BhyMineInfoActivity.class));
                break;
            case R.id.tv_updatepwd:
                startActivity(new Intent(getActivity(), MineChangePwdActivity.class));
                break;
            case R.id.tv_call:
                // The call goes through the dispatcher, which checks or requests CALL_PHONE before
                // callPhonePermission runs.
                BhyMeFragmentPermissionsDispatcher.callPhonePermissionWithPermissionCheck(BhyMeFragment.this);
                break;
            case R.id.tv_mer:
                loginOut();
                break;
        }
    }

    private void loginOut() {
        // Sends a LogOutJson built with 2; the user stays signed in unless the server replies with
        // success.
        RetrofitFactory.getInstence().API().logOut(new LogOutJson(2))
                .compose(setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("logout", t.toString());
                        // The token is removed before LoginActivity starts, then the host activity
                        // finishes and the remaining user info is cleared; a failure or an error
                        // code only writes a log line.
                        SpUtils.remove("SP_token");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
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

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void callPhonePermission() {
        // Runs only once CALL_PHONE is held, and hands the number to DialogUtil.callDialog.
        DialogUtil.callDialog(getActivity(), "400 000 0000");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forward is required: without it the dispatcher never sees the answer, so neither
        // callPhonePermission nor callPhonePermissionDenied runs after a request.
        BhyMeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void callPhonePermissionDenied() {
        // When permission is refused, the dialog explains how to grant it and offers a shortcut to
        // the settings screen.
        showPermissionDialog(getActivity(), "请授予使用[拨打电话]权限！步骤如下：设置-应用-小酒柜-权限设置");

    }

    public void showPermissionDialog(Context context, CharSequence message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent();
                // NEW_TASK lets the settings screen start in its own task.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and up open the app-details settings page for this package; the other
                // branch, for older versions, targets the InstalledAppDetails component with a
                // package-name extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null)); } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName",
                            getActivity().getPackageName());
                }
                startActivity(localIntent);
                // The negative button has a null listener, so tapping it only closes the dialog.
                dialog.dismiss();
            }
        }).setNegativeButton("取消", null).create().show();
    }
}
