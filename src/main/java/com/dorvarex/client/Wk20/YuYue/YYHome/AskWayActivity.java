/*
 * Shows a heading and a detail text passed in the launch extras on a screen held in landscape,
 * with a return icon that closes it. initParms stores the "head" and "detail" strings, and
 * initView copies them into their text views. This means the extras must be read before the views
 * are set up.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

public class AskWayActivity extends BaseActivity {

    private ImageView returnIcon;
    private TextView tvTitle;
    private TextView tvHead;
    private TextView tvDetail;
    String head = "";
    String detail = "";

    @Override
    protected void onResume() {
        // The orientation is checked on every resume and requested only when it is not already
        // landscape, so no repeat request is made while the screen is in landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    public void initParms(Bundle parms) {
        head = parms.getString("head");
        detail = parms.getString("detail");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_yy_askway;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        returnIcon = (ImageView) findViewById(R.id.return_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHead = findViewById(R.id.tv_head);
        tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(detail);
        tvHead.setText(head);
    }

    @Override
    public void setListener() {
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
