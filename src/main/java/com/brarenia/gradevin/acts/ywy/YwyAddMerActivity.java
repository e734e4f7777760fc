/*
 * Collects a merchant's basic details in a form and, once they pass checks, hands them as an
 * ScShop to YwyUploadImageActivity. A shared text watcher shows each clear icon only while its
 * field has text, and enables the commit button only while all seven required fields are filled.
 * The type row opens a bottom popup list that sets shopType. The address row checks network, GPS
 * and location permission in turn before starting MappoiActivity for a result. onActivityResult
 * stores the address from either a PoiItem or plain string extras, and getScShop reads whichever
 * source the latest result left.
 */
package com.brarenia.gradevin.acts.ywy;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MappoiActivity;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.utils.PermissionHelper;
import com.brarenia.gradevin.utils.Validator;

public class YwyAddMerActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_merName)
    EditText etMerName;
    @BindView(R.id.et_abbreviation)
    EditText etAbbreviation;
    @BindView(R.id.et_merType)
    TextView etMerType;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_houseNum)
    EditText etHouseNum;
    @BindView(R.id.iv_clearName)
    ImageView ivClearName;
    @BindView(R.id.iv_clearShortname)
    ImageView ivClearShortname;
    @BindView(R.id.iv_clearContacts)
    ImageView ivClearContacts;
    @BindView(R.id.iv_clearIccard)
    ImageView ivClearIccard;
    @BindView(R.id.iv_clearPhone)
    ImageView ivClearPhone;
    @BindView(R.id.iv_clearEmail)
    ImageView ivClearEmail;
    @BindView(R.id.iv_clearHouseno)
    ImageView ivClearHouseno;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    PermissionHelper mHelper;
    /**
     * Request code for MappoiActivity; onActivityResult ignores every other code, including the 0
     * used for the location settings screen.
     */
    private final int MAP_RESULT = 11;
    /**
     * Coordinate string in longitude-then-latitude order, e.g. longitude 116.4 and latitude 39.9
     * give "116.4,39.9"; set by either map result and copied into ScShop unchanged.
     */
    private String latlong;
    /**
     * One-based index into Contants.shopTypes, set when a popup item is picked; it stays 0 until
     * then.
     */
    private int shopType;
    PopupWindow popupWindow;
    /**
     * Screen size in pixels from getScreenWidth; height sizes the type popup.
     */
    private int width;
    private int height;
    /**
     * Set by map result 12 and cleared by result 205, so getScShop can tell which address source
     * is current.
     */
    private PoiItem poiItem;
    /**
     * Region names that only result 205 fills; getScShop uses them only when poiItem is null.
     */
    private String provinceName;
    private String cityName;
    private String adName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_add_mer);
        ButterKnife.bind(this);
        tvTitle.setText("商户基本信息");
        // Must run before myPopu can be used, since the popup height is derived from height.
        getScreenWidth(this);
        initView();
    }

    /**
     * Pairs each text field with a watcher holding its clear icon, so icon visibility and the
     * commit state follow every edit.
     */
    private void initView() {
        etMerName.addTextChangedListener(new MyTextWatcher(ivClearName));
        etAbbreviation.addTextChangedListener(new MyTextWatcher(ivClearShortname));
        etContacts.addTextChangedListener(new MyTextWatcher(ivClearContacts));
        etIdCard.addTextChangedListener(new MyTextWatcher(ivClearIccard));
        etPhone.addTextChangedListener(new MyTextWatcher(ivClearPhone));
        // The type and address views have no clear icon, so these watchers only re-check the
        // commit button when a popup pick or map result changes their text.
        etMerType.addTextChangedListener(new MyTextWatcher());
        etAddress.addTextChangedListener(new MyTextWatcher());
        etEmail.addTextChangedListener(new MyTextWatcher(ivClearEmail));
        etHouseNum.addTextChangedListener(new MyTextWatcher(ivClearHouseno));
        // Any scroll of the form hides the soft keyboard for the focused view.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(YwyAddMerActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_commit, R.id.ll_merType, R.id.ll_address, R.id.iv_clearName,
            R.id.iv_clearShortname, R.id.iv_clearContacts, R.id.iv_clearIccard, R.id.iv_clearHouseno
            , R.id.iv_clearEmail, R.id.iv_clearPhone})
    public void onViewClicked(View view) {
        // Clearing a field with setText("") fires its watcher, which hides the icon and disables
        // commit.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clearName:
                etMerName.setText("");
                break;
            case R.id.iv_clearShortname:
                etAbbreviation.setText("");
                break;
            case R.id.iv_clearContacts:
                etContacts.setText("");
                break;
            case R.id.iv_clearIccard:
                etIdCard.setText("");
                break;
            case R.id.iv_clearPhone:
                etPhone.setText("");
                break;
            case R.id.iv_clearEmail:
                etEmail.setText("");
                break;
            case R.id.iv_clearHouseno:
                etHouseNum.setText("");
                break;
            case R.id.btn_commit:
                judgeFormat();
                break;
            case R.id.ll_merType:
                myPopu();
                break;
            case R.id.ll_address:
                // The map picker is only reached with a network connection; without one just a
                // toast appears.
                if (NetWorkUtil.isConnected(YwyAddMerActivity.this)) {
                    initGps();
                } else {
                    showToast("网络连接超时，请稍后再试！");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Only the optional ID number and email are checked here, and only when non-empty; required
     * fields are already enforced by the button's enabled state. The first failing check shows a
     * toast and returns before navigation.
     */
    private void judgeFormat() {
        if (!TextUtils.isEmpty(etIdCard.getText().toString())) {
            if (!Validator.strongVerifyIdNumber(etIdCard.getText().toString())) {
                showToast("身份证号码格式有误");
                return;
            }
        }
        if (!TextUtils.isEmpty(etEmail.getText().toString())) {
            if (!Validator.isEmail(etEmail.getText().toString())) {
                showToast("邮箱格式有误");
                return;
            }
        }
        // getScShop snapshots the current field values into the extra at this moment.
        Intent intent = new Intent(this, YwyUploadImageActivity.class);
        intent.putExtra("bean", getScShop());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent, or with result codes other than 12 and 205, leave the
        // address unchanged.
        if (requestCode == MAP_RESULT) {
            if (data != null) {
                if (resultCode == 12) {
                    // Result 12 carries a PoiItem; its region names are read later in getScShop.
                    poiItem = data.getParcelableExtra("address");
                    latlong = poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude();
                    System.out.println("======cityCode:" + poiItem.getProvinceName() + "," + poiItem.getSnippet() + "," + poiItem.getPoiExtension() + poiItem.getTitle());
                    // When province and city names match, the name is written once; e.g. both "A"
                    // with snippet "B" and title "C" gives "ABC" rather than "AABC".
                    if (poiItem.getProvinceName().equals(poiItem.getCityName())) {
                        etAddress.setText(poiItem.getCityName() + poiItem.getSnippet() + poiItem.getTitle());
                    } else {
                        etAddress.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getSnippet() + poiItem.getTitle());
                    }
                } else if (resultCode == 205) {
                    poiItem = null;
                    latlong = data.getStringExtra("latlong");
                    etAddress.setText(data.getStringExtra("address"));
                    provinceName = data.getStringExtra("provinceName");
                    cityName = data.getStringExtra("cityName");
                    adName = data.getStringExtra("adName");
                }

            }
        }

    }

    /**
     * Builds a new popup on each call and stores it in popupWindow, which MyItemOnClick dismisses
     * after a pick.
     */
    public void myPopu() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_mer_type, null);
        // Full width, a third of the screen height, and focusable so a touch outside or Back
        // dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height / 3, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pop_translucent)));
        popupWindow.setAnimationStyle(R.style.animTranslate);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new MyItemOnClick());
        // List rows come straight from Contants.shopTypes, so a row's position indexes that same
        // array in MyItemOnClick.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, Contants.shopTypes);
        listView.setAdapter(adapter);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_ywy_add_mer, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window behind the popup; the dismiss listener below restores full
        // alpha and clears the flag, so every way of closing the popup undoes the dim.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }

    /* 获取屏幕的宽度*/
    public void getScreenWidth(Context context) {
        //获取window的管理器
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Stores the default display size in pixels into width and height.
        Display display = windowManager.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
    }

    class MyItemOnClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Dismissing here triggers the listener set in myPopu, which restores the window
            // brightness.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            etMerType.setText(Contants.shopTypes[position]);
            // Stored one-based: position 0 gives 1, the third row gives 3.
            shopType = position + 1;
        }
    }

    class MyTextWatcher implements TextWatcher {
        /**
         * Clear icon to toggle; null for the watchers built without one.
         */
        private View ivView;

        public MyTextWatcher(View view) {
            ivView = view;
        }

        public MyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (ivView != null) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field
                // does not shift as text appears.
                ivView.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
            }
            // Checks all required fields, not just the edited one, so any edit re-evaluates the
            // button; ID number and email are left out because they are optional.
            if (TextUtils.isEmpty(etMerName.getText().toString()) || TextUtils.isEmpty(etAbbreviation.getText().toString())
                    || TextUtils.isEmpty(etContacts.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString())
                    || TextUtils.isEmpty(etMerType.getText().toString()) || TextUtils.isEmpty(etAddress.getText().toString())
                    || TextUtils.isEmpty(etHouseNum.getText().toString())) {
                btnCommit.setEnabled(false);
            } else {
                btnCommit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Reads widget values at call time, so the bean reflects the form as it stands when commit
     * passes validation.
     */
    public ScShop getScShop() {
        ScShop scShop = new ScShop();
        scShop.setShopName(etMerName.getText().toString());
        scShop.setShopShortName(etAbbreviation.getText().toString());
        scShop.setContactName(etContacts.getText().toString());
        scShop.setContactIdno(etIdCard.getText().toString());
        scShop.setContactMobile(etPhone.getText().toString());
        scShop.setContactEmail(etEmail.getText().toString());
        scShop.setShopType(shopType);
        scShop.setDetailAddr(etAddress.getText().toString());
        scShop.setHouseno(etHouseNum.getText().toString());
        scShop.setCoord(latlong);
        // A PoiItem from the latest result 12 is used; result 205 clears it, so its strings apply.
        if (poiItem != null) {
            scShop.setProvinceName(poiItem.getProvinceName());
            scShop.setCityName(poiItem.getCityName());
            scShop.setCountyName(poiItem.getAdName());
        } else {
            scShop.setProvinceName(provinceName);
            scShop.setCityName(cityName);
            scShop.setCountyName(adName);
        }
        return scShop;
    }

    public void initGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, a dialog offers the location settings screen; request code 0 is not
        // handled on return, so the user taps the address row again afterwards.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("请打开GPS连接");
            dialog.setMessage("请在系统设置->隐私->打开定位服务，并允许小酒柜运营商使用");
            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // GPS is on, so the next step is the fine-location permission.
            askPermission();
        }
    }

    @TargetApi(23)
    private void askPermission() {
        try {
            mHelper = new PermissionHelper(this);
            // Granting opens MappoiActivity under MAP_RESULT; denial shows a dialog pointing to
            // this app's settings page.
            mHelper.requestPermissions("请授予使用[定位]权限！步骤如下：设置-应用-小酒柜-权限设置", new
                    PermissionHelper.PermissionListener() {
                        @Override
                        public void doAfterGrand(String... permission) {
                            L.e("1111111", "用户同意权限");
                            startActivityForResult(new Intent(YwyAddMerActivity.this, MappoiActivity.class), MAP_RESULT);
                        }

                        @Override
                        public void doAfterDenied(String... permission) {
                            L.e("222222", "用户拒绝同意权限");
                            showPermissionDialog(YwyAddMerActivity.this, "请授予使用[定位]权限！步骤如下：设置-应用-小酒柜-权限设置");
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e) {
            L.e("CUOWU", e.toString());
        }
    }

    public void showPermissionDialog(Context context, CharSequence message) {
        new android.app.AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent();
                        // NEW_TASK lets the settings screen start from the given context, which
                        // need not be an Activity.
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and later open this app's details page by package URI; older
                        // versions target the settings component with the package name as an
                        // extra.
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
