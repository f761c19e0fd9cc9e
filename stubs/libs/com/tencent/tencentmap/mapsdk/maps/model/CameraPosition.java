/* Stand-in for the Tencent map SDK's camera position (see MapView.java), made from target, zoom, tilt, bearing. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
    }
}
