package com.dorvarex.client.Wk30.Bean;

/**
 * A phone carrier for prepaid refill; show marks the selected one.
 */
public class GetProviderListBean {
    private String icon;
    private String name;
    private String id;
    /**
     * The only field with a setter. It is false after parsing unless the server sends it, and can
     * then be changed locally to mark the chosen carrier.
     */
    private boolean show;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
