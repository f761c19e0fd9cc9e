/*
 * Holds a refill configuration read from JSON: typed nested blocks for the country and an example
 * number, an items block whose contents stay untyped, and plain text fields. With getters only,
 * values come from a JSON binder.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;

/**
 * Prepaid refill configuration: country, sample number, available modes and notes.
 */
public class MrechargeConfigBean {
    private CountryDTO country;
    private ExampleDTO example;
    private ItemsDTO items;
    private String advs;
    private List<String> intro;

    public CountryDTO getCountry() {
        return country;
    }

    public ExampleDTO getExample() {
        return example;
    }

    public ItemsDTO getItems() {
        return items;
    }

    public String getAdvs() {
        return advs;
    }

    public List<String> getIntro() {
        return intro;
    }

    public static class CountryDTO {
        /**
         * Length and prefix are text, so checking an entered number against them means parsing
         * code_length first and handling null.
         */
        private String code_length;
        private String icon;
        private String name;
        private String code_pre;
        private String currency;

        public String getCode_length() {
            return code_length;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getCode_pre() {
            return code_pre;
        }

        public String getCurrency() {
            return currency;
        }
    }

    public static class ExampleDTO {
        private String number;
        private String desc;

        public String getNumber() {
            return number;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class ItemsDTO {
        /**
         * fee and data are typed Object, so their shape is fixed at parse time; if bound with
         * Gson, a JSON object arrives as a map, an array as a list and a number as a Double, and
         * callers must cast to match.
         */
        private Object fee;
        private Object data;

        public Object getFee() {
            return fee;
        }

        public Object getData() {
            return data;
        }
    }
}
