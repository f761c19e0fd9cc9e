/*
 * Holds one coupon as read from JSON, with every field kept as text, including the amounts and
 * ltime. PickCouponActivity treats ltime as seconds when it formats it. The class has getters
 * only, so its fields are filled from JSON rather than by code here.
 */
package com.dorvarex.client.Ui.Order;

public class coupon {
    private String coupon_amount;
    private String coupon_id;
    private String coupon_tag_intro;
    private String ltime;
    private String order_amount;
    private String shop_id;
    private String title;

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_tag_intro() {
        return coupon_tag_intro;
    }

    public String getLtime() {
        return ltime;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }
}
