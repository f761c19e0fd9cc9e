/*
 * Shows a full-screen popup from pop_comment_notice1 whose public text views the caller fills
 * before calling show. Tapping the background only dismisses it; tv_jixu dismisses and posts the
 * "commentBack" string on EventBus; tv_fanhui does the same and then opens NewMyHongbaoActivity.
 * The class only posts events and never subscribes to EventBus.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Mine.NewMyHongbaoActivity;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

public class pop_comment_success {
    Context mContext;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_jixu;
    TextView tv_fanhui;
    /**
     * Public so the caller can fill these four views after construction and before show.
     */
    public TextView tv_currency;
    public TextView tv_10;
    public TextView tv_type;
    public TextView tv_tips;

    public pop_comment_success(Context mContext) {
        this.mContext = mContext;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_notice1, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_10 = view.findViewById(R.id.tv_10);
        tv_type = view.findViewById(R.id.tv_type);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_fanhui = view.findViewById(R.id.tv_fanhui);
        tv_jixu = view.findViewById(R.id.tv_jixu);
        tv_currency = view.findViewById(R.id.tv_currency);
        // The background tap is the only way to close the popup without posting "commentBack".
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
                EventBus.getDefault().post("commentBack");
            }
        });
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
                // Posts the same event as tv_jixu, then opens NewMyHongbaoActivity with the
                // CurrentTab extra set to "1".
                EventBus.getDefault().post("commentBack");
                Intent intent = new Intent(mContext, NewMyHongbaoActivity.class);
                intent.putExtra("CurrentTab", "1");
                mContext.startActivity(intent);
            }
        });
    }

    public void dissMiss() {
        // Only closes the window; unlike the address popup, nothing here is registered with
        // EventBus, so there is nothing to unregister.
        mPopupWindow.dismiss();
    }

    public void show(View root) {
        // Anchors the full-screen window to the bottom of root's window with zero offsets.
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
