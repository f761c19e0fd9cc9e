/* Stand-in for HMS map kit's camera move (see MapsInitializer.java). */
package com.huawei.hms.maps;

public class CameraUpdate {
    CameraUpdate() {
    }
}
