/*
 * Shows one delivery order: it fetches the order's detail JSON by order id, keeps the raw "detail"
 * string and an Items bean parsed from it, and fills the fee rows, product list, promotion list,
 * delivery photos, address block and a grid of action buttons from them. getData is the single
 * entry point for loading; it runs from doBusiness, from the refresh icon, from the
 * "OrderStatusRefresh" event and from onMapReady, and each successful reply rebuilds the whole
 * screen through initUi. The content sits in a bottom sheet over a web map page; the reply's
 * show_map flag decides whether the sheet is collapsed and draggable or locked open. The button
 * grid calls the cancel, reorder, reminder and courier-chat endpoints or opens the pay, comment,
 * shop and dialer screens.
 */
package com.dorvarex.client.Wk30.OrderDetailRe;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.Order.Items;
import com.dorvarex.client.Bean.Order.Product;
import com.dorvarex.client.Bean.Order.ShowButtonBean;
import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.CommetActivity;
import com.dorvarex.client.Ui.Order.DaShang.pop_dashang;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Ui.Order.popHongbao;
import com.dorvarex.client.Ui.Shop.OrderFoodDetai;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.MapWebView;
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.HuaweiMapEx;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order detail screen; it also receives the native map through onMapReady, which stores the map
 * and reloads the order.
 */
public class NOrderDetailActivity362 extends BaseActivity implements OnMapReadyCallback {
    LinearLayout pay_layout, order_no_layout;

    LinearLayout after_sale_layout;//退款
    private RecyclerView rvButtonShow;
    private CommonAdapter<HashMap<String, String>> commonAdapterButtonShow;

    private TextView vip_send_label_text, discount_sign_text, total_sign_text, package_fee_text, tv_jianmian;
    View refreshIcon;
    View toolbarBg;
    View titleText;
    BottomSheetBehavior behavior;
    NestedScrollView scrollView;
    View toolbar;
    ImageView return_icon;
    RecyclerView recyclerView;
    private CommonAdapter<Product> productAdapter;
    private TextView total_count_text, discount_value_text, tv_jianmian_currency, tv_jianmian_currency_re, order_no_text, order_time_text, tv_currency_exchange, tv_price_currency_one, tv_peisong_currency;
    private TextView status_text, pay_way_text, total_text, tv_total, tv_actually_pay, tv_actually_pay_currency, tv_currency_exchange_value, tv_un_stocked_goods, tv_un_stocked_goods_currency, tv_refund_account_currency, tv_refund_account, tv_calculation_formula;
    private TextView time_text, tv_time_text, tv_time_text_state;

    private TextView tvOrderNum, tv_online_contact;
    private TextView sender_name_text;
    private TextView money_text, tv_intro, tv_pei_type_str;

    private TextView shop_name_text;
    private TextView service_text;
    private TextView address_text, address_house_text, send_time_text;
    /**
     * Comma-free marker text from the reply's "show_latlng" field; setMapData only tests it with
     * contains("order_user"/"order_shop"/"order_staff"), and getData replaces null with "" so
     * those tests never run on null.
     */
    String show_latlng = "";
    public TencentMap tencentMap;

    /**
     * Starts as an empty bean so code that reads it before the first successful load, such as the
     * red-packet check in getData, has an object to call; each successful getData replaces it.
     */
    Items items = new Items();
    LinearLayout sender_layout;
    private LinearLayout order_time_layout, service_layout, time_layout, address_layout, pay_way_layout;
    LinearLayout address_container_layout;
    private ImageView img_logo;

    RelativeLayout rl_shop;
    private RelativeLayout ln_peisong_photo;
    private RecyclerView rlv_delivery_photo;
    private RelativeLayout rl_total,
            rl_actually_paid,
            rl_discounts_price,
            rl_refund_account,
            rl_jianmian,
            rl_package_fee,
            rl_un_stocked_goods,
            rl_calculation_formula,
            rl_goods_price,
            rl_status_text,
            rl_send_time_re,
            rl_remark,
            rl_order_num;

    private ConstraintLayout header_layout;

    private ConstraintLayout cl_shop;
    private ConstraintLayout goods_layout;

    private RelativeLayout rl_button_show;

    private LinearLayout ln_order_detail, order_layout, ln_total_count, ll_lianxikefu;

    private RelativeLayout rlOrderNumCopy;

    private RecyclerView rv_huodong;
    private View view_botton_show_line, view_place_holder;

    ImageView shop_icon;
    private ImageView img_sharp_corner;
    CommonAdapter<huodong> commonAdapter;
    /**
     * Raw JSON text of the reply's data.detail object; nearly every label in initUi and the
     * adapters reads a field from it through GsonUtil.getFieldValue, so its current value decides
     * what each row shows.
     */
    String detail;
    ClipboardManager clipboard;
    private MapWebView webMapView;
    /**
     * Backing list of the delivery-photo grid; it is cleared and refilled in initUi, and
     * getPhotoLsit hands the same list object to the adapter.
     */
    List<String> photoLsit = new ArrayList<>();
    /**
     * Rows the product list currently shows: either the first three products or all of them,
     * depending on the fold state toggled by ln_total_count.
     */
    private List<Product> listProduct = new ArrayList<>();
    HuaweiMapEx hMap;
    boolean isTaskRunning = false;
    String order_id = "", ChatId;
    /**
     * Keeps the red-packet popup to one showing per activity instance, even if the delayed check
     * in getData fires more than once.
     */
    private boolean showDialogTure = true;
    private static int i = 1;
    /**
     * One map per action button, each holding a single "showButton" key ("cancel", "pay", "again",
     * and so on); initUi rebuilds it from show_btn and the button-grid adapter reads it.
     */
    private List<HashMap<String, String>> beanListShowButton = new ArrayList<>();
    /**
     * "1" only when the launching bundle asked for it; getData then schedules the red-packet popup
     * and afterwards sets any other value so later reloads do not schedule it again.
     */
    String ShowHb = "0";
    /**
     * When non-null these replace the courier coordinates from order_staff in setMapData; both are
     * parsed with Double.parseDouble, so they must hold numeric text.
     */
    String getLat, getLng;
    /**
     * JSON text of detail.order_info, saved by initUi; setMapData reads the shop, courier and
     * center points from it.
     */
    String order_info = "";
    /**
     * Filled from detail.waimai.shop_id in initUi and used by the shop-row click and by oncemore
     * to open the shop page; stays "" if the reply has no waimai object.
     */
    String shop_id = "";

