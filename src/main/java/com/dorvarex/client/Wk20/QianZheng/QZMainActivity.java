/*
 * Shows the visa home page in a WebView and takes its content from the visa site configuration.
 * doBusiness uses the views that initView bound, so initView must run first. doBusiness sets up
 * the WebView and its client before getConfig starts the request, so the client is in place when
 * the first URL loads. The back arrow closes the screen at once, while the back key steps through
 * the WebView history first.
 */
package com.dorvarex.client.Wk20.QianZheng;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 签证首页：从签证的站点配置里取首页地址（qz_index）和标题，在页面里打开；返回键先在网页里后退。
 */
public class QZMainActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    WebView myWebview;

    @Override
    public int bindLayout() {
        return R.layout.activity_qz_main;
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
        tv_title = $(R.id.tv_title);
        myWebview = $(R.id.myWebview);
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
        WebSettings webSettings = myWebview.getSettings();
        // JavaScript and DOM storage are switched on for the loaded pages; pages that depend on
        // scripts or localStorage would not work without them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // With a client set, taps on links stay inside this WebView instead of being handed to an
        // outside app.
        myWebview.setWebViewClient(new WebViewClient() {
            // 链接在本页打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                // Returning true tells the WebView that this code has handled the load, because
                // loadUrl was already called on the same view.
                return true;
            }
        });
        getConfig();
    }

    void getConfig() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "site");
        AppApi.getInstance().get_QZ_quanZhanPeiZhi(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed first on both the success path and the error path, so
                // neither path leaves it showing.
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success requires error to be exactly the string "0"; a missing or empty field
                // counts as failure.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    tv_title.setText(GsonUtil.getFieldValue(data, "title"));
                    myWebview.loadUrl(GsonUtil.getFieldValue(data, "qz_index"));
                } else {
                    // Any reply whose error is not "0" shows the server's message field as it is,
                    // and the page stays blank.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // A network or HTTP failure shows the fixed not-working text, because there is no
                // server message to show.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back action, which closes the activity, runs only when the WebView has no
        // history left.
        if (myWebview.canGoBack()) {
            myWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
