/*
 * Exercises the salesman's order centre, opened from the home screen's tv_xsinfos. orders() queues
 * answers for the order page and the summary, opens the centre and waits for both to show. The
 * tests then check the JSON bodies that each range choice, goods popup, search, custom date pick
 * and refresh gesture sends. Dates are compared with DateUtils' own results, so the checks hold on
 * any day the tests run.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DDSearchActivity;
import com.brarenia.gradevin.acts.ywy.YwyDdCenterActivity2;
import com.brarenia.gradevin.utils.DateUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The salesman's order centre, its date ranges and its pages. */
public class YwyOrdersTest extends YwyHomeScreens {

    /**
     * The id is the shop name's hashCode, so the two sample orders get distinct ids; payStatus is
     * always "3".
     */
    private static String order(String shop, int items) {
        return "{\"id\":\"" + shop.hashCode() + "\",\"shopName\":\"" + shop + "\",\"orderItemNum\":\"" + items + "\",\"payStatus\":\"3\"}";
    }

    private YwyDdCenterActivity2 orders() {
        answerOk("queryOrderPage", "{\"data\":[" + order("老王烧烤", 6) + "," + order("川味小馆", 4) + "]}");
        answerOk("queryOrderGroupInfo", "{\"orderCount\":\"12\",\"shopCount\":3}");
        // Both answers are queued first, because opening the centre triggers the page and summary
        // calls together.
        YwyDdCenterActivity2 centre = (YwyDdCenterActivity2) open(home(), R.id.tv_xsinfos);
        waitForText(centre.findViewById(R.id.tv_ddnum), "共售出12个订单");
        // The lambda reads the centre through rows() on each poll until the two queued orders are
        // in the adapter.
        waitUntil(() -> rows(centre) == 2);
        return centre;
    }

    private static int rows(YwyDdCenterActivity2 centre) {
        return ((RecyclerView) centre.findViewById(R.id.rv_merchants)).getAdapter().getItemCount();
    }

    @Test
    public void orderCentreShowsOrdersSummaryAndGoods() throws Exception {
        YwyDdCenterActivity2 centre = orders();
        assertEquals("3个商户", text(centre, R.id.tv_ddnum_left));
        assertEquals("最近30天", text(centre, R.id.tv_time_title));
        RecyclerView list = centre.findViewById(R.id.rv_merchants);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("川味小馆", text(row(list, 1), R.id.tv_bhj_name));
        assertEquals("4", text(row(list, 1), R.id.tv_bh_num));
        JSONObject first = new JSONObject(lastBody("queryOrderPage"));
        // The default range, shown as 最近30天, runs from getMonthAgo() to today, sent as yyyyMMdd
        // integers; the filter asks for pay status 3, newest payTime first.
        assertEquals(Integer.parseInt(DateUtils.getMonthAgo()), first.getInt("startDate"));
        assertEquals(Integer.parseInt(DateUtils.getNowDay()), first.getInt("endDate"));
        assertEquals(3, first.getInt("payStatus"));
        assertEquals("payTime DESC", first.getString("orders"));

        click(centre.findViewById(R.id.re_title_content));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.re_time_content).getVisibility());
        // time3 selects last month. The title then shows last month's last day as yyyy-MM-dd,
        // converted from the yyyyMMdd value sent.
        click(centre.findViewById(R.id.time3));
        waitForRequests("queryOrderPage", 2);
        JSONObject lastMonth = new JSONObject(lastBody("queryOrderPage"));
        assertEquals(Integer.parseInt(DateUtils.getLastMonthFirstDay()), lastMonth.getInt("startDate"));
        assertEquals(Integer.parseInt(DateUtils.getLastMonthLastDay()), lastMonth.getInt("endDate"));
        assertEquals(DateUtils.formatToFormat(DateUtils.getLastMonthLastDay(), "yyyyMMdd", "yyyy-MM-dd"),
                text(centre, R.id.tv_time_title));

        answerOk("queryOrderItemGroupItem", "{\"data\":[{\"itemDesc\":\"青岛啤酒\",\"itemNum\":\"20\"},"
                + "{\"itemDesc\":\"可口可乐\",\"itemNum\":\"9\"}]}");
        click(centre.findViewById(R.id.img_showsp));
        waitForRequests("queryOrderItemGroupItem", 1);
        // The goods popup uses the range chosen in the centre; its rows label each count with
        // "件商品".
        assertEquals(lastMonth.getInt("startDate"), new JSONObject(lastBody("queryOrderItemGroupItem")).getInt("startDate"));
        PopupWindow goods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView goodsList = goods.getContentView().findViewById(R.id.rv_merchants);
        waitUntil(() -> goodsList.getAdapter().getItemCount() == 2);
        assertEquals("20件商品", text(row(goodsList, 0), R.id.tv_bh_num));

        click(centre.findViewById(R.id.img_search));
        DDSearchActivity search = (DDSearchActivity) follow(centre);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("老王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = search.findViewById(R.id.rv_list);
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        JSONObject query = new JSONObject(lastBody("queryOrderPage"));
        assertEquals("老王", query.getString("fuzzy"));
        // The order search sends its own range, starting on the first day of the month three
        // months back, not the centre's last-month range.
        assertEquals(Integer.parseInt(DateUtils.getThreeMonthsAgoFirstDay()), query.getInt("startDate"));
    }

    @Test
    public void customRangeRefusesEndBeforeBegin() throws Exception {
        YwyDdCenterActivity2 centre = orders();
        click(centre.findViewById(R.id.re_title_content));
        click(centre.findViewById(R.id.tv_day_begin));
        pickDate(2019, 3, 10);
        assertEquals("2019-03-10", text(centre, R.id.tv_day_begin));
        click(centre.findViewById(R.id.tv_day_end));
        // Months here are given as calendar numbers: 2019, 2, 28 is shown as 2019-02-28.
        pickDate(2019, 2, 28);
        waitForToast("日期范围有误");
        click(centre.findViewById(R.id.tv_day_end));
        pickDate(2019, 4, 30);
        assertEquals("2019-04-30", text(centre, R.id.tv_day_end));
        click(centre.findViewById(R.id.tv_commit));
        waitForRequests("queryOrderPage", 2);
        JSONObject custom = new JSONObject(lastBody("queryOrderPage"));
        assertEquals(20190310, custom.getInt("startDate"));
        assertEquals(20190430, custom.getInt("endDate"));
        waitForRequests("queryOrderGroupInfo", 2);
        assertEquals(20190430, new JSONObject(lastBody("queryOrderGroupInfo")).getInt("endDate"));
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownStartsOver() throws Exception {
        YwyDdCenterActivity2 centre = orders();
        View refresh = centre.findViewById(R.id.refreshLayout);
        drag(refresh, 800, 400);
        waitForRequests("queryOrderPage", 2);
        waitUntil(() -> rows(centre) == 4);
        assertEquals(2, new JSONObject(lastBody("queryOrderPage")).getInt("pageNum"));
        drag(refresh, 400, 800);
        waitForRequests("queryOrderPage", 3);
        waitUntil(() -> rows(centre) == 2);
        assertEquals(1, new JSONObject(lastBody("queryOrderPage")).getInt("pageNum"));
    }
}
