/*
 * Shows one destination address, read from the launch extras under "addr", in a single text view,
 * and closes when the back image is tapped. addr keeps its empty default unless initParms has read
 * it before initView copies it into tv_addr.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

/**
 * 问路卡：把目的地地址（addr）用大字显示，给司机或路人看。
 */
public class AskRoadCardActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_addr;
    /**
     * Empty by default, so the text view shows nothing when no bundle or no "addr" key is given.
     */
    String addr = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_road_card;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            addr = parms.getString("addr", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_addr = $(R.id.tv_addr);
        tv_addr.setText(addr);
    }

    @Override
    public void setListener() {
        // The activity itself is the listener, so the tap arrives in widgetClick. iv_back must
        // already be set by initView.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Compares by reference with the field set in initView, so only that exact view closes the
        // screen.
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
