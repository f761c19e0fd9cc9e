/*
 * Holds a share-related record: a city name, coordinates kept as strings, a travel city id, a
 * types value pair, and a nested config object with an API host, currency and language settings
 * and a list of codes. Every member is a plain setter or getter with no checks or conversion, so
 * any value, null included, is stored and returned unchanged.
 */
package com.dorvarex.client.WebShare;

import java.util.List;

public class WebShareBean {
    private String city_name;
    /**
     * Coordinates stay as strings and are never parsed here, so a caller that needs numbers must
     * convert them and handle bad text itself.
     */
    private String lat;
    private String lng;
    private String travel_city_id;
    private String types;

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setTravel_city_id(String travel_city_id) {
        this.travel_city_id = travel_city_id;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setTypes_value(String types_value) {
        this.types_value = types_value;
    }

    public void setWaimai_config(WaimaiConfigDTO waimai_config) {
        this.waimai_config = waimai_config;
    }

    /**
     * These two fields are declared below the setters that write them, but they are ordinary
     * instance fields and start as null like the others.
     */
    private String types_value;
    private WaimaiConfigDTO waimai_config;

    public String getCity_name() {
        return city_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTravel_city_id() {
        return travel_city_id;
    }

    public String getTypes() {
        return types;
    }

    public String getTypes_value() {
        return types_value;
    }

    public WaimaiConfigDTO getWaimai_config() {
        return waimai_config;
    }

    /**
     * Static nested class, so an instance can be built and filled without an enclosing
     * WebShareBean.
     */
    public static class WaimaiConfigDTO {
        private String api_host;
        /**
         * The only primitive field: if it is never set, it reads as 0 rather than null.
         */
        private int city_id;
        private List<CodeListDTO> code_list;
        private String currency;
        private String currency_flag;
        private String default_code;
        private String lang;
        private String open_donate;

        public void setApi_host(String api_host) {
            this.api_host = api_host;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getCode_list.
         */
        public void setCode_list(List<CodeListDTO> code_list) {
            this.code_list = code_list;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrency_flag(String currency_flag) {
            this.currency_flag = currency_flag;
        }

        public void setDefault_code(String default_code) {
            this.default_code = default_code;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setOpen_donate(String open_donate) {
            this.open_donate = open_donate;
        }

        public String getApi_host() {
            return api_host;
        }

        public int getCity_id() {
            return city_id;
        }

        public List<CodeListDTO> getCode_list() {
            return code_list;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrency_flag() {
            return currency_flag;
        }

        public String getDefault_code() {
            return default_code;
        }

        public String getLang() {
            return lang;
        }

        public String getOpen_donate() {
            return open_donate;
        }

        /**
         * Wraps one code string; code_list holds several of these.
         */
        public static class CodeListDTO {
            private String code;

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
