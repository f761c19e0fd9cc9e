/*
 * Holds nine string values named after order actions and contacts: again, cancel, comment, cui,
 * pay, reward, shop_phone, staff_im and staff_phone. Each has a plain getter. Nothing in this
 * class sets them, so each stays null until something else fills the fields.
 */
package com.dorvarex.client.Bean.Order;

public class ShowButtonBean {
    private String again;
    private String cancel;
    private String comment;
    private String cui;
    private String pay;
    private String reward;
    private String shop_phone;
    private String staff_im;
    private String staff_phone;

    public String getAgain() {
        return again;
    }

    public String getCancel() {
        return cancel;
    }

    public String getComment() {
        return comment;
    }

    public String getCui() {
        return cui;
    }

    public String getPay() {
        return pay;
    }

    public String getReward() {
        return reward;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getStaff_im() {
        return staff_im;
    }

    public String getStaff_phone() {
        return staff_phone;
    }
}
