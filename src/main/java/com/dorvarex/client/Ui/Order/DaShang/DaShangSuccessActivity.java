/*
 * Shows the tip that was paid, with the currency text from shared preferences before it. amount
 * comes from the launch extras and is shown exactly as it arrived, with no formatting. The back
 * icon and the done button both close the screen.
 */
package com.dorvarex.client.Ui.Order.DaShang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

/**
 * 打赏成功: shown after a tip ("amount") to the rider is paid.
 */
public class DaShangSuccessActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_amount, tv_done;
    String amount = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_dashang_success;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            amount = parms.getString("amount", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_amount = $(R.id.tv_amount);
        tv_done = $(R.id.tv_done);
    }

    @Override
    public void setListener() {
        // Both views use the activity itself as their listener, and widgetClick finishes whichever
        // view it is given.
        iv_back.setOnClickListener(this);
        tv_done.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        finish();
    }

    @Override
    public void doBusiness(Context mContext) {
        // If the amount extra is missing, only the currency prefix is shown.
        tv_amount.setText(getSharedPreferences("currency") + amount);
    }
}
