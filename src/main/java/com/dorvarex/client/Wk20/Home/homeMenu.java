/*
 * Holds one menu entry with title, photo, val and uniid, all read-only strings filled through
 * reflection-based binding.
 */
package com.dorvarex.client.Wk20.Home;

public class homeMenu {
    private String uniid;
    private String title;
    private String photo;
    private String val;

    public String getUniid() {
        return uniid;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVal() {
        return val;
    }
}
