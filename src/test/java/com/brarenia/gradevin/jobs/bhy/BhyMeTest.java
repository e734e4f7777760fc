/*
 * Checks the replenisher's bottom tabs and the Me tab's entries under Robolectric. These are the
 * profile screen, password change, hotline call and logout. Each test starts from home(INFO,
 * page()), which opens on the home tab with an empty batch list. The test then switches tabs
 * through meTab() and checks the views, the activities started, and the sent logout body.
 */
package com.brarenia.gradevin.jobs.bhy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.bhy.BhyMineInfoActivity;
import com.brarenia.gradevin.acts.dls.MineChangePwdActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;
import com.brarenia.gradevin.fragments.bhy.BhyBhFragment2;
import com.brarenia.gradevin.fragments.bhy.BhyMainFragment;
import com.brarenia.gradevin.fragments.bhy.BhyMeFragment;
import com.brarenia.gradevin.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replenisher's profile and tabs, with the Me tab's password, hotline and logout entries. */
public class BhyMeTest extends BhyScreens {

    /**
     * Taps the Me tab's button first, because the fragment is looked up by its tag only after the
     * tap.
     */
    private Fragment meTab(MainActivity main) {
        click(main.findViewById(R.id.btn_me_bhy));
        return fragment(main, "fragmentBhyMe");
    }

    @Test
    public void myInfoShowsWhatTheServerSentWithTheIdCardMasked() {
        MainActivity main = home(INFO, page());
        View me = meTab(main).getView();
        // Name and number on the Me tab come from the same info answer as the profile screen.
        assertEquals("赵补货", text(me, R.id.tv_jc));
        assertEquals("BH007", text(me, R.id.tv_shortname));
        assertEquals("版本号： V2.6.2", text(me, R.id.tv_version));

        click(me.findViewById(R.id.re_title));
        BhyMineInfoActivity info = (BhyMineInfoActivity) follow(main);
        View screen = info.getWindow().getDecorView();
        assertEquals("我的信息", text(screen, R.id.tv_title));
        assertEquals("赵补货", text(screen, R.id.tv_name));
        assertEquals("BH007", text(screen, R.id.tv_num));
        assertEquals("HT2026-018", text(screen, R.id.tv_ht_no));
        assertEquals("13800138000", text(screen, R.id.tv_phone));
        // The ID card is shown with its middle digits replaced by four asterisks.
        assertEquals("310****234", text(screen, R.id.tv_idcard));
    }

    @Test
    public void replenisherTabsAndTheMeTabsPasswordHotlineAndLogout() throws Exception {
        MainActivity main = home(INFO, page());
        assertTrue(((RadioButton) main.findViewById(R.id.btn_main_bhy)).isChecked());
        assertTrue(fragment(main, "fragmentBhyMain") instanceof BhyMainFragment);
        answerOk("queryMyReplenishOrderInfoPageByStatus", page());
        click(main.findViewById(R.id.btn_bh));
        assertTrue(fragment(main, "fragmentBhyBh") instanceof BhyBhFragment2);
        // Each tab switch hides the fragment of the tab left behind instead of removing it.
        assertTrue(fragment(main, "fragmentBhyMain").isHidden());
        Fragment me = meTab(main);
        assertTrue(me instanceof BhyMeFragment);
        assertTrue(fragment(main, "fragmentBhyBh").isHidden());
        assertTrue(me.isVisible());

        click(me.getView().findViewById(R.id.tv_updatepwd));
        // Password change only needs the started activity checked, so no screen is followed.
        assertEquals(MineChangePwdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // CALL_PHONE is granted first. Without it, the dialog's call button would not start a
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(me.getView().findViewById(R.id.tv_call));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话\n400 000 0000", text(call.getWindow().getDecorView(), R.id.tv_phone));
        click(call.findViewById(R.id.tv_call));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dialog shows the hotline with spaces, and the spaces are dropped from the tel: URI.
        // The dialog's button places the call directly with ACTION_CALL.
        assertEquals("tel:4000000000", dial.getDataString());

        // Logout sends appType 2, then clears the saved token and operator name to empty strings.
        // It opens the login screen and finishes the main activity.
        answerOk("auth/logout", "null");
        click(me.getView().findViewById(R.id.tv_mer));
        assertEquals(2, body(request("auth/logout")).getInt("appType"));
        assertEquals(LoginActivity.class.getName(), followWhenStarted(main).getClass().getName());
        assertTrue(main.isFinishing());
        assertEquals("", SpUtils.getValue("SP_token"));
        assertEquals("", SpUtils.getValue("opName"));
    }
}
