/*
 * Drives the operator's restock flow against canned server answers. openNeedList loads three
 * waiting shops (101, 102, 103) and one county whose shop list holds 101 and 103. Each test then
 * ticks shops, commits, and checks the intent extras and request bodies that reach the create
 * screen. Ticking shops one by one gives state 0 plus an ids list, and the county query then
 * carries allShop 0 with the same shopIds. Select-all on the list screen gives state 1, no ids,
 * and allShop 1. Answers for later calls are set before openNeedList opens the screens.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsBhBeforeCreateListActivity;
import com.brarenia.gradevin.acts.dls.DlsBhCreateActivity2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home 商品补货 → tick shops needing restock → 提交 → per county give the ticked shops a
 * delivery person → createReplBatch.
 */
public class DlsReplenishTest extends OperatorJobBase {

    /**
     * Builds one waiting-shop row. The id is also put in the street address, so rows differ. The
     * count becomes replItemCount, which the row shows in tv_num; for example, shop 103 with count
     * 7 shows "7".
     */
    static String shop(long id, String name, long count) {
        return "{\"shop\":{\"id\":" + id + ",\"shopShortName\":\"" + name + "\",\"agentOpName\":\"李四\","
                + "\"detailAddr\":\"文三路" + id + "号\",\"houseno\":\"1楼\",\"coord\":\"120.1,30.2\"},\"replItemCount\":" + count + "}";
    }

    /**
     * The group page answers three shops, so the list waits for 3 bound rows before any click. The
     * county answer has a single county of count 2, and its group list returns only shops 101 and
     * 103. So whatever was ticked, the create screen ends with those two rows.
     */
    private DlsBhBeforeCreateListActivity openNeedList() {
        answerOk("queryNeedReplShopGroupPage", "{\"data\":[" + shop(101, "老王烟酒", 5) + "," + shop(102, "便民超市", 2)
                + "," + shop(103, "好又多", 7) + "]}");
        answerOk("queryNeedReplShopCountyList", "[{\"countyId\":\"330106\",\"countyName\":\"西湖区\",\"count\":2}]");
        answerOk("queryNeedReplShopGroupList", "[" + shop(101, "老王烟酒", 5) + "," + shop(103, "好又多", 7) + "]");
        MainActivity main = startAsOperator();
        click(home(main, R.id.tv_spbh));
        DlsBhBeforeCreateListActivity need = (DlsBhBeforeCreateListActivity) follow(main);
        waitForRows((RecyclerView) need.findViewById(R.id.rv_merchants), 3);
        return need;
    }

    /**
     * Committing with nothing ticked only shows the 请选择商家 toast. The later commit sends ids in row
     * order. On the create screen, commit without assignment warns, and both ticked rows go to the
     * second delivery person (id 8). The batch then holds one shopRepls entry per shop, each with
     * opId 8.
     */
    @Test
    public void assignsTickedShopsToADeliveryPersonAndCreatesTheBatch() throws Exception {
        answerOk("queryDiliveryOpPage", "{\"data\":[{\"id\":7,\"opName\":\"赵六\",\"mobileNo\":\"13700000007\"},"
                + "{\"id\":8,\"opName\":\"钱七\",\"mobileNo\":\"13700000008\"}]}");
        // The batch answer body is never read back; the test checks only the request and the
        // success toast.
        answerOk("createReplBatch", "55");
        DlsBhBeforeCreateListActivity need = openNeedList();
        RecyclerView rv = need.findViewById(R.id.rv_merchants);
        assertEquals("老王烟酒", text(row(rv, 0), R.id.tv_sh_name));
        assertEquals("7", text(row(rv, 2), R.id.tv_num));
        click(need.findViewById(R.id.tv_commit_pl));
        assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());
        click(row(rv, 0).findViewById(R.id.img_clicked));
        click(row(rv, 2).findViewById(R.id.img_clicked));
        // select all, then untick 便民超市: only the ticked shops go on, not every waiting shop
        click(need.findViewById(R.id.lin_plbh_clicked));
        click(row(rv, 1).findViewById(R.id.img_clicked));
        click(need.findViewById(R.id.tv_commit_pl));

