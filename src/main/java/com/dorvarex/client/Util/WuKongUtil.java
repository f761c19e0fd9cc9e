package com.dorvarex.client.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dorvarex.client.Base.BaseApplication;

/**
 * Build and channel facts: the installed version code, and which edition the app is. The edition
 * comes from the "app.channel" setting: "HTEU" takes the protocol as agreed, "ZWUI" is the
 * review edition that may hide the destination tab.
 */
public class WuKongUtil {
    private static WuKongUtil instance;
    /**
     * Read once, when the instance is made. Without the property set, neither isHTEU nor isZWUI is
     * true.
     */
    private final String channel = System.getProperty("app.channel", "");

    public static synchronized WuKongUtil getInstance() {
        if (instance == null) {
            instance = new WuKongUtil();
        }
        return instance;
    }

    public boolean isHTEU() {
        return "HTEU".equals(channel);
    }

    public boolean isZWUI() {
        return "ZWUI".equals(channel);
    }

    /** The installed versionCode as text, "0" when it can't be read. */
    @SuppressWarnings("deprecation")
    public String getV3() {
        Context context = BaseApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the deprecated int code; the call is kept for older API levels. Any
            // failure in the lookup yields "0" instead of an exception.
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    /** Opens the download address of the new version, or the store page of the app without one. */
    public void openStore(Activity activity, String url) {
        Uri uri;
        // A null or empty url falls back to the market: page of this package.
        if (url != null && !url.isEmpty()) {
            uri = Uri.parse(url);
        } else {
            uri = Uri.parse("market://details?id=" + activity.getPackageName());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needs an app that can handle the URI's scheme.
        activity.startActivity(intent);
    }
}
