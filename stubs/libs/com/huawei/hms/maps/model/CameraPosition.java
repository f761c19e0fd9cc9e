/* Stand-in for HMS map kit's camera position (see MapsInitializer.java), made from target, zoom, tilt, bearing. */
package com.huawei.hms.maps.model;

public class CameraPosition {
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
    }
}
