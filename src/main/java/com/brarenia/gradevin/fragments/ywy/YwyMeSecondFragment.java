/*
 * Shows a slimmer profile page: the operator name read from SpUtils, plus entries for agent,
 * settings, work info and a support call. onClick dispatches each entry by view id. The call entry
 * goes through YwyMeSecondFragmentPermissionsDispatcher, which dials directly via
 * CallPhonePermission when CALL_PHONE is held, or requests it and later calls CallPhonePermission
 * or CallPhonePermissionDenied from onRequestPermissionsResult. A denial shows a dialog whose
 * positive button opens this app's system settings page.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.ywy.YwyMeDlsActivity;
import com.brarenia.gradevin.acts.ywy.YwyMineInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwySettingActivity;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.utils.DialogUtil;
import com.brarenia.gradevin.utils.SpUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 *新的我的
 */
@RuntimePermissions
public class YwyMeSecondFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvDls;
    private TextView tvSetting;
    private LinearLayout llCallphone;
    private TextView tvUsername;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywy_me_second;
    }
    @Override
    protected void initView(Bundle savedInstanceSate) {
        tvDls = (TextView) rootView.findViewById(R.id.tv_dls);
        tvSetting = (TextView) rootView.findViewById(R.id.tv_setting);
        llCallphone = (LinearLayout) rootView.findViewById(R.id.ll_call_phone);
        tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
        tvDls.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        llCallphone.setOnClickListener(this);
        tvUsername.setOnClickListener(this);
        // The name is read once when the view is built; nothing in this class refreshes it
        // afterwards.
        initData();

    }

    public void initData(){
        String name = SpUtils.getValue("opName");
        tvUsername.setText(name);
    }
    @Override
    public void onClick(View v) {
        // All four entries share this handler; ids without a case are ignored.
        switch (v.getId()){
            case R.id.tv_dls://代理商
                Intent intentDls = new Intent(getActivity(),YwyMeDlsActivity.class);
                startActivity(intentDls);
                break;
            case R.id.tv_setting://设置
                Intent intent = new Intent(getActivity(), YwySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_call_phone:
                // Either dials at once or starts a permission request whose result returns through
                // onRequestPermissionsResult.
                YwyMeSecondFragmentPermissionsDispatcher.CallPhonePermissionWithPermissionCheck(this);
                break;
            case R.id.tv_username://工作信息 跳转我的信息
                Intent intentMine = new Intent(getActivity(),YwyMineInfoActivity.class);
                startActivity(intentMine);
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code, 11, which is distinct from the 10 used
        // by YwyMeFragment's dispatcher.
        YwyMeSecondFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reached only with CALL_PHONE held, straight from the check or after the user grants it.
     */
    @NeedsPermission({"android.permission.CALL_PHONE"})
    void CallPhonePermission(){
        DialogUtil.callDialog(getActivity(), "400 000 0000");
    }

    /**
     * Reached when the user refuses the request; points them to the system settings page.
     */
    @OnPermissionDenied({"android.permission.CALL_PHONE"})
    void CallPhonePermissionDenied(){
        showPermissionDialog(getActivity(), "请授予使用[拨打电话]权限！步骤如下：设置-应用-小酒柜-权限设置");
    }

    public void showPermissionDialog(Context context, CharSequence message) {
        // The positive button opens the app's details page in system settings; the negative button
        // only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("去设置", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent();
                localIntent.addFlags(268435456);
                // API 9 and above use the application-details action with a package: URI; lower
                // levels target the settings app's details component, with the package name as an
                // extra.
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
}
