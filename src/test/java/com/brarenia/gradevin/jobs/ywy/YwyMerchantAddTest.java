package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ywy.CommitSuccessActivity;
import com.brarenia.gradevin.acts.ywy.YwyAddMerActivity;
import com.brarenia.gradevin.acts.ywy.YwyUploadImageActivity;
import com.brarenia.gradevin.amap.MappoiActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new merchant's form, its address from the map picker, its five photos, submitted. */
public class YwyMerchantAddTest extends YwyHomeScreens {

    /**
     * The point of the first place; the second place lies 0.0004 degrees further north (31.2308),
     * and the third lies in Beijing, far from both.
     */
    private static final double LAT = 31.2304, LNG = 121.4737;

    @Before
    public void places() throws Exception {
        File places = File.createTempFile("places", ".tsv");
        places.deleteOnExit();
        // Each tab-separated line holds latitude, longitude, place name, street address and three
        // region names; the last one (黄浦区) comes back as countyName in the saved shop.
        String lines = LAT + "\t" + LNG + "\t人民广场\t人民大道120号\t上海市\t上海市\t黄浦区\n"
                + (LAT + 0.0004) + "\t" + LNG + "\t大光明影院\t南京西路216号\t上海市\t上海市\t黄浦区\n"
                + "39.9087\t116.3975\t天安门\t东长安街\t北京市\t北京市\t东城区\n";
        Files.write(places.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        // The property names the place list that the map picker resolves places from, and it is
        // set only after the file has been written.
        System.setProperty("gradevin.amap.places", places.getPath());
        // Location, camera and storage are granted up front, so no permission request interrupts
        // the form, the map or the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void noPlaces() {
        // Cleared after each test, so the place list does not leak into later tests.
        System.clearProperty("gradevin.amap.places");
    }

    /**
     * Enables the GPS provider and sets its last known fix to the given point, stamped with the
     * current time.
     */
    private void fixAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Signs in with role 3, answers the home info with isDirect 1, and opens the add-merchant
     * entry from the home tab.
     */
    private YwyAddMerActivity openForm() {
        signIn(3);
        answerOk("getMyAgentHomeInfo", homeInfo(1));
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tv_addMer));
        YwyAddMerActivity form = (YwyAddMerActivity) follow(main);
        assertEquals("商户基本信息", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        return form;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A camera: writes a real JPEG where the capture intent asks, and reports RESULT_OK. */
    private static void takePhoto(YwyUploadImageActivity upload, int slot) throws Exception {
        // peek leaves the capture start in the queue; it is taken out at the receiveResult step,
        // so the next follow does not see it.
        click(upload.findViewById(slot));
        Intent capture = shadowOf(upload).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A blank 320×240 RGB image written as JPEG by ImageIO; its JFIF marker is what the upload
        // check looks for later.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // The FileProvider address names a file of the app's pictures folder.
        File photo = new File(upload.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        Files.write(photo.toPath(), jpeg.toByteArray());
        // The result data is null because the photo is already at the EXTRA_OUTPUT address.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void merchantIsAddedWithMapAddressAndFivePhotos() throws Exception {
        // With the fix at the first place, both Shanghai places count as nearby and the Beijing
        // one does not, so the list holds exactly 2.
        fixAt(LAT, LNG);
        YwyAddMerActivity form = openForm();
        type(form, R.id.et_merName, "上海老王烧烤有限公司");
        type(form, R.id.et_abbreviation, "老王烧烤");
        type(form, R.id.et_contacts, "王大力");
        type(form, R.id.et_phone, "13800138000");
        type(form, R.id.et_idCard, "110105194912310021");
        type(form, R.id.et_email, "wang@example.com");

        // Item 1 of the type popup is 中型餐饮, which is saved as shopType 2 (checked at the end).
        click(form.findViewById(R.id.ll_merType));
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView typeList = types.getContentView().findViewById(R.id.listview);
        typeList.performItemClick(null, 1, 1);
        assertEquals("中型餐饮", ((TextView) form.findViewById(R.id.et_merType)).getText().toString());

        click(form.findViewById(R.id.ll_address));
        // The map's result is not delivered back on its own, so the start intent is kept to hand
        // the result to the form by hand.
        Intent toMap = shadowOf(form).peekNextStartedActivityForResult().intent;
        final MappoiActivity map = (MappoiActivity) follow(form);
        final ListView pois = map.findViewById(R.id.lv_result);
        waitUntil(() -> pois.getAdapter().getCount() == 2);
        assertEquals("人民广场", ((TextView) pois.getAdapter().getView(0, null, pois).findViewById(R.id.tv_title)).getText().toString());
        // Row 1 is 大光明影院; choosing it sets a result and finishes the map.
        pois.performItemClick(pois.getAdapter().getView(1, null, pois), 1, 1);
        assertTrue(map.isFinishing());
        shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The address is built as city + street address + place name: 上海市 + 南京西路216号 + 大光明影院.
        assertEquals("上海市南京西路216号大光明影院", ((TextView) form.findViewById(R.id.et_address)).getText().toString());

        // Commit stays disabled until the house number is filled in.
        assertFalse(form.findViewById(R.id.btn_commit).isEnabled());
        type(form, R.id.et_houseNum, "1层101");
        // The test expects the ID ending 0021 to be refused and the one ending 002X to pass; an
        // email without a dot is refused, and an empty email is accepted.
        click(form.findViewById(R.id.btn_commit));
        waitForToast("身份证号码格式有误");
        type(form, R.id.et_idCard, "11010519491231002X");
        type(form, R.id.et_email, "wang@example");
        click(form.findViewById(R.id.btn_commit));
        waitForToast("邮箱格式有误");
        type(form, R.id.et_email, "");
        click(form.findViewById(R.id.btn_commit));

        // The commit that passes all checks opens the photo upload screen.
        YwyUploadImageActivity upload = (YwyUploadImageActivity) follow(form);
        assertEquals("上传图片", ((TextView) upload.findViewById(R.id.tv_title)).getText().toString());
        // Commit stays disabled before each of the five photos and is enabled only after the
        // fifth.
        int[] slots = {R.id.iv_first, R.id.iv_second, R.id.iv_third, R.id.iv_fourth, R.id.iv_fifth};
        for (int i = 0; i < slots.length; i++) {
            assertFalse(upload.findViewById(R.id.btn_commit).isEnabled());
            takePhoto(upload, slots[i]);
        }
        assertTrue(upload.findViewById(R.id.btn_commit).isEnabled());

        answerOk("updateFile", "\"/upload/shop/photo.jpg\"");
        // a refused save leaves the commit to be tried again, and the retry saves the shop once
        answer("saveOrUpdateShop", "{\"code\":500,\"message\":\"保存失败\"}");
        // The first commit uploads the photos and then gets the refused save: a toast, and the
        // button enabled again.
        click(upload.findViewById(R.id.btn_commit));
        waitForToast("保存失败");
        assertTrue(upload.findViewById(R.id.btn_commit).isEnabled());
        // The second save answers with shop id 1024, and that id is sent to submitShop.
        answerOk("saveOrUpdateShop", "1024");
        answerOk("submitShop", "null");
        click(upload.findViewById(R.id.btn_commit));
        // Blocks until the submit request has arrived.
        request("submitShop");
        waitUntil(() -> upload.isFinishing());
        assertEquals(CommitSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        // 10 uploads are expected: the five photos are uploaded again on the retried commit, and
        // each upload body carries the JFIF marker.
        int uploads = 0;
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getPath().contains("updateFile")) {
                    uploads++;
                    assertTrue(r.getBody().readUtf8().contains("JFIF"));
                }
            }
        }
        assertEquals(10, uploads);
        // One refused save and one accepted save, but only one submit.
        assertEquals(2, bodies("saveOrUpdateShop").size());
        assertEquals(1, bodies("submitShop").size());
        JSONObject save = new JSONObject(request("saveOrUpdateShop").getBody().readUtf8());
        JSONObject shop = save.getJSONObject("shop");
        assertEquals("老王烧烤", shop.getString("shopShortName"));
        assertEquals(2, shop.getInt("shopType"));
        assertEquals("11010519491231002X", shop.getString("contactIdno"));
        // The coordinate is written as longitude first, then the latitude of the chosen place.
        assertEquals((LNG) + "," + (LAT + 0.0004), shop.getString("coord"));
        assertEquals("黄浦区", shop.getString("countyName"));
        // The upload answer's path ends up in the plus part, for instance as custom2.
        assertEquals("/upload/shop/photo.jpg", save.getJSONObject("plus").getString("custom2"));
        assertEquals(1024, new JSONObject(request("submitShop").getBody().readUtf8()).getInt("shopId"));
    }

