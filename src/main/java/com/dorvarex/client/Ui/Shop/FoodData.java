package com.dorvarex.client.Ui.Shop;

/** The shop's menu JSON, sent to the menu list to refresh it. */
public class FoodData {
    private String data;

    /**
     * Holds the raw JSON string. Parsing is left to whoever receives it.
     */
    public FoodData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
