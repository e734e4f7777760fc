/*
 * Checks the stock screen: a shop list with total stock, and a detail screen reached from a row, a
 * scan or a search. The list request is checked for the device's last GPS fix and its page size.
 * The scanner is checked for the path it builds from the code and for its refusals. Each refusal
 * is a dialog, and no screen is opened for it.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.brarenia.gradevin.acts.ywy.YwyStockActivity;
import com.brarenia.gradevin.acts.ywy.YwyStockInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock per shop, reached from the list, the scanner and the search; the scanner's checks. */
public class YwyStockTest extends YwyHomeScreens {

    /**
     * Two shops with totalBalanceNum 36 and 12. The first row shows 36.
     */
    private static final String SHOPS = "{\"data\":[{\"shop\":" + shop(301, "老王烧烤", "") + ",\"totalBalanceNum\":36},"
            + "{\"shop\":" + shop(302, "川味小馆", "") + ",\"totalBalanceNum\":12}]}";

    private void stockAnswers() {
        answerOk("queryShopItemBalanceNumInfoPage", SHOPS);
        answerOk("queryShopItemBalanceDetailByShopId", "{\"shop\":" + shop(302, "川味小馆", "") + ",\"totalBalanceNum\":12,"
                + "\"shopItems\":[{\"item\":{\"itemDesc\":\"青岛啤酒\"},\"shopItem\":{\"balanceNum\":\"8\"}},"
                + "{\"item\":{\"itemDesc\":\"可口可乐\"},\"shopItem\":{\"balanceNum\":\"4\"}}]}");
    }

    /**
     * Each way of reaching the detail must show shop 302 with total 12 and two lines, the second
     * being 可口可乐 with 4. It must request the detail by shopId 302.
     */
    private void checkDetail(YwyStockInfoActivity info) throws Exception {
        assertEquals("库存明细", text(info, R.id.tv_title));
        waitForText(info.findViewById(R.id.tv_merName), "川味小馆");
        assertEquals("12", text(info, R.id.tv_num));
        RecyclerView items = info.findViewById(R.id.recyclerView);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("可口可乐", text(row(items, 1), R.id.tv_name));
        assertEquals("4", text(row(items, 1), R.id.tv_num));
        assertEquals(302, new JSONObject(lastBody("queryShopItemBalanceDetailByShopId")).getInt("shopId"));
    }

    @Test
    public void stockOfAShopFromListScanAndSearch() throws Exception {
        // The shadow location manager is given an enabled GPS provider and a last fix, so the list
        // query has coordinates to send.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        stockAnswers();

        YwyStockActivity stock = (YwyStockActivity) open(home(), R.id.tv_stock);
        assertEquals("库存盘点", text(stock, R.id.tv_title));
        final RecyclerView shops = stock.findViewById(R.id.recyclerView);
        waitUntil(() -> shops.getAdapter().getItemCount() == 2);
        assertEquals("老王烧烤", text(row(shops, 0), R.id.tv_merName));
        assertEquals("36", text(row(shops, 0), R.id.tv_num));
        JSONObject query = new JSONObject(lastBody("queryShopItemBalanceNumInfoPage"));
        // The list asks for a page of 500 rows.
        assertEquals(500, query.getInt("pageSize"));
        // Longitude is sent as x and latitude as y, the reverse of the order they were set in.
        assertEquals(121.4737, query.getDouble("x"), 1e-6);
        assertEquals(31.2304, query.getDouble("y"), 1e-6);

        click(row(shops, 1));
        checkDetail((YwyStockInfoActivity) follow(stock));

        answerOk("qrc/extract", "{\"qrCode\":\"QR10086\",\"bind\":{\"shopId\":302,\"shopShortName\":\"川味小馆\",\"isFirstRepl\":1}}");
        ScanConfirmActivity scanner = openScanner(stock, R.id.iv_sao);
        scan(scanner, QR);
        // The extract request path holds the scanned code's qrCode value, QR10086, and then
        // RLT_CABINET.
        assertEquals("/web/do/simple/qrc/extract/QR10086/RLT_CABINET", request("qrc/extract").getPath());
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        checkDetail((YwyStockInfoActivity) follow(scanner));

        click(stock.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(stock);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("川味");
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("川味", new JSONObject(lastBody("queryShopItemBalanceNumInfoPage")).getString("fuzzy"));
        click(row(found, 1));
        checkDetail((YwyStockInfoActivity) follow(search));
    }

    /**
     * Opens the stock list with its shop answer and then the scanner on top of it, for the refusal
     * checks.
     */
    private ScanConfirmActivity scanner() {
        answerOk("queryShopItemBalanceNumInfoPage", SHOPS);
        Activity stock = open(home(), R.id.tv_stock);
        return openScanner(stock, R.id.iv_sao);
    }

    /**
     * Both text views are looked up from the dialog's root view, so title and message are read
     * from the same dialog.
     */
    private static void assertDialog(String title, String message) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, text(dialog.findViewById(R.id.tv_title).getRootView(), R.id.tv_title));
        assertEquals(message, text(dialog.findViewById(R.id.tv_message).getRootView(), R.id.tv_message));
    }

    @Test
    public void scannerRefusesForeignUnboundAndFailedCodes() {
        ScanConfirmActivity scanner = scanner();
        // A link that is not a shop code is refused before any extract request is sent.
        scan(scanner, "https://example.com/pay?id=1");
        assertDialog("提示", "请扫描正确的二维码");
        assertTrue(bodies("qrc/extract").isEmpty());

        click(latestDialog().findViewById(R.id.tv_btn));
        // An extract answer with no bind part gives 识别失败.
        answerOk("qrc/extract", "{\"qrCode\":\"QR10086\"}");
        scan(scanner, QR);
        // The title is polled because the previous dialog is still on screen until the new answer
        // arrives.
        waitUntil(() -> "识别失败".contentEquals(((android.widget.TextView) latestDialog().findViewById(R.id.tv_title)).getText()));
        assertDialog("识别失败", "请扫描正确的二维码");

        click(latestDialog().findViewById(R.id.tv_btn));
        // A server error is sent with answer rather than answerOk, with code 500. The scanner
        // shows 扫码异常 and asks the user to retry later.
        answer("qrc/extract", "{\"code\":500,\"message\":\"二维码不存在\"}");
        scan(scanner, QR);
        waitUntil(() -> "扫码异常".contentEquals(((android.widget.TextView) latestDialog().findViewById(R.id.tv_title)).getText()));
        assertDialog("扫码异常", "请稍后再试");
        // None of the three refusals starts a screen.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}
