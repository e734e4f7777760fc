/*
 * Robolectric tests of LoginActivity. The button enables only when both fields are filled, a
 * malformed mobile number is rejected locally, and a valid one posts mobileNo and password to
 * loginAgentTokenByMobileNo. The returned authCode and kind are saved in SpUtils before
 * MainActivity opens the tabs for that kind. The second test stays on the screen after a server
 * error and, with no active network, sends nothing. fill starts the screen with both fields set.
 */
package com.brarenia.gradevin.jobs.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.fragments.dls.DlsMainFragment;
import com.brarenia.gradevin.utils.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher signs in with mobile number and password and opens the tabs of the role the
 * server returns.
 */
public class LoginTest extends ScreenTestBase {

    private LoginActivity fill(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_login_uname)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_login_pwd)).setText(pwd);
        return login;
    }

    @Test
    public void signsInAndOpensTheOperatorTabs() throws Exception {
        // A stale token is stored first so the test can see the login screen clear it on start.
        SpUtils.put("SP_token", "old");
        answerOk("loginAgentTokenByMobileNo", "{\"kind\":1,\"authCode\":\"tk-42\",\"userName\":\"王五\"}");
        LoginActivity login = start(LoginActivity.class);
        assertEquals("", SpUtils.getValue("SP_token"));
        Button btn = login.findViewById(R.id.btn_login);
        // The button needs both fields: a number alone keeps it disabled.
        assertFalse(btn.isEnabled());
        ((EditText) login.findViewById(R.id.edit_login_uname)).setText("1380013800");
        assertFalse(btn.isEnabled());
        ((EditText) login.findViewById(R.id.edit_login_pwd)).setText("secret1");
        assertTrue(btn.isEnabled());

        // The number has only 10 digits, so the format check fails before any request is made.
        click(btn);
        assertEquals("手机号格式有误！", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        ((EditText) login.findViewById(R.id.edit_login_uname)).setText("13800138000");
        click(btn);
        // The request carries the typed number and password as a JSON body.
        JSONObject body = new JSONObject(request("loginAgentTokenByMobileNo").getBody().readUtf8());
        assertEquals("13800138000", body.getString("mobileNo"));
        assertEquals("secret1", body.getString("password"));
        // The answer is handled asynchronously, so the test waits for the screen to finish.
        waitUntil(login::isFinishing);
        assertEquals("tk-42", SpUtils.getValue("SP_token"));
        // The kind of 1 from the answer is stored; 3 is only the default for a missing key.
        assertEquals(1, SpUtils.get("kind", 3));

        MainActivity main = (MainActivity) follow(login);
        // Kind 1 opens the tab set whose home fragment, under the tag fragmentDlsMain, is a
        // DlsMainFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMain") instanceof DlsMainFragment);
    }

    @Test
    public void serverRefusalAndNoNetworkStayOnTheScreen() {
        // The server answers with a nonzero code and a message. The message becomes the toast, and
        // no token is saved.
        answer("loginAgentTokenByMobileNo", "{\"code\":1001,\"message\":\"用户名或密码错误\",\"data\":null}");
        LoginActivity login = fill("13800138000", "wrong12");
        click(login.findViewById(R.id.btn_login));
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", SpUtils.getValue("SP_token"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next click fails locally with a timeout toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Earlier requests are cleared so the emptiness check covers only this click.
        requests.clear();
        click(login.findViewById(R.id.btn_login));
        assertEquals("网络连接超时，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
        assertFalse(login.isFinishing());
    }
}
