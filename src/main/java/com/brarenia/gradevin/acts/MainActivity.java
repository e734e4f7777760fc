/*
 * Main tabbed screen whose bottom tabs and fragments depend on a user kind read from preferences.
 * onCreate reads that kind first, then picks which radio group and buttons to show. It installs
 * listeners that hide every tagged fragment and add or show the chosen one, and it places the
 * starting fragment on a fresh launch. It also asks the server for the latest version and offers a
 * download dialog. Once GPS is on and location permission is granted, it starts a location client
 * that writes coordinates into shared static fields; permission requests go through the generated
 * MainActivityPermissionsDispatcher.
 */
package com.brarenia.gradevin.acts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryAppLastVersionJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SysAppVersion;
import com.brarenia.gradevin.fragments.bhy.BhyBhFragment2;
import com.brarenia.gradevin.fragments.bhy.BhyMainFragment;
import com.brarenia.gradevin.fragments.bhy.BhyMeFragment;
import com.brarenia.gradevin.fragments.dls.DlsMainFragment;
import com.brarenia.gradevin.fragments.dls.DlsMeFragment;
import com.brarenia.gradevin.fragments.dls.DlsShFragment;
import com.brarenia.gradevin.fragments.dls.DlsYwyFragment;
import com.brarenia.gradevin.fragments.ywy.YwyMainSeconFragment;
import com.brarenia.gradevin.fragments.ywy.YwyMeSecondFragment;
import com.brarenia.gradevin.fragments.ywy.YwyShFragment;
import com.brarenia.gradevin.fragments.ywy.YwyShelvesFragment;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DownloadIntentService;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.SpUtils;
import com.brarenia.gradevin.utils.UpdateManager;

