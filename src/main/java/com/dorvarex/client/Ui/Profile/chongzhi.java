/*
 * Holds the lists sim and full, the strings chong and currency, and an isfold flag; SimDTO pairs
 * an amount with a title, and FullDTO holds a title, intro and nums. Apart from isfold, nothing
 * here assigns the fields.
 */
package com.dorvarex.client.Ui.Profile;

import java.util.List;

public class chongzhi {
    private List<SimDTO> sim;
    private String chong;
    private String currency;
    private List<FullDTO> full;
    private boolean isfold;

    public List<SimDTO> getSim() {
        return sim;
    }

    public String getChong() {
        return chong;
    }

    public String getCurrency() {
        return currency;
    }

    public List<FullDTO> getFull() {
        return full;
    }

    /**
     * isfold starts false and is the only field with a setter, so it is the one value code can
     * change on an existing object.
     */
    public boolean isIsfold() {
        return isfold;
    }

    public void setIsfold(boolean isfold) {
        this.isfold = isfold;
    }

    public static class FullDTO {
        private String intro;
        private String nums;
        private String title;

        public String getIntro() {
            return intro;
        }

        public String getNums() {
            return nums;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SimDTO {
        private String amount;
        private String title;

        public String getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }
    }
}
