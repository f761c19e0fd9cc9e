/*
 * A norm group of a product and the specs a buyer can pick in it: norms_id, its name, max_spec_num
 * and a list of SpecsBean. Counts, limits and prices are all Strings, so a check such as a count
 * against max_count needs the caller to parse both values first. Only SpecsBean.num and
 * clickSelect have setters, so they are the two values that picking code can change in place.
 */
package com.dorvarex.client.Ui.Shop;

import java.util.List;

public class Norms {
    private List<SpecsBean> specs;
    private String norms_id;
    private String max_spec_num;
    private String norms_name;

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public String getNorms_id() {
        return norms_id;
    }

    public String getMax_spec_num() {
        return max_spec_num;
    }

    public String getNorms_name() {
        return norms_name;
    }

    public static class SpecsBean {
        private String num;
        private String min_count;
        private String nspec_id;
        /**
         * Primitive boolean, so a spec reads as not picked (false) until setClickSelect(true) is
         * called.
         */
        private boolean clickSelect;
        private String max_count;
        private String group_num;
        private String max_sku;
        private String price;
        private String nspec_name;
        private String sale_sku;

        public String getNum() {
            return num;
        }

        /**
         * num is text, so a counter writes the number as a string, e.g. setNum(String.valueOf(2)).
         */
        public void setNum(String num) {
            this.num = num;
        }

        public String getMin_count() {
            return min_count;
        }

        public String getNspec_id() {
            return nspec_id;
        }

        public boolean isClickSelect() {
            return clickSelect;
        }

        public void setClickSelect(boolean clickSelect) {
            this.clickSelect = clickSelect;
        }

        public String getMax_count() {
            return max_count;
        }

        public String getGroup_num() {
            return group_num;
        }

        public String getMax_sku() {
            return max_sku;
        }

        public String getPrice() {
            return price;
        }

        public String getNspec_name() {
            return nspec_name;
        }

        public String getSale_sku() {
            return sale_sku;
        }
    }
}
