package com.dorvarex.client.Wk30.kepler;

import com.dorvarex.client.Ui.Order.CommetActivity;

/**
 * 订单评价 (travel, restaurant and booking orders): CommetActivity's stars and words for the order
 * order_id, sent as type "goods".
 */
public class CommetAcitivityK extends CommetActivity {
    /**
     * The type sent with the review; always "goods" here, whatever kind of order it is.
     */
    @Override
    protected String type() {
        return "goods";
    }
}
