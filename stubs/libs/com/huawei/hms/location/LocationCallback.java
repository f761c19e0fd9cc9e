/* Stand-in for HMS location's callback (see FusedLocationProviderClient.java). */
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
