package com.dorvarex.client.Wk20.Order;

/** The order remark typed on the remark screen. */
public class Beizhu {
    /**
     * Gson fills this field by name from the JSON built on the remark screen.
     */
    private String beizhu;

    public Beizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getBeizhu() {
        return beizhu;
    }
}
