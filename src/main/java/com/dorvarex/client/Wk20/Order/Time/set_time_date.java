/*
 * Holds two lists of time strings; with getters only, parsing fills them and an absent list reads
 * as null.
 */
package com.dorvarex.client.Wk20.Order.Time;

import java.util.List;

public class set_time_date {
    private List<String> nomal_time;
    private List<String> set_time;

    public List<String> getNomal_time() {
        return nomal_time;
    }

    public List<String> getSet_time() {
        return set_time;
    }
}
