package com.dorvarex.client.Util.permission.rom;

import android.content.Context;

/** The floating-window permission on OPPO (ColorOS) systems. */
public class OppoUtils {

    /** False off OPPO (ColorOS) devices. */
    public static boolean checkFloatWindowPermission(Context context) {
        // Matches either manufacturer or brand containing "oppo".
        if (!RomUtils.checkIsOppoRom()) {
            return false;
        }
        return RomUtils.canDrawOverlays(context);
    }
}
