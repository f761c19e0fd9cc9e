package com.dorvarex.client.Wk30;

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
import com.dorvarex.client.Util.PayLoopUtil30;
import com.dorvarex.client.Util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * PromptPay 扫码支付 (3.0): QR code, amount, currency and time left of an order payment ("ZF",
 * order_id) or a balance recharge ("CZ", trade_no). "已完成支付" polls it; once paid, the web page
 * (isWebView "1"), the mini program ("2") or the pay screen ("PromtPaySuccess") is told.
 */
public class PrompayActivity30 extends BaseActivity {
    ImageView iv_back;
    ImageView iv_qrcode;
    TextView tv_title, tv_subtitle, tv_currency, tv_money, tv_count_down, tv_desc, tv_check;
    String qrcode = "", money = "", count_down = "", type = "", trade_no = "", order_id = "";
    String isWebView = "", isWebView_type = "", currency = "";
    String title = "", subtitle = "", desc = "", intro = "", tips = "";
    CountDownTimer timer;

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
            type = parms.getString("type", "");
            trade_no = parms.getString("trade_no", "");
            order_id = parms.getString("order_id", "");
            isWebView = parms.getString("isWebView", "");
            isWebView_type = parms.getString("isWebView_type", "");
            currency = parms.getString("currency", "");
            title = parms.getString("title", "");
            subtitle = parms.getString("subtitle", "");
            desc = parms.getString("desc", "");
            intro = parms.getString("intro", "");
            tips = parms.getString("tips", "");
        }
        if (currency.equals("")) {
            currency = getSharedPreferences("currency");
        }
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
        if (EmptyUtils.isNotEmpty(title)) {
            tv_title.setText(title);
        }
        tv_subtitle.setText(subtitle);
        tv_currency.setText(currency);
        tv_money.setText(money);
        if (EmptyUtils.isNotEmpty(qrcode)) {
            Glide.with(this).load(qrcode).into(iv_qrcode);
        }
        StringBuilder text = new StringBuilder();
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
            seconds = Long.parseLong(count_down.trim());
        } catch (NumberFormatException e) {
            tv_count_down.setVisibility(View.GONE);
            return;
        }
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                tv_count_down.setText(getString(R.string.prompay_time_left) + String.format("%02d:%02d", left / 60, left % 60));
            }

            @Override
            public void onFinish() {
                tv_count_down.setText(getString(R.string.timeout));
                tv_check.setEnabled(false);
            }
        };
        timer.start();
    }

    /** An order is asked for by order_id, a recharge by trade_no. */
    void check() {
        PayLoopUtil30 loop = PayLoopUtil30.getInstance().setContext(this);
        if (EmptyUtils.isNotEmpty(order_id)) {
            loop.setOrder_id(order_id);
        } else {
            loop.setTrade_no(trade_no);
        }
        loop.onClick(new PayLoopUtil30.onBack() {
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

    void paid() {
        if (isWebView.equals("1")) {
            WebJsonBean webJsonBean = new WebJsonBean();
            webJsonBean.setState("1");
            webJsonBean.setType(isWebView_type);
            EventBus.getDefault().post(webJsonBean);
        } else if (isWebView.equals("2")) {
            WgtJsonBean wgtJsonBean = new WgtJsonBean();
            wgtJsonBean.setMethod("wgtOrderPayEnd");
            wgtJsonBean.getMap().put("payStatus", "1");
            EventBus.getDefault().post(wgtJsonBean);
        } else if (type.equals("ZF")) {
            EventBus.getDefault().post("PromtPaySuccess");
        } else {
            ToastUtil.showToastLong(getString(R.string.pay_success));
        }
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
