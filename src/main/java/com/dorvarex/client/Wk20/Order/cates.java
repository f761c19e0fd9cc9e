/*
 * Holds an id and a title, both strings, readable only through getters.
 */
package com.dorvarex.client.Wk20.Order;

public class cates {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
