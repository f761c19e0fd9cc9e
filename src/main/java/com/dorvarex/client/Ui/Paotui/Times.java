package com.dorvarex.client.Ui.Paotui;

/**
 * All three values are Strings; fetch_time_int too, despite its name, so it needs parsing before
 * any numeric comparison.
 */
public class Times {
    private String fetch_time;
    private String finish_time;
    private String fetch_time_int;

    public String getFetch_time() {
        return fetch_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getFetch_time_int() {
        return fetch_time_int;
    }
}
