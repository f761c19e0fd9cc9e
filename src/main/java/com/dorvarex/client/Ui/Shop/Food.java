/*
 * Groups a menu section: its title and the list of FoodDetail products in it.
 */
package com.dorvarex.client.Ui.Shop;

import java.util.List;

public class Food {
    private List<FoodDetail> products;
    private String title;

    public List<FoodDetail> getProducts() {
        return products;
    }

    public String getTitle() {
        return title;
    }
}
