/*
 * Describes one result of the category filter as nested, read-only types. The outer class and
 * DataBean declare no fields of their own; they only enclose ItemsBean. ItemsBean holds one shop
 * or good with prices, score, city, distance, picture, coupons and a ranking title. Callers reach
 * an item as FiltrateResultGoodsBean.DataBean.ItemsBean. All values are exposed through getters
 * only, so none of these objects can be changed through its own methods.
 */
package com.dorvarex.client.Wk3002.Bean;

import java.util.List;
import java.util.Map;

/**
 * Filter result of the category page.
 */
public class FiltrateResultGoodsBean {
    /**
     * Declares no fields, only the nested item types, so an instance of it carries no data.
     */
    public static class DataBean {
        public static class ItemsBean {
            private String id;
            /**
             * A map of extra strings with no keys fixed in this code. The field has no initial
             * value, so it is null unless something assigns it.
             */
            private Map<String, String> tmpls;
            private String biz;
            /**
             * Can hold several coupons or none. It is null when never set, so check it before
             * iterating.
             */
            private List<CouponList> coupon_list;
            /**
             * Holds only a ranking title that is already formatted. It is null when the item has
             * no rank data.
             */
            private RankDTO rank;
            private String score;
            private String short_title;
            private String title;
            /**
             * Price, score, comment count and distance are all strings, so their formatting and
             * units are whatever the data supplies.
             */
            private String avg_price;
            private String category_name;
            private String city_name;
            private String comment_num;
            private String distance;
            private String photo_url;

            public String getId() {
                return id;
            }

            public Map<String, String> getTmpls() {
                return tmpls;
            }

            public String getBiz() {
                return biz;
            }

            public List<CouponList> getCoupon_list() {
                return coupon_list;
            }

            public RankDTO getRank() {
                return rank;
            }

            public String getScore() {
                return score;
            }

            public String getShort_title() {
                return short_title;
            }

            public String getTitle() {
                return title;
            }

            public String getAvg_price() {
                return avg_price;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getDistance() {
                return distance;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            /**
             * One coupon offer. Price, original price and discount are strings, and the currency
             * is kept apart from the amounts, so a caller must join them for display.
             */
            public static class CouponList {
                private String currency;
                private String discount;
                /**
                 * Text for the kind of discount that is ready to show, stored next to the raw
                 * discount value.
                 */
                private String discount_type_label;
                private String origin_price;
                private String price;
                private String title;

                public String getCurrency() {
                    return currency;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getDiscount_type_label() {
                    return discount_type_label;
                }

                public String getOrigin_price() {
                    return origin_price;
                }

                public String getPrice() {
                    return price;
                }

                public String getTitle() {
                    return title;
                }
            }

            public static class RankDTO {
                private String format_title;

                public String getFormat_title() {
                    return format_title;
                }
            }
        }
    }
}
