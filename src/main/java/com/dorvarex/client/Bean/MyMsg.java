/*
 * A message's title and content, both only read after mapping.
 */
package com.dorvarex.client.Bean;

public class MyMsg {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
