/*
 * Describes one menu product: its id, title, intro, prices kept as strings, photo, sales, unit and
 * three option lists (specification, specs and norms). num is the only field with a setter, so it
 * is the one value code can change on an existing object; pickSpec and the rest can only be read
 * here.
 */
package com.dorvarex.client.Ui.Shop;

import java.util.List;

public class FoodDetail {
    private String product_id;
    private List<Specification> specification;
    private List<Specs> specs;
    private int num;
    private String title;
    private List<Norms> norms;
    private String sale_sku;
    private String oldprice;
    private String intro;
    private String price;
    private String photo;
    private int pickSpec;
    private String is_spec;
    private String sales;
    private String unit;

    public String getProduct_id() {
        return product_id;
    }

    public List<Specification> getSpecification() {
        return specification;
    }

    public List<Specs> getSpecs() {
        return specs;
    }

    public int getNum() {
        return num;
    }

    /**
     * There is no range check, so any int, including a negative one, is stored as given.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public List<Norms> getNorms() {
        return norms;
    }

    public String getSale_sku() {
        return sale_sku;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPickSpec() {
        return pickSpec;
    }

    public String getIs_spec() {
        return is_spec;
    }

    public String getSales() {
        return sales;
    }

    public String getUnit() {
        return unit;
    }
}
