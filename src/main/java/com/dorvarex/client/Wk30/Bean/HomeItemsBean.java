/*
 * Models one entry of a mixed home list as a type key plus a map of raw JSON values, with nested
 * classes for the kinds of entry that map can be read into. Each class has private fields and
 * getters only, with no setters or constructors, so its values come from a reflective JSON binder
 * such as Gson. Numeric-looking values such as prices, counts, scores and ids are all kept as
 * Strings, so callers parse them before doing any arithmetic.
 */
package com.dorvarex.client.Wk30.Bean;

import com.google.gson.JsonElement;
import java.util.List;
import java.util.Map;

/**
 * One mixed list item: type names the kind, data holds its fields, parsed again into the nested
 * class of that kind. data keeps the JSON values as they came, so numbers such as ids read back
 * unchanged.
 */
public class HomeItemsBean {
    /**
     * Key that picks which nested class the data map is read as; nothing in this class checks it,
     * so a null or unknown type only shows up in callers.
     */
    private String type;
    /**
     * Null when the JSON omits it, so callers check it before reading any keys from it.
     */
    private Map<String, JsonElement> data;

    public String getType() {
        return type;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that edits it changes this item.
     */
    public Map<String, JsonElement> getData() {
        return data;
    }

    /**
     * Entry holding a single icon address and nothing else.
     */
    public static class AdvDTO {
        private String icon_url;

        public String getIcon_url() {
            return icon_url;
        }
    }

    /**
     * All three fields are text, including id, so a numeric id keeps its exact written form.
     */
    public static class CityDTO {
        private String id;
        private String image;
        private String name;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Prices come as text in min_price, max_price and origin_price beside a separate currency, and
     * nothing here parses or compares them, so a caller needing a range or a discount must parse
     * each and handle null or malformed text.
     */
    public static class GoodsDTO {
        private String min_price;
        /**
         * Null when the key is missing, since the field has no default list.
         */
        private List<String> tags_show;
        private String origin_price;
        private String top_name;
        private String currency;
        private String title;
        private String category_name;
        private String city_name;
        private String id;
        private String list_icon_url;
        private String max_price;
        private String photo_url;

        public String getMin_price() {
            return min_price;
        }

        public List<String> getTags_show() {
            return tags_show;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getTop_name() {
            return top_name;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getId() {
            return id;
        }

        public String getList_icon_url() {
            return list_icon_url;
        }

        public String getMax_price() {
            return max_price;
        }

        public String getPhoto_url() {
            return photo_url;
        }
    }

    /**
     * goods_count is text, so counting or sorting by it needs a parse first.
     */
    public static class POIDTO {
        private String goods_count;
        private String icon_url;
        private String id;
        private String name;
        private String small_icon;

        public String getGoods_count() {
            return goods_count;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmall_icon() {
            return small_icon;
        }
    }

    public static class SpecialDTO {
        /**
         * Nested object bound as its own class; it can be null while the outer fields of the entry
         * are set.
         */
        private AuthorDTO author;
        /**
         * Text, not a number, so sorting by it needs parsing.
         */
        private String click;
        private String page_id;
        private String photo;
        private String title;

        public AuthorDTO getAuthor() {
            return author;
        }

        public String getClick() {
            return click;
        }

        public String getPage_id() {
            return page_id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public static class AuthorDTO {
            private String avatar_url;
            private String name;

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * avg_score and orders are text and need parsing before any numeric use.
     */
    public static class WaiMaiDTO {
        /**
         * Each element holds only a title; the list is null if the key is absent.
         */
        private List<HuodongDTO> huodong;
        private String avg_score;
        private String category_name;
        private String city_name;
        private String list_icon_url;
        private String logo;
        private String orders;
        private String shop_id;
        private String shop_intro;
        private String title;

        public List<HuodongDTO> getHuodong() {
            return huodong;
        }

        public String getAvg_score() {
            return avg_score;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getList_icon_url() {
            return list_icon_url;
        }

        public String getLogo() {
            return logo;
        }

        public String getOrders() {
            return orders;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_intro() {
            return shop_intro;
        }

        public String getTitle() {
            return title;
        }

        public static class HuodongDTO {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
