/*
 * Pairs a shop id with that shop's FoodDetail cart entries; getters only.
 */
package com.dorvarex.client.Ui.Shop;

import java.util.List;

public class ShopCar {
    private String shopId;
    private List<FoodDetail> foodList;

    public String getShopId() {
        return shopId;
    }

    public List<FoodDetail> getFoodList() {
        return foodList;
    }
}
