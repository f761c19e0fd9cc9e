/*
 * Shows an agreement page whose title and HTML body both come from the server for the launch type.
 * doBusiness requests the text once under a progress dialog, then sets the toolbar title and
 * renders the HTML in the WebView. A failed or rejected request shows only a toast and leaves the
 * page empty.
 */
package com.dorvarex.client.Ui.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
 * 协议页面：type "2" 用户服务协议，"6" 隐私政策。标题和正文（HTML）由服务器给出。
 */
public class DProtocolActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    ProgressBar pb_web;
    WebView web_view;
    String type = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_web30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // A missing type stays "" and is still sent to the server unchanged.
            type = parms.getString("type", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        pb_web = $(R.id.pb_web);
        web_view = $(R.id.web_view);
        // The progress bar stays hidden throughout, because the content arrives as a string and
        // the progress dialog covers the wait instead.
        pb_web.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        showProgressDialog();
        AppApi.getInstance().get_protocol(type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success requires error to equal "0"; a missing or different value shows the
                // server's message and leaves the title and body empty.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    tv_title.setText(GsonUtil.getFieldValue(data, "title"));
                    // A null base URL renders the string directly as utf-8 HTML, so relative links
                    // in the content have no page URL to resolve against.
                    web_view.loadDataWithBaseURL(null, GsonUtil.getFieldValue(data, "content"), "text/html", "utf-8", null);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog is dismissed on failure too, so the screen never stays blocked by it.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
