/*
 * Shows a full-screen popup for one order from which the user shares a lucky-draw red packet as a
 * WeChat mini program card. The constructor stores the context and order id and builds the popup
 * at once, so show can be called right after construction. Tapping the background only dismisses
 * it. Tapping the send button loads a bundled bitmap, hands it with the order id to the static
 * shareMiniprogram, then dismisses. shareMiniprogram stops with a toast when WeChat is not
 * installed, otherwise it builds a mini program message addressed by scene and sends it through
 * the WeChat SDK.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.utils.AutoUtils;

public class popHongbao {
    Context mContext;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_fahongbao;
    /**
     * Set once in the constructor and read by the send button's listener when the share path is
     * built.
     */
    String orderid;

    public popHongbao(Context context, String orderid) {
        this.mContext = context;
        this.orderid = orderid;
        // initPop must run here because dissMiss and show both use mPopupWindow, which is null
        // until initPop creates it.
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_hongbao, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);

        // ll_bg is the background behind the content, so a tap on it closes the popup without
        // sharing.
        ll_bg = view.findViewById(R.id.ll_bg);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });

        tv_fahongbao = view.findViewById(R.id.tv_fahongbao);

        tv_fahongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundled image becomes the card's thumbnail.
                Bitmap bitmap =((BitmapDrawable)mContext.getResources().getDrawable(R.mipmap.icon_share_bg_hb)).getBitmap();
                // "friends" selects a chat with a contact; the title and description get the same
                // text.
                shareMiniprogram(mContext, BaseApplication.WXAPPID, orderid, "拼手气赢红包", "拼手气赢红包", bitmap, "friends");
                dissMiss();
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 小程序分享
     */
    public static void shareMiniprogram(Context context, String appid, String orderid, String title, String description, Bitmap bitmap, String platform) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appid);
        // Returns before any message is built, so nothing reaches sendReq when WeChat is missing.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showToastLong("检测到您未安装“微信”");
            return;
        }
        //初始化WXMiniProgramObject
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //正式版:0，测试版:1，体验版:2
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:  MINIPROGRAM_TYPE_RELEASE  测试版:  MINIPROGRAM_TYPE_TEST 体验版:  MINIPROGRAM_TYPE_PREVIEW
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
        // The order id is appended as a query parameter, for example orderid "123" gives
        // "/pages/QiangHB/QiangHB?order_id=123".
        miniProgramObj.path = "/pages/QiangHB/QiangHB?order_id="+orderid;
        //用WXMiniProgramObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap);
        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // Only "friends" and "friends_circle" set req.scene; a null, empty or any other platform
        // leaves the scene unset.
        if (EmptyUtils.isNotEmpty(platform)) {
            if (platform.equals("friends")) {//微信好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (platform.equals("friends_circle")) {//微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
        }
        //调用api接口，发送数据到微信
        wxapi.sendReq(req);

    }
}
