/*
 * Builds every request from static state. post() joins url with an endpoint name and adds the
 * token, lang and currency headers as they stand at that moment. Each endpoint method then adds
 * its own form fields and calls execute(callback), which returns at once while OkGo delivers the
 * response to the callback later. Map-taking endpoints go through form(), which turns each value
 * into text. Because the state is static, token, Language, currency and url must be set before a
 * call for that call to carry them; getInstance() only hands out one object through which the
 * methods are reached.
 */
package com.dorvarex.client.Util;

import android.net.Uri;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every server call: each endpoint posts its arguments as form fields to url + its API name. The
 * host comes from the "api.host" setting; a picked city or nation switches it through setAppApi.
 */
public class AppApi {
    /**
     * Read once when the class loads; changing the api.host property later alters neither url,
     * StaffSet nor MerchantSet.
     */
    private static final String HOST = System.getProperty("api.host", "http://127.0.0.1:8090");
    /**
     * Ends in "API=", so the endpoint name becomes the query value: post("login") requests HOST +
     * "/api.php?API=login".
     */
    public static String url = HOST + "/api.php?API=";
    /** The web pages where a rider or a merchant applies. */
    public static String StaffSet = HOST + "/h5/staff_set.html?from=app";
    /**
     * StaffSet and MerchantSet stay on HOST even after setAppApi points url at another server.
     */
    public static String MerchantSet = HOST + "/h5/merchant_set.html?from=app";
    /**
     * Sent as the token header on every request; it holds an empty string until something assigns
     * it, and that empty value is still sent.
     */
    public static String token = "";
    /**
     * Goes out as the lang header unchanged, without the encoding that currency gets.
     */
    public static String Language = "";
    /**
     * Percent-encoded only when a request is built, so this field keeps the raw text.
     */
    public static String currency = "";
    private static AppApi instance;

    /**
     * Lazy and synchronized, so two threads racing here still get one instance; the instance has
     * no fields of its own, so all it shares is the static state above.
     */
    public static synchronized AppApi getInstance() {
        if (instance == null) {
            instance = new AppApi();
        }
        return instance;
    }

    /**
     * Replaces the whole prefix, not just the host. Endpoint names are appended straight to this
     * value, so it must end the same way, e.g. with "/api.php?API=".
     */
    public void setAppApi(String url) {
        // Assigns the static field, so every later request from any caller uses it; requests built
        // before this keep the old url.
        AppApi.url = url;
    }

    public void setCurrency(String currency) {
        // Same effect as writing AppApi.currency directly.
        AppApi.currency = currency;
    }

    private PostRequest post(String api) {
        // tag(this) marks every request with the one shared instance, so cancelling by that tag
        // stops all pending calls of this class at once. Example of the currency header: "US $" is
        // sent as "US%20%24".
        return OkGo.post(url + api).tag(this).headers("token", token).headers("lang", Language).headers("currency", Uri.encode(currency));
    }

    /**
     * Copies the map into text fields in its own iteration order: {page=2, keyword=null, hot=true}
     * becomes page="2", keyword="", hot="true". An empty map adds no fields; a null map throws at
     * entrySet().
     */
    private static Map<String, String> form(Map<String, ?> params) {
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // A null value is sent as an empty field, whereas the Object-taking endpoints below
            // use String.valueOf and would send the text "null".
            form.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return form;
    }

    public void addCol(String product_id, String id, StringCallback callback) {
        // Sends product_id and id as two separate fields; delCol sends the same pair.
        post("addCol").params("product_id", product_id).params("id", id).execute(callback);
    }

    public void addList(String addrinfo, StringCallback callback) {
        // This overload adds one addrinfo field; the overload below calls the same endpoint with
        // no fields at all, so only the headers go out.
        post("addList").params("addrinfo", addrinfo).execute(callback);
    }

    public void addList(StringCallback callback) {
        post("addList").execute(callback);
    }

    public void addOrder(String cid, String num, String product_id, String unique, StringCallback callback) {
        // Four fields: cid, num, product_id and unique; num is text, so a quantity of 3 is passed
        // as "3".
        post("addOrder").params("cid", cid).params("num", num).params("product_id", product_id).params("unique", unique).execute(callback);
    }

    public void advIndex(String params, StringCallback callback) {
        post("advIndex").params("params", params).execute(callback);
    }

