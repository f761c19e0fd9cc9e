/*
 * The outer class holds no data and only groups two row types. NotUsableBean keeps amounts, end
 * date, currency and name. UsableBean adds an id, a type and three _str string fields next to the
 * raw ones.
 */
package com.dorvarex.client.Wk30.Bean;

import java.io.Serializable;

/**
 * Coupons of a package, split into usable and not usable ones.
 */
public class CouponListBean {
    /**
     * Not Serializable, unlike UsableBean, so it cannot be put into an Intent or Bundle as a
     * Serializable extra.
     */
    public static class NotUsableBean {
        private String currency;
        private String end_at;
        private String full_amount;
        private String name;
        private String reduce_amount;

        public String getCurrency() {
            return currency;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getFull_amount() {
            return full_amount;
        }

        public String getName() {
            return name;
        }

        public String getReduce_amount() {
            return reduce_amount;
        }
    }

    /**
     * Serializable, so it can go into an Intent or Bundle; every field is a String, so no other
     * types need to be Serializable.
     */
    public static class UsableBean implements Serializable {
        private String name;
        private String currency;
        private String end_at;
        private String full_amount;
        private String id;
        private String reduce_amount;
        /**
         * The _str fields are separate JSON keys; nothing here derives them from end_at,
         * full_amount or reduce_amount.
         */
        private String end_at_str;
        private String full_amount_str;
        private String reduce_amount_str;
        private String type;

        public String getName() {
            return name;
        }

        public String getCurrency() {
            return currency;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getFull_amount() {
            return full_amount;
        }

        public String getId() {
            return id;
        }

        public String getReduce_amount() {
            return reduce_amount;
        }

        public String getEnd_at_str() {
            return end_at_str;
        }

        public String getFull_amount_str() {
            return full_amount_str;
        }

        public String getReduce_amount_str() {
            return reduce_amount_str;
        }

        public String getType() {
            return type;
        }
    }
}
