package com.brarenia.gradevin.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 验证码倒计时。Started with {@code new Thread(new HandlerTimeGo(60, null, tvCode, this, "重新发送")).start()}:
 * the view is disabled and shows the seconds left ("59s", ...), once a second on the main thread;
 * at 0 it shows the done text and is enabled again. The count runs on the given handler, or on the
 * main looper when it is null. It stops early if the activity is finishing.
 */
public class HandlerTimeGo implements Runnable {
    private final TextView textView;
    private final Activity activity;
    private final String doneText;
    private final Handler handler;
    private int seconds;

    public HandlerTimeGo(int seconds, Handler handler, TextView textView, Activity activity, String doneText) {
        this.seconds = seconds;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.textView = textView;
        this.activity = activity;
        this.doneText = doneText;
    }

    @Override
    public void run() {
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            if (seconds > 0) {
                textView.setEnabled(false);
                textView.setText(seconds + "s");
                seconds--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setText(doneText);
                textView.setEnabled(true);
            }
        }
    };
}
