/*
 * Carries a single id and is Serializable, so it can be passed in extras, as the confirmation
 * screen reads it.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import java.io.Serializable;

public class DangAnBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
