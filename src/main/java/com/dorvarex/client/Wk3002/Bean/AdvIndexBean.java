/*
 * Holds one review as plain fields: its text, creation time, an overall score and three numbered
 * scores, the author, photos with their thumbnails, videos and score labels. Nested classes hold
 * the score field labels, one thumbnail address, and the author's face and nickname. Every value
 * is read through getters only, except is_digged. setIs_digged changes is_digged in place, so
 * callers can flip that flag without rebuilding the object.
 */
package com.dorvarex.client.Wk3002.Bean;

import java.util.List;

/**
 * A review with its scores, pictures and videos.
 */
public class AdvIndexBean {
    /**
     * Each thumbnail comes wrapped in a ThumbsUrlDTO, while photos_url and videos_url hold plain
     * strings. Nothing here links the lists by index.
     */
    private List<ThumbsUrlDTO> thumbs_url;
    private List<String> videos_url;
    private String id;
    private ScoreConfigsBean score_configs;
    private UserDTO user;
    private List<String> photos_url;
    /**
     * Scores are strings, so callers must parse them before doing any arithmetic. A null or
     * non-numeric value fails at that point.
     */
    private String score;
    private boolean is_digged;
    private String created_at;
    private String content;
    private String score_1;
    /**
     * An int rather than a boolean, so callers compare it with a number instead of testing it
     * directly.
     */
    private int is_high_quality;
    private String score_2;
    private String score_3;

    public List<ThumbsUrlDTO> getThumbs_url() {
        return thumbs_url;
    }

    public List<String> getVideos_url() {
        return videos_url;
    }

    public String getId() {
        return id;
    }

    public ScoreConfigsBean getScore_configs() {
        return score_configs;
    }

    public UserDTO getUser() {
        return user;
    }

    public List<String> getPhotos_url() {
        return photos_url;
    }

    public String getScore() {
        return score;
    }

    public boolean isIs_digged() {
        return is_digged;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public String getScore_1() {
        return score_1;
    }

    public int getIs_high_quality() {
        return is_high_quality;
    }

    public String getScore_2() {
        return score_2;
    }

    public String getScore_3() {
        return score_3;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }

    /**
     * Holds only the list of score field labels, in whatever order the data gave them.
     */
    public static class ScoreConfigsBean {
        private List<FieldsBean> fields;

        public List<FieldsBean> getFields() {
            return fields;
        }

        public static class FieldsBean {
            private String label;

            public String getLabel() {
                return label;
            }
        }
    }

    public static class ThumbsUrlDTO {
        private String thumb_url;

        public String getThumb_url() {
            return thumb_url;
        }
    }

    public static class UserDTO {
        private String face;
        private String nickname;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
