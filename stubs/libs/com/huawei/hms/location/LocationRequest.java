/* Stand-in for HMS location's request settings (see FusedLocationProviderClient.java). */
package com.huawei.hms.location;

/**
 * Stored only: the stub client ignores both settings.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = PRIORITY_HIGH_ACCURACY;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
