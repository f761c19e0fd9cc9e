/*
 * Gson fills this tree by field name, so each field name must stay equal to its JSON key;
 * @SerializedName covers the key package, which is a Java keyword. Prices, scores and ids mostly
 * arrive as strings. When a key is absent, an int field becomes 0 and an object or list field
 * stays null. Nearly every member is read-only: setIs_fav, PackagesDTO.InfoDTO.setFold and four
 * PublicDTO setters are the only writes, letting callers adjust parsed data in place.
 */
package com.dorvarex.client.Wk30.Bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Goods detail (tour, restaurant or POI) as the server sends it.
 */
public class GoodsDetailsBean {
    private String kefu_url;
    /**
     * The score comes as text; any numeric use needs parsing and a null check.
     */
    private String score;
    private String title;
    /**
     * Address and coordinates of the place; lat and lng are strings and are null when their keys
     * are missing.
     */
    private PoiDTO poi;
    /**
     * Label and value pairs, both as text, in the order of the JSON array.
     */
    private List<ScoreConfigsDTO> score_configs;
    /**
     * Avatar image URLs as plain strings, kept apart from the comment objects.
     */
    private List<String> comment_avatar_list;
    /**
     * Photo and video counts as ints. A missing comment_stat leaves this field null, while missing
     * counts inside it read as 0.
     */
    private CommentStatDTO comment_stat;
    private String video_url;
    /**
     * One object holding two PublicDTO lists, coupon and package.
     */
    private CouponDTO coupon;
    private String short_title;
    private String currency;
    /**
     * An int rather than a boolean, so a missing key reads as 0. It is the only top-level field
     * with a setter, so a caller can change it on the parsed object without reloading.
     */
    private int is_fav;
    /**
     * Uses this class's SpecialsDTO, not CityBean's; this one also has an author, id, click and
     * photo.
     */
    private List<SpecialsDTO> specials;
    private String waimai_shop_id;
    /**
     * Review objects; comment_num below is a separate text field and is not derived from this
     * list's size.
     */
    private List<CommentDTO> comment;
    private String comment_num;
    private List<GuideDTO> guide;
    /**
     * Holds the top-level InfoDTO; PackagesDTO and SpecificationsDTO each declare a different
     * InfoDTO of their own.
     */
    private List<InfoDTO> info;
    private List<NearPoisDTO> near_pois;
    private RankDTO rank;
    /**
     * SuggestsDTO rows carry list-row fields such as min_price, origin_price, currency and a tmpls
     * map.
     */
    private List<SuggestsDTO> suggests;
    private String top_name;
    /**
     * An int field, so a missing key reads as 0.
     */
    private int car_goods_id;
    /**
     * min_price and avg_price are both strings; either may be null when its key is absent.
     */
    private String min_price;
    /**
     * Each package has a title, specifications with SKUs, and foldable info sections.
     */
    private List<PackagesDTO> packages;
    /**
     * A list of image URLs; photo_url below is a single, separate string.
     */
    private List<String> photos_url;
    /**
     * search_tags and search_tags_origin are separate keys; this class does not derive either one
     * from the other.
     */
    private List<String> search_tags;
    private String avg_price;
    private String category_name;
    private String city_name;
    private String distance;
    private List<FaqListDTO> faq_list;
    private String photo_url;
    private List<String> search_tags_origin;
    private List<String> show_tags;
    private String today_open_time;

