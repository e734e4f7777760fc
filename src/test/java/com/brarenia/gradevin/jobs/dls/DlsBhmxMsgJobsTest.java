/*
 * Drives the operator's 补货明细 list and the message shortcut from MainActivity's home tab, checking
 * the requests each screen sends and what its rows show. openBhmx starts as an operator, taps
 * tv_bhmx and casts the followed activity to DlsShBhmxListActivity. Each test queues an answer
 * with answerOk before the tap, tab change or search that triggers the load, and only then waits
 * for rows. The order and page helpers build those answers, and the assertions trace each field
 * back into a view.
 */
package com.brarenia.gradevin.jobs.dls;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsBhpcDetailShActivity;
import com.brarenia.gradevin.acts.dls.DlsShBhmxListActivity;
import com.brarenia.gradevin.acts.dls.MineMessageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's 补货明细 and message shortcuts. */
public class DlsBhmxMsgJobsTest extends DlsScreens {
    /**
     * Replenish-order page endpoint. The tabs tell it apart by the status field: tab 0 sends 1,
     * tab 1 sends 2 and tab 2 sends 3.
     */
    private static final String PAGE = "queryMyReplenishOrderInfoPageByStatus";
    private static final String UNLOCK = "unLockShopRepl";

    /**
     * Builds one order row. The id fills both phone numbers, so id "1002" gives agentOpMobileNo
     * 13900001002, the number the dial check expects. locked becomes shopIsLoskRepl (1 locked, 0
     * not), and remark goes through json() because it is the only field passed as null.
     */
    static String order(String id, String status, String shopId, String shop, int plan, int real, int locked, String remark) {
        return "{\"shopMobileNo\":\"1380000" + id + "\",\"agentOpMobileNo\":\"1390000" + id + "\",\"shopIsLoskRepl\":" + locked
                + ",\"totalPlanReplNum\":" + plan + ",\"totalRealReplNum\":" + real + ",\"replenishOrder\":{\"id\":\"" + id
                + "\",\"batchCode\":\"B" + id + "\",\"status\":\"" + status + "\",\"shopId\":\"" + shopId + "\",\"shopName\":\""
                + shop + "\",\"shopDetailAddr\":\"人民路1号\",\"shopHouseno\":\"101\",\"agentName\":\"总代\",\"agentOpName\":\"李四\","
                + "\"deliveryName\":\"王五\",\"remark\":" + json(remark) + "}}";
    }

    /**
     * With no rows this gives {"data":[]}, which the search test uses to bring up view_nodata.
     */
    static String page(String... rows) {
        return "{\"data\":[" + String.join(",", rows) + "]}";
    }

    private DlsShBhmxListActivity openBhmx() {
        MainActivity main = startAsOperator();
        click(main.findViewById(R.id.tv_bhmx));
        return (DlsShBhmxListActivity) follow(main);
    }

