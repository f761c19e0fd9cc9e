/*
 * Models the rows of order lists and the per-status counters, as nested static classes inside an
 * otherwise empty outer class. ItemWaimai and ItemsDTO each declare their own StatusInfoDTO,
 * ShowButtonsDTO and BizDTO, so these nested types share names but cannot be used in each other's
 * place. The only setters are for order status, status text, button lists and status tips, so
 * those are the only parts of a row that can change after it is built. Getters return the stored
 * references, so changing a returned list changes the row.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;
import java.util.Map;

/**
 * Order list entries: ItemsDTO for goods orders, ItemWaimai for take-away orders, StatusCountDTO
 * for the counters on the user page.
 */
public class OrderListBean {
    /**
     * A take-away order row, with products, shop and business icon, status and button info, amount
     * and counts.
     */
    public static class ItemWaimai {
        private String order_id;
        /**
         * This refers to ItemWaimai.StatusInfoDTO, not the ItemsDTO type with the same name.
         */
        private StatusInfoDTO status_info;
        private String order_status;
        /**
         * Products of the take-away order, each with a name, photo and a number held as a String.
         */
        private List<ProductsBean> products;
        private String currency;
        private String goods_title;
        private BizDTO biz;
        private String create_time;
        private String order_status_text;
        private String pay_amount;
        private ShopDTO shop;
        /**
         * The goods count is a String, so parse it before doing arithmetic.
         */
        private String goods_number;
        private String goods_photo_url;
        private String kefu_url;
        private String uni_order_id;
        // kept so that a row rewritten through this bean (OrderListFragment30) still tells its kind
        private String channel_code;

        public String getOrder_id() {
            return order_id;
        }

        public StatusInfoDTO getStatus_info() {
            return status_info;
        }

