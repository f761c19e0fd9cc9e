/*
 * Holds the data of an order's refund form: the products that can be refunded, the amounts, the
 * currency, a list of reasons and an intro text. Only ProductsBean has setters, for its click
 * flag, count and mark, so a product entry is the only part the form can change after it is built.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;

/**
 * Refund form data of an order: amounts, products and reasons.
 */
public class RefundBean {
    private List<ProductsBean> products;
    private String currency;
    /**
     * Both amounts are Strings; parse them before comparing or adding.
     */
    private String full_amount;
    private String amount;
    private String kefu_url;
    private List<ReasonsBean> reasons;
    private String refund_intro;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFull_amount() {
        return full_amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getKefu_url() {
        return kefu_url;
    }

    public List<ReasonsBean> getReasons() {
        return reasons;
    }

    public String getRefund_intro() {
        return refund_intro;
    }

    public static class ProductsBean {
        private String product_number;
        private String num;
        /**
         * Defaults to false, so every product starts unselected until setClick changes it.
         */
        private boolean click;
        private String product_refund_price;
        private String product_name;
        private String product_photo;
        private String mark;

        public String getProduct_number() {
            return product_number;
        }

        public String getNum() {
            return num;
        }

        public boolean isClick() {
            return click;
        }

        public String getProduct_refund_price() {
            return product_refund_price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_photo() {
            return product_photo;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        /**
         * The count is set as a String, so a caller that changes it by arithmetic has to parse it
         * and then write it back as text.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }

    public static class ReasonsBean {
        private String title;
        /**
         * The reason id is a String, kept next to its display title.
         */
        private String id;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }
}
