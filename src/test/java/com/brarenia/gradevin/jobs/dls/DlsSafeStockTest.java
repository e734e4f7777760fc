/*
 * Tests the safe-stock screen. openSafeStock answers the goods list and the grades [6,12,24],
 * opens the screen from home, and waits for both requests. Goods with status "0" are not listed:
 * three goods give two rows, and a single stopped goods gives the no-data view. The grade picked
 * by index is sent as itemNum, together with the chosen itemIds. The change log and its search
 * send the typed text as itemName.
 */
package com.brarenia.gradevin.jobs.dls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsAqkcActivity;
import com.brarenia.gradevin.acts.dls.DlsAqkcUpdateInfosActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home 安全库存 → a grade for one goods or for all → batchUpdateAgentItemStock; 修改记录 and its search. */
public class DlsSafeStockTest extends OperatorJobBase {

    /**
     * Builds one goods row. itemPrice 880 is shown as ¥8.80, so the screen divides it by 100.
     * sellNum is what tv_num shows.
     */
    private static String agentGoods(String id, String name, String status, int stock) {
        return "{\"item\":{\"id\":\"" + id + "\",\"itemDesc\":\"" + name + "\",\"itemIcon\":\"/i/" + id + ".png\"},"
                + "\"agentItem\":{\"status\":\"" + status + "\",\"sellNum\":" + stock + ",\"itemPrice\":880}}";
    }

    /**
     * Waiting for both requests before returning means the grade choices already exist when a test
     * opens the picker.
     */
    private DlsAqkcActivity openSafeStock(String goodsJson) {
        answerOk("queryAgentItemInfoList", goodsJson);
        answerOk("queryStockGrade", "[6,12,24]");
        MainActivity main = startAsOperator();
        click(home(main, R.id.tv_shaqkc));
        DlsAqkcActivity stock = (DlsAqkcActivity) follow(main);
        request("queryStockGrade");
        request("queryAgentItemInfoList");
        return stock;
    }

    /**
     * A single edit picking index 2 sends grade 24 for [602]. A success reloads the goods list.
     * Commit for all picking index 0 sends 6 for [601,602], leaving out the stopped 603.
     */
    @Test
    public void setsTheGradeOfOneGoodsAndOfAll() throws Exception {
        answerOk("batchUpdateAgentItemStock", "null");
        DlsAqkcActivity stock = openSafeStock("[" + agentGoods("601", "青岛啤酒", "1", 6) + "," + agentGoods("602", "红星二锅头", "1", 12)
                + "," + agentGoods("603", "停售酒", "0", 6) + "]");
        RecyclerView rv = stock.findViewById(R.id.recyclerView);
        waitForRows(rv, 2);
        assertEquals("12", text(row(rv, 1), R.id.tv_num));
        assertEquals("¥8.80", text(row(rv, 1), R.id.tv_price));

        int loads = all("queryAgentItemInfoList").size();
        click(row(rv, 1).findViewById(R.id.iv_edit));
        pick(stock, 2);
        JSONObject one = body(request("batchUpdateAgentItemStock"));
        assertEquals("[602]", one.getJSONArray("itemIds").toString());
        assertEquals(24, one.getInt("itemNum"));
        waitForToast("提交成功");
        // Waits for the reload that follows the successful update.
        nth("queryAgentItemInfoList", loads + 1);

        click(stock.findViewById(R.id.tv_commit));
        pick(stock, 0);
        JSONObject every = body(nth("batchUpdateAgentItemStock", 2));
        assertEquals("[601,602]", every.getJSONArray("itemIds").toString());
        assertEquals(6, every.getInt("itemNum"));

        // From here on the update is refused, and its message appears as a toast.
        answer("batchUpdateAgentItemStock", "{\"code\":500,\"message\":\"库存等级无效\",\"data\":null}");
        click(row(rv, 0).findViewById(R.id.iv_edit));
        pick(stock, 1);
        waitForToast("库存等级无效");
    }

    /**
     * The log opens on pageNum 1 with an empty itemName. A row of objectType "7" is labelled 安全库存
     * and shows custom1 as its number.
     */
    @Test
    public void noGoodsHidesTheCommitAndTheLogIsSearched() throws Exception {
        answerOk("queryAgentItemStockPage", "{\"data\":[{\"objectType\":\"7\",\"custom0\":\"青岛啤酒\",\"custom1\":\"24\",\"modifyTime\":\"20240302101500\"},"
                + "{\"objectType\":\"7\",\"custom0\":\"红星二锅头\",\"custom1\":\"6\",\"modifyTime\":\"20240301080000\"}]}");
        DlsAqkcActivity stock = openSafeStock("[" + agentGoods("603", "停售酒", "0", 6) + "]");
        waitUntil(() -> stock.findViewById(R.id.view_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stock.findViewById(R.id.tv_commit).getVisibility());

        click(stock.findViewById(R.id.tv_btn));
        DlsAqkcUpdateInfosActivity log = (DlsAqkcUpdateInfosActivity) follow(stock);
        JSONObject page = body(request("queryAgentItemStockPage"));
        assertEquals(1, page.getInt("pageNum"));
        assertEquals("", page.getString("itemName"));
        RecyclerView rv = log.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        assertEquals("安全库存", text(row(rv, 0), R.id.tv_chkc));
        assertEquals("24", text(row(rv, 0), R.id.tv_num));

        int loads = all("queryAgentItemStockPage").size();
        click(log.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(log);
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText("啤酒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("啤酒", body(nth("queryAgentItemStockPage", loads + 1)).getString("itemName"));
        waitForRows((RecyclerView) search.findViewById(R.id.rv_merchants), 2);
    }
}
