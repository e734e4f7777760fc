/*
 * Drives the operator's Me tab and funds screens through Robolectric against canned server
 * answers, checking that amounts held in fen are shown as yuan. The static builders home, month
 * and flow produce the JSON bodies the endpoints return. MARCH joins one month summary with three
 * flows, so its list has four rows. openMeTab starts the app as an operator and keeps the Me
 * fragment's view in the shared fields main and me. openFunds calls it first, then follows the tap
 * into the funds activity. Each test registers its answers before opening the screen that requests
 * them.
 */
package com.brarenia.gradevin.jobs.dls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsMoneyDetailsActivity;
import com.brarenia.gradevin.acts.dls.DlsMoneyDetailsInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's money on the Me tab: the balance and the funds. */
public class DlsMoneyJobsTest extends DlsScreens {
    private static final String HOME = "agent/getMyAgentHomeInfo";
    private static final String FLOWS = "account/queryMyAccountFlowSummaryInfoPageGroupByMonth";
    private static final String FLOW = "account/queryAccountFlowWithOrderInfoByFlowId";

    /**
     * withble, freeze and total are spliced in raw, so a caller can pass "null" to send a JSON
     * null. agentShortName is the value the Me tab shows as the name.
     */
    static String home(String withble, String freeze, String total) {
        return "{\"agent\":{\"agentCode\":\"A001\",\"agentName\":\"某某酒业有限公司\",\"agentShortName\":\"某某酒业\","
                + "\"contactName\":\"周先生\",\"contactMobile\":\"13912345678\",\"contractCode\":\"HT001\","
                + "\"contractDate\":\"2019-01-01至2020-12-31\",\"isDirect\":1},\"shopCount\":12,\"currShopCount\":2,"
                + "\"totalEarnAgentFee\":12345,\"withbleBalance\":" + withble + ",\"freezeBalance\":" + freeze
                + ",\"totalBalance\":" + total + "}";
    }

    /**
     * Summary row of type 1. income and out are fen, so 50000 is shown as ¥500.00.
     */
    static String month(String yyyyMM, long income, long out) {
        return "{\"type\":1,\"month\":\"" + yyyyMM + "\",\"income\":" + income + ",\"expenditure\":" + out + "}";
    }

    /**
     * Flow row of type 2. settlement is written as it is, so null sends a JSON null status. change
     * is signed fen and is shown without its sign: -20000 becomes ¥200.00.
     */
    static String flow(long id, String tradeType, long change, long freeze, Integer settlement) {
        return "{\"type\":2,\"settlementStatus\":" + settlement + ",\"flow\":{\"id\":" + id + ",\"tradeType\":\"" + tradeType
                + "\",\"balanceChgFee\":" + change + ",\"freezeChgFee\":" + freeze + ",\"flowTime\":\"20190310120000\","
                + "\"modifyTime\":\"20190310120500\"}}";
    }

    /**
     * Rows come in this order: summary, the 1102 flow, the 1101 withdrawal, then the type 0 flow.
     * The tests index rows 0 to 3 in that order.
     */
    private static final String MARCH = "[" + month("201903", 50000, 20000) + "," + flow(9001, "1102", 1200, 0, null) + ","
            + flow(9002, "1101", -20000, 20000, 2) + "," + flow(9003, "0", 500, 0, null) + "]";

    private MainActivity main;
    private View me;

    private void openMeTab() {
        main = startAsOperator();
        click(main.findViewById(R.id.btn_me));
        // The fragment is looked up by its tag, so me is only available after the Me button has
        // shown it; openFunds and the tests rely on calling this first.
        me = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe").getView();
    }

    private DlsMoneyDetailsActivity openFunds() {
        openMeTab();
        click(me.findViewById(R.id.re_moneydetail));
        return (DlsMoneyDetailsActivity) follow(main);
    }

