/*
 * Shows one delivery order in full: it loads the order from the server, fills the screen from it,
 * and offers actions such as pay, cancel, order again, review, reward the rider, call or chat with
 * the shop or rider, and copy the order number. getData fetches the detail JSON. It keeps the raw
 * string in detail and a parsed copy in items, then calls initUi, which rebuilds every view,
 * button visibility and click handler from those two. When the server sets show_map to "1", a
 * Timer fires every 10 seconds and posts to a main-thread Handler, which calls getOrderPosition.
 * That call either stores the latest order_info for setMapData, or stops the Timer and refetches
 * once the server reports stop. A web map page is loaded once in doBusiness, and a red-envelope
 * popup can appear at most once after a fetch.
 */
package com.dorvarex.client.Wk20.Login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.Order.Items;
import com.dorvarex.client.Bean.Order.Product;
import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.Chat.NewChatActivity;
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
import com.dorvarex.client.Wk20.Mine.NLianxikefuDetailsActivity;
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
import com.huawei.hms.maps.SupportMapFragment;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NOrderDetailActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Static counter shared by all instances of this activity; the for-loop in the product adapter
     * declares its own local i and does not touch this one.
     */
    private static int i = 1;
    /**
     * Created with the activity and used to schedule timerTask once show_map is "1"; it is
     * cancelled in onDestroy and when getOrderPosition reports stop. A cancelled java.util.Timer
     * cannot take new tasks.
     */
    Timer timer = new Timer();
    ImageView shop_icon;
    TextView shop_name_text;
    ImageView return_icon;
    TextView status_text;
    RelativeLayout rl_shop;
    TextView time_text;
    TextView send_fee_title_text;
    TextView package_fee_text;
    TextView vip_send_label_text;
    TextView send_time_text;
    TextView address_text;
    TextView address_house_text;
    TextView sender_name_text;
    TextView reward_sender_text;
    TextView chat_sender_text;
    TextView contact_sender_text;
    RelativeLayout rl_chat_sender;
    RelativeLayout rl_contact_sender;
    RelativeLayout rl_reward_sender;
    TextView money_text;
    TextView discount_value_text;
    TextView discount_sign_text;
    TextView order_no_text;
    TextView order_time_text;
    TextView pay_way_text;
    LinearLayout sender_layout;
    LinearLayout contact_sender_layout;
    TextView chat_business_text;
    TextView contact_business_text;
    RecyclerView rv_huodong;
    NestedScrollView scrollView;
    TextView total_sign_text;
    /**
     * Bottom-sheet behavior of scrollView, created in setListener. canSroll and cantSroll use it
     * to switch between a draggable collapsed sheet and a fixed expanded one.
     */
    BottomSheetBehavior behavior;
    TextView package_money_sign_text;
    View toolbar;
    View toolbarBg;
    View toolbar_bg_bot;
    View titleText;
    View refreshIcon;
    LinearLayout address_container_layout;

    public TencentMap tencentMap;

    TextView tv_jianmian;
    TextView tv_peisong_currency;

    /**
     * Four fixed preview slots; initUi shows slot n only when photoLsit holds at least n photos,
     * and the click listeners open the matching list entry.
     */
    private ImageView ivPeisongPhoto1;
    private ImageView ivPeisongPhoto2;
    private ImageView ivPeisongPhoto3;
    private ImageView ivPeisongPhoto4;
    TextView tv_online_contact;
    private LinearLayout ll_order_reminder;

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id");
            if (EmptyUtils.isNotEmpty(parms.getString("ShowHb")) && parms.getString("ShowHb").equals("1")) {
                ShowHb = parms.getString("ShowHb");
            }
        }

        // Builds a page-view statistics event: a page name, a page title and, as Source, the page
        // UmengPageUtil reports as current at that moment. UmengUtil30 then sends it under the
        // "Page_View" event name.
        Map<String, Object> ld34Map = new HashMap<>();
        ld34Map.put("Page_Name", "D154");
        ld34Map.put("Page_Title", "支付完成页");
        ld34Map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
        UmengUtil30.getInstance().tongji(NOrderDetailActivity.this, "Page_View", ld34Map);
        Log.e("UmengUtil30", "收集24页面浏览-支付完成页" + UmengPageUtil.getInstance().getCurrentPage());
    }

    /**
     * Group id read from the detail's "im" object in initUi and passed to NewChatActivity. It
     * stays null until the first successful fetch.
     */
    String ChatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops timerTask from posting more messages, so getOrderPosition is
        // not called after the activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(String str) {
        if (str.equals("OrderStatusRefresh")) {
            getData();
        }
    }

    /**
     * Set only in onMapReady; setMapData draws markers and moves the camera on it.
     */
    HuaweiMapEx hMap;

    @Override
    public int bindLayout() {
        // Initialises the map SDK before the layout id is handed back for inflation.
        MapsInitializer.initialize(this);

        return R.layout.ui_new_order_detail;
    }

    LinearLayout order_no_layout;
    LinearLayout order_again_layout;
    LinearLayout cancel_layout;
    LinearLayout pay_layout;
    LinearLayout contact_layout;
    LinearLayout after_sale_layout;
    LinearLayout appraise_layout;
    RecyclerView recyclerView;
    View gap_line;
    View gap_line2;
    LinearLayout order_support_layout;
    private MapWebView webMapView;
    /**
     * Obtained in doBusiness; the order-number click listener writes to it, so the copy action
     * depends on doBusiness having run.
     */
    ClipboardManager clipboard;

    @Override
    public void initView() {
        rl_contact_sender = findViewById(R.id.rl_contact_sender);
        rl_chat_sender = findViewById(R.id.rl_chat_sender);
        rl_reward_sender = findViewById(R.id.rl_reward_sender);
        webMapView = findViewById(R.id.web_map_view);
        tv_online_contact = findViewById(R.id.tv_online_contact);
        discount_sign_text = findViewById(R.id.discount_sign_text);
        package_money_sign_text = findViewById(R.id.package_money_sign_text);
        tv_peisong_currency = findViewById(R.id.tv_peisong_currency);
        total_sign_text = findViewById(R.id.total_sign_text);
        // The currency symbol is stored in shared preferences under "currency" and is shown as a
        // prefix next to the totals.
        total_sign_text.setText(getSharedPreferences("currency"));
        discount_sign_text.setText(getSharedPreferences("currency"));

        //设置增值税
        tv_value_added_tax = findViewById(R.id.tv_value_added_tax);
        tv_vat_num = findViewById(R.id.tv_vat_num);


        ivPeisongPhoto1 = findViewById(R.id.iv_peisong_photo1);
        ivPeisongPhoto2 = findViewById(R.id.iv_peisong_photo2);
        ivPeisongPhoto3 = findViewById(R.id.iv_peisong_photo3);
        ivPeisongPhoto4 = findViewById(R.id.iv_peisong_photo4);

        vip_send_label_text =  findViewById(R.id.vip_send_label_text);
        order_no_text =  findViewById(R.id.order_no_text);
        order_time_text =  findViewById(R.id.order_time_text);
        pay_way_text =  findViewById(R.id.pay_way_text);
        tv_jianmian =  findViewById(R.id.tv_jianmian);
        sender_layout =  findViewById(R.id.sender_layout);
        send_time_text =  findViewById(R.id.send_time_text);
        address_text =  findViewById(R.id.address_text);
        address_house_text =  findViewById(R.id.address_house_text);
        sender_name_text =  findViewById(R.id.sender_name_text);
        contact_sender_layout =  findViewById(R.id.contact_sender_layout);
        chat_business_text =  findViewById(R.id.chat_business_text);
        contact_business_text =  findViewById(R.id.contact_business_text);
        reward_sender_text =  findViewById(R.id.reward_sender_text);
        contact_sender_text =  findViewById(R.id.contact_sender_text);
        address_container_layout =  findViewById(R.id.address_container_layout);
        discount_value_text =  findViewById(R.id.discount_value_text);
        money_text =  findViewById(R.id.money_text);
        shop_icon =  findViewById(R.id.shop_icon);
        shop_name_text =  findViewById(R.id.shop_name_text);
        send_fee_title_text =  findViewById(R.id.tv_psfee);
        package_fee_text =  findViewById(R.id.package_fee_text);
        rv_huodong =  findViewById(R.id.rv_huodong);
        scrollView =  findViewById(R.id.scroll_view);
        toolbar =  findViewById(R.id.toolbar);
        toolbar_bg_bot =  findViewById(R.id.toolbar_bg_bot);
        return_icon =  findViewById(R.id.return_icon);
        status_text =  findViewById(R.id.status_text);
        chat_sender_text =  findViewById(R.id.chat_sender_text);
        recyclerView =  findViewById(R.id.rv_food);

        // Uses the base class $ lookup; setListener binds this view again by the same id.
        order_again_layout =  $(R.id.order_again_layout);
        cancel_layout =  findViewById(R.id.cancel_layout);
        pay_layout =  findViewById(R.id.pay_layout);
        contact_layout =  findViewById(R.id.contact_layout);
        after_sale_layout =  findViewById(R.id.after_sale_layout);
        appraise_layout =  findViewById(R.id.appraise_layout);
        order_no_layout =  findViewById(R.id.order_no_layout);
        time_text =  findViewById(R.id.time_text);
        order_support_layout =  findViewById(R.id.order_support_layout);
        ll_order_reminder =  findViewById(R.id.ll_order_reminder);
    }

    @Override
    public void setListener() {
        // Each of the four listeners reads photoLsit at click time, so it always sees the list
        // from the latest initUi. A tap opens a preview only if the list holds enough entries for
        // that slot; slot 3, for example, needs at least 3 photos.
        ivPeisongPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPhotoLsit().size() >= 1) {
                    ImagePreview.getInstance()
                            .setContext(NOrderDetailActivity.this)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(0)
                            .setImage(getPhotoLsit().get(0))
                            .start();
                }
            }
        });
        ivPeisongPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPhotoLsit().size() >= 2) {
                    ImagePreview.getInstance()
                            .setContext(NOrderDetailActivity.this)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(0)
                            .setImage(getPhotoLsit().get(1))
                            .start();
                }
            }
        });
        ivPeisongPhoto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPhotoLsit().size() >= 3) {
                    ImagePreview.getInstance()
                            .setContext(NOrderDetailActivity.this)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(0)
                            .setImage(getPhotoLsit().get(2))
                            .start();
                }
            }
        });
        ivPeisongPhoto4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPhotoLsit().size() >= 4) {
                    ImagePreview.getInstance()
                            .setContext(NOrderDetailActivity.this)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(0)
                            .setImage(getPhotoLsit().get(3))
                            .start();
                }
            }
        });
        // Bound again here because BottomSheetBehavior.from needs the view itself. It throws if
        // the view is not a child of a CoordinatorLayout with a bottom-sheet behavior.
        scrollView = findViewById(R.id.scroll_view);

        behavior = BottomSheetBehavior.from(scrollView);
        toolbarBg = findViewById(R.id.toolbar_bg);
        titleText = findViewById(R.id.title_text);
        refreshIcon = findViewById(R.id.refresh_icon);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset runs from 0 (collapsed) to 1 (expanded). The toolbar background, its
                // bottom strip and the title fade in as the sheet rises, while the refresh icon
                // fades out; at 0.25 the background alpha is 0.25 and the refresh icon alpha is
                // 0.75.
                toolbarBg.setAlpha(slideOffset);
                toolbar_bg_bot.setAlpha(slideOffset);
                titleText.setAlpha(slideOffset);
                refreshIcon.setAlpha(1 - slideOffset);
            }
        });
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual refresh reruns the whole fetch, so the UI, the button set and the map
                // polling decision are all rebuilt.
                getData();
            }
        });
        order_again_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only when isClickFast() returns true, as do the pay, cancel and review
                // buttons below.
                if (isClickFast()) {
                    oncemore();
                }
            }
        });
        // Default chat-with-shop handler. initUi puts an identical handler in its place when the
        // shop's online flag is "1", and hides the button otherwise. Without an order id the tap
        // does nothing.
        chat_business_text.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!EmptyUtils.isNotEmpty(order_id))
                            return;
                        Intent intent1 = new Intent(NOrderDetailActivity.this, NewChatActivity.class);
                        intent1.putExtra("order_id", order_id);
                        intent1.putExtra("ChatId", ChatId);

                        startActivity(intent1);
                    }
                }
        );
        pay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    Intent intent1 = new Intent(
                            NOrderDetailActivity.this,
                            PayActivityWaiMai30.class);
                    // The pay screen gets only the order id and must load the rest itself.
                    intent1.putExtra("order_id", order_id);
                    NOrderDetailActivity.this.startActivity(intent1);
                }
            }
        });

        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    chargeback();
                }
            }
        });
        appraise_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    Intent intent1 = new Intent(
                            NOrderDetailActivity.this,
                            CommetActivity.class);
                    intent1.putExtra("order_id", order_id);
                    NOrderDetailActivity.this.startActivity(intent1);
                }
            }
        });

        // Copies items.getOrder_id(). Before the first successful fetch items is a freshly built
        // Items, so the copied text comes from that default object. The clip label is null.
        order_no_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clipData = ClipData.newPlainText(null, items.getOrder_id());
                clipboard.setPrimaryClip(clipData);
                showToast(getResources().getString(R.string.copy));
            }
        });
        contact_business_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first; the left button only closes the dialog. The right
                // button opens the dialer through ACTION_DIAL with the shop phone already filled
                // in, so no call is placed without the user. initUi replaces this listener with
                // the same logic.
                new ToastDialogNoInfo(
                        NOrderDetailActivity.this,
                        getResources().getString(R.string.call_confirm),
                        items.getWaimai().getPhone(),
                        getResources().getString(R.string.delete_cancle),
                        getResources().getString(R.string.confirm),
                        new ToastDialogNoInfo.LeftListener() {
                            @Override
                            public void onClick1(View view) {

                            }
                        },
                        new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View view) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + items.getWaimai().getPhone()));
                                startActivity(intent);
                            }
                        }).show();
            }
        });
        // Binds the action layouts again by the same ids as initView. gap_line, gap_line2 and
        // rl_shop are bound for the first time here.
        order_again_layout = $(R.id.order_again_layout);
        cancel_layout =  findViewById(R.id.cancel_layout);
        pay_layout =  findViewById(R.id.pay_layout);
        contact_layout =  findViewById(R.id.contact_layout);
        after_sale_layout =  findViewById(R.id.after_sale_layout);
        appraise_layout =  findViewById(R.id.appraise_layout);
        gap_line2 = findViewById(R.id.gap_line2);
        gap_line = findViewById(R.id.gap_line);
        rl_shop =  findViewById(R.id.rl_shop);

        order_support_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Support is always reachable; initUi keeps order_support_layout visible in every
                // branch.
                startWeWork();
            }
        });
        ll_order_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a reminder for this order and shows the server's "message" field on
                // success, or the exception text on failure. No progress dialog is shown for this
                // request.
                Map<String, Object> params = new HashMap<>();
                params.put("order_id", order_id);
                String data = GsonUtil.parseMapToJson(params);
                AppApi.getInstance().orderReminder(data, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ToastUtil.showToastShort(GsonUtil.getFieldValue(s, "message"));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastShort(e.getMessage());
                    }
                });

            }
        });
    }

    /**
     * Opens the customer-service detail screen, marking the order type as "waimai" and passing the
     * order id.
     */
    void startWeWork() {
        Intent intent = new Intent(this, NLianxikefuDetailsActivity.class);
        //这里定义为外卖订单
        intent.putExtra("biz_type", "waimai");
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }


    @Override
    public void doBusiness(Context mContext) {
        // The clipboard is fetched before anything else so the copy action works once data
        // arrives. initHd must run before getData because initUi calls notifyDataSetChanged on the
        // adapter that initHd creates.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        initHd();
        getData();

        //加载webView
        String lat = getSharedPreferences("cur_lat");
        String lng = getSharedPreferences("cur_lng");
        Log.e("by_check", "查看订单详情中请求webview的经纬度lat" + lat + "---lng" + lng);
        // apiHost is the part of AppApi.url before "/api.php?API=". For example,
        // "host/path/api.php?API=x" gives "host/path". If the marker is absent it stays null.
        String apiHost = null;
        if(AppApi.url.contains("/api.php?API=")){
              apiHost=  AppApi.url.substring(0, AppApi.url.indexOf("/api.php?API="));
        }

        // The web map page gets the order id, the last stored position from preferences cur_lat
        // and cur_lng, the URL-encoded API host and the "lang_new" language. It is loaded once
        // here; refreshes do not reload it.
        String mUrl = "https://h5.shop.example/tools/waimai_addr/thai/#/pages/map/map?" +"order_id="+order_id+"&lat=" + lat + "&lng=" + lng + "&api_host="+Uri.encode(apiHost)+"&language="+getSharedPreferences("lang_new");
        webMapView.loadUrl(mUrl);

    }

    /**
     * Collapses the sheet and lets the user drag it, so the map behind it is visible.
     */
    public void canSroll() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setDraggable(true);
    }

    /**
     * Expands the sheet fully and locks dragging, so the map stays covered.
     */
    public void cantSroll() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
    }

    //红包弹窗是否还未弹出过
    private boolean showDialogTure = true;

    /**
     * Adapter for the discount list, created in initHd over huodongList. initUi refills that list
     * and notifies this adapter.
     */
    CommonAdapter<huodong> commonAdapter;

    /**
     * Rebuilds the whole screen from items and detail, which getData sets just before calling it.
     * Every call sets click listeners again, so repeated refreshes replace handlers instead of
     * stacking them. Later steps override earlier ones: the reward and shop-phone handlers set
     * near the end win over those set above.
     */
    public void initUi() {
        // The online rider contact entry appears only when contact_staff is exactly "1"; null or
        // any other value hides it.
        if (items.getContact_staff() != null && items.getContact_staff().equals("1")) {
            tv_online_contact.setVisibility(View.VISIBLE);
        } else {
            tv_online_contact.setVisibility(View.GONE);
        }
        tv_online_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an IM session for this order; the progress dialog is dismissed on both
                // success and error. Only error "0" opens the chat page, with the returned data
                // appended unencoded as imData; any other error code closes the dialog and does
                // nothing more.
                showProgressDialog();
                Map<String, Object> params = new HashMap<>();
                params.put("order_id", order_id);
                String data = GsonUtil.parseMapToJson(params);
                AppApi.getInstance().order_im(data, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            String mUrl = "https://api.im.shop.example/customer/#/pages/riderChat/riderChat?"+"imData=" + data ;
                            Intent intent = new Intent(NOrderDetailActivity.this, WebServicerActivity.class);
                            intent.putExtra("url", mUrl);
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
            }
        });
        // shop_id is read when the user taps, so it uses the value set later in this method from
        // the detail's waimai object.
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NOrderDetailActivity.this, NewShopActiviry.class);
                intent.putExtra("shop_id", shop_id);
                startActivity(intent);
            }
        });
        //联系骑手模块
        if (EmptyUtils.isNotEmpty(items.getShow_btn_staff())) {
            contact_sender_layout.setVisibility(View.VISIBLE);
        } else {
            contact_sender_layout.setVisibility(View.GONE);
        }
        // When show_btn_shop is empty, neither branch runs and the chat-with-shop button keeps
        // whatever visibility it had.
        if (EmptyUtils.isNotEmpty(items.getShow_btn_shop())) {
            //线上联系
            if (EmptyUtils.isNotEmpty(items.getShow_btn_shop().getOnline()) && items.getShow_btn_shop().getOnline().equals("1")) {
                gap_line.setVisibility(View.VISIBLE);
                chat_business_text.setVisibility(View.VISIBLE);
                chat_business_text.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!EmptyUtils.isNotEmpty(order_id))
                                    return;
                                Intent intent1 = new Intent(NOrderDetailActivity.this, NewChatActivity.class);
                                intent1.putExtra("order_id", order_id);
                                intent1.putExtra("ChatId", ChatId);
                                startActivity(intent1);
                            }
                        }
                );
            } else {
                //隐藏按钮
                gap_line.setVisibility(View.GONE);
                chat_business_text.setVisibility(View.GONE);
            }
        }
        // All rider actions (phone, reward, in-app chat) are decided only when show_btn_staff is
        // present; each shows its row and button only when its flag is exactly "1".
        if (EmptyUtils.isNotEmpty(items.getShow_btn_staff())) {
            //手机联系条件
            if (EmptyUtils.isNotEmpty(items.getShow_btn_staff().getPhone()) && items.getShow_btn_staff().getPhone().equals("1")) {
                rl_contact_sender.setVisibility(View.VISIBLE);
                contact_sender_text.setVisibility(View.VISIBLE);
                contact_sender_text.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!EmptyUtils.isNotEmpty(order_id))
                                    return;
                                // Same confirm-then-dial flow as for the shop, using the rider's
                                // mobile. The number is read again from items when the user
                                // confirms.
                                new ToastDialogNoInfo(
                                        NOrderDetailActivity.this,
                                        getResources().getString(R.string.call_confirm),
                                        items.getStaff().getMobile(),
                                        getResources().getString(R.string.delete_cancle),
                                        getResources().getString(R.string.confirm),
                                        new ToastDialogNoInfo.LeftListener() {
                                            @Override
                                            public void onClick1(View view) {

                                            }
                                        },
                                        new ToastDialogNoInfo.RightListener() {
                                            @Override
                                            public void onClick2(View view) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                intent.setData(Uri.parse("tel:" + items.getStaff().getMobile()));
                                                startActivity(intent);
                                            }
                                        }).show();
                            }
                        }
                );
            } else {
                //隐藏手机联系按钮
                contact_sender_text.setVisibility(View.GONE);
                rl_contact_sender.setVisibility(View.GONE);
            }
            //打赏条件
            if (EmptyUtils.isNotEmpty(items.getShow_btn_staff().getReward()) && items.getShow_btn_staff().getReward().equals("1")) {
                rl_reward_sender.setVisibility(View.VISIBLE);
                reward_sender_text.setVisibility(View.VISIBLE);
                reward_sender_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new pop_dashang(NOrderDetailActivity.this, items.getStaff().getStaff_id()).show(reward_sender_text);
                    }
                });
            } else {
                //隐藏打赏按钮
                reward_sender_text.setVisibility(View.GONE);
                rl_reward_sender.setVisibility(View.GONE);
            }
            //在线联系条件
            if (items.getContact_staff() != null && items.getContact_staff().equals("1")) {
                rl_chat_sender.setVisibility(View.VISIBLE);
                chat_sender_text.setVisibility(View.VISIBLE);
                chat_sender_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgressDialog();
                        Map<String, Object> params = new HashMap<>();
                        params.put("order_id", order_id);
                        String data = GsonUtil.parseMapToJson(params);
                        // Same IM request and chat page as tv_online_contact above, started from
                        // the rider row.
                        AppApi.getInstance().order_im(data, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dismissProgressDialog();
                                String error = GsonUtil.getFieldValue(s, "error");
                                if (error.equals("0")) {
                                    String data = GsonUtil.getFieldValue(s, "data");
                                    String mUrl = "https://api.im.shop.example/customer/#/pages/riderChat/riderChat?"+"imData=" + data ;
                                    Intent intent = new Intent(NOrderDetailActivity.this, WebServicerActivity.class);
                                    intent.putExtra("url", mUrl);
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

                    }
                });
            } else {
                //隐藏
                chat_sender_text.setVisibility(View.GONE);
                rl_chat_sender.setVisibility(View.GONE);
            }
        }
        // Statuses "1", "2" and "3" leave the sheet collapsed and draggable so the map shows; any
        // other status, such as "4", expands and locks it.
        if (items.getOrder_status().equals("1") || items.getOrder_status().equals("2") || items.getOrder_status().equals("3")) {
            canSroll();
        } else {
            cantSroll();
        }

        // shop_id comes from the detail's waimai object and feeds the shop page and order-again
        // actions; if that object is empty, the previous shop_id is kept.
        String shopStr = GsonUtil.getFieldValue(detail, "waimai");
        if (EmptyUtils.isNotEmpty(shopStr)) {
            shop_id = GsonUtil.getFieldValue(shopStr, "shop_id");
        }

        String imStr = GsonUtil.getFieldValue(detail, "im");
        ChatId = GsonUtil.getFieldValue(imStr, "group_id");

        //添加增值税文案
        String vat_tips = GsonUtil.getFieldValue(detail, "vat_tips");
        if (!vat_tips.isEmpty()) {
            tv_value_added_tax.setText(vat_tips);
            tv_value_added_tax.setVisibility(View.VISIBLE);
        } else {
            tv_value_added_tax.setVisibility(View.GONE);
        }
        //增值税编号
        String vat_num = GsonUtil.getFieldValue(detail, "vat_num");
        if (!vat_num.isEmpty()) {
            tv_vat_num.setVisibility(View.VISIBLE);
            tv_vat_num.setText(vat_num);
        } else {
            tv_vat_num.setVisibility(View.GONE);
        }


        status_text.setText(GsonUtil.getFieldValue(detail, "order_status_label"));

        GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
        glideLoadUtils.glideLoad(this, GsonUtil.getFieldValue(detail, "shop_logo")
                , shop_icon);
        shop_name_text.setText(GsonUtil.getFieldValue(detail, "shop_title"));
        package_fee_text.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(detail, "package_price"));

        // The struck-through original delivery fee is shown only when far_staff_amount is present
        // and larger than freight. For example, far_staff_amount 30 with freight 10 shows the
        // struck 30 beside 10, while 10 with freight 10 hides it.
        String freight = GsonUtil.getFieldValue(detail, "freight");
        //如果实际运费超出减免运费 且 实际运费金额不为空，就显示划线
        if (!GsonUtil.getFieldValue(detail, "far_staff_amount").equals("")
                && Double.parseDouble(GsonUtil.getFieldValue(detail, "far_staff_amount")) > Double.parseDouble(freight)) {
            send_fee_title_text.setVisibility(View.VISIBLE);
        } else {
            send_fee_title_text.setVisibility(View.GONE);
        }

        // Pickup photos come first, then delivery photos. The list is cleared so a refresh does
        // not append duplicates. For example, 1 pickup and 2 delivery photos fill slots 1 to 3 and
        // hide slot 4; more than four photos are kept but only four get slots.
        String peiPic = GsonUtil.getFieldValue(detail, "pei_pic"); //配送取照片
        String finishPic = GsonUtil.getFieldValue(detail, "finish_pic"); //送达照片
        photoLsit.clear();

        if (!peiPic.equals("")) {
            List<String> peiPicList = GsonUtil.parseJsonToList(peiPic, new TypeToken<List<String>>() {
            }.getType());
            photoLsit.addAll(peiPicList);
        }

        if (!finishPic.equals("")) {
            List<String> finishPicList = GsonUtil.parseJsonToList(finishPic, new TypeToken<List<String>>() {
            }.getType());
            photoLsit.addAll(finishPicList);
        }


        if (getPhotoLsit().size() >= 1) {
            ivPeisongPhoto1.setVisibility(View.VISIBLE);
            glideLoadUtils.glideLoad(this,  photoLsit.get(0)
                    , ivPeisongPhoto1);
        } else {
            ivPeisongPhoto1.setVisibility(View.GONE);
        }
        if (photoLsit.size() >= 2) {
            ivPeisongPhoto2.setVisibility(View.VISIBLE);
            glideLoadUtils.glideLoad(this,  photoLsit.get(1)
                    , ivPeisongPhoto2);
        } else {
            ivPeisongPhoto2.setVisibility(View.GONE);
        }
        if (photoLsit.size() >= 3) {
            ivPeisongPhoto3.setVisibility(View.VISIBLE);
            glideLoadUtils.glideLoad(this,  photoLsit.get(2)
                    , ivPeisongPhoto3);
        } else {
            ivPeisongPhoto3.setVisibility(View.GONE);
        }
        if (photoLsit.size() >= 4) {
            ivPeisongPhoto4.setVisibility(View.VISIBLE);
            glideLoadUtils.glideLoad(this,  photoLsit.get(3)
                    , ivPeisongPhoto4);
        } else {
            ivPeisongPhoto4.setVisibility(View.GONE);
        }



        // The strike-through style and grey colour are applied on every rebuild, whether or not
        // the view is visible.
        send_fee_title_text.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(detail, "far_staff_amount"));
        send_fee_title_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        send_fee_title_text.setTextColor(Color.parseColor("#BBBBBC"));
        // A freight of zero or less shows the free-delivery text; otherwise the currency symbol
        // followed by the freight, for example 12.5 gives the symbol then 12.5.
        if (EmptyUtils.isNotEmpty(freight) && Double.parseDouble(freight) <= 0) {
            tv_jianmian.setText("免配送费");

        } else {
            tv_jianmian.setText(getSharedPreferences("currency") + freight);
        }
        // The discount list is cleared and refilled in place, because the adapter from initHd
        // holds this same list; it is hidden when the server sends no entries.
        String youhuiArray = GsonUtil.getFieldValue(detail, "youhui");
        huodongList.clear();
        huodongList.addAll(GsonUtil.jsonToArrayList(youhuiArray, huodong.class));
        if (EmptyUtils.isNotEmpty(huodongList)) {
            rv_huodong.setVisibility(View.VISIBLE);
        } else {
            rv_huodong.setVisibility(View.GONE);
        }
        commonAdapter.notifyDataSetChanged();
        discount_value_text.setText(GsonUtil.getFieldValue(detail, "youhui_total"));
        money_text.setText(GsonUtil.getFieldValue(detail, "amount"));
        vip_send_label_text.setText(GsonUtil.getFieldValue(detail, "pei_type_label"));

        // Replaces the reward handler set above. With no assigned rider, the user gets a toast
        // instead of the reward popup.
        reward_sender_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isNotEmpty(items.getStaff())) {
                    new pop_dashang(NOrderDetailActivity.this, items.getStaff().getStaff_id()).show(reward_sender_text);
                } else {
                    ToastUtil.showToastLong("骑手还未接单哦");
                }
            }
        });
        contact_business_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ToastDialogNoInfo(
                        NOrderDetailActivity.this,
                        getResources().getString(R.string.call_confirm),
                        items.getWaimai().getPhone(),
                        getResources().getString(R.string.delete_cancle),
                        getResources().getString(R.string.confirm),
                        new ToastDialogNoInfo.LeftListener() {
                            @Override
                            public void onClick1(View view) {

                            }
                        },
                        new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View view) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + items.getWaimai().getPhone()));
                                startActivity(intent);
                            }
                        }).show();
            }
        });
        //首先判断送达时间是否为空
        String expect_delivery_time= GsonUtil.getFieldValue(detail, "expect_delivery_time");
        if (EmptyUtils.isNotEmpty(expect_delivery_time)) {
            time_text.setVisibility(View.VISIBLE);
        } else {
            time_text.setVisibility(View.GONE);
        }
        time_text.setText( getResources().getString(R.string.about_send_time)  + GsonUtil.getFieldValue(detail, "expect_delivery_time"));
        send_time_text.setText(GsonUtil.getFieldValue(detail, "expect_msg"));
        address_text.setText(items.getAddr());
        address_house_text.setText(items.getHouse());
        // Decides the final visibility of both the rider info and the rider contact block. A rider
        // with a non-empty name shows them; otherwise both are hidden, whatever show_btn_staff
        // said earlier.
        if (items.getStaff() != null && EmptyUtils.isNotEmpty(items.getStaff().getName())) {
            sender_layout.setVisibility(View.VISIBLE);
            contact_sender_layout.setVisibility(View.VISIBLE);
            sender_name_text.setText(items.getStaff().getName());
        } else {
            contact_sender_layout.setVisibility(View.GONE);
            sender_layout.setVisibility(View.GONE);
        }

        order_no_text.setText(items.getOrder_id());
        // dateline is handed to TimeUtil.getDateToString to produce the displayed order time.
        order_time_text.setText(TimeUtil.getDateToString(GsonUtil.getFieldValue(detail, "dateline")));
        pay_way_text.setText(items.getPayment_type());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new product adapter is built on each refresh, over only the first product group. This
        // local variable has the same name as the field, so the field keeps the discount adapter.
        CommonAdapter commonAdapter = new CommonAdapter<Product>(this, R.layout.item_goods_layout, items.getProducts().get(0).getProduct()) {
            @Override
            protected void convert(ViewHolder holder, Product product, int position) {
                holder.setText(R.id.money_sign_text, getSharedPreferences("currency"));
                if (EmptyUtils.isNotEmpty(product.getProduct_name())) {
                    holder.setText(R.id.goods_name_text, product.getProduct_name());
                }
                if (EmptyUtils.isNotEmpty(product.getProduct_number())) {
                    holder.setText(R.id.goods_count_text, "X" + product.getProduct_number());
                }
                if (EmptyUtils.isNotEmpty(product.getProduct_price())) {
                    holder.setText(R.id.money_text, product.getProduct_oldprices());
                }

                // Joins each specification as key(value) followed by a full-width comma, then
                // appends norms. For example, specs size L and ice less with norms "hot" give
                // "size(L)，ice(less)，hot".
                String params = "";
                if (!product.getSpecification().isEmpty()) {
                    for (int i = 0; i < product.getSpecification().size(); i++) {
                        OrderFoodDetai.SpecificationDTO specificationDTO = product.getSpecification().get(i);
                        params = params + specificationDTO.getKey()+"(" + specificationDTO.getVal() + ")，";
                    }
                }
                //拼接商品属性和规格
                if(EmptyUtils.isNotEmpty(product.getNorms())){
                    params =params + product.getNorms();
                }
                holder.setText(R.id.params_text, params);
                Glide.with(NOrderDetailActivity.this)
                        .load(product.getProduct_photo())
                        .into((ImageView) holder.getView(R.id.goods_icon));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            // Item ids are positions, so they identify rows only within one list.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        recyclerView.setAdapter(commonAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The contact layout is always hidden here; shop and rider contact use their own rows.
        contact_layout.setVisibility(View.GONE);
        // Each action button shows only when its show_btn flag is exactly "1". Without show_btn,
        // all of them are hidden except support, which stays visible in both branches.
        if (EmptyUtils.isNotEmpty(items.getShow_btn())) {
            if (EmptyUtils.isNotEmpty(items.getShow_btn().getComment()) && items.getShow_btn().getComment().equals("1")) {
                appraise_layout.setVisibility(View.VISIBLE);
            } else {
                appraise_layout.setVisibility(View.GONE);
            }
            Log.e("riririri", "initUi: " + GsonUtil.parseBeanToJson(items.getShow_btn()));

            if (EmptyUtils.isNotEmpty(items.getShow_btn().getCancel()) && items.getShow_btn().getCancel().equals("1")) {
                cancel_layout.setVisibility(View.VISIBLE);
            } else {
                cancel_layout.setVisibility(View.GONE);
            }
            if (EmptyUtils.isNotEmpty(items.getShow_btn().getAgain()) && items.getShow_btn().getAgain().equals("1")) {
                order_again_layout.setVisibility(View.VISIBLE);
            } else {
                order_again_layout.setVisibility(View.GONE);
            }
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
            order_support_layout.setVisibility(View.VISIBLE);
        } else {
            appraise_layout.setVisibility(View.GONE);
            after_sale_layout.setVisibility(View.GONE);
            pay_layout.setVisibility(View.GONE);
            order_again_layout.setVisibility(View.GONE);
            cancel_layout.setVisibility(View.GONE);
            order_support_layout.setVisibility(View.VISIBLE);
        }
        // Saved for setMapData. While polling runs, getOrderPosition replaces it with any newer
        // non-empty order_info.
        order_info = GsonUtil.getFieldValue(detail, "order_info");


    }

    TextView tv_value_added_tax;
    TextView tv_vat_num;

    SupportMapFragment mSupportMapFragment;

    /**
     * Rebuilds the native map from order_info and detail. It clears all markers, then adds the
     * user, shop and rider markers; each appears only when its coordinates exist and show_latlng
     * contains its key (a substring check). Reads hMap, so it needs onMapReady to have run.
     */
    public void setMapData() {
        String shopStr = GsonUtil.getFieldValue(order_info, "order_shop");
        String qssStr = GsonUtil.getFieldValue(order_info, "order_staff");
        String centerStr = GsonUtil.getFieldValue(order_info, "order_center");
        hMap.clear();

        ArrayList<LatLng> latLngs = new ArrayList<>();
        // The delivery address marker uses the lat and lng of detail itself, not of order_info.
        if (EmptyUtils.isNotEmpty(detail) &&
                EmptyUtils.isNotEmpty((GsonUtil.getFieldValue(detail, "lat")))
                && (show_latlng.contains("order_user"))) {
            double lat = Double.parseDouble(GsonUtil.getFieldValue(detail, "lat"));
            double lng = Double.parseDouble(GsonUtil.getFieldValue(detail, "lng"));
            LatLng latLng = new LatLng(lat, lng);
            hMap.addMarker(new MarkerOptions().position(latLng).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_minee)).
                    title("收货地址")).showInfoWindow();

        }
        double shop_lat = 0;
        double shop_lng = 0;
        if (EmptyUtils.isNotEmpty(shopStr) &&
                EmptyUtils.isNotEmpty((GsonUtil.getFieldValue(shopStr, "lat"))) && show_latlng.contains("order_shop")) {
            shop_lat = Double.parseDouble(GsonUtil.getFieldValue(shopStr, "lat"));
            shop_lng = Double.parseDouble(GsonUtil.getFieldValue(shopStr, "lng"));
            LatLng latLng = new LatLng(shop_lat, shop_lng);
            // The marker title is the point's title plus, on a second line, its "show" text; when
            // there is no "show" text, the order-level "msg" from detail is used instead.
            String msg;
            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(shopStr, "show"))) {
                msg = GsonUtil.getFieldValue(shopStr, "title") + "\n" + GsonUtil.getFieldValue(shopStr, "show");
            } else {
                msg = GsonUtil.getFieldValue(detail, "msg");
            }
            hMap.addMarker(new MarkerOptions().position(latLng).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shopp)).
                    title(msg)).showInfoWindow();
        }

        double qss_lat = 0;
        double qss_lng = 0;
        if (EmptyUtils.isNotEmpty(qssStr) &&
                EmptyUtils.isNotEmpty((GsonUtil.getFieldValue(qssStr, "lat"))) && show_latlng.contains("order_staff")) {
            // When getLat or getLng is non-null, it takes precedence over the rider coordinate
            // that the server sent.
            qss_lat = Double.parseDouble(this.getLat == null ? (GsonUtil.getFieldValue(qssStr, "lat")) : this.getLat);
            qss_lng = Double.parseDouble(this.getLng == null ? (GsonUtil.getFieldValue(qssStr, "lng")) : this.getLng);
            LatLng latLng = new LatLng(qss_lat, qss_lng);
            String msg;
            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(qssStr, "show"))) {
                msg = GsonUtil.getFieldValue(qssStr, "title") + "\n" + GsonUtil.getFieldValue(qssStr, "show");
            } else {
                msg = GsonUtil.getFieldValue(detail, "msg");
            }
            Log.e("by_check_qss_location", String.valueOf(latLng.latitude) + "--" + String.valueOf(latLng.longitude));
            hMap.addMarker(new MarkerOptions().position(latLng).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_qss)).
                    title(msg)).showInfoWindow();
        }


        // Camera target priority: order_center if present, then the rider if qss_lat is non-zero,
        // then the shop. With none of them, it is 0,0. Zoom is 12, with no tilt or bearing.
        LatLng initPositon = new LatLng(shop_lat, shop_lng);
        if (qss_lat != 0) {
            initPositon = new LatLng(qss_lat, qss_lng);
        }

        if (EmptyUtils.isNotEmpty(centerStr) && EmptyUtils.isNotEmpty((GsonUtil.getFieldValue(centerStr, "lat")))) {
            initPositon = new LatLng(Double.parseDouble(GsonUtil.getFieldValue(centerStr, "lat")), Double.parseDouble(GsonUtil.getFieldValue(centerStr, "lng")));

        }

        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                initPositon, 12, 0, 0));
        hMap.moveCamera(mCameraUpdate);
    }

    public void getData() {
        // Posts the order id as hand-built JSON. Only error "0" with non-empty data updates state;
        // any other reply shows the server message when there is one.
        AppApi.getInstance().
                detail("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String isSuccess = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(isSuccess) && isSuccess.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");

                            if (EmptyUtils.isNotEmpty(data)) {
                                detail = new String();
                                detail = GsonUtil.getFieldValue(data, "detail");
                                // A missing show_latlng becomes "" so the contains checks in
                                // setMapData stay valid.
                                show_latlng = GsonUtil.getFieldValue(detail, "show_latlng");
                                if (show_latlng == null)
                                    show_latlng = "";
                                if (EmptyUtils.isNotEmpty(detail)) {
                                    items = GsonUtil.parseJsonToBean(detail, Items.class);
                                    initUi();
                                }
                                String show_map = GsonUtil.getFieldValue(detail, "show_map");
                                if (show_map != null && show_map.equals("1")) {
                                    // The task is scheduled at most once: isTaskRunning flips to
                                    // true and is never reset. This matters because a TimerTask
                                    // cannot be scheduled twice, and after a stop the Timer stays
                                    // cancelled. It then fires at once and every 10000 ms.
                                    if (timer == null) {
                                        timer = new Timer();
                                    }
                                    if (!isTaskRunning) {
                                        timer.schedule(timerTask, 0, 10000);
                                        isTaskRunning = !isTaskRunning;
                                    }
                                }
                            }
                            // The reminder button shows only when show_cui_btn is "1". This check
                            // runs on every error-"0" reply, even when data was empty.
                            String show_cui_btn = GsonUtil.getFieldValue(detail, "show_cui_btn");
                            if (EmptyUtils.isNotEmpty(show_cui_btn) && show_cui_btn.equals("1")) {
                                ll_order_reminder.setVisibility(View.VISIBLE);
                            } else {
                                ll_order_reminder.setVisibility(View.GONE);
                            }
                        } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                        // Runs after every reply, including failures, so it reads items from the
                        // last successful parse or the default object. Once it fires, ShowHb is
                        // set to another value so later refreshes skip it, and showDialogTure
                        // ensures a single popup; the one-second delay is skipped if the activity
                        // is destroyed by then.
                        if (ShowHb.equals("1") && "1".equals(items.getOpen_hongbao())) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isDestroyed()) {
                                        if (showDialogTure) {
                                            new popHongbao(NOrderDetailActivity.this, order_id).show(return_icon);
                                            Log.e("by_check", "popHongbao");
                                            showDialogTure = false;
                                        }
                                        ShowHb = "xxxx";
                                    }
                                }
                            }, 1000);

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastLong(KeyParams.NotWork);
                    }
                });
    }

    /**
     * Sets up the discount list once. An amount above zero shows as a minus sign, the currency and
     * the amount, for example "5" gives minus, symbol, 5; zero, a negative value or no amount
     * shows the zengpin string instead.
     */
    public void initHd() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<huodong>(this, R.layout.item_hongbao_n, huodongList) {
            @Override
            protected void convert(ViewHolder holder, huodong huodong, int position) {
                holder.setText(R.id.tv_title, huodong.getTitle());
                holder.setText(R.id.tv_word, huodong.getWord());
                if (EmptyUtils.isNotEmpty(huodong.getAmount())) {
                    if (Double.parseDouble(huodong.getAmount()) > 0) {
                        holder.setText(R.id.tv_des, "-" + getSharedPreferences("currency") + huodong.getAmount());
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
     * Asks the server to reorder this order. Only error "0" opens the shop page for shop_id; the
     * progress dialog closes on every path.
     */
    public void oncemore() {
        showProgressDialog();
        AppApi.getInstance().
                again("{\"order_id\":\"" + order_id + "\"}",
                        new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e("orderList", "onSuccess: " + s);
                                String isSuccess = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(isSuccess) && isSuccess.equals("0")) {
                                    Intent intent = new Intent(NOrderDetailActivity.this, NewShopActiviry.class);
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
     * Cancels the order. On error "0" the activity finishes and shows the success toast; otherwise
     * the server message is shown when there is one. The dialog is dismissed in all cases.
     */
    public void chargeback() {
        showProgressDialog();
        AppApi.getInstance().
                chargeback("{\"order_id\": \"" + order_id + "\"}",
                        new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String isSuccess = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(isSuccess)
                                        && isSuccess.equals("0")) {
                                    finish();
                                    showToast(getResources().getString(R.string.order_cancle_success));
                                } else if (EmptyUtils.isNotEmpty(
                                        GsonUtil.getFieldValue(s, "message"))) {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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
     * Shared between initUi, which refills it, and the four photo click listeners, which read it.
     */
    List<String> photoLsit = new ArrayList<>();
    boolean isTaskRunning = false;
    String order_info = "";
    /**
     * "0" by default, "1" when the Intent asked for the red-envelope popup, and changed to another
     * value once the popup logic has run.
     */
    String ShowHb = "0";

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        hMap = (HuaweiMapEx) huaweiMap;

        getData();
        hMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        hMap.setMyLocationEnabled(true);
    }

    /**
     * Renders every marker's info window from the pop_google_maker layout, writing the marker
     * title into tv_label. Separate views are inflated for the full window and for the contents,
     * and each is reused for every marker.
     */
    class CustomInfoWindowAdapter implements HuaweiMap.InfoWindowAdapter {

        private final View mWindow;
        private final View mContents;

        CustomInfoWindowAdapter() {
            mWindow = getLayoutInflater().inflate(R.layout.pop_google_maker, null);
            mContents = getLayoutInflater().inflate(R.layout.pop_google_maker, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            render(marker, mContents);
            return mContents;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);
            return mWindow;
        }

        private void render(Marker marker, View view) {
            String title = marker.getTitle();
            TextView titleUi = view.findViewById(R.id.tv_label);
            if (title != null) {

                titleUi.setText(title);
            } else {
                titleUi.setText("");
            }


        }
    }

    /**
     * Polling call run from the Handler. stop "1" cancels the Timer and does one full refetch.
     * Otherwise a non-empty order_info replaces the field; the local variable has the same name,
     * so the field is written through NOrderDetailActivity.this. Errors are ignored, and the next
     * tick tries again.
     */
    private void getOrderPosition() {
        AppApi.getInstance().
                order_position("{\"order_id\": \"" + order_id + "\"}",
                        new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String data = GsonUtil.getFieldValue(s, "data");
                                if (EmptyUtils.isNotEmpty(data)) {
                                    String order_info = GsonUtil.getFieldValue(data, "order_info");
                                    String stop = GsonUtil.getFieldValue(data, "stop");
                                    if (stop != null && stop.equals("1")) {
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        getData();
                                    } else {
                                        if (order_info != null && !order_info.equals("")) {
                                            NOrderDetailActivity.this.order_info = order_info;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });

    }


    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    String order_id = "";
    String show_latlng = "";
    Items items = new Items();
    /**
     * Created on the thread that builds the activity. TimerTask runs on the Timer's own thread, so
     * this Handler moves each tick back here before getOrderPosition starts its request; only
     * message what 1 is handled.
     */
    Handler handler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getOrderPosition();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * One task instance for the activity's lifetime, which is why getData guards its scheduling
     * with isTaskRunning.
     */
    TimerTask timerTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Owned by the activity and shared with the adapter from initHd, so it must be changed in
     * place, never replaced.
     */
    List<huodong> huodongList = new ArrayList<>();
    String shop_id = "";
    /**
     * Raw detail JSON from the last successful fetch; initUi and setMapData read fields straight
     * from it, alongside the parsed items.
     */
    String detail;
    String getLat;
    String getLng;

    /**
     * Returns the live list, not a copy, so callers see changes made by initUi.
     */
    private List<String> getPhotoLsit() {
        return photoLsit;
    }
}
