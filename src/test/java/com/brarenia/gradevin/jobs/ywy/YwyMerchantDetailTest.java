/*
 * Covers a shop's details and the fix of a rejected shop, reached from the merchant list. openShop
 * signs in, answers the list with one shop of the given status, answers the detail with
 * detail(status), picks a status tab and taps the first row. Status 3 and 2 open the detail
 * screen, with the contract row shown only for 3. Status 4 opens the rejection screen, which leads
 * to the edit form: five retaken photos, checks on email and ID, then upload, save and submit. Row
 * and text helpers are reused from YwyDepositViewTest, and the list answers come from
 * YwyMerchantListTest.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.ImageViewerActivity;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ywy.CommitSuccessActivity;
import com.brarenia.gradevin.acts.ywy.YwyChangeMerInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyMerchantInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyReMerchantInfoActivity;
import com.brarenia.gradevin.amap.MapLocationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.RecordedRequest;

import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.itemCount;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.row;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shop's details (a settled shop's row → 商户详细信息: fields, photos, contract, location) and its fix
 * (a rejected shop's row → 审核拒绝详情 → 修改商户信息 with new photos → uploaded, saved, submitted → 提交成功).
 */
public class YwyMerchantDetailTest extends ScreenTestBase {

    /**
     * The detail answer, with the given status put into the shop. Shop id 101 and plus id 501 come
     * back in the save body, createTime 20240105103000 is shown as 2024-01-05 10:30, and the plus
     * paths feed the photos and the contract.
     */
    static String detail(int status) {
        return "{\"shop\":{\"id\":101,\"shopCode\":\"SH0101\",\"shopName\":\"悦来酒家有限公司\",\"shopShortName\":\"悦来酒家\","
                + "\"shopType\":2,\"status\":" + status + ",\"contactName\":\"王芳\",\"contactMobile\":\"13900139000\","
                + "\"contactIdno\":\"110101199003071233\",\"contactEmail\":\"wf@example.com\",\"detailAddr\":\"人民路8号\","
                + "\"houseno\":\"101室\",\"coord\":\"116.40,39.90\",\"agentOpName\":\"李明\",\"createTime\":\"20240105103000\","
                + "\"checkDesc\":\"营业执照不清晰\",\"creator\":\"李明[YW001]\"},"
                + "\"plus\":{\"id\":501,\"companyLicensePath\":\"/p/yyzz.jpg\",\"storagePhotoPath\":\"/p/hjzp.jpg\","
                + "\"shopFacadePath\":\"/p/mtzp.jpg\",\"custom1\":\"/p/bt.jpg\",\"custom2\":\"/p/other.jpg\","
                + "\"contractPath\":\"/p/contract.jpg\"}}";
    }

    /**
     * Set for each test: main by openShop, lm by setUp; the pending-shop test turns GPS off
     * through lm.
     */
    private MainActivity main;
    private LocationManager lm;

