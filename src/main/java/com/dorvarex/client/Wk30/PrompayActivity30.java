package com.dorvarex.client.Wk30;

import android.os.Bundle;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.PayLoopUtil30;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;

/**
 * PromptPay 扫码支付 (3.0): the screen of PrompayActivity, for an order payment ("ZF", order_id) or
 * a balance recharge ("CZ", trade_no), with the currency the caller may hand over.
 */
public class PrompayActivity30 extends PrompayActivity {

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        // Only a non-empty currency replaces the one set by super.initParms. A missing or "" extra
        // keeps it.
        if (EmptyUtils.isNotEmpty(parms) && !parms.getString("currency", "").equals("")) {
            currency = parms.getString("currency", "");
        }
    }

    /** An order is asked for by order_id, a recharge by trade_no. */
    @Override
    protected void check() {
        PayLoopUtil30 loop = PayLoopUtil30.getInstance().setContext(this);
        // order_id wins when both are set. Otherwise trade_no is used, even if it is empty.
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
                // A failed check only shows the unpaid message. paid() is not called and the
                // screen stays open.
                ToastUtil.showToastLong(getString(R.string.prompay_unpaid));
            }
        }).start();
    }
}
