/* Stand-in for HMS map kit's ready callback (see MapsInitializer.java). */
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
