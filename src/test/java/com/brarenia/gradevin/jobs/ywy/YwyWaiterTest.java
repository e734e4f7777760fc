/*
 * Checks the waiter screens: the bound and pending lists, search, confirming a pending waiter,
 * changing a bound waiter's tables, unbinding, photos, and the server's refusals. A dispatcher is
 * wrapped around the server's existing one so that the waiter list answer depends on the status in
 * the request body. That lets one request path serve both tabs. The two list fields are read each
 * time the dispatcher answers, so a test can change them before opening the screens. The cabinet
 * answer mixes binding states, which the table screen uses to preselect rows and to disable a row.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.ywy.YwyWaiterChangeTableActivity;
import com.brarenia.gradevin.acts.ywy.YwyWaiterInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyWaiterInfoSecondActivity;
import com.brarenia.gradevin.acts.ywy.YwyWaiterMagActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shops' waiters: the list, a confirmation, a waiter's tables, an unbinding. */
public class YwyWaiterTest extends YwyHomeScreens {

    /**
     * Builds one waiter entry. opCode is "FW00" plus the id, the mobile number ends in the id, and
     * the shop gets shopCode "SH" plus its id, so shop 302 shows SH302. tables is the raw text of
     * the shop cabinet array and may be empty.
     */
    private static String waiter(int id, String name, long shopId, String shopName, String tables) {
        return "{\"op\":{\"id\":" + id + ",\"opName\":\"" + name + "\",\"opCode\":\"FW00" + id + "\",\"mobileNo\":\"1390000000" + id
                + "\",\"status\":1},\"shop\":" + shop(shopId, shopName, "\"shopCode\":\"SH" + shopId + "\",\"contactName\":\"王大力\"")
                + ",\"shopCabinetList\":[" + tables + "]}";
    }

    /**
     * totalRows gives the tab label count, "已绑定（2人）". The first waiter holds cabinets 11 and 12,
     * shown as "A1,A2".
     */
    private static final String BOUND = "{\"totalRows\":2,\"data\":["
            + waiter(51, "张小芳", 302, "川味小馆", "{\"id\":11,\"cabinetName\":\"A1\"},{\"id\":12,\"cabinetName\":\"A2\"}") + ","
            + waiter(52, "赵小刚", 301, "老王烧烤", "") + "]}";
    /**
     * One pending waiter, so the second tab reads "待确认（1人）".
     */
    private static final String PENDING = "{\"totalRows\":1,\"data\":[" + waiter(53, "孙小梅", 302, "川味小馆", "") + "]}";
    private String boundList = BOUND;
    private String pendingList = PENDING;

    /** The list with each waiter's custom4 holding a single image path. */
    private static String onePhoto(String list) {
        // Adds a custom4 image path after every occurrence of "\"status\":1}" in the list text.
        return list.replace("\"status\":1}", "\"status\":1,\"custom4\":\"/waiter/photo.jpg\"}");
    }

