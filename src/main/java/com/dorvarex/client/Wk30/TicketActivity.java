/*
 * Displays the address passed in the url extra in one of two ways. Normally it is loaded in a
 * WebView. When the url contains the text "pdf", the file is instead downloaded into app storage
 * and rendered with PDFView. initParms must set url before doBusiness reads it. doBusiness
 * configures the WebView in both cases and only then chooses a path.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.joanzapata.pdfview.PDFView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class TicketActivity extends BaseActivity {

    private ImageView ivBack;
    private WebView webview;
    String url = "";// 传过来的 Url 地址
    boolean flag = false;
    boolean isFirst = true;
    private int trainId;
    private String pdfName;
    private String cacheUrl;
    private PDFView pdfView;
    private Handler handler;
    String pdfPath;
    private int seconds = 0;

    private boolean running = false;
    private boolean wasRunning = false;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ticket;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // Falls back to an empty string when the key is missing, and url keeps its "" initial
            // value when no bundle is passed, so the later contains and loadUrl calls get a
            // non-null string.
            url = parms.getString("url", "");
        }
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        webview = findViewById(R.id.webview);
        pdfView = findViewById(R.id.pdfView);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                view.loadUrl(url);
                return true;
            }

            //加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }
        });
        final int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Maps screen density to the default zoom. Low density uses CLOSE and high uses FAR.
        // Medium and any other density keep the MEDIUM value set just above.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        //设置默认的缩放比
        webSettings.setDefaultZoom(zoomDensity);

        // 支持页面 viewport 标签指定的宽度
        webSettings.setUseWideViewPort(true);
        // 设置是否使用概览模式加载页面。当使用广视角时，有些网站的页面内容会很宽，页面则不会自动折叠，而是保持页面宽度不变，
        // 大小不做调整，用户可以通过屏幕缩放控件来改变显示比例。概览模式则是将内容全部放入窗口进行显示。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        // Together with text zoom 100, the page starts at 100% scale and text at its normal size.
        webview.setInitialScale(100);//100代表不缩放
        webSettings.setTextZoom(100);
        //判断url 后缀
        if(url.contains("pdf")){
            dowloadPDF();
            return;
        }
        webview.loadUrl(url);
    }



    public void dowloadPDF(){
        Long time = System.currentTimeMillis();
        // Saves the download into the app's private files directory, naming it from the current
        // time in milliseconds plus ".pdf". The tag ties the request to this activity in OkGo.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(getFilesDir().getAbsolutePath(),time+".pdf") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Log.e("xxxxxxxxxxxxx", "onClick: "+file.getAbsolutePath());
                    // Rendering starts only after the whole file has been written. Parse errors
                    // and progress are passed through without any visible handling.
                    seePdf(file);// 跳转界面预览
                    }
                    public void onAfter(File file, Exception e) {
                        super.onAfter(file, e);
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //这里回调下载进度(该回调在主线程,可以直接更新ui)
                    }
                });
    }

    public void seePdf( File gg){
        // Renders the downloaded file starting at the first page, with swipe paging on and no
        // minimap.
        pdfView.fromFile(gg)
                .defaultPage(0)   //起始页变为第一页
                .showMinimap(false)
                .enableSwipe(true)
                .load();
    }


    @Override
    public void widgetClick(View v) {
    }
}
