/*
 * Holds one tag's text and its tag_id, both as read-only strings.
 */
package com.dorvarex.client.Wk20.Login;

public class HTDetail {
    private String tag;
    private String tag_id;

    public String getTag() {
        return tag;
    }

    public String getTag_id() {
        return tag_id;
    }
}
