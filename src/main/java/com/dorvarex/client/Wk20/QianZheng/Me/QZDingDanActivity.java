/*
 * Shows a list of visa orders filtered by the "key" extra, which is sent as status. initParms must
 * run before initView, which writes the title; doBusiness then builds one adapter over orderList,
 * and getData, run from every onResume, refills that same list from data.items and refreshes the
 * adapter and the empty notice. getData needs doBusiness to have built the adapter before its
 * reply arrives. Each row shows product, order number and the currency-prefixed amount, and for
 * key "10" a pay button that opens FuKuanActivity with the row's bean.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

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
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 签证订单: the visa orders in the state "key" (e.g. "10" waiting for the first payment), under the
 * caller's "title". An order waiting for the first payment opens FuKuanActivity; the list reloads
 * whenever the screen shows again.
 */
public class QZDingDanActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title, tv_empty;
    RecyclerView rv_order;
    CommonAdapter<QZDingDanBean> adapter;
    /**
     * Shared with the adapter, so getData changes it in place instead of replacing it.
     */
    List<QZDingDanBean> orderList = new ArrayList<>();
    String title = "";
    String key = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_qz_dingdan;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            title = parms.getString("title", "");
            key = parms.getString("key", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        tv_empty = $(R.id.tv_empty);
        rv_order = $(R.id.rv_order);
        tv_title.setText(title);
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
        rv_order.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<QZDingDanBean>(mContext, R.layout.item_qz_dingdan, orderList) {
            @Override
            protected void convert(ViewHolder holder, final QZDingDanBean item, int position) {
                holder.setText(R.id.tv_product_name, item.getProduct_name());
                holder.setText(R.id.tv_order_id, getString(R.string.orderNumber) + item.getOrder_id());
                // A one-argument getSharedPreferences, inherited rather than the platform's
                // two-argument method, supplies the currency text placed straight before the
                // amount.
                holder.setText(R.id.tv_amount, getSharedPreferences("currency") + item.getOrder_amount());
                // State "10" is the first payment, which FuKuanActivity takes from this bean.
                holder.setVisible(R.id.tv_pay, key.equals("10"));
                // The listener is set on every bind, but a hidden button takes no taps, so only
                // key "10" rows reach payment.
                holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QZDingDanActivity.this, FuKuanActivity.class);
                        intent.putExtra("state", "10");
                        // The bean travels as a Serializable extra; rukou "2" marks this list as
                        // the entry, where the submit screen sends "1".
                        intent.putExtra("bean", item);
                        intent.putExtra("rukou", "2");
                        startActivity(intent);
                    }
                });
            }
        };
        rv_order.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No fetch happens in doBusiness; this call also covers the first show.
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        // An empty key is sent as an empty status.
        map.put("status", key);
        AppApi.getInstance().get_QZ_dingDanLieBiao(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // items sits under data, so it is read in two steps as raw JSON.
                    String items = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "items");
                    // Cleared only after a successful reply, so a failed reload keeps the rows
                    // already shown.
                    orderList.clear();
                    orderList.addAll(GsonUtil.jsonToArrayList(items, QZDingDanBean.class));
                    adapter.notifyDataSetChanged();
                    // Zero items shows tv_empty; any item hides it.
                    tv_empty.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures only toast; list and empty notice stay as they were.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
