/*
 * Handles a deep link whose path carries a Base64-encoded JSON payload. It decodes the payload
 * into a WebShareBean and drops it unless its API host is empty or matches the current server's
 * host. It then saves city, currency, coordinates and base URL into the "load_cache" preferences
 * and passes the bean's fields as a map to JumpTool for navigation. The activity keeps no lasting
 * screen: it finishes after handling the link, when the intent has no data, and when a new intent
 * arrives.
 */
package com.dorvarex.client.WebShare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Util30.JumpTool;

import java.util.Base64;
import java.util.Map;

public class WebShareActivity extends Activity {

    private SharedPreferences sp;
    public SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_share);
        Uri intentUri = getIntent().getData();
        // Without URI data there is nothing to route, so the activity only closes.
        if (null != intentUri) {
            //收到Uri 带的参数
            jumpActivity(intentUri);
        }
        back();
    }

    public void jumpActivity(Uri intentUri) {
        String uriString = intentUri.toString();

        // Strips the scheme and path prefix so only the encoded payload remains; a URI without
        // that prefix is decoded unchanged.
        String fyString = uriString.replace("gkclientopenapp://share/", "");
        WebShareBean webShareBean;
        try {
            byte[] lyz_url_Bytes = Base64.getDecoder().decode(fyString);
            String string = new String(lyz_url_Bytes);

            webShareBean = GsonUtil.parseJsonToBean(string, WebShareBean.class);
        } catch (RuntimeException e) {
            return;
        }
        if (webShareBean == null || webShareBean.getWaimai_config() == null) {
            return;
        }
        // a link may lead within the server in use, not switch the app to a server it names
        String apiHost = webShareBean.getWaimai_config().getApi_host();
        String ownHost = Uri.parse(AppApi.url).getHost();
        // An empty host passes. A host whose hostname equals that of AppApi.url passes. Any other
        // host, or an own URL with no parsable host, ends handling.
        if (!apiHost.equals("") && (ownHost == null || !ownHost.equals(Uri.parse(apiHost).getHost()))) {
            return;
        }
        sp = getSharedPreferences("load_cache", Activity.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("WebShare", "1");

        editor.putString("yuyue_city_id", webShareBean.getTravel_city_id());

        editor.putString("city_name", webShareBean.getCity_name());
        editor.putString("CITY_ID", webShareBean.getTravel_city_id());
        editor.putString("currency", webShareBean.getWaimai_config().getCurrency());
        // A non-empty host gets the API entry path appended, so host H becomes H +
        // "/api.php?API="; an empty host sets an empty base URL.
        if (!webShareBean.getWaimai_config().getApi_host().equals("")) {
            AppApi.getInstance().setAppApi(webShareBean.getWaimai_config().getApi_host() + "/api.php?API=");
            editor.putString("beseUrl", webShareBean.getWaimai_config().getApi_host() + "/api.php?API=");
        } else {
            AppApi.getInstance().setAppApi(webShareBean.getWaimai_config().getApi_host());
            editor.putString("beseUrl", webShareBean.getWaimai_config().getApi_host());
        }
        editor.putString("lat", webShareBean.getLat());
        editor.putString("long", webShareBean.getLng());

        // commit writes synchronously, so the values are stored before the next screen is opened.
        editor.commit();
        String json = GsonUtil.parseBeanToJson(webShareBean);

        // Serialising the bean and parsing it back turns its fields into the key-value map passed
        // to JumpTool.
        Map<String, String> pageMap = GsonUtil.parseJsonToBean(json, Map.class);

        JumpTool.getInstance().jumpActivity(this, pageMap);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored but not routed; the activity closes.
        setIntent(intent);
        back();
    }

    void back() {
        finish();
    }



    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The launch goes through only when the check returns true; otherwise it is dropped
        // without error.
        if( CheckDoubleUtil.getInstance().checkDoubleClick(intent)){
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