import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity implements AMapLocationListener {
    /**
     * ButterKnife fills these views in onCreate's bind call, so they are null until that call has
     * run.
     */
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.btn_main)
    RadioButton btnMain;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.btn_ywy)
    RadioButton btnYwy;

    @BindView(R.id.btn_sh)
    RadioButton btnSh;
    @BindView(R.id.btn_shelves)
    RadioButton btnShelves;


    @BindView(R.id.btn_main_bhy)
    RadioButton btnMainBhy;

    @BindView(R.id.btn_bh)
    RadioButton btnBh;

    @BindView(R.id.btn_me_bhy)
    RadioButton btnMeBhy;
    @BindView(R.id.rg_main_bhy)
    RadioGroup rgMainBhy;
    @BindView(R.id.btn_me)
    RadioButton btnMe;
    /**
     * Set in each onCreate from getStatusbarHeight and public static so other classes can read it;
     * it stays 0 until the first MainActivity is created.
     */
    public static int statusHeight = 0;
    /**
     * User kind read from the preference key "kind"; the code branches on the values 1, 2, 3 and
     * 5, and this value decides both the visible tabs and which fragments get created.
     */
    private int status;            //运营商等级
    /**
     * Fragment tags: the tab listeners find existing fragments by these strings, so each tag must
     * stay unique and match the tag used when its fragment is added.
     */
    private String fragmentDlsMain = "fragmentDlsMain";
    private String fragmentDlsMe = "fragmentDlsMe";
    private String fragmentDlsSh = "fragmentDlsSh";
    private  String fragmentDlsYwY="fragmentDlsYwY";

    private String fragmentYwyMain = "fragmentYwyMain";
    private String fragmentYwySh = "fragmentYwySh";
    private String fragmentYwyMe = "fragmentYwyMe";
    private String fragmentYwyShelves = "fragmentYwyShelves";

    private String fragmentBhyMain = "fragmentBhyMain";
    private String fragmentBhyBh = "fragmentBhyBh";
    private String fragmentBhyMe = "fragmentBhyMe";
    /**
     * Static and volatile because the Timer thread clears it while the UI thread reads it in
     * exitBy2Click.
     */
    private static volatile Boolean isExit = false;
    private UpdateManager manager;
    /**
     * Filled in by showUpdateDialog and read by updateIntentService, so the dialog must have been
     * shown before a download starts.
     */
    private String mVersionName="";
    private String mDownloadUrl="";
    private Dialog dialog;
    /**
     * Created in getLocation and released in onDestroy; it stays null if location was never
     * started.
     */
    private AMapLocationClient mlocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        statusHeight = getStatusbarHeight();//获取状态栏的高度
        manager = new UpdateManager(mContext);
        initData();
        initView(savedInstanceState);
        checkUpdate();
        initGps();
    }

    /**
     * Sets tab visibility per status, wires both radio groups and adds the first fragment. The
     * setChecked calls here run before the listeners are attached, so they start no transaction;
     * the starting fragment comes from the block at the end instead. For status 1 no visibility is
     * changed, so the layout's defaults apply.
     */
    protected void initView(Bundle savedInstanceState) {
        if (status==3){
            btnYwy.setVisibility(View.GONE);
            btnShelves.setVisibility(View.VISIBLE);
            rgMainBhy.setVisibility(View.GONE);
            rgMain.setVisibility(View.VISIBLE);
            btnMain.setChecked(true);
        }else if (status==2){
            rgMainBhy.setVisibility(View.GONE);
            rgMain.setVisibility(View.VISIBLE);
            btnMain.setChecked(true);
        }else if (status==5){
            rgMainBhy.setVisibility(View.VISIBLE);
            rgMain.setVisibility(View.GONE);
            btnMainBhy.setChecked(true);
        }

        // Each tab change builds one transaction: it hides every known fragment found by tag, then
        // shows the selected one, or creates and adds it if absent. Fragments are therefore kept
        // alive and reused. For example, with status 3, tapping btn_sh the first time adds a
        // YwyShFragment, and tapping it again later only shows that same instance.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment ftDlsMain = fm.findFragmentByTag(fragmentDlsMain);
                if (ftDlsMain != null) {
                    ft.hide(ftDlsMain);
                }
                Fragment ftDlsMe = fm.findFragmentByTag(fragmentDlsMe);
                if (ftDlsMe != null) {
                    ft.hide(ftDlsMe);
                }
                Fragment ftDlsSh = fm.findFragmentByTag(fragmentDlsSh);
                if (ftDlsSh != null) {
                    ft.hide(ftDlsSh);
                }
               Fragment ftDlsYwY=fm.findFragmentByTag(fragmentDlsYwY);
                if (ftDlsYwY!=null){
                    ft.hide(ftDlsYwY);
                }
                Fragment ftYwyMain = fm.findFragmentByTag(fragmentYwyMain);
                if (ftYwyMain != null) {
                    ft.hide(ftYwyMain);
                }
                Fragment ftYwySh = fm.findFragmentByTag(fragmentYwySh);
                if (ftYwySh != null) {
                    ft.hide(ftYwySh);
                }
                Fragment ftYwyMe = fm.findFragmentByTag(fragmentYwyMe);
                if (ftYwyMe != null) {
                    ft.hide(ftYwyMe);
                }
                Fragment ftYwyShelves = fm.findFragmentByTag(fragmentYwyShelves);
                if (ftYwyShelves != null) {
                    ft.hide(ftYwyShelves);
                }


                // The other group's fragments are hidden too, so nothing from that group stays
                // visible over the selected page.
                Fragment ftBhyMain=fm.findFragmentByTag(fragmentBhyMain);
                if (ftBhyMain!=null){
                    ft.hide(ftBhyMain);
                }
                Fragment ftBhyBh=fm.findFragmentByTag(fragmentBhyBh);
                if (ftBhyBh!=null){
                    ft.hide(ftBhyBh);
                }
                Fragment ftBhyMe=fm.findFragmentByTag(fragmentBhyMe);
                if (ftBhyMe!=null){
                    ft.hide(ftBhyMe);
                }



                // Which fragment a button opens depends on status; a status with no branch for
                // that button only hides fragments and shows nothing new.
                switch (checkedId) {
                    case R.id.btn_main:         //运营商服务商主页
                        if (status == 1) {//运营商
                            if (ftDlsMain == null) {
                                ftDlsMain = new DlsMainFragment();
                                ft.add(R.id.fragment_container, ftDlsMain, fragmentDlsMain);
                            } else {
                                ft.show(ftDlsMain);
                            }
                        }else if (status==3){//业务员
                            if (ftYwyMain==null){
                                ftYwyMain=new YwyMainSeconFragment();
                                ft.add(R.id.fragment_container,ftYwyMain,fragmentYwyMain);
                            }else {
                                ft.show(ftYwyMain);
                            }
                        }
                        break;
                    case R.id.btn_me:            //运营商个人中心
                        if (status == 1) {//运营商服务商
                            if (ftDlsMe == null) {
                                ftDlsMe = new DlsMeFragment();
                                ft.add(R.id.fragment_container, ftDlsMe, fragmentDlsMe);
                            } else {
                                ft.show(ftDlsMe);
                            }
                        } else if(status==3){//业务员
                            if (ftYwyMe==null){
                                ftYwyMe=new YwyMeSecondFragment();
                                ft.add(R.id.fragment_container,ftYwyMe,fragmentYwyMe);
                            }else {
                                ft.show(ftYwyMe);
                            }
                        }
                        break;
                    case R.id.btn_sh:
                        if (status == 1) {//运营商的商户管理
                            if (ftDlsSh == null) {
                                ftDlsSh = new DlsShFragment();
                                ft.add(R.id.fragment_container, ftDlsSh, fragmentDlsSh);
                            } else {
                                ft.show(ftDlsSh);
                            }
                        }else if (status==3){
                            if (ftYwySh==null){
                                ftYwySh=new YwyShFragment();
                                ft.add(R.id.fragment_container,ftYwySh,fragmentYwySh);
                            }else {
                                ft.show(ftYwySh);
                            }
                        }
                        break;
                    // The shelves and ywy tabs ignore status; initView shows the shelves button
                    // and hides the ywy button only for status 3.
                    case R.id.btn_shelves:
                        if (ftYwyShelves == null) {
                            ftYwyShelves = new YwyShelvesFragment();
                            ft.add(R.id.fragment_container, ftYwyShelves, fragmentYwyShelves);
                        } else {
                            ft.show(ftYwyShelves);
                        }
                        break;

                    case R.id.btn_ywy:
                        if (ftDlsYwY==null){
                            ftDlsYwY=new DlsYwyFragment();
                            ft.add(R.id.fragment_container,ftDlsYwY,fragmentDlsYwY);
                        }else {
                            ft.show(ftDlsYwY);
                        }
                        break;
                }
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved, at the cost of losing this change if the activity is then recreated; any
                // other exception is only printed.
                try {
                    ft.commitAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        // Same hide-then-show-or-add pattern as rgMain, limited to the three Bhy fragments.
        rgMainBhy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm=getSupportFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                Fragment ftBhyMain=fm.findFragmentByTag(fragmentBhyMain);
                if (ftBhyMain!=null){
                    ft.hide(ftBhyMain);
                }
                Fragment ftBhyBh=fm.findFragmentByTag(fragmentBhyBh);
                if (ftBhyBh!=null){
                    ft.hide(ftBhyBh);
                }
                Fragment ftBhyMe=fm.findFragmentByTag(fragmentBhyMe);
                if (ftBhyMe!=null){
                    ft.hide(ftBhyMe);
                }
                switch(checkedId){
                     case R.id.btn_main_bhy:
                         if(ftBhyMain==null){
                             ftBhyMain=new BhyMainFragment();
                             ft.add(R.id.fragment_container,ftBhyMain,fragmentBhyMain);
                         }else{
                             ft.show(ftBhyMain);
                         }
                     break;
                     case R.id.btn_bh:
                       if (ftBhyBh==null){
                           ftBhyBh=new BhyBhFragment2();
                           ft.add(R.id.fragment_container,ftBhyBh,fragmentBhyBh);
                       }else{
                           ft.show(ftBhyBh);
                       }
                       break;
                    case R.id.btn_me_bhy:
                        if (ftBhyMe==null){
                            ftBhyMe=new BhyMeFragment();
                            ft.add(R.id.fragment_container,ftBhyMe,fragmentBhyMe);
                        }else{
                            ft.show(ftBhyMe);
                        }
                        break;
                }
                try {
                    ft.commitAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Runs only on a fresh start. After recreation the fragment manager restores the tagged
        // fragments itself, and adding one here would stack a duplicate. Status 1 gets
        // DlsMainFragment, 3 gets YwyMainSeconFragment, and any other value gets BhyMainFragment,
        // each under the tag the listeners later look up to hide it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment=null;
            if (status == 1) {
                fragment = new DlsMainFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment,fragmentDlsMain)
                        .commit();
            } else if (status==3){
                fragment=new YwyMainSeconFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container,fragment,fragmentYwyMain)
                        .commit();
            }else {
                fragment=new BhyMainFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container,fragment,fragmentBhyMain)
                        .commit();
            }
        }
    }

    /**
     * Defaults to 3, so a missing preference behaves like the status 3 layout; the cast to int
     * requires the stored value to be an Integer.
     */
    protected void initData() {
        status = (int) SpUtils.get("kind", 3);
        L.e("status====", status + "");
    }


    /**
     * The getTo methods switch tabs by checking a button, which fires that group's listener to
     * swap fragments. Checking a button that is already checked fires nothing, so the shown
     * fragment stays as it is.
     */
    public void getToMine() {
        btnMe.setChecked(true);
    }

    public void getToSh() {
        btnSh.setChecked(true);
    }


    /**
     * btnBh belongs to rgMainBhy, so this switches pages only when that group's listener is the
     * one in use.
     */
    public void getToSpbh(){
        btnBh.setChecked(true);
    }

    public void getToShelves() {
        btnShelves.setChecked(true);
    }

    public void getToMain() {
        btnMain.setChecked(true);
    }

    public void getToYwy() {
        btnYwy.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    /**
     * Double-press exit. The first press sets isExit and schedules a Timer that clears it after
     * 2000 ms and cancels itself; a second press inside that window exits the app.
     */
    public void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);

        } else {
            App.getInstance().AppExit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Contants.type acts as a shared one-shot request: the value 1 jumps to the merchant tab
        // on resume, and resetting it to -1 keeps later resumes from switching again.
        if (Contants.type == 1) {
            btnSh.setChecked(true);
            Contants.type = -1;
        }
    }


    //获取定位
    private void getLocation() {
        // Reached only through getJPSPermissions after location permission is granted. Each call
        // creates a new client with this activity as listener, so fixes arrive in
        // onLocationChanged roughly every 5000 ms in battery-saving mode.
        AMapLocationClientOption mLocationOption;
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 updates the shared coordinates; on any error the previous values are
        // kept, which are 0 before the first good fix.
        if (aMapLocation.getErrorCode() == 0) {
            Contants.locationlag = aMapLocation.getLatitude();
            Contants.locationlog = aMapLocation.getLongitude();
        }
    }

    //提前判定版本信息
    private void checkUpdate() {
        // Asks the server for the latest version under a fixed app key, with threading applied by
        // setThread(), and handles the answer in the BaseObserver callbacks below.
        RetrofitFactory.getInstence().API()
                .queryAppLastVersion(new QueryAppLastVersionJson("ANDROID_XIAO9GUI_AGENT"))
                .compose(setThread())
                .subscribe(new BaseObserver<SysAppVersion>(mContext) {

                    @Override
                    protected void onSuccees(Result<SysAppVersion> t) throws Exception {
                        // Both conditions must hold: the update manager must report the deployed
                        // version as an update, and isConstUpdate must equal "1". Otherwise no
                        // dialog is shown.
                        if (manager.isUpdata(t.getData().getDeployVersion())
                                &&t.getData().getIsConstUpdate().equals("1")) {
                            //提示用户是否更新
                           showUpdateDialog(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<SysAppVersion> t) throws Exception {
                        // A server error code is logged and its message shown as a toast after the
                        // base handling runs.
                        super.onCodeError(t);
                        L.e("t===errorcode",t.toString());
                        showToast(t.getMessage());
                    }
                });
    }


    //去更新APP
    public void updateIntentService() {
        // Hands the version name and URL saved by showUpdateDialog to DownloadIntentService as
        // intent extras under the two keys below.
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, DownloadIntentService.class);
        intent.putExtra("service.intent.version_name", mVersionName);
        intent.putExtra("service.intent.download_url", mDownloadUrl);
        startService(intent);
    }


    //显示是否需要更新apk
    private void showUpdateDialog(SysAppVersion appVersion) {
        // The dialog is kept in a field so the click listener can dismiss it; the transparent
        // window background lets the inflated layout supply its own look.
        dialog=new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_update,null);
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        // File size is treated as bytes and divided by 1024*1024 to get megabytes with two
        // decimals; for example, 5242880 becomes 5.00MB.
        tv_title.setText(appVersion.getDeployDesc()+"\n\n版本号："+appVersion.getDeployVersion()+"\n版本大小："+String.format("%.2f",Double.valueOf(appVersion.getFileSize())/(1024*1024))+"MB");
        TextView tv_update=(TextView)view.findViewById(R.id.tv_update);
        mVersionName=appVersion.getDeployVersion();
        // IMG_URL is followed directly by the deployAddr value, with no separator added in
        // between.
        mDownloadUrl=Contants.IMG_URL+appVersion.getDeployAddr();
        L.e("downurl===",mDownloadUrl);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed first, then storage permission is requested; the
                // download starts only in getStoragePermissions after a grant.
                MainActivityPermissionsDispatcher.getStoragePermissionsWithPermissionCheck(MainActivity.this);
            }
        });
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so the update button or Back is needed to
        // leave it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }


    /**
     * If the GPS provider is off, asks the user to open the location settings, which are started
     * with request code 0 so onActivityResult can retry. If GPS is already on, it goes straight to
     * the location permission check.
     */
    public void initGps(){
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判定GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder dialog=new AlertDialog.Builder(this);
            dialog.setTitle("请打开GPS连接");
            dialog.setMessage("请在系统设置->隐私->打开定位服务，并允许小酒柜运营商使用");
            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent i2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(i2,0);
                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel leaves location off; nothing in this class retries until initGps runs
                    // again.
                    dialogInterface.dismiss();
                }
            });
            dialog.show();

        } else {
            MainActivityPermissionsDispatcher.getJPSPermissionsWithPermissionCheck(this);
        }
    }


    /**
     * Runs only after ACCESS_FINE_LOCATION is granted, called through the dispatcher.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    void getJPSPermissions(){
        getLocation();
    }


    //存储读写权限
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStoragePermissions() {
      // Runs only after both storage permissions are granted, so the download service starts only
      // with them in place.
      updateIntentService();
    }



    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void StoragePermissionsDenied() {
    }


    /**
     * Forwards results to the generated dispatcher, which then calls the annotated method matching
     * the request; without this forwarding, no action waiting on a permission grant would run.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the location settings screen opened from initGps. The result code is
        // ignored, so the permission check runs again whether or not GPS was turned on.
        if (requestCode == 0) {
            MainActivityPermissionsDispatcher.getJPSPermissionsWithPermissionCheck(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates and releases the client before super.onDestroy so no callbacks reach a
        // destroyed activity; the null check covers the case where location never started.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();

    }
}
