/*
 * Covers the 首次盘点 screens opened from the home tab: the list of first stock counts, one count's
 * goods, the not-yet-counted shops and the name search. openFirstCounts queues the count list and
 * opens the screen through MainActivity. The tests then follow taps into YwyFirsttimeInfoActivity
 * and DlsFirsttimeSearchActivity, matching each request body against the row that was tapped.
 * Request indexes such as nth(..., 2) assume the list endpoint was called exactly once when the
 * screen opened.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsFirstTimeActivity;
import com.brarenia.gradevin.acts.dls.DlsFirsttimeSearchActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirsttimeInfoActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home 首次盘点 → the salesmen's first stock counts, a count's goods, the shops not counted yet. */
public class DlsFirstCountTest extends OperatorJobBase {

    /**
     * The houseno is the id plus 号, so shop 801 has houseno 801号.
     */
    private static String scShop(long id, String name, String ywy) {
        return "{\"id\":" + id + ",\"shopShortName\":\"" + name + "\",\"agentOpName\":\"" + ywy + "\",\"detailAddr\":\"文三路\",\"houseno\":\"" + id + "号\"}";
    }

    /**
     * pickTime 20240301150000 is expected back as 03-01 15:00, month-day and hour:minute, and
     * pickOrderCount becomes tv_num.
     */
    private static String record(long id, String name, String ywy, int count) {
        return "{\"shop\":" + scShop(id, name, ywy) + ",\"pickOrderCount\":" + count + ",\"order\":{\"pickTime\":\"20240301150000\"}}";
    }

    /**
     * The list answer must be queued before starting, because the screen loads on open. The method
     * returns only once both rows are bound.
     */
    private DlsFirstTimeActivity openFirstCounts() {
        answerOk("queryFirstPickOrderShop", "{\"data\":[" + record(801, "老王烟酒", "李四", 36) + "," + record(802, "便民超市", "王五", 18) + "]}");
        MainActivity main = startAsOperator();
        click(home(main, R.id.tv_ccph));
        DlsFirstTimeActivity counts = (DlsFirstTimeActivity) follow(main);
        waitForRows((RecyclerView) counts.findViewById(R.id.rv_merchants), 2);
        return counts;
    }

    @Test
    public void showsACountsGoodsAndTheShopsNotCounted() throws Exception {
        answerOk("queryFirstPickOrderDetailInfoByShopId", "{\"pickOrder\":{\"pickTime\":\"20240301150000\"},"
                + "\"details\":[{\"itemName\":\"青岛啤酒\",\"pickNum\":\"12\"},{\"itemName\":\"红星二锅头\",\"pickNum\":\"6\"}]}");
        answerOk("queryMyFirstReplShop", "{\"data\":[" + scShop(803, "好又多", "李四") + "," + scShop(804, "联华超市", "王五") + "]}");
        DlsFirstTimeActivity counts = openFirstCounts();
        JSONObject sent = body(request("queryFirstPickOrderShop"));
        // The first load asks for statuses "1,3,2,4,9" as one string and sends isAgent as the
        // string "1", starting at page 1.
        assertEquals("1,3,2,4,9", sent.getString("statuss"));
        assertEquals("1", sent.getString("isAgent"));
        assertEquals(1, sent.getInt("pageNum"));
        RecyclerView rv = counts.findViewById(R.id.rv_merchants);
        assertEquals("便民超市", text(row(rv, 1), R.id.tv_name));
        assertEquals("18", text(row(rv, 1), R.id.tv_num));
        assertEquals("03-01 15:00", text(row(rv, 1), R.id.tv_time));

        // Pulling up by 400 loads page 2, and the same queued answer is appended, giving 4 rows.
        pull(counts.findViewById(R.id.refreshLayout), -400);
        assertEquals(2, body(nth("queryFirstPickOrderShop", 2)).getInt("pageNum"));
        waitForRows(rv, 4);

        // Row 1 is 便民超市 (shop 802, 王五, 18). The info screen requests that shop's details and shows
        // the name and count from the tapped row.
        click(row(rv, 1));
        Activity info = follow(counts);
        assertEquals(YwyFirsttimeInfoActivity.class, info.getClass());
        assertEquals(802, body(request("queryFirstPickOrderDetailInfoByShopId")).getLong("shopId"));
        assertEquals("王五", text(info.getWindow().getDecorView(), R.id.tv_ywyName));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_ywyName).getVisibility());
        assertEquals("18", text(info.getWindow().getDecorView(), R.id.tv_num));
        RecyclerView goods = info.findViewById(R.id.recyclerView);
        waitForRows(goods, 2);
        // A pickNum of "12" is rendered as x12.
        assertEquals("x12", text(row(goods, 0), R.id.tv_num));

        TabLayout tabs = counts.findViewById(R.id.tablayout);
        // Tab 1 switches to queryMyFirstReplShop from page 1 with isAgent "1", and its rows
        // replace the counted ones.
        tabs.getTabAt(1).select();
        JSONObject notCounted = body(request("queryMyFirstReplShop"));
        assertEquals(1, notCounted.getInt("pageNum"));
        assertEquals("1", notCounted.getString("isAgent"));
        waitForRows(rv, 2);
        assertEquals("联华超市", text(row(rv, 1), R.id.tv_name));
    }

    @Test
    public void aCountWithoutGoodsClosesAndSearchFindsByName() throws Exception {
        // A null detail body makes the info screen hide relativeLayout and show a dialog whose
        // tv_btn finishes the screen.
        answerOk("queryFirstPickOrderDetailInfoByShopId", "null");
        DlsFirstTimeActivity counts = openFirstCounts();
        click(row((RecyclerView) counts.findViewById(R.id.rv_merchants), 0));
        Activity info = follow(counts);
        request("queryFirstPickOrderDetailInfoByShopId");
        Dialog none = latestDialog();
        assertEquals(View.INVISIBLE, info.findViewById(R.id.relativeLayout).getVisibility());
        click(none.findViewById(R.id.tv_btn));
        assertTrue(info.isFinishing());

        click(counts.findViewById(R.id.et_search));
        DlsFirsttimeSearchActivity search = (DlsFirsttimeSearchActivity) follow(counts);
        ((EditText) search.findViewById(R.id.et_search)).setText("老王");
        assertEquals("老王", body(nth("queryFirstPickOrderShop", 2)).getString("fuzzy"));
        waitForRows((RecyclerView) search.findViewById(R.id.rv_merchants), 2);
    }
}
