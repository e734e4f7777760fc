package com.brarenia.gradevin.jobs.dls;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.DlsShManagerActivity;
import com.brarenia.gradevin.acts.dls.DlsUpdateSpActivity;
import com.brarenia.gradevin.view.wheelview.widget.RecyclerWheelPicker;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The operator's way in (signed in as kind 1, home tab) and the reading of lists, dialogs and bodies.
 */
abstract class OperatorJobBase extends ScreenTestBase {

    /** The operator on MainActivity's home tab (location already granted, so no permission screen). */
    MainActivity startAsOperator() {
        signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return start(MainActivity.class);
    }

    /** A view of the home tab's fragment. */
    static View home(MainActivity main, int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMain");
        return f.getView().findViewById(id);
    }

    static String homeText(MainActivity main, int id) {
        return ((TextView) home(main, id)).getText().toString();
    }

    static JSONObject body(RecordedRequest r) throws Exception {
        return new JSONObject(r.getBody().clone().readUtf8());
    }

    /** The requests so far whose path contains part. */
    List<RecordedRequest> all(String part) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getPath().contains(part)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Waits for the n-th request (from 1) whose path contains part. */
    RecordedRequest nth(final String part, final int n) {
        waitUntil(() -> all(part).size() >= n);
        return all(part).get(n - 1);
    }

    /** Waits until the list has n rows. */
    static void waitForRows(final RecyclerView rv, final int n) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    /** The row at position, laid out as on a 1080x1920 screen. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks "确定" of the date picker dialog now showing: the date it was opened on. */
    static void confirmPicker() {
        click(withText(latestDialog().getWindow().getDecorView(), "确定"));
    }

    /** A released drag of dy px (negative: upward, load more) on the refresh layout. */
    static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = 100, y = dy > 0 ? 300 : 1300;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    static String managedShop(long id, String name, int status, int itemCount) {
        return "{\"shop\":{\"id\":" + id + ",\"shopShortName\":\"" + name + "\",\"shopType\":4,\"status\":" + status
                + ",\"agentOpName\":\"李四\",\"detailAddr\":\"文三路\",\"houseno\":\"8号\"},\"itemCount\":" + itemCount + "}";
    }

    /** The operator's 商品管理 list: a new shop (no goods), a shop with goods, and a closed one that is left out. */
    DlsShManagerActivity openGoodsShops() {
        answerOk("queryMyShopItemCountPage", "{\"data\":[" + managedShop(5001, "新开小店", 2, 0) + ","
                + managedShop(5002, "老王烟酒", 3, 4) + "," + managedShop(5003, "已停业", 1, 9) + "]}");
        answerOk("queryStockGrade", "[6,12,24]");
        MainActivity main = startAsOperator();
        click(home(main, R.id.tv_spmanager));
        DlsShManagerActivity shops = (DlsShManagerActivity) follow(main);
        waitForRows((RecyclerView) shops.findViewById(R.id.rv_merchants), 2);
        return shops;
    }

    /** The wheel dialog now showing. */
    static DialogFragment picker(AppCompatActivity screen) {
        idle();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("single");
    }

    /** Picks the entry at position in the wheel dialog now showing and confirms. */
    static void pick(AppCompatActivity screen, int position) {
        DialogFragment picker = picker(screen);
        ((RecyclerWheelPicker) picker.getView().findViewById(R.id.wheel_first)).setCurrentPosition(position);
        click(picker.getView().findViewById(R.id.tv_ok));
    }

    static String assigned(String rltId, String itemId, String name, String sellNum, String status, String ownType) {
        return "{\"shopItem\":{\"id\":\"" + rltId + "\",\"shopId\":\"5002\",\"itemId\":\"" + itemId + "\",\"sellNum\":\"" + sellNum + "\",\"status\":\"" + status + "\"},"
                + "\"item\":{\"id\":\"" + itemId + "\",\"itemDesc\":\"" + name + "\",\"itemPrice\":650,\"itemIcon\":\"/i/" + itemId + ".png\"},"
                + "\"agentItem\":{\"itemOwntype\":\"" + ownType + "\"}}";
    }

    /** 商品管理 → the shop with goods: two on sale (one the agent's own, its price editable), one withdrawn. */
    DlsUpdateSpActivity openShopGoods() {
        answerOk("queryShopAssignedItemList", "[" + assigned("7001", "601", "青岛啤酒", "12", "1", "1") + ","
                + assigned("7002", "602", "自营白酒", "6", "1", "2") + "," + assigned("7003", "603", "已撤下", "6", "0", "1") + "]");
        DlsShManagerActivity shops = openGoodsShops();
        click(row((RecyclerView) shops.findViewById(R.id.rv_merchants), 1));
        DlsUpdateSpActivity goods = (DlsUpdateSpActivity) follow(shops);
        request("queryStockGrade");
        waitForRows((RecyclerView) goods.findViewById(R.id.recyclerView), 2);
        return goods;
    }
}
