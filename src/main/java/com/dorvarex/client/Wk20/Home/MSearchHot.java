/*
 * Wraps a keywords list that only reflection-based binding can fill.
 */
package com.dorvarex.client.Wk20.Home;

import java.util.List;

public class MSearchHot {
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }
}