    public void again(String data, StringCallback callback) {
        post("again").params("data", data).execute(callback);
    }

    public void balanceLogs(Map<String, ?> params, StringCallback callback) {
        // As with every Map-taking endpoint here, the map goes through form(), so a null filter
        // still reaches the server as a key with an empty value.
        post("balanceLogs").params(form(params)).execute(callback);
    }

    public void chargeback(String data, StringCallback callback) {
        post("chargeback").params("data", data).execute(callback);
    }

    public void check_mobile(String body, StringCallback callback) {
        post("check_mobile").params("body", body).execute(callback);
    }

    public void cityList(StringCallback callback) {
        post("cityList").execute(callback);
    }

    public void clearDelFood(String data, StringCallback callback) {
        post("clearDelFood").params("data", data).execute(callback);
    }

    public void collect(String atr, StringCallback callback) {
        post("collect").params("atr", atr).execute(callback);
    }

    public void commentDetail(String requestId, StringCallback callback) {
        // commentDetail and commentDigDiss send the id under requestId, while commentDig sends it
        // under id.
        post("commentDetail").params("requestId", requestId).execute(callback);
    }

    public void commentDig(String id, StringCallback callback) {
        post("commentDig").params("id", id).execute(callback);
    }

    public void commentDigDiss(String requestId, StringCallback callback) {
        post("commentDigDiss").params("requestId", requestId).execute(callback);
    }

    public void confirmorder(String data, StringCallback callback) {
        post("confirmorder").params("data", data).execute(callback);
    }

    public void coupon_order(String order_id, StringCallback callback) {
        post("coupon_order").params("order_id", order_id).execute(callback);
    }

    public void CouponDetail(Object id, StringCallback callback) {
        // The id may be any object and is turned into text by String.valueOf: 15 becomes "15", and
        // null becomes the four letters "null", not an empty field.
        post("CouponDetail").params("id", String.valueOf(id)).execute(callback);
    }

    public void CouponList(Map<String, ?> params, StringCallback callback) {
        post("CouponList").params(form(params)).execute(callback);
    }

    public void couponOrderCancel(String data, StringCallback callback) {
        post("couponOrderCancel").params("data", data).execute(callback);
    }

    public void couponPrice(Object goods_id, String json, StringCallback callback) {
        // goods_id goes through String.valueOf like CouponDetail's id; json is sent unchanged, so
        // the caller must serialize it first.
        post("couponPrice").params("goods_id", String.valueOf(goods_id)).params("json", json).execute(callback);
    }

    public void coupons(StringCallback callback) {
        post("coupons").execute(callback);
    }

    public void couponsRe(String jData, StringCallback callback) {
        post("couponsRe").params("jData", jData).execute(callback);
    }

    public void createAddress(String data, StringCallback callback) {
        post("createAddress").params("data", data).execute(callback);
    }

    public void defaultList(String data, StringCallback callback) {
        post("defaultList").params("data", data).execute(callback);
    }

    public void delCol(String product_id, String id, StringCallback callback) {
        post("delCol").params("product_id", product_id).params("id", id).execute(callback);
    }

    public void deleteddress(String data, StringCallback callback) {
        post("deleteddress").params("data", data).execute(callback);
    }

    public void delOrder(String uni_order_id, StringCallback callback) {
        post("delOrder").params("uni_order_id", uni_order_id).execute(callback);
    }

    public void detail(String data, StringCallback callback) {
        post("detail").params("data", data).execute(callback);
    }

    public void distribution(StringCallback callback) {
        post("distribution").execute(callback);
    }

    public void falshAddress(String p1, String addr_id, String fID, String p4, String p5, String p6, String p7, String lat, String lng, String type, String p11, String p12, StringCallback callback) {
        // Twelve positional strings, each sent under the field of the same name; swapping two
        // arguments compiles, but each value then goes out under the other's field.
        post("falshAddress").params("p1", p1).params("addr_id", addr_id).params("fID", fID).params("p4", p4).params("p5", p5).params("p6", p6).params("p7", p7).params("lat", lat).params("lng", lng).params("type", type).params("p11", p11).params("p12", p12).execute(callback);
    }

    public void fankui(String content, StringCallback callback) {
        post("fankui").params("content", content).execute(callback);
    }

