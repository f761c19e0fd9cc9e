/*
 * Runs the checkout screen for one shop's cart. The cart comes in as a ShopCar parsed in
 * initParms. getData turns its food list into a product string and posts it to confirmorder. The
 * reply fills the shop and fee rows, the activity and add-on lists, the default address, and the
 * first available red packet and coupon, and sets the price to pay. Add-on taps, picker results
 * (request codes 77 and 88) and address events then change the shared BigDecimal totals and the
 * selected ids, and each recomputes the price from the stored response. Submitting calls xiadan,
 * which posts the order, drops this shop from the saved "shopcar" list and opens the payment
 * screen with the returned order id.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.FoodDetail;
import com.dorvarex.client.Ui.Shop.OrderFoodDetai;
import com.dorvarex.client.Ui.Shop.ShopCar;
import com.dorvarex.client.Ui.Shop.Specification;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds all checkout state in fields shared by the network callbacks, the adapters' click handlers
 * and onActivityResult, so any of them can recompute the displayed price from the same totals.
 */
public class SubmitOrderActivity extends BaseActivity {
    LinearLayout ll_huangou;
    RecyclerView rv_huangou;
    RelativeLayout rl_shopcar_bot;
    RecyclerView rv_food, rv_huodong;
    RelativeLayout rl_time;
    TextView tv_time, tv_sendtime;
    TextView tv_jiesuan;
    TextView tv_price;
    TextView tv_psfee, tv_bzfee, tv_shopname, tv_peitype, tv_hongbao, tv_youhui;
    RelativeLayout rl_address, rl_peisong;
    ImageView iv_back;
    RelativeLayout rl_loading;
    ImageView iv_loading;
    TextView tv_address, tv_detail;
    TextView tv_unit;
    EditText et_remark;
    TextView tv_waisong, tv_ziti;

    /**
     * The three list adapters are created once and bound to the lists below; getData fills those
     * lists and then calls notifyDataSetChanged on the matching adapter.
     */
    CommonAdapter<OrderFoodDetai> foodDetailCommonAdapter;
    CommonAdapter<huangou> huangouAdapter;
    CommonAdapter<com.dorvarex.client.Bean.huodong> commonAdapter;

    /**
     * Rows for the ordered products; getData clears it and refills it from product_lists, so it
     * shows the server's version of the cart rather than the local one.
     */
    List<OrderFoodDetai> foodDetails = new ArrayList<>();
    /**
     * The single shop's cart being checked out; getData and xiadan both build their products
     * string from its food list and send its shop id, so both need initParms to have parsed the
     * "ShopCar" extra.
     */
    ShopCar shopCar;
    /**
     * Every saved cart read from the "shopcar" preference; after a successful order, the entries
     * with this shop's id are removed and the rest are written back.
     */
    List<ShopCar> shopCarList = new ArrayList<>();

    /**
     * Red packet and coupon options from the confirmorder reply; the first entry of each is
     * applied by default, and the whole list is passed as JSON to the matching picker screen.
     */
    List<HongBao> hongBaoData = new ArrayList<>();
    List<coupon> youhuiData = new ArrayList<>();

    /**
     * The three running amounts feed the price formula amount - hongbao + huangou - youhui. For
     * example, amount 50, red packet 5, coupon 10 and one add-on at 3 give 38. hongbao and youhui
     * are each replaced when a new choice is made, while huangou moves up and down by one item
     * price per tap.
     */
    BigDecimal hongbao = new BigDecimal("0");
    BigDecimal youhui = new BigDecimal("0");
    BigDecimal huangou = new BigDecimal("0");
    RelativeLayout rl_youhui, rl_hongbao;

    int timePick = 0;
    /**
     * Filled from the set_time list in the confirmorder reply, one string per comma-separated
     * entry, after brackets and quotes are stripped.
     */
    List<String> times = new ArrayList<>();

