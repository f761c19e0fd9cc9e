/*
 * Shows a share panel at the bottom of the screen with three custom buttons (weixin, line,
 * telegram) and, when one is tapped, turns the caller's parameters into JSON and posts them to a
 * deep-link generation API. Only when the reply's code field is the string 200 does it read url,
 * title, icon and content from the data object and pick a route by the tapped button's keyword.
 * The weixin route downloads the icon on a background thread, shrinks it with imageZoom and
 * zoomImage, and sends a webpage message through the WeChat SDK. The line and telegram routes open
 * those services' public share URLs with a view intent. share stores the context in mContext,
 * which the background download reads later, so share must run before returnBitMap.
 */
package com.dorvarex.client.WebShare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.Bean.WeShare;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WebShareUtil {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static WebShareUtil webShareUtil;

    /**
     * Written by every share call and read later by the download thread, so a second share before
     * the icon arrives swaps the context that thread uses.
     */
    Context mContext;

    /**
     * Synchronized, so two threads making the first call at the same time still get one instance.
     */
    public static synchronized WebShareUtil getInstance() {
        if (webShareUtil == null) {
            webShareUtil = new WebShareUtil();
        }
        return webShareUtil;
    }

    /**
     * The context is cast to Activity here and in the reply handler, so passing any other Context
     * throws ClassCastException.
     */
    public void share(Context context, String deps, Map reupload_params, String pathname) {
        mContext = context;
//创建自定义分享面板
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setTitleText(context.getResources().getString(R.string.share));
        config.setCancelButtonText(context.getResources().getString(R.string.cancle));
        config.setCancelButtonVisibility(true);
        // The second argument of each addButton is the keyword that the reply handler compares
        // against mKeyword to choose a route.
        new ShareAction((Activity) context)
                .addButton(context.getString(R.string.weixin), "weixin", "weixin_logo", "weixin_logo")
                .addButton(context.getString(R.string.line), "line", "line_logo", "line_logo")
                .addButton(context.getString(R.string.telegram), "telegram", "telegram_logo", "telegram_logo")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The map is serialized at tap time, not when the panel opens, so changes
                        // made to it in between are sent.
                        String jsonStr = GsonUtil.parseMapToJson(reupload_params);
                        AppApi.getInstance().postDeepLinkGenerate(jsonStr, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String code = GsonUtil.getFieldValue(s, "code");
                                // Any other code, or a reply without a data object, ends silently
                                // with nothing shared.
                                if (code.equals("200")) {
                                    String data = GsonUtil.getFieldValue(s, "data");
                                    String url = GsonUtil.getFieldValue(data, "url");
                                    String title = GsonUtil.getFieldValue(data, "title");
                                    String icon = GsonUtil.getFieldValue(data, "icon");
                                    String content = GsonUtil.getFieldValue(data, "content");
                                    if (snsPlatform.mKeyword.equals("facebook")) {
                                        Log.d("WebShareUtil", "onclick: ");
                                        ShareDialog shareDialog = new ShareDialog((Activity) context);
                                        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                                .setContentUrl(Uri.parse(url)).build();
                                        shareDialog.show(shareLinkContent);
                                    }
                                    // The branches are separate if statements checked one after
                                    // another; each keyword matches at most one of them.
                                    if (snsPlatform.mKeyword.equals("weixin")) {
                                        // The icon download is network I/O, so it is moved off the
                                        // callback thread.
                                        returnBitMap(new WeShare(url, title, content, icon));
                                    }
                                    if (snsPlatform.mKeyword.equals("line")) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // url and title are encoded so that characters such as &
                                        // or spaces cannot break the query string.
                                        intent.setData(Uri.parse("https://social-plugins.line.me/lineit/share?url=" + Uri.encode(url) + "&text=" + Uri.encode(title)));
                                        context.startActivity(intent);
                                    }
                                    if (snsPlatform.mKeyword.equals("telegram")) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(Uri.parse("https://t.me/share/url?url=" + Uri.encode(url) + "&text=" + Uri.encode(title)));
                                        context.startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });
                    }
                }).open(config);
    }

    /**
     * Static: it takes the context as a parameter instead of reading mContext, and it expects a
     * thumbnail that has already been shrunk.
     */
    public static void shareWXweb(Bitmap icon, Context context, String title, String url, String content) {

        // 微信分享实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, BaseApplication.WXAPPID);
//检测是否安装微信
        if (!api.isWXAppInstalled()) {
            // Shows a toast and returns without sending anything when the WeChat app is missing.
            ToastUtil.showToastLong("您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        msg.setThumbImage(icon);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneSession sends the page to a chat session instead of posting it to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Returns at once; the fetch and the send run on a new thread, and errors are only printed, so
     * the caller gets no result or error.
     */
    public void returnBitMap(WeShare weShare) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed icon URL leaves myFileUrl null, and the check below ends the
                    // thread quietly.
                    myFileUrl = new URL(weShare.getIcon());

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (myFileUrl == null) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // decodeStream returns null when the bytes are not a readable image; the
                    // stream is closed before the thread gives up.
                    if (bitmap == null) {
                        is.close();
                        return;
                    }
                    Map map = new HashMap<>();
                    map.put("af_content", weShare.getTitle());
                    Bitmap bitmapZ = WebShareUtil.imageZoom(bitmap);
                    // Runs on the background thread and uses whichever context the most recent
                    // share call stored.
                    WebShareUtil.shareWXweb(bitmapZ, mContext, weShare.getTitle(), weShare.getPages(), weShare.getContent());
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Estimates size by encoding as JPEG at quality 100: a 512 KB result gives i = 512 / 128 = 4
     * and sqrt(i) = 2, so an 800x600 bitmap becomes 400 wide and 600 / 2 * 0.8 = 240 high.
     */
    public static Bitmap imageZoom(Bitmap bitMap) {
        //图片目标大小 单位：KB
        double maxSize = 128.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = (b.length / 1024.0);
        //获取bitmap大小 是目标大小多少倍
        double i = mid / maxSize;
        // Bitmaps at or under 128 KB are returned as the same object, not as a copy.
        if (i <= 1) {
            return bitMap;
        }
        //此处用到平方根 将宽带和高度缩放对应的平方根倍
        bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                bitMap.getHeight() / Math.sqrt(i) * 0.8);
        return bitMap;
    }

    /**
     * newWidth and newHeight are target pixel sizes; they are turned into scale factors against
     * the source size.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // For example, 400 over a width of 800 gives 0.5 and 240 over a height of 600 gives 0.4.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The full source rectangle is drawn through the matrix, and filter=true smooths the
        // scaled pixels.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }
}
