/*
 * Wraps a bound data list of strings, with no setter.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import java.util.List;

public class StringData {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
