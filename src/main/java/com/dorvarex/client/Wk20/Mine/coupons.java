/*
 * Holds one coupon's amounts, shop, title, type, time labels and button flags, all as strings; six
 * of the fields can be set as well as read.
 */
package com.dorvarex.client.Wk20.Mine;

public class coupons {
    /**
     * The amounts are kept as strings, so any comparison or sum of coupon_amount and order_amount
     * must parse them first.
     */
    private String coupon_amount;
    private String end_at_str;
    private String logo;
    private String ltime_info;
    private String name;
    private String order_amount;
    private String shop_id;
    private String title;
    private String type;
    /**
     * can_get and show_btn are strings too, so testing them is a string comparison rather than a
     * boolean check.
     */
    private String can_get;
    private String id;
    private String index;
    private String ltime;
    private String show_btn;

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getEnd_at_str() {
        return end_at_str;
    }

    public void setEnd_at_str(String end_at_str) {
        this.end_at_str = end_at_str;
    }

    public String getLogo() {
        return logo;
    }

    public String getLtime_info() {
        return ltime_info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCan_get() {
        return can_get;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex() {
        return index;
    }

    public String getLtime() {
        return ltime;
    }

    public String getShow_btn() {
        return show_btn;
    }
}
