/*
 * One dish line of an order: title, photo, count, current price and prices, old prices, a discount
 * flag and its label, ready-made text for the norms and the attributes, and the chosen
 * specifications as key/value pairs. All values are Strings with getters only, so is_discount and
 * the amounts must be compared or parsed by the caller.
 */
package com.dorvarex.client.Ui.Shop;

import java.util.List;

public class OrderFoodDetai {
    private String norms_label;
    private List<SpecificationDTO> specification;
    private String disclabel;
    private String num;
    private String photo;
    private String title;
    private String oldprices;
    private String attr_label;
    private String is_discount;
    private String price;
    private String prices;

    public String getNorms_label() {
        return norms_label;
    }

    public List<SpecificationDTO> getSpecification() {
        return specification;
    }

    public String getDisclabel() {
        return disclabel;
    }

    public String getNum() {
        return num;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getOldprices() {
        return oldprices;
    }

    public String getAttr_label() {
        return attr_label;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public String getPrice() {
        return price;
    }

    public String getPrices() {
        return prices;
    }

    /**
     * One chosen specification: key names it and val is the picked value; both are read-only.
     */
    public static class SpecificationDTO {
        private String key;
        private String val;

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }
    }
}
