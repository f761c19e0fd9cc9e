/*
 * Part of the Umeng share stand-in (see ShareAction.java): the board itself, a plain list dialog of
 * the buttons added, titled as the config says. Picking a row closes it and passes that button's
 * platform to the listener.
 */
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareBoard {
    public static AlertDialog open(Activity activity, List<String> showWords, List<String> keywords,
                                   ShareBoardConfig config, final ShareBoardlistener listener) {
        final List<SnsPlatform> platforms = new ArrayList<>();
        for (int i = 0; i < keywords.size(); i++) {
            SnsPlatform platform = new SnsPlatform();
            platform.mKeyword = keywords.get(i);
            platform.mShowWord = showWords.get(i);
            platforms.add(platform);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(showWords.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onclick(platforms.get(which), null);
                        }
                    }
                });
        if (config != null && config.titleText != null) {
            builder.setTitle(config.titleText);
        }
        if (config != null && config.cancelVisible) {
            builder.setNegativeButton(config.cancelText != null ? config.cancelText : "Cancel", null);
        }
        return builder.show();
    }
}
