/*
 * Bottom popup for changing the user's sex. The constructor inflates pop_update_sex. It wires the
 * background and cancel to close the popup, and the three options to updateSex with the codes "0",
 * "1" and "2". updateSex sends the chosen code to the server. The popup closes only after a reply
 * whose error field is "0"; any other reply or a network error leaves it open, so the user can
 * pick again or cancel.
 */
package com.dorvarex.client.Ui.Profile;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.autolayout.utils.AutoUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the sex: "1" male, "2" female, "0" secret, the codes MineActivity shows. A saved choice
 * posts "refreshProfileData" so the profile is loaded again.
 */
public class popUpdateSex {
    Activity mContext;
    PopupWindow mPopupWindow;
    View view;
    RelativeLayout rl_bg;
    TextView tv_sex0, tv_sex1, tv_sex2, tv_cancel;

    public popUpdateSex(Activity context) {
        this.mContext = context;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_update_sex, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        // Filling the parent makes rl_bg cover the whole screen, so tapping anywhere outside the
        // options closes the popup.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);

        rl_bg = view.findViewById(R.id.rl_bg);
        tv_sex0 = view.findViewById(R.id.tv_sex0);
        tv_sex1 = view.findViewById(R.id.tv_sex1);
        tv_sex2 = view.findViewById(R.id.tv_sex2);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_sex0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex("0");
            }
        });
        tv_sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex("1");
            }
        });
        tv_sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex("2");
            }
        });
    }

    public void updateSex(String sex) {
        // The body is built by hand; for example, sex "2" gives {"sex":"2"}. This needs no
        // escaping because the only callers here pass a single digit.
        AppApi.getInstance().updatesex("{\"sex\":\"" + sex + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // No progress dialog is shown, so the popup stays visible and tappable while the
                // request runs.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    EventBus.getDefault().post("refreshProfileData");
                    dissMiss();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The popup is not dismissed here, so the choice can be tried again.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // Anchored to the bottom edge, unlike the centred logout popup.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
