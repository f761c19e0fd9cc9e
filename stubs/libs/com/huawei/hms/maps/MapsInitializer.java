/*
 * Stand-in for HMS map kit (com.huawei.hms:maps), which no registry here serves (only Huawei's own
 * repository has it), and which needs HMS Core on the device. There are no map tiles here: the map
 * objects only record what the app puts on them (markers, camera, settings).
 */
package com.huawei.hms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
