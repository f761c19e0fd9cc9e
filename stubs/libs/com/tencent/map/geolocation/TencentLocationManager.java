/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation:TencentLocationSdk-openplatform),
 * which the registry here refuses. There is no location hardware here: a single request answers with
 * the fix given by the system properties "stub.lat" and "stub.lng" when both are set, else with the
 * SDK's "unknown error" and a GPS-unavailable status. Answers come on the given looper.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    // The SDK's codes: ERROR_OK, ERROR_UNKNOWN, STATUS_GPS_AVAILABLE, STATUS_GPS_UNAVAILABLE.
    private static final int ERROR_OK = 0;
    private static final int ERROR_UNKNOWN = 404;
    private static final int STATUS_GPS_AVAILABLE = 3;
    private static final int STATUS_GPS_UNAVAILABLE = 4;

    private static TencentLocationManager instance;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Returns 0: the listener was registered. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final String lat = System.getProperty("stub.lat");
        final String lng = System.getProperty("stub.lng");
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (lat != null && lng != null) {
                    listener.onLocationChanged(new TencentLocation(Double.parseDouble(lat), Double.parseDouble(lng)), ERROR_OK, "OK");
                    listener.onStatusUpdate("gps", STATUS_GPS_AVAILABLE, "gps available");
                } else {
                    listener.onLocationChanged(null, ERROR_UNKNOWN, "no location fix");
                    listener.onStatusUpdate("gps", STATUS_GPS_UNAVAILABLE, "gps unavailable");
                }
            }
        });
        return 0;
    }
}
