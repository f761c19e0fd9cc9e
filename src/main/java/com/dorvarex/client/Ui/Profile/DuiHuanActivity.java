/*
 * Screen where the user types a code and submits it to the server through giftduihuan; an empty
 * field is rejected with a toast before any request is made. When the response's error field is
 * "0", it opens DuiHuanSuccessAcyivity with the returned recharge_amount and card_type and closes
 * itself. Any other server reply shows the server's message in the inline tip area, and a network
 * failure shows a toast. A progress dialog covers the whole request and is closed on every
 * outcome.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class DuiHuanActivity extends BaseActivity {
    EditText et_duihuan;
    ImageView iv_back;
    TextView tv_duihuan;
    LinearLayout rl_tip;
    TextView tv_tip;
    @Override
    public int bindLayout() {
        return R.layout.ui_duihuan;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        et_duihuan=(EditText)$(R.id.et_duihuan);
        iv_back=(ImageView)$(R.id.iv_back);
        rl_tip=(LinearLayout)$(R.id.rl_tip);
        tv_tip=(TextView)$(R.id.tv_tip);
        tv_duihuan=(TextView)$(R.id.tv_duihuan);

    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // confirm() runs only when EmptyUtils accepts the text; otherwise a toast asks for
                // the code and nothing is sent.
                if (EmptyUtils.isNotEmpty(et_duihuan.getText().toString())){
                    confirm();
                }else{
                    ToastUtil.showToastLong("请输入兑换码");
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the layout
        // keeps its size while the focused code field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    public void confirm() {
        // The dialog opened here is dismissed in both onSuccess and onError, so every way the
        // request can end closes it.
        showProgressDialog();
        // escape the code so it stays a single JSON string value
        String code = et_duihuan.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled again; for input a"b the value becomes a\"b and the body sent is {"code":
        // "a\"b"}.
        AppApi.getInstance().giftduihuan("{\"code\": \"" + code + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // Only the exact string "0" counts as success; the emptiness check runs first so
                // an absent error field takes the failure branch instead of reaching equals.
                String mError = GsonUtil.getFieldValue(data, "error");
                if (EmptyUtils.isNotEmpty(mError) && mError.equals("0")){
                    String s = GsonUtil.getFieldValue(data, "data");
                    // card_type from the data object is forwarded under the extra name type, which
                    // the success screen reads to choose its message.
                    startActivity(new Intent(DuiHuanActivity.this,DuiHuanSuccessAcyivity.class).putExtra("recharge_amount",GsonUtil.getFieldValue(s,"recharge_amount")).putExtra("type",GsonUtil.getFieldValue(s,"card_type")));
                    finish();
                }else {
                    // When a failed reply carries no message, the tip stays hidden and only the
                    // progress dialog is closed.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data,"message"))){
                        rl_tip.setVisibility(View.VISIBLE);
                        tv_tip.setText(GsonUtil.getFieldValue(data,"message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
