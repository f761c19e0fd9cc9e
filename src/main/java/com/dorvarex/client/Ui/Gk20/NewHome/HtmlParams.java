package com.dorvarex.client.Ui.Gk20.NewHome;

/**
 * Has no setters, so values reach it only through field-level parsing such as Gson.
 */
public class HtmlParams {
    private String id;
    private String form;
    private String uniid;
    private String uniurl;
    private String univer;
    private String type;

    public String getId() {
        return id;
    }

    public String getForm() {
        return form;
    }

    public String getUniid() {
        return uniid;
    }

    public String getUniurl() {
        return uniurl;
    }

    public String getUniver() {
        return univer;
    }

    public String getType() {
        return type;
    }
}
