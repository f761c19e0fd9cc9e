/* Stand-in for the Tencent map SDK's MarkerOptions (see MapView.java): a marker at one point. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    final LatLng position;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }
}
