/*
 * Holds one nearby category: its id, its name, an attach map of extra strings and the list of
 * goods in it. Each ListDTO good has a score, average price, category and city names, distance,
 * picture, title and a tmpls map. All of these are strings behind getters only.
 */
package com.dorvarex.client.Wk3002;

import java.util.List;
import java.util.Map;

/**
 * A nearby category with its goods.
 */
public class GoodsNearBean {
    private List<ListDTO> list;
    private String id;
    /**
     * No keys are fixed in this code, and the map is null unless assigned.
     */
    private Map<String, String> attach;
    private String name;

    public List<ListDTO> getList() {
        return list;
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getAttach() {
        return attach;
    }

    public String getName() {
        return name;
    }

    /**
     * Has the same fields as the filter result items, but without coupons, rank or comment count.
     */
    public static class ListDTO {
        private String id;
        private String score;
        private String avg_price;
        private String category_name;
        private String city_name;
        private String distance;
        private String photo_url;
        private String title;
        private Map<String, String> tmpls;

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getAvg_price() {
            return avg_price;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistance() {
            return distance;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getTitle() {
            return title;
        }

        public Map<String, String> getTmpls() {
            return tmpls;
        }
    }
}
