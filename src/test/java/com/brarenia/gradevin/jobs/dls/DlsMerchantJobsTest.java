/*
 * Exercises the operator's merchant tab and the screens it leads to. These are the list filtered
 * by status tab, paging, retry after a failed page, the cross-status search, and the settled and
 * rejected shop details. openShTab opens the tab and keeps its fragment view in sh. Each shop is
 * built by shop, wrapped by item for the list and by info for the detail endpoint. Answers are
 * queued before the action that loads them, and nth and last index the LIST requests in the order
 * they were sent.
 */
package com.brarenia.gradevin.jobs.dls;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.MerchantsInfoActivity;
import com.brarenia.gradevin.acts.dls.ReMerchantsInfoActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's merchant tab: the list and a shop's details. */
public class DlsMerchantJobsTest extends DlsScreens {
    private static final String LIST = "agent/queryMySimpleInfoShop";
    private static final String INFO = "agent/queryShopInfoById";

    /**
     * type and status are shown as labels: type 3 大型餐饮, 1 小型餐饮, 4 小型超市; status 3 已入驻, 4 审核拒绝.
     * contactIdno 110101199001011234 is shown as 110*****34, and createTime 20190305101500 as
     * 2019-03-05 10:15.
     */
    static String shop(long id, String shortName, int type, int status, String opName, String checkDesc) {
        return "{\"id\":" + id + ",\"shopCode\":\"SH" + id + "\",\"shopName\":\"" + shortName + "有限公司\",\"shopShortName\":\""
                + shortName + "\",\"shopType\":" + type + ",\"status\":" + status + ",\"contactName\":\"赵老板\","
                + "\"contactMobile\":\"13812345678\",\"contactIdno\":\"110101199001011234\",\"contactEmail\":\"z@example.com\","
                + "\"detailAddr\":\"人民路1号\",\"houseno\":\"101\",\"coord\":\"116.40,39.90\",\"agentOpName\":\"" + opName
                + "\",\"checkDesc\":" + json(checkDesc) + ",\"pledgeType\":0,\"pledgeStatus\":1,"
                + "\"createTime\":\"20190305101500\",\"modifyTime\":\"20190306111600\"}";
    }

    /**
     * total becomes tv_ordernum; today is sent but not asserted.
     */
    static String item(String shop, long total, long today) {
        return "{\"shop\":" + shop + ",\"shopFacadePath\":\"/f.jpg\",\"totalOrderCount\":" + total + ",\"currOrderCount\":" + today + "}";
    }

    static String page(String... rows) {
        return "{\"data\":[" + String.join(",", rows) + "]}";
    }

    static String info(String shop) {
        return "{\"shop\":" + shop + ",\"plus\":{\"companyLicensePath\":\"/l.jpg\",\"storagePhotoPath\":\"/s.jpg\","
                + "\"shopFacadePath\":\"/f.jpg\",\"custom1\":\"/1.jpg\",\"custom2\":\"/2.jpg\"}}";
    }

    private static final String SETTLED_1 = shop(51, "好再来酒馆分店一号", 3, 3, "李四四四", null);
    private static final String SETTLED_2 = shop(52, "一品香", 1, 3, "王五", null);
    private static final String REJECTED = shop(53, "老地方", 4, 4, "李四四四", "证照不清晰");

    private MainActivity main;
    /** The merchant tab's views (the home tab has ids of the same names). */
    private View sh;

    /**
     * Lookups go through the fragment's own view, found by the tag fragmentDlsSh.
     */
    private RecyclerView openShTab() {
        main = startAsOperator();
        click(main.findViewById(R.id.btn_sh));
        sh = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsSh").getView();
        return sh.findViewById(R.id.rv_merchants);
    }

