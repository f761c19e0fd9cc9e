/*
 * Models one booked goods order as nested value objects, and nothing in the file does any work
 * beyond holding data. The top level holds order identity, status, payment, booking time and goods
 * details, and it points to nested types for sub-orders, the refund policy, traveller profiles and
 * the status buttons. Each class offers getters only, so none of the shown code changes an
 * instance once it is built. Each getter returns the stored reference itself, so a caller that
 * changes a returned list or map changes the bean as well.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;
import java.util.Map;

/**
 * Detail of a booked goods order.
 */
public class OrderDetailBean {
    private String kefu_url;
    private StatusInfoDTO status_info;
    private String order_id;
    private String order_status;
    private List<SubOrdersDTO> sub_orders;
    /**
     * Typed as CancelRuleConfigDTO, the nested class below, even though the field is named
     * refund_policy.
     */
    private CancelRuleConfigDTO refund_policy;
    /**
     * The values are untyped Objects, so any reader has to check each value's runtime type before
     * casting it.
     */
    private Map<String, Object> spends;
    /**
     * Booking date and time are held in one string here, while the list entry in
     * OrderListBean.ItemsDTO splits them into book_date and book_time.
     */
    private String book_date_time;
    private String goods_id;
    private String invoice_info;
    private List<String> remark_items;
    private String currency;
    private String order_status_text;
    /**
     * Kept as a String, unlike the double pay_amount in OrderListBean.ItemsDTO, so it must be
     * parsed before doing any arithmetic.
     */
    private String pay_amount;
    private String channel_code;
    private String create_time;
    /**
     * Goods details are an untyped map, unlike goods_id, goods_title and goods_photo_url, which
     * have their own fields.
     */
    private Map<String, Object> goods;
    private String goods_photo_url;
    private String goods_title;
    private String pay_status_text;
    /**
     * Each entry wraps its person data one level deeper, inside profile_data.
     */
    private List<profilesDTO> profiles;

    public String getKefu_url() {
        return kefu_url;
    }

    public StatusInfoDTO getStatus_info() {
        return status_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public List<SubOrdersDTO> getSub_orders() {
        return sub_orders;
    }

    public CancelRuleConfigDTO getRefund_policy() {
        return refund_policy;
    }

    public Map<String, Object> getSpends() {
        return spends;
    }

    public String getBook_date_time() {
        return book_date_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getInvoice_info() {
        return invoice_info;
    }

    public List<String> getRemark_items() {
        return remark_items;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Map<String, Object> getGoods() {
        return goods;
    }

    public String getGoods_photo_url() {
        return goods_photo_url;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getPay_status_text() {
        return pay_status_text;
    }

    public List<profilesDTO> getProfiles() {
        return profiles;
    }

    /**
     * Refund rules: a refund_type string, a list of refund tiers and free-text intro lines.
     */
    public static class CancelRuleConfigDTO {
        private String refund_type;
        private List<RefundItemsDTO> refund_items;
        private List<String> intro_items;

        public String getRefund_type() {
            return refund_type;
        }

        public List<RefundItemsDTO> getRefund_items() {
            return refund_items;
        }

        public List<String> getIntro_items() {
            return intro_items;
        }

        public static class RefundItemsDTO {
            /**
             * Held as an int rather than a boolean; if it is never assigned it reads 0.
             */
            private int enabled;
            /**
             * Kept as a String; parse it before using it in arithmetic.
             */
            private String lose_amount;
            private String refund_time;

            public int getEnabled() {
                return enabled;
            }

            public String getLose_amount() {
                return lose_amount;
            }

            public String getRefund_time() {
                return refund_time;
            }
        }
    }

    /**
     * One line of the order, giving its attachments, chosen package and spec, and quantity.
     */
    public static class SubOrdersDTO {
        private List<AttachesBean> attaches;
        private SkuAttrDTO sku_attr;
        private String goods_num;

        public List<AttachesBean> getAttaches() {
            return attaches;
        }

        public SkuAttrDTO getSku_attr() {
            return sku_attr;
        }

        /**
         * The quantity is a String, so parse it before counting.
         */
        public String getGoods_num() {
            return goods_num;
        }

        public static class AttachesBean {
            private String attach_type;
            /**
             * A single attachment holds a list of URLs, not just one.
             */
            private List<String> attach_url;

            public String getAttach_type() {
                return attach_type;
            }

            public List<String> getAttach_url() {
                return attach_url;
            }
        }

        public static class SkuAttrDTO {
            private String package_name;
            private String spec_name;

            public String getPackage_name() {
                return package_name;
            }

            public String getSpec_name() {
                return spec_name;
            }
        }
    }

    /**
     * The class name starts with a lowercase letter; the actual person data sits in the nested
     * ProfileDataDTO.
     */
    public static class profilesDTO {
        private ProfileDataDTO profile_data;

        public ProfileDataDTO getProfile_data() {
            return profile_data;
        }

        public static class ProfileDataDTO {
            private String name;
            private String relationship;
            private String mobile;

            public String getName() {
                return name;
            }

            public String getRelationship() {
                return relationship;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }

    /**
     * The detail view has only show_buttons, while OrderListBean's StatusInfoDTO types also carry
     * more_buttons.
     */
    public static class StatusInfoDTO {
        private List<ShowButtonsDTO> show_buttons;

        public List<ShowButtonsDTO> getShow_buttons() {
            return show_buttons;
        }

        /**
         * Pairs the text shown on a button with the act string that tells the button's action.
         */
        public static class ShowButtonsDTO {
            private String label;
            private String act;

            public String getLabel() {
                return label;
            }

            public String getAct() {
                return act;
            }
        }
    }
}
