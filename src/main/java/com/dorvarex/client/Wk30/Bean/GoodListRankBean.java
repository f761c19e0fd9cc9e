/*
 * A read-only holder for one ranked goods row, with getters only; prices, score and id are all
 * kept as strings.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;
import java.util.Map;

/**
 * One goods entry of a ranking list.
 */
public class GoodListRankBean {
    private String id;
    /**
     * Maps template keys to string values, like the tmpls map whose detail_tmpl key
     * BusinessListAdapter checks when choosing a detail screen.
     */
    private Map<String, String> tmpls;
    private List<String> tags_show;
    /**
     * This RankDTO maps only format_title; GoodsDetailsBean has its own RankDTO that also carries
     * an id.
     */
    private RankDTO rank;
    private String score;
    private String short_title;
    private String category_name;
    private String city_name;
    private String avg_price;
    private String photo_url;
    private String title;

    public String getId() {
        return id;
    }

    public Map<String, String> getTmpls() {
        return tmpls;
    }

    public List<String> getTags_show() {
        return tags_show;
    }

    public RankDTO getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getTitle() {
        return title;
    }

    public static class RankDTO {
        private String format_title;

        public String getFormat_title() {
            return format_title;
        }
    }
}
