/*
 * Shows a web page inside an embedded WebView under a title bar, with the page address and heading
 * taken from the launch extras. initParms stores the title and url, and initView finds the back
 * button, WebView and title view. doBusiness configures the WebView, shows the title and then
 * calls load, so it needs initView to have run first. load writes AppApi.token as a cookie for the
 * url and then loads the page, and links clicked inside the page stay in the same WebView.
 */
package com.dorvarex.client.Wk20.QianZheng.QZHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.ShopActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;

public class QZWebViewActivity extends BaseActivity{

    ImageView iv_back;
    TextView tv_title;
    private WebView myWebview;
    private String url;
    private String title = "";


    @Override
    public void initParms(Bundle parms) {
        // Bundle.getString returns null for a missing key, so an absent "title" or "url" replaces
        // the field value with null, and load passes that null url on unchanged.
        title = parms.getString("title");
        url = parms.getString("url");
    }

    @Override
    public int bindLayout() {
        return R.layout.d_ui_protocol;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        myWebview = $(R.id.myWebview);
        tv_title = $(R.id.tv_title);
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
    public void doBusiness(Context mContext) {
        //进行自适应的设置
        WebSettings webSettings = myWebview.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置默认的编码格式为utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持缩放
        webSettings.setSupportZoom(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // This client handles every link request itself by loading it in the same view and
        // returning true, so followed links do not open in another app.
        myWebview.setWebViewClient(new WebViewClient(){
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
            //页面加载完成回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        //自适应屏幕
        WebSettings.ZoomDensity density;
        //得到屏幕分辨率，进行网页的自适应
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Picks the default zoom from the screen density: high gives FAR, low gives CLOSE, and
        // medium or any other density gives MEDIUM. For example, a 480 dpi screen matches none of
        // the three cases and gets MEDIUM.
        switch(densityDpi){
            case DisplayMetrics.DENSITY_HIGH:
                density = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                density = WebSettings.ZoomDensity.CLOSE;
                break;
            default:
                density = WebSettings.ZoomDensity.MEDIUM;
        }
        webSettings.setDefaultZoom(density);
        //设置可在大视野范围内上下左右拖动，即可以横向移动
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms out so that the page's full width
        // fits the screen when it first loads.
        webSettings.setLoadWithOverviewMode(true);
        //文字缩放固定为100%
        webSettings.setTextZoom(100);
        tv_title.setText(title);

        // Loading is the last step, so the settings, client and title are all in place before the
        // first request.
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {

    }

    class JSAndroidInterface {
        @JavascriptInterface
        public void shareRecommend(String shopId) {
            Intent intent = new Intent(QZWebViewActivity.this, ShopActivity.class);
            intent.putExtra("shop_id", shopId);
            startActivity(intent);
        }
    }

    private void load() {
        // The cookie is stored before loadUrl, so the first page request already carries the
        // token.
        synCookies(this, url, AppApi.token);
        myWebview.loadUrl(url);
    }

    /**
     * Stores the whole cookie string for the given url and turns on cookie acceptance, so the
     * WebView keeps cookies and sends them. The final sync pushes the stored cookie to persistent
     * storage.
     */
    public void synCookies(Context context, String url, String cookie) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity also passes through this method, so every launch from here,
        // including shareRecommend's, goes through checkDoubleClick. When that check returns
        // false, the launch is dropped without any notice.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