    @Test
    public void mapWithoutNearbyPlaceKeepsResolvingUntilATipMovesIt() {
        // This fix is far from every listed place, so the map finds nothing nearby and shows its
        // no-place text.
        fixAt(30.0, 120.0);
        YwyAddMerActivity form = openForm();
        click(form.findViewById(R.id.ll_address));
        MappoiActivity map = (MappoiActivity) follow(form);
        final TextView noPoi = map.findViewById(R.id.tv_noPoi);
        waitUntil(() -> noPoi.getVisibility() == android.view.View.VISIBLE);
        // Tapping the no-place text while nothing is resolved only gives a toast and leaves the
        // map open.
        click(noPoi);
        waitForToast("正在解析地址");
        assertFalse(map.isFinishing());
        // a search tip moves the map, and the places around it are listed
        ((EditText) map.findViewById(R.id.et_search)).setText("天安门");
        final ListView tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_serResult);
        waitUntil(() -> tips.getAdapter().getCount() == 1);
        tips.performItemClick(null, 0, 0);
        final ListView pois = map.findViewById(R.id.lv_result);
        // Choosing the tip moves the map there: one place is listed around it and the city button
        // reads 北京市.
        waitUntil(() -> pois.getAdapter().getCount() == 1);
        waitUntil(() -> "北京市".equals(((TextView) map.findViewById(R.id.tv_btn)).getText().toString()));
    }
}
