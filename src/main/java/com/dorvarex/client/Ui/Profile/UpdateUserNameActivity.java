/*
 * Lets the user type a new nickname and sends it to the server. The BaseActivity hook overrides
 * read the current name into hint, bind the views, and route taps through widgetClick, which
 * either closes the screen or calls save. save checks the trimmed text, shows a progress dialog
 * and posts the name as JSON. On a reply whose error field is "0" it announces the change and
 * finishes; any other reply or a network failure leaves the screen open.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称: the "hint" extra is the current nickname. A saved name posts "refreshProfileData", so
 * MineActivity and the me tab load the profile again.
 */
public class UpdateUserNameActivity extends BaseActivity {
    ImageView iv_back;
    EditText et_name;
    TextView tv_save;
    /**
     * Starts as "" so setHint always gets a non-null value, even when no extras arrive.
     */
    String hint = "";

    @Override
    public int bindLayout() {
        return R.layout.ui_update_username;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // A missing key also gives "", so the hint is blank rather than null.
            hint = parms.getString("hint", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        et_name = $(R.id.et_name);
        tv_save = $(R.id.tv_save);
        // The current name is only a hint, not text, so the field opens empty and saving without
        // typing hits the empty check.
        et_name.setHint(hint);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_save) {
            save();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    public void save() {
        // Trimming first means input such as "   " counts as empty, and surrounding spaces never
        // reach the server.
        String nickname = et_name.getText().toString().trim();
        if (nickname.equals("")) {
            ToastUtil.showToastShort(getString(R.string.updateusername_empty));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        showProgressDialog();
        AppApi.getInstance().updatenickname(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error value of "0" counts as success; anything else falls through to the
                // message branch.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastShort(getString(R.string.updateusername_success));
                    EventBus.getDefault().post("refreshProfileData");
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog is closed on failure too, so the user can tap save again.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