        DlsBhCreateActivity2 create = (DlsBhCreateActivity2) follow(need);
        // State 0 and the ids list are how the create screen learns that shops were picked one by
        // one rather than all at once.
        assertEquals(0, create.getIntent().getIntExtra("state", -1));
        assertEquals(Arrays.asList("101", "103"), create.getIntent().getStringArrayListExtra("ids"));
        JSONObject county = body(request("queryNeedReplShopCountyList"));
        // allShop 0 means the county query is limited to the shopIds array, which repeats the
        // ticked ids in the same order.
        assertEquals(0, county.getInt("allShop"));
        assertEquals("[\"101\",\"103\"]", county.getJSONArray("shopIds").toString());
        assertEquals("330106", body(request("queryNeedReplShopGroupList")).getString("countyId"));
        request("queryDiliveryOpPage");
        RecyclerView shops = create.findViewById(R.id.rv_merchants);
        waitForRows(shops, 2);
        TabLayout tabs = create.findViewById(R.id.tablayout);
        assertEquals("待分配商户(2)", tabs.getTabAt(0).getText().toString());

        click(create.findViewById(R.id.tv_commit));
        assertEquals("请选择配送员", ShadowToast.getTextOfLatestToast());
        click(row(shops, 0).findViewById(R.id.img_clicked));
        click(row(shops, 1).findViewById(R.id.img_clicked));
        Button assign = create.findViewById(R.id.tv_shs);
        // The assign button's count follows the ticked rows: two ticks give (2).
        assertEquals("分配配送员(2)", assign.getText().toString());
        click(assign);
        // Index 1 is the second entry of the queryDiliveryOpPage answer, id 8, which matches the
        // opId checked in the batch below.
        pick(create, 1);
        assertEquals("待分配商户(0)", tabs.getTabAt(0).getText().toString());
        assertEquals("已分配商户(2)", tabs.getTabAt(1).getText().toString());
        // Selecting the assigned tab rebinds the list, and idle lets that finish before row 1 is
        // read for its delivery person's name.
        tabs.getTabAt(1).select();
        idle();
        assertEquals("配送员 钱七", text(row((RecyclerView) create.findViewById(R.id.rv_merchants), 1), R.id.tv_psy_name));

