/*
 * Holds one nested snapshot of home-screen data as plain mutable objects. The outer HomeTopBean02
 * keeps one reference per section: bubble keys, cities, discount, hots, icons, more-discount
 * groups, recomm, top and waimai_new. Each section is a static nested class with its own fields,
 * getters and setters. Values go in only through setters and come out only through getters, and no
 * method checks, converts or copies anything. So a list or map passed to a setter is the same
 * object a getter later returns, and a change made on either side is seen on both. Several
 * sections nest a class called ItemsDTO, and each use of that name resolves to the class inside
 * its own enclosing section.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only the implicit no-argument constructor, so in a new instance every section is null except
 * bubble_keys.
 */
public class HomeTopBean02 {
    /**
     * Starts as an empty ArrayList, so getBubble_keys returns a list that can be iterated or
     * appended to without a null check, until setBubble_keys replaces it, possibly with null.
     */
    private List<BubbleKeysDTO> bubble_keys = new ArrayList<>();
    /**
     * Unlike bubble_keys, this field and every other section field below start null, so readers
     * must check them before use.
     */
    private List<CitiesDTO> cities;
    private DiscountDTO discount;
    private HotsDTO hots;
    private IconsDTO icons;
    private List<MoreDiscountBean> more_discount;
    /**
     * The wildcard element type lets any list be stored here; readers can take elements out only
     * as Object and can add nothing but null.
     */
    private List<?> recomm;
    private TopDTO top;
    private WaimaiNewDTO waimai_new;

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean's
     * contents.
     */
    public List<BubbleKeysDTO> getBubble_keys() {
        return bubble_keys;
    }

    public List<CitiesDTO> getCities() {
        return cities;
    }

    public DiscountDTO getDiscount() {
        return discount;
    }

    public HotsDTO getHots() {
        return hots;
    }

    public IconsDTO getIcons() {
        return icons;
    }

    public List<MoreDiscountBean> getMore_discount() {
        return more_discount;
    }

    public List<?> getRecomm() {
        return recomm;
    }

    public TopDTO getTop() {
        return top;
    }

    public WaimaiNewDTO getWaimai_new() {
        return waimai_new;
    }

    /**
     * Replaces the reference outright: the initial empty list is dropped, and passing null makes
     * getBubble_keys return null from then on.
     */
    public void setBubble_keys(List<BubbleKeysDTO> bubble_keys) {
        this.bubble_keys = bubble_keys;
    }

    public void setCities(List<CitiesDTO> cities) {
        this.cities = cities;
    }

    public void setDiscount(DiscountDTO discount) {
        this.discount = discount;
    }

    public void setHots(HotsDTO hots) {
        this.hots = hots;
    }

    public void setIcons(IconsDTO icons) {
        this.icons = icons;
    }

    public void setMore_discount(List<MoreDiscountBean> more_discount) {
        this.more_discount = more_discount;
    }

    public void setRecomm(List<?> recomm) {
        this.recomm = recomm;
    }

    public void setTop(TopDTO top) {
        this.top = top;
    }

    public void setWaimai_new(WaimaiNewDTO waimai_new) {
        this.waimai_new = waimai_new;
    }

    /**
     * One entry of the bubble_keys list; all five fields are strings with no default, so an unset
     * field reads as null.
     */
    public static class BubbleKeysDTO {
        private String icon_url;
        private String lang_title;
        private String title;
        /**
         * types and types_value are plain strings, and this class stores them as given without
         * checking one against the other.
         */
        private String types;
        private String types_value;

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
    }

    /**
     * One city entry; city_id is an int and reads 0 when never set, while the string fields read
     * null.
     */
    public static class CitiesDTO {
        private String bg_img;
        private int city_id;
        private String city_name;
        /**
         * lat and lng are kept as strings, so a caller doing arithmetic with them must parse them
         * first and handle a null or unparsable value.
         */
        private String lat;
        private String lng;
        private String slogan;

        public String getBg_img() {
            return bg_img;
        }

