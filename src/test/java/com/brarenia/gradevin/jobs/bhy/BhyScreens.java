package com.brarenia.gradevin.jobs.bhy;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/** Answers in the shape the replenisher's beans read, and small helpers, shared by the bhy job tests. */
abstract class BhyScreens extends ScreenTestBase {
    static final String INFO = "{\"agent\":{\"agentName\":\"星河代理\",\"contractCode\":\"HT2026-018\"},"
            + "\"op\":{\"opName\":\"赵补货\",\"opCode\":\"BH007\",\"mobileNo\":\"13800138000\",\"idCard\":\"310101199001011234\"},"
            + "\"deliveryShopCount\":12}";

    @Before
    public void resetShared() {
        Contants.BhyBhInit = "";
        Contants.locationlag = 0;
        Contants.locationlog = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The replenisher signed in, MainActivity started, its home tab showing the info and these batches. */
    MainActivity home(String info, String batches) {
        signIn(5);
        answerOk("shop/queryMyInfo", info);
        answerOk("queryWaitReplBatchGroupPage", batches);
        MainActivity main = start(MainActivity.class);
        waitForText(fragment(main, "fragmentBhyMain").getView().findViewById(R.id.tv_name), "赵补货");
        return main;
    }

    /** The replenisher's second tab (商品补货), its list answered with these orders. */
    Fragment ordersTab(String orders) {
        answerOk("queryMyReplenishOrderInfoPageByStatus", orders);
        MainActivity main = home(INFO, page());
        click(main.findViewById(R.id.btn_bh));
        return fragment(main, "fragmentBhyBh");
    }

    /** The screen `from` starts once a server answer has arrived, started as the system would. */
    static Activity followWhenStarted(final Activity from) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return follow(from);
    }

    static void waitForRows(final RecyclerView rv, final int n) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == n;
            }
        });
    }

    /** The first request to pathPart whose JSON body holds the given text (e.g. "\"status\":2"), waiting for it. */
    RecordedRequest withBody(final String pathPart, final String part) {
        final RecordedRequest[] found = new RecordedRequest[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (requests) {
                    for (RecordedRequest r : requests) {
                        if (r.getPath().contains(pathPart) && r.getBody().clone().readUtf8().contains(part)) {
                            found[0] = r;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** {"data":[rows]}: one page of a list answer. */
    static String page(String... rows) {
        return "{\"data\":[" + String.join(",", rows) + "]}";
    }

    /** An IcReplenishBatchGroup. */
    static String batch(String id, String code, String status, int shops, int doneShops, int items, int doneItems) {
        return "{\"batch\":{\"id\":\"" + id + "\",\"batchCode\":\"" + code + "\",\"batchTime\":\"20261217093000\",\"status\":\""
                + status + "\"},\"totalShopCount\":" + shops + ",\"completeShopCount\":" + doneShops
                + ",\"totalItemCount\":" + items + ",\"completeItemCount\":" + doneItems + "}";
    }

    /** An IcReplenishOrder inside an order row (IcReplenishOrderInfo or IcReplenishOrderCountBean). */
    static String order(String id, String code, String status, String shop, String coord, String remark) {
        return "{\"id\":\"" + id + "\",\"batchCode\":\"" + code + "\",\"status\":\"" + status + "\",\"shopId\":\"88\",\"shopName\":\""
                + shop + "\",\"shopDetailAddr\":\"南京路\",\"shopHouseno\":\"" + id + "号\",\"shopCoord\":\"" + coord
                + "\",\"agentName\":\"星河代理\",\"agentOpName\":\"王业务\",\"deliveryName\":\"赵补货\",\"remark\":"
                + (remark == null ? "null" : "\"" + remark + "\"") + ",\"modifyTime\":\"20261217101500\"}";
    }

    /** An IcReplenishOrderInfo row of the order lists (BhySpbhAdapter). */
    static String orderInfo(String id, String code, String status, String shop, int plan, int real, String remark) {
        return "{\"shopMobileNo\":\"1380000" + id + "\",\"agentOpMobileNo\":\"1390000" + id + "\",\"totalPlanReplNum\":" + plan
                + ",\"totalRealReplNum\":" + real + ",\"replenishOrder\":" + order(id, code, status, shop, "121.47,31.23", remark) + "}";
    }

    static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row at position once the list is laid out as on a phone screen. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().clone().readUtf8());
    }
}
