/*
 * Checks UpdateManager.isUpdata, which reports whether a deployed version string is newer than the
 * app's own VERSION_NAME. Versions are compared part by part as numbers, so 10 beats 2. An extra
 * nonzero part counts as newer, and anything that is not digits and dots gives false.
 */
package com.brarenia.gradevin.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarenia.gradevin.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * isUpdata compares the deployed version with BuildConfig.VERSION_NAME (2.6.2) as dotted numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private final UpdateManager manager = new UpdateManager(RuntimeEnvironment.getApplication());

    @Test
    public void aNewerVersionIsAnUpdate() {
        // Guards the cases below, which are written for exactly this version name.
        assertTrue("2.6.2".equals(BuildConfig.VERSION_NAME));
        assertTrue(manager.isUpdata("2.6.3"));
        assertTrue(manager.isUpdata("2.7.0"));
        assertTrue(manager.isUpdata("3.0"));
        // numbers, not text: 10 > 2
        assertTrue(manager.isUpdata("2.6.10"));
        assertTrue(manager.isUpdata("2.10"));
        // Equal up to the app's length, then an extra part of 1: newer.
        assertTrue(manager.isUpdata("2.6.2.1"));
    }

    @Test
    public void theSameVersionIsNoUpdate() {
        assertFalse(manager.isUpdata("2.6.2"));
        // A trailing zero part compares equal, so it is not an update.
        assertFalse(manager.isUpdata("2.6.2.0"));
    }

    @Test
    public void anOlderOrUnreadableVersionIsNoUpdate() {
        assertFalse(manager.isUpdata("2.6.1"));
        assertFalse(manager.isUpdata("2.5.10"));
        assertFalse(manager.isUpdata("1.9.99"));
        // A version one part shorter reads as older, not newer.
        assertFalse(manager.isUpdata("2.6"));
        assertFalse(manager.isUpdata(""));
        assertFalse(manager.isUpdata(null));
        // A letter anywhere makes the version unreadable: the result is false, not an exception.
        assertFalse(manager.isUpdata("v2.7"));
        assertFalse(manager.isUpdata("2.7.x"));
    }
}
