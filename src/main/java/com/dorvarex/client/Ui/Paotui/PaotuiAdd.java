/*
 * Holds the string fields of an add request under the names addr_id, o_addr_id, weight, type,
 * goods, hongbao_id, pei_time, tip and intro. Every field can be set, but only addr_id, o_addr_id
 * and weight can be read back.
 */
package com.dorvarex.client.Ui.Paotui;

/**
 * Every field starts as null and stays so until its setter runs. No setter checks, trims or
 * converts its argument, so an empty string or null is kept exactly as passed.
 */
public class PaotuiAdd {
    private String addr_id;
    private String o_addr_id;
    private String weight;
    private String type;
    private String goods;
    private String hongbao_id;
    private String pei_time;
    private String tip;
    private String intro;

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getO_addr_id() {
        return o_addr_id;
    }

    public void setO_addr_id(String o_addr_id) {
        this.o_addr_id = o_addr_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public void setPei_time(String pei_time) {
        this.pei_time = pei_time;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
