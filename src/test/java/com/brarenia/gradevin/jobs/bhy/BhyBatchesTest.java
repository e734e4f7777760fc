/*
 * Runs the replenisher's home tab and batch screens under Robolectric against stubbed server
 * answers, then checks what the views show and what each request sent. Most tests start from
 * home(INFO), which fills the home tab's list with the open batch OPEN and the ended batch ENDED.
 * detail() and shopsOfBatch() then chain the taps that reach the deeper screens. Each server
 * answer is stubbed before the tap that triggers its request. After the tap, request() or
 * withBody() fetches the sent call so its JSON body can be checked.
 */
package com.brarenia.gradevin.jobs.bhy;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.bhy.BhyBhActivity;
import com.brarenia.gradevin.acts.bhy.BhyBhFinishDetailActivity;
import com.brarenia.gradevin.acts.bhy.BhyBhPcDetailActivity;
import com.brarenia.gradevin.acts.bhy.BhySpListActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replenisher's home tab and a batch's shops. */
public class BhyBatchesTest extends BhyScreens {
    /**
     * An open batch with status "1". On the home row, 2 and 1 show as the shop count "1" over
     * "/2", and 10 and 6 show as the planned and replenished totals on its detail screen.
     */
    static final String OPEN = batch("701", "PC20261217001", "1", 2, 1, 10, 6);
    /**
     * An ended batch (status "2"). Its row's action label must differ from the open one's.
     */
    static final String ENDED = batch("702", "PC20261210002", "2", 3, 3, 9, 9);

