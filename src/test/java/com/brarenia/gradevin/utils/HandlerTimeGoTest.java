/*
 * Runs HandlerTimeGo on a worker thread against a TextView, then advances Robolectric's main
 * looper by simulated seconds. It checks that the view shows the seconds left while disabled,
 * counts down once a second, and at zero shows the given done text and is enabled again.
 */
package com.brarenia.gradevin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 60 s resend countdown, started from a thread as the screens do, run on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerTimeGoTest {

    @Test
    public void countdownDisablesTheViewAndEndsWithTheDoneTextEnabled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tvCode = new TextView(activity);
        tvCode.setText("获取验证码");

        // The count is 60 seconds, and the last argument is the text shown at the end. join makes
        // sure whatever the runnable queued is in place before the main looper runs.
        Thread thread = new Thread(new HandlerTimeGo(60, null, tvCode, activity, "重新发送"));
        thread.start();
        thread.join();
        // idle runs only what is due now, which is the first tick.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", tvCode.getText().toString());
        assertFalse(tvCode.isEnabled());

        // After 59 of the 60 seconds, 60 − 59 = 1 second is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", tvCode.getText().toString());
        assertFalse(tvCode.isEnabled());

        // The last second reaches zero, which swaps in the done text and re-enables the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送", tvCode.getText().toString());
        assertTrue(tvCode.isEnabled());

        // nothing is left to run: the text stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("重新发送", tvCode.getText().toString());
    }
}
