/*
 * Drives the order centre, opened from the operator's home tab, checking the requests it sends for
 * a date range and how fen amounts are shown. openOrders registers answers for the summary and for
 * a page of two orders before starting. Every test therefore sees the same first load: startDate a
 * month ago, endDate today, page 1. The tests then cover order details, preset and custom ranges
 * with the check that the end is not before the begin, and load-more paging. They also cover the
 * product popup and the search screen, which opens the same details.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DDSearchActivity;
import com.brarenia.gradevin.acts.dls.DlsDDCenterActivity2;
import com.brarenia.gradevin.acts.dls.DlsDdDetailActivity;
import com.brarenia.gradevin.utils.DateUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Home 订单中心 → the sales summary and paged orders of a date range → an order's details. */
public class DlsOrdersTest extends OperatorJobBase {

    /**
     * fee and paid are fen, for example 150 → ¥1.50. orderTime and the item count are fixed for
     * every order.
     */
    private static String order(String id, String shop, long fee, long paid) {
        return "{\"id\":\"" + id + "\",\"shopName\":\"" + shop + "\",\"earnAgentFee\":" + fee
                + ",\"orderTime\":\"20240105123000\",\"orderItemNum\":\"3\",\"orderRealFee\":" + paid + "}";
    }

    private DlsDDCenterActivity2 openOrders() {
        // Every page request gets the same two orders, so each load-more adds two rows.
        answerOk("queryOrderGroupInfo", "{\"shopCount\":2,\"earnAgentFee\":\"12345\",\"orderCount\":\"5\"}");
        answerOk("queryOrderPage", "{\"data\":[" + order("9001", "老王烟酒", 150, 2500) + ","
                + order("9002", "便民超市", 80, 1200) + "]}");
        MainActivity main = startAsOperator();
        click(home(main, R.id.tv_ddcenter));
        return (DlsDDCenterActivity2) follow(main);
    }

