package com.dorvarex.client.Wk30;

/**
 * A data package group for prepaid refill.
 */
public class PrePaidRefillDataPackageBean {
    /**
     * With no setters, these fields stay null unless a parser fills them. A name-matching parser
     * such as Gson maps each field to the JSON key of the same name.
     */
    private String package_id;
    private String title;

    public String getPackage_id() {
        return package_id;
    }

    public String getTitle() {
        return title;
    }
}