    @Test
    public void shListShowsEachStatusAndSearches() {
        answerOk(LIST, page(item(SETTLED_1, 120, 3), item(SETTLED_2, 8, 0)));
        RecyclerView rv = openShTab();
        waitForCount(rv, 2);
        JsonObject sent = body(request(LIST));
        // Tab 0 asks for statuss "3" as a string, with page size 10.
        assertEquals("3", sent.get("statuss").getAsString());
        assertEquals(10, sent.get("pageSize").getAsInt());
        View first = row(rv, 0);
        // The 9-character shop name is cut to its first 8 plus "...", and the 4-character operator
        // name 李四四四 to 3 plus "...".
        assertEquals("好再来酒馆分店一...", text(first, R.id.tv_mername));
        assertEquals("大型餐饮", text(first, R.id.tv_type));
        assertEquals("李四四...", text(first, R.id.tv_name));
        assertEquals("120", text(first, R.id.tv_ordernum));
        assertEquals("已入驻", text(first, R.id.tv_status));
        assertEquals("小型餐饮", text(row(rv, 1), R.id.tv_type));

        answerOk(LIST, page(item(REJECTED, 0, 0)));
        ((TabLayout) sh.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitForCount(rv, 1);
        // Tab 2 sends statuss "4" and tab 1 sends "2". An empty page on tab 1 shows view_nodata.
        assertEquals("4", body(nth(LIST, 2)).get("statuss").getAsString());
        assertEquals("审核拒绝", text(row(rv, 0), R.id.tv_status));
        answerOk(LIST, page());
        ((TabLayout) sh.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitForCount(rv, 0);
        assertEquals("2", body(nth(LIST, 3)).get("statuss").getAsString());
        assertEquals(View.VISIBLE, sh.findViewById(R.id.view_nodata).getVisibility());

        // the search box opens the shop search, over every status
        click(sh.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(main);
        answerOk(LIST, page(item(SETTLED_1, 120, 3), item(REJECTED, 0, 0)));
        search(search, R.id.et_search, "好再来");
        RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitForCount(found, 2);
        JsonObject query = body(last(LIST));
        // The search asks for every status, "2,3,4", with page size 5 instead of the tab's 10.
        assertEquals("2,3,4", query.get("statuss").getAsString());
        assertEquals("好再来", query.get("fuzzy").getAsString());
        assertEquals(5, query.get("pageSize").getAsInt());
        click(row(found, 1));
        Intent next = shadowOf(search).getNextStartedActivity();
        // Tapping the status-4 result opens the rejected-shop screen with shopId 53 as a long
        // extra.
        assertEquals(ReMerchantsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(53L, next.getLongExtra("shopId", -1));
    }

    @Test
    public void shListLoadsMorePagesOfTheTab() {
        answerOk(LIST, page(item(SETTLED_1, 120, 3), item(SETTLED_2, 8, 0)));
        RecyclerView rv = openShTab();
        waitForCount(rv, 2);
        answerOk(LIST, page(item(shop(54, "新开店", 2, 3, "王五", null), 1, 1)));
        row(rv, 1); // the list scrolled to its end
        // Pulling up from the end asks for page 2 of the same status and appends its row, giving
        // 3.
        pull(sh.findViewById(R.id.refreshLayout), -400);
        waitForCount(rv, 3);
        JsonObject more = body(nth(LIST, 2));
        assertEquals(2, more.get("pageNum").getAsInt());
        assertEquals("3", more.get("statuss").getAsString());
        // Pulling down reloads page 1, and the one queued row replaces the list.
        pull(sh.findViewById(R.id.refreshLayout), 400);
        waitForCount(rv, 1);
        assertEquals(1, body(nth(LIST, 3)).get("pageNum").getAsInt());
    }

    @Test
    public void shListAsksAgainForAPageThatFailedToLoad() {
        answerOk(LIST, page(item(SETTLED_1, 120, 3), item(SETTLED_2, 8, 0)));
        RecyclerView rv = openShTab();
        waitForCount(rv, 2);
        // an unreadable answer: the load of page 2 fails
        answer(LIST, "not json");
        row(rv, 1);
        pull(sh.findViewById(R.id.refreshLayout), -400);
        // The failed load still asked for page 2.
        assertEquals(2, body(nth(LIST, 2)).get("pageNum").getAsInt());
        answerOk(LIST, page(item(shop(54, "新开店", 2, 3, "王五", null), 1, 1)));
        row(rv, 1);
        pull(sh.findViewById(R.id.refreshLayout), -400);
        waitForCount(rv, 3);
        // The retry asks for page 2 again, so a failed load does not move the page number on.
        assertEquals(2, body(nth(LIST, 3)).get("pageNum").getAsInt());
    }

    @Test
    public void shDetailShowsTheSettledShopAndItsPlace() {
        answerOk(LIST, page(item(SETTLED_1, 120, 3), item(SETTLED_2, 8, 0)));
        answerOk(INFO, info(SETTLED_1));
        RecyclerView rv = openShTab();
        waitForCount(rv, 2);
        click(row(rv, 0));
        MerchantsInfoActivity detail = (MerchantsInfoActivity) follow(main);
        assertEquals("商户详细信息", title(detail));
        final EditText name = detail.findViewById(R.id.et_merName);
        waitForText(name, "好再来酒馆分店一号有限公司");
        // The detail request sends the tapped shop's id, 51.
        assertEquals(51, body(request(INFO)).get("shopId").getAsLong());
        assertEquals("SH51", ((EditText) detail.findViewById(R.id.et_numbering)).getText().toString());
        assertEquals("李四四四", ((EditText) detail.findViewById(R.id.et_ywy)).getText().toString());
        assertEquals("2019-03-05 10:15", ((EditText) detail.findViewById(R.id.et_addTime)).getText().toString());
        assertEquals("110*****34", ((EditText) detail.findViewById(R.id.et_idCard)).getText().toString());
        assertEquals("大型餐饮", ((EditText) detail.findViewById(R.id.et_merType)).getText().toString());

        // the address opens the map once GPS is on and location allowed
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and fine location granted before the tap, so the address opens the map.
        // The shop's coord is passed as longlat.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(detail.findViewById(R.id.et_address));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("116.40,39.90", map.getStringExtra("longlat"));
    }

    @Test
    public void shDetailOfARejectedShopShowsTheReasonAndGoesHome() {
        answerOk(LIST, page(item(SETTLED_1, 120, 3)));
        RecyclerView rv = openShTab();
        waitForCount(rv, 1);
        answerOk(LIST, page(item(REJECTED, 0, 0)));
        answerOk(INFO, info(REJECTED));
        ((TabLayout) sh.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The wait requires both the second LIST request and a first row of view type 4, the
        // rejected shop's status. This stops the click from landing on the old settled row.
        waitUntil(() -> count(LIST) == 2 && rv.getAdapter().getItemViewType(0) == 4);
        click(row(rv, 0));
        ReMerchantsInfoActivity rejected = (ReMerchantsInfoActivity) follow(main);
        assertEquals("审核拒绝详情", title(rejected));
        waitForText(rejected.findViewById(R.id.tv_reason), "证照不清晰");
        assertEquals(53, body(request(INFO)).get("shopId").getAsLong());
        assertEquals("老地方", text(rejected.getWindow().getDecorView(), R.id.tv_mername));
        assertEquals("小型超市", text(rejected.getWindow().getDecorView(), R.id.tv_type));
        // tv_location joins detailAddr and houseno: 人民路1号 + 101.
        assertEquals("人民路1号101", text(rejected.getWindow().getDecorView(), R.id.tv_location));

        click(rejected.findViewById(R.id.btn_tohomepage));
        // Going home starts MainActivity and finishes the rejected-shop screen.
        assertEquals(MainActivity.class.getName(), shadowOf(rejected).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rejected.isFinishing());
    }

    @Test
    public void shDetailShowsTheServerMessageOnAnErrorCode() {
        answerOk(LIST, page(item(SETTLED_2, 8, 0)));
        // An error code without a shop makes the detail screen toast the server message and leave
        // its fields empty.
        answer(INFO, "{\"code\":401,\"message\":\"您没有权限查看该商户\"}");
        RecyclerView rv = openShTab();
        waitForCount(rv, 1);
        click(row(rv, 0));
        MerchantsInfoActivity detail = (MerchantsInfoActivity) follow(main);
        waitForToast("您没有权限查看该商户");
        assertEquals("", ((EditText) detail.findViewById(R.id.et_merName)).getText().toString());
    }
}
