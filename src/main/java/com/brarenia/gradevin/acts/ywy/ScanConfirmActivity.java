/*
 * Runs a QR-code scanning screen that turns a scanned code into a shop lookup and then opens the
 * next screen. The lib_zxing CaptureFragment decodes frames and calls onAnalyzeSuccess, which
 * sends only codes with the expected URL prefix to getScanCodeInfo. That method stores shopId and
 * uses the "tag" intent extra to pick a destination, sometimes through a further request
 * (verifyingViewPermissions, then getShop, or getOrderId). Every error path reuses one dialog,
 * built lazily by myDialog, and both ways of closing it restart scanning. A light sensor decides
 * whether the torch toggle is shown, and camera permission is requested on API 23 and above.
 */
package com.brarenia.gradevin.acts.ywy;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.bhy.BhyChooseBhpcActivity;
import com.brarenia.gradevin.acts.bhy.BhySpListActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.CodeInfoBean;
import com.brarenia.gradevin.bean.QueryFirstPickOrderDetailListJson;
import com.brarenia.gradevin.bean.QueryShopInfoByIdJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ShopInfoBean;
import com.brarenia.gradevin.bean.spbh.QueryReplOrderIdByShopIdJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.PermissionHelper;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫码界面
 */
public class ScanConfirmActivity extends BaseActivity implements View.OnClickListener, CodeUtils.AnalyzeCallback, SensorEventListener {
    private ImageView ivBack;
    private TextView tvTip, tvLight;
    private LinearLayout llOpenLight;//轻触开关
    private SensorManager sm;//传感器管理器
    /**
     * Decoder fragment; its reScan is called whenever the error dialog is closed, so scanning
     * resumes.
     */
    CaptureFragment captureFragment;
    /**
     * Built once by myDialog and reused; every caller checks it for null before touching tvTitle
     * or tvMessage.
     */
    private AlertDialog dialog;
    /**
     * Title view inside the dialog layout; stays null until myDialog has run.
     */
    private TextView tvTitle;

