/*
 * Wraps a list of Product rows; the list stays null unless something fills the field.
 */
package com.dorvarex.client.Bean.Order;

import java.util.List;

public class Products {
    private List<Product> product;

    public List<Product> getProduct() {
        return product;
    }
}
