/*
 * Turns a loosely typed map of routing data into a screen change. The "types" entry picks a
 * branch, "types_value" carries the id, URL or sub-key, and some branches also read "attach",
 * "title" or the mini program keys. Most branches build an explicit Intent and pass it to
 * startActivity, which adds task flags when the same map's "push" entry was "1". A few branches
 * instead post a CurrentItemBean on EventBus, call the order_im API, or send a WeChat
 * customer-service request. Account screens are gated by isLogin, which reads the token cached in
 * the "load_cache" preferences, and fall back to LoginActivity30.
 */
package com.dorvarex.client.Wk30.Util30;

import android.content.Context;
import android.content.Intent;

import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.MiniProgramActivity;
import com.dorvarex.client.Ui.Login.WebView30Activity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Home.FenLeiActivity;
import com.dorvarex.client.Wk20.Mine.NewMyHongbaoActivity;
import com.dorvarex.client.Wk20.Mine.WeWorkBean;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.AccountMessageActivity30;
import com.dorvarex.client.Wk30.Bean.CurrentItemBean;
import com.dorvarex.client.Wk30.BusinessHomeActivity;
import com.dorvarex.client.Wk30.BusinessHomeActivity01;
import com.dorvarex.client.Wk30.ClassifyActivity;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.MyBalanceActivity30;
import com.dorvarex.client.Wk30.MyCollectActivity30;
import com.dorvarex.client.Wk30.MyIntegralActivity30;
import com.dorvarex.client.Wk30.MyOrderActivity30;
import com.dorvarex.client.Wk30.NewClassifyActivity;
import com.dorvarex.client.Wk30.OrderDetailActivity30;
import com.dorvarex.client.Wk30.OrderDetailRe.NOrderDetailActivity362;
import com.dorvarex.client.Wk30.POIActivity;
import com.dorvarex.client.Wk30.PrepaidRefillActivity;
import com.dorvarex.client.Wk30.SearchActivity30;
import com.dorvarex.client.Wk30.SearchChildGoodsSpecialResultActivity;
import com.dorvarex.client.Wk30.SearchChildPoisActivity;
import com.dorvarex.client.Wk30.TagActivity30;
import com.dorvarex.client.Wk30.WaiMaiActivity;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.dorvarex.client.Wk3002.OutRankMoreActivity;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.dorvarex.client.Wk3002.TourismMainActivity;
import com.dorvarex.client.WkGroupBuying.GroupBuyingOrderDetailActivity;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * push is instance state on the shared singleton: it is set at the start of each jumpActivity call
 * and read by every startActivity that call triggers. That includes the asynchronous staff_im
 * callback, which reads push as it stands when the response arrives.
 */
public class JumpTool {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static JumpTool jumpTool;
    /**
     * Starts as an empty string and is overwritten on every jumpActivity call with
     * map.get("push"), which may be null. startActivity checks for null before comparing.
     */
    private String push = "";

    /**
     * synchronized so two threads calling this for the first time together cannot both see null
     * and build two instances.
     */
    public static synchronized JumpTool getInstance() {
        if (jumpTool == null) {
            jumpTool = new JumpTool();
        }
        return jumpTool;
    }