        click(create.findViewById(R.id.tv_commit));
        JSONArray repls = body(request("createReplBatch")).getJSONArray("shopRepls");
        assertEquals(2, repls.length());
        assertEquals("101", repls.getJSONObject(0).getString("shopId"));
        assertEquals("8", repls.getJSONObject(0).getString("opId"));
        assertEquals("103", repls.getJSONObject(1).getString("shopId"));
        assertEquals("8", repls.getJSONObject(1).getString("opId"));
        // The screen finishes only after the batch answer arrives, and the success toast is read
        // after that.
        waitUntil(create::isFinishing);
        assertEquals("补货批次已成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With select-all and no commit-time ticks, state 1 travels without ids, and the county query
     * has no shopIds key at all. With an empty delivery-person answer, pressing assign on a ticked
     * row shows 请先添加配送员 and the screen stays open.
     */
    @Test
    public void selectAllSendsEveryShopAndNoDeliveryPersonIsRefused() throws Exception {
        answerOk("queryDiliveryOpPage", "{\"data\":[]}");
        DlsBhBeforeCreateListActivity need = openNeedList();
        click(need.findViewById(R.id.lin_plbh_clicked));
        click(need.findViewById(R.id.tv_commit_pl));
        DlsBhCreateActivity2 create = (DlsBhCreateActivity2) follow(need);
        assertEquals(1, create.getIntent().getIntExtra("state", -1));
        assertNull(create.getIntent().getStringArrayListExtra("ids"));
        JSONObject county = body(request("queryNeedReplShopCountyList"));
        assertEquals(1, county.getInt("allShop"));
        assertFalse(county.has("shopIds"));
        request("queryDiliveryOpPage");
        RecyclerView shops = create.findViewById(R.id.rv_merchants);
        waitForRows(shops, 2);
        click(row(shops, 0).findViewById(R.id.img_clicked));
        click(create.findViewById(R.id.tv_shs));
        assertEquals("请先添加配送员", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void searchedShopsAreSentByTheirIds() throws Exception {
        DlsBhBeforeCreateListActivity need = openNeedList();
        // The list screen has already loaded at least once, so the search's request is counted as
        // load number loads + 1.
        int loads = all("queryNeedReplShopGroupPage").size();
        click(need.findViewById(R.id.et_search));
        Activity search = follow(need);
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText("超市");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The typed text travels in the fuzzy field of the same page query.
        assertEquals("超市", body(nth("queryNeedReplShopGroupPage", loads + 1)).getString("fuzzy"));
        waitForRows((RecyclerView) search.findViewById(R.id.rv_merchants), 3);
        // The search screen reuses the three-shop answer. Select-all there sends all three ids
        // with state 0, unlike select-all on the list screen, and the search screen finishes.
        click(search.findViewById(R.id.tv_commit_pl));
        assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());
        click(search.findViewById(R.id.lin_plbh_clicked));
        click(search.findViewById(R.id.tv_commit_pl));
        DlsBhCreateActivity2 create = (DlsBhCreateActivity2) follow(search);
        assertTrue(search.isFinishing());
        assertEquals(0, create.getIntent().getIntExtra("state", -1));
        assertEquals(Arrays.asList("101", "102", "103"), create.getIntent().getStringArrayListExtra("ids"));
    }

    @Test
    public void emptyCountyListCommitsNothing() {
        DlsBhBeforeCreateListActivity need = openNeedList();
        // The county answer is replaced after the list has loaded but before the commit, so only
        // the create screen sees an empty county list.
        answerOk("queryNeedReplShopCountyList", "[]");
        click(need.findViewById(R.id.lin_plbh_clicked));
        click(need.findViewById(R.id.tv_commit_pl));
        DlsBhCreateActivity2 create = (DlsBhCreateActivity2) follow(need);
        request("queryNeedReplShopCountyList");
        // With no counties there is nothing to assign, so commit sends no createReplBatch and the
        // screen stays open.
        click(create.findViewById(R.id.tv_commit));
        assertEquals(0, all("createReplBatch").size());
        assertFalse(create.isFinishing());
    }

    @Test
    public void refusedBatchKeepsTheScreen() {
        answerOk("queryDiliveryOpPage", "{\"data\":[{\"id\":7,\"opName\":\"赵六\",\"mobileNo\":\"13700000007\"}]}");
        answer("createReplBatch", "{\"code\":5001,\"message\":\"商户补货已锁定\",\"data\":null}");
        DlsBhBeforeCreateListActivity need = openNeedList();
        click(need.findViewById(R.id.lin_plbh_clicked));
        click(need.findViewById(R.id.tv_commit_pl));
        DlsBhCreateActivity2 create = (DlsBhCreateActivity2) follow(need);
        request("queryDiliveryOpPage");
        RecyclerView shops = create.findViewById(R.id.rv_merchants);
        waitForRows(shops, 2);
        // After two clicks on the whole-list toggle, the assign button counts both rows as ticked.
        click(create.findViewById(R.id.lin_whole_clicked));
        click(create.findViewById(R.id.lin_whole_clicked));
        assertEquals("分配配送员(2)", ((Button) create.findViewById(R.id.tv_shs)).getText().toString());
        click(create.findViewById(R.id.tv_shs));
        pick(create, 0);
        click(create.findViewById(R.id.tv_commit));
        // The refusal's message reaches the user as a toast, and the screen does not finish.
        waitForToast("商户补货已锁定");
        assertFalse(create.isFinishing());
    }
}
