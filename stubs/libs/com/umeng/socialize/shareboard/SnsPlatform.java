/* Stand-in for Umeng share's board entry (see ShareAction.java): one button, known by its keyword. */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
    // The button's text on the board.
    String mShowWord;
}