    /**
     * Raw freight_stage value from the reply; the text "0" switches the fee row to the
     * free-delivery label and hides the unit.
     */
    String psFee = "";
    String couponId = "";
    /**
     * Empty until an address comes from the reply or from an mAddress event; when delivering,
     * submitting is blocked while it is empty.
     */
    String addr_id = "";
    /**
     * Sent unchanged as the numeric pei_time field of the order request.
     */
    long uploadTime = 0;
    /**
     * Delivery mode: "3" means pickup at the shop, and any other value, "" by default, means
     * delivery. It is sent as pei_type.
     */
    String type = "";
    String today = "";

    List<com.dorvarex.client.Bean.huodong> huodongList = new ArrayList<>();
    List<huangou> huangouList = new ArrayList<>();

    private TextView tvCurrency;
    /**
     * The "data" object of the confirmorder reply. Every price recalculation reads its amount
     * field from here, so the reply must have arrived before any recalculation is meaningful.
     */
    String data = "";

    // the address picked in pop_address
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress msg) {
        // Applies the same text and colour as the filled-address branch of getData. Setting
        // addr_id also clears the empty-address block on the submit button.
        addr_id = msg.getAddr_id();
        tv_address.setText(msg.getAddr() + msg.getHouse());
        tv_address.setTextColor(Color.parseColor("#1C1A15"));
        tv_detail.setText(msg.getContact() + " " + msg.getMobile());
    }

    @Override
    public void initParms(Bundle parms) {
        // Only a non-empty bundle is parsed; the "ShopCar" extra holds the cart as JSON.
        if (EmptyUtils.isNotEmpty(parms)) {
            shopCar = GsonUtil.parseJsonToBean(parms.getString("ShopCar"),
                    ShopCar.class);
        }

    }

    /**
     * Binds the vertical list of shop activities from huodongList; getData's response handler adds
     * to that list and notifies this adapter.
     */
    public void initHd() {
        rv_huodong.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<com.dorvarex.client.Bean.huodong>(this,
                R.layout.ui_sub_hd_listitem, huodongList) {

            @Override
            protected void convert(ViewHolder holder, com.dorvarex.client.Bean.huodong datas, int position) {
                holder.setText(R.id.tv_title, datas.getTitle());
                holder.setText(R.id.tv_word, datas.getWord());
                // Rows without an amount keep the title and text only. A positive amount shows as
                // a deduction, such as "-฿5". Zero or a negative amount shows the fixed gift label
                // instead.
                if (EmptyUtils.isNotEmpty(datas.getAmount())) {
                    if (Double.parseDouble(datas.getAmount()) > 0) {
                        holder.setText(R.id.tv_des, "-฿" + datas.getAmount());
                    } else {
                        holder.setText(R.id.tv_des, "赠品");
                    }
                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(viewHolder, itemView);
            }

            @Override
            public long getItemId(int position) {

                // Uses the row position as the stable id; the same is done for the other two
                // lists.
                return position;
            }
        };
        rv_huodong.setAdapter(commonAdapter);
    }

    /**
     * Switches the screen between pickup and delivery. Pickup hides the address and delivery rows,
     * relabels the time row and highlights the pickup tab. Any other type restores both rows and
     * highlights the delivery tab.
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

    @Override
    public void initView() {
        tvCurrency = findViewById(R.id.tv_currency);
        // The currency symbol comes from the "currency" preference and is also put in front of
        // each product and add-on price.
        tvCurrency.setText(getSharedPreferences("currency"));
        ll_huangou = $(R.id.ll_huangou);
        rv_huangou = $(R.id.rv_huangou);
        rv_huodong = $(R.id.rv_huodong);
        iv_back = $(R.id.iv_back);
        rl_address = $(R.id.rl_address);
        rl_shopcar_bot = $(R.id.rl_shopcar_bot);
        rl_peisong = $(R.id.rl_peisong);
        tv_address = $(R.id.tv_address);
        tv_detail = $(R.id.tv_detail);
        tv_hongbao = $(R.id.tv_hongbao);
        rl_loading = $(R.id.rl_loading);
        iv_loading = $(R.id.iv_loading);
        tv_unit = $(R.id.tv_unit);
        et_remark = $(R.id.et_remark);
        tv_shopname = $(R.id.tv_shopname);
        tv_bzfee = $(R.id.tv_bzfee);
        tv_psfee = $(R.id.tv_psfee);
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
        // Shows the animated loading image; getData hides the rl_loading overlay once the request
        // succeeds or fails.
        Glide.with(SubmitOrderActivity.this).load(R.mipmap.loading).into(iv_loading);

    }

    @Override
    public void setListener() {
        tv_waisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a tab only changes type and the layout; nothing is re-requested, and the
                // new type is sent with the order.
                type = "";
                initType();
            }
        });
        tv_ziti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "3";
                initType();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    // Opens the address popup with this shop's id and the current addr_id; the
                    // choice comes back through onEvent.
                    pop_address pop_address = new pop_address(SubmitOrderActivity.this, shopCar.getShopId(), addr_id);
                    pop_address.show(rl_address);
                }
            }
        });
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    // Pickup orders go straight to xiadan, while delivery orders need an address
                    // id first. Both paths are behind the isClickFast check.
                    if (type.equals("3")) {
                        xiadan();
                    } else {
                        if (EmptyUtils.isNotEmpty(addr_id)) {
                            xiadan();
                        } else {
                            showToast(getResources().getString(R.string.submit_noaddress));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Sets up the product and add-on lists, loads the saved carts, then requests the checkout
        // data. initHd runs after getData is started, and getData's reply handler notifies
        // commonAdapter, which initHd creates.
        rv_food.setLayoutManager(new LinearLayoutManager(SubmitOrderActivity.this,
                LinearLayoutManager.VERTICAL, false));

        foodDetailCommonAdapter = new CommonAdapter<OrderFoodDetai>(
                SubmitOrderActivity.this, R.layout.ui_orderdetail_foodlisttem,
                foodDetails) {
            @Override
            protected void convert(ViewHolder holder, final OrderFoodDetai foodDetail,
                                   int position) {
                holder.setText(R.id.tv_product_name, foodDetail.getTitle());
                holder.setText(R.id.tv_product_number, "x" + foodDetail.getNum());
                holder.setText(R.id.tv_product_price, getSharedPreferences("currency") + foodDetail.getPrice());
                Glide.with(SubmitOrderActivity.this).load(foodDetail.getPhoto())
                        .into((ImageView) holder.getView(R.id.iv_product));
                holder.setText(R.id.tv_disclabel, foodDetail.getDisclabel());
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(viewHolder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

        };
        rv_food.setAdapter(foodDetailCommonAdapter);

        rv_huangou.setLayoutManager(new LinearLayoutManager(SubmitOrderActivity.this,
                LinearLayoutManager.HORIZONTAL, false));

        // Horizontal list of optional add-on items. Each tap changes the item's count and the
        // huangou total, recomputes the price and redraws the list.
        huangouAdapter = new CommonAdapter<huangou>(
                SubmitOrderActivity.this, R.layout.ui_huangou_listitem,
                huangouList) {
            @Override
            protected void convert(ViewHolder holder, final huangou datas,
                                   int position) {
                holder.setText(R.id.tv_name, datas.getTitle());
                Glide.with(SubmitOrderActivity.this).load(datas.getPhoto())
                        .into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + datas.getPrice());
                // The minus button and count appear only when at least one is chosen, so the count
                // cannot be tapped below zero.
                if (datas.getNum() > 0) {
                    holder.setVisible(R.id.iv_minus, true);
                    holder.setVisible(R.id.tv_num, true);
                    holder.setText(R.id.tv_num, datas.getNum() + "");
                } else {
                    holder.setVisible(R.id.iv_minus, false);
                    holder.setVisible(R.id.tv_num, false);
                }
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes one item and its price from huangou, then recomputes amount -
                        // hongbao + huangou - youhui. Totals that are not above 1 are displayed as
                        // 1, so 8 - 5 + 0 - 5 = -2 shows as 1.
                        datas.setNum(datas.getNum() - 1);
                        huangou = huangou.subtract(new BigDecimal(datas.getPrice()));
                        BigDecimal dd = new BigDecimal(GsonUtil.getFieldValue(data, "amount"))
                                .subtract(hongbao)
                                .add(huangou)
                                .subtract(youhui);
                        if (dd.compareTo(BigDecimal.ONE) == 1) {
                            tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + dd);
                        } else {
                            tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + "1");
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // a quota of 0 means no limit
                        int numss = Integer.parseInt(datas.getQuota());
                        // A quota of 0 skips the limit check and always adds one.
                        if (numss == 0) {
                            datas.setNum(datas.getNum() + 1);
                            huangou = huangou.add(new BigDecimal(datas.getPrice()));
                            BigDecimal dd = new BigDecimal(GsonUtil.getFieldValue(data, "amount"))
                                    .subtract(hongbao)
                                    .add(huangou)
                                    .subtract(youhui);
                            if (dd.compareTo(BigDecimal.ONE) == 1) {
                                tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + dd);
                            } else {
                                tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + "1");
                            }
                            notifyDataSetChanged();
                        } else {
                            // With a quota, the next count must not exceed it. For quota 2 and
                            // count 2, 3 > 2 shows the shop_tip toast and leaves the count and
                            // total unchanged.
                            if ((datas.getNum() + 1) > numss) {
                                ToastUtil.showToastLong(getResources().getString(R.string.shop_tip));
                            } else {
                                datas.setNum(datas.getNum() + 1);
                                huangou = huangou.add(new BigDecimal(datas.getPrice()));
                                BigDecimal dd = new BigDecimal(GsonUtil.getFieldValue(data, "amount"))
                                        .subtract(hongbao)
                                        .add(huangou)
                                        .subtract(youhui);
                                if (dd.compareTo(BigDecimal.ONE) == 1) {
                                    tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + dd);
                                } else {
                                    tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + "1");
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

        };
        rv_huangou.setAdapter(huangouAdapter);
        // Loads every saved cart so that a successful order can rewrite the preference without
        // this shop's entries.
        String shopcar = getSharedPreferences("shopcar");
        if (EmptyUtils.isNotEmpty(shopcar)) {
            List<ShopCar> list = GsonUtil.jsonToArrayList(shopcar,
                    ShopCar.class);
            shopCarList.addAll(list);
        }
        // getData reads shopCar, so the cart must have been parsed by this point.
        getData();
        initHd();
    }

    public void xiadan() {
        // The progress dialog is dismissed in both callbacks of the order request.
        showProgressDialog();

        // products: "product_id:spec_id:num&-key_val..." entries joined by commas
        final List<FoodDetail> foods = shopCar.getFoodList();
        String data = "";
        // For example, product 12 with spec 34, two units and a size option picked as L, followed
        // by product 15 with no specs and one unit, gives "12:34:2&-size_L,15:0:1&".
        for (int j = 0; j < foods.size(); j++) {
            data = data + foods.get(j).getProduct_id() + ":";
            if (EmptyUtils.isNotEmpty(foods.get(j).getSpecs())) {
                // getPickSpec is an index into getSpecs, and its spec_id fills the second field;
                // "0" stands in when the product has no specs.
                data = data + foods.get(j).getSpecs().get(foods.get(j).getPickSpec()).getSpec_id() + ":";
            } else {
                data = data + "0" + ":";
            }
            data = data + foods.get(j).getNum() + "&";
            if (EmptyUtils.isNotEmpty(foods.get(j).getSpecification())) {
                List<Specification> specifications = foods.get(j).getSpecification();
                for (int m = 0; m < specifications.size(); m++) {
                    // Each extra option adds "-key_value", with the value taken from getVal at the
                    // option's pickIndex.
                    data = data + "-" + specifications.get(m).getKey() + "_"
                            + specifications.get(m).getVal().get(specifications.get(m).getPickIndex());
                }
            }
            // The comma is added only between entries, so there is none after the last product.
            if (j < foods.size() - 1) {
                data = data + ",";
            }
        }

        // Add-on string of "product_id:num" pairs for items with a count above zero, joined by
        // commas, for example "7:2,9:1". It stays empty when nothing was added.
        String hg = "";

        if (EmptyUtils.isNotEmpty(huangouList)) {
            if (huangouList.size() > 0) {
                for (int i = 0; i < huangouList.size(); i++) {
                    if (huangouList.get(i).getNum() > 0) {
                        if (hg.length() > 0) {
                            hg += ",";
                        }
                        hg += huangouList.get(i).getProduct_id() + ":" + huangouList.get(i).getNum();
                    }
                }
            }
        }

        // The request body is built by concatenation. The remark alone goes through
        // JSONObject.quote, which adds the surrounding quotes and escapes characters such as
        // quotes and line breaks. The other values are placed between literal quotes as they are,
        // apart from pei_time, which is inserted as a bare number. online_pay is always 1.
        AppApi.getInstance().xiadan("{\"hg_products\":\"" + hg +
                        "\",\"coupon_id\":\"" + couponId + "\",\"hongbao_id\":\"" + hongbaoId +
                        "\",\"intro\":" + JSONObject.quote(et_remark.getText().toString()) + ",\"addr_id\":\"" + addr_id +
                        "\",\"online_pay\":1,\"shop_id\":\"" + shopCar.getShopId() +
                        "\",\"lng\":\"" + getSharedPreferences("long") + "\",\"lat\":\"" + getSharedPreferences("lat") +
                        "\",\"products\":\"" + data + "\",\"pei_time\":" + uploadTime +
                        ",\"pei_type\":\"" + type + "\"}",
                new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // An "error" field equal to "0" marks success; any other value shows the
                        // server's message and keeps the screen open.
                        String code = GsonUtil.getFieldValue(result,
                                "error");
                        if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                            // Walks backward so that removing an entry does not shift the index of
                            // entries still to be checked.
                            for (int i = shopCarList.size() - 1; i >= 0; i--) {
                                if (shopCar.getShopId().equals(shopCarList.get(i).getShopId())) {
                                    shopCarList.remove(i);
                                }
                            }
                            // Writes the reduced cart list back, so this shop's items disappear
                            // from the saved cart only after the order is accepted.
                            putSharedPreferences("shopcar", GsonUtil.parseListToJson(shopCarList));

                            String da = GsonUtil.getFieldValue(result,
                                    "data");
                            // Payment opens only when the reply has a data object. Its order_id is
                            // passed on and this screen finishes so that back does not return to
                            // it.
                            if (EmptyUtils.isNotEmpty(da)) {
                                String order_id = GsonUtil.getFieldValue(da, "order_id");
                                Intent intent = new Intent(SubmitOrderActivity.this, PayActivityWaiMai30.class);
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            showToast(GsonUtil.getFieldValue(result,
                                    "message"));
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure the dialog is closed and a generic toast is shown;
                        // the cart is left untouched.
                        dismissProgressDialog();
                        ToastUtil.showToastShort(KeyParams.NotWork);
                    }
                });
    }

    /**
     * Builds the same products string as xiadan and asks confirmorder for the checkout details.
     * The reply sets data and every derived field, and it must arrive before the price
     * recalculations can read an amount.
     */
    public void getData() {
        final List<FoodDetail> foods = shopCar.getFoodList();
        String products = "";
        for (int j = 0; j < foods.size(); j++) {
            products = products + foods.get(j).getProduct_id() + ":";
            if (EmptyUtils.isNotEmpty(foods.get(j).getSpecs())) {
                products = products + foods.get(j).getSpecs().get(foods.get(j).getPickSpec()).getSpec_id() + ":";
            } else {
                products = products + "0" + ":";
            }
            products = products + foods.get(j).getNum() + "&";
            if (EmptyUtils.isNotEmpty(foods.get(j).getSpecification())) {
                List<Specification> specifications = foods.get(j).getSpecification();
                for (int m = 0; m < specifications.size(); m++) {
                    products = products + "-" + specifications.get(m).getKey() + "_"
                            + specifications.get(m).getVal().get(specifications.get(m).getPickIndex());
                }
            }
            if (j < foods.size() - 1) {
                products = products + ",";
            }
        }
        // The body carries only the shop id, the stored location from the "long" and "lat"
        // preferences, and the products string.
        AppApi.getInstance().confirmorder("{\"shop_id\":\"" + shopCar.getShopId() + "\",\"lng\":\"" +
                        getSharedPreferences("long") + "\",\"lat\":\"" + getSharedPreferences("lat") +
                        "\",\"products\":\"" + products + "\"}",
                new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        String code = GsonUtil.getFieldValue(result,
                                "error");
                        if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                            // Kept in the field rather than a local, because the add-on handlers
                            // and onActivityResult recompute the price from its amount later.
                            data = GsonUtil.getFieldValue(result,
                                    "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                tv_shopname.setText(GsonUtil.getFieldValue(data, "shop_title"));
                                tv_bzfee.setText(GsonUtil.getFieldValue(data, "package_price"));
                                // freight_stage equal to "0" is shown as free delivery with the
                                // unit hidden; any other value is shown as it is.
                                psFee = GsonUtil.getFieldValue(data, "freight_stage");
                                if (psFee.equals("0")) {
                                    tv_psfee.setText(getResources().getString(R.string.order_peisongfree));
                                    tv_unit.setVisibility(View.GONE);
                                } else {
                                    tv_unit.setVisibility(View.VISIBLE);
                                    tv_psfee.setText(psFee);
                                }

                                String peitype = GsonUtil.getFieldValue(data, "pei_type");
                                // pei_type "1" selects the order_goku label; every other value
                                // selects the shop's own delivery label.
                                if (peitype.equals("1")) {
                                    tv_peitype.setText(getResources().getString(R.string.order_goku));
                                } else {
                                    tv_peitype.setText(getResources().getString(R.string.order_shangjiazisong));
                                }


                                String d = GsonUtil.getFieldValue(data,
                                        "product_lists");
                                String hd = GsonUtil.getFieldValue(data,
                                        "youhui");
                                // The youhui array fills the activity list. It is appended rather
                                // than replaced, so a second call to getData would add duplicate
                                // rows.
                                List<com.dorvarex.client.Bean.huodong> huodongs = GsonUtil.jsonToArrayList(hd,
                                        com.dorvarex.client.Bean.huodong.class);
                                huodongList.addAll(huodongs);
                                commonAdapter.notifyDataSetChanged();

                                String hua = GsonUtil.getFieldValue(data,
                                        "huangous");
                                List<huangou> huangous = GsonUtil.jsonToArrayList(hua,
                                        huangou.class);
                                huangouList.addAll(huangous);
                                huangouAdapter.notifyDataSetChanged();

                                // The add-on section is shown only when the reply has at least one
                                // add-on item.
                                if (EmptyUtils.isNotEmpty(huangouList)) {
                                    if (huangouList.size() > 0) {
                                        ll_huangou.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_huangou.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_huangou.setVisibility(View.GONE);
                                }

                                // Products are replaced only when product_lists is present;
                                // otherwise the current rows stay.
                                if (EmptyUtils.isNotEmpty(d)) {
                                    foodDetails.clear();
                                    List<OrderFoodDetai> orderDatas = GsonUtil.jsonToArrayList(d,
                                            OrderFoodDetai.class);
                                    foodDetails.addAll(orderDatas);
                                    foodDetailCommonAdapter.notifyDataSetChanged();
                                }

                                String address = GsonUtil.getFieldValue(data, "m_addr");
                                if (EmptyUtils.isNotEmpty(address)) {
                                    // An addr_id of "0" means there is no usable address, so the
                                    // row shows a red prompt and addr_id stays as it was. A
                                    // missing m_addr is treated the same way.
                                    if (!GsonUtil.getFieldValue(address, "addr_id").equals("0")) {
                                        addr_id = GsonUtil.getFieldValue(address, "addr_id");
                                        tv_address.setText(GsonUtil.getFieldValue(address, "addr") + GsonUtil.getFieldValue(address, "house"));
                                        tv_address.setTextColor(Color.parseColor("#1C1A15"));
                                        tv_detail.setText(GsonUtil.getFieldValue(address, "contact") + " " + GsonUtil.getFieldValue(address, "mobile"));
                                    } else {
                                        tv_address.setText(getResources().getString(R.string.submit_noaddress));
                                        tv_address.setTextColor(Color.parseColor("#FF434D"));
                                        tv_detail.setText(getResources().getString(R.string.submit_click));
                                    }
                                } else {
                                    tv_address.setText(getResources().getString(R.string.submit_noaddress));
                                    tv_address.setTextColor(Color.parseColor("#FF434D"));
                                    tv_detail.setText(getResources().getString(R.string.submit_click));
                                }

                                // The first available red packet is applied by default: its amount
                                // goes into hongbao and its id into hongbaoId. Tapping the row
                                // opens the picker with the full list under request code 77. With
                                // an empty list, the row shows the none label and the tap does
                                // nothing.
                                String hongbao_data = GsonUtil.getFieldValue(data, "hongbao_can");
                                if (EmptyUtils.isNotEmpty(hongbao_data)) {
                                    List<HongBao> list = GsonUtil.jsonToArrayList(hongbao_data, HongBao.class);
                                    hongBaoData.addAll(list);

                                    if (hongBaoData.size() > 0) {
                                        hongbao = hongbao.add(new BigDecimal(hongBaoData.get(0).getAmount()));
                                        tv_hongbao.setText("-฿" + hongBaoData.get(0).getAmount());
                                        tv_hongbao.setTextColor(Color.parseColor("#FF434D"));
                                        hongbaoId = hongBaoData.get(0).getHongbao_id();
                                        rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(SubmitOrderActivity.this, PickHongbaoActivity.class);
                                                intent.putExtra("hongbao", GsonUtil.parseListToJson(hongBaoData));
                                                startActivityForResult(intent, 77);
                                            }
                                        });
                                    } else {
                                        tv_hongbao.setText(getResources().getString(R.string.submit_zanwu));
                                        tv_hongbao.setTextColor(Color.parseColor("#1C1A15"));
                                        rl_hongbao.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    }
                                }

                                // Coupons follow the red packet pattern: the first one is applied
                                // into youhui and couponId, and the picker uses request code 88.
                                // The outer check only covers a missing coupon_can field.
                                String youhui_data = GsonUtil.getFieldValue(data, "coupon_can");
                                if (EmptyUtils.isNotEmpty(youhui_data)) {
                                    List<coupon> list = GsonUtil.jsonToArrayList(youhui_data, coupon.class);
                                    youhuiData.addAll(list);

                                    if (youhuiData.size() > 0) {
                                        youhui = youhui.add(new BigDecimal(youhuiData.get(0).getCoupon_amount()));
                                        tv_youhui.setText("-฿" + youhuiData.get(0).getCoupon_amount());
                                        couponId = youhuiData.get(0).getCoupon_id();
                                        tv_youhui.setTextColor(Color.parseColor("#FF434D"));
                                        rl_youhui.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(SubmitOrderActivity.this, PickCouponActivity.class);
                                                intent.putExtra("youhui", GsonUtil.parseListToJson(youhuiData));
                                                startActivityForResult(intent, 88);
                                            }
                                        });
                                    } else {
                                        tv_youhui.setText(getResources().getString(R.string.submit_zanwu));
                                        tv_youhui.setTextColor(Color.parseColor("#1C1A15"));
                                        rl_youhui.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    }
                                }

                                // Initial price from the server amount and the default discounts.
                                // compareTo equal to 1 means strictly greater than 1, and anything
                                // else is displayed as 1.
                                BigDecimal aa = new BigDecimal(GsonUtil.getFieldValue(data, "amount")).subtract(hongbao).add(huangou).subtract(youhui);
                                if (aa.compareTo(BigDecimal.ONE) == 1) {
                                    tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + aa);
                                } else {
                                    tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + "1");
                                }


                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                // today is the device's local date in yyyy-MM-dd form.
                                today = sdf.format(new Date(System.currentTimeMillis()));
                                Log.e("TTTTTTTTTTTTT", today);
                                String set_time = GsonUtil.getFieldValue(data, "set_time_date");
                                if (EmptyUtils.isNotEmpty(set_time)) {
                                    String sett = GsonUtil.getFieldValue(set_time, "set_time");
                                    // Strips the JSON array punctuation by text replacement and
                                    // then splits on commas, so the entries must not contain
                                    // commas, brackets or quotes themselves.
                                    sett = sett.replace("[", "").replace("]", "").replace("\"", "");
                                    String[] str = sett.split(",");
                                    for (int i = 0; i < str.length; i++) {
                                        times.add(str[i]);
                                    }
                                }
                            }
                        } else {
                            // A failed confirmorder shows the server message and closes the
                            // screen, since there is nothing to submit without the reply.
                            showToast(GsonUtil.getFieldValue(result, "message"));
                            finish();
                        }
                        // The loading overlay is hidden whatever the outcome code was.
                        rl_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastShort(KeyParams.NotWork);
                        rl_loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Applies the red packet (77) or coupon (88) picked on the follow-up screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 77:
                    HongBao hongBao = GsonUtil.parseJsonToBean(intent.getStringExtra("hongbao"),
                            HongBao.class);
                    // Resetting to zero before adding makes the new red packet replace the
                    // previous one instead of adding to it.
                    hongbao = new BigDecimal("0");
                    tv_hongbao.setTextColor(Color.parseColor("#FF434D"));
                    hongbao = hongbao.add(new BigDecimal(hongBao.getAmount()));
                    tv_hongbao.setText("-฿" + hongBao.getAmount());
                    hongbaoId = hongBao.getHongbao_id();
                    // Recomputes the price with the new red packet and the current add-on and
                    // coupon totals, using the same floor of 1 for display.
                    BigDecimal dd = new BigDecimal(GsonUtil.getFieldValue(data, "amount"))
                            .subtract(hongbao)
                            .add(huangou)
                            .subtract(youhui);
                    if (dd.compareTo(BigDecimal.ONE) == 1) {
                        tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + dd);
                    } else {
                        tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + "1");
                    }
                    break;

                case 88:
                    // Parses the selected coupon from the "coupon" result extra.
                    coupon youhui1 = GsonUtil.parseJsonToBean(intent.getStringExtra("coupon"),
                            coupon.class);
                    // Resetting to zero before adding makes the new coupon replace the old one,
                    // for example going from a 10 coupon to a 5 coupon raises the total by 5.
                    youhui = new BigDecimal("0");
                    youhui = youhui.add(new BigDecimal(youhui1.getCoupon_amount()));
                    tv_youhui.setText("-฿" + youhui1.getCoupon_amount());
                    tv_youhui.setTextColor(Color.parseColor("#FF434D"));
                    couponId = youhui1.getCoupon_id();
                    BigDecimal dd_1 = new BigDecimal(GsonUtil.getFieldValue(data, "amount"))
                            .subtract(hongbao)
                            .add(huangou)
                            .subtract(youhui);
                    if (dd_1.compareTo(BigDecimal.ONE) == 1) {
                        tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + dd_1);
                    } else {
                        tv_price.setText(getResources().getString(R.string.waitpay) + getSharedPreferences("currency") + "1");
                    }
                    break;

            }

        }
    }

    /**
     * Id of the selected red packet, sent as hongbao_id; it is set from the first hongbao_can
     * entry or from the picker result.
     */
    String hongbaoId;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Every launch for a result, including the red packet and coupon pickers, is forwarded
        // only when CheckDoubleUtil's checkDoubleClick accepts the intent; otherwise it is
        // dropped.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int bindLayout() {
        // The screen's layout resource; bindView returns null, leaving the layout to come from
        // this id.
        return R.layout.ui_submitorder;
    }

    @Override
    public View bindView() {
        return null;
    }
}
