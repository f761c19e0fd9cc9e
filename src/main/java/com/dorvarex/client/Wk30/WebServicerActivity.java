package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

/**
 * 客服：在网页中打开客服地址 url，标题为 title。
 */
public class WebServicerActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    ProgressBar pb_web;
    WebView web_view;
    String url = "";
    String title = "";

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
            url = parms.getString("url", "");
            title = parms.getString("title", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        pb_web = $(R.id.pb_web);
        web_view = $(R.id.web_view);
        tv_title.setText(title);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // 链接在本页打开
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb_web.setProgress(newProgress);
                pb_web.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        web_view.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }
}
