/*
 * Shows an address and its coordinates taken from the launch extras, and opens another installed
 * app on a geo: link to the same point. Each of the three extras defaults to "" when missing.
 */
package com.dorvarex.client.Wk30;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

/**
 * 位置：地址和经纬度（lat、lng、addr），可用手机上的地图应用导航。
 * 这里没有地图控件：Google 地图的 MapView 需要 Play 服务，宿主上没有。
 */
public class MapActivity30 extends BaseActivity {
    ImageView iv_back;
    TextView tv_addr, tv_latlng, tv_navigation;
    String lat = "";
    String lng = "";
    String addr = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_map30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // 经纬度可能是数字也可能是字符串
            lat = parms.get("lat") == null ? "" : String.valueOf(parms.get("lat"));
            lng = parms.get("lng") == null ? "" : String.valueOf(parms.get("lng"));
            addr = parms.get("addr") == null ? "" : String.valueOf(parms.get("addr"));
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_addr = $(R.id.tv_addr);
        tv_latlng = $(R.id.tv_latlng);
        tv_navigation = $(R.id.tv_navigation);
        tv_addr.setText(addr);
        // Missing coordinates leave just ", " in this label.
        tv_latlng.setText(lat + ", " + lng);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_navigation.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_navigation) {
            // With lat 13.7, lng 100.5 and addr "A B" this builds
            // geo:13.7,100.5?q=13.7,100.5(A%20B); the address is encoded so that spaces and
            // brackets stay inside the label.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(addr) + ")"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.map30_no_app));
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
