/*
 * Holds one data package read from a server reply: its amount, description and item id, readable
 * only through getters.
 */
package com.dorvarex.client.Wk30;

/**
 * One data package of a group.
 */
public class PrePaidRefillDataPackageChildBean {
    private String amount;
    private String desc;
    private String item_id;

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getItem_id() {
        return item_id;
    }
}
