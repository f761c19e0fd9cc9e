package com.dorvarex.client.Ui.Shop.NewFoodFrag;

import java.util.HashMap;
import java.util.List;

/** The item that a cart change is about: product, spec, picked attributes and norms. */
public class products {
    private String product_id;
    private String spec_id;
    private List<attr> attr;
    private List<HashMap> norms;

    /**
     * Leaves attr and norms null, for an item with no attributes or norms picked.
     */
    public products(String product_id, String spec_id) {
        this.product_id = product_id;
        this.spec_id = spec_id;
    }

    /**
     * The lists are kept by reference, so later changes the caller makes to them show here too.
     */
    public products(String product_id, String spec_id, List<attr> attr, List<HashMap> norms) {
        this.product_id = product_id;
        this.spec_id = spec_id;
        this.attr = attr;
        this.norms = norms;
    }
}
