package com.dorvarex.client.Wk3002.Bean;

/**
 * A score item of the review form.
 */
public class ScoreItemsBean {
    /**
     * Only the label is carried; no score value is stored here.
     */
    private String label;

    public String getLabel() {
        return label;
    }
}
