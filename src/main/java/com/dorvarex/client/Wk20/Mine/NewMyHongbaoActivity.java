package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

/**
 * 红包卡券: the user's red packets and coupons, shown by CouponFragment. Every caller opens it
 * with "CurrentTab" "1", the red packet page, which is the only page this screen has.
 */
public class NewMyHongbaoActivity extends BaseActivity {
    ImageView iv_back;

    @Override
    public int bindLayout() {
        return R.layout.activity_new_my_hongbao;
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
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // After the activity is recreated, the FragmentManager restores the CouponFragment on its
        // own. Adding it again would stack a second copy in fl_content.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CouponFragment()).commit();
        }
    }
}
