/*
 * Covers the replenishment batch list and its detail screens, reached from the home 商品补货 entry
 * through the need list's 补货批次 button. The list loads batches for a date range that starts a month
 * back. A row can copy its code, or end an open batch after a confirmation, after which the list
 * reloads from page 1. A batch's detail fetches its totals and a page of shops. A locked shop can
 * be unlocked, and an unlocked shop opens its delivery record. The second case changes the range,
 * opens the per-product totals popup, and checks that a refused end is toasted.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsBhpcDetailActivity;
import com.brarenia.gradevin.acts.dls.DlsBhpcDetailShActivity;
import com.brarenia.gradevin.acts.dls.DlsBhpcListActivity;
import com.brarenia.gradevin.utils.DateUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商品补货 → 补货批次: the batches of a date range; copy a code, end a batch, a batch's
 * shops (release a lock) and a shop's delivery.
 */
public class DlsBatchesTest extends OperatorJobBase {

    /**
     * Builds a batch reply. Status "1" shows a 结束批次 button and "3" shows 已结束. completeItemCount 12
     * and totalItemCount 40 feed the detail header.
     */
    private static String batch(String id, String code, String status) {
        return "{\"batch\":{\"id\":\"" + id + "\",\"batchCode\":\"" + code + "\",\"batchTime\":\"20240301093000\",\"status\":\"" + status + "\"},"
                + "\"totalShopCount\":4,\"totalItemCount\":40,\"completeShopCount\":1,\"completeItemCount\":12,"
                + "\"items\":[{\"itemName\":\"青岛啤酒\",\"planReplNum\":24,\"realReplNum\":12},{\"itemName\":\"红星二锅头\",\"planReplNum\":16,\"realReplNum\":0}]}";
    }

    /**
     * Builds a shop row within a batch. remark is left out when null. isLockRepl "1" shows 解除锁定
     * and hides the delivery link. replOrderId is "R" followed by the shop id.
     */
    private static String batchShop(long shopId, String name, int status, String remark, String lock, long real) {
        return "{\"shop\":{\"id\":" + shopId + ",\"shopShortName\":\"" + name + "\",\"isLockRepl\":\"" + lock + "\"},\"replOrderId\":\"R" + shopId + "\","
                + "\"status\":" + status + ",\"deliveryName\":\"赵六\",\"agentName\":\"城东代理\"," + (remark == null ? "" : "\"remark\":\"" + remark + "\",")
                + "\"items\":[{\"itemName\":\"青岛啤酒\",\"planReplNum\":12,\"realReplNum\":" + real + "}]}";
    }

    private DlsBhpcListActivity openBatches() {
        // The need list is stubbed empty, since only its 补货批次 button is used.
        answerOk("queryNeedReplShopGroupPage", "{\"data\":[]}");
        answerOk("queryReplBatchGroupPage", "{\"data\":[" + batch("31", "PC202403010001", "1") + "," + batch("32", "PC202402280007", "3") + "]}");
        MainActivity main = startAsOperator();
        click(home(main, R.id.tv_spbh));
        Activity need = follow(main);
        click(need.findViewById(R.id.tv_btn));
        DlsBhpcListActivity batches = (DlsBhpcListActivity) follow(need);
        waitForRows((RecyclerView) batches.findViewById(R.id.rv_merchants), 2);
        return batches;
    }

