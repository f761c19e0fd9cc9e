/*
 * Fetches the user's profile once on start and fills the avatar and the text fields from it. The
 * request carries the stored "currency" preference. A response with code "200" is parsed into
 * PersonalDataBean, and gender turns its gender code into a localized label.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.PersonalDataBean;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人资料：头像、昵称、性别、生日、手机号和会员等级。
 */
public class PersonalDataActivity30 extends BaseActivity {
    ImageView iv_back, iv_head;
    TextView tv_nickname, tv_gender, tv_birthday, tv_mobile, tv_level;

    @Override
    public int bindLayout() {
        return R.layout.activity_personal_data30;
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
        iv_head = $(R.id.iv_head);
        tv_nickname = $(R.id.tv_nickname);
        tv_gender = $(R.id.tv_gender);
        tv_birthday = $(R.id.tv_birthday);
        tv_mobile = $(R.id.tv_mobile);
        tv_level = $(R.id.tv_level);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("currency", getSharedPreferences("currency"));
        showProgressDialog();
        AppApi.getInstance().get_user(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // This endpoint reports success as code "200" rather than error "0".
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    PersonalDataBean bean = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), PersonalDataBean.class);
                    // If parsing gives null, no view is touched and no message is shown.
                    if (bean != null) {
                        Glide.with(PersonalDataActivity30.this).load(bean.getFace()).into(iv_head);
                        tv_nickname.setText(bean.getNickname());
                        tv_gender.setText(gender(bean.getGender()));
                        tv_birthday.setText(bean.getBirthday());
                        tv_mobile.setText(bean.getMobile());
                        tv_level.setText(bean.getLevel_label());
                    }
                } else {
                    // Any other code only shows the server message.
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

    /**
     * Gender codes as in the older profile screen: "0", "1" and "2".
     */
    String gender(String code) {
        // "1" gives sex1 and "2" gives sex2. Anything else, including "0", an unknown code or
        // null, falls through to sex0. Comparing from the literal side keeps a null code from
        // throwing.
        if ("1".equals(code)) {
            return getString(R.string.sex1);
        } else if ("2".equals(code)) {
            return getString(R.string.sex2);
        }
        return getString(R.string.sex0);
    }
}
