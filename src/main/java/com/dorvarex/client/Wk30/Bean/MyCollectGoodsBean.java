/*
 * Holds one saved goods entry read from JSON through getters only; its prices are text and tmpls
 * is a string-to-string map of extra values.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;
import java.util.Map;

/**
 * A collected (favourite) goods entry.
 */
public class MyCollectGoodsBean {
    private String origin_price;
    private List<String> tags_show;
    private String currency;
    private String id;
    private String min_price;
    private String category_name;
    private String photo_url;
    private String title;
    /**
     * Null when absent; getTmpls returns this same map rather than a copy.
     */
    private Map<String, String> tmpls;

    public String getOrigin_price() {
        return origin_price;
    }

    public List<String> getTags_show() {
        return tags_show;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getTmpls() {
        return tmpls;
    }
}
