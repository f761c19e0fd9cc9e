/*
 * Shows one shop's detail screen: the shop id and search keywords come from the launch bundle or,
 * for a VIEW intent, from the deep-link query, and doBusiness then sets up the huodong list
 * adapter and fires separate requests for the shop detail, the order-address check and the coupon
 * list, whose responses may arrive in any order. The detail response fills the header, rating and
 * bottom bar, and builds three fragments (food, comments, shop info) that share one Bundle and go
 * into the view pager, whose page indexes the three tab listeners select. Fields carry state
 * between callbacks: getDate keeps the raw detail JSON for later analytics and popups, three
 * status strings drive the bottom bar, collect drives the favorite toggle, and copList backs the
 * coupon buttons. EventBus events update the comment tab label and the chosen address, and the
 * share button hands off to the web share helper and, for one template, to the WeChat mini-program
 * share with the image-scaling statics at the end.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.Bean.WeShare;
import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Order.pop_address;
import com.dorvarex.client.Ui.Shop.CommentNum;
import com.dorvarex.client.Ui.Shop.pop_huodong;
import com.dorvarex.client.Ui.Shop.shop_cop;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.MActivityManager;
import com.dorvarex.client.Util.NoScrollViewPager;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.WebShare.WebShareUtil;
import com.dorvarex.client.Wk30.MainActivity30;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewShopActiviry extends BaseActivity {
    private TextView tvShopClose;
    /**
     * Coupon configs from getcop, cleared and refilled on each successful response; the two coupon
     * buttons read entries 0 and 1.
     */
    private List<shop_cop> copList = new ArrayList<>();
    private ImageView ivRedPacket;
    private ConstraintLayout shop_info_layout;
    private LinearLayout redPacketOneLayout;
    private TextView redPacketOneText;
    private LinearLayout redPacketTwoLayout;
    private TextView redPacketTwoText;
    private WKRatingBar starIcon;
    private TextView tvScore;
    private LinearLayout llServiceIcon;
    ImageView serviceIcon;
    private LinearLayout llSearch;
    /**
     * keywords_pid and keywords are passed unchanged to the detail request and to the fragments'
     * Bundle; they start empty, but a deep link overwrites them with null when its query lacks the
     * parameter.
     */
    String keywords_pid = "";
    String keywords = "";
    /**
     * Raw detail JSON saved by getData, empty until that response arrives; analytics maps, the
     * search intent and the pop_huodong popup read the shop title and other fields from it, and
     * the popup click checks it is non-empty first.
     */
    private String getDate = "";
    /**
     * Shop id from the bundle or deep link, sent with every request here and put into the
     * fragments' Bundle.
     */
    private String shop_id = "";
    NestedScrollView scrollView;
    TextView tv_fanwei;
    TextView tv_more;
    RelativeLayout rl_dayang;
    RelativeLayout rl_juli;
    ConstraintLayout cs_bot;
    LinearLayout ll_cs_bot;
    private TextView moneySignText;
    private TextView tvSelectAddressShow;
    /**
     * 收藏  1 收藏 0 未收藏
     */
    String collect = "";
    /**
     * Set from the detail's kefu_url field; an empty value hides the service button, and its click
     * handler also does nothing while the value is empty.
     */
    String kefu_url = "";

    ImageView return_icon;
    ImageView shop_image;
    ImageView share_icon;// 分享
    ImageView love_icon;// 收藏
    ImageView iv_shoplogo;
    ImageView iv_shoplogo_tag;
    TextView titleText;
    TextView shop_name_text;
    TextView score_text;
    /**
     * Currency taken from the detail response; getcop prefixes coupon amounts with it.
     */
    String currency1 = "";

    AppBarLayout appBarLayout;
    TextView month_count_text;
    TextView send_info_text;
    TextView shop_desc_text;
    ImageView iv_1;
    ImageView iv_2;
    ImageView iv_3;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    LinearLayout ll_1;
    LinearLayout ll_2;
    LinearLayout ll_3;
    TextView peisong_text;
    TextView chucan_text;
    RecyclerView rv_huodong;
    private NoScrollViewPager viewpager;
    /**
     * yy_status, yysj_status and is_distance come from the detail response and choose which bottom
     * bar shows; they are compared as strings against "1" and "0", both in getData and in the
     * first tab's listener.
     */
    String yy_status;
    /**
     * Filled from the detail's delcare field when it is non-empty, and handed to pop_huodong.
     */
    String notice = "";
    /**
     * Backing list handed to commonAdapter in initHd; getData appends to this same instance and
     * then notifies the adapter, so replacing the list object would leave the adapter showing the
     * old one.
     */
    List<huodong> huodongList = new ArrayList<>();
    CommonAdapter<huodong> commonAdapter;
    String yysj_status = "";
    String is_distance;

    @Override
    public void initParms(Bundle parms) {
        // Bundle values are read first; a VIEW intent below overwrites them.
        if (EmptyUtils.isNotEmpty(parms)) {
            shop_id = parms.getString("shop_id");
            Log.d("by_check", "查看shopId第一次赋值------" + shop_id);
            keywords_pid = parms.getString("keywords_pid", "");
            keywords = parms.getString("keywords", "");
        }
        Intent schemeIntent = getIntent();
        // Deep-link launch: the query parameters replace the bundle values, and
        // Uri.getQueryParameter returns null for a missing key, so an absent parameter becomes
        // null here rather than keeping the bundle value.
        if (schemeIntent != null && Intent.ACTION_VIEW.equals(schemeIntent.getAction())) {
            Uri uri = schemeIntent.getData();
            keywords_pid = uri.getQueryParameter("keywords_pid");
            keywords = uri.getQueryParameter("keywords");
            shop_id = uri.getQueryParameter("shop_id");
            Log.d("by_check", "查看shopId第二次赋值------" + shop_id);
            String lat = uri.getQueryParameter("lat");
            String lng = uri.getQueryParameter("lng");
            // lat and lng are stored under the keys lat and long, which getData and getCityId
            // read, so a deep link's location is in place before doBusiness sends those requests.
            putSharedPreferences("lat", lat);
            putSharedPreferences("long", lng);
        }
    }

    @Override
    public void initView() {
        tvShopClose = (TextView) findViewById(R.id.tv_shop_close);
        ivRedPacket = (ImageView) findViewById(R.id.iv_red_packet);
        shop_info_layout = (ConstraintLayout) findViewById(R.id.shop_info_layout);
        redPacketOneLayout = (LinearLayout) findViewById(R.id.red_packet_one_layout);
        redPacketOneText = (TextView) findViewById(R.id.red_packet_one_text);
        redPacketTwoLayout = (LinearLayout) findViewById(R.id.red_packet_two_layout);
        redPacketTwoText = (TextView) findViewById(R.id.red_packet_two_text);
        starIcon = (WKRatingBar) findViewById(R.id.star_icon);
        tvScore = (TextView) findViewById(R.id.tv_score);
        llServiceIcon = (LinearLayout) findViewById(R.id.ll_service_icon);
        serviceIcon = (ImageView) findViewById(R.id.service_icon);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);

        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        tv_fanwei = (TextView) findViewById(R.id.tv_fanwei);
        tv_more = (TextView) findViewById(R.id.tv_more);
        rl_dayang = (RelativeLayout) findViewById(R.id.rl_dayang);
        rl_juli = (RelativeLayout) findViewById(R.id.rl_juli);
        moneySignText = (TextView) findViewById(R.id.money_sign_text);
        viewpager = (NoScrollViewPager) $(R.id.viewpager);
        cs_bot = (ConstraintLayout) $(R.id.cs_bot);
        ll_cs_bot = (LinearLayout) $(R.id.ll_cs_bot);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        shop_image = (ImageView) findViewById(R.id.shop_image);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        love_icon = (ImageView) findViewById(R.id.love_icon);
        iv_shoplogo = (ImageView) findViewById(R.id.iv_shoplogo);
        iv_shoplogo_tag = (ImageView) findViewById(R.id.iv_shoplogo_tag);
        shop_name_text = (TextView) findViewById(R.id.shop_name_text);
        score_text = (TextView) findViewById(R.id.score_text);
        month_count_text = (TextView) findViewById(R.id.month_count_text);
        send_info_text = (TextView) findViewById(R.id.send_info_text);
        shop_desc_text = (TextView) findViewById(R.id.shop_desc_text);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rv_huodong = (RecyclerView) findViewById(R.id.red_packet_layout);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);

        peisong_text = (TextView) findViewById(R.id.peisong_text);
        chucan_text = (TextView) findViewById(R.id.chucan_text);
        tvSelectAddressShow = (TextView) findViewById(R.id.tv_select_address_show);
        // First tab selects pager page 0; the index must match the fragment order getData builds
        // (food at 0, comments at 1, shop info at 2), or the tab would show the wrong page.
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics click event carrying the title from getDate; the other tabs, the
                // favorite toggle and the coupon claim build the same map with only Element_Name
                // changed.
                Map<String, Object> map = UmengUtil30.getInstance().getMap();
                map.put("Page_Name", "D151");
                map.put("Page_Title", GsonUtil.getFieldValue(getDate, "title"));
                map.put("Source", Source);
                map.put("Merchant_ID", shop_id);
                map.put("Merchant_Name", GsonUtil.getFieldValue(getDate, "title"));
                map.put("Element_Name", "点菜");
                UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Element_Click", map);
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.GONE);
                iv_3.setVisibility(View.GONE);
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_1.setTextColor(Color.parseColor("#111111"));
                tv_2.setTextColor(Color.parseColor("#999999"));
                tv_3.setTextColor(Color.parseColor("#999999"));
                viewpager.setCurrentItem(0, false);
                // Same rule as in getData's response: all three statuses "1", "1", "0" show cs_bot
                // and hide both notice rows; otherwise cs_bot hides and rl_juli shows when only
                // the two open statuses are "1", else rl_dayang shows. For example yy_status "1",
                // yysj_status "1", is_distance "1" gives rl_juli. Before the detail loads the
                // statuses are null, so the else branch shows rl_dayang.
                if ("1".equals(yy_status) && "1".equals(yysj_status) && "0".equals(is_distance)) {
                    cs_bot.setVisibility(View.VISIBLE);
                    ll_cs_bot.setVisibility(View.GONE);
                    rl_dayang.setVisibility(View.GONE);
                    rl_juli.setVisibility(View.GONE);
                } else {
                    cs_bot.setVisibility(View.GONE);
                    ll_cs_bot.setVisibility(View.GONE);

                    if ("1".equals(yy_status) && "1".equals(yysj_status)) {
                        rl_dayang.setVisibility(View.GONE);
                        rl_juli.setVisibility(View.VISIBLE);
                    } else {
                        rl_dayang.setVisibility(View.VISIBLE);
                        rl_juli.setVisibility(View.GONE);
                    }
                }
            }
        });
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = UmengUtil30.getInstance().getMap();
                map.put("Page_Name", "D151");
                map.put("Page_Title", GsonUtil.getFieldValue(getDate, "title"));
                map.put("Source", Source);
                map.put("Merchant_ID", shop_id);
                map.put("Merchant_Name", GsonUtil.getFieldValue(getDate, "title"));
                map.put("Element_Name", "评价");
                UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Element_Click", map);
                iv_1.setVisibility(View.GONE);
                iv_2.setVisibility(View.VISIBLE);
                iv_3.setVisibility(View.GONE);
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_1.setTextColor(Color.parseColor("#999999"));
                tv_2.setTextColor(Color.parseColor("#111111"));
                tv_3.setTextColor(Color.parseColor("#999999"));
                // The comment and shop-info pages always hide both bottom bars; only the first tab
                // brings them back by the status rule.
                viewpager.setCurrentItem(1, false);
                cs_bot.setVisibility(View.GONE);
                ll_cs_bot.setVisibility(View.GONE);
            }
        });
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = UmengUtil30.getInstance().getMap();
                map.put("Page_Name", "D151");
                map.put("Page_Title", GsonUtil.getFieldValue(getDate, "title"));
                map.put("Source", Source);
                map.put("Merchant_ID", shop_id);
                map.put("Merchant_Name", GsonUtil.getFieldValue(getDate, "title"));
                map.put("Element_Name", "商家");
                UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Element_Click", map);
                iv_1.setVisibility(View.GONE);
                iv_2.setVisibility(View.GONE);
                iv_3.setVisibility(View.VISIBLE);
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_1.setTextColor(Color.parseColor("#999999"));
                tv_2.setTextColor(Color.parseColor("#999999"));
                tv_3.setTextColor(Color.parseColor("#111111"));
                viewpager.setCurrentItem(2, false);
                cs_bot.setVisibility(View.GONE);
                ll_cs_bot.setVisibility(View.GONE);
            }
        });
        love_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // star() runs only when isClickFast() returns true, which gates repeated taps from
                // sending overlapping toggle requests.
                if (isClickFast()) {
                    star();
                }
            }
        });
        // Empty at first; getData's success replaces this listener with one that shares, so taps
        // before the detail loads do nothing.
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        titleText = (TextView) findViewById(R.id.title_text);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero when the bar is fully expanded and grows in magnitude while
                // collapsing; the title fades in as abs(i) over the total scroll range, e.g.
                // offset -150 with range 300 gives alpha 0.5, and the icons switch to the second
                // drawable set.
                if (Math.abs(i) > 0) {
                    float alpha = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
                    titleText.setAlpha(alpha);
                    return_icon.setImageResource(R.drawable.back_waimai_b);
                    share_icon.setImageResource(R.drawable.dpxq_icon_share_black);
                    love_icon.setImageResource(R.drawable.love_icon_black);
                } else {
                    return_icon.setImageResource(R.drawable.back_waimai_w);
                    titleText.setAlpha(0);
                    share_icon.setImageResource(R.drawable.dpxq_icon_share);
                    love_icon.setImageResource(R.drawable.love_icon);
                }
            }
        });
        ll_cs_bot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address popup for this shop anchored on ll_cs_bot; the address picked
                // there is applied through the mAddress event handler when such an event arrives.
                new pop_address(NewShopActiviry.this, shop_id, null).show(ll_cs_bot);
            }
        });
    }

    @Override
    public void setListener() {
        // Listener body is empty, so taps on this view have no effect.
        tvShopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        shop_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity popup needs the detail JSON, so it opens only after getData has
                // stored a non-empty getDate.
                if (EmptyUtils.isNotEmpty(getDate)) {
                    new pop_huodong(NewShopActiviry.this, huodongList, shop_id, notice, getDate).show(rv_huodong);
                }
            }
        });
        redPacketOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getcop makes button one visible when copList has at least one entry and button
                // two when it has two; each click claims the coupon at that position by its index
                // value.
                lingquan(copList.get(0).getIndex());
            }
        });
        redPacketTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lingquan(copList.get(1).getIndex());
            }
        });
        llServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while kefu_url is empty; URLs containing the fixed prefix
                // checked here go to startWeWork with weWorkBean's corp id, and any other URL
                // opens WebServicerActivity with the URL and a title.
                if (!kefu_url.equals("")) {
                    if(kefu_url.contains("https://work.weixin.qq.com")){
                        startWeWork(weWorkBean.getCorp_id(), kefu_url);
                    }else{
                        Intent intent = new Intent(NewShopActiviry.this, WebServicerActivity.class);
                        intent.putExtra("url", kefu_url);
                        intent.putExtra("title", "客服");
                        startActivity(intent);
                    }
                    // The service-click analytics event fires for either branch but not for an
                    // empty URL.
                    tongji("Um_Event_CsClick_Cs", "title", "餐厅");
                }
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens NewFoodActivityV2 with this shop's id and the title from getDate;
                // getData hides llSearch for the waimai template, so this path is reachable only
                // for the other template.
                Intent intent = new Intent(NewShopActiviry.this, NewFoodActivityV2.class);
                intent.putExtra("shop_id", shop_id);
                intent.putExtra("shop_name", GsonUtil.getFieldValue(getDate, "title"));
                startActivity(intent);
            }
        });
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }
    /**
     * When the WebShare preference is "1", the main screen is started and MActivityManager's
     * finishActivity is called before this screen finishes; otherwise this screen just finishes.
     */
    private void back() {
        if(getSharedPreferences("WebShare").equals("1")){
            startActivity(new Intent(NewShopActiviry.this, MainActivity30.class));
            MActivityManager.getInstance().finishActivity();
            finish();
        }else{
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
        }
        return false;
    }
    @Override
    public void doBusiness(Context mContext) {
        // initHd must run before getData because the detail response calls
        // commonAdapter.notifyDataSetChanged; the three requests after it run independently, and
        // their callbacks can land in any order.
        initWeWork();
        initHd();
        getData();
        getXiadanist();
        getcop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentNum s) {
        // Rebuilds the second tab's label as the fixed prefix plus the count and shrinks just the
        // count; with a count of 23 the span covers the two characters of "23" at 10dp converted
        // to pixels. indexOf finds the first occurrence, so the span starts where the count string
        // first appears in the combined text.
        String commuNum = s.getComNum();
        String commentString = getResources().getString(R.string.shop_pingjia) + s.getComNum();
        SpannableString spanString = new SpannableString(commentString);
        int start_i = commentString.indexOf(commuNum);
        int end_i = start_i + commuNum.length();
        int sizePx = DisplayUtil.dip2px(this, 10);
        spanString.setSpan(new AbsoluteSizeSpan(sizePx), start_i, end_i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_2.setText(spanString);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress s) {
        tvSelectAddressShow.setText(s.getAddr());
        tvSelectAddressShow.setCompoundDrawables(null, null, null, null);
        putSharedPreferences("lat", s.getLat());
        putSharedPreferences("long", s.getLng());
    }

    /**
     * Loads the shop detail with the stored location, shop id and keywords, and on success drives
     * almost the whole screen; a late response after onDestroy stops once it finds viewpager null.
     */
    public void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("lat", getSharedPreferences("lat"));
        param.put("lng", getSharedPreferences("long"));
        param.put("shop_id", shop_id);
        param.put("keywords_pid", keywords_pid);
        param.put("keywords", keywords);
        String js = GsonUtil.parseMapToJson(param);
        AppApi.getInstance().newShopdetail(js, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Success means error "0"; any other value shows the server message when one is
                // present.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String detail = GsonUtil.getFieldValue(data, "detail");
                        // getDate is assigned before the emptiness check, so an empty detail still
                        // overwrites any earlier value.
                        getDate = detail;
                        if (EmptyUtils.isNotEmpty(detail)) {
                            kefu_url = GsonUtil.getFieldValue(detail, "kefu_url");
                            if(!kefu_url.equals("")){
                                llServiceIcon.setVisibility(View.VISIBLE);
                            }else{
                                llServiceIcon.setVisibility(View.GONE);
                            }
                            // These three strings must be set before the bottom-bar rule below and
                            // before the first tab is tapped, since both read them.
                            is_distance = GsonUtil.getFieldValue(detail, "is_distance");
                            yy_status = GsonUtil.getFieldValue(detail, "yy_status");
                            yysj_status = GsonUtil.getFieldValue(detail, "yysj_status");
                            String store_title=GsonUtil.getFieldValue(detail, "title");
                            //統計
                            tongji("shopClick","title",store_title);
                            tongji("Um_Event_Flow_Index","title",store_title);

                            // Keep this rule identical to the first tab's listener, which
                            // re-applies it when the user returns to the food page.
                            if (yy_status.equals("1") && yysj_status.equals("1") && is_distance.equals("0")) {
                                cs_bot.setVisibility(View.VISIBLE);
                                ll_cs_bot.setVisibility(View.GONE);
                                rl_dayang.setVisibility(View.GONE);
                                rl_juli.setVisibility(View.GONE);
                            } else {
                                cs_bot.setVisibility(View.GONE);
                                ll_cs_bot.setVisibility(View.GONE);
                                if (yy_status.equals("1") && yysj_status.equals("1")) {
                                    rl_dayang.setVisibility(View.GONE);
                                    rl_juli.setVisibility(View.VISIBLE);
                                } else {
                                    rl_dayang.setVisibility(View.VISIBLE);
                                    rl_juli.setVisibility(View.GONE);
                                }
                            }
                            GsonUtil.getFieldValue(detail, "cate_ids");
                            // The more link simply finishes this screen.
                            tv_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            // The range dialog shows the detail's over_distance_show text; both
                            // button listeners have empty bodies.
                            tv_fanwei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ToastDialogNoInfo(NewShopActiviry.this,
                                            getResources().getString(R.string.distribution_scope),
                                            GsonUtil.getFieldValue(detail, "over_distance_show"),
                                            getResources().getString(R.string.delete_cancle),
                                            getResources().getString(R.string.delete_confirm),
                                            new ToastDialogNoInfo.LeftListener() {
                                                @Override
                                                public void onClick1(View v1) {
                                                }
                                            },
                                            new ToastDialogNoInfo.RightListener() {
                                                @Override
                                                public void onClick2(View v2) {

                                                }
                                            }).show();
                                }
                            });

                            titleText.setText(GsonUtil.getFieldValue(detail, "title"));
                            shop_name_text.setText(GsonUtil.getFieldValue(detail, "title"));
                            send_info_text.setText(GsonUtil.getFieldValue(detail, "juli_label"));
                            // Page-view analytics event, sent once per successful detail load with
                            // the current page from UmengPageUtil as its source.
                            Map<String, Object> map = new HashMap<>();
                            map.put("Page_Name", "D151");
                            map.put("Page_Title", GsonUtil.getFieldValue(detail, "title"));
                            map.put("Source",UmengPageUtil.getInstance().getCurrentPage());
                            UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Page_View", map);
                            Log.e("UmengUtil30","收集24页面浏览"+UmengPageUtil.getInstance().getCurrentPage());
                            // avg_make and pei_time are shown as minutes after their resource
                            // prefixes.
                            chucan_text.setText(getString(R.string.pingjunchucan) + GsonUtil.getFieldValue(detail, "avg_make") + "min");
                            peisong_text.setText(getString(R.string.peisongyuji) + GsonUtil.getFieldValue(detail, "pei_time") + "min");

                            // Any collect value other than "0" counts as collected and selects the
                            // favorite icon; star() reads the same field to pick the next state.
                            collect = GsonUtil.getFieldValue(detail, "collect");
                            if (collect.equals("0")) {
                                love_icon.setSelected(false);
                            } else {
                                love_icon.setSelected(true);
                            }
                            // The score text is set from the raw string even when it does not
                            // parse below.
                            tvScore.setText(GsonUtil.getFieldValue(detail, "avg_score"));
                            try {
                                // A score of exactly 5.0 also disables rating input and fixes the
                                // total at five stars; any other number only sets the selection,
                                // e.g. "4.5" selects 4.5. A value that fails to parse, such as a
                                // non-numeric string, lands in the catch and shows five full
                                // stars.
                                if (Float.parseFloat(GsonUtil.getFieldValue(detail, "avg_score")) == 5.0) {
                                    starIcon.setRatingEnabled(false);
                                    starIcon.setStartTotalNumber(5);
                                    starIcon.setSelectedNumber(Float.parseFloat(GsonUtil.getFieldValue(detail, "avg_score")));
                                } else {
                                    starIcon.setSelectedNumber(Float.parseFloat(GsonUtil.getFieldValue(detail, "avg_score")));
                                }
                            } catch (Exception e) {
                                starIcon.setRatingEnabled(false);
                                starIcon.setStartTotalNumber(5);
                                starIcon.setSelectedNumber(Float.parseFloat("5.0"));
                            }
                            score_text.setText(GsonUtil.getFieldValue(detail, "avg_score"));
                            month_count_text.setText(getResources().getString(R.string.shop_sale) + GsonUtil.getFieldValue(detail, "orders"));

                            // The description row is hidden when the delcare field is empty, and
                            // notice then keeps its previous value.
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "delcare"))) {
                                shop_desc_text.setText(getResources().getString(R.string.shop_intro) + GsonUtil.getFieldValue(detail, "delcare"));
                                notice = GsonUtil.getFieldValue(detail, "delcare");
                            } else {
                                shop_desc_text.setVisibility(View.GONE);
                            }

                            GlideLoadUtils.getInstance().glideLoad(NewShopActiviry.this, GsonUtil.getFieldValue(detail, "banner"), shop_image);

                            String cates = GsonUtil.getFieldValue(detail, "cates");
                            List<Fragment> fragments = new ArrayList<>();
                            String tmpl_type = GsonUtil.getFieldValue(detail, "tmpl_type");
                            // One Bundle instance is given to all three fragments as their
                            // arguments, so it holds every key any of them reads: shop id,
                            // currency code, currency, name, keywords and, only when non-empty,
                            // cates.
                            Bundle bundle = new Bundle();
                            bundle.putString("shop_id", shop_id);
                            Log.e("by_check", "向各个Fragment传递shopId的值------" + shop_id);
                            bundle.putString("currency_code", GsonUtil.getFieldValue(detail, "currency_code"));
                            String currency = GsonUtil.getFieldValue(detail, "currency");
                            currency1 = currency;
                            bundle.putString("currency", currency);
                            if (EmptyUtils.isNotEmpty(cates)) {
                                bundle.putString("cates", cates);
                            }
                            bundle.putString("shop_name", GsonUtil.getFieldValue(detail, "title"));
                            bundle.putString("keywords_pid", keywords_pid);
                            bundle.putString("keywords", keywords);

                            // The waimai template uses the full food fragment, hides search and
                            // shares only through WebShareUtil; every other template uses
                            // NewFoodFragmentV2, shows search and also starts the mini-program
                            // share.
                            if (EmptyUtils.isNotEmpty(tmpl_type) && tmpl_type.equals("waimai")) {
                                llSearch.setVisibility(View.GONE);
                                NewFoodFragmentV2Full newFoodFragmentV2 = new NewFoodFragmentV2Full();
                                newFoodFragmentV2.setArguments(bundle);
                                fragments.add(newFoodFragmentV2);
                                share_icon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isClickFast()) {
                                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                                            map.put("Page_Name", "D151");
                                            map.put("Page_Title", GsonUtil.getFieldValue(detail, "title"));
                                            map.put("Source", Source);
                                            map.put("Merchant_ID", shop_id);
                                            map.put("Merchant_Name", GsonUtil.getFieldValue(detail, "title"));
                                            map.put("Element_Name", "分享");
                                            UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Element_Click", map);
                                            Map map2 = new HashMap<>();
                                            map2.put("types", "waimai_shops");
                                            map2.put("types_value", shop_id);
                                            map2.put("title", GsonUtil.getFieldValue(detail, "title"));
                                            WebShareUtil.getInstance().share(NewShopActiviry.this, GsonUtil.getFieldValue(detail, "title"), map2, "content");
                                        }
                                    }
                                });
                            } else {
                                llSearch.setVisibility(View.VISIBLE);
                                NewFoodFragmentV2 newFoodFragmentV2 = new NewFoodFragmentV2();
                                fragments.add(newFoodFragmentV2);
                                newFoodFragmentV2.setArguments(bundle);
                                share_icon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isClickFast()) {
                                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                                            map.put("Page_Name", "D151");
                                            map.put("Page_Title", GsonUtil.getFieldValue(detail, "title"));
                                            map.put("Source", Source);
                                            map.put("Merchant_ID", shop_id);
                                            map.put("Merchant_Name", GsonUtil.getFieldValue(detail, "title"));
                                            map.put("Element_Name", "分享");
                                            UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Element_Click", map);

                                            // returnBitMap runs on its own thread, so the
                                            // WebShareUtil.share call below starts at once without
                                            // waiting for the image download or the mini-program
                                            // share.
                                            returnBitMap(new WeShare("/store/shopDetail/shopDetail?id=" + shop_id, GsonUtil.getFieldValue(detail, "title"), GsonUtil.getFieldValue(detail, "logo")));
                                            Map map2 = new HashMap<>();
                                            map2.put("types", "waimai_shops");
                                            map2.put("types_value", shop_id);
                                            map2.put("title", GsonUtil.getFieldValue(detail, "title"));
                                            WebShareUtil.getInstance().share(NewShopActiviry.this, GsonUtil.getFieldValue(detail, "title"), map2, "content");
                                        }
                                    }
                                });
                            }
                            // The food fragment was added first, so adding comments then info here
                            // produces the page order 0, 1, 2 that the tab listeners rely on.
                            NewCommentFragment commentFragment = new NewCommentFragment();
                            commentFragment.setArguments(bundle);
                            NewShopInfoFragment infoFragment = new NewShopInfoFragment();
                            infoFragment.setArguments(bundle);

                            fragments.add(commentFragment);
                            fragments.add(infoFragment);
                            // onDestroy nulls viewpager; a response arriving after that returns
                            // here and also skips the huodong list and logo below.
                            if (viewpager == null) {
                                return;
                            }
                            FragmentManager manager = getSupportFragmentManager();
                            AdapterFragment adapterFragment = new AdapterFragment(manager, fragments);
                            viewpager.setAdapter(adapterFragment);
                            // A limit of 3 with three pages keeps every page alive while switching
                            // tabs.
                            viewpager.setOffscreenPageLimit(3);

                            String huodongJson = GsonUtil.getFieldValue(detail, "huodong");
                            // Appends to the list shared with commonAdapter without clearing it,
                            // then shows and refreshes the horizontal list only when it holds
                            // entries.
                            huodongList.addAll(GsonUtil.jsonToArrayList(huodongJson, huodong.class));
                            if (huodongList.size() > 0) {
                                rv_huodong.setVisibility(View.VISIBLE);
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                rv_huodong.setVisibility(View.GONE);
                            }
                            // Glide is given the application context for the logo load.
                            Glide.with(getApplicationContext()).load(GsonUtil.getFieldValue(detail, "logo")).into(iv_shoplogo);
                        }

                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message")))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures only show the generic NotWork toast; the screen keeps its
                // earlier state.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Asks the server about this shop's address items and sets up the address label from the
     * result: a non-empty list shows the select-address prompt, an empty one looks up the current
     * city address and opens the address popup.
     */
    private void getXiadanist() {
        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shop_id);
        AppApi.getInstance().xiadanist(GsonUtil.parseMapToJson(param), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // The raw string "[]" counts as empty, so an empty JSON array takes the same
                    // branch as a missing field.
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")) {
                        tvSelectAddressShow.setText(getString(R.string.selectReceiveGoodsAddress));
                    } else {
                        // Empty list: the label gets the address for the stored location, its
                        // drawables are cleared and the picker opens at once on ll_cs_bot.
                        getCityId();
                        tvSelectAddressShow.setCompoundDrawables(null, null, null, null);
                        new pop_address(NewShopActiviry.this, shop_id, null).show(ll_cs_bot);
                    }
                } else if (error.equals("101")) {
                    getCityId();
                    tvSelectAddressShow.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);

            }
        });
    }

    /**
     * Sends the stored lat and long and, on success with non-empty data, writes the returned addr
     * into the address label.
     */
    private void getCityId() {
        Map<String, String> param = new HashMap<>();
        param.put("lat", getSharedPreferences("lat"));
        param.put("lng", getSharedPreferences("long"));
        AppApi.getInstance().getCityId(GsonUtil.parseMapToJson(param), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        tvSelectAddressShow.setText(GsonUtil.getFieldValue(data, "addr"));
                    }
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
     * Toggles the favorite state: it logs the click, sends the opposite of the current collect
     * value, and updates collect and the icon only after the server answers error "0".
     */
    public void star() {
        Map<String, Object> map = UmengUtil30.getInstance().getMap();
        map.put("Page_Name", "D151");
        map.put("Page_Title", GsonUtil.getFieldValue(getDate, "title"));
        map.put("Source", Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", GsonUtil.getFieldValue(getDate, "title"));
        map.put("Element_Name", "收藏");
        UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Element_Click", map);
        String collect_i = "";
        // collect "0" requests "1"; anything else, including an empty value before the detail
        // loads, requests "0".
        if (collect.equals("0")) {
            collect_i = "1";
        } else {
            collect_i = "0";
        }
        // The progress dialog is dismissed on both success paths and on error, so every request
        // path closes it.
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("can_id", shop_id);
        param.put("status", collect_i);
        param.put("type", "waimai");
        String atr = GsonUtil.parseMapToJson(param);

        AppApi.getInstance().collect(atr, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    // The flip reads collect again at response time rather than reusing collect_i,
                    // so collect ends up as the value that was sent.
                    if (collect.equals("0")) {
                        collect = "1";
                        love_icon.setSelected(true);
                    } else {
                        collect = "0";
                        love_icon.setSelected(false);
                    }
                    // Posts the plain string RefreshStarList on the default EventBus so String
                    // subscribers can react; the icon is already updated at this point.
                    EventBus.getDefault().post("RefreshStarList");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }

    /**
     * Downloads the image at the WeShare content URL on a new thread, scales it with imageZoom and
     * passes it to shareMiniprogram along with the title and pages path.
     */
    public void returnBitMap(WeShare s) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed URL is printed and ends the thread without sharing.
                    myFileUrl = new URL(s.getContent());
                } catch (
                        MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // If the stream does not decode to a bitmap, the stream is closed and no share
                    // happens.
                    if (bitmap == null) {
                        is.close();
                        return;
                    }
                    // The scaled bitmap becomes the thumbnail and the content string is passed as
                    // the description; this call and the dialog dismissal run on the background
                    // thread.
                    shareMiniprogram(imageZoom(bitmap), NewShopActiviry.this, s.getTitle(), s.getPages(), s.getContent());
                    dismissProgressDialog();
                    is.close();
                } catch (
                        IOException e) {
                    // IO failures while connecting or reading are only printed, so the share
                    // silently does not happen.
                    e.printStackTrace();
                }
            }
        }).start();
    }





    /**
     * Sends a web page card to a WeChat chat: it creates the API with the app id, toasts and
     * returns when WeChat is not installed, then builds the page message with the given thumbnail,
     * title and description.
     */
    public static void shareWXweb(Bitmap sharebitmap, Context context, String title, String weburl, String Description) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, BaseApplication.WXAPPID); //自己的appid
        if (!iwxapi.isWXAppInstalled()) {
            // 提醒用户没有安装微信
            ToastUtil.showToastLong("您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl;//分享地址
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = Description;
        Bitmap thumb = sharebitmap;
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags this request, and the session scene targets a chat.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);

    }

    //小程序
    public static void shareMiniprogram(Bitmap sharebitmap, Context context, String title, String weburl, String Description) {
        // Same flow as shareWXweb but with a mini-program object; its page path comes from the
        // weburl argument and the request is sent to the chat scene without a transaction tag.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, BaseApplication.WXAPPID); //自己的appid
        if (!iwxapi.isWXAppInstalled()) {
            // 提醒用户没有安装微信
            ToastUtil.showToastLong("检测到您未安装“微信”");
            return;
        }
        WXMiniProgramObject webpage = new WXMiniProgramObject();
        webpage.webpageUrl = "http://www.qq.com";
        webpage.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
        webpage.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        webpage.path =weburl;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;                    // 小程序消息title
        msg.description = Description;               // 小程序消息desc
        Bitmap thumb = sharebitmap;
        msg.setThumbImage(thumb);                 // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);

    }

    /**
     * Keeps the bitmap when its quality-100 JPEG encoding is at most 128 KB; otherwise it divides
     * both sides by the square root of the size ratio and takes 0.8 of the height. For a 512 KB
     * encoding of 1000 by 800 the ratio is 4, so the result is 500 by 320.
     */
    public static Bitmap imageZoom(Bitmap bitMap) {
        //图片目标大小   单位：KB
        double maxSize = 128.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The size is measured on a full-quality JPEG encoding held in memory, not on the source
        // file.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length / 1024.0;
        //获取bitmap大小 是目标大小的多少倍
        double i = mid / maxSize;
        // A ratio of 1 or less returns the same bitmap object unchanged.
        if (i <= 1) {
            return bitMap;
        }
        //宽度和高度按对应的平方根倍缩放，高度再乘以0.8
        return zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                bitMap.getHeight() / Math.sqrt(i) * 0.8);
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage
     *            ：源图片资源
     * @param newWidth
     *            ：缩放后宽度
     * @param newHeight
     *            ：缩放后高度
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Width and height are floats so the scale factors below keep fractions.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Scale factors are target over source, e.g. 500 over 1000 gives 0.5.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The matrix is applied to the whole source rectangle with filtering on, and the result
        // has the scaled dimensions.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }


    /**
     * Sets up the horizontal huodong list with an adapter bound to huodongList; it must run before
     * getData's response, which only appends to that list and notifies this adapter.
     */
    public void initHd() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        commonAdapter = new CommonAdapter<huodong>(NewShopActiviry.this, R.layout.ui_manjian_listitem, huodongList) {
            @Override
            protected void convert(ViewHolder holder, huodong huodong, int position) {
                // Each item shows only its title in tv_title.
                String full_money = huodong.getTitle();
                holder.setText(R.id.tv_title, full_money);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                //加入自动布局
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            // Item ids are their positions, so they change if entries are inserted ahead of them.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_huodong.setAdapter(commonAdapter);
    }

    /**
     * Loads this shop's coupon configs and shows up to two coupon buttons labelled with currency,
     * amount and a suffix.
     */
    public void getcop() {

        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shop_id);
        String js = GsonUtil.parseMapToJson(param);
        AppApi.getInstance().shopcop(js, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String config = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "config");
                    // copList is cleared before refilling, so repeated successes do not pile up
                    // entries.
                    copList.clear();
                    copList.addAll(GsonUtil.jsonToArrayList(config, shop_cop.class));
                    String currency = "";
                    // currency1 is set by getData's response; the currency preference is read only
                    // when currency1 is null.
                    if (currency1 != null) {
                        currency = currency1;
                    } else {
                        currency = getSharedPreferences("currency");
                    }
                    // Button one and the packet icon appear for one or more coupons, button two
                    // for two or more; with three configs the third has no button.
                    if (copList.size() >= 1) {
                        redPacketOneLayout.setVisibility(View.VISIBLE);
                        redPacketOneText.setText(currency + copList.get(0).getCoupon_amount() + getString(R.string.youhuiquan));
                        ivRedPacket.setVisibility(View.VISIBLE);
                    }
                    if (copList.size() >= 2) {
                        redPacketTwoLayout.setVisibility(View.VISIBLE);
                        redPacketTwoText.setText(currency + copList.get(1).getCoupon_amount() + getString(R.string.youhuiquan));
                    }

                } else {

                    EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"));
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
     * Claims the coupon with the given index for this shop after sending the click analytics
     * event; success shows a fixed toast, failure shows the server message when present.
     */
    public void lingquan(String index) {
        Map<String, Object> map = UmengUtil30.getInstance().getMap();
        map.put("Page_Name", "D151");
        map.put("Page_Title", GsonUtil.getFieldValue(getDate, "title"));
        map.put("Source", Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", GsonUtil.getFieldValue(getDate, "title"));
        map.put("Element_Name", "领卷");
        UmengUtil30.getInstance().tongji(NewShopActiviry.this, "Element_Click", map);
        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shop_id);
        param.put("index", index);
        String js = GsonUtil.parseMapToJson(param);
        AppApi.getInstance().lingqu(js, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getResources().getString(R.string.coupon_received_suc));
                } else {

                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message")))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);

            }
        });






    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_detail_layout_30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Receives String events from the default bus, including the one star() posts, while this
     * activity is registered; the body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is built from the current shop name text, so on the first resume it uses
        // whatever the layout holds before getData fills it, and onPause must build the same
        // string to close the same page.
        MobclickAgent.onPageStart(shop_name_text.getText().toString().trim() + "_ddwl" + "详情");
        MobclickAgent.onEvent(this, shop_name_text.getText().toString().trim() + "_ddwl" + "详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(shop_name_text.getText().toString().trim() + "_ddwl" + "详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the pager makes a detail response that arrives after destruction stop before
        // touching fragments or the list.
        viewpager = null;
    }

    void postDeepLink() {
    }
}
