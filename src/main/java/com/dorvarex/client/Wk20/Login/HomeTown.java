/*
 * Groups a title with its list of HTDetail tags, both read-only.
 */
package com.dorvarex.client.Wk20.Login;

import java.util.List;

public class HomeTown {
    private List<HTDetail> infos;
    private String title;

    public List<HTDetail> getInfos() {
        return infos;
    }

    public String getTitle() {
        return title;
    }
}