    /**
     * Tests types against a chain of else-if checks in order and runs at most one branch; a null
     * or unknown types does nothing. The raw Map is read with casts, so types, types_value, push,
     * title and the uni keys must be Strings or absent, and attach must be a Map, or a
     * ClassCastException is thrown.
     */
    public void jumpActivity(Context context,Map map){
        String types = (String) map.get("types");
        String types_value =(String) map.get("types_value");
        // Null becomes "" so the later equals, contains and isEmpty calls on types_value cannot
        // throw, and the "" + types_value concatenations never produce "null".
        if(types_value ==null){
            types_value = "";
        }
        // Set before any branch runs, so each startActivity call made by this jump uses this map's
        // push value; a missing key gives null, which means no extra flags.
        push = (String) map.get("push");
        if(types!=null&&types.equals("waimai_cates")){
            Intent intent = new Intent(context, FenLeiActivity.class);
            Map<String, String> map1 = new HashMap<>();
            map1.put("type","cate");
            map1.put("val",types_value+"");
            // Wraps the category as JSON under the fenlei extra; for example, types_value "7"
            // yields an object with type "cate" and val "7".
            intent.putExtra("fenlei", GsonUtil.parseMapToJson(map1));
            startActivity(context,intent);
        }else if(types!=null&&types.equals("waimai_shops")){
            Intent intent = new Intent(context, NewShopActiviry.class);
            intent.putExtra("shop_id", types_value + "");
            startActivity(context,intent);
        }else if(types!=null&&types.equals("yuyue_goods")){//跳转商品详情
            Map<String, Object> attach = (Map<String, Object>) map.get("attach");
            // A missing attach becomes an empty map, so detail_tmpl is null and the
            // GoodsDetailsActivity path is taken.
            if(attach==null){
                attach = new HashMap<>();
            }
            String detail_tmpl = (String) attach.get("detail_tmpl");
            if(detail_tmpl!=null&&detail_tmpl.equals("restaurant")){//跳转餐厅详情
                Intent intent = new Intent(context, TopicDetailsTypeOneActivity.class);
                intent.putExtra("goods_id", "" + types_value);
                startActivity(context,intent);
            }else {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", "" + types_value);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.contains("yuyue_")){//分类
            Map<String, Object> attach = (Map<String, Object>) map.get("attach");
            if(attach==null){
                attach = new HashMap<>();
            }
            String detail_tmpl = (String) attach.get("detail_tmpl");
            // A non-empty types_value selects a child category. The restaurant template passes
            // both the parsed category_id and types_value; any other template passes only
            // types_value, as category_id.
            if(types_value!=null&& !types_value.equals("")){
                String[] type = types.split("_");
                String category_id = type[type.length - 1];
                if(detail_tmpl!=null&&detail_tmpl.equals("restaurant")){//跳转餐厅详情
                    Intent intent = new Intent(context, NewClassifyActivity.class);
                    intent.putExtra("category_id", category_id + "");
                    intent.putExtra("category_child_id",types_value+ "");
                    startActivity(context,intent);
                }else {
                    Intent intent = new Intent(context, ClassifyActivity.class);
                    intent.putExtra("category_id", types_value+ "");
                    startActivity(context,intent);
                }
            }else {
                // With no types_value the jump targets the category itself, and title defaults to
                // "" so the title extra is never null.
                String[] type = types.split("_");
                String category_id = type[type.length - 1];
                String title = (String)map.get("title");
                if(title==null){
                    title = "";
                }
                if(detail_tmpl!=null&&detail_tmpl.equals("restaurant")){//跳转餐厅详情
                    Intent intent = new Intent(context, TourismMainActivity.class);
                    intent.putExtra("category_id", category_id + "");
                    intent.putExtra("ConfigBizId",category_id + "");
                    intent.putExtra("title", title);
                    startActivity(context,intent);
                }else {
                    Intent intent = new Intent(context, BusinessHomeActivity01.class);
                    intent.putExtra("id", category_id + "");
                    intent.putExtra("type", "biz");
                    // detail_tmpl is passed on as is and is null when attach has no such key.
                    intent.putExtra("search_tmpl", detail_tmpl);
                    intent.putExtra("title", title + "");
                    startActivity(context,intent);
                }
            }
        }else if(types!=null&&types.equals("dest")) {//跳转城市
            Intent intent = new Intent(context, BusinessHomeActivity.class);
            intent.putExtra("id", "" + types_value);
            intent.putExtra("type", "city");
            startActivity(context,intent);
        }else if(types!=null&&types.equals("cityindex")) {//跳转城市
            Intent intent = new Intent(context, BusinessHomeActivity.class);
            intent.putExtra("id", "" + types_value);
            intent.putExtra("type", "city");
            startActivity(context,intent);
        }else if(types!=null&&types.equals("search")) {//打开文字搜索页面
            Intent intent = new Intent(context, SearchActivity30.class);
            intent.putExtra("af_channel", "中间件");
            startActivity(context,intent);
        }else if(types!=null&&types.equals("search_goods")) {//打开文字搜索商品
            Intent intent = new Intent(context, SearchChildGoodsSpecialResultActivity.class);
            startActivity(context,intent);
        }else if(types!=null&&types.equals("search_special")) {//打开文字搜索专题
            Intent intent = new Intent(context, SearchChildGoodsSpecialResultActivity.class);
            startActivity(context,intent);
        }else if(types!=null&&types.equals("search_tags")) {//标签搜索不跳转
        }else if(types!=null&&types.equals("search_poi")) {//打开文字搜索poi
            Intent intent = new Intent(context, SearchChildPoisActivity.class);
            startActivity(context,intent);
        }else if(types!=null&&types.equals("special")) {//跳转专题详情页
            Intent intent = new Intent(context, WebView30Activity.class);
            // The page id is appended to a fixed topic URL exactly as given, without encoding.
            intent.putExtra("url", "https://www.topics.example/h5/special/#/?page_id=" + types_value);
            intent.putExtra("title",context.getResources().getString(R.string.topic_details));
            startActivity(context,intent);
        }else if(types!=null&&types.equals("user")) {//打开用户的其他标签
            // Each user sub-page needs a cached token; without one the user goes to
            // LoginActivity30 whatever types_value is. With a token, an unmatched types_value does
            // nothing.
            if(isLogin(context)){
                if(types_value.equals("fav")){//收藏
                    Intent intent = new Intent(context, MyCollectActivity30.class);
                    startActivity(context,intent);
                }else if(types_value.equals("score")){//积分
                    Intent intent = new Intent(context, MyIntegralActivity30.class);
                    startActivity(context,intent);
                }else if(types_value.equals("money")){//金钱明细
                    Intent intent = new Intent(context, MyBalanceActivity30.class);
                    startActivity(context,intent);
                }else if(types_value.equals("hongbao")){//红包
                    Intent intent = new Intent(context, NewMyHongbaoActivity.class);
                    // CurrentTab is passed as the String "1", not as an int.
                    intent.putExtra("CurrentTab","1");
                    startActivity(context,intent);
                }else if(types_value.equals("message")) {//消息列表
                    // Opens no activity; it posts a CurrentItemBean with item 2 for EventBus
                    // subscribers of that type, as the "index" branch does with item 0.
                    CurrentItemBean currentItemBean = new CurrentItemBean();
                    currentItemBean.setCurrentItem(2);
                    EventBus.getDefault().post(currentItemBean);
                }else if(types_value.equals("hongbao")) {//红包
                    Intent intent = new Intent(context, NewMyHongbaoActivity.class);
                    intent.putExtra("CurrentTab","1");
                    context.startActivity(intent);
                }
            }else {
                Intent intent = new Intent(context, LoginActivity30.class);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("index")) {//跳转首页
            CurrentItemBean currentItemBean = new CurrentItemBean();
            currentItemBean.setCurrentItem(0);
            EventBus.getDefault().post(currentItemBean);
        }else if(types!=null&&types.equals("tag")) {//tag搜索
            Intent intent = new Intent(context, TagActivity30.class);
            intent.putExtra("tags_search", types_value);
            startActivity(context,intent);
        }else if(types!=null&&types.contains("order_")) {//跳转订单
            if(isLogin(context)){
                // types_value is never null at this point, so only the empty check matters. An
                // empty value opens the order list with an empty index_type.
                if(types_value!=null&& !types_value.equals("")){//订单详情
                    Intent intent = new Intent(context, OrderDetailActivity30.class);
                    intent.putExtra("order_id", "" + types_value);
                    startActivity(context,intent);
                }else {//订单列表页
                    Intent intent = new Intent(context, MyOrderActivity30.class);
                    intent.putExtra("index_type", "");
                    startActivity(context,intent);
                }
            }else {
                Intent intent = new Intent(context, LoginActivity30.class);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("poi")) {//跳转poi
            Intent intent = new Intent(context, POIActivity.class);
            intent.putExtra("id", "" + types_value);
            startActivity(context,intent);
        }else if(types!=null&&types.equals("message")) {//跳通知消息
            CurrentItemBean currentItemBean = new CurrentItemBean();
            currentItemBean.setCurrentItem(2);
            EventBus.getDefault().post(currentItemBean);
        }else if(types!=null&&types.equals("accountMessage")) {//跳账户消息
            if(isLogin(context)){
                Intent intent = new Intent(context, AccountMessageActivity30.class);
                startActivity(context,intent);
            }else {
                Intent intent = new Intent(context, LoginActivity30.class);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("h5")) {//跳h5页面
            Intent intent = new Intent(context, WebView30Activity.class);
            intent.putExtra("url",types_value);
            intent.putExtra("title","");
            intent.putExtra("types","h5");
            startActivity(context,intent);
        }else if(types!=null&&types.equals("contact")) {//跳客服页面

            // URLs containing the WeCom host go to the WeChat SDK instead of an in-app page. If
            // the cached "wework" JSON is empty, or WeChat reports a lower supported API level
            // than the threshold, nothing opens and no message is shown.
            if(types_value.contains("https://work.weixin.qq.com")){
                String wework = context.getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("wework", "");
                if(!wework.equals("")){
                    WeWorkBean kefuBean = GsonUtil.parseJsonToBean(wework,WeWorkBean.class);
                    // The API object is created on each call from BaseApplication.WXAPPID; corpId
                    // comes from the cached WeWorkBean and url from types_value.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, BaseApplication.WXAPPID);
                    // 检查 api 是否有效 主要是针对是否支持企业微信发送
                    if (api.getWXAppSupportAPI() >= 671090490) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId      = kefuBean.getCorp_id(); // 企业ID corpid
                        req.url         = types_value; // 客服URL
                        api.sendReq(req); // 发送拉起客户会话请求
                    }
                }
            }else {
                // Every other contact value, including an empty one, opens the in-app
                // customer-service page with that value as the URL.
                Intent intent = new Intent(context, WebServicerActivity.class);//打开客服页面
                intent.putExtra("url",types_value);
                intent.putExtra("title","客服");
                startActivity(context,intent);
            }

        }else if(types!=null&&types.equals("staff_im")){//跳转im
            // An empty group id skips the request entirely, so nothing happens.
            if(!types_value.isEmpty()) {
                // The request is asynchronous; the chat page opens, or a toast shows, only when
                // the callback runs.
                AppApi.getInstance().order_im("{\"group_id\":\""+types_value+"\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Success means the error field equals "0", and the data field is then
                        // appended to the chat URL as returned. Any other error value shows the
                        // response's message field as a toast.
                        String error = GsonUtil.getFieldValue(body,"error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(body,"data");
                            Intent    intent = new Intent(context, WebServicerActivity.class);//打开客服页面
                            intent.putExtra("url","https://api.im.example/customer/#/pages/riderChat/riderChat?imData=" +
                                    data);
                            intent.putExtra("title",context.getString(R.string.chat_sender));
                            startActivity(context,intent);
                        }else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(body,"message"));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures keep the base class handling and then show the
                        // KeyParams.NotWork toast.
                        super.onError(call,response,e);
                        ToastUtil.showToastLong(KeyParams.NotWork);
                    }
                });
            }
        }else if(types!=null&&types.equals("mini")) {//打开小程序
            // uniid must be present because equals is called on it directly; uniurl and univer may
            // be null and are passed on as is.
            String miniUrl = (String) map.get("uniurl");
            String miniV = (String) map.get("univer");
            String miniId = (String) map.get("uniid");
            // One specific mini program id is handled natively: instead of MiniProgramActivity, it
            // opens PrepaidRefillActivity behind the same login check as "mrecharge".
            if(miniId.equals("__UNI__B87272D")){
                if (isLogin(context)) {
                    Intent intent = new Intent(context, PrepaidRefillActivity.class);
                    startActivity(context,intent);
                } else {
                    Intent intent  = new Intent(context, LoginActivity30.class);
                    startActivity(context,intent);
                }
            }else {
                Intent intent = new Intent(context, MiniProgramActivity.class);
                intent.putExtra("miniId", miniId);
                intent.putExtra("miniUrl", miniUrl);
                intent.putExtra("miniV", miniV);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("mrecharge")) {//充值中心
            if (isLogin(context)) {
                Intent intent = new Intent(context, PrepaidRefillActivity.class);
                startActivity(context,intent);
            } else {
                Intent intent  = new Intent(context, LoginActivity30.class);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("order")) {//跳转订单详情
            if (isLogin(context)) {
                Intent intent  = new Intent(context, NOrderDetailActivity362.class);
                // When push is "1", startActivity's setFlags replaces this flag with
                // CLEAR_TOP|NEW_TASK; otherwise CLEAR_TOP alone is kept.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("order_id",types_value);
                startActivity(context,intent);
            } else {
                Intent intent  = new Intent(context, LoginActivity30.class);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("orderBook")) {//跳转普通订单详情
            if (isLogin(context)) {
                Intent intent = new Intent(context, OrderDetailActivity30.class);
                intent.putExtra("order_id", "" + types_value);
                startActivity(context,intent);
            } else {
                Intent intent = new Intent(context, LoginActivity30.class);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("orderCoupon")) {//跳转卡券订单详情
            if (isLogin(context)) {
                Intent intent = new Intent(context, GroupBuyingOrderDetailActivity.class);
                intent.putExtra("order_id", "" + types_value);
                startActivity(context,intent);
            } else {
                Intent intent = new Intent(context, LoginActivity30.class);
                startActivity(context,intent);
            }
        }else if(types!=null&&types.equals("waimai")) {//外卖
            Intent intent = new Intent(context, WaiMaiActivity.class);
            startActivity(context,intent);
        }else if(types!=null&&types.equals("ranklist")) {//排行榜
            Intent intent = new Intent(context, OutRankMoreActivity.class);
            intent.putExtra("rankId", "" + types_value);
            startActivity(context,intent);
        }else if(types!=null&&types.equals("fssafafaf")) {//待开

            // Opens TagActivity30 without the tags_search extra that the "tag" branch supplies.
            Intent intent = new Intent(context, TagActivity30.class);
            startActivity(context,intent);
        }
        
    }

    /**
     * Package-private; every Intent that jumpActivity starts goes through here except the
     * duplicate hongbao branch, which calls context.startActivity directly.
     */
    void startActivity(Context context,Intent intent){
        // setFlags overwrites any flags already on the intent rather than adding to them. NEW_TASK
        // lets the start succeed from a non-Activity Context, which Android otherwise rejects.
        if(push!=null&&push.equals("1")){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Checks only that a token is stored, not whether the server still accepts it. An absent key
     * reads as "" and counts as logged out.
     */
    public boolean isLogin(Context context){
        String token = context.getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("token", "");
        if (EmptyUtils.isNotEmpty(token)){
            return true;
        }else {
            return false;
        }
    }
}
