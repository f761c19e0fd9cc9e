/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry here refuses.
 * Events go to AppsFlyer's attribution servers, which this build has no account for, so logEvent is
 * a no-op.
 */
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
