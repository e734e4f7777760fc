/*
 * Drives the salesman's merchant-list tab under Robolectric. Each test queues canned JSON answers,
 * starts MainActivity through merchants() and switches to the tab. It then checks the request
 * bodies the screen sent and the rows it drew. shop() and page() build the list endpoint's page
 * JSON, and bodies() and nthBody() read the recorded requests so a test can wait for the n-th call
 * to one endpoint. merchants() sets the main and list fields, which the tab, row and picker()
 * lookups depend on. Each answer is queued before the step that triggers its request.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.YwyMerchantInfoActivity;
import com.brarenia.gradevin.acts.ywy.YwyReMerchantInfoActivity;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.view.wheelview.widget.RecyclerWheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.itemCount;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.row;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant list (tab btn_sh: 商户列表 by status tab, paged, search, a row opens its details, the map icon
 * shows the shop) and the shop code (a row's 编号 → the two-wheel picker → updateOrderNo → reload).
 */
public class YwyMerchantListTest extends ScreenTestBase {
    /**
     * Matched with contains() against recorded request paths, so any longer path containing this
     * text also counts as a list call.
     */
    static final String LIST = "shop/queryMySimpleInfoShop";

    /**
     * Builds one list element whose fields are shared by every shop except id, name and status. A
     * null orderNo1 leaves out both order-number keys, and the row then shows a bare "编号". With
     * "B" and 3 it shows "编号B-3". orderNo2 is written unquoted as a JSON number. The fixed
     * modifyTime "20240105103000" is what the status-2 tab shows as "2024-01-05 10:30".
     */
    static String shop(long id, String name, int status, String orderNo1, Integer orderNo2) {
        return "{\"shop\":{\"id\":" + id + ",\"shopName\":\"" + name + "有限公司\",\"shopShortName\":\"" + name + "\","
                + "\"shopType\":2,\"status\":" + status + ",\"detailAddr\":\"人民路8号\",\"houseno\":\"101室\","
                + "\"coord\":\"116.40,39.90\",\"agentOpName\":\"李明\",\"pledgeType\":1,\"pledgeStatus\":0,"
                + "\"modifyTime\":\"20240105103000\"},\"shopFacadePath\":\"/f/" + id + ".jpg\","
                + (orderNo1 == null ? "" : "\"orderNo1\":\"" + orderNo1 + "\",\"orderNo2\":" + orderNo2 + ",")
                + "\"totalOrderCount\":12,\"currOrderCount\":2}";
    }

