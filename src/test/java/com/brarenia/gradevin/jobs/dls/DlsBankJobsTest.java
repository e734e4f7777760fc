/*
 * Covers the operator's bank account screens, reached from the Me tab: showing a personal or
 * corporate account, binding a card with an SMS code, and unbinding it. The account query runs
 * before MineBankCardActivity2 opens, so each test stubs ACCOUNT before openBank, and a "null"
 * data reply leads to the empty state with an add button. Binding and unbinding follow one
 * pattern. A code request starts a countdown on the send button, and a typed code enables submit.
 * Local checks toast without sending, server errors are toasted while the screen stays open, and
 * success finishes the screen.
 */
package com.brarenia.gradevin.jobs.dls;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsAddBankCardActivity;
import com.brarenia.gradevin.acts.dls.JCBankCardConnectedActivity;
import com.brarenia.gradevin.acts.dls.MineBankCardActivity2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's bank account: shown, a card bound, a card unbound. */
public class DlsBankJobsTest extends DlsScreens {
    /**
     * Endpoint paths used to stub replies and find recorded requests. Bind and unbind each have a
     * code endpoint and a submit endpoint.
     */
    private static final String ACCOUNT = "bankaccount/getMyBankAccount";
    private static final String BIND_CODE = "bankaccount/sendBindBankAccountVerifyCode";
    private static final String BIND = "bankaccount/bindBankAccount";
    private static final String UNBIND_CODE = "bankaccount/sendUnbindBankAccountVerifyCode";
    private static final String UNBIND = "bankaccount/unbindBankAccount";

    /**
     * Builds the account reply. The tests treat accountType 2 as a personal card and 1 as a
     * corporate account, and id 66 is what the unbind requests carry.
     */
    static String account(int type) {
        return "{\"id\":66,\"accountType\":" + type + ",\"accountCode\":\"6225880012345678\",\"accountBank\":\"招商银行\","
                + "\"accountName\":\"周先生\",\"accountIdno\":\"110101199001011234\",\"accountMobileNo\":\"13912345678\","
                + "\"accountAddr\":\"招商银行人民路支行\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"status\":1}";
    }

    /**
     * Kept so a test can click the Me tab's bank entry again after openBank.
     */
    private MainActivity main;

