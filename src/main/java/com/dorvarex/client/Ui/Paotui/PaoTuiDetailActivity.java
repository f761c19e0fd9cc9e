/*
 * Opens with an order_id from the extras and, each time onResume runs, asks ptOrderDetail for that
 * order and fills the text views from the reply's data.detail object. The only state is order_id,
 * read once in initParms and sent again on every reload. Pay button visibility is recomputed on
 * each reply, so coming back to this screen after a payment hides the button once the server
 * reports the order paid.
 */
package com.dorvarex.client.Ui.Paotui;

import android.content.Context;
import android.content.Intent;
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
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 跑腿订单详情: status, pickup and drop-off, goods and price of one errand order ("order_id").
 * An unpaid order offers the pay screen; the detail reloads whenever the screen shows again.
 */
public class PaoTuiDetailActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_status, tv_order_id, tv_time, tv_address, tv_detail, tv_address_song, tv_detail_song,
            tv_goods, tv_juli, tv_price, tv_pay;
    /**
     * Stays "" when the screen opens without extras; the request then carries an empty order_id.
     */
    String order_id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_paotui_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // A bundle without the "order_id" key also leaves it as "".
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_status = $(R.id.tv_status);
        tv_order_id = $(R.id.tv_order_id);
        tv_time = $(R.id.tv_time);
        tv_address = $(R.id.tv_address);
        tv_detail = $(R.id.tv_detail);
        tv_address_song = $(R.id.tv_address_song);
        tv_detail_song = $(R.id.tv_detail_song);
        tv_goods = $(R.id.tv_goods);
        tv_juli = $(R.id.tv_juli);
        tv_price = $(R.id.tv_price);
        tv_pay = $(R.id.tv_pay);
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
                // The pay screen opens only when isClickFast() returns true; it gets this order_id
                // and isXf "0", the same values the list's pay button sends.
                if (isClickFast()) {
                    Intent intent = new Intent(PaoTuiDetailActivity.this, PaoTuiPayActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("isXf", "0");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onResume() {
        // Loading here rather than in doBusiness refreshes the detail every time the screen comes
        // back to the front, not just on first open.
        super.onResume();
        getDetail();
    }

    public void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        AppApi.getInstance().ptOrderDetail(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An "error" field of "0" marks success; anything else falls through to the
                // message toast.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String detail = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "detail");
                    tv_status.setText(GsonUtil.getFieldValue(detail, "status_label"));
                    tv_order_id.setText(getResources().getString(R.string.orderNumber) + GsonUtil.getFieldValue(detail, "order_id"));
                    // dateline is turned into display text by TimeUtil.getDateToString and
                    // appended to the order-time label.
                    tv_time.setText(getResources().getString(R.string.order_time_re) + TimeUtil.getDateToString(GsonUtil.getFieldValue(detail, "dateline")));
                    //取件
                    String addr = GsonUtil.getFieldValue(detail, "addr");
                    // addr and house are joined with no separator, e.g. "12 Main Rd" and "Room 3"
                    // give "12 Main RdRoom 3"; contact and mobile are split by two spaces.
                    tv_address.setText(GsonUtil.getFieldValue(addr, "addr") + GsonUtil.getFieldValue(addr, "house"));
                    tv_detail.setText(GsonUtil.getFieldValue(addr, "contact") + "  " + GsonUtil.getFieldValue(addr, "mobile"));
                    //收件
                    String o_addr = GsonUtil.getFieldValue(detail, "o_addr");
                    tv_address_song.setText(GsonUtil.getFieldValue(o_addr, "addr") + GsonUtil.getFieldValue(o_addr, "house"));
                    tv_detail_song.setText(GsonUtil.getFieldValue(o_addr, "contact") + "  " + GsonUtil.getFieldValue(o_addr, "mobile"));
                    // goods and weight form e.g. "documents(2kg)"; juli gets "km" appended, so
                    // "3.5" shows "3.5km".
                    tv_goods.setText(GsonUtil.getFieldValue(detail, "goods") + "(" + GsonUtil.getFieldValue(detail, "weight") + "kg)");
                    tv_juli.setText(GsonUtil.getFieldValue(detail, "juli") + "km");
                    // The fee line is the label, then the text stored under "currency", then
                    // amount, e.g. "$" and "40" give the label followed by "$40".
                    tv_price.setText(getResources().getString(R.string.order_peisongfee) + getSharedPreferences("currency") + GsonUtil.getFieldValue(detail, "amount"));
                    // Only an unpaid order that is not cancelled can still be paid.
                    if (GsonUtil.getFieldValue(detail, "pay_status").equals("0") && !GsonUtil.getFieldValue(detail, "status").equals("4")) {
                        tv_pay.setVisibility(View.VISIBLE);
                    } else {
                        // GONE rather than INVISIBLE, so the button takes no layout space when the
                        // order can't be paid.
                        tv_pay.setVisibility(View.GONE);
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or HTTP failure only shows a toast; the screen keeps what it last showed
                // and tries again on the next onResume.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
