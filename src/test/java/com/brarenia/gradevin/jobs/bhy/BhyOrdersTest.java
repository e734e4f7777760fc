/*
 * Checks the replenisher's orders tab under Robolectric, along with the scan flows that lead from
 * a cabinet code to a shop's order. The tab lists orders by status, with 1, 2 and 3 on tabs 0 to
 * 2. Switching tabs or searching sends a new query for that status. Scanning hands a decoded URL
 * to the capture fragment, which asks the server what the code is bound to. Depending on the
 * answer, it opens a batch chooser or shows a dialog.
 */
package com.brarenia.gradevin.jobs.bhy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.bhy.BhyChooseBhpcActivity;
import com.brarenia.gradevin.acts.bhy.BhySpListActivity;
import com.brarenia.gradevin.acts.dls.DlsBhpcDetailShActivity;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replenisher's orders tab and picking a scanned shop's order. */
public class BhyOrdersTest extends BhyScreens {
    /**
     * Two pending orders in the same batch. Only the second has a remark, so both row forms can be
     * checked.
     */
    static final String PENDING = page(orderInfo("9101", "PC20261217001", "1", "便利店A", 6, 0, null),
            orderInfo("9102", "PC20261217001", "1", "便利店B", 3, 0, "门店关门，明天再来"));
    /**
     * A code from the expected scan host, which ends with the QR code that the extract request is
     * built from.
     */
    static final String CODE = "https://scan.example/web/do/simple/qrc/extract/QR20088";

    /**
     * A TabLayout's first child is the strip holding one view per tab, so clicking the child at
     * position selects that tab as a user tap would.
     */
    private static void selectTab(Fragment tab, int position) {
        TabLayout tabs = tab.getView().findViewById(R.id.tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
    }

    @Test
    public void ordersByStatusWithCallsAndKeyboardSearch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Fragment tab = ordersTab(PENDING);
        Activity main = tab.getActivity();
        View view = tab.getView();
        assertEquals("商品补货", text(view, R.id.tv_title));
        JSONObject sent = body(request("queryMyReplenishOrderInfoPageByStatus"));
        // The first load asks for pending orders (status 1), with an empty filter and ten per
        // page.
        assertEquals(1, sent.getInt("status"));
        assertEquals("", sent.getString("fuzzy"));
        assertEquals(10, sent.getInt("pageSize"));

        RecyclerView rv = view.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        View first = row(rv, 0);
        assertEquals("批次号：PC20261217001", text(first, R.id.tv_pcno));
        assertEquals("业务员 王业务", text(first, R.id.tv_ywy_name));
        assertEquals("6", text(first, R.id.tv_dbh_num));
        assertEquals("操作人：赵补货", text(row(rv, 1), R.id.tv_custom1));
        assertEquals("备注：门店关门，明天再来", text(row(rv, 1), R.id.tv_custom2));

        click(first.findViewById(R.id.tv_call_sh));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // Calling a shop only opens the dialer (ACTION_DIAL), unlike the Me tab's hotline.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800009101", dial.getDataString());
        click(row(rv, 1).findViewById(R.id.tv_call_ywy));
        assertEquals("tel:13900009102", shadowOf(main).getNextStartedActivity().getDataString());

        click(row(rv, 1));
        BhySpListActivity order = (BhySpListActivity) follow(main);
        assertEquals("9102", order.getIntent().getStringExtra("id"));

        // The finished tab's answer is stubbed before the tab tap, which starts a new status 2
        // query.
        answerOk("queryMyReplenishOrderInfoPageByStatus", page(orderInfo("9103", "PC20261210002", "2", "便利店C", 5, 4, null)));
        selectTab(tab, 1);
        withBody("queryMyReplenishOrderInfoPageByStatus", "\"status\":2");
        waitForRows(rv, 1);
        answerOk("queryMyPickOrderInfoByReplOrderId", "{\"pickOrder\":{\"shopName\":\"便利店C\",\"batchCode\":\"PC20261210002\","
                + "\"agentOpName\":\"王业务\",\"pickTime\":\"20261210160000\"},\"details\":[{\"pickNum\":\"3\"},{\"pickNum\":\"1\"}]}");
        click(row(rv, 0).findViewById(R.id.tv_status));
        DlsBhpcDetailShActivity look = (DlsBhpcDetailShActivity) follow(main);
        assertEquals("9103", body(request("queryMyPickOrderInfoByReplOrderId")).getString("replOrderId"));
        waitForText(look.findViewById(R.id.tv_whole), "4");
        assertEquals("便利店C", text(look.getWindow().getDecorView(), R.id.tv_shname));
        assertEquals("2026-12-10 16:00", text(look.getWindow().getDecorView(), R.id.tv_time));

        // Two ended orders whose remarks differ. The first row's remark must yield the agent's
        // name as operator, and the second row's yields the replenisher's.
        answerOk("queryMyReplenishOrderInfoPageByStatus", page(orderInfo("9104", "PC20261201003", "3", "便利店D", 2, 0, "代理商结束本次补货"),
                orderInfo("9105", "PC20261201003", "3", "便利店E", 2, 0, "联系不上店主")));
        selectTab(tab, 2);
        withBody("queryMyReplenishOrderInfoPageByStatus", "\"status\":3");
        waitForRows(rv, 2);
        assertEquals("操作人：星河代理", text(row(rv, 0), R.id.tv_custom1));
        assertEquals("操作人：赵补货", text(row(rv, 1), R.id.tv_custom1));
        // Ended rows hide the replenished count, and tapping one opens nothing.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_sjbh_num).getVisibility());
        click(row(rv, 0));
        assertNull(shadowOf(main).getNextStartedActivity());

        EditText search = view.findViewById(R.id.et_search);
        search.setText("便利店E");
        search.requestFocus();
        // The focus is given to the box both in the view and in the shadow activity before the
        // search key is sent.
        shadowOf(main).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JSONObject found = body(withBody("queryMyReplenishOrderInfoPageByStatus", "便利店E"));
        assertEquals(3, found.getInt("status"));
        // A search keeps the current tab's status but starts again from page 1.
        assertEquals(1, found.getInt("pageNum"));
    }

