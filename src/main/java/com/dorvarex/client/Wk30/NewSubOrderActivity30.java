/*
 * Builds the order-confirmation screen for one shop. getData asks the server for an order preview
 * and keeps its raw JSON in the shared field data. From that JSON it fills products, activity
 * discounts, add-on purchases, red packets, coupons, delivery options and the address. Red packet,
 * coupon, add-on and delivery-fee choices live in BigDecimal and String fields, and setTotal
 * recombines them with data into the shown total each time one changes. Choices made on other
 * screens come back through the EventBus onEvent handlers and onActivityResult. The pay button
 * runs out-of-stock, address, distance and delivery-mode checks before xiadan submits the order
 * and opens the payment screen.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.dorvarex.client.Wk20.Order.BeiZhuActivit;
import com.dorvarex.client.Wk20.Order.Beizhu;
import com.dorvarex.client.Wk20.Order.Distance_alertBean;
import com.dorvarex.client.Wk20.Order.StaffBean;
import com.dorvarex.client.Wk20.Order.Time.day_dates;
import com.dorvarex.client.Wk20.Order.Time.set_time_date;
import com.dorvarex.client.Wk20.Order.pop_jifen_detail;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//立即下单页
public class NewSubOrderActivity30 extends BaseActivity {
    /**
     * Which delivery option is selected when the server sends at least two staff_config entries. 0
     * means the entry at index 1 (the default option) is active, 1 means the entry at index 0 is
     * active, and -1 means there is no choice to make. With -1 the submit flow skips the
     * delivery-mode dialog and the toggle does nothing.
     */
    int chineseQuote_index = -1;
    /**
     * Full product list parsed from product_lists in the preview response; the fold button and its
     * count label read from it.
     */
    List<OrderFoodDetai> foodDetails = new ArrayList<>();
    /**
     * Rows actually handed to the product adapter: either all of foodDetails or only its first two
     * when the list is folded. The adapter holds this same list object, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<OrderFoodDetai> foodDetailsMark = new ArrayList<>();
    List<ShopCar> shopCarList = new ArrayList<>();
    /**
     * Red packets the server reports as usable. getData preselects the first one, and the whole
     * list is passed as JSON to the picker screen.
     */
    List<HongBao> hongBaoData = new ArrayList<>();
    /**
     * Coupons the server reports as usable. getData preselects the first one, and the whole list
     * is passed as JSON to the coupon picker.
     */
    List<coupon> youhuiData = new ArrayList<>();
    /**
     * Amount of the selected red packet, subtracted in setTotal. onActivityResult resets it to
     * zero before adding the newly picked amount, so a new pick replaces the old one instead of
     * stacking.
     */
    BigDecimal hongbao = new BigDecimal("0");
    /**
     * Amount of the selected coupon, subtracted in setTotal; it is replaced the same way as
     * hongbao when a new coupon is picked.
     */
    BigDecimal youhui = new BigDecimal("0");
    /**
     * Running sum of add-on prices times their quantities. Add and minus taps move it one unit
     * price at a time, and setTotal adds it to the total.
     */
    BigDecimal huangou = new BigDecimal("0");
    /**
     * Day index of the chosen delivery time, handed back to the time picker so it reopens on the
     * same choice. Together with timePick, 0 and 0 means as soon as possible.
     */
    int dayPick = 0;
    List<String> times = new ArrayList<>();
    /**
     * Delivery fee of the currently selected delivery option, passed to the time picker. It
     * follows staff_config when two options exist and freight_stage otherwise.
     */
    String psFee = "";
    /**
     * Id of the chosen coupon, sent as coupon_id; it stays empty when no coupon is usable.
     */
    String couponId = "";
    TencentLocationManager mLocationManager;
    /**
     * Out-of-stock handling choices parsed from lack_goods_type. While this list is non-empty, the
     * order cannot be submitted until one choice is confirmed.
     */
    List<CauseShortage> lack_goods_type_list = new ArrayList<>();
    /**
     * Confirmed out-of-stock choice, an index into lack_goods_type_list. It stays -1 until the
     * dialog's OK button is pressed.
     */
    int OutOfStockConditionindex = -1;
    /**
     * Highlighted row inside the out-of-stock dialog before confirmation. It starts at 0, so the
     * first row is already highlighted and OK confirms it even without a tap. Closing the dialog
     * with cancel keeps this value for the next opening.
     */
    int OutOfStockConditionindex_ls = 0;
    /**
     * Symbol put in front of every shown amount; currency_code is only forwarded to the payment
     * screen.
     */
    String currency;
    String currency_code;
    String shop_id;
    String shop_name = "";
    String minAmount = "";
    /**
     * String posted on the default EventBus after a successful order, taken from the
     * EventBusString extra; subscribers of String events receive it.
     */
    private String getEventBusString = null;
    private TextView packageMoneySignText;
    /**
     * Selected delivery address id. When it is empty or null, the pay button opens the address
     * picker instead of submitting.
     */
    String addr_id;
    /**
     * Coordinates of the delivery point sent with the preview and order requests. They start from
     * the extras or the saved location and are replaced when an address event arrives.
     */
    String lat;
    String lng;

    /**
     * Runs when another screen posts a chosen address. It requests a fresh preview for that
     * address, replaces data, and refreshes only the VAT tip and the delivery options before
     * showing the address. The product, discount, red packet and coupon lists from the first load
     * stay as they were. setTotal then recomputes the price, so the new amount and freight_stage
     * take effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress msg) {
        // cur_lat and cur_lng are read from saved preferences, not from the fields filled by
        // initLocation.
        Map<String, Object> param = new HashMap<>();
        param.put("shop_id", shop_id);
        param.put("lng", msg.getLng());
        param.put("lat", msg.getLat());
        param.put("cur_lng", getSharedPreferences("cur_lng"));
        param.put("cur_lat", getSharedPreferences("cur_lat"));
        String json = GsonUtil.parseMapToJson(param);
        AppApi.getInstance().newconfirmorder(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only error "0" counts as success; any other value shows the msg field as a toast
                // and leaves the old address in place.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Overwrites the shared preview JSON; setTotal, the time picker and xiadan
                    // read from it afterwards.
                    data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String vat_tips = GsonUtil.getFieldValue(data, "vat_tips");
                        String vat_num = GsonUtil.getFieldValue(data, "vat_num");
                        // Both branches keep tv_vat_num hidden; the tip view appears only when
                        // vat_tips has text.
                        if (vat_tips.isEmpty()) {
                            tv_vat_num.setVisibility(View.GONE);
                            tv_value_added_tax.setVisibility(View.GONE);
                        } else {
                            tv_value_added_tax.setText(vat_tips);
                            tv_vat_num.setVisibility(View.GONE);
                            tv_value_added_tax.setVisibility(View.VISIBLE);
                        }

                        String staff_config_Str = GsonUtil.getFieldValue(data, "staff_config");
                        if (EmptyUtils.isNotEmpty(staff_config_Str)) {
                            staff_config = (ArrayList<StaffBean>) GsonUtil.jsonToArrayList(staff_config_Str, StaffBean.class);
                            // With two or more entries, index 0 is the alternative option and
                            // index 1 is the default. The default is applied first, so a new
                            // address resets the choice to index 1 and chineseQuote_index to 0.
                            if (staff_config.size() >= 2) {
                                StaffBean staff_config_0 = staff_config.get(0);
                                tvChineseState.setText(staff_config_0.getTip());
                                if (staff_config_0.getExt_fee() != null && !staff_config_0.getExt_fee().equals("")) {
                                    tvChineseMoney.setText(staff_config_0.getExt_fee());
                                } else {
                                    tvChineseMoney.setText("0");
                                }
                                //先给可点击默认值
                                chineseQuote_index = 0;
                                //   判断报价开启与否
                                if (staff_config_0.getIs_sel().equals("0")) {
                                    // is_sel "0" turns the alternative off: its toggle gets the
                                    // greyed drawables, stops taking taps, and its row is hidden.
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

                                StaffBean staff_config_1 = staff_config.get(1);
                                new_staff_config = staff_config_1.getFee();
                                staff_fconfig_type = staff_config_1.getType();
                                psFee = staff_config_1.getFee();
                                tvDefaultState.setText(staff_config_1.getTip());
                                tvDefaultMoney.setText(staff_config_1.getFee());
                                try {
                                    // The old fee is shown struck through only when fee_del parses
                                    // to a value above fee. Example: fee_del "10" and fee "6"
                                    // shows currency + "10"; fee_del "5" hides it. A non-numeric
                                    // value throws, and the catch hides it as well.
                                    if (staff_config_1.getFee_del() != null &&
                                            !staff_config_1.getFee_del().isEmpty() &&
                                            !(Float.parseFloat(staff_config_1.getFee_del()) <= Float.parseFloat(staff_config_1.getFee())))
                                    {
                                        tvDefaultMoneyOld.setVisibility(View.VISIBLE);
                                        tvDefaultMoneyOld.setText(currency + staff_config_1.getFee_del());
                                    } else {
                                        tvDefaultMoneyOld.setVisibility(View.GONE);
                                    }
                                } catch (Exception ignored) {
                                    tvDefaultMoneyOld.setVisibility(View.GONE);
                                }
                                tvDefaultMoneyOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                llChineseMoney.setVisibility(View.GONE);
                            } else {
                                // Fewer than two entries leaves nothing to toggle.
                                // chineseQuote_index becomes -1, and the fee comes from
                                // freight_stage with staff type "1".
                                chineseQuote_index = -1;
                                psFee = GsonUtil.getFieldValue(data, "freight_stage");
                                staff_fconfig_type = "1";
                                tvDefaultState.setText(GsonUtil.getFieldValue(data, "staff_config_tip"));
                                tvDefaultMoney.setText(GsonUtil.getFieldValue(data, "freight_stage"));
                                tvDefaultMoneyOld.setVisibility(View.GONE);
                                llChinese.setVisibility(View.GONE);
                                String pei_type = GsonUtil.getFieldValue(data, "pei_type");
                                // pei_type "0" switches the title to the shop-delivery text and
                                // hides the explanation line.
                                if (pei_type.equals("0")) {
                                    tvDefaultTitle.setText(getString(R.string.shangjiapeisong));
                                    tvDefaultExplain.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }

                    String is_far = GsonUtil.getFieldValue(data, "is_far");
                    String far_amount = GsonUtil.getFieldValue(data, "far_amount");
                    if (EmptyUtils.isNotEmpty(is_far) && is_far.equals("0")) {
                    } else if (is_far.equals("1")) {
                    } else if (is_far.equals("2")) {
                    }

                    // Address fields are applied only after a successful preview, so a failed
                    // request keeps the previous address and addr_id.
                    addr_id = msg.getAddr_id();
                    tv_address.setText(msg.getAddr());
                    house_text.setText(msg.getHouse());
                    house_text.setVisibility(View.VISIBLE);
                    tv_address.setTextColor(Color.parseColor("#1C1A15"));
                    String gender = "";
                    // Gender "1" gives the nan string; any other value, null included, gives
                    // qz_nv.
                    if (msg.getGender() != null && msg.getGender().equals("1")) {
                        gender = getString(R.string.nan);
                    } else {
                        gender = getString(R.string.qz_nv);
                    }
                    tv_detail.setText(msg.getContact() + "  " + gender + "  " + msg.getMobile());

                    lat = msg.getLat();
                    lng = msg.getLng();
                    // Recomputes the total with the new preview's amount and freight_stage and the
                    // current selections.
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
     * Receives every String posted on the default bus. Only "QiSongBuGou" closes the screen; all
     * other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String json) {
        if (json.equals("QiSongBuGou")) {
            finish();
        }
    }

    /**
     * Remark text returned from BeiZhuActivit. It replaces the current remark rather than
     * appending to it, and xiadan later sends it as intro.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Beizhu beizhu) {
        et_remark.setText(beizhu.getBeizhu());
    }


    ImageView iv_back, receive_red_packet_icon, shop_icon, check_icon;
    TextView et_remark, tv_unit, tv_shopname, tv_bzfee, tv_hongbao, tv_newyearnotice, tv_cs_tip, tv_detail, tv_address;
    TextView tv_value_added_tax, tv_vat_num;
    LinearLayout rl_address;
    RelativeLayout rl_peisong;
    RecyclerView rv_food, rv_huodong, rv_huangou;
    ConstraintLayout cs_beizhu, ct_cishan;
    LinearLayout rl_youhui, rl_hongbao;
    LinearLayout ll_huangou;
    TextView devote_title_text;
    /**
     * Delivery options parsed from staff_config. It stays null until a response carries a
     * non-empty staff_config. The toggle and submit handlers read indexes 0 and 1 from it.
     */
    ArrayList<StaffBean> staff_config;
    /**
     * Time-slot index of the chosen delivery time, paired with dayPick and handed back to the
     * picker.
     */
    int timePick;

    /**
     * Reads the launch extras. When the bundle is empty nothing is assigned, leaving shop_id,
     * currency and the coordinates null. It then records a page-view analytics event that carries
     * the current source page.
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            shop_id = parms.getString("shop_id");
            minAmount = parms.getString("minAmount");
            getEventBusString = parms.getString("EventBusString", "");
            Log.e("by_check", "查看所有fragment传递过来的shopId值-----" + shop_id + "------" + getEventBusString);
            // Both currency_code and currency fall back to the saved "currency" preference when
            // their extra is missing.
            currency_code = parms.getString("currency_code", getSharedPreferences("currency"));
            currency = parms.getString("currency", getSharedPreferences("currency"));
            shop_name = parms.getString("shop_name", "");
            // Coordinates come from the extras only when lat is present; otherwise they come from
            // saved preferences, where longitude is stored under "long".
            if (EmptyUtils.isNotEmpty(parms.getString("lat"))) {
                lat = parms.getString("lat");
                lng = parms.getString("lng");
            } else {
                lat = getSharedPreferences("lat");
                lng = getSharedPreferences("long");
            }
        }

        //进入页面打点
        Map<String, Object> params = new HashMap<>();
        params.put("Page_Name", "D152");
        params.put("Page_Title", "提交订单");
        params.put("Source", UmengPageUtil.getInstance().getCurrentPage());
        UmengUtil30.getInstance().tongji(this, "Page_View", params);
        Log.e("UmengUtil30", "收集24页面浏览-提交订单" + UmengPageUtil.getInstance().getCurrentPage());
    }


    TextView tv_price, tv_jiesuan, tv_time, tv_sendtime, tv_youhui, tv_peitype;
    LinearLayout rl_time;
    CommonAdapter<OrderFoodDetai> foodDetailCommonAdapter;
    CommonAdapter<huangou> huangouAdapter;
    /**
     * Applies a delivery time chosen in pop_picktime. Both indexes 0 means as soon as possible and
     * sends pei_time 0. Any other pick parses the "yyyy-MM-dd HH:mm" text into Unix seconds for
     * pei_time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PickDate pickDate) {
        timePick = pickDate.getIndex();
        dayPick = pickDate.getDayIndex();
        if (timePick == 0 && dayPick == 0) {
            uploadTime = 0;
            tv_sendtime.setText(getResources().getString(R.string.submit_jinkuai));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateStr = pickDate.getTime();
            Log.e("TTTTTTTTTTTTT", dateStr);
            Date date = null;
            // On a parse failure uploadTime keeps its previous value while the label still shows
            // the picked text. The format has no explicit zone, so the device's default time zone
            // applies.
            try {
                date = sdf.parse(dateStr);
                // Integer division drops the milliseconds, e.g. 1700000000123 ms becomes
                // 1700000000 s.
                uploadTime = date.getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_sendtime.setText(pickDate.getTime());
        }
    }

    /**
     * Adapter and backing list for the activity discounts in the youhui field. The adapter holds
     * huodongList itself, so getData fills that list in place.
     */
    CommonAdapter<huodong> commonAdapter;
    List<huodong> huodongList = new ArrayList<>();
    /**
     * Whether the user opted to donate points; xiadan sends it as donate_jifen "1" or "0".
     */
    boolean isJuanzeng = false;
    /**
     * Add-on purchase offers from huangous. Each item's num is its chosen quantity and is the
     * value sent in hg_products.
     */
    List<huangou> huangouList = new ArrayList<>();
    /**
     * Row whose quantity controls are shown when hg_type is not "0"; it starts at the first row
     * and moves when a row is tapped.
     */
    int hgpick = 0;

    /**
     * Attaches the discount list adapter. doBusiness calls this right after getData has started
     * its request, and getData's callback notifies commonAdapter, so the adapter must exist by the
     * time the response arrives.
     */
    public void initHd() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<huodong>(NewSubOrderActivity30.this, R.layout.item_huodong_n, huodongList) {
            @Override
            protected void convert(ViewHolder holder, huodong results, int position) {
                holder.setText(R.id.tv_title, results.getTitle());
                holder.setText(R.id.tv_word, results.getWord());
                // A positive amount shows as a deduction, e.g. amount "3.5" shows "-" + currency +
                // "3.5". Zero or a negative amount shows the fixed gift label. An empty amount
                // leaves the text view as it was.
                if (EmptyUtils.isNotEmpty(results.getAmount())) {
                    if (Double.parseDouble(results.getAmount()) > 0) {
                        holder.setText(R.id.tv_des, "-" + currency + results.getAmount());
                    } else {
                        holder.setText(R.id.tv_des, "赠品");
                    }
                }
                // Type "discount" gets the discount icon; every other type gets the giveaway icon.
                if (results.getType().equals("discount")) {
                    holder.getView(R.id.img_word).setBackgroundResource(R.drawable.ic_discount);
                } else {
                    holder.getView(R.id.img_word).setBackgroundResource(R.drawable.ic_giveaway);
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
     * Binds the views. packageMoneySignText and tvPeisongCurrency take currency here, so initParms
     * must already have run for them to show a symbol.
     */
    @Override
    public void initView() {
        llOutOfStockDisposal = findViewById(R.id.ll_out_of_stock_disposal);
        tvOutOfStockDisposal = findViewById(R.id.tv_out_of_stock_disposal);
        img_show_click = findViewById(R.id.img_show_click);
        rl_show_click = findViewById(R.id.rl_show_click);
        tvSumNum = findViewById(R.id.tv_sum_num);
        tv_value_added_tax = findViewById(R.id.tv_value_added_tax);
        tv_vat_num = findViewById(R.id.tv_vat_num);
        tvDefaultMoneyOld = findViewById(R.id.tv_default_money_old);
        tvWaitPay = findViewById(R.id.tv_wait_pay);
        tvWaitPay.setText(getString(R.string.waitpay1));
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
        tv_sendtime = $(R.id.tv_sendtime);
        tv_newyearnotice = $(R.id.tv_newyearnotice);

        ct_cishan = $(R.id.ct_cishan);
        check_icon = $(R.id.check_icon);
        tv_cs_tip = $(R.id.tv_cs_tip);

        // Each tap flips isJuanzeng and swaps the icon between the two drawables; xiadan reads the
        // flag when the order is sent.
        check_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJuanzeng) {
                    isJuanzeng = !isJuanzeng;
                    check_icon.setImageResource(R.drawable.devote_checked_icon);
                } else {
                    isJuanzeng = !isJuanzeng;
                    check_icon.setImageResource(R.drawable.icon_juanzeng1);
                }
            }
        });

        // The tip and the title open the same points-detail popup, anchored at the donation block,
        // with the donate text from the preview. donate is empty until getData succeeds.
        tv_cs_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_jifen_detail popup = new pop_jifen_detail(NewSubOrderActivity30.this, donate);
                popup.show(ct_cishan);
            }
        });


        devote_title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_jifen_detail popup = new pop_jifen_detail(NewSubOrderActivity30.this, donate);
                popup.show(ct_cishan);
            }
        });

        // Opens the remark editor with the current text. The edited text comes back through
        // onEvent(Beizhu), not through an activity result.
        cs_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSubOrderActivity30.this, BeiZhuActivit.class);
                intent.putExtra("beizhu", et_remark.getText().toString());
                startActivity(intent);
            }
        });

        // Views for the total-discount line; setTotal shows or hides all three together.
        discountValueText = findViewById(R.id.discount_value_text);
        discountSignText = findViewById(R.id.discount_sign_text);
        discountTitleText = findViewById(R.id.discount_title_text);
    }

    private LinearLayout llChinese;
    private TextView tvChineseTitle, tvChineseState, tvChineseMoney, tvDefaultExplain, tvWaitPay, tvDefaultTitle, tvDefaultState, tvDefaultMoney, tvDefaultMoneyOld, tvPeisongCurrency;
    private TextView house_text, tvSumNum;
    private LinearLayout llDefaultMoney, llChineseMoney;
    private ImageView ivChineseQuote, ivWukongLogo, img_show_click;
    private RelativeLayout rl_show_click;
    private boolean isShowClick;
    private LinearLayout llOutOfStockDisposal;
    private TextView tvOutOfStockDisposal;

    private TextView discountValueText;
    private TextView discountSignText;
    private TextView discountTitleText;


    /**
     * Wires the click handlers. Most of them read state that getData fills, such as staff_config,
     * data and lack_goods_type_list, so they act on whatever preview was loaded last.
     */
    @Override
    public void setListener() {
        // Opens a bottom sheet listing the out-of-stock handling choices over
        // lack_goods_type_list. It cannot be cancelled from outside, so it closes only through OK
        // or cancel.
        llOutOfStockDisposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.alert_cause_shortage) {
                            @Override
                            public void onBind(final CustomDialog dialog, View view) {
                                RecyclerView rl_out_of_stock_condition = view.findViewById(R.id.rl_out_of_stock_condition);
                                rl_out_of_stock_condition.setLayoutManager(new LinearLayoutManager(NewSubOrderActivity30.this, LinearLayoutManager.VERTICAL, false));
                                CommonAdapter<CauseShortage> stockConditionAdapter;
                                stockConditionAdapter = new CommonAdapter<CauseShortage>(NewSubOrderActivity30.this, R.layout.item_condition, lack_goods_type_list) {
                                    @Override
                                    protected void convert(ViewHolder holder, CauseShortage results, int position) {
                                        holder.setText(R.id.tv_title, results.getText());
                                        // The highlighted row follows the temporary index. Tapping
                                        // a row moves that index and redraws the whole list, so
                                        // only one row is highlighted at a time.
                                        if (OutOfStockConditionindex_ls == position) {
                                            holder.setBackgroundRes(R.id.iv_choose, R.drawable.bg_condition_y);
                                        } else {
                                            holder.setBackgroundRes(R.id.iv_choose, R.drawable.bg_condition_n);
                                        }
                                        holder.setOnClickListener(R.id.ll_choose, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                OutOfStockConditionindex_ls = position;
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                };
                                rl_out_of_stock_condition.setAdapter(stockConditionAdapter);

                                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                                TextView tv_ok = view.findViewById(R.id.tv_ok);
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // OK commits the temporary choice and shows its text.
                                        // Example: tapping the second row and then OK sets
                                        // OutOfStockConditionindex to 1 and the label to that
                                        // row's text.
                                        if (OutOfStockConditionindex_ls != -1) {
                                            OutOfStockConditionindex = OutOfStockConditionindex_ls;
                                            CauseShortage causeShortage = lack_goods_type_list.get(OutOfStockConditionindex);
                                            tvOutOfStockDisposal.setText(causeShortage.getText());
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setMaskColor(Color.parseColor("#4D000000"))
                        .setCancelable(false)//  不可以取消
                        .setAlign(CustomDialog.ALIGN.BOTTOM)
                        .show(NewSubOrderActivity30.this);


            }
        });

        // Folds or unfolds the product list; isShowClick true means folded. Unfolding shows every
        // item and folding keeps the first two. getData shows this button only when there are more
        // than three items, which keeps subList(0, 2) in range.
        rl_show_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowClick) {
                    isShowClick = false;
                    foodDetailsMark.clear();
                    foodDetailsMark.addAll(foodDetails);
                    tvSumNum.setText(getResources().getString(R.string.click_pack_up) + "(" + getResources().getString(R.string.gong) + foodDetails.size() + getResources().getString(R.string.jian) + ")");
                    img_show_click.setImageResource(R.mipmap.tab_btn_unfold);
                } else {
                    isShowClick = true;
                    foodDetailsMark.clear();
                    foodDetailsMark.addAll(foodDetails.subList(0, 2));
                    tvSumNum.setText(getResources().getString(R.string.click_unfold) + "(" + getResources().getString(R.string.gong) + foodDetails.size() + getResources().getString(R.string.jian) + ")");
                    img_show_click.setImageResource(R.mipmap.icon_next2);
                }
                foodDetailCommonAdapter.notifyDataSetChanged();

            }
        });

        // Toggles between the two delivery options while chineseQuote_index is 0 or 1. From 0 it
        // switches to staff_config[0] and shows its extra-fee line; from 1 it switches back to
        // staff_config[1]. Each switch copies the option's fee into new_staff_config and psFee and
        // its type into staff_fconfig_type, then setTotal recomputes.
        ivChineseQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (staff_config.size() >= 2 && chineseQuote_index != -1) {
                    if (chineseQuote_index == 0) {
                        chineseQuote_index = 1;
                        ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_s));
                        ivWukongLogo.setBackground(getDrawable(R.mipmap.logoxuanzhong));
                        StaffBean staff_config_1 = staff_config.get(0);
                        new_staff_config = staff_config_1.getFee();
                        staff_fconfig_type = staff_config_1.getType();
                        psFee = staff_config_1.getFee();
                        llChineseMoney.setVisibility(View.VISIBLE);
                        setTotal();
                    } else if (chineseQuote_index == 1) {
                        chineseQuote_index = 0;
                        ivChineseQuote.setBackground(getDrawable(R.mipmap.rider_type_n));
                        ivWukongLogo.setBackground(getDrawable(R.mipmap.logoxuanzhong));
                        StaffBean staff_config_1 = staff_config.get(1);
                        new_staff_config = staff_config_1.getFee();
                        staff_fconfig_type = staff_config_1.getType();
                        psFee = staff_config_1.getFee();
                        llChineseMoney.setVisibility(View.INVISIBLE);
                        setTotal();
                    }
                }
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the address popup only when isClickFast() returns true, passing the current
        // addr_id. The chosen address comes back as an mAddress event.
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    pop_address popup = new pop_address(NewSubOrderActivity30.this, shop_id, addr_id);
                    popup.show(rl_address);
                }
            }
        });
        // Opens the time picker with the current day and slot indexes, the dates from the preview,
        // the current delivery fee and the currency read from data. The result arrives as a
        // PickDate event.
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_picktime pop = new pop_picktime(NewSubOrderActivity30.this, dayPick, timePick, dayDates, setTimeDate, psFee, GsonUtil.getFieldValue(data, "currency"));
                pop.show(rl_time);
            }
        });
        // Submit flow, in this order. An out-of-stock choice must be confirmed when choices exist.
        // Type "3" submits at once with no address checks. Otherwise an address is required, a
        // distance_alert in data is shown first, and then the delivery-mode check decides between
        // submitting directly and asking which option to use.
        tv_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    if (!lack_goods_type_list.isEmpty() && OutOfStockConditionindex == -1) {
                        ToastUtil.showToastLong(getString(R.string.Please_select_out_of_stock_handling_method));
                        return;
                    }
                    if (type.equals("3")) {
                        xiadan();
                    } else {
                        // Without an address the address picker opens together with a notice, and
                        // nothing is submitted.
                        if (EmptyUtils.isNotEmpty(addr_id)) {
                            // distance_alert carries an intro and a button list. btn[1] labels the
                            // OK button and btn[0] the cancel button, so at least two button texts
                            // are read.
                            String distance_alert = GsonUtil.getFieldValue(data, "distance_alert");
                            if (distance_alert != null && !distance_alert.equals("")) {
                                Distance_alertBean distance_alert_bean = GsonUtil.parseJsonToBean(distance_alert, Distance_alertBean.class);
                                // 弹提示
                                MessageDialog.show(getString(R.string.notice), distance_alert_bean.getIntro(), distance_alert_bean.getBtn().get(1), distance_alert_bean.getBtn().get(0))
                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            // The OK button does nothing else; the order is not
                                            // submitted from it.
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                return false;
                                            }
                                        })
                                        .setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            // The cancel button, labelled btn[0], is the one that
                                            // continues to submission.
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                if (chineseQuote_index != -1) {
                                                    StaffBean staff_config_0 = staff_config.get(0);
                                                    StaffBean staff_config_1 = staff_config.get(1);
                                                    // When neither option has alert2, the order is
                                                    // submitted with the option already selected;
                                                    // otherwise a centred dialog asks the user which
                                                    // option to use.
                                                    if(staff_config_0.getAlert2()==null && staff_config_1.getAlert2()==null){

                                                        xiadan();
                                                    } else {
                                                        CustomDialog.build()
                                                                .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_sub_order_distribution_mode) {
                                                                    @Override
                                                                    public void onBind(CustomDialog dialog, View v) {
                                                                        TextView tv_default_content = v.findViewById(R.id.tv_default_content);
                                                                        TextView tv_chinese_content = v.findViewById(R.id.tv_chinese_content);
                                                                        TextView tv_chinese_money = v.findViewById(R.id.tv_chinese_money);
                                                                        LinearLayout ll_default = v.findViewById(R.id.ll_default);
                                                                        LinearLayout ll_chinese = v.findViewById(R.id.ll_chinese);
                                                                        if (staff_config.size() >= 2) {
                                                                            StaffBean staff_config_0 = staff_config.get(0);
                                                                            tv_chinese_content.setText(staff_config_0.getTip());
                                                                            if (staff_config_0.getExt_fee() != null && !staff_config_0.getExt_fee().equals("")) {
                                                                                tv_chinese_money.setText(staff_config_0.getExt_fee());
                                                                            } else {
                                                                                tv_chinese_money.setText("0");
                                                                            }
                                                                            StaffBean staff_config_1 = staff_config.get(1);
                                                                            tv_default_content.setText(staff_config_1.getTip());
                                                                        }

                                                                        // Picking an option in the dialog applies its fee
                                                                        // and type, recomputes the total, and then submits.
                                                                        ll_default.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                StaffBean staff_config_1 = staff_config.get(1);
                                                                                new_staff_config = staff_config_1.getFee();
                                                                                staff_fconfig_type = staff_config_1.getType();
                                                                                psFee = staff_config_1.getFee();
                                                                                setTotal();
                                                                                xiadan();
                                                                            }
                                                                        });
                                                                        ll_chinese.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                StaffBean staff_config_0 = staff_config.get(0);
                                                                                new_staff_config = staff_config_0.getFee();
                                                                                staff_fconfig_type = staff_config_0.getType();
                                                                                psFee = staff_config_0.getFee();
                                                                                setTotal();
                                                                                xiadan();
                                                                            }
                                                                        });
                                                                    }
                                                                }).setCancelable(true)
                                                                .setMaskColor(getColor(R.color.black30))
                                                                .setAlign(CustomDialog.ALIGN.CENTER).show();
                                                    }
                                                } else {
                                                    xiadan();
                                                }
                                                return false;
                                            }
                                        })
                                        .setOkTextInfo(new TextInfo().setFontColor(Color.rgb(10, 96, 255)))
                                        .setCancelTextInfo(new TextInfo().setFontColor(Color.rgb(10, 96, 255)))
                                        .setMaskColor(getColor(R.color.black30))
                                        .setCancelable(true).show();
                            } else {
                                // The same delivery-mode check as inside the distance dialog, used
                                // when data has no distance alert.
                                if (chineseQuote_index != -1) {
                                    StaffBean staff_config_0 = staff_config.get(0);
                                    StaffBean staff_config_1 = staff_config.get(1);
                                    if(staff_config_0.getAlert2()==null && staff_config_1.getAlert2()==null){
                                        xiadan();
                                    } else {
                                        CustomDialog.build()
                                                .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_sub_order_distribution_mode) {
                                                    @Override
                                                    public void onBind(CustomDialog dialog, View v) {
                                                        TextView tv_default_content = v.findViewById(R.id.tv_default_content);
                                                        TextView tv_chinese_content = v.findViewById(R.id.tv_chinese_content);
                                                        TextView tv_chinese_money = v.findViewById(R.id.tv_chinese_money);
                                                        LinearLayout ll_default = v.findViewById(R.id.ll_default);
                                                        LinearLayout ll_chinese = v.findViewById(R.id.ll_chinese);
                                                        if (staff_config.size() >= 2) {
                                                            StaffBean staff_config_0 = staff_config.get(0);
                                                            tv_chinese_content.setText(staff_config_0.getTip());
                                                            if (staff_config_0.getExt_fee() != null && !staff_config_0.getExt_fee().equals("")) {
                                                                tv_chinese_money.setText(staff_config_0.getExt_fee());
                                                            } else {
                                                                tv_chinese_money.setText("0");
                                                            }
                                                            StaffBean staff_config_1 = staff_config.get(1);
                                                            tv_default_content.setText(staff_config_1.getTip());
                                                        }
                                                        ll_default.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                StaffBean staff_config_1 = staff_config.get(1);
                                                                new_staff_config = staff_config_1.getFee();
                                                                staff_fconfig_type = staff_config_1.getType();
                                                                psFee = staff_config_1.getFee();
                                                                setTotal();
                                                                xiadan();
                                                            }
                                                        });
                                                        ll_chinese.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                StaffBean staff_config_0 = staff_config.get(0);
                                                                new_staff_config = staff_config_0.getFee();
                                                                staff_fconfig_type = staff_config_0.getType();
                                                                psFee = staff_config_0.getFee();
                                                                setTotal();
                                                                xiadan();
                                                            }
                                                        });
                                                    }
                                                }).setCancelable(true)
                                                .setMaskColor(getColor(R.color.black30))
                                                .setAlign(CustomDialog.ALIGN.CENTER).show();
                                    }

                                } else {
                                    xiadan();
                                }

                            }

                        } else {
                            pop_address popup = new pop_address(NewSubOrderActivity30.this, shop_id, addr_id);
                            popup.show(rl_address);
                            showToast(getResources().getString(R.string.submit_noaddress));
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the location request and creates the product and add-on adapters over their backing
     * lists. It then loads the saved cart and requests the preview. The adapters must exist before
     * getData's response arrives, since its callback notifies them.
     */
    @Override
    public void doBusiness(Context mContext) {
        initLocation();
        rv_food.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        foodDetailCommonAdapter = new CommonAdapter<OrderFoodDetai>(NewSubOrderActivity30.this, R.layout.item_goods_layout30, foodDetailsMark) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderFoodDetai item, int position) {
                viewHolder.setText(R.id.money_sign_text, currency);
                viewHolder.setText(R.id.goods_name_text, item.getTitle());
                viewHolder.setText(R.id.goods_count_text, "X" + item.getNum());
                viewHolder.setText(R.id.money_text, item.getPrices());
                viewHolder.getView(R.id.tv_zhe).setVisibility(View.GONE);
                viewHolder.setText(R.id.tv_zhe, item.getDisclabel());
                TextView tvOldPrice = viewHolder.getView(R.id.tv_delimit_price);
                // is_discount "1" shows the old price struck through. Here setPaintFlags ORs the
                // flag in, so the view's other paint flags stay.
                if (item.getIs_discount().equals("1")) {
                    tvOldPrice.setVisibility(View.VISIBLE);
                    tvOldPrice.setText(currency + item.getOldprices());
                    tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvOldPrice.setVisibility(View.GONE);
                }
                Glide.with(NewSubOrderActivity30.this).load(item.getPhoto()).into((ImageView) viewHolder.getView(R.id.goods_icon));
                // Specifications are joined as key(value), each followed by a full-width comma,
                // and norms_label is appended if present. Example: {size,L} and {ice,less} with
                // label "hot" give "size(L)，ice(less)，hot". With no label the trailing comma
                // stays.
                if (!item.getSpecification().isEmpty()) {
                    String str = "";
                    for (int k = 0; k < item.getSpecification().size(); k++) {
                        OrderFoodDetai.SpecificationDTO specificationDTO = item.getSpecification().get(k);
                        str = str + specificationDTO.getKey() + "(" + specificationDTO.getVal() + ")，";
                    }
                    viewHolder.setText(R.id.params_text, EmptyUtils.isNotEmpty(item.getNorms_label()) ? str + item.getNorms_label() : str);
                } else {
                    viewHolder.setText(R.id.params_text, EmptyUtils.isNotEmpty(item.getNorms_label()) ? item.getNorms_label() : "");
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Scales the row with the auto-layout library before the base class handles it.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_food.setAdapter(foodDetailCommonAdapter);
        rv_huangou.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        huangouAdapter = new CommonAdapter<huangou>(NewSubOrderActivity30.this, R.layout.ui_huangou_listitem30, huangouList) {
            @Override
            protected void convert(ViewHolder holder, huangou results, int position) {
                holder.setText(R.id.tv_name, results.getTitle());
                Glide.with(NewSubOrderActivity30.this).load(results.getPhoto()).into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_currency, currency);
                holder.setText(R.id.tv_price, results.getPrice());
                TextView tv_olprice = (TextView) holder.getView(R.id.tv_old_price);
                tv_olprice.setText(currency + results.getOldprice());
                tv_olprice.setPaintFlags(tv_olprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Minus removes one unit and its price from the huangou sum. It is reachable only
                // when the row shows the minus button, which happens for num > 0.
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
                // With hg_type "0", every offer can be bought together, each with its own
                // quantity. With any other value, only one offer holds units at a time, and it is
                // chosen by tapping its row.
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
                            // Quota "0" means unlimited. Otherwise the next unit is refused with a
                            // toast once num + 1 would exceed the quota, e.g. quota 2 with num 2
                            // refuses a third unit.
                            int quota = Integer.parseInt(results.getQuota());
                            if (quota == 0) {//不限量
                                int nu = results.getNum() + 1;
                                results.setNum(nu);
                                huangou = huangou.add(new BigDecimal(results.getPrice()));
                                setTotal();
                                notifyDataSetChanged();
                            } else {
                                if (results.getNum() + 1 > quota) {
                                    ToastUtil.showToastLong(getResources().getString(R.string.shop_tip));
                                    return;
                                } else {
                                    int nu = results.getNum() + 1;
                                    results.setNum(nu);
                                    huangou = huangou.add(new BigDecimal(results.getPrice()));
                                    setTotal();
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                } else {
                    // Only the row at hgpick shows its quantity controls; the others hide them.
                    if (hgpick == position) {
                        holder.setVisible(R.id.ll_action, true);
                        holder.setVisible(R.id.iv_hg_check, false);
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
                            hgpick = position;
                            notifyDataSetChanged();
                        }
                    });
                    holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Before adding, every other row holding units is cleared, and its
                            // price times num is removed from huangou. Example: row A at 2 × 3.00
                            // and a tap on add in row B priced 4.00. huangou drops by 6.00, A
                            // becomes 0, and then huangou rises by 4.00.
                            int quota = Integer.parseInt(results.getQuota());
                            if (quota == 0) {//不限量
                                for (int i = 0; i < huangouList.size(); i++) {
                                    if (huangouList.get(i).getNum() >= 1 && i != position) {
                                        huangou = huangou.subtract(new BigDecimal(huangouList.get(i).getPrice()).multiply(new BigDecimal(huangouList.get(i).getNum())));
                                        setTotal();
                                        huangouList.get(i).setNum(0);
                                    }
                                }
                                int nu = results.getNum() + 1;
                                Log.e("casxasxas", "results.getNum()==   " + results.getNum());
                                Log.e("casxasxas", "nu==   " + nu);
                                results.setNum(nu);
                                huangou = huangou.add(new BigDecimal(results.getPrice()));
                                setTotal();
                                notifyDataSetChanged();
                            } else {
                                if (results.getNum() + 1 > quota) {
                                    ToastUtil.showToastLong(getResources().getString(R.string.shop_tip));
                                    return;
                                } else {
                                    for (int i = 0; i < huangouList.size(); i++) {
                                        if (huangouList.get(i).getNum() >= 1 && i != position) {
                                            huangou = huangou.subtract(new BigDecimal(huangouList.get(i).getPrice()).multiply(new BigDecimal(huangouList.get(i).getNum())));
                                            setTotal();
                                            huangouList.get(i).setNum(0);
                                        }
                                    }
                                    int nu = results.getNum() + 1;
                                    Log.e("casxasxas", "results.getNum()==   " + results.getNum());
                                    Log.e("casxasxas", "nu==   " + nu);
                                    results.setNum(nu);
                                    huangou = huangou.add(new BigDecimal(results.getPrice()));
                                    setTotal();
                                    notifyDataSetChanged();
                                }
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

        // The saved cart JSON from preferences is parsed into shopCarList when it is non-empty.
        String shopcar_str = getSharedPreferences("shopcar");
        if (EmptyUtils.isNotEmpty(shopcar_str)) {
            shopCarList.addAll(GsonUtil.jsonToArrayList(shopcar_str, ShopCar.class));
        }
        // getData runs before initHd; see initHd for the order this relies on.
        getData();
        initHd();
    }

    String cur_lat = "", cur_lng = "";

    // 单次请求腾讯定位，记录当前经纬度
    public void initLocation() {
        // The progress dialog shown here is dismissed on the first status update, not when the fix
        // arrives. The fix is stored as strings in cur_lat and cur_lng; the preview requests read
        // their cur_lat and cur_lng from preferences.
        showProgressDialog();
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // A null location leaves the previous values, which start empty.
                if (location != null) {
                    Log.e("onLocationChanged", location.getLatitude() + "onLocationChanged: " + location.getLongitude());
                    cur_lat = "" + location.getLatitude();
                    cur_lng = "" + location.getLongitude();
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                dismissProgressDialog();
            }
        }, getMainLooper());
    }

    long uploadTime = 0;
    String type = "";
    String today = "";

    /**
     * Submits the order. It logs an analytics event, collects the chosen add-ons, and builds the
     * request from the fields set by the pickers and toggles. On success it posts
     * getEventBusString and hands the new order id to the payment screen before closing.
     */
    public void xiadan() {
        Map<String, Object> params1 = UmengUtil30.getInstance().getMap();
        params1.put("Source", Source);
        params1.put("Merchant_ID", shop_id);
        params1.put("Merchant_Name", shop_name);
        params1.put("Button_Name", "立即下单");
        params1.put("Product_ID", "");
        params1.put("Product_Name", "");
        params1.put("Page_Title", "外卖-提交订单页");
        params1.put("Page_ID", "D152");
        params1.put("Page_Name", "外卖-提交订单页");
        UmengUtil30.getInstance().tongji(this, "Takeaway_Payment_Process", params1);

        showProgressDialog();
        String good_ids = "";
        List<huangou> hgpro = new ArrayList<>();
        // Only add-ons with num > 0 go into hg_products, each as its product_id and num.
        if (EmptyUtils.isNotEmpty(huangouList) && huangouList.size() > 0) {
            for (int i = 0; i < huangouList.size(); i++) {
                if (huangouList.get(i).getNum() > 0) {
                    hgpro.add(new huangou(huangouList.get(i).getProduct_id(), huangouList.get(i).getNum()));
                    good_ids += huangouList.get(i).getTitle() + ",";
                }
            }
        }
        int isJuanzengInt = isJuanzeng ? 1 : 0;
        // user_sn carries the device identifier returned by IMEIUtil.
        String uuid = IMEIUtil.getInstance().getUUID(this);
        Map<String, Object> param = new HashMap<>();
        param.put("donate_jifen", isJuanzengInt + "");
        param.put("staff_type", staff_fconfig_type);
        param.put("user_sn", uuid);
        param.put("intro", et_remark.getText().toString());
        param.put("hg_products", hgpro);
        param.put("coupon_id", couponId);
        // With no red packet chosen, the literal string "null" is sent.
        param.put("hongbao_id", hongbaoId == null ? "null" : hongbaoId);
        param.put("addr_id", addr_id);
        // online_pay is sent as 1 on every order.
        param.put("online_pay", 1);
        param.put("shop_id", shop_id);
        param.put("lng", lng);
        param.put("lat", lat);
        // 0 for as soon as possible; otherwise the Unix seconds set by onEvent(PickDate).
        param.put("pei_time", uploadTime);
        param.put("pei_type", type);
        // lack_goods_type is sent only when choices exist and one was confirmed. An index error is
        // swallowed and the key is then left out.
        if (!lack_goods_type_list.isEmpty()) {
            if (OutOfStockConditionindex != -1) {
                try {
                    param.put("lack_goods_type", lack_goods_type_list.get(OutOfStockConditionindex).getVal());
                } catch (Exception ignored) {
                }
            }
        }
        String json = GsonUtil.parseMapToJson(param);
        AppApi.getInstance().newxiadan(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Posted before the response data is checked, so subscribers are told even if
                    // data turns out empty.
                    EventBus.getDefault().post(getEventBusString);
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // Only a non-empty data opens payment and closes this screen. Otherwise
                        // the screen stays and the progress dialog is just dismissed.
                        Intent intent = new Intent(NewSubOrderActivity30.this, PayActivityWaiMai30.class);
                        intent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                        // The local data hides the field of the same name, so juli is read from
                        // the preview JSON through NewSubOrderActivity30.this.data.
                        intent.putExtra("juli", GsonUtil.getFieldValue(NewSubOrderActivity30.this.data, "juli"));
                        intent.putExtra("currency", currency);
                        intent.putExtra("currency_code", currency_code);
                        intent.putExtra("shop_name", shop_name);
                        intent.putExtra("shop_id", shop_id);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A failed order shows the message field and keeps the screen open for another
                    // try.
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
     * Bookable time slots handed to the time picker; getData replaces this object with the parsed
     * set_time_date.
     */
    set_time_date setTimeDate = new set_time_date();
    /**
     * Raw JSON of the latest successful preview; empty before the first one. setTotal, the time
     * picker, the submit checks and xiadan all read fields from it.
     */
    String data = "";
    /**
     * Text for the points-detail popup, taken from the donate field.
     */
    String donate = "";
    /**
     * Delivery days for the time picker, refilled from day_dates.
     */
    List<day_dates> dayDates = new ArrayList<>();
    /**
     * Add-on quota mode from hg_quota_type; "0" allows several offers at once, any other value
     * only one.
     */
    String hg_type = "0";
    int staff_config_index = -1;
    /**
     * Fee of the selected delivery option as a decimal string. setTotal adds it and subtracts
     * freight_stage, so it must parse as a number once staff_config is non-empty.
     */
    String new_staff_config = "0";
    /**
     * Type of the selected delivery option, sent as staff_type; it is "1" when the fee comes from
     * freight_stage.
     */
    String staff_fconfig_type = "1";

    /**
     * Requests the preview for shop_id and the current coordinates and fills the whole screen from
     * it, ending with setTotal and the time-picker data. On an error code it shows the message and
     * closes the screen; on a network failure it only shows a toast.
     */
    public void getData() {
        showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("shop_id", shop_id);
        param.put("lng", lng);
        param.put("lat", lat);
        param.put("cur_lng", getSharedPreferences("cur_lng"));
        param.put("cur_lat", getSharedPreferences("cur_lat"));
        String json = GsonUtil.parseMapToJson(param);
        AppApi.getInstance().newconfirmorder(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String open_donate = GsonUtil.getFieldValue(data, "open_donate");
                        // open_donate "1" shows the donation block; any other value hides it.
                        if (open_donate.equals("1")) {
                            ct_cishan.setVisibility(View.VISIBLE);
                        } else {
                            ct_cishan.setVisibility(View.GONE);
                        }

                        String lack_goods_type = GsonUtil.getFieldValue(data, "lack_goods_type");
                        // An empty value or a literal "[]" hides the out-of-stock row without
                        // parsing.
                        if (lack_goods_type.isEmpty() || lack_goods_type.equals("[]")) {
                            llOutOfStockDisposal.setVisibility(View.GONE);

                        } else {
                            // This list is cleared before filling. The discount, add-on, red
                            // packet and coupon lists below are appended to instead, and getData
                            // is called only from doBusiness.
                            lack_goods_type_list.clear();
                            lack_goods_type_list.addAll(GsonUtil.jsonToArrayList(lack_goods_type, CauseShortage.class));
                            if (lack_goods_type_list.isEmpty()) {
                                llOutOfStockDisposal.setVisibility(View.GONE);

                            } else {
                                llOutOfStockDisposal.setVisibility(View.VISIBLE);

                            }
                        }

                        String is_intro = GsonUtil.getFieldValue(data, "is_intro");
                        // is_intro "1" shows the remark block; otherwise it is hidden, and an
                        // empty remark is sent.
                        if (is_intro.equals("1")) {
                            cs_beizhu.setVisibility(View.VISIBLE);
                        } else {
                            cs_beizhu.setVisibility(View.GONE);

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


                        String festival_tip = GsonUtil.getFieldValue(data, "festival_tip");
                        if (EmptyUtils.isNotEmpty(festival_tip)) {
                            tv_newyearnotice.setVisibility(View.VISIBLE);
                            tv_newyearnotice.setText(festival_tip);
                            // The festival dialog appears only while the isShowNotice preference
                            // is empty, and then sets it to "yes". It therefore shows once per
                            // stored preferences, while the inline notice shows on every load.
                            if (EmptyUtils.isEmpty(getSharedPreferences("isShowNotice"))) {
                                ToastDialogNoInfo toastDialogNoInfo = new ToastDialogNoInfo(NewSubOrderActivity30.this,
                                        "温馨提示", festival_tip,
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
                        // The donation title first shows order_coin. setTotal then overwrites it
                        // with the price, or with (0) when the total is at most 1.
                        devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + GsonUtil.getFieldValue(data, "order_coin") + ")");
                        Glide.with(NewSubOrderActivity30.this).load(GsonUtil.getFieldValue(data, "shop_logo")).into(shop_icon);

                        String staff_config_Str = GsonUtil.getFieldValue(data, "staff_config");
                        if (EmptyUtils.isNotEmpty(staff_config_Str)) {
                            staff_config = (ArrayList<StaffBean>) GsonUtil.jsonToArrayList(staff_config_Str, StaffBean.class);
                            //   判断中式报价与否
                            if (staff_config.size() >= 2) {
                                // Same layout as in the address-event path: index 0 is the
                                // alternative, index 1 the default, and the default is applied
                                // first.
                                StaffBean staff_config_0 = staff_config.get(0);
                                tvChineseState.setText(staff_config_0.getTip());
                                if (staff_config_0.getExt_fee() != null && !staff_config_0.getExt_fee().equals("")) {
                                    tvChineseMoney.setText(staff_config_0.getExt_fee());
                                } else {
                                    tvChineseMoney.setText("0");

                                }
                                //先给默认值
                                chineseQuote_index = 0;
                                //   判断报价开启与否
                                if (staff_config_0.getIs_sel().equals("0")) {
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

                                StaffBean staff_config_1 = staff_config.get(1);
                                new_staff_config = staff_config_1.getFee();
                                staff_fconfig_type = staff_config_1.getType();
                                psFee = staff_config_1.getFee();
                                tvDefaultState.setText(staff_config_1.getTip());
                                tvDefaultMoney.setText(staff_config_1.getFee());

                                try {
                                    if (staff_config_1.getFee_del() != null &&
                                            !staff_config_1.getFee_del().isEmpty() &&
                                            !(Float.parseFloat(staff_config_1.getFee_del()) <= Float.parseFloat(staff_config_1.getFee())))
                                    {
                                        tvDefaultMoneyOld.setVisibility(View.VISIBLE);
                                        tvDefaultMoneyOld.setText(currency + staff_config_1.getFee_del());
                                    } else {
                                        tvDefaultMoneyOld.setVisibility(View.GONE);
                                    }
                                } catch (Exception ignored) {
                                    tvDefaultMoneyOld.setVisibility(View.GONE);
                                }
                                tvDefaultMoneyOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                llChineseMoney.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // No staff_config at all: the fee comes from freight_stage with type
                            // "1", and chineseQuote_index keeps its value, which is -1 at startup.
                            psFee = GsonUtil.getFieldValue(data, "freight_stage");
                            staff_fconfig_type = "1";
                            tvDefaultState.setText(GsonUtil.getFieldValue(data, "staff_config_tip"));
                            tvDefaultMoney.setText(GsonUtil.getFieldValue(data, "freight_stage"));
                            tvDefaultMoneyOld.setVisibility(View.GONE);
                            llChinese.setVisibility(View.GONE);
                            String pei_type = GsonUtil.getFieldValue(data, "pei_type");
                            if (pei_type.equals("0")) {
                                tvDefaultTitle.setText(getString(R.string.shangjiapeisong));
                                tvDefaultExplain.setVisibility(View.INVISIBLE);
                            }
                        }

                        String is_far = GsonUtil.getFieldValue(data, "is_far");
                        String far_amount = GsonUtil.getFieldValue(data, "far_amount");
                        if (EmptyUtils.isNotEmpty(is_far) && is_far.equals("0")) {
                        } else if (is_far.equals("1")) {
                        } else if (is_far.equals("2")) {
                        }

                        String pei_type = GsonUtil.getFieldValue(data, "pei_type");
                        // pei_type "1" shows one delivery label; any other value shows the shop
                        // self-delivery label.
                        if (pei_type.equals("1")) {
                            tv_peitype.setText(getResources().getString(R.string.order_goku));
                        } else {
                            tv_peitype.setText(getResources().getString(R.string.order_shangjiazisong));
                        }
                        String product_lists = GsonUtil.getFieldValue(data, "product_lists");
                        String youhuiStr = GsonUtil.getFieldValue(data, "youhui");

                        // This is the list object the discount adapter holds, so appending and
                        // then notifying is enough to redraw.
                        huodongList.addAll(GsonUtil.jsonToArrayList(youhuiStr, huodong.class));
                        commonAdapter.notifyDataSetChanged();
                        if (huodongList.size() > 0) {
                            rv_huodong.setVisibility(View.VISIBLE);
                        } else {
                            rv_huodong.setVisibility(View.GONE);
                        }

                        // hg_type is set before the add-on adapter is notified, so the rows bind
                        // in the right quota mode.
                        hg_type = GsonUtil.getFieldValue(data, "hg_quota_type");
                        String huangous = GsonUtil.getFieldValue(data, "huangous");
                        huangouList.addAll(GsonUtil.jsonToArrayList(huangous, huangou.class));
                        huangouAdapter.notifyDataSetChanged();
                        if (EmptyUtils.isNotEmpty(huangouList) && !huangouList.isEmpty()) {
                            ll_huangou.setVisibility(View.VISIBLE);
                        } else {
                            ll_huangou.setVisibility(View.GONE);
                        }

                        if (EmptyUtils.isNotEmpty(product_lists)) {
                            foodDetails.clear();
                            foodDetails.addAll(GsonUtil.jsonToArrayList(product_lists, OrderFoodDetai.class));
                            isShowClick = true;
                            tvSumNum.setText(getResources().getString(R.string.click_unfold) + "(" + getResources().getString(R.string.gong) + foodDetails.size() + getResources().getString(R.string.jian) + ")");
                            img_show_click.setImageResource(R.mipmap.icon_next2);

                            foodDetailsMark.clear();
                            // More than three items start folded to the first two, with the unfold
                            // button shown. Three or fewer show all of them, with the button
                            // hidden. Example: four items show two, three items show three.
                            if (foodDetails.size() > 3) {
                                foodDetailsMark.addAll(foodDetails.subList(0, 2));
                                rl_show_click.setVisibility(View.VISIBLE);
                            } else {
                                foodDetailsMark.addAll(foodDetails);
                                rl_show_click.setVisibility(View.GONE);
                            }
                            foodDetailCommonAdapter.notifyDataSetChanged();


                        }
                        String m_addr = GsonUtil.getFieldValue(data, "m_addr");
                        // An m_addr whose addr_id is "0" counts as no address: addr_id stays unset
                        // and the notice text is shown in red.
                        if (EmptyUtils.isNotEmpty(m_addr) && !GsonUtil.getFieldValue(m_addr, "addr_id").equals("0")) {
                            addr_id = GsonUtil.getFieldValue(m_addr, "addr_id");
                            tv_address.setText(GsonUtil.getFieldValue(m_addr, "addr"));
                            tv_address.setTextColor(Color.parseColor("#1C1A15"));
                            house_text.setText(GsonUtil.getFieldValue(m_addr, "house"));
                            house_text.setVisibility(View.VISIBLE);
                            tv_detail.setText(GsonUtil.getFieldValue(m_addr, "contact") + "      " + GsonUtil.getFieldValue(m_addr, "mobile"));
                        } else {
                            house_text.setVisibility(View.GONE);
                            tv_address.setText(getResources().getString(R.string.submit_noaddress));
                            tv_address.setTextColor(Color.parseColor("#FF434D"));
                            tv_detail.setText(getResources().getString(R.string.submit_click));
                        }

                        // house_text ends hidden whichever branch ran above; only an mAddress
                        // event shows it again.
                        house_text.setVisibility(View.GONE);
                        String order_hongbaos = GsonUtil.getFieldValue(data, "hongbao_can");
                        // An empty hongbao_can leaves the red-packet row without any click
                        // handler.
                        if (EmptyUtils.isNotEmpty(order_hongbaos)) {
                            hongBaoData.addAll(GsonUtil.jsonToArrayList(order_hongbaos, HongBao.class));
                            if (hongBaoData.size() > 0) {
                                // The first usable red packet is preselected, and its amount is
                                // subtracted through hongbao.
                                hongbao = hongbao.add(new BigDecimal(hongBaoData.get(0).getAmount()));
                                tv_hongbao.setText("-" + currency + hongBaoData.get(0).getAmount());
                                tv_hongbao.setTextColor(Color.parseColor("#F63B0A"));
                                hongbaoId = hongBaoData.get(0).getHongbao_id();
                                rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tongji("placeOrderClick", "buttonTitle", "红包");
                                        Intent intent = new Intent(NewSubOrderActivity30.this, PickHongbaoActivity.class);
                                        intent.putExtra("hongbao", GsonUtil.parseListToJson(hongBaoData));
                                        intent.putExtra("shop_id", shop_id);
                                        // The chosen packet comes back in onActivityResult under
                                        // request code 77.
                                        startActivityForResult(intent, 77);
                                    }
                                });
                            } else {
                                tv_hongbao.setText(getResources().getString(R.string.submit_zanwu));
                                tv_hongbao.setTextColor(Color.parseColor("#B3B3B3"));
                                rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With no usable packets, a tap opens the
                                        // unavailable-packets list only when hongbao_cant has
                                        // entries.
                                        List<HongBao> cant = GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "hongbao_cant"), HongBao.class);
                                        if (!cant.isEmpty()) {
                                            Intent intent = new Intent(NewSubOrderActivity30.this, HongBaoUnavailableActivity.class);
                                            intent.putExtra("shop_id", shop_id);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }

                        donate = GsonUtil.getFieldValue(data, "donate");
                        String w_coupons = GsonUtil.getFieldValue(data, "coupon_can");
                        if (EmptyUtils.isNotEmpty(w_coupons)) {
                            youhuiData.addAll(GsonUtil.jsonToArrayList(w_coupons, coupon.class));
                            if (youhuiData.size() > 0) {
                                // The first coupon is preselected; tapping the row opens the
                                // picker under request code 88.
                                youhui = youhui.add(new BigDecimal(youhuiData.get(0).getCoupon_amount()));
                                tv_youhui.setText("-" + currency + youhuiData.get(0).getCoupon_amount());
                                couponId = youhuiData.get(0).getCoupon_id();
                                tv_youhui.setTextColor(Color.parseColor("#F63B0A"));
                                rl_youhui.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tongji("placeOrderClick", "buttonTitle", "优惠券");
                                        Intent intent = new Intent(NewSubOrderActivity30.this, PickCouponActivity.class);
                                        intent.putExtra("youhui", GsonUtil.parseListToJson(youhuiData));
                                        startActivityForResult(intent, 88);
                                    }
                                });
                            } else {
                                tv_youhui.setText(getResources().getString(R.string.submit_zanwu));
                                tv_youhui.setTextColor(Color.parseColor("#B3B3B3"));
                                rl_youhui.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        }
                        // The total is computed only after the default red packet and coupon are
                        // in place.
                        setTotal();

                        String day_dates_str = GsonUtil.getFieldValue(data, "day_dates");
                        dayDates.clear();
                        dayDates.addAll(GsonUtil.jsonToArrayList(day_dates_str, day_dates.class));

                        String set_time_date_str = GsonUtil.getFieldValue(data, "set_time_date");
                        // Replaces the default set_time_date object with the parsed one used by
                        // the time picker.
                        setTimeDate = GsonUtil.parseJsonToBean(set_time_date_str, set_time_date.class);
                    }
                } else {
                    // An error code closes the screen; the network-failure path below leaves it
                    // open.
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
     * Selected red packet id, null when none; xiadan sends "null" in that case.
     */
    String hongbaoId;

    /**
     * Handles the red-packet (77) and coupon (88) pickers. Each result replaces the previous
     * discount amount rather than adding to it, then setTotal recomputes. A result other than
     * RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 要提交的红包
            if (requestCode == 77) {
                // The red-packet picker returns the chosen packet as JSON under "hongbao".
                String hongbaoJson = data.getStringExtra("hongbao");
                HongBao submitHongbao = GsonUtil.parseJsonToBean(hongbaoJson, HongBao.class);
                hongbao = new BigDecimal("0");
                tv_hongbao.setTextColor(Color.parseColor("#F63B0A"));
                hongbao = hongbao.add(new BigDecimal(submitHongbao.getAmount()));
                tv_hongbao.setText("-" + currency + submitHongbao.getAmount());
                hongbaoId = submitHongbao.getHongbao_id();
                setTotal();
            } else if (requestCode == 88) {
                String coupon = data.getStringExtra("coupon");
                coupon submitcoupon = GsonUtil.parseJsonToBean(coupon, coupon.class);
                youhui = new BigDecimal("0");
                youhui = youhui.add(new BigDecimal(submitcoupon.getCoupon_amount()));
                tv_youhui.setText("-" + currency + submitcoupon.getCoupon_amount());
                tv_youhui.setTextColor(Color.parseColor("#F63B0A"));
                couponId = submitcoupon.getCoupon_id();
                setTotal();
            }
        }
    }


    /**
     * Recomputes the payable total from data and the current selections, and refreshes the
     * discount line. Without delivery options the total is amount − hongbao + huangou − youhui;
     * with options, freight_stage is also swapped for the selected fee. Example: amount 50,
     * hongbao 5, huangou 3 and youhui 2 give 46; with a selected fee of 8 and freight_stage 5 it
     * gives 49.
     */
    void setTotal() {
        if (staff_config == null || staff_config.isEmpty()) {
            String discount_tip = GsonUtil.getFieldValue(data, "total_youhui");
            // When present, total_youhui is shown as-is next to the currency sign; when empty, all
            // three discount views are hidden.
            if (discount_tip.isEmpty()) {
                discountValueText.setVisibility(View.GONE);
                discountSignText.setVisibility(View.GONE);
                discountTitleText.setVisibility(View.GONE);
            } else {
                discountValueText.setVisibility(View.VISIBLE);
                discountSignText.setVisibility(View.VISIBLE);
                discountTitleText.setVisibility(View.VISIBLE);
                discountValueText.setText(discount_tip);
                discountSignText.setText(currency);
            }

            // new BigDecimal throws NumberFormatException if amount is empty or not numeric.
            BigDecimal price = new BigDecimal(GsonUtil.getFieldValue(data, "amount")).subtract(hongbao).add(huangou).subtract(youhui);
            // Only totals strictly above 1 are shown as computed; anything at or below 1 shows
            // currency + "1", and the donation title shows (0). Example: 0.80 shows 1, 1.00 shows
            // 1, 1.01 shows 1.01.
            if (price.compareTo(BigDecimal.ONE) == 1) {
                tv_price.setText(currency + price);
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + price + ")");
            } else {
                tv_price.setText(currency + "1");
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(0)");
            }
        } else {
            String discount_tip = GsonUtil.getFieldValue(data, "total_youhui");
            if (discount_tip.isEmpty()) {
                discountValueText.setVisibility(View.GONE);
                discountSignText.setVisibility(View.GONE);
                discountTitleText.setVisibility(View.GONE);
            } else {
                discountValueText.setVisibility(View.VISIBLE);
                discountSignText.setVisibility(View.VISIBLE);
                discountTitleText.setVisibility(View.VISIBLE);
                discountValueText.setText(discount_tip);
                discountSignText.setText(currency);
            }

            // 总价中用所选配送方式的运费替换默认运费
            BigDecimal price = new BigDecimal("0").add(new BigDecimal(new_staff_config)).subtract(new BigDecimal(GsonUtil.getFieldValue(data, "freight_stage"))).add(new BigDecimal(GsonUtil.getFieldValue(data, "amount"))).subtract(hongbao).add(huangou).subtract(youhui);
            // The compared price already contains new_staff_config − freight_stage, e.g. a fee of
            // 8 with freight_stage 5 adds 3 to the base total.
            if (price.compareTo(BigDecimal.ONE) == 1) {
                tv_price.setText(currency + price);
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(" + price + ")");
            } else {
                tv_price.setText(currency + "1");
                devote_title_text.setText(getResources().getString(R.string.devote_title) + "(0)");
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_submit_order_layout30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * One out-of-stock handling choice parsed by Gson from lack_goods_type. text is shown in the
     * dialog and on the row; val is sent as lack_goods_type.
     */
    class CauseShortage {
        String val;
        String text;

        public String getVal() {
            return val;
        }

        public String getText() {
            return text;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
