/*
 * Holds session data: a token string plus a nested UserDTO with the user's account, profile and
 * order figures. Every member is a getter/setter pair that stores or returns the field as is.
 * There is no validation, copying or defaulting beyond Java's own: 0 for int and null for
 * references.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;

/**
 * The token and the user record are independent, so either can be set while the other stays null.
 */
public class UserBean30 {
    /**
     * Stored exactly as given, with no format check, so it may be empty or null.
     */
    private String token;
    /**
     * Null until setUser is called; callers must check before reading user fields.
     */
    private UserDTO user;

    public String getToken() {
        return token;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    /**
     * Static nested, so it can be created without a UserBean30 instance. Field names keep their
     * underscores and each accessor keeps that spelling, e.g. getCurrency_flag and
     * setFrozen_balance.
     */
    public static class UserDTO {
        /**
         * int fields such as balance, orders and points read 0 when never set, so an absent value
         * looks the same as a real zero.
         */
        private int balance;
        /**
         * birthday, money_total, pay_total and saler are typed Object, so callers must check the
         * runtime type before casting. They are null when unset.
         */
        private Object birthday;
        private String currency;
        private String currency_flag;
        /**
         * dateline and ordertime are kept as plain Strings; nothing here parses or checks them as
         * dates.
         */
        private String dateline;
        private String face;
        /**
         * A separate figure from balance; nothing here relates the two or requires either to be
         * non-negative.
         */
        private int frozen_balance;
        private String gender;
        /**
         * hometown_id and live_city_id are plain ints with no link to any city data here, and they
         * default to 0.
         */
        private int hometown_id;
        private int id;
        private String lang;
        private String lang_label;
        /**
         * The numeric level and level_label are set independently; nothing keeps them consistent.
         */
        private int level;
        private String level_label;
        private int live_city_id;
        private String main_language;
        /**
         * Held as a String, so formatting such as a leading plus or zeros is kept as received.
         */
        private String mobile;
        private Object money_total;
        private String nickname;
        private int orders;
        private String ordertime;
        private Object pay_total;
        private int points;
        private String register_from;
        private String remark;
        private Object saler;
        private int saler_id;
        private String status;
        /**
         * Wildcard element type: items read back only as Object, and only null can be added
         * through this reference.
         */
        private List<?> tags;

        public int getBalance() {
            return balance;
        }

        public Object getBirthday() {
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

        public int getFrozen_balance() {
            return frozen_balance;
        }

        public String getGender() {
            return gender;
        }

        public int getHometown_id() {
            return hometown_id;
        }

        public int getId() {
            return id;
        }

        public String getLang() {
            return lang;
        }

        public String getLang_label() {
            return lang_label;
        }

        public int getLevel() {
            return level;
        }

        public String getLevel_label() {
            return level_label;
        }

        public int getLive_city_id() {
            return live_city_id;
        }

        public String getMain_language() {
            return main_language;
        }

        public String getMobile() {
            return mobile;
        }

        public Object getMoney_total() {
            return money_total;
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

        public Object getPay_total() {
            return pay_total;
        }

        public int getPoints() {
            return points;
        }

        public String getRegister_from() {
            return register_from;
        }

        public String getRemark() {
            return remark;
        }

        public Object getSaler() {
            return saler;
        }

        public int getSaler_id() {
            return saler_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public List<?> getTags() {
            return tags;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setBirthday(Object birthday) {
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

        public void setFrozen_balance(int frozen_balance) {
            this.frozen_balance = frozen_balance;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHometown_id(int hometown_id) {
            this.hometown_id = hometown_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setLang_label(String lang_label) {
            this.lang_label = lang_label;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevel_label(String level_label) {
            this.level_label = level_label;
        }

        public void setLive_city_id(int live_city_id) {
            this.live_city_id = live_city_id;
        }

        public void setMain_language(String main_language) {
            this.main_language = main_language;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney_total(Object money_total) {
            this.money_total = money_total;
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

        public void setPay_total(Object pay_total) {
            this.pay_total = pay_total;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setRegister_from(String register_from) {
            this.register_from = register_from;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSaler(Object saler) {
            this.saler = saler;
        }

        public void setSaler_id(int saler_id) {
            this.saler_id = saler_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Keeps the caller's list reference rather than a copy.
         */
        public void setTags(List<?> tags) {
            this.tags = tags;
        }
    }
}
