/*
 * Holds one attribute name with its list of value strings, both read-only.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import java.util.List;

public class productAttr {
    private String attr_name;
    private List<String> attr_values;

    public String getAttr_name() {
        return attr_name;
    }

    public List<String> getAttr_values() {
        return attr_values;
    }
}
