/*
 * Builds a full-screen popup that tells the user how many orders await a comment, and reports the
 * user's choice to other code as EventBus string events. The constructor stores the context and
 * count, then calls initPop to inflate the view and wire every listener. The checkbox state
 * isCheck is shared between the check row and the continue button. A caller then calls show with
 * any view from the target window. Each tap on the background or on either button dismisses the
 * popup.
 */
package com.dorvarex.client.Ui.Home;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

public class popCommntTip {
    LinearLayout ll_bg;
    ImageView iv_check;
    LinearLayout ll_check;
    TextView tv_fanhui, tv_jixu, tv_daipingjia;

    View view;

    Context mContext;
    /**
     * Starts false. Only the ll_check row toggles it, and it is read only when tv_jixu is tapped.
     */
    boolean isCheck = false;
    PopupWindow mPopupWindow;
    String orderNum;

    public popCommntTip(Context mContext, String orderNum) {
        this.mContext = mContext;
        this.orderNum = orderNum;

        initPop();

    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_notice3, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);

        ll_bg = view.findViewById(R.id.ll_bg);
        tv_fanhui = view.findViewById(R.id.tv_fanhui);
        tv_jixu = view.findViewById(R.id.tv_jixu);
        tv_daipingjia = view.findViewById(R.id.tv_daipingjia);
        iv_check = view.findViewById(R.id.iv_check);
        ll_check = view.findViewById(R.id.ll_check);

        // orderNum is inserted as-is into the fixed message, so a null count shows as "null".
        tv_daipingjia.setText("您有" + orderNum + "个订单待评价");
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isCheck and swaps the icon, so icon_checked is shown exactly when
                // isCheck is true.
                if (isCheck) {
                    iv_check.setImageResource(R.mipmap.icon_check);
                    isCheck = !isCheck;
                } else {
                    iv_check.setImageResource(R.mipmap.icon_checked);
                    isCheck = !isCheck;
                }

            }
        });
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "never" event is posted only while the box is ticked, and before dismissing.
                // An unticked continue just closes the popup.
                if (isCheck) {
                    EventBus.getDefault().post("never");
                }
                dissMiss();
            }
        });
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then posts "GoToComment", and subscribers receive the plain
                // string.
                dissMiss();
                EventBus.getDefault().post("GoToComment");
            }
        });


    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View view) {
        // The size is MATCH_PARENT in both directions, so the popup covers the window. The anchor
        // view mainly supplies the window it is shown in.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
}