    @Test
    public void balanceShowsTheThreeAmountsInYuan() {
        // Amounts are fen: 123456 becomes 1234.56, while both a zero and a null total are shown as
        // a bare 0.
        answerOk(HOME, home("123456", "0", "null"));
        openMeTab();
        waitForText((TextView) me.findViewById(R.id.tv_tx_money), "1234.56");
        assertEquals("0", text(me, R.id.tv_jsz_money));
        assertEquals("0", text(me, R.id.tv_zh_money));
        assertEquals("某某酒业", text(me, R.id.tv_name));
        // shown again, the tab reloads the amounts
        answerOk(HOME, home("100", "2550", "2650"));
        // Switching to the main tab and back makes the tab fetch again and pick up the second
        // answer: 100 → 1.00, 2550 → 25.50, 2650 → 26.50.
        click(main.findViewById(R.id.btn_main));
        click(main.findViewById(R.id.btn_me));
        waitForText((TextView) me.findViewById(R.id.tv_zh_money), "26.50");
        assertEquals("1.00", text(me, R.id.tv_tx_money));
        assertEquals("25.50", text(me, R.id.tv_jsz_money));
    }

    @Test
    public void fundsListsMonthsAndFlowsAndOpensAWithdrawal() {
        answerOk(FLOWS, MARCH);
        DlsMoneyDetailsActivity funds = openFunds();
        assertEquals("资金明细", title(funds));
        RecyclerView rv = funds.findViewById(R.id.rv_merchants);
        waitForCount(rv, 4);
        // A fresh load asks for 20 rows with an empty type filter and sends neither month nor
        // lastRecord; that is how it differs from load-more below.
        JsonObject sent = body(request(FLOWS));
        assertEquals(20, sent.get("pageSize").getAsInt());
        assertEquals("", sent.get("tradeTypes").getAsString());
        assertFalse(sent.has("month"));
        assertFalse(sent.has("lastRecord"));
        // Row 0 is the month summary: 201903 is shown as 2019-03, income 50000 as ¥500.00 and
        // expenditure 20000 as ¥200.00.
        View summary = row(rv, 0);
        assertEquals("2019-03", text(summary, R.id.tv_time));
        assertEquals("¥500.00", text(summary, R.id.tv_shouru));
        assertEquals("¥200.00", text(summary, R.id.tv_zhichu));
        assertEquals("分成收益", text(row(rv, 1), R.id.tv_type));
        assertEquals("¥12.00", text(row(rv, 1), R.id.tv_money));
        // Flow 9002 has type 1101, balance change -20000 and settlement status 2. It is shown as a
        // withdrawal in the settled state, with the amount unsigned.
        View withdrawal = row(rv, 2);
        assertEquals("资金提现", text(withdrawal, R.id.tv_type));
        assertEquals("结算成功", text(withdrawal, R.id.tv_state));
        assertEquals("¥200.00", text(withdrawal, R.id.tv_money));

        // a flow of trade type "0" opens nothing
        click(row(rv, 3));
        android.content.Intent next = shadowOf(funds).getNextStartedActivity();
        // Either a null intent or one without a component means no screen was started. The detail
        // endpoint is not called either.
        assertTrue(next == null || next.getComponent() == null);
        assertEquals(0, count(FLOW));

        // The detail amounts are fen: original 20000 → ¥200.00, real 19800 → ¥198.00, service fee
        // 200 → ¥2.00. The account appears as the bank name followed by its last four digits in
        // parentheses.
        answerOk(FLOW, "{\"settlementStatus\":2,\"flow\":{\"id\":9002,\"tradeType\":\"1101\",\"flowTime\":\"20190310120000\"},"
                + "\"order\":{\"orderCode\":\"TX001\",\"orderOriFee\":\"20000\",\"orderRealFee\":19800,\"orderSvcParty\":2,"
                + "\"orderSvcFee\":200,\"closeAccountBankName\":\"招商银行\",\"closeAccountCode\":\"6225880012345678\"}}");
        click(row(rv, 2));
        DlsMoneyDetailsInfoActivity info = (DlsMoneyDetailsInfoActivity) follow(funds);
        View screen = info.getWindow().getDecorView();
        waitForText((TextView) info.findViewById(R.id.tv_tixian_money), "¥200.00");
        // The detail request carries the tapped row's flow id as flowId.
        assertEquals("9002", body(request(FLOW)).get("flowId").getAsString());
        assertEquals("¥198.00", text(screen, R.id.tv_daozhangmoney));
        assertEquals("结算成功", text(screen, R.id.tv_state));
        assertEquals("¥2.00", text(screen, R.id.tv_tixiansxf));
        assertEquals("招商银行(5678)", text(screen, R.id.tv_zhuanru_no));
        // flowTime 20190310120000 is reformatted as yyyy-MM-dd HH:mm:ss.
        assertEquals("2019-03-10 12:00:00", text(screen, R.id.tv_shenqing_time));
        assertEquals(View.VISIBLE, info.findViewById(R.id.lin_zijintixian).getVisibility());
    }

