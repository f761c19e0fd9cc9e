/*
 * Shows a full-screen confirmation popup whose buttons dismiss it, with tv_fanhui also posting the
 * "commentBack" string on EventBus for any subscriber to act on. The caller fills tv_10 and
 * tv_type before calling show, and the class itself never subscribes to EventBus.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

public class pop_comment_notice_back {
    Context mContext;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_jixu;
    TextView tv_fanhui;
    /**
     * Public so the caller can set their text after construction and before show.
     */
    public TextView tv_10;
    public TextView tv_type;

    public pop_comment_notice_back(Context mContext) {
        this.mContext = mContext;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_notice2, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_10 = view.findViewById(R.id.tv_10);
        tv_type = view.findViewById(R.id.tv_type);
        tv_fanhui = view.findViewById(R.id.tv_fanhui);
        tv_jixu = view.findViewById(R.id.tv_jixu);
        // Tapping the background or tv_jixu only closes the popup and posts nothing.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        tv_jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then posts, so the window is closed by the time the event is
                // sent.
                dissMiss();
                EventBus.getDefault().post("commentBack");
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View root) {
        // Anchors the full-screen window to the bottom of root's window with zero offsets.
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
