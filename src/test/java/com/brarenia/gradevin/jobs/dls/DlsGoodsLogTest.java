/*
 * Follows a shop's goods screen to its 修改记录 log, checking how each change is labelled and
 * formatted, then paging and searching. The log screen and the search screen both query
 * queryAgentPriceInventoryOpLogPage with the shopId of the shop opened by openShopGoods. Request
 * indexes are offset by the count taken after the first load, so they stay correct whatever
 * requests came before.
 */
package com.brarenia.gradevin.jobs.dls;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsUpdateSpActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.dls.SpUpdateInfosActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A shop's goods → 修改记录: its price and stock changes, paged and searched by goods name. */
public class DlsGoodsLogTest extends OperatorJobBase {

    /**
     * objectType picks the label. Type 4 (零售价) with remark 1000-1250 shows ¥ 12.50, the figure
     * after the dash divided by 100. Type 7 (安全库存) with remark 6-12 shows 12 as is. modifyTime
     * 20240302101500 shows as 2024-03-02 10:15.
     */
    private static String log(String type, String name, String remark) {
        return "{\"objectType\":\"" + type + "\",\"custom0\":\"" + name + "\",\"upRemark\":\"" + remark + "\",\"modifyTime\":\"20240302101500\"}";
    }

    @Test
    public void listsTheChangesPagesAndSearchesThem() throws Exception {
        answerOk("queryAgentPriceInventoryOpLogPage", "{\"data\":[" + log("4", "自营白酒", "1000-1250") + "," + log("7", "青岛啤酒", "6-12") + "]}");
        DlsUpdateSpActivity goods = openShopGoods();
        click(goods.findViewById(R.id.tv_btn));
        SpUpdateInfosActivity logs = (SpUpdateInfosActivity) follow(goods);
        JSONObject first = body(request("queryAgentPriceInventoryOpLogPage"));
        // 5002 is the shop opened by openShopGoods, and the search request keeps it too.
        assertEquals(5002, first.getLong("shopId"));
        assertEquals(1, first.getInt("pageNum"));
        RecyclerView rv = logs.findViewById(R.id.rv_merchants);
        waitForRows(rv, 2);
        assertEquals("零售价", text(row(rv, 0), R.id.tv_chkc));
        assertEquals("¥ 12.50", text(row(rv, 0), R.id.tv_num));
        assertEquals("安全库存", text(row(rv, 1), R.id.tv_chkc));
        assertEquals("12", text(row(rv, 1), R.id.tv_num));
        assertEquals("2024-03-02 10:15", text(row(rv, 1), R.id.tv_time));

        int loads = all("queryAgentPriceInventoryOpLogPage").size();
        pull(logs.findViewById(R.id.refreshLayout), -400);
        assertEquals(2, body(nth("queryAgentPriceInventoryOpLogPage", loads + 1)).getInt("pageNum"));
        waitForRows(rv, 4);

        click(logs.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(logs);
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);
        // Submitting an empty box sends nothing: the request count stays at loads + 1.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(loads + 1, all("queryAgentPriceInventoryOpLogPage").size());
        box.setText("白酒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JSONObject found = body(nth("queryAgentPriceInventoryOpLogPage", loads + 2));
        // The search text goes out as itemDesc.
        assertEquals("白酒", found.getString("itemDesc"));
        assertEquals(5002, found.getLong("shopId"));
        waitForRows((RecyclerView) search.findViewById(R.id.rv_merchants), 2);
    }
}
