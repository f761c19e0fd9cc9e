/*
 * Shows no screen of its own: initParms copies shop_id out of the start bundle, and doBusiness
 * hands it on in a new intent and then closes this activity.
 */
package com.dorvarex.client.Ui.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;

/**
 * 旧的店铺入口（红包、卡包、网页里的"去店铺"）：店铺页现在是NewShopActiviry，带上shop_id打开它。
 */
public class ShopActivity extends BaseActivity {
    /**
     * Starts as an empty string, so a null bundle still forwards "" rather than null.
     */
    String shop_id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_forward;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            // getString with a default yields "" when the key is absent.
            shop_id = parms.getString("shop_id", "");
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        Intent intent = new Intent(this, NewShopActiviry.class);
        intent.putExtra("shop_id", shop_id);
        startActivity(intent);
        // Finishing right after the start keeps this blank activity out of the back stack, so Back
        // from the shop page does not land here.
        finish();
    }
}
