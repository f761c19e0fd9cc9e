package com.dorvarex.client.Util.permission.rom;

import android.content.Context;

/** The floating-window permission on Meizu (Flyme) systems. */
public class MeizuUtils {

    /** False off Meizu (Flyme) devices. */
    public static boolean checkFloatWindowPermission(Context context) {
        // Flyme builds count even without a Meizu manufacturer value.
        if (!RomUtils.checkIsMeizuRom()) {
            return false;
        }
        return RomUtils.canDrawOverlays(context);
    }
}
