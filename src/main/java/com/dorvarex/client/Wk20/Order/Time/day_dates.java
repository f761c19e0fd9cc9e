/*
 * Holds a date string and a day string, filled only by parsing since there are getters alone.
 */
package com.dorvarex.client.Wk20.Order.Time;

public class day_dates {
    private String date;
    private String day;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }
}
