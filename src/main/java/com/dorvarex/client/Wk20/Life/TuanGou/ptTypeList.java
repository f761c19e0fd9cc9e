/*
 * Holds nine read-only strings for one entry: id, title, info, image, price, product_price,
 * people, quota and ficti. It carries the same values as pintuanList.ItemBean plus an id, but the
 * two classes share no type, so code taking one can't take the other.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

public class ptTypeList {
    private String ficti;
    private String id;
    private String image;
    private String info;
    private String people;
    private String price;
    private String product_price;
    private String quota;
    private String title;

    public String getFicti() {
        return ficti;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public String getPeople() {
        return people;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getQuota() {
        return quota;
    }

    public String getTitle() {
        return title;
    }
}
