/*
 * Shows one place on a Tencent map and lets the user open its coordinates in an outside navigation
 * app. initParms reads the lat, lng and addr strings from the bundle. initView binds the map and
 * views and shows the address or a fallback text. doBusiness centres the camera on the point and
 * adds a marker. setListener wires the back icon and a bottom menu of navigation apps. The
 * coordinate strings are shared by the camera, the marker and each menu choice, and each of them
 * parses the strings with Double.parseDouble.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.GpsUtils;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class YYMapActivity extends BaseActivity {


    public TencentMap tencentMap;
    MapView map_view;
    private ImageView returnIcon;
    /**
     * These start empty but are replaced by bundle values in initParms, so they must hold
     * parseable decimals before doBusiness or any menu click runs.
     */
    String lat = "";
    String lng = "";
    String addr = "";
    private LinearLayout llbottom;
    private ImageView ivDaohang;

    private TextView tvAddr;

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity resume to the MapView so that the map resumes rendering with the
        // screen.
        map_view.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed after the activity's own teardown and the reference is then
        // dropped, so no lifecycle method may touch map_view after this.
        map_view.onDestroy();
        map_view = null;
    }

    @Override
    public void initParms(Bundle parms) {

        lat = parms.getString("lat");
        lng = parms.getString("lng");
        addr = parms.getString("addr");


    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_yy_map;
    }

    @Override
    public void initView() {
        map_view = (MapView) findViewById(R.id.map_view);
        tencentMap = map_view.getMap();
        tencentMap.setMyLocationEnabled(true);
        returnIcon = (ImageView) findViewById(R.id.return_icon);
        llbottom = (LinearLayout) findViewById(R.id.llbottom);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
        ivDaohang = findViewById(R.id.iv_daohang);

        // A missing addr falls back to a string resource; otherwise appending an empty string
        // turns the value into display text.
        if(addr==null){
            tvAddr.setText(getString(R.string.yy_weizhi));
        }else {
            tvAddr.setText(addr+"");
        }
    }

    @Override
    public void setListener() {
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Builds the list of app labels on every click, and the same literal strings are matched
        // again in the item handler below.
        ivDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> list = new ArrayList();
                list.add("百度地图");
                list.add("腾讯地图");
                list.add("高德地图");
                list.add("谷歌地图");

                BottomMenu.show(list.toArray(new String[list.size()]))
                        .setMessage(getString(R.string.tishi))
                        .setCancelButton(getString(R.string.quxiao))

                        .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                            @Override
                            public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                                // The choice is picked by comparing the tapped label's text, so a
                                // label changed in the list must also be changed here, or that
                                // item does nothing.
                                if (text.toString().equals("百度地图")) {
                                    GpsUtils.gotoBaiduMap(YYMapActivity.this, Double.parseDouble(lat), Double.parseDouble(lng), "");
                                } else if (text.toString().equals("腾讯地图")) {
                                    GpsUtils.gotoTengxunMap(YYMapActivity.this, Double.parseDouble(lat), Double.parseDouble(lng), "");

                                } else if (text.toString().equals("高德地图")) {
                                    GpsUtils.gotoGaodeMap(YYMapActivity.this, Double.parseDouble(lat), Double.parseDouble(lng), "");

                                } else if (text.toString().equals("谷歌地图")) {
                                    // Unlike the other three choices, this call also passes two
                                    // values read through getSharedPreferences with the keys "lat"
                                    // and "long".
                                    GpsUtils.gotoGoogleMap(YYMapActivity.this, Double.parseDouble(lat), Double.parseDouble(lng), getSharedPreferences("lat"), getSharedPreferences("long"), "");

                                }

                                return false;
                            }
                        });
                // Logs the label list right after the menu is shown, before any item is chosen.
                Log.d(TAG, "onClick: " + list);
            }
        });

    }

    @Override
    public void doBusiness(Context mContex) {

        // The map-loaded callback is registered but empty, so the camera move and marker below do
        // not wait for loading.
        tencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });
        // Centres the camera on the passed point at zoom 12 with no tilt and no rotation. This
        // relies on initView having already set tencentMap.
        CameraUpdate cameraSigma =
                CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 12f, 0, 0));
        tencentMap.moveCamera(cameraSigma);


        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

        // Places a default marker at the same parsed coordinates that the camera targets.
        MarkerOptions oo = new MarkerOptions(latLng);
        tencentMap.addMarker(oo);
    }

    @Override
    public void widgetClick(View v) {

    }
}
