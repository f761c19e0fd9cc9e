/*
 * Shows a page with a back button and two entry points: one opens an in-app web page for riders,
 * the other starts the weWork flow for merchants. doBusiness calls initWeWork, and the merchant
 * button does nothing while weWorkBean is null.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Login.WebView30Activity;

public class HezuoActivity extends BaseActivity {
    ImageView return_icon;
    ImageView iv_qishou;
    ImageView iv_shangjia;
    @Override
    public void initParms(Bundle parms) {
    }
    @Override
    public View bindView() {
        return null;
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_hezuo;
    }
    @Override
    public void initView() {
        // The three image views must exist in activity_hezuo, because setListener uses them
        // without null checks.
        return_icon=(ImageView) $(R.id.return_icon);
        iv_qishou=(ImageView) $(R.id.iv_qishou);
        iv_shangjia=(ImageView) $(R.id.iv_shangjia);
    }
    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until weWorkBean is set.
                if(weWorkBean!=null){
                    // Appends the current user's id as a scene parameter to the configured
                    // platform value before it is passed to startWeWork.
                    String suffix = "&scene_param=uid_user-"+getUser_2().getId();
                    startWeWork(weWorkBean.getCorp_id(),weWorkBean.getConfig().getPlatform()+suffix);
                }
            }
        });
        iv_qishou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HezuoActivity.this,WebView30Activity.class);
                // Opens WebView30Activity with a fixed URL and a title taken from string
                // resources.
                intent.putExtra("url","https://www.delivery-portal.example/h5/staff_settled/");
                intent.putExtra("title",getResources().getString(R.string.qishouruzhu));
                startActivity(intent);
            }
        });
    }
    @Override
    public void widgetClick(View v) {
    }
    @Override
    public void doBusiness(Context mContext) {
        initWeWork();
    }
}
