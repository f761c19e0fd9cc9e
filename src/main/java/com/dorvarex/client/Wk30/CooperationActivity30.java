/*
 * Shows two entries, one for riders and one for merchants, each opening WebActivity on its own
 * application page with a matching title. widgetClick tells the clicked view apart by comparing it
 * with the stored fields.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Gk20.NewHome.WebActivity;
import com.dorvarex.client.Util.AppApi;

/**
 * 合作：骑手入驻和商家入驻，各打开对应的申请网页。
 */
public class CooperationActivity30 extends BaseActivity {
    ImageView iv_back;
    RelativeLayout rl_rider, rl_merchant;

    @Override
    public int bindLayout() {
        return R.layout.activity_cooperation30;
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
        rl_rider = $(R.id.rl_rider);
        rl_merchant = $(R.id.rl_merchant);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        rl_rider.setOnClickListener(this);
        rl_merchant.setOnClickListener(this);
    }

    /**
     * The back icon closes the page, and each row opens its own page address.
     */
    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == rl_rider) {
            // 同"我的"里的骑手入驻，time 让每次的地址不同
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", AppApi.StaffSet + "&time=" + System.currentTimeMillis());
            intent.putExtra("title", getString(R.string.qishouruzhu));
            startActivity(intent);
        } else if (v == rl_merchant) {
            Intent intent = new Intent(this, WebActivity.class);
            // The merchant address gets the same "&time=" suffix as the rider one, added as an
            // extra query parameter carrying the current milliseconds.
            intent.putExtra("url", AppApi.MerchantSet + "&time=" + System.currentTimeMillis());
            intent.putExtra("title", getString(R.string.shangjiaruzhu));
            startActivity(intent);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
