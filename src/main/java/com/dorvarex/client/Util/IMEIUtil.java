package com.dorvarex.client.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this installation: the device's ANDROID_ID, or a random UUID when there is none.
 * It is made once and kept in "load_cache".
 */
public class IMEIUtil {
    private static IMEIUtil instance;

    public static synchronized IMEIUtil getInstance() {
        if (instance == null) {
            instance = new IMEIUtil();
        }
        return instance;
    }

    /**
     * The stored id always wins, so after the first call the value stays the same even if
     * ANDROID_ID later differs.
     */
    public String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        // apply() writes in the background, but the id returned is already the one that will be
        // kept.
        sp.edit().putString("uuid", uuid).apply();
        return uuid;
    }
}
