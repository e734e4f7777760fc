/*
 * Checks the operator's profile screen, reached from the Me tab, and the map of the operator's
 * development area. openMyInfo first lets the home call store the agent's profile, which the
 * profile screen reads, and then opens that screen. When an area was loaded, tapping the area row
 * passes its points and centre to MapAreaActivity. Without an area, the tap only shows a toast and
 * opens nothing.
 */
package com.brarenia.gradevin.jobs.dls;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.dls.MineInfoActivity;
import com.brarenia.gradevin.amap.MapAreaActivity;
import com.brarenia.gradevin.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's profile and development area. */
public class DlsMyInfoJobsTest extends DlsScreens {
    private static final String HOME = "agent/getMyAgentHomeInfo";
    private static final String AREAS = "gis/queryMyAgentAreas";

    /**
     * gisCurve lists longitude,latitude pairs. The bounds are the same extremes times 1,000,000.
     * The centre the tests expect, 120.2 and 30.3, is the midpoint of (120100000+120300000)/2 and
     * (30200000+30400000)/2.
     */
    private static final String AREA = "{\"gisCurve\":\"120.10,30.20,120.30,30.20,120.30,30.40\",\"maxX\":120300000,"
            + "\"minX\":120100000,\"maxY\":30400000,\"minY\":30200000}";

    /** Home loaded (it keeps the agent's profile), then Me tab → the name. */
    private MineInfoActivity openMyInfo() {
        answerOk(HOME, DlsMoneyJobsTest.home("0", "0", "0"));
        MainActivity main = startAsOperator();
        // Waits until the home answer has been saved before opening the profile that reads it; a
        // non-empty contactMobile marks that the save happened.
        waitUntil(() -> !SpUtils.getValue("contactMobile").isEmpty());
        click(main.findViewById(R.id.btn_me));
        View me = main.getSupportFragmentManager().findFragmentByTag("fragmentDlsMe").getView();
        click(me.findViewById(R.id.tv_name));
        return (MineInfoActivity) follow(main);
    }

    @Test
    public void myInfoShowsTheProfileAndOpensTheArea() {
        answerOk(AREAS, "[" + AREA + "]");
        MineInfoActivity info = openMyInfo();
        assertEquals("我的信息", title(info));
        View screen = info.getWindow().getDecorView();
        assertEquals("A001", text(screen, R.id.tv_name));
        assertEquals("HT001", text(screen, R.id.tv_ht_no));
        assertEquals("某某酒业有限公司", text(screen, R.id.tv_company_name));
        assertEquals("某某酒业", text(screen, R.id.tv_company_small_name));
        assertEquals("周先生", text(screen, R.id.tv_lxr));
        // The mobile keeps its first three and last four digits, with four asterisks between them.
        assertEquals("139****5678", text(screen, R.id.tv_lxr_phone));
        assertEquals("2019-01-01至2020-12-31", text(screen, R.id.tv_hzqx));

        // Waits for the area answer to fill the activity's loglags field before tapping the area
        // row.
        waitUntil(() -> ReflectionHelpers.getField(info, "loglags") != null);
        click(info.findViewById(R.id.tv_area));
        Intent intent = shadowOf(info).peekNextStartedActivity();
        // The curve is split on commas into six strings. The extras lag and lng carry 120.2 and
        // 30.3.
        assertArrayEquals(new String[]{"120.10", "30.20", "120.30", "30.20", "120.30", "30.40"},
                intent.getStringArrayExtra("loglags"));
        assertEquals(120.2, intent.getDoubleExtra("lag", 0), 1e-9);
        assertEquals(30.3, intent.getDoubleExtra("lng", 0), 1e-9);

        MapAreaActivity area = (MapAreaActivity) follow(info);
        assertEquals("查看可开发区域", title(area));
        AMap map = ((MapView) area.findViewById(R.id.mapview)).getMap();
        List<?> polygons = ReflectionHelpers.getField(map, "polygons");
        // The six numbers become three points, read as longitude then latitude, so the third point
        // is at latitude 30.40 and longitude 120.30.
        List<LatLng> points = ReflectionHelpers.getField(polygons.get(0), "points");
        assertEquals(3, points.size());
        assertEquals(30.40, points.get(2).latitude, 1e-9);
        assertEquals(120.30, points.get(2).longitude, 1e-9);
        // The camera targets the same midpoint that the extras carried.
        CameraPosition camera = ReflectionHelpers.getField(map, "cameraPosition");
        assertEquals(30.3, camera.target.latitude, 1e-9);
        assertEquals(120.2, camera.target.longitude, 1e-9);
    }

    @Test
    public void myInfoWithoutAnAreaSaysNoneIsBound() {
        // Code 3 is a failure answer: its message is shown as a toast and no area is kept, so the
        // later tap only warns.
        answer(AREAS, "{\"code\":3,\"message\":\"未查询到区域\"}");
        MineInfoActivity info = openMyInfo();
        waitForToast("未查询到区域");
        click(info.findViewById(R.id.tv_area));
        assertEquals("未绑定开发区域", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(info).peekNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);
    }
}
