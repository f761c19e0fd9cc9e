/*
 * Read-only address record: addr, house, contact, mobile, lat and lng, plus type, gender, city_id,
 * is_in and addr_bak, all strings. No setter or constructor fills them, so values arrive from
 * outside; each PaotuiOrder holds two, which ptOrderListFragment prints as addr and house, then
 * contact and mobile.
 */
package com.dorvarex.client.Ui.Order;

public class mAddress {
    private String addr;
    private String addr_id;
    private String type;
    private String contact;
    private String mobile;
    private String house;
    private String lat;
    private String lng;
    private String addr_bak;
    private String gender;
    private String city_id;
    private String is_in;

    public String getAddr() {
        return addr;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public String getType() {
        return type;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHouse() {
        return house;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddr_bak() {
        return addr_bak;
    }

    public String getGender() {
        return gender;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getIs_in() {
        return is_in;
    }
}
