/*
 * Holds a parsed product detail: an id plus a list of material items, each with its own photo
 * list, type, required flag, key, name and image. Both classes are Serializable, so the bean can
 * be passed in a Bundle.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShangPinXiangQingBean implements Serializable {
    private List<MaterialItemsDTO> material_items;
    private String id;

    public List<MaterialItemsDTO> getMaterial_items() {
        return material_items;
    }

    public String getId() {
        return id;
    }

    public static class MaterialItemsDTO implements Serializable {
        /**
         * Starts as an empty list, so new items need no null check; a JSON null for this key can
         * still set it to null.
         */
        private List<String> photoArr = new ArrayList<>();
        private String type;
        private String required;
        private String key;
        private String name;
        private String image;

        public List<String> getPhotoArr() {
            return photoArr;
        }

        public String getType() {
            return type;
        }

        public String getRequired() {
            return required;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
