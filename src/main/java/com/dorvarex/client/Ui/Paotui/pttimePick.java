package com.dorvarex.client.Ui.Paotui;

/** The errand time slot picked in pop_pttime: its position and the slot. */
public class pttimePick {
    private int index;
    private Times times;

    /**
     * index is stored as given and is never checked against any list here.
     */
    public pttimePick(int index, Times times) {
        this.index = index;
        this.times = times;
    }

    public int getIndex() {
        return index;
    }

    public Times getTimes() {
        return times;
    }
}
