/*
 * Cart upload payload: the products, the shop id and a lat and lng. products can only be set, with
 * no getter, while the other three can be set and read back.
 */
package com.dorvarex.client.Ui.Shop.NewFoodFrag;

public class UploadShopCar {
    private products products;
    private String lat;
    private String lng;
    private String shop_id;

    public void setProducts(products products) {
        this.products = products;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
