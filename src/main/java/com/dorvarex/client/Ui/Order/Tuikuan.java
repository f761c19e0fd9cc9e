package com.dorvarex.client.Ui.Order;

/** Posted after a refund step: the row index (or the kind of change) and the order concerned. */
public class Tuikuan {
    private int index;
    private String orderId;

    /**
     * orderId stays null with this constructor; CommetActivity posts new Tuikuan(0) this way.
     */
    public Tuikuan(int index) {
        this.index = index;
    }

    public Tuikuan(int index, String orderId) {
        this.index = index;
        this.orderId = orderId;
    }

    public int getIndex() {
        return index;
    }

    public String getOrderId() {
        return orderId;
    }
}
