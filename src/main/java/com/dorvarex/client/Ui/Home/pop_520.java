/*
 * Builds a full-screen popup whose image Glide loads from the background url passed in. The
 * constructor inflates the layout and wires the listeners right away, so show can be called
 * directly after construction. Any view in the window can serve as the anchor.
 */
package com.dorvarex.client.Ui.Home;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dorvarex.client.R;

/**
 * Full-screen "520" red-packet popup: the background image the server gives, closed by the close
 * button or a tap on the dimmed backdrop.
 */
public class pop_520 {
    FragmentActivity mActivity;
    String background;
    View view;
    PopupWindow mPopupWindow;
    LinearLayout ll_bg;
    ImageView iv_520;
    TextView tv_close;

    public pop_520(FragmentActivity activity, String background) {
        this.mActivity = activity;
        this.background = background;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.pop_520, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Outside touches are enabled, but the content fills the window, so in practice closing
        // goes through the two listeners below.
        mPopupWindow.setOutsideTouchable(true);

        ll_bg = view.findViewById(R.id.ll_bg);
        iv_520 = view.findViewById(R.id.iv_520);
        tv_close = view.findViewById(R.id.tv_close);
        // The image request starts at construction, before the popup is shown.
        Glide.with(mActivity).load(background).into(iv_520);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
    }

    /**
     * This only dismisses the popup; the window and its views are kept, so show can display it
     * again.
     */
    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // With both width and height set to match the parent, Gravity.BOTTOM and zero offsets make
        // the popup cover the whole window.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
