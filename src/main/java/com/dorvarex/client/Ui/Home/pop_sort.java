/*
 * Builds a full-screen sort menu in a popup. Tapping an option posts a Sort event over EventBus,
 * carrying a key string and a label from resources, then closes the popup. The constructor builds
 * and wires everything through initPop, so show only has to display it, anchored to a view from
 * the target window. A tap on the ll_bg background closes the menu without posting anything,
 * leaving the current sort unchanged for subscribers.
 */
package com.dorvarex.client.Ui.Home;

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

public class pop_sort {
    /**
     * The six sort options; each maps to one fixed key and one string resource in its click
     * listener.
     */
    TextView tv_price, tv_juli, tv_sales, tv_score, tv_ptime, tv_zonghe;

    View view;
    LinearLayout ll_bg;
    Context mContext;
    PopupWindow mPopupWindow;

    public pop_sort(Context mContext) {
        this.mContext = mContext;

        initPop();

    }

    public void initPop() {
        // The view is inflated with a null root, so the root's layout parameters are not applied.
        // The popup's own width and height, set just below, decide its size.
        view = LayoutInflater.from(mContext).inflate(R.layout.ui_popsort, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_juli = view.findViewById(R.id.tv_juli);
        tv_sales = view.findViewById(R.id.tv_sales);
        tv_score = view.findViewById(R.id.tv_score);
        tv_price = view.findViewById(R.id.tv_price);
        tv_ptime = view.findViewById(R.id.tv_ptime);
        tv_zonghe = view.findViewById(R.id.tv_zonghe);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other options, this one sends an empty key together with the
                // zonghesort label, so subscribers must accept "" as a valid key.
                EventBus.getDefault().post(new Sort("", mContext.getResources().getString(R.string.zonghesort)));
                dissMiss();
            }
        });
        tv_juli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post happens before dismissing, and the keys pair with labels in order: juli
                // with sort0, sales with sort1, score with sort2, price with sort3, ptime with
                // sort4.
                EventBus.getDefault().post(new Sort("juli", mContext.getResources().getString(R.string.sort0)));
                dissMiss();
            }
        });
        tv_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Sort("sales", mContext.getResources().getString(R.string.sort1)));
                dissMiss();
            }
        });
        tv_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Sort("score", mContext.getResources().getString(R.string.sort2)));
                dissMiss();
            }
        });
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Sort("price", mContext.getResources().getString(R.string.sort3)));
                dissMiss();
            }
        });
        tv_ptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Sort("ptime", mContext.getResources().getString(R.string.sort4)));
                dissMiss();
            }
        });

    }

    public void dissMiss() {
        // Shared by the background tap and every option, and it only hides the popup. The same
        // instance can be shown again with show.
        mPopupWindow.dismiss();
    }

    public void show(View view) {
        // The window is anchored at the bottom with no offset, and because its size is
        // MATCH_PARENT it fills the window.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
}
