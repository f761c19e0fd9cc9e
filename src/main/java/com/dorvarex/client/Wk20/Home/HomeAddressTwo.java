package com.dorvarex.client.Wk20.Home;

/** The home address picked for the shop lists: position, address text and city id. */
public class HomeAddressTwo {
    /**
     * Latitude and longitude are held as strings; nothing in this class parses or checks them.
     */
    private String lat;
    private String lng;
    private String address;
    private String CITY_ID;

    /**
     * All four values are fixed here, since the class has no setters.
     */
    public HomeAddressTwo(String lat, String lng, String address, String CITY_ID) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.CITY_ID = CITY_ID;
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

    public String getCITY_ID() {
        return CITY_ID;
    }
}
