/*
 * Runs the order-confirmation screen for one shop and submits the final order. initParms reads the
 * shop id, currency and coordinates from the launch bundle or shared preferences. doBusiness then
 * starts a one-off location fix, builds the list adapters and calls getData, which posts
 * newconfirmorder and stores the reply's "data" JSON in the data field. That JSON fills the goods,
 * activities, huangou items, hongbao, coupon, delivery options and fees. Later changes arrive as
 * EventBus events (address, time, remark), activity results (hongbao, coupon) or clicks (delivery
 * option, huangou counts), and each path that touches money calls setTotal. xiadan sends
 * everything as one JSON string to newxiadan and on success opens PayActivityWaiMai30.
 */
package com.dorvarex.client.Wk20.Order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.HongBao;
import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Ui.Order.PickCouponActivity;
import com.dorvarex.client.Ui.Order.PickDate;
import com.dorvarex.client.Ui.Order.PickHongbaoActivity;
import com.dorvarex.client.Ui.Order.coupon;
import com.dorvarex.client.Ui.Order.huangou;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Order.pop_address;
import com.dorvarex.client.Ui.Order.pop_picktime;
import com.dorvarex.client.Ui.Shop.OrderFoodDetai;
import com.dorvarex.client.Ui.Shop.ShopCar;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.IMEIUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Mine.HongBaoUnavailableActivity;
import com.dorvarex.client.Wk20.Order.Time.day_dates;
import com.dorvarex.client.Wk20.Order.Time.set_time_date;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the network callbacks, EventBus handlers, adapters and click
 * listeners. The staff_config, chineseQuote_index, new_staff_config, staff_fconfig_type and psFee
 * fields must be changed together so that setTotal and xiadan see the same delivery option.
 */
public class NewSubOrderActivity extends BaseActivity {
    /**
     * Bound to foodDetails in doBusiness. getData clears that list, refills it and notifies this
     * adapter.
     */
    CommonAdapter<OrderFoodDetai> foodDetailCommonAdapter;
    /**
     * Bound to huangouList. Its rows change item counts and the huangou sum directly, then call
     * setTotal.
     */
    CommonAdapter<huangou> huangouAdapter;
    /**
     * Bound to huodongList, but only inside initHd. doBusiness calls initHd after starting
     * getData, so the adapter must exist before the response handler calls notifyDataSetChanged on
     * it.
     */
    CommonAdapter<huodong> commonAdapter;
    ImageView iv_back, receive_red_packet_icon;
    RelativeLayout rl_address, rl_time, rl_peisong, rl_butie;
    ConstraintLayout ct_cishan, cs_beizhu;
    LinearLayout rl_youhui, rl_hongbao, ll_huangou, ll_coudan;
    private TextView tvWaitPay, tvPeisongCurrency, house_text;
    TextView tv_vat_num,
            tv_address, tv_detail,
            tv_hongbao, tv_unit, et_remark, devote_title_text,
            tv_shopname, tv_bzfee, tv_price, tv_time, tv_youhui, tv_waisong, tv_ziti, tv_sendtime, tv_jiesuan,
            tv_newyearnotice, tv_butie, tv_butiejianmian, tv_peitype, tv_coudan, tv_value_added_tax, tv_butielabel, tv_cs_tip;
    RecyclerView rv_food, rv_huodong, rv_huangou;
    ImageView check_icon, shop_icon;
    /**
     * Null until a confirm response has a non-empty staff_config. With two or more entries, index
     * 0 is the optional option shown in the tvChinese views and index 1 is the default option
     * shown in the tvDefault views.
     */
    ArrayList<StaffBean> staff_config;
    private TextView tvDefaultMoneyOld;
    private TextView tvDefaultTitle;
    private TextView tvDefaultExplain;
    private TextView tvDefaultState;
    private LinearLayout llDefaultMoney;
    private TextView tvDefaultMoney;
    private ImageView ivChineseQuote;
    private TextView tvChineseTitle;
    private ImageView ivWukongLogo;
    private TextView tvChineseState;
    private LinearLayout llChineseMoney;
    private TextView tvChineseMoney;
    private LinearLayout llChinese;
    /**
     * -1 means there is no two-option config and the toggle does nothing. 0 means entry 1 (the
     * default) is applied. 1 means entry 0 is applied. Every place that changes this value also
     * copies the matching entry's fee and type into psFee, new_staff_config and
     * staff_fconfig_type.
     */
    int chineseQuote_index = -1;
    /**
     * Day and slot indexes from the last PickDate event. Both start at 0, which onEvent(PickDate)
     * treats as "as soon as possible" with uploadTime 0. They are passed back into pop_picktime so
     * it opens on the current choice.
     */
    int timePick, dayPick = 0;
    List<String> times = new ArrayList<>();
    /**
     * psFee holds the fee of the active delivery option, or freight_stage when there is no
     * two-option config. It is only passed to pop_picktime, not used in setTotal.
     */
    String shop_id, psFee = "";
    String lat, lng;
    /**
     * couponId is "" until a coupon is applied. hongbaoId stays null until a hongbao is applied.
     * Because xiadan builds its JSON by string concatenation, a null hongbaoId is written there as
     * the text null.
     */
    String couponId = "", minAmount = "", hongbaoId;
    List<OrderFoodDetai> foodDetails = new ArrayList<>();
    List<ShopCar> shopCarList = new ArrayList<>();
    List<HongBao> hongBaoData = new ArrayList<>();
    List<coupon> youhuiData = new ArrayList<>();
    String currency_code, currency;
    /**
     * These three totals feed setTotal: the hongbao amount and the coupon amount are subtracted,
     * the huangou amount is added. onActivityResult replaces hongbao and youhui. The huangou
     * adapter changes huangou by one unit price at a time.
     */
    BigDecimal hongbao = new BigDecimal("0");
    BigDecimal youhui = new BigDecimal("0");
    BigDecimal huangou = new BigDecimal("0");
    /**
     * Chosen delivery time in epoch seconds. It is sent unquoted as pei_time, and 0 means no fixed
     * time.
     */
    long uploadTime = 0;
    /**
     * type is "" for delivery and "3" for pickup. tv_waisong and tv_ziti switch it, and xiadan
     * sends it as pei_type.
     */
    String type = "", today = "";
    List<huodong> huodongList = new ArrayList<>();
    /**
     * Raw "data" object of the latest newconfirmorder reply, replaced by both getData and
     * onEvent(mAddress). setTotal reads amount, freight_stage and total_youhui from it, the submit
     * button reads distance_alert, and xiadan reads juli.
     */
    String data = "";
    /**
     * The donate JSON from getData, handed unchanged to pop_jifen_detail when the donation title
     * or tip is tapped.
     */
    String donate = "";
    /**
     * Flipped on each tap of check_icon. xiadan turns it into donate_jifen 1 or 0.
     */
    boolean isJuanzeng = false;
    List<huangou> huangouList = new ArrayList<>();
    /**
     * Position of the highlighted huangou row when hg_type is not "0". It starts at 0, so the
     * first row is highlighted until another row is tapped.
     */
    int hgpick = 0;
    /**
     * cur_lat and cur_lng are filled by initLocation. hg_type comes from hg_quota_type: "0" allows
     * several huangou items at once, and any other value allows a single highlighted item.
     */
    String cur_lat = "", cur_lng = "", hg_type = "0";
    TencentLocationManager mLocationManager;
    /**
     * Time options from the getData reply. They are handed to pop_picktime each time rl_time is
     * tapped.
     */
    List<day_dates> dayDates = new ArrayList<>();
    set_time_date setTimeDate = new set_time_date();
    /**
     * Address id of the chosen or default address. The submit button requires it to be non-empty
     * for delivery orders.
     */
    String addr_id;
    private TextView moneyText;private TextView packageMoneySignText;private TextView totalText;private TextView totalSignText;private TextView discountValueText;private TextView discountTitleText;private TextView discountSignText;
    int staff_config_index = -1;
    /**
     * Fee of the applied delivery option as a decimal string. setTotal adds it when staff_config
     * is non-empty, so it must always parse as a BigDecimal.
     */
    String new_staff_config = "0";
    /**
     * Type of the applied delivery option, sent as staff_type. It falls back to "1" whenever the
     * reply has no two-option config.
     */
    String staff_fconfig_type = "1";

