/*
 * Holds one place for the pick-address list, parsed from JSON through GsonUtil. Nearby replies and
 * search replies fill different name and address fields, so readers use whichever one is
 * non-empty.
 */
package com.dorvarex.client.Wk20.Mine;

public class Near {
    private String distance;
    private String lat;
    private String lng;
    private String title;
    private String addr;
    private String address;
    private String name;

    public String getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
