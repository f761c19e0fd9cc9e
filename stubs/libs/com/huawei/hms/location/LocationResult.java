/* Stand-in for HMS location's result (see FusedLocationProviderClient.java). */
package com.huawei.hms.location;

import android.location.Location;

public class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
