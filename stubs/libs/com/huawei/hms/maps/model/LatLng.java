/* Stand-in for HMS map kit's LatLng (see MapsInitializer.java). */
package com.huawei.hms.maps.model;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
