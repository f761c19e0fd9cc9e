package com.dorvarex.client.Util.permission.rom;

import android.content.Context;

/** The floating-window permission on 360 (Qiku) systems. */
public class QikuUtils {

    /** False off 360 (Qiku) devices. */
    public static boolean checkFloatWindowPermission(Context context) {
        // Matches manufacturer "qiku" or any manufacturer containing "360".
        if (!RomUtils.checkIs360Rom()) {
            return false;
        }
        return RomUtils.canDrawOverlays(context);
    }
}
