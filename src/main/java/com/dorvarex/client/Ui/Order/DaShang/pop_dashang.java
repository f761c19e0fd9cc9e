/*
 * Asks for a tip amount in a full-screen, focusable popup. When the text parses to a positive
 * number, it requests a tip order for the stored staff_id. On success the server's order_id and
 * amount go to PayActivityWaiMai30 and the popup closes. On a server error the message is shown
 * and the popup stays open, so the amount can be changed. Tapping ll_bg or cancel closes it
 * without any request.
 */
package com.dorvarex.client.Ui.Order.DaShang;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 打赏骑手: the user types an amount for the rider staff_id; the server makes a tip order, which
 * is paid on PayActivityWaiMai30 (with "amount", so it ends on DaShangSuccessActivity).
 */
public class pop_dashang {
    Activity mContext;
    String staff_id;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    EditText et_amount;
    TextView tv_cancel, tv_ok;

    public pop_dashang(Activity mContext, String staff_id) {
        this.mContext = mContext;
        this.staff_id = staff_id;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_dashang, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The popup is focusable so that et_amount can take keyboard input while the popup is
        // showing.
        mPopupWindow.setFocusable(true);
        ll_bg = view.findViewById(R.id.ll_bg);
        et_amount = view.findViewById(R.id.et_amount);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok = view.findViewById(R.id.tv_ok);
        // Tapping ll_bg closes the popup in the same way as cancel.
        ll_bg.setOnClickListener(new View.OnClickListener() {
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
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = et_amount.getText().toString().trim();
                double value;
                // Text that does not parse, such as "" or "abc", counts as 0. It is refused with
                // the hint, and so are zero and negative numbers. "5.50" passes.
                try {
                    value = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value <= 0) {
                    ToastUtil.showToastLong(mContext.getString(R.string.dashang_hint));
                } else {
                    // The trimmed text is sent, not the parsed double, so "5.50" reaches the
                    // server exactly as typed.
                    dashang(amount);
                }
            }
        });
    }

    void dashang(final String amount) {
        AppApi.getInstance().dashang(staff_id, amount, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The tip order comes back under "data". Its order_id and amount are then read
                    // out of that nested JSON.
                    String data = GsonUtil.getFieldValue(s, "data");
                    Intent intent = new Intent(mContext, PayActivityWaiMai30.class);
                    intent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                    // The amount the server returns is forwarded, not the typed text, so the
                    // payment screen shows the server's figure.
                    intent.putExtra("amount", GsonUtil.getFieldValue(data, "amount"));
                    mContext.startActivity(intent);
                    // The popup closes only after the payment screen has been started, so it is
                    // gone when the user returns.
                    dissMiss();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure the popup stays open with the amount still entered.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View root) {
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
