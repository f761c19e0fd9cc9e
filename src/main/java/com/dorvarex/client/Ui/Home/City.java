/*
 * Describes one selectable city: its id, latitude and longitude as strings, and a default name
 * plus English and Thai names. CityPcikActivity chooses which name to show by language and stores
 * the other values when a city is chosen.
 */
package com.dorvarex.client.Ui.Home;

public class City {
    private String city_name;
    private String en_name;
    private String city_id;
    private String lat;
    private String lng;
    private String th_name;

    public String getCity_name() {
        return city_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTh_name() {
        return th_name;
    }
}
