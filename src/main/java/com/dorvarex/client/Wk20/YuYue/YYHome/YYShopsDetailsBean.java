/*
 * Mirrors the shop detail reply. shop holds the shop's own data, products holds its packages with
 * SKUs and its bookable items, comments holds the reviews, and is_fav holds the favourite flag.
 * Values come from the reply JSON by field name, so renaming a field breaks the mapping. Only four
 * fields (is_fav, selected, checked, stocks) have setters, which lets a screen change them after
 * parsing. None of these classes is Serializable, so the bean cannot go into a Bundle as it is.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import java.util.List;

public class YYShopsDetailsBean {
    private ShopDTO shop;
    private ProductsDTO products;
    private ModelsBean models;
    /**
     * YYPingLunActivity parses the comments array straight into CommentsDTO, so changes to that
     * class change that screen too.
     */
    private List<CommentsDTO> comments;
    /**
     * A string flag; setIs_fav lets a screen update it on the parsed object without parsing again.
     */
    private String is_fav;

    public ShopDTO getShop() {
        return shop;
    }

    public ProductsDTO getProducts() {
        return products;
    }

    public ModelsBean getModels() {
        return models;
    }

    public List<CommentsDTO> getComments() {
        return comments;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    /**
     * Six plain strings that are not parsed further in this class.
     */
    public static class ModelsBean {
        private String guide;
        private String service;
        private String items;
        private String intros;
        private String time_label;
        private String addr_label;

        public String getGuide() {
            return guide;
        }

        public String getService() {
            return service;
        }

        public String getItems() {
            return items;
        }

        public String getIntros() {
            return intros;
        }

        public String getTime_label() {
            return time_label;
        }

        public String getAddr_label() {
            return addr_label;
        }
    }

    /**
     * One review. YYPingLunActivity needs score to be an integer string, because it parses the
     * score and doubles it for the star view, and it treats is_anonymous "1" as a request to hide
     * the nickname.
     */
    public static class CommentsDTO {
        /**
         * Can be null when a review has no photos; the review list treats null as an empty list.
         */
        private List<PhotosBean> photos;
        private String score;
        /**
         * Can be null; the review list then binds no avatar and no name.
         */
        private UserBean user;
        /**
         * A raw timestamp string that is turned into a date text by TimeUtil.getDateToString.
         */
        private String dateline;
        private String is_anonymous;
        /**
         * Can be null; the review list then shows an empty product line.
         */
        private ProductBean product;

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public String getScore() {
            return score;
        }

        public UserBean getUser() {
            return user;
        }

        public String getDateline() {
            return dateline;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class PhotosBean {
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }

        public static class UserBean {
            private String face;
            private String nickname;

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class ProductBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * packages and books are two separate product lists, each with its own type.
     */
    public static class ProductsDTO {
        private List<PackagesDTO> packages;
        private List<BooksDTO> books;

        public List<PackagesDTO> getPackages() {
            return packages;
        }

        public List<BooksDTO> getBooks() {
            return books;
        }

        public static class BooksDTO {
            /**
             * A selection flag that a screen can toggle on the parsed object through setSelected.
             */
            private boolean selected;
            /**
             * Prices, hours, sales and dates are all strings, so callers must parse them before
             * doing any arithmetic.
             */
            private String price;
            private String book_hours_cancel;
            private String confirm_hours;
            private String is_book;
            private String is_book_today;
            private String month_sales;
            private String next_book_date;
            private String origin_price;
            private String photo;
            private String product_id;
            private String title;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getPrice() {
                return price;
            }

            public String getBook_hours_cancel() {
                return book_hours_cancel;
            }

            public String getConfirm_hours() {
                return confirm_hours;
            }

            public String getIs_book() {
                return is_book;
            }

            public String getIs_book_today() {
                return is_book_today;
            }

            public String getMonth_sales() {
                return month_sales;
            }

            public String getNext_book_date() {
                return next_book_date;
            }

            public String getOrigin_price() {
                return origin_price;
            }

            public String getPhoto() {
                return photo;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class PackagesDTO {
            /**
             * sku_list holds one entry per combination, each with its own stocks, photo, price and
             * package items; sku_config holds the option groups, each one a skus_key with its
             * values.
             */
            private List<SkuListDTO> sku_list;
            private List<SkuConfigDTO> sku_config;
            private String title;
            private String photo;

            public List<SkuListDTO> getSku_list() {
                return sku_list;
            }

            public List<SkuConfigDTO> getSku_config() {
                return sku_config;
            }

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public static class SkuConfigDTO {
                private String skus_key;
                private List<SkusValueDTO> skus_value;

                public String getSkus_key() {
                    return skus_key;
                }

                public List<SkusValueDTO> getSkus_value() {
                    return skus_value;
                }

                public static class SkusValueDTO {
                    private String title;
                    /**
                     * Kept as a string with a setter, so the chosen state of a value is stored on
                     * the parsed object itself.
                     */
                    private String checked;
                    private String stocks;

                    public String getTitle() {
                        return title;
                    }

                    public String getChecked() {
                        return checked;
                    }

                    public void setChecked(String checked) {
                        this.checked = checked;
                    }

                    public void setStocks(String stocks) {
                        this.stocks = stocks;
                    }
                }
            }

            public static class SkuListDTO {
                /**
                 * Each entry carries its own stocks and price as strings, next to its combination
                 * string.
                 */
                private String sku_str;
                private String stocks;
                private String photo;
                private String price;
                private List<PackageItemsDTO> package_items;

                public String getSku_str() {
                    return sku_str;
                }

                public String getStocks() {
                    return stocks;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getPrice() {
                    return price;
                }

                public List<PackageItemsDTO> getPackage_items() {
                    return package_items;
                }

                public static class PackageItemsDTO {
                    /**
                     * Several content strings grouped under one title.
                     */
                    private List<String> content;
                    private String title;

                    public List<String> getContent() {
                        return content;
                    }

                    public String getTitle() {
                        return title;
                    }
                }
            }
        }
    }

    public static class ShopDTO {
        /**
         * Scores, counts, distance and coordinates all arrive as strings and keep whatever format
         * the server sends.
         */
        private String avg_score;
        private List<GuideDTO> guide;
        private PhotocateBean photocate;
        private String addr_thai;
        private String intro_video;
        private String is_tandian;
        private String shop_id;
        private String addr;
        private List<String> banners;
        private List<BlipsDTO> blips;
        private String comment_num;
        private List<IntroDTO> intro;
        private String is_refund_bookfee;
        private String juli;
        private String lat;
        private String lng;
        private String month_sales;
        private String order_avg;
        private String title;
        private String title_thai;
        private String yy_status;
        /**
         * Each time entry is a pair of stime and ltime strings, and yy_weeks is a plain list of
         * strings.
         */
        private List<YyTimesDTO> yy_times;
        private List<String> yy_weeks;

        public String getAvg_score() {
            return avg_score;
        }

        public List<GuideDTO> getGuide() {
            return guide;
        }

        public PhotocateBean getPhotocate() {
            return photocate;
        }

        public String getAddr_thai() {
            return addr_thai;
        }

        public String getIntro_video() {
            return intro_video;
        }

        public String getIs_tandian() {
            return is_tandian;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getAddr() {
            return addr;
        }

        public List<String> getBanners() {
            return banners;
        }

        public List<BlipsDTO> getBlips() {
            return blips;
        }

        public String getComment_num() {
            return comment_num;
        }

        public List<IntroDTO> getIntro() {
            return intro;
        }

        public String getIs_refund_bookfee() {
            return is_refund_bookfee;
        }

        public String getJuli() {
            return juli;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getMonth_sales() {
            return month_sales;
        }

        public String getOrder_avg() {
            return order_avg;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_thai() {
            return title_thai;
        }

        public String getYy_status() {
            return yy_status;
        }

        public List<YyTimesDTO> getYy_times() {
            return yy_times;
        }

        public List<String> getYy_weeks() {
            return yy_weeks;
        }

        public static class PhotocateBean {
            private String cate_id;

            public String getCate_id() {
                return cate_id;
            }
        }

        public static class BlipsDTO {
            private String text;

            public String getText() {
                return text;
            }
        }

        public static class GuideDTO {
            private String icon;
            private String text;

            public String getIcon() {
                return icon;
            }

            public String getText() {
                return text;
            }
        }

        public static class IntroDTO {
            private String content;
            private String type;

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }
        }

        public static class YyTimesDTO {
            private String ltime;
            private String stime;

            public String getLtime() {
                return ltime;
            }

            public String getStime() {
                return stime;
            }
        }
    }
}
