/*
 * Shows an agent's balance figures and a menu of account actions. initView binds the views and
 * routes every tap to onClick. showMoney is called from initView, onResume and whenever the
 * fragment becomes visible, and it triggers getHomeInfo, whose reply fills three amount fields and
 * the name. The bank row first queries the bank account and picks the extras for the next screen
 * from the reply. The call row goes through the PermissionsDispatcher helper, which runs
 * getCallPhonePermission or callPhonePermissionDenied, and onRequestPermissionsResult must forward
 * results to it for either to run after the system prompt.
 */
package com.brarenia.gradevin.fragments.dls;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsDDCenterActivity2;
import com.brarenia.gradevin.acts.dls.DlsMoneyDetailsActivity;
import com.brarenia.gradevin.acts.dls.MineBankCardActivity2;
import com.brarenia.gradevin.acts.dls.MineInfoActivity;
import com.brarenia.gradevin.acts.dls.SettingActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.LogOutJson;
import com.brarenia.gradevin.bean.MyAgentHomeInfo;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.bank.BankAccount;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DialogUtil;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.SpUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * This annotation makes the PermissionsDispatcher library generate
 * DlsMeFragmentPermissionsDispatcher from the annotated methods below.
 */
@RuntimePermissions
public class DlsMeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout reMoneyDetail, reBank, reSetting, reSell, reCallPhone;
    private TextView tvJSMoney, tvTXMoney, tvYuEMoney, tvName;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_dls_main_two;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvTXMoney = (TextView) rootView.findViewById(R.id.tv_tx_money);
        tvYuEMoney = (TextView) rootView.findViewById(R.id.tv_zh_money);
        tvJSMoney = (TextView) rootView.findViewById(R.id.tv_jsz_money);

        // The cast requires the layout's tv_ddcenter view to be a RelativeLayout; otherwise
        // initView throws ClassCastException.
        reSell = (RelativeLayout) rootView.findViewById(R.id.tv_ddcenter);
        reMoneyDetail = (RelativeLayout) rootView.findViewById(R.id.re_moneydetail);
        reBank = (RelativeLayout) rootView.findViewById(R.id.re_bank);
        reSetting = (RelativeLayout) rootView.findViewById(R.id.re_setting);
        reCallPhone = (RelativeLayout) rootView.findViewById(R.id.re_call);

        reSell.setOnClickListener(this);
        reMoneyDetail.setOnClickListener(this);
        reBank.setOnClickListener(this);
        reSetting.setOnClickListener(this);
        reCallPhone.setOnClickListener(this);
        tvName.setOnClickListener(this);

        // The stored short name shows at once, and getHomeInfo overwrites it with the name from
        // the server reply.
        tvName.setText(SpUtils.getValue("agentShortName"));

        showMoney();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ddcenter:
                startActivity(new Intent(mContext, DlsDDCenterActivity2.class));
                break;
            case R.id.re_moneydetail:
                startActivity(new Intent(mContext, DlsMoneyDetailsActivity.class));
                break;
            case R.id.re_bank:
                // The bank screen opens only after queryMyInfo's reply arrives. On failure nothing
                // opens; the error is logged, and a code error also shows a toast.
                queryMyInfo();
                break;
            case R.id.re_setting:
                Intent intent1 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.re_call:
                // If CALL_PHONE is already granted, the dispatcher calls getCallPhonePermission
                // directly. Otherwise it requests the permission, and the outcome returns through
                // onRequestPermissionsResult.
                DlsMeFragmentPermissionsDispatcher.getCallPhonePermissionWithPermissionCheck(this);
                break;
            case R.id.tv_name:
                Intent intent2 = new Intent(getActivity(), MineInfoActivity.class);
                startActivity(intent2);
                break;


        }
    }


    private void loginOut() {
        RetrofitFactory.getInstence().API().logOut(new LogOutJson(2))
                .compose(this.<Result>setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {

                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("logout", t.toString());
                        SpUtils.remove("SP_token");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        SpUtils.clearUserInfo();
                        getActivity().finish();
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


    private void queryMyInfo() {
        RetrofitFactory.getInstence().API().getMyBankAccount()
                .compose(this.<Result<BankAccount>>setThread())
                .subscribe(new BaseObserver<BankAccount>(mContext) {
                    @Override
                    protected void onSuccees(Result<BankAccount> t) throws Exception {
                        BankAccount account = t.getData();
                        // No account in the reply sends status "nobank". Otherwise the screen gets
                        // "hasbank" plus the account object, which putExtra accepts only because
                        // BankAccount is Serializable or Parcelable.
                        if (account == null) {
                            Intent intent = new Intent(getActivity(), MineBankCardActivity2.class);
                            intent.putExtra("status", "nobank");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), MineBankCardActivity2.class);
                            intent.putExtra("status", "hasbank");
                            intent.putExtra("account", account);
                            startActivity(intent);

                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<BankAccount> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        showToast(t.getMessage());

                    }
                });
    }


    private void getHomeInfo() {
        RetrofitFactory.getInstence().API().getMyAgentHomeInfo()
                .compose(this.<Result<MyAgentHomeInfo>>setThread())
                .subscribe(new BaseObserver<MyAgentHomeInfo>(mContext) {
                    @Override
                    protected void onSuccees(Result<MyAgentHomeInfo> t) throws Exception {

                        L.e("t====", t.toString());

                        //可提现余额
                        tvTXMoney.setText((t.getData().getWithbleBalance() != null && 0 != t.getData().getWithbleBalance()) ? "" + String.format("%.2f", Double.valueOf(Double.valueOf(t.getData().getWithbleBalance()) / 100.0)) : "0");

                        //结算中
                        tvJSMoney.setText((t.getData().getFreezeBalance() != null && 0 != t.getData().getFreezeBalance()) ? "" + String.format("%.2f", Double.valueOf(Double.valueOf(t.getData().getFreezeBalance()) / 100.0)) : "0");

                        //总余额
                        tvYuEMoney.setText((t.getData().getTotalBalance() != null && 0 != t.getData().getTotalBalance()) ? "" + String.format("%.2f", Double.valueOf(Double.valueOf(t.getData().getTotalBalance()) / 100.0)) : "0");


                        // The server's short name replaces the one read from storage in initView.
                        tvName.setText(t.getData().getAgent().getAgentShortName());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t====eeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<MyAgentHomeInfo> t) throws Exception {
                        super.onCodeError(t);
                        showToast(t.getMessage());

                    }
                });
    }



    /**
     * 显示去应用设置的对话框
     *
     * @param ctx
     * @param message
     */
    public void showPermissionDialog(Context ctx, CharSequence message) {
        // The positive button opens this app's details page in system settings; the negative
        // button only closes the dialog.
        AlertDialog ad = new AlertDialog.Builder(ctx).setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    /**
                     * If user clicked the button, then run the intent to open
                     * the setting activity
                     */
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On API 9 and later, the APPLICATION_DETAILS_SETTINGS action with a
                        // package: URI for this app is used. On older versions, the settings app's
                        // InstalledAppDetails component is targeted by class name, with the
                        // package name passed as an extra.
                        if (Build.VERSION.SDK_INT >= 9) {
                            localIntent
                                    .setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package",
                                    getActivity().getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent
                                    .setClassName(
                                            "com.android.settings",
                                            "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                                    getActivity().getPackageName());
                        }
                        startActivity(localIntent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null)
                .create();
        ad.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher map the grant result to getCallPhonePermission or
        // callPhonePermissionDenied; without this call neither runs after the system prompt.
        DlsMeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        showMoney();

    }

    //初始化加载页面刷新重要接口
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showMoney();
        }
    }

    private void showMoney() {
        // Starts the network refresh of the amounts first, then makes sure the "showMeMonryDls"
        // preference exists, defaulting it to "1".
        getHomeInfo();
        if (TextUtils.isEmpty(SpUtils.getValue("showMeMonryDls"))) {
            SpUtils.put("showMeMonryDls", "1");//默认显示
        }

        if (SpUtils.getValue("showMeMonryDls").equals("1")) {
        }
    }


    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void getCallPhonePermission() {
        DialogUtil.callDialog(getActivity(), "400 000 0000");

    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void callPhonePermissionDenied() {
        showPermissionDialog(getActivity(), "请授予使用[拨打电话]权限！步骤如下：设置-应用-小酒柜-权限设置");
    }
}
