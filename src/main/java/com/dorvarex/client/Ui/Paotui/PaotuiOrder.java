package com.dorvarex.client.Ui.Paotui;

import com.dorvarex.client.Ui.Order.mAddress;

/** One errand order as ptOrderList returns it: pickup (addr) and drop-off (o_addr) with the goods and price. */
public class PaotuiOrder {
    private String order_id;
    /**
     * The list and detail screens compare this with "4" to hide the pay button.
     */
    private String status;
    private String status_label;
    /**
     * "0" together with a status other than "4" shows the pay button.
     */
    private String pay_status;
    private String goods;
    private String weight;
    private String amount;
    /**
     * Kept as the raw string and passed to TimeUtil for display.
     */
    private String dateline;
    /**
     * May be null. The list checks it before reading any of its fields.
     */
    private mAddress addr;
    private mAddress o_addr;

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_label() {
        return status_label;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getGoods() {
        return goods;
    }

    public String getWeight() {
        return weight;
    }

    public String getAmount() {
        return amount;
    }

    public String getDateline() {
        return dateline;
    }

    public mAddress getAddr() {
        return addr;
    }

    public mAddress getO_addr() {
        return o_addr;
    }
}
