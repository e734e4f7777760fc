package com.brarenia.gradevin.jobs.dls;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/** What the operator job tests of this package share: the request bodies, the list rows, a pull. */
abstract class DlsScreens extends ScreenTestBase {

    /** An operator signed in, on the home tab. */
    MainActivity startAsOperator() {
        signIn(1);
        return start(MainActivity.class);
    }

    static JsonObject body(RecordedRequest r) {
        return JsonParser.parseString(r.getBody().clone().readUtf8()).getAsJsonObject();
    }

    /** The n-th request (from 1) whose path contains part, waiting for it. */
    RecordedRequest nth(final String part, final int n) {
        waitUntil(() -> count(part) >= n);
        synchronized (requests) {
            int i = 0;
            for (RecordedRequest r : requests) {
                if (r.getPath().contains(part) && ++i == n) {
                    return r;
                }
            }
        }
        throw new AssertionError();
    }

    /** The last request whose path contains part. */
    RecordedRequest last(String part) {
        return nth(part, count(part));
    }

    int count(String part) {
        synchronized (requests) {
            int i = 0;
            for (RecordedRequest r : requests) {
                if (r.getPath().contains(part)) {
                    i++;
                }
            }
            return i;
        }
    }

    static void waitForCount(final RecyclerView rv, final int n) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    /** The row at position, after a layout of the list. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String title(android.app.Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_title);
    }

    /** A released drag of dy pixels on the view (down: refresh, up: load more). */
    static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float y = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, y + dy, 0));
        idle();
    }

    /** The content of the dialog shown last, waiting for one that holds the view id. */
    static View dialogView(final int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types the text into the screen's search box and presses the keyboard's search key. */
    static void search(android.app.Activity activity, int boxId, String text) {
        android.widget.EditText box = activity.findViewById(boxId);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
        box.setText(text);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    static String json(String s) {
        return s == null ? "null" : "\"" + s + "\"";
    }
}
