/* Stand-in for HMS map kit's marker (see MapsInitializer.java): a placed MarkerOptions. */
package com.huawei.hms.maps.model;

public class Marker {
    private final MarkerOptions options;
    boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    /**
     * Only sets a flag here; HMS draws the window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
