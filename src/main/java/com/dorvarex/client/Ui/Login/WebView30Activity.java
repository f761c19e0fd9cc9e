/*
 * Displays any url in an in-app WebView with JavaScript and DOM storage enabled. The toolbar shows
 * the passed title at first. Once the page reports its own title, that title replaces it when
 * types is "h5" or when no title was passed. A progress bar tracks loading and hides on
 * completion, and back steps through page history before closing.
 */
package com.dorvarex.client.Ui.Login;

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
 * 网页：打开 url，标题用 title；types 为 "h5" 时（标题为空）显示网页自己的标题。
 */
public class WebView30Activity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    ProgressBar pb_web;
    WebView web_view;
    String url = "";
    String title = "";
    String types = "";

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
            types = parms.getString("types", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        pb_web = $(R.id.pb_web);
        web_view = $(R.id.web_view);
        // Set before anything loads, so a passed title appears at once.
        tv_title.setText(title);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            // The toolbar arrow goes through onBackPressed so that it, too, walks page history
            // before closing.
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

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // For example, title "Help" with types "" keeps "Help", while title "Help" with
                // types "h5" is replaced by the page's own title.
                if (types.equals("h5") || title.equals("")) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        // A missing url stays "" and is still passed to loadUrl.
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
