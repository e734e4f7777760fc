/*
 * Covers deposits a kind-3 user can view. These are the deposit list, a part-paid shop's details
 * with its balance flows and one flow's order, a scanned cabinet code that leads to a one-time
 * payment's details, and codes that must open nothing. depositList does the shared sign-in and
 * navigation. The static helpers feed decoded text straight to the capture fragment, follow
 * activities started after asynchronous work, and poll dialogs and list sizes through waitUntil.
 * Amounts in the answers are in hundredths and are shown divided by 100.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ywy.ScanConfirmActivity;
import com.brarenia.gradevin.acts.ywy.YwyDepositInfoFirstActivity;
import com.brarenia.gradevin.acts.ywy.YwyDepositmageActivity;
import com.brarenia.gradevin.acts.ywy.YwyMakeupInfoActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home [tv_deposit] → 押金管理 → a shop whose deposit is set (pledgeType ≠ 0), from its row
 * or from a scanned cabinet code → 押金详情; a make-up flow → 资金明细.
 */
public class YwyDepositViewTest extends ScreenTestBase {
    /**
     * The test expects the extract request path to be this code's path with /RLT_CABINET appended.
     */
    static final String CODE = "https://scan.example/web/do/simple/qrc/extract/Q77";

    /**
     * pledgeType and pledgeStatus decide the list's status text, and fee is in hundredths, so
     * 50000 shows as ¥500.00.
     */
    static String shop(long id, String name, int pledgeType, int pledgeStatus, long fee) {
        return "{\"shop\":{\"id\":" + id + ",\"shopShortName\":\"" + name + "\",\"status\":3,\"detailAddr\":\"人民路8号\","
                + "\"houseno\":\"101室\",\"coord\":\"116.40,39.90\",\"pledgeType\":" + pledgeType
                + ",\"pledgeStatus\":" + pledgeStatus + ",\"pledgeFee\":" + fee + "}}";
    }

