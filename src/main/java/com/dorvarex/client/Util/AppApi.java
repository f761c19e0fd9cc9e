package com.dorvarex.client.Util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

/**
 * Every server call: each endpoint posts its arguments to url + its API name. The host comes from
 * the "api.host" setting; a picked city or nation switches it through setAppApi.
 */
public class AppApi {
    public static String url = System.getProperty("api.host", "http://127.0.0.1:8090") + "/api.php?API=";
    public static String token = "";
    public static String Language = "";
    private static AppApi instance;

    public static synchronized AppApi getInstance() {
        if (instance == null) {
            instance = new AppApi();
        }
        return instance;
    }

    public void setAppApi(String url) {
        AppApi.url = url;
    }

    private PostRequest post(String api) {
        return OkGo.post(url + api).tag(this).headers("token", token).headers("lang", Language);
    }

    /** Redeems a gift code; data is the JSON {"code": …}. */
    public void giftduihuan(String data, StringCallback callback) {
        post("giftduihuan").params("data", data).execute(callback);
    }

    /** The newest order messages and other messages. */
    public void message(StringCallback callback) {
        post("message").execute(callback);
    }
}