        public int getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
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

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }
    }

    /**
     * Discount section: a title and sub_title plus a list of ItemsDTO, where ItemsDTO here means
     * the class declared inside DiscountDTO, not the same-named classes in HotsDTO or TopDTO.
     */
    public static class DiscountDTO {
        private List<ItemsDTO> items;
        private String sub_title;
        private String title;

        public List<ItemsDTO> getItems() {
            return items;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Item of the discount section; it has the same fields as HotsDTO.ItemsDTO plus a tags
         * list, yet the two are separate types and one cannot be assigned to the other.
         */
        public static class ItemsDTO {
            /**
             * Raw Map with no type arguments, started as an empty HashMap so getAttach is non-null
             * until setAttach replaces it; keys and values come out as Object, and any put is
             * unchecked.
             */
            private Map attach = new HashMap<>();

            public Map getAttach() {
                return attach;
            }

            public void setAttach(Map attach) {
                this.attach = attach;
            }

            private String icon_url;
            private String search_tmpl;
            private String sub_title;
            private String title;
            /**
             * Treated the same way as attach: a raw type, an empty HashMap by default, and a
             * getter that hands out the live map.
             */
            private Map tmpls = new HashMap<>();
            private String types;
            private String types_value;


            /**
             * Unlike the two maps, tags has no default and reads null until setTags is called.
             */
            private List<String> tags;


            public String getIcon_url() {
                return icon_url;
            }

            public String getSearch_tmpl() {
                return search_tmpl;
            }

            public String getSub_title() {
                return sub_title;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Returns the live raw map, so entries put into it change this item, and each value
             * read from it needs a cast.
             */
            public Map getTmpls() {
                return tmpls;
            }

            public String getTypes() {
                return types;
            }

            public String getTypes_value() {
                return types_value;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setSearch_tmpl(String search_tmpl) {
                this.search_tmpl = search_tmpl;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setTypes_value(String types_value) {
                this.types_value = types_value;
            }
        }


    }

    /**
     * Hots section, holding only a list of its own nested ItemsDTO; the list starts null.
     */
    public static class HotsDTO {
        private List<ItemsDTO> items;

        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        /**
         * Hots item: the fields of the discount item without tags, with the same empty-map
         * defaults for attach and tmpls and null for every string.
         */
        public static class ItemsDTO {
            private Map attach = new HashMap<>();
            private String icon_url;
            private String search_tmpl;
            private String sub_title;
            private String title;
            private Map tmpls = new HashMap<>();
            private String types;
            /**
             * No default, so getTypes_value returns null when unset, whereas
             * MoreDiscountBean.ItemsBeanXX starts its types_value at "".
             */
            private String types_value;

            public Map getAttach() {
                return attach;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getSearch_tmpl() {
                return search_tmpl;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getTitle() {
                return title;
            }

            public Map getTmpls() {
                return tmpls;
            }

            public String getTypes() {
                return types;
            }

            public String getTypes_value() {
                return types_value;
            }

            public void setAttach(Map attach) {
                this.attach = attach;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setSearch_tmpl(String search_tmpl) {
                this.search_tmpl = search_tmpl;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setTypes_value(String types_value) {
                this.types_value = types_value;
            }
        }
    }

    /**
     * Icons section: two icon lists, a title for each, a row value and a search key.
     */
    public static class IconsDTO {
        private String child_icon_row;

        /**
         * Both titles default to "", so a caller can concatenate them or take their length without
         * a null check, unless a setter has stored null.
         */
        private String child_icon_title = "";

        /**
         * child_icons and main_icons both hold ChildIconsDTO elements, so the same code can handle
         * either list; both start null.
         */
        private List<ChildIconsDTO> child_icons;
        private String main_icon_title = "";
        private List<ChildIconsDTO> main_icons;
        private String search_key;

        public String getChild_icon_row() {
            return child_icon_row;
        }

        public String getChild_icon_title() {
            return child_icon_title;
        }

        public List<ChildIconsDTO> getChild_icons() {
            return child_icons;
        }

        public String getMain_icon_title() {
            return main_icon_title;
        }

        public List<ChildIconsDTO> getMain_icons() {
            return main_icons;
        }

        public String getSearch_key() {
            return search_key;
        }

        public void setChild_icon_row(String child_icon_row) {
            this.child_icon_row = child_icon_row;
        }

        public void setChild_icon_title(String child_icon_title) {
            this.child_icon_title = child_icon_title;
        }

        public void setChild_icons(List<ChildIconsDTO> child_icons) {
            this.child_icons = child_icons;
        }

        public void setMain_icon_title(String main_icon_title) {
            this.main_icon_title = main_icon_title;
        }

        public void setMain_icons(List<ChildIconsDTO> main_icons) {
            this.main_icons = main_icons;
        }

        public void setSearch_key(String search_key) {
            this.search_key = search_key;
        }

        /**
         * Icon-shaped class with attach, icon_url, search_tmpl, title, tmpls, types and
         * types_value only; attach and tmpls default to empty HashMaps as in the other item
         * classes.
         */
        public static class MainIconsDTO {
            private Map attach = new HashMap<>();
            private String icon_url;
            private String search_tmpl;
            private String title;
            private Map tmpls = new HashMap<>();
            private String types;
            private String types_value;

            public Map getAttach() {
                return attach;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getSearch_tmpl() {
                return search_tmpl;
            }

            public String getTitle() {
                return title;
            }

            public Map getTmpls() {
                return tmpls;
            }

            public String getTypes() {
                return types;
            }

            public String getTypes_value() {
                return types_value;
            }

            public void setAttach(Map attach) {
                this.attach = attach;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setSearch_tmpl(String search_tmpl) {
                this.search_tmpl = search_tmpl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setTypes_value(String types_value) {
                this.types_value = types_value;
            }
        }

        /**
         * Entry type of both icon lists in IconsDTO.
         */
        public static class ChildIconsDTO {
            /**
             * attach and tmpls start as empty HashMaps, while every other reference field here
             * starts null.
             */
            private Map attach = new HashMap<>();
            private String icon_url;

            private String mark;

            private String search_tmpl;


            private String uniurl;
            private String uniid;
            private String univer;

            /**
             * tag, tag_bgcolor and tag_color are three independent strings; nothing here requires
             * them to be set together.
             */
            private String tag;
            private String tag_bgcolor;
            private String tag_color;


            private String title;
            private Map tmpls = new HashMap<>();
            private String types;
            /**
             * Declared Object rather than String, so it keeps whatever value is assigned, such as
             * a string, number, map or list, and callers must test its runtime type before
             * casting.
             */
            private Object types_value;

            /**
             * The field is named isBig, but its accessors are isBig() and setBig(), which under
             * JavaBeans naming expose a boolean property called big; it defaults to false.
             */
            private boolean isBig = false;

            public Map getAttach() {
                return attach;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getMark() {
                return mark;
            }

            public String getSearch_tmpl() {
                return search_tmpl;
            }

            public String getTag() {
                return tag;
            }

            public String getTag_bgcolor() {
                return tag_bgcolor;
            }

            public String getTag_color() {
                return tag_color;
            }

            public String getTitle() {
                return title;
            }

            public Map getTmpls() {
                return tmpls;
            }

            public String getTypes() {
                return types;
            }

            /**
             * Returns the stored value unchanged as Object; for example, a caller that expects
             * text must check instanceof String before casting, or a ClassCastException follows.
             */
            public Object getTypes_value() {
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
             * Boolean getter in the is-prefix form; returns false until setBig(true) is called.
             */
            public boolean isBig() {
                return isBig;
            }

            public void setAttach(Map attach) {
                this.attach = attach;
            }

            public void setBig(boolean big) {
                isBig = big;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public void setSearch_tmpl(String search_tmpl) {
                this.search_tmpl = search_tmpl;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTag_bgcolor(String tag_bgcolor) {
                this.tag_bgcolor = tag_bgcolor;
            }

            public void setTag_color(String tag_color) {
                this.tag_color = tag_color;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setTypes_value(Object types_value) {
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

    /**
     * One group of the more_discount list: a title and sub_title, a style number, a MoreBean and a
     * list of ItemsBeanXX.
     */
    public static class MoreDiscountBean {


        private MoreBean more;
        /**
         * An int, so it reads 0 when not set; nothing in this class gives meaning to particular
         * values.
         */
        private int style;
        private String sub_title;
        private String title;
        private List<ItemsBeanXX> items;

        public List<ItemsBeanXX> getItems() {
            return items;
        }

        public MoreBean getMore() {
            return more;
        }

        public int getStyle() {
            return style;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setItems(List<ItemsBeanXX> items) {
            this.items = items;
        }

        public void setMore(MoreBean more) {
            this.more = more;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Single entry inside a group; like ChildIconsDTO, its types_value is typed Object, so the
         * caller must check the runtime type before use.
         */
        public static class MoreBean {
            private String title;
            private String types;
            private Object types_value;

            public String getTitle() {
                return title;
            }

            public String getTypes() {
                return types;
            }

            public Object getTypes_value() {
                return types_value;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setTypes_value(Object types_value) {
                this.types_value = types_value;
            }
        }

        /**
         * Item of a more-discount group; it adds price, currency and tags to the fields the other
         * item classes share.
         */
        public static class ItemsBeanXX {
            private Map attach = new HashMap<>();
            private String currency;
            private String icon_url;
            /**
             * price and currency are separate Strings, so formatting or summing prices needs
             * parsing by the caller, and either one may be null.
             */
            private String price;
            private String search_tmpl;
            private String title;
            private Map tmpls = new HashMap<>();
            private String types;
            /**
             * Defaults to "" rather than null; for example, an item built with only setTitle("x")
             * reports types_value as "" but types as null.
             */
            private String types_value = "";
            private List<String> tags;


            public Map getAttach() {
                return attach;
            }

            public String getCurrency() {
                return currency;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getPrice() {
                return price;
            }

            public String getSearch_tmpl() {
                return search_tmpl;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public Map getTmpls() {
                return tmpls;
            }

            public String getTypes() {
                return types;
            }

            public String getTypes_value() {
                return types_value;
            }

            public void setAttach(Map attach) {
                this.attach = attach;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSearch_tmpl(String search_tmpl) {
                this.search_tmpl = search_tmpl;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setTypes_value(String types_value) {
                this.types_value = types_value;
            }
        }
    }

    /**
     * Top section: special_id and title strings plus a list of TopDTO.ItemsDTO, a third class
     * named ItemsDTO that shares no fields with the other two.
     */
    public static class TopDTO {
        private String special_id;
        private String title;
        private List<ItemsDTO> items;

        public List<ItemsDTO> getItems() {
            return items;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public String getTitle() {
            return title;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class ItemsDTO {
            /**
             * id and sort are ints, so an unset item reports 0 for both; nothing in this file
             * orders items by sort, so any ordering is up to the code that fills or reads the
             * list.
             */
            private int id;
            private String photo_url;
            private String short_title;
            private int sort;
            private String title;

            public int getId() {
                return id;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getShort_title() {
                return short_title;
            }

            public int getSort() {
                return sort;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Section with a title, a sub_title, a new_count value and a list of ShopsDTO.
     */
    public static class WaimaiNewDTO {

        /**
         * new_count is a String, not a number, so callers must parse it before comparing or
         * adding.
         */
        private String new_count;
        private String sub_title;
        private String title;
        private List<ShopsDTO> shops;

        public String getNew_count() {
            return new_count;
        }

        public List<ShopsDTO> getShops() {
            return shops;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setNew_count(String new_count) {
            this.new_count = new_count;
        }

        public void setShops(List<ShopsDTO> shops) {
            this.shops = shops;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Shop entry; avg_score, comments, orders and score are all Strings and read null when
         * unset.
         */
        public static class ShopsDTO {
            private String avg_score;
            private String comments;
            private String intro;
            private String logo;
            private String orders;
            private String score;
            private String shop_id;

            /**
             * The only field in this class with a default: title starts as "", so it stays
             * non-null unless setTitle(null) is called.
             */
            private String title = "";

            public String getAvg_score() {
                return avg_score;
            }

            public String getComments() {
                return comments;
            }

            public String getIntro() {
                return intro;
            }

            public String getLogo() {
                return logo;
            }

            public String getOrders() {
                return orders;
            }

            public String getScore() {
                return score;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getTitle() {
                return title;
            }

            public void setAvg_score(String avg_score) {
                this.avg_score = avg_score;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
