/*
 * Holds one entry with an image, a name, content text, a types_value string and video addresses.
 * All values are read-only except is_digged, which setIs_digged changes in place.
 */
package com.dorvarex.client.Wk3002;

import java.util.List;

/**
 * A ranking or comment entry with its image and videos.
 */
public class CommentBean {
    private String img;
    private String id;
    private String types_value;
    private String name;
    /**
     * Null unless assigned, so check it before reading its size or items.
     */
    private List<String> videos_url;
    private String content;
    private boolean is_digged;

    public String getImg() {
        return img;
    }

    public String getId() {
        return id;
    }

    public String getTypes_value() {
        return types_value;
    }

    public String getName() {
        return name;
    }

    public List<String> getVideos_url() {
        return videos_url;
    }

    public String getContent() {
        return content;
    }

    public boolean isIs_digged() {
        return is_digged;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }
}
