/*
 * Holds the data for a search screen as plain mutable objects: a default keyword, a list of hot
 * keyword strings, ranked groups of item records, and a list of search key entries. Every type
 * here only stores and returns values, with no validation, parsing or derived state, so any checks
 * fall to the code that fills or reads them. RankListDTO nests ListDTO items, and SearchBean30
 * owns lists of RankListDTO and SearchKeysDTO. The accessor names keep the underscore style of the
 * fields, so getDefault_keywords pairs with default_keywords.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBean30 {

    /**
     * Package-private rather than private, so classes in the same package can read or write it
     * without the accessors. It starts as an empty string, so getDefault_keywords returns non-null
     * until a caller passes null to the setter.
     */
    String  default_keywords="";

    public String getDefault_keywords() {
        return default_keywords;
    }

    /**
     * Unlike default_keywords, these three lists have no initializer and stay null until set, so
     * callers must null-check before iterating.
     */
    private List<String> hot_keywords;
    private List<RankListDTO> rank_list;
    private List<SearchKeysDTO> search_keys;


    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this bean.
     */
    public List<String> getHot_keywords() {
        return hot_keywords;
    }

    public List<RankListDTO> getRank_list() {
        return rank_list;
    }

    public List<SearchKeysDTO> getSearch_keys() {
        return search_keys;
    }

    /**
     * Takes any value, including null, which replaces the non-null empty default.
     */
    public void setDefault_keywords(String default_keywords) {
        this.default_keywords = default_keywords;
    }

    public void setHot_keywords(List<String> hot_keywords) {
        this.hot_keywords = hot_keywords;
    }

    public void setRank_list(List<RankListDTO> rank_list) {
        this.rank_list = rank_list;
    }

    public void setSearch_keys(List<SearchKeysDTO> search_keys) {
        this.search_keys = search_keys;
    }

    /**
     * A titled group of items. The type string is kept exactly as given, and nothing here checks
     * it against a fixed set.
     */
    public static class RankListDTO {

        /**
         * Null until setList is called. There is no default empty list here, unlike tmpls in
         * ListDTO.
         */
        private List<ListDTO> list;
        private String title;
        private String type;

        public List<ListDTO> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One ranked item. Prices, scores, counts and the id are all Strings, so any arithmetic or
         * comparison needs the caller to parse them. An unparsable or null value is only found at
         * that point.
         */
        public static class ListDTO {

            private String avg_score;
            private String category_name;
            private String currency;
            private String id;
            private String intro;
            private String logo;
            private String max_price;
            private String min_price;
            private String orders;
            private String origin_price;
            private String photo_url;
            private String sale_num;
            private String score;
            private String shop_id;
            private String short_title;
            /**
             * Declared with a wildcard, so readers get elements only as Object and must cast them
             * to use them. The stored list is not typed beyond that.
             */
            private List<?> specials_tags;
            /**
             * Typed as strings, unlike specials_tags, so elements can be read without a cast.
             */
            private List<String> tags_show;
            private String title;
            /**
             * A raw Map created empty for each instance, so getTmpls is non-null for a fresh
             * object. Because the type is raw, keys and values come back as Object and reading
             * them needs unchecked casts.
             */
            private Map tmpls=new HashMap() ;

            public String getAvg_score() {
                return avg_score;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCurrency() {
                return currency;
            }

            public String getId() {
                return id;
            }

            public String getIntro() {
                return intro;
            }

            public String getLogo() {
                return logo;
            }

            public String getMax_price() {
                return max_price;
            }

            public String getMin_price() {
                return min_price;
            }

            public String getOrders() {
                return orders;
            }

            public String getOrigin_price() {
                return origin_price;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getSale_num() {
                return sale_num;
            }

            public String getScore() {
                return score;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShort_title() {
                return short_title;
            }

            public List<?> getSpecials_tags() {
                return specials_tags;
            }

            public List<String> getTags_show() {
                return tags_show;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Hands out the live map. Puts made by a caller show up in this item and in any other
             * holder of the same reference.
             */
            public Map getTmpls() {
                return tmpls;
            }

            public void setAvg_score(String avg_score) {
                this.avg_score = avg_score;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public void setOrigin_price(String origin_price) {
                this.origin_price = origin_price;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public void setSale_num(String sale_num) {
                this.sale_num = sale_num;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            public void setSpecials_tags(List<?> specials_tags) {
                this.specials_tags = specials_tags;
            }

            public void setTags_show(List<String> tags_show) {
                this.tags_show = tags_show;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Replaces the map reference outright, so passing null makes later getTmpls calls
             * return null despite the field initializer.
             */
            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }
        }
    }

    /**
     * One search key entry, held entirely as strings. types and types_value are stored side by
     * side with no check that they agree, and the three uni fields are likewise only stored and
     * returned unchanged.
     */
    public static class SearchKeysDTO {

        private String icon_url;
        private String lang_title;
        private String title;
        private String types;
        private String types_value;
        private String uniid;
        private String uniurl;
        private String univer;

        /**
         * Like every getter in this class, returns the raw field, which is null until its setter
         * runs.
         */
        public String getIcon_url() {
            return icon_url;
        }

        public String getLang_title() {
            return lang_title;
        }

        public String getTitle() {
            return title;
        }

        public String getTypes() {
            return types;
        }

        public String getTypes_value() {
            return types_value;
        }

        public String getUniid() {
            return uniid;
        }

        public String getUniurl() {
            return uniurl;
        }

        public String getUniver() {
            return univer;
        }

        /**
         * Stores the value as given, so null or blank input is kept without any check.
         */
        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setLang_title(String lang_title) {
            this.lang_title = lang_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public void setTypes_value(String types_value) {
            this.types_value = types_value;
        }

        public void setUniid(String uniid) {
            this.uniid = uniid;
        }

        public void setUniurl(String uniurl) {
            this.uniurl = uniurl;
        }

        public void setUniver(String univer) {
            this.univer = univer;
        }
    }
}
