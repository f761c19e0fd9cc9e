/*
 * A read-only record with getters only.
 */
package com.dorvarex.client.Bean;

public class HongBao {
    private String amount;
    private String hongbao_id;
    private String from;
    private String shop_id;
    private String from_label;
    private String ltime;
    /**
     * Like amount, it is kept as a string, so callers parse it themselves and get null when the
     * JSON lacks the key.
     */
    private String min_amount;

    public String getAmount() {
        return amount;
    }

    public String getHongbao_id() {
        return hongbao_id;
    }

    public String getFrom() {
        return from;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getFrom_label() {
        return from_label;
    }

    public String getLtime() {
        return ltime;
    }

    public String getMin_amount() {
        return min_amount;
    }
}
