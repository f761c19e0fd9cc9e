/*
 * Builds a full-screen popup that renders the donate text as HTML and closes when its background
 * or its confirm text is tapped. The constructor stores the activity and text and at once inflates
 * and wires the popup, so show can follow construction directly; dissMiss only dismisses, so the
 * same instance can be shown again.
 */
package com.dorvarex.client.Wk20.Order;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;

/**
 * 积分捐赠说明: shows the server's text ("donate", may hold simple HTML) on donating the order's
 * points, from the checkout's charity row.
 */
public class pop_jifen_detail {
    Activity mContext;
    String donate;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_content, tv_know;

    public pop_jifen_detail(Activity mContext, String donate) {
        this.mContext = mContext;
        // A null text is replaced by an empty one, so the popup then shows nothing.
        this.donate = donate == null ? "" : donate;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_jifen_detail, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        // Filling the screen both ways lets ll_bg catch taps around the content.
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_content = view.findViewById(R.id.tv_content);
        tv_know = view.findViewById(R.id.tv_know);
        tv_content.setText(Html.fromHtml(donate, Html.FROM_HTML_MODE_LEGACY));
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View root) {
        // root only supplies the window to attach to; the popup sits centred with no offset.
        mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }
}
