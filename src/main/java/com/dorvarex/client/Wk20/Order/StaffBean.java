/*
 * Holds seven strings read from a reply, among them several fee values, a tip, a type, an alert
 * text and a selection flag; with getters only, parsing fills them and unset ones read as null.
 */
package com.dorvarex.client.Wk20.Order;

public class StaffBean {
    private String fee;
    private String ext_fee;
    private String fee_del;
    private String tip;
    private String type;
    private String alert2;
    private String is_sel;

    public String getFee() {
        return fee;
    }

    public String getExt_fee() {
        return ext_fee;
    }

    public String getFee_del() {
        return fee_del;
    }

    public String getTip() {
        return tip;
    }

    public String getType() {
        return type;
    }

    public String getAlert2() {
        return alert2;
    }

    public String getIs_sel() {
        return is_sel;
    }
}