    /**
     * Reads launch extras and logs a page-view analytics event; ShowHb only changes from "0" when
     * the extra is exactly "1", so any other value leaves the popup off.
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id");
            if (EmptyUtils.isNotEmpty(parms.getString("ShowHb"))) {
                if (parms.getString("ShowHb").equals("1")) {
                    ShowHb = parms.getString("ShowHb");
                }
            }
        }
        // Page-view event: a fixed page name and title, plus the page recorded as current before
        // this one as the source.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("Page_Name", "D154");
        stringObjectMap.put("Page_Title", "支付完成页");
        stringObjectMap.put("Source", UmengPageUtil.getInstance().getCurrentPage());
        UmengUtil30.getInstance().tongji(this, "Page_View", stringObjectMap);
        Log.e("UmengUtil30", "收集24页面浏览-支付完成页" + UmengPageUtil.getInstance().getCurrentPage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * EventBus handler on the main thread; any component posting the string "OrderStatusRefresh"
     * makes this screen reload the order, while other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        if (str.equals("OrderStatusRefresh")) {
            getData();
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        // Initializes the map SDK with this activity before the layout id is returned, ahead of
        // any map use on this screen.
        MapsInitializer.initialize(this);//初始化HMS Core的客户端信息
        return R.layout.ui_new_order_detail_362;
    }

    /**
     * Binds most views by id. rl_shop, scrollView, the bottom-sheet behavior and the toolbar views
     * are bound in setListener instead, so canSroll, cantSroll and initUi depend on setListener
     * having run first.
     */
    @Override
    public void initView() {
        img_sharp_corner = findViewById(R.id.img_sharp_corner);
        rl_button_show = findViewById(R.id.rl_button_show);
        tv_time_text = findViewById(R.id.tv_time_text);
        img_logo = findViewById(R.id.img_logo);
        tv_pei_type_str = findViewById(R.id.tv_pei_type_str);
        tv_jianmian_currency_re = findViewById(R.id.tv_jianmian_currency_re);
        tv_total = findViewById(R.id.tv_total);
        view_place_holder = findViewById(R.id.view_place_holder);
        view_botton_show_line = findViewById(R.id.view_botton_show_line);
        order_layout = findViewById(R.id.order_layout);
        ll_lianxikefu = findViewById(R.id.ll_lianxikefu);
        ln_order_detail = findViewById(R.id.ln_order_detail);
        cl_shop = findViewById(R.id.cl_shop);
        goods_layout = findViewById(R.id.goods_layout);
        tv_time_text_state = findViewById(R.id.tv_time_text_state);
        rl_order_num = findViewById(R.id.rl_order_num);
        rl_send_time_re = findViewById(R.id.rl_send_time_re);
        rl_status_text = findViewById(R.id.rl_status_text);
        tv_currency_exchange_value = findViewById(R.id.tv_currency_exchange_value);
        tv_currency_exchange = findViewById(R.id.tv_currency_exchange);
        rlv_delivery_photo = findViewById(R.id.rlv_delivery_photo);
        ln_peisong_photo = findViewById(R.id.ln_peisong_photo);
        pay_way_layout = findViewById(R.id.pay_way_layout);//支付方式的layout
        order_time_layout = findViewById(R.id.order_time_layout);
        service_text = findViewById(R.id.service_text);
        service_layout = findViewById(R.id.service_layout);
        address_layout = findViewById(R.id.address_layout);
        time_layout = findViewById(R.id.time_layout);
        tv_actually_pay = findViewById(R.id.tv_actually_pay);
        tv_actually_pay_currency = findViewById(R.id.tv_actually_pay_currency);
        rl_total = findViewById(R.id.rl_total);
        total_text = findViewById(R.id.total_text);
        rl_actually_paid = findViewById(R.id.rl_actually_paid);
        rl_discounts_price = findViewById(R.id.rl_discounts_price);
        rl_jianmian = findViewById(R.id.rl_jianmian);
        tv_jianmian_currency = findViewById(R.id.tv_jianmian_currency);
        rl_package_fee = findViewById(R.id.rl_package_fee);//打包多少钱
        tv_price_currency_one = findViewById(R.id.tv_price_currency_one);
        rl_goods_price = findViewById(R.id.rl_goods_price);
        tv_un_stocked_goods = findViewById(R.id.tv_un_stocked_goods);
        tv_un_stocked_goods_currency = findViewById(R.id.tv_un_stocked_goods_currency);
        rl_un_stocked_goods = findViewById(R.id.rl_un_stocked_goods);
        tv_calculation_formula = findViewById(R.id.tv_calculation_formula);
        rl_calculation_formula = findViewById(R.id.rl_calculation_formula);
        tv_refund_account_currency = findViewById(R.id.tv_refund_account_currency);
        tv_refund_account = findViewById(R.id.tv_refund_account);
        rl_refund_account = findViewById(R.id.rl_refund_account);
        ln_total_count = findViewById(R.id.ln_total_count);
        total_count_text = findViewById(R.id.total_count_text);
        rl_remark = findViewById(R.id.rl_remark);
        tv_intro = findViewById(R.id.tv_intro);
        header_layout = findViewById(R.id.header_layout);
        rvButtonShow = findViewById(R.id.rv_button_show);

        rlOrderNumCopy = findViewById(R.id.rl_order_num_copy);

        tvOrderNum = findViewById(R.id.tv_order_num);
        webMapView = findViewById(R.id.web_map_view);
        tv_online_contact = findViewById(R.id.tv_online_contact);
        discount_sign_text = findViewById(R.id.discount_sign_text);
        tv_peisong_currency = findViewById(R.id.tv_peisong_currency);
        total_sign_text = findViewById(R.id.total_sign_text);
        vip_send_label_text = findViewById(R.id.vip_send_label_text);
        order_no_text = findViewById(R.id.order_no_text);
        order_time_text = findViewById(R.id.order_time_text);
        pay_way_text = findViewById(R.id.pay_way_text);
        tv_jianmian = findViewById(R.id.tv_jianmian);
        sender_layout = findViewById(R.id.sender_layout);
        send_time_text = findViewById(R.id.send_time_text);
        address_text = findViewById(R.id.address_text);
        address_house_text = findViewById(R.id.address_house_text);
        sender_name_text = findViewById(R.id.sender_name_text);
        address_container_layout = findViewById(R.id.address_container_layout);
        discount_value_text = findViewById(R.id.discount_value_text);
        money_text = findViewById(R.id.money_text);
        shop_icon = findViewById(R.id.shop_icon);
        shop_name_text = findViewById(R.id.shop_name_text);
        package_fee_text = findViewById(R.id.package_fee_text);
        rv_huodong = findViewById(R.id.rv_huodong);
        toolbar = findViewById(R.id.toolbar);
        toolbar_bg_bot = findViewById(R.id.toolbar_bg_bot);
        return_icon = findViewById(R.id.return_icon);

        status_text = findViewById(R.id.status_text);
        recyclerView = $(R.id.rv_food);
        pay_layout = findViewById(R.id.pay_layout);
        after_sale_layout = findViewById(R.id.after_sale_layout);
        order_no_layout = findViewById(R.id.order_no_layout);
        time_text = findViewById(R.id.time_text);
    }

    /**
     * Lower toolbar background, bound in initView; onSlide fades it together with toolbarBg.
     */
    View toolbar_bg_bot;

