/*
 * Holds a search result split into four sections: goods, restaurant, specials and waimai. Each
 * section is its own nested type that pairs a page-info object with a list of item objects. The
 * types carry no logic beyond getters and setters, so every value enters through a setter (or, for
 * StringDTO, by direct field access from the same package) and leaves unchanged. Getters return
 * the stored references, so a caller who edits a returned list or map is editing the bean itself.
 * Each section declares its own PageInfoDTO and ItemsDTO; waimai keeps its page counts as strings,
 * while the other three sections use ints. Each item class presets its own type string, and some
 * lists and maps start empty rather than null.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//搜索结果全局bean02
public class SearchResultBean02 {
    /**
     * Null until setGoods is called, and nothing here builds a default. Callers must null-check
     * each section field before reaching into its pageInfo or items.
     */
    private GoodsDTO goods;
    /**
     * Null until set, like goods. Its items keep max, min and origin prices as ints, while goods
     * items keep them as strings.
     */
    private RestaurantDTO restaurant;
    /**
     * Null until set. Once present, it still exposes items as null unless setItems was also
     * called.
     */
    private SpecialsDTO specials;
    private StringDTO type;
    /**
     * This reference starts null even though a WaimaiDTO, once created, already holds an empty
     * items list.
     */
    private WaimaiDTO waimai;

    /**
     * Returns the held GoodsDTO itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public GoodsDTO getGoods() {
        return goods;
    }

    /**
     * May be null; walking into pageInfo or items needs a check first.
     */
    public RestaurantDTO getRestaurant() {
        return restaurant;
    }

    /**
     * May be null when the specials section was never set.
     */
    public SpecialsDTO getSpecials() {
        return specials;
    }

    /**
     * May be null; only a WaimaiDTO that exists promises a non-null items list.
     */
    public WaimaiDTO getWaimai() {
        return waimai;
    }

    /**
     * Accepts null, which puts the goods section back to its unset state.
     */
    public void setGoods(GoodsDTO goods) {
        this.goods = goods;
    }

    /**
     * Replaces any earlier restaurant section outright; nothing is merged.
     */
    public void setRestaurant(RestaurantDTO restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * Accepts null like the other section setters.
     */
    public void setSpecials(SpecialsDTO specials) {
        this.specials = specials;
    }

    /**
     * Stores the given object by reference; later changes made through the caller's reference show
     * up here.
     */
    public void setWaimai(WaimaiDTO waimai) {
        this.waimai = waimai;
    }

    /**
     * A name and type pair whose fields have no access modifier, so classes in this package can
     * read or assign them without the accessors. In this file it appears only as the type of the
     * outer bean's type field.
     */
    public static class StringDTO {
         /**
          * Package-private, so code elsewhere in the package may write it directly and skip
          * setName.
          */
         String name;
         /**
          * Plain string with no preset, unlike the type fields of the item classes below.
          */
         String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Goods section. Inside it, PageInfoDTO and ItemsDTO mean GoodsDTO's own nested classes. They
     * are not the same-named classes of the other sections, so outside code must qualify them, for
     * example as SearchResultBean02.GoodsDTO.PageInfoDTO.
     */
    public static class GoodsDTO {
        /**
         * Null until set; a section can exist without paging data.
         */
        private PageInfoDTO pageInfo;
        /**
         * Starts null, unlike WaimaiDTO.items. A goods section that was never given items
         * therefore yields null rather than an empty list.
         */
        private List<ItemsDTO> items;

        public PageInfoDTO getPageInfo() {
            return pageInfo;
        }

        /**
         * Returns the live list, so a caller's add or remove changes this section.
         */
        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setPageInfo(PageInfoDTO pageInfo) {
            this.pageInfo = pageInfo;
        }

        /**
         * Stores the caller's list object as is; later edits the caller makes to that list are
         * visible here too.
         */
        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        /**
         * Paging counters as ints, each reading 0 until set. None is derived from another. With
         * total 45 and perPage 20, totalPage stays whatever was set, so code that needs 3 must
         * compute it itself.
         */
        public static class PageInfoDTO {
            /**
             * Reads 0 when unset, which cannot be told apart from an explicitly stored 0.
             */
            private int currentPage;
            private int perPage;
            private int total;
            /**
             * Set independently of total and perPage; nothing here keeps the three consistent.
             */
            private int totalPage;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getPerPage() {
                return perPage;
            }

            public int getTotal() {
                return total;
            }

            public int getTotalPage() {
                return totalPage;
            }

            /**
             * No range check: a negative value, or one above totalPage, is stored as given.
             */
            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            /**
             * A perPage of 0 is accepted, so any caller dividing by it must guard against zero.
             */
            public void setPerPage(int perPage) {
                this.perPage = perPage;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }

        /**
         * One goods entry. Prices and score are kept as strings, so comparing or summing them
         * needs parsing first. The id is an int that reads 0 when unset.
         */
        public static class ItemsDTO {
            /**
             * Text form of a price. Comparing two such values as strings orders "100" before "20",
             * so parse before numeric comparison.
             */
            private String avg_price;
            private String category_name;
            private String city_name;
            private String currency;
            /**
             * Primitive int, so an item with no id set reports 0 rather than null.
             */
            private int id;
            private String list_icon_url;
            private String max_price;
            private String min_price;
            private String origin_price;
            private String photo_url;
            private String score;
            private String short_title;
            private String title;
            private String top_name;
            /**
             * Starts as an empty string, so getDistance returns that instead of null for an item
             * whose distance was never set. A later setDistance(null) still brings null back.
             */
            private String distance = "";
            /**
             * Preset tag for this item class. The other sections preset "waimai", "specials" and
             * "restaurant", so the value names its section unless setType overwrote it.
             */
            private String type = "goods";
            /**
             * Wildcard element type: elements come out as Object, and only null can be added
             * through this reference, so readers must cast each element.
             */
            private List<?> specials;
            /**
             * Same wildcard rule as specials: read elements as Object and cast them.
             */
            private List<?> specials_tags;
            /**
             * Raw Map that starts as an empty HashMap, so getTmpls stays non-null until
             * setTmpls(null). Being raw, its keys and values come out as Object and need casts,
             * and puts compile with an unchecked warning.
             */
            private Map tmpls = new HashMap();
            /**
             * Null until set, unlike tmpls, so check it before iterating.
             */
            private List<String> tags_show;

            public String getAvg_price() {
                return avg_price;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getCurrency() {
                return currency;
            }

            /**
             * Returns the empty-string default when no distance was stored.
             */
            public String getDistance() {
                return distance;
            }

            public int getId() {
                return id;
            }

            public String getList_icon_url() {
                return list_icon_url;
            }

            public String getMax_price() {
                return max_price;
            }

            public String getMin_price() {
                return min_price;
            }

            public String getOrigin_price() {
                return origin_price;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getScore() {
                return score;
            }

            public String getShort_title() {
                return short_title;
            }

            /**
             * May be null; elements are typed only as Object.
             */
            public List<?> getSpecials() {
                return specials;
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
             * Returns the map instance held here, so putting into it changes this item.
             */
            public Map getTmpls() {
                return tmpls;
            }

            public String getTop_name() {
                return top_name;
            }

            public String getType() {
                return type;
            }

            public void setAvg_price(String avg_price) {
                this.avg_price = avg_price;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            /**
             * Replaces the empty-string default; passing null makes getDistance return null.
             */
            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setList_icon_url(String list_icon_url) {
                this.list_icon_url = list_icon_url;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public void setOrigin_price(String origin_price) {
                this.origin_price = origin_price;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            /**
             * Takes a list of any element type; the stored reference is the caller's own list.
             */
            public void setSpecials(List<?> specials) {
                this.specials = specials;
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
             * Drops the preset empty map; passing null makes getTmpls return null.
             */
            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }

            public void setTop_name(String top_name) {
                this.top_name = top_name;
            }

            /**
             * Overwrites the preset "goods" tag with any value, null included.
             */
            public void setType(String type) {
                this.type = type;
            }


        }

    }

    /**
     * Waimai section. Besides items and paging it holds currency_flag, and its paging counts are
     * strings, not ints as in the other three sections.
     */
    public static class WaimaiDTO {
        /**
         * Plain string with no default; null until set.
         */
        private String currency_flag;
        private PageInfoDTO pageInfo;
        /**
         * Starts as an empty ArrayList, so getItems returns a list of size 0 rather than null when
         * no items were set. Calling setItems(null) removes that guarantee.
         */
        private List<ItemsDTO> items = new ArrayList<ItemsDTO>();

        public String getCurrency_flag() {
            return currency_flag;
        }

        /**
         * Live list: add and remove act on this section's own items.
         */
        public List<ItemsDTO> getItems() {
            return items;
        }

        public PageInfoDTO getPageInfo() {
            return pageInfo;
        }

        public void setCurrency_flag(String currency_flag) {
            this.currency_flag = currency_flag;
        }

        /**
         * Replaces the preset empty list with the caller's list object; it is not copied into the
         * old one.
         */
        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public void setPageInfo(PageInfoDTO pageInfo) {
            this.pageInfo = pageInfo;
        }

        /**
         * String counters. A value such as "3" must go through Integer.parseInt before arithmetic,
         * and that call throws NumberFormatException on null or on text like "abc".
         */
        public static class PageInfoDTO {
            /**
             * Null until set, unlike the int counters elsewhere, which default to 0.
             */
            private String currentPage;
            private String perPage;
            /**
             * Kept as text, so total and totalPage cannot be checked against each other without
             * parsing both.
             */
            private String total;
            private String totalPage;

            public String getCurrentPage() {
                return currentPage;
            }

            public String getPerPage() {
                return perPage;
            }

            public String getTotal() {
                return total;
            }

            public String getTotalPage() {
                return totalPage;
            }

            /**
             * Stored as text with no check that it holds a number.
             */
            public void setCurrentPage(String currentPage) {
                this.currentPage = currentPage;
            }

            public void setPerPage(String perPage) {
                this.perPage = perPage;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setTotalPage(String totalPage) {
                this.totalPage = totalPage;
            }
        }

        /**
         * Static class nested in WaimaiDTO and used as the element type of ItemsDTO.huodong. Its
         * fields are independent and unchecked, and huodong_id reads 0 when unset.
         */
        public static class HuodongBean {
            /**
             * Stored exactly as given; no format is checked.
             */
            private String color;
            /**
             * Primitive, so 0 both when unset and when set to 0.
             */
            private int huodong_id;
            private String key;
            private String title;
            private String word;

            public String getColor() {
                return color;
            }

            public int getHuodong_id() {
                return huodong_id;
            }

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public String getWord() {
                return word;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setHuodong_id(int huodong_id) {
                this.huodong_id = huodong_id;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }

        /**
         * One waimai entry. Its numeric-looking fields, such as orders, freight, min_amount and
         * avg_score, are all strings, so comparisons on them are textual unless parsed: "10" sorts
         * before "9" as text.
         */
        public static class ItemsDTO {
            /**
             * Null until set, unlike products, so a shop with no huodong data returns null from
             * getHuodong.
             */
            private List<HuodongBean> huodong;
            private String juli;
            private String juli_label;
            private String juli_label_near;
            private String logo;
            /**
             * A string id here, whereas goods and restaurant items use int ids, so matching across
             * sections needs a conversion.
             */
            private String shop_id;
            private String tips_label;
            /**
             * Preset tag for waimai items; setType can replace it.
             */
            private String type = "waimai";
            private String avg_score;
            private String avg_make;
            private String city_id;
            private String freight;
            private String logo_l;
            private String min_amount;
            private String orders;
            private String pei_time;
            private String shop_intro;
            private String tag_image;
            private String title;
            private String tmpl_type;
            private String weight;
            private String yy_status;
            private String yysj_status;
            /**
             * Null until set.
             */
            private List<String> new_cate;
            /**
             * Starts as an empty ArrayList, so getProducts stays non-null unless setProducts(null)
             * is called.
             */
            private List<ProductsDTO> products = new ArrayList<ProductsDTO>();

            public String getAvg_make() {
                return avg_make;
            }

            public String getAvg_score() {
                return avg_score;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getFreight() {
                return freight;
            }

            /**
             * May return null; iterate only after a check.
             */
            public List<HuodongBean> getHuodong() {
                return huodong;
            }

            public String getJuli() {
                return juli;
            }

            public String getJuli_label() {
                return juli_label;
            }

            public String getJuli_label_near() {
                return juli_label_near;
            }

            public String getLogo() {
                return logo;
            }

            public String getLogo_l() {
                return logo_l;
            }

            public String getMin_amount() {
                return min_amount;
            }

            /**
             * May return null when no categories were set.
             */
            public List<String> getNew_cate() {
                return new_cate;
            }

            public String getOrders() {
                return orders;
            }

            public String getPei_time() {
                return pei_time;
            }

            /**
             * Live list: adding a ProductsDTO here attaches it to this shop item.
             */
            public List<ProductsDTO> getProducts() {
                return products;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_intro() {
                return shop_intro;
            }

            public String getTag_image() {
                return tag_image;
            }

            public String getTips_label() {
                return tips_label;
            }

            public String getTitle() {
                return title;
            }

            public String getTmpl_type() {
                return tmpl_type;
            }

            /**
             * Returns "waimai" unless setType stored something else.
             */
            public String getType() {
                return type;
            }

            public String getWeight() {
                return weight;
            }

            public String getYy_status() {
                return yy_status;
            }

            public String getYysj_status() {
                return yysj_status;
            }

            public void setAvg_make(String avg_make) {
                this.avg_make = avg_make;
            }

            public void setAvg_score(String avg_score) {
                this.avg_score = avg_score;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            /**
             * Stores the caller's list by reference, and null is accepted.
             */
            public void setHuodong(List<HuodongBean> huodong) {
                this.huodong = huodong;
            }

            public void setJuli(String juli) {
                this.juli = juli;
            }

            public void setJuli_label(String juli_label) {
                this.juli_label = juli_label;
            }

            public void setJuli_label_near(String juli_label_near) {
                this.juli_label_near = juli_label_near;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLogo_l(String logo_l) {
                this.logo_l = logo_l;
            }

            public void setMin_amount(String min_amount) {
                this.min_amount = min_amount;
            }

            public void setNew_cate(List<String> new_cate) {
                this.new_cate = new_cate;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public void setPei_time(String pei_time) {
                this.pei_time = pei_time;
            }

            /**
             * Replaces the preset empty list with the caller's own list object.
             */
            public void setProducts(List<ProductsDTO> products) {
                this.products = products;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setShop_intro(String shop_intro) {
                this.shop_intro = shop_intro;
            }

            public void setTag_image(String tag_image) {
                this.tag_image = tag_image;
            }

            public void setTips_label(String tips_label) {
                this.tips_label = tips_label;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTmpl_type(String tmpl_type) {
                this.tmpl_type = tmpl_type;
            }

            /**
             * Overwrites the preset "waimai" tag, null included.
             */
            public void setType(String type) {
                this.type = type;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setYy_status(String yy_status) {
                this.yy_status = yy_status;
            }

            public void setYysj_status(String yysj_status) {
                this.yysj_status = yysj_status;
            }

            /**
             * One product inside a waimai shop item. Every field, including price and the sales
             * counts, is a string stored as given.
             */
            public static class ProductsDTO {
                private String good;
                private String photo;
                /**
                 * Text form; parse it before any sum, for example before adding two prices.
                 */
                private String price;
                /**
                 * A string identifier, unchecked and possibly null.
                 */
                private String product_id;
                /**
                 * A count kept as text, stored independently of sell_count; nothing here keeps the
                 * two in step.
                 */
                private String sales;
                private String sell_count;
                private String title;
                private String title_like;

                public String getGood() {
                    return good;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getPrice() {
                    return price;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getSales() {
                    return sales;
                }

                public String getSell_count() {
                    return sell_count;
                }

                public String getTitle() {
                    return title;
                }

                public String getTitle_like() {
                    return title_like;
                }

                public void setGood(String good) {
                    this.good = good;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setSales(String sales) {
                    this.sales = sales;
                }

                public void setSell_count(String sell_count) {
                    this.sell_count = sell_count;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setTitle_like(String title_like) {
                    this.title_like = title_like;
                }
            }
        }
    }

    /**
     * Specials section with int paging. It is shaped like GoodsDTO but has its own nested
     * PageInfoDTO and ItemsDTO types.
     */
    public static class SpecialsDTO {
        private PageInfoDTO pageInfo;
        /**
         * Null until set, like the goods and restaurant item lists.
         */
        private List<ItemsDTO> items;

        public PageInfoDTO getPageInfo() {
            return pageInfo;
        }

        /**
         * Returns the live list or null.
         */
        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setPageInfo(PageInfoDTO pageInfo) {
            this.pageInfo = pageInfo;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        /**
         * Same int counters as the goods and restaurant paging classes, yet a separate type, so an
         * object of one cannot be passed where another is expected.
         */
        public static class PageInfoDTO {
            private int currentPage;
            private int perPage;
            private int total;
            private int totalPage;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getPerPage() {
                return perPage;
            }

            public int getTotal() {
                return total;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setPerPage(int perPage) {
                this.perPage = perPage;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }

        /**
         * One specials entry. Counts such as click, goods_num and poi_num are ints that read 0
         * when unset, and author is null until set.
         */
        public static class ItemsDTO {
            /**
             * Null until set; its own fields default to null and 0.
             */
            private AuthorDTO author;
            /**
             * Primitive count; unset and zero look the same.
             */
            private int click;
            private int goods_num;
            private int page_id;
            private String photo;
            private int poi_num;
            private String sub_title;
            private String title;
            /**
             * Preset tag for specials items; setType can replace it.
             */
            private String type = "specials";

            /**
             * May be null; check it before reading avatar_url, id or name.
             */
            public AuthorDTO getAuthor() {
                return author;
            }

            public int getClick() {
                return click;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getPage_id() {
                return page_id;
            }

            public String getPhoto() {
                return photo;
            }

            public int getPoi_num() {
                return poi_num;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setAuthor(AuthorDTO author) {
                this.author = author;
            }

            public void setClick(int click) {
                this.click = click;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public void setPage_id(int page_id) {
                this.page_id = page_id;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPoi_num(int poi_num) {
                this.poi_num = poi_num;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Overwrites the preset "specials" tag, null included.
             */
            public void setType(String type) {
                this.type = type;
            }

            /**
             * Static, so it can be created without a specials item: new
             * SpecialsDTO.ItemsDTO.AuthorDTO().
             */
            public static class AuthorDTO {
                private String avatar_url;
                private int id;
                private String name;

                public String getAvatar_url() {
                    return avatar_url;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setAvatar_url(String avatar_url) {
                    this.avatar_url = avatar_url;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * Restaurant section with int paging. Its items carry the most nested data of any section: a
     * poi, a shopping record and a coupon list.
     */
    public static class RestaurantDTO {
        private PageInfoDTO pageInfo;
        /**
         * Null until set.
         */
        private List<ItemsDTO> items;

        public PageInfoDTO getPageInfo() {
            return pageInfo;
        }

        /**
         * Returns the live list or null.
         */
        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setPageInfo(PageInfoDTO pageInfo) {
            this.pageInfo = pageInfo;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        /**
         * Int counters again; a separate type from the goods and specials paging classes despite
         * the identical shape.
         */
        public static class PageInfoDTO {
            private int currentPage;
            private int perPage;
            private int total;
            private int totalPage;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getPerPage() {
                return perPage;
            }

            public int getTotal() {
                return total;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setPerPage(int perPage) {
                this.perPage = perPage;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }

        /**
         * One restaurant entry. It repeats the goods item fields but keeps max_price, min_price
         * and origin_price as ints while avg_price stays a string. Moving values between the two
         * item types needs conversion: the string "25" must be parsed to store 25 here.
         */
        public static class ItemsDTO {
            private String avg_price;
            private String biz;
            private String category_name;
            private String city_name;
            private String comment_num;
            private String currency;
            /**
             * No default here, so getDistance returns null when unset, unlike the goods item's
             * empty string.
             */
            private String distance;
            private int id;
            private String list_icon_url;
            /**
             * Reads 0 when unset, the same as an explicit price of 0.
             */
            private int max_price;
            private int min_price;
            private int origin_price;
            private String photo_url;
            private String score;
            private String short_title;
            private String title;
            private String top_name;
            /**
             * Preset tag for restaurant items; setType can replace it.
             */
            private String type = "restaurant";
            /**
             * Wildcard list: elements read as Object, and only null can be added through it.
             */
            private List<?> specials;
            private List<?> specials_tags;
            /**
             * Raw map that starts empty, so it is non-null until setTmpls(null); entries need
             * casts when read.
             */
            private Map tmpls = new HashMap();
            private List<String> tags_show;
            /**
             * Null until set. Its elements are CouponList, a non-static inner class, so each
             * element is tied to an enclosing ItemsDTO.
             */
            private List<CouponList> coupon_list;
            /**
             * Null until set.
             */
            private PoiDTO poi;
            /**
             * Null until set; its id reads 0 when the shopping record exists but no id was given.
             */
            private ShoppingDTO  shopping;

            public String getAvg_price() {
                return avg_price;
            }

            public String getBiz() {
                return biz;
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

            /**
             * May return null; check it before iterating coupons.
             */
            public List<CouponList> getCoupon_list() {
                return coupon_list;
            }

            public String getCurrency() {
                return currency;
            }

            /**
             * Null when never set.
             */
            public String getDistance() {
                return distance;
            }

            public int getId() {
                return id;
            }

            public String getList_icon_url() {
                return list_icon_url;
            }

            /**
             * Returns the int as stored, with no check against min_price.
             */
            public int getMax_price() {
                return max_price;
            }

            public int getMin_price() {
                return min_price;
            }

            public int getOrigin_price() {
                return origin_price;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            /**
             * May be null; check it before reading lat or lng.
             */
            public PoiDTO getPoi() {
                return poi;
            }

            public String getScore() {
                return score;
            }

            public ShoppingDTO getShopping() {
                return shopping;
            }

            public String getShort_title() {
                return short_title;
            }

            public List<?> getSpecials() {
                return specials;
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
             * Returns the held map instance, so caller edits change this item.
             */
            public Map getTmpls() {
                return tmpls;
            }

            public String getTop_name() {
                return top_name;
            }

            public String getType() {
                return type;
            }

            public void setAvg_price(String avg_price) {
                this.avg_price = avg_price;
            }

            public void setBiz(String biz) {
                this.biz = biz;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            /**
             * Stores the list by reference; null is accepted.
             */
            public void setCoupon_list(List<CouponList> coupon_list) {
                this.coupon_list = coupon_list;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setList_icon_url(String list_icon_url) {
                this.list_icon_url = list_icon_url;
            }

            /**
             * No check against min_price; a max below the min is stored as given.
             */
            public void setMax_price(int max_price) {
                this.max_price = max_price;
            }

            public void setMin_price(int min_price) {
                this.min_price = min_price;
            }

            public void setOrigin_price(int origin_price) {
                this.origin_price = origin_price;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public void setPoi(PoiDTO poi) {
                this.poi = poi;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setShopping(ShoppingDTO shopping) {
                this.shopping = shopping;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            public void setSpecials(List<?> specials) {
                this.specials = specials;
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
             * Replaces the preset empty map; null makes getTmpls return null.
             */
            public void setTmpls(Map tmpls) {
                this.tmpls = tmpls;
            }

            public void setTop_name(String top_name) {
                this.top_name = top_name;
            }

            /**
             * Overwrites the preset "restaurant" tag, null included.
             */
            public void setType(String type) {
                this.type = type;
            }

            /**
             * An id and name pair; id reads 0 until set.
             */
            public static class ShoppingDTO{
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Location record. Lat and lng are strings, so any distance math must parse each
             * first, for example with Double.parseDouble. Its type field has no preset, unlike the
             * item tags.
             */
            public static class PoiDTO {
                private String address;
                private int id;
                /**
                 * Text coordinate; Double.parseDouble throws NumberFormatException on text that is
                 * not a number.
                 */
                private String lat;
                private String lng;
                private String type;

                public String getAddress() {
                    return address;
                }

                public int getId() {
                    return id;
                }

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }

                /**
                 * Null unless set; this type field starts without a value.
                 */
                public String getType() {
                    return type;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Declared without static, so each instance holds a hidden reference to an enclosing
             * ItemsDTO. Outside that item's instance code, creating one needs an item, as in
             * item.new CouponList().
             */
            public class CouponList {
                private String currency;
                /**
                 * Kept as text alongside discount_type; nothing here ties one to the other.
                 */
                private String discount;
                private String discount_type;
                private String discount_type_label;
                /**
                 * A string id here, whereas ShoppingDTO and PoiDTO use int ids.
                 */
                private String id;
                private String origin_price;
                /**
                 * Text form, like origin_price; parse both before working out a difference.
                 */
                private String price;
                private String title;
                /**
                 * Plain string with no preset, unlike the item type tags.
                 */
                private String type;

                public String getCurrency() {
                    return currency;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getDiscount_type() {
                    return discount_type;
                }

                public String getDiscount_type_label() {
                    return discount_type_label;
                }

                public String getId() {
                    return id;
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

                public String getType() {
                    return type;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public void setDiscount_type(String discount_type) {
                    this.discount_type = discount_type;
                }

                public void setDiscount_type_label(String discount_type_label) {
                    this.discount_type_label = discount_type_label;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setOrigin_price(String origin_price) {
                    this.origin_price = origin_price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Stores any value, null included.
                 */
                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }


}
