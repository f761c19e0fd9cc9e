/*
 * Sets the payment password in two steps. The submit tap first requires the first field to be
 * exactly four characters and the second to match it. submit then sends the value as pay_pass
 * through AppApi.set_pay_pass while a progress dialog is shown. Error "0" toasts success and
 * closes the screen. Other replies toast their message if one is present, and a network failure
 * toasts KeyParams.NotWork.
 */
package com.dorvarex.client.Wk20.Mine;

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

/**
 * 设置支付密码: the four-digit password that balance payments ask for, entered twice.
 */
public class PayPasswordActivity extends BaseActivity {
    ImageView iv_back;
    EditText et_pwd, et_pwd_again;
    TextView tv_submit;

    @Override
    public int bindLayout() {
        return R.layout.activity_pay_password;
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
        iv_back = $(R.id.iv_back);
        et_pwd = $(R.id.et_pwd);
        et_pwd_again = $(R.id.et_pwd_again);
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
                String pwd = et_pwd.getText().toString();
                // Only the length is checked here, e.g. "123" or "12345" both get the hint toast.
                if (pwd.length() != 4) {
                    ToastUtil.showToastLong(getString(R.string.paypassword_hint));
                } else if (!pwd.equals(et_pwd_again.getText().toString())) {
                    ToastUtil.showToastLong(getString(R.string.paypassword_differ));
                } else {
                    submit(pwd);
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

    void submit(String pwd) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // The map is serialized to a JSON string, which is the form set_pay_pass takes as its
        // first argument.
        map.put("pay_pass", pwd);
        AppApi.getInstance().set_pay_pass(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed before the reply is read, so the dialog closes whatever the outcome.
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getString(R.string.paypassword_done));
                    // Closing only on success leaves both fields filled after a rejected reply, so
                    // the user can try again.
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Both callbacks dismiss the dialog, so it never stays up after a reply or a
                // failure.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