    public String getKefu_url() {
        return kefu_url;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public PoiDTO getPoi() {
        return poi;
    }

    public List<ScoreConfigsDTO> getScore_configs() {
        return score_configs;
    }

    public List<String> getComment_avatar_list() {
        return comment_avatar_list;
    }

    public CommentStatDTO getComment_stat() {
        return comment_stat;
    }

    public String getVideo_url() {
        return video_url;
    }

    public CouponDTO getCoupon() {
        return coupon;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getCurrency() {
        return currency;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public List<SpecialsDTO> getSpecials() {
        return specials;
    }

    public String getWaimai_shop_id() {
        return waimai_shop_id;
    }

    public List<CommentDTO> getComment() {
        return comment;
    }

    public String getComment_num() {
        return comment_num;
    }

    public List<GuideDTO> getGuide() {
        return guide;
    }

    public List<InfoDTO> getInfo() {
        return info;
    }

    public List<NearPoisDTO> getNear_pois() {
        return near_pois;
    }

    public RankDTO getRank() {
        return rank;
    }

    public List<SuggestsDTO> getSuggests() {
        return suggests;
    }

    public String getTop_name() {
        return top_name;
    }

    public int getCar_goods_id() {
        return car_goods_id;
    }

    public String getMin_price() {
        return min_price;
    }

    public List<PackagesDTO> getPackages() {
        return packages;
    }

    public List<String> getPhotos_url() {
        return photos_url;
    }

    public List<String> getSearch_tags() {
        return search_tags;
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

    public String getDistance() {
        return distance;
    }

    public List<FaqListDTO> getFaq_list() {
        return faq_list;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public List<String> getSearch_tags_origin() {
        return search_tags_origin;
    }

    public List<String> getShow_tags() {
        return show_tags;
    }

    public String getToday_open_time() {
        return today_open_time;
    }

    /**
     * Writes is_fav in place; the value stays an int.
     */
    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    /**
     * A review entry whose keys user.nickname, score, content and created_at are the same ones
     * ActivityEvaluationActivity reads from raw maps.
     */
    public static class CommentDTO {
        private List<String> photos_url;
        private UserDTO user;
        private String content;
        private String created_at;
        private String score;

        public List<String> getPhotos_url() {
            return photos_url;
        }

        public UserDTO getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getScore() {
            return score;
        }

        /**
         * The reviewer's face and nickname, both strings.
         */
        public static class UserDTO {
            private String face;
            private String nickname;

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }

    /**
     * Both lists share the PublicDTO type, so the same code can handle entries from either one.
     */
    public static class CouponDTO {
        private List<PublicDTO> coupon;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps the
         * JSON key package onto it. The field can be renamed freely, but without the annotation
         * Gson would look for a key named packageX.
         */
        @SerializedName("package")
        private List<PublicDTO> packageX;

        public List<PublicDTO> getCoupon() {
            return coupon;
        }

        public List<PublicDTO> getPackageX() {
            return packageX;
        }

        /**
         * Serializable, so an entry can go into an Intent or Bundle. Java serialization needs
         * every non-transient field type to be serializable, so PackageDetailDTO, ItemsDTO and
         * MarketCouponDTO implement it too; any new nested field type must do the same.
         */
        public static class PublicDTO implements Serializable {
            private String id;
            private MarketCouponDTO market_coupon;
            /**
             * Discount, prices and total_amount are strings as sent; this class does no
             * arithmetic.
             */
            private String discount;
            private String currency;
            private String title;
            private String goods_id;
            private String price;
            private String expire_time;
            private String kefu_url;
            private String origin_price;
            /**
             * Groups of package items; each group has its own item list and two int counts.
             */
            private List<PackageDetailDTO> package_detail;
            private String package_rule;
            private String refund_rule_name;
            private String rule_limit;
            private String tips;
            private String goods_title;
            private List<String> photos_url;
            private String rule_use_time;
            private String icon_url;
            private String refund_rules;
            private String total_amount;

            public String getId() {
                return id;
            }

            public MarketCouponDTO getMarket_coupon() {
                return market_coupon;
            }

            public String getDiscount() {
                return discount;
            }

            public String getCurrency() {
                return currency;
            }

            public String getTitle() {
                return title;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getPrice() {
                return price;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getKefu_url() {
                return kefu_url;
            }

            public String getOrigin_price() {
                return origin_price;
            }

            public List<PackageDetailDTO> getPackage_detail() {
                return package_detail;
            }

            public String getPackage_rule() {
                return package_rule;
            }

            public String getRefund_rule_name() {
                return refund_rule_name;
            }

            public String getRule_limit() {
                return rule_limit;
            }

            public String getTips() {
                return tips;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public List<String> getPhotos_url() {
                return photos_url;
            }

            public String getRule_use_time() {
                return rule_use_time;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getRefund_rules() {
                return refund_rules;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            /**
             * goods_id, goods_title, kefu_url and total_amount are the only PublicDTO fields with
             * setters, so they can be filled in after parsing.
             */
            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public void setKefu_url(String kefu_url) {
                this.kefu_url = kefu_url;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            /**
             * Serializable because PublicDTO holds a list of it.
             */
            public static class PackageDetailDTO implements Serializable {
                private List<ItemsDTO> items;
                /**
                 * Both counts are ints and read as 0 when their keys are absent.
                 */
                private int choose_num;
                private int choose_total_num;
                /**
                 * The same keyword mapping as CouponDTO: the JSON key package lands in packageX,
                 * here as a string.
                 */
                @SerializedName("package")
                private String packageX;

                public List<ItemsDTO> getItems() {
                    return items;
                }

                public int getChoose_num() {
                    return choose_num;
                }

                public int getChoose_total_num() {
                    return choose_total_num;
                }

                public String getPackageX() {
                    return packageX;
                }

                /**
                 * name, num and price are all strings, num included.
                 */
                public static class ItemsDTO implements Serializable {
                    private String name;
                    private String num;
                    private String price;

                    public String getName() {
                        return name;
                    }

                    public String getNum() {
                        return num;
                    }

                    public String getPrice() {
                        return price;
                    }
                }
            }

            /**
             * Serializable for the same reason as PackageDetailDTO; it holds a name and a
             * total_save_amount string.
             */
            public static class MarketCouponDTO implements Serializable {
                private String total_save_amount;
                private String name;

                public String getTotal_save_amount() {
                    return total_save_amount;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }

    public static class ExtFieldsDTO {
        private String name;
        private String type;
        private String show_name;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getShow_name() {
            return show_name;
        }
    }

    /**
     * Question entries with only an id and a title.
     */
    public static class FaqListDTO {
        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * A titled group of config entries, each with an icon URL, a tag and a colour.
     */
    public static class GuideDTO {
        private List<ConfigDTO> config;
        private String title;

        public List<ConfigDTO> getConfig() {
            return config;
        }

        public String getTitle() {
            return title;
        }

        public static class ConfigDTO {
            /**
             * The colour is kept as unparsed text, so an invalid value fails only where it is
             * converted.
             */
            private String color;
            private String icon_url;
            private String tag;

            public String getColor() {
                return color;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getTag() {
                return tag;
            }
        }
    }

    /**
     * A top-level info line of type and content, distinct from the InfoDTO types nested in
     * PackagesDTO and SpecificationsDTO.
     */
    public static class InfoDTO {
        private String content;
        private String type;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }

    public static class NearPoisDTO {
        private String icon_url;
        private String id;
        private String name;

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A package with a title, its specifications and its info sections.
     */
    public static class PackagesDTO {
        private List<SpecificationsDTO> specifications;
        private String title;
        /**
         * Resolves to PackagesDTO.InfoDTO, a member class that shadows GoodsDetailsBean.InfoDTO
         * inside this class; the two types have different fields.
         */
        private List<InfoDTO> info;

        public List<SpecificationsDTO> getSpecifications() {
            return specifications;
        }

        public String getTitle() {
            return title;
        }

        public List<InfoDTO> getInfo() {
            return info;
        }

        /**
         * An info section with a name, body parts and a fold flag. It and BodyDTO are
         * Serializable, while PackagesDTO itself is not.
         */
        public static class InfoDTO implements Serializable {
            /**
             * fold is the only writable field here; a missing key reads as false.
             */
            private boolean fold;
            private List<BodyDTO> body;
            private String name;

            public boolean isFold() {
                return fold;
            }

            public List<BodyDTO> getBody() {
                return body;
            }

            public String getName() {
                return name;
            }

            public void setFold(boolean fold) {
                this.fold = fold;
            }

            public static class BodyDTO implements Serializable {
                private String content;
                private String type;

                public String getContent() {
                    return content;
                }

                public String getType() {
                    return type;
                }
            }
        }

        /**
         * A specification with an id, name, image URL, a SKU and its own InfoDTO list.
         */
        public static class SpecificationsDTO {
            private SkuDTO sku;
            private String id;
            private String name;
            /**
             * Inside SpecificationsDTO the name InfoDTO means SpecificationsDTO.InfoDTO, a third
             * class, which is not Serializable.
             */
            private List<InfoDTO> info;
            private String image_url;

            public SkuDTO getSku() {
                return sku;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<InfoDTO> getInfo() {
                return info;
            }

            public String getImage_url() {
                return image_url;
            }

            public static class InfoDTO {
                private String content;
                private String type;

                public String getContent() {
                    return content;
                }

                public String getType() {
                    return type;
                }
            }

            /**
             * SKU values: price and original_price are strings, and stock is an int that reads as
             * 0 when absent.
             */
            public static class SkuDTO {
                private String price;
                private String original_price;
                private String currency;
                private int stock;
                private String book_date_label;

                public String getPrice() {
                    return price;
                }

                public String getOriginal_price() {
                    return original_price;
                }

                public String getCurrency() {
                    return currency;
                }

                public int getStock() {
                    return stock;
                }

                public String getBook_date_label() {
                    return book_date_label;
                }
            }
        }
    }

    /**
     * Two photo URLs, big_photo_url and photo_url, both strings.
     */
    public static class ShopMenuDTO {
        private String big_photo_url;
        private String photo_url;

        public String getBig_photo_url() {
            return big_photo_url;
        }

        public String getPhoto_url() {
            return photo_url;
        }
    }

    /**
     * A special item with an author object; click is typed as a string.
     */
    public static class SpecialsDTO {
        private AuthorDTO author;
        private String id;
        private String title;
        private String click;
        private String photo;

        public AuthorDTO getAuthor() {
            return author;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getClick() {
            return click;
        }

        public String getPhoto() {
            return photo;
        }

        public static class AuthorDTO {
            private String name;
            private String avatar_url;

            public String getName() {
                return name;
            }

            public String getAvatar_url() {
                return avatar_url;
            }
        }
    }

    /**
     * Has the same field names as the goods rows bound by BusinessListAdapter but is a separate
     * type. BusinessListAdapter's cast would fail on it, and FiltrateAdapter's JSON copy shows how
     * such rows can be converted.
     */
    public static class SuggestsDTO {
        private String min_price;
        private String origin_price;
        private List<String> tags_show;
        private String score;
        private String top_name;
        private String currency;
        private String id;
        private String category_name;
        private String city_name;
        private String list_icon_url;
        private String photo_url;
        private String title;
        /**
         * A template map with string values; BusinessListAdapter checks the detail_tmpl key of the
         * map with the same name on list rows.
         */
        private Map<String, String> tmpls;

        public String getMin_price() {
            return min_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public List<String> getTags_show() {
            return tags_show;
        }

        public String getScore() {
            return score;
        }

        public String getTop_name() {
            return top_name;
        }

        public String getCurrency() {
            return currency;
        }

        public String getId() {
            return id;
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

        public String getPhoto_url() {
            return photo_url;
        }

        public String getTitle() {
            return title;
        }

        public Map<String, String> getTmpls() {
            return tmpls;
        }
    }

    /**
     * Text fields plus a list of POIs, each with a type name, a small icon and a config holding a
     * colour and a tag.
     */
    public static class TripDTO {
        private String sub_content;
        private String tag;
        private String content;
        private String icon;
        private String icon_content;
        private List<PoisDTO> pois;
        private String title;

        public String getSub_content() {
            return sub_content;
        }

        public String getTag() {
            return tag;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_content() {
            return icon_content;
        }

        public List<PoisDTO> getPois() {
            return pois;
        }

        public String getTitle() {
            return title;
        }

        public static class PoisDTO {
            private TripPoiDTO trip_poi;
            private String small_icon;
            private String type_name;

            public TripPoiDTO getTrip_poi() {
                return trip_poi;
            }

            public String getSmall_icon() {
                return small_icon;
            }

            public String getType_name() {
                return type_name;
            }

            public static class TripPoiDTO {
                private ConfigDTO config;

                public ConfigDTO getConfig() {
                    return config;
                }

                public static class ConfigDTO {
                    private String color;
                    private String tag;

                    public String getColor() {
                        return color;
                    }

                    public String getTag() {
                        return tag;
                    }
                }
            }
        }
    }

    /**
     * Coordinates are strings and must be parsed before numeric use.
     */
    public static class PoiDTO {
        private String address;
        private String lat;
        private String lng;

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    public static class ScoreConfigsDTO {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Counts are ints, 0 when absent.
     */
    public static class CommentStatDTO {
        private int videos_num;
        private int photos_num;

        public int getVideos_num() {
            return videos_num;
        }

        public int getPhotos_num() {
            return photos_num;
        }
    }

    /**
     * Carries id and format_title; GoodListRankBean.RankDTO is a different class without an id.
     */
    public static class RankDTO {
        private String id;
        private String format_title;

        public String getId() {
            return id;
        }

        public String getFormat_title() {
            return format_title;
        }
    }
}
