/*
 * Holds one user profile record as a flat mutable bean: each field has a getter that returns it
 * and a setter that overwrites it. Nothing is checked or converted, and there are no defaults
 * beyond Java's own (0 for int, null for references). money and total_money are Strings, while id,
 * level, orders, jifen and the other counters are ints. So callers must parse the string ones, and
 * they cannot tell an unset int from a real 0.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance has every int at 0 and every
 * other field null.
 */
public class PersonalDataBean {
    /**
     * birthday, dateline, lastlogin and ordertime are kept as Strings with no format enforced, so
     * any comparison or arithmetic on them needs parsing by the caller.
     */
    private String birthday;
    private String currency;
    private String currency_flag;
    private String dateline;
    private String face;
    private String gender;
    /**
     * An int, so it reads 0 both when never set and when explicitly set to 0.
     */
    private int hometown_tag;
    private int id;
    private int jifen;
    private String lang;
    private String lang_label;
    private String lastlogin;
    private int level;
    private String level_label;
    private String main_language;
    private String mobile;
    /**
     * money and total_money are Strings, so summing or comparing them needs parsing and a null
     * check.
     */
    private String money;
    private String nickname;
    private int orders;
    private String ordertime;
    private String regip;
    private String register_from;
    /**
     * remark, saler, saler_id and saler_name are typed Object, so whatever is assigned is kept as
     * is, and readers must check the runtime type before casting.
     */
    private Object remark;
    private Object saler;
    private Object saler_id;
    private Object saler_name;
    private String status;
    /**
     * Wildcard list: elements can be read only as Object, and only null can be added through this
     * reference.
     */
    private List<?> tags;
    private String total_money;
    private int travel_city_id;

    public String getBirthday() {
        return birthday;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_flag() {
        return currency_flag;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFace() {
        return face;
    }

    public String getGender() {
        return gender;
    }

    public int getHometown_tag() {
        return hometown_tag;
    }

    public int getId() {
        return id;
    }

    public int getJifen() {
        return jifen;
    }

    public String getLang() {
        return lang;
    }

    public String getLang_label() {
        return lang_label;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_label() {
        return level_label;
    }

    public String getMain_language() {
        return main_language;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrders() {
        return orders;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getRegip() {
        return regip;
    }

    public String getRegister_from() {
        return register_from;
    }

    public Object getRemark() {
        return remark;
    }

    public Object getSaler() {
        return saler;
    }

    public Object getSaler_id() {
        return saler_id;
    }

    public Object getSaler_name() {
        return saler_name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<?> getTags() {
        return tags;
    }

    public String getTotal_money() {
        return total_money;
    }

    public int getTravel_city_id() {
        return travel_city_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_flag(String currency_flag) {
        this.currency_flag = currency_flag;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHometown_tag(int hometown_tag) {
        this.hometown_tag = hometown_tag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLang_label(String lang_label) {
        this.lang_label = lang_label;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_label(String level_label) {
        this.level_label = level_label;
    }

    public void setMain_language(String main_language) {
        this.main_language = main_language;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setRegip(String regip) {
        this.regip = regip;
    }

    public void setRegister_from(String register_from) {
        this.register_from = register_from;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setSaler(Object saler) {
        this.saler = saler;
    }

    public void setSaler_id(Object saler_id) {
        this.saler_id = saler_id;
    }

    public void setSaler_name(Object saler_name) {
        this.saler_name = saler_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public void setTravel_city_id(int travel_city_id) {
        this.travel_city_id = travel_city_id;
    }
}