    /**
     * Message view inside the dialog layout; like tvTitle, it is assigned only in myDialog.
     */
    private TextView tvMessage;
    /**
     * Read from the "tag" intent extra in initData; getScanCodeInfo and verifyingViewPermissions
     * compare it to fixed names to choose the next screen.
     */
    private String tag;
    PermissionHelper mHelper;
    /**
     * Set by a successful getScanCodeInfo and later read by getShop, so getShop depends on that
     * lookup having run first.
     */
    private long shopId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission request comes before the views are built; initView must run before
        // initData because initData changes llOpenLight's visibility.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_confirm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermission();
        }
        initView();
        initData();

    }

    /**
     * Places the tip and the torch toggle below the screen's vertical centre, using DisplayUtil's
     * pixel sizes. For a 1080x1920 screen where dip2px(20) gives 60, the tip's top margin is 960 +
     * 270 + 60 = 1290 and the toggle's is 960 + 180 - 60 = 1080.
     */
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        llOpenLight = (LinearLayout) findViewById(R.id.ll_openLight);
        llOpenLight.setOnClickListener(this);
        tvLight = (TextView) findViewById(R.id.tv_light);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 4 + (int) dip2px(20), 0, 0);
        tvTip.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 6 - (int) dip2px(20), 0, 0);
        llOpenLight.setLayoutParams(params2);


    }

    /**
     * Without a light sensor no readings ever arrive to hide the toggle, so it is made visible
     * here for good. The analyze callback is set before the fragment is committed into
     * fl_my_container, so decode results reach this activity from the first scan.
     */
    public void initData() {
        tag = getIntent().getStringExtra("tag");
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (ligthSensor == null) {
            llOpenLight.setVisibility(View.VISIBLE);
        } else {
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_openLight:
                judgeLight();
                break;
        }
    }

    /**
     * Decides from the static CodeUtils.isLight flag, not from local state, so it matches whatever
     * the library last set. The label names the action the next tap will perform.
     */
    public void judgeLight() {
        if (!CodeUtils.isLight) {
            CodeUtils.isLightEnable(true);
            tvLight.setText("轻触关闭");
        } else {
            CodeUtils.isLightEnable(false);
            tvLight.setText("轻触点亮");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the ambient light level, compared with 10. For example, a reading of 25
        // with the torch off hides the toggle, and a reading of 5 shows it.
        int retval = Float.compare(event.values[0], 10f);
        // While the torch is on the toggle stays visible whatever the reading, so the user can
        // still turn it off.
        if ((retval > 0) && (!CodeUtils.isLight)) {
            llOpenLight.setVisibility(View.INVISIBLE);
        } else {
            llOpenLight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        // Only results starting with the expected prefix reach the server, with "/RLT_CABINET"
        // appended to the scanned text.
        if (result.startsWith("https://scan.example/web/do/simple/qrc/extract")) {
            getScanCodeInfo(result + "/RLT_CABINET");
        } else {
            if (dialog == null) {
                myDialog();
            }
            // Only visibility is set here, not the title text, so the title keeps whatever text an
            // earlier error set, or the layout's default on first use.
            tvTitle.setVisibility(View.VISIBLE);
            tvMessage.setText("请扫描正确的二维码");
            dialog.show();
            // Set after show() so the width applies to the window being shown: 70% of the screen
            // width, e.g. 756 px on a 1080 px screen.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A failed decode shows nothing and opens no dialog.
     */
    @Override
    public void onAnalyzeFailed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onRestart. The first registration happens in initData, so after the activity
        // stops, listening resumes only through onRestart.
        sm.unregisterListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes light readings when the screen becomes visible again.
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (ligthSensor != null) {
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Inflates dialog_scancode and assigns dialog, tvMessage and tvTitle together, which is why
     * callers only check dialog for null. The button path uses dismiss(), which does not fire the
     * cancel listener, so each way of closing calls reScan exactly once.
     */
    public void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scancode, null);

        TextView tvBtn = (TextView) view.findViewById(R.id.tv_btn);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                captureFragment.reScan();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                captureFragment.reScan();
            }
        });
        // Gives the window a fully transparent background so only the inflated layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Sends the suffixed scan URL to the server. A result with both data and bind counts as a
     * recognised shop; a missing data or bind shows "recognition failed". Network failures and
     * error codes both show the "try later" dialog.
     */
    public void getScanCodeInfo(String result) {
        RetrofitFactory.getInstence().API().getScanCodeInfo(result)
                .compose(setThread())
                .subscribe(new BaseObserver<CodeInfoBean>(this) {
                    @Override
                    protected void onSuccees(Result<CodeInfoBean> t) throws Exception {
                        L.e("getScanCodeInfot===", t.toString());
                        if (t.getData() != null && t.getData().getBind() != null) {
                            // Stored before branching because getShop, reached later through
                            // verifyingViewPermissions, reads this field rather than taking a
                            // parameter.
                            shopId = t.getData().getBind().getShopId();
                            if ("YwyCommodityManageActivity".equals(tag)) {
                                Intent intent = new Intent(ScanConfirmActivity.this, YwyCommodityActivity.class);
                                intent.putExtra("shopId", t.getData().getBind().getShopId());
                                startActivity(intent);
                            } else if ("YwyStockActivity".equals(tag)) {
                                Intent intent = new Intent(ScanConfirmActivity.this, YwyStockInfoActivity.class);
                                intent.putExtra("shopId", t.getData().getBind().getShopId());
                                startActivity(intent);
                            } else if ("YwyFirstTimeActivity".equals(tag) || "YwyDepositmageActivity".equals(tag)) {
                                verifyingViewPermissions(t.getData().getBind());
                            } else if("BhyBhFragment2".equals(tag)){
                                Intent intent = new Intent(ScanConfirmActivity.this, BhyChooseBhpcActivity.class);
                                intent.putExtra("shopId", t.getData().getBind().getShopId());
                                startActivity(intent);
                            } else {
                                // Any other tag, including a missing extra, goes through this
                                // branch, which uses the caller's "batchId" extra and the shop id
                                // converted to a string.
                                getOrderId(getIntent().getStringExtra("batchId"), t.getData().getBind().getShopId() + "");
                            }
                        } else {
                            if (dialog == null) {
                                myDialog();
                            }
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText("识别失败");
                            tvMessage.setText("请扫描正确的二维码");
                            dialog.show();
                            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                    WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (dialog == null) {
                            myDialog();
                        }
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("扫码异常");
                        tvMessage.setText("请稍后再试");
                        dialog.show();
                        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    @Override
                    protected void onCodeError(Result<CodeInfoBean> t) throws Exception {
                        // The base handling runs first; the dialog is then shown so the user can
                        // restart scanning.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        if (dialog == null) {
                            myDialog();
                        }
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("扫码异常");
                        tvMessage.setText("请稍后再试");
                        dialog.show();
                        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                });
    }

    /**
     * Asks the server for an order id for this batch and shop. Null data means the shop is outside
     * the delivery range and shows a dialog; otherwise the id is passed on as a string in the "id"
     * extra.
     */
    private void getOrderId(String batchId, String shopId) {

        RetrofitFactory.getInstence().API().queryReplOrderIdByShopId(new QueryReplOrderIdByShopIdJson(batchId, shopId))
                .compose(setThread())
                .subscribe(new BaseObserver<Long>(this) {
                    @Override
                    protected void onSuccees(Result<Long> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() == null) {
                            if (dialog == null) {
                                myDialog();
                            }
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText("当前扫码商户");
                            tvMessage.setText("不在配送范围内");
                            dialog.show();
                            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                    WindowManager.LayoutParams.WRAP_CONTENT);
                        } else {
                            Intent intent = new Intent(ScanConfirmActivity.this, BhySpListActivity.class);
                            intent.putExtra("id", t.getData() + "");
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (dialog == null) {
                            myDialog();
                        }
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("扫码异常");
                        tvMessage.setText("请稍后再试");
                        dialog.show();
                        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    @Override
                    protected void onCodeError(Result<Long> t) throws Exception {
                        // An error code here is only logged; no dialog is shown.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());

                    }
                });
    }

    /**
     * The result's data is cast straight to boolean. False shows the recognition-failed dialog.
     * True routes by tag: the first-time tag opens one of two screens depending on getIsFirstRepl,
     * and the deposit tag continues to getShop.
     */
    private void verifyingViewPermissions(final CodeInfoBean.Bind bind) {
        RetrofitFactory.getInstence().API().verifyingViewPermissions(new QueryFirstPickOrderDetailListJson(bind.getShopId()))
                .compose(setThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===", t.toString() + "," + t.getData());
                        if (!(boolean) t.getData()) {
                            if (dialog == null) {
                                myDialog();
                            }
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText("识别失败");
                            tvMessage.setText("请扫描正确的二维码");
                            dialog.show();
                            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                    WindowManager.LayoutParams.WRAP_CONTENT);
                        } else {
                            if ("YwyFirstTimeActivity".equals(tag)) {
                                // An isFirstRepl of 0 opens the distribution screen; any other
                                // value opens the info screen. Both receive the shop id and short
                                // name.
                                if (bind.getIsFirstRepl() == 0) {
                                    startActivity(new Intent(ScanConfirmActivity.this, YwyFirsttimeDistributionActivity.class).putExtra("shopId", bind.getShopId()).putExtra("merName", bind.getShopShortName()));
                                } else {
                                    startActivity(new Intent(ScanConfirmActivity.this, YwyFirsttimeInfoActivity.class).putExtra("shopId", bind.getShopId()).putExtra("merName", bind.getShopShortName()));
                                }
                            } else if ("YwyDepositmageActivity".equals(tag)) {
                                getShop();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (dialog == null) {
                            myDialog();
                        }
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("扫码异常");
                        tvMessage.setText("请稍后再试");
                        dialog.show();
                        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        // Like getOrderId, this path only logs and shows no dialog.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());

                    }
                });
    }

    //押金商户
    public void getShop() {
        // Uses the shopId field set in getScanCodeInfo, which for this path matches the bind just
        // verified. If the response data is null, nothing happens.
        RetrofitFactory.getInstence().API().queryShopInfoById(new QueryShopInfoByIdJson(shopId))
                .compose(setThread())
                .subscribe(new BaseObserver<ShopInfoBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<ShopInfoBean> t) throws Exception {
                        if (t.getData() != null) {
                            int pledgeType = t.getData().getShop().getPledgeType();
                            t.getData().getShop().getPledgeStatus();
                            // A pledgeType of 0 opens the deposit-charging screen with only the
                            // shop id. Any other value opens the deposit-info screen and passes
                            // the type along.
                            if (pledgeType == 0) {
                                startActivity(new Intent(ScanConfirmActivity.this, YwyChargedepositActivity.class).putExtra("shopId", shopId));
                            } else {
                                startActivity(new Intent(ScanConfirmActivity.this, YwyDepositInfoFirstActivity.class).putExtra("pledgeType", pledgeType).putExtra("shopId", shopId));
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (dialog == null) {
                            myDialog();
                        }
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("扫码异常");
                        tvMessage.setText("请稍后再试");
                        dialog.show();
                        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7),
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    @Override
                    protected void onCodeError(Result<ShopInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * Asks for CAMERA through PermissionHelper; a grant is only logged, and a denial opens the
     * settings prompt. Any exception thrown during the request is logged and swallowed, so
     * onCreate carries on.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void askPermission() {
        try {
            mHelper = new PermissionHelper(this);
            mHelper.requestPermissions("请授予使用[相机]权限！步骤如下：设置-应用-小酒柜-权限设置", new PermissionHelper.PermissionListener() {
                        @Override
                        public void doAfterGrand(String... permission) {
                            L.e("1111111", "用户同意权限");
                        }

                        @Override
                        public void doAfterDenied(String... permission) {
                            L.e("222222", "用户拒绝同意权限");
                            showPermissionDialog(ScanConfirmActivity.this, "请授予使用[相机]权限！步骤如下：设置-应用-小酒柜-权限设置");
                        }
                    }
                    , android.Manifest.permission.CAMERA);

        } catch (Exception e1) {
            L.e("CUOWU", e1.toString());
        }

    }

    /**
     * The positive button opens this app's settings page: on GINGERBREAD and above through the
     * application-details action with a package URI, on FROYO and below through the legacy
     * settings activity. NEW_TASK is added to the intent. The negative button closes this screen.
     */
    public void showPermissionDialog(Context context, CharSequence message) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进入设置系统应用权限界面
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(localIntent);
                        // Dismisses the prompt after the settings screen is launched, so it is not
                        // still showing when the user returns.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1000 is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case 1000:
                // An empty grantResults counts as a denial, as does a non-granted first entry, and
                // both reopen the settings prompt. A grant needs no further action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    showPermissionDialog(this, "请授予使用[相机]权限！步骤如下：设置-应用-小酒柜-权限设置");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
