/*
 * A plain data holder for one city, with getters only and no setters, so instances arrive already
 * filled by parsing. The nested types keep only a few fields: special titles, POI names with
 * coordinates, and a country id.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;

/**
 * A destination city with its POIs and specials. Also posted on the EventBus when the user picks
 * a city.
 */
public class CityBean {
    private List<SpecialsDTO> specials;
    private List<PoisDTO> pois;
    private String city_name;
    private String city_id;
    private String bg_img;
    /**
     * Coordinates are strings, both here and in PoisDTO. They must be parsed before any numeric
     * use, and a missing key leaves them null.
     */
    private String lat;
    private String lng;
    private String slogan;
    /**
     * Only the country id is mapped.
     */
    private CountryDTO country;
    /**
     * in_city is typed as a string, not a boolean.
     */
    private String in_city;

    public List<SpecialsDTO> getSpecials() {
        return specials;
    }

    public List<PoisDTO> getPois() {
        return pois;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSlogan() {
        return slogan;
    }

    public CountryDTO getCountry() {
        return country;
    }

    public String getIn_city() {
        return in_city;
    }

    public static class SpecialsDTO {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class PoisDTO {
        private String name;
        private String lat;
        private String lng;

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    public static class CountryDTO {
        private String id;

        public String getId() {
            return id;
        }
    }
}
