/*
 * Waits on PayLoopUtil to settle whether the order named by the "order_id" extra has been paid,
 * and shows the outcome. initParms must run before doBusiness, which hands this activity and the
 * id to the shared PayLoopUtil instance with an onBack callback and then calls start(). A paid
 * result posts the "pay_loop" string event, toasts and closes; an unpaid one posts the same event,
 * hides the spinner and keeps the screen open with the unpaid text.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.PayLoopUtil;
import com.dorvarex.client.Util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果查询: after a payment made from the main screen (mini program), polls order_id until it
 * is paid or the loop gives up, then posts "pay_loop" so MainActivity30 forgets the order.
 */
public class PayLoopActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_state;
    ProgressBar pb_loop;
    /**
     * Stays empty when no extras came in, and is then handed on to PayLoopUtil unchanged.
     */
    String order_id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_pay_loop;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_state = $(R.id.tv_state);
        pb_loop = $(R.id.pb_loop);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        tv_state.setText(getString(R.string.payloop_checking));
        // Context, id and callback are all set on the singleton before start() is called.
        PayLoopUtil.getInstance().setContext(this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
            @Override
            public void onSucceed() {
                // The event is posted on both outcomes, so listeners hear of the end either way.
                EventBus.getDefault().post("pay_loop");
                ToastUtil.showToastLong(getString(R.string.pay_success));
                finish();
            }

            @Override
            public void onFail() {
                // still unpaid: the screen stays and says so
                EventBus.getDefault().post("pay_loop");
                pb_loop.setVisibility(View.GONE);
                tv_state.setText(getString(R.string.payloop_unpaid));
            }
        }).start();
    }
}
