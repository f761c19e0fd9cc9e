/*
 * Guesses the device vendor by looking for lower-case words in the Build manufacturer, brand or
 * display strings. It also reads the overlay permission from app ops for the per-vendor checks.
 */
package com.dorvarex.client.Util.permission.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.Locale;

/** Tells the vendor systems apart from the Build values. */
public class RomUtils {

    public static boolean checkIsHuaweiRom() {
        return has(Build.MANUFACTURER, "huawei") || has(Build.BRAND, "huawei") || has(Build.BRAND, "honor");
    }

    public static boolean checkIsMiuiRom() {
        return has(Build.MANUFACTURER, "xiaomi") || has(Build.BRAND, "xiaomi") || has(Build.BRAND, "redmi");
    }

    public static boolean checkIsMeizuRom() {
        return has(Build.MANUFACTURER, "meizu") || has(Build.DISPLAY, "flyme");
    }

    public static boolean checkIs360Rom() {
        return has(Build.MANUFACTURER, "qiku") || has(Build.MANUFACTURER, "360");
    }

    public static boolean checkIsOppoRom() {
        return has(Build.MANUFACTURER, "oppo") || has(Build.BRAND, "oppo");
    }

    private static boolean has(String value, String part) {
        // Case-insensitive substring test. Locale.US keeps the lower-casing the same whatever the
        // device language, and a null Build value counts as no match.
        return value != null && value.toLowerCase(Locale.US).contains(part);
    }

    /** Whether the app may draw over other apps, as the system's app-ops record it. */
    static boolean canDrawOverlays(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so a
        // default or ignored mode reads as not permitted.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
