package com.dorvarex.client.Ui.Gk20.NewHome;

/**
 * Both fields have setters, so it can be filled in code as well as parsed.
 */
public class WebJsonBean {
    private String state;
    private String type;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
