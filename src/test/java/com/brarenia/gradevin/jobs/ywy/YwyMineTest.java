/*
 * Checks the 我的 tab and the 我的信息 screen against the salesman data from the home call. mine()
 * queues that call with an optional ID number, starts MainActivity, waits for the greeting and
 * opens the tab. The tests then open 我的信息 and compare each field, including how the ID number is
 * shown when present and when absent.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ywy.YwyMineInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home call stores the salesman's data; tab btn_me [tv_username] → 我的信息 shows it, the ID
 * number masked.
 */
public class YwyMineTest extends ScreenTestBase {

    private MainActivity mine(String idCard) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(3);
        // With a null idCard the "idCard" key is left out of "op" entirely rather than sent as
        // null.
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"agentName\":\"星河代理\",\"contractCode\":\"HT-2024-018\",\"isDirect\":1},"
                + "\"op\":{\"opName\":\"李明\",\"opCode\":\"YW001\",\"mobileNo\":\"13800138000\""
                + (idCard == null ? "" : ",\"idCard\":\"" + idCard + "\"") + "}}");
        MainActivity main = start(MainActivity.class);
        // Waiting for the greeting ensures the home answer has arrived before the tab is opened.
        waitForText((TextView) main.findViewById(R.id.tv_name), "hi , 李明");
        click(main.findViewById(R.id.btn_me));
        return main;
    }

    @Test
    public void myInfoShowsTheStoredDataWithTheIdMasked() {
        MainActivity main = mine("110101199003071234");
        View me = main.getSupportFragmentManager().findFragmentByTag("fragmentYwyMe").getView();
        assertEquals("李明", ((TextView) me.findViewById(R.id.tv_username)).getText().toString());
        click(me.findViewById(R.id.tv_username));
        YwyMineInfoActivity info = (YwyMineInfoActivity) follow(main);
        assertEquals("我的信息", text(info, R.id.tv_title));
        assertEquals("李明", text(info, R.id.tv_name));
        assertEquals("YW001", text(info, R.id.tv_num));
        assertEquals("HT-2024-018", text(info, R.id.tv_ht_no));
        assertEquals("13800138000", text(info, R.id.tv_phone));
        // The 18-character number keeps its first three and last two characters with five
        // asterisks between them.
        assertEquals("110*****34", text(info, R.id.tv_idcard));
    }

    @Test
    public void missingIdShowsNone() {
        MainActivity main = mine(null);
        click(main.getSupportFragmentManager().findFragmentByTag("fragmentYwyMe").getView().findViewById(R.id.tv_username));
        // With no idCard key in the home answer, the screen shows "暂无".
        assertEquals("暂无", text(follow(main), R.id.tv_idcard));
    }

    /**
     * Local helper that reads a view's text by id from an activity. Here it takes an Activity
     * instead of a View.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
