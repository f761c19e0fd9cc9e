/* Stand-in for HMS map kit's marker icon (see MapsInitializer.java): the drawable resource it comes from. */
package com.huawei.hms.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
