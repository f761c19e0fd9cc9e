/*
 * Opens a web-based mini program in a WebView, either at its home page or at a given route. Launch
 * parameters supply the base url and an optional page path. pageUrl joins the two, and the WebView
 * loads the result with JavaScript and DOM storage enabled, showing load progress and taking the
 * toolbar title from the page. Back, from either the toolbar or the device, steps through the
 * WebView history before closing the screen.
 */
package com.dorvarex.client.Ui.Home;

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
 * 小程序：miniUrl 是小程序的网页地址，tuanUrl 是要打开的页面路径（可为空，空时打开首页）。
 * miniId 和 miniV 是小程序的 id 和版本。
 */
public class MiniProgramActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    ProgressBar pb_web;
    WebView web_view;
    String miniId = "";
    String miniUrl = "";
    String miniV = "";
    String tuanUrl = "";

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
            miniId = parms.getString("miniId", "");
            miniUrl = parms.getString("miniUrl", "");
            miniV = parms.getString("miniV", "");
            tuanUrl = parms.getString("tuanUrl", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        pb_web = $(R.id.pb_web);
        web_view = $(R.id.web_view);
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
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb_web.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again whenever a later load
                // reports less.
                pb_web.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                tv_title.setText(pageTitle);
            }
        });
        web_view.loadUrl(pageUrl());
    }

    /**
     * The mini program routes its pages after "#/", e.g. miniUrl#/pages/shop/shop?id=3.
     */
    String pageUrl() {
        // The path is appended as given; a path that already starts with "/" produces "#//".
        if (tuanUrl.equals("")) {
            return miniUrl;
        }
        return miniUrl + "#/" + tuanUrl;
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that arrives before initView has assigned the
        // WebView.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }
}
