/*
 * Checks the goods screen that sets a shop's sale quantity, reached from the shop list, the
 * scanner and the search. One item or all of them are given a value chosen on a wheel whose steps
 * come from the stock-grade answer. The update request is checked for the chosen value and the
 * shop-item ids. Each open or update of the goods screen reloads the grades and items, so
 * checkGoods takes the running count of grade requests expected so far.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.brarenia.gradevin.acts.ywy.YwyCommodityActivity;
import com.brarenia.gradevin.acts.ywy.YwyCommodityManageActivity;
import com.brarenia.gradevin.view.wheelview.widget.RecyclerWheelPicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sale quantity of a shop's goods, one item or all, for a shop from the list, the scanner or the search. */
public class YwyStockGoodsTest extends YwyHomeScreens {

    /**
     * Builds one goods row. shopItem.id is the id the updates send, and item.id is 8000 less, so
     * 9001 gives item 1001. itemPrice is in cents: 650 is shown as ¥6.50.
     */
    private static String item(long id, String desc, int sellNum) {
        return "{\"shopItem\":{\"id\":\"" + id + "\",\"sellNum\":\"" + sellNum + "\"},"
                + "\"item\":{\"id\":\"" + (id - 8000) + "\",\"itemDesc\":\"" + desc + "\",\"itemPrice\":650}}";
    }

    private void goodsAnswers() {
        answerOk("agentop/queryMyShopItemCountPage", "{\"data\":[{\"shop\":" + shop(301, "老王烧烤", "") + ",\"itemCount\":8},"
                + "{\"shop\":" + shop(302, "川味小馆", "") + ",\"itemCount\":5}]}");
        answerOk("queryShopAssignedItemInfo", "{\"shop\":" + shop(302, "川味小馆", "") + ",\"items\":["
                + item(9001, "青岛啤酒", 3) + "," + item(9002, "可口可乐", 6) + "]}");
        // The wheel steps are 0, 3, 6 and 9, so wheel position 3 picks 9 and position 1 picks 3.
        answerOk("queryStockGrade", "[0,3,6,9]");
        // The update answers null. The test only checks what the update sends and the reload that
        // follows it.
        answerOk("updateShopItemSellNum", "null");
    }

    /**
     * listLoads is cumulative across screens in one test: the grade requests expected so far, 1,
     * 2, then 3. It is not the number made by this screen alone.
     */
    private YwyCommodityActivity checkGoods(YwyCommodityActivity goods, int listLoads) throws Exception {
        assertEquals("商品列表", text(goods, R.id.tv_title));
        waitForText(goods.findViewById(R.id.tv_merName), "川味小馆有限公司");
        assertEquals("中型餐饮", text(goods, R.id.tv_type));
        assertEquals("李明", text(goods, R.id.tv_ywyName));
        waitForRequests("queryStockGrade", listLoads);
        // Whatever way the screen was reached, it must load the items of shop 302.
        assertEquals(302, new JSONObject(lastBody("queryShopAssignedItemInfo")).getLong("shopId"));
        return goods;
    }

    /** Turns the wheel of the picker that is showing to the position and confirms. */
    private static void pick(YwyCommodityActivity goods, int position) {
        // The picker is found by the fragment tag "single", under which the screen shows it.
        DialogFragment picker = (DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("single");
        View view = picker.getView();
        ((RecyclerWheelPicker) view.findViewById(R.id.wheel_first)).setCurrentPosition(position);
        click(view.findViewById(R.id.tv_ok));
    }

    @Test
    public void saleQuantityIsSetForOneItemAndForAll() throws Exception {
        goodsAnswers();
        YwyCommodityManageActivity manage = (YwyCommodityManageActivity) open(home(), R.id.tv_commodity);
        assertEquals("商品管理", text(manage, R.id.tv_title));
        final RecyclerView shops = manage.findViewById(R.id.recyclerView);
        waitUntil(() -> shops.getAdapter().getItemCount() == 2);
        // The row shows the shop's itemCount, 5 for 川味小馆.
        assertEquals("5", text(row(shops, 1), R.id.tv_num));
        click(row(shops, 1));
        YwyCommodityActivity goods = checkGoods((YwyCommodityActivity) follow(manage), 1);
        final RecyclerView items = goods.findViewById(R.id.recyclerView);
        waitUntil(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("¥6.50", text(row(items, 1), R.id.tv_price));
        assertEquals("6", text(row(items, 1), R.id.tv_num));

        click(row(items, 1).findViewById(R.id.iv_edit));
        pick(goods, 3);
        // Confirming the pick sends the update and reloads the items, giving the second item
        // request.
        waitForRequests("queryShopAssignedItemInfo", 2);
        JSONObject one = new JSONObject(lastBody("updateShopItemSellNum"));
        assertEquals(9, one.getInt("sellNum"));
        // Only the edited row's shopItem id, 9002, is sent, with sellNum 9 from wheel position 3.
        assertEquals("[9002]", one.getJSONArray("rltIds").toString());

        click(goods.findViewById(R.id.tv_commit));
        pick(goods, 1);
        waitForRequests("queryShopAssignedItemInfo", 3);
        JSONObject all = new JSONObject(lastBody("updateShopItemSellNum"));
        assertEquals(3, all.getInt("sellNum"));
        // tv_commit applies the picked value 3 to every shopItem id in the list.
        assertEquals(new JSONArray("[9001,9002]").toString(), all.getJSONArray("rltIds").toString());

        // The scan binds shop 302, so the scanner opens the same goods screen, with the second
        // grade request.
        answerOk("qrc/extract", "{\"bind\":{\"shopId\":302,\"shopShortName\":\"川味小馆\"}}");
        ScanConfirmActivity scanner = openScanner(manage, R.id.iv_sao);
        scan(scanner, QR);
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        checkGoods((YwyCommodityActivity) follow(scanner), 2);

        click(manage.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(manage);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("川味");
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        // Pressing the search action on the focused box sends the shop query with the typed text
        // as fuzzy.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("川味", new JSONObject(lastBody("agentop/queryMyShopItemCountPage")).getString("fuzzy"));
        click(row(found, 1));
        checkGoods((YwyCommodityActivity) follow(search), 3);
    }
}
