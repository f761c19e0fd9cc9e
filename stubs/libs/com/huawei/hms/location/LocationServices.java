/*
 * Stand-in for HMS location (com.huawei.hms:location), which no registry here serves (only Huawei's
 * own repository has it), and which needs HMS Core on the device. See FusedLocationProviderClient for
 * what a request answers.
 */
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }
}
