/*
 * Holds the shop album reply: items are the photo strings loaded into the grid, and stat holds
 * counts per photo_type, with each count kept as a string. Serializable, so the shop page can pass
 * it in a Bundle under "photo".
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import java.io.Serializable;
import java.util.List;

public class YYShopPhotoBean implements Serializable {
    private List<StatBean> stat;
    private List<ItemsDTO> items;

    public List<StatBean> getStat() {
        return stat;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public static class StatBean implements Serializable {
        private String count;
        private String photo_type;

        public String getCount() {
            return count;
        }

        public String getPhoto_type() {
            return photo_type;
        }
    }

    public static class ItemsDTO implements Serializable {
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
