/*
 * Shows customer-service contact details for the city id returned by
 * getSharedPreferences("CITY_ID") and lets the user copy each one. doBusiness gets the clipboard
 * service and requests the details. A successful reply fills the kefu, wechat and line fields and
 * their TextViews. Each of the three rows copies its field to the clipboard and shows a toast, so
 * the handlers rely on doBusiness having assigned clipboard before a row is tapped.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class KefuActivity extends BaseActivity {
    ImageView iv_back;
    RelativeLayout rl_call,rl_wechat,rl_line;
    ClipboardManager clipboard;
    /**
     * Both stay null until a reply with error "0" and a non-empty data object arrives, while line
     * starts as an empty string instead.
     */
    String kefu,wechat;
    String line="";
    TextView tv_kefu,tv_wechat,tv_line;

    @Override
    public int bindLayout() {
        return R.layout.ui_kefu;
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
        iv_back=$(R.id.iv_back);
        rl_call=$(R.id.rl_call);
        rl_wechat=$(R.id.rl_wechat);
        rl_line=$(R.id.rl_line);
        tv_kefu=$(R.id.tv_kefu);
        tv_wechat=$(R.id.tv_wechat);
        tv_line=$(R.id.tv_line);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever kefu holds at the moment of the tap, so a tap before the reply
                // arrives copies the initial value, not the phone field.
                ClipData clip = ClipData.newPlainText(null, kefu);
                //把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clip);
                showToast(getResources().getString(R.string.copy));

            }
        });
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData clip = ClipData.newPlainText(null, wechat);
                //把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clip);
                showToast(getResources().getString(R.string.copy));
            }
        });
        rl_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData clip = ClipData.newPlainText(null, line);
                //把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clip);
                showToast(getResources().getString(R.string.copy));
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Assigned here rather than in initView, and the three copy handlers set up in setListener
        // read this field.
        clipboard=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        AppApi.getInstance().getKefu(getSharedPreferences("CITY_ID"),new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The reply is used only when error is non-empty and exactly "0". Any other value,
                // or an empty data object, leaves the fields and views unchanged, but the progress
                // dialog is still dismissed below.
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(body, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                           // Each value comes from the nested data object, so data.phone goes to
                           // kefu and tv_kefu, data.wechat to wechat and data.line to line.
                           kefu=GsonUtil.getFieldValue(data,"phone");
                           wechat=GsonUtil.getFieldValue(data,"wechat");
                           line=GsonUtil.getFieldValue(data,"line");
                            tv_kefu.setText(kefu);
                            tv_wechat.setText(wechat);
                            tv_line.setText(line);
                        }
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure shows the fixed KeyParams.NotWork text, because there is no
                // server message to read.
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The launch goes ahead only when checkDoubleClick accepts this intent, and a rejected one
        // is dropped without feedback. Activity.startActivity also routes through this overload,
        // so plain launches are gated as well.
        if(CheckDoubleUtil.getInstance().checkDoubleClick(intent))
        {

            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