    @Test
    public void fundsFilterSendsTypeAndMonthAndLoadMoreContinuesAfterTheLastFlow() {
        answerOk(FLOWS, MARCH);
        DlsMoneyDetailsActivity funds = openFunds();
        RecyclerView rv = funds.findViewById(R.id.rv_merchants);
        waitForCount(rv, 4);

        // tv_btn shows the filter panel and switches the title. tv_commit later hides the panel
        // and restores the title.
        click(funds.findViewById(R.id.tv_btn));
        assertEquals(View.VISIBLE, funds.findViewById(R.id.re_time_content).getVisibility());
        assertEquals("筛选", title(funds));
        // time3 is the choice that, as asserted below, makes the request filter on trade type
        // 1101.
        click(funds.findViewById(R.id.time3));
        click(funds.findViewById(R.id.tv_day_begin));
        // The month picker is a dialog. Its year and month values are read when tv_select
        // confirms, giving 2019-11 on tv_day_begin.
        View picker = dialogView(R.id.np_year);
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(2019);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(11);
        click(picker.findViewById(R.id.tv_select));
        assertEquals("2019-11", text(funds.getWindow().getDecorView(), R.id.tv_day_begin));
        answerOk(FLOWS, "[" + month("201911", 0, 20000) + "," + flow(9002, "1101", -20000, 20000, 1) + "]");
        click(funds.findViewById(R.id.tv_commit));
        waitForCount(rv, 2);
        assertEquals(View.GONE, funds.findViewById(R.id.re_time_content).getVisibility());
        assertEquals("资金明细", title(funds));
        // This is the second FLOWS request. The picked year and month go out as the number 201911.
        JsonObject filtered = body(nth(FLOWS, 2));
        assertEquals("1101", filtered.get("tradeTypes").getAsString());
        assertEquals(201911, filtered.get("month").getAsInt());
        // settlementStatus 1 is shown as in progress, unlike the 2 in MARCH.
        assertEquals("结算中", text(row(rv, 1), R.id.tv_state));

        answerOk(FLOWS, "[" + flow(8001, "1102", 300, 0, null) + "]");
        // A negative pull drags upward for load-more. The request keeps the month and adds the
        // last flow shown, id 9002, as lastRecord. The answer is appended, so 2 + 1 = 3 rows.
        pull(funds.findViewById(R.id.refreshLayout), -400);
        waitForCount(rv, 3);
        JsonObject more = body(nth(FLOWS, 3));
        assertEquals(9002, more.getAsJsonObject("lastRecord").get("id").getAsLong());
        assertEquals(201911, more.get("month").getAsInt());

        // an empty answer to a refresh shows the empty state
        answerOk(FLOWS, "[]");
        // A positive pull refreshes: no lastRecord is sent and the rows are replaced rather than
        // appended, so an empty array leaves zero.
        pull(funds.findViewById(R.id.refreshLayout), 400);
        waitForCount(rv, 0);
        assertFalse(body(nth(FLOWS, 4)).has("lastRecord"));
        assertEquals(View.VISIBLE, funds.findViewById(R.id.view_nodata).getVisibility());
    }
}
