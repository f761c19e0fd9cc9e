/*
 * Holds one item's detail for a screen: images, ids, title, texts, prices, counts and a list of
 * rule entries. Most values are read-only, but bugCount and userCollect have setters, so a screen
 * can change them in place after the object is built. The field types are mixed: bugCount, ficti
 * and total are ints, while price, stock, sales, num and people are strings and must be parsed
 * before any arithmetic.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import java.util.List;

public class storeInfo {
    private int bugCount;
    private List<String> images;
    private String product_id;
    private String id;
    private int ficti;
    private String price;
    private String product_price;
    /**
     * Each entry wraps a single public_rule string, read through
     * CombinationRuleBean.getPublic_rule.
     */
    private List<CombinationRuleBean> combination_rule;
    private String title;
    private int total;
    private boolean userCollect;
    private String description;
    private String info;
    private String num;
    private String people;
    private String sales;
    private String stock;

    public int getBugCount() {
        return bugCount;
    }

    /**
     * One of only two setters in this class; the value is stored with no range check, so zero or
     * negative counts are kept as given.
     */
    public void setBugCount(int bugCount) {
        this.bugCount = bugCount;
    }

    public List<String> getImages() {
        return images;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getId() {
        return id;
    }

    public int getFicti() {
        return ficti;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public List<CombinationRuleBean> getCombination_rule() {
        return combination_rule;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public boolean isUserCollect() {
        return userCollect;
    }

    /**
     * Changes the stored flag only; nothing in this class sends the change anywhere.
     */
    public void setUserCollect(boolean userCollect) {
        this.userCollect = userCollect;
    }

    public String getDescription() {
        return description;
    }

    public String getInfo() {
        return info;
    }

    public String getNum() {
        return num;
    }

    public String getPeople() {
        return people;
    }

    public String getSales() {
        return sales;
    }

    public String getStock() {
        return stock;
    }

    /**
     * Static nested, so entries can exist without an enclosing storeInfo.
     */
    public static class CombinationRuleBean {
        private String public_rule;

        public String getPublic_rule() {
            return public_rule;
        }
    }
}
