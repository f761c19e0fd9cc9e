/*
 * doBusiness sets the order number, builds a three-column grid adapter over payTypeList and fires
 * two independent requests: getDetail fills the price and getPayType fills the channel list.
 * pickType is the state the adapter and pay() share; it indexes payTypeList, changes on row taps
 * and resets to 0 on each reload. The pay button refuses an empty list, then pay() sends the
 * chosen channel's code, and onEvent moves on to the detail screen when the success event arrives.
 */
package com.dorvarex.client.Ui.Paotui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayType;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 跑腿支付: the amount of the errand order ("order_id") and the order's pay channels. Paying opens
 * the QR code the server answers with; once PrompayActivity reports the order paid, the order
 * detail opens. "isXf" goes to the server with the payment.
 */
public class PaoTuiPayActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_price, tv_order_id, tv_pay;
    RecyclerView rv_pay;
    CommonAdapter<PayType> payAdapter;
    /**
     * The adapter is built over this very list, so reloads clear and refill it in place instead of
     * assigning a new list.
     */
    List<PayType> payTypeList = new ArrayList<>();
    /**
     * Index of the chosen channel in payTypeList; 0 picks the first, so a channel is chosen as
     * soon as the list has rows.
     */
    int pickType = 0;
    String order_id = "";
    /**
     * Sent unchanged as "is_xf"; both callers shown here pass "0", and "0" is also the fallback.
     */
    String isXf = "0";

    @Override
    public int bindLayout() {
        return R.layout.activity_paotui_pay;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
            // A bundle without "isXf" keeps "0".
            isXf = parms.getString("isXf", "0");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_price = $(R.id.tv_price);
        tv_order_id = $(R.id.tv_order_id);
        tv_pay = $(R.id.tv_pay);
        rv_pay = $(R.id.rv_pay);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before isClickFast(), so get(pickType) in pay() never meets
                // an empty list.
                if (payTypeList.size() == 0) {
                    ToastUtil.showToastLong(getResources().getString(R.string.PleaseSeletePayWay));
                    return;
                }
                if (isClickFast()) {
                    pay();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        tv_order_id.setText(getResources().getString(R.string.orderNumber) + order_id);
        // Three columns: five channels fill one row of three and a second row of two.
        rv_pay.setLayoutManager(new GridLayoutManager(this, 3));
        payAdapter = new CommonAdapter<PayType>(this, R.layout.ui_pay_type, payTypeList) {
            @Override
            protected void convert(ViewHolder holder, PayType item, final int position) {
                holder.setText(R.id.tv_label, item.getText());
                GlideLoadUtils.getInstance().glideLoad(PaoTuiPayActivity.this, item.getImg(), (ImageView) holder.getView(R.id.iv_img));
                // The row whose position equals pickType gets the selected background; every other
                // row gets the unselected one.
                if (position == pickType) {
                    holder.setBackgroundRes(R.id.rl_bg, R.mipmap.zhifu_xuanzhong);
                } else {
                    holder.setBackgroundRes(R.id.rl_bg, R.mipmap.zhifu_weixuanzhong);
                }
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row, which is what moves the
                        // highlight off the previously chosen channel.
                        pickType = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rv_pay.setAdapter(payAdapter);
        // The two requests touch different views and different state, so their replies may arrive
        // in either order.
        getDetail();
        getPayType();
    }

    //订单金额
    public void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        AppApi.getInstance().ptOrderDetail(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String detail = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "detail");
                    // Unlike the detail screen no label comes first: currency text and amount
                    // only, e.g. "$" and "40" give "$40".
                    tv_price.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(detail, "amount"));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    //支付方式
    public void getPayType() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        AppApi.getInstance().newpaymeths(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String items = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "items");
                    payTypeList.clear();
                    payTypeList.addAll(GsonUtil.jsonToArrayList(items, PayType.class));
                    // Resetting to 0 keeps pickType inside a list that may now be shorter, e.g. a
                    // pick of 4 against a new list of 3 rows.
                    pickType = 0;
                    payAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Pays with the picked channel. A reply with a QR code opens PrompayActivity; the order stays
     * unpaid until the server says otherwise.
     */
    public void pay() {
        // The dialog is dismissed first in both onSuccess and onError, so each reply or failure
        // closes it.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // The code of the channel at pickType is what tells the server which channel to charge
        // through.
        map.put("code", payTypeList.get(pickType).getCode());
        // use_money is a Boolean, not text, which is why this map holds Object values; it is
        // always false here.
        map.put("use_money", false);
        map.put("is_xf", isXf);
        AppApi.getInstance().payNew(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // Only a reply carrying a non-empty qrcode opens PrompayActivity, which gets
                    // the QR text, amount as "money", count_down, trade_no, type "ZF" and this
                    // order_id.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "qrcode"))) {
                        Intent intent = new Intent(PaoTuiPayActivity.this, PrompayActivity.class);
                        intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrcode"));
                        intent.putExtra("money", GsonUtil.getFieldValue(data, "amount"));
                        intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                        intent.putExtra("type", "ZF");
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                    } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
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

    /**
     * PrompayActivity posts "PromtPaySuccess" once the order is paid; the order detail takes over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any other string posted on the bus is ignored here.
        if (msg.equals("PromtPaySuccess")) {
            Intent intent = new Intent(PaoTuiPayActivity.this, PaoTuiDetailActivity.class);
            intent.putExtra("order_id", order_id);
            startActivity(intent);
            // Finishing removes the pay screen, so Back from the detail does not return to an
            // order that is already paid.
            finish();
        }
    }
}
