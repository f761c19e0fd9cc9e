/*
 * Holds one shop's id, name, logo, an orders value and its list of coupons objects, all read
 * through getters.
 */
package com.dorvarex.client.Wk20.Mine;

import java.util.List;

public class ShopCop {
    private String shop_id;
    private List<coupons> coupons;
    private String logo;
    private String orders;
    private String shop_name;

    public String getShop_id() {
        return shop_id;
    }

    public List<coupons> getCoupons() {
        return coupons;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrders() {
        return orders;
    }

    public String getShop_name() {
        return shop_name;
    }
}
