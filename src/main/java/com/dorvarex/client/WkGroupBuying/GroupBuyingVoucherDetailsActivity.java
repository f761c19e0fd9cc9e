/*
 * Shows one voucher of a shop's goods, passed as the "bean" extra, with its price, its
 * struck-through original price and only those rule sections that have values. The buy button
 * posts the voucher id with quantity 1 to AppApi.couponPrice for the voucher's goods. On code
 * "200", the returned total_amount is written into the same PublicDTO, which is then sent on to
 * SubmitGroupBuyingActivity with type "coupon". Any other code shows the server's message.
 */
package com.dorvarex.client.WkGroupBuying;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 代金券详情: a shop's voucher ("bean"): price, original price and its rules. Buying asks the
 * server the price of one and goes on to SubmitGroupBuyingActivity.
 */
public class GroupBuyingVoucherDetailsActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_goods_title, tv_name, tv_price, tv_origin_price, tv_rules, tv_buy;
    /**
     * Read from the "bean" extra. doBusiness and buy use it with no null check, and buy writes
     * total_amount into it before passing it on.
     */
    GoodsDetailsBean.CouponDTO.PublicDTO publicDTO;

    @Override
    public int bindLayout() {
        return R.layout.activity_group_buying_voucher_details;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            publicDTO = (GoodsDetailsBean.CouponDTO.PublicDTO) parms.getSerializable("bean");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_goods_title = $(R.id.tv_goods_title);
        tv_name = $(R.id.tv_name);
        tv_price = $(R.id.tv_price);
        tv_origin_price = $(R.id.tv_origin_price);
        tv_rules = $(R.id.tv_rules);
        tv_buy = $(R.id.tv_buy);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buy() is reached only when isClickFast() returns true.
                if (isClickFast()) {
                    buy();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        tv_goods_title.setText("" + publicDTO.getGoods_title());
        tv_name.setText("" + publicDTO.getTitle());
        // Currency and price are joined with no space; for example, "$" and "25" show "$25".
        tv_price.setText(publicDTO.getCurrency() + "" + publicDTO.getPrice());
        tv_origin_price.setText(publicDTO.getCurrency() + "" + publicDTO.getOrigin_price());
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again alongside the
        // strike-through.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // the rules that are present, one block each
        StringBuilder rules = new StringBuilder();
        // Each row pairs a section heading with its value. The "" + prefix turns a null value into
        // "null", which the loop below drops.
        String[][] blocks = {
                {getString(R.string.groupbuyingvoucher_tips), "" + publicDTO.getTips()},
                {getString(R.string.groupbuyingvoucher_limit), "" + publicDTO.getRule_limit()},
                {getString(R.string.groupbuyingvoucher_use_time), "" + publicDTO.getRule_use_time()},
                {getString(R.string.groupbuyingvoucher_expire), "" + publicDTO.getExpire_time()},
                {getString(R.string.groupbuyingvoucher_refund), "" + publicDTO.getRefund_rule_name()},
                {getString(R.string.groupbuyingvoucher_rule), "" + publicDTO.getPackage_rule()}};
        for (String[] block : blocks) {
            // A value counts only if it is non-empty and is not the text "null". For example, tips
            // "Dine in only" with every other value null gives just the tips heading, a newline
            // and "Dine in only".
            if (EmptyUtils.isNotEmpty(block[1]) && !block[1].equals("null")) {
                // The blank-line separator goes before every block except the first, so there is
                // no leading or trailing gap. With tips and expiry both set, the text is
                // tipsHeading, newline, tips, two newlines, expiryHeading, newline, expiry.
                rules.append(rules.length() > 0 ? "\n\n" : "").append(block[0]).append("\n").append(block[1]);
            }
        }
        tv_rules.setText(rules.toString());
    }

    void buy() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", "" + publicDTO.getId());
        // The price is asked for one voucher; SubmitGroupBuyingActivity asks again whenever the
        // quantity or coupon changes.
        map.put("num", "1");
        AppApi.getInstance().couponPrice(publicDTO.getGoods_id(), GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // This reply is judged by code "200", whereas the refund and order-submit replies
                // are judged by error "0".
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    // total_amount is read from inside the data object and stored on the bean, so
                    // the next screen receives it with the extra.
                    publicDTO.setTotal_amount(GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "total_amount"));
                    Intent intent = new Intent(GroupBuyingVoucherDetailsActivity.this, SubmitGroupBuyingActivity.class);
                    intent.putExtra("type", "coupon");
                    intent.putExtra("bean", publicDTO);
                    startActivity(intent);
                } else {
                    // Any other code, including a missing one, shows the message field.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // A failed request leaves this screen open, with no navigation.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
