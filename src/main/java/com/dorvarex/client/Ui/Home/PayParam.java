package com.dorvarex.client.Ui.Home;

public class PayParam {
    private String pay_method;
    private String order_id;

    public String getPay_method() {
        return pay_method;
    }

    public String getOrder_id() {
        return order_id;
    }
}
