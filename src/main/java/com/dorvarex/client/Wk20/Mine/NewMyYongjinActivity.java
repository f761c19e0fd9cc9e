/*
 * Shows the user's commission totals. doBusiness fetches them once behind a progress dialog, fills
 * the commission and the two level counts, and keeps the rules text in intro for the rules popup.
 * The two level rows open the same InviteDetailActivity, and both they and the invite button are
 * guarded by isClickFast. The rules popup reads intro at click time, so it shows whatever the last
 * successful reply left there.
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
import com.dorvarex.client.Ui.Profile.InviteActivity;
import com.dorvarex.client.Ui.Profile.InviteDetailActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的佣金 of the older me tab: the commission the user's invited friends brought in and how many
 * there are of each level (distribution). The levels open the team list, the rules open in
 * popCommonNotice, and the button leads to inviting friends.
 */
public class NewMyYongjinActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_commission, tv_level_one, tv_level_two, tv_invite;
    RelativeLayout rl_level_one, rl_level_two, rl_rule;
    /** The commission rules; empty until the reply arrives. */
    String intro = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_new_my_yongjin;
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
        tv_commission = $(R.id.tv_commission);
        tv_level_one = $(R.id.tv_level_one);
        tv_level_two = $(R.id.tv_level_two);
        tv_invite = $(R.id.tv_invite);
        rl_level_one = $(R.id.rl_level_one);
        rl_level_two = $(R.id.rl_level_two);
        rl_rule = $(R.id.rl_rule);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        rl_level_one.setOnClickListener(this);
        rl_level_two.setOnClickListener(this);
        rl_rule.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == rl_level_one || v == rl_level_two) {
            if (isClickFast()) {
                startActivity(InviteDetailActivity.class);
            }
        } else if (v == rl_rule) {
            // The popup is built fresh on each tap from the current intro and anchored to the
            // rules row.
            new popCommonNotice(this, intro).show(rl_rule);
        } else if (v == tv_invite) {
            if (isClickFast()) {
                startActivity(InviteActivity.class);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        showProgressDialog();
        AppApi.getInstance().distribution(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success needs the error field to be exactly "0". The totals sit under
                // data.detail and the rules under data.intro.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String detail = GsonUtil.getFieldValue(data, "detail");
                    // The amount is prefixed with the currency stored under "currency", with no
                    // space: "$" and "12.50" give "$12.50".
                    tv_commission.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(detail, "log_commission"));
                    // The reply's keys are leval_one and leval_two, and they must be kept as they
                    // stand.
                    tv_level_one.setText(GsonUtil.getFieldValue(detail, "leval_one"));
                    tv_level_two.setText(GsonUtil.getFieldValue(detail, "leval_two"));
                    // Set last, after the views, and only on success, so a failed reply leaves the
                    // previous rules in place.
                    intro = GsonUtil.getFieldValue(data, "intro");
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Dismissed on both paths, so the dialog does not outlive the request.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
