/*
 * Shows the group-buying order passed in the "bean" extra and sends a refund request for it with
 * the reason the user types. The fields set in initParms and initView are read by doBusiness,
 * which fills the labels. The submit button checks the reason, then submit() posts the request
 * through AppApi.refund_apply. When the reply's error field is "0", it posts a Tuikuan(0) event on
 * the default EventBus and closes; otherwise it shows the server's message.
 */
package com.dorvarex.client.WkGroupBuying;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.Tuikuan;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 团购退款: asks a refund of the whole group-buying order "bean" with the user's reason. The order
 * detail reloads when it comes back, and the order lists reload (Tuikuan event).
 */
public class GroupBuyingOrderDetailsRefundActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_goods_title, tv_coupon_title, tv_amount, tv_refund_tips, tv_submit;
    EditText et_reason;
    /**
     * Set only when the start extras are non-empty; doBusiness and submit use it with no null
     * check, so the screen must be started with a "bean" extra.
     */
    GroupBuyingOrderDetailBean bean;

    @Override
    public int bindLayout() {
        return R.layout.activity_group_buying_refund;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            bean = (GroupBuyingOrderDetailBean) parms.getSerializable("bean");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_goods_title = $(R.id.tv_goods_title);
        tv_coupon_title = $(R.id.tv_coupon_title);
        tv_amount = $(R.id.tv_amount);
        tv_refund_tips = $(R.id.tv_refund_tips);
        et_reason = $(R.id.et_reason);
        tv_submit = $(R.id.tv_submit);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, so a reason made only of spaces counts as empty and shows
                // the hint instead of sending.
                if (EmptyUtils.isEmpty(et_reason.getText().toString().trim())) {
                    ToastUtil.showToastLong(getString(R.string.groupbuyingrefund_hint));
                } else if (isClickFast()) {
                    // Reached only when the reason is non-empty and isClickFast() returns true.
                    submit();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The "" + prefix turns a null title into the text "null" rather than passing null to
        // setText.
        tv_goods_title.setText("" + bean.getGoods_title());
        // The coupon title and count are joined with " x"; for example, title "Set A" and num 2
        // show "Set A x2".
        tv_coupon_title.setText(bean.getCoupon_title() + " x" + bean.getNum());
        // The label, currency and pay amount are joined with no separator; for example, "$" and
        // "120.00" show the label followed by "$120.00".
        tv_amount.setText(getString(R.string.groupbuyingrefund_amount) + bean.getCurrency() + bean.getPay_amount());
        tv_refund_tips.setText("" + bean.getRefund_tips());
    }

    void submit() {
        // Both callbacks dismiss this dialog, so every reply path closes it.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", "" + bean.getOrder_id());
        // An empty products list goes with is_full "1". No pictures or reason id are sent; the
        // only reason is the typed text in reason_ext.
        map.put("products", new ArrayList<>());
        map.put("is_full", "1");
        map.put("reason_id", "");
        map.put("reason_ext", et_reason.getText().toString().trim());
        map.put("pics", new ArrayList<>());
        AppApi.getInstance().refund_apply(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success means the error field is exactly "0", and a missing field counts as
                // failure. A failure that has no message shows nothing.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getString(R.string.groupbuyingrefund_done));
                    // The event is posted before finish so that subscribers reload while this
                    // screen closes.
                    EventBus.getDefault().post(new Tuikuan(0));
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // Network or HTTP failures show the fixed KeyParams.NotWork text rather than any
                // server message.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