    @Test
    public void endedOrderWithoutRemarkShowsTheReplenisher() {
        Fragment tab = ordersTab(page());
        answerOk("queryMyReplenishOrderInfoPageByStatus", page(orderInfo("9106", "PC20261201003", "3", "便利店F", 2, 0, null)));
        selectTab(tab, 2);
        RecyclerView rv = tab.getView().findViewById(R.id.rv_merchants);
        waitForRows(rv, 1);
        // With no remark, an ended order names the replenisher as operator.
        assertEquals("操作人：赵补货", text(row(rv, 0), R.id.tv_custom1));
    }

    /**
     * Opens the scanner from the orders tab with camera permission granted. It checks that the
     * scanner is told, through the "tag" extra, that it was started from this tab.
     */
    private ScanConfirmActivity scanner(Fragment tab) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(tab.getView().findViewById(R.id.img_scan));
        ScanConfirmActivity scan = (ScanConfirmActivity) follow(tab);
        assertEquals("BhyBhFragment2", scan.getIntent().getStringExtra("tag"));
        return scan;
    }

    /**
     * Feeds text to the capture fragment as though the camera had decoded it. idle() then lets the
     * resulting request and dialog run.
     */
    private static void decode(ScanConfirmActivity scan, String text) {
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).onDecoded(text);
        idle();
    }

    @Test
    public void scannedCabinetOpensThatShopsPendingOrders() throws Exception {
        Fragment tab = ordersTab(page());
        ScanConfirmActivity scan = scanner(tab);
        answerOk("qrc/extract", "{\"qrCode\":\"QR20088\",\"qrId\":20088,\"bind\":{\"shopId\":88,\"shopShortName\":\"便利店A\",\"cabinetName\":\"1号柜\"}}");
        answerOk("queryMyReplenishOrderInfoPageByStatus", PENDING);
        decode(scan, CODE);
        // The extract request appends the cabinet relation to the code taken from the scanned URL.
        assertTrue(request("qrc/extract").getPath().endsWith("/web/do/simple/qrc/extract/QR20088/RLT_CABINET"));

        BhyChooseBhpcActivity choose = (BhyChooseBhpcActivity) followWhenStarted(scan);
        assertEquals("请选择补货批次", text(choose.getWindow().getDecorView(), R.id.tv_title));
        // The chooser asks for the bound shop's pending orders, all on one page of up to 100.
        JSONObject sent = body(withBody("queryMyReplenishOrderInfoPageByStatus", "\"shopId\":88"));
        assertEquals(1, sent.getInt("status"));
        assertEquals(100, sent.getInt("pageSize"));
        RecyclerView rv = choose.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        assertEquals("便利店B", text(row(rv, 1), R.id.tv_sh_name));
        click(row(rv, 1));
        BhySpListActivity order = (BhySpListActivity) follow(choose);
        assertEquals("9102", order.getIntent().getStringExtra("id"));
    }

    /**
     * Checks the latest dialog's message, and its title unless title is null. It then taps the
     * dialog's button to close it, so the next case starts without it.
     */
    private static void assertDialog(String title, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (title != null) {
            assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        }
        assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.tv_message));
        click(dialog.findViewById(R.id.tv_btn));
    }

    @Test
    public void foreignCodeUnboundCabinetAndServerErrorAreShown() {
        ScanConfirmActivity scan = scanner(ordersTab(page()));
        // A URL from another host is rejected at once, with a dialog that has no title.
        decode(scan, "https://example.org/other/QR1");
        assertDialog(null, "请扫描正确的二维码");

        // An answer with no bind section means the code is tied to no shop.
        answerOk("qrc/extract", "{\"qrCode\":\"QR20088\",\"qrId\":20088}");
        decode(scan, CODE);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertDialog("识别失败", "请扫描正确的二维码");

        // A failing server answer shows a generic retry message rather than the server's own
        // message.
        answer("qrc/extract", "{\"code\":500,\"message\":\"二维码已失效\"}");
        decode(scan, CODE);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertDialog("扫码异常", "请稍后再试");
        // None of the three failed scans may leave the scanner.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
