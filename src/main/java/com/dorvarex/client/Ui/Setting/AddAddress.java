package com.dorvarex.client.Ui.Setting;

/** A place picked on the map: the address, the detail line shown, and its position. */
public class AddAddress {
    private String address;
    private String detail;
    private String lat;
    private String lng;

    /**
     * lat and lng are kept as text and are later sent as they are, as the saved address's
     * position.
     */
    public AddAddress(String address, String detail, String lat, String lng) {
        this.address = address;
        this.detail = detail;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
