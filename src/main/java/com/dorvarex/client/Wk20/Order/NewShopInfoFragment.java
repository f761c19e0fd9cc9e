/*
 * Shows one shop's details on a page: logo, name, address, phone, opening time, delivery time and
 * an optional notice. onCreateView reads the shop_id argument, finds the views, sets the phone tap
 * and sends one shop-detail request. The request carries the saved lat and long preferences and
 * the shop id. A reply whose error field is "0" fills every view from its data.detail object. Any
 * other reply shows the reply's message as a toast, and a failed request shows a generic network
 * toast. The phone field is shared: the reply writes it and the tap listener reads it, so a tap
 * can dial only after a good reply.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店铺页的"商家"页：店铺名称、地址、电话（点击拨打）、营业时间、配送时间和公告。
 */
public class NewShopInfoFragment extends BaseFragment {
    View view;
    ImageView iv_logo;
    TextView tv_shop_name, tv_addr, tv_phone, tv_time, tv_pei_time, tv_notice;
    /**
     * Stays "" when the fragment has no arguments or no "shop_id" key, and that empty id is still
     * sent in the request.
     */
    String shop_id = "";
    /**
     * Stays "" until a successful reply arrives, so a tap on the phone line before then does
     * nothing.
     */
    String phone = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before initView, because every findViewById below searches inside this
        // inflated view.
        view = inflater.inflate(R.layout.fragment_new_shop_info, container, false);
        if (getArguments() != null) {
            shop_id = getArguments().getString("shop_id", "");
        }
        // The order matters: initView must run before setListener so tv_phone is non-null, and
        // before initData so the reply has views to write into.
        initView();
        setListener();
        initData();
        return view;
    }

    void initView() {
        iv_logo = view.findViewById(R.id.iv_logo);
        tv_shop_name = view.findViewById(R.id.tv_shop_name);
        tv_addr = view.findViewById(R.id.tv_addr);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_time = view.findViewById(R.id.tv_time);
        tv_pei_time = view.findViewById(R.id.tv_pei_time);
        tv_notice = view.findViewById(R.id.tv_notice);
    }

    void setListener() {
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call,
                // so no call permission is needed.
                if (EmptyUtils.isNotEmpty(phone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
    }

    void initData() {
        Map<String, String> param = new HashMap<>();
        // The stored longitude is read under the preference key "long" but sent under the request
        // key "lng".
        param.put("lat", getSharedPreferences("lat"));
        param.put("lng", getSharedPreferences("long"));
        param.put("shop_id", shop_id);
        // The parameters go to the API as one JSON string, for example
        // {"lat":"…","lng":"…","shop_id":"2"}.
        AppApi.getInstance().newShopdetail(GsonUtil.parseMapToJson(param), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error field equal to exactly "0" counts as success. A missing field or
                // any other value, such as "1", falls through to the message toast.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The detail object sits two levels down, under data and then detail. Each
                    // getFieldValue call takes the JSON text returned by the previous one.
                    String detail = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "detail");
                    GlideLoadUtils.getInstance().glideLoad(mContext, GsonUtil.getFieldValue(detail, "logo"), iv_logo);
                    tv_shop_name.setText(GsonUtil.getFieldValue(detail, "title"));
                    tv_addr.setText(mContext.getString(R.string.new_shop_info_addr, GsonUtil.getFieldValue(detail, "addr")));
                    // Saved in the field so the tap listener dials the number from the latest
                    // reply.
                    phone = GsonUtil.getFieldValue(detail, "phone");
                    tv_phone.setText(mContext.getString(R.string.new_shop_info_phone, phone));
                    tv_time.setText(mContext.getString(R.string.new_shop_info_time, GsonUtil.getFieldValue(detail, "yysj")));
                    tv_pei_time.setText(mContext.getString(R.string.new_shop_info_pei_time, GsonUtil.getFieldValue(detail, "pei_time")));
                    // The notice line appears only when the delcare value is non-empty. Otherwise
                    // it is set to GONE, so no empty label takes up space.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(detail, "delcare"))) {
                        tv_notice.setText(mContext.getString(R.string.new_shop_info_notice, GsonUtil.getFieldValue(detail, "delcare")));
                        tv_notice.setVisibility(View.VISIBLE);
                    } else {
                        tv_notice.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Every failure shows the same text from KeyParams.NotWork, whatever the cause in
                // e.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
