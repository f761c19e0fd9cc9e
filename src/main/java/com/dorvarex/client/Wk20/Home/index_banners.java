/*
 * Holds one banner: the banner image, a title, and a type with its val, plus uniid, uniurl, unival
 * and univer. All are strings without setters. Nothing here ties type to val, so reading the pair
 * is left to callers.
 */
package com.dorvarex.client.Wk20.Home;

public class index_banners {
    private String type;
    private String val;
    private String title;
    private String unival;
    private String banner;
    private String uniid;
    private String uniurl;
    private String univer;

    public String getType() {
        return type;
    }

    public String getVal() {
        return val;
    }

    public String getTitle() {
        return title;
    }

    public String getUnival() {
        return unival;
    }

    public String getBanner() {
        return banner;
    }

    public String getUniid() {
        return uniid;
    }

    public String getUniurl() {
        return uniurl;
    }

    public String getUniver() {
        return univer;
    }
}
