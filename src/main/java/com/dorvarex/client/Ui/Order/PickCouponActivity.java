/*
 * Turns a JSON list from the launch extras into coupon objects and lists them with amount, title,
 * rule and expiry. The coupon tapped is sent back as JSON with RESULT_OK. Leaving with back
 * finishes without setting a result, so the caller receives RESULT_CANCELED. The static date
 * helper is also used by PickHongbaoActivity.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择优惠券: lists the usable coupons the checkout hands over ("youhui", a JSON list); the one
 * tapped goes back as the "coupon" result (JSON).
 */
public class PickCouponActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_empty;
    RecyclerView rv_list;
    List<coupon> youhuiData = new ArrayList<>();
    String currency = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_pick_coupon;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            youhuiData.addAll(GsonUtil.jsonToArrayList(parms.getString("youhui", ""), coupon.class));
        }
        // The currency is read whether or not extras came, because every row's amount and rule
        // line use it.
        currency = getSharedPreferences("currency");
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_empty = $(R.id.tv_empty);
        rv_list = $(R.id.rv_list);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The empty hint is decided once, from the list given at launch, because the list never
        // changes on this screen.
        tv_empty.setVisibility(youhuiData.isEmpty() ? View.VISIBLE : View.GONE);
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(new CommonAdapter<coupon>(this, R.layout.item_pick_coupon, youhuiData) {
            @Override
            protected void convert(ViewHolder holder, final coupon c, int position) {
                holder.setText(R.id.tv_amount, currency + c.getCoupon_amount());
                // A coupon with no title falls back to a fixed string.
                holder.setText(R.id.tv_title, EmptyUtils.isNotEmpty(c.getTitle()) ? c.getTitle() : getString(R.string.pickcoupon_title));
                // order_amount is placed between the pickcoupon_full and pickcoupon_usable texts,
                // with the currency in front of it.
                holder.setText(R.id.tv_rule, getString(R.string.pickcoupon_full) + currency + c.getOrder_amount() + getString(R.string.pickcoupon_usable));
                holder.setText(R.id.tv_time, getString(R.string.pickcoupon_until) + date(c.getLtime()));
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The whole coupon is turned back into JSON, so the caller gets every
                        // field, including coupon_id.
                        intent.putExtra("coupon", GsonUtil.parseBeanToJson(c));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    /** ltime is a time in seconds; other text is shown as it is. */
    static String date(String ltime) {
        try {
            // ltime is multiplied by 1000 because Date takes milliseconds. The result is formatted
            // in the default locale and the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(ltime) * 1000));
        } catch (Exception e) {
            // ltime lands here when it is not numeric. null gives "", and any other text comes
            // back unchanged, so "forever" stays "forever".
            return ltime == null ? "" : ltime;
        }
    }
}
