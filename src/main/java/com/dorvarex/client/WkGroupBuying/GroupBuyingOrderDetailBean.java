/*
 * Holds one group-buying order as read-only fields. They include status and its text, the paid
 * amount, pay time and pay status, goods info, expiry, refund amount and tips, a service link and
 * the shop phone. It also holds a list of spend codes and the package contents. The class and its
 * nested types implement Serializable, so the whole object can be written with Java serialization,
 * for example as an Intent extra. Any new nested type it holds must be Serializable too, or
 * writing it fails.
 */
package com.dorvarex.client.WkGroupBuying;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Group-buying order detail with its codes and package contents.
 */
public class GroupBuyingOrderDetailBean implements Serializable {
    private String coupon_type;
    private String kefu_url;
    private String currency;
    private String order_status;
    private String goods_photo_url;
    private String pay_amount;
    /**
     * Each entry is one code with an int status and a status text. The list is null when not
     * assigned.
     */
    private List<SpendsDTO> spends;
    private String expire_time;
    private String order_id;
    private String pay_status;
    private String pay_time;
    private String refund_tips;
    private String coupon_title;
    private String goods_id;
    private String goods_title;
    /**
     * The count is a string, like every amount in this class, so callers parse it before
     * arithmetic.
     */
    private String num;
    private String order_status_text;
    private List<PackageDetailDTO> package_detail;
    private String refund_amount;
    private String shop_mobile;

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getKefu_url() {
        return kefu_url;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getGoods_photo_url() {
        return goods_photo_url;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public List<SpendsDTO> getSpends() {
        return spends;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getRefund_tips() {
        return refund_tips;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getNum() {
        return num;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public List<PackageDetailDTO> getPackage_detail() {
        return package_detail;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public static class PackageDetailDTO implements Serializable {
        /**
         * Counts are ints, unlike the string amounts elsewhere, and are 0 when not set.
         */
        private int choose_num;
        private int choose_total_num;
        /**
         * Gson maps the JSON key "package" to this field, because package is a Java keyword and
         * cannot be used as a field name.
         */
        @SerializedName("package")
        private String packageX;
        private List<ItemsDTO> items;

        public int getChoose_num() {
            return choose_num;
        }

        public int getChoose_total_num() {
            return choose_total_num;
        }

        public String getPackageX() {
            return packageX;
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        public static class ItemsDTO implements Serializable {
            private String name;
            /**
             * Quantity and price are strings, so callers must parse them before adding them up.
             */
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

    public static class SpendsDTO implements Serializable {
        /**
         * The raw status code, kept next to status_text. Nothing here gives the numbers a meaning.
         */
        private int status;
        private String spend_code_fixed;
        private String status_text;

        public int getStatus() {
            return status;
        }

        public String getSpend_code_fixed() {
            return spend_code_fixed;
        }

        public String getStatus_text() {
            return status_text;
        }
    }
}
