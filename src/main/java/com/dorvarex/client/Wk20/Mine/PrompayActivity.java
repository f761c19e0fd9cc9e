/*
 * initParms copies everything to show and report from the launching extras: the QR image, amount,
 * countdown seconds and texts. It also reads the stored currency. doBusiness fills the views,
 * joins the non-empty text parts and starts a CountDownTimer; when it runs out, the check button
 * is disabled. A check tap runs PayLoopUtil for order_id. On success, paid posts the event that
 * matches the caller and finishes. On failure, an unpaid toast is shown. onDestroy cancels the
 * timer so its ticks stop once the screen is gone.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Gk20.NewHome.WebJsonBean;
import com.dorvarex.client.Ui.Gk20.NewHome.WgtJsonBean;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.PayLoopUtil;
import com.dorvarex.client.Util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * PromptPay 扫码支付: shows the QR code, amount and time left that the pay screen got from the
 * server. "已完成支付" polls the order; once it is paid the result goes back to whoever is waiting:
 * the web page (isWebView "1"), the mini program (isWebView "2") or the pay screen ("PromtPaySuccess").
 */
public class PrompayActivity extends BaseActivity {
    protected ImageView iv_back;
    protected ImageView iv_qrcode;
    protected TextView tv_title, tv_subtitle, tv_currency, tv_money, tv_count_down, tv_desc, tv_check;
    /**
     * Every string starts as "" so a missing extra never leaves a null for the later equals calls
     * or setText.
     */
    protected String qrcode = "", money = "", count_down = "", type = "", trade_no = "", order_id = "";
    protected String isWebView = "", isWebView_type = "";
    protected String title = "", subtitle = "", desc = "", intro = "", tips = "";
    protected String currency = "";
    /**
     * Stays null when count_down is not a number, which is why onDestroy checks it.
     */
    protected CountDownTimer timer;

    @Override
    public int bindLayout() {
        return R.layout.activity_prompay;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            qrcode = parms.getString("qrcode", "");
            money = parms.getString("money", "");
            count_down = parms.getString("count_down", "");
            // "ZF" pays an order, "CZ" recharges
            type = parms.getString("type", "");
            trade_no = parms.getString("trade_no", "");
            order_id = parms.getString("order_id", "");
            isWebView = parms.getString("isWebView", "");
            isWebView_type = parms.getString("isWebView_type", "");
            title = parms.getString("title", "");
            subtitle = parms.getString("subtitle", "");
            desc = parms.getString("desc", "");
            intro = parms.getString("intro", "");
            tips = parms.getString("tips", "");
        }
        // Read outside the extras check, so the currency shows even when no extras were passed.
        currency = getSharedPreferences("currency");
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        iv_qrcode = $(R.id.iv_qrcode);
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        tv_currency = $(R.id.tv_currency);
        tv_money = $(R.id.tv_money);
        tv_count_down = $(R.id.tv_count_down);
        tv_desc = $(R.id.tv_desc);
        tv_check = $(R.id.tv_check);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()) {
                    check();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // An empty title keeps whatever text the layout already has.
        if (EmptyUtils.isNotEmpty(title)) {
            tv_title.setText(title);
        }
        tv_subtitle.setText(subtitle);
        tv_currency.setText(currency);
        tv_money.setText(money);
        // the server sends either an image address or a data: URI, both of which Glide loads
        if (EmptyUtils.isNotEmpty(qrcode)) {
            Glide.with(this).load(qrcode).into(iv_qrcode);
        }
        StringBuilder text = new StringBuilder();
        // Empty parts are skipped and a newline goes only between kept parts, e.g. desc "A", intro
        // "" and tips "B" give "A\nB".
        for (String s : new String[]{desc, intro, tips}) {
            if (EmptyUtils.isNotEmpty(s)) {
                text.append(text.length() > 0 ? "\n" : "").append(s);
            }
        }
        tv_desc.setText(text.toString());
        startCountDown();
    }

    /** count_down is the number of seconds the code stays valid. */
    void startCountDown() {
        long seconds;
        try {
            // trim accepts padded values such as " 900 "; anything else that is not a whole
            // number, including "", hides the countdown and starts no timer.
            seconds = Long.parseLong(count_down.trim());
        } catch (NumberFormatException e) {
            tv_count_down.setVisibility(View.GONE);
            return;
        }
        // The timer counts down seconds * 1000 milliseconds and ticks once a second.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 125400 ms left gives 125 s and
                // shows "02:05"; past 99 minutes the minutes just grow wider, e.g. 6005 s shows
                // "100:05".
                long left = millisUntilFinished / 1000;
                tv_count_down.setText(getString(R.string.prompay_time_left) + String.format("%02d:%02d", left / 60, left % 60));
            }

            @Override
            public void onFinish() {
                tv_count_down.setText(getString(R.string.timeout));
                // Disabling the button stops any further payment checks for an expired code.
                tv_check.setEnabled(false);
            }
        };
        timer.start();
    }

    /** Asks the server whether the order is paid. */
    protected void check() {
        // The loop is set up with this screen and order_id; its onSucceed and onFail decide what
        // the user sees.
        PayLoopUtil.getInstance().setContext(this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
            @Override
            public void onSucceed() {
                paid();
            }

            @Override
            public void onFail() {
                ToastUtil.showToastLong(getString(R.string.prompay_unpaid));
            }
        }).start();
    }

    /** Hands the paid result to the waiting caller and closes. */
    protected void paid() {
        // isWebView is tested before type, so type is used only when isWebView is neither "1" nor
        // "2".
        if (isWebView.equals("1")) {
            WebJsonBean webJsonBean = new WebJsonBean();
            webJsonBean.setState("1");
            // isWebView_type is passed back so the waiting page can tell which of its requests was
            // paid.
            webJsonBean.setType(isWebView_type);
            EventBus.getDefault().post(webJsonBean);
        } else if (isWebView.equals("2")) {
            WgtJsonBean wgtJsonBean = new WgtJsonBean();
            wgtJsonBean.setMethod("wgtOrderPayEnd");
            wgtJsonBean.getMap().put("payStatus", "1");
            EventBus.getDefault().post(wgtJsonBean);
        } else if (type.equals("ZF")) {
            // the pay screen behind checks the order once more and moves on
            EventBus.getDefault().post("PromtPaySuccess");
        } else {
            // A recharge, or any type other than "ZF", is only confirmed with a toast.
            ToastUtil.showToastLong(getString(R.string.pay_success));
        }
        // Every branch ends here, so the screen always closes once payment is confirmed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
