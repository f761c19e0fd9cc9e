/*
 * Holds one group-buying order as shown in an order list: amounts, goods details, times, status
 * text and the action buttons for the row. StatusInfoDTO splits the buttons into the visible ones
 * and the ones under "more", each with an act and a label. BizDTO carries only an icon address.
 * Setters exist only for the status, status text, amount and button lists, so those are the values
 * that can be rewritten after the bean is built.
 */
package com.dorvarex.client.Wk30;

import java.util.List;

/**
 * A group-buying (coupon) order in the order list.
 */
public class GroupPurchaseBean {
    /**
     * Holds the row's button lists; it is null unless set from the source data.
     */
    private StatusInfoDTO status_info;
    private String order_id;
    private String pay_amount;
    private String currency;
    private String goods_photo_url;
    private String goods_desc;
    private String goods_id;
    private String goods_number;
    /**
     * Carries only the icon address for the order.
     */
    private BizDTO biz;
    private String create_time;
    private String expire_time;
    private String goods_title;
    /**
     * Display text for the status, kept beside the raw order_status value.
     */
    private String order_status_text;
    /**
     * Has a setter but no getter in this class.
     */
    private String order_status;
    // kept so that a row rewritten through this bean (OrderListFragment30) still tells its kind
    private String channel_code;

    public StatusInfoDTO getStatus_info() {
        return status_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGoods_photo_url() {
        return goods_photo_url;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public BizDTO getBiz() {
        return biz;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    /**
     * This setter and the next two let a caller change the status, status text and amount of an
     * existing bean.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * Two separate button lists: show_buttons for the row itself and more_buttons for the
     * overflow.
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

        public void setMore_buttons(List<ShowButtonsDTO> more_buttons) {
            this.more_buttons = more_buttons;
        }

        public void setShow_buttons(List<ShowButtonsDTO> show_buttons) {
            this.show_buttons = show_buttons;
        }

        /**
         * One button: act is kept beside the label text and both can be replaced through setters.
         */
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

    public static class BizDTO {
        private String icon_url;

        public String getIcon_url() {
            return icon_url;
        }
    }
}
