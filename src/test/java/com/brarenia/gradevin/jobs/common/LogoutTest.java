/*
 * Robolectric tests of logout from the settings screen, reached through the Me tab. On success the
 * screen posts appType 2 to auth/logout, clears the stored token and opName, starts LoginActivity
 * and finishes. On a refused logout it shows the server's message and keeps the session.
 * openSettings signs in, queues the home info answer that fills opName, and follows the Me tab's
 * settings row.
 */
package com.brarenia.gradevin.jobs.common;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.utils.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logout: Me tab, 设置, 退出登录: logout is sent, the token and user info go, the login screen opens.
 */
public class LogoutTest extends ScreenTestBase {

    private Activity openSettings() {
        signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The home tab requests this on start, and its op name is what gets stored as opName.
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"agentShortName\":\"城东代理\"},\"op\":{\"opName\":\"张三\"},\"totalBalance\":0}");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_me));
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe");
        click(me.getView().findViewById(R.id.re_setting));
        return follow(main);
    }

    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        answerOk("auth/logout", "null");
        Activity setting = openSettings();
        // Waiting until opName is saved means its later empty value shows that the logout cleared
        // it.
        waitUntil(() -> "张三".equals(SpUtils.getValue("opName")));
        click(setting.findViewById(R.id.btn_exit));

        // The logout body carries appType 2.
        assertEquals(2, new JSONObject(request("auth/logout").getBody().readUtf8()).getInt("appType"));
        waitUntil(setting::isFinishing);
        assertEquals("", SpUtils.getValue("SP_token"));
        assertEquals("", SpUtils.getValue("opName"));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLogoutKeepsTheSession() {
        answer("auth/logout", "{\"code\":500,\"message\":\"退出失败\",\"data\":null}");
        Activity setting = openSettings();
        click(setting.findViewById(R.id.btn_exit));
        waitForToast("退出失败");
        assertFalse(setting.isFinishing());
        // The token set by signIn stays, and no screen is started.
        assertEquals("token-1", SpUtils.getValue("SP_token"));
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
