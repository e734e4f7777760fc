package com.brarenia.gradevin;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The build hands Robolectric the app's manifest and resources. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void launcherIsLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals("com.brarenia.gradevin.acts.login.LoginActivity", launch.getComponent().getClassName());
        assertEquals("2.6.2", BuildConfig.VERSION_NAME);
    }
}