        public String getOrder_status() {
            return order_status;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public String getCurrency() {
            return currency;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public BizDTO getBiz() {
            return biz;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public ShopDTO getShop() {
            return shop;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_photo_url() {
            return goods_photo_url;
        }

        public String getKefu_url() {
            return kefu_url;
        }

        public String getUni_order_id() {
            return uni_order_id;
        }

        /**
         * The status code and its display text have separate setters, and neither one updates the
         * other.
         */
        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        public static class ProductsBean {
            private String product_name;
            private String product_photo;
            private String product_number;

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_photo() {
                return product_photo;
            }

            public String getProduct_number() {
                return product_number;
            }
        }

        /**
         * One ShowButtonsDTO type serves both show_buttons and more_buttons, so entries can move
         * between the two lists without copying.
         */
        public static class StatusInfoDTO {
            private List<ShowButtonsDTO> show_buttons;
            private List<ShowButtonsDTO> more_buttons;

            public List<ShowButtonsDTO> getShow_buttons() {
                return show_buttons;
            }

            public List<ShowButtonsDTO> getMore_buttons() {
                return more_buttons;
            }

            /**
             * Replaces the whole list reference; the old list object is not modified.
             */
            public void setMore_buttons(List<ShowButtonsDTO> more_buttons) {
                this.more_buttons = more_buttons;
            }

            public void setShow_buttons(List<ShowButtonsDTO> show_buttons) {
                this.show_buttons = show_buttons;
            }

            public static class ShowButtonsDTO {
                private String act;
                private String label;

                public String getAct() {
                    return act;
                }

                public String getLabel() {
                    return label;
                }

                public void setAct(String act) {
                    this.act = act;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }
        }

        /**
         * This BizDTO carries only an icon URL, while ItemsDTO.BizDTO also has a name.
         */
        public static class BizDTO {
            private String icon_url;

            public String getIcon_url() {
                return icon_url;
            }
        }

        public static class ShopDTO {
            /**
             * The shop id is held as a double, so a value read from it such as 1024.0 has to be
             * cast, for example to long, before it is used as a whole-number id.
             */
            private double shop_id;

            public double getShop_id() {
                return shop_id;
            }
        }
    }

    /**
     * A goods order row, with status, package and spec choices, business info, booking date and
     * time, template map, extras and amounts.
     */
    public static class ItemsDTO {
        private StatusInfoDTO status_info;
        private String order_id;
        private List<SkuAttrDTO> sku_attr;
        private String currency;
        private BizDTO biz;
        private String goods_id;
        private String kefu_url;
        /**
         * The amount is a double here, while the other order beans keep it as a String; an
         * unassigned double reads 0.0.
         */
        private double pay_amount;
        private String create_time;
        private String goods_title;
        /**
         * Date and time are stored in separate fields, unlike book_date_time in OrderDetailBean.
         */
        private String book_date;
        private String book_time;
        private String channel_code;
        private String goods_number;
        private String goods_photo_url;
        private String order_status_text;
        /**
         * A string-to-string map; which keys it holds is not fixed by this class.
         */
        private Map<String, String> tmpls;
        /**
         * Extra order data; so far only a mobile string.
         */
        private ExtsDTO exts;
        private String uni_order_id;
        private String order_status;

        public StatusInfoDTO getStatus_info() {
            return status_info;
        }

        public String getOrder_id() {
            return order_id;
        }

        public List<SkuAttrDTO> getSku_attr() {
            return sku_attr;
        }

        public String getCurrency() {
            return currency;
        }

        public BizDTO getBiz() {
            return biz;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getKefu_url() {
            return kefu_url;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getBook_date() {
            return book_date;
        }

        public String getBook_time() {
            return book_time;
        }

        public String getChannel_code() {
            return channel_code;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_photo_url() {
            return goods_photo_url;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public Map<String, String> getTmpls() {
            return tmpls;
        }

        public ExtsDTO getExts() {
            return exts;
        }

        public String getUni_order_id() {
            return uni_order_id;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        /**
         * Besides the two button lists, this StatusInfoDTO carries reason, status_label and
         * status_tips, which ItemWaimai's version lacks.
         */
        public static class StatusInfoDTO {
            private List<ShowButtonsDTO> show_buttons;
            /**
             * MoreButtonsDTO and ShowButtonsDTO have the same fields but are separate classes, so
             * moving a button from one list to the other means copying act and label into a new
             * object.
             */
            private List<MoreButtonsDTO> more_buttons;
            private String reason;
            private String status_label;
            private String status_tips;

            public List<ShowButtonsDTO> getShow_buttons() {
                return show_buttons;
            }

            public List<MoreButtonsDTO> getMore_buttons() {
                return more_buttons;
            }

            public String getReason() {
                return reason;
            }

            public String getStatus_label() {
                return status_label;
            }

            public String getStatus_tips() {
                return status_tips;
            }

            public void setMore_buttons(List<MoreButtonsDTO> more_buttons) {
                this.more_buttons = more_buttons;
            }

            public void setShow_buttons(List<ShowButtonsDTO> show_buttons) {
                this.show_buttons = show_buttons;
            }

            /**
             * Only status_tips can be set; reason and status_label stay as they were built.
             */
            public void setStatus_tips(String status_tips) {
                this.status_tips = status_tips;
            }

            public static class MoreButtonsDTO {
                private String act;
                private String label;

                public String getAct() {
                    return act;
                }

                public String getLabel() {
                    return label;
                }

                public void setAct(String act) {
                    this.act = act;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }

            public static class ShowButtonsDTO {
                private String act;
                private String label;

                public String getAct() {
                    return act;
                }

                public String getLabel() {
                    return label;
                }

                public void setAct(String act) {
                    this.act = act;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }
        }

        /**
         * A list entry, so one order can carry several package and spec choices, each with a num
         * count held as a String.
         */
        public static class SkuAttrDTO {
            private String spec_name;
            private String num;
            private String package_name;

            public String getSpec_name() {
                return spec_name;
            }

            public String getNum() {
                return num;
            }

            public String getPackage_name() {
                return package_name;
            }
        }

        public static class BizDTO {
            private String icon_url;
            private String name;

            public String getIcon_url() {
                return icon_url;
            }

            public String getName() {
                return name;
            }
        }

        public static class ExtsDTO {
            private String mobile;

            public String getMobile() {
                return mobile;
            }
        }
    }

    /**
     * The counters are ints, so a counter that is never assigned reads 0 and cannot be told apart
     * from a real zero.
     */
    public static class StatusCountDTO {
        private int in_progress;
        private int wait_comment;
        private int wait_pay;

        public int getIn_progress() {
            return in_progress;
        }

        public int getWait_comment() {
            return wait_comment;
        }

        public int getWait_pay() {
            return wait_pay;
        }
    }
}
