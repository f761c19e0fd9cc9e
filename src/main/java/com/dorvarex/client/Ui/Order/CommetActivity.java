/*
 * Collects a star rating and a written review for one order and sends them to the order_comment
 * endpoint as a JSON map. initParms reads order_id from the launch extras, and the submit listener
 * checks the text before calling submit. The reply's "error" field decides the outcome: "0" shows
 * a toast, posts a Tuikuan event and finishes; any other value shows the server's "message" if
 * there is one. A subclass can reuse the screen for another kind of order by overriding type.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 外卖订单评价: a score of one to five stars and some words for the takeaway order order_id.
 * Once sent, the order lists reload (Tuikuan event) and the screen closes.
 */
public class CommetActivity extends BaseActivity {
    ImageView iv_back;
    RatingBar rb_score;
    EditText et_content;
    TextView tv_submit;
    /**
     * This stays empty when there are no extras or no order_id key, and the request is then still
     * sent with an empty id.
     */
    String order_id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_order_comment;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rb_score = $(R.id.rb_score);
        et_content = $(R.id.et_content);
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
                // Text that is empty or only whitespace is refused with a hint, so a rating alone
                // is never sent.
                if (EmptyUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.showToastLong(getString(R.string.commet_hint));
                } else if (isClickFast()) {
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

    }

    /** The kind of order the review is of, as order_comment takes it. */
    protected String type() {
        // This value is sent as the "type" field of the request.
        return "waimai";
    }

    void submit() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("type", type());
        // The rating is cast to int, so fractional stars are dropped: a rating of 3.5 is sent as
        // "3".
        map.put("score", String.valueOf((int) rb_score.getRating()));
        map.put("content", et_content.getText().toString().trim());
        AppApi.getInstance().order_comment(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // The progress dialog is already closed on both branches. If "error" is not "0"
                // and there is no message, nothing is shown and the screen stays open.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getString(R.string.commentSuccess));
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
                // On a network failure a fixed text is shown and the screen stays open with the
                // review still typed in, so the user can try again.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
