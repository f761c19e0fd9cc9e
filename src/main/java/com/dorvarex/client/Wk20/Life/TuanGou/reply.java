/*
 * Holds one entry's nickname, avatar, comment, product_score, add_time and a list of pics strings,
 * all read-only. The score and the time are strings, not numbers or dates.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import java.util.List;

public class reply {
    private List<String> pics;
    private String add_time;
    private String avatar;
    private String comment;
    private String nickname;
    private String product_score;

    public List<String> getPics() {
        return pics;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProduct_score() {
        return product_score;
    }
}
