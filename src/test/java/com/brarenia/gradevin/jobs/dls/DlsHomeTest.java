/*
 * Checks the operator dashboard filled from getMyAgentHomeInfo: shop counts, agent name and the
 * earned fee. Tapping the eye icon masks the fee and saves that choice in SpUtils under
 * showMainMonryDls, and the mask stays through a pull-to-refresh. The response also sets the
 * static Contants.isDirect and stores agentName. An error code in the response is shown as a
 * toast.
 */
package com.brarenia.gradevin.jobs.dls;

import android.widget.RadioButton;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.fragments.dls.DlsMeFragment;
import com.brarenia.gradevin.utils.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The operator's dashboard from getMyAgentHomeInfo, the eye icon, pull to refresh. */
public class DlsHomeTest extends OperatorJobBase {

    /**
     * fee is spliced in raw, so passing "null" yields a JSON null rather than a string.
     */
    private static String homeInfo(long shops, long today, String fee, int isDirect) {
        return "{\"shopCount\":" + shops + ",\"currShopCount\":" + today + ",\"totalEarnAgentFee\":" + fee
                + ",\"agent\":{\"agentShortName\":\"城东代理\",\"agentName\":\"城东酒业代理有限公司\",\"isDirect\":" + isDirect + "},"
                + "\"op\":{\"opName\":\"张三\",\"mobileNo\":\"13800138000\"}}";
    }

    @Test
    public void showsTheDashboardMasksTheFeeAndRefreshes() {
        // Resetting the static flag first means the check below can only pass if the response set
        // it to 1.
        Contants.isDirect = 0;
        answerOk("getMyAgentHomeInfo", homeInfo(12, 3, "1234567", 1));
        MainActivity main = startAsOperator();
        // totalEarnAgentFee 1234567 is shown as 12345.67, that is, divided by 100 with two
        // decimals.
        waitForText(main.findViewById(R.id.tv_money_whole), "12345.67");
        assertEquals("12", homeText(main, R.id.tv_mernum));
        assertEquals("3", homeText(main, R.id.tv_mernum_today));
        assertEquals("城东代理", homeText(main, R.id.tv_name));
        assertEquals(1, Contants.isDirect);
        assertEquals("城东酒业代理有限公司", SpUtils.getValue("agentName"));

        click(home(main, R.id.img_show_money));
        // The eye icon swaps the amount for **** and stores "0" under showMainMonryDls.
        assertEquals("****", homeText(main, R.id.tv_money_whole));
        assertEquals("0", SpUtils.getValue("showMainMonryDls"));

        answerOk("getMyAgentHomeInfo", homeInfo(13, 4, "2000", 1));
        int before = all("getMyAgentHomeInfo").size();
        pull(home(main, R.id.refreshLayout), 400);
        nth("getMyAgentHomeInfo", before + 1);
        waitForText(main.findViewById(R.id.tv_mernum), "13");
        // The mask survives the refresh, and unmasking then shows 2000 as 20.00.
        assertEquals("****", homeText(main, R.id.tv_money_whole));
        click(home(main, R.id.img_show_money));
        assertEquals("20.00", homeText(main, R.id.tv_money_whole));

        // Tapping the agent name switches to the me tab and its DlsMeFragment.
        click(home(main, R.id.tv_name));
        assertTrue(((RadioButton) main.findViewById(R.id.btn_me)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe") instanceof DlsMeFragment);
    }

    @Test
    public void noFeeShowsZeroAndAServerErrorIsToasted() {
        answerOk("getMyAgentHomeInfo", homeInfo(0, 0, "null", 0));
        MainActivity main = startAsOperator();
        waitForText(main.findViewById(R.id.tv_name), "城东代理");
        // A null fee shows a bare "0", not "0.00".
        assertEquals("0", homeText(main, R.id.tv_money_whole));

        // Code 401 with a message is reported by toasting that message.
        answer("getMyAgentHomeInfo", "{\"code\":401,\"message\":\"登录已过期\",\"data\":null}");
        pull(home(main, R.id.refreshLayout), 400);
        waitForToast("登录已过期");
    }
}
