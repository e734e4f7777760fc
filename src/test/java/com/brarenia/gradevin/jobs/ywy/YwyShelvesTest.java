/*
 * Drives the 铺设货柜 tab and the screens behind it. setUp() grants location and camera, signs in and
 * queues the home, shop-count and shelf-page answers. shelvesTab() starts MainActivity on the tab,
 * and firstShopsShelves() opens the first shop's shelves. Scanning is simulated by feeding decoded
 * text to the scan screen's scanner. The shelf, search and binding screens then drive the bind,
 * rebind and unbind calls whose JSON bodies the tests check through bodies() and nthBody(). Dialog
 * messages are read through ShadowDialog's latest dialog.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.app.Instrumentation;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.SearchActivity;
import com.brarenia.gradevin.acts.ywy.BindingNumActivity;
import com.brarenia.gradevin.acts.ywy.LayingShelvesActivity;
import com.brarenia.gradevin.acts.ywy.ScanCodeActivity;
import com.brarenia.gradevin.acts.ywy.ShelvesSearchActivity;
import com.brarenia.gradevin.amap.MapLocationActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.CODE;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.dialogText;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.followWhenStarted;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.itemCount;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.row;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.scanner;
import static com.brarenia.gradevin.jobs.ywy.YwyDepositViewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab btn_shelves (铺设货柜): the list (shops with cabinet counts, search, → 查看货架),
 * binding (添加货架 → a scanned cabinet code → 输入桌号 → bound, or rebound) and
 * unbinding (delete mode or shelf search → selected shelves unbound).
 */
public class YwyShelvesTest extends ScreenTestBase {
    /**
     * Both path fragments are matched with contains() against recorded request paths.
     */
    static final String SHOPS = "queryMyShopCabinetCountPage";
    static final String SHELVES = "agentcabinet/queryShopCabinetPage";

    /**
     * Two shops: 201 with three cabinets and a full name, and 202 with no cabinets and only a
     * short name. Each has its own address and coordinate string.
     */
    static String shops() {
        return "{\"data\":[{\"shop\":{\"id\":201,\"shopName\":\"悦来酒家有限公司\",\"shopShortName\":\"悦来酒家\","
                + "\"agentOpName\":\"李明\",\"detailAddr\":\"人民路8号\",\"coord\":\"116.40,39.90\"},\"cabinetCount\":3},"
                + "{\"shop\":{\"id\":202,\"shopShortName\":\"福满楼\",\"agentOpName\":\"李明\",\"detailAddr\":\"解放路2号\","
                + "\"coord\":\"116.41,39.91\"},\"cabinetCount\":0}]}";
    }

