/* Stand-in for HMS map kit's UI switches (see MapsInitializer.java). */
package com.huawei.hms.maps;

public class UiSettings {
    boolean zoomControls = true;
    boolean rotateGestures = true;
    boolean tiltGestures = true;
    boolean scrollGestures = true;
    boolean zoomGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
