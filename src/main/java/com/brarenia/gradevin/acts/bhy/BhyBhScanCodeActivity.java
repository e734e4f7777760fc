/*
 * Scan screen for the restocking role: a CaptureFragment decodes QR codes and calls back into
 * onAnalyzeSuccess or onAnalyzeFailed. Codes with the expected prefix are looked up on the server,
 * and the reply decides between opening the batch list, offering a rebind through
 * BindingNumActivity, or showing an error. The light sensor hides or shows the torch toggle; it is
 * registered in initData and onRestart and removed in onStop. The lookup fills qrId, qrCode and id
 * before successDialog reads them. The shared error dialog, with its tvTitle and tvMessage, exists
 * only after myDialog has run once.
 */
package com.brarenia.gradevin.acts.bhy;

import android.app.Dialog;
import android.content.Context;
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
import com.brarenia.gradevin.acts.ywy.BindingNumActivity;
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

//补货员扫描二维码
public class BhyBhScanCodeActivity extends BaseActivity implements CodeUtils.AnalyzeCallback, SensorEventListener, View.OnClickListener {

    /**
     * Decoder view. Its reScan restarts decoding after the error dialogs, the rebind prompt's
     * cancel and failed lookups.
     */
    CaptureFragment captureFragment;
    private static final int REQUEST_CODE = 11;
    private ImageView ivBack;
    private LinearLayout llOpenLight;
    private SensorManager sm;
    private TextView tvTip;
    private TextView tvLight;
    private TextView tvShelves;
    private TextView tvTitle;
    private TextView tvMessage;
    /**
     * Shared error dialog, built lazily by myDialog and reused for every error message;
     * successDialog builds its own local dialog instead.
     */
    private AlertDialog dialog;
    /**
     * Filled from the scan lookup and forwarded to BindingNumActivity when the user chooses to
     * rebind; id holds the cabinet the code is bound to.
     */
    private String qrCode;
    private long qrId;
    /**
     * Read from the launching intent, -1 when absent, and compared with the bound shop to choose
     * between the rebind prompt and the failure dialog.
     */
    private long shopId;
    private long id;
    /**
     * Only scan results starting with this prefix are treated as codes of this system; anything else
     * gets the "wrong code" dialog.
     */
    private String mark = "https://us.qrcode.example/web/do/simple/qrc/extract";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_bh_scan_code);
        initView();
        initData();
    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvShelves = (TextView) findViewById(R.id.tv_shelves);
        ivBack.setOnClickListener(this);
        tvShelves.setOnClickListener(this);

        tvTip = (TextView) findViewById(R.id.tv_tip);
        llOpenLight = (LinearLayout) findViewById(R.id.ll_openLight);
        llOpenLight.setOnClickListener(this);
        tvLight = (TextView) findViewById(R.id.tv_light);

        //设置提示文本、手电筒位置（自适应）
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin puts the tip below the screen centre by a quarter of the screen width
        // plus 20 dp. On a 1080x1920 screen that is 960 + 270 = 1230 px, plus 20 dp in pixels.
        params.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 4 + (int) dip2px(20), 0, 0);
        tvTip.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The torch toggle sits a sixth of the width below centre minus 20 dp, so it lies above
        // the tip: on 1080x1920 that is 960 + 180 = 1140 px less 20 dp.
        params2.setMargins(0, DisplayUtil.screenhightPx / 2 + DisplayUtil.screenWidthPx / 6 - (int) dip2px(20), 0, 0);
        llOpenLight.setLayoutParams(params2);
    }

    public void initData() {
        shopId = getIntent().getLongExtra("shopId", -1);
        //获取光感监听事件
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a light sensor the toggle is shown permanently, since onSensorChanged never runs
        // to hide it.
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (ligthSensor == null) {
            //不支持光感传感器
            llOpenLight.setVisibility(View.VISIBLE);
        } else {
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(this);
        // Puts the scanner into the container; results arrive through the callback set on the line
        // above.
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
     * Flips the torch based on the library's static isLight flag, so the label follows the state
     * before the toggle: an unlit torch is switched on and the label offers tapping to turn it
     * off.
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
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        L.e("============scancoderesult:" + result);
        //判断是不是合法的二维码 合法查补货批次
        if (result.startsWith(mark)) {
            //查补货批次
            getScanCodeInfo(result + "/RLT_CABINET");
        } else {
            // The dialog and its text views are created on first use, so tvTitle and tvMessage
            // must not be touched before this check.
            if (dialog == null) {
                myDialog();
            }
            tvTitle.setVisibility(View.VISIBLE);
            tvMessage.setText("请扫描正确的二维码");
            dialog.show();
            // Window width is set to 70% of the display after show(), e.g. 1080 px wide gives 756
            // px; height wraps the content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAnalyzeFailed() {
        // Decode failures reuse the shared dialog without setting any text, so it shows whatever
        // message and title visibility it last held, or the layout's own text on first use.
        if (dialog == null) {
            myDialog();
        }
        dialog.show();
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Float.compare is positive only above 10 lux. A reading of 25 hides the toggle unless the
        // torch is on, while exactly 10, or a lit torch, keeps it visible so the user can switch
        // it.
        int ret = Float.compare(sensorEvent.values[0], 10.0f);
        if (ret > 0 && !CodeUtils.isLight) {
            //说明现在光线够亮并且未开启手电筒
            llOpenLight.setVisibility(View.INVISIBLE);
        } else {
            llOpenLight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Unregistering here and re-registering in onRestart keeps readings off while the screen is
     * hidden; initData does the first registration.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //使用完之后关闭监听
        sm.unregisterListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Looks the sensor up again because only sm is kept; a device without one stays
        // unregistered.
        Sensor ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (ligthSensor != null) {
            sm.registerListener(this, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Builds the shared error dialog once. Both the button and a cancel by back press or outside
     * touch call reScan, so scanning resumes whichever way the dialog is closed.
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
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                captureFragment.reScan();
            }
        });
        // A transparent window background means only the inflated view is drawn, without the
        // theme's window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Asks whether to rebind a code already tied to this shop. A new Dialog is built on each call,
     * and its local variable hides the shared dialog field. Cancel resumes scanning; rebind opens
     * BindingNumActivity with shopId, qrId, qrCode and id, which getScanCodeInfo must have set
     * first.
     */
    public void successDialog(String message) {
        //创建1个自定义的dialog
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置专属view
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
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
                //跳转到绑定页面
                Intent intent = new Intent(BhyBhScanCodeActivity.this, BindingNumActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("qrId", qrId);
                intent.putExtra("qrCode", qrCode);
                intent.putExtra("id", id);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view); // 设置dialog要显示的view
        dialog.show(); // 显示dialog
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    //判断二维码是否可用
    public void queryShopCabinetByQrCode(final Long shopId, final Long qrId, final String qrCode) {
        // Checks a code through a separate endpoint. No data means the code is free, so binding
        // starts without a cabinet id. Otherwise the returned id is compared with the boxed shopId
        // using equals to choose between the rebind prompt and the shared failure dialog.
        RetrofitFactory.getInstence().API()
                .queryShopCabinetByQrCode(new QueryShopCabinetByQrCodeJson(shopId, qrId, qrCode))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryShopCabinetByQrCodeBean>(BhyBhScanCodeActivity.this) {
                    @Override
                    protected void onSuccees(Result<QueryShopCabinetByQrCodeBean> t) throws Exception {
                        L.e("t===", t.toString());
                        //没有返回绑定数据则跳转“绑定电话号码”界面；
                        // 否则判断是否绑定本店,本店则询问是否重新绑定，其他店铺则绑定失败
                        if (t.getData() == null) {
                            //二维码可用，跳转到绑定页面
                            Intent intent = new Intent(BhyBhScanCodeActivity.this, BindingNumActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("qrId", qrId);
                            intent.putExtra("qrCode", qrCode);
                            startActivity(intent);
                        } else {
                            //二维码不可用，判断绑定的店铺与当前是否一致
                            if (shopId.equals(t.getData().getId())) {
                                successDialog("二维码已绑定“" + t.getData().getCabinetName() + "”\n您是否要重新绑定该二维码?");
                            } else {
                                if (dialog == null) {
                                    myDialog();
                                }
                                tvMessage.setText("二维码已被使用，绑定失败\n请更换二维码重新扫描");
                                dialog.show();
                                dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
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

    //获取二维码信息
    public void getScanCodeInfo(String url) {
        // Resolves the scanned URL. No data resumes scanning. A bind record leads to the rebind
        // prompt for the same shop or the failure dialog for another shop. No bind record opens
        // the batch list. Network failures and error codes also resume scanning so the user can
        // retry.
        RetrofitFactory.getInstence().API()
                .getScanCodeInfo(url)
                .compose(setThread())
                .subscribe(new BaseObserver<CodeInfoBean>(BhyBhScanCodeActivity.this) {
                    @Override
                    protected void onSuccees(Result<CodeInfoBean> t) throws Exception {
                        L.e("getScanCodeInfot===", t.toString());
                        if (t.getData() != null) {
                            // Stored before branching so the rebind path of either dialog can
                            // forward them.
                            qrId = t.getData().getQrId();
                            qrCode = t.getData().getQrCode();
                            if (t.getData().getBind() != null) {
                                // Keeps the cabinet id for rebinding. The check below unboxes the
                                // bound shop id and compares it with the intent's shopId, e.g. 42
                                // == 42 leads to the rebind prompt.
                                id = t.getData().getBind().getCabinetId();
                                //绑定的店铺信息不为空
                                if (shopId == t.getData().getBind().getShopId().longValue()) {
                                    //绑定本店-弹出已绑定提示dialog
                                    successDialog("二维码已绑定“" + t.getData().getBind().getCabinetName() + "”\n您是否要重新绑定该二维码?");
                                } else {
                                    //绑定其他店-弹出绑定失败提示dialog
                                    if (dialog == null) {
                                        myDialog();
                                    }
                                    tvMessage.setText("二维码已被使用，绑定失败\n请更换二维码重新扫描");
                                    dialog.show();
                                    dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                            } else {
                                //跳转到批次列表
                                Intent intent = new Intent(BhyBhScanCodeActivity.this, BhySpListActivity.class);
                                // The batch list receives the shop id as a string, e.g. 42 becomes
                                // "42"; BhyChooseBhpcActivity sends an order id under the same
                                // key.
                                intent.putExtra("id", "" + shopId);
                                startActivity(intent);
                            }
                        } else {
                            // Empty data shows nothing and goes straight back to scanning.
                            captureFragment.reScan();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        captureFragment.reScan();
                    }

                    @Override
                    protected void onCodeError(Result<CodeInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                        captureFragment.reScan();
                    }
                });
    }
}
