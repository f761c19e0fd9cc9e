/*
 * Cart summary: the chosen products, the product count as a string, and a PriceBean holding the
 * amount, package price, minimum amount, amount still needed and freight stage, all as strings.
 */
package com.dorvarex.client.Ui.Shop.NewFoodFrag;

import java.util.List;

public class SelectShopCar {
    /**
     * The field and its element type share the name product_list.
     */
    private List<product_list> product_list;
    private PriceBean price;
    private String product_num;

    public List<product_list> getProduct_list() {
        return product_list;
    }

    public PriceBean getPrice() {
        return price;
    }

    public String getProduct_num() {
        return product_num;
    }

    public static class PriceBean {
        private String min_amount_need;
        private String freight_stage;
        private String min_amount;
        private String amount;
        private String package_price;

        public String getMin_amount_need() {
            return min_amount_need;
        }

        public String getFreight_stage() {
            return freight_stage;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public String getAmount() {
            return amount;
        }

        public String getPackage_price() {
            return package_price;
        }
    }
}
