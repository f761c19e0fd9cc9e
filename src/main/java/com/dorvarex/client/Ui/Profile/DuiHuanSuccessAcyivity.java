/*
 * Confirmation screen shown after a code is accepted: it reads recharge_amount and type from its
 * parameters, picks the message text by type, and posts a refresh event when it starts. Both the
 * button and the back arrow simply close it.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

public class DuiHuanSuccessAcyivity extends BaseActivity {
    TextView tv_duihuan;
    ImageView iv_back;
    TextView tv_amount;
    String recharge_amount;
    String type="";
    @Override
    public int bindLayout() {
        return R.layout.ui_duihuan_success;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {
        // These keys match the extras DuiHuanActivity attaches; without a bundle, type keeps its
        // empty default and none of the messages below is set.
        if (EmptyUtils.isNotEmpty(parms)){
            recharge_amount=parms.getString("recharge_amount");
            type=parms.getString("type");
        }
    }

    @Override
    public void initView() {
        tv_duihuan=(TextView)$(R.id.tv_duihuan);
        tv_amount=(TextView)$(R.id.tv_amount);
        iv_back=(ImageView)$(R.id.iv_back) ;
    }

    @Override
    public void setListener() {
        tv_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Type "1" shows the amount in red after ฿, so recharge_amount "50" renders 已将฿50充入您的余额
        // with ฿50 coloured; "2" and "3" show fixed navigation hints, and any other value leaves
        // the layout's own text.
        if (type.equals("1")){
            tv_amount.setText(Html.fromHtml("已将<font color=\"#E13D3E\">฿"+recharge_amount+"</font>充入您的余额"));
        }else if (type.equals("2")){
            tv_amount.setText("请到【我的】>【红包】查看");
        }else if (type.equals("3")){
            tv_amount.setText("请到【我的】>【优惠券】查看");
        }
    }
        @Override
    public void doBusiness(Context mContext) {
        // The event is the plain string refreshProfileData, so it reaches any EventBus subscriber
        // registered for String events.
        EventBus.getDefault().post("refreshProfileData");
    }
}
