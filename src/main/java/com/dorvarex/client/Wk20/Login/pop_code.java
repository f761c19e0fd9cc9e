/*
 * Wraps a PopupWindow that shows the input-code layout over the whole window; the constructor
 * builds it, show displays it and dissMiss closes it.
 */
package com.dorvarex.client.Wk20.Login;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvarex.client.R;
import com.zhy.autolayout.utils.AutoUtils;

public class pop_code{
    PopupWindow mPopupWindow;
    Context mContext;
    View view;

    public pop_code(Context context) {
        mContext=context;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_input_code_layout, null);

        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }
    /**
     * parent only supplies the window to attach to; because the height matches the parent,
     * Gravity.BOTTOM with zero offsets fills the window.
     */
    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
