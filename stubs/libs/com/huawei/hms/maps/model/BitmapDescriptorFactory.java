/* Stand-in for HMS map kit's BitmapDescriptorFactory (see MapsInitializer.java). */
package com.huawei.hms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
