/*
 * Drives one shop's goods screen, opened through OperatorJobBase.openShopGoods with two on-sale
 * rows. The first test changes a row's stock grade, edits a price through a dialog that checks its
 * input before sending, and deletes a row after a confirm dialog. After each change it checks the
 * request body and waits for the list to reload. The second test covers a refused grade change, a
 * failed one, and the way on to the add-goods screen.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsAddspActivity;
import com.brarenia.gradevin.acts.dls.DlsUpdateSpActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * 商品管理 → a shop with goods → change a stock grade, a price, delete goods.
 */
public class DlsUpdateGoodsTest extends OperatorJobBase {

    @Test
    public void changesAStockGradeAPriceAndDeletesGoods() throws Exception {
        // The screen treats a data value of 1 as a successful grade change; the second test
        // answers 0 and gets the failure toast.
        answerOk("updateShopItemSellNum", "1");
        answerOk("updateAgentItemPrice", "null");
        answerOk("removeShopItems", "null");
        DlsUpdateSpActivity goods = openShopGoods();
        assertEquals(5002, body(request("queryShopAssignedItemList")).getLong("shopId"));
        RecyclerView rv = goods.findViewById(R.id.recyclerView);
        // Row 0 is the shopItem with sellNum 12 and itemPrice 650, shown as ¥6.50. The withdrawn
        // item (status 0) is not listed.
        assertEquals("12", text(row(rv, 0), R.id.tv_num));
        assertEquals("¥6.50", text(row(rv, 0), R.id.tv_price));
        // Own type "1" hides the price pencil and own type "2" shows it, so only row 1 can have
        // its price edited.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_edit_money).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.iv_edit_money).getVisibility());

        // The count of list loads so far lets nth wait for exactly one further list request after
        // each change.
        int loads = all("queryShopAssignedItemList").size();
        click(row(rv, 0).findViewById(R.id.iv_edit));
        // Position 2 of the grade list [6,12,24] is 24, which is the sellNum sent below.
        pick(goods, 2);
        JSONObject grade = body(request("updateShopItemSellNum"));
        assertEquals(7001, grade.getLong("rltId"));
        assertEquals(24, grade.getInt("sellNum"));
        waitForToast("提交成功");
        nth("queryShopAssignedItemList", loads + 1);

        click(row(rv, 1).findViewById(R.id.iv_edit_money));
        Dialog price = latestDialog();
        // The dialog rejects an empty input, then 1001 (above 1000), then 0, each with its own
        // toast, and none of them sends a request.
        click(price.findViewById(R.id.tv_potive));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.edit_price)).setText("1001");
        click(price.findViewById(R.id.tv_potive));
        assertEquals("金额不能大于1000，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.edit_price)).setText("0");
        click(price.findViewById(R.id.tv_potive));
        assertEquals("输入金额有误！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, all("updateAgentItemPrice").size());
        ((EditText) price.findViewById(R.id.edit_price)).setText("15");
        click(price.findViewById(R.id.tv_potive));
        JSONObject sent = body(request("updateAgentItemPrice"));
        assertEquals(602, sent.getLong("itemId"));
        assertEquals(5002, sent.getLong("shopId"));
        // Entering 15 sends 1500, the price times 100. The itemId is the item's 602, not the row's
        // 7002.
        assertEquals(1500, sent.getLong("itemPrice"));
        nth("queryShopAssignedItemList", loads + 2);

        row(rv, 0).performLongClick();
        // The long click's menu dialog only shows once the looper has run.
        idle();
        click(latestDialog().findViewById(R.id.tv_del));
        Dialog confirm = latestDialog();
        assertEquals("确定删除商品\n\n青岛啤酒", text(confirm.getWindow().getDecorView(), R.id.tv_phone));
        click(confirm.findViewById(R.id.tv_call));
        JSONObject removed = body(request("removeShopItems"));
        assertEquals(5002, removed.getLong("shopId"));
        // The removal sends the row's shopItem id 7001, not its item id 601.
        assertEquals("[7001]", removed.getJSONArray("shopItemIds").toString());
        waitForToast("删除成功");
    }

    @Test
    public void refusedGradeAndAddingMoreGoods() {
        answerOk("updateShopItemSellNum", "0");
        answerOk("queryShopNotAssignStockItemList", "[]");
        DlsUpdateSpActivity goods = openShopGoods();
        click(row((RecyclerView) goods.findViewById(R.id.recyclerView), 1).findViewById(R.id.iv_edit));
        pick(goods, 0);
        waitForToast("提交失败");

        // A non-success code makes the server's message the toast.
        answer("updateShopItemSellNum", "{\"code\":500,\"message\":\"商品已下架\",\"data\":null}");
        click(row((RecyclerView) goods.findViewById(R.id.recyclerView), 1).findViewById(R.id.iv_edit));
        pick(goods, 0);
        waitForToast("商品已下架");

        click(goods.findViewById(R.id.tv_commit));
        // tv_commit opens the add-goods screen, whose list request was answered with an empty
        // array.
        assertEquals(DlsAddspActivity.class, follow(goods).getClass());
    }
}
