/*
 * One item line of a cart: product and spec ids and names, quantity, sku, title, photo, unit and
 * three prices, plus the norm groups (Norms) and picked attributes (attr) chosen for it. Every
 * value, even the count and the prices, is a String, so callers parse numbers themselves. The
 * class never assigns its own fields and has getters only.
 */
package com.dorvarex.client.Ui.Shop.NewFoodFrag;

import com.dorvarex.client.Ui.Shop.Norms;
import java.util.List;

public class product_list {
    private String num;
    private String sku;
    private List<Norms> norms;
    private List<attr> attr;
    private String product_id;
    private String title;
    private String oldprice;
    private String spec_name;
    private String spec_id;
    private String photo;
    private String price;
    private String prices;
    private String unit;

    public String getNum() {
        return num;
    }

    public String getSku() {
        return sku;
    }

    public List<Norms> getNorms() {
        return norms;
    }

    public List<attr> getAttr() {
        return attr;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getPrices() {
        return prices;
    }

    public String getUnit() {
        return unit;
    }
}
