/*
 * One order, as JSON mapping fills it: plain values kept as strings, a products list, and nested
 * objects. Only ShowBtnBean has setters, for payback and refund_ing, so those two are the only
 * values code can change after loading. Everything else comes from the JSON alone. This class
 * shares its simple name with com.dorvarex.client.Bean.Items, so each import has to name the right
 * package.
 */
package com.dorvarex.client.Bean.Order;

import java.util.List;

public class Items {
    /**
     * Eight string values in one object; it is null when the JSON has no show_btn.
     */
    private ShowBtnBean show_btn;
    private String order_id;
    /**
     * Products is declared elsewhere; the getter hands back this same list.
     */
    private List<Products> products;
    private StaffBean staff;
    private String order_status;
    private ShowBtnStaffBean show_btn_staff;
    private WaimaiBean waimai;
    private String contact_staff;
    private String shop_id;
    private String addr;
    private String house;
    private String pay_status;
    private String payment_type;
    private ShowBtnShopBean show_btn_shop;
    /**
     * Money stays a string, so totals or comparisons need parsing first.
     */
    private String amount;
    private String open_hongbao;
    private String order_status_label;
    private String pei_type_label;
    private String product_number;
    private String shop_logo;
    private String shop_title;
    private String dateline;

    public ShowBtnBean getShow_btn() {
        return show_btn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public List<Products> getProducts() {
        return products;
    }

    public StaffBean getStaff() {
        return staff;
    }

    public String getOrder_status() {
        return order_status;
    }

    public ShowBtnStaffBean getShow_btn_staff() {
        return show_btn_staff;
    }

    public WaimaiBean getWaimai() {
        return waimai;
    }

    public String getContact_staff() {
        return contact_staff;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getAddr() {
        return addr;
    }

    public String getHouse() {
        return house;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public ShowBtnShopBean getShow_btn_shop() {
        return show_btn_shop;
    }

    public String getAmount() {
        return amount;
    }

    public String getOpen_hongbao() {
        return open_hongbao;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public String getPei_type_label() {
        return pei_type_label;
    }

    public String getProduct_number() {
        return product_number;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getDateline() {
        return dateline;
    }

    /**
     * Each field maps one JSON string, and only payback and refund_ing can be rewritten later.
     */
    public static class ShowBtnBean {
        private String payback;
        private String comment;
        private String pay;
        private String cancel;
        private String again;
        private String refund_ing;
        private String refund_refuse;
        private String refund_success;

        public String getPayback() {
            return payback;
        }

        /**
         * Changes only this loaded object; nothing is written back to storage or the server.
         */
        public void setPayback(String payback) {
            this.payback = payback;
        }

        public String getComment() {
            return comment;
        }

        public String getPay() {
            return pay;
        }

        public String getCancel() {
            return cancel;
        }

        public String getAgain() {
            return again;
        }

        public String getRefund_ing() {
            return refund_ing;
        }

        public void setRefund_ing(String refund_ing) {
            this.refund_ing = refund_ing;
        }

        public String getRefund_refuse() {
            return refund_refuse;
        }

        public String getRefund_success() {
            return refund_success;
        }
    }

    /**
     * Mobile, name and staff_id of the assigned staff; all are null when staff is absent.
     */
    public static class StaffBean {
        private String mobile;
        private String name;
        private String staff_id;

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getStaff_id() {
            return staff_id;
        }
    }

    /**
     * Two string values, mapped from show_btn_staff.
     */
    public static class ShowBtnStaffBean {
        private String phone;
        private String reward;

        public String getPhone() {
            return phone;
        }

        public String getReward() {
            return reward;
        }
    }

    /**
     * Holds a single phone string under the waimai key.
     */
    public static class WaimaiBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    /**
     * A single string, online, mapped from show_btn_shop.
     */
    public static class ShowBtnShopBean {
        private String online;

        public String getOnline() {
            return online;
        }
    }
}
