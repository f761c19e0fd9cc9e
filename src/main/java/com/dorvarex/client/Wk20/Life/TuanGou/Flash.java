/*
 * Holds a place record with province, city, district, postal code and an id. The private fields
 * have no setters, so only reflection-based binding fills them.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

public class Flash {
    private String province_name;
    private String city_name;
    private String postal_code;
    private String district_name;
    private String id;

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getId() {
        return id;
    }
}
