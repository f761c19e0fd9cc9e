package com.dorvarex.client.Util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorvarex.client.Base.BaseActivity;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付结果轮询: asks the server for the payment status of order_id a few times, two seconds
 * apart, and answers onSucceed once it is paid or onFail when it is still unpaid after the last try.
 * The callbacks run on the main thread.
 */
public class PayLoopUtil {
    /** How many times the status is asked, and the wait between two asks. */
    static final int TIMES = 5;
    /**
     * With 5 asks 2 s apart, the last ask goes out about 8 s after the first, plus answer times.
     */
    static final long DELAY = 2000;
    /**
     * One shared instance: setContext and setOrder_id, then onClick, for each loop.
     */
    private static PayLoopUtil instance;
    private Activity context;
    private String order_id = "";

    public static synchronized PayLoopUtil getInstance() {
        if (instance == null) {
            instance = new PayLoopUtil();
        }
        return instance;
    }

    public PayLoopUtil setContext(Activity context) {
        this.context = context;
        return this;
    }

    public PayLoopUtil setOrder_id(String order_id) {
        this.order_id = order_id;
        return this;
    }

    /** The loop for the order set last; the caller starts it. */
    public Thread onClick(final onBack back) {
        // The context and order are taken and cleared at once, so the next setter chain cannot
        // reach this loop. setContext must come before every onClick.
        final Activity activity = context;
        final String id = order_id == null ? "" : order_id;
        context = null;
        order_id = "";
        return new Thread() {
            @Override
            public void run() {
                // The new thread only hops to the UI thread, where the dialog and the first ask
                // start.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).showProgressDialog();
                        }
                        // trade_no is empty here, so this loop asks by order only.
                        check(activity, id, "", 1, back);
                    }
                });
            }
        };
    }

    /** One ask; try counts from 1 to TIMES. Shared with PayLoopUtil30, which also polls by trade_no. */
    static void check(final Activity activity, final String order_id, final String trade_no, final int times, final onBack back) {
        AppApi.getInstance().pay_status(order_id, trade_no, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                String data = GsonUtil.getFieldValue(s, "data");
                // Paid means error "0" and data.pay_status "1". Any other answer, including an
                // error code, leads to another try.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0") && GsonUtil.getFieldValue(data, "pay_status").equals("1")) {
                    end(activity);
                    back.onSucceed();
                } else {
                    again(activity, order_id, trade_no, times, back);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error also uses up a try instead of failing at once.
                super.onError(call, response, e);
                again(activity, order_id, trade_no, times, back);
            }
        });
    }

    private static void again(final Activity activity, final String order_id, final String trade_no, final int times, final onBack back) {
        // times is the ask just made. After the fifth one, or once the screen is finishing, the
        // loop stops with onFail.
        if (times >= TIMES || activity.isFinishing()) {
            end(activity);
            back.onFail();
            return;
        }
        // Uses a main-looper handler, so the next ask is started from the main thread after DELAY.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                check(activity, order_id, trade_no, times + 1, back);
            }
        }, DELAY);
    }

    private static void end(Activity activity) {
        // Only BaseActivity screens have the progress dialog; other activities poll without one.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    public interface onBack {
        void onSucceed();

        void onFail();
    }
}
