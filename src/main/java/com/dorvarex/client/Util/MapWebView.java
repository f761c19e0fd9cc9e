package com.dorvarex.client.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvarex.client.Ui.Setting.AddAddress;

import org.greenrobot.eventbus.EventBus;

/**
 * The WebView for the map pages (address pick, rider position). Links stay inside the view, and
 * the page can call window.android.back() to close the screen through the OnBack listener, and
 * window.android.pickAddress(json) to hand the picked place back as an AddAddress event.
 */
public class MapWebView extends WebView {
    private OnBack onBack;

    public interface OnBack {
        void back();
    }

    public MapWebView(Context context) {
        super(context);
        init();
    }

    public MapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // A plain WebViewClient keeps link clicks in this view instead of handing them to a
        // browser.
        setWebViewClient(new WebViewClient());
        // The page sees the bridge as window.android.
        addJavascriptInterface(new Bridge(), "android");
    }

    public void setInterface(OnBack onBack) {
        this.onBack = onBack;
    }

    private class Bridge {
        @JavascriptInterface
        public void back() {
            // Script calls arrive on a background thread; the screen is closed on the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // onBack is read when the post runs, so a listener set after the call still
                    // hears it.
                    if (onBack != null) {
                        onBack.back();
                    }
                }
            });
        }

        @JavascriptInterface
        public void pickAddress(String json) {
            // The picked place ({"address", "detail", "lat", "lng"}) goes to the address form.
            final AddAddress place = GsonUtil.parseJsonToBean(json, AddAddress.class);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(place);
                }
            });
        }
    }
}
