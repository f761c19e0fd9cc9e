/*
 * Holds a nickname with its leval_one and log_commission strings, all read-only through getters.
 */
package com.dorvarex.client.Ui.Profile;

public class items {
    private String nickname;
    private String leval_one;
    private String log_commission;

    public String getNickname() {
        return nickname;
    }

    public String getLeval_one() {
        return leval_one;
    }

    public String getLog_commission() {
        return log_commission;
    }
}
