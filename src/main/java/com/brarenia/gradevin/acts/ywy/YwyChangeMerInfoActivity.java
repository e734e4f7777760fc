/*
 * Lets a user edit an existing shop record and resubmit it. initData reads a ScShop and a
 * ScShopPlus from the intent, and setData fills the form and shows the five stored images through
 * Glide. A background thread downloads the same five images into the files array, whose slots mean
 * licence, storage photo, facade, custom1 and custom2. The user can replace any slot with a camera
 * or album photo, pick a new address on the map screen, or choose a shop type from a popup. On
 * commit, judgeFormat validates the form and uploads all five files. When the last upload answers,
 * changeShopInfo saves the record and submitShop sends it, then this screen closes.
 */
package com.brarenia.gradevin.acts.ywy;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MappoiActivity;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SavaOrUpdateShopJson;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.ScShopPlus;
import com.brarenia.gradevin.bean.SubmitShopJson;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.utils.PermissionHelper;
import com.brarenia.gradevin.utils.PhotoUtil;
import com.brarenia.gradevin.utils.ScaleImageView;
import com.brarenia.gradevin.utils.Validator;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class YwyChangeMerInfoActivity extends BaseActivity implements TextWatcher {

    /**
     * Request codes that onActivityResult matches for photo results, alongside MAP_RESULT; camera
     * results read util.imageFile, while album results go through util.handleImageOnKitkat.
     */
    private static final int TAKE_PHOTO_BELOW_KIT = 9;
    private static final int TAKE_PHOTO = 11;
    private static final int CHOOSE_PHOTO = 12;
    /**
     * Passed by renewImag when asking for the camera permission; a grant under this code starts
     * the storage-permission step in onRequestPermissionsResult.
     */
    private static final int CAMERA_CODE = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_ywy)
    EditText etYwy;
    @BindView(R.id.et_numbering)
    EditText etNumbering;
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
    /**
     * Only filled from Contants.shopTypes by setData or the popup, never typed into; the value
     * actually saved is the shopType field.
     */
    @BindView(R.id.et_merType)
    TextView etMerType;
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
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.img_btcode)
    ImageView imgBtCode;
    @BindView(R.id.img_othercode)
    ImageView imgOtherCode;
    /**
     * Created in initData before setData runs; it handles permission checks, capture and album
     * picking for photo replacement.
     */
    private PhotoUtil util;
    private File file;
    /**
     * Five local image files in slot order 0 licence, 1 storage photo, 2 facade, 3 custom1, 4
     * custom2. getUrlFile fills them from the server, and onActivityResult overwrites a single
     * slot when a photo is replaced.
     */
    private File[] files = new File[5];
    /**
     * Last preview decoded from a camera result, held only so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    /**
     * Screen height from getScreenWidth; myPopu uses a third of it as the popup height.
     */
    private int height;
    /**
     * Image view that the next photo result is drawn into, set by renewImag.
     */
    private ImageView ivTt;
    private final int MAP_RESULT = 10;
    /**
     * Coordinate text written back by getScShop, in the form "longitude,latitude" once a map place
     * has been picked.
     */
    private String latlong;
    PopupWindow popupWindow;
    /**
     * Place returned by the map screen; non-null only after a pick, which is what getScShop tests
     * before overwriting province, city and county.
     */
    private PoiItem poiItem;
    private ScShop scShop;
    private ScShopPlus plus;
    /**
     * 1-based shop type saved by getScShop.
     */
    private int shopType;
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;
    private ScaleImageView scaleImageView2;
    private String longlat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_change_mer_info);
        ButterKnife.bind(this);
        tvTitle.setText("修改商户信息");
        getScreenWidth(this);
        initView();
        initData();
    }

    /**
     * Watches six of the fields so each edit re-runs judgeSubmig. The email and address fields are
     * not watched, and the ID field is watched even though it is not required.
     */
    public void initView() {
        etMerName.addTextChangedListener(this);
        etAbbreviation.addTextChangedListener(this);
        etContacts.addTextChangedListener(this);
        etIdCard.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etHouseNum.addTextChangedListener(this);
    }

    /**
     * The intent must carry both "scShop" and "plus" extras; setData dereferences both without a
     * null guard.
     */
    public void initData() {
        scShop = (ScShop) getIntent().getExtras().get("scShop");
        plus = (ScShopPlus) getIntent().getExtras().get("plus");
        util = new PhotoUtil(this, this);
        setData();
    }

    /**
     * The setText calls below already fire onTextChanged through the watchers registered in
     * initView, so judgeSubmig runs several times during loading.
     */
    public void setData() {
        if (scShop != null && plus != null) ;
        latlong = scShop.getCoord();
        etNumbering.setText(scShop.getShopCode());
        String name;
        // Shows only the creator text before the first "[", so "abc[12]" displays as "abc";
        // without a bracket the whole value is used.
        if (scShop.getCreator().contains("[")) {
            name = scShop.getCreator().substring(0, scShop.getCreator().indexOf("["));
        } else {
            name = scShop.getCreator();
        }
        etYwy.setText(name);
        // createTime is turned into text and reformatted from yyyyMMddHHmmss to yyyy-MM-dd HH:mm
        // for display.
        etAddTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getCreateTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        etMerName.setText(scShop.getShopName());
        etAbbreviation.setText(scShop.getShopShortName());
        etContacts.setText(scShop.getContactName());
        etIdCard.setText(TextUtils.isEmpty(scShop.getContactIdno()) ? "" : scShop.getContactIdno());
        etPhone.setText(scShop.getContactMobile());
        etEmail.setText(scShop.getContactEmail());
        // The type is 1-based, so type 3 shows shopTypes[2], and any type of 0 or below is clamped
        // to the first entry.
        etMerType.setText(Contants.shopTypes[scShop.getShopType() - 1 < 0 ? 0 : scShop.getShopType() - 1]);
        shopType = scShop.getShopType();
        etAddress.setText(scShop.getDetailAddr());
        etHouseNum.setText(scShop.getHouseno());
        // Image URLs are a fixed base plus the stored path. url4 and url5 are only assigned when
        // custom1 or custom2 is non-empty; otherwise they stay null.
        url1 = "https://shop-images.example/slave" + plus.getCompanyLicensePath();
        url2 = "https://shop-images.example/slave" + plus.getStoragePhotoPath();
        url3 = "https://shop-images.example/slave" + plus.getShopFacadePath();
        Glide.with(this).load(url1).into(imgYyzz);
        Glide.with(this).load(url2).into(imgHjzp);
        Glide.with(this).load(url3).into(imgMtzp);
        if (!TextUtils.isEmpty(plus.getCustom1())) {
            url4 = "https://shop-images.example/slave" + plus.getCustom1();
            Glide.with(this).load(url4).into(imgBtCode);
        }
        if (!TextUtils.isEmpty(plus.getCustom2())) {
            url5 = "https://shop-images.example/slave" + plus.getCustom2();
            Glide.with(this).load(url5).into(imgOtherCode);
        }
        // The downloads finish later on another thread, so files may still be empty when this
        // method returns.
        getUrlFile(url1, url2, url3, url4, url5);
        scaleImageView2 = new ScaleImageView(this);
        // Sets the final button state from the text fields alone, replacing the states left by the
        // watcher calls during the setText steps above.
        judgeSubmig1();

    }

    /**
     * The parameter names are shifted by one from the fields: url0 through url4 fill files[0]
     * through files[4].
     */
    public void getUrlFile(final String url0, final String url1, final String url2, final String url3, final String url4) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each Glide downloadOnly(...).get() blocks this worker thread until that image is
                // cached as a file, so the five downloads run one after another. If any of them
                // throws, the catch ends the run and the later slots keep their previous values.
                try {
                    files[0] = Glide.with(YwyChangeMerInfoActivity.this)
                            .load(url0)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    files[1] = Glide.with(YwyChangeMerInfoActivity.this)
                            .load(url1)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    files[2] = Glide.with(YwyChangeMerInfoActivity.this)
                            .load(url2)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    files[3] = Glide.with(YwyChangeMerInfoActivity.this)
                            .load(url3)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    files[4] = Glide.with(YwyChangeMerInfoActivity.this)
                            .load(url4)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @OnClick({R.id.img_yyzz, R.id.img_hjzp, R.id.img_mtzp, R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.et_address, R.id.btn_commit, R.id.ll_merType, R.id.iv_back, R.id.img_btcode, R.id.img_othercode, R.id.tv_reBtCode, R.id.tv_reOtherCOde})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reBtCode:
                renewImag(3, imgBtCode);
                break;
            case R.id.tv_reOtherCOde:
                renewImag(4, imgOtherCode);
                break;
            case R.id.img_btcode:
                showBitImg(3, plus.getCustom1());
                break;
            case R.id.img_othercode:
                showBitImg(4, plus.getCustom2());
                break;
            case R.id.btn_commit:
                judgeFormat();
                break;
            case R.id.et_address:
                if (NetWorkUtil.isConnected(this)) {
                    initGps();
                } else {
                    showToast("网络连接超时，请稍后再试！");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_hjzp:
                showBitImg(1, plus.getStoragePhotoPath());
                break;
            case R.id.img_mtzp:
                showBitImg(2, plus.getShopFacadePath());
                break;
            case R.id.img_yyzz:
                showBitImg(0, plus.getCompanyLicensePath());
                break;
            case R.id.tv_first:
                renewImag(0, imgYyzz);
                break;
            case R.id.tv_second:
                renewImag(1, imgHjzp);
                break;
            case R.id.tv_third:
                renewImag(2, imgMtzp);
                break;
            case R.id.ll_merType:
                myPopu();
                break;
        }
    }

    /*验证数据格式*/
    private void judgeFormat() {
        if (!NetWorkUtil.isConnected(this)) {
            showToast("网络连接超时，请稍后重试！");
        } else if (!TextUtils.isEmpty(etIdCard.getText().toString()) && !Validator.strongVerifyIdNumber(etIdCard.getText().toString())) {
            showToast("身份证号码格式有误");
        } else if (!TextUtils.isEmpty(etEmail.getText().toString()) && !Validator.isEmail(etEmail.getText().toString())) {
            showToast("邮箱格式有误");
        } else if (files[0] != null && files[1] != null && files[2] != null && files[3] != null && files[4] != null) {
            // Clearing s1 to s5 makes the completion test in uploadImg wait for five new paths,
            // not paths left over from an earlier commit.
            s1 = "";
            s2 = "";
            s3 = "";
            s4 = "";
            s5 = "";
            // Five uploads start at once and may answer in any order; type is the slot index plus
            // one.
            uploadImg(1, files[0]);
            uploadImg(2, files[1]);
            uploadImg(3, files[2]);
            uploadImg(4, files[3]);
            uploadImg(5, files[4]);
        }
    }

    /**
     * Sends the file as a multipart part named "file" with type image/jpg. The server's data field
     * becomes the new path for the matching s field.
     */
    private void uploadImg(final int type, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RetrofitFactory.getInstence().API().updateFile(body)
                .compose(setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===", t.toString());
                        if (type == 1) {
                            s1 = t.getData().toString();
                        } else if (type == 2) {
                            s2 = t.getData().toString();
                        } else if (type == 3) {
                            s3 = t.getData().toString();
                        } else if (type == 4) {
                            s4 = t.getData().toString();
                        } else if (type == 5) {
                            s5 = t.getData().toString();
                        }
                        // Only the response that completes the set calls changeShopInfo. For
                        // example, if answers arrive for types 3, 1, 5, 2, 4, the call happens
                        // after type 4. An upload that ends in onCodeError leaves its field empty,
                        // so the save never starts for that commit.
                        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)
                                && !TextUtils.isEmpty(s4) && !TextUtils.isEmpty(s5)) {
                            changeShopInfo();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode",t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * Server paths from the latest uploads, s1 to s5 in slot order; judgeFormat resets them and
     * uploadImg fills them.
     */
    private String s1;
    private String s2;
    private String s3;
    private String s4;
    private String s5;

    /**
     * getScShop copies the form into scShop first. The five paths in plus are then replaced by the
     * uploaded ones, so all five images are re-sent even if none changed.
     */
    public void changeShopInfo() {
        getScShop();
        plus.setCompanyLicensePath(s1);
        plus.setStoragePhotoPath(s2);
        plus.setShopFacadePath(s3);
        plus.setCustom1(s4);
        plus.setCustom2(s5);
        RetrofitFactory.getInstence().API().saveOrUpdateShop(new SavaOrUpdateShopJson(plus.getId(), scShop, plus))
                .compose(setThread())
                .subscribe(new BaseObserver3(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t=== saveOrUpdateShop", t.toString());
                        // The saved record's id comes back in the data field; it is cast to Double
                        // and used as the key for submitShop.
                        submitShop((Double) t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * Second step after the save. On success it closes the add and upload screens held by App,
     * opens CommitSuccessActivity and finishes this activity.
     */
    private void submitShop(Double id) {
        RetrofitFactory.getInstence().API().submitShop(new SubmitShopJson(id))
                .compose(setThread())
                .subscribe(new BaseObserver3(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t=== submitShop", t.toString());
                        App.getInstance().finishActivity(YwyAddMerActivity.class);
                        startActivity(new Intent(mContext, CommitSuccessActivity.class));
                        App.getInstance().finishActivity(YwyUploadImageActivity.class);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * This copies the form back into scShop before saving. Only the ID number is trimmed.
     * Province, city and county change only when a new place was picked on the map; coord is
     * written from latlong, the shop's own coord unless a new place was picked.
     */
    public void getScShop() {
        scShop.setShopName(etMerName.getText().toString());
        scShop.setShopShortName(etAbbreviation.getText().toString());
        scShop.setContactName(etContacts.getText().toString());
        scShop.setContactIdno(etIdCard.getText().toString().trim());
        scShop.setContactMobile(etPhone.getText().toString());
        scShop.setContactEmail(etEmail.getText().toString());
        scShop.setShopType(shopType);
        scShop.setDetailAddr(etAddress.getText().toString());
        scShop.setHouseno(etHouseNum.getText().toString());
        scShop.setCoord(latlong);
        if (poiItem != null) {
            scShop.setProvinceName(poiItem.getProvinceName());
            scShop.setCityName(poiItem.getCityName());
            scShop.setCountyName(poiItem.getAdName());
        }
    }

    /*点击图片放大*/
    private void showBitImg(int position, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (scaleImageView2 == null) {
                scaleImageView2 = new ScaleImageView(this);
            }
            scaleImageView2.setFiles(files, position);
            scaleImageView2.create();
        }
    }

    /*图片替换*/
    private void renewImag(int position, ImageView view) {
        ivTt = view;
        util.checkPermission(Manifest.permission.CAMERA, CAMERA_CODE);
        this.mPosition = position;
    }

    /**
     * Slot 0 to 4 that the next photo result is written into.
     */
    int mPosition;

    /*地址选择与照片获取结果*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MAP_RESULT && data != null) {
            poiItem = data.getParcelableExtra("address");
            // Builds "longitude,latitude" from the picked point; getScShop later saves it as the
            // coordinate.
            latlong = poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude();
            System.out.println("======cityCode:" + poiItem.getProvinceName() + "," + poiItem.getSnippet() + "," + poiItem.getPoiExtension() + poiItem.getTitle());
            // When province and city names are equal, the province is left out of the address, so
            // province "X" and city "X" give "X" plus snippet plus title instead of "XX…".
            if (poiItem.getProvinceName().equals(poiItem.getCityName())) {
                etAddress.setText(poiItem.getCityName() + poiItem.getSnippet() + poiItem.getTitle());
            } else {
                etAddress.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getSnippet() + poiItem.getTitle());
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                case TAKE_PHOTO_BELOW_KIT:
                    file = util.imageFile;
                    try {
                        // The file is stored in its slot even if decoding the preview throws.
                        // After that, judgeSubmig re-checks the button now that the slot may be
                        // filled.
                        bitmap = util.getSmallBitmap(file, 88, 68);
                        System.out.println("===============bitmapSize:" + bitmap.getByteCount());
                        ivTt.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    files[mPosition] = file;
                    judgeSubmig();
                    break;
                case CHOOSE_PHOTO:
                    // The album branch stores whatever handleImageOnKitkat returns and does not
                    // re-run judgeSubmig.
                    file = util.handleImageOnKitkat(data, ivTt, true);
                    files[mPosition] = file;
                    break;
            }
        }
    }

    /*权限申请结果*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is read. A denial falls into an empty switch, so nothing
        // happens.
        if (grantResults != null && grantResults.length != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {

                }
            } else {
                switch (requestCode) {
                    // Two-step chains: camera (CAMERA_CODE) then storage (13) then capture, and 14
                    // then storage (15) then album pick. Each step asks for the next permission
                    // only after the previous one is granted.
                    case CAMERA_CODE:
                        util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                13);
                        break;
                    case 13:
                        util.getPhotoFormShot();
                        break;
                    case 14:
                        util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                15);
                        break;
                    case 15:
                        util.getPhotoFormAlbum();
                        break;
                }
            }
        }

    }

    /*获取屏幕信息*/
    public void getScreenWidth(Context context) {
        // Despite its name, this stores the display height, read through the older
        // Display.getHeight call.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        height = display.getHeight();
    }

    /*选择商户类型显示popupwindow*/
    public void myPopu() {
        //获取popwindow布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_mer_type, null);
        //创建popuwindow
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, height / 3, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pop_translucent)));//设置背景透明
        popupWindow.setAnimationStyle(R.style.animTranslate);
        //创建content
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new MyItemOnClick());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Contants.shopTypes);
        listView.setAdapter(adapter);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_ywy_add_mer, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Handles a tap on a shop type: it closes the popup if it is still showing, then shows the
     * chosen name.
     */
    class MyItemOnClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();

            }
            etMerType.setText(Contants.shopTypes[position]);
            // This stores the 1-based type that setData maps back with shopType - 1. Until an
            // entry is picked, shopType keeps the shop's own type from setData.
            shopType = position + 1;
        }
    }

    /*开启GPS*/
    public void initGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            AlertDialog.Builder dialog;
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle("请打开GPS连接");
            dialog.setMessage("请在系统设置->隐私->打开定位服务，并允许小酒柜运营商使用");
            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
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
            askPermission();
        }
    }

    /**
     * Kept in a field, so the helper created by the latest askPermission call is the one
     * referenced afterwards.
     */
    PermissionHelper mHelper;
    @TargetApi(23)
    private void askPermission() {
        try {
            mHelper = new PermissionHelper(this);
            mHelper.requestPermissions("请授予使用[定位]权限！步骤如下：设置-应用-小酒柜-权限设置", new PermissionHelper.PermissionListener() {
                @Override
                public void doAfterGrand(String... permission) {
                    L.e("1111111", "用户同意权限");
                    startActivityForResult(new Intent(YwyChangeMerInfoActivity.this, MappoiActivity.class), MAP_RESULT);
                }

                @Override
                public void doAfterDenied(String... permission) {
                    L.e("222222", "用户拒绝同意权限");
                    showPermissionDialog(YwyChangeMerInfoActivity.this, "请授予使用[定位]权限！步骤如下：设置-应用-小酒柜-权限设置");
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e) {
            L.e("CUOWU", e.toString());
        }
    }
    /*弹出dialog提醒用户开启权限*/
    public void showPermissionDialog(Context context, CharSequence message) {
        new android.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消",null).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last camera preview; the null assignment keeps a second recycle from
        // running.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /*提交按钮监听*/
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs on every edit of the six watched fields, so the button state always reflects the
     * current text and files.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        judgeSubmig();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * The button needs non-empty name, short name, contact, phone and house number, plus all five
     * files. The ID and email are optional here and only validated on commit.
     */
    private void judgeSubmig() {
        if (TextUtils.isEmpty(etMerName.getText().toString()) ||
                TextUtils.isEmpty(etAbbreviation.getText().toString()) ||
                TextUtils.isEmpty(etContacts.getText().toString()) ||
                TextUtils.isEmpty(etPhone.getText().toString()) ||
                TextUtils.isEmpty(etHouseNum.getText().toString()) ||
                files[0] == null || files[1] == null || files[2] == null || files[3] == null || files[4] == null) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
    }

    /**
     * Same text rule as judgeSubmig without the file checks; setData uses it once, after loading.
     */
    private void judgeSubmig1() {
        if (TextUtils.isEmpty(etMerName.getText().toString()) ||
                TextUtils.isEmpty(etAbbreviation.getText().toString()) ||
                TextUtils.isEmpty(etContacts.getText().toString()) ||
                TextUtils.isEmpty(etPhone.getText().toString()) ||
                TextUtils.isEmpty(etHouseNum.getText().toString())) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
    }
}
