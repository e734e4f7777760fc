/*
 * Robolectric test of the forgotten-password screen, reached from the login screen. It checks that
 * the next button follows the phone field and that the phone step gives way to the code step. It
 * also checks that the send-code button counts down 60 s on the main looper before re-enabling,
 * and that the code step leads to the two-password step without any request reaching the mock
 * server.
 */
package com.brarenia.gradevin.jobs.common;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.login.ForgetPwdActivity;
import com.brarenia.gradevin.acts.login.LoginActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forgotten password: the screen flow as the code has it (phone → code with a 60 s countdown → two passwords);
 * it sends nothing to the server.
 */
public class ForgotPasswordTest extends ScreenTestBase {

    @Test
    public void stepsThroughPhoneCodeAndNewPasswords() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_gorgetpwd));
        Activity forgot = follow(login);
        assertTrue(forgot instanceof ForgetPwdActivity);

        Button next = forgot.findViewById(R.id.btn_commit);
        EditText phone = forgot.findViewById(R.id.edit_phone);
        // Next stays disabled while the phone field is empty and follows every edit, including
        // clearing the field again.
        assertFalse(next.isEnabled());
        phone.setText("13800138000");
        assertTrue(next.isEnabled());
        phone.setText("");
        assertFalse(next.isEnabled());
        phone.setText("13800138000");

        click(next);
        // The phone step hides the input, shows the number as text and reveals the code row.
        assertEquals(View.GONE, phone.getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.tv_phone).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.lin_code).getVisibility());
        assertEquals("下一步", next.getText().toString());

        final TextView send = forgot.findViewById(R.id.img_sendems);
        click(send);
        // The countdown starts at 60s, and the button stays disabled while it runs.
        waitForText(send, "60s");
        assertFalse(send.isEnabled());
        // After 30 of the 60 seconds the button is still locked. Another 31 brings the total to
        // 61, past the end, so the text resets and the button re-enables.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());

        ((EditText) forgot.findViewById(R.id.edit_code)).setText("123456");
        click(next);
        assertEquals(View.GONE, forgot.findViewById(R.id.lin_phone_code).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.lin_double_pwd).getVisibility());
        // Nothing has been sent at any step, so the code is never checked by a server.
        assertTrue(requests.isEmpty());

        // Giving up closes the screen.
        click(forgot.findViewById(R.id.tv_giveup));
        assertTrue(forgot.isFinishing());
    }
}
