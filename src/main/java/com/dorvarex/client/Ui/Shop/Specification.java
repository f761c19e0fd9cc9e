/*
 * A named choice list: key, its option strings in val, and pickIndex, an int that reads 0 when
 * never set.
 */
package com.dorvarex.client.Ui.Shop;

import java.util.List;

public class Specification {
    private List<String> val;
    private String key;
    private int pickIndex;

    public List<String> getVal() {
        return val;
    }

    public String getKey() {
        return key;
    }

    public int getPickIndex() {
        return pickIndex;
    }
}
