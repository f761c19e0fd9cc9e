/*
 * Loads pay_url from the extras into an in-screen WebView. When goto_app is non-empty, it shows a
 * button that hands goto_app to the system as an ACTION_VIEW link. The system Back key steps
 * through the page's history before leaving, while the back arrow at the top leaves at once.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.ToastUtil;

/**
 * 银行卡 / 网页支付: shows the payment page (pay_url) of the card or bank channel. goto_app, when
 * the server gave one, opens the bank's app instead. This screen knows no order: the pay screen
 * that opened it checks the payment when it comes back to the front.
 */
public class KsherKTBActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_goto_app;
    WebView wv_pay;
    String pay_url = "";
    /**
     * Both default to "", so without extras the button stays hidden and loadUrl gets an empty
     * string.
     */
    String goto_app = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_ksher_ktb;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            pay_url = parms.getString("pay_url", "");
            goto_app = parms.getString("goto_app", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_goto_app = $(R.id.tv_goto_app);
        wv_pay = $(R.id.wv_pay);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_goto_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // goto_app is parsed as a URI exactly as given, and the system picks the app
                    // that handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goto_app)));
                } catch (Exception e) {
                    ToastUtil.showToastLong(getString(R.string.ksher_no_app));
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        tv_goto_app.setVisibility(EmptyUtils.isNotEmpty(goto_app) ? View.VISIBLE : View.GONE);
        WebSettings settings = wv_pay.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page, so scripts and localStorage
        // work inside it.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser app.
        wv_pay.setWebViewClient(new WebViewClient());
        wv_pay.loadUrl(pay_url);
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages visited inside the WebView first, and finishes the screen only
        // when no earlier page is left.
        if (wv_pay.canGoBack()) {
            wv_pay.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
