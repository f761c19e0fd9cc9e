/*
 * Holds one media entry for the viewer: an original picture address, a thumbnail address, a type
 * string and a video address. Each is a plain string with a getter and a setter and no checks.
 * Callers set type themselves; nothing here ties it to which address fields are filled.
 */
package com.dorvarex.client.Wk3002.Bean;

/**
 * A picture or video of a review, as the viewer shows it.
 */
public class PicVideoBean {
    private String orign_url;
    private String thumb_url;
    private String type;
    private String videosUrl;

    public String getOrign_url() {
        return orign_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getType() {
        return type;
    }

    public String getVideosUrl() {
        return videosUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrign_url(String orign_url) {
        this.orign_url = orign_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setVideosUrl(String videosUrl) {
        this.videosUrl = videosUrl;
    }
}
