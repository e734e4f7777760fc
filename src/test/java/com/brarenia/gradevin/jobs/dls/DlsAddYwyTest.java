/*
 * Exercises the add-salesman form, opened either from the home shortcut or from the salesmen tab.
 * The form checks name, phone and ID locally, then sends saveOrUpdateServiceMan. On success it
 * finishes with RESULT_OK; handing that result to MainActivity switches it to the salesmen tab,
 * which loads its list. The refusal case also shows that an unparsable reply gives a retry dialog,
 * and that having no network stops the form from opening.
 */
package com.brarenia.gradevin.jobs.dls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.YwyAddActivity;
import com.brarenia.gradevin.fragments.dls.DlsYwyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home 添加业务员 → YwyAddActivity → saveOrUpdateServiceMan → back on the salesmen tab. */
public class DlsAddYwyTest extends OperatorJobBase {

    private static void fill(Activity a, String name, String phone, String id) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_idcard)).setText(id);
    }

    private YwyAddActivity openForm(MainActivity main) {
        // home(...) finds the shortcut on the home screen. The form is started from MainActivity,
        // so it is followed from main.
        click(home(main, R.id.tv_addywy));
        return (YwyAddActivity) follow(main);
    }

    @Test
    public void addsASalesmanAndShowsTheSalesmenTab() throws Exception {
        answerOk("saveOrUpdateServiceMan", "null");
        MainActivity main = startAsOperator();
        YwyAddActivity add = openForm(main);
        // Keeps the for-result intent, so the form's result can be delivered to MainActivity by
        // hand further down.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Button btn = add.findViewById(R.id.btn_add);
        assertFalse(btn.isEnabled());
        fill(add, "李四", "13912345678", "110101199003074514");
        assertTrue(btn.isEnabled());
        click(btn);

        JSONObject body = body(request("saveOrUpdateServiceMan"));
        // The id is sent empty for a new salesman, and status is sent as "1".
        assertEquals("", body.getString("id"));
        assertEquals("李四", body.getString("opName"));
        assertEquals("13912345678", body.getString("mobileNo"));
        assertEquals("110101199003074514", body.getString("idno"));
        assertEquals("1", body.getString("status"));
        Dialog done = latestDialog();
        assertEquals("添加成功！", text(done.getWindow().getDecorView(), R.id.tv_album));
        click(done.findViewById(R.id.tv_shot));
        assertTrue(add.isFinishing());
        // The result is set before the form finishes, so it can be read back from the shadow and
        // passed on.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idle();
        // Receiving RESULT_OK switches MainActivity to the salesmen tab, which then asks for its
        // list through queryAgentOpPage.
        assertTrue(((RadioButton) main.findViewById(R.id.btn_ywy)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentDlsYwY") instanceof DlsYwyFragment);
        request("queryAgentOpPage");
    }

    @Test
    public void inputIsCheckedBeforeSending() {
        MainActivity main = startAsOperator();
        YwyAddActivity add = openForm(main);
        // Each row is {name, phone, ID, toast}. An empty ID passes, so only the last row reaches
        // the ID check. A one-character name fails, and so do a 10-digit phone and an 11-digit
        // phone starting with 2.
        String[][] cases = {
                {"李", "13912345678", "", "姓名格式有误"},
                {"李四", "1391234567", "", "手机号格式有误"},
                {"李四", "23912345678", "", "手机号格式有误"},
                {"李四", "13912345678", "11010119900307", "身份证号码格式有误"},
        };
        for (String[] c : cases) {
            fill(add, c[0], c[1], c[2]);
            click(add.findViewById(R.id.btn_add));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A name made only of spaces neither toasts nor sends. The toast is reset first, so a
        // stale toast from the loop cannot hide a new one.
        fill(add, "   ", "13912345678", "");
        ShadowToast.reset();
        click(add.findViewById(R.id.btn_add));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(all("saveOrUpdateServiceMan").isEmpty());
    }

    @Test
    public void refusalFailureAndNoNetwork() {
        // Code 3001 is a refusal, and its message is toasted.
        answer("saveOrUpdateServiceMan", "{\"code\":3001,\"message\":\"手机号已存在\",\"data\":null}");
        MainActivity main = startAsOperator();
        // the other way in: the salesmen tab's add icon
        click(main.findViewById(R.id.btn_ywy));
        click(main.getSupportFragmentManager().findFragmentByTag("fragmentDlsYwY").getView().findViewById(R.id.img_right));
        YwyAddActivity add = (YwyAddActivity) follow(main);
        fill(add, "李四", "13912345678", "");
        click(add.findViewById(R.id.btn_add));
        waitForToast("手机号已存在");

        // A body that is not JSON brings up the 添加失败 dialog. Closing that dialog keeps the form
        // open for a retry.
        answer("saveOrUpdateServiceMan", "not json");
        click(add.findViewById(R.id.btn_add));
        Dialog failed = latestDialog();
        assertEquals("添加失败，请重试！", text(failed.getWindow().getDecorView(), R.id.tv_album));
        click(failed.findViewById(R.id.tv_shot));
        assertFalse(add.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the home shortcut toasts and starts nothing. Leftover started
        // intents are cleared first, so the null check sees only this click.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(main).clearNextStartedActivities();
        click(home(main, R.id.tv_addywy));
        assertEquals("网络连接超时，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
