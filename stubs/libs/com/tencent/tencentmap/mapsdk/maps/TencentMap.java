/*
 * Stand-in for the Tencent map SDK's map object (see MapView.java). It keeps the markers the app
 * adds; camera moves and the location layer change nothing. With nothing to draw, the map counts as
 * loaded at once: the loaded callback runs on the main thread right after it is set.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    final List<MarkerOptions> markers = new ArrayList<>();

    TencentMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
