/*
 * Holds four read-only strings: price, image, stock and unique. Stock and price are text, so parse
 * them before comparing or summing.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

public class productValueNew {
    private String price;
    private String image;
    private String stock;
    private String unique;

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getStock() {
        return stock;
    }

    public String getUnique() {
        return unique;
    }
}
