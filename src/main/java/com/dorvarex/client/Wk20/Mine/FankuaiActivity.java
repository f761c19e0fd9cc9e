/*
 * Collects free-text feedback and submits it. initView binds the back icon, text field and confirm
 * button, and setListener wires the back icon to close the screen and hide the keyboard. Confirm
 * calls fankui when isClickFast returns true and the text is non-empty. fankui shows a progress
 * dialog, posts the text as JSON, finishes with an acknowledgement toast when error is "0", shows
 * any server message otherwise, and dismisses the dialog on every callback path.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class FankuaiActivity extends BaseActivity {
    ImageView return_icon;
    EditText et_fankui;
    TextView tv_confirm;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        return_icon = $(R.id.return_icon);
        et_fankui = $(R.id.et_fankui);
        tv_confirm = $(R.id.tv_confirm);
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_fankui;
    }

    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FankuaiActivity.this.finish();
                hideSoftInput(return_icon);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()) {
                    if (EmptyUtils.isNotEmpty(et_fankui.getText().toString())) {
                        fankui();
                    }
                }
            }
        });
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    public void fankui() {
        showProgressDialog();
        // JSONObject.quote escapes quotes, backslashes and control characters and adds the
        // surrounding quotes, so the text He said "hi" becomes {"content": "He said \"hi\""}.
        String content = "{\"content\": " + JSONObject.quote(et_fankui.getText().toString()) + "}";
        AppApi.getInstance().fankui(content, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, @Nullable Response response1) {
                String error = GsonUtil.getFieldValue(response, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    hideSoftInput(return_icon);
                    ToastUtil.showToastLong(getResources().getString(R.string.yijishoudaofankui));
                    finish();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(response, "message"));
                    }
                }
                // Runs after both branches, so the dialog is dismissed even when finish() was
                // already called on success.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }
}
