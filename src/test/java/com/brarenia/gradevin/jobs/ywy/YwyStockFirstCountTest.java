/*
 * Drives the first stock count of a shop through its screens in Robolectric, with canned server
 * answers. The shop list leads to the count screen, whose submission is checked in the request
 * body. The count screen's result is then handed back to the list, and the records screens show
 * the saved count. A second test sends the scanner's result three ways: a refusal dialog, the
 * saved count, or a new count, depending on the shop's first-count flag and on the permission
 * answer. The answers are registered before each screen opens, because the screens request them as
 * soon as they start.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirstTimeActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirsttimeDistributionActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirsttimeInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirsttimeRecordActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first stock count of a new shop, its records, and the shops the scanner lets through. */
public class YwyStockFirstCountTest extends YwyHomeScreens {

    /**
     * Registers the four answers both tests need: two shops, the two items to count, a submit
     * answer of "1", and a saved count for the records. The records answer's pickNum values of 8
     * and 4 add up to the "12" that the scanner test later expects.
     */
    private void countAnswers() {
        answerOk("queryMyFirstReplShop", "{\"data\":[" + shop(401, "老王烧烤", "") + "," + shop(402, "川味小馆", "") + "]}");
        answerOk("queryNeedFirstPickOrderDetailList", "[{\"itemId\":\"7001\",\"itemName\":\"青岛啤酒\",\"itemSellNum\":\"3\"},"
                + "{\"itemId\":\"7002\",\"itemName\":\"可口可乐\",\"itemSellNum\":\"5\"}]");
        answerOk("submitFirstPickOrder", "1");
        answerOk("queryFirstPickOrderDetailInfoByShopId", "{\"pickOrder\":{\"pickTime\":\"20240105103000\"},"
                + "\"details\":[{\"itemName\":\"青岛啤酒\",\"pickNum\":\"8\"},{\"itemName\":\"可口可乐\",\"pickNum\":\"4\"}]}");
    }

    /**
     * Clicks the child view with the given id inside the list row at that position, such as an
     * item's plus or minus button.
     */
    private static void tap(RecyclerView list, int position, int id) {
        click(row(list, position).findViewById(id));
    }

