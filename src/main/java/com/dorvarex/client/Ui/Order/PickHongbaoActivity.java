/*
 * Follows the same steps as PickCouponActivity, but for HongBao objects under the "hongbao" key.
 * It parses the list from the extras, lists amount, source label, rule and expiry, and returns the
 * tapped one as JSON with RESULT_OK. It reuses the coupon row layout, the coupon rule texts and
 * PickCouponActivity.date, so any change to those affects both screens. Leaving with back finishes
 * without setting a result.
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
import com.dorvarex.client.Bean.HongBao;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择红包: lists the usable red packets the checkout hands over ("hongbao", a JSON list); the
 * one tapped goes back as the "hongbao" result (JSON).
 */
public class PickHongbaoActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_empty;
    RecyclerView rv_list;
    List<HongBao> hongBaoData = new ArrayList<>();
    String currency = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_pick_hongbao;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // The list is parsed only when extras exist. Without them it stays empty and the empty
            // hint shows.
            hongBaoData.addAll(GsonUtil.jsonToArrayList(parms.getString("hongbao", ""), HongBao.class));
        }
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
        tv_empty.setVisibility(hongBaoData.isEmpty() ? View.VISIBLE : View.GONE);
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The coupon row layout is shared with PickCouponActivity, so every id set below must
        // exist in item_pick_coupon.
        rv_list.setAdapter(new CommonAdapter<HongBao>(this, R.layout.item_pick_coupon, hongBaoData) {
            @Override
            protected void convert(ViewHolder holder, final HongBao hongBao, int position) {
                holder.setText(R.id.tv_amount, currency + hongBao.getAmount());
                // from_label is used as the title, with a fixed red-packet string when it is
                // empty.
                holder.setText(R.id.tv_title, EmptyUtils.isNotEmpty(hongBao.getFrom_label()) ? hongBao.getFrom_label() : getString(R.string.pickhongbao_title));
                // min_amount takes the place that order_amount has in a coupon row.
                holder.setText(R.id.tv_rule, getString(R.string.pickcoupon_full) + currency + hongBao.getMin_amount() + getString(R.string.pickcoupon_usable));
                // Expiry goes through PickCouponActivity.date: seconds become yyyy-MM-dd, and text
                // that is not numeric is shown as it is.
                holder.setText(R.id.tv_time, getString(R.string.pickcoupon_until) + PickCouponActivity.date(hongBao.getLtime()));
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The result uses the same "hongbao" key as the input, but here it holds
                        // one object, not a list.
                        intent.putExtra("hongbao", GsonUtil.parseBeanToJson(hongBao));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }
}
