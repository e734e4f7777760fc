/*
 * Tests the operator's salesman screens against canned answers for the agent op page and the
 * salesman save. openYwyTab opens the tab from home and keeps main and the tab's view in fields
 * that later lookups use. openInfo loads two salesmen, id 21 enabled with an ID number and id 22
 * disabled without one, then opens one row's info screen. The tests check the page request fields,
 * row texts, the dial intent, the enable or disable dialog with its save, and the edit form's
 * checks and result dialog.
 */
package com.brarenia.gradevin.jobs.dls;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.dls.YwyInfoActivity;
import com.brarenia.gradevin.acts.dls.YwyInfoChangeActivity;
import com.brarenia.gradevin.bean.SysOp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's salesman tab: the list, a salesman's details and their change. */
public class DlsSalesmenJobsTest extends DlsScreens {
    /**
     * Both are path fragments: count, nth and last match every request whose path contains them.
     */
    private static final String PAGE = "agent/queryAgentOpPage";
    private static final String SAVE = "agent/saveOrUpdateServiceMan";

    /**
     * idNo goes through json, so null becomes a JSON null instead of a quoted string.
     * waitCheckShopCount is always 2, which is what tv_review_num shows. Status 1 displays as 正常.
     */
    static String man(int id, String name, String phone, String idNo, int status, int shops) {
        return "{\"op\":{\"id\":" + id + ",\"opName\":\"" + name + "\",\"mobileNo\":\"" + phone + "\",\"custom1\":" + json(idNo)
                + ",\"status\":" + status + "},\"shopCount\":" + shops + ",\"waitCheckShopCount\":2,\"checkBackShopCount\":1}";
    }

    /**
     * With no rows this gives an empty data array, which the refresh test uses to clear the list.
     */
    static String page(String... rows) {
        return "{\"data\":[" + String.join(",", rows) + "]}";
    }

    /**
     * The first salesman is enabled and has an 18-digit ID number for the masking check. The
     * second has a name longer than five characters for the truncation check, is disabled, and has
     * no ID number.
     */
    private static final String LI = man(21, "李四", "13800000021", "110101199001011234", 1, 30);
    private static final String WANG = man(22, "王五六七八九", "13800000022", null, 0, 12);

    private MainActivity main;
    /** The salesman tab's views. */
    private View ywy;

    /**
     * The click on btn_ywy comes first, so the fragment tagged fragmentDlsYwY can be found and its
     * view read.
     */
    private RecyclerView openYwyTab() {
        main = startAsOperator();
        click(main.findViewById(R.id.btn_ywy));
        ywy = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsYwY").getView();
        return ywy.findViewById(R.id.rv_list);
    }

    /**
     * Position 0 opens id 21, and position 1 opens id 22.
     */
    private YwyInfoActivity openInfo(int position) {
        answerOk(PAGE, page(LI, WANG));
        RecyclerView rv = openYwyTab();
        waitForCount(rv, 2);
        click(row(rv, position));
        return (YwyInfoActivity) follow(main);
    }

