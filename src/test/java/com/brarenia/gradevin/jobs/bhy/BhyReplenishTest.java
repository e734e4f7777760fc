/*
 * Robolectric screen tests drive a replenishment order from the replenisher's orders tab through
 * the item list, the signed-slip photo upload and the finished pick order. They also cover the
 * refusal path, which reports why an order can't be replenished. Each test queues the mock
 * server's answers, clicks, then reads back the recorded requests, so an answer must be queued
 * before the click that sends its request. orderScreen builds the shared starting point, order
 * 9101 with three details, and jpeg supplies real image bytes for the camera step.
 */
package com.brarenia.gradevin.jobs.bhy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.bhy.BhyBhFinishDetailActivity;
import com.brarenia.gradevin.acts.bhy.BhySpListActivity;
import com.brarenia.gradevin.acts.bhy.BhyUploadBhSignedActivity;
import com.brarenia.gradevin.acts.bhy.BhyUploadRefusedInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Replenishing one shop's order with a signed slip, or reporting that it can't be done. */
public class BhyReplenishTest extends BhyScreens {

    /**
     * Builds one detail object of the order answer. The same balance goes into both planReplNum
     * and balanReplNum, so a row's starting quantity and the cap on what is sent are equal. A
     * dataStatus of "0" marks the row the list is expected to leave out.
     */
    private static String detail(String id, String itemId, String name, String balance, String dataStatus) {
        return "{\"id\":\"" + id + "\",\"itemId\":\"" + itemId + "\",\"itemName\":\"" + name + "\",\"planReplNum\":\"" + balance
                + "\",\"balanReplNum\":\"" + balance + "\",\"dataStatus\":\"" + dataStatus + "\"}";
    }

    /** The pending order 9101 opened from the orders tab, with two items to replenish and one withdrawn. */
    private BhySpListActivity orderScreen() {
        // The detail answer is queued before the tab opens because tapping the row makes the
        // screen request it. Its three details are 6 of item 501, 3 of 502 and a withdrawn 503, so
        // two rows show.
        answerOk("deliveryop/queryReplenishOrderInfo", "{\"replenishOrder\":"
                + order("9101", "PC20261217001", "1", "便利店A", "121.47,31.23", "请放在柜子左侧") + ",\"details\":["
                + detail("1", "501", "青岛啤酒", "6", "1") + "," + detail("2", "502", "雪碧", "3", "1") + ","
                + detail("3", "503", "可乐", "5", "0") + "]}");
        // The list row carries a planned total of 9 and nothing done yet; the detail screen later
        // shows this 9.
        Fragment tab = ordersTab(page(orderInfo("9101", "PC20261217001", "1", "便利店A", 9, 0, null)));
        RecyclerView rv = tab.getView().findViewById(R.id.rv_merchants);
        // Rows fill in from a server answer, so the test waits for the single row before clicking
        // it.
        waitForRows(rv, 1);
        click(row(rv, 0));
        BhySpListActivity order = (BhySpListActivity) follow(tab);
        // Waiting for the shop name ensures the detail answer has been applied before callers read
        // the screen.
        waitForText(order.findViewById(R.id.tv_sh_name), "便利店A");
        return order;
    }

