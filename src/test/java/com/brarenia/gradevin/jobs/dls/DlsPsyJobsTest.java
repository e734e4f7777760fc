/*
 * Drives the operator's delivery-person screens against canned answers for the paged list and save
 * endpoints. op and page build list rows and pages. openList starts as an operator and follows the
 * home tab's button, and openInfo waits for both rows of the list before opening one. The details
 * screen toggles a person's status through a confirm dialog and a save call; its edit button
 * closes it and opens the change screen. The add and change screens check name, phone and ID
 * number locally before any save is sent, then show a dialog whose button finishes the screen.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsAddPsyActivity;
import com.brarenia.gradevin.acts.dls.DlsPsyInfoActivity;
import com.brarenia.gradevin.acts.dls.DlsPsyInfoChangeActivity;
import com.brarenia.gradevin.acts.dls.DlsPsyListActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.bean.SysOp;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's delivery persons: the list, a new one, one's details and their change. */
public class DlsPsyJobsTest extends DlsScreens {
    private static final String PAGE = "queryDiliveryOpPage";
    private static final String SAVE = "saveOrUpdateDiliveryOp";

    /**
     * idNo goes through the base class's json, so an ID number can be given as null, as for
     * OUYANG. Status 1 shows as 正常 and status 0 as disabled.
     */
    static String op(int id, String name, String phone, String idNo, int status) {
        return "{\"id\":" + id + ",\"opName\":\"" + name + "\",\"mobileNo\":\"" + phone + "\",\"custom1\":"
                + json(idNo) + ",\"status\":" + status + "}";
    }

    /**
     * With no rows it builds an empty data array, used to reach the empty state.
     */
    static String page(String... rows) {
        return "{\"data\":[" + String.join(",", rows) + "]}";
    }

    private static final String ZHANG = op(7, "张三", "13800000001", "110101199001011234", 1);
    /**
     * A six-character name with no ID number and status 0, used to test truncation, the empty ID
     * field and enabling.
     */
    private static final String OUYANG = op(8, "欧阳娜娜娜娜", "13900000002", null, 0);

    /** Home tab → 配送员管理: the list as the server pages it. */
    private DlsPsyListActivity openList() {
        MainActivity main = startAsOperator();
        // The list is reached from the home tab's tv_psy_manager button.
        click(main.findViewById(R.id.tv_psy_manager));
        return (DlsPsyListActivity) follow(main);
    }

    private DlsPsyInfoActivity openInfo(int position) {
        DlsPsyListActivity list = openList();
        final RecyclerView rv = list.findViewById(R.id.rv_list);
        // A row can only be opened once the list has loaded; each caller answers with two rows.
        waitForCount(rv, 2);
        click(row(rv, position));
        return (DlsPsyInfoActivity) follow(list);
    }