    public void get_archive(Map<String, ?> params, StringCallback callback) {
        post("get_archive").params(form(params)).execute(callback);
    }

    public void get_balances(Map<String, ?> params, StringCallback callback) {
        post("get_balances").params(form(params)).execute(callback);
    }

    public void get_commonm_geocity(String lat, String lng, StringCallback callback) {
        // Coordinates are strings, so their precision is whatever text the caller built; this
        // endpoint and getZip use lat and lng, while get_waimaiCities uses cur_lat and cur_lng.
        post("get_commonm_geocity").params("lat", lat).params("lng", lng).execute(callback);
    }

    public void get_commonm_waimaigeocity(String p1, String p2, StringCallback callback) {
        post("get_commonm_waimaigeocity").params("p1", p1).params("p2", p2).execute(callback);
    }

    public void get_config_biz(String data, StringCallback callback) {
        post("get_config_biz").params("data", data).execute(callback);
    }

    public void get_config_city(StringCallback callback) {
        post("get_config_city").execute(callback);
    }

    public void get_config_citys(StringCallback callback) {
        post("get_config_citys").execute(callback);
    }

    public void get_favorites(Map<String, ?> params, StringCallback callback) {
        post("get_favorites").params(form(params)).execute(callback);
    }

    public void get_filtrate_result_goods(String data, StringCallback callback) {
        post("get_filtrate_result_goods").params("data", data).execute(callback);
    }

    public void get_goods_detail(String goods_id, StringCallback callback) {
        post("get_goods_detail").params("goods_id", goods_id).execute(callback);
    }

    public void get_order_count(StringCallback callback) {
        post("get_order_count").execute(callback);
    }

    public void get_order_detail(String order_id, StringCallback callback) {
        post("get_order_detail").params("order_id", order_id).execute(callback);
    }

    public void get_pay_statusV2(Map<String, ?> params, StringCallback callback) {
        // Payment status is queried with a map, so every value, numbers included, is sent as text
        // through form().
        post("get_pay_statusV2").params(form(params)).execute(callback);
    }

    public void get_pay_type(String order_id, StringCallback callback) {
        post("get_pay_type").params("order_id", order_id).execute(callback);
    }

    public void get_phonePrefix(StringCallback callback) {
        post("get_phonePrefix").execute(callback);
    }

    public void get_provider_list(String data, StringCallback callback) {
        post("get_provider_list").params("data", data).execute(callback);
    }

    public void get_QZ_quanZhanPeiZhi(String data, StringCallback callback) {
        post("get_QZ_quanZhanPeiZhi").params("data", data).execute(callback);
    }

    public void get_search_common_categorie_filter(String data, StringCallback callback) {
        post("get_search_common_categorie_filter").params("data", data).execute(callback);
    }

    public void get_search_result(Map<String, ?> params, StringCallback callback) {
        post("get_search_result").params(form(params)).execute(callback);
    }

    public void get_user(Map<String, ?> params, StringCallback callback) {
        post("get_user").params(form(params)).execute(callback);
    }

    public void get_version30(String json, StringCallback callback) {
        post("get_version30").params("json", json).execute(callback);
    }

    public void get_waimai(Map<String, ?> params, StringCallback callback) {
        post("get_waimai").params(form(params)).execute(callback);
    }

    public void get_waimaiCities(String cur_lat, String cur_lng, StringCallback callback) {
        // The same coordinates go under cur_lat and cur_lng here.
        post("get_waimaiCities").params("cur_lat", cur_lat).params("cur_lng", cur_lng).execute(callback);
    }

    public void get_wxapp_status(StringCallback callback) {
        post("get_wxapp_status").execute(callback);
    }

    public void getBalanceRechargeChannels(Map<String, ?> params, StringCallback callback) {
        post("getBalanceRechargeChannels").params(form(params)).execute(callback);
    }

    public void getBusinessHours(String goods_id, StringCallback callback) {
        post("getBusinessHours").params("goods_id", goods_id).execute(callback);
    }

    public void getCityId(String data, StringCallback callback) {
        post("getCityId").params("data", data).execute(callback);
    }

    public void getcommon_distance(Map<String, ?> params, StringCallback callback) {
        post("getcommon_distance").params(form(params)).execute(callback);
    }

    public void getDandu(String product_id, StringCallback callback) {
        post("getDandu").params("product_id", product_id).execute(callback);
    }

