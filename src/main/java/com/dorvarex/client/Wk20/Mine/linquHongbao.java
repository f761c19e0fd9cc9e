/*
 * Holds one red packet offer as strings: amount, hd_id, jifen with its label, time and
 * minimum-amount labels, name and title, read through getters only.
 */
package com.dorvarex.client.Wk20.Mine;

public class linquHongbao {
    private String amount;
    private String hd_id;
    private String jifen;
    private String jifen_lable;
    private String ltime_lable;
    private String min_amount_label;
    private String name;
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getHd_id() {
        return hd_id;
    }

    public String getJifen() {
        return jifen;
    }

    public String getJifen_lable() {
        return jifen_lable;
    }

    public String getLtime_lable() {
        return ltime_lable;
    }

    public String getMin_amount_label() {
        return min_amount_label;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
