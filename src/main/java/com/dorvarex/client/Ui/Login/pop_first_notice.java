/*
 * Builds a full-screen popup from a layout once, in the constructor, and shows it against a parent
 * view passed to show. The service and privacy links start DProtocolActivity with a type code.
 * Disagree only closes the popup; agree closes it and then posts a plain String on the default
 * EventBus. The caller learns of agreement only through that event, since nothing is returned or
 * stored.
 */
package com.dorvarex.client.Ui.Login;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen notice shown after a language is picked on first run. It links to the service
 * agreement and the privacy policy; accepting posts "pickAndContinue", which
 * FirstLanguageActivity waits for.
 */
public class pop_first_notice {
    Activity mActivity;
    View view;
    PopupWindow mPopupWindow;
    TextView tv_service, tv_privacy, tv_disagree, tv_agree;

    public pop_first_notice(Activity activity) {
        mActivity = activity;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.pop_first_notice, null);
        // The size is set to MATCH_PARENT both ways, so the popup covers the whole window under
        // the parent it is shown against.
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        tv_service = view.findViewById(R.id.tv_service);
        tv_privacy = view.findViewById(R.id.tv_privacy);
        tv_disagree = view.findViewById(R.id.tv_disagree);
        tv_agree = view.findViewById(R.id.tv_agree);

        // 服务协议 type 2，隐私政策 type 6，与协议弹窗相同
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not dismissed here, so the notice is still there when the protocol
                // screen closes.
                Intent intent = new Intent(mActivity, DProtocolActivity.class);
                intent.putExtra("type", "2");
                mActivity.startActivity(intent);
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DProtocolActivity.class);
                intent.putExtra("type", "6");
                mActivity.startActivity(intent);
            }
        });
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted on this path, so a subscriber waiting for "pickAndContinue"
                // never hears back.
                dissMiss();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
                // Subscribers must match this exact String text. Because dismissal comes first,
                // the notice is already closed when any subscriber reacts.
                EventBus.getDefault().post("pickAndContinue");
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // The popup fills the window, so Gravity.BOTTOM with zero offsets in practice places it
        // over the whole screen.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
