/*
 * Builds an order-confirmation screen for one shop and submits the order. initParms reads shop_id,
 * minAmount and coordinates from the launch bundle, doBusiness wires three list adapters and calls
 * getData, and getData fills the views, the lists and the default hongbao and coupon deductions
 * from the server's preview JSON, kept in data. Every later change recomputes the payable figure
 * as data's "amount" minus hongbao, plus huangou, minus youhui, and never shows less than 1.
 * Picker screens report back through onActivityResult, and tv_jiesuan calls xiadan, which posts
 * the order and moves on to PayActivityWaiMai30.
 */
package com.dorvarex.client.Ui.Shop.NewFoodFrag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.HongBao;
import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Ui.Order.PickCouponActivity;
import com.dorvarex.client.Ui.Order.PickHongbaoActivity;
import com.dorvarex.client.Ui.Order.coupon;
import com.dorvarex.client.Ui.Order.huangou;
import com.dorvarex.client.Ui.Order.pop_address;
import com.dorvarex.client.Ui.Shop.OrderFoodDetai;
import com.dorvarex.client.Ui.Shop.ShopCar;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.IMEIUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class NewSubmitActivity extends BaseActivity {
    RelativeLayout rl_address;
    RelativeLayout rl_shopcar_bot;
    RelativeLayout rl_peisong;
    TextView tv_address;
    TextView tv_detail;
    RelativeLayout rl_loading;
    ImageView iv_loading;
    ImageView iv_back;
    TextView tv_unit;
    TextView tv_shopname;
    TextView tv_bzfee;
    TextView tv_psfee;
    TextView tv_peitype;
    TextView tv_price;
    TextView tv_jiesuan;
    TextView tv_time;
    RelativeLayout rl_time;
    RecyclerView rv_food;
    TextView tv_waisong;
    TextView tv_ziti;
    TextView tv_sendtime;
    RecyclerView rv_huodong;
    CommonAdapter<huodong> commonAdapter;
    RecyclerView rv_huangou;
    CommonAdapter<huangou> huangouAdapter;
    /**
     * Rows of rv_food; getData clears this list and refills it from "product_lists" before the
     * adapter is notified.
     */
    List<OrderFoodDetai> foodDetails = new ArrayList<>();
    /**
     * Filled in doBusiness from the JSON stored under the "shopcar" preference key; only appended
     * to.
     */
    List<ShopCar> shopCarList = new ArrayList<>();
    CommonAdapter<OrderFoodDetai> foodDetailCommonAdapter;
    LinearLayout ll_huangou;
    @Override
    public void initParms(Bundle parms) {
        // With an empty bundle nothing here is assigned, so shop_id, lat and lng keep their null
        // defaults and are concatenated into the getData request as they are.
        if (EmptyUtils.isNotEmpty(parms)){
            shop_id=parms.getString("shop_id");
            minAmount=parms.getString("minAmount");
            // Only the bundle's lat is checked; when it is present lng is also taken from the
            // bundle, otherwise both come from the stored "lat" and "long" preferences.
            if (EmptyUtils.isNotEmpty(parms.getString("lat"))){
                lat=parms.getString("lat");
                lng=parms.getString("lng");
            }else {
                lat=getSharedPreferences("lat");
                lng=getSharedPreferences("long");
            }
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_submitorder;
    }

    /**
     * Hongbao choices from "hongbao_can"; the whole list is passed to PickHongbaoActivity as JSON.
     */
    List<HongBao> hongBaoData=new ArrayList<>();
    /**
     * Coupon choices from "coupon_can"; the whole list is passed to PickCouponActivity as JSON.
     */
    List<coupon> youhuiData=new ArrayList<>();
    EditText et_remark;
    String lng;
    String lat;
    /**
     * Amount of the currently chosen hongbao; subtracted in every total recomputation.
     */
    BigDecimal hongbao=new BigDecimal("0");
    TextView tv_jianmian;
    /**
     * Amount of the currently chosen coupon; subtracted in every total recomputation.
     */
    BigDecimal youhui=new BigDecimal("0");
    /**
     * Running sum of the prices of all added huangou items; the plus and minus buttons add or
     * subtract one item price at a time.
     */
    BigDecimal huangou=new BigDecimal("0");
    RelativeLayout rl_hongbao;
    TextView tv_hongbao;

    RelativeLayout rl_youhui;

    RelativeLayout rl_butie;
    TextView tv_youhui;
    TextView tv_butie;
    TextView tv_butiejianmian;
    TextView tv_butielabel;
    TextView tv_coudan;

    LinearLayout ll_coudan;
    String shop_id;
    int timePick=0;

    /**
     * Time strings parsed from "set_time" in getData; appended to, never cleared.
     */
    List<String> times=new ArrayList<>();
    /**
     * Holds "freight_stage" from the preview; the value "0" selects the fixed free-fee label.
     */
    String psFee="";
    String couponId="";
    String minAmount="";
    /**
     * Stays null until getData preselects a hongbao or one is picked; sent as hongbao_id in
     * xiadan.
     */
    String hongbaoId;
    /**
     * Set only from a server address whose addr_id is not "0"; when empty and type is not "3",
     * tv_jiesuan opens the address popup instead of ordering.
     */
    String addr_id;
    /**
     * Sent unquoted as pei_time in the order JSON.
     */
    long uploadTime=0;

    /**
     * "3" selects the tv_ziti mode, in which no address is needed; any other value, including the
     * default "", gives the tv_waisong layout.
     */
    String type="";
    private TextView tvCurrency;

    @Override
    public void initView() {
        tvCurrency = findViewById(R.id.tv_currency);
        // The "currency" preference is the prefix used for almost every price shown on this
        // screen.
        tvCurrency.setText(getSharedPreferences("currency"));
        ll_huangou=$(R.id.ll_huangou);
        rv_huangou=$(R.id.rv_huangou);
        rv_huodong=$(R.id.rv_huodong);
        iv_back=$(R.id.iv_back);
        rl_address=$(R.id.rl_address);
        rl_shopcar_bot=$(R.id.rl_shopcar_bot);
        rl_peisong=$(R.id.rl_peisong);
        tv_address=$(R.id.tv_address);
        tv_detail=$(R.id.tv_detail);
        tv_hongbao=$(R.id.tv_hongbao);
        rl_loading=$(R.id.rl_loading);
        iv_loading=$(R.id.iv_loading);
        tv_unit=$(R.id.tv_unit);
        et_remark=$(R.id.et_remark);
        tv_shopname=$(R.id.tv_shopname);
        tv_bzfee=$(R.id.tv_bzfee);
        tv_psfee=$(R.id.tv_psfee);
        tv_peitype=$(R.id.tv_peitype);
        tv_price=$(R.id.tv_price);
        tv_jiesuan=$(R.id.tv_jiesuan);
        rv_food=$(R.id.rv_food);
        rl_time=$(R.id.rl_time);
        tv_time=$(R.id.tv_time);
        rl_youhui=$(R.id.rl_youhui);
        rl_hongbao=$(R.id.rl_hongbao);
        tv_youhui=$(R.id.tv_youhui);
        tv_waisong=$(R.id.tv_waisong);
        tv_ziti=$(R.id.tv_ziti);
        tv_sendtime=$(R.id.tv_sendtime);
        tv_jianmian=$(R.id.tv_jianmian);
        rl_butie=$(R.id.rl_butie);
        tv_butie=$(R.id.tv_butie);
        tv_butiejianmian=$(R.id.tv_butiejianmian);
        tv_butielabel=$(R.id.tv_butielabel);
        tv_coudan=$(R.id.tv_coudan);
        ll_coudan=$(R.id.ll_coudan);
        // Tapping ll_coudan simply closes this screen and returns to the previous one.
        ll_coudan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The animated loading image stays in rl_loading until getData hides that layout on either
        // its success or its error path.
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);
    }

    /**
     * Raw "data" object of the confirm response; every total recomputation parses its "amount", so
     * those paths need getData to have succeeded first, and xiadan also reads "juli" from it.
     */
    String data="";
    @Override
    public void setListener() {
        // Both mode buttons only change type and let initType redraw; nothing is refetched.
        tv_waisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="";
                initType();
            }
        });
        tv_ziti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="3";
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
                // The address popup opens only when isClickFast returns true, so rapid repeat taps
                // are filtered out.
                if (isClickFast()){
                    // The current addr_id is handed to pop_address, anchored on rl_address.
                    new pop_address(NewSubmitActivity.this,shop_id,addr_id).show(rl_address);
                }
            }
        });
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_jiesuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isClickFast()){
                    // In mode "3" the order goes out without an address check.
                    if (type.equals("3")){
                        xiadan();
                    }else {
                        if (EmptyUtils.isNotEmpty(addr_id)) {
                            xiadan();
                        } else {
                            // Without an address the popup is opened and a toast explains why,
                            // instead of submitting.
                            new pop_address(NewSubmitActivity.this, shop_id, addr_id).show(rl_address);
                            showToast(getResources().getString(R.string.submit_noaddress));
                        }
                    }
                }
            }
        });
    }
    /**
     * Only type "3" counts as the tv_ziti mode; it hides the address and delivery rows, swaps the
     * time label, and moves the picked background from tv_waisong to tv_ziti.
     */
    public void initType(){
        if (type.equals("3")){
            rl_address.setVisibility(View.GONE);
            rl_peisong.setVisibility(View.GONE);
            tv_time.setText(getResources().getString(R.string.daodiantime));
            tv_waisong.setBackgroundColor(Color.parseColor("#00000000"));
            tv_ziti.setBackgroundResource(R.drawable.bg_type_picked);
        }else {

            rl_address.setVisibility(View.VISIBLE);
            rl_peisong.setVisibility(View.VISIBLE);
            tv_time.setText(getResources().getString(R.string.submit_sendtime));
            tv_waisong.setBackgroundResource(R.drawable.bg_type_picked);
            tv_ziti.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so cancelling a picker keeps the previous hongbao or coupon
        // and the total as they were.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
            // Request 77 comes from the rl_hongbao picker; the hongbao sum is reset to zero before
            // adding, so a new pick replaces the old one rather than stacking.
            case 77:
                    HongBao hongBao = GsonUtil.parseJsonToBean(data.getStringExtra("hongbao"), HongBao.class);
                    hongbao=new BigDecimal("0");
                    tv_hongbao.setTextColor(Color.parseColor("#FF434D"));
                    hongbao=hongbao.add(new BigDecimal(hongBao.getAmount()));
                tv_hongbao.setText("-"+getSharedPreferences("currency")+hongBao.getAmount());
                hongbaoId=hongBao.getHongbao_id();
                    // Example: amount 50, hongbao 5, huangou 8, youhui 10 gives 50-5+8-10=43,
                    // which is shown as 43.
                    BigDecimal amount2=new BigDecimal(GsonUtil.getFieldValue(this.data,"amount")).subtract(hongbao).add(huangou).subtract(youhui);
                    // compareTo returns 1 only when strictly greater, so a result of exactly 1, or
                    // anything below it such as 0.50 or -3, is displayed as "1".
                    if (amount2.compareTo(BigDecimal.ONE)==1){
                        tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+amount2);
                    }else {
                        tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+"1");
                    }
                break;

            // Request 88 comes from the rl_youhui picker; like the hongbao case it resets youhui,
            // stores the new coupon's amount and id, then redraws the total.
            case 88:
                    coupon coupon_item = GsonUtil.parseJsonToBean(data.getStringExtra("coupon"), coupon.class);
                    youhui = new BigDecimal("0");
                    youhui = youhui.add(new BigDecimal(coupon_item.getCoupon_amount()));
                tv_youhui.setText("-" + getSharedPreferences("currency") + coupon_item.getCoupon_amount());
                    tv_youhui.setTextColor(Color.parseColor("#FF434D"));
                couponId = coupon_item.getCoupon_id();
                    BigDecimal amount3=new BigDecimal(GsonUtil.getFieldValue(this.data,"amount")).subtract(hongbao).add(huangou).subtract(youhui);

                    if (amount3.compareTo(BigDecimal.ONE)==1){
                        tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+amount3);
                    }else {
                        tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+"1");
                    }
                break;
            }
        }
    }

    //判断启动的是不是同一个Activity
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

        // The launch is forwarded only when CheckDoubleUtil's checkDoubleClick returns true for
        // this intent; otherwise the request is dropped and no result will arrive.
        if(CheckDoubleUtil.getInstance().checkDoubleClick(intent)){
            super.startActivityForResult(intent, requestCode, options);
        }
    }
    /**
     * The adapter wraps huodongList itself, so entries that getData appends appear once
     * commonAdapter is notified.
     */
    public void initHd() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        commonAdapter = new CommonAdapter<huodong>(this, R.layout.ui_sub_hd_listitem, huodongList) {


            @Override
            protected void convert(ViewHolder holder, huodong results, int position) {
                holder.setText(R.id.tv_title,results.getTitle());
                holder.setText(R.id.tv_word,results.getWord());
                // tv_des is filled only when amount is non-empty: a positive value shows as a
                // minus amount, zero or negative shows the fixed Chinese label.
                if (EmptyUtils.isNotEmpty(results.getAmount())) {
                    if (Double.parseDouble(results.getAmount()) > 0) {
                        holder.setText(R.id.tv_des, "-฿"+results.getAmount());
                    } else {
                        holder.setText(R.id.tv_des, "赠品");
                    }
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
    List<huodong> huodongList=new ArrayList<>();
    List<huangou> huangouList=new ArrayList<>();
    @Override
    public void doBusiness(Context mContext) {
        rv_food.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows bind from foodDetails by reference, so clearing and refilling that list plus a
        // notify is enough to redraw.
        foodDetailCommonAdapter = new CommonAdapter<OrderFoodDetai>(this, R.layout.ui_orderdetail_foodlisttem, foodDetails) {
            @Override
            protected void convert(ViewHolder holder, OrderFoodDetai results, int position) {
                holder.setText(R.id.tv_product_name, results.getTitle());
                holder.setText(R.id.tv_product_number, "x" + (results.getNum()) + "");
                holder.setText(R.id.tv_product_price, getSharedPreferences("currency") + (results.getOldprices()) + "");
                Glide.with(NewSubmitActivity.this).load(results.getPhoto()).into((ImageView) holder.getView(R.id.iv_product));
                // tv_guige is written only when the item has an attribute label.
                if (EmptyUtils.isNotEmpty(results.getAttr_label())) {
                    holder.setText(R.id.tv_guige, results.getAttr_label());
                }
                holder.setText(R.id.tv_disclabel, results.getDisclabel());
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
        rv_huangou.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip of huangou items; each item's num is changed in place by the buttons
        // below.
        huangouAdapter = new CommonAdapter<huangou>(this, R.layout.ui_huangou_listitem, huangouList) {
            @Override
            protected void convert(ViewHolder holder, huangou results, int position) {
                holder.setText(R.id.tv_name, results.getTitle());
                Glide.with(NewSubmitActivity.this).load(results.getPhoto()).into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + results.getPrice());
                // The minus button and count are shown only while num is above 0, so the minus
                // button cannot be tapped at 0 and neither num nor the huangou sum is pushed below
                // its starting value.
                if (results.getNum() > 0) {
                    holder.setVisible(R.id.iv_minus, true);
                    holder.setVisible(R.id.tv_num, true);
                    holder.setText(R.id.tv_num, results.getNum() + "");
                } else {
                    holder.setVisible(R.id.iv_minus, false);
                    holder.setVisible(R.id.tv_num, false);

                }
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: price "8", num 2, huangou 16; one tap gives num 1 and huangou
                        // 8, then the total is recomputed with the new sum.
                        results.setNum(results.getNum() - 1);
                        huangou=huangou.subtract(new BigDecimal(results.getPrice()));
                        BigDecimal amount=new BigDecimal(GsonUtil.getFieldValue(data,"amount")).subtract(hongbao).add(huangou).subtract(youhui);
                        if (amount.compareTo(BigDecimal.ONE)==1){
                            tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+amount);
                        }else {
                            tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+"1");

                        }
                        // Rebinding is needed so the count text and the minus button's visibility
                        // follow the new num.
                        notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A quota of 0 means no limit; otherwise num may only reach the quota.
                        // Example: quota 2 and num 2 gives 3 > 2, so the toast is shown and
                        // nothing changes.
                        int relNum = Integer.parseInt(results.getQuota());
                        if (relNum == 0 || results.getNum() + 1 <= relNum) {
                            results.setNum(results.getNum() + 1);
                            huangou=huangou.add(new BigDecimal(results.getPrice()));
                            BigDecimal amount=new BigDecimal(GsonUtil.getFieldValue(data,"amount")).subtract(hongbao).add(huangou).subtract(youhui);
                            if (amount.compareTo(BigDecimal.ONE)==1){
                                tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+amount);
                            }else {
                                tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+"1");

                            }
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.shop_tip));
                        }
                    }
                });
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
        // The stored cart JSON under "shopcar" is read once here; getData is then requested, and
        // initHd binds the activity list.
        String shopDetail = getSharedPreferences("shopcar");
        if (EmptyUtils.isNotEmpty(shopDetail)) {
            shopCarList.addAll(GsonUtil.jsonToArrayList(shopDetail, ShopCar.class));
        }
        getData();
        initHd();
    }

    String today="";
    /**
     * Places the order. Only huangou items with num above 0 are sent, each reduced to its
     * product_id and num, and the request body is assembled by string concatenation.
     */
    public void xiadan( ) {
        showProgressDialog();
        List<huangou> huangouList1 = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(huangouList)&&huangouList.size()>0) {
            for (int i = 0; i < huangouList.size(); i++) {
                if (huangouList.get(i).getNum() > 0) {
                    huangouList1.add(new huangou(huangouList.get(i).getProduct_id(), huangouList.get(i).getNum()));
                }
            }
        }

        String user_sn= IMEIUtil.getInstance().getUUID(this);
        Log.d("nccccccc", "{\"hg_products\":"+GsonUtil.parseListToJson(huangouList1)+",\"coupon_id\":\""+couponId+"\",\"hongbao_id\":\""+hongbaoId+"\",\"intro\":\""+et_remark.getText().toString()+"\",\"addr_id\":\""+addr_id+"\",\"online_pay\":1,\"user_sn\":\""+user_sn+"\",\"shop_id\":\""+shop_id+"\",\"lng\":\""+getSharedPreferences("long")+"\",\"lat\":\""+getSharedPreferences("lat")+"\",\"pei_time\":"+uploadTime+",\"pei_type\":\""+type+"\"}");
        // Only the remark goes through JSONObject.quote, so quotes or line breaks typed there are
        // escaped; online_pay is fixed at 1, pei_time is sent unquoted, and lng and lat come from
        // the fields set in initParms.
        AppApi.getInstance().newxiadan("{\"hg_products\":"+GsonUtil.parseListToJson(huangouList1)+",\"coupon_id\":\""+couponId+"\",\"hongbao_id\":\""+hongbaoId+"\",\"intro\":"+JSONObject.quote(et_remark.getText().toString())+",\"addr_id\":\""+addr_id+"\",\"online_pay\":1,\"user_sn\":\""+user_sn+"\",\"shop_id\":\""+shop_id+"\",\"lng\":\""+lng+"\",\"lat\":\""+lat+"\",\"pei_time\":"+uploadTime+",\"pei_type\":\""+type+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s, "error");
                // error "0" marks success; "data" is then an object whose order_id is handed to
                // the pay screen along with "juli" from the preview.
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String order_id = GsonUtil.getFieldValue(s, "data");
                    // If data is empty, nothing is opened and the user stays here with the dialog
                    // dismissed below.
                    if (EmptyUtils.isNotEmpty(order_id)){
                        Intent intent = new Intent(NewSubmitActivity.this, PayActivityWaiMai30.class);
                        intent.putExtra("order_id", GsonUtil.getFieldValue(order_id, "order_id"));
                        intent.putExtra("juli", GsonUtil.getFieldValue(data, "juli"));
                        startActivity(intent);
                        finish();
                    }

                }else {
                   showToast(GsonUtil.getFieldValue(s, "message"));
                }
                // The progress dialog is dismissed on both the success and the server-error
                // branch; onError does the same.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // Network failures show the KeyParams.NotWork toast and leave the screen open for
                // a retry.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }

    /**
     * Fetches the order preview for shop_id at lng and lat and fills the whole screen from it.
     * Lists are appended to, and the first available hongbao and coupon are preselected.
     */
    public void getData() {
        AppApi.getInstance().newconfirmorder("{\"shop_id\":\"" + shop_id + "\",\"lng\":\""+lng+"\",\"lat\":\""+lat+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)){
                        tv_shopname.setText(GsonUtil.getFieldValue(data, "shop_title"));
                        tv_bzfee.setText(GsonUtil.getFieldValue(data, "package_price"));
                        psFee= GsonUtil.getFieldValue(data, "freight_stage");
                        tv_psfee.setText(getSharedPreferences("currency")+ GsonUtil.getFieldValue(data, "far_staff_amount"));
                        // setFlags replaces the paint's whole flag set with strike-through, so the
                        // original delivery fee is drawn crossed out.
                        tv_psfee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        if (psFee.equals("0")){
                            tv_jianmian.setText("免配送费");
                        }else {
                            tv_jianmian.setText(getSharedPreferences("currency")+psFee);
                        }

                        // The crossed-out fee shows only when far_staff_amount exceeds
                        // freight_stage. Example: 5 against 3 shows it, 3 against 3 hides it.
                        if (Double.parseDouble(GsonUtil.getFieldValue(data, "far_staff_amount"))>Double.parseDouble(psFee)) {
                            tv_psfee.setVisibility(View.VISIBLE);
                        }else {
                            tv_psfee.setVisibility(View.GONE);
                        }
                        String is_far= GsonUtil.getFieldValue(data, "is_far");
                        String far_amount= GsonUtil.getFieldValue(data, "far_amount");
                        tv_coudan.setText("还差฿"+GsonUtil.getFieldValue(data, "far_amount_diff")+"即可减免此费用");
                        tv_butielabel.setText(GsonUtil.getFieldValue(data, "far_tip"));
                        tv_butie.setText(getSharedPreferences("currency")+far_amount);
                            // is_far "0" hides the extra-fee row, "1" shows it greyed and crossed
                            // out with tv_butiejianmian, and "2" shows it in normal text with the
                            // ll_coudan prompt; any other value leaves the views as they were.
                            if (EmptyUtils.isNotEmpty(is_far)&&is_far.equals("0")){
                                rl_butie.setVisibility(View.GONE);
                            }else if (is_far.equals("1")) {
                                rl_butie.setVisibility(View.VISIBLE);
                                tv_butiejianmian.setVisibility(View.VISIBLE);
                                ll_coudan.setVisibility(View.GONE);
                                tv_butie.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_butie.setTextColor(Color.parseColor("#BBBBBC"));
                            }else if (is_far.equals("2")){
                                rl_butie.setVisibility(View.VISIBLE);
                                tv_butiejianmian.setVisibility(View.GONE);
                                ll_coudan.setVisibility(View.VISIBLE);
                                // Clearing all flags removes any strike-through set earlier on
                                // tv_butie.
                                tv_butie.getPaint().setFlags(0);
                                tv_butie.setTextColor(Color.parseColor("#1C1A15"));
                            }

                        // Only pei_type "1" selects the order_goku label; every other value shows
                        // order_shangjiazisong.
                        if (GsonUtil.getFieldValue(data, "pei_type").equals("1")){
                            tv_peitype.setText(getResources().getString(R.string.order_goku));

                        }else {
                            tv_peitype.setText(getResources().getString(R.string.order_shangjiazisong));

                        }
                        String product_lists= GsonUtil.getFieldValue(data, "product_lists");
                        //活动
                        String huodongs= GsonUtil.getFieldValue(data, "youhui");
                        huodongList.addAll(GsonUtil.jsonToArrayList(huodongs,huodong.class));
                        commonAdapter.notifyDataSetChanged();
                        //换购
                        String huangous= GsonUtil.getFieldValue(data, "huangous");
                        huangouList.addAll(GsonUtil.jsonToArrayList(huangous,huangou.class));
                        huangouAdapter.notifyDataSetChanged();
                        // The huangou section is shown only when at least one item was returned.
                        if (EmptyUtils.isNotEmpty(huangouList)&&huangouList.size()>0){
                            ll_huangou.setVisibility(View.VISIBLE);
                        }else {
                            ll_huangou.setVisibility(View.GONE);
                        }

                        if (EmptyUtils.isNotEmpty(product_lists)) {
                           foodDetails.clear();
                            foodDetails.addAll(GsonUtil.jsonToArrayList(product_lists, OrderFoodDetai.class));
                            foodDetailCommonAdapter.notifyDataSetChanged();
                        }
                        String m_addr= GsonUtil.getFieldValue(data, "m_addr");
                        // An address is used only if m_addr exists and its addr_id is not "0";
                        // otherwise a red prompt is shown and addr_id keeps its earlier value.
                        if (EmptyUtils.isNotEmpty(m_addr)&&(!GsonUtil.getFieldValue(m_addr, "addr_id").equals("0"))) {
                            addr_id = GsonUtil.getFieldValue(m_addr, "addr_id");
                            tv_address.setText(GsonUtil.getFieldValue(m_addr, "addr")+ GsonUtil.getFieldValue(m_addr, "house"));
                            tv_address.setTextColor(Color.parseColor("#1C1A15"));
                            tv_detail.setText(GsonUtil.getFieldValue(m_addr, "contact")+" "+GsonUtil.getFieldValue(m_addr, "mobile"));
                        }else {
                            tv_address.setText(getResources().getString(R.string.submit_noaddress));
                            tv_address.setTextColor(Color.parseColor("#FF434D"));
                            tv_detail.setText(getResources().getString(R.string.submit_click));
                        }

                        // When hongbao_can is present, the first entry is preselected and its
                        // amount added to hongbao, which is still 0 here; with an empty list
                        // tapping rl_hongbao does nothing, and with no hongbao_can this code
                        // attaches no listener.
                        String hongbao_can=GsonUtil.getFieldValue(data,"hongbao_can");
                        if (EmptyUtils.isNotEmpty(hongbao_can)){
                            hongBaoData.addAll(GsonUtil.jsonToArrayList(hongbao_can,HongBao.class));
                            if (hongBaoData.size()>0){
                                hongbao=   hongbao.add(new BigDecimal(hongBaoData.get(0).getAmount()));
                            tv_hongbao.setText("-฿"+hongBaoData.get(0).getAmount());
                                tv_hongbao.setTextColor(Color.parseColor("#FF434D"));
                                hongbaoId=hongBaoData.get(0).getHongbao_id();
                                rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(NewSubmitActivity.this,PickHongbaoActivity.class);
                                        intent.putExtra("hongbao",GsonUtil.parseListToJson(hongBaoData));
                                        // The result returns through onActivityResult with request
                                        // code 77.
                                        startActivityForResult(intent,77);
                                    }
                                });
                            }else {
                                tv_hongbao.setText(getResources().getString(R.string.submit_zanwu));
                                tv_hongbao.setTextColor(Color.parseColor("#1C1A15"));
                                rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }
                        // Same pattern as the hongbao block: the first coupon is preselected into
                        // youhui and couponId, and the picker reports back with request code 88.
                        String coupon_can=GsonUtil.getFieldValue(data,"coupon_can");
                        if (EmptyUtils.isNotEmpty(coupon_can)){
                            youhuiData.addAll(GsonUtil.jsonToArrayList(coupon_can,coupon.class));
                            if (youhuiData.size()>0){
                            youhui=   youhui.add(new BigDecimal(youhuiData.get(0).getCoupon_amount()));
                            tv_youhui.setText("-฿"+youhuiData.get(0).getCoupon_amount());
                                couponId=youhuiData.get(0).getCoupon_id();
                                tv_youhui.setTextColor(Color.parseColor("#FF434D"));
                                rl_youhui.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(NewSubmitActivity.this,PickCouponActivity.class);
                                        intent.putExtra("youhui",GsonUtil.parseListToJson(youhuiData));
                                        startActivityForResult(intent,88);
                                    }
                                });
                            }else {
                                tv_youhui.setText(getResources().getString(R.string.submit_zanwu));
                                tv_youhui.setTextColor(Color.parseColor("#1C1A15"));
                                rl_youhui.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }

                        // First total: huangou is still 0 here unless buttons were used, so this
                        // is the amount minus the preselected hongbao and coupon, floored for
                        // display at 1.
                        BigDecimal amount=new BigDecimal(GsonUtil.getFieldValue(data,"amount")).subtract(hongbao).add(huangou).subtract(youhui);

                        if (amount.compareTo(BigDecimal.ONE)==1){
                            tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+amount);
                        }else {
                            tv_price.setText(getResources().getString(R.string.waitpay)+getSharedPreferences("currency")+"1");

                        }
                        // today is the device's local date in yyyy-MM-dd form, kept in the field.
                        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd" );
                         today=sdf.format(new Date(System.currentTimeMillis()));
                        Log.e("TTTTTTTTTTTTT",today);
                        String set_time_date=GsonUtil.getFieldValue(data, "set_time_date");
                        // set_time is a JSON array rendered as text; brackets and quotes are
                        // stripped and the rest split on commas. Example: ["10:00","10:30"]
                        // becomes 10:00,10:30 and adds two entries to times.
                        if (EmptyUtils.isNotEmpty(set_time_date)){
                            String set_time= GsonUtil.getFieldValue(set_time_date, "set_time");
                            set_time=set_time.replace("[","") ;
                            set_time=set_time.replace("]","") ;
                            set_time=set_time.replace("\"","") ;
                            String[] split = set_time.split(",");
                            for (int i = 0; i < split.length; i++) {
                                times.add(split[i]);

                            }
                        }


                    }
                }else {
                    // A non-"0" error shows the server message and closes the screen, since
                    // nothing can be ordered without the preview.
                    showToast(GsonUtil.getFieldValue(s, "message"));
                    NewSubmitActivity.this.finish();
                }
                // Reached after either success branch, so the loading overlay goes away even when
                // the screen is closing.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure leaves data empty but keeps the screen open, with only the
                // loading overlay removed.
                ToastUtil.showToastShort(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }
}
