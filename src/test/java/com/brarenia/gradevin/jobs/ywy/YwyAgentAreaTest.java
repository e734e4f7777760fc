/*
 * Checks that the agent screen of a kind-3 user loads the agent's development areas. Its area
 * button then either opens a map screen that draws the area and centres on it, or shows a toast
 * when there is no area. myAgent signs in, answers the home and area calls, walks from the me tab
 * to the agent screen, and waits for the area request, so each test starts after it was sent.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.Manifest;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolygonOptions;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ywy.YwyMeDlsActivity;
import com.brarenia.gradevin.amap.MapAreaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab btn_me [tv_dls] → 我的代理商 (names stored by the home call) → [tv_area] → the agent's
 * development area as a polygon on the map stand-in, centred on the area.
 */
public class YwyAgentAreaTest extends ScreenTestBase {

    private YwyMeDlsActivity myAgent(String areasJson) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(3);
        // The agent names checked on the agent screen come from this home answer, not from the
        // area call.
        answerOk("getMyAgentHomeInfo", "{\"agent\":{\"agentName\":\"星河酒水代理有限公司\",\"agentShortName\":\"星河代理\","
                + "\"isDirect\":1},\"op\":{\"opName\":\"李明\"}}");
        answerOk("queryMyAgentAreas", areasJson);
        MainActivity main = start(MainActivity.class);
        waitForText((TextView) main.findViewById(R.id.tv_name), "hi , 李明");
        click(main.findViewById(R.id.btn_me));
        click(main.getSupportFragmentManager().findFragmentByTag("fragmentYwyMe").getView().findViewById(R.id.tv_dls));
        YwyMeDlsActivity dls = (YwyMeDlsActivity) follow(main);
        assertEquals("我的代理商", ((TextView) dls.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("星河酒水代理有限公司", ((TextView) dls.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("星河代理", ((TextView) dls.findViewById(R.id.tv_name_small)).getText().toString());
        request("queryMyAgentAreas");
        return dls;
    }

    @Test
    public void areaIsDrawnAsPolygonOnTheMap() {
        // gisCurve holds longitude,latitude pairs. The first pair 116.30,39.80 becomes the point
        // with latitude 39.80 and longitude 116.30, and the bounds are these values times
        // 1,000,000.
        final YwyMeDlsActivity dls = myAgent("[{\"gisCurve\":\"116.30,39.80,116.50,39.80,116.50,40.00,116.30,40.00\","
                + "\"maxX\":116500000,\"minX\":116300000,\"maxY\":40000000,\"minY\":39800000},"
                + "{\"gisCurve\":\"1,2,3,4,5,6\",\"maxX\":5,\"minX\":1,\"maxY\":6,\"minY\":2}]");
        // The button is clicked only after the screen's loglags field is set, so the area answer
        // has been handled before the map screen is asked for.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(dls, "loglags") != null;
            }
        });
        click(dls.findViewById(R.id.tv_area));
        MapAreaActivity area = (MapAreaActivity) follow(dls);
        assertEquals("查看可开发区域", ((TextView) area.findViewById(R.id.tv_title)).getText().toString());
        AMap map = ((MapView) area.findViewById(R.id.mapview)).getMap();
        List<PolygonOptions> polygons = ReflectionHelpers.getField(map, "polygons");
        // Only one polygon is drawn, although the answer lists two areas.
        assertEquals(1, polygons.size());
        List<LatLng> points = ReflectionHelpers.getField(polygons.get(0), "points");
        assertEquals(4, points.size());
        assertEquals(39.80, points.get(0).latitude, 1e-9);
        assertEquals(116.30, points.get(0).longitude, 1e-9);
        assertEquals(40.00, points.get(2).latitude, 1e-9);
        assertEquals(116.50, points.get(2).longitude, 1e-9);
        CameraPosition camera = ReflectionHelpers.getField(map, "cameraPosition");
        // The centre lies midway across the first area: latitude (39.80+40.00)/2 = 39.90 and
        // longitude (116.30+116.50)/2 = 116.40.
        assertEquals(39.90, camera.target.latitude, 1e-9);
        assertEquals(116.40, camera.target.longitude, 1e-9);
        assertEquals(11, camera.zoom, 0);
    }

    @Test
    public void agentWithoutAreaOpensNoMap() {
        YwyMeDlsActivity dls = myAgent("[]");
        // With an empty list, loglags gives nothing to wait for, so the looper runs for 300 ms of
        // wall time to let the area answer be handled before the click.
        long settled = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < settled) {
            idle();
        }
        click(dls.findViewById(R.id.tv_area));
        waitForToast("未绑定开发区域");
        // The toast is the only response; no activity may have been started.
        assertNull(shadowOf(dls).getNextStartedActivity());
    }
}
