/*
 * Holds one account record as mutable fields with plain accessors. It carries profile strings, int
 * ids and counters, money amounts as strings, an Object-typed saler value, an untyped tag list and
 * a nested Balance of amount and currency. Nothing converts or validates values or keeps related
 * fields in step, such as the outer currency and Balance's currency, or point and points. Neither
 * UserBean nor Balance implements Serializable.
 */
package com.dorvarex.client.Wk30.Bean;

import java.util.List;

public class UserBean {
    /**
     * Null until set. Balance is a non-static inner class, so creating one needs an enclosing
     * UserBean instance, for example user.new Balance().
     */
    private Balance balance;
    private String birthday;//生日
    private String currency;//币种
    private String currency_flag;//币种国旗
    private String dateline;//更新时间
    private String face;//头像
    /**
     * The amounts frozen_balance, money, money_total and pay_total are Strings, so arithmetic or
     * comparison needs parsing first. Null or malformed text fails at that point.
     */
    private String frozen_balance;//消费中金额
    private String gender;//性别
    /**
     * This id and live_city_id are ints that read 0 when never set, so 0 cannot be told apart from
     * an unset value.
     */
    private int hometown_id;//家乡id
    private int id;//用户id
    private String lang;
    private String lang_label;
    private int level;//等级id
    private String level_label;//等级
    private int live_city_id;//城市id
    private String main_language;//常用语言
    private String mobile;//手机号
    private String money;//余额
    private String money_total;//累计消费金额
    private String nickname;//昵称
    /**
     * A count as stored. It is not derived from any order list here.
     */
    private int orders;//订单个数
    private String ordertime;//首次购买日期
    private String pay_total;//累计消费人民币
    /**
     * The point and points fields are two separate ints with no link enforced here. Both read 0
     * when never set.
     */
    private int point;//积分
    private int points;//积分
    private String register_from;//注册渠道
    private String remark;//备注
    /**
     * Object-typed, so check its runtime type before casting. The saler_id field is a separate int
     * and is not kept consistent with it.
     */
    private Object saler;//销售名
    private int saler_id;//销售id
    private String status;//状态
    /**
     * Through List<?>, callers can read elements only as Object, and the compiler rejects adding
     * anything other than null.
     */
    private List<?> tags;//标签
    public Balance getBalance() {
        return balance;
    }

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

    public String getFrozen_balance() {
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

    public String getMoney() {
        return money;
    }

    public String getMoney_total() {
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

    public String getPay_total() {
        return pay_total;
    }

    public int getPoint() {
        return point;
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

    public List<?> getTags() {
        return tags;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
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

    public void setFrozen_balance(String frozen_balance) {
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

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoney_total(String money_total) {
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

    public void setPay_total(String pay_total) {
        this.pay_total = pay_total;
    }

    public void setPoint(int point) {
        this.point = point;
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

    public void setTags(List<?> tags) {
        this.tags = tags;
    }
    /**
     * A non-static inner class, so each instance keeps a hidden reference to the UserBean that
     * created it. Its implicit constructor takes that outer instance as a parameter, so
     * reflection-based construction needs it supplied.
     */
    public class Balance{

        /**
         * The fields are package-private, so code in the same package can change them without the
         * setters. This currency is separate from UserBean.currency and may differ from it.
         */
        String balance;
        String currency;

        public String getBalance() {
            return balance;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Stores the amount as text, with no parsing or sign check.
         */
        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
