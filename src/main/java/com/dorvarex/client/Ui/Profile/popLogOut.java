/*
 * Full-screen confirmation popup for logging out. The constructor inflates pop_logout once and
 * wires three taps: the background and cancel only close the popup, while confirm closes it and
 * then posts the "logoutClick" string on the default EventBus. show centres it over the given
 * parent view. The popup does no logout work itself.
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
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before logging out. Confirming posts "logoutClick", which MineActivity answers by logging
 * out on the server and clearing the stored user.
 */
public class popLogOut {
    Activity mContext;
    PopupWindow mPopupWindow;
    View view;
    RelativeLayout rl_bg;
    TextView tv_cancel, tv_confirm;

    public popLogOut(Activity context) {
        this.mContext = context;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_logout, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        // Matching the parent in both directions lets rl_bg fill the screen, so a tap outside the
        // dialog lands on it and closes the popup.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);

        rl_bg = view.findViewById(R.id.rl_bg);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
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
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before posting, so subscribers run with the popup already gone.
                dissMiss();
                EventBus.getDefault().post("logoutClick");
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
