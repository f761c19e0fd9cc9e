/*
 * Carries four string fields (amount, title, word and type) that getters can read and that this
 * class never sets.
 */
package com.dorvarex.client.Bean;

public class huodong {
    private String amount;
    private String title;
    private String word;
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getWord() {
        return word;
    }

    public String getType() {
        return type;
    }
}
