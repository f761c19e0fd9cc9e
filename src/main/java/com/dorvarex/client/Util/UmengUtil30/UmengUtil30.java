package com.dorvarex.client.Util.UmengUtil30;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events to Umeng. A "Page_View" event also makes its Page_Name the current page,
 * which the next screens report as their Source.
 */
public class UmengUtil30 {
    private static UmengUtil30 instance;

    public static synchronized UmengUtil30 getInstance() {
        if (instance == null) {
            instance = new UmengUtil30();
        }
        return instance;
    }

    /** A new, empty parameter map for one event. */
    public <V> Map<String, V> getMap() {
        return new HashMap<>();
    }

    public void tongji(Context context, String eventId, Map<String, ?> map) {
        // A copy, so the caller's map is left unchanged and a null map becomes an empty event.
        Map<String, Object> params = new HashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        MobclickAgent.onEventObject(context, eventId, params);
        // The map's Source was read before this call, so the page is switched only afterwards.
        if ("Page_View".equals(eventId) && params.get("Page_Name") != null) {
            // Any Page_Name value is stored as its string form.
            UmengPageUtil.getInstance().setCurrentPage(String.valueOf(params.get("Page_Name")));
        }
    }
}
