package com.dorvarex.client.Util.permission.rom;

import android.content.Context;

/** The floating-window permission on Huawei systems. */
public class HuaweiUtils {

    /** False off Huawei devices. */
    public static boolean checkFloatWindowPermission(Context context) {
        // Only the vendor check is Huawei-specific; the permission read is shared.
        if (!RomUtils.checkIsHuaweiRom()) {
            return false;
        }
        return RomUtils.canDrawOverlays(context);
    }
}
