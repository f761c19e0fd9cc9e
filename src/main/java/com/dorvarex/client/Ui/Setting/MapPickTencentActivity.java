/*
 * Screen that only supplies the map_pick_tencent layout through bindLayout; every other
 * BaseActivity hook here has an empty body, so it sets up no views, listeners or data.
 */
package com.dorvarex.client.Ui.Setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

public class MapPickTencentActivity extends BaseActivity {



    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.map_pick_tencent;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContex) {

    }
}
