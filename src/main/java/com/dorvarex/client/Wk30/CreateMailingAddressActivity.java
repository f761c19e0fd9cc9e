/*
 * Supplies only the activity_create_mailing_address layout to BaseActivity; every lifecycle hook
 * and the click handler are empty, so the screen shows that layout with no behaviour of its own.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

/**
 * 类注释: 创建邮寄地址
 */
public class CreateMailingAddressActivity extends BaseActivity { 
    @Override
    public int bindLayout() {
        return R.layout.activity_create_mailing_address;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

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
