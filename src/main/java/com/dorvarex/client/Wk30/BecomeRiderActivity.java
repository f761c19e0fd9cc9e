/*
 * Binds the rider application layout and looks up its back icon, form fields and submit button. It
 * attaches no listeners and loads no data, so none of those views respond to taps through this
 * class, including back and submit.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

public class BecomeRiderActivity extends BaseActivity {

    private ImageView ivBack;
    private EditText tvConsignee;
    private EditText etArea;
    private EditText etPhoneNumber;
    private EditText tvAge;
    private EditText tvSex;
    private EditText tvWorkAddress;
    private TextView tvSubmint;

    @Override
    public int bindLayout() {
        return R.layout.activity_become_rider;
    }

    @Override public View bindView() { return null; }
    @Override
    public void initParms(Bundle parms) {

    }
    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvConsignee = findViewById(R.id.tv_consignee);
        etArea = findViewById(R.id.et_area);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        tvAge = findViewById(R.id.tv_age);
        tvSex = findViewById(R.id.tv_sex);
        tvWorkAddress = findViewById(R.id.tv_work_address);
        tvSubmint = findViewById(R.id.tv_submint);
    }
    /**
     * No listeners are registered here, so unlike the merchant form, submit leads nowhere.
     */
    @Override
    public void setListener() {

    }
    @Override
    public void widgetClick(View v) {

    }
    @Override
    public void doBusiness(Context mContext) {

    }
}
