/*
 * One entry of a mixed list, with fields for ads, chains, goods, shops and products side by side.
 * There are no setters, so values arrive only through reflective JSON mapping such as
 * GsonUtil.parseJsonToBean. That mapping needs each field name to match its JSON key exactly, so
 * renaming a field silently leaves it null. Keys absent for an entry's kind stay null.
 */
package com.dorvarex.client.Bean;

import com.dorvarex.client.Wk20.Home.goods;
import com.dorvarex.client.Wk20.Home.shops;
import java.util.List;

public class Items {
    /**
     * Its type is declared elsewhere; it stays null when the key is absent.
     */
    private other_business other_business;
    /**
     * Filled only for entries that carry an ad; read through AdBean's getters.
     */
    private AdBean ad;
    private String title;
    private String temp_type;
    /**
     * A shop group: one header in info plus its member shops.
     */
    private ChainModel chain;
    private String shop_id;
    private List<goods> goods;
    private String yy_status;
    private String yysj_status;
    private List<huodong> huodong;
    private String logo;
    private List<shops> shops;
    /**
     * Score, order count, freight and times are all strings; callers parse them and handle null
     * rather than zero.
     */
    private String avg_score;
    private String tips_label;
    private String juli_label_near;
    private String pei_time;
    private String subtitle;
    private String tag_image;
    private String avg_make;
    private String orders;
    private String shop_intro;
    private String freight;
    private String promotion_id;
    private String list_bg;
    /**
     * Like every list here, the getter returns this same list object, so a caller that edits it
     * changes the entry.
     */
    private List<products> products;

    public other_business getOther_business() {
        return other_business;
    }

    public AdBean getAd() {
        return ad;
    }

    public String getTitle() {
        return title;
    }

    public String getTemp_type() {
        return temp_type;
    }

    public ChainModel getChain() {
        return chain;
    }

    public String getShop_id() {
        return shop_id;
    }

    public List<goods> getGoods() {
        return goods;
    }

    public String getYy_status() {
        return yy_status;
    }

    public String getYysj_status() {
        return yysj_status;
    }

    public List<huodong> getHuodong() {
        return huodong;
    }

    public String getLogo() {
        return logo;
    }

    public List<shops> getShops() {
        return shops;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getTips_label() {
        return tips_label;
    }

    public String getJuli_label_near() {
        return juli_label_near;
    }

    public String getPei_time() {
        return pei_time;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag_image() {
        return tag_image;
    }

    public String getAvg_make() {
        return avg_make;
    }

    public String getOrders() {
        return orders;
    }

    public String getShop_intro() {
        return shop_intro;
    }

    public String getFreight() {
        return freight;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getList_bg() {
        return list_bg;
    }

    public List<products> getProducts() {
        return products;
    }

    /**
     * Seven string fields, mapped from the "ad" object as they come.
     */
    public static class AdBean {
        private String value;
        private String type;
        private String cate;
        private String uniid;
        private String uniurl;
        private String univer;
        private String image;

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public String getCate() {
            return cate;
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

        public String getImage() {
            return image;
        }
    }

    /**
     * Holds a list of shops plus a single info header for the group.
     */
    public static class ChainModel {
        private List<ShopListDTO> shop_list;
        private InfoBean info;

        public List<ShopListDTO> getShop_list() {
            return shop_list;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Photo, title and intro of the group, all strings.
         */
        public static class InfoBean {
            private String photo;
            private String title;
            private String intro;

            public String getPhoto() {
                return photo;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }
        }

        /**
         * Mirrors the shop fields of the outer entry, but its distance key is juli_label, not
         * juli_label_near, so code shared between the two must read them differently.
         */
        public static class ShopListDTO {
            private String yy_status;
            private String yysj_status;
            private String avg_score;
            private String avg_make;
            private String juli_label;
            private String orders;
            private String pei_time;
            private String shop_id;
            private String title;
            private String logo;

            public String getYy_status() {
                return yy_status;
            }

            public String getYysj_status() {
                return yysj_status;
            }

            public String getAvg_score() {
                return avg_score;
            }

            public String getAvg_make() {
                return avg_make;
            }

            public String getJuli_label() {
                return juli_label;
            }

            public String getOrders() {
                return orders;
            }

            public String getPei_time() {
                return pei_time;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
