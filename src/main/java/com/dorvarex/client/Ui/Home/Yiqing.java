package com.dorvarex.client.Ui.Home;

public class Yiqing {
    private String phone;
    private String address;
    private String cn_name;
    private String cost;
    private String en_name;
    private String lat;
    private String lng;
    private String yy_time;

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getCost() {
        return cost;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getYy_time() {
        return yy_time;
    }
}
