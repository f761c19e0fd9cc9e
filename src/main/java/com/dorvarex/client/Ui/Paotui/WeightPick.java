package com.dorvarex.client.Ui.Paotui;

/** The errand's weight (as typed) and goods type picked in popWeight. */
public class WeightPick {
    private String weight;
    private String goods;

    /**
     * The weight stays a String as typed. Nothing here checks that it is a number or that it is
     * non-empty.
     */
    public WeightPick(String weight, String goods) {
        this.weight = weight;
        this.goods = goods;
    }

    public String getWeight() {
        return weight;
    }

    public String getGoods() {
        return goods;
    }
}
