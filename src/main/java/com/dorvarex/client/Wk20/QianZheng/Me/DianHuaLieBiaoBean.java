package com.dorvarex.client.Wk20.QianZheng.Me;

import java.io.Serializable;

/** One phone number of an applicant's archive: country code and number. */
public class DianHuaLieBiaoBean implements Serializable {
    private String code;
    private String phone;

    /**
     * No getters: readers go through JSON, so the field names are the keys they use.
     */
    public DianHuaLieBiaoBean(String code, String phone) {
        this.code = code;
        this.phone = phone;
    }
}
