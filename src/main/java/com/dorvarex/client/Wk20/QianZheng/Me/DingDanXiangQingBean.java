/*
 * Holds a product name, an appended order id and its price as strings, and is Serializable so it
 * can travel in extras.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import java.io.Serializable;

public class DingDanXiangQingBean implements Serializable {
    private String order_id_append;
    private String append_price;
    private String product_name;

    public String getOrder_id_append() {
        return order_id_append;
    }

    public String getAppend_price() {
        return append_price;
    }

    public String getProduct_name() {
        return product_name;
    }
}
