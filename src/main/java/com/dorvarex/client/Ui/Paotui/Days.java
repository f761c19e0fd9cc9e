/*
 * Holds a list of Times entries, read through its only getter.
 */
package com.dorvarex.client.Ui.Paotui;

import java.util.List;

public class Days {
    private List<Times> times;

    public List<Times> getTimes() {
        return times;
    }
}
