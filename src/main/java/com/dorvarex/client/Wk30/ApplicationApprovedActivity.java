/*
 * A notice screen with no parameters, no loading and no business logic. All of its behaviour sits
 * in the two click registrations and widgetClick.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

/**
 * Shown after a merchant or rider application is sent: it is waiting for review. "完成" and back
 * close it.
 */
public class ApplicationApprovedActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_done;

    @Override
    public int bindLayout() {
        return R.layout.activity_application_approved;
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
        iv_back = $(R.id.iv_back);
        tv_done = $(R.id.tv_done);
    }

    @Override
    public void setListener() {
        // Both views use the activity itself as their listener.
        iv_back.setOnClickListener(this);
        tv_done.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Views are compared by reference, so only these two fields' views match; any other view
        // passed here does nothing.
        if (v == iv_back || v == tv_done) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