    /**
     * Wires click handlers and the bottom-sheet callback. Besides listeners it binds scrollView,
     * behavior, rl_shop and the toolbar views, so it must run before getData's reply arrives,
     * because that reply calls canSroll or cantSroll and initUi.
     */
    @Override
    public void setListener() {
        ll_lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWeWork();
            }
        });
        ln_total_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the fold. A list with more than three rows is expanded, so it collapses
                // to the first three; otherwise it expands to all products. For example, with 5
                // products initUi shows 3; the first tap finds size 3, expands to 5 and labels the
                // control "pack up (5)"; the next tap finds 5 > 3 and folds back. The count in the
                // label always comes from the first product group of items.
                if (listProduct.size() > 3) {
                    total_count_text.setText(getResources().getString(R.string.click_unfold) + "(" + getResources().getString(R.string.gong) + items.getProducts().get(0).getProduct().size() + getResources().getString(R.string.jian) + ")");
                    img_sharp_corner.setBackgroundResource(R.drawable.img_sharp_corner_down);
                    listProduct.clear();
                    listProduct.addAll(items.getProducts().get(0).getProduct().subList(0, 3));
                    productAdapter.notifyDataSetChanged();
                } else {
                    total_count_text.setText(getResources().getString(R.string.click_pack_up) + "(" + getResources().getString(R.string.gong) + items.getProducts().get(0).getProduct().size() + getResources().getString(R.string.jian) + ")");
                    img_sharp_corner.setBackgroundResource(R.drawable.img_sharp_corner);
                    listProduct.clear();
                    listProduct.addAll(items.getProducts().get(0).getProduct());
                    productAdapter.notifyDataSetChanged();
                }
            }
        });
        scrollView = findViewById(R.id.scroll_view);
        behavior = BottomSheetBehavior.from(scrollView);
        toolbarBg = findViewById(R.id.toolbar_bg);
        titleText = findViewById(R.id.title_text);
        refreshIcon = findViewById(R.id.refresh_icon);
        // Links the header fade to the sheet position. slideOffset runs from 0 when collapsed to 1
        // when expanded, so at 0.25 the toolbar backgrounds and title are at alpha 0.25 and the
        // refresh icon at 0.75; the toolbar becomes opaque exactly as the refresh icon disappears.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                toolbarBg.setAlpha(slideOffset);
                toolbar_bg_bot.setAlpha(slideOffset);
                titleText.setAlpha(slideOffset);
                refreshIcon.setAlpha(1 - slideOffset);
            }
        });
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        pay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment screen for this order only when isClickFast returns true; the
                // "pay" grid button uses the same guard and extra.
                if (isClickFast()) {
                    Intent intent = new Intent(NOrderDetailActivity362.this, PayActivityWaiMai30.class);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                }
            }
        });
        order_no_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the order id from the parsed bean; the clipboard manager is obtained in
                // doBusiness, so this click relies on that having run.
                ClipData mClipData = ClipData.newPlainText(null, items.getOrder_id());
                clipboard.setPrimaryClip(mClipData);
                showToast(getResources().getString(R.string.copy));
            }
        });
        pay_layout = findViewById(R.id.pay_layout);
        after_sale_layout = findViewById(R.id.after_sale_layout);
        rl_shop = findViewById(R.id.rl_shop);
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Startup work once views and listeners exist: gets the clipboard, builds the promotion
     * adapter, starts the first order load, then points the web map at the map page for this order
     * with the stored current coordinates and language.
     */
    @Override
    public void doBusiness(Context mContext) {
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // initHd must come before getData, because initUi, run from getData's reply, calls
        // notifyDataSetChanged on the adapter that initHd creates.
        initHd();
        getData();
        String cur_lat = getSharedPreferences("cur_lat");
        String cur_lng = getSharedPreferences("cur_lng");
        Log.e("by_check", "查看订单详情中请求webview的经纬度lat" + cur_lat + "---lng" + cur_lng);
        // api_host is the part of AppApi.url before "/api.php?API=": for a url of the form P +
        // "/api.php?API=" + Q it becomes P. When the marker is absent, it stays null.
        String api_host = null;
        if (AppApi.url.contains("/api.php?API=")) {
            int i = AppApi.url.indexOf("/api.php?API=");
            api_host = AppApi.url.substring(0, i);
        }
        // H5 map page showing the order's locations
        String url = "https://h5.shop.example/tools/waimai_addr/thai/#/pages/map/map?order_id=" + order_id + "&lat=" + cur_lat + "&lng=" + cur_lng + "&api_host=" + Uri.encode(api_host) + "&language=" + getSharedPreferences("lang_new");
        // The page gets order_id, the cur_lat/cur_lng values from shared preferences, the
        // URI-encoded api_host and the "lang_new" preference as query parameters.
        webMapView.loadUrl(url);
    }

    /**
     * Map mode: the sheet sits collapsed so the map above it shows, and the user may drag it up;
     * getData calls this when show_map is "1".
     */
    public void canSroll() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setDraggable(true);
    }

    /**
     * List mode: the sheet is pinned fully expanded and cannot be dragged, so the map stays
     * covered.
     */
    public void cantSroll() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
    }

    /**
     * Renders the current detail and items into the screen. It expects items to have at least one
     * product group and detail to be set, which getData ensures by calling it only after a
     * non-empty detail has been parsed. Visibility of rows is decided field by field; where
     * several blocks touch the same row, the last block to run decides.
     */
    public void initUi() {


        // Initial fold state: more than three products shows the first three plus the expand
        // control; three or fewer shows all of them and hides the control.
        if (items.getProducts().get(0).getProduct().size() > 3) {
            ln_total_count.setVisibility(View.VISIBLE);
            total_count_text.setText(getResources().getString(R.string.click_unfold) + "(" + getResources().getString(R.string.gong) + items.getProducts().get(0).getProduct().size() + getResources().getString(R.string.jian) + ")");
            listProduct.clear();
            listProduct.addAll(items.getProducts().get(0).getProduct().subList(0, 3));
        } else {
            ln_total_count.setVisibility(View.GONE);
            listProduct.clear();
            listProduct.addAll(items.getProducts().get(0).getProduct());
        }
        // The listener reads the shop_id field when tapped, so it uses the value assigned a few
        // lines below, not the one present when the listener was attached.
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NOrderDetailActivity362.this, NewShopActiviry.class);
                intent.putExtra("shop_id", shop_id);
                startActivity(intent);
            }
        });

        // shop_id comes from the nested waimai object; if that object is missing, the previous
        // value is kept.
        String waimai = GsonUtil.getFieldValue(detail, "waimai");
        if (EmptyUtils.isNotEmpty(waimai)) {
            shop_id = GsonUtil.getFieldValue(waimai, "shop_id");
        }
        String im = GsonUtil.getFieldValue(detail, "im");
        ChatId = GsonUtil.getFieldValue(im, "group_id");
        status_text.setText(GsonUtil.getFieldValue(detail, "order_status_label"));

        // Status banner style: "-1" gets one background with dark text, "0" a pink gradient with
        // orange text, and every other status a green gradient with green text.
        switch (GsonUtil.getFieldValue(detail, "order_status")) {//判断订单状态
            case "-1":
                rl_status_text.setBackgroundResource(R.mipmap.order_wait_comment);
                status_text.setTextColor(Color.parseColor("#1E1E1E"));
                break;
            case "0":
                rl_status_text.setBackgroundResource(R.drawable.ic_bg_pink_gradation);
                status_text.setTextColor(Color.parseColor("#FF672E"));
                break;
            default:
                rl_status_text.setBackgroundResource(R.drawable.ic_bg_green_gradation);
                status_text.setTextColor(Color.parseColor("#03994E"));
        }
        GlideLoadUtils.getInstance().glideLoad(NOrderDetailActivity362.this, GsonUtil.getFieldValue(detail, "shop_logo"), shop_icon);
        shop_name_text.setText(GsonUtil.getFieldValue(detail, "shop_title"));
        tvOrderNum.setText(GsonUtil.getFieldValue(detail, "order_id"));

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "vat_tips"))) {
            tv_currency_exchange.setVisibility(View.VISIBLE);
            tv_currency_exchange.setText(GsonUtil.getFieldValue(detail, "vat_tips"));
        } else {
            tv_currency_exchange.setVisibility(View.GONE);
        }

        // VAT amount is shown as vat_currency followed by vat_num; a missing vat_currency becomes
        // "", so only the number shows.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "vat_num"))) {
            tv_currency_exchange_value.setVisibility(View.VISIBLE);
            String vat_currency = "";
            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "vat_currency"))) {
                vat_currency = GsonUtil.getFieldValue(detail, "vat_currency");
            }
            tv_currency_exchange_value.setText(vat_currency + GsonUtil.getFieldValue(detail, "vat_num"));
        } else {
            tv_currency_exchange_value.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "product_price"))) {
            rl_goods_price.setVisibility(View.VISIBLE);
            money_text.setText(GsonUtil.getFieldValue(detail, "product_price"));
            tv_price_currency_one.setText(GsonUtil.getFieldValue(detail, "currency"));
        } else {
            rl_goods_price.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "package_price"))) {
            tv_peisong_currency.setText(GsonUtil.getFieldValue(detail, "currency"));
            package_fee_text.setText(GsonUtil.getFieldValue(detail, "package_price"));
            rl_package_fee.setVisibility(View.VISIBLE);
        } else {
            rl_package_fee.setVisibility(View.GONE);
        }

        // Delivery-fee row, shown only when pei_amount has text. Zero or a negative value shows
        // the free-delivery label instead of an amount.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "pei_amount"))) {
            rl_jianmian.setVisibility(View.VISIBLE);
            String pei_amount = GsonUtil.getFieldValue(detail, "pei_amount");
            if (EmptyUtils.isNotEmpty(pei_amount) && Double.parseDouble(pei_amount) <= 0) {
                tv_jianmian.setText(getResources().getString(R.string.order_peisongfree));
            } else {
                tv_jianmian.setText(GsonUtil.getFieldValue(detail, "currency") + pei_amount);
            }
            // When far_staff_amount exceeds pei_amount, the higher figure is shown struck through
            // in grey next to the charged fee. For example, far_staff_amount 30 and pei_amount 10
            // give the fee 10 with a struck 30; equal or lower values hide the struck figure. Both
            // fields must parse as numbers. The "_re" view is hidden in every branch here.
            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "far_staff_amount"))) {
                if (Double.parseDouble(GsonUtil.getFieldValue(detail, "far_staff_amount")) > Double.parseDouble(GsonUtil.getFieldValue(detail, "pei_amount"))) {
                    tv_jianmian_currency.setVisibility(View.VISIBLE);
                    tv_jianmian_currency_re.setVisibility(View.GONE);
                    tv_jianmian_currency.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_jianmian_currency.setText(GsonUtil.getFieldValue(detail, "currency") + GsonUtil.getFieldValue(detail, "far_staff_amount"));
                    tv_jianmian_currency.setTextColor(Color.parseColor("#BFBFBF"));

                } else {
                    tv_jianmian_currency.setVisibility(View.GONE);
                    tv_jianmian_currency_re.setVisibility(View.GONE);
                }
            } else {
                tv_jianmian_currency.setVisibility(View.GONE);
                tv_jianmian_currency_re.setVisibility(View.GONE);
            }

        } else {
            rl_jianmian.setVisibility(View.GONE);
        }

        // Discount row, hidden when youhui_total is empty or exactly the text "0"; the test
        // compares text, so "0.00" would still show the row. The value is prefixed with "-" and
        // the currency.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "youhui_total")) && !GsonUtil.getFieldValue(detail, "youhui_total").equals("0")) {
            rl_discounts_price.setVisibility(View.VISIBLE);
            discount_value_text.setText(GsonUtil.getFieldValue(detail, "youhui_total"));
            discount_sign_text.setText("-" + GsonUtil.getFieldValue(detail, "currency"));
        } else {
            rl_discounts_price.setVisibility(View.GONE);
        }

        // Promotion lines: the youhui JSON array replaces huodongList and the adapter from initHd
        // is refreshed; the list is hidden when the array parses to no entries.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "youhui"))) {
            String s = (GsonUtil.getFieldValue(detail, "youhui"));
            huodongList.clear();
            huodongList.addAll(GsonUtil.jsonToArrayList(s, huodong.class));
            if (EmptyUtils.isNotEmpty(huodongList)) {
                rv_huodong.setVisibility(View.VISIBLE);
            } else {
                rv_huodong.setVisibility(View.GONE);
            }
            commonAdapter.notifyDataSetChanged();
        } else {
            rv_huodong.setVisibility(View.GONE);
        }

        // First pass over the total rows, keyed by order status. Later blocks for refund_price and
        // refund_amount set the same rows again and win. For example, with amount "50", status "2"
        // and no refund_price, this block hides rl_total, then the refund_price block shows it
        // again and hides the actually-paid row.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "amount"))) {
            switch (GsonUtil.getFieldValue(detail, "order_status")) {//判断订单状态
                case "0":
                    rl_un_stocked_goods.setVisibility(View.GONE);
                    rl_actually_paid.setVisibility(View.GONE);
                    rl_refund_account.setVisibility(View.GONE);
                    rl_total.setVisibility(View.VISIBLE);
                    if (GsonUtil.getFieldValue(detail, "pay_status").equals("1")) {
                        tv_total.setText(getResources().getString(R.string.actually_paid_re));
                    }
                    break;
                default:
                    rl_total.setVisibility(View.GONE);
                    if (GsonUtil.getFieldValue(detail, "pay_status").equals("1")) {
                        tv_total.setText(getResources().getString(R.string.actually_paid_re));
                    }
                    break;
            }
        } else {
            rl_total.setVisibility(View.GONE);
            rl_actually_paid.setVisibility(View.VISIBLE);
        }
        // Both the total row and the actually-paid row get currency and amount here, whichever of
        // them ended up visible.
        total_sign_text.setText(GsonUtil.getFieldValue(detail, "currency"));
        total_text.setText(GsonUtil.getFieldValue(detail, "amount"));


        tv_actually_pay_currency.setText(GsonUtil.getFieldValue(detail, "currency"));
        tv_actually_pay.setText(GsonUtil.getFieldValue(detail, "amount"));


        vip_send_label_text.setText(GsonUtil.getFieldValue(detail, "pei_type_label"));
        //  时间地址那里
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "expect_msg"))) {
            time_layout.setVisibility(View.VISIBLE);
            send_time_text.setText(GsonUtil.getFieldValue(detail, "expect_msg"));
        } else {
            // With no expect_msg, the whole address container is hidden, not just the time line,
            // so the address, house, service and courier rows below it are hidden with it.
            address_container_layout.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(items.getAddr())) {
            address_layout.setVisibility(View.VISIBLE);
            address_text.setText(items.getAddr());
        } else {
            address_layout.setVisibility(View.GONE);
        }

        // The house line is only written when present; otherwise the TextView keeps whatever text
        // it had before.
        if (EmptyUtils.isNotEmpty(items.getHouse())) {
            address_house_text.setText(items.getHouse());
        }

        if (EmptyUtils.isNotEmpty(items.getPei_type_label())) {
            service_layout.setVisibility(View.VISIBLE);
            service_text.setText(items.getPei_type_label());
        } else {
            service_layout.setVisibility(View.GONE);
        }

        if (items.getStaff() != null && EmptyUtils.isNotEmpty(items.getStaff().getName())) {
            sender_layout.setVisibility(View.VISIBLE);
            sender_name_text.setText(items.getStaff().getName());
        } else {
            sender_layout.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(items.getOrder_id())) {
            order_no_layout.setVisibility(View.VISIBLE);
            order_no_text.setText(items.getOrder_id());
        } else {
            order_no_layout.setVisibility(View.GONE);
        }

        // Copies the order number as shown on screen (trimmed), while the order_no_layout click
        // copies items.getOrder_id().
        rlOrderNumCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData mClipData = ClipData.newPlainText(null, tvOrderNum.getText().toString().trim());
                clipboard.setPrimaryClip(mClipData);
                showToast(getResources().getString(R.string.copy));
            }
        });
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "dateline"))) {
            order_time_layout.setVisibility(View.VISIBLE);
            order_time_text.setText(TimeUtil.getDateToString(GsonUtil.getFieldValue(detail, "dateline")));
        } else {
            order_time_layout.setVisibility(View.GONE);
        }

        // Payment method row: hidden when there is no payment type or when pay_status is "0";
        // otherwise it shows the type.
        if (EmptyUtils.isNotEmpty(items.getPayment_type())) {
            if ((EmptyUtils.isNotEmpty(items.getPay_status()) && items.getPay_status().equals("0"))) {
                pay_way_layout.setVisibility(View.GONE);
            } else {
                pay_way_layout.setVisibility(View.VISIBLE);
                pay_way_text.setText(items.getPayment_type());
            }

        } else {
            pay_way_layout.setVisibility(View.GONE);
        }

        // Delivery photos appear only when pei_pic has text; finish_pic photos are then appended
        // after the pei_pic ones, so finish photos alone never open this section.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "pei_pic"))) {
            ln_peisong_photo.setVisibility(View.VISIBLE);
            photoLsit.clear();
            String peipic = GsonUtil.getFieldValue(detail, "pei_pic");
            String finish_pic = GsonUtil.getFieldValue(detail, "finish_pic");

            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "pei_pic"))) {
                photoLsit.addAll((Collection<? extends String>) GsonUtil.parseJsonToList(peipic, new TypeToken<List<String>>() {
                }.getType()));
            }

            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "finish_pic"))) {
                photoLsit.addAll((Collection<? extends String>) GsonUtil.parseJsonToList(finish_pic, new TypeToken<List<String>>() {
                }.getType()));
            }
            if (getPhotoLsit().size() > 0) {
                // Column count is the photo count capped at 4: 2 photos give 2 columns, 6 photos
                // give 4 columns over two rows.
                rlv_delivery_photo.setLayoutManager(new GridLayoutManager(this, getPhotoLsit().size() < 4 ? getPhotoLsit().size() : 4));
                CommonAdapter s_photoAdapter = new CommonAdapter<String>(NOrderDetailActivity362.this, R.layout.item_imageview_44dp, getPhotoLsit()) {

                    @Override
                    protected void convert(ViewHolder holder, String s, int position) {
                        GlideLoadUtils.getInstance().glideLoad(NOrderDetailActivity362.this, s, ((ImageView) holder.getView(R.id.img_photo)));
                        holder.getView(R.id.img_photo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Preview opens on just the tapped image, so index 0 is that
                                // single image rather than its position in the grid.
                                ImagePreview.getInstance()
                                        .setContext(NOrderDetailActivity362.this)
                                        .setIndex(0)
                                        .setImage(s)
                                        .start();
                            }
                        });

                    }
                };
                rlv_delivery_photo.setAdapter(s_photoAdapter);
            }
        } else {
            ln_peisong_photo.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "intro"))) {
            rl_remark.setVisibility(View.VISIBLE);
            tv_intro.setText(GsonUtil.getFieldValue(detail, "intro"));
        } else {
            rl_remark.setVisibility(View.GONE);
        }

        // Un-stocked refund row. With no refund_price, this else branch also hides the
        // actually-paid and refund rows and shows rl_total, overriding the amount block above.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "refund_price"))) {
            rl_un_stocked_goods.setVisibility(View.VISIBLE);
            tv_un_stocked_goods_currency.setText(GsonUtil.getFieldValue(detail, "currency"));
            tv_un_stocked_goods.setText(GsonUtil.getFieldValue(detail, "refund_price"));
        } else {
            rl_un_stocked_goods.setVisibility(View.GONE);
            rl_actually_paid.setVisibility(View.GONE);
            rl_refund_account.setVisibility(View.GONE);
            rl_total.setVisibility(View.VISIBLE);
        }

        // Refund amount row is decided last, after the refund_price block may have hidden it.
        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "refund_amount"))) {
            rl_refund_account.setVisibility(View.VISIBLE);
            tv_refund_account_currency.setText(GsonUtil.getFieldValue(detail, "currency"));
            tv_refund_account.setText(GsonUtil.getFieldValue(detail, "refund_amount"));
        } else {
            rl_refund_account.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "gongshi"))) {
            rl_calculation_formula.setVisibility(View.VISIBLE);
            tv_calculation_formula.setText(GsonUtil.getFieldValue(detail, "gongshi"));
        } else {
            rl_calculation_formula.setVisibility(View.GONE);
        }

        // Builds the action list from show_btn: each flag equal to "1" adds one entry in this
        // fixed order: cancel, pay, again, comment, reward, cui, staff_im, staff_phone,
        // shop_phone.
        String show_btn = GsonUtil.getFieldValue(detail, "show_btn");

        if (EmptyUtils.isNotEmpty(show_btn)) {
            beanListShowButton.clear();
            ShowButtonBean buttonBean = new ShowButtonBean();
            buttonBean = GsonUtil.parseJsonToBean(show_btn, ShowButtonBean.class);
            if (EmptyUtils.isNotEmpty(buttonBean.getCancel()) && buttonBean.getCancel().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "cancel");
                beanListShowButton.add(hashMap);
            }

            if (EmptyUtils.isNotEmpty(buttonBean.getPay()) && buttonBean.getPay().equals("1")) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "order_status"))) {
                    // An unpaid order with status "0" does not get a pay button in the grid; it
                    // shows header_layout instead. If order_status is empty, the pay flag adds
                    // nothing.
                    if (GsonUtil.getFieldValue(detail, "order_status").equals("0") && GsonUtil.getFieldValue(detail, "pay_status").equals("0")) {
                        header_layout.setVisibility(View.VISIBLE);
                    } else {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("showButton", "pay");
                        beanListShowButton.add(hashMap);
                    }
                }
            }

            if (EmptyUtils.isNotEmpty(buttonBean.getAgain()) && buttonBean.getAgain().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "again");
                beanListShowButton.add(hashMap);
            }

            if (EmptyUtils.isNotEmpty(buttonBean.getComment()) && buttonBean.getComment().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "comment");
                beanListShowButton.add(hashMap);
            }

            if (EmptyUtils.isNotEmpty(buttonBean.getReward()) && buttonBean.getReward().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "reward");
                beanListShowButton.add(hashMap);
            }

            if (EmptyUtils.isNotEmpty(buttonBean.getCui()) && buttonBean.getCui().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "cui");
                beanListShowButton.add(hashMap);
            }


            if (EmptyUtils.isNotEmpty(buttonBean.getStaff_im()) && buttonBean.getStaff_im().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "staff_im");
                beanListShowButton.add(hashMap);
            }

            if (EmptyUtils.isNotEmpty(buttonBean.getStaff_phone()) && buttonBean.getStaff_phone().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "staff_phone");
                beanListShowButton.add(hashMap);
            }

            if (EmptyUtils.isNotEmpty(buttonBean.getShop_phone()) && buttonBean.getShop_phone().equals("1")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showButton", "shop_phone");
                beanListShowButton.add(hashMap);
            }
        } else {

            // No show_btn: the divider and grid are hidden and the list is emptied, so the adapter
            // built below has no items.
            view_botton_show_line.setVisibility(View.GONE);
            rvButtonShow.setVisibility(View.GONE);
            beanListShowButton.clear();
        }

        // Five columns, filled row by row: seven buttons give a row of five and a row of two.
        rvButtonShow.setLayoutManager(new GridLayoutManager(NOrderDetailActivity362.this, 5, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every initUi call over the same beanListShowButton list.
        commonAdapterButtonShow = new CommonAdapter<HashMap<String, String>>(NOrderDetailActivity362.this, R.layout.item_show_button, beanListShowButton) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> showButtonBean, int position) {
                // Picks the icon and label from the entry's key; an unknown key matches no branch
                // and keeps whatever the recycled item view held.
                if (showButtonBean.get("showButton").equals("cancel")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_one);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.order_cancle));
                }

                if (showButtonBean.get("showButton").equals("shop_phone")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_tow);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.order_callshop));
                }

                if (showButtonBean.get("showButton").equals("staff_im")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_six);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.chat_sender));
                }

                if (showButtonBean.get("showButton").equals("reward")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_four);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.reward_sender));
                }

                if (showButtonBean.get("showButton").equals("cui")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_five);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.order_reminder));
                }

                // staff_phone shares the chat_sender label with staff_im but uses a different
                // icon.
                if (showButtonBean.get("showButton").equals("staff_phone")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_three);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.chat_sender));
                }

                if (showButtonBean.get("showButton").equals("comment")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_seven);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.review));
                }

                if (showButtonBean.get("showButton").equals("pay")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_eight);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.pay_re));
                }

                if (showButtonBean.get("showButton").equals("again")) {
                    ((ImageView) holder.getView(R.id.img_show_button)).setBackgroundResource(R.mipmap.ic_show_button_nine);
                    holder.setText(R.id.tv_show_button, getResources().getString(R.string.order_again));
                }

                // Dispatches on the same key: it either starts a request (cancel, cui, again,
                // staff_im) or opens another screen, popup or dialog.
                holder.getView(R.id.ln_item_onclick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (showButtonBean.get("showButton")) {
                            case "cancel":
                                if (isClickFast()) {
                                    chargeback();
                                }
                                break;
                            // Reminder request: the server's "message" is toasted on success and
                            // the exception message on failure; the screen is not reloaded.
                            case "cui":
                                HashMap<String, String> map = new HashMap<>();
                                map.put("order_id", order_id);
                                String params = GsonUtil.parseMapToJson(map);
                                AppApi.getInstance().orderReminder(params, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        String error = GsonUtil.getFieldValue(s, "message");
                                        ToastUtil.showToastShort(error);
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        ToastUtil.showToastShort(e.getMessage());
                                    }
                                });
                                break;
                            case "pay":
                                if (isClickFast()) {
                                    Intent intent = new Intent(NOrderDetailActivity362.this, PayActivityWaiMai30.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                }
                                break;
                            case "comment":
                                if (isClickFast()) {
                                    Intent intent = new Intent(NOrderDetailActivity362.this, CommetActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                }
                                break;

                            // Reward popup for the courier's staff id, anchored on the tapped
                            // label; it needs items.getStaff() to be present.
                            case "reward":
                                new pop_dashang(NOrderDetailActivity362.this, items.getStaff().getStaff_id()).show(holder.getView(R.id.tv_show_button));
                                break;

                            case "again":
                                if (isClickFast()) {
                                    oncemore();
                                }
                                break;


                            case "shop_phone":
                                // Confirm dialog with the shop's phone number; only the right-hand
                                // (confirm) button opens the dialer.
                                new ToastDialogNoInfo(NOrderDetailActivity362.this, getResources().getString(R.string.call_confirm), items.getWaimai().getPhone(), getResources().getString(R.string.delete_cancle), getResources().getString(R.string.confirm), new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {
                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                                    @Override
                                    public void onClick2(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // the user still places the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + items.getWaimai().getPhone());
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                }).show();
                                break;

                            case "staff_phone":
                                // Courier call works like the shop call but uses the staff mobile,
                                // and is offered only when order_id has text.
                                if (EmptyUtils.isNotEmpty(order_id)) {
                                    new ToastDialogNoInfo(NOrderDetailActivity362.this, getResources().getString(R.string.call_confirm), items.getStaff().getMobile(), getResources().getString(R.string.delete_cancle), getResources().getString(R.string.confirm), new ToastDialogNoInfo.LeftListener() {
                                        @Override
                                        public void onClick1(View v) {
                                        }
                                    }, new ToastDialogNoInfo.RightListener() {
                                        @Override
                                        public void onClick2(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + items.getStaff().getMobile());
                                            intent.setData(data);
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                                break;

                            case "staff_im":
                                // The progress dialog is dismissed in both onSuccess and onError,
                                // so it never outlives the request.
                                showProgressDialog();
                                Map<String, String> m = new HashMap<>();
                                m.put("order_id", order_id);
                                String jsonMd = GsonUtil.parseMapToJson(m);
                                AppApi.getInstance().order_im(jsonMd, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        dismissProgressDialog();
                                        // Only error "0" opens the chat page, with the reply's
                                        // data appended to the page address; any other error code
                                        // just closes the progress dialog without a message.
                                        if (GsonUtil.getFieldValue(s, "error").equals("0")) {
                                            String data = GsonUtil.getFieldValue(s, "data");
                                            String url = "https://im.shop.example/customer/#/pages/riderChat/riderChat?imData=" + data;
                                            Intent intent = new Intent(NOrderDetailActivity362.this, WebServicerActivity.class);
                                            intent.putExtra("url", url);
                                            intent.putExtra("title", getString(R.string.kefu));
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        dismissProgressDialog();
                                    }
                                });
                                break;
                        }

                    }
                });
            }
        };
        rvButtonShow.setAdapter(commonAdapterButtonShow);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Product rows bind to listProduct, so the fold toggle only needs notifyDataSetChanged to
        // switch between three rows and all rows.
        productAdapter = new CommonAdapter<Product>(NOrderDetailActivity362.this, R.layout.item_goods_layout_326, listProduct) {

            @Override
            protected void convert(ViewHolder holder, Product product, int position) {
                // Stock shortage: triggered when the ordered count (old_product_number) is greater
                // than the supplied count. Both must be integer text.
                if (EmptyUtils.isNotEmpty(product.getOld_product_number()) && Integer.valueOf(product.getOld_product_number()) > Integer.valueOf(product.getProduct_number())) {
                    holder.setVisible(R.id.tv_out_of_stock, true);
                    // Nothing left: the sold-out label replaces the count, and the name is struck
                    // through and greyed.
                    if (product.getProduct_number().equals("0")) {
                        holder.setVisible(R.id.tv_goods_sold_out, true);
                        holder.setText(R.id.tv_goods_sold_out, getResources().getString(R.string.goods_sold_out));
                        holder.setVisible(R.id.goods_count_text, false);

                        TextView goods_name_text = ((TextView) holder.getView(R.id.goods_name_text));
                        goods_name_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        goods_name_text.setText(product.getProduct_name());
                        goods_name_text.setTextColor(Color.parseColor("#BFBFBF"));

                    } else {
                        holder.setVisible(R.id.tv_goods_sold_out, true);
                        holder.setVisible(R.id.goods_count_text, false);
                        // Partial shortage label. For example, old 3 and now 1 reads "buy" 3
                        // "jian", "only remain" 1 "jian", using those string resources.
                        holder.setText(R.id.tv_goods_sold_out, getResources().getString(R.string.buy) + product.getOld_product_number()
                                + getResources().getString(R.string.jian) + ","
                                + getResources().getString(R.string.only_remain) + product.getProduct_number() + getResources().getString(R.string.jian));
                    }
                } else {
                    holder.setVisible(R.id.tv_out_of_stock, false);
                    holder.setVisible(R.id.goods_count_text, true);
                    holder.setVisible(R.id.tv_old_price, false);
                }

                // Old price is shown struck through only when it is non-empty, not "0" and
                // numerically above the current price; for example, old 12 and current 9 shows 12
                // struck.
                if (EmptyUtils.isNotEmpty(product.getProduct_oldprices()) && !product.getProduct_oldprices().equals("0") && (Double.parseDouble(product.getProduct_oldprices()) > Double.parseDouble(product.getProduct_prices()))) {
                    TextView tvPrice = (TextView) holder.getView(R.id.tv_old_price);
                    tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvPrice.setText(product.getProduct_oldprices());
                    tvPrice.setVisibility(View.VISIBLE);
                }

                // Currency comes from detail at bind time, so a reload changes it for rows rebound
                // afterwards.
                holder.setText(R.id.money_sign_text, (String) GsonUtil.getFieldValue(detail, "currency"));
                if (EmptyUtils.isNotEmpty(product.getProduct_name())) {
                    holder.setText(R.id.goods_name_text, product.getProduct_name());
                }
                if (EmptyUtils.isNotEmpty(product.getProduct_number())) {
                    holder.setText(R.id.goods_count_text, "X" + product.getProduct_number());
                }

                if (EmptyUtils.isNotEmpty(product.getProduct_prices())) {
                    holder.setText(R.id.money_text, product.getProduct_prices());
                }


                String str = "";

                // Spec line: each specification adds key(val) plus a full-width comma, then norms
                // are appended. For example, [{size,L},{ice,less}] with norms "hot" gives
                // "size(L)，ice(less)，hot".
                if (!product.getSpecification().isEmpty()) {
                    for (int i = 0; i < product.getSpecification().size(); i++) {
                        OrderFoodDetai.SpecificationDTO specificationDTO = product.getSpecification().get(i);
                        str = str + specificationDTO.getKey() + "(" + specificationDTO.getVal() + ")，";
                    }
                }

                if (EmptyUtils.isNotEmpty(product.getNorms())) {
                    str = str + product.getNorms();
                }
                holder.setText(R.id.params_text, str);

                Glide.with(NOrderDetailActivity362.this).load(product.getProduct_photo()).into(((ImageView) holder.getView(R.id.goods_icon)));
            }

            // autoSize rescales each new item view to the screen before the base class finishes
            // creating the holder.
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            // Item ids are the adapter positions.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        recyclerView.setAdapter(productAdapter);
        // The list scrolls with the enclosing bottom sheet rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The bottom pay bar and after-sale bar follow the parsed bean's show_btn, independently
        // of the grid built above; with no show_btn both are hidden.
        if (EmptyUtils.isNotEmpty(items.getShow_btn())) {
            Log.e("riririri", "initUi: " + GsonUtil.parseBeanToJson(items.getShow_btn()));
            if (EmptyUtils.isNotEmpty(items.getShow_btn().getPay()) && items.getShow_btn().getPay().equals("1")) {
                pay_layout.setVisibility(View.VISIBLE);
            } else {
                pay_layout.setVisibility(View.GONE);
            }
            if (EmptyUtils.isNotEmpty(items.getShow_btn().getPayback()) && items.getShow_btn().getPayback().equals("1")) {
                after_sale_layout.setVisibility(View.VISIBLE);
            } else {
                after_sale_layout.setVisibility(View.GONE);
            }
        } else {
            after_sale_layout.setVisibility(View.GONE);
            pay_layout.setVisibility(View.GONE);
        }

        // Saved for setMapData, which reads the shop, courier and center points from it.
        order_info = GsonUtil.getFieldValue(detail, "order_info");

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "pei_type")) && GsonUtil.getFieldValue(detail, "pei_type").equals("1")) {
            img_logo.setVisibility(View.VISIBLE);
        } else {
            img_logo.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "pei_type_label"))) {
            tv_pei_type_str.setText(GsonUtil.getFieldValue(detail, "pei_type_label"));
        } else {
            tv_pei_type_str.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "kefu_url"))) {
            ll_lianxikefu.setVisibility(View.VISIBLE);
        } else {
            ll_lianxikefu.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the native map from order_info. Markers are added for the user, the shop and the
     * courier only when show_latlng names them. The camera then centers on order_center, or falls
     * back to the courier and then the shop. hMap must be set, which onMapReady does.
     */
    public void setMapData() {
        //商家坐标
        String order_shop = GsonUtil.getFieldValue(order_info, "order_shop");
        //配送员坐标
        String order_staff = GsonUtil.getFieldValue(order_info, "order_staff");
        //中心点
        String order_center = GsonUtil.getFieldValue(order_info, "order_center");
        // Removes earlier markers so each redraw starts empty.
        hMap.clear();

        if (EmptyUtils.isNotEmpty(detail) && EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "lat"))) {
            // User marker comes from detail.lat/lng, not order_info, and needs detail.lat to be
            // present.
            if (show_latlng.contains("order_user")) {
                LatLng latLng = new LatLng(Double.parseDouble(GsonUtil.getFieldValue(detail, "lat")), Double.parseDouble(GsonUtil.getFieldValue(detail, "lng")));
                hMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_minee)).title("收货地址")).showInfoWindow();
            }
        }
        LatLng latLngShop;
        // The shop point stays (0,0) when order_shop has no lat or when show_latlng omits
        // "order_shop"; the fallback centering can then land on (0,0).
        if (EmptyUtils.isNotEmpty(order_shop) && EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(order_shop, "lat"))) {
            if (!show_latlng.contains("order_shop")) {
                latLngShop = new LatLng(0, 0);
            } else {
                latLngShop = new LatLng(Double.parseDouble(GsonUtil.getFieldValue(order_shop, "lat")), Double.parseDouble(GsonUtil.getFieldValue(order_shop, "lng")));
                String map_info = "";
                // Marker text is the title and the show line on two lines when show has text;
                // otherwise it is detail.msg.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(order_shop, "show"))) {
                    map_info = GsonUtil.getFieldValue(order_shop, "title")+"\n"+GsonUtil.getFieldValue(order_shop, "show");
                }else {
                    map_info = GsonUtil.getFieldValue(detail, "msg");
                }
                hMap.addMarker(new MarkerOptions().position(latLngShop).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shopp)).title(map_info)).showInfoWindow();
            }
        } else {
            latLngShop = new LatLng(0, 0);
        }

        LatLng latLngQss;

        if (EmptyUtils.isNotEmpty(order_staff) && EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(order_staff, "lat"))) {
            if (!show_latlng.contains("order_staff")) {
                latLngQss = new LatLng(0, 0);
            } else {
                // Each courier coordinate independently prefers getLat/getLng when non-null, so
                // one overridden value can be paired with one value from order_staff.
                latLngQss = new LatLng(getLat == null ? Double.parseDouble(GsonUtil.getFieldValue(order_staff, "lat")) : Double.parseDouble(getLat), getLng == null ? Double.parseDouble(GsonUtil.getFieldValue(order_staff, "lng")) : Double.parseDouble(getLng));

                String markerTixing = "";
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(order_staff, "show"))) {
                    markerTixing = GsonUtil.getFieldValue(order_staff, "title")+"\n"+GsonUtil.getFieldValue(order_staff, "show");
                }else {
                    markerTixing = GsonUtil.getFieldValue(detail, "msg");
                }
                Log.e("by_check_qss_location",latLngQss.latitude+"--"+latLngQss.longitude);
                hMap.addMarker(new MarkerOptions().position(latLngQss).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_qss)).title(markerTixing)).showInfoWindow();
            }
        } else {
            latLngQss = new LatLng(0, 0);
        }

        LatLng latLngzhongxin;

        // order_center wins when it has a lat. Otherwise the courier point is used if its latitude
        // is not 0, and the shop point if it is.
        if (EmptyUtils.isNotEmpty(order_center) && EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(order_center, "lat"))) {
            latLngzhongxin = new LatLng(Double.parseDouble(GsonUtil.getFieldValue(order_center, "lat")), Double.parseDouble(GsonUtil.getFieldValue(order_center, "lng")));
        } else {
            // without a center point, prefer the courier position, then the shop
            if (latLngQss.latitude != 0) {
                latLngzhongxin = new LatLng(latLngQss.latitude, latLngQss.longitude);
            } else {
                latLngzhongxin = new LatLng(latLngShop.latitude, latLngShop.longitude);
            }
        }
        // Camera at zoom 12 with no tilt and no bearing, moved at once with no animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLngzhongxin, 12f, 0f, 0f));

        hMap.moveCamera(cameraUpdate);


    }

    /**
     * Loads the order and rebuilds the screen. It is re-entrant: every call replaces detail and
     * items and reruns initUi, which resets lists and adapters, so refresh, event and map-ready
     * reloads can run in any order.
     */
    public void getData() {
        // Request body is a one-field JSON object holding order_id.
        AppApi.getInstance().detail("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String dataDetail = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(dataDetail)) {
                        detail = new String();
                        detail = GsonUtil.getFieldValue(dataDetail, "detail");
                        // show_latlng is read before the empty-detail check and replaced by ""
                        // when absent.
                        show_latlng = GsonUtil.getFieldValue(detail, "show_latlng");
                        if (show_latlng == null) {
                            show_latlng = "";
                        }
                        if (EmptyUtils.isNotEmpty(detail)) {
                            // items and the screen change only when detail has text; otherwise the
                            // previous state stays.
                            items = GsonUtil.parseJsonToBean(detail, Items.class);
                            initUi();
                        }

                        String show_map = GsonUtil.getFieldValue(detail, "show_map");
                        // show_map "1" selects map mode: draggable collapsed sheet, no status
                        // banner, side margins, rounded card backgrounds, and the time row with
                        // the expected delivery time in place of the order-number row. Any other
                        // value selects flat list mode.
                        if (show_map != null && show_map.equals("1")) {
                            canSroll();
                            rl_status_text.setVisibility(View.GONE);
                            // Margin change is wrapped so that an exception from the cast or
                            // resource lookup is printed and the remaining styling still runs.
                            try {
                                ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                                layoutParam.leftMargin = (int) getResources().getDimension(Math.round(R.dimen.dp_22));
                                layoutParam.rightMargin = (int) getResources().getDimension(Math.round(R.dimen.dp_22));
                                scrollView.setLayoutParams(layoutParam);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The same set of cards gets the rounded background here and plain
                            // white in list mode, so a mode switch on reload restyles every card.
                            goods_layout.setBackgroundResource(R.drawable.white_8_bg);
                            cl_shop.setBackgroundResource(R.drawable.white_8_bg);
                            ln_order_detail.setBackgroundResource(R.drawable.white_8_bg);
                            ll_lianxikefu.setBackgroundResource(R.drawable.white_8_bg);
                            address_container_layout.setBackgroundResource(R.drawable.white_8_bg);
                            order_layout.setBackgroundResource(R.drawable.white_8_bg);
                            rl_remark.setBackgroundResource(R.drawable.white_8_bg);
                            view_botton_show_line.setVisibility(View.GONE);
                            view_place_holder.setVisibility(View.VISIBLE);
                            rl_send_time_re.setVisibility(View.VISIBLE);
                            rl_order_num.setVisibility(View.GONE);

                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "expect_delivery_time"))) {
                                tv_time_text.setVisibility(View.VISIBLE);
                                time_text.setText(GsonUtil.getFieldValue(detail, "expect_delivery_time"));
                            } else {
                                time_text.setVisibility(View.GONE);
                                tv_time_text.setVisibility(View.GONE);
                            }

                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "order_status_label"))) {
                                tv_time_text_state.setText(GsonUtil.getFieldValue(detail, "order_status_label"));
                            }
                        } else {
                            // List mode mirrors every style set in map mode, so a reload that
                            // turns the map off undoes them.
                            cantSroll();
                            rl_status_text.setVisibility(View.VISIBLE);
                            goods_layout.setBackgroundResource(R.drawable.white_top_15_bg);
                            cl_shop.setBackgroundResource(R.color.white);
                            ln_order_detail.setBackgroundResource(R.color.white);
                            ll_lianxikefu.setBackgroundResource(R.color.white);
                            address_container_layout.setBackgroundResource(R.color.white);
                            order_layout.setBackgroundResource(R.color.white);
                            rl_remark.setBackgroundResource(R.color.white);
                            rl_send_time_re.setVisibility(View.GONE);
                            rl_order_num.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Non-zero error: the server message is toasted if present, and the screen
                    // keeps its previous content.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }

                // Runs after both the success and error-code branches, so it checks whatever items
                // holds, which may still be the empty default.
                if (ShowHb.equals("1")) {
                    if ("1".equals(items.getOpen_hongbao())) {
                        // Shows the popup one second later, anchored on the back icon, but only if
                        // the activity still exists and has not shown it yet.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!isDestroyed()) {
                                    if (showDialogTure) {
                                        new popHongbao(NOrderDetailActivity362.this, order_id).show(return_icon);
                                        Log.e("by_check", "popHongbao");
                                        showDialogTure = false;
                                    }
                                    ShowHb = "xxxx";//每次进入完成页只能弹弹窗一次
                                }
                            }
                        }, 1000);
                    }
                }
            }

            // Network or transport failure: a generic toast, and the current screen is left
            // unchanged.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Promotion rows; created with the object, so it exists before initHd builds the adapter over
     * it.
     */
    List<huodong> huodongList = new ArrayList<>();

    /**
     * Builds the promotion adapter over huodongList; initUi refills the list and calls
     * notifyDataSetChanged.
     */
    public void initHd() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<huodong>(NOrderDetailActivity362.this, R.layout.item_hongbao_n_326, huodongList) {
            @Override
            protected void convert(ViewHolder holder, huodong hb, int position) {

                holder.setText(R.id.tv_title, hb.getTitle());

                // A positive amount reads "-" plus the currency plus the amount; for example,
                // amount "5" gives "-" + currency + "5". Zero, negative or empty shows the gift
                // label. The amount must be numeric text when present.
                if (EmptyUtils.isNotEmpty(hb.getAmount())) {
                    if (Double.parseDouble(hb.getAmount()) > 0) {
                        holder.setText(R.id.tv_des, "-" + GsonUtil.getFieldValue(detail, "currency") + hb.getAmount());
                    } else {
                        holder.setText(R.id.tv_des, getResources().getString(R.string.zengpin));
                    }
                } else {
                    holder.setText(R.id.tv_des, getResources().getString(R.string.zengpin));
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_huodong.setAdapter(commonAdapter);
    }

    /**
     * Reorder: on error "0" it opens the shop page with shop_id from the last initUi. The progress
     * dialog is closed after both outcomes, and non-zero errors show nothing.
     */
    public void oncemore() {
        showProgressDialog();
        AppApi.getInstance().again("{\"order_id\":\"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("orderList", "onSuccess: " + s);
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    Intent intent = new Intent(NOrderDetailActivity362.this, NewShopActiviry.class);
                    intent.putExtra("shop_id", shop_id);
                    startActivity(intent);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Cancels the order. On error "0" the screen finishes and a success toast shows; otherwise the
     * server message is toasted. The progress dialog is closed in every path.
     */
    public void chargeback() {
        showProgressDialog();
        AppApi.getInstance().chargeback("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    finish();
                    showToast(getResources().getString(R.string.order_cancle_success));
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Receives the native map, keeps it as the extended type (the cast requires that type) and
     * reloads the order, then installs the info-window adapter and the my-location layer.
     */
    @Override
    public void onMapReady(HuaweiMap map) {
        this.hMap = (HuaweiMapEx) map;

        getData();

        hMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        hMap.setMyLocationEnabled(true);
    }

    /**
     * Info windows for map markers: two views inflated once from the same layout and reused for
     * every marker, each showing the marker title in tv_label.
     */
    class CustomInfoWindowAdapter implements HuaweiMap.InfoWindowAdapter {

        /**
         * Inflated with no parent and kept for the adapter's lifetime, so every marker shares
         * these two views.
         */
        private final View mWindow = getLayoutInflater().inflate(R.layout.pop_google_maker, null);
        private final View mContents = getLayoutInflater().inflate(R.layout.pop_google_maker, null);

        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);
            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            render(marker, mContents);
            return mContents;
        }

        /**
         * A null title becomes an empty label, so a reused view never keeps the previous marker's
         * text.
         */
        private void render(Marker marker, View view) {
            String title = marker.getTitle();

            TextView tvTitle = ((TextView) view.findViewById(R.id.tv_label));

            if (title != null) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("");
            }
        }
    }

    /**
     * Opens the support web page using kefu_url read from detail at click time, with a fixed
     * title; initUi shows the entry only when kefu_url has text.
     */
    void startWeWork() {
        String kefu_url = GsonUtil.getFieldValue(detail, "kefu_url");
        Intent intent = new Intent(NOrderDetailActivity362.this, WebServicerActivity.class);
        intent.putExtra("url", kefu_url);
        intent.putExtra("title", "客服");
        startActivity(intent);
    }

    /**
     * Returns the live photo list itself, so the grid adapter and initUi share one list.
     */
    private List<String> getPhotoLsit() {
        return photoLsit;
    }
}
