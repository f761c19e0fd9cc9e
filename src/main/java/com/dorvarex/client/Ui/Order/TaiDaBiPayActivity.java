package com.dorvarex.client.Ui.Order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;

/**
 * USDT (泰达币) 支付: the PromptPay screen plus the coin and the wallet address to pay to, which
 * can be copied. Paying is checked and reported the same way.
 */
public class TaiDaBiPayActivity extends PrompayActivity {
    TextView tv_coin_code, tv_coin_address, tv_copy;
    String coin_address = "", coin_code = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_taidabi_pay;
    }

    @Override
    public void initParms(Bundle parms) {
        // super runs first so PromptPay's own extras are read. The coin extras stay "" when they
        // are missing.
        super.initParms(parms);
        if (EmptyUtils.isNotEmpty(parms)) {
            coin_address = parms.getString("coin_address", "");
            coin_code = parms.getString("coin_code", "");
        }
    }

    @Override
    public void initView() {
        // The parent's views are bound first, since doBusiness writes to tv_currency.
        super.initView();
        tv_coin_code = $(R.id.tv_coin_code);
        tv_coin_address = $(R.id.tv_coin_address);
        tv_copy = $(R.id.tv_copy);
    }

    @Override
    public void setListener() {
        super.setListener();
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The address is copied exactly as received, and the toast shows even when it is
                // empty.
                cm.setPrimaryClip(ClipData.newPlainText("coin_address", coin_address));
                ToastUtil.showToastLong(getString(R.string.taidabi_copied));
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Runs after super, so the texts below are the last ones written.
        super.doBusiness(mContext);
        // the amount is paid in the coin, not in the stored currency
        tv_currency.setText(coin_code + " ");
        tv_coin_code.setText(getString(R.string.taidabi_coin) + coin_code);
        tv_coin_address.setText(coin_address);
    }
}
