/*
 * Language screen that only supplies the ui_language_re layout and a null bindView; every other
 * override is empty, so this class adds no view lookups, listeners or startup work.
 */
package com.dorvarex.client.Ui.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

public class FirstLanguageReActivity extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.ui_language_re;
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
