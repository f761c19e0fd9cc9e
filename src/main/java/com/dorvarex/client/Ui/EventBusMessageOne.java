package com.dorvarex.client.Ui;

import java.util.Map;

/** Posted when an order row changes; carries the row's map from the order list. */
public class EventBusMessageOne {
    /**
     * The map is stored as given, not copied, so later changes to it show through.
     */
    private Map result;

    public EventBusMessageOne(Map result) {
        this.result = result;
    }

    public Map getResult() {
        return result;
    }
}
