/*
 * Checks that the home screen's message icon opens 我的消息 and that its back button finishes that
 * screen. No answer is queued beyond sign-in and the home call.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.MineMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home [iv_message] → 我的消息 (the server offers no message call: the empty state). */
public class YwyMessageTest extends ScreenTestBase {

    @Test
    public void messageIconOpensMyMessages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(3);
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"isDirect\":1},\"op\":{\"opName\":\"李明\"}}");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.iv_message));
        MineMessageActivity messages = (MineMessageActivity) follow(main);
        assertEquals("我的消息", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
        click(messages.findViewById(R.id.iv_back));
        // isFinishing() turns true as soon as finish() has been called, without waiting for the
        // activity to be destroyed.
        assertTrue(messages.isFinishing());
    }
}
