package com.dorvarex.client.Ui.Shop;

/** The shop's comment count, shown on the comments tab. */
public class CommentNum {
    private String comNum;

    /**
     * The count stays as the text it was given; nothing here parses it.
     */
    public CommentNum(String comNum) {
        this.comNum = comNum;
    }

    public String getComNum() {
        return comNum;
    }
}
