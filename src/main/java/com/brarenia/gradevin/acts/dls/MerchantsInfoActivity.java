/*
 * Shows the details of one shop, fetched from the server by the id passed in the launching intent,
 * and lets the user view its five document photos full-screen or open a map at its stored
 * coordinates. onCreate reads the id and calls getData, whose success callback hands the
 * ShopInfoBean to setData. setData fills the read-only fields, builds the image URL list and
 * creates the image viewer, so image clicks do nothing before data arrives. A tap on the address
 * runs initGps, then askPermission, and only a granted location permission starts
 * MapLocationActivity with the shop's coordinates.
 */
package com.brarenia.gradevin.acts.dls;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopInfoByIdJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.ScShopPlus;
import com.brarenia.gradevin.bean.ShopInfoBean;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.PermissionHelper;
import com.brarenia.gradevin.utils.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 商户详细信息
 *
 */
public class MerchantsInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.et_numbering)
    EditText etNumbering;
    @BindView(R.id.et_ywy)
    EditText etYwy;
    @BindView(R.id.et_addTime)
    EditText etAddTime;
    @BindView(R.id.et_houseNum)
    EditText etHouseNum;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_fives)
    TextView tvFives;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_eight)
    TextView tvEight;
    @BindView(R.id.tv_nine)
    TextView tvNine;
    @BindView(R.id.tv_ten)
    TextView tvTen;
    @BindView(R.id.tv_eleven)
    TextView tvEleven;
    @BindView(R.id.tv_twelve)
    TextView tvTwelve;
    @BindView(R.id.et_merName)
    EditText etMerName;
    @BindView(R.id.et_abbreviation)
    EditText etAbbreviation;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_merType)
    EditText etMerType;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.img_yyzz)
    ImageView imgYyzz;
    @BindView(R.id.img_hjzp)
    ImageView imgHjzp;
    @BindView(R.id.img_mtzp)
    ImageView imgMtzp;
    @BindView(R.id.img_btcode)
    ImageView imgBtcode;
    @BindView(R.id.img_othercode)
    ImageView imgOthercode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Indexes 0 to 4 follow the add order in setData and must match the positions that
     * onViewClicked passes to showBitImg.
     */
    private List<String> urls=new ArrayList<>();
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;
    /**
     * Stays null until setData runs, which is why showBitImg checks it before use.
     */
    private ScaleImageView scaleImageView2;
    private Long shopId;
    /**
     * Filled from the shop's coord field in setData and sent as the "longlat" extra to the map
     * screen; it is null if the map is opened before data loads.
     */
    private String longlat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_info);
        ButterKnife.bind(this);
        tvTitle.setText("商户详细信息");
        // Falls back to -1 when the extra is missing, and that value is still sent in the query.
        shopId= getIntent().getLongExtra("shopId", -1);
        getData();
    }

    public void getData(){
        // The request goes through BaseActivity's setThread transformer before subscribing; only a
        // non-null Result reaches setData.
        RetrofitFactory.getInstence().API().AgentQShopInfoById(new QueryShopInfoByIdJson(shopId))
                .compose(setThread())
                .subscribe(new BaseObserver<ShopInfoBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<ShopInfoBean> t) throws Exception {
                        if(t!=null){
                            ShopInfoBean data = t.getData();
                            setData(data);
                        }
                    }

                    // Network and other failures are ignored, so the form simply stays empty.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                    @Override
                    protected void onCodeError(Result<ShopInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        // A server-side error code is reported to the user as a toast with the
                        // server's message.
                        showToast(t.getMessage());
                    }
                });
    }

    public void setData(ShopInfoBean shopInfoBean){
       ScShop scShop=shopInfoBean.getShop();
        longlat=scShop.getCoord();//经纬度
       ScShopPlus plus=shopInfoBean.getPlus();
        etNumbering.setText(scShop.getShopCode());//商户编号
        etYwy.setText(scShop.getAgentOpName());//业务员
        // createTime is turned into a string and reparsed: a 14-digit yyyyMMddHHmmss value is
        // shown as yyyy-MM-dd HH:mm, keeping the date and minutes and dropping the seconds.
        etAddTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getCreateTime()),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));//添加时间

        etMerName.setText(scShop.getShopName());
        etAbbreviation.setText(scShop.getShopShortName());
        etContacts.setText(scShop.getContactName());
        // Keeps the first 3 and last 2 characters and replaces the middle with five stars. For an
        // 18-character number, characters 3 to 15 (13 of them) collapse to "*****", so 10
        // characters are shown. An empty or null value shows an empty field.
        etIdCard.setText(TextUtils.isEmpty(scShop.getContactIdno())?"":scShop.getContactIdno().replace(scShop.getContactIdno().substring(3,scShop.getContactIdno().length()-2),"*****"));
        etPhone.setText(scShop.getContactMobile());
        etEmail.setText(scShop.getContactEmail());
        // shopType is 1-based, so type 3 reads shopTypes[2]; a type of 0 or less is clamped to
        // index 0.
        etMerType.setText(Contants.shopTypes[(scShop.getShopType().intValue()-1)<0?0:scShop.getShopType().intValue()-1]);
        etAddress.setText(scShop.getDetailAddr());
        etHouseNum.setText(scShop.getHouseno());


        // Each path from the plus record is appended to the file-server base to form a full image
        // URL.
        url1="https://files.example/slave"+plus.getCompanyLicensePath();
        url2="https://files.example/slave"+plus.getStoragePhotoPath();
        url3="https://files.example/slave"+plus.getShopFacadePath();
        url4="https://files.example/slave"+plus.getCustom1();
        url5="https://files.example/slave"+plus.getCustom2();
        Glide.with(this).load(url1).into(imgYyzz);
        Glide.with(this).load(url2).into(imgHjzp);
        Glide.with(this).load(url3).into(imgMtzp);
        Glide.with(this).load(url4).into(imgBtcode);
        Glide.with(this).load(url5).into(imgOthercode);
        // The add order sets the viewer index: license 0, storage photo 1, facade 2, custom1 3,
        // custom2 4.
        urls.add(url1);
        urls.add(url2);
        urls.add(url3);
        urls.add(url4);
        urls.add(url5);
        // Created last, so the viewer exists only after the URL list is complete.
        scaleImageView2 = new ScaleImageView(this);

    }

    /**
     * Each image opens the viewer at its own index, the address field starts the GPS and map flow,
     * and back closes the screen.
     */
    @OnClick({R.id.img_yyzz, R.id.img_hjzp, R.id.img_mtzp, R.id.img_btcode, R.id.img_othercode, R.id.et_address,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_yyzz:
                showBitImg(0);
                break;
            case R.id.img_hjzp:
                showBitImg(1);
                break;
            case R.id.img_mtzp:
                showBitImg(2);
                break;
            case R.id.img_btcode:
                showBitImg(3);
             break;
            case R.id.img_othercode:
                showBitImg(4);
                break;
            case R.id.et_address:
                 initGps();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * point is the index into urls at which the viewer starts; the full list is passed so the user
     * can move between the photos.
     */
    public void showBitImg(int point) {
        if (scaleImageView2 != null) {
            scaleImageView2.setUrls(urls,point);
            scaleImageView2.create();
        }

    }

    /**
     * With the GPS provider on, it goes straight to the permission request. Otherwise it shows a
     * dialog whose positive button opens the system location settings with request code 0.
     */
    public void initGps() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        //GPS是否开启
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            askPermission();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("请打开GPS连接");
            dialog.setMessage("请在系统设置->隐私->打开定位服务，并允许小酒柜运营商使用");
            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); //设置完成后返回到原来的界面
                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
    }
    /**
     * Replaced with a new helper on every askPermission call.
     */
    PermissionHelper mHelper;

    /**
     * Requests ACCESS_FINE_LOCATION through PermissionHelper. A grant opens the map with longlat,
     * and a denial shows a dialog that points to the app settings. Any exception thrown while
     * requesting is only logged.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void askPermission() {
        try {

            mHelper = new PermissionHelper(this);
            mHelper.requestPermissions("请授予使用[定位]权限！步骤如下：设置-应用-小酒柜-权限设置",
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void doAfterGrand(String... permission) {
                            // 权限申请成功回调。
                            L.e("1111111","用户同意权限");
                        startActivity(new Intent(MerchantsInfoActivity.this,MapLocationActivity.class).putExtra("longlat",longlat));
                        }

                        @Override
                        public void doAfterDenied(String... permission) {
                            // 权限申请失败回调。
                            L.e("222222","用户拒绝同意权限");
                            showPermissionDialog(MerchantsInfoActivity.this, "请授予使用[定位]权限！步骤如下：设置-应用-小酒柜-权限设置");
                        }
                    },
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e1) {
            L.e("CUOWU", e1.toString());
        }
    }

    /**
     * 显示警告对话框，提示用户需要开启该权限
     */
    public void showPermissionDialog(Context context, CharSequence message) {
        // The positive button opens this app's details page in system settings. On SDK 9 and up it
        // uses APPLICATION_DETAILS_SETTINGS with a package: URI; below that it targets the
        // InstalledAppDetails activity with the package name as an extra. The negative button just
        // closes the dialog.
        new android.app.AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= 9) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                       startActivity(localIntent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).create().show();

    }


}
