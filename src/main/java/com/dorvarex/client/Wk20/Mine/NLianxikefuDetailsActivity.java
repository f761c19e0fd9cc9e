/*
 * Shows the contacts for one kind of business, optionally tied to an order. initParms takes
 * biz_type, order_id, city_id and the coordinates from the launch extras, initView shows the order
 * line from them, and doBusiness sends all five as one JSON body. The reply fills the title, the
 * three contacts and kefu_url, and kefu_url also decides whether the online-service entry is
 * visible. Clicks then work from the views and kefu_url alone, and the online entry hands the URL
 * and the current title to WebServicerActivity.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 业务客服：biz_type（waimai、visa 等）对应的客服，带订单号或城市、位置。
 * 有在线客服地址时可打开在线客服。
 */
public class NLianxikefuDetailsActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title, tv_order, tv_phone, tv_wechat, tv_line, tv_online;
    RelativeLayout rl_phone, rl_wechat, rl_line;
    /**
     * Every request key starts as an empty string, so a missing extra is sent as "" rather than
     * left out of the map.
     */
    String biz_type = "";
    String order_id = "";
    String city_id = "";
    String latitude = "";
    String longitude = "";
    /**
     * Set only by a successful reply, and empty until then.
     */
    String kefu_url = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_contact_customer_service30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Without extras, every key keeps its "" default, and the city then falls back below.
        if (EmptyUtils.isNotEmpty(parms)) {
            biz_type = parms.getString("biz_type", "");
            order_id = parms.getString("order_id", "");
            city_id = parms.getString("city_id", "");
            latitude = parms.getString("latitude", "");
            longitude = parms.getString("longitude", "");
        }
        // 没有城市时用当前城市
        if (city_id.equals("")) {
            city_id = getSharedPreferences("CITY_ID");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        tv_order = $(R.id.tv_order);
        rl_phone = $(R.id.rl_phone);
        rl_wechat = $(R.id.rl_wechat);
        rl_line = $(R.id.rl_line);
        tv_phone = $(R.id.tv_phone);
        tv_wechat = $(R.id.tv_wechat);
        tv_line = $(R.id.tv_line);
        tv_online = $(R.id.tv_online);
        // This reads order_id, so initParms must have run before initView. With no order id, the
        // line keeps the visibility it has in the layout.
        if (!order_id.equals("")) {
            // With order id 1001, the line reads the contactservice30_order string followed
            // directly by 1001.
            tv_order.setText(getString(R.string.contactservice30_order) + order_id);
            tv_order.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_line.setOnClickListener(this);
        tv_online.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == rl_phone) {
            if (!tv_phone.getText().toString().equals("")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_phone.getText().toString())));
            }
        } else if (v == rl_wechat) {
            copy(tv_wechat.getText().toString());
        } else if (v == rl_line) {
            copy(tv_line.getText().toString());
        } else if (v == tv_online) {
            // The URL is the last kefu_url from the reply. The title passed on is whatever
            // tv_title shows, which is the layout's own text if the reply sent none.
            Intent intent = new Intent(this, WebServicerActivity.class);
            intent.putExtra("url", kefu_url);
            intent.putExtra("title", tv_title.getText().toString());
            startActivity(intent);
        }
    }

    void copy(String text) {
        if (text.equals("")) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        showToast(getString(R.string.contactservice30_copied));
    }

    @Override
    public void doBusiness(Context mContext) {
        Map<String, String> map = new HashMap<>();
        map.put("biz_type", biz_type);
        map.put("order_id", order_id);
        map.put("city_id", city_id);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        showProgressDialog();
        AppApi.getInstance().get_kefu_detail(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(body, "error");
                // Success again means an error field of exactly "0"; anything else shows the
                // message.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    // The title is replaced only when the reply has one, so an empty title keeps
                    // the previous text.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "title"))) {
                        tv_title.setText(GsonUtil.getFieldValue(data, "title"));
                    }
                    tv_phone.setText(GsonUtil.getFieldValue(data, "phone"));
                    tv_wechat.setText(GsonUtil.getFieldValue(data, "wechat"));
                    tv_line.setText(GsonUtil.getFieldValue(data, "line"));
                    kefu_url = GsonUtil.getFieldValue(data, "kefu_url");
                    // The online entry appears only when kefu_url is non-empty. An empty value
                    // hides it again, so it cannot be opened without an address.
                    tv_online.setVisibility(kefu_url.equals("") ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Dismissing here as well as in onSuccess keeps the dialog from staying up after a
                // network failure.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
