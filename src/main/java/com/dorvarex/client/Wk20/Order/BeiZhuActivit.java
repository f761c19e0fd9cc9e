/*
 * Edits an order remark that comes in through the "beizhu" extra. doBusiness puts that text into
 * the field with the cursor at its end and sets the counter. A TextWatcher then keeps the counter
 * at length/MAX on every change. Tapping OK trims the text, wraps it in a Beizhu built from its
 * JSON form, posts that on EventBus and closes. Back closes without posting.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单备注: edits the remark the checkout hands over ("beizhu") and posts it back as a Beizhu
 * event, which the checkout shows in its remark row.
 */
public class BeiZhuActivit extends BaseActivity {
    /** The longest remark, as the layout's maxLength. */
    static final int MAX = 50;
    ImageView iv_back;
    EditText et_beizhu;
    TextView tv_num, tv_ok;
    /**
     * Starts as "" so a missing extra shows an empty field and the counter reads "0/50".
     */
    String beizhu = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_beizhu;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            beizhu = parms.getString("beizhu", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        et_beizhu = $(R.id.et_beizhu);
        tv_num = $(R.id.tv_num);
        tv_ok = $(R.id.tv_ok);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters as they stand, e.g. "no onions" shows "9/50".
                tv_num.setText(s.length() + "/" + MAX);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Beizhu has no setter: it is built from its JSON form, like the other beans
                Map<String, String> map = new HashMap<>();
                // The text is trimmed, so a remark made only of spaces is posted as an empty
                // string.
                map.put("beizhu", et_beizhu.getText().toString().trim());
                EventBus.getDefault().post(GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(map), Beizhu.class));
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        et_beizhu.setText(beizhu);
        // Puts the cursor after the existing text so the user's typing adds to it.
        et_beizhu.setSelection(et_beizhu.getText().length());
        // Set directly so the counter is right whether or not the watcher has run for the setText
        // above.
        tv_num.setText(et_beizhu.getText().length() + "/" + MAX);
    }
}