    /**
     * Runs when an address is chosen in pop_address. It asks for a new confirm preview for that
     * address's coordinates, so the VAT tip, delivery options, far fee and total all follow the
     * new address. The device position comes from the cur_lng and cur_lat shared preferences, not
     * from the cur_lat and cur_lng fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress msg) {
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("lng", msg.getLng());
        map.put("lat", msg.getLat());
        map.put("cur_lng", getSharedPreferences("cur_lng"));
        map.put("cur_lat", getSharedPreferences("cur_lat"));
        String s = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().newconfirmorder(s, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only error "0" counts as success. On any other value this handler shows the msg
                // field, while getData and xiadan read a field called message.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String vat_tips = GsonUtil.getFieldValue(data, "vat_tips");
                        String vat_num = GsonUtil.getFieldValue(data, "vat_num");
                        // A non-empty tip goes into tv_value_added_tax. tv_vat_num is hidden in
                        // both branches, and vat_num is read but not shown.
                        if (vat_tips.isEmpty()) {
                            tv_vat_num.setVisibility(View.GONE);
                            tv_value_added_tax.setVisibility(View.GONE);
                        } else {
                            tv_value_added_tax.setText(vat_tips);
                            tv_vat_num.setVisibility(View.GONE);
                            tv_value_added_tax.setVisibility(View.VISIBLE);
                        }
                        String node = GsonUtil.getFieldValue(data, "staff_config");
                        if (EmptyUtils.isNotEmpty(node)) {
                            staff_config = GsonUtil.jsonToArrayList(node, StaffBean.class);
                            // Two or more entries give the two-option layout. Otherwise the
                            // fallback below prices delivery with freight_stage.
                            if (staff_config.size() >= 2) {
                                StaffBean staff_config_select = staff_config.get(0);
                                tvChineseState.setText(staff_config_select.getTip());
                                if (staff_config_select.getExt_fee() != null && !staff_config_select.getExt_fee().equals("")) {
                                    tvChineseMoney.setText(staff_config_select.getExt_fee());
                                } else {
                                    tvChineseMoney.setText("0");
                                }
                                // Choosing a new address resets the toggle to the default option,
                                // even if the other option was chosen before.
                                chineseQuote_index = 0;
                                // When is_sel is "0" the optional entry cannot be chosen. The
                                // toggle is disabled, so its click listener never fires, and the
                                // row is hidden.
                                if (staff_config_select.getIs_sel().equals("0")) {
                                    ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_f));
                                    ivWukongLogo.setBackground(getDrawable(R.mipmap.logo_wuyanse));
                                    ivChineseQuote.setEnabled(false);
                                    llChinese.setVisibility(View.GONE);
                                } else {
                                    ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_n));
                                    ivWukongLogo.setBackground(getDrawable(R.mipmap.logoxuanzhong));
                                    ivChineseQuote.setEnabled(true);
                                    llChinese.setVisibility(View.VISIBLE);
                                }

                                // The default option is entry 1. Its fee becomes both
                                // new_staff_config, which setTotal adds, and psFee, which goes to
                                // the time picker. Its type becomes staff_type.
                                StaffBean staffBean = staff_config.get(1);
                                new_staff_config = staffBean.getFee();
                                staff_fconfig_type = staffBean.getType();
                                psFee = staffBean.getFee();
                                tvDefaultState.setText(staffBean.getTip());
                                tvDefaultMoney.setText(staffBean.getFee());
                                try {
                                    // The old price is shown only when fee_del is non-empty and
                                    // strictly greater than fee. For example, fee_del "8" and fee
                                    // "5" shows currency + "8". Fee_del "5" and fee "5" hides it.
                                    // A value that cannot be parsed throws, and the catch hides
                                    // the view.
                                    if (staffBean.getFee_del() != null && !staffBean.getFee_del().isEmpty() && !(Float.parseFloat(staffBean.getFee_del()) <= Float.parseFloat(staffBean.getFee()))) {
                                        tvDefaultMoneyOld.setVisibility(View.VISIBLE);
                                        tvDefaultMoneyOld.setText(currency + staffBean.getFee_del());
                                    } else {
                                        tvDefaultMoneyOld.setVisibility(View.GONE);
                                    }
                                } catch (Exception exception) {
                                    tvDefaultMoneyOld.setVisibility(View.GONE);
                                }
                                // setFlags replaces every other paint flag on this view.
                                tvDefaultMoneyOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                // Hides the extra-fee row, because the default option is now
                                // applied. The toggle click shows it again when entry 0 is chosen.
                                llChineseMoney.setVisibility(View.GONE);
                            } else {
                                // Unlike getData, this fallback also runs when staff_config parses
                                // to fewer than two entries. It prices delivery with freight_stage
                                // and sets the index to -1, which disables the toggle.
                                psFee = GsonUtil.getFieldValue(data, "freight_stage");
                                chineseQuote_index = -1;
                                staff_fconfig_type = "1";
                                tvDefaultState.setText(GsonUtil.getFieldValue(data, "staff_config_tip"));
                                tvDefaultMoney.setText(GsonUtil.getFieldValue(data, "freight_stage"));
                                tvDefaultMoneyOld.setVisibility(View.GONE);
                                llChinese.setVisibility(View.GONE);
                                // When pei_type is "0", the default title switches to the
                                // shangjiapeisong text and the explanation is hidden but still
                                // takes its space.
                                if (GsonUtil.getFieldValue(data, "pei_type").equals("0")) {
                                    tvDefaultTitle.setText(getString(R.string.shangjiapeisong));
                                    tvDefaultExplain.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                    // is_far picks how the far-distance fee row looks. "0" hides it. "1" shows the
                    // fee struck through in grey with the tv_butiejianmian note. "2" shows the fee
                    // normally, plus the tv_coudan hint built from far_amount_diff. Any other
                    // value leaves the row as it was.
                    String is_far = GsonUtil.getFieldValue(data, "is_far");
                    String far_amount = GsonUtil.getFieldValue(data, "far_amount");
                    tv_coudan.setText("还差" + currency + GsonUtil.getFieldValue(data, "far_amount_diff") + "即可减免此费用");
                    tv_butielabel.setText(GsonUtil.getFieldValue(data, "far_tip"));
                    tv_butie.setText(currency + far_amount);
                    if (EmptyUtils.isNotEmpty(is_far) && is_far.equals("0")) {
                        rl_butie.setVisibility(View.GONE);
                    } else if (is_far.equals("1")) {
                        rl_butie.setVisibility(View.VISIBLE);
                        tv_butiejianmian.setVisibility(View.VISIBLE);
                        ll_coudan.setVisibility(View.GONE);
                        tv_butie.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_butie.setTextColor(Color.parseColor("#BBBBBC"));
                    } else if (is_far.equals("2")) {
                        rl_butie.setVisibility(View.VISIBLE);
                        tv_butiejianmian.setVisibility(View.GONE);
                        ll_coudan.setVisibility(View.VISIBLE);
                        // Flag 0 removes the strike-through that case "1" may have set on an
                        // earlier response.
                        tv_butie.getPaint().setFlags(0);
                        tv_butie.setTextColor(Color.parseColor("#1C1A15"));
                    }
                    // Address fields are applied only after a successful reply. lat and lng are
                    // updated so that xiadan sends the coordinates this preview was priced for.
                    addr_id = msg.getAddr_id();
                    tv_address.setText(msg.getAddr());
                    house_text.setText(msg.getHouse());
                    house_text.setVisibility(View.VISIBLE);
                    tv_address.setTextColor(Color.parseColor("#1C1A15"));
                    String gender = "";
                    // Gender "1" selects the nan text. Any other value, including null, selects
                    // qz_nv.
                    if (msg.getGender() != null && msg.getGender().equals("1")) {
                        gender = getString(R.string.nan);
                    } else {
                        gender = getString(R.string.qz_nv);
                    }
                    tv_detail.setText(msg.getContact() + "  " + gender + "  " + msg.getMobile());
                    lat = msg.getLat();
                    lng = msg.getLng();
                    // Recompute now, because data, and with it amount and freight_stage, has been
                    // replaced.
                    setTotal();
                } else {
                    showToast(GsonUtil.getFieldValue(s, "msg"));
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
     * Taken from the "EventBusString" extra and posted on EventBus after a successful order. It
     * stays null if the bundle was empty.
     */
    private String getEventBusString = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        // Only the exact QiSongBuGou text closes the screen. Other strings, including the one
        // xiadan posts on the same bus, are ignored unless they equal it.
        if (s.equals("QiSongBuGou")) {
            finish();
        }
    }

    /*备注*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Beizhu beizhu) {
        // The remark is edited in BeiZhuActivit, which cs_beizhu starts with the current text. It
        // comes back through this event, not through an activity result.
        et_remark.setText(beizhu.getBeizhu());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PickDate date) {
        timePick = date.getIndex();
        dayPick = date.getDayIndex();
        // Index pair 0/0 means the first slot of the first day, shown with the submit_jinkuai text
        // and sent as pei_time 0.
        if (timePick == 0 && dayPick == 0) {
            uploadTime = 0;
            tv_sendtime.setText(getResources().getString(R.string.submit_jinkuai));
        } else {
            // The time string must match "yyyy-MM-dd HH:mm" and is read in the device's default
            // time zone. If parsing fails, uploadTime keeps its previous value, but the label
            // below still shows the new text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = date.getTime();
            Log.e("TTTTTTTTTTTTT", time);
            try {
                // seconds since the epoch
                uploadTime = format.parse(time).getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_sendtime.setText(date.getTime());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_submit_order_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // The bundle may lack keys, and then getString returns null. Currency and currency_code
        // both fall back to the "currency" preference. Coordinates fall back to the "lat" and
        // "long" preferences only when no lat extra is given.
        if (EmptyUtils.isNotEmpty(parms)) {
            shop_id = parms.getString("shop_id");
            minAmount = parms.getString("minAmount");
            getEventBusString = parms.getString("EventBusString", "");
            Log.e("by_check", "查看所有fragment传递过来的shopId值-----" + shop_id + "------" + getEventBusString);
            currency_code = parms.getString("currency_code", getSharedPreferences("currency"));
            currency = parms.getString("currency", getSharedPreferences("currency"));
            if (EmptyUtils.isNotEmpty(parms.getString("lat"))) {
                lat = parms.getString("lat");
                lng = parms.getString("lng");
            } else {
                lat = getSharedPreferences("lat");
                lng = getSharedPreferences("long");
            }
        }
        // Page-view analytics event under page name D152. The source is whatever page
        // UmengPageUtil currently reports.
        Map<String, Object> map = new HashMap<>();
        map.put("Page_Name", "D152");
        map.put("Page_Title", "提交订单");
        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
        UmengUtil30.getInstance().tongji(this, "Page_View", map);
        Log.e("UmengUtil30", "收集24页面浏览-提交订单" + UmengPageUtil.getInstance().getCurrentPage());
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tv_value_added_tax = findViewById(R.id.tv_value_added_tax);
        tv_vat_num = findViewById(R.id.tv_vat_num);
        tvDefaultMoneyOld = findViewById(R.id.tv_default_money_old);
        tvWaitPay = findViewById(R.id.tv_wait_pay);
        // The currency read in initParms must already be set here, or the labels get the text
        // null.
        tvWaitPay.setText(getString(R.string.wait_pay) + currency);
        tvPeisongCurrency = findViewById(R.id.tv_peisong_currency);
        packageMoneySignText = findViewById(R.id.package_money_sign_text);
        packageMoneySignText.setText(currency);
        tvPeisongCurrency.setText(currency);
        house_text = findViewById(R.id.house_text);
        tvDefaultTitle = findViewById(R.id.tv_default_title);
        tvDefaultExplain = findViewById(R.id.tv_default_explain);
        tvDefaultState = findViewById(R.id.tv_default_state);
        llDefaultMoney = findViewById(R.id.ll_default_money);
        tvDefaultMoney = findViewById(R.id.tv_default_money);
        ivChineseQuote = findViewById(R.id.iv_chinese_quote);
        tvChineseTitle = findViewById(R.id.tv_chinese_title);
        ivWukongLogo = findViewById(R.id.iv_wukong_logo);
        tvChineseState = findViewById(R.id.tv_chinese_state);
        llChineseMoney = findViewById(R.id.ll_chinese_money);
        tvChineseMoney = findViewById(R.id.tv_chinese_money);
        llChinese = findViewById(R.id.ll_chinese);
        ll_huangou = $(R.id.ll_huangou);
        rv_huangou = $(R.id.rv_huangou);
        receive_red_packet_icon = $(R.id.receive_red_packet_icon);
        shop_icon = $(R.id.shop_icon);
        cs_beizhu = $(R.id.cs_beizhu);
        devote_title_text = $(R.id.devote_title_text);
        rv_huodong = $(R.id.rv_huodong);
        iv_back = $(R.id.iv_back);
        rl_address = $(R.id.rl_address);
        rl_peisong = $(R.id.rl_peisong);
        tv_address = $(R.id.tv_address);
        tv_detail = $(R.id.tv_detail);
        tv_hongbao = $(R.id.tv_hongbao);
        tv_unit = $(R.id.tv_unit);
        et_remark = $(R.id.et_remark);
        tv_shopname = $(R.id.tv_shopname);
        tv_bzfee = $(R.id.tv_bzfee);
        tv_peitype = $(R.id.tv_peitype);
        tv_price = $(R.id.tv_price);
        tv_jiesuan = $(R.id.tv_jiesuan);
        rv_food = $(R.id.rv_food);
        rl_time = $(R.id.rl_time);
        tv_time = $(R.id.tv_time);
        rl_youhui = $(R.id.rl_youhui);
        rl_hongbao = $(R.id.rl_hongbao);
        tv_youhui = $(R.id.tv_youhui);
        tv_waisong = $(R.id.tv_waisong);
        tv_ziti = $(R.id.tv_ziti);
        tv_sendtime = $(R.id.tv_sendtime);
        tv_newyearnotice = $(R.id.tv_newyearnotice);
        ct_cishan = $(R.id.ct_cishan);
        rl_butie = $(R.id.rl_butie);
        tv_butie = $(R.id.tv_butie);
        tv_butiejianmian = $(R.id.tv_butiejianmian);
        tv_butielabel = $(R.id.tv_butielabel);
        tv_coudan = $(R.id.tv_coudan);
        ll_coudan = $(R.id.ll_coudan);
        // Tapping the far-fee hint closes the order screen and returns to the previous one.
        ll_coudan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        check_icon = $(R.id.check_icon);
        tv_cs_tip = $(R.id.tv_cs_tip);
        // Each tap flips isJuanzeng and swaps the icon. Only the flag's value is sent with the
        // order.
        check_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJuanzeng) {
                    isJuanzeng = !isJuanzeng;
                    check_icon.setImageResource(R.drawable.devote_checked_icon);
                } else {
                    isJuanzeng = !isJuanzeng;
                    check_icon.setImageResource(R.drawable.icon_juanzeng);
                }
            }
        });
        // The tip and the title open the same donation detail popup, anchored at the donation
        // block and showing the donate JSON.
        tv_cs_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new pop_jifen_detail(NewSubOrderActivity.this, donate).show(ct_cishan);
            }
        });
        devote_title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new pop_jifen_detail(NewSubOrderActivity.this, donate).show(ct_cishan);
            }
        });
        // Passes the current remark so the editor starts from it.
        cs_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSubOrderActivity.this, BeiZhuActivit.class);
                intent.putExtra("beizhu", et_remark.getText().toString());
                startActivity(intent);
            }
        });
        moneyText = findViewById(R.id.money_text);
        totalSignText = findViewById(R.id.total_sign_text);
        totalText = findViewById(R.id.total_text);
        discountValueText = findViewById(R.id.discount_value_text);
        discountSignText = findViewById(R.id.discount_sign_text);
        discountTitleText = findViewById(R.id.discount_title_text);

    }

    @Override
    public void setListener() {
        // The toggle swaps between the two staff_config entries and does nothing when there is no
        // two-option config. Going 0→1 applies entry 0 and shows its extra-fee row. Going 1→0
        // applies entry 1 and makes the row invisible while keeping its space. Each swap
        // recomputes the total.
        ivChineseQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (staff_config.size() >= 2) {
                    if (chineseQuote_index != -1) {
                        if (chineseQuote_index == 0) {
                            chineseQuote_index = 1;
                            ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_s));
                            ivWukongLogo.setBackground(getDrawable(R.mipmap.logoxuanzhong));
                            StaffBean staffBean = staff_config.get(0);
                            new_staff_config = staffBean.getFee();
                            staff_fconfig_type = staffBean.getType();
                            psFee = staffBean.getFee();
                            llChineseMoney.setVisibility(View.VISIBLE);
                            setTotal();
                        } else if (chineseQuote_index == 1) {
                            chineseQuote_index = 0;
                            ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_n));
                            ivWukongLogo.setBackground(getDrawable(R.mipmap.logoxuanzhong));
                            StaffBean staffBean = staff_config.get(1);
                            new_staff_config = staffBean.getFee();
                            staff_fconfig_type = staffBean.getType();
                            psFee = staffBean.getFee();
                            llChineseMoney.setVisibility(View.INVISIBLE);
                            setTotal();
                        }
                    }
                }
            }
        });
        // Switching between delivery and pickup changes only the layout and the pei_type sent
        // later. setTotal is not called, so the shown total is unchanged.
        tv_waisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "";
                initType();
            }
        });
        tv_ziti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                initType();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address popup opens only when isClickFast() returns true. It receives the
                // current addr_id, and the chosen address comes back as an mAddress event.
                if (isClickFast()) {
                    new pop_address(NewSubOrderActivity.this, shop_id, addr_id).show(rl_address);
                }
            }
        });
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the current picks, the option lists from getData and psFee.
                // The result comes back as a PickDate event.
                new pop_picktime(NewSubOrderActivity.this, dayPick, timePick, dayDates, setTimeDate, psFee).show(rl_time);
            }
        });
        tv_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()) {
                    // Pickup orders (type "3") submit at once, without the address, distance or
                    // delivery-option checks below.
                    if (type.equals("3")) {
                        xiadan();
                    } else {
                        if (EmptyUtils.isNotEmpty(addr_id)) {
                            // A non-empty distance_alert first shows a notice built from its
                            // intro. btn[1] labels the OK button and btn[0] the cancel button.
                            // Only the cancel button goes on toward submitting.
                            String distance_alert = GsonUtil.getFieldValue(data, "distance_alert");
                            if (distance_alert != null && !distance_alert.equals("")) {
                                Distance_alertBean distance_alertBean = GsonUtil.parseJsonToBean(distance_alert, Distance_alertBean.class);
                                MessageDialog.show(getString(R.string.notice), distance_alertBean.getIntro(), (CharSequence) distance_alertBean.getBtn().get(1), (CharSequence) distance_alertBean.getBtn().get(0))
                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                return false;
                                            }
                                        }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                // With a two-option config, submitting goes straight
                                                // through only when neither entry has alert2.
                                                // Otherwise a dialog asks which option to use.
                                                // Either choice applies that entry's fee and type,
                                                // recomputes the total and submits.
                                                if (chineseQuote_index != -1) {
                                                    StaffBean left = staff_config.get(0);
                                                    StaffBean right = staff_config.get(1);
                                                    if (left.getAlert2() == null && right.getAlert2() == null) {
                                                        xiadan();
                                                    } else {
                                                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.pop_sub_order_distribution_mode) {
                                                            @Override
                                                            public void onBind(CustomDialog dialog, View v) {
                                                                TextView tv_default_content = v.findViewById(R.id.tv_default_content);
                                                                TextView tv_chinese_content = v.findViewById(R.id.tv_chinese_content);
                                                                TextView tv_chinese_money = v.findViewById(R.id.tv_chinese_money);
                                                                LinearLayout ll_default = v.findViewById(R.id.ll_default);
                                                                LinearLayout ll_chinese = v.findViewById(R.id.ll_chinese);
                                                                if (staff_config.size() >= 2) {
                                                                    StaffBean left1 = staff_config.get(0);
                                                                    tv_chinese_content.setText(left1.getTip());
                                                                    if (left1.getExt_fee() != null && !left1.getExt_fee().equals("")) {
                                                                        tv_chinese_money.setText(left1.getExt_fee());
                                                                    } else {
                                                                        tv_chinese_money.setText("0");
                                                                    }

                                                                    StaffBean right1 = staff_config.get(1);
                                                                    tv_default_content.setText(right1.getTip());
                                                                }
                                                                ll_default.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // The default row applies entry 1, the same entry
                                                                        // the toggle uses for index 0, before submitting.
                                                                        StaffBean staffBean = staff_config.get(1);
                                                                        new_staff_config = staffBean.getFee();
                                                                        staff_fconfig_type = staffBean.getType();
                                                                        psFee = staffBean.getFee();
                                                                        setTotal();
                                                                        xiadan();
                                                                    }
                                                                });
                                                                ll_chinese.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // The optional row applies entry 0 before
                                                                        // submitting, whatever the toggle currently shows.
                                                                        StaffBean staffBean = staff_config.get(0);
                                                                        new_staff_config = staffBean.getFee();
                                                                        staff_fconfig_type = staffBean.getType();
                                                                        psFee = staffBean.getFee();
                                                                        setTotal();
                                                                        xiadan();
                                                                    }
                                                                });
                                                            }
                                                        }).setCancelable(true).setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();
                                                    }
                                                } else {
                                                    xiadan();
                                                }

                                                return false;
                                            }
                                        }).setOkTextInfo(new TextInfo().setFontColor(Color.rgb(10, 96, 255))).setCancelTextInfo(new TextInfo().setFontColor(Color.rgb(10, 96, 255))).setMaskColor(getColor(R.color.black30)).setCancelable(true).show();
                            } else {
                                // Same option check as in the alert's cancel button, used when
                                // there is no distance alert.
                                if (chineseQuote_index != -1) {
                                    StaffBean left = staff_config.get(0);
                                    StaffBean right = staff_config.get(1);
                                    if (left.getAlert2() == null && right.getAlert2() == null) {
                                        xiadan();
                                    } else {
                                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.pop_sub_order_distribution_mode) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                TextView tv_default_content = v.findViewById(R.id.tv_default_content);
                                                TextView tv_chinese_content = v.findViewById(R.id.tv_chinese_content);
                                                TextView tv_chinese_money = v.findViewById(R.id.tv_chinese_money);
                                                LinearLayout ll_default = v.findViewById(R.id.ll_default);
                                                LinearLayout ll_chinese = v.findViewById(R.id.ll_chinese);
                                                if (staff_config.size() >= 2) {
                                                    StaffBean left = staff_config.get(0);
                                                    tv_chinese_content.setText(left.getTip());
                                                    if (left.getExt_fee() != null && !left.getExt_fee().equals("")) {
                                                        tv_chinese_money.setText(left.getExt_fee());
                                                    } else {
                                                        tv_chinese_money.setText("0");
                                                    }

                                                    StaffBean right = staff_config.get(1);
                                                    tv_default_content.setText(right.getTip());
                                                }
                                                ll_default.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        StaffBean staffBean = staff_config.get(1);
                                                        new_staff_config = staffBean.getFee();
                                                        staff_fconfig_type = staffBean.getType();
                                                        psFee = staffBean.getFee();
                                                        setTotal();
                                                        xiadan();
                                                    }
                                                });
                                                ll_chinese.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        StaffBean staffBean = staff_config.get(0);
                                                        new_staff_config = staffBean.getFee();
                                                        staff_fconfig_type = staffBean.getType();
                                                        psFee = staffBean.getFee();
                                                        setTotal();
                                                        xiadan();
                                                    }
                                                });
                                            }
                                        }).setCancelable(true).setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();
                                    }
                                } else {
                                    xiadan();
                                }
                            }
                        } else {
                            // With no address yet, the order is not submitted. The address popup
                            // opens and a toast explains why.
                            new pop_address(NewSubOrderActivity.this, shop_id, addr_id).show(rl_address);
                            showToast(getResources().getString(R.string.submit_noaddress));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The location fix only fills cur_lat and cur_lng. Both confirm requests read the cur_lng
        // and cur_lat preferences instead.
        initLocation();
        rv_food.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        foodDetailCommonAdapter = new CommonAdapter<OrderFoodDetai>(this, R.layout.item_goods_layout, foodDetails) {
            @Override
            protected void convert(ViewHolder holder, OrderFoodDetai _m, int position) {
                holder.setText(R.id.money_sign_text, currency);
                holder.setText(R.id.goods_name_text, _m.getTitle());
                holder.setText(R.id.goods_count_text, "X" + _m.getNum());
                holder.setText(R.id.money_text, _m.getOldprices());
                holder.setText(R.id.tv_zhe, _m.getDisclabel());
                Glide.with(NewSubOrderActivity.this).load(_m.getPhoto()).into((ImageView) holder.getView(R.id.goods_icon));
                String specification_names = "";
                if (!_m.getSpecification().isEmpty()) {
                    for (int i = 0; i < _m.getSpecification().size(); i++) {
                        OrderFoodDetai.SpecificationDTO specificationDTO = (OrderFoodDetai.SpecificationDTO) _m.getSpecification().get(i);
                        // Each spec adds "key(val)，". The norms label is then appended. For
                        // example, a spec Size/L and the label Hot give "Size(L)，Hot". With
                        // neither, the row shows an empty string. getSpecification must not return
                        // null.
                        specification_names += specificationDTO.getKey() + "(" + specificationDTO.getVal() + ")，";
                    }
                }
                if (EmptyUtils.isNotEmpty(_m.getNorms_label())){
                    specification_names += _m.getNorms_label();
                }
                holder.setText(R.id.params_text, specification_names);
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
        rv_food.setAdapter(foodDetailCommonAdapter);

        rv_huangou.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        huangouAdapter = new CommonAdapter<huangou>(this, R.layout.ui_huangou_listitem, huangouList) {
            @Override
            protected void convert(ViewHolder holder, huangou results, int position) {
                holder.setText(R.id.tv_name, results.getTitle());
                Glide.with(NewSubOrderActivity.this).load(results.getPhoto()).into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_price, currency + results.getPrice());
                // Minus takes one unit's price off the huangou sum. The button is visible only
                // when the count is above 0, so the count cannot drop below 0 from the screen.
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int nu = results.getNum() - 1;
                        results.setNum(nu);
                        huangou = huangou.subtract(new BigDecimal(results.getPrice()));
                        setTotal();
                        notifyDataSetChanged();
                    }
                });
                // Multi-pick mode ("0"): every row has its own counter and no check mark. In the
                // other mode only the highlighted row shows the controls.
                if (hg_type.equals("0")) {
                    holder.setVisible(R.id.iv_hg_check, false);
                    if (results.getNum() > 0) {
                        holder.setVisible(R.id.iv_minus, true);
                        holder.setVisible(R.id.tv_num, true);
                        holder.setText(R.id.tv_num, results.getNum() + "");
                    } else {
                        holder.setVisible(R.id.iv_minus, false);
                        holder.setVisible(R.id.tv_num, false);
                    }
                    holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Quota must be an integer string; anything else throws
                            // NumberFormatException. 0 means no limit. For example, with quota "2"
                            // and a count of 2, the next tap shows shop_tip and changes nothing.
                            int quota = Integer.parseInt(results.getQuota());
                            if (quota != 0) {
                                if (results.getNum() + 1 > quota) {
                                    ToastUtil.showToastLong(getResources().getString(R.string.shop_tip));
                                } else {
                                    int nu = results.getNum() + 1;
                                    results.setNum(nu);
                                    huangou = huangou.add(new BigDecimal(results.getPrice()));
                                    setTotal();
                                    notifyDataSetChanged();
                                }
                            } else {
                                int nu = results.getNum() + 1;
                                results.setNum(nu);
                                huangou = huangou.add(new BigDecimal(results.getPrice()));
                                setTotal();
                                notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // Only the row at hgpick shows the check mark and the counter. Other rows hide
                    // them even if their counts are above 0.
                    if (hgpick == position) {
                        holder.setVisible(R.id.ll_action, true);
                        holder.setVisible(R.id.iv_hg_check, true);
                        if (results.getNum() > 0) {
                            holder.setVisible(R.id.iv_minus, true);
                            holder.setVisible(R.id.tv_num, true);
                            holder.setText(R.id.tv_num, results.getNum() + "");
                        } else {
                            holder.setVisible(R.id.iv_minus, false);
                            holder.setVisible(R.id.tv_num, false);
                        }
                    } else {
                        holder.setVisible(R.id.ll_action, false);
                        holder.setVisible(R.id.iv_hg_check, false);
                    }
                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a row moves the highlight only. Counts and the huangou sum
                            // stay as they are until + is tapped.
                            hgpick = position;
                            notifyDataSetChanged();
                        }
                    });
                    holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int quota = Integer.parseInt(results.getQuota());
                            if (quota != 0 && results.getNum() + 1 > quota) {
                                ToastUtil.showToastLong(getResources().getString(R.string.shop_tip));
                            } else {
                                // only one item may be picked: clear the others first
                                for (int i = 0; i < huangouList.size(); i++) {
                                    if (huangouList.get(i).getNum() >= 1 && i != position) {
                                        // For example, if another item costs 3 with a count of 2,
                                        // 3×2 = 6 is taken off huangou and its count is set to 0
                                        // before this item's price is added.
                                        huangou = huangou.subtract(new BigDecimal(huangouList.get(i).getPrice()).multiply(new BigDecimal(huangouList.get(i).getNum())));
                                        setTotal();
                                        huangouList.get(i).setNum(0);
                                    }
                                }
                                int nu = results.getNum() + 1;
                                Log.e("casxasxas","results.getNum()==   "+results.getNum());
                                Log.e("casxasxas","nu==   "+nu);
                                results.setNum(nu);
                                huangou = huangou.add(new BigDecimal(results.getPrice()));
                                setTotal();
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_huangou.setAdapter(huangouAdapter);

        // Cart JSON from the "shopcar" preference. An empty value leaves the list empty.
        String shopCars = getSharedPreferences("shopcar");
        if (EmptyUtils.isNotEmpty(shopCars)) {
            shopCarList.addAll(GsonUtil.jsonToArrayList(shopCars, ShopCar.class));
        }
        // getData only starts the request. initHd runs right after and creates commonAdapter
        // before the response handler needs it.
        getData();
        initHd();
    }


    /**
     * Sets up the activity list bound to huodongList, which getData fills. Each row shows the
     * title and word, and the tv_des text depends on the amount.
     */
    public void initHd() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<huodong>(this, R.layout.item_huodong_n, huodongList) {
            @Override
            protected void convert(ViewHolder holder, huodong s, int position) {
                holder.setText(R.id.tv_title, s.getTitle());
                holder.setText(R.id.tv_word, s.getWord());
                if (EmptyUtils.isNotEmpty(s.getAmount())) {
                    // A positive amount shows as a deduction, for example amount "5" shows "-" +
                    // currency + "5". Zero or negative shows the fixed gift text. An empty amount
                    // leaves tv_des unset. A non-numeric amount makes parseDouble throw.
                    if (Double.parseDouble(s.getAmount()) > 0) {
                        holder.setText(R.id.tv_des, "-" + currency + s.getAmount());
                    } else {
                        holder.setText(R.id.tv_des, "赠品");
                    }
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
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
     * Changes only visibility, labels and highlights. type must be set before calling.
     */
    public void initType() {
        if (type.equals("3")) {
            rl_address.setVisibility(View.GONE);
            rl_peisong.setVisibility(View.GONE);
            tv_time.setText(getResources().getString(R.string.daodiantime));
            tv_waisong.setBackgroundColor(Color.parseColor("#00000000"));
            tv_ziti.setBackgroundResource(R.drawable.bg_type_picked);
        } else {
            rl_address.setVisibility(View.VISIBLE);
            rl_peisong.setVisibility(View.VISIBLE);
            tv_time.setText(getResources().getString(R.string.submit_sendtime));
            tv_waisong.setBackgroundResource(R.drawable.bg_type_picked);
            tv_ziti.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    public void initLocation() {
        // The progress dialog is dismissed from onStatusUpdate, not when the location arrives. If
        // no status update is delivered, the dialog stays up until getData's handler dismisses it.
        showProgressDialog();
        mLocationManager = TencentLocationManager.getInstance(this);
        // One fresh fix delivered on the main looper, so the listener can write the fields without
        // locking. A null location leaves cur_lat and cur_lng at "".
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                if (tencentLocation != null) {
                    Log.e("onLocationChanged", tencentLocation.getLatitude() + "onLocationChanged: " + tencentLocation.getLongitude());
                    cur_lat = tencentLocation.getLatitude() + "";
                    cur_lng = tencentLocation.getLongitude() + "";
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {
                dismissProgressDialog();
            }

        }, Looper.getMainLooper());
    }


    /**
     * Logs a click analytics event, then submits the order. Only huangou items with a count above
     * 0 go into hg_products as product id and count. The donation flag, delivery option type,
     * device UUID, remark, coupon, hongbao, address, coordinates, time and pei_type are added too.
     */
    public void xiadan() {
        Map<String, Object> map = new HashMap<>();
        map.put("Page_Name", "D152");
        map.put("Page_Title", "提交订单");
        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
        map.put("Merchant_Name", tv_shopname.getText().toString());
        map.put("Merchant_Type", "1");
        UmengUtil30.getInstance().tongji(this, "Element_Click", map);
        Log.e("UmengUtil30", "收集25页面元素点击" + UmengPageUtil.getInstance().getCurrentPage());
        showProgressDialog();
        String huangous = "";
        List<huangou> hg_product = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(huangouList) && huangouList.size() > 0) {
            for (int i = 0; i < huangouList.size(); i++) {
                if (huangouList.get(i).getNum() > 0) {
                    hg_product.add(new huangou(huangouList.get(i).getProduct_id(), huangouList.get(i).getNum()));
                    // huangous is overwritten on each match and is not part of the request.
                    huangous = huangouList.get(i).getTitle() + ",";
                }
            }
        }
        int is_m_Donate;
        if (isJuanzeng) {
            is_m_Donate = 1;
        } else {
            is_m_Donate = 0;
        }
        String uuid = IMEIUtil.getInstance().getUUID(this);
        // Only the remark goes through JSONObject.quote, so its quotes and line breaks are
        // escaped. The other values are pasted between quotes as they are. pei_time and online_pay
        // are bare numbers, and hg_products is a JSON array.
        String param = "{\"donate_jifen\":\"" + is_m_Donate + "\",\"staff_type\":\""+staff_fconfig_type+"\",\"user_sn\":\"" + uuid + "\",\"intro\":" + JSONObject.quote(et_remark.getText().toString()) + ",\"hg_products\":" + GsonUtil.parseListToJson(hg_product) + ",\"coupon_id\":\"" + couponId + "\",\"hongbao_id\":\"" + hongbaoId + "\",\"addr_id\":\"" + addr_id + "\",\"online_pay\":1,\"shop_id\":\"" + shop_id + "\",\"lng\":\"" + lng + "\",\"lat\":\"" + lat + "\",\"pei_time\":" + uploadTime + ",\"pei_type\":\"" + type + "\"}";
        AppApi.getInstance().newxiadan(param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The success event goes out before the reply's data is checked. If data is
                    // empty, the screen stays open and only the progress dialog closes.
                    EventBus.getDefault().post(getEventBusString);
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        Intent intent = new Intent(NewSubOrderActivity.this, PayActivityWaiMai30.class);
                        intent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                        // The local data holds the order reply. juli comes from the confirm
                        // preview in the field, hence the qualified NewSubOrderActivity.this.data.
                        intent.putExtra("juli", GsonUtil.getFieldValue(NewSubOrderActivity.this.data, "juli"));
                        intent.putExtra("currency", currency);
                        intent.putExtra("currency_code", currency_code);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showToast(GsonUtil.getFieldValue(s, "message"));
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
     * First preview load, using the lat and lng from initParms. It fills every section, applies
     * the first hongbao and the first coupon by default, then calls setTotal and loads the time
     * options. Lists are appended to, not cleared (except foodDetails), so this is meant to run
     * once per screen.
     */
    public void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("cur_lng", getSharedPreferences("cur_lng"));
        map.put("cur_lat", getSharedPreferences("cur_lat"));
        String s = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().newconfirmorder(s, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String open_donate = GsonUtil.getFieldValue(data, "open_donate");
                        // The donation block shows only when open_donate is "1".
                        if (open_donate.equals("1")) {
                            ct_cishan.setVisibility(View.VISIBLE);
                        } else {
                            ct_cishan.setVisibility(View.GONE);
                        }
                        String vat_tips = GsonUtil.getFieldValue(data, "vat_tips");
                        String vat_num = GsonUtil.getFieldValue(data, "vat_num");
                        if (vat_tips.isEmpty()) {
                            tv_vat_num.setVisibility(View.GONE);
                            tv_value_added_tax.setVisibility(View.GONE);
                        } else {
                            tv_value_added_tax.setText(vat_tips);
                            tv_vat_num.setVisibility(View.GONE);
                            tv_value_added_tax.setVisibility(View.VISIBLE);
                        }

                        // The festival banner shows whenever festival_tip is set. The dialog shows
                        // only while the isShowNotice preference is empty. Once set to "yes" it is
                        // not shown again while that preference exists.
                        String festival_tip = GsonUtil.getFieldValue(data, "festival_tip");
                        if (EmptyUtils.isNotEmpty(festival_tip)) {
                            tv_newyearnotice.setVisibility(View.VISIBLE);
                            tv_newyearnotice.setText(festival_tip);
                            if (EmptyUtils.isEmpty(getSharedPreferences("isShowNotice"))) {
                                // Both button listeners are empty, so each button only closes the
                                // dialog.
                                ToastDialogNoInfo toastDialogNoInfo = new ToastDialogNoInfo(NewSubOrderActivity.this, "温馨提示", festival_tip, getResources().getString(R.string.delete_cancle), getResources().getString(R.string.confirm), new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {

                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                                    @Override
                                    public void onClick2(View v) {

                                    }
                                });
                                toastDialogNoInfo.show();
                                putSharedPreferences("isShowNotice", "yes");
                            }
                        } else {
                            tv_newyearnotice.setVisibility(View.GONE);
                        }
                        tv_shopname.setText(GsonUtil.getFieldValue(data, "shop_title"));
                        tv_bzfee.setText(GsonUtil.getFieldValue(data, "package_price"));
                        // Set from order_coin here, but setTotal, which runs later in this
                        // handler, overwrites this title with the computed total.
                        devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + GsonUtil.getFieldValue(data, "order_coin") + ")");
                        Glide.with(NewSubOrderActivity.this).load(GsonUtil.getFieldValue(data, "shop_logo")).into(shop_icon);

                        String staff_config_str = GsonUtil.getFieldValue(data, "staff_config");
                        // Here the fallback is tied to an empty staff_config string. A list of one
                        // entry leaves staff_config set and the index at -1, so setTotal uses its
                        // delivery-fee branch with new_staff_config still "0".
                        if (EmptyUtils.isNotEmpty(staff_config_str)) {
                            staff_config = GsonUtil.jsonToArrayList(staff_config_str, StaffBean.class);
                            if (staff_config.size() >= 2) {
                                StaffBean staff_config_select = staff_config.get(0);
                                tvChineseState.setText(staff_config_select.getTip());
                                if (staff_config_select.getExt_fee() != null && !staff_config_select.getExt_fee().equals("")) {
                                    tvChineseMoney.setText(staff_config_select.getExt_fee());
                                } else {
                                    tvChineseMoney.setText("0");
                                }
                                chineseQuote_index = 0;
                                if (staff_config_select.getIs_sel().equals("0")) {
                                    ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_f));
                                    ivWukongLogo.setBackground(getDrawable(R.mipmap.logo_wuyanse));
                                    ivChineseQuote.setEnabled(false);
                                    llChinese.setVisibility(View.GONE);
                                } else {
                                    ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_n));
                                    ivWukongLogo.setBackground(getDrawable(R.mipmap.logoxuanzhong));
                                    ivChineseQuote.setEnabled(true);
                                    llChinese.setVisibility(View.VISIBLE);
                                }

                                StaffBean staffBean = staff_config.get(1);
                                new_staff_config = staffBean.getFee();
                                staff_fconfig_type = staffBean.getType();
                                psFee = staffBean.getFee();
                                tvDefaultState.setText(staffBean.getTip());
                                tvDefaultMoney.setText(staffBean.getFee());
                                try {
                                    if (staffBean.getFee_del() != null && !staffBean.getFee_del().isEmpty() && !(Float.parseFloat(staffBean.getFee_del()) <= Float.parseFloat(staffBean.getFee()))) {
                                        tvDefaultMoneyOld.setVisibility(View.VISIBLE);
                                        tvDefaultMoneyOld.setText(currency + staffBean.getFee_del());
                                    } else {
                                        tvDefaultMoneyOld.setVisibility(View.GONE);
                                    }
                                } catch (Exception exception) {
                                    tvDefaultMoneyOld.setVisibility(View.GONE);
                                }
                                tvDefaultMoneyOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                // The extra-fee row keeps its space while the default option is
                                // applied.
                                llChineseMoney.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            psFee = GsonUtil.getFieldValue(data, "freight_stage");
                            staff_fconfig_type = "1";
                            tvDefaultState.setText(GsonUtil.getFieldValue(data, "staff_config_tip"));
                            tvDefaultMoney.setText(GsonUtil.getFieldValue(data, "freight_stage"));
                            tvDefaultMoneyOld.setVisibility(View.GONE);
                            llChinese.setVisibility(View.GONE);
                            if (GsonUtil.getFieldValue(data, "pei_type").equals("0")) {
                                tvDefaultTitle.setText(getString(R.string.shangjiapeisong));
                                tvDefaultExplain.setVisibility(View.INVISIBLE);
                            }
                        }
                        String is_far = GsonUtil.getFieldValue(data, "is_far");
                        String far_amount = GsonUtil.getFieldValue(data, "far_amount");
                        tv_coudan.setText("还差" + currency + GsonUtil.getFieldValue(data, "far_amount_diff") + "即可减免此费用");
                        tv_butielabel.setText(GsonUtil.getFieldValue(data, "far_tip"));
                        tv_butie.setText(currency + far_amount);
                        if (EmptyUtils.isNotEmpty(is_far) && is_far.equals("0")) {
                            rl_butie.setVisibility(View.GONE);
                        } else if (is_far.equals("1")) {
                            rl_butie.setVisibility(View.VISIBLE);
                            tv_butiejianmian.setVisibility(View.VISIBLE);
                            ll_coudan.setVisibility(View.GONE);
                            tv_butie.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_butie.setTextColor(Color.parseColor("#BBBBBC"));
                        } else if (is_far.equals("2")) {
                            rl_butie.setVisibility(View.VISIBLE);
                            tv_butiejianmian.setVisibility(View.GONE);
                            ll_coudan.setVisibility(View.VISIBLE);
                            tv_butie.getPaint().setFlags(0);
                            tv_butie.setTextColor(Color.parseColor("#1C1A15"));
                        }
                        // pei_type "1" selects the order_goku label. Any other value selects
                        // order_shangjiazisong.
                        if (GsonUtil.getFieldValue(data, "pei_type").equals("1")) {
                            tv_peitype.setText(getResources().getString(R.string.order_goku));
                        } else {
                            tv_peitype.setText(getResources().getString(R.string.order_shangjiazisong));
                        }
                        String product_lists = GsonUtil.getFieldValue(data, "product_lists");
                        String youhuigoods = GsonUtil.getFieldValue(data, "youhui");
                        huodongList.addAll(GsonUtil.jsonToArrayList(youhuigoods, huodong.class));
                        commonAdapter.notifyDataSetChanged();
                        if (huodongList.size() > 0) {
                            rv_huodong.setVisibility(View.VISIBLE);
                        } else {
                            rv_huodong.setVisibility(View.GONE);
                        }

                        // hg_type is set before the adapter refresh, so the huangou rows render in
                        // the right pick mode.
                        hg_type = GsonUtil.getFieldValue(data, "hg_quota_type");
                        String huangous = GsonUtil.getFieldValue(data, "huangous");
                        huangouList.addAll(GsonUtil.jsonToArrayList(huangous, huangou.class));
                        huangouAdapter.notifyDataSetChanged();
                        if (EmptyUtils.isNotEmpty(huangouList) && huangouList.size() > 0) {
                            ll_huangou.setVisibility(View.VISIBLE);
                        } else {
                            ll_huangou.setVisibility(View.GONE);
                        }

                        if (EmptyUtils.isNotEmpty(product_lists)) {
                            foodDetails.clear();
                            foodDetails.addAll(GsonUtil.jsonToArrayList(product_lists, OrderFoodDetai.class));
                            foodDetailCommonAdapter.notifyDataSetChanged();
                        }
                        String m_addr = GsonUtil.getFieldValue(data, "m_addr");
                        // An m_addr with addr_id "0" counts as no saved address. addr_id then
                        // stays unset, the prompt is drawn in red, and the submit button opens the
                        // address picker.
                        if (EmptyUtils.isNotEmpty(m_addr) && !GsonUtil.getFieldValue(m_addr, "addr_id").equals("0")) {
                            addr_id = GsonUtil.getFieldValue(m_addr, "addr_id");
                            tv_address.setText(GsonUtil.getFieldValue(m_addr, "addr"));
                            tv_address.setTextColor(Color.parseColor("#1C1A15"));
                            house_text.setText(GsonUtil.getFieldValue(m_addr, "house"));
                            house_text.setVisibility(View.VISIBLE);
                            String gender;
                            if (GsonUtil.getFieldValue(m_addr, "gender").equals("1")) {
                                gender = getString(R.string.nan);
                            } else {
                                gender = getString(R.string.qz_nv);
                            }
                            tv_detail.setText(GsonUtil.getFieldValue(m_addr, "contact") + "   " + gender + "   " + GsonUtil.getFieldValue(m_addr, "mobile"));
                        } else {
                            house_text.setVisibility(View.GONE);
                            tv_address.setText(getResources().getString(R.string.submit_noaddress));
                            tv_address.setTextColor(Color.parseColor("#FF434D"));
                            tv_detail.setText(getResources().getString(R.string.submit_click));
                        }

                        // The first usable hongbao is applied by default and can be swapped
                        // through PickHongbaoActivity (request 77). An empty list shows
                        // submit_zanwu and opens the unavailable list instead. An empty
                        // hongbao_can sets no click action at all.
                        String hongbao_can = GsonUtil.getFieldValue(data, "hongbao_can");
                        if (EmptyUtils.isNotEmpty(hongbao_can)) {
                            hongBaoData.addAll(GsonUtil.jsonToArrayList(hongbao_can, HongBao.class));
                            if (hongBaoData.size() > 0) {
                                // hongbao starts at 0, so after this add it equals the first
                                // entry's amount.
                                hongbao = hongbao.add(new BigDecimal(hongBaoData.get(0).getAmount()));
                                tv_hongbao.setText("-" + currency + hongBaoData.get(0).getAmount());
                                tv_hongbao.setTextColor(Color.parseColor("#FF434D"));
                                hongbaoId = hongBaoData.get(0).getHongbao_id();
                                rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tongji("placeOrderClick", "buttonTitle", "红包");
                                        Intent intent = new Intent(NewSubOrderActivity.this, PickHongbaoActivity.class);
                                        intent.putExtra("hongbao", GsonUtil.parseListToJson(hongBaoData));
                                        intent.putExtra("shop_id", shop_id);
                                        startActivityForResult(intent, 77);
                                    }
                                });
                            } else {
                                tv_hongbao.setText(getResources().getString(R.string.submit_zanwu));
                                tv_hongbao.setTextColor(Color.parseColor("#1C1A15"));
                                rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(NewSubOrderActivity.this, HongBaoUnavailableActivity.class);
                                        intent.putExtra("shop_id",shop_id);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        donate = GsonUtil.getFieldValue(data, "donate");
                        // Same defaulting for coupons: the first entry applies at once, request 88
                        // swaps it, and an empty list leaves a click listener that does nothing.
                        String coupon_can = GsonUtil.getFieldValue(data, "coupon_can");
                        if (EmptyUtils.isNotEmpty(coupon_can)) {
                            youhuiData.addAll(GsonUtil.jsonToArrayList(coupon_can, coupon.class));
                            if (youhuiData.size() > 0) {
                                youhui = youhui.add(new BigDecimal(youhuiData.get(0).getCoupon_amount()));
                                tv_youhui.setText("-" + currency + youhuiData.get(0).getCoupon_amount());
                                couponId = youhuiData.get(0).getCoupon_id();
                                tv_youhui.setTextColor(Color.parseColor("#FF434D"));
                                rl_youhui.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tongji("placeOrderClick", "buttonTitle", "优惠券");
                                        Intent intent = new Intent(NewSubOrderActivity.this, PickCouponActivity.class);
                                        intent.putExtra("youhui", GsonUtil.parseListToJson(youhuiData));
                                        startActivityForResult(intent, 88);
                                    }
                                });
                            } else {
                                tv_youhui.setText(getResources().getString(R.string.submit_zanwu));
                                tv_youhui.setTextColor(Color.parseColor("#1C1A15"));
                                rl_youhui.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }
                        // Runs after the default hongbao and coupon are applied, so the first
                        // total already includes them.
                        setTotal();
                        String day_datess = GsonUtil.getFieldValue(data, "day_dates");
                        dayDates.clear();
                        dayDates.addAll(GsonUtil.jsonToArrayList(day_datess, day_dates.class));
                        String set_time_dates = GsonUtil.getFieldValue(data, "set_time_date");
                        setTimeDate = GsonUtil.parseJsonToBean(set_time_dates, set_time_date.class);
                    }
                } else {
                    // A failed preview closes the screen after showing the message field.
                    showToast(GsonUtil.getFieldValue(s, "message"));
                    finish();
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
     * Only RESULT_OK replies are handled. The data parameter here hides the data field inside this
     * method. Each case resets its sum to 0 before adding, so a new pick replaces the old one
     * instead of adding to it; for example, a hongbao of 5 followed by a pick of 3 leaves hongbao
     * at 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 77:
                    HongBao m = GsonUtil.parseJsonToBean(data.getStringExtra("hongbao"), HongBao.class);
                    hongbao = new BigDecimal("0");
                    tv_hongbao.setTextColor(Color.parseColor("#FF434D"));
                    hongbao = hongbao.add(new BigDecimal(m.getAmount()));
                    tv_hongbao.setText("-" + currency + m.getAmount());
                    hongbaoId = m.getHongbao_id();
                    setTotal();
                    break;
                case 88:
                    coupon coupon = GsonUtil.parseJsonToBean(data.getStringExtra("coupon"), coupon.class);
                    youhui = new BigDecimal("0");
                    youhui = youhui.add(new BigDecimal(coupon.getCoupon_amount()));
                    tv_youhui.setText("-" + currency + coupon.getCoupon_amount());
                    tv_youhui.setTextColor(Color.parseColor("#FF434D"));
                    couponId = coupon.getCoupon_id();
                    setTotal();
                    break;
            }
        }
    }

    /**
     * Recomputes the payable amount from data and the current field totals and writes it to
     * tv_price, moneyText and the donation title. amount and freight_stage must be numeric
     * strings, since new BigDecimal throws NumberFormatException on an empty or non-numeric value.
     */
    void setTotal() {
        if (staff_config != null && !staff_config.isEmpty()) {
            // Adding to zero leaves the value unchanged.
            BigDecimal the_staff_config = new BigDecimal("0").add((new BigDecimal(new_staff_config)));
            BigDecimal the_psFee = new BigDecimal("0").add(new BigDecimal(GsonUtil.getFieldValue(data, "freight_stage")));
            BigDecimal total_g = new BigDecimal(GsonUtil.getFieldValue(data, "amount"));
            //总金额 = Goods金额 - 红包和折扣 + 货购 - 配送费 + 当前选着的配送方式
            BigDecimal newSum = total_g.subtract(hongbao).add(huangou).subtract(youhui).subtract(the_psFee).add(the_staff_config);
            String total_youhui = GsonUtil.getFieldValue(data, "total_youhui");
            // An empty total_youhui hides the three discount views. Otherwise it is shown as text,
            // not taken from the sums above.
            if(total_youhui.isEmpty()) {
                discountValueText.setVisibility(View.GONE);
                discountSignText.setVisibility(View.GONE);
                discountTitleText.setVisibility(View.GONE);
            } else {
                discountValueText.setVisibility(View.VISIBLE);
                discountSignText.setVisibility(View.VISIBLE);
                discountTitleText.setVisibility(View.VISIBLE);
                discountValueText.setText(total_youhui);
                discountSignText.setText(currency);
            }
            // compareTo returns 1 only when newSum is strictly greater than 1. 48 is shown as
            // "48", while 1.00, 0.5 or a negative result show "1" and a donation title of 0.
            // BigDecimal keeps scale in toString, so inputs with two decimals show for example
            // "48.00".
            if (newSum.compareTo(BigDecimal.ONE) == 1) {
                tv_price.setText(newSum + "");
                moneyText.setText(newSum + "");
                totalSignText.setText(currency);
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + newSum + ")");
            } else {
                tv_price.setText("1");
                moneyText.setText("1");
                totalSignText.setText(currency);
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + 0 + ")");
            }
        } else {
            String total_youhui = GsonUtil.getFieldValue(data, "total_youhui");
            if(total_youhui.isEmpty()) {
                discountValueText.setVisibility(View.GONE);
                discountSignText.setVisibility(View.GONE);
                discountTitleText.setVisibility(View.GONE);
            } else {
                discountValueText.setVisibility(View.VISIBLE);
                discountSignText.setVisibility(View.VISIBLE);
                discountTitleText.setVisibility(View.VISIBLE);
                discountValueText.setText(total_youhui);
                discountSignText.setText(currency);
            }
            // Without staff_config no delivery fee is swapped in. For example, amount 20, hongbao
            // 5, huangou 0 and youhui 0 give 15.
            BigDecimal total_g = new BigDecimal(GsonUtil.getFieldValue(data, "amount"));
            BigDecimal newSum = total_g.subtract(hongbao).add(huangou).subtract(youhui);
            if (newSum.compareTo(BigDecimal.ONE) == 1) {
                tv_price.setText(newSum + "");
                moneyText.setText(newSum + "");
                totalSignText.setText(currency);
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + newSum + ")");
            } else {
                // Same floor as above: any result not above 1 is shown as 1.
                moneyText.setText("1");
                totalSignText.setText(currency);
                tv_price.setText("1");
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + 0 + ")");
            }
        }
    }

}