    /**
     * Joins the shop strings with commas inside {"data":[...]}; with no arguments the data array
     * is empty.
     */
    static String page(String... shops) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < shops.length; i++) {
            json.append(i == 0 ? "" : ",").append(shops[i]);
        }
        return json.append("]}").toString();
    }

    /**
     * Set by merchants(); picker() and the row-click checks read it.
     */
    private MainActivity main;
    /**
     * Root view of the merchant fragment, holding the search box, tabs, refresh layout and list.
     */
    private View list;

    /**
     * Runs before each test so the app finds fine location already granted.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Signs in, opens the 商户 tab with the given first page and waits for its rows. */
    private RecyclerView merchants(String firstPage, int rows) {
        // Both answers are queued before start(), so the home call and the first list request made
        // on opening the tab find them.
        signIn(3);
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"isDirect\":1},\"op\":{\"opName\":\"李明\"}}");
        answerOk(LIST, firstPage);
        main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_sh));
        // The fragment is looked up by tag after the tab click, because getView() has nothing to
        // return until the fragment is shown.
        list = main.getSupportFragmentManager().findFragmentByTag("fragmentYwySh").getView();
        RecyclerView rv = list.findViewById(R.id.rv_merchants);
        // Blocks until the adapter holds the expected row count, so callers can read rows at once.
        waitUntil(itemCount(rv, rows));
        return rv;
    }

    /**
     * Scans every recorded request in recorded order while holding the requests lock. Reading from
     * a clone of each body leaves the recorded buffer intact, so later calls can read it again.
     */
    private List<String> bodies(String pathPart) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getPath().contains(pathPart)) {
                    found.add(r.getBody().clone().readUtf8());
                }
            }
        }
        return found;
    }

    /**
     * Polls until at least n matching requests exist, then returns the n-th one (1-based). With n
     * = 2 it returns index 1 of a fresh scan.
     */
    private String nthBody(final String pathPart, final int n) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bodies(pathPart).size() >= n;
            }
        });
        return bodies(pathPart).get(n - 1);
    }

    /**
     * Sends down at y=900, moves to 600 and 300, and up at 300 over 150 ms: a 600-pixel upward
     * drag that the refresh layout takes as load-more. idle() then runs the queued main-thread
     * work.
     */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        idle();
    }

    /**
     * Covers the first page's request and row text, the pull-up to page 2, tab switching that
     * restarts at page 1, and which details screen a row opens depending on its status.
     */
    @Test
    public void statusTabsListPagedShopsAndRowsOpenTheirDetails() {
        RecyclerView rv = merchants(page(shop(101, "悦来酒家", 3, "B", 3), shop(102, "福满楼", 3, null, null)), 2);
        String first = nthBody(LIST, 1);
        // The default tab asks for status "3", starting at page 1 with 10 per page.
        assertTrue(first, first.contains("\"pageNum\":1,\"pageSize\":10,\"statuss\":\"3\""));
        assertEquals("悦来酒家", text(row(rv, 0), R.id.tv_mername));
        assertEquals("编号B-3", text(row(rv, 0), R.id.tv_code_sort));
        assertEquals("12", text(row(rv, 0), R.id.tv_ordernum));
        assertEquals("2", text(row(rv, 0), R.id.tv_todayordernum));
        // The location cell joins detailAddr and houseno with no separator.
        assertEquals("人民路8号101室", text(row(rv, 0), R.id.tv_location));
        assertEquals("编号", text(row(rv, 1), R.id.tv_code_sort));

        // Queued before the gesture so the page-2 request finds it; its single shop is appended,
        // bringing the count to three.
        answerOk(LIST, page(shop(103, "聚贤阁", 3, "C", 1)));
        pullUp(list.findViewById(R.id.refreshLayout));
        assertTrue(nthBody(LIST, 2).contains("\"pageNum\":2"));
        waitUntil(itemCount(rv, 3));
        assertEquals("聚贤阁", text(row(rv, 2), R.id.tv_mername));

        click(row(rv, 1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(YwyMerchantInfoActivity.class.getName(), detail.getComponent().getClassName());
        // A status-3 row opens YwyMerchantInfoActivity with the shop id as a long "shopId" extra;
        // -1 is only the fallback if the extra is missing.
        assertEquals(102L, detail.getLongExtra("shopId", -1));

        // Switching tabs sends page 1 again with the tab's own status and replaces the rows, so
        // the count drops to one.
        answerOk(LIST, page(shop(104, "望江楼", 2, null, null)));
        TabLayout tabs = list.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        assertTrue(nthBody(LIST, 3).contains("\"pageNum\":1,\"pageSize\":10,\"statuss\":\"2\""));
        waitUntil(itemCount(rv, 1));
        assertEquals("2024-01-05 10:30", text(row(rv, 0), R.id.tv_time));

        answerOk(LIST, page(shop(105, "醉仙居", 4, null, null), shop(106, "天香楼", 4, null, null)));
        tabs.getTabAt(2).select();
        assertTrue(nthBody(LIST, 4).contains("\"statuss\":\"4\""));
        waitUntil(itemCount(rv, 2));
        // A status-4 row opens YwyReMerchantInfoActivity instead.
        click(row(rv, 1));
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(YwyReMerchantInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106L, detail.getLongExtra("shopId", -1));
    }

    /**
     * The coord string is handed over unchanged as "longlat", and the camera target shows its
     * first number is the longitude and its second the latitude. The map's private cameraPosition
     * field is read by reflection.
     */
    @Test
    public void mapIconShowsTheShopAtItsCoordinates() {
        RecyclerView rv = merchants(page(shop(101, "悦来酒家", 3, "B", 3), shop(102, "福满楼", 3, null, null)), 2);
        click(row(rv, 0).findViewById(R.id.ll_location));
        MapLocationActivity map = (MapLocationActivity) follow(main);
        assertEquals("116.40,39.90", map.getIntent().getStringExtra("longlat"));
        assertEquals("商户位置", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        MapView mapView = map.findViewById(R.id.mapview);
        assertEquals("商户位置", ((TextView) mapView.getChildAt(0)).getText().toString());
        CameraPosition camera = ReflectionHelpers.getField(mapView.getMap(), "cameraPosition");
        assertEquals(39.90, camera.target.latitude, 1e-9);
        assertEquals(116.40, camera.target.longitude, 1e-9);
    }

    /**
     * With an empty box the search action sends nothing, so only the tab's first request is on
     * record. With a keyword, one request covers statuses 2, 3 and 4 and carries the text as
     * "fuzzy".
     */
    @Test
    public void searchFindsShopsByKeywordOnlyWhenOneIsGiven() {
        merchants(page(shop(101, "悦来酒家", 3, "B", 3)), 1);
        click(list.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(main);
        EditText box = search.findViewById(R.id.et_search);
        // Puts focus on the search box before the editor action arrives.
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, bodies(LIST).size());

        answerOk(LIST, page(shop(101, "悦来酒家", 3, "B", 3), shop(107, "悦宾楼", 4, null, null)));
        box.setText("悦");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String body = nthBody(LIST, 2);
        assertTrue(body, body.contains("\"statuss\":\"2,3,4\"") && body.contains("\"fuzzy\":\"悦\""));
        RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitUntil(itemCount(found, 2));
        assertEquals("悦宾楼", text(row(found, 1), R.id.tv_mername));
        click(row(found, 1));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(YwyReMerchantInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(107L, detail.getLongExtra("shopId", -1));
    }

    /**
     * An answer with code 2 shows its message as a toast and leaves the existing row in place.
     * With no active network, a row click shows the timeout toast and starts no activity.
     */
    @Test
    public void serverErrorIsShownAndOfflineRowOpensNothing() {
        RecyclerView rv = merchants(page(shop(101, "悦来酒家", 3, "B", 3)), 1);
        answer(LIST, "{\"code\":2,\"message\":\"查询失败\"}");
        ((TabLayout) list.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitForToast("查询失败");
        assertEquals(1, rv.getAdapter().getItemCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how the shadow reports that the device is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(row(rv, 0));
        waitForToast("网络连接超时，请稍后再试");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * A row's code label opens the two-wheel picker preset to the shop's current code. OK sends
     * updateOrderNo and reloads page 1 of the current status. A shop without a code starts at "A"
     * and "1", and a refused update shows the server's message.
     */
    @Test
    public void codePickerSetsTheShopsPositionNumberAndReloads() {
        RecyclerView rv = merchants(page(shop(101, "悦来酒家", 3, "B", 3), shop(102, "福满楼", 3, null, null)), 2);
        answerOk("updateOrderNo", "null");

        click(row(rv, 0).findViewById(R.id.tv_code_sort));
        View picker = picker();
        RecyclerWheelPicker first = picker.findViewById(R.id.wheel_first);
        RecyclerWheelPicker second = picker.findViewById(R.id.wheel_second);
        assertEquals("B", first.getCurrentData().data);
        assertEquals("3", second.getCurrentData().data);
        // Position 11 on the second wheel yields the value 12, as the request body below shows, so
        // the wheel's values start at 1.
        second.setCurrentPosition(11);
        click(picker.findViewById(R.id.tv_ok));
        assertEquals("{\"shopId\":101,\"orderNo1\":\"B\",\"orderNo2\":12}", nthBody("updateOrderNo", 1));
        assertTrue(nthBody(LIST, 2).contains("\"pageNum\":1,\"pageSize\":10,\"statuss\":\"3\""));

        click(row(rv, 1).findViewById(R.id.tv_code_sort));
        picker = picker();
        assertEquals("A", ((RecyclerWheelPicker) picker.findViewById(R.id.wheel_first)).getCurrentData().data);
        assertEquals("1", ((RecyclerWheelPicker) picker.findViewById(R.id.wheel_second)).getCurrentData().data);
        answer("updateOrderNo", "{\"code\":3,\"message\":\"编号已被占用\"}");
        click(picker.findViewById(R.id.tv_ok));
        assertEquals("{\"shopId\":102,\"orderNo1\":\"A\",\"orderNo2\":1}", nthBody("updateOrderNo", 2));
        waitForToast("编号已被占用");
    }

    /**
     * Lets the main looper settle so the dialog fragment tagged "double" is attached, checks that
     * its dialog is showing, and returns its content view.
     */
    private View picker() {
        idle();
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("double");
        assertTrue(picker.getDialog().isShowing());
        return picker.getView();
    }
}