    /**
     * The first request asks for pageSize 5 with an empty fuzzy. The first row's rank is empty,
     * while the fourth shows "4". A long name keeps its first five characters plus "...". The
     * phone icon starts ACTION_DIAL with a tel: URI.
     */
    @Test
    public void ywyListShowsDialsAndSearches() {
        answerOk(PAGE, page(LI, WANG, man(23, "赵一", "13800000023", null, 1, 9), man(24, "钱二", "13800000024", null, 1, 3)));
        RecyclerView rv = openYwyTab();
        assertEquals("业务员列表", text(ywy, R.id.tv_title));
        waitForCount(rv, 4);
        JsonObject sent = body(request(PAGE));
        assertEquals(5, sent.get("pageSize").getAsInt());
        assertEquals("", sent.get("fuzzy").getAsString());
        View first = row(rv, 0);
        assertEquals("李四", text(first, R.id.tv_name));
        assertEquals("30", text(first, R.id.tv_mer_num));
        assertEquals("2", text(first, R.id.tv_review_num));
        assertEquals("", text(first, R.id.tv_rank));
        assertEquals("4", text(row(rv, 3), R.id.tv_rank));
        assertEquals("王五六七八...", text(row(rv, 1), R.id.tv_name));
        click(row(rv, 1).findViewById(R.id.img_phone));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000022", dial.getData().toString());

        click(ywy.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(main);
        // The page answer is replaced after the search screen opens, so the search gets only the
        // second salesman back.
        answerOk(PAGE, page(WANG));
        search(search, R.id.et_search, "1380000002");
        RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitForCount(found, 1);
        assertEquals("1380000002", body(last(PAGE)).get("fuzzy").getAsString());
        click(row(found, 0));
        Intent info = shadowOf(search).getNextStartedActivity();
        assertEquals(YwyInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen receives the salesman as a serializable SysOp under "bean".
        assertEquals(22, ((SysOp) info.getSerializableExtra("bean")).getId());
    }

    @Test
    public void ywyListAppendsTheNextPageAndRefreshReplacesIt() {
        answerOk(PAGE, page(LI, WANG));
        RecyclerView rv = openYwyTab();
        waitForCount(rv, 2);
        int before = count(PAGE);
        answerOk(PAGE, page(man(25, "孙三", "13800000025", null, 1, 1)));
        // row lays out the list first, so the drag that follows acts on a measured view.
        row(rv, 1);
        // A drag upward loads pageNum 2 and appends its one row, giving 3 rows. A drag downward
        // then asks for pageNum 1, and the empty answer replaces every row and shows the no-data
        // view.
        pull(ywy.findViewById(R.id.refreshLayout), -400);
        waitForCount(rv, 3);
        assertEquals(2, body(nth(PAGE, before + 1)).get("pageNum").getAsInt());
        assertEquals("孙三", text(row(rv, 2), R.id.tv_name));
        answerOk(PAGE, page());
        pull(ywy.findViewById(R.id.refreshLayout), 400);
        waitForCount(rv, 0);
        assertEquals(1, body(nth(PAGE, before + 2)).get("pageNum").getAsInt());
        assertEquals(View.VISIBLE, ywy.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void ywyInfoDisablesAfterConfirmation() {
        YwyInfoActivity info = openInfo(0);
        // The ID number keeps its first three and last two digits around five asterisks:
        // 110101199001011234 becomes 110*****34.
        assertEquals("110*****34", ((EditText) info.findViewById(R.id.et_idcard)).getText().toString());
        assertEquals("正常", ((TextView) info.findViewById(R.id.tv_status)).getText().toString());
        CheckBox cb = info.findViewById(R.id.cb_status);
        // This answer carries code -1, and the screen treats it as a success, showing 禁用成功.
        answer(SAVE, "{\"code\":-1,\"message\":\"成功\"}");
        cb.performClick();
        View dialog = dialogView(R.id.tv_phone);
        assertEquals("确定禁用业务员\"李四\"\n（禁用后无法发展商户）", text(dialog, R.id.tv_phone));
        click(dialog.findViewById(R.id.tv_call));
        waitForToast("禁用成功");
        // The save sends the salesman's id, name and full ID number with status "0". The checkbox
        // then offers 启用, and the status label reads 禁用.
        JsonObject sent = body(request(SAVE));
        assertEquals("21", sent.get("id").getAsString());
        assertEquals("李四", sent.get("opName").getAsString());
        assertEquals("110101199001011234", sent.get("idno").getAsString());
        assertEquals("0", sent.get("status").getAsString());
        assertEquals("启用", cb.getText().toString());
        assertEquals("禁用", ((TextView) info.findViewById(R.id.tv_status)).getText().toString());
        // an edit right after keeps the salesman disabled
        click(info.findViewById(R.id.tv_btn));
        click(follow(info).findViewById(R.id.btn_login));
        assertEquals("0", body(last(SAVE)).get("status").getAsString());
    }

    @Test
    public void ywyInfoShowsAShortIdNumberAsStored() {
        // An ID number of only two characters is shown unmasked.
        answerOk(PAGE, page(man(23, "赵一", "13800000023", "12", 1, 9)));
        RecyclerView rv = openYwyTab();
        waitForCount(rv, 1);
        click(row(rv, 0));
        YwyInfoActivity info = (YwyInfoActivity) follow(main);
        assertEquals("12", ((EditText) info.findViewById(R.id.et_idcard)).getText().toString());
    }

    @Test
    public void ywyInfoEnableThatFailsKeepsTheLabels() {
        YwyInfoActivity info = openInfo(1);
        CheckBox cb = info.findViewById(R.id.cb_status);
        assertEquals("启用", cb.getText().toString());
        // no answer for the save: the call fails
        cb.performClick();
        View dialog = dialogView(R.id.tv_phone);
        assertEquals("确定启用业务员\"王五六七八九\"", text(dialog, R.id.tv_phone));
        click(dialog.findViewById(R.id.tv_call));
        waitForToast("启用失败");
        assertEquals("1", body(request(SAVE)).get("status").getAsString());
        assertEquals("启用", cb.getText().toString());
        assertEquals("禁用", ((TextView) info.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void ywyEditSavesAndCloses() {
        YwyInfoActivity info = openInfo(0);
        click(info.findViewById(R.id.tv_btn));
        assertTrue(info.isFinishing());
        YwyInfoChangeActivity edit = (YwyInfoChangeActivity) follow(info);
        assertEquals("业务员信息修改", title(edit));
        assertEquals("110101199001011234", ((EditText) edit.findViewById(R.id.et_idcard)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四光");
        answer(SAVE, "{\"code\":-1,\"message\":\"成功\"}");
        click(edit.findViewById(R.id.btn_login));
        JsonObject sent = body(request(SAVE));
        assertEquals("21", sent.get("id").getAsString());
        assertEquals("李四光", sent.get("opName").getAsString());
        assertEquals("13800000021", sent.get("mobileNo").getAsString());
        assertEquals("1", sent.get("status").getAsString());
        View dialog = dialogView(R.id.tv_album);
        assertEquals("修改成功！", text(dialog, R.id.tv_album));
        click(dialog.findViewById(R.id.tv_shot));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void ywyEditChecksTheFieldsAndOffersARetry() {
        YwyInfoActivity info = openInfo(1);
        click(info.findViewById(R.id.tv_btn));
        YwyInfoChangeActivity edit = (YwyInfoChangeActivity) follow(info);
        assertEquals("", ((EditText) edit.findViewById(R.id.et_idcard)).getText().toString());
        EditText name = edit.findViewById(R.id.et_name);
        EditText phone = edit.findViewById(R.id.et_phone);
        View btn = edit.findViewById(R.id.btn_login);
        // an empty name or phone does nothing
        name.setText("");
        click(btn);
        name.setText("王五");
        phone.setText(" ");
        click(btn);
        assertEquals(0, ShadowToast.shownToastCount());
        name.setText("王");
        phone.setText("13800000022");
        click(btn);
        waitForToast("姓名格式有误");
        name.setText("王五");
        phone.setText("1380000002");
        click(btn);
        waitForToast("手机号格式有误");
        // No save is sent while any field fails its check.
        assertEquals(0, count(SAVE));
        // no answer for the save: the call fails and the form stays open
        phone.setText("13800000022");
        click(btn);
        View dialog = dialogView(R.id.tv_album);
        assertEquals("添加失败，请重试！", text(dialog, R.id.tv_album));
        click(dialog.findViewById(R.id.tv_shot));
        assertFalse(edit.isFinishing());
        // A salesman without an ID number is saved with an empty idno string, and the disabled
        // status "0" is kept.
        assertEquals("", body(request(SAVE)).get("idno").getAsString());
        assertEquals("0", body(request(SAVE)).get("status").getAsString());
    }
}
