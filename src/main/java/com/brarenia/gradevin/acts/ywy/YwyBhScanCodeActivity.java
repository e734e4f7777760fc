/*
 * Lets a user scan a QR code for a shop and then bind it, rebind it, or see why it cannot be
 * bound. Scans flow from CaptureFragment into onAnalyzeSuccess. A text that starts with mark is
 * looked up through getScanCodeInfo. An unbound code opens BindingNumActivity, a code bound to
 * this shop offers rebinding through successDialog, and any other result shows the shared error
 * dialog. That dialog, with its tvMessage and tvTitle, is built lazily by myDialog, so every
 * caller checks dialog for null first. A light-sensor listener decides whether the torch button is
 * shown.
 */
package com.brarenia.gradevin.acts.ywy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.CodeInfoBean;
import com.brarenia.gradevin.bean.QueryShopCabinetByQrCodeBean;
import com.brarenia.gradevin.bean.QueryShopCabinetByQrCodeJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class YwyBhScanCodeActivity extends BaseActivity implements CodeUtils.AnalyzeCallback, SensorEventListener, View.OnClickListener {
    private static final int REQUEST_CODE = 11;
    CaptureFragment captureFragment;

    private TextView tvShopName;
    private ImageView ivBack;
    private TextView tvTip;
    private LinearLayout llOpenLight;
    private TextView tvLight;
    private TextView tvShelves;
    private SensorManager sm;
    private TextView tvMessage;
    private TextView tvTitle;
    private AlertDialog dialog;
    /**
     * Read from the launching intent in initData, or -1 when absent. It is compared with the shop
     * a scanned code is already bound to.
     */
    private long shopId;
    /**
     * qrId, qrCode and id are filled by getScanCodeInfo and later passed on by successDialog's
     * rebind button; id is only assigned when the code already has a binding.
     */
    private long qrId;
    private String qrCode;
    private long id;
    /**
     * Prefix a scanned text must start with before any lookup; any other text goes straight to the
     * error dialog.
     */
    private String mark = "https://us.qrcode.example/web/do/simple/qrc/extract";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_bh_scan_code);
        // initView must run first, because initData touches llOpenLight when no light sensor
        // exists.
        initView();
        initData();
    }


    public void initView() {
        tvShopName = (TextView) findViewById(R.id.tv_shopName);
        ivBack = (ImageView) findViewById(R.id.back);
        tvShelves = (TextView) findViewById(R.id.tv_shelves);
        ivBack.setOnClickListener(this);
        tvShelves.setOnClickListener(this);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        llOpenLight = (LinearLayout) findViewById(R.id.ll_openLight);
        llOpenLight.setOnClickListener(this);
        tvLight = (TextView) findViewById(R.id.tv_light);
        // Positions the tip below the screen's vertical centre. With a 1920x1080 screen and
        // dip2px(20) giving 60, the top margin is 960 + 270 + 60 = 1290 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 4 + (int) dip2px(20), 0, 0);
        tvTip.setLayoutParams(params);

        // Same approach for the torch button, offset by a sixth of the width minus 20dp. With the
        // numbers above that is 960 + 180 - 60 = 1080 px, so the button sits above the tip.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 6 - (int) dip2px(20), 0, 0);
        llOpenLight.setLayoutParams(params2);
    }

    public void initData() {
        // -1 marks a missing extra; it then never equals a real bound shop id.
        shopId = getIntent().getLongExtra("shopId", -1);
        tvShopName.setText(getIntent().getStringExtra("shopShortName"));

        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Without a light sensor the torch button stays visible permanently and no listener is
        // registered, so onSensorChanged never runs.
        if (ligthSensor == null) {
            llOpenLight.setVisibility(View.VISIBLE);

        } else {
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // The fragment reports decode results back through setAnalyzeCallback, which is why this
        // activity implements AnalyzeCallback.
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(this);
        // 替换我们的扫描控件
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void onClick(View view) {
        // Only the back button and the torch row are handled; tvShelves is registered but falls to
        // the default case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_openLight:
                judgeLight();
                break;

            default:
                break;
        }
    }

    /**
     * Flips the library's static torch flag and shows the label for the next tap, so the label
     * always describes the opposite of the current state.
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

    /**
     * 二维码解析回调函数
     */
    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        L.e("============scancoderesult:" + result);
        // A null result or a text without the mark prefix is treated as the wrong code. Valid
        // texts get "/RLT_CABINET" appended before the lookup.
        if (result != null && result.startsWith(mark)) {
            getScanCodeInfo(result + "/RLT_CABINET");
        } else {
            if (dialog == null) {
                myDialog();
            }
            // tvTitle only exists after myDialog, so the null check above must come first. The
            // title is made visible here, but nothing in this class hides it again.
            tvTitle.setVisibility(View.VISIBLE);
            tvMessage.setText("请扫描正确的二维码");
            dialog.show();
            // The width is applied after show on every display, giving 70% of the screen width,
            // for example 756 px on a 1080 px screen.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels
                    * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows the shared dialog with the "scan the correct code" message.
     */
    @Override
    public void onAnalyzeFailed() {
        if (dialog == null) {
            myDialog();
        }
        tvMessage.setText("请扫描正确的二维码");
        dialog.show();
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels
                * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        //values[0]:当前的光强，单位为lux
        int retval = Float.compare(sensorEvent.values[0], 10);
        // The button is hidden only in bright light while the torch is off. When the torch is on,
        // it stays visible so the user can switch it off.
        if (retval > 0 && !CodeUtils.isLight) {//光感强度大于10，不能开启手电筒
            llOpenLight.setVisibility(View.INVISIBLE);
        } else {
            llOpenLight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Listening stops whenever the activity is not visible; onRestart registers again, but
        // onResume does not.
        sm.unregisterListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (ligthSensor != null) {
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Builds the shared error dialog once and stores its message and title views in fields for
     * callers to fill. Its button dismisses the dialog and calls reScan so the fragment resumes
     * decoding after a rejected result.
     */
    public void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scancode, null);
        TextView tvBtn = (TextView) view.findViewById(R.id.tv_btn);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                captureFragment.reScan();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Builds a fresh dialog on every call. The local dialog shadows the field, so its buttons
     * dismiss this instance and never the shared error dialog. Cancel resumes scanning. Rebind
     * opens BindingNumActivity with the stored qrId, qrCode and the bound cabinet id.
     */
    public void successDialog(String message) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvCancel.setText("取消");
        tvCall.setText("重新绑定");
        tvCall.setTextColor(Color.BLUE);
        tvPhone.setText(message);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                captureFragment.reScan();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YwyBhScanCodeActivity.this, BindingNumActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("qrId", qrId);
                intent.putExtra("qrCode", qrCode);
                intent.putExtra("id", id);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels
                * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Looks up a cabinet by shop and QR values. No data means the code is free, and
     * BindingNumActivity opens without an id. A getId() equal to the passed shopId offers
     * rebinding, and anything else shows the already-used message. A failure only produces a toast
     * through onCodeError.
     */
    public void queryShopCabinetByQrCode(Long shopId, Long qrId, String qrCode) {
        RetrofitFactory.getInstence().API().
                queryShopCabinetByQrCode(new QueryShopCabinetByQrCodeJson(shopId, qrId, qrCode))
                .compose(setThread())

                .subscribe(new BaseObserver<QueryShopCabinetByQrCodeBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopCabinetByQrCodeBean> t) throws Exception {
                        L.e("t===", t.toString());
                        if (t.getData() == null) {
                            Intent intent = new Intent(YwyBhScanCodeActivity.this, BindingNumActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("qrId", qrId);
                            intent.putExtra("qrCode", qrCode);
                            startActivity(intent);
                        } else if (shopId.equals(t.getData().getId())) {
                            successDialog("二维码已绑定“" + t.getData().getCabinetName()
                                    + "”\n您是否要重新绑定该二维码?");
                        } else {
                            if (dialog == null) {
                                myDialog();
                            }
                            tvMessage.setText("二维码已被使用，绑定失败\n请更换二维码重新扫描");
                            dialog.show();
                            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels
                                    * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryShopCabinetByQrCodeBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });

    }

    /**
     * url is the scanned text plus "/RLT_CABINET". With null data the error dialog is shown.
     */
    public void getScanCodeInfo(String url) {
        // Branches on the reply: no data means the wrong code; data without a bind means unbound;
        // a bind matching shopId means rebind is possible; any other bind means the code is used
        // elsewhere.
        RetrofitFactory.getInstence().API().
                getScanCodeInfo(url)
                .compose(setThread())

                .subscribe(new BaseObserver<CodeInfoBean>(this) {
                    @Override
                    protected void onSuccees(Result<CodeInfoBean> t) throws Exception {

                        L.e("getScanCodeInfot===", t.toString());
                        if (t.getData() != null) {
                            // These are stored before branching, so the rebind button in
                            // successDialog can read them later.
                            qrId = t.getData().getQrId();
                            qrCode = t.getData().getQrCode();
                            if (t.getData().getBind() != null) {
                                id = t.getData().getBind().getCabinetId();
                                // The comparison uses ==, so the result depends on the return type
                                // of getShopId, which is not shown here.
                                if (shopId == t.getData().getBind().getShopId()) {
                                    successDialog("二维码已绑定“" + t.getData().getBind().getCabinetName()
                                            + "”\n您是否要重新绑定该二维码?");
                                } else {
                                    if (dialog == null) {
                                        myDialog();
                                    }
                                    tvMessage.setText("二维码已被使用，绑定失败\n请更换二维码重新扫描");
                                    dialog.show();
                                    dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels
                                            * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);

                                }
                            } else {
                                // The unbound path passes no id extra, unlike the rebind path in
                                // successDialog.
                                Intent intent = new Intent(YwyBhScanCodeActivity.this, BindingNumActivity.class);
                                intent.putExtra("shopId", shopId);
                                intent.putExtra("qrId", qrId);
                                intent.putExtra("qrCode", qrCode);
                                startActivity(intent);
                            }

                        } else {
                            if (dialog == null) {
                                myDialog();
                            }
                            tvMessage.setText("请扫描正确的二维码");
                            dialog.show();
                            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels
                                    * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Network failure reuses the shared dialog, so its button also triggers
                        // reScan.
                        if (dialog == null) {
                            myDialog();
                        }
                        tvMessage.setText("网络异常，请重试");
                        dialog.show();
                        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels
                                * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    @Override
                    protected void onCodeError(Result<CodeInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        // A server error code only shows a toast and never calls reScan.
                        showToast(t.getMessage());
                    }
                });

    }
}