    @Before
    public void grantCameraAndLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private YwyDepositmageActivity depositList() {
        signIn(3);
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"agentName\":\"星河代理\",\"isDirect\":1},\"op\":{\"opName\":\"李明\"}}");
        answerOk("shop/queryMySimpleInfoShop", "{\"data\":[" + shop(101, "悦来酒家", 1, 0, 50000) + ","
                + shop(102, "福满楼", 2, 1, 100000) + "]}");
        MainActivity main = start(MainActivity.class);
        // Waiting for the greeting means the home answer was handled before the deposit entry is
        // clicked.
        waitForText((TextView) main.findViewById(R.id.tv_name), "李明");
        click(main.findViewById(R.id.tv_deposit));
        final YwyDepositmageActivity list = (YwyDepositmageActivity) follow(main);
        waitUntil(itemCount((RecyclerView) list.findViewById(R.id.recyclerView), 2));
        return list;
    }

    @Test
    public void partPaidShopShowsItsFlowsAndAFlowItsOrder() throws Exception {
        // balanceFee 32000 shows as ¥320.00, and pledgeStatus 0 gives the not-fully-paid note.
        answerOk("queryShopEarnDeposit", "{\"pledgeStatus\":0,\"account\":{\"balanceFee\":32000}}");
        answerOk("queryShopDepositFlowPage", "{\"data\":[{\"id\":9001,\"balanceChgFee\":2000,\"flowTime\":\"20240301102030\"},"
                + "{\"id\":9002,\"balanceChgFee\":1500,\"flowTime\":\"20240302080000\"}]}");
        answerOk("queryAccountFlowWithOrderInfoByFlowId", "{\"flow\":{\"id\":9002,\"balanceChgFee\":1500},"
                + "\"order\":{\"shopName\":\"悦来酒家\",\"cabinetName\":\"A3桌\",\"earnShopFee\":1200,\"orderDisFee\":500,"
                + "\"orderRealFee\":8800,\"orderCode\":\"DD20240302001\",\"payTime\":\"20240302080000\"},"
                + "\"items\":[{\"itemDesc\":\"精品白酒\",\"itemOriPrice\":5800,\"itemNum\":\"1\"},"
                + "{\"itemDesc\":\"啤酒\",\"itemOriPrice\":1500,\"itemNum\":\"2\"}]}");
        YwyDepositmageActivity list = depositList();
        // The shop list request asks for statuses 2 and 3 through the field statuss, spelled as it
        // stands.
        assertTrue(request("shop/queryMySimpleInfoShop").getBody().readUtf8().contains("\"statuss\":\"2,3\""));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Shop 101 (pledgeType 1, pledgeStatus 0) reads 未缴齐, and shop 102 (pledgeType 2,
        // pledgeStatus 1) reads 已缴齐.
        assertEquals("未缴齐", text(row(rv, 0), R.id.tv_type));
        assertEquals("¥500.00", text(row(rv, 0), R.id.tv_money));
        assertEquals("已缴齐", text(row(rv, 1), R.id.tv_type));

        click(row(rv, 0));
        YwyDepositInfoFirstActivity info = (YwyDepositInfoFirstActivity) follow(list);
        assertEquals("押金详情", text(info.getWindow().getDecorView(), R.id.tv_title));
        waitForText((TextView) info.findViewById(R.id.tv_money), "¥320.00");
        assertEquals("(押金未缴齐)", text(info.getWindow().getDecorView(), R.id.tv_depositStatus));
        RecyclerView flows = info.findViewById(R.id.recyclerView);
        waitUntil(itemCount(flows, 2));
        // flowTime's fourteen digits are split into date and time with dashes and colons.
        assertEquals("2024-03-01 10:20:30", text(row(flows, 0), R.id.tv_time));
        assertEquals("¥15.00", text(row(flows, 1), R.id.tv_money));
        String body = request("queryShopDepositFlowPage").getBody().readUtf8();
        // The flow page request asks for the first page of the tapped shop, 101.
        assertTrue(body, body.contains("\"shopId\":101") && body.contains("\"pageNum\":1"));

        click(row(flows, 1));
        YwyMakeupInfoActivity makeup = (YwyMakeupInfoActivity) follow(info);
        waitForText((TextView) makeup.findViewById(R.id.tv_merName), "悦来酒家");
        // The tapped flow's id 9002 is sent as a string.
        assertEquals("{\"flowId\":\"9002\"}", request("queryAccountFlowWithOrderInfoByFlowId").getBody().readUtf8());
        View screen = makeup.getWindow().getDecorView();
        assertEquals("¥15.00", text(screen, R.id.tv_money));
        // earnShopFee 1200 gives ¥12.00, orderDisFee 500 gives -¥5.00, and orderRealFee 8800 gives
        // "¥ 88.00" with a space.
        assertEquals("¥12.00", text(screen, R.id.tv_moneySecond));
        assertEquals("A3桌", text(screen, R.id.tv_table));
        assertEquals("-¥5.00", text(screen, R.id.tv_offerMoney));
        assertEquals("¥ 88.00", text(screen, R.id.tv_totalMoney));
        assertEquals("2024-03-02 08:00:00", text(screen, R.id.tv_payTime));
        assertEquals(2, ((RecyclerView) makeup.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void scannedCabinetOfOneTimeShopShowsItsPayment() throws Exception {
        // The code binds to shop 102, and the shop answer's pledgeType 2 is followed by the
        // one-time payment call, whose order fills the details.
        answerOk("qrc/extract", "{\"qrId\":77,\"qrCode\":\"Q77\",\"bind\":{\"shopId\":102,\"cabinetName\":\"B1桌\"}}");
        answerOk("verifyingViewPermissions", "true");
        answerOk("shop/queryShopInfoById", "{\"shop\":{\"id\":102,\"pledgeType\":2,\"pledgeStatus\":1}}");
        answerOk("queryOneTimePaymentDeposit", "{\"order\":{\"orderRealFee\":100000,\"payStatus\":\"3\",\"payType\":\"1\","
                + "\"shopName\":\"福满楼餐饮有限公司\",\"payTime\":\"20240105093000\",\"orderCode\":\"YJ001\"},"
                + "\"payOrder\":{\"payCode\":\"WX778899\"}}");
        YwyDepositmageActivity list = depositList();
        click(list.findViewById(R.id.img_right));
        ScanConfirmActivity scan = (ScanConfirmActivity) follow(list);
        // The decoded text is handed to the capture fragment directly, so no camera frame is
        // needed.
        scanner(scan).onDecoded(CODE);

        // The info screen starts only after the extract and permission answers, so the test polls
        // for that start.
        YwyDepositInfoFirstActivity info = (YwyDepositInfoFirstActivity) followWhenStarted(scan);
        assertEquals("/web/do/simple/qrc/extract/Q77/RLT_CABINET", request("qrc/extract").getPath());
        assertEquals("{\"shopId\":102}", request("verifyingViewPermissions").getBody().readUtf8());
        // orderRealFee 100000 shows as ¥1000.00. payStatus "3" and payType "1" map to the status
        // and payment texts checked next.
        waitForText((TextView) info.findViewById(R.id.tv_money), "¥1000.00");
        View screen = info.getWindow().getDecorView();
        assertEquals("支付成功", text(screen, R.id.tv_status));
        assertEquals("微信支付", text(screen, R.id.tv_payType));
        assertEquals("福满楼餐饮有限公司", text(screen, R.id.tv_account));
        assertEquals("2024-01-05 09:30:00", text(screen, R.id.tv_payTime));
        assertEquals("YJ001", text(screen, R.id.tv_transactionNum));
        assertEquals("WX778899", text(screen, R.id.tv_payNum));
        assertEquals("{\"shopId\":102}", request("queryOneTimePaymentDeposit").getBody().readUtf8());
    }

    @Test
    public void foreignUnallowedOrFailingCodesOpenNoShop() {
        YwyDepositmageActivity list = depositList();
        click(list.findViewById(R.id.img_right));
        ScanConfirmActivity scan = (ScanConfirmActivity) follow(list);

        // A code from another host is rejected with a dialog before any request is made.
        scanner(scan).onDecoded("https://other.example/q/1");
        assertEquals("请扫描正确的二维码", dialogText(R.id.tv_message));
        assertTrue(!requestedPath("qrc/extract"));

        // Each dialog is closed before the next scan.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn));
        answerOk("qrc/extract", "{\"qrId\":77,\"bind\":{\"shopId\":103}}");
        // The extract succeeds, but a permission answer of false gives the recognition-failure
        // dialog.
        answerOk("verifyingViewPermissions", "false");
        scanner(scan).onDecoded(CODE);
        waitUntil(dialogShows("识别失败"));
        assertEquals("请扫描正确的二维码", dialogText(R.id.tv_message));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn));
        // A non-success extract answer gives the error dialog and also toasts the server's
        // message.
        answer("qrc/extract", "{\"code\":500,\"message\":\"二维码不存在\"}");
        scanner(scan).onDecoded(CODE);
        waitUntil(dialogShows("扫码异常"));
        assertEquals("请稍后再试", dialogText(R.id.tv_message));
        waitForToast("二维码不存在");
        // None of the three codes started a screen.
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    /**
     * Holds the requests lock while searching, as OperatorJobBase.all does, and only reports
     * whether any recorded path contains part.
     */
    private boolean requestedPath(String part) {
        synchronized (requests) {
            for (okhttp3.mockwebserver.RecordedRequest r : requests) {
                if (r.getPath().contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The capture fragment sits in the scan screen's fl_my_container; the cast fails for an
     * activity that is not a FragmentActivity.
     */
    static CaptureFragment scanner(Activity scan) {
        return (CaptureFragment) ((android.support.v4.app.FragmentActivity) scan).getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container);
    }

    /**
     * getNextStartedActivity removes the intent it returns. The intent is therefore kept in a
     * one-element array the anonymous class can write to, and it is followed once found rather
     * than fetched again.
     */
    static Activity followWhenStarted(final Activity from) {
        final android.content.Intent[] next = new android.content.Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return follow(next[0]);
    }

    /**
     * Reads the latest dialog as it is now, without waiting. It throws if there is no dialog or
     * the dialog lacks that view.
     */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Matching on the title means a dialog still on record from an earlier scan, with another
     * title, does not satisfy the wait.
     */
    static Callable<Boolean> dialogShows(final String title) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && title.equals(dialogText(R.id.tv_title));
            }
        };
    }

    /**
     * The null check covers the time before the screen sets its adapter.
     */
    static Callable<Boolean> itemCount(final RecyclerView rv, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
            }
        };
    }

    /** The row's view after a layout pass, as the screen would draw it. */
    static View row(RecyclerView rv, int position) {
        // A layout of 1080 by 4000 px creates holders for the rows that fit. For a position with
        // no holder, the call throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
