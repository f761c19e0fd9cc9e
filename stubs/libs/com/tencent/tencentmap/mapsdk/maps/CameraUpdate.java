/* Stand-in for the Tencent map SDK's camera move (see MapView.java). */
package com.tencent.tencentmap.mapsdk.maps;

public class CameraUpdate {
    CameraUpdate() {
    }
}
