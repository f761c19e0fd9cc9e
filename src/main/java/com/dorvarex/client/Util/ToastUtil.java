/*
 * Shows toast messages. The first three calls use the application instance as their context, so
 * they need no activity. showToast takes an activity and a duration chosen by the caller.
 */
package com.dorvarex.client.Util;

import android.app.Activity;
import android.widget.Toast;

import com.dorvarex.client.Base.BaseApplication;

public class ToastUtil {
    public static void showToastLong(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration goes straight to Toast.makeText, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Activity activity, String msg, int duration) {
        Toast.makeText(activity, msg, duration).show();
    }
}
