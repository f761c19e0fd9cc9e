/*
 * Shows the signed-in user's nickname, mobile number and face, read from AppApi.my_center, and
 * turns each row into a link to another screen. getUserInfo runs once from doBusiness. It runs
 * again whenever the string event "refreshProfileData" is delivered, so the header follows profile
 * changes made elsewhere. onResume closes the screen as soon as isLogin reports false. Replies
 * whose error is not "0" toast their message if present, and network failures toast
 * KeyParams.NotWork.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Profile.KefuActivity;
import com.dorvarex.client.Ui.Profile.MessageActivity;
import com.dorvarex.client.Ui.Profile.MineActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.PickHomeActivity;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人设置 of the older me tab: the user's face, nickname and number (my_center), and the way to
 * the profile, messages, customer service, feedback and hometown screens. It reloads on
 * "refreshProfileData" and closes once the user has logged out.
 */
public class SetUserInfoActivity extends BaseActivity {
    ImageView iv_back, iv_face;
    TextView tv_name, tv_mobile;
    RelativeLayout rl_profile, rl_message, rl_kefu, rl_fankui, rl_home;

    /**
     * Receives String events on the main thread; every value other than "refreshProfileData" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("refreshProfileData")) {
            getUserInfo();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_set_user_info;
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
        iv_face = $(R.id.iv_face);
        tv_name = $(R.id.tv_name);
        tv_mobile = $(R.id.tv_mobile);
        rl_profile = $(R.id.rl_profile);
        rl_message = $(R.id.rl_message);
        rl_kefu = $(R.id.rl_kefu);
        rl_fankui = $(R.id.rl_fankui);
        rl_home = $(R.id.rl_home);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        rl_profile.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_fankui.setOnClickListener(this);
        rl_home.setOnClickListener(this);
    }

    /**
     * The tapped view is matched by identity against the fields set in initView, and none of these
     * rows uses a fast-click guard.
     */
    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == rl_profile) {
            startActivity(MineActivity.class);
        } else if (v == rl_message) {
            startActivity(MessageActivity.class);
        } else if (v == rl_kefu) {
            startActivity(KefuActivity.class);
        } else if (v == rl_fankui) {
            startActivity(FankuaiActivity.class);
        } else if (v == rl_home) {
            startActivity(PickHomeActivity.class);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Loaded here once; later reloads come only from the refresh event.
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // logging out on the profile screen clears the token
        if (!isLogin()) {
            finish();
        }
    }

    public void getUserInfo() {
        AppApi.getInstance().my_center(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // detail sits under data, so the inner call pulls out data's JSON and the
                    // outer one reads detail from it.
                    String detail = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "detail");
                    tv_name.setText(GsonUtil.getFieldValue(detail, "nickname"));
                    tv_mobile.setText(GsonUtil.getFieldValue(detail, "mobile"));
                    // The face value goes to GlideLoadUtils unchanged, with this activity as the
                    // load context.
                    GlideLoadUtils.getInstance().glideLoad(SetUserInfoActivity.this, GsonUtil.getFieldValue(detail, "face"), iv_face);
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Only a toast is shown, and the views keep their earlier values.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
