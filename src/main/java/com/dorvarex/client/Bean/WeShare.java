package com.dorvarex.client.Bean;

/** What to share to WeChat: the page or url, a title, the content (image url) and an icon. */
public class WeShare {
    private String pages;
    private String title;
    private String content;
    private String icon;

    /**
     * This form leaves icon null, so anything reading getIcon must allow for null.
     */
    public WeShare(String pages, String title, String content) {
        this.pages = pages;
        this.title = title;
        this.content = content;
    }

    public WeShare(String pages, String title, String content, String icon) {
        this.pages = pages;
        this.title = title;
        this.content = content;
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getPages() {
        return pages;
    }

    public String getIcon() {
        return icon;
    }
}
