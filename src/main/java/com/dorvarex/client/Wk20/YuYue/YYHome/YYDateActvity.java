/*
 * Reads "product_id" and "is_book" from the launch extras and shows the activity_yy_date layout.
 * Its view setup, listener and click methods have empty bodies.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

public class YYDateActvity extends BaseActivity {
    String product_id = "";
    String is_book = "";

    @Override
    public void initParms(Bundle parms) {
        // getString returns null for a missing key, which replaces the empty-string defaults.
        product_id = parms.getString("product_id");
        is_book = parms.getString("is_book");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_yy_date;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
