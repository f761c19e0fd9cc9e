/*
 * Holds one top-up option read from a server reply: item id, title and subtitle, readable only
 * through getters, with no setters.
 */
package com.dorvarex.client.Wk30;

/**
 * One top-up amount.
 */
public class PrePaidRefillTelephoneChargeBean {
    private String item_id;
    private String sub_title;
    private String title;

    public String getItem_id() {
        return item_id;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }
}
