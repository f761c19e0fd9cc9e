/*
 * Holds one participant record. PinTuanActivity reads avatar and nickname for every member, and
 * cid and people from pinkT, where people is parsed as an integer.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

public class pink {
    private String avatar;
    private String cid;
    private String count;
    private String id;
    private String nickname;
    private String people;

    public String getAvatar() {
        return avatar;
    }

    public String getCid() {
        return cid;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPeople() {
        return people;
    }
}
