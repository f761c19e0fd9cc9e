/*
 * Holds an order's id, amount and product name as strings; it is Serializable because list rows
 * and new orders are put into an Intent for FuKuanActivity.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import java.io.Serializable;

public class QZDingDanBean implements Serializable {
    private String order_id;
    private String order_amount;
    private String product_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getProduct_name() {
        return product_name;
    }
}
