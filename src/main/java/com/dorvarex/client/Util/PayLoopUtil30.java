/*
 * Used like a builder: setContext, setOrder_id and setTrade_no fill fields of the shared instance.
 * onClick then takes those values, resets the fields, and returns a thread that has not been
 * started. When run, that thread only moves to the activity's UI thread, shows the progress dialog
 * and calls PayLoopUtil.check with both ids from try 1. setContext must come first, because the
 * thread calls runOnUiThread on that activity.
 */
package com.dorvarex.client.Util;

import android.app.Activity;

import com.dorvarex.client.Base.BaseActivity;

/**
 * 支付结果轮询 (3.0): like PayLoopUtil, for an order (order_id) or a balance recharge (trade_no).
 */
public class PayLoopUtil30 {
    private static PayLoopUtil30 instance;
    private Activity context;
    private String order_id = "";
    private String trade_no = "";

    public static synchronized PayLoopUtil30 getInstance() {
        if (instance == null) {
            instance = new PayLoopUtil30();
        }
        return instance;
    }

    public PayLoopUtil30 setContext(Activity context) {
        this.context = context;
        return this;
    }

    public PayLoopUtil30 setOrder_id(String order_id) {
        this.order_id = order_id;
        return this;
    }

    public PayLoopUtil30 setTrade_no(String trade_no) {
        this.trade_no = trade_no;
        return this;
    }

    /** The loop for the order or trade set last; the caller starts it. */
    public Thread onClick(final onBack back) {
        final Activity activity = context;
        final String id = order_id == null ? "" : order_id;
        final String no = trade_no == null ? "" : trade_no;
        // The finals above keep this call's values, so clearing the fields here stops them
        // carrying over to the next payment.
        context = null;
        order_id = "";
        trade_no = "";
        // PayLoopUtil.check expects PayLoopUtil.onBack, so this adapter forwards both outcomes to
        // this class's listener.
        final PayLoopUtil.onBack loopBack = new PayLoopUtil.onBack() {
            @Override
            public void onSucceed() {
                back.onSucceed();
            }

            @Override
            public void onFail() {
                back.onFail();
            }
        };
        return new Thread() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).showProgressDialog();
                        }
                        PayLoopUtil.check(activity, id, no, 1, loopBack);
                    }
                });
            }
        };
    }

    public interface onBack {
        void onSucceed();

        void onFail();
    }
}
