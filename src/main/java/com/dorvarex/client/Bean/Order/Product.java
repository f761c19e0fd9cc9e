/*
 * Holds one product line of an order as string fields, with a specification list that reuses the
 * specification type nested in OrderFoodDetai. No constructor or setter here assigns any field, so
 * each getter returns null unless something else fills the fields.
 */
package com.dorvarex.client.Bean.Order;

import com.dorvarex.client.Ui.Shop.OrderFoodDetai;
import java.util.List;

public class Product {
    private String product_name;
    private String product_number;
    private List<OrderFoodDetai.SpecificationDTO> specification;
    private String product_oldprices;
    private String product_photo;
    private String norms;
    private String old_product_number;
    /**
     * product_prices and product_price are separate fields, and each getter returns only its own
     * value.
     */
    private String product_prices;
    private String product_price;

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_number() {
        return product_number;
    }

    public List<OrderFoodDetai.SpecificationDTO> getSpecification() {
        return specification;
    }

    public String getProduct_oldprices() {
        return product_oldprices;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public String getNorms() {
        return norms;
    }

    public String getOld_product_number() {
        return old_product_number;
    }

    public String getProduct_prices() {
        return product_prices;
    }

    public String getProduct_price() {
        return product_price;
    }
}