    /**
     * Produces a real, decodable JPEG so the upload screen can load it as a bitmap and the
     * multipart body can be matched byte for byte.
     */
    private static byte[] jpeg() throws Exception {
        BufferedImage slip = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // A 40-pixel checkerboard: at x=45, y=10 the sum 1+0 is odd, so that pixel is
                // blue, while at x=45, y=45 the sum 1+1 is even and the pixel is white.
                slip.setRGB(x, y, (x / 40 + y / 40) % 2 == 0 ? 0xFFFFFF : 0x3366CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(slip, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void editedQuantitiesAndAPhotographedSlipCreateThePickOrder() throws Exception {
        // Camera and storage permissions are granted up front, so the photo tap later leads to the
        // camera intent this test reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BhySpListActivity order = orderScreen();
        // The detail request names the order by the numeric id taken from the tapped row.
        assertEquals(9101L, body(request("deliveryop/queryReplenishOrderInfo")).getLong("orderId"));
        View screen = order.getWindow().getDecorView();
        assertEquals("补货明细", text(screen, R.id.tv_title));
        assertEquals("王业务", text(screen, R.id.tv_ywy_name));
        assertEquals("9", text(screen, R.id.tv_dbh_num));
        assertEquals("备注人：赵补货", text(screen, R.id.tv_bzr_name));
        assertEquals("请放在柜子左侧", text(screen, R.id.tv_bz_content));
        RecyclerView rv = order.findViewById(R.id.rv_merchants);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("青岛啤酒", text(row(rv, 0), R.id.tv_name));

        ((EditText) row(rv, 0).findViewById(R.id.tv_bh_num)).setText("4");
        // The total counts ticked rows only: row 0 now holds 4, plus row 1's 3, giving 7.
        // Unticking row 1 next leaves 4.
        assertEquals("7", text(screen, R.id.tv_sjbh_num));
        click(row(rv, 1).findViewById(R.id.img_click));
        assertEquals("4", text(screen, R.id.tv_sjbh_num));
        click(order.findViewById(R.id.tv_commit));
        BhyUploadBhSignedActivity upload = (BhyUploadBhSignedActivity) follow(order);
        // Committing hands over to the upload screen and closes the item list.
        assertTrue(order.isFinishing());
        assertEquals("上传补货签收单", text(upload.getWindow().getDecorView(), R.id.tv_title));

        // Committing before any photo is taken is refused with a toast.
        click(upload.findViewById(R.id.btn_commit));
        waitForToast("请拍摄补货签收单");

        click(upload.findViewById(R.id.image));
        // Tapping the image starts the camera for a result, with an output Uri that the test must
        // fill in.
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Robolectric also records the same start in the plain started-activity queue; this pops
        // it from that queue too.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(upload).getNextStartedActivity().getAction());
        byte[] photo = jpeg();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri comes from the app's FileProvider, whose path begins with /external_files/,
        // mapped onto the app's external files directory; the next lines rely on that mapping.
        assertEquals("com.brarenia.gradevin.fileprovider", output.getAuthority());
        // the camera writes the shot where the FileProvider's external-files-path maps the Uri
        File shot = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                output.getPath().substring("/external_files/".length()));
        // The test writes the photo where the camera would. The result carries null data, so the
        // screen has to read the photo from this file.
        Files.write(shot.toPath(), photo);
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A loaded photo shows the re-upload link and puts a bitmap in the image view.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_reupload).getVisibility());
        assertTrue(((ImageView) upload.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        // Three answers are queued in call order: the upload returns the stored path, the pick
        // order call returns its id 555, and the finish screen's query returns the pick order
        // summary.
        answerOk("upload/updateFile", "\"/slave/sign/20261217/9101.jpg\"");
        answerOk("deliveryop/createPickOrder", "555");
        answerOk("replenish/queryMyPickOrderInfo", "{\"pickOrder\":{\"shopName\":\"便利店A\",\"orderCode\":\"JH20261217555\","
                + "\"agentOpName\":\"王业务\",\"deliveryImage\":\"/sign/20261217/9101.jpg\",\"pickTime\":\"20261217103000\"},"
                + "\"details\":[{\"itemName\":\"青岛啤酒\",\"pickNum\":\"4\"}]}");
        click(upload.findViewById(R.id.btn_commit));
        RecordedRequest file = request("upload/updateFile");
        assertTrue(file.getHeader("Content-Type").startsWith("multipart/form-data"));
        // Reading a clone leaves the recorded body intact. ISO-8859-1 maps each byte to one char,
        // so the raw JPEG bytes can be found inside the text.
        String part = file.getBody().clone().readString(StandardCharsets.ISO_8859_1);
        // The file part is named "file" and has a file name starting with IMG_.
        assertTrue(part.contains("name=\"file\"; filename=\"IMG_"));
        assertTrue(part.contains(new String(photo, StandardCharsets.ISO_8859_1)));

        // The pick order carries the order id, the upload's returned path unchanged, and only
        // ticked items. Row 1 was unticked and 503 was never listed, which leaves one item: 501 at
        // 4.
        JSONObject pick = body(request("deliveryop/createPickOrder"));
        assertEquals(9101L, pick.getLong("replenishId"));
        assertEquals("/slave/sign/20261217/9101.jpg", pick.getString("imagePath"));
        JSONArray items = pick.getJSONArray("items");
        assertEquals(1, items.length());
        assertEquals(501L, items.getJSONObject(0).getLong("itemId"));
        assertEquals(4L, items.getJSONObject(0).getLong("itemNum"));

        // The finish screen starts only after the create answer arrives, so the test waits for it;
        // the screen then queries by the returned 555.
        BhyBhFinishDetailActivity done = (BhyBhFinishDetailActivity) followWhenStarted(upload);
        assertEquals(555L, body(request("replenish/queryMyPickOrderInfo")).getLong("orderId"));
        waitForText(done.findViewById(R.id.tv_pcno), "批次号 JH20261217555");
        // The finish screen's total matches the 4 picked.
        assertEquals("4", text(done.getWindow().getDecorView(), R.id.tv_whole));
    }

    /**
     * A quantity typed above the balance is capped: 99 typed against a balance of 6 is sent as 6.
     */
    @Test
    public void typedQuantityAboveTheBalanceIsSentAsTheBalance() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BhySpListActivity order = orderScreen();
        RecyclerView rv = order.findViewById(R.id.rv_merchants);
        ((EditText) row(rv, 0).findViewById(R.id.tv_bh_num)).setText("99");
        click(order.findViewById(R.id.tv_commit));
        BhyUploadBhSignedActivity upload = (BhyUploadBhSignedActivity) follow(order);
        click(upload.findViewById(R.id.image));
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                output.getPath().substring("/external_files/".length())).toPath(), jpeg());
        // These are the same photo steps as in the first test, needed before the commit is
        // accepted.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);

