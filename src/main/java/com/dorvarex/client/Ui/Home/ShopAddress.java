package com.dorvarex.client.Ui.Home;

/** The address picked for a mini program (isMini): position, address text and city. */
public class ShopAddress {
    private String lat;
    private String lng;
    private String address;
    private String city_id;

    public ShopAddress(String lat, String lng, String address, String city_id) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.city_id = city_id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_id() {
        return city_id;
    }
}
