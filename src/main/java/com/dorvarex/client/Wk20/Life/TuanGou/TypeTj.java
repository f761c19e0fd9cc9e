/*
 * Holds a category id and cate_name, both strings bound by field name.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

public class TypeTj {
    private String id;
    private String cate_name;

    public String getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }
}
