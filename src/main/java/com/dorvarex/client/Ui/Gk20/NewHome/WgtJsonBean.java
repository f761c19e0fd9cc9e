package com.dorvarex.client.Ui.Gk20.NewHome;

import java.util.HashMap;
import java.util.Map;

/** A call to the web widget: the method name and its parameters. */
public class WgtJsonBean {
    private String method;
    /**
     * Starts empty. Callers add parameters through getMap, which returns this same map.
     */
    private Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
