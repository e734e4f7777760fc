/*
 * Takes a kind-3 user from the deposit list, through scanning a cabinet code, to the screen that
 * charges that shop's deposit. From there it generates a payment code and polls the order until it
 * is paid or fails. charge() builds that whole path afresh and returns the charge screen once its
 * total shows, and amounts() waits for the three amount rows and lays them out. The tests check
 * the order of the submit checks, the amount and deposit type sent for each choice, and where each
 * outcome leads.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.brarenia.gradevin.acts.ywy.YwyCharegdepositSecondActivity;
import com.brarenia.gradevin.acts.ywy.YwyChargedepositActivity;
import com.brarenia.gradevin.acts.ywy.YwyDepositmageActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's deposit collected by QR code, found by scanning its cabinet. */
public class YwyDepositCollectTest extends YwyHomeScreens {

    /** The deposit screen, a scanned cabinet of shop 302 (no deposit set yet), its charge screen with the amounts. */
    private YwyChargedepositActivity charge() {
        // Shop 301 has a deposit set. Shop 302 has pledgeType 0, which the list shows as 未设置 in
        // row 1.
        answerOk("shop/queryMySimpleInfoShop", "{\"data\":[{\"shop\":" + shop(301, "老王烧烤", "\"pledgeType\":1,\"pledgeStatus\":2,\"pledgeFee\":50000")
                + "},{\"shop\":" + shop(302, "川味小馆", "\"pledgeType\":0,\"pledgeFee\":0") + "}]}");
        // The scanned code binds to shop 302, so the charge screen is for the shop without a
        // deposit.
        answerOk("qrc/extract", "{\"bind\":{\"shopId\":302,\"shopShortName\":\"川味小馆\",\"isFirstRepl\":1}}");
        answerOk("verifyingViewPermissions", "true");
        answerOk("shop/queryShopInfoById", "{\"shop\":" + shop(302, "川味小馆", "\"pledgeType\":0") + "}");
        // The test expects the first value, 50000, to show as ¥500.00. The other three values
        // become the amount rows of 200, 300 and 500 yuan.
        answerOk("queryDepositGrad", "[50000,20000,30000,50000]");
        YwyDepositmageActivity deposits = (YwyDepositmageActivity) open(home(), R.id.tv_deposit);
        assertEquals("押金管理", text(deposits, R.id.tv_title));
        final RecyclerView shops = deposits.findViewById(R.id.recyclerView);
        waitUntil(() -> shops.getAdapter().getItemCount() == 2);
        assertEquals("未设置", text(row(shops, 1), R.id.tv_type));

        ScanConfirmActivity scanner = openScanner(deposits, R.id.img_right);
        scan(scanner, QR);
        // The scanner starts the charge screen only after its requests are answered, so the test
        // polls for that start.
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        YwyChargedepositActivity charge = (YwyChargedepositActivity) follow(scanner);
        assertEquals("收取押金", text(charge, R.id.tv_title));
        waitForText(charge.findViewById(R.id.tv_money), "¥500.00");
        return charge;
    }

    private static RecyclerView amounts(YwyChargedepositActivity charge) {
        final RecyclerView rv = charge.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        return laidOut(rv);
    }

    @Test
    public void depositIsCollectedByPaymentCode() throws Exception {
        YwyChargedepositActivity charge = charge();
        assertEquals(302, new JSONObject(lastBody("shop/queryShopInfoById")).getLong("shopId"));
        RecyclerView rv = amounts(charge);
        assertEquals("300.00元", text(row(rv, 1), R.id.tv_money));

        // Submit checks the payment choice before the amount, as the order of the two toasts
        // shows.
        click(charge.findViewById(R.id.btn_submit));
        waitForToast("请选择支付方式");
        click(charge.findViewById(R.id.rb_first));
        click(charge.findViewById(R.id.btn_submit));
        waitForToast("请选择金额");
        click(row(rv, 1).findViewById(R.id.tv_money));
        click(charge.findViewById(R.id.btn_submit));

        answerOk("getReceiptCodeUrl", "{\"codeUrl\":\"https://pay.example/q/8801\",\"orderId\":8801}");
        answerOk("queryDepositOrderById", "{\"id\":\"8801\",\"payStatus\":\"0\"}");
        YwyCharegdepositSecondActivity pay = (YwyCharegdepositSecondActivity) follow(charge);
        assertEquals("¥300.00", text(pay, R.id.tv_money));
        waitForRequests("queryDepositOrderById", 1);
        JSONObject code = new JSONObject(lastBody("getReceiptCodeUrl"));
        assertEquals(302, code.getLong("shopId"));
        // Row 1 (300.00 yuan) is sent as 30000, and rb_first is sent as pledgeType 2.
        assertEquals(30000, code.getLong("payAmount"));
        assertEquals(2, code.getLong("pledgeType"));
        assertNotNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_code)).getDrawable()).getBitmap());
        assertEquals(8801, new JSONObject(lastBody("queryDepositOrderById")).getLong("orderId"));

        // Switching the answer to payStatus 3 and advancing the clock 3 seconds lets the order be
        // polled again. tv_skMoney is found only once the paid view is in place.
        answerOk("queryDepositOrderById", "{\"id\":\"8801\",\"payStatus\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> pay.findViewById(R.id.tv_skMoney) != null);
        // The collected amount has one decimal place, unlike the ¥300.00 shown above.
        assertEquals("¥300.0", text(pay, R.id.tv_skMoney));
        click(pay.findViewById(R.id.tv_submit));
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(YwyDepositmageActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void otherPaymentAndFailedPaymentCodes() throws Exception {
        YwyChargedepositActivity charge = charge();
        RecyclerView rv = amounts(charge);
        // rb_second with row 0 sends pledgeType 1 and 20000, and the charge screen finishes.
        click(charge.findViewById(R.id.rb_second));
        click(row(rv, 0).findViewById(R.id.tv_money));
        answerOk("getReceiptCodeUrl", "{\"orderId\":8802}");
        click(charge.findViewById(R.id.btn_submit));
        waitUntil(charge::isFinishing);
        JSONObject other = new JSONObject(lastBody("getReceiptCodeUrl"));
        assertEquals(20000, other.getLong("payAmount"));
        assertEquals(1, other.getLong("pledgeType"));

        // charge() repeats the whole path, answers included, to get a fresh charge screen.
        YwyChargedepositActivity again = charge();
        click(again.findViewById(R.id.rb_first));
        click(row(amounts(again), 2).findViewById(R.id.tv_money));
        click(again.findViewById(R.id.btn_submit));
        // The code answer still has no codeUrl, so the followed screen shows the code failure
        // toast.
        follow(again);
        waitForToast("付款码生成失败！");

        answerOk("getReceiptCodeUrl", "{\"codeUrl\":\"https://pay.example/q/8803\",\"orderId\":8803}");
        // payStatus 4 makes the payment screen show a failure dialog, and its button closes that
        // screen.
        answerOk("queryDepositOrderById", "{\"id\":\"8803\",\"payStatus\":\"4\"}");
        click(again.findViewById(R.id.btn_submit));
        YwyCharegdepositSecondActivity failed = (YwyCharegdepositSecondActivity) follow(again);
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_message) != null
                && "支付失败！".equals(text(latestDialog().findViewById(R.id.tv_message).getRootView(), R.id.tv_message)));
        click(latestDialog().findViewById(R.id.tv_btn));
        assertTrue(failed.isFinishing());
    }
}
