/*
 * Shows the page named by the "url" extra in a WebView under the given title, and connects that
 * page to native screens. initWebView, started from doBusiness, enables JavaScript, installs the
 * clients and loads the page. It exposes JSAndroidInterface as "android" only while the page's
 * host matches one of the AppApi hosts, and re-checks this on every navigation. Page calls open
 * shop, mini program, chat, payment and recharge screens; payment and recharge outcomes return as
 * WebJsonBean events, which onEvent passes to the matching page function. File inputs open an
 * image picker, and onActivityResult answers the stored WebView callback.
 */
package com.dorvarex.client.Ui.Gk20.NewHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.MiniProgramActivity;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Ui.Shop.ShopActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk20.Mine.NLianxikefuDetailsActivity;
import com.dorvarex.client.Wk20.Mine.NewChongzhiActivity;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Start page taken from the bundle; initWebView loads it and runs it through isOwnPage to
     * decide whether the first page gets the bridge.
     */
    private String url;
    WebView mWebView;
    /**
     * Every message, whatever its content, leads to takePhoto on the looper of the thread that
     * built this handler; onDestroy drops the reference.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhoto();
        }
    };
    TextView tv_title;
    private String title = "";
    ImageView iv_back;
    /**
     * These order fields are filled by the orderPayType bridge call; of them, only fromPage is
     * read again, when onEvent reports the payment result.
     */
    String order_id = "";
    String order_pay_id = "";
    String payMoney = "";
    String fromPage = "";
    String order_detail_id = "";

    /**
     * Runs on the main thread, as WebView calls need; the event type picks which page function
     * receives the state, and events of any other type, or events before the WebView exists,
     * change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebJsonBean bean) {
        if (mWebView != null) {
            if (bean.getType().equals("orderPayType")) {
                Map<String, String> map = new HashMap<>();
                map.put("payStatus", bean.getState());
                map.put("fromPage", fromPage);
                String json = GsonUtil.parseMapToJson(map);
                // The JSON is passed to the page function as one single-quoted string argument, so
                // the page has to parse it itself.
                mWebView.loadUrl("javascript:orderPayType('" + json + "')");
            } else if (bean.getType().equals("rechargeBalance")) {
                Map<String, String> map = new HashMap<>();
                map.put("payStatus", bean.getState());
                String json = GsonUtil.parseMapToJson(map);
                mWebView.loadUrl("javascript:rechargeBalance('" + json + "')");
            }
        }
    }

    @Override
    public int bindLayout() {
        // The layout has to supply the iv_back, myWebview and tv_title views that initView looks
        // up.
        return R.layout.d_ui_protocol;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Both values come straight from the launching bundle; title is shown as given by
        // initView.
        url = parms.getString("url");
        title = parms.getString("title");
    }


    private Thread mThread;


    @Override
    public void initView() {
        iv_back = (ImageView) $(R.id.iv_back);
        // initWebView depends on this reference, so initView has to run before doBusiness.
        mWebView = (WebView) $(R.id.myWebview);
        tv_title = (TextView) $(R.id.tv_title);
        tv_title.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mHandler here means later code has to expect a null handler.
        mThread = null;
        mHandler = null;
    }

    @Override
    public void setListener() {
        // Same rule as onBackPressed: step back through the page history first, and close the
        // screen only when there is none.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    WebActivity.this.finish();
                }
            }
        });
    }

    private void initWebView() {
        // JavaScript and DOM storage are set before anything is loaded, so the first page already
        // runs with them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String next) {
                // the bridge goes with the service's own pages, not with the pages they lead to elsewhere
                if (isOwnPage(next)) {
                    view.addJavascriptInterface(new JSAndroidInterface(), "android");
                } else {
                    view.removeJavascriptInterface("android");
                }
                // Returning false lets the WebView load next itself, so links keep running inside
                // this screen while the bridge follows the host of each new page.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Storing the callback and returning true tells the WebView the app will deliver the
            // result; the page's input waits until onActivityResult answers it.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            // Single-Uri form of the same flow; its callback goes to uploadMessage and is answered
            // with one Uri rather than an array.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                uploadMessage = uploadFile;
                uploadPicture();
            }
        });
        mWebView.loadUrl(url);
        // The first page gets the bridge by the same host test that shouldOverrideUrlLoading
        // applies to later pages.
        if (isOwnPage(url)) {
            JSAndroidInterface jsAndroidInterface = new JSAndroidInterface();
            mWebView.addJavascriptInterface(jsAndroidInterface, "android");
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    /** A page of the service itself: on the API's host or on the host of its application pages. */
    private static boolean isOwnPage(String page) {
        String host = Uri.parse(page).getHost();
        return host != null && (host.equals(Uri.parse(AppApi.url).getHost()) || host.equals(Uri.parse(AppApi.StaffSet).getHost()));
    }

    /**
     * Each method takes one JSON string from the page and starts a native screen; WebView calls
     * these on its own background thread, not the main thread.
     */
    class JSAndroidInterface {
        @JavascriptInterface
        public void shareRecommend(String j) {
            Log.e("wocaniumasda", "onClick :        " + j);
            // The "form" field picks the target: "shop" opens ShopActivity, and "tuangou" opens
            // the mini program screen with a path built from the id. For example, type "tuan" with
            // id 42 gives "pagesGroup/pages/goods/newGroupProductDetails?id=42". Any other form
            // opens nothing.
            HtmlParams htmlParams = GsonUtil.parseJsonToBean(j, HtmlParams.class);
            if (htmlParams.getForm().equals("shop")) {
                Intent intent = new Intent(WebActivity.this, ShopActivity.class);
                intent.putExtra("shop_id", htmlParams.getId());
                startActivity(intent);
            } else if (htmlParams.getForm().equals("tuangou")) {
                if (htmlParams.getType().equals("tuan")) {
                    String url = "pagesGroup/pages/goods/newGroupProductDetails?id=" + htmlParams.getId();
                    Intent intent = new Intent(WebActivity.this, MiniProgramActivity.class);
                    intent.putExtra("miniId", htmlParams.getUniid());
                    intent.putExtra("miniUrl", htmlParams.getUniurl());
                    intent.putExtra("miniV", htmlParams.getUniver());
                    intent.putExtra("tuanUrl", url);
                    WebActivity.this.startActivity(intent);
                } else {
                    String url = "pagesGroup/pages/goods/detail?id=" + htmlParams.getId();
                    Intent intent = new Intent(WebActivity.this, MiniProgramActivity.class);
                    intent.putExtra("miniId", htmlParams.getUniid());
                    intent.putExtra("miniUrl", htmlParams.getUniurl());
                    intent.putExtra("miniV", htmlParams.getUniver());
                    intent.putExtra("tuanUrl", url);
                    WebActivity.this.startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void goShopDetail(String j) {
            Intent intent = new Intent(WebActivity.this, NewShopActiviry.class);
            // Only shop_id is read from the JSON; other fields are ignored.
            intent.putExtra("shop_id", GsonUtil.getFieldValue(j, "shop_id"));
            startActivity(intent);

        }

        @JavascriptInterface
        public void h5OpenServiceChat(String j) {
            // Four fields are copied through as strings, with the page's "type" passed on under
            // the extra name "biz_type".
            String type = GsonUtil.getFieldValue(j, "type");
            String latitude = GsonUtil.getFieldValue(j, "latitude");
            String longitude = GsonUtil.getFieldValue(j, "longitude");
            String city_id = GsonUtil.getFieldValue(j, "city_id");

            Intent intent = new Intent(WebActivity.this, NLianxikefuDetailsActivity.class);
            intent.putExtra("biz_type", type);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("city_id", city_id);
            startActivity(intent);

        }

        @JavascriptInterface
        public void orderPayType(String json) {

            // Stored on the activity rather than locally, so that fromPage is still there when the
            // payment result event reaches onEvent.
            order_id = GsonUtil.getFieldValue(json, "order_id");
            order_pay_id = GsonUtil.getFieldValue(json, "order_pay_id");
            payMoney = GsonUtil.getFieldValue(json, "payMoney");
            fromPage = GsonUtil.getFieldValue(json, "fromPage");
            order_detail_id = GsonUtil.getFieldValue(json, "order_detail_id");

            Intent it = new Intent(WebActivity.this, PayActivityWaiMai30.class);
            // The pay screen's "order_id" extra is filled from order_pay_id; the page's order_id
            // is only stored.
            it.putExtra("order_id", order_pay_id);
            it.putExtra("isWebView", "1");
            it.putExtra("order_detail_id", order_detail_id);

            Map<String, String> map = new HashMap<>();
            // The pay screen gets the amount inside a JSON detail string, with an empty
            // shop_title.
            map.put("amount", payMoney);
            map.put("shop_title", "");
            String detail = GsonUtil.parseMapToJson(map);
            it.putExtra("detail", detail);
            // The same string onEvent tests for, so a returned event of this type is routed back
            // to the page's orderPayType function.
            it.putExtra("type", "orderPayType");
            WebActivity.this.startActivity(it);
        }

        @JavascriptInterface
        public void rechargeBalance(String json) {

            // The json argument is not read; the screen is opened with only the web flag and the
            // "rechargeBalance" type that onEvent also tests for.
            Intent it = new Intent(WebActivity.this, NewChongzhiActivity.class);
            it.putExtra("isWebView", "1");
            it.putExtra("type", "rechargeBalance");

            WebActivity.this.startActivity(it);

        }


    }

    @Override
    public void doBusiness(Context mContext) {
        // Needs mWebView, which initView has already set.
        initWebView();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onBackPressed() {

        // Uses the page history before leaving, so back steps through pages opened inside this
        // screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            WebActivity.this.finish();
        }
    }

    /**
     * These codes tell results apart in onActivityResult and onRequestPermissionsResult, so each
     * value has to stay distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Pending WebView file callbacks; each is answered at most once and then set to null, so a
     * later chooser starts clean.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as Android delivers when a permission request is interrupted, is
        // treated as no answer.
        if (grantResults == null || grantResults.length == 0) return;
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // Only the first grant result is checked, because the camera request asks for a single
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // Tells the user that photos cannot be taken without camera permission, and offers
                // to cancel or to open this app's details page in system settings.
                new AlertDialog.Builder(this)
                        .setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI with this app's name opens that app's own
                                // settings screen.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .create().show();
            }
        }
    }

    public void uploadPicture() {


        // Always opens the album picker; takePhoto is reached only from a granted camera
        // permission or a mHandler message.
        chooseAlbumPic();
    }

    private String mCurrentPhotoPath;
    private String mLastPhothPath;

    private void takePhoto() {
        StringBuilder sbFilename = new StringBuilder();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID gives every photo its own file name, so earlier captures are not
        // overwritten.
        sbFilename.append(UUID.randomUUID()).append("_upload.png");
        File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), sbFilename.toString());
        takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority string has to match the one declared for the FileProvider, or
        // getUriForFile throws; the camera app writes the image through this content URI.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dorvarex.client.fileProvider", photoFile));
        // Kept because the camera returns no Uri in its result; onActivityResult rebuilds the file
        // Uri from this path.
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);


    }

    private void chooseAlbumPic() {
        // Asks for any openable image, and wraps the request in a chooser so the user can pick the
        // app that supplies it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_ALBUM == requestCode || REQUEST_CODE_CAMERA == requestCode) {
            // A result that arrives with no pending callback is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            // Cancelled or failed: release the pending WebView file chooser callbacks
            if (resultCode != Activity.RESULT_OK) {
                // Answering with null closes the page's pending file request, so the input can be
                // used again.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:
                        if (data != null) {
                            // For the album, the chosen content Uri comes back in the result data;
                            // with no data it stays null.
                            resultUri = data.getData();
                        }
                        break;
                    case REQUEST_CODE_CAMERA:
                        // For the camera, the Uri is rebuilt from the saved path after a media
                        // scan broadcast; with no saved path the result stays null.
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File file = new File(mCurrentPhotoPath);
                            Uri localUri = Uri.fromFile(file);
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            sendBroadcast(localIntent);
                            resultUri = Uri.fromFile(file);
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                        break;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(resultUri);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    // The newer callback always receives a one-element array, even when resultUri
                    // is null.
                    uploadMessageAboveL.onReceiveValue(new Uri[]{resultUri});
                    uploadMessageAboveL = null;
                }
            }
        }
    }
}
