/*
 * Holds a shop's opening-time lines, its ranking entries and its tag groups as read-only lists.
 * Each ranking entry pairs a formatted title with an id, and each tag group pairs a name with its
 * tag strings.
 */
package com.dorvarex.client.Wk3002;

import java.util.List;

/**
 * Opening times, tags and rankings of a shop.
 */
public class BusinessHoursBean {
    private List<String> open_times;
    private List<RankListDTO> rank_list;
    private List<TagsDTO> tags;

    public List<String> getOpen_times() {
        return open_times;
    }

    public List<RankListDTO> getRank_list() {
        return rank_list;
    }

    public List<TagsDTO> getTags() {
        return tags;
    }

    public static class RankListDTO {
        private String format_title;
        private String id;

        public String getFormat_title() {
            return format_title;
        }

        public String getId() {
            return id;
        }
    }

    public static class TagsDTO {
        /**
         * Tags are grouped in two levels: the outer list holds groups, and each group has its own
         * inner list of strings.
         */
        private List<String> tags;
        private String name;

        public List<String> getTags() {
            return tags;
        }

        public String getName() {
            return name;
        }
    }
}
