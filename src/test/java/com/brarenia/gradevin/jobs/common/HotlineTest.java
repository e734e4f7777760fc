/*
 * Robolectric tests of the hotline entry on the Me tab. With CALL_PHONE granted, tapping it shows
 * a confirm dialog whose call button starts an ACTION_CALL intent. With the permission denied, the
 * fragment's permission result leads to a dialog whose button opens the app's details page in the
 * system settings. Both tests call signIn(1) before MainActivity starts, and meTab finds the tab
 * by its tag.
 */
package com.brarenia.gradevin.jobs.common;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotline: Me tab, 客服电话: with CALL_PHONE the call dialog dials 4000000000; refused, a dialog
 * points to the app's settings.
 */
public class HotlineTest extends ScreenTestBase {

    /**
     * Clicks the Me tab button and looks the fragment up by the tag fragmentDlsMe.
     */
    private Fragment meTab(MainActivity main) {
        click(main.findViewById(R.id.btn_me));
        return main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe");
    }

    @Test
    public void callsTheHotline() {
        signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = start(MainActivity.class);
        click(meTab(main).getView().findViewById(R.id.re_call));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the number grouped as 400 000 0000, while the dialled Uri carries the
        // digits without spaces.
        assertEquals("是否拨打客服电话\n400 000 0000", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        click(dialog.findViewById(R.id.tv_call));
        // The call button launches ACTION_CALL directly with a tel: Uri.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void refusedPermissionPointsToTheAppSettings() {
        signIn(1);
        // Denying the permission makes the tap request it instead of calling.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = start(MainActivity.class);
        Fragment me = meTab(main);
        click(me.getView().findViewById(R.id.re_call));
        // the system's answer to the fragment's request (DlsMeFragmentPermissionsDispatcher code 4)
        me.onRequestPermissionsResult(4, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the main looper run what the denied result posts before the dialog is read.
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请授予使用[拨打电话]权限！步骤如下：设置-应用-小酒柜-权限设置",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started earlier, so the queue is drained until the
        // application-details settings intent appears.
        while (settings != null && !"android.settings.APPLICATION_DETAILS_SETTINGS".equals(settings.getAction())) {
            settings = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("package:com.brarenia.gradevin", settings.getDataString());
        // The settings intent targets this package and carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