    @Test
    public void firstCountIsSavedOnceConfirmedAndShownInRecords() throws Exception {
        countAnswers();
        YwyFirstTimeActivity shops = (YwyFirstTimeActivity) open(home(), R.id.tv_firstTime);
        assertEquals("首次库存盘点", text(shops, R.id.tv_title));
        final RecyclerView list = shops.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for both shops before reading the
        // request that loaded them.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        JSONObject query = new JSONObject(lastBody("queryMyFirstReplShop"));
        // The shop query must carry these fixed statuss and isAgent values. The test fails if the
        // screen stops sending them.
        assertEquals("1,3,2,4,9", query.getString("statuss"));
        assertEquals("2", query.getString("isAgent"));

        click(row(list, 1));
        // The intent is captured before follow consumes it, because receiveResult later needs the
        // same intent to deliver the count screen's result.
        Intent toCount = shadowOf(shops).peekNextStartedActivityForResult().intent;
        YwyFirsttimeDistributionActivity count = (YwyFirsttimeDistributionActivity) follow(shops);
        assertEquals("川味小馆", text(count, R.id.tv_name));
        final RecyclerView items = count.findViewById(R.id.recyclerView);
        waitUntil(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("可口可乐", text(row(items, 1), R.id.tv_name));
        // Item 0 goes up twice to 2, item 1 goes up once to 1, and item 0 goes down once to 1.
        // That leaves 1 + 1 = 2 in the total and 1 in row 0's field.
        tap(items, 0, R.id.iv_add);
        tap(items, 0, R.id.iv_add);
        tap(items, 1, R.id.iv_add);
        tap(items, 0, R.id.iv_jian);
        assertEquals("2", text(count, R.id.tv_num));
        assertEquals("1", text(row(items, 0), R.id.et_num));

        click(count.findViewById(R.id.btn_submit));
        Dialog confirm = latestDialog();
        assertEquals("首次库存盘点的商户只可设置一次，\n请谨慎操作，是否继续操作", text(confirm.findViewById(R.id.tv_phone).getRootView(), R.id.tv_phone));
        // In this dialog tv_cancel is the button that goes on with the submit, as the wait for the
        // count screen to finish shows.
        click(confirm.findViewById(R.id.tv_cancel));
        waitUntil(count::isFinishing);
        JSONObject saved = new JSONObject(lastBody("submitFirstPickOrder"));
        assertEquals(402, saved.getLong("shopId"));
        // Each item is sent with its id as a number and the quantity it ended at: 1 and 1.
        assertEquals(new JSONArray("[{\"itemId\":7001,\"itemNum\":1},{\"itemId\":7002,\"itemNum\":1}]").toString(),
                saved.getJSONArray("itemSells").toString());
        // The count screen ends with result code 12. Passing that result to the list makes the
        // list send a second shop query.
        assertEquals(12, shadowOf(count).getResultCode());
        shadowOf(shops).receiveResult(toCount, shadowOf(count).getResultCode(), shadowOf(count).getResultIntent());
        waitForRequests("queryMyFirstReplShop", 2);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // This answer must be registered before the records button is clicked, because the records
        // screen requests it as soon as it starts.
        answerOk("queryFirstPickOrderShop", "{\"data\":[{\"shop\":" + shop(402, "川味小馆", "") + ",\"pickOrderCount\":2,"
                + "\"order\":{\"pickTime\":\"20240105103000\"}}]}");
        click(shops.findViewById(R.id.tv_btn));
        YwyFirsttimeRecordActivity records = (YwyFirsttimeRecordActivity) follow(shops);
        final RecyclerView done = records.findViewById(R.id.recyclerView);
        waitUntil(() -> done.getAdapter().getItemCount() == 1);
        click(row(done, 0));
        YwyFirsttimeInfoActivity info = (YwyFirsttimeInfoActivity) follow(records);
        assertEquals("川味小馆", text(info, R.id.tv_name));
        // The pickTime "20240105103000" is shown as month-day and hour:minute, "01-05 10:30".
        assertEquals("01-05 10:30", text(info, R.id.tv_time));
        // tv_num shows pickOrderCount, which is 2, not the number of lines.
        assertEquals("2", text(info, R.id.tv_num));
        final RecyclerView lines = info.findViewById(R.id.recyclerView);
        waitUntil(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals("x8", text(row(lines, 0), R.id.tv_num));
        assertEquals(402, new JSONObject(lastBody("queryFirstPickOrderDetailInfoByShopId")).getLong("shopId"));
    }

    @Test
    public void scannedShopIsCountedShownOrRefused() throws Exception {
        countAnswers();
        YwyFirstTimeActivity shops = (YwyFirstTimeActivity) open(home(), R.id.tv_firstTime);
        // The bound shop has isFirstRepl 1, so its count already exists. A permission answer of
        // "false" then stops the scan with the 识别失败 dialog.
        answerOk("qrc/extract", "{\"bind\":{\"shopId\":402,\"shopShortName\":\"川味小馆\",\"isFirstRepl\":1}}");
        answerOk("verifyingViewPermissions", "false");
        ScanConfirmActivity scanner = openScanner(shops, R.id.iv_sao);
        scan(scanner, QR);
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("识别失败", text(latestDialog().findViewById(R.id.tv_title).getRootView(), R.id.tv_title));
        // The permission check is made for the scanned shop, 402.
        assertEquals(402, new JSONObject(lastBody("verifyingViewPermissions")).getLong("shopId"));

        click(latestDialog().findViewById(R.id.tv_btn));
        // With permission "true", the same scan opens the saved count instead of a dialog.
        answerOk("verifyingViewPermissions", "true");
        scan(scanner, QR);
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Activity counted = follow(scanner);
        assertTrue(counted instanceof YwyFirsttimeInfoActivity);
        waitUntil(() -> ((RecyclerView) counted.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // This info screen shows 12, the sum of the pickNum values 8 + 4. The records screen
        // showed pickOrderCount instead.
        assertEquals("12", text(counted, R.id.tv_num));

        // A shop with isFirstRepl 0 has no count yet, so the scan opens the count screen for it
        // and loads its items.
        answerOk("qrc/extract", "{\"bind\":{\"shopId\":403,\"shopShortName\":\"湘菜馆\",\"isFirstRepl\":0}}");
        ScanConfirmActivity again = openScanner(shops, R.id.iv_sao);
        scan(again, QR);
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity fresh = follow(again);
        assertTrue(fresh instanceof YwyFirsttimeDistributionActivity);
        assertEquals("湘菜馆", text(fresh, R.id.tv_name));
        waitForRequests("queryNeedFirstPickOrderDetailList", 1);
        assertEquals(403, new JSONObject(lastBody("queryNeedFirstPickOrderDetailList")).getLong("shopId"));
        // The new count screen stays open, waiting for input.
        assertFalse(fresh.isFinishing());
    }
}
