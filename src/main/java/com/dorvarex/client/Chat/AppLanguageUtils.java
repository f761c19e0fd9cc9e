package com.dorvarex.client.Chat;

import android.app.Activity;

import com.dorvarex.client.Util.LanguageUtil;

/** Applies the language stored under a code ("cn", "en", "thai" ...) to the app. */
public class AppLanguageUtils {

    /**
     * activity must be non-null, because its class is read before the call is handed on.
     */
    public static void changeAppLanguage(Activity activity, String language) {
        LanguageUtil.changeAppLanguage(activity, language, activity.getClass());
    }
}
