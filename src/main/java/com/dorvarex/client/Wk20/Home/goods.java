/*
 * Holds one goods entry: title, photo, shop_id, month_sale_count and two prices, price and
 * new_price. All are strings without setters, so only reflection-based binding fills them.
 */
package com.dorvarex.client.Wk20.Home;

public class goods {
    private String price;
    private String new_price;
    private String title;
    private String photo;
    private String shop_id;
    private String month_sale_count;

    public String getPrice() {
        return price;
    }

    public String getNew_price() {
        return new_price;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getMonth_sale_count() {
        return month_sale_count;
    }
}
