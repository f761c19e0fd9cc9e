/*
 * One product spec: id, name and price, all kept as strings, with getters only.
 */
package com.dorvarex.client.Ui.Shop;

public class Specs {
    private String spec_id;
    private String spec_name;
    private String price;

    public String getSpec_id() {
        return spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getPrice() {
        return price;
    }
}
