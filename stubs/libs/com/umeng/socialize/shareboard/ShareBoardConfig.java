/*
 * Stand-in for Umeng share's board settings (see ShareAction.java). The stand-in board is a plain
 * list dialog: it uses the title and the cancel button; position and item shape are kept as given.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;
    public static final int BG_SHAPE_NONE = 0;

    int position = SHAREBOARD_POSITION_BOTTOM;
    int itemShape = BG_SHAPE_NONE;
    String titleText;
    String cancelText;
    boolean cancelVisible;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.itemShape = shape;
        return this;
    }

    public ShareBoardConfig setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        this.cancelText = text;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelVisible = visible;
        return this;
    }
}
