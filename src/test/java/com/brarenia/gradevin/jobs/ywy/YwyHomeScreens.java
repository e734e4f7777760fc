package com.brarenia.gradevin.jobs.ywy;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** The salesman's home tab reached from the start, and what the salesman's screens have in common. */
abstract class YwyHomeScreens extends ScreenTestBase {

    static final String QR = "https://scan.example/web/do/simple/qrc/extract/QR10086";

    static String homeInfo(int isDirect) {
        return "{\"agent\":{\"agentName\":\"星河代理\",\"isDirect\":" + isDirect + "},"
                + "\"op\":{\"opName\":\"李明\",\"opCode\":\"YW001\"},"
                + "\"shopCount\":42,\"currShopCount\":3,\"waitCheckShopCount\":5}";
    }

    /** A salesman signed in (location allowed), on the home tab with its figures loaded. */
    MainActivity home() {
        return home(1);
    }

    /** The same, for an agent whose isDirect is given (0 hides the deposit entry). */
    MainActivity home(int isDirect) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(3);
        answerOk("getMyAgentHomeInfo", homeInfo(isDirect));
        MainActivity main = start(MainActivity.class);
        waitForText((TextView) main.findViewById(R.id.tv_name), "hi , 李明");
        return main;
    }

    /** Clicks the home entry and starts the screen it opens. */
    Activity open(MainActivity main, int entry) {
        click(main.findViewById(entry));
        return follow(main);
    }

    static String shop(long id, String shortName, String extra) {
        return "{\"id\":" + id + ",\"shopShortName\":\"" + shortName + "\",\"shopName\":\"" + shortName + "有限公司\","
                + "\"agentOpName\":\"李明\",\"detailAddr\":\"上海市黄浦区南京东路\",\"houseno\":\"" + id + "号\","
                + "\"coord\":\"121.4737,31.2304\",\"shopType\":2" + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    /** The JSON bodies the server received on paths containing pathPart, in order. */
    List<String> bodies(String pathPart) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getPath().contains(pathPart)) {
                    found.add(r.getBody().clone().readUtf8());
                }
            }
        }
        return found;
    }

    String lastBody(String pathPart) {
        List<String> all = bodies(pathPart);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Waits until count requests to paths containing pathPart have arrived. */
    void waitForRequests(final String pathPart, final int count) {
        waitUntil(() -> bodies(pathPart).size() >= count);
    }

    /** Lays the list out on a phone-sized area so that its rows exist. */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The camera allowed, the scanner opened from the entry of the screen. */
    static com.brarenia.gradevin.acts.ywy.ScanConfirmActivity openScanner(Activity from, int entry) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        click(from.findViewById(entry));
        return (com.brarenia.gradevin.acts.ywy.ScanConfirmActivity) follow(from);
    }

    /** The scanner stand-in reads a code. */
    static void scan(Activity scanner, String code) {
        CaptureFragment capture = (CaptureFragment) ((android.support.v4.app.FragmentActivity) scanner)
                .getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        capture.onDecoded(code);
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the date in the TimeSelector that is showing and confirms it. */
    static void pickDate(int year, int month, int day) {
        Dialog dialog = latestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> pickers = new ArrayList<>();
        TextView ok = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                pickers.add((NumberPicker) v);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                ok = (TextView) v;
            }
        }
        pickers.get(0).setValue(year);
        // After a year change the wheels open to whole months and days, as the picker's own update does.
        pickers.get(1).setMinValue(1);
        pickers.get(1).setMaxValue(12);
        pickers.get(1).setValue(month);
        pickers.get(2).setMinValue(1);
        pickers.get(2).setMaxValue(31);
        pickers.get(2).setValue(day);
        click(ok);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A finger drag on the pull-to-refresh layout from y0 to y1, released there. */
    static void drag(View layout, float y0, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 4; i++) {
            float y = y0 + (y1 - y0) * i / 4;
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, y1, 0));
        idle();
    }
}
