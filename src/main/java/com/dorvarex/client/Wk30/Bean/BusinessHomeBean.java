/*
 * Holds the icons list parsed from the home config. Each IconsDTO carries a title, an icon URL, a
 * types key with its value, a search_tmpl string and an untyped attach map.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;
import java.util.Map;

/**
 * Business home config: the navigation icons of the category page.
 */
public class BusinessHomeBean {
    private List<IconsDTO> icons;

    public List<IconsDTO> getIcons() {
        return icons;
    }

    public static class IconsDTO {
        private Map attach;
        private String icon_url;
        private String search_tmpl;
        private String title;
        private String types;
        /**
         * Declared as Object, so the parsed value may be text or a number depending on the JSON;
         * callers must check its type.
         */
        private Object types_value;

        public Map getAttach() {
            return attach;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getSearch_tmpl() {
            return search_tmpl;
        }

        public String getTitle() {
            return title;
        }

        public String getTypes() {
            return types;
        }

        public Object getTypes_value() {
            return types_value;
        }
    }
}
