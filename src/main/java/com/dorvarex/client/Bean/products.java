/*
 * Holds one product summary (photo, price, product_id and title) as strings that getters can read
 * and this class never sets.
 */
package com.dorvarex.client.Bean;

public class products {
    private String photo;
    private String price;
    private String product_id;
    private String title;

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }
}
