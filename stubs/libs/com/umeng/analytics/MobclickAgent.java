/*
 * Stand-in for Umeng analytics (com.umeng.umsdk:common), which the registry here refuses. Page and
 * event statistics go to Umeng's servers, which this build has no account for, so every call is a
 * no-op.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
