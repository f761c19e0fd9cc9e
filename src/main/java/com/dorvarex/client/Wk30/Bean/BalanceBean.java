package com.dorvarex.client.Wk30.Bean;

/**
 * One line of the balance history: what it was for, when, and the amount.
 */
public class BalanceBean {
    /**
     * The amount is kept as the text received, and no parsing happens here.
     */
    private String number;
    private String dateline;
    private String intro;

    public String getNumber() {
        return number;
    }

    public String getDateline() {
        return dateline;
    }

    public String getIntro() {
        return intro;
    }
}
