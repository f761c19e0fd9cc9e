package com.dorvarex.client.Util.permission.rom;

import android.content.Context;

/** The floating-window permission on MIUI systems. */
public class MiuiUtils {

    /** False off MIUI devices. */
    public static boolean checkFloatWindowPermission(Context context) {
        // Redmi-branded devices count as MIUI too.
        if (!RomUtils.checkIsMiuiRom()) {
            return false;
        }
        return RomUtils.canDrawOverlays(context);
    }
}