    /**
     * Rows are queued before the screen opens because the list loads on open with status 1 and
     * page size 10.
     */
    @Test
    public void bhmxListsOrdersByStatusCallsAndUnlocksAShop() {
        answerOk(PAGE, page(order("1001", "1", "31", "好再来酒馆", 12, 0, 1, null),
                order("1002", "1", "32", "一品香", 5, 0, 1, "配送员备注")));
        DlsShBhmxListActivity bhmx = openBhmx();
        assertEquals("补货明细", title(bhmx));
        final RecyclerView rv = bhmx.findViewById(R.id.rv_list);
        waitForCount(rv, 2);
        JsonObject sent = body(request(PAGE));
        assertEquals(1, sent.get("status").getAsInt());
        assertEquals(10, sent.get("pageSize").getAsInt());
        View first = row(rv, 0);
        assertEquals("批次号：B1001", text(first, R.id.tv_pcno));
        assertEquals("好再来酒馆", text(first, R.id.tv_sh_name));
        assertEquals("业务员 李四", text(first, R.id.tv_ywy_name));
        // tv_dbh_num shows totalPlanReplNum, 12 here; totalRealReplNum is 0 for both rows.
        assertEquals("12", text(first, R.id.tv_dbh_num));
        // The address joins shopDetailAddr and shopHouseno with no separator: 人民路1号 + 101.
        assertEquals("人民路1号101", text(first, R.id.tv_address));
        // Row 1 carries the remark 配送员备注 and shows deliveryName as operator. Compare row 0 of the
        // ended tab, whose remark 代理商结束本次补货 makes it show agentName 总代 instead.
        assertEquals("操作人：王五", text(row(rv, 1), R.id.tv_custom1));

        // CALL_PHONE is granted before the tap so the call button produces an intent to inspect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row(rv, 1).findViewById(R.id.tv_call_ywy));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is row 1's agentOpMobileNo, 1390000 + 1002.
        assertEquals("tel:13900001002", dial.getData().toString());

        // 已结束: a shop still locked can be released
        answerOk(PAGE, page(order("1003", "3", "33", "老地方", 8, 0, 1, "代理商结束本次补货"),
                order("1004", "3", "34", "新地方", 8, 0, 0, null)));
        ((TabLayout) bhmx.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Selecting the third tab sends the second PAGE request, with status 3.
        assertEquals(3, body(nth(PAGE, 2)).get("status").getAsInt());
        // Waiting for row 1 (shopIsLoskRepl 0) to read 已解锁 proves the new rows have replaced the
        // status-1 rows before row 0 is checked.
        waitUntil(() -> "已解锁".equals(text(row(rv, 1), R.id.tv_status2)));
        assertEquals("操作人：总代", text(row(rv, 0), R.id.tv_custom1));
        View unlock = row(rv, 0).findViewById(R.id.tv_status2);
        // A locked shop shows 解除锁定 in the same tv_status2 view, and that view is the button that
        // unlocks it.
        assertEquals("解除锁定", ((android.widget.TextView) unlock).getText().toString());
        // UNLOCK is answered with a null body, yet the success toast is still expected.
        answerOk(UNLOCK, "null");
        click(unlock);
        waitForToast("解锁成功");
        // The unlock request carries row 0's shopId, 33.
        assertEquals("33", body(request(UNLOCK)).get("shopId").getAsString());
        // the list reloads page 1 of the same status
        JsonObject reload = body(nth(PAGE, 3));
        assertEquals(3, reload.get("status").getAsInt());
        assertEquals(1, reload.get("pageNum").getAsInt());
    }

    @Test
    public void bhmxSearchesAndOpensADoneOrderWithDeliveries() {
        // An empty first page so the opened screen settles on the no-data view.
        answerOk(PAGE, page());
        DlsShBhmxListActivity bhmx = openBhmx();
        final RecyclerView rv = bhmx.findViewById(R.id.rv_list);
        // Taking the initial request first makes last(PAGE) below refer to the search request.
        request(PAGE);
        waitUntil(() -> bhmx.findViewById(R.id.view_nodata).getVisibility() == View.VISIBLE);

        answerOk(PAGE, page(order("2001", "2", "41", "好再来酒馆", 6, 6, 0, null),
                order("2002", "2", "42", "好再来分店", 6, 0, 0, null)));
        ((TabLayout) bhmx.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Searching on tab 1 checks that the query carries both the typed text and the selected
        // tab's status.
        search(bhmx, R.id.et_search, "好再来");
        waitForCount(rv, 2);
        JsonObject sent = body(last(PAGE));
        assertEquals("好再来", sent.get("fuzzy").getAsString());
        assertEquals(2, sent.get("status").getAsInt());
        // The two rows differ, apart from ids and names, only in totalRealReplNum. Row 1 (real 0
        // of plan 6) hides tv_status, while row 0 (6 of 6) shows it as a link.
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_status).getVisibility());
        View watch = row(rv, 0).findViewById(R.id.tv_status);
        assertEquals(View.VISIBLE, watch.getVisibility());
        click(watch);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DlsBhpcDetailShActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order id, not the batch code.
        assertEquals("2001", detail.getStringExtra("id"));
    }

    @Test
    public void messagesOpenFromTheHomeTab() {
        MainActivity main = startAsOperator();
        click(main.findViewById(R.id.iv_message));
        MineMessageActivity messages = (MineMessageActivity) follow(main);
        assertEquals("我的消息", title(messages));
        click(messages.findViewById(R.id.iv_back));
        assertTrue(messages.isFinishing());
    }
}
