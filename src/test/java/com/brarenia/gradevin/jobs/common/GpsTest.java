/*
 * Robolectric tests of the location step MainActivity runs at start. With GPS on and a last known
 * fix, the coordinates are written to the static Contants.locationlag and locationlog. With GPS
 * off, a dialog leads to the location settings, and with no fix the statics keep what they held.
 * The statics outlive each test, so setUp zeroes them and calls signIn(3) before every start.
 */
package com.brarenia.gradevin.jobs.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * On start MainActivity takes the device's fix through the AMap location client into
 * Contants.locationlag/locationlog, or asks to turn GPS on.
 */
public class GpsTest extends ScreenTestBase {
    /**
     * The shadowed system LocationManager, through which each test sets the GPS provider's state
     * and last fix.
     */
    private LocationManager lm;

    @Before
    public void setUp() {
        Contants.locationlag = 0;
        Contants.locationlog = 0;
        lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        signIn(3);
    }

    @Test
    public void deviceFixReachesTheSharedCoordinates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // The fix is set as the GPS provider's last known location, which is what reaches the
        // shared coordinates.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        start(MainActivity.class);
        // The fix arrives asynchronously, so the test waits for a nonzero latitude rather than
        // checking right after start.
        waitUntil(() -> Contants.locationlag != 0);
        assertEquals(31.2304, Contants.locationlag, 1e-9);
        assertEquals(121.4737, Contants.locationlog, 1e-9);
    }

    @Test
    public void gpsOffAsksToOpenTheSettingsAndNoFixIsKept() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = start(MainActivity.class);
        // With the provider off, starting shows an AlertDialog titled 请打开GPS连接.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请打开GPS连接", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button opens the system location settings for a result.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // No coordinate is written on this path, so the latitude stays at the zero set in setUp.
        assertEquals(0, Contants.locationlag, 0);
    }

    @Test
    public void noDeviceFixLeavesTheCoordinates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Nonzero values are set first so the test can tell that starting with no last known fix
        // writes nothing, not even zero.
        Contants.locationlag = 30.5;
        Contants.locationlog = 114.3;
        start(MainActivity.class);
        // idle runs the pending work so that any late write would show up.
        idle();
        assertEquals(30.5, Contants.locationlag, 0);
        assertEquals(114.3, Contants.locationlog, 0);
    }
}