    /**
     * BASIC_ISO_DATE gives yyyyMMdd without separators, so 2026-12-17 becomes "20261217". That is
     * the form the batch queries are expected to carry.
     */
    private static String day(LocalDate date) {
        return date.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A shop of a batch: one item planned, `real` of it replenished. */
    private static String batchShop(String orderId, String shop, int plan, int real) {
        // The shop id is fixed at 88 and the order id varies. A shop counts as finished when real
        // equals plan, as in 6 and 6, and as unfinished with 4 and 0.
        return "{\"shop\":{\"id\":88,\"shopShortName\":\"" + shop + "\"},\"replOrderId\":\"" + orderId + "\",\"deliveryName\":\"赵补货\","
                + "\"items\":[{\"itemId\":5,\"itemName\":\"青岛啤酒\",\"planReplNum\":" + plan + ",\"realReplNum\":" + real + "}]}";
    }

    /**
     * Fills the home tab with both sample batches, so most tests can wait for exactly two rows.
     */
    private MainActivity home(String info) {
        return home(info, page(OPEN, ENDED));
    }

    private static RecyclerView list(MainActivity main) {
        // The batch list lives in the fragment's view, not in the activity's own layout.
        return fragment(main, "fragmentBhyMain").getView().findViewById(R.id.rv_merchants);
    }

    /** Opens the detail of the first batch as the user does from the home tab. */
    private BhyBhPcDetailActivity detail(MainActivity main, String... shops) {
        // Both detail queries are stubbed before the row tap, so the detail screen finds its
        // answers ready when it opens.
        answerOk("queryReplBatchShopDetail", page(shops));
        // Dropping OPEN's last character removes its closing brace, so an items array can be
        // appended and the object closed again. The two items give the detail screen its two goods
        // rows.
        answerOk("queryReplBatchGroupByBatchId", OPEN.substring(0, OPEN.length() - 1)
                + ",\"items\":[{\"itemId\":5,\"itemName\":\"青岛啤酒\",\"planReplNum\":6,\"realReplNum\":6},"
                + "{\"itemId\":6,\"itemName\":\"雪碧\",\"planReplNum\":4,\"realReplNum\":0}]}");
        RecyclerView rv = list(main);
        // Rows are only bound after the first page arrives, so tapping before this wait would have
        // no row to hit.
        waitForRows(rv, 2);
        click(row(rv, 0));
        BhyBhPcDetailActivity detail = (BhyBhPcDetailActivity) follow(main);
        // Waiting for the batch code shows the group query has been answered before callers read
        // other fields.
        waitForText(detail.findViewById(R.id.tv_pcno), "PC20261217001");
        return detail;
    }

    @Test
    public void batchesOfTodayThenOfThreeMonthsWithCopyAndReplenish() throws Exception {
        MainActivity main = home(INFO);
        View tab = fragment(main, "fragmentBhyMain").getView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rg_main_bhy).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rg_main).getVisibility());
        // The shop count comes from INFO's value 12 and is shown as a plain number.
        assertEquals("12", text(tab, R.id.tv_mernum));

        RecyclerView rv = list(main);
        waitForRows(rv, 2);
        View open = row(rv, 0);
        assertEquals("批次号：PC20261217001", text(open, R.id.tv_pcno));
        assertEquals("2026-12-17 09:30", text(open, R.id.tv_time));
        assertEquals("1", text(open, R.id.tv_shnum_left));
        assertEquals("/2", text(open, R.id.tv_shnum));
        assertEquals("补 货", text(open, R.id.tv_finish));
        assertEquals("已结束", text(row(rv, 1), R.id.tv_finish));
        // The first load covers only today, so start and end must both equal today's formatted
        // date.
        String today = day(LocalDate.now());
        JSONObject first = body(request("queryWaitReplBatchGroupPage"));
        assertEquals(today, first.get("startDate").toString());
        assertEquals(today, first.get("endDate").toString());

        click(tab.findViewById(R.id.tv_whole));
        // The whole range starts at the first of the month three months back. For example,
        // 2026-12-17 goes to 2026-12-01 and then to 2026-09-01, giving "20260901". The fragment
        // has no quote mark, so the date is expected unquoted in the body.
        String from = day(LocalDate.now().withDayOfMonth(1).minusMonths(3));
        JSONObject all = body(withBody("queryWaitReplBatchGroupPage", "\"startDate\":" + from));
        assertEquals(today, all.get("endDate").toString());
        // Switching the range starts paging again from the first page.
        assertEquals(1, all.getInt("pageNum"));

        click(row(rv, 0).findViewById(R.id.tv_fz));
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the bare batch code on the clipboard, without the "批次号：" prefix
        // shown on the row.
        assertEquals("PC20261217001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // The orders tab queries its list as soon as it shows, so its answer must be in place
        // before the tap.
        answerOk("queryMyReplenishOrderInfoPageByStatus", page());
        click(row(rv, 0).findViewById(R.id.tv_finish));
        assertTrue(((RadioButton) main.findViewById(R.id.btn_bh)).isChecked());
        EditText search = fragment(main, "fragmentBhyBh").getView().findViewById(R.id.et_search);
        assertEquals("PC20261217001", search.getText().toString());
        // The orders tab opens on pending orders (status 1), already filtered by the copied batch
        // code.
        assertEquals(1, body(withBody("queryMyReplenishOrderInfoPageByStatus", "PC20261217001")).getInt("status"));
    }

    /**
     * Fakes a drag on the refresh layout: a down event, two moves and an up. The half-way move
     * lets the layout see a drag in progress rather than a jump. A negative dy drags upward to
     * load the next page, and a positive one pulls down to refresh. idle() then runs the work the
     * gesture queued.
     */
    private static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 1000 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 1000 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
        idle();
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsAgain() {
        MainActivity main = home(INFO);
        RecyclerView rv = list(main);
        waitForRows(rv, 2);
        View layout = fragment(main, "fragmentBhyMain").getView().findViewById(R.id.refreshLayout);
        // Gives the refresh layout a fixed 1080 by 1600 size, so the 400-pixel drags are measured
        // against a real height.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1600);

        // The next page holds one extra batch, which must be appended after the first two as row
        // index 2.
        answerOk("queryWaitReplBatchGroupPage", page(batch("703", "PC20261201003", "3", 1, 0, 2, 0)));
        pull(layout, -400);
        withBody("queryWaitReplBatchGroupPage", "\"pageNum\":2");
        waitForRows(rv, 3);
        assertEquals("批次号：PC20261201003", text(row(rv, 2), R.id.tv_pcno));

        // Pull-to-refresh replaces the list instead of appending, so one answered batch leaves
        // exactly one row.
        answerOk("queryWaitReplBatchGroupPage", page(OPEN));
        pull(layout, 400);
        waitForRows(rv, 1);
    }

    @Test
    public void missingShopCountServerErrorAndOfflineRowTap() {
        // Swapping "12}" for "null}" removes the shop count from the info answer (String.replace
        // changes every match). The tab must then show its placeholder text.
        MainActivity main = home(INFO.replace("12}", "null}"));
        View tab = fragment(main, "fragmentBhyMain").getView();
        assertEquals("暂无", text(tab, R.id.tv_mernum));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping a row must only show the timeout toast and start no
        // activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView rv = list(main);
        waitForRows(rv, 2);
        click(row(rv, 0));
        waitForToast("网络连接超时，请稍后再试");
        assertNull(shadowOf(main).getNextStartedActivity());

        // A full answer with code 401 replaces the usual success wrapper. Leaving the home tab and
        // coming back makes it ask again, and the server's message surfaces as a toast.
        answer("shop/queryMyInfo", "{\"code\":401,\"message\":\"登录已失效\"}");
        click(main.findViewById(R.id.btn_me_bhy));
        click(main.findViewById(R.id.btn_main_bhy));
        waitForToast("登录已失效");
    }

    @Test
    public void batchDetailShowsProgressAndAFinishedShopsPickOrder() throws Exception {
        MainActivity main = home(INFO);
        // Shop A is finished (6 of 6) and shop B is not (0 of 4). This lets one test check both
        // row forms and the still-enabled commit button.
        BhyBhPcDetailActivity detail = detail(main, batchShop("9001", "便利店A", 6, 6), batchShop("9002", "便利店B", 4, 0));
        JSONObject shops = body(request("queryReplBatchShopDetail"));
        assertEquals("701", shops.getString("batchId"));
        // The shop list of a batch is fetched five at a time.
        assertEquals(5, shops.getInt("pageSize"));
        assertEquals("701", body(request("queryReplBatchGroupByBatchId")).getString("batchId"));
        assertEquals("补货批次明细", text(detail.getWindow().getDecorView(), R.id.tv_title));
        waitForText(detail.findViewById(R.id.tv_dbh_num), "10");
        assertEquals("6", text(detail.getWindow().getDecorView(), R.id.tv_sjbh_num));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_sp)).getAdapter().getItemCount());

        RecyclerView rv = detail.findViewById(R.id.rv_sh);
        View done = row(rv, 0);
        assertEquals("便利店A", text(done, R.id.tv_shname));
        // The view button is hidden for shop B, since only a finished shop has a pick order to
        // look at.
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_watch).getVisibility());
        Button commit = detail.findViewById(R.id.tv_commit);
        assertEquals("补货", commit.getText().toString());
        // At least one shop is still unfinished, so the commit button offers to replenish.
        assertTrue(commit.isEnabled());

        // The pick order's stubbed detail lines are 6 and 2. Their sum, 8, is what the finished
        // screen must show as the whole count.
        answerOk("queryMyPickOrderInfoByReplOrderId", "{\"pickOrder\":{\"shopName\":\"便利店A\",\"batchCode\":\"PC20261217001\","
                + "\"agentOpName\":\"王业务\",\"deliveryImage\":\"/pick/9001.jpg\",\"pickTime\":\"20261217101500\"},"
                + "\"details\":[{\"itemName\":\"青岛啤酒\",\"pickNum\":\"6\"},{\"itemName\":\"雪碧\",\"pickNum\":\"2\"}]}");
        click(done.findViewById(R.id.tv_watch));
        BhyBhFinishDetailActivity finished = (BhyBhFinishDetailActivity) follow(detail);
        // The pick order is looked up by the order id of the tapped shop.
        assertEquals("9001", body(request("queryMyPickOrderInfoByReplOrderId")).getString("replOrderId"));
        waitForText(finished.findViewById(R.id.tv_whole), "8");
        View screen = finished.getWindow().getDecorView();
        assertEquals("便利店A", text(screen, R.id.tv_shname));
        assertEquals("批次号 PC20261217001", text(screen, R.id.tv_pcno));
        // The pickTime "20261217101500" is shown to the minute, so the seconds are dropped.
        assertEquals("2026-12-17 10:15", text(screen, R.id.tv_time));
    }

    @Test
    public void batchWithEveryShopReplenishedCannotBeReplenishedAgain() {
        // Both shops have real equal to plan, so the detail has nothing left to replenish.
        BhyBhPcDetailActivity detail = detail(home(INFO), batchShop("9001", "便利店A", 6, 6), batchShop("9003", "便利店C", 2, 2));
        RecyclerView rv = detail.findViewById(R.id.rv_sh);
        waitForRows(rv, 2);
        row(rv, 1);
        Button commit = detail.findViewById(R.id.tv_commit);
        // With every shop finished, the button changes its label and is disabled.
        assertEquals("已完成补货", commit.getText().toString());
        assertFalse(commit.isEnabled());
    }

    /**
     * Each entry pairs a shop's order with its planned total; SHOP_D's 7 must show as the row's
     * count. The location strings put longitude first, matching the x and y that assertLocated
     * checks.
     */
    private static final String SHOP_B = "{\"totalPlanReplNum\":4,\"replenishOrder\":"
            + order("9002", "PC20261217001", "1", "便利店B", "121.47,31.231", null) + "}";
    private static final String SHOP_D = "{\"totalPlanReplNum\":7,\"replenishOrder\":"
            + order("9004", "PC20261217001", "1", "便利店D", "121.48,31.24", null) + "}";

    /** The device at 31.23 N 121.47 E opens the waiting shops of batch 701 from its detail. */
    private BhyBhActivity shopsOfBatch(String shops) {
        // The fix is registered as GPS's last known location before any screen opens. The shop
        // list can then send it with its first request.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // A single unfinished shop keeps the commit button enabled, and the tap on it opens the
        // waiting shops of batch 701.
        BhyBhPcDetailActivity detail = detail(home(INFO), batchShop("9002", "便利店B", 4, 0));
        answerOk("deliveryop/queryMyWaitReplenishOrderCountPage", shops);
        click(detail.findViewById(R.id.tv_commit));
        return (BhyBhActivity) follow(detail);
    }

    /**
     * Every waiting-shop request must carry the batch id, the large page size of 500, and the
     * device fix, with x as longitude and y as latitude.
     */
    private static void assertLocated(JSONObject sent) throws Exception {
        assertEquals("701", sent.getString("batchId"));
        assertEquals(500, sent.getInt("pageSize"));
        assertEquals(121.47, sent.getDouble("x"), 1e-9);
        assertEquals(31.23, sent.getDouble("y"), 1e-9);
    }

    @Test
    public void batchShopsShowTheDistanceFromTheDeviceFix() throws Exception {
        BhyBhActivity shops = shopsOfBatch(page(SHOP_B, SHOP_D));
        assertEquals("待补货商户", text(shops.getWindow().getDecorView(), R.id.tv_title));
        assertLocated(body(request("deliveryop/queryMyWaitReplenishOrderCountPage")));

        RecyclerView rv = shops.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        assertEquals("便利店B", text(row(rv, 0), R.id.tv_sh_name));
        // Shop B lies 0.001 degrees of latitude north of the fix, about 111 metres. Shop D is 0.01
        // degrees off in both directions, roughly 951 m east and 1112 m north, which is about 1463
        // m.
        assertEquals("111m·南京路9002号", text(row(rv, 0), R.id.tv_address));
        assertEquals("7", text(row(rv, 1), R.id.tv_num));
        assertEquals("1463m·南京路9004号", text(row(rv, 1), R.id.tv_address));

        click(row(rv, 1));
        BhySpListActivity order = (BhySpListActivity) follow(shops);
        // The tapped row's order id is handed to the goods list through the "id" extra.
        assertEquals("9004", order.getIntent().getStringExtra("id"));
    }

    @Test
    public void batchShopsLoadMoreAppendsTheNextPage() throws Exception {
        BhyBhActivity shops = shopsOfBatch(page(SHOP_B));
        RecyclerView rv = shops.findViewById(R.id.rv_merchants);
        waitForRows(rv, 1);
        View layout = shops.findViewById(R.id.refreshLayout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1600);

        answerOk("deliveryop/queryMyWaitReplenishOrderCountPage", page(SHOP_D));
        pull(layout, -400);
        // The next page is appended after SHOP_B, giving two rows. The second request keeps the
        // same batch and location.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("便利店D", text(row(rv, 1), R.id.tv_sh_name));
        assertLocated(body(withBody("deliveryop/queryMyWaitReplenishOrderCountPage", "\"pageNum\":2")));
    }

    @Test
    public void batchShopsSearchAndScanFindTheShopsOrder() throws Exception {
        BhyBhActivity shops = shopsOfBatch(page(SHOP_B, SHOP_D));
        // Tapping the search box opens a separate search screen instead of filtering in place.
        click(shops.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(shops);
        answerOk("deliveryop/queryMyWaitReplenishOrderCountPage", page(SHOP_D));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("便利店D");
        shadowOf(search).setCurrentFocus(box);
        // The current focus is set first, so the editor action is handled as though typed from the
        // keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertLocated(body(withBody("deliveryop/queryMyWaitReplenishOrderCountPage", "便利店D")));
        RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitForRows(found, 1);
        assertEquals("1463m·南京路9004号", text(row(found, 0), R.id.tv_address));
        click(row(found, 0));
        assertEquals("9004", follow(search).getIntent().getStringExtra("id"));

        // Camera permission is granted first so the scan tap opens the scanner instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerOk("qrc/extract", "{\"qrCode\":\"QR20088\",\"bind\":{\"shopId\":88,\"shopShortName\":\"便利店B\"}}");
        // The id lookup answers with order 9002, so the scan must lead straight to that order.
        answerOk("queryReplOrderIdByShopId", "9002");
        ScanConfirmActivity scan = scan(shops);
        JSONObject sent = body(request("queryReplOrderIdByShopId"));
        assertEquals("701", sent.getString("batchId"));
        assertEquals("88", sent.getString("shopId"));
        assertEquals("9002", followWhenStarted(scan).getIntent().getStringExtra("id"));

        // A null order id means the scanned shop has no order in this batch. A dialog must appear
        // and no activity may start.
        answerOk("queryReplOrderIdByShopId", "null");
        scan = scan(shops);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("当前扫码商户", text(dialog, R.id.tv_title));
        assertEquals("不在配送范围内", text(dialog, R.id.tv_message));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /**
     * Opens the scanner from the waiting-shops screen and checks that it carries the batch id. It
     * then hands the capture fragment a decoded code directly, skipping the camera.
     */
    private ScanConfirmActivity scan(BhyBhActivity shops) {
        click(shops.findViewById(R.id.img_scan));
        ScanConfirmActivity scan = (ScanConfirmActivity) follow(shops);
        assertEquals("701", scan.getIntent().getStringExtra("batchId"));
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .onDecoded("https://scan.example/web/do/simple/qrc/extract/QR20088");
        // Lets the decode's follow-up request and its answer run before the caller checks the
        // result.
        idle();
        return scan;
    }
}