    @Test
    public void showsTheMonthsSalesAndOpensAnOrder() throws Exception {
        answerOk("queryInfoOrderById", "{\"order\":{\"orderCode\":\"DD20240105001\",\"shopName\":\"便民超市\",\"cabinetName\":\"A3\","
                + "\"payTime\":\"20240105123100\",\"earnAgentFee\":80,\"orderRealFee\":1200,\"orderDisFee\":0},"
                + "\"items\":[{\"itemDesc\":\"青岛啤酒\",\"itemOriPrice\":600,\"itemNum\":\"1\"},"
                + "{\"itemDesc\":\"红星二锅头\",\"itemOriPrice\":600,\"itemNum\":\"1\"}]}");
        DlsDDCenterActivity2 center = openOrders();
        JSONObject page = body(request("queryOrderPage"));
        // Dates are sent as yyyyMMdd integers, so the DateUtils strings are parsed before
        // comparing.
        assertEquals(Integer.parseInt(DateUtils.getMonthAgo()), page.getInt("startDate"));
        assertEquals(Integer.parseInt(DateUtils.getNowDay()), page.getInt("endDate"));
        assertEquals(1, page.getInt("pageNum"));
        // shopCount 2, orderCount 5 and earnAgentFee 12345 fen give 2个商户, 共售出5个订单 and ¥123.45.
        waitForText(center.findViewById(R.id.tv_ddnum), "共售出5个订单");
        assertEquals("2个商户", text(center.getWindow().getDecorView(), R.id.tv_ddnum_left));
        assertEquals("¥123.45", text(center.getWindow().getDecorView(), R.id.tv_sy_money));
        RecyclerView rv = center.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        // Order 9002: fee 80 → + ¥0.80 and paid 1200 → 实付款¥12.00.
        assertEquals("+ ¥0.80", text(row(rv, 1), R.id.tv_num));
        assertEquals("实付款¥12.00", text(row(rv, 1), R.id.tv_sfk_money));

        click(row(rv, 1));
        Activity detail = follow(center);
        assertEquals(DlsDdDetailActivity.class, detail.getClass());
        // The list holds the id as a string, but the detail request sends it as the number
        // orderId.
        assertEquals(9002, body(request("queryInfoOrderById")).getLong("orderId"));
        waitForText(detail.findViewById(R.id.tv_dd_number), "DD20240105001");
        assertEquals("收益 ¥0.80", text(detail.getWindow().getDecorView(), R.id.tv_sy));
        assertEquals("¥12.00", text(detail.getWindow().getDecorView(), R.id.tv_hj_money));
        // With orderDisFee 0 in this answer, re_cx is expected to be hidden. The two items give
        // two rows.
        assertEquals(View.GONE, detail.findViewById(R.id.re_cx).getVisibility());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_merchants)).getAdapter().getItemCount());
    }

    @Test
    public void presetRangesPagingAndTheDateRangeCheck() throws Exception {
        DlsDDCenterActivity2 center = openOrders();
        RecyclerView rv = center.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        // Load-more asks for page 2 and appends its two orders to the first two.
        pull(center.findViewById(R.id.refreshLayout), -400);
        assertEquals(2, body(nth("queryOrderPage", 2)).getInt("pageNum"));
        waitForRows(rv, 4);

        String[][] presets = {
                {"time2", DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay()},
                {"time3", DateUtils.getLastMonthFirstDay(), DateUtils.getLastMonthLastDay()},
                {"time4", DateUtils.getThreeMonthsAgoFirstDay(), DateUtils.getNowDay()},
                {"time1", DateUtils.getNowDay(), DateUtils.getNowDay()},
        };
        // n starts at 2 for the two queryOrderPage requests already made. Each preset's group and
        // page requests are then expected at the next index.
        int n = 2;
        for (String[] p : presets) {
            click(center.findViewById(R.id.re_title_content));
            // Preset views are looked up by their id names, so the loop depends on the ids time1
            // to time4 existing.
            click(center.findViewById(center.getResources().getIdentifier(p[0], "id", center.getPackageName())));
            n++;
            JSONObject group = body(nth("queryOrderGroupInfo", n));
            JSONObject page = body(nth("queryOrderPage", n));
            assertEquals(Integer.parseInt(p[1]), group.getInt("startDate"));
            assertEquals(Integer.parseInt(p[2]), group.getInt("endDate"));
            assertEquals(Integer.parseInt(p[1]), page.getInt("startDate"));
            // A preset resets paging to page 1 and sends its begin date to both calls.
            assertEquals(1, page.getInt("pageNum"));
        }
        // time1, today to today, runs last. After it, tv_time_begin is hidden and the list is back
        // to the two orders of page 1.
        assertEquals(View.GONE, center.findViewById(R.id.tv_time_begin).getVisibility());
        waitForRows(rv, 2);

        // the end day picker opens on 2018-05-01, before today's begin: refused
        click(center.findViewById(R.id.re_title_content));
        click(center.findViewById(R.id.tv_day_end));
        confirmPicker();
        // Begin is still today from time1, so an end of 2018-05-01 falls before it and is refused
        // with this toast.
        assertEquals("日期范围有误", ShadowToast.getTextOfLatestToast());
        click(center.findViewById(R.id.tv_day_begin));
        confirmPicker();
        assertEquals("2018-05-01", text(center.getWindow().getDecorView(), R.id.tv_day_begin));
        click(center.findViewById(R.id.tv_commit));
        // ++n selects the request after the last preset's. The custom range sends 20180501 through
        // today.
        JSONObject custom = body(nth("queryOrderPage", ++n));
        assertEquals(20180501, custom.getInt("startDate"));
        assertEquals(Integer.parseInt(DateUtils.getNowDay()), custom.getInt("endDate"));
    }

    @Test
    public void productPopupAndOrderSearch() throws Exception {
        answerOk("queryOrderItemGroupItem", "{\"data\":[{\"itemDesc\":\"青岛啤酒\",\"itemNum\":\"12\",\"earnAgentFee\":\"360\"},"
                + "{\"itemDesc\":\"红星二锅头\",\"itemNum\":\"4\",\"earnAgentFee\":\"200\"}]}");
        DlsDDCenterActivity2 center = openOrders();
        click(center.findViewById(R.id.img_showsp));
        // The product popup queries with the same default range, starting at page 1.
        JSONObject sp = body(request("queryOrderItemGroupItem"));
        assertEquals(Integer.parseInt(DateUtils.getMonthAgo()), sp.getInt("startDate"));
        assertEquals(1, sp.getInt("pageNum"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_merchants);
        waitForRows(list, 2);
        assertEquals("售出12件", text(row(list, 0), R.id.tv_sp_num));
        // itemNum 12 → 售出12件 and earnAgentFee 360 fen → +¥3.60.
        assertEquals("+¥3.60", text(row(list, 0), R.id.tv_num));
        click(popup.getContentView().findViewById(R.id.img_cancel));
        assertFalse(popup.isShowing());

        // Counts the page requests so far, so that an empty search can be shown to add none and
        // the real search can be found by index.
        int loads = all("queryOrderPage").size();
        click(center.findViewById(R.id.img_search));
        Activity search = follow(center);
        assertEquals(DDSearchActivity.class, search.getClass());
        EditText box = search.findViewById(R.id.et_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With an empty box, the search action sends no request.
        idle();
        assertEquals(loads, all("queryOrderPage").size());
        box.setText("老王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JSONObject found = body(nth("queryOrderPage", loads + 1));
        assertEquals("老王", found.getString("fuzzy"));
        // Search sends the typed text as fuzzy, and its range starts on the first day of the month
        // three months back.
        assertEquals(Integer.parseInt(DateUtils.getThreeMonthsAgoFirstDay()), found.getInt("startDate"));
        RecyclerView rows = search.findViewById(R.id.rv_list);
        waitForRows(rows, 2);
        click(row(rows, 0));
        Activity detail = follow(search);
        assertEquals(DlsDdDetailActivity.class, detail.getClass());
        // The detail screen receives the order id as a string extra.
        assertEquals("9001", detail.getIntent().getStringExtra("id"));
    }
}
