/*
 * Shows a read-only detail page for one merchant shop. The shop id from the launching intent
 * drives a single queryShopInfoById request, and the response fills the text fields, loads five
 * document images and records the shop's coordinate. The image URLs go into a shared list whose
 * order matches the positions the image click handlers pass to the full-screen viewer. Tapping the
 * address checks that GPS is on, then asks for fine location permission before opening a map.
 * Tapping the contract opens the contract image, which is only set up for shops with status 3.
 */
package com.brarenia.gradevin.acts.ywy;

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
import com.brarenia.gradevin.acts.ImageViewerActivity;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.amap.MappoiActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopInfoByIdJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.ScShopPlus;
import com.brarenia.gradevin.bean.ShopInfoBean;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.DownloadUtil;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.PermissionHelper;
import com.brarenia.gradevin.utils.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class YwyMerchantInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_numbering)
    EditText etNumbering;
    @BindView(R.id.et_ywy)
    EditText etYwy;
    @BindView(R.id.et_addTime)
    EditText etAddTime;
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
    @BindView(R.id.et_houseNum)
    EditText etHouseNum;
    @BindView(R.id.img_yyzz)
    ImageView imgYyzz;
    @BindView(R.id.img_hjzp)
    ImageView imgHjzp;
    @BindView(R.id.img_mtzp)
    ImageView imgMtzp;
    @BindView(R.id.et_contract)
    EditText etContract;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.img_btcode)
    ImageView imgBtCode;
    @BindView(R.id.img_othercode)
    ImageView imgOthercode;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    /**
     * Holds -1 when the intent carries no "shopId" extra, and that value is still sent in the
     * request.
     */
    private long shopId;
    /**
     * url4 is the contract URL: it is built only for status 3 shops, or replaced by a local path
     * in DownPdf. The other five are the document images.
     */
    private String url1, url2, url3, url4,url5,url6;
    /**
     * Coordinate string from the shop record, passed unchanged to the map screen under the
     * "longlat" extra.
     */
    private String longlat;
    /**
     * The viewer is created on the first image tap and reused for later taps.
     */
    private ScaleImageView scaleImageView2;
    /**
     * setData fixes the index order: 0 licence, 1 storage photo, 2 facade, 3 custom1, 4 custom2.
     * The positions in onViewClicked rely on this order.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_info);
        // Binding has to happen before initData, because the network callback writes into the
        // bound views.
        ButterKnife.bind(this);
        tvTitle.setText("商户详细信息");
        initData();
    }

    public void initData() {
        shopId = getIntent().getLongExtra("shopId", -1);
        getData();

    }

    /**
     * Any clicked id not matched by a case below falls to default and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.et_contract, R.id.et_address,R.id.img_hjzp,R.id.img_mtzp,R.id.img_yyzz,R.id.img_btcode,R.id.img_othercode,
            2131230770, 2131231213, 2131231265, 2131231350, 2131231397})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_address:

              // The address tap starts the GPS check; the map opens only after GPS is on and the
              // permission is granted.
              initGps();

                break;
            case R.id.img_yyzz:
                // Positions 0 to 4 index the urls list in the order setData appends to it.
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
            case R.id.et_contract:
                // url4 is null unless the shop has status 3 or DownPdf replaced it, and it is
                // handed to the viewer as it is.
                System.out.println("========url4:"+url4);
                Intent intent = new Intent(this, ImageViewerActivity.class);
                intent.putExtra("url", url4);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Gives the viewer the whole list and the tapped index, so it starts at the chosen image.
     * Before setData runs, the list is empty.
     */
    private void showBitImg(int position) {
        if (scaleImageView2 == null) {
            scaleImageView2 = new ScaleImageView(this);
        }
        scaleImageView2.setUrls(urls, position);
        scaleImageView2.create();
    }

    /**
     * Fetches the shop by shopId and sends a non-null result to setData. Network failures are
     * ignored and code errors are only logged, so in both cases the fields stay blank.
     */
    public void getData() {
        RetrofitFactory.getInstence().API().queryShopInfoById(new QueryShopInfoByIdJson(shopId))
                .compose(this.<Result<ShopInfoBean>>setThread())
                .subscribe(new BaseObserver<ShopInfoBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<ShopInfoBean> t) throws Exception {
                        if (t != null) {
                            setData(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<ShopInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

    /**
     * Expects both the shop and its plus record to be non-null, because fields of each are read
     * without checks.
     */
    public void setData(ShopInfoBean shopInfoBean) {

        ScShop scShop = shopInfoBean.getShop();
        ScShopPlus plus = shopInfoBean.getPlus();
        longlat = scShop.getCoord();
        // Only status 3 reveals the contract row and builds url4; for any other status the row
        // keeps the visibility set in the layout.
        if (scShop.getStatus() == 3) {
            llContract.setVisibility(View.VISIBLE);
            url4  = "https://images.example/slave"+plus.getContractPath();
        }
        etNumbering.setText(scShop.getShopCode());
        etYwy.setText(scShop.getAgentOpName());
        // createTime is turned into a string and reparsed from yyyyMMddHHmmss into yyyy-MM-dd
        // HH:mm, so it must be a 14-digit value in that pattern.
        etAddTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getCreateTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        etMerName.setText(scShop.getShopName());
        etAbbreviation.setText(scShop.getShopShortName());
        etContacts.setText(scShop.getContactName());
        // Keeps the first three and last two characters and puts five asterisks in place of the
        // middle. An 18-character number becomes 3 + 5 + 2 = 10 characters. A non-empty value
        // needs at least five characters for substring(3, length - 2).
        etIdCard.setText(TextUtils.isEmpty(scShop.getContactIdno()) ? "" : scShop.getContactIdno().replace(scShop.getContactIdno().substring(3, scShop.getContactIdno().length() - 2), "*****"));
        etPhone.setText(scShop.getContactMobile());
        etEmail.setText(scShop.getContactEmail());
        // shopType is 1-based, and subtracting 1 gives the array index. Results below 0 are
        // clamped to 0, so types 0 and 1 both show shopTypes[0] and type 3 shows shopTypes[2].
        etMerType.setText(Contants.shopTypes[(scShop.getShopType()-1)<0?0:scShop.getShopType()-1]);
        etAddress.setText(scShop.getDetailAddr());
        etHouseNum.setText(scShop.getHouseno());
         // Each relative path from plus is appended to the same image host prefix.
         url1 = "https://images.example/slave"+plus.getCompanyLicensePath();
         url2 = "https://images.example/slave"+plus.getStoragePhotoPath();
         url3 = "https://images.example/slave"+plus.getShopFacadePath();
         url5 = "https://images.example/slave"+plus.getCustom1();
         url6 = "https://images.example/slave"+plus.getCustom2();

         // The order of these adds defines the showBitImg positions. url4 is not in the list, so
         // the contract opens only through et_contract.
         urls.add(url1);
         urls.add(url2);
         urls.add(url3);
         urls.add(url5);
         urls.add(url6);
        System.out.println("url1:"+url1);
        System.out.println("url2:"+url2);
        System.out.println("url3:"+url3);
        System.out.println("url5:"+url5);
        System.out.println("url6:"+url6);
        // The thumbnails load from the same prefixed paths that were stored in url1, url2, url3,
        // url5 and url6.
        Glide.with(this).load("https://images.example/slave"+plus.getCompanyLicensePath()).into(imgYyzz);
        Glide.with(this).load("https://images.example/slave"+plus.getStoragePhotoPath()).into(imgHjzp);
        Glide.with(this).load("https://images.example/slave"+plus.getShopFacadePath()).into(imgMtzp);

        Glide.with(this).load("https://images.example/slave"+plus.getCustom1()).into(imgBtCode);
        Glide.with(this).load("https://images.example/slave"+plus.getCustom2()).into(imgOthercode);

    }

   /**
    * When the GPS provider is off, shows a dialog that offers the system location settings.
    * Otherwise it goes on to the permission request.
    */
   public void  initGps()    {

       final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
       // 检查GPS定位是否开启
       boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("请打开GPS连接");
                        dialog.setMessage("请在系统设置->隐私->打开定位服务，并允许示例应用运营商使用");

            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the location source settings with request code 0.
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                }
            });

            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            dialog.show();

        } else {

            // GPS is on, so location permission is requested before any map screen opens.
            askPermission();


        }

    }
    /**
     * Chooses which map screen opens after the permission is granted; as a plain boolean field it
     * starts out false.
     */
    boolean  statut ;
    PermissionHelper mHelper;
    /**
     * Request code for the POI picker started from the permission callback.
     */
    private final int MAP_RESULT = 19;
    /**
     * Asks for ACCESS_FINE_LOCATION through PermissionHelper. A grant opens a map screen, and a
     * denial shows a dialog that points to the app's settings. Any exception thrown while setting
     * up the request is logged and swallowed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void  askPermission(){
        try {

            mHelper =new PermissionHelper(this);

            mHelper.requestPermissions("请授予使用[定位]权限！步骤如下：设置-应用-示例应用-权限设置", new PermissionHelper.PermissionListener() {

                @Override

                public void doAfterGrand(String... permission) {
                    L.e("1111111", "用户同意权限");
                    if (statut == true) {
                        // The POI picker is started for a result under MAP_RESULT.
                        startActivityForResult(new Intent(YwyMerchantInfoActivity.this, MappoiActivity.class), MAP_RESULT);
                    } else {

                        // Otherwise shows the shop's stored coordinate on the location map.
                        startActivity(new Intent(YwyMerchantInfoActivity.this, MapLocationActivity.class).putExtra("longlat",longlat));

                    }
                }

                @Override

                public void doAfterDenied(String... permission) {
                    L.e("222222", "用户拒绝同意权限");
                    showPermissionDialog(YwyMerchantInfoActivity.this, "请授予使用[定位]权限！步骤如下：设置-应用-示例应用-权限设置");
                }

            }, Manifest.permission.ACCESS_FINE_LOCATION);

        }catch (Exception e1){

            L.e("CUOWU",e1.toString());

        }
    }

    /**
     * The positive button opens this app's details page in system settings so the user can grant
     * the permission there; the negative button only closes the dialog.
     */
    public void  showPermissionDialog(Context context, CharSequence message ){

        new android.app.AlertDialog.Builder(context).setMessage(message)

                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and later use the application details settings action with a
                        // package URI. API 8 and earlier fall back to the settings app's
                        // InstalledAppDetails class, with the package name passed as an extra.
                        if (Build.VERSION.SDK_INT >= 9) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), (String) null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(localIntent);
                        dialogInterface.dismiss();

                    }
                }).setNegativeButton("取消", null).create().show();
    }

   /**
    * Downloads url into the app's private files directory. On success url4 becomes the local path,
    * so a later contract tap opens the downloaded file. Progress and failure are ignored.
    */
   public void DownPdf(String url){

       DownloadUtil.getInstance().download(url, getFilesDir().getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
           @Override
           public void onDownloadSuccess(String path) {
               System.out.println("============path:"+path);
                url4 = path;
           }

           @Override
           public void onDownloading(int progress) {

           }

           @Override
           public void onDownloadFailed() {

           }
       });
   }
}