    /** Me tab → 银行账户, with the server's answer about the bound account. */
    private MineBankCardActivity2 openBank() {
        main = startAsOperator();
        click(main.findViewById(R.id.btn_me));
        View me = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe").getView();
        click(me.findViewById(R.id.re_bank));
        // The click sends ACCOUNT first. Only after the reply is an activity with a component
        // started, and the poll waits for that.
        request(ACCOUNT);
        waitUntil(() -> {
            android.content.Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        return (MineBankCardActivity2) follow(main);
    }

    private static void countdownRunsOut(TextView code) {
        // Sending a code shows "60s" and disables the button. Advancing the main looper by 61
        // seconds runs the countdown out, which restores "重新发送" and enables the button again.
        waitForText(code, "60s");
        assertFalse(code.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void bankShowsThePersonalCardMasked() {
        answerOk(ACCOUNT, account(2));
        MineBankCardActivity2 bank = openBank();
        assertEquals("银行账户", title(bank));
        assertEquals(View.VISIBLE, bank.findViewById(R.id.lin_hasbank).getVisibility());
        assertEquals(View.GONE, bank.findViewById(R.id.re_nobank).getVisibility());
        View screen = bank.getWindow().getDecorView();
        // A 16-digit account code is masked to its first four and last four digits:
        // 6225880012345678 becomes "6225****5678".
        assertEquals("6225****5678", text(screen, R.id.tv_bank_no));
        assertEquals("周先生", text(screen, R.id.tv_bank_personname));
        assertEquals("招商银行", text(screen, R.id.tv_bank_type));
    }

    @Test
    public void bankShowsACorporateAccountOrTheServerError() {
        answerOk(ACCOUNT, account(1));
        MineBankCardActivity2 bank = openBank();
        View screen = bank.getWindow().getDecorView();
        assertEquals(View.VISIBLE, bank.findViewById(R.id.lin_hasbank_public).getVisibility());
        // Corporate accounts show province and city joined by a hyphen, plus the branch name.
        assertEquals("浙江省-杭州市", text(screen, R.id.tv_bank_address_public));
        assertEquals("招商银行人民路支行", text(screen, R.id.tv_open_zhname_public));
        assertEquals("6225****5678", text(screen, R.id.tv_bank_no_public));

        // Reopening with code 2 toasts the server message.
        answer(ACCOUNT, "{\"code\":2,\"message\":\"登录已过期\"}");
        View me = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe").getView();
        click(me.findViewById(R.id.re_bank));
        waitForToast("登录已过期");
    }

    @Test
    public void bindCardSendsTheCodeAndTheCard() {
        answerOk(ACCOUNT, "null");
        MineBankCardActivity2 bank = openBank();
        assertEquals(View.VISIBLE, bank.findViewById(R.id.re_nobank).getVisibility());
        click(bank.findViewById(R.id.tv_addbank));
        // Moving to the add screen finishes the bank screen.
        assertTrue(bank.isFinishing());
        DlsAddBankCardActivity add = (DlsAddBankCardActivity) follow(bank);
        assertEquals("我的银行卡", title(add));
        EditText no = add.findViewById(R.id.edit_bank_no);
        no.setText("6225880012345678");
        // The card number is grouped in fours as it is typed, but the bind body carries it without
        // spaces.
        assertEquals("6225 8800 1234 5678", no.getText().toString());
        ((EditText) add.findViewById(R.id.edit_bank_personname)).setText("周先生");
        ((EditText) add.findViewById(R.id.edit_bank_personidno)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13912345678");

        answerOk(BIND_CODE, "null");
        TextView code = add.findViewById(R.id.tv_code);
        click(code);
        JsonObject codeSent = body(request(BIND_CODE));
        assertEquals("13912345678", codeSent.get("mobileNo").getAsString());
        // The bind code request has no id, while the unbind code request carries the account id.
        assertFalse(codeSent.has("id"));
        countdownRunsOut(code);

        View btn = add.findViewById(R.id.btn_login);
        assertFalse(btn.isEnabled());
        ((EditText) add.findViewById(R.id.edit_code)).setText("123456");
        assertTrue(btn.isEnabled());
        answerOk(BIND, "66");
        click(btn);
        waitForToast("绑卡成功");
        JsonObject sent = body(request(BIND));
        assertEquals("123456", sent.get("verifyCode").getAsString());
        JsonObject card = sent.getAsJsonObject("account");
        assertEquals("6225880012345678", card.get("accountCode").getAsString());
        assertEquals("周先生", card.get("accountName").getAsString());
        assertEquals("110101199001011234", card.get("accountIdno").getAsString());
        assertEquals("13912345678", card.get("accountMobileNo").getAsString());
        assertTrue(add.isFinishing());
    }

    @Test
    public void bindCardEnablesSubmitWhenTheCardNumberComesLast() {
        answerOk(ACCOUNT, "null");
        MineBankCardActivity2 bank = openBank();
        click(bank.findViewById(R.id.tv_addbank));
        DlsAddBankCardActivity add = (DlsAddBankCardActivity) follow(bank);
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13912345678");
        ((EditText) add.findViewById(R.id.edit_bank_personname)).setText("周先生");
        ((EditText) add.findViewById(R.id.edit_bank_personidno)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.edit_code)).setText("123456");
        View btn = add.findViewById(R.id.btn_login);
        assertFalse(btn.isEnabled());
        ((EditText) add.findViewById(R.id.edit_bank_no)).setText("6225880012345678");
        assertTrue(btn.isEnabled());
    }

    @Test
    public void bindCardChecksEachFieldAndShowsServerErrors() {
        answerOk(ACCOUNT, "null");
        MineBankCardActivity2 bank = openBank();
        click(bank.findViewById(R.id.tv_addbank));
        DlsAddBankCardActivity add = (DlsAddBankCardActivity) follow(bank);
        EditText name = add.findViewById(R.id.edit_bank_personname);
        EditText idNo = add.findViewById(R.id.edit_bank_personidno);
        EditText phone = add.findViewById(R.id.edit_phone);
        EditText code = add.findViewById(R.id.edit_code);
        View btn = add.findViewById(R.id.btn_login);

        // With no phone, and then with a 10-digit phone, the code button toasts and sends nothing.
        click(add.findViewById(R.id.tv_code));
        waitForToast("请输入手机号");
        phone.setText("1391234567");
        click(add.findViewById(R.id.tv_code));
        waitForToast("手机号格式有误");
        assertEquals(0, count(BIND_CODE));

        click(add.findViewById(R.id.tv_banks));
        // The bank list button opens a dialog whose message lists banks separated by commas.
        assertTrue(text(dialogView(android.R.id.message), android.R.id.message).contains("招商银行,北京银行"));

        ((EditText) add.findViewById(R.id.edit_bank_no)).setText("6225880012345678");
        // Each row is {name, ID, phone, code, toast} with one bad field: a one-character name, a
        // 17-character ID, a 10-digit phone, or a 5-digit code. None of these reaches BIND.
        String[][] cases = {{"周", "110101199001011234", "13912345678", "123456", "姓名格式有误"},
                {"周先生", "11010119900101123", "13912345678", "123456", "请输入正确的身份证号"},
                {"周先生", "110101199001011234", "1391234567", "123456", "手机号格式有误"},
                {"周先生", "110101199001011234", "13912345678", "12345", "无效验证码，请重新输入"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            idNo.setText(c[1]);
            phone.setText(c[2]);
            code.setText(c[3]);
            click(btn);
            waitForToast(c[4]);
        }
        assertEquals(0, count(BIND));

        // Server errors on both the code request and the bind request are toasted, and the screen
        // stays open.
        answer(BIND_CODE, "{\"code\":9,\"message\":\"验证码发送过于频繁\"}");
        click(add.findViewById(R.id.tv_code));
        waitForToast("验证码发送过于频繁");
        code.setText("123456");
        answer(BIND, "{\"code\":7,\"message\":\"验证码错误\"}");
        click(btn);
        waitForToast("验证码错误");
        assertFalse(add.isFinishing());
    }

    @Test
    public void unbindCardSendsTheCodeAndUnbinds() {
        answerOk(ACCOUNT, account(2));
        MineBankCardActivity2 bank = openBank();
        click(bank.findViewById(R.id.tv_btn));
        // The account screen's button opens a popup. Its 解除 entry closes the popup, moves to the
        // unbind screen, and finishes the bank screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_jiechu));
        assertFalse(popup.isShowing());
        assertTrue(bank.isFinishing());
        JCBankCardConnectedActivity unbind = (JCBankCardConnectedActivity) follow(bank);
        assertEquals("解绑银行卡", title(unbind));
        // The stored mobile number is shown masked, keeping the first three and last four digits.
        // The code and unbind requests still send it in full.
        assertEquals("139****5678", ((EditText) unbind.findViewById(R.id.edit_phone)).getText().toString());

        answerOk(UNBIND_CODE, "null");
        TextView code = unbind.findViewById(R.id.tv_code);
        click(code);
        JsonObject codeSent = body(request(UNBIND_CODE));
        assertEquals(66, codeSent.get("id").getAsLong());
        assertEquals("13912345678", codeSent.get("mobileNo").getAsString());
        countdownRunsOut(code);

        View btn = unbind.findViewById(R.id.btn_commit);
        EditText input = unbind.findViewById(R.id.edit_code);
        assertFalse(btn.isEnabled());
        // A 5-digit code is refused locally, and no UNBIND request is sent.
        input.setText("12345");
        click(btn);
        waitForToast("无效验证码，请重新输入");
        assertEquals(0, count(UNBIND));
        answer(UNBIND, "{\"code\":7,\"message\":\"验证码错误\"}");
        input.setText("654321");
        click(btn);
        waitForToast("验证码错误");
        assertFalse(unbind.isFinishing());
        // The same code is resubmitted after the refused attempt. Two UNBIND requests now exist,
        // and last picks the successful one.
        answerOk(UNBIND, "1");
        click(btn);
        waitForToast("解绑成功");
        JsonObject sent = body(last(UNBIND));
        assertEquals(66, sent.get("id").getAsLong());
        assertEquals("13912345678", sent.get("mobileNo").getAsString());
        assertEquals("654321", sent.get("verifyCode").getAsString());
        assertTrue(unbind.isFinishing());
    }
}
