/*
 * Wraps a full-screen PopupWindow that shows a single text. The constructor stores the activity
 * and text and calls initPop, so the window is fully built and show can be called straight away.
 * Both the backdrop and the OK button call dissMiss, which closes it.
 */
package com.dorvarex.client.Wk20.Mine;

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

/**
 * Shows a rule or notice text (invite rules, group-buy rules) until "我知道了" or the backdrop is
 * tapped.
 */
public class popCommonNotice {
    Activity mContext;
    PopupWindow mPopupWindow;
    View view;
    RelativeLayout rl_bg;
    TextView tv_content, tv_ok;
    String content;

    public popCommonNotice(Activity context, String content) {
        this.mContext = context;
        this.content = content;
        initPop();
    }

    public void initPop() {
        // Inflated with no parent, since the PopupWindow rather than a ViewGroup holds the view.
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_common_notice, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width and height both match the parent, so the backdrop rl_bg covers the screen and
        // catches taps outside the message.
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        // Runs AutoLayout's sizing on the inflated tree, which this hand-inflated view would not
        // otherwise get.
        AutoUtils.auto(view);

        rl_bg = view.findViewById(R.id.rl_bg);
        tv_content = view.findViewById(R.id.tv_content);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_content.setText(content);
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // The parent view only supplies the window to show in, so it must already be attached; the
        // popup is centered with no offset.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
