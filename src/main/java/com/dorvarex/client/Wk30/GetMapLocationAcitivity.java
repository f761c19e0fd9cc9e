/*
 * Hosts a web map page for picking an address, opened at the user's last saved coordinates and
 * closed when the page calls back. doBusiness builds the page URL from the saved latitude,
 * longitude and language preferences plus an API host derived from AppApi.url, then loads it in
 * MapWebView. setListener finishes the activity when MapWebView reports back through OnBack.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.MapWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetMapLocationAcitivity extends BaseActivity {


    private MapWebView webMapView;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
    String time = format.format(new Date());


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_get_map_location;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        webMapView = (MapWebView) findViewById(R.id.web_map_view);
    }

    @Override
    public void setListener() {
        webMapView.setInterface(new MapWebView.OnBack() {
            @Override
            public void back() {
                finish();
            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {
        String lat = getSharedPreferences("cur_lat");
        String lng = getSharedPreferences("cur_lng");
        String api_host = null;
        if(AppApi.url.contains("/api.php?API="))
        {
            int index=AppApi.url.indexOf("/api.php?API=");
            api_host=AppApi.url.substring(0,index);
        }
        // The host is URL-encoded because it is itself a URL inside the query string; lat, lng and
        // language are appended exactly as stored.
        String url = "https://h5.app.example/tools/waimai_addr/thai/#/pages/addAddress/addAddressByGoogle?lat="+lat+"&lng="+lng+"&api_host="+Uri.encode(api_host)+"&language="+getSharedPreferences("lang_new");
        webMapView.loadUrl(url);
    }


    @Override
    public void widgetClick(View v) {

    }
}