    public void getDangAnXiangQing(String data, StringCallback callback) {
        post("getDangAnXiangQing").params("data", data).execute(callback);
    }

    public void getFanwei(StringCallback callback) {
        post("getFanwei").execute(callback);
    }

    public void getfaq(String data, StringCallback callback) {
        post("getfaq").params("data", data).execute(callback);
    }

    public void getFlashAddress(String p1, String p2, StringCallback callback) {
        post("getFlashAddress").params("p1", p1).params("p2", p2).execute(callback);
    }

    public void getGoodsNear(String goods_id, StringCallback callback) {
        post("getGoodsNear").params("goods_id", goods_id).execute(callback);
    }

    public void getKefu(String CITY_ID, StringCallback callback) {
        // The city id goes under the upper-case field CITY_ID, as in yiqing.
        post("getKefu").params("CITY_ID", CITY_ID).execute(callback);
    }

    public void getLaunch30(Map<String, ?> params, StringCallback callback) {
        post("getLaunch30").params(form(params)).execute(callback);
    }

    public void getLikeType(StringCallback callback) {
        post("getLikeType").execute(callback);
    }

    public void getMessageUnread(StringCallback callback) {
        post("getMessageUnread").execute(callback);
    }

    public void getMrechargeConfig(StringCallback callback) {
        post("getMrechargeConfig").execute(callback);
    }

    public void getOrderInfo(String data, StringCallback callback) {
        post("getOrderInfo").params("data", data).execute(callback);
    }

    public void getPhotoVideo(Map<String, ?> params, StringCallback callback) {
        post("getPhotoVideo").params(form(params)).execute(callback);
    }

    public void getPintuan(String id, StringCallback callback) {
        post("getPintuan").params("id", id).execute(callback);
    }

    public void getPois(String data, StringCallback callback) {
        post("getPois").params("data", data).execute(callback);
    }

    public void getsearch(String data, StringCallback callback) {
        post("getsearch").params("data", data).execute(callback);
    }

    public void getShopCao(String data, StringCallback callback) {
        post("getShopCao").params("data", data).execute(callback);
    }

    public void getStatistics(String json, StringCallback callback) {
        post("getStatistics").params("json", json).execute(callback);
    }

    public void getsystemMessageRead(StringCallback callback) {
        post("getsystemMessageRead").execute(callback);
    }

    public void getYY_fav_cancel(String json, StringCallback callback) {
        post("getYY_fav_cancel").params("json", json).execute(callback);
    }

    public void getYY_fav_create(String json, StringCallback callback) {
        post("getYY_fav_create").params("json", json).execute(callback);
    }

    public void getYY_shop_detail(String json, StringCallback callback) {
        post("getYY_shop_detail").params("json", json).execute(callback);
    }

    public void getYY_shopphoto_index(String json, StringCallback callback) {
        post("getYY_shopphoto_index").params("json", json).execute(callback);
    }

    public void getZip(String lat, String lng, StringCallback callback) {
        post("getZip").params("lat", lat).params("lng", lng).execute(callback);
    }

    public void giftduihuan(String data, StringCallback callback) {
        post("giftduihuan").params("data", data).execute(callback);
    }

    public void GoodDetail(String foodId, StringCallback callback) {
        post("GoodDetail").params("foodId", foodId).execute(callback);
    }

    public void GoodsTmpls(String goods_id, StringCallback callback) {
        post("GoodsTmpls").params("goods_id", goods_id).execute(callback);
    }

    public void HomeTownList(StringCallback callback) {
        post("HomeTownList").execute(callback);
    }

    public void hongbao(String json, StringCallback callback) {
        post("hongbao").params("json", json).execute(callback);
    }

    public void index2(String p1, String p2, StringCallback callback) {
        post("index2").params("p1", p1).params("p2", p2).execute(callback);
    }

    public void index3(String data, String p2, StringCallback callback) {
        // Sends a data field together with a second field named p2.
        post("index3").params("data", data).params("p2", p2).execute(callback);
    }

    public void jfduihuanhongbao(String data, StringCallback callback) {
        post("jfduihuanhongbao").params("data", data).execute(callback);
    }

    public void lingqu(String data, StringCallback callback) {
        post("lingqu").params("data", data).execute(callback);
    }

