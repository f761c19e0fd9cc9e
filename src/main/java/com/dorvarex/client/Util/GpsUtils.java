/*
 * Each method builds a deep link or URL for one map app and hands it to open. open pins the intent
 * to that app's package, so no other app can handle it. When the package is missing, the activity
 * start fails, and a message asking to install the app by its display name goes to ToastUtil
 * instead.
 */
package com.dorvarex.client.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens route planning to a destination in one of the installed map apps. */
public class GpsUtils {

    public static void gotoBaiduMap(Activity activity, double lat, double lng, String name) {
        // Uri.encode keeps characters such as spaces, '|' or '&' in the name from breaking the
        // query.
        open(activity, "com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(name) + "&coord_type=wgs84&mode=driving", "百度地图");
    }

    public static void gotoGaodeMap(Activity activity, double lat, double lng, String name) {
        open(activity, "com.autonavi.minimap", "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(name) + "&dev=1&t=0", "高德地图");
    }

    public static void gotoTengxunMap(Activity activity, double lat, double lng, String name) {
        open(activity, "com.tencent.map", "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng
                + "&to=" + Uri.encode(name) + "&referer=" + activity.getPackageName(), "腾讯地图");
    }

    /** Google Maps also gets the start point; an empty start means the current position. */
    public static void gotoGoogleMap(Activity activity, double lat, double lng, String fromLat, String fromLng, String name) {
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng + "&travelmode=driving";
        if (!EmptyUtils.isEmpty(fromLat) && !EmptyUtils.isEmpty(fromLng)) {
            url += "&origin=" + fromLat + "," + fromLng;
        }
        open(activity, "com.google.android.apps.maps", url, "谷歌地图");
    }

    private static void open(Activity activity, String packageName, String uri, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Without the package, the system could offer another app or a chooser; with it, only that
        // app may handle the link.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort("请先安装" + appName);
        }
    }
}
