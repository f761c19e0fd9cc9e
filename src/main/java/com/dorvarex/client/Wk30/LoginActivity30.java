/*
 * Logs the user in with an area code and phone number plus either an SMS code or a password. The
 * type field picks the mode: showType swaps the visible input row, and login sends only the
 * matching field. sendCode disables its button until the request fails or a 60-second
 * CountDownTimer ends. On success the token and user are stored, EventBus is notified and the page
 * closes. The area code comes from preferences or from AreaActivity's result, and onDestroy
 * cancels the timer.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.UserBean30;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号（区号）+ 验证码，或手机号 + 密码。成功后保存 token 和用户信息并关闭页面。
 */
public class LoginActivity30 extends BaseActivity {
    /**
     * Request code sent with the area picker and checked in onActivityResult.
     */
    private static final int REQUEST_AREA = 1001;

    ImageView iv_back;
    TextView tv_area, tv_get_code, tv_switch, tv_login;
    EditText et_phone, et_code, et_password;
    LinearLayout ll_code, ll_password;
    /**
     * "code" logs in with an SMS code, "password" with the account password.
     */
    String type = "code";
    /**
     * Area code stored without the "+": the label adds it, and both requests send it bare.
     */
    String mobile_code = "";
    /**
     * Kept so that onDestroy can stop a countdown still running.
     */
    CountDownTimer timer;

    @Override
    public int bindLayout() {
        return R.layout.activity_login30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // 默认区号取当地区号
        mobile_code = getSharedPreferences("defaultCode");
        // When no default code is stored, "66" is used.
        if (mobile_code.equals("")) {
            mobile_code = "66";
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_area = $(R.id.tv_area);
        et_phone = $(R.id.et_phone);
        ll_code = $(R.id.ll_code);
        et_code = $(R.id.et_code);
        tv_get_code = $(R.id.tv_get_code);
        ll_password = $(R.id.ll_password);
        et_password = $(R.id.et_password);
        tv_switch = $(R.id.tv_switch);
        tv_login = $(R.id.tv_login);
        tv_area.setText("+" + mobile_code);
        // Applies the starting mode "code" to the input rows and the switch text.
        showType();
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_switch.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_area) {
            Intent intent = new Intent(this, AreaActivity.class);
            // The current code is passed to the picker.
            intent.putExtra("mobile_code", mobile_code);
            startActivityForResult(intent, REQUEST_AREA);
        } else if (v == tv_get_code) {
            sendCode();
        } else if (v == tv_switch) {
            // Toggles between the two modes and refreshes which input row is visible.
            type = type.equals("code") ? "password" : "code";
            showType();
        } else if (v == tv_login) {
            // login runs only when isClickFast() returns true.
            if (isClickFast()) {
                login();
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Only one input row is visible at a time; the switch text offers the mode that is not in use.
     */
    void showType() {
        if (type.equals("code")) {
            ll_code.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
            tv_switch.setText(R.string.login30_use_password);
        } else {
            ll_code.setVisibility(View.GONE);
            ll_password.setVisibility(View.VISIBLE);
            tv_switch.setText(R.string.login30_use_code);
        }
    }

    /**
     * Asks the server to send a code to the number; the button counts down 60 s before it can
     * be used again.
     */
    void sendCode() {
        String mobile = et_phone.getText().toString().trim();
        if (mobile.equals("")) {
            ToastUtil.showToastShort(getString(R.string.login30_phone_hint));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile_code", mobile_code);
        map.put("mobile", mobile);
        // The button is disabled before the request is sent. It comes back on at once after a
        // failure, but after a success only when the countdown ends.
        tv_get_code.setEnabled(false);
        AppApi.getInstance().send_code(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // This request succeeds when "error" is "0".
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastShort(getString(R.string.login30_code_sent));
                    startCountDown();
                } else {
                    tv_get_code.setEnabled(true);
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tv_get_code.setEnabled(true);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    void startCountDown() {
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the seconds, so 59400 ms left shows "59s".
                tv_get_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_get_code.setText(R.string.login30_get_code);
                // When the countdown ends, the original label and the click are restored.
                tv_get_code.setEnabled(true);
            }
        }.start();
    }

    void login() {
        String mobile = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (mobile.equals("")) {
            ToastUtil.showToastShort(getString(R.string.login30_phone_hint));
            return;
        }
        // Only the field for the current mode must be filled; the other field is read but neither
        // checked nor sent.
        if (type.equals("code") && code.equals("")) {
            ToastUtil.showToastShort(getString(R.string.login30_code_hint));
            return;
        }
        if (type.equals("password") && password.equals("")) {
            ToastUtil.showToastShort(getString(R.string.login30_password_hint));
            return;
        }
        // In password mode the body is type, mobile_code, mobile and password; in code mode, code
        // replaces password.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("mobile_code", mobile_code);
        map.put("mobile", mobile);
        if (type.equals("code")) {
            map.put("code", code);
        } else {
            map.put("password", password);
        }
        showProgressDialog();
        AppApi.getInstance().login(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    UserBean30 userBean30 = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), UserBean30.class);
                    // A success without a token closes the dialog but leaves the page open with no
                    // message.
                    if (userBean30 != null && EmptyUtils.isNotEmpty(userBean30.getToken())) {
                        // The token is written both to preferences and to the static AppApi.token;
                        // the user object is stored as JSON under "User".
                        putSharedPreferences("token", userBean30.getToken());
                        putSharedPreferences("User", GsonUtil.parseBeanToJson(userBean30.getUser()));
                        AppApi.token = userBean30.getToken();
                        // 通知个人中心刷新
                        EventBus.getDefault().post("refreshProfileData");
                        finish();
                    }
                } else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AreaActivity answers with result code 1 and the picked "mobile_code"
        if (requestCode == REQUEST_AREA && resultCode == 1 && data != null) {
            String code = data.getStringExtra("mobile_code");
            if (EmptyUtils.isNotEmpty(code)) {
                // An empty or missing code from the picker keeps the current one.
                mobile_code = code;
                tv_area.setText("+" + mobile_code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the button after the page is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
