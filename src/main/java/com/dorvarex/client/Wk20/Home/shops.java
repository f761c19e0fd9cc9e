/*
 * Holds one shop's title, logo and shop_id as read-only strings, set only through reflection.
 */
package com.dorvarex.client.Wk20.Home;

public class shops {
    private String title;
    private String logo;
    private String shop_id;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getShop_id() {
        return shop_id;
    }
}
