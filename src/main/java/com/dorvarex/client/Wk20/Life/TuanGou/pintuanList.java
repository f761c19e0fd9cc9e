/*
 * Pairs a cid string with a nested ItemBean of display values, both read-only. Every ItemBean
 * value is kept as a string, prices included, so any sum or comparison must parse them first.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

public class pintuanList {
    private ItemBean item;
    private String cid;

    public ItemBean getItem() {
        return item;
    }

    public String getCid() {
        return cid;
    }

    public static class ItemBean {
        private String image;
        private String people;
        private String title;
        private String info;
        private String quota;
        private String ficti;
        /**
         * price and product_price are two separate strings; nothing here relates them or checks
         * that either parses as a number.
         */
        private String price;
        private String product_price;

        public String getImage() {
            return image;
        }

        public String getPeople() {
            return people;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getQuota() {
            return quota;
        }

        public String getFicti() {
            return ficti;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_price() {
            return product_price;
        }
    }
}
