/*
 * Holds one business type for the ranking filters, with its id, name, categories and sort options.
 * Each of the three levels has its own click flag with a setter, so the chosen item is marked on
 * the data objects themselves. Setting one flag does not clear the others, so callers must reset
 * the sibling flags to keep a single choice.
 */
package com.dorvarex.client.Wk3002.Bean;

import java.util.List;

/**
 * A business type of the ranking filters, with its categories and sort options.
 */
public class BizsBean {
    private String id;
    private List<SortBean> sort;
    private List<CategoriesBean> categories;
    private String name;
    /**
     * Defaults to false. It is selection state that is kept apart from the id and name values.
     */
    private boolean click;

    public String getId() {
        return id;
    }

    public List<SortBean> getSort() {
        return sort;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public static class CategoriesBean {
        private String id;
        private String name;
        private boolean click;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    /**
     * Has no id, unlike CategoriesBean, so name and label are the only values that tell sort
     * options apart.
     */
    public static class SortBean {
        private String name;
        private String label;
        private boolean click;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
