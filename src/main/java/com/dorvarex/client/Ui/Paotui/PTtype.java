/*
 * Holds one title string, read through its only getter.
 */
package com.dorvarex.client.Ui.Paotui;

public class PTtype {
    private String title;

    public String getTitle() {
        return title;
    }
}