    public void load_data_items(String body, StringCallback callback) {
        post("load_data_items").params("body", body).execute(callback);
    }

    public void load_data_package(String body, StringCallback callback) {
        post("load_data_package").params("body", body).execute(callback);
    }

    public void load_fee_items(String body, StringCallback callback) {
        post("load_fee_items").params("body", body).execute(callback);
    }

    public void log(StringCallback callback) {
        post("log").execute(callback);
    }

    public void logout(StringCallback callback) {
        post("logout").execute(callback);
    }

    public void Lxkfwework(StringCallback callback) {
        post("Lxkfwework").execute(callback);
    }

    public void market_coupons(Object data, StringCallback callback) {
        // String.valueOf again: a null data is sent as "null".
        post("market_coupons").params("data", String.valueOf(data)).execute(callback);
    }

    public void message(StringCallback callback) {
        post("message").execute(callback);
    }

    public void multiStore(String s, StringCallback callback) {
        post("multiStore").params("s", s).execute(callback);
    }

    public void my_center(StringCallback callback) {
        post("my_center").execute(callback);
    }

    public void my_team(String data, StringCallback callback) {
        post("my_team").params("data", data).execute(callback);
    }

    public void myShoucang(String content, StringCallback callback) {
        post("myShoucang").params("content", content).execute(callback);
    }

    public void newAddFood_specification(String data, StringCallback callback) {
        post("newAddFood_specification").params("data", data).execute(callback);
    }

    public void newconfirmorder(String s, StringCallback callback) {
        post("newconfirmorder").params("s", s).execute(callback);
    }

    public void newDelFood_specification(String data, StringCallback callback) {
        post("newDelFood_specification").params("data", data).execute(callback);
    }

    public void newFoodList(String data, StringCallback callback) {
        post("newFoodList").params("data", data).execute(callback);
    }

    public void newpaymeths(String ent, StringCallback callback) {
        post("newpaymeths").params("ent", ent).execute(callback);
    }

    public void newpaymeths30(String json, StringCallback callback) {
        post("newpaymeths30").params("json", json).execute(callback);
    }

    public void newShopdetail(String js, StringCallback callback) {
        // Endpoints of this kind differ only in the field name of their one string: js here, ent
        // for newpaymeths, s for newconfirmorder and multiStore, pram for post_archive; each
        // string goes under exactly that name.
        post("newShopdetail").params("js", js).execute(callback);
    }

    public void newxiadan(String json, StringCallback callback) {
        post("newxiadan").params("json", json).execute(callback);
    }

    public void order_im(String data, StringCallback callback) {
        post("order_im").params("data", data).execute(callback);
    }

    public void order_position(String data, StringCallback callback) {
        post("order_position").params("data", data).execute(callback);
    }

    public void ordererror(String json, StringCallback callback) {
        post("ordererror").params("json", json).execute(callback);
    }

    public void orderList(String data, StringCallback callback) {
        post("orderList").params("data", data).execute(callback);
    }

    public void orderReminder(String params, StringCallback callback) {
        post("orderReminder").params("params", params).execute(callback);
    }

    public void payment_balance(String json, StringCallback callback) {
        post("payment_balance").params("json", json).execute(callback);
    }

    public void payNew(String data, StringCallback callback) {
        post("payNew").params("data", data).execute(callback);
    }

    public void phone_create_order(String body, StringCallback callback) {
        // phone_create_order, check_mobile and the load_* endpoints send their string under body
        // rather than data.
        post("phone_create_order").params("body", body).execute(callback);
    }

    public void PickHome(String data, StringCallback callback) {
        post("PickHome").params("data", data).execute(callback);
    }

    public void post_archive(String pram, StringCallback callback) {
        post("post_archive").params("pram", pram).execute(callback);
    }

    public void post_archive_edit(String pram, String id, StringCallback callback) {
        post("post_archive_edit").params("pram", pram).params("id", id).execute(callback);
    }

    public void post_city_by_latlng(String data, StringCallback callback) {
        post("post_city_by_latlng").params("data", data).execute(callback);
    }

    public void post_config_index(StringCallback callback) {
        post("post_config_index").execute(callback);
    }

    public void post_favorites_cancel(String data, StringCallback callback) {
        post("post_favorites_cancel").params("data", data).execute(callback);
    }

    public void post_favorites_store(String data, StringCallback callback) {
        post("post_favorites_store").params("data", data).execute(callback);
    }

