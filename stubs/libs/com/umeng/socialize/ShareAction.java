/*
 * Stand-in for Umeng share's ShareAction (com.umeng.umsdk:share-core), which the registry here
 * refuses. The app only uses it for a board of its own buttons: open() shows them in a plain list
 * dialog (ShareBoard) and hands the picked button to the listener; the sharing itself is the app's.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<String> showWords = new ArrayList<>();
    private final List<String> keywords = new ArrayList<>();
    private ShareBoardlistener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    // The icon names are drawables the board would show; the list dialog shows text only.
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        showWords.add(showWord);
        keywords.add(keyword);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        ShareBoard.open(activity, showWords, keywords, config, listener);
    }
}
