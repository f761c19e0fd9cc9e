/*
 * Stores one record as mutable fields with plain getters and setters and no logic: ids, amounts,
 * dates, scope lists and status and type strings are kept exactly as set. Unlike
 * SelectContactBean, it does not implement Serializable.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;

public class StringBean {
    /**
     * Typed as Object, so the stored value may be a list, number, string or null. Check its
     * runtime type before casting.
     */
    private Object biz_ids;
    private int country_id;
    private int coupon_id;//优惠券id
    private String created_at;//创建时间
    private String currency;//适用货币
    private String end_at;//结束时间
    private String expend_at;//有效到
    /**
     * The full_amount and reduce_amount fields are Strings, so any comparison or arithmetic needs
     * parsing first, for example with BigDecimal. A null or unparsable value fails at that point,
     * not here.
     */
    private String full_amount;//满
    private int goods_id;//商品id
    /**
     * Independent of goods_id. Nothing keeps goods_id inside this list or the list non-empty.
     */
    private List<Integer> goods_ids;
    private int id;//优惠券id
    private String is_global;//全局限制
    private String name;//优惠券名称
    /**
     * The only long id, so copying it into an int loses values above 2147483647.
     */
    private long order_id;//订单id
    private String receive_method;//领取方式
    private String reduce_amount;//减
    /**
     * Stored as supplied. Nothing here checks its entries or applies them.
     */
    private List<String> reveal;//场景限制
    private String send_method;//分发方式
    /**
     * The start_at, end_at and expend_at fields are unparsed strings. Nothing checks their format
     * or that start_at comes before end_at.
     */
    private String start_at;//开始时间
    /**
     * Raw text with no check that restricts it to the values in the comment, so any other value
     * passes through unchanged.
     */
    private String status;//ulue-可使用，used-已使用，invalid-已失效
    /**
     * Like status, this is not validated, so callers switching on it need a default branch for
     * unlisted values.
     */
    private String type;//type优惠类型：coupon（优惠券），promotion（促销优惠），discount（商品折扣），items_discount（商品组合折扣）
    private int user_id;

    public Object getBiz_ids() {
        return biz_ids;
    }

    public int getCountry_id() {
        return country_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getExpend_at() {
        return expend_at;
    }

    public String getFull_amount() {
        return full_amount;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public List<Integer> getGoods_ids() {
        return goods_ids;
    }

    public int getId() {
        return id;
    }

    public String getIs_global() {
        return is_global;
    }

    public String getName() {
        return name;
    }

    public long getOrder_id() {
        return order_id;
    }

    public String getReceive_method() {
        return receive_method;
    }

    public String getReduce_amount() {
        return reduce_amount;
    }

    public List<String> getReveal() {
        return reveal;
    }

    public String getSend_method() {
        return send_method;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setBiz_ids(Object biz_ids) {
        this.biz_ids = biz_ids;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setExpend_at(String expend_at) {
        this.expend_at = expend_at;
    }

    public void setFull_amount(String full_amount) {
        this.full_amount = full_amount;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_ids(List<Integer> goods_ids) {
        this.goods_ids = goods_ids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_global(String is_global) {
        this.is_global = is_global;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setReceive_method(String receive_method) {
        this.receive_method = receive_method;
    }

    public void setReduce_amount(String reduce_amount) {
        this.reduce_amount = reduce_amount;
    }

    public void setReveal(List<String> reveal) {
        this.reveal = reveal;
    }

    public void setSend_method(String send_method) {
        this.send_method = send_method;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
