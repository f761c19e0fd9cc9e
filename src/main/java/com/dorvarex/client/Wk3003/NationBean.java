/*
 * Holds one country with its id, its name, its cities and a config holding a default code, an API
 * host and a currency, all read-only. Each city has a latitude and longitude as strings, a name,
 * an id and a separate wm_city_id.
 */
package com.dorvarex.client.Wk3003;

import java.util.List;

/**
 * A country with its cities and server config. Also posted on the EventBus when picked.
 */
public class NationBean {
    private ConfigDTO config;
    private String id;
    private List<CitiesDTO> cities;
    private String name;

    public ConfigDTO getConfig() {
        return config;
    }

    public String getId() {
        return id;
    }

    public List<CitiesDTO> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public static class CitiesDTO {
        /**
         * Coordinates are strings, so callers must parse them before using them as numbers.
         */
        private String lat;
        private String lng;
        private String name;
        private String id;
        /**
         * A second city id kept next to id. The code treats the two as separate values.
         */
        private String wm_city_id;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getWm_city_id() {
            return wm_city_id;
        }
    }

    public static class ConfigDTO {
        private String default_code;
        /**
         * Each country has its own api_host value, so the host can differ depending on which
         * country is picked.
         */
        private String api_host;
        private String currency;

        public String getDefault_code() {
            return default_code;
        }

        public String getApi_host() {
            return api_host;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
