/*
 * Shows the customer-service contacts for the city id stored under "CITY_ID". doBusiness fetches
 * them once behind a progress dialog, and the reply fills three text views. widgetClick then acts
 * on whatever those views hold, so a row whose text is still empty does nothing: it neither dials
 * nor copies. The copy helper and the click dispatch read only the views, never the reply, and
 * share no other state.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联系客服：当前城市（"CITY_ID"）的客服电话、微信和 Line。点电话拨号，点微信或 Line 复制。
 */
public class NLianxikefuActivity extends BaseActivity {
    ImageView iv_back;
    /**
     * The rows take the clicks, and the text views beside them hold the values those clicks use;
     * only the reply fills them.
     */
    RelativeLayout rl_phone, rl_wechat, rl_line;
    TextView tv_phone, tv_wechat, tv_line;

    @Override
    public int bindLayout() {
        return R.layout.activity_contact_customer_service30;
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
        rl_phone = $(R.id.rl_phone);
        rl_wechat = $(R.id.rl_wechat);
        rl_line = $(R.id.rl_line);
        tv_phone = $(R.id.tv_phone);
        tv_wechat = $(R.id.tv_wechat);
        tv_line = $(R.id.tv_line);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_line.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Every listener points at this activity, so the clicked view is told apart by comparing
        // its identity with the bound fields.
        if (v == iv_back) {
            finish();
        } else if (v == rl_phone) {
            if (!tv_phone.getText().toString().equals("")) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // A phone text of 123 becomes the URI tel:123.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_phone.getText().toString())));
            }
        } else if (v == rl_wechat) {
            copy(tv_wechat.getText().toString());
        } else if (v == rl_line) {
            copy(tv_line.getText().toString());
        }
    }

    void copy(String text) {
        // An empty value returns before the clipboard is touched, so no toast claims a copy. The
        // value is empty before the reply arrives or when the field came back empty.
        if (text.equals("")) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        showToast(getString(R.string.contactservice30_copied));
    }

    @Override
    public void doBusiness(Context mContext) {
        showProgressDialog();
        AppApi.getInstance().getKefu(getSharedPreferences("CITY_ID"), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(body, "error");
                // Success needs an error field that is present and exactly "0". Any other value,
                // or none, shows the reply's message instead.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    tv_phone.setText(GsonUtil.getFieldValue(data, "phone"));
                    tv_wechat.setText(GsonUtil.getFieldValue(data, "wechat"));
                    tv_line.setText(GsonUtil.getFieldValue(data, "line"));
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog is dismissed on both paths, so a failed request does not leave it
                // showing.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