    @Test
    public void endsABatchAndFollowsAShopsDelivery() throws Exception {
        answerOk("closeReplBatchById", "31");
        answerOk("queryReplBatchShopDetail", "{\"data\":[" + batchShop(201, "老王烟酒", 2, null, "0", 12) + ","
                + batchShop(202, "便民超市", 3, "配送员无法送达", "1", 0) + "]}");
        answerOk("queryReplBatchGroupByBatchId", batch("32", "PC202402280007", "3"));
        answerOk("unLockShopRepl", "null");
        answerOk("queryMyPickOrderInfoByReplOrderId", "{\"pickOrder\":{\"shopName\":\"老王烟酒\",\"batchCode\":\"PC202402280007\","
                + "\"agentOpName\":\"李四\",\"deliveryImage\":\"/sign/201.jpg\",\"pickTime\":\"20240301150000\"},"
                + "\"details\":[{\"itemName\":\"青岛啤酒\",\"pickNum\":\"8\"},{\"itemName\":\"红星二锅头\",\"pickNum\":\"4\"}]}");
        DlsBhpcListActivity batches = openBatches();
        JSONObject page = body(request("queryReplBatchGroupPage"));
        // The default range starts at DateUtils.getMonthAgo(), sent as an integer date.
        assertEquals(Integer.parseInt(DateUtils.getMonthAgo()), page.getInt("startDate"));
        RecyclerView rv = batches.findViewById(R.id.rv_merchants);
        assertEquals("PC202403010001", text(row(rv, 0), R.id.tv_pcno));
        assertEquals("结束批次", text(row(rv, 0), R.id.tv_finish));
        assertEquals("已结束", text(row(rv, 1), R.id.tv_finish));

        click(row(rv, 0).findViewById(R.id.tv_fz));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PC202403010001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Counts the list loads so far. After a batch is ended, the next load is number loads + 1
        // and must ask for page 1, so the list reloads from the start.
        int loads = all("queryReplBatchGroupPage").size();
        click(row(rv, 0).findViewById(R.id.tv_finish));
        Dialog confirm = latestDialog();
        assertEquals("本次操作会结束该笔批次中未补货商户\n的补货流程，需谨慎操作。", text(confirm.getWindow().getDecorView(), R.id.tv_phone));
        click(confirm.findViewById(R.id.tv_call));
        assertEquals("31", body(request("closeReplBatchById")).getString("batchId"));
        waitForToast("操作成功");
        assertEquals(1, body(nth("queryReplBatchGroupPage", loads + 1)).getInt("pageNum"));

        click(row(rv, 1));
        DlsBhpcDetailActivity detail = (DlsBhpcDetailActivity) follow(batches);
        JSONObject shops = body(request("queryReplBatchShopDetail"));
        assertEquals("32", shops.getString("batchId"));
        // The batch's shops are fetched 5 per page, and the header totals come from a separate
        // query by batch id.
        assertEquals(5, shops.getInt("pageSize"));
        assertEquals("32", body(request("queryReplBatchGroupByBatchId")).getString("batchId"));
        waitForText(detail.findViewById(R.id.tv_pcno), "批次号: PC202402280007");
        assertEquals("40", text(detail.getWindow().getDecorView(), R.id.tv_dbh_num));
        assertEquals("12", text(detail.getWindow().getDecorView(), R.id.tv_sjbh_num));
        RecyclerView shopRows = detail.findViewById(R.id.rv_sh);
        waitForRows(shopRows, 2);
        assertEquals("配送员 赵六", text(row(shopRows, 0), R.id.tv_psyname));
        assertEquals(View.GONE, row(shopRows, 1).findViewById(R.id.tv_watch).getVisibility());
        assertEquals("解除锁定", text(row(shopRows, 1), R.id.tv_status));
        click(row(shopRows, 1).findViewById(R.id.tv_status));
        // Unlocking sends that row's shop id, 202, as a string.
        assertEquals("202", body(request("unLockShopRepl")).getString("shopId"));
        waitForToast("解锁成功");

        click(row(shopRows, 0).findViewById(R.id.tv_watch));
        Activity delivery = follow(detail);
        assertEquals(DlsBhpcDetailShActivity.class, delivery.getClass());
        assertEquals("R201", body(request("queryMyPickOrderInfoByReplOrderId")).getString("replOrderId"));
        // tv_whole shows the sum of the pick counts, 8 + 4 = 12. The list has one row per detail.
        waitForText(delivery.findViewById(R.id.tv_whole), "12");
        assertEquals("批次号 PC202402280007", text(delivery.getWindow().getDecorView(), R.id.tv_pcno));
        assertEquals(2, ((RecyclerView) delivery.findViewById(R.id.rv_sp)).getAdapter().getItemCount());
    }

    @Test
    public void dateRangeCheckProductTotalsAndARefusedEnd() throws Exception {
        answerOk("queryPickOrderDetailGroupByItemPage", "{\"data\":[{\"itemName\":\"青岛啤酒\",\"pickNum\":\"30\"},{\"itemName\":\"红星二锅头\",\"pickNum\":\"9\"}]}");
        answer("closeReplBatchById", "{\"code\":5002,\"message\":\"批次已结束\",\"data\":null}");
        DlsBhpcListActivity batches = openBatches();
        // Confirming the end-date picker as opened gives 日期范围有误 and sends no list query. The month
        // query from time2 is therefore only the second one recorded, and it spans this month's
        // first to last day.
        click(batches.findViewById(R.id.lin_time_title));
        click(batches.findViewById(R.id.tv_day_end));
        confirmPicker();
        assertEquals("日期范围有误", ShadowToast.getTextOfLatestToast());
        click(batches.findViewById(R.id.time2));
        JSONObject month = body(nth("queryReplBatchGroupPage", 2));
        assertEquals(Integer.parseInt(DateUtils.getMonthFirstDay()), month.getInt("startDate"));
        assertEquals(Integer.parseInt(DateUtils.getMonthLastDay()), month.getInt("endDate"));

        // The product totals popup uses the same range as the list.
        click(batches.findViewById(R.id.img_showsp));
        JSONObject sp = body(request("queryPickOrderDetailGroupByItemPage"));
        assertEquals(Integer.parseInt(DateUtils.getMonthFirstDay()), sp.getInt("startDate"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView totals = popup.getContentView().findViewById(R.id.rv_merchants);
        waitForRows(totals, 2);
        assertEquals("30", text(row(totals, 0), R.id.tv_num));
        click(popup.getContentView().findViewById(R.id.img_cancel));

        RecyclerView rv = batches.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        // The server refuses this batch end with code 5002. Its message is toasted and the list
        // stays open.
        click(row(rv, 0).findViewById(R.id.tv_finish));
        click(latestDialog().findViewById(R.id.tv_call));
        waitForToast("批次已结束");
        assertFalse(batches.isFinishing());
    }
}
