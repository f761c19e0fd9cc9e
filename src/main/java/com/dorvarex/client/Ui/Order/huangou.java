/*
 * Holds one product entry: id, count, title, photo, current and old price, and quota, all strings
 * except num. Only num has a setter; the two-argument constructor fills product_id and num and
 * leaves every display field null.
 */
package com.dorvarex.client.Ui.Order;

public class huangou {
    private int num;
    private String price;
    private String quota;
    private String title;
    private String photo;
    private String product_id;
    private String oldprice;

    public huangou() {
    }

    public huangou(String product_id, int num) {
        this.product_id = product_id;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public String getQuota() {
        return quota;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getOldprice() {
        return oldprice;
    }
}
