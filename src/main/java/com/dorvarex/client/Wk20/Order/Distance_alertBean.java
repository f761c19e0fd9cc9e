/*
 * Holds an alert's intro text and its list of button labels, btn.
 */
package com.dorvarex.client.Wk20.Order;

import java.util.List;

public class Distance_alertBean {
    private List<String> btn;
    private String intro;

    public List<String> getBtn() {
        return btn;
    }

    public String getIntro() {
        return intro;
    }
}