    @Test
    public void psyListShowsDialsAndSearches() {
        answerOk(PAGE, page(ZHANG, OUYANG));
        DlsPsyListActivity list = openList();
        assertEquals("配送员列表", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView rv = list.findViewById(R.id.rv_list);
        waitForCount(rv, 2);
        JsonObject sent = body(request(PAGE));
        assertEquals(1, sent.get("pageNum").getAsInt());
        // The first request asks for page 1 with ten per page.
        assertEquals(10, sent.get("pageSize").getAsInt());
        assertEquals("张三", text(row(rv, 0), R.id.tv_name));
        // Names longer than five characters show their first five followed by ..., so the
        // six-character name becomes 欧阳娜娜娜....
        assertEquals("欧阳娜娜娜...", text(row(rv, 1), R.id.tv_name));
        assertEquals("13900000002", text(row(rv, 1), R.id.tv_phone));

        // The call icon starts an ACTION_DIAL intent with the row's mobile number as a tel: URI.
        click(row(rv, 1).findViewById(R.id.img_call));
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getData().toString());

        // the search box opens the search screen in its delivery-person mode
        click(list.findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(list);
        answerOk(PAGE, page(OUYANG));
        search(search, R.id.et_search, "欧阳");
        final RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        // The search's request is the second one to PAGE and sends the typed text as fuzzy.
        assertEquals("欧阳", body(nth(PAGE, 2)).get("fuzzy").getAsString());
        click(row(found, 0));
        Intent info = shadowOf(search).getNextStartedActivity();
        assertEquals(DlsPsyInfoActivity.class.getName(), info.getComponent().getClassName());
        // The found row opens the details screen with the whole SysOp as the bean extra; id 8 is
        // OUYANG.
        assertEquals(8, ((SysOp) info.getSerializableExtra("bean")).getId());
    }

    @Test
    public void psyListPagesOnLoadMoreAndShowsEmptyState() {
        answerOk(PAGE, page(ZHANG, OUYANG));
        DlsPsyListActivity list = openList();
        final RecyclerView rv = list.findViewById(R.id.rv_list);
        waitForCount(rv, 2);
        answerOk(PAGE, page(op(9, "李四", "13700000003", null, 1)));
        row(rv, 1);
        // A negative pull loads more: page 2 is requested and its one person is appended after the
        // two, giving three.
        pull(list.findViewById(R.id.refreshLayout), -400);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(2, body(nth(PAGE, 2)).get("pageNum").getAsInt());
        assertEquals("李四", text(row(rv, 2), R.id.tv_name));

        answerOk(PAGE, page());
        // A positive pull refreshes from page 1 and replaces the rows, so an empty page leaves
        // none and shows ll_nodata.
        pull(list.findViewById(R.id.refreshLayout), 400);
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(1, body(nth(PAGE, 3)).get("pageNum").getAsInt());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void addPsySendsTheFormAndReturnsOk() {
        answerOk(PAGE, page(ZHANG));
        DlsPsyListActivity list = openList();
        click(list.findViewById(R.id.img_right));
        DlsAddPsyActivity add = (DlsAddPsyActivity) follow(list);
        View btn = add.findViewById(R.id.btn_add);
        // The add button stays disabled until both name and phone have text.
        assertFalse(btn.isEnabled());
        ((EditText) add.findViewById(R.id.et_name)).setText("王小二");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13612345678");
        assertTrue(btn.isEnabled());
        answerOk(SAVE, "12");
        click(btn);
        JsonObject sent = body(request(SAVE));
        // A new person is sent with an empty id, an empty idno and status 1.
        assertEquals("", sent.get("id").getAsString());
        assertEquals("王小二", sent.get("opName").getAsString());
        assertEquals("13612345678", sent.get("mobileNo").getAsString());
        assertEquals("", sent.get("idno").getAsString());
        assertEquals("1", sent.get("status").getAsString());

        View dialog = dialogView(R.id.tv_album);
        assertEquals("添加成功！", text(dialog, R.id.tv_album));
        click(dialog.findViewById(R.id.tv_shot));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void addPsyChecksTheFieldsAndReportsFailures() {
        answerOk(PAGE, page(ZHANG));
        DlsPsyListActivity list = openList();
        click(list.findViewById(R.id.img_right));
        DlsAddPsyActivity add = (DlsAddPsyActivity) follow(list);
        EditText name = add.findViewById(R.id.et_name);
        EditText phone = add.findViewById(R.id.et_phone);
        EditText idNo = add.findViewById(R.id.et_idcard);
        View btn = add.findViewById(R.id.btn_add);

        // the name takes only Chinese characters and "."
        name.setText("Li");
        // Setting Latin text leaves the field empty.
        assertEquals("", name.getText().toString());
        name.setText("王");
        phone.setText("13612345678");
        // Checks run in the order name, phone, ID number. A one-character name, a 10-digit phone
        // and a 17-character ID number are each refused with a toast, and nothing is sent.
        click(btn);
        waitForToast("姓名格式有误");
        name.setText("王小二");
        phone.setText("1361234567");
        click(btn);
        waitForToast("手机号格式有误");
        phone.setText("13612345678");
        idNo.setText("11010119900101123");
        click(btn);
        waitForToast("身份证号码格式有误");
        assertEquals(0, count(SAVE));

        // an error code shows the server's message; a failed call offers a retry and stays open
        idNo.setText("110101199001011234");
        answer(SAVE, "{\"code\":3,\"message\":\"手机号已存在\"}");
        click(btn);
        waitForToast("手机号已存在");
        // Once the ID number is valid, it is sent as idno.
        assertEquals("110101199001011234", body(request(SAVE)).get("idno").getAsString());
        // A body that cannot be parsed takes the failure-dialog path instead of the server-message
        // toast.
        answer(SAVE, "not json");
        click(btn);
        View dialog = dialogView(R.id.tv_album);
        assertEquals("添加失败，请重试！", text(dialog, R.id.tv_album));
        click(dialog.findViewById(R.id.tv_shot));
        assertFalse(add.isFinishing());
    }

    @Test
    public void psyInfoDisablesAfterConfirmation() {
        answerOk(PAGE, page(ZHANG, OUYANG));
        DlsPsyInfoActivity info = openInfo(0);
        assertEquals("张三", ((EditText) info.findViewById(R.id.et_name)).getText().toString());
        // The ID number is masked to its first three and last two characters with five asterisks
        // between. The checkbox text names the action, not the current state.
        assertEquals("110*****34", ((EditText) info.findViewById(R.id.et_idcard)).getText().toString());
        assertEquals("正常", ((TextView) info.findViewById(R.id.tv_status)).getText().toString());
        CheckBox cb = info.findViewById(R.id.cb_status);
        assertEquals("禁用", cb.getText().toString());

        answerOk(SAVE, "7");
        // The click opens a confirmation dialog instead of saving; idle lets the dialog show.
        cb.performClick();
        idle();
        View dialog = dialogView(R.id.tv_phone);
        // The dialog names both the action and the person.
        assertEquals("确定禁用配送员\"张三\"", text(dialog, R.id.tv_phone));
        // tv_call confirms. The save sends id 7 with the full unmasked idno and status 0, and then
        // the checkbox and status texts swap.
        click(dialog.findViewById(R.id.tv_call));
        waitForToast("禁用成功");
        JsonObject sent = body(request(SAVE));
        assertEquals("7", sent.get("id").getAsString());
        assertEquals("110101199001011234", sent.get("idno").getAsString());
        assertEquals("0", sent.get("status").getAsString());
        assertEquals("启用", cb.getText().toString());
        assertEquals("禁用", ((TextView) info.findViewById(R.id.tv_status)).getText().toString());
        // an edit right after keeps the person disabled
        click(info.findViewById(R.id.tv_btn));
        // The change screen opened after the toggle saves with status 0, so it uses the updated
        // status rather than the one the list gave.
        click(follow(info).findViewById(R.id.btn_login));
        assertEquals("0", body(last(SAVE)).get("status").getAsString());
    }

    @Test
    public void psyInfoEnableFailureKeepsTheState() {
        answerOk(PAGE, page(ZHANG, OUYANG));
        DlsPsyInfoActivity info = openInfo(1);
        // A null ID number shows as an empty field. With status 0, the checkbox offers 启用.
        assertEquals("", ((EditText) info.findViewById(R.id.et_idcard)).getText().toString());
        CheckBox cb = info.findViewById(R.id.cb_status);
        assertEquals("启用", cb.getText().toString());

        // cancelling sends nothing
        cb.performClick();
        idle();
        click(dialogView(R.id.tv_cancel).findViewById(R.id.tv_cancel));
        assertEquals(0, count(SAVE));

        // Code 5 is a failed save: the toast uses the code's own failure text rather than the
        // server message, and the checkbox keeps 启用.
        answer(SAVE, "{\"code\":5,\"message\":\"操作失败\"}");
        cb.performClick();
        idle();
        View dialog = dialogView(R.id.tv_phone);
        assertEquals("确定启用配送员\"欧阳娜娜娜娜\"", text(dialog, R.id.tv_phone));
        click(dialog.findViewById(R.id.tv_call));
        waitForToast("启用失败");
        // Enabling sends status 1.
        assertEquals("1", body(request(SAVE)).get("status").getAsString());
        assertEquals("启用", cb.getText().toString());
    }

    @Test
    public void psyEditSavesTheChangedPerson() {
        answerOk(PAGE, page(ZHANG, OUYANG));
        DlsPsyInfoActivity info = openInfo(0);
        click(info.findViewById(R.id.tv_btn));
        // The edit button finishes the details screen as it opens the change screen.
        assertTrue(info.isFinishing());
        DlsPsyInfoChangeActivity edit = (DlsPsyInfoChangeActivity) follow(info);
        assertEquals("修改配送员", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        EditText phone = edit.findViewById(R.id.et_phone);
        // The change screen shows the ID number unmasked, unlike the details screen.
        assertEquals("110101199001011234", ((EditText) edit.findViewById(R.id.et_idcard)).getText().toString());
        phone.setText("13611112222");
        answerOk(SAVE, "7");
        click(edit.findViewById(R.id.btn_login));
        JsonObject sent = body(request(SAVE));
        assertEquals("7", sent.get("id").getAsString());
        assertEquals("张三", sent.get("opName").getAsString());
        assertEquals("13611112222", sent.get("mobileNo").getAsString());
        // Unchanged fields come from the person passed in: the same name and status 1, along with
        // the new phone.
        assertEquals("1", sent.get("status").getAsString());
        View dialog = dialogView(R.id.tv_album);
        // the code's own text for a saved change
        assertEquals("添加成功！", text(dialog, R.id.tv_album));
        click(dialog.findViewById(R.id.tv_shot));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void psyEditChecksNameAndPhoneInOrder() {
        answerOk(PAGE, page(ZHANG, OUYANG));
        DlsPsyInfoActivity info = openInfo(0);
        click(info.findViewById(R.id.tv_btn));
        DlsPsyInfoChangeActivity edit = (DlsPsyInfoChangeActivity) follow(info);
        EditText name = edit.findViewById(R.id.et_name);
        EditText phone = edit.findViewById(R.id.et_phone);
        View btn = edit.findViewById(R.id.btn_login);
        // Each case differs from a valid form in one field: an empty name, a one-character name,
        // an empty phone, then a 10-digit phone starting with 2. The toasts are expected in that
        // order.
        String[][] cases = {{"", "13611112222", "请输入姓名"}, {"张", "13611112222", "姓名格式有误"},
                {"张三", "", "请输入手机号"}, {"张三", "2361111222", "手机号格式有误"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            click(btn);
            waitForToast(c[2]);
        }
        // None of the four cases reaches the server.
        assertEquals(0, count(SAVE));
        // 取消 closes without saving
        click(edit.findViewById(R.id.tv_btn));
        assertTrue(edit.isFinishing());
        assertEquals(0, count(SAVE));
    }
}