    public void post_order_cancel(String orderId, StringCallback callback) {
        // The order id goes under orderId here, not the order_id used by get_order_detail,
        // get_pay_type and others, nor the uni_order_id of delOrder.
        post("post_order_cancel").params("orderId", orderId).execute(callback);
    }

    public void post_order_pay30(String order_id, String execParams, StringCallback callback) {
        // execParams is passed on unchanged next to order_id.
        post("post_order_pay30").params("order_id", order_id).params("execParams", execParams).execute(callback);
    }

    public void post_QZ_shangchuantupioan(File f, String type, StringCallback callback) {
        // A File value makes OkGo send this request as multipart form data, with type as an
        // ordinary text part.
        post("post_QZ_shangchuantupioan").params("f", f).params("type", type).execute(callback);
    }

    public void post_uploadImage(File file, String type, String p3, String time, StringCallback callback) {
        // One file part plus three text fields; time is text, so the caller chooses its format.
        post("post_uploadImage").params("file", file).params("type", type).params("p3", p3).params("time", time).execute(callback);
    }

    public void post_waimai_total_price(String data, StringCallback callback) {
        post("post_waimai_total_price").params("data", data).execute(callback);
    }

    public void postDeepLinkGenerate(String data, StringCallback callback) {
        post("postDeepLinkGenerate").params("data", data).execute(callback);
    }

    public void prepare(String data, StringCallback callback) {
        post("prepare").params("data", data).execute(callback);
    }

    public void ptFee(String json, StringCallback callback) {
        post("ptFee").params("json", json).execute(callback);
    }

    public void ptHome(StringCallback callback) {
        post("ptHome").execute(callback);
    }

    public void ptHot(StringCallback callback) {
        post("ptHot").execute(callback);
    }

    public void ptList(String p1, String type, StringCallback callback) {
        // p1 and type are positional; only the argument order ties each value to its field.
        post("ptList").params("p1", p1).params("type", type).execute(callback);
    }

    public void ptSearch(String data, StringCallback callback) {
        post("ptSearch").params("data", data).execute(callback);
    }

    public void ptSubmit(String json, StringCallback callback) {
        post("ptSubmit").params("json", json).execute(callback);
    }

    public void ptType(StringCallback callback) {
        post("ptType").execute(callback);
    }

    public void ptTypeList(StringCallback callback) {
        post("ptTypeList").execute(callback);
    }

    public void ptTypeShopList(String cid, String p2, StringCallback callback) {
        post("ptTypeShopList").params("cid", cid).params("p2", p2).execute(callback);
    }

    public void querenshouhuo(String order_id, StringCallback callback) {
        post("querenshouhuo").params("order_id", order_id).execute(callback);
    }

    public void ranklist(StringCallback callback) {
        post("ranklist").execute(callback);
    }

    public void ranklistDetail(String getRankId, StringCallback callback) {
        post("ranklistDetail").params("getRankId", getRankId).execute(callback);
    }

    public void ranklistGoods(String p1, String p2, String p3, String p4, StringCallback callback) {
        // Sent under the names p1 to p4, so the argument order is the only thing that ties each
        // value to its field.
        post("ranklistGoods").params("p1", p1).params("p2", p2).params("p3", p3).params("p4", p4).execute(callback);
    }

    public void refund(String data, StringCallback callback) {
        post("refund").params("data", data).execute(callback);
    }

    public void refund_apply(String postString, StringCallback callback) {
        // refund_apply sends its string under postString, while refund and refund_detail use data.
        post("refund_apply").params("postString", postString).execute(callback);
    }

    public void searchaddress(String searchName, StringCallback callback) {
        // The search text is passed raw; the form encoding of spaces and non-ASCII letters is left
        // to OkGo.
        post("searchaddress").params("searchName", searchName).execute(callback);
    }

    public void selectAddress(String data, StringCallback callback) {
        post("selectAddress").params("data", data).execute(callback);
    }

    public void selectTjAddress(String addr_id, StringCallback callback) {
        post("selectTjAddress").params("addr_id", addr_id).execute(callback);
    }

    public void shopcop(String js, StringCallback callback) {
        post("shopcop").params("js", js).execute(callback);
    }

    public void Shopdetail(String content, StringCallback callback) {
        post("Shopdetail").params("content", content).execute(callback);
    }

