package com.dorvarex.client.Ui.Shop.NewFoodFrag;

/** One picked attribute of a cart item: the attribute's key and the chosen value. */
public class attr {
    private String key;
    private String val;

    public attr() {
    }

    /**
     * Key and val are stored as given, with no check for null or empty values.
     */
    public attr(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
