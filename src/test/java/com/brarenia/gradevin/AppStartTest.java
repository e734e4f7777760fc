/*
 * Start-up tests built on ScreenTestBase. The launcher intent must lead to the login screen, and
 * each stored user kind must make MainActivity show that role's home fragment in the container and
 * its tab bar.
 */
package com.brarenia.gradevin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.fragments.bhy.BhyMainFragment;
import com.brarenia.gradevin.fragments.dls.DlsMainFragment;
import com.brarenia.gradevin.fragments.ywy.YwyMainSeconFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher opens the login screen; a stored kind opens the main screen of that role. */
public class AppStartTest extends ScreenTestBase {

    @Test
    public void launcherOpensTheLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // follow starts the activity class named in the intent, so this cast fails unless the
        // launcher is the login screen.
        LoginActivity login = (LoginActivity) follow(launch);
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void eachKindOpensItsHomeTab() {
        assertHome(1, DlsMainFragment.class, R.id.rg_main);
        assertHome(3, YwyMainSeconFragment.class, R.id.rg_main);
        // Kind 5 checks a separate tab group, rg_main_bhy, instead of rg_main.
        assertHome(5, BhyMainFragment.class, R.id.rg_main_bhy);
    }

    private void assertHome(int kind, Class<? extends Fragment> home, int tabs) {
        // Stored before MainActivity is built, so the screen starts as a user of that kind.
        signIn(kind);
        MainActivity main = start(MainActivity.class);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("kind " + kind + " shows " + shown, home.isInstance(shown));
        // isShown also needs every ancestor to be visible, so a hidden parent fails this check
        // too.
        assertTrue(main.findViewById(tabs).isShown());
    }
}