    /** The waiter list answers by the status the screen asks for: 2 bound, 1 waiting for confirmation. */
    @Before
    public void waiterLists() {
        final Dispatcher answers = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The wrapped dispatcher is still called for every request. Its answer is returned
                // for everything except the waiter list.
                MockResponse answer = answers.dispatch(request);
                if (request.getPath().contains("queryWaitersInfoList")) {
                    // The body buffer is cloned before reading, so reading it here leaves the
                    // recorded body whole for bodies and lastBody. A body with "\"status\":1" gets
                    // the pending list, and any other body gets the bound list.
                    boolean pending = request.getBody().clone().readUtf8().contains("\"status\":1");
                    return new MockResponse().setBody("{\"code\":-1,\"data\":" + (pending ? pendingList : boundList) + "}");
                }
                return answer;
            }
        });
        // Cabinets 11 and 12 have isBinding 2 and start checked, 13 has 0 and is free, and 14 has
        // 1, which leaves its checkbox disabled.
        answerOk("queryWaiterShopCabinets", "[{\"shopCabinet\":{\"id\":11,\"cabinetName\":\"A1\"},\"isBinding\":2},"
                + "{\"shopCabinet\":{\"id\":12,\"cabinetName\":\"A2\"},\"isBinding\":2},"
                + "{\"shopCabinet\":{\"id\":13,\"cabinetName\":\"B1\"},\"isBinding\":0},"
                + "{\"shopCabinet\":{\"id\":14,\"cabinetName\":\"B2\"},\"isBinding\":1}]");
    }

    private YwyWaiterMagActivity waiters() {
        YwyWaiterMagActivity list = (YwyWaiterMagActivity) open(home(), R.id.tv_waiterMag);
        waitForText(list.findViewById(R.id.tv_first), "已绑定（2人）");
        waitForText(list.findViewById(R.id.tv_second), "待确认（1人）");
        return list;
    }

    private static RecyclerView rows(YwyWaiterMagActivity list, final int count) {
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private YwyWaiterInfoActivity boundWaiter() {
        YwyWaiterMagActivity list = waiters();
        click(row(rows(list, 2), 0));
        YwyWaiterInfoActivity info = (YwyWaiterInfoActivity) follow(list);
        assertEquals("服务员详情", text(info, R.id.tv_title));
        assertEquals("张小芳", text(info, R.id.tv_waiterName));
        // The waiter's cabinet names are joined with a comma.
        assertEquals("A1,A2", text(info, R.id.tv_tables));
        return info;
    }

    /**
     * In these dialogs tv_cancel is the button that goes on with the action, which the tests then
     * wait to see.
     */
    private static void confirm(String message) {
        Dialog dialog = latestDialog();
        assertEquals(message, text(dialog.findViewById(R.id.tv_phone).getRootView(), R.id.tv_phone));
        click(dialog.findViewById(R.id.tv_cancel));
    }

    private static RecyclerView tables(YwyWaiterChangeTableActivity change) {
        final RecyclerView rv = change.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        // The rows are laid out before returning, so the checkboxes in them can be clicked.
        return laidOut(rv);
    }

    @Test
    public void waitersAreListedByTabAndSearched() throws Exception {
        YwyWaiterMagActivity list = waiters();
        assertEquals("服务员列表", text(list, R.id.tv_title));
        RecyclerView rv = rows(list, 2);
        assertEquals("赵小刚", text(row(rv, 1), R.id.tv_name));
        assertEquals("正常", text(row(rv, 1), R.id.tv_status));

        click(list.findViewById(R.id.ll_second));
        rows(list, 1);
        assertEquals("孙小梅", text(row(rv, 0), R.id.tv_name));

        EditText search = list.findViewById(R.id.et_search);
        search.setText("孙");
        search.requestFocus();
        shadowOf(list).setCurrentFocus(search);
        // One search sends two list requests, one per tab. Their statuses, 1 and 2, add up to 3
        // whatever order they arrive in.
        int before = bodies("queryWaitersInfoList").size();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRequests("queryWaitersInfoList", before + 2);
        int statuses = 0;
        for (String body : bodies("queryWaitersInfoList").subList(before, before + 2)) {
            JSONObject query = new JSONObject(body);
            assertEquals("孙", query.getString("searchContent"));
            statuses += query.getInt("status");
        }
        assertEquals(3, statuses);
    }

    @Test
    public void pendingWaiterIsConfirmedThenGivenTables() throws Exception {
        YwyWaiterMagActivity list = waiters();
        click(list.findViewById(R.id.ll_second));
        RecyclerView rv = rows(list, 1);
        click(row(rv, 0));
        YwyWaiterInfoSecondActivity pending = (YwyWaiterInfoSecondActivity) follow(list);
        assertEquals("确认绑定", text(pending, R.id.btn_submit));
        // A pending waiter has no tables yet, so the table section is hidden.
        assertEquals(View.GONE, pending.findViewById(R.id.ll_table).getVisibility());

        answerOk("updateWaiterbindingStatus", "1");
        click(pending.findViewById(R.id.btn_submit));
        // A successful confirmation closes the pending screen and opens the table screen for the
        // same shop.
        waitUntil(pending::isFinishing);
        JSONObject bind = new JSONObject(lastBody("updateWaiterbindingStatus"));
        assertEquals(302, bind.getLong("shopId"));
        assertEquals(53, bind.getLong("waiterId"));
        assertEquals("孙小梅", bind.getString("waiterName"));
        YwyWaiterChangeTableActivity change = (YwyWaiterChangeTableActivity) follow(pending);
        assertEquals("确认绑定", text(change, R.id.btn_submit));
        assertEquals("SH302", text(change, R.id.tv_merNum));
        tables(change);

        answerOk("bindingWaiterShopCabinets", "2");
        click(change.findViewById(R.id.btn_submit));
        confirm("您确定要进行关系绑定吗？");
        waitForToast("桌号绑定关系变更成功");
        // Nothing was changed, so the submit sends the preselected cabinets 11 and 12.
        assertEquals("11,12", new JSONObject(lastBody("bindingWaiterShopCabinets")).getString("cabinetIds"));
    }

    @Test
    public void boundWaiterTablesAreChanged() throws Exception {
        YwyWaiterInfoActivity info = boundWaiter();
        click(info.findViewById(R.id.btn_submit));
        YwyWaiterChangeTableActivity change = (YwyWaiterChangeTableActivity) follow(info);
        assertEquals("商户关系绑定", text(change, R.id.tv_title));
        RecyclerView rv = tables(change);
        // Row 3 is cabinet 14 with isBinding 1, so it cannot be checked.
        assertFalse(row(rv, 3).findViewById(R.id.cb_name).isEnabled());

        // Unchecking 11 and 12 leaves nothing selected, and submit is disabled. Checking 13 and
        // then 12 again gives {12, 13}, and submit is enabled.
        click(row(rv, 0).findViewById(R.id.cb_name));
        click(row(rv, 1).findViewById(R.id.cb_name));
        assertFalse(change.findViewById(R.id.btn_submit).isEnabled());
        click(row(rv, 2).findViewById(R.id.cb_name));
        click(row(rv, 1).findViewById(R.id.cb_name));
        assertTrue(change.findViewById(R.id.btn_submit).isEnabled());

        answerOk("bindingWaiterShopCabinets", "1");
        click(change.findViewById(R.id.btn_submit));
        confirm("您确定要变更桌号绑定关系吗？");
        waitForToast("桌号绑定关系变更成功");
        JSONObject bind = new JSONObject(lastBody("bindingWaiterShopCabinets"));
        assertEquals("12,13", bind.getString("cabinetIds"));
        assertEquals(51, bind.getLong("waiterId"));
        // After success the table screen opens the waiter list and finishes.
        Intent back = shadowOf(change).getNextStartedActivity();
        assertEquals(YwyWaiterMagActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(change.isFinishing());
    }

    @Test
    public void boundWaiterIsUnbound() throws Exception {
        YwyWaiterInfoActivity info = boundWaiter();
        assertEquals("解除绑定", text(info, R.id.tv_btn));
        answerOk("unbindWaiterShop", "1");
        click(info.findViewById(R.id.tv_btn));
        confirm("您确定要与该商户解除绑定关系吗？");
        waitForToast("商户解绑成功");
        assertTrue(info.isFinishing());
        JSONObject unbind = new JSONObject(lastBody("unbindWaiterShop"));
        assertEquals(302, unbind.getLong("shopId"));
        assertEquals(51, unbind.getLong("waiterId"));
    }

    @Test
    public void boundWaiterWithOnePhotoIsShown() {
        boundList = onePhoto(BOUND);
        YwyWaiterInfoActivity info = boundWaiter();
        click(info.findViewById(R.id.iv_photo));
        // A single custom4 path gives a viewer that reads "1/1".
        assertEquals("1/1", text(latestDialog().getWindow().getDecorView(), R.id.tv_index));
    }

    @Test
    public void pendingWaiterWithOnePhotoIsShown() {
        pendingList = onePhoto(PENDING);
        YwyWaiterMagActivity list = waiters();
        click(list.findViewById(R.id.ll_second));
        click(row(rows(list, 1), 0));
        YwyWaiterInfoSecondActivity pending = (YwyWaiterInfoSecondActivity) follow(list);
        assertEquals("孙小梅", text(pending, R.id.tv_waiterName));
        click(pending.findViewById(R.id.iv_photo));
        assertEquals("1/1", text(latestDialog().getWindow().getDecorView(), R.id.tv_index));
    }

    @Test
    public void refusalsOfTheServerAreShown() {
        YwyWaiterInfoActivity info = boundWaiter();
        // An unbind answer of "0" shows a failure toast, and the info screen stays open.
        answerOk("unbindWaiterShop", "0");
        click(info.findViewById(R.id.tv_btn));
        confirm("您确定要与该商户解除绑定关系吗？");
        waitForToast("商户解绑失败");
        assertFalse(info.isFinishing());

        // A binding answer of "-1" shows "失败", and the table screen stays open with its
        // preselected tables.
        answerOk("bindingWaiterShopCabinets", "-1");
        click(info.findViewById(R.id.btn_submit));
        YwyWaiterChangeTableActivity change = (YwyWaiterChangeTableActivity) follow(info);
        tables(change);
        click(change.findViewById(R.id.btn_submit));
        confirm("您确定要变更桌号绑定关系吗？");
        waitForToast("失败");
        assertFalse(change.isFinishing());

        YwyWaiterMagActivity list = waiters();
        click(list.findViewById(R.id.ll_second));
        click(row(rows(list, 1), 0));
        YwyWaiterInfoSecondActivity pending = (YwyWaiterInfoSecondActivity) follow(list);
        // A confirmation answer of "0" shows "商户状态异常", but the pending screen still closes.
        answerOk("updateWaiterbindingStatus", "0");
        click(pending.findViewById(R.id.btn_submit));
        waitForToast("商户状态异常");
        assertTrue(pending.isFinishing());
    }
}
