/* Stand-in for HMS map kit's camera position (see MapsInitializer.java): target, zoom, tilt, bearing. */
package com.huawei.hms.maps.model;

public class CameraPosition {
    final LatLng target;
    final float zoom;
    final float tilt;
    final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
