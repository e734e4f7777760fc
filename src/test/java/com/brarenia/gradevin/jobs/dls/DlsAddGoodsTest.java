/*
 * Covers adding goods to a shop that has none. The test opens the shop list from the home screen,
 * picks the first shop, ticks goods, sets a stock value for each through the grade picker, and
 * confirms. The helpers tick, submit and refusal are static and package-visible. A local check
 * stops a submit when a ticked row lacks a stock value. Server refusals come back as coded
 * messages, which the screen turns into a refusal dialog naming the shop state or the goods.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsAddspActivity;
import com.brarenia.gradevin.acts.dls.DlsShManagerActivity;
import com.brarenia.gradevin.bean.ScShop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Home 商品管理 → a shop with no goods → tick goods, give each a stock grade → agentAddShopItems.
 */
public class DlsAddGoodsTest extends OperatorJobBase {

    /**
     * Builds one unassigned-goods row. itemPrice is in hundredths, so 500 shows as "¥ 5.00".
     */
    static String item(String id, String name, String status) {
        return "{\"item\":{\"id\":\"" + id + "\",\"itemDesc\":\"" + name + "\",\"itemPrice\":500,\"itemIcon\":\"/i/" + id + ".png\",\"status\":\"" + status + "\"},"
                + "\"agentItem\":{\"sellNum\":0,\"itemOwntype\":\"1\"}}";
    }

    private DlsAddspActivity openAddGoods() {
        // Three goods are stubbed, and the third has status "3". The screen is expected to show
        // two rows, which the tests use as rows 0 and 1.
        answerOk("queryShopNotAssignStockItemList", "[" + item("601", "青岛啤酒", "2") + "," + item("602", "红星二锅头", "2")
                + "," + item("603", "下架酒", "3") + "]");
        DlsShManagerActivity shops = openGoodsShops();
        RecyclerView rv = shops.findViewById(R.id.rv_merchants);
        assertEquals("新开小店", text(row(rv, 0), R.id.tv_sh_name));
        click(row(rv, 0));
        DlsAddspActivity add = (DlsAddspActivity) follow(shops);
        // The first shop row passes its ScShop as the "shop" extra. Its id, 5001, is also what the
        // goods query and the add request carry.
        assertEquals(Long.valueOf(5001), ((ScShop) add.getIntent().getSerializableExtra("shop")).getId());
        // The stock grades are fetched when the screen opens. pick selects by position in that
        // list: position 0 gives 6 and position 1 gives 12.
        request("queryStockGrade");
        waitForRows((RecyclerView) add.findViewById(R.id.recyclerView), 2);
        return add;
    }

    /** Ticks the row's goods and picks the stock grade at position (or cancels the picker with -1). */
    static void tick(DlsAddspActivity add, int row, int grade) {
        RecyclerView rv = add.findViewById(R.id.recyclerView);
        click(row(rv, row).findViewById(R.id.img_click));
        // A negative grade cancels the picker, which leaves the row ticked but without a stock
        // value.
        if (grade < 0) {
            click(picker(add).getView().findViewById(R.id.tv_cancel));
        } else {
            pick(add, grade);
        }
    }

    /** 确认添加 and the confirmation's 确认. */
    static void submit(DlsAddspActivity add) {
        click(add.findViewById(R.id.tv_commit));
        // The confirmation dialog must be answered with 确认 before anything is sent.
        Dialog confirm = latestDialog();
        assertEquals("确认添加已勾选商品？", text(confirm.getWindow().getDecorView(), R.id.tv_phone));
        click(confirm.findViewById(R.id.tv_call));
    }

    /** Waits for the refusal dialog (layout_dlsaddsp_dialog) with this first line. */
    static Dialog refusal(final String first) {
        // Polls because the refusal dialog is shown only after the async reply, and the latest
        // dialog may still be an earlier one until then.
        waitUntil(() -> {
            View one = latestDialog().findViewById(R.id.tv_one);
            return one != null && first.equals(((android.widget.TextView) one).getText().toString());
        });
        return latestDialog();
    }

