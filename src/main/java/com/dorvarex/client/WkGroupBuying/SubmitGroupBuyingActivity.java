/*
 * Lets the user set the quantity of a group-buying package or voucher, choose a platform coupon
 * and place the order. The first show and every change of quantity or coupon go through getPrice.
 * getPrice updates the count and coupon label, then asks AppApi.couponPrice for the total and
 * keeps the reply in total_amount. The coupon row opens CouponActivity360 with that total and the
 * voucher id; its result replaces usableBean and triggers a new price request. submit sends
 * voucher, goods, count, coupon and type to coupon_submit. On error "0", it hands the order id,
 * currency and pay amount to PayActivity30 and closes.
 */
package com.dorvarex.client.WkGroupBuying;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.CouponListBean;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.dorvarex.client.Wk30.CouponActivity360;
import com.dorvarex.client.Wk30.PayActivity30;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提交团购订单: buys num of the package or voucher "bean" ("type" package / coupon), with an
 * optional platform coupon ("getTypeStr", or picked here on CouponActivity360). The server prices
 * every change; submitting makes the order, which is paid on PayActivity30.
 */
public class SubmitGroupBuyingActivity extends BaseActivity {
    /** Request code of the coupon pick; CouponActivity360 answers with result code 1. */
    static final int PICK_COUPON = 66;
    ImageView iv_back;
    TextView tv_goods_title, tv_name, tv_price, tv_minus, tv_num, tv_add, tv_coupon, tv_total, tv_submit;
    LinearLayout ll_coupon;
    /**
     * Read from the "bean" extra; the display, pricing, coupon and submit code all use it with no
     * null check.
     */
    GoodsDetailsBean.CouponDTO.PublicDTO publicDTO;
    /**
     * The chosen platform coupon. It is null until one is passed in or picked, and it may be an
     * empty coupon, which means none.
     */
    CouponListBean.UsableBean usableBean;
    /**
     * Taken from the "type" extra ("" when absent) and sent unchanged with the order.
     */
    String type = "";
    /**
     * Starts at 1 and never goes lower, because minus does nothing at 1; plus has no upper limit
     * here.
     */
    int num = 1;
    /**
     * The last total from the server, as text. It is "" until the first successful price reply and
     * stays unchanged when a price request fails.
     */
    String total_amount = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_submit_group_buying;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            publicDTO = (GoodsDetailsBean.CouponDTO.PublicDTO) parms.getSerializable("bean");
            usableBean = (CouponListBean.UsableBean) parms.getSerializable("getTypeStr");
            type = parms.getString("type", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_goods_title = $(R.id.tv_goods_title);
        tv_name = $(R.id.tv_name);
        tv_price = $(R.id.tv_price);
        tv_minus = $(R.id.tv_minus);
        tv_num = $(R.id.tv_num);
        tv_add = $(R.id.tv_add);
        ll_coupon = $(R.id.ll_coupon);
        tv_coupon = $(R.id.tv_coupon);
        tv_total = $(R.id.tv_total);
        tv_submit = $(R.id.tv_submit);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_minus.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Views are matched by identity against the fields set in initView.
        if (v == iv_back) {
            finish();
        } else if (v == tv_minus) {
            // At 1 the click does nothing and sends no price request; for example, 2 goes to 1 and
            // is re-priced, while 1 stays 1.
            if (num > 1) {
                num--;
                getPrice();
            }
        } else if (v == tv_add) {
            num++;
            getPrice();
        } else if (v == ll_coupon) {
            Intent intent = new Intent(this, CouponActivity360.class);
            Map<String, Object> money = new HashMap<>();
            // The coupon screen gets the latest server total, which is still "" if no price reply
            // has arrived yet.
            money.put("money", total_amount);
            money.put("coupon_id", "" + publicDTO.getId());
            // the group-buying coupons, answered as a result (type "2" would open this screen anew)
            money.put("type", "4");
            intent.putExtra("getTypeStr", (Serializable) money);
            startActivityForResult(intent, PICK_COUPON);
        } else if (v == tv_submit) {
            if (isClickFast()) {
                submit();
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        tv_goods_title.setText("" + publicDTO.getGoods_title());
        tv_name.setText("" + publicDTO.getTitle());
        tv_price.setText(publicDTO.getCurrency() + "" + publicDTO.getPrice());
        getPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data counts, so backing out of the picker keeps the current
        // coupon.
        if (requestCode == PICK_COUPON && resultCode == 1 && data != null) {
            // an empty coupon means "don't use one"
            usableBean = (CouponListBean.UsableBean) data.getSerializableExtra("getTypeStr");
            // Re-prices so that the shown total includes the new coupon.
            getPrice();
        }
    }

    /** The chosen platform coupon's id; "" for none (an empty coupon has no id). */
    String marketCouponId() {
        // Both the text "null" and "0" are treated as no coupon. For example, id 57 gives "57",
        // and id 0 gives "".
        String id = usableBean == null ? "" : String.valueOf(usableBean.getId());
        return id.equals("null") || id.equals("0") ? "" : id;
    }

    /** Asks the server the total for num with the chosen coupon. */
    void getPrice() {
        // The count and coupon label update before the reply arrives, so they show the requested
        // values even if the request fails.
        tv_num.setText("" + num);
        // The no-coupon text is chosen by the id, not by usableBean being null, so an empty coupon
        // also shows it.
        tv_coupon.setText(marketCouponId().isEmpty() ? getString(R.string.submitgroupbuying_no_coupon) : "" + usableBean.getName());
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", "" + publicDTO.getId());
        map.put("num", "" + num);
        // An empty market_coupon_id asks for the price without a platform coupon.
        map.put("market_coupon_id", marketCouponId());
        AppApi.getInstance().couponPrice(publicDTO.getGoods_id(), GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // No progress dialog is shown for pricing, so the screen stays usable while the
                // price loads.
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    total_amount = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "total_amount");
                    // For example, currency "$" and total "48.00" show "$48.00".
                    tv_total.setText(publicDTO.getCurrency() + total_amount);
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // After a failed request the previous total stays shown.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    void submit() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", "" + publicDTO.getId());
        map.put("goods_id", "" + publicDTO.getGoods_id());
        map.put("num", "" + num);
        map.put("market_coupon_id", marketCouponId());
        // type is whatever the opener passed, for example "coupon" from the voucher details
        // screen.
        map.put("type", type);
        AppApi.getInstance().coupon_submit(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Order creation is judged by error "0", whereas the price request is judged by
                // code "200".
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    Intent intent = new Intent(SubmitGroupBuyingActivity.this, PayActivity30.class);
                    // order_id, currency and pay_amount are read from the data object of the
                    // reply.
                    intent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                    intent.putExtra("currency", GsonUtil.getFieldValue(data, "currency"));
                    intent.putExtra("amount", GsonUtil.getFieldValue(data, "pay_amount"));
                    intent.putExtra("payType", "coupon");
                    intent.putExtra("go_detail", "1");
                    startActivity(intent);
                    // This screen is finished once payment starts, so going back from payment
                    // skips it.
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
