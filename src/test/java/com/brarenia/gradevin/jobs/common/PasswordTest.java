/*
 * Drives the change-password screen end to end under Robolectric. Each test stubs server replies
 * by endpoint name, opens the screen through the Me tab and settings, types into the three fields,
 * and checks the request, toast or dialog that follows. Stubs are registered before the screen is
 * opened or submitted, because the app looks replies up by endpoint when it calls. The three cases
 * are a successful change that closes the screen, client-side checks that block any request, and a
 * server refusal that leaves the screen open.
 */
package com.brarenia.gradevin.jobs.common;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.MineChangePwdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The password: Me tab, 设置, 修改登录密码; the three fields are checked in order before updatePasswd is sent.
 */
public class PasswordTest extends ScreenTestBase {

    /** The operator's Me tab → 设置 → the password screen. */
    private MineChangePwdActivity openPasswordScreen() {
        // signIn(1) runs and the Me tab's home-info call is stubbed before MainActivity starts, so
        // the Me fragment has an answer when it loads.
        signIn(1);
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"agentShortName\":\"城东代理\"},\"totalBalance\":0}");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_me));
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe");
        click(me.getView().findViewById(R.id.re_setting));
        // follow returns the activity that the given one started. So settings is followed from
        // main, and the password screen is followed from settings.
        Activity setting = follow(main);
        click(setting.findViewById(R.id.re_updatepwd));
        return (MineChangePwdActivity) follow(setting);
    }

    private static void fill(Activity a, String old, String pwd, String repeat) {
        ((EditText) a.findViewById(R.id.edit_pwd_old)).setText(old);
        ((EditText) a.findViewById(R.id.edit_pwd_new)).setText(pwd);
        ((EditText) a.findViewById(R.id.edit_pwd_new_repeat)).setText(repeat);
    }

    @Test
    public void changesThePasswordAndCloses() throws Exception {
        answerOk("updatePasswd", "1");
        MineChangePwdActivity pwd = openPasswordScreen();
        assertEquals("修改登录密码", ((TextView) pwd.findViewById(R.id.tv_title)).getText().toString());
        Button submit = pwd.findViewById(R.id.btn_login);
        assertFalse(submit.isEnabled());
        // The spaces around the old password are deliberate. The body check below expects
        // "old123", so the old password is trimmed before it is sent.
        fill(pwd, " old123 ", "new456", "new456");
        assertTrue(submit.isEnabled());
        click(submit);

        JSONObject body = new JSONObject(request("updatePasswd").getBody().readUtf8());
        assertEquals("old123", body.getString("oldPasswd"));
        assertEquals("new456", body.getString("newPasswd"));
        // The success dialog appears only after the async reply, so the test polls for it instead
        // of reading it at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("修改成功", ((TextView) done.findViewById(R.id.tv_message)).getText().toString());
        click(done.findViewById(R.id.tv_btn));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void fieldsAreCheckedInOrderBeforeAnyRequest() {
        MineChangePwdActivity pwd = openPasswordScreen();
        Button submit = pwd.findViewById(R.id.btn_login);
        // Each row is {old, new, repeat, expected toast}. Every field before the one under test is
        // valid, so the toast names the first check that fails, in this order: old, new, repeat,
        // match, then differs-from-old. The last row shows that the new password is trimmed before
        // its format check: " new4 " fails just like "new45", while "new456" passes.
        String[][] cases = {
                {"12345", "new456", "new456", "原密码格式有误"},
                {"old123", "new45", "new456", "新密码格式有误"},
                {"old123", "new456", "new45", "重复密码格式有误"},
                {"old123", "new456", "new457", "两次密码输入不一致"},
                {"old123", "old123", "old123", "新密码不能和原密码相同"},
                {"old123", " new4 ", " new4 ", "新密码格式有误"},
        };
        // Drops the requests made while opening the screen, so the check after the loop sees only
        // what the rejected submits sent.
        requests.clear();
        for (String[] c : cases) {
            fill(pwd, c[0], c[1], c[2]);
            click(submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        for (okhttp3.mockwebserver.RecordedRequest r : requests) {
            assertFalse(r.getPath().contains("updatePasswd"));
        }
        // With the new field empty the button is disabled again, so its enabled state follows the
        // current field contents.
        fill(pwd, "old123", "", "new456");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void serverRefusalIsToastedAndTheScreenStays() {
        // This reply carries a non-success code. Its message is expected as a toast, and the
        // screen must not finish.
        answer("updatePasswd", "{\"code\":2003,\"message\":\"原密码错误\",\"data\":null}");
        MineChangePwdActivity pwd = openPasswordScreen();
        fill(pwd, "old123", "new456", "new456");
        click(pwd.findViewById(R.id.btn_login));
        waitForToast("原密码错误");
        assertFalse(pwd.isFinishing());
    }
}
