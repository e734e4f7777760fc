/*
 * Drives a QR-code scan screen that links a scanned code to a cabinet of the current shop. The
 * capture fragment reports each decode to onAnalyzeSuccess or onAnalyzeFailed; only codes with the
 * expected extract prefix go to getScanCodeInfo, and its reply leads to the binding screen, a
 * rebind prompt or an error dialog. The fields qrId, qrCode and id are filled from that reply and
 * later read by the rebind button in successDialog. A light sensor, registered in initData and
 * onRestart and released in onStop, decides when the torch toggle is shown.
 */
package com.brarenia.gradevin.acts.ywy;

import android.app.Dialog;
import android.content.DialogInterface;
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

/**
 * Acts as the decode callback, the light-sensor listener and the click handler for the back and
 * torch views.
 */
public class ScanCodeActivity extends BaseActivity implements CodeUtils.AnalyzeCallback, SensorEventListener, View.OnClickListener {
    private static final int REQUEST_CODE = 11;
    private SensorManager sm;
    private ImageView ivBack;
    private TextView tvShelves, tvTip, tvLight, tvMessage, tvTitle, tvShopName;
    private LinearLayout llOpenLight;
    CaptureFragment captureFragment;
    private AlertDialog dialog;
    /**
     * shopId comes from the launching intent; qrId, qrCode and id are set by getScanCodeInfo and
     * passed on to BindingNumActivity.
     */
    private long shopId, qrId, id;
    private String qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        initView();
        // initView must run before initData, because initData sets text on tvShopName and
        // visibility on llOpenLight, which initView looks up.
        initData();
    }


    public void initView() {
        tvShopName = findViewById(R.id.tv_shopName);
        ivBack = findViewById(R.id.back);
        tvShelves = findViewById(R.id.tv_shelves);
        ivBack.setOnClickListener(this);
        tvShelves.setOnClickListener(this);
        tvTip = findViewById(R.id.tv_tip);
        llOpenLight = findViewById(R.id.ll_openLight);
        llOpenLight.setOnClickListener(this);
        tvLight = findViewById(R.id.tv_light);
        // The tip text and the torch toggle are placed by top margins worked out from the screen
        // size instead of the layout file.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Puts the tip below the screen centre. With screenhightPx 1920 and screenWidthPx 1080 the
        // margin is 960 + 270 = 1230 px plus 20 dp in pixels.
        params.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 4 + (int) dip2px(20), 0, 0);
        tvTip.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Puts the torch toggle higher than the tip. With the same 1920 by 1080 screen the margin
        // is 960 + 180 = 1140 px minus 20 dp in pixels.
        params2.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 6 - (int) dip2px(20), 0, 0);
        llOpenLight.setLayoutParams(params2);
    }

    public void initData() {
        // Without a "shopId" extra the value is -1.
        shopId = getIntent().getLongExtra("shopId", -1);
        tvShopName.setText(getIntent().getStringExtra("shopShortName"));
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A device with no light sensor never gets onSensorChanged calls, so the torch toggle is
        // made visible once here and stays visible.
        if (ligthSensor == null) {
            llOpenLight.setVisibility(View.VISIBLE);
        } else {
            // Registered here and again from onRestart; onStop unregisters it.
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(this);
        // The fragment owns the camera preview and decoding. Its results come back through the
        // analyze callback set on the line above.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_openLight:
                judgeLight();
                break;
        }
    }

    /**
     * Uses the shared CodeUtils.isLight flag as the torch state, switches the torch to the other
     * state and changes the label to match.
     */
    public void judgeLight() {
        if (CodeUtils.isLight == false) {
            CodeUtils.isLightEnable(true);
            tvLight.setText("轻触关闭");
        } else {
            CodeUtils.isLightEnable(false);
            tvLight.setText("轻触点亮");
        }
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        L.e("============scancoderesult:" + result);
        // Only results starting with this extract URL are sent to the server. Anything else shows the
        // error dialog with its title visible.
        if (!result.startsWith("https://scan.example/web/do/simple/qrc/extract")) {
            // The error dialog is built lazily and then reused. tvTitle and tvMessage stay null
            // until myDialog has run, so this check must come before they are used.
            if (dialog == null) {
                myDialog();
            }
            tvTitle.setVisibility(View.VISIBLE);
            tvMessage.setText("请扫描正确的二维码");
            dialog.show();
            // The window size is set after show(): 70% of the screen width, for example 756 px on
            // a 1080 px wide screen, and as tall as its content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            getScanCodeInfo(result + "/RLT_CABINET");

        }
    }

    @Override
    public void onAnalyzeFailed() {
        // Uses the same reused error dialog as a wrong-prefix scan, but leaves the title
        // visibility as the last caller set it.
        if (dialog == null) {
            myDialog();
        }
        tvMessage.setText("请扫描正确的二维码");
        dialog.show();
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the ambient light level in lux.
        float value = sensorEvent.values[0];//获取光线强度
        int retval = Float.compare(value, 10.0f);
        // Float.compare returns a positive number only above 10 lux, so exactly 10.0 counts as
        // dark and shows the toggle.
        if (retval > 0) {
            // In bright light the toggle is hidden while the torch is off, but stays visible while
            // it is on so the user can still turn it off.
            if (CodeUtils.isLight == false) {
                llOpenLight.setVisibility(View.INVISIBLE);
            } else {
                llOpenLight.setVisibility(View.VISIBLE);
            }
        } else {
            llOpenLight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers the listener again because onStop removed it. The first registration happens
        // in initData.
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (ligthSensor != null) {
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sm.unregisterListener(this); //解绑传感器
    }

    /**
     * Builds the shared error dialog and stores its views in fields, so that later callers only
     * change the message and show it.
     */
    public void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scancode, null);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        tvMessage = view.findViewById(R.id.tv_message);
        tvTitle = view.findViewById(R.id.tv_title);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Each way of closing the dialog, the button here or cancelling through the
                // listener below, restarts scanning. Otherwise the fragment would not decode
                // again.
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
        // A transparent window background lets the inflated layout give the dialog its visible
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Unlike the error dialog, this one is created anew on every call, and its local dialog
     * variable hides the field of the same name.
     */
    public void successDialog(String message) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(ScanCodeActivity.this).inflate(R.layout.dialog_call, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCall = view.findViewById(R.id.tv_call);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        tvCancel.setText("取消");
        tvCall.setText("重新绑定");
        tvCall.setTextColor(Color.BLUE);
        tvPhone.setText(message);
        //取消并重新扫描
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                captureFragment.reScan();
            }
        });
        //重新绑定
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding also passes id, the cabinet the code is bound to now, which the
                // new-binding paths do not send.
                Intent intent = new Intent(ScanCodeActivity.this, BindingNumActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("qrId", qrId);
                intent.putExtra("qrCode", qrCode);
                intent.putExtra("id", id);
                startActivity(intent);
                // Only dismisses the dialog and does not restart scanning, because the user is
                // leaving for the binding screen.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                captureFragment.reScan();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Looks up the cabinet for a code by shop, code id and code text. It branches on the reply the
     * same way getScanCodeInfo does, but reads the reply's getId() instead of a nested bind
     * object.
     */
    public void queryShopCabinetByQrCode(Long shopId, Long qrId, String qrCode) {
        RetrofitFactory.getInstence().API()
                .queryShopCabinetByQrCode(new QueryShopCabinetByQrCodeJson(shopId, qrId, qrCode))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryShopCabinetByQrCodeBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopCabinetByQrCodeBean> t) throws Exception {
                        L.e("t===", t.toString());
                        // No data in the reply means the code is unbound, so the binding screen
                        // opens without a cabinet id.
                        if (t.getData() == null) {
                            Intent intent = new Intent(ScanCodeActivity.this, BindingNumActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("qrId", qrId);
                            intent.putExtra("qrCode", qrCode);
                            startActivity(intent);
                        } else {
                            // Long.equals compares values, so a code bound to this same shop gets
                            // the rebind prompt, and one bound to any other shop gets the "already
                            // used" error.
                            if (shopId.equals(t.getData().getId())) {
                                successDialog("二维码已绑定“" + t.getData().getCabinetName() + "”\n您是否要重新绑定该二维码?");
                            } else {
                                if (dialog == null) {
                                    myDialog();
                                }
                                tvMessage.setText("二维码已被使用，绑定失败\n请更换二维码重新扫描");
                                dialog.show();
                                dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<QueryShopCabinetByQrCodeBean> t) throws Exception {
                        // Runs the base observer's handling first and then shows the server's
                        // message as a toast.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * 请求扫码页面信息
     */
    public void getScanCodeInfo(String url) {
        RetrofitFactory.getInstence().API()
                .getScanCodeInfo(url)
                .compose(setThread())
                .subscribe(new BaseObserver<CodeInfoBean>(this) {
                    @Override
                    protected void onSuccees(Result<CodeInfoBean> t) throws Exception {
                        // A reply with null data changes no fields and shows nothing.
                        L.e("getScanCodeInfot===", t.toString());
                        if (t.getData() != null){
                            // These values are saved before any branch, so the rebind button in
                            // successDialog can read them later.
                            qrId = t.getData().getQrId();
                            qrCode = t.getData().getQrCode();
                            if (t.getData().getBind() != null) {
                                // Saves the bound cabinet's id for the rebind intent.
                                id = t.getData().getBind().getCabinetId();
                                // shopId is a primitive long, so this compares values. A code
                                // bound to another shop shows the "already used, scan another
                                // code" message.
                                if (shopId==t.getData().getBind().getShopId()) {
                                    successDialog("二维码已绑定“" + t.getData().getBind().getCabinetName() + "”\n您是否要重新绑定该二维码?");
                                } else {
                                    if (dialog == null) {
                                        myDialog();
                                    }
                                    tvMessage.setText("二维码已被使用，绑定失败\n请更换二维码重新扫描");
                                    dialog.show();
                                    dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
                                }
                            } else {
                                // The code has no binding yet, so the binding screen gets the shop
                                // and code but no cabinet id.
                                Intent intent = new Intent(ScanCodeActivity.this, BindingNumActivity.class);
                                intent.putExtra("shopId", shopId);
                                intent.putExtra("qrId", qrId);
                                intent.putExtra("qrCode", qrCode);
                                startActivity(intent);
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed request shows a "network error, scan again" message in the
                        // shared error dialog. Closing that dialog restarts scanning.
                        if (dialog == null) {
                            myDialog();
                        }
                        tvMessage.setText("网络异常，请重新扫描");
                        dialog.show();
                        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
                    }

                    @Override
                    protected void onCodeError(Result<CodeInfoBean> t) throws Exception {
                        // Server-side error codes are only shown as a toast. The scanner is not
                        // restarted here.
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }
}