    @Before
    public void setUp() {
        // Grants location, camera and storage, and turns GPS on, so the address tap opens the map
        // unless a test turns it off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Opens the 商户 tab on the given status tab and taps the first row. */
    private Activity openShop(int tab, int status) {
        // The tests pair tab 0 with status 3, tab 1 with status 2 and tab 2 with status 4; tab 0
        // is already selected, so it is not selected again.
        signIn(3);
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"isDirect\":1},\"op\":{\"opName\":\"李明\"}}");
        answerOk(YwyMerchantListTest.LIST, YwyMerchantListTest.page(YwyMerchantListTest.shop(101, "悦来酒家", status, "B", 3)));
        answerOk("shop/queryShopInfoById", detail(status));
        main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_sh));
        View list = main.getSupportFragmentManager().findFragmentByTag("fragmentYwySh").getView();
        if (tab != 0) {
            ((TabLayout) list.findViewById(R.id.tablayout)).getTabAt(tab).select();
        }
        RecyclerView rv = list.findViewById(R.id.rv_merchants);
        // The row can be tapped only after the list answer arrives; the status in that answer
        // decides which screen follow returns.
        waitUntil(itemCount(rv, 1));
        click(row(rv, 0));
        return follow(main);
    }

    @Test
    public void settledShopShowsItsDetailsPhotosContractAndLocation() throws Exception {
        YwyMerchantInfoActivity info = (YwyMerchantInfoActivity) openShop(0, 3);
        assertEquals("商户详细信息", field(info, R.id.tv_title));
        waitForText((TextView) info.findViewById(R.id.et_merName), "悦来酒家有限公司");
        // The detail is asked for by the shop's id alone.
        assertEquals("{\"shopId\":101}", request("shop/queryShopInfoById").getBody().readUtf8());
        assertEquals("SH0101", field(info, R.id.et_numbering));
        assertEquals("李明", field(info, R.id.et_ywy));
        // Seconds are dropped: 20240105103000 becomes 2024-01-05 10:30.
        assertEquals("2024-01-05 10:30", field(info, R.id.et_addTime));
        assertEquals("悦来酒家", field(info, R.id.et_abbreviation));
        // The ID number is masked, keeping only its first three and last two characters: 110 and
        // 33.
        assertEquals("110*****33", field(info, R.id.et_idCard));
        assertEquals("中型餐饮", field(info, R.id.et_merType));
        assertEquals("人民路8号", field(info, R.id.et_address));
        // The contract row shows for this status 3 shop; for status 2 it is GONE.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_contract).getVisibility());

        // The facade photo is third of the five photos, so the viewer opens at 3/5.
        click(info.findViewById(R.id.img_mtzp));
        Dialog photos = ShadowDialog.getLatestDialog();
        assertTrue(photos.isShowing());
        assertEquals("3/5", ((TextView) photos.findViewById(R.id.tv_index)).getText().toString());
        photos.dismiss();

        click(info.findViewById(R.id.et_contract));
        ImageViewerActivity contract = (ImageViewerActivity) follow(info);
        // The contract URL is the image host plus "/slave" plus contractPath.
        assertEquals("https://images.example/slave/p/contract.jpg", contract.getIntent().getStringExtra("url"));
        assertEquals("电子合同", field(contract, R.id.tv_title));

        click(info.findViewById(R.id.et_address));
        MapLocationActivity map = (MapLocationActivity) follow(info);
        // The shop's coord is passed on unchanged as "longlat".
        assertEquals("116.40,39.90", map.getIntent().getStringExtra("longlat"));
    }

    @Test
    public void pendingShopHasNoContractAndGpsOffAsksToTurnItOn() {
        YwyMerchantInfoActivity info = (YwyMerchantInfoActivity) openShop(1, 2);
        waitForText((TextView) info.findViewById(R.id.et_merName), "悦来酒家有限公司");
        assertEquals(View.GONE, info.findViewById(R.id.ll_contract).getVisibility());
        // GPS is turned off only after the detail has loaded; the address tap then shows a dialog
        // instead of starting the map.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(info.findViewById(R.id.et_address));
        android.support.v7.app.AlertDialog gps = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请打开GPS连接", ((TextView) gps.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void rejectedShopIsFixedWithNewPhotosAndResubmitted() throws Exception {
        YwyReMerchantInfoActivity rejected = (YwyReMerchantInfoActivity) openShop(2, 4);
        assertEquals("审核拒绝详情", field(rejected, R.id.tv_title));
        // The rejection reason shown is the shop's checkDesc.
        waitForText((TextView) rejected.findViewById(R.id.tv_reason), "营业执照不清晰");
        assertEquals("悦来酒家", field(rejected, R.id.tv_mername));
        assertEquals("中型餐饮", field(rejected, R.id.tv_type));
        // The location is detailAddr followed by houseno.
        assertEquals("人民路8号101室", field(rejected, R.id.tv_location));

        click(rejected.findViewById(R.id.btn_toChange));
        YwyChangeMerInfoActivity fix = (YwyChangeMerInfoActivity) follow(rejected);
        assertEquals("修改商户信息", field(fix, R.id.tv_title));
        assertEquals("李明", field(fix, R.id.et_ywy));
        // The edit form shows the full ID number, unlike the masked detail screen.
        assertEquals("110101199003071233", field(fix, R.id.et_idCard));
        int[] retake = {R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.tv_reBtCode, R.id.tv_reOtherCOde};
        for (int i = 0; i < retake.length; i++) {
            takePhoto(fix, retake[i]);
            // Commit becomes enabled only after the fifth retaken photo (i == 4).
            assertEquals(i == retake.length - 1, fix.findViewById(R.id.btn_commit).isEnabled());
        }
        ((EditText) fix.findViewById(R.id.et_phone)).setText("13700137000");

        ((EditText) fix.findViewById(R.id.et_email)).setText("wf@");
        click(fix.findViewById(R.id.btn_commit));
        // The email check fails first; with a valid email the changed ID 1234 is refused next, and
        // no photo has been uploaded yet, so the checks run before any upload.
        waitForToast("邮箱格式有误");
        ((EditText) fix.findViewById(R.id.et_idCard)).setText("110101199003071234");
        ((EditText) fix.findViewById(R.id.et_email)).setText("wf@example.com");
        click(fix.findViewById(R.id.btn_commit));
        waitForToast("身份证号码格式有误");
        assertEquals(0, count("updateFile"));

        answerOk("updateFile", "\"/upload/shop/new.jpg\"");
        answerOk("saveOrUpdateShop", "88");
        answerOk("submitShop", "null");
        ((EditText) fix.findViewById(R.id.et_idCard)).setText("110101199003071233");
        click(fix.findViewById(R.id.btn_commit));
        // Waits until the success screen has been started and returns it.
        CommitSuccessActivity done = (CommitSuccessActivity) YwyDepositViewTest.followWhenStarted(fix);
        assertEquals("提交成功", field(done, R.id.tv_title));
        assertTrue(fix.isFinishing());
        // Exactly five uploads, one per retaken photo.
        assertEquals(5, count("updateFile"));
        JSONObject save = new JSONObject(request("saveOrUpdateShop").getBody().readUtf8());
        // The save body's top-level id is the plus id 501 and the shop keeps id 101; the
        // coordinate is unchanged, and both the license path and custom2 carry the new upload
        // path.
        assertEquals(501, save.getLong("id"));
        JSONObject shop = save.getJSONObject("shop");
        assertEquals(101, shop.getLong("id"));
        assertEquals("13700137000", shop.getString("contactMobile"));
        assertEquals(2, shop.getInt("shopType"));
        assertEquals("116.40,39.90", shop.getString("coord"));
        assertEquals("/upload/shop/new.jpg", save.getJSONObject("plus").getString("companyLicensePath"));
        assertEquals("/upload/shop/new.jpg", save.getJSONObject("plus").getString("custom2"));
        // shopId is the 88 answered by the save, read as a double and compared with zero
        // tolerance.
        assertEquals(88, new JSONObject(request("submitShop").getBody().readUtf8()).getDouble("shopId"), 0);
    }

    /** A camera: writes a picture where the capture intent asks, and reports RESULT_OK. */
    private static void takePhoto(Activity screen, int button) throws Exception {
        click(screen.findViewById(button));
        // Taking the start out here, and draining its plain copy on the next line, keeps the
        // camera intent from being returned by a later getNextStartedActivity in place of the next
        // screen.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity(); // the same start, also kept in the list of plain starts
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (FileOutputStream jpeg = new FileOutputStream(photo)) {
            // An empty 320×240 bitmap compressed as JPEG at quality 80.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        }
        // The same capture intent is handed back with RESULT_OK and no data, since the photo is
        // already at EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
    }

    /**
     * Counts the recorded requests whose path contains pathPart; the list's lock is held while it
     * is read.
     */
    private int count(String pathPart) {
        int n = 0;
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                n += r.getPath().contains(pathPart) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Reads the text through the window's decor view, so the view-based text helper works for any
     * screen.
     */
    private static String field(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
