package com.dorvarex.client.Wk30.Bean;

/**
 * EventBus event asking the main screen to switch to a tab.
 */
public class CurrentItemBean {
    /**
     * 0 until setCurrentItem is called; nothing here checks the index against the number of tabs.
     */
    private int currentItem;

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
