/*
 * Models a reply made of a type string and a list of entries. Each nested data entry holds uniid,
 * uniurl, univer, value, cate, image, price, title and type strings. Only getters exist at both
 * levels, so every value stays null unless something else fills the fields.
 */
package com.dorvarex.client.Bean;

import java.util.List;

public class other_business {
    private List<data> data;
    private String type;

    public List<data> getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    /**
     * This nested class shares its name with the outer field, so List<data> refers to this class
     * and not to the field.
     */
    public static class data {
        private String uniid;
        private String uniurl;
        private String univer;
        private String value;
        private String cate;
        private String image;
        private String price;
        private String title;
        private String type;

        public String getUniid() {
            return uniid;
        }

        public String getUniurl() {
            return uniurl;
        }

        public String getUniver() {
            return univer;
        }

        public String getValue() {
            return value;
        }

        public String getCate() {
            return cate;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
