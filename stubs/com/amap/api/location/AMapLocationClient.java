/*
 * Stand-in for com.amap.api.location.AMapLocationClient of AMap's location SDK (location 5.5.0), which needs
 * AMap's cloud (network positioning, key check) that these machines can't reach and must not contact.
 * startLocation reports, once and on the main thread, the newest last known fix of any provider of Android's
 * LocationManager as an AMapLocation with error code 0; with none, an AMapLocation with error code 13 (12 when
 * the location permission is refused).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = lastKnownFix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** A fix still on its way is not delivered. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        boolean refused = false;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    refused = true;
                    continue;
                }
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        }
        if (newest != null) {
            return new AMapLocation(newest);
        }
        AMapLocation none = new AMapLocation("");
        none.setErrorCode(refused ? ERROR_NO_PERMISSION : ERROR_NO_FIX);
        return none;
    }
}