    @Test
    public void addsTheTickedGoodsWithTheirStockGrades() throws Exception {
        answerOk("addShopItems", "null");
        DlsAddspActivity add = openAddGoods();
        assertEquals(5001, body(request("queryShopNotAssignStockItemList")).getLong("shopId"));
        Button commit = add.findViewById(R.id.tv_commit);
        assertFalse(commit.isEnabled());
        RecyclerView rv = add.findViewById(R.id.recyclerView);
        assertEquals("¥ 5.00", text(row(rv, 0), R.id.tv_dbh_num));

        tick(add, 0, 1);
        // Grade position 1 sets the stock to 12. One ticked row with a value is enough to enable
        // 确认添加.
        assertEquals("12", text(row(rv, 0), R.id.tv_num));
        assertTrue(commit.isEnabled());
        tick(add, 1, -1);
        submit(add);
        // Row 1 is ticked with no value, so the submit stops with a toast naming those goods, and
        // no add request is recorded.
        assertEquals("请设置红星二锅头的库存值", ShadowToast.getTextOfLatestToast());
        assertTrue(all("addShopItems").isEmpty());

        // The edit icon reopens the picker for that row, and position 0 gives it 6.
        click(row(rv, 1).findViewById(R.id.iv_edit));
        pick(add, 0);
        submit(add);
        JSONObject sent = body(request("addShopItems"));
        assertEquals(5001, sent.getLong("shopId"));
        JSONArray sells = sent.getJSONArray("itemSells");
        // Both ticked rows are sent in row order, each carrying its chosen stock as itemNum.
        assertEquals(2, sells.length());
        assertEquals(601, sells.getJSONObject(0).getLong("itemId"));
        assertEquals(12, sells.getJSONObject(0).getInt("itemNum"));
        assertEquals(602, sells.getJSONObject(1).getLong("itemId"));
        assertEquals(6, sells.getJSONObject(1).getInt("itemNum"));

        waitUntil(() -> "商品添加成功！".equals(text(latestDialog().getWindow().getDecorView(), R.id.tv_phone)));
        Dialog done = latestDialog();
        assertEquals("返回首页", text(done.getWindow().getDecorView(), R.id.tv_cancel));
        click(done.findViewById(R.id.tv_call));
        assertTrue(add.isFinishing());
    }

    @Test
    public void serverRefusalsExplainWhatFailed() throws Exception {
        // Code 500 with message "$,1" is shown as the shop-state refusal, without a goods list.
        answer("addShopItems", "{\"code\":500,\"message\":\"$,1\",\"data\":null}");
        DlsAddspActivity add = openAddGoods();
        tick(add, 0, 0);
        tick(add, 1, 2);
        submit(add);
        Dialog shopState = refusal("商户状态异常，提交失败");
        assertEquals(View.GONE, shopState.findViewById(R.id.tv_two).getVisibility());
        click(shopState.findViewById(R.id.tv_three));

        // "$,2,602" lists goods by id, and the dialog shows the name of goods 602 on its own line.
        // After the previous refusal was closed with tv_three, the same ticks are submitted again.
        answer("addShopItems", "{\"code\":500,\"message\":\"$,2,602\",\"data\":null}");
        submit(add);
        Dialog goodsState = refusal("以下商品状态异常，提交失败");
        assertEquals("红星二锅头\n", text(goodsState.getWindow().getDecorView(), R.id.tv_two));
        click(goodsState.findViewById(R.id.tv_three));

        // Code 401 shows the permission refusal and also toasts the server message. The screen
        // stays open.
        answer("addShopItems", "{\"code\":401,\"message\":\"无权限\",\"data\":null}");
        submit(add);
        refusal("您没有权限操作，提交失败");
        waitForToast("无权限");
        assertFalse(add.isFinishing());
    }
}
