/*
 * Models the content blocks of the travel category page: a goods rank list, groups of other
 * content items and a tag rank list image. The blocks are separate nested static classes under an
 * empty outer class, so each block is used on its own type. Goods appear in two shapes: GoodsBean
 * inside the rank list and the richer GoodsBeanXX inside content items. Both shapes keep scores as
 * Strings, and both carry tmpls string maps where they have them. Every class has getters only.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;
import java.util.Map;

/**
 * Blocks of the travel category page.
 */
public class TourismMainBean {
    /**
     * A rank list block: a list of goods with a title, icon, background image and template map.
     */
    public static class ModelRanklistBean {
        private List<GoodsBean> goods;
        /**
         * A string-to-string map; this class does not fix which keys it holds.
         */
        private Map<String, String> tmpls;
        private String bg_img;
        private String icon;
        private String title;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public Map<String, String> getTmpls() {
            return tmpls;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public static class GoodsBean {
            private String id;
            private String photo_url;
            /**
             * The score is a String; parse it before comparing or sorting numerically.
             */
            private String score;
            private String title;

            public String getId() {
                return id;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getScore() {
                return score;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * A titled group of content items, with a type string that sets this group apart from the
     * others.
     */
    public static class OtherAdvsBean {
        private List<ItemsBean> items;
        private String title;
        private String type;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * One content item: title, author, icon, photo, a click string, linked goods and a
         * types/types_value pair.
         */
        public static class ItemsBean {
            private String title;
            private AuthorDTO author;
            private String icon_url;
            /**
             * Here click is a String, unlike the boolean click in RefundBean.ProductsBean.
             */
            private String click;
            private List<GoodsBeanXX> goods;
            private String photo;
            /**
             * Kept as a pair with types_value, the same pair that
             * HomeTopBean02.IconsDTO.ChildIconsDTO gets filled with in BusinessHomeFragment01.
             */
            private String types;
            private String types_value;

            public String getTitle() {
                return title;
            }

            public AuthorDTO getAuthor() {
                return author;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getClick() {
                return click;
            }

            public List<GoodsBeanXX> getGoods() {
                return goods;
            }

            public String getPhoto() {
                return photo;
            }

            public String getTypes() {
                return types;
            }

            public String getTypes_value() {
                return types_value;
            }

            /**
             * A goods entry with more fields than GoodsBean: a short title, category and city
             * names, and its own tmpls map.
             */
            public static class GoodsBeanXX {
                private String id;
                private String short_title;
                private Map<String, String> tmpls;
                private String category_name;
                private String city_name;
                private String photo_url;
                private String score;
                private String title;

                public String getId() {
                    return id;
                }

                public String getShort_title() {
                    return short_title;
                }

                public Map<String, String> getTmpls() {
                    return tmpls;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public String getCity_name() {
                    return city_name;
                }

                public String getPhoto_url() {
                    return photo_url;
                }

                public String getScore() {
                    return score;
                }

                public String getTitle() {
                    return title;
                }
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
    }

    /**
     * The tag rank list block holds only one image string.
     */
    public static class TagRanklistBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
