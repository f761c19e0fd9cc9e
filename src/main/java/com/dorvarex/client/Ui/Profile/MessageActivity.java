/*
 * Loads the user's messages and shows a one-line preview for each of two groups. getData runs from
 * doBusiness. The reply's data holds order_msg and other_msg objects whose msg arrays are parsed
 * into orderMsg and otherMsg. The first entry of each list fills the system row or the hongbao
 * row. The no-data panel appears only when both lists are empty. The loading overlay is hidden
 * after every reply or failure.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.MyMsg;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageActivity extends BaseActivity {
    ImageView iv_back;
    LinearLayout ll_nodata;
    RelativeLayout rl_sys, rl_hongbao;
    RelativeLayout rl_loading;
    ImageView iv_loading;
    TextView tv_title_sys, tv_content_sys, tv_title_hb, tv_content_hb;
    /**
     * Entries are appended with addAll and never cleared, so each getData call adds to what
     * earlier calls loaded.
     */
    List<MyMsg> orderMsg = new ArrayList<>();
    List<MyMsg> otherMsg = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.ui_message;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        iv_loading = findViewById(R.id.iv_loading);

        // The animated loading image stays visible until a reply or failure hides rl_loading.
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);
        rl_loading = findViewById(R.id.rl_loading);


        ll_nodata = findViewById(R.id.ll_nodata);
        iv_back = findViewById(R.id.iv_back);
        rl_sys = findViewById(R.id.rl_sys);
        rl_hongbao = findViewById(R.id.rl_hongbao);
        tv_title_sys = findViewById(R.id.tv_title_sys);
        tv_content_sys = findViewById(R.id.tv_content_sys);
        tv_title_hb = findViewById(R.id.tv_title_hb);
        tv_content_hb = findViewById(R.id.tv_content_hb);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    public void getData() {
        AppApi.getInstance().message(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // The body is used only when error is non-empty and equals "0". Otherwise the
                // server's message, if present, is shown as a long toast.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String order_msg = GsonUtil.getFieldValue(data, "order_msg");
                        // A row is shown or hidden only when its group key is present. If
                        // order_msg is missing entirely, rl_sys keeps whatever visibility the
                        // layout gave it.
                        if (EmptyUtils.isNotEmpty(order_msg)) {
                            String msg = GsonUtil.getFieldValue(order_msg, "msg");
                            // GsonUtil.jsonToArrayList turns the msg array into MyMsg objects,
                            // which are appended to orderMsg.
                            orderMsg.addAll(GsonUtil.jsonToArrayList(msg, MyMsg.class));
                            if (orderMsg.size() > 0) {
                                rl_sys.setVisibility(View.VISIBLE);
                                // Only the first message is previewed: with three order messages,
                                // tv_title_sys and tv_content_sys show the title and content of
                                // index 0 only.
                                tv_title_sys.setText(orderMsg.get(0).getTitle());
                                tv_content_sys.setText(orderMsg.get(0).getContent());
                            } else {
                                rl_sys.setVisibility(View.GONE);
                            }
                        }
                        String other_msg = GsonUtil.getFieldValue(data, "other_msg");
                        if (EmptyUtils.isNotEmpty(other_msg)) {
                            String msg = GsonUtil.getFieldValue(other_msg, "msg");
                            // Same handling as the order group, but for other_msg, feeding
                            // otherMsg and the hongbao row.
                            otherMsg.addAll(GsonUtil.jsonToArrayList(msg, MyMsg.class));
                            if (otherMsg.size() > 0) {
                                rl_hongbao.setVisibility(View.VISIBLE);
                                tv_title_hb.setText(otherMsg.get(0).getTitle());
                                tv_content_hb.setText(otherMsg.get(0).getContent());
                            } else {
                                rl_hongbao.setVisibility(View.GONE);
                            }
                        }
                        // Checked after both groups are processed, so the panel hides when either
                        // list has entries. For example, zero order messages and two other
                        // messages still hide it. It is not touched at all when data itself is
                        // empty.
                        if (otherMsg.size() > 0 || orderMsg.size() > 0) {
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    String message = GsonUtil.getFieldValue(body, "message");
                    if (EmptyUtils.isNotEmpty(message)) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                    }
                }
                // Runs on both branches, so the overlay disappears even when the server reports an
                // error.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Launches go ahead only when checkDoubleClick accepts the intent, and rejected ones are
        // dropped without feedback.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {

            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
