package com.dorvarex.client.Ui.Order;

/** The delivery time picked in pop_picktime: the date and slot text, the slot and the day. */
public class PickDate {
    private String time;
    private int index;
    private int dayIndex;

    /**
     * index and dayIndex are stored as given, with no range check.
     */
    public PickDate(String time, int index, int dayIndex) {
        this.time = time;
        this.index = index;
        this.dayIndex = dayIndex;
    }

    public String getTime() {
        return time;
    }

    public int getIndex() {
        return index;
    }

    public int getDayIndex() {
        return dayIndex;
    }
}