        answerOk("upload/updateFile", "\"/slave/sign/20261217/9101.jpg\"");
        answerOk("deliveryop/createPickOrder", "555");
        click(upload.findViewById(R.id.btn_commit));
        JSONArray items = body(request("deliveryop/createPickOrder")).getJSONArray("items");
        assertEquals(501L, items.getJSONObject(0).getLong("itemId"));
        assertEquals(6L, items.getJSONObject(0).getLong("itemNum"));
    }

    @Test
    public void tickedItemWithNoQuantityStopsTheCommitAndNoTickDisablesIt() {
        BhySpListActivity order = orderScreen();
        RecyclerView rv = order.findViewById(R.id.rv_merchants);
        View screen = order.getWindow().getDecorView();
        ((EditText) row(rv, 0).findViewById(R.id.tv_bh_num)).setText("0");
        // With row 0 set to 0, the total drops to 3, all of it from row 1.
        assertEquals("3", text(screen, R.id.tv_sjbh_num));
        click(row(rv, 0).findViewById(R.id.img_click));
        click(order.findViewById(R.id.tv_commit));
        // A ticked row at 0 blocks the commit with a toast, and no screen is started.
        waitForToast("商品补货数量不能为0");
        assertNull(shadowOf(order).getNextStartedActivity());

        // The minus button lowers row 1 by one, from 3 to 2.
        click(row(rv, 1).findViewById(R.id.re_jian));
        assertEquals("2", text(row(rv, 1), R.id.tv_bh_num));
        click(row(rv, 0).findViewById(R.id.img_click));
        click(row(rv, 1).findViewById(R.id.img_click));
        // With both rows unticked nothing is selected, which disables commit instead of showing a
        // toast.
        assertFalse(order.findViewById(R.id.tv_commit).isEnabled());
    }

    /**
     * The refusal screen needs a chosen reason and a non-blank remark, shows server errors as
     * toasts, and on success returns to MainActivity.
     */
    @Test
    public void cantReplenishNeedsAReasonAndARemark() throws Exception {
        BhySpListActivity order = orderScreen();
        click(order.findViewById(R.id.tv_cant_bh));
        BhyUploadRefusedInfoActivity refused = (BhyUploadRefusedInfoActivity) follow(order);
        View screen = refused.getWindow().getDecorView();
        assertEquals("无法补货原因", text(screen, R.id.tv_title));

        click(refused.findViewById(R.id.tv_commit));
        waitForToast("请选择无法补货原因");
        click(refused.findViewById(R.id.tv_statu2));
        ((EditText) refused.findViewById(R.id.edit_info)).setText("   ");
        // A remark made only of spaces still counts as missing.
        click(refused.findViewById(R.id.tv_commit));
        waitForToast("请完善备注信息");

        // A non-success code brings up the server's message as a toast, and the screen stays open
        // for another try.
        answer("submitReplOrderFail", "{\"code\":1,\"message\":\"补货单已关闭\"}");
        ((EditText) refused.findViewById(R.id.edit_info)).setText("店主不在，柜门打不开");
        // The counter shows characters typed out of 20: the remark has 10 characters, punctuation
        // included.
        assertEquals("10/20", text(screen, R.id.tv_editnumsize));
        click(refused.findViewById(R.id.tv_commit));
        waitForToast("补货单已关闭");

        // A success answer with null data is enough to show the success toast.
        answerOk("submitReplOrderFail", "null");
        click(refused.findViewById(R.id.tv_commit));
        waitForToast("提交成功");
        JSONObject sent = body(request("submitReplOrderFail"));
        // The order id goes out as the string "9101", unlike the numeric ids in the other
        // requests. Choosing tv_statu2 sends doType 2.
        assertEquals("9101", sent.getString("replenishId"));
        assertEquals("店主不在，柜门打不开", sent.getString("remark"));
        assertEquals(2, sent.getInt("doType"));
        // After success the screen opens MainActivity and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertTrue(refused.isFinishing());
    }
}