    public void shoplist2(String data, StringCallback callback) {
        post("shoplist2").params("data", data).execute(callback);
    }

    public void shouhuoyanzheng(String data, StringCallback callback) {
        post("shouhuoyanzheng").params("data", data).execute(callback);
    }

    public void spend_status(String order_id, StringCallback callback) {
        post("spend_status").params("order_id", order_id).execute(callback);
    }

    public void tjConfirm(String cartId, String addsId, StringCallback callback) {
        // Both ids use camel-case field names, cartId and addsId, which tjXiadan also uses for
        // addsId.
        post("tjConfirm").params("cartId", cartId).params("addsId", addsId).execute(callback);
    }

    public void tjOrderDetail(String order_id, StringCallback callback) {
        post("tjOrderDetail").params("order_id", order_id).execute(callback);
    }

    public void tjXiadan(String fid, String ps_type, String orderKey, String addsId, String combination_id, String p6, String p7, String cid, StringCallback callback) {
        // Eight positional strings sent under their own names; as with falshAddress, two swapped
        // arguments are not caught by the compiler.
        post("tjXiadan").params("fid", fid).params("ps_type", ps_type).params("orderKey", orderKey).params("addsId", addsId).params("combination_id", combination_id).params("p6", p6).params("p7", p7).params("cid", cid).execute(callback);
    }

    public void tuikuanApply(String data, StringCallback callback) {
        post("tuikuanApply").params("data", data).execute(callback);
    }

    public void tuikuanlist(StringCallback callback) {
        post("tuikuanlist").execute(callback);
    }

    public void uniVersionCode(StringCallback callback) {
        post("uniVersionCode").execute(callback);
    }

    public void updateAddress(String data, StringCallback callback) {
        post("updateAddress").params("data", data).execute(callback);
    }

    public void updateface(String data, StringCallback callback) {
        post("updateface").params("data", data).execute(callback);
    }

    public void upload(List<File> files, StringCallback callback) {
        // The request is built first and fields are added one by one, since their number depends
        // on the list.
        PostRequest request = post("upload");
        for (int i = 0; i < files.size(); i++) {
            // Field names follow list order: three files go out as file0, file1 and file2.
            request.params("file" + i, files.get(i));
        }
        // An empty list still sends the request, with headers and no file fields; a null list
        // throws at size().
        request.execute(callback);
    }

    public void uploadVideoForm(Object fileName, String p2, StringCallback callback) {
        // Only the name is sent, as text through String.valueOf; no file content is attached,
        // unlike upload.
        post("uploadVideoForm").params("fileName", String.valueOf(fileName)).params("p2", p2).execute(callback);
    }

    public void xiadan(String data, StringCallback callback) {
        post("xiadan").params("data", data).execute(callback);
    }

    public void xiadanist(String data, StringCallback callback) {
        post("xiadanist").params("data", data).execute(callback);
    }

    public void yiqing(String CITY_ID, StringCallback callback) {
        post("yiqing").params("CITY_ID", CITY_ID).execute(callback);
    }

    public void youhuiquanshop(String data, StringCallback callback) {
        post("youhuiquanshop").params("data", data).execute(callback);
    }

    // endpoints of the account, login, web and search screens
    public void send_code(String data, StringCallback callback) {
        // The data-taking endpoints send one prepared string under the field data; building that
        // string, JSON or not, is up to the caller.
        post("send_code").params("data", data).execute(callback);
    }

    public void login(String data, StringCallback callback) {
        // The token header carries whatever token holds when this runs, an empty string if nothing
        // has set it yet.
        post("login").params("data", data).execute(callback);
    }

    public void get_protocol(String type, StringCallback callback) {
        post("get_protocol").params("type", type).execute(callback);
    }

    public void get_search_index(StringCallback callback) {
        post("get_search_index").execute(callback);
    }

    public void get_search_items(Map<String, ?> params, StringCallback callback) {
        // Search filters go through form(), so a filter left null becomes an empty field rather
        // than being dropped.
        post("get_search_items").params(form(params)).execute(callback);
    }

    public void get_poi(String id, StringCallback callback) {
        post("get_poi").params("id", id).execute(callback);
    }

    public void get_chat(String data, StringCallback callback) {
        post("get_chat").params("data", data).execute(callback);
    }