    /**
     * Gives the shelves ids 1, 2, 3 and so on, in argument order, and sets totalRows to the number
     * of names. For "A1桌", "A2桌", "A3桌" this gives ids 1 to 3.
     */
    static String shelves(String... names) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < names.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"cabinetName\":\"").append(names[i]).append("\"}");
        }
        return json.append("],\"totalRows\":").append(names.length).append("}").toString();
    }

    private MainActivity main;

    @Before
    public void setUp() {
        // The camera grant lets ScanCodeActivity open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        signIn(3);
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"isDirect\":1},\"op\":{\"opName\":\"李明\"}}");
        answerOk(SHOPS, shops());
        // These answers stay queued, so later list and shelf reloads return the same data unless a
        // test queues another answer first.
        answerOk(SHELVES, shelves("A1桌", "A2桌", "A3桌"));
    }

    private RecyclerView shelvesTab() {
        main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_shelves));
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag("fragmentYwyShelves").getView()
                .findViewById(R.id.rv_merchants);
        waitUntil(itemCount(rv, 2));
        return rv;
    }

    /**
     * Opens shop 201, the first row, and waits for its three queued shelves.
     */
    private LayingShelvesActivity firstShopsShelves() {
        click(row(shelvesTab(), 0));
        LayingShelvesActivity laying = (LayingShelvesActivity) follow(main);
        waitUntil(itemCount((RecyclerView) laying.findViewById(R.id.recyclerView), 3));
        return laying;
    }

    /**
     * Same scan as in the merchant-list test: bodies of every request whose path contains
     * pathPart, read from clones while holding the requests lock.
     */
    private List<String> bodies(String pathPart) {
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

    /**
     * Waits for at least n matching requests and returns the n-th one, counted from 1.
     */
    private String nthBody(final String pathPart, final int n) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bodies(pathPart).size() >= n;
            }
        });
        return bodies(pathPart).get(n - 1);
    }

    @Test
    public void shopsWithCabinetCountsOpenTheirShelves() {
        RecyclerView rv = shelvesTab();
        // The shop list asks for page 1 of 10 with no other keys when no keyword is given.
        assertEquals("{\"pageNum\":1,\"pageSize\":10}", nthBody(SHOPS, 1));
        assertEquals("悦来酒家", text(row(rv, 0), R.id.tv_sh_name));
        assertEquals("李明", text(row(rv, 0), R.id.tv_ywy_name));
        assertEquals("3", text(row(rv, 0), R.id.tv_num));
        assertEquals("解放路2号", text(row(rv, 1), R.id.tv_address));

        // Tapping the address, rather than the row, opens the map with that shop's coordinate
        // string.
        click(row(rv, 1).findViewById(R.id.tv_address));
        MapLocationActivity map = (MapLocationActivity) follow(main);
        assertEquals("116.41,39.91", map.getIntent().getStringExtra("longlat"));

        click(row(rv, 0));
        LayingShelvesActivity laying = (LayingShelvesActivity) follow(main);
        assertEquals("查看货架", text(laying.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("悦来酒家", text(laying.getWindow().getDecorView(), R.id.tv_shopName));
        RecyclerView grid = laying.findViewById(R.id.recyclerView);
        waitUntil(itemCount(grid, 3));
        assertEquals("已铺货架数量 3", text(laying.getWindow().getDecorView(), R.id.tv_cabinetCount));
        assertEquals("A2桌", text(row(grid, 1), R.id.tv_content));
        // The replace() removes an empty "cabinetName" key if present, so the comparison holds
        // whether or not the screen sends it. Shelves load 40 per page, newest modifyTime first.
        assertEquals("{\"orders\":\"modifyTime DESC\",\"pageNum\":1,\"pageSize\":40,\"shopId\":201}", nthBody(SHELVES, 1)
                .replace("\"cabinetName\":\"\",", ""));
    }

    @Test
    public void searchedShopShowsItsNameOnItsShelves() {
        shelvesTab();
        click(main.getSupportFragmentManager().findFragmentByTag("fragmentYwyShelves").getView().findViewById(R.id.et_search));
        SearchActivity search = (SearchActivity) follow(main);
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText("悦来");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword is appended after the paging keys as "fuzzy"; this is the second shop-list
        // request after the tab's own.
        assertEquals("{\"pageNum\":1,\"pageSize\":10,\"fuzzy\":\"悦来\"}", nthBody(SHOPS, 2));
        RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitUntil(itemCount(found, 2));
        click(row(found, 0));
        LayingShelvesActivity laying = (LayingShelvesActivity) follow(search);
        assertEquals("悦来酒家", text(laying.getWindow().getDecorView(), R.id.tv_shopName));
        waitUntil(itemCount((RecyclerView) laying.findViewById(R.id.recyclerView), 3));
        assertTrue(nthBody(SHELVES, 1).contains("\"shopId\":201"));
    }

    @Test
    public void scannedCodeIsBoundToTheTableNumberEntered() {
        // Scanning a code looks it up with qrc/extract. A code bound to nothing leads to 输入桌号,
        // where commit stays disabled while the table name is empty. Commit sends the bind request
        // with shop, QR and name, and the success dialog's cancel button returns to the shop's
        // reloaded shelves.
        LayingShelvesActivity laying = firstShopsShelves();
        click(laying.findViewById(R.id.btn_add));
        ScanCodeActivity scan = (ScanCodeActivity) follow(laying);
        assertEquals("悦来酒家", text(scan.getWindow().getDecorView(), R.id.tv_shopName));
        answerOk("qrc/extract", "{\"qrId\":77,\"qrCode\":\"Q77\"}");
        scanner(scan).onDecoded(CODE);
        BindingNumActivity binding = (BindingNumActivity) followWhenStarted(scan);
        // The lookup sends no body: its values are carried in the request path itself, which ends
        // in "RLT_CABINET".
        assertEquals("/web/do/simple/qrc/extract/Q77/RLT_CABINET", request("qrc/extract").getPath());
        assertEquals("输入桌号", text(binding.getWindow().getDecorView(), R.id.tv_title));

        EditText table = binding.findViewById(R.id.et_num);
        table.setText("A4桌");
        // Clearing the text again checks that the button turns back to disabled after having been
        // enabled.
        table.setText("");
        assertFalse(binding.findViewById(R.id.btn_commit).isEnabled());
        table.setText("A4桌");
        answerOk("agentcabinet/bindCabinetQrCode", "null");
        click(binding.findViewById(R.id.btn_commit));
        assertEquals("{\"shopId\":201,\"qrId\":77,\"qrCode\":\"Q77\",\"cabinetName\":\"A4桌\"}",
                nthBody("agentcabinet/bindCabinetQrCode", 1));
        waitUntil(shows("货架铺设成功"));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(binding.isFinishing());
        // The next started activity is the shelf list again, and its load sends the last recorded
        // shelf request, still for shop 201.
        LayingShelvesActivity shelves = (LayingShelvesActivity) follow(binding);
        waitUntil(itemCount((RecyclerView) shelves.findViewById(R.id.recyclerView), 3));
        assertTrue(bodies(SHELVES).get(bodies(SHELVES).size() - 1).contains("\"shopId\":201"));
    }

    @Test
    public void foreignUsedOrAlreadyBoundCodesAreRefusedOrRebound() {
        LayingShelvesActivity laying = firstShopsShelves();
        click(laying.findViewById(R.id.btn_add));
        ScanCodeActivity scan = (ScanCodeActivity) follow(laying);

        scanner(scan).onDecoded("https://other.example/q/1");
        assertEquals("请扫描正确的二维码", dialogText(R.id.tv_message));
        assertTrue(bodies("qrc/extract").isEmpty());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn));
        // The bind block names shop 999, which is not the shop being stocked, so the code counts
        // as already used.
        answerOk("qrc/extract", "{\"qrId\":77,\"qrCode\":\"Q77\",\"bind\":{\"shopId\":999,\"cabinetId\":5,\"cabinetName\":\"8号桌\"}}");
        scanner(scan).onDecoded(CODE);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogText(R.id.tv_message).startsWith("二维码已被使用");
            }
        });

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn));
        // Here the bind block names shop 201, the current shop, so the screen offers to rebind and
        // quotes the shelf's current name in the prompt.
        answerOk("qrc/extract", "{\"qrId\":77,\"qrCode\":\"Q77\",\"bind\":{\"shopId\":201,\"cabinetId\":9,\"cabinetName\":\"A1桌\"}}");
        scanner(scan).onDecoded(CODE);
        waitUntil(shows("二维码已绑定“A1桌”\n您是否要重新绑定该二维码?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call));
        BindingNumActivity binding = (BindingNumActivity) follow(scan);
        ((EditText) binding.findViewById(R.id.et_num)).setText("B1桌");

        // Refused with code 4, the rebind shows the server's message in the dialog and keeps the
        // binding screen open, so the same commit can be sent again.
        answer("rebindCabinetQrCode", "{\"code\":4,\"message\":\"桌号已存在\"}");
        click(binding.findViewById(R.id.btn_commit));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().isShowing() && "桌号已存在".equals(dialogText(R.id.tv_message));
            }
        });
        answerOk("rebindCabinetQrCode", "null");
        click(binding.findViewById(R.id.btn_commit));
        assertEquals("{\"id\":9,\"shopId\":201,\"qrId\":77,\"qrCode\":\"Q77\",\"cabinetName\":\"B1桌\"}",
                nthBody("rebindCabinetQrCode", 2));
        waitUntil(shows("货架铺设成功"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call));
        assertTrue(binding.isFinishing());

        // 本店继续铺设: back at the front, the scanner reads the next shelf's code
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the scan screen simulates it coming back to the front, which must
        // happen before it reads the next code.
        instrumentation.callActivityOnPause(scan);
        instrumentation.callActivityOnResume(scan);
        idle();
        answerOk("qrc/extract", "{\"qrId\":78,\"qrCode\":\"Q78\"}");
        scanner(scan).onDecoded(CODE);
        // Returns only once a third lookup has been recorded, showing that the scanner accepted
        // the next code.
        nthBody("qrc/extract", 3);
    }

    @Test
    public void failedCodeLookupLetsTheNextCodeBeScanned() {
        LayingShelvesActivity laying = firstShopsShelves();
        click(laying.findViewById(R.id.btn_add));
        ScanCodeActivity scan = (ScanCodeActivity) follow(laying);
        // no answer for the lookup yet: the server refuses it
        scanner(scan).onDecoded(CODE);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && "网络异常，请重新扫描".equals(dialogText(R.id.tv_message));
            }
        });

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn));
        answerOk("qrc/extract", "{\"qrId\":77,\"qrCode\":\"Q77\"}");
        scanner(scan).onDecoded(CODE);
        assertTrue(followWhenStarted(scan) instanceof BindingNumActivity);
    }

    @Test
    public void deleteModeUnbindsTheSelectedShelves() {
        LayingShelvesActivity laying = firstShopsShelves();
        RecyclerView grid = laying.findViewById(R.id.recyclerView);
        TextView mode = laying.findViewById(R.id.tv_btn);
        TextView add = laying.findViewById(R.id.btn_add);
        click(mode);
        assertEquals("取消", mode.getText().toString());
        assertEquals("删除", add.getText().toString());
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.checkbox).getVisibility());

        click(add);
        waitForToast("请选择解绑的货架");
        assertTrue(bodies("unbindCabinetQrCodeBatch").isEmpty());

        answerOk("unbindCabinetQrCodeBatch", "null");
        click(row(grid, 0).findViewById(R.id.tv_content));
        click(row(grid, 2).findViewById(R.id.tv_content));
        assertTrue(((CheckBox) row(grid, 2).findViewById(R.id.checkbox)).isChecked());
        // Counting the shelf loads so far lets the test wait for exactly one more, the reload
        // after unbinding.
        int loads = bodies(SHELVES).size();
        click(add);
        // Rows 0 and 2 carry ids 1 and 3 from shelves(), giving ids [1,3].
        assertEquals("{\"ids\":[1,3],\"shopId\":201}", nthBody("unbindCabinetQrCodeBatch", 1));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null;
            }
        });
        // This toast uses a custom view whose first child holds the message, so its text is read
        // from that child rather than through the plain toast text.
        assertEquals("解绑成功", ((TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0))
                .getText().toString());
        // After a successful unbind, delete mode is left and the labels return to their normal
        // texts.
        assertEquals("删除", mode.getText().toString());
        assertEquals("添加货架", add.getText().toString());
        nthBody(SHELVES, loads + 1);
    }

    @Test
    public void shelfSearchFindsShelvesByNameAndUnbindsThem() {
        LayingShelvesActivity laying = firstShopsShelves();
        click(laying.findViewById(R.id.et_search));
        ShelvesSearchActivity search = (ShelvesSearchActivity) follow(laying);
        // Queued before the search so it replaces the three-shelf answer and the search returns
        // one shelf, id 1.
        answerOk(SHELVES, shelves("A1桌"));
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText("A1");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String body = nthBody(SHELVES, 2);
        assertTrue(body, body.contains("\"cabinetName\":\"A1\"") && body.contains("\"shopId\":201"));
        RecyclerView found = search.findViewById(R.id.rv_merchants);
        waitUntil(itemCount(found, 1));
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_delete).getVisibility());

        answerOk("unbindCabinetQrCodeBatch", "null");
        click(row(found, 0).findViewById(R.id.tv_content));
        click(search.findViewById(R.id.btn_delete));
        assertEquals("{\"ids\":[1],\"shopId\":201}", nthBody("unbindCabinetQrCodeBatch", 1));
        waitForToast("已删除");
        nthBody(SHELVES, 3);
    }

    /**
     * Builds a polling condition that holds only once the latest dialog is showing and its
     * tv_phone view, where these dialogs put their message, has exactly the given text. The null
     * checks let it keep polling while no such dialog exists yet.
     */
    private static Callable<Boolean> shows(final String message) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_phone) != null
                        && message.equals(((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
            }
        };
    }
}
