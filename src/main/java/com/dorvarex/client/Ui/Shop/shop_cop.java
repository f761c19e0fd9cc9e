/*
 * Holds a coupon amount and an index, both as strings, read-only.
 */
package com.dorvarex.client.Ui.Shop;

public class shop_cop {
    private String coupon_amount;
    private String index;

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getIndex() {
        return index;
    }
}