    public void send_chat(String data, StringCallback callback) {
        post("send_chat").params("data", data).execute(callback);
    }

    public void get_kefu_detail(String data, StringCallback callback) {
        post("get_kefu_detail").params("data", data).execute(callback);
    }

    public void get_points_log(Map<String, ?> params, StringCallback callback) {
        // Paging values such as a page number of 2 arrive as "2" after form().
        post("get_points_log").params(form(params)).execute(callback);
    }

    // endpoints of the order, payment and wallet screens
    public void pay_status(String order_id, String trade_no, StringCallback callback) {
        // Sends the order id and the trade number as two separate fields.
        post("pay_status").params("order_id", order_id).params("trade_no", trade_no).execute(callback);
    }

    public void set_pay_pass(String data, StringCallback callback) {
        post("set_pay_pass").params("data", data).execute(callback);
    }

    public void order_comment(String data, StringCallback callback) {
        post("order_comment").params("data", data).execute(callback);
    }

    public void my_comments(String page, StringCallback callback) {
        // page is a string here, not a map entry, so the caller converts the number before the
        // call.
        post("my_comments").params("page", page).execute(callback);
    }

    public void fuli(StringCallback callback) {
        post("fuli").execute(callback);
    }

    public void dashang(String staff_id, String amount, StringCallback callback) {
        // amount is text: the caller formats the money value, for example "5.00", before calling.
        post("dashang").params("staff_id", staff_id).params("amount", amount).execute(callback);
    }

    public void coupon_submit(String data, StringCallback callback) {
        post("coupon_submit").params("data", data).execute(callback);
    }

    public void booking_submit(String data, StringCallback callback) {
        post("booking_submit").params("data", data).execute(callback);
    }

    // endpoints of the shop, travel and business screens
    public void shopComment(String data, StringCallback callback) {
        post("shopComment").params("data", data).execute(callback);
    }

    public void pinkInfo(String id, String token, StringCallback callback) {
        // The parameter token shadows the static AppApi.token: it is sent as the pink_token field,
        // while the token header still comes from the static field inside post().
        post("pinkInfo").params("id", id).params("pink_token", token).execute(callback);
    }

    public void tjComment(String unique, String score, String comment, StringCallback callback) {
        // score is a string, so a rating of 5 must be passed as "5"; unique, score and comment go
        // out as three fields.
        post("tjComment").params("unique", unique).params("score", score).params("comment", comment).execute(callback);
    }

    // endpoints of the profile and older me-tab screens
    public void updatenickname(String data, StringCallback callback) {
        post("updatenickname").params("data", data).execute(callback);
    }

    public void updatesex(String data, StringCallback callback) {
        post("updatesex").params("data", data).execute(callback);
    }

    public void updatemobile(String data, StringCallback callback) {
        post("updatemobile").params("data", data).execute(callback);
    }

    public void advshop(String data, StringCallback callback) {
        post("advshop").params("data", data).execute(callback);
    }

    // endpoints of the address, errand, visa and booking screens
    public void ptOrderList(String json, StringCallback callback) {
        // ptOrderList and ptOrderDetail use the json field, unlike the data field of the QZ
        // endpoints that follow.
        post("ptOrderList").params("json", json).execute(callback);
    }

    public void ptOrderDetail(String json, StringCallback callback) {
        post("ptOrderDetail").params("json", json).execute(callback);
    }

    public void get_QZ_dingDanLieBiao(String data, StringCallback callback) {
        post("get_QZ_dingDanLieBiao").params("data", data).execute(callback);
    }

    public void post_QZ_tiJiaoDingDan(String data, StringCallback callback) {
        post("post_QZ_tiJiaoDingDan").params("data", data).execute(callback);
    }

    public void get_QZ_bangZhuXiangQing(String data, StringCallback callback) {
        post("get_QZ_bangZhuXiangQing").params("data", data).execute(callback);
    }

    // endpoints of the refund and group-buy screens
    public void refund_detail(String data, StringCallback callback) {
        post("refund_detail").params("data", data).execute(callback);
    }

    /**
     * The reply list is requested with cid alone, the same field name that addOrder and
     * ptTypeShopList use.
     */
    public void ptReplyList(String cid, StringCallback callback) {
        post("ptReplyList").params("cid", cid).execute(callback);
    }
}
