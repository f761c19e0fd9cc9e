/*
 * Settings screen with a language row and a logout button that appears only when the user is
 * logged in. The markActivity extra decides where Back goes: only "MainActivity30" lets the screen
 * simply finish. Any other value, including none, first reopens MainActivity30 at position 4.
 * Logout clears the token and user in preferences and AppApi.token, posts LogOutBean on EventBus,
 * and returns to MainActivity30 the same way.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Login.ShowSelectLanguageActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.LanguageUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.gtsdk.LogOutBean;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：切换语言、退出登录。从"我的"进入时 markActivity 为 "MainActivity30"；
 * 切换语言后 ShowSelectLanguageActivity 清空任务栈重新打开本页（不带 markActivity），
 * 这时返回要重新打开 MainActivity30。
 */
public class SetNewActivity extends BaseActivity {
    ImageView iv_back;
    RelativeLayout rl_language;
    TextView tv_language, tv_logout;
    /**
     * Stays "" when no extra was passed, and onBackPressed treats that like a return from the
     * language screen.
     */
    String markActivity = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_set_new;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            markActivity = parms.getString("markActivity", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rl_language = $(R.id.rl_language);
        tv_language = $(R.id.tv_language);
        tv_logout = $(R.id.tv_logout);
        tv_language.setText(LanguageUtil.getCurrentLocaleToSting(this));
        // Read once in initView, so the button's visibility does not change while the screen stays
        // open.
        tv_logout.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        rl_language.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            // Routed through onBackPressed, so the back arrow and the system Back key take the
            // same path.
            onBackPressed();
        } else if (v == rl_language) {
            Intent intent = new Intent(this, ShowSelectLanguageActivity.class);
            // Tells ShowSelectLanguageActivity which screen opened it.
            intent.putExtra("markActivity", "SetNewActivity");
            startActivity(intent);
        } else if (v == tv_logout) {
            if (isClickFast()) {
                logout();
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * The stored token and user are cleared only when the server accepts; the user tab is shown
     * again (MainActivity30 "position" 4).
     */
    void logout() {
        showProgressDialog();
        AppApi.getInstance().logout(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    putSharedPreferences("token", "");
                    putSharedPreferences("User", "");
                    // The in-memory AppApi.token is cleared along with the stored one, so the two
                    // agree after logout.
                    AppApi.token = "";
                    EventBus.getDefault().post(new LogOutBean());
                    Intent intent = new Intent(SetNewActivity.this, MainActivity30.class);
                    // CLEAR_TOP with SINGLE_TOP removes the activities above an existing
                    // MainActivity30 and delivers this intent to that instance, with position 4 as
                    // the extra.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("position", 4);
                    startActivity(intent);
                    finish();
                } else {
                    // On refusal nothing is cleared, the user stays logged in and the server
                    // message is shown.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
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
    public void onBackPressed() {
        // Any value other than "MainActivity30", including empty, takes this path before the
        // screen finishes.
        if (!markActivity.equals("MainActivity30")) {
            // 任务栈已被清空，回到首页的"我的"
            Intent intent = new Intent(this, MainActivity30.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("position", 4);
            startActivity(intent);
        }
        finish();
    }
}
