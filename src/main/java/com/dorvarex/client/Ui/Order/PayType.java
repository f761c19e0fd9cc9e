/*
 * Holds one payment option: code, label, image, money amount, payment method, intro text, an upper
 * limit and a text amount. It also carries a flag that the screen sets. Only the combined-payment
 * flag has a setter; the other private fields can only be read through getters.
 */
package com.dorvarex.client.Ui.Order;

public class PayType {
    public String code;
    private String text;
    private String img;
    /**
     * money is a float, while use_money is kept as text.
     */
    private float money;
    private String pay_method;
    private String intro;
    // whether the balance is combined with this payment; set on the screen, not by the server
    public boolean isShow_Combined_payment;
    private int max_limit;
    private String use_money;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public float getMoney() {
        return money;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getIntro() {
        return intro;
    }

    public boolean isShow_Combined_payment() {
        return isShow_Combined_payment;
    }

    public void setShow_Combined_payment(boolean show_Combined_payment) {
        this.isShow_Combined_payment = show_Combined_payment;
    }

    public int getMax_limit() {
        return max_limit;
    }

    public String getUse_money() {
        return use_money;
    }
}
