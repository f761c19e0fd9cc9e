/*
 * Two requests share mobile_code and the trimmed mobile text: sendCode asks send_code for a code
 * and starts a 60-second countdown on the button, and save sends mobile, mobile_code and the typed
 * code to updatemobile. Both check their inputs locally first. The countdown timer is kept in a
 * field so onDestroy can stop it.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
 * 修改手机号: a code is sent to the new number (send_code), and the number changes once the code
 * matches. Then "refreshProfileData" is posted so the profile shows the new number.
 */
public class UpdateMobileActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_area, tv_get_code, tv_save;
    EditText et_mobile, et_code;
    /** The country prefix, as the login screen keeps it ("defaultCode", else 66). */
    String mobile_code = "";
    /**
     * Set only after a code is sent; null until then, which onDestroy checks.
     */
    CountDownTimer timer;

    @Override
    public int bindLayout() {
        return R.layout.ui_update_mobile;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Read from preferences regardless of the extras, which this screen ignores.
        mobile_code = getSharedPreferences("defaultCode");
        if (mobile_code.equals("")) {
            mobile_code = "66";
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_area = $(R.id.tv_area);
        et_mobile = $(R.id.et_mobile);
        et_code = $(R.id.et_code);
        tv_get_code = $(R.id.tv_get_code);
        tv_save = $(R.id.tv_save);
        // e.g. the fallback shows "+66".
        tv_area.setText("+" + mobile_code);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_get_code) {
            sendCode();
        } else if (v == tv_save) {
            save();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    public void sendCode() {
        // Trimmed, so spaces alone count as empty.
        String mobile = et_mobile.getText().toString().trim();
        if (mobile.equals("")) {
            ToastUtil.showToastShort(getString(R.string.updatemobile_phone_hint));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile_code", mobile_code);
        map.put("mobile", mobile);
        // Disabled before the request so repeated taps send nothing more; it is enabled again on a
        // failed reply, on a network failure, or when the countdown ends.
        tv_get_code.setEnabled(false);
        AppApi.getInstance().send_code(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastShort(getString(R.string.updatemobile_code_sent));
                    // the button waits 60 s before a new code can be asked for
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds by integer division, e.g. 42,500 ms left shows "42s".
                            tv_get_code.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // Resets the label, and only now can another code be requested.
                            tv_get_code.setText(R.string.updatemobile_get_code);
                            tv_get_code.setEnabled(true);
                        }
                    }.start();
                } else {
                    // A refused send skips the countdown, so the user can try again at once.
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

    /**
     * save does not require sendCode to have run; whether the code matches is up to the server's
     * reply.
     */
    public void save() {
        String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Mobile is checked before code, so with both empty only the phone hint shows.
        if (mobile.equals("")) {
            ToastUtil.showToastShort(getString(R.string.updatemobile_phone_hint));
            return;
        }
        if (code.equals("")) {
            ToastUtil.showToastShort(getString(R.string.updatemobile_code_hint));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile_code", mobile_code);
        map.put("mobile", mobile);
        map.put("code", code);
        // The dialog starts only after both checks pass, so an early return leaves none open.
        showProgressDialog();
        AppApi.getInstance().updatemobile(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastShort(getString(R.string.updatemobile_success));
                    // The event is the plain string "refreshProfileData"; subscribers must compare
                    // that exact text.
                    EventBus.getDefault().post("refreshProfileData");
                    // On success the screen closes; on a refused reply it stays open with the
                    // typed values for another try.
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Dismissed on failure too, so the dialog does not stay up after the request ends.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching tv_get_code after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
