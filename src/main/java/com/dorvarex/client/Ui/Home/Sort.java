package com.dorvarex.client.Ui.Home;

/** The shop list order picked in pop_sort: the sort key ("" = default) and its label. */
public class Sort {
    private String sort;
    private String title;

    public Sort(String sort, String title) {
        this.sort = sort;
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }
}
