/*
 * Shows a merchant application form whose submit button opens ApplicationApprovedActivity without
 * reading or sending any of the entered fields. doBusiness fills the labels view with a fixed list
 * of six strings, and label clicks are given an empty handler. initParms, widgetClick and the back
 * icon do nothing in this class.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

import java.util.ArrayList;

public class BecomeMerchantActivity extends BaseActivity {

    private ImageView ivBack;
    private EditText tvConsignee;
    private EditText etArea;
    private EditText etPhoneNumber;
    private EditText tvWorkAddress;
    private LabelsView labels;
    private TextView tvSubmint;

    @Override
    public int bindLayout() {
        return R.layout.activity_become_merchant;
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
        tvWorkAddress = findViewById(R.id.tv_work_address);
        labels = findViewById(R.id.labels);
        tvSubmint = findViewById(R.id.tv_submint);
    }
    @Override
    public void setListener() {
        tvSubmint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting only navigates, and this screen stays in the back stack beneath the
                // new one.
                Intent intent = new Intent(BecomeMerchantActivity.this, ApplicationApprovedActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void widgetClick(View v) {

    }
    @Override
    public void doBusiness(Context mContext) {
        // The label choices are fixed in code, not loaded from the server.
        ArrayList<String> data = new ArrayList<>();
        data.add("Android");
        data.add("IOS");
        data.add("前端");
        data.add("后台");
        data.add("微信开发");
        data.add("游戏开发");
        labels.setLabels(data);

        // This call shows each string as its own label text, using the same list as the plain call
        // above.
        labels.setLabels(data, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });

        // Tapping a label currently triggers nothing.
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {

            }
        });

    }
}
