/*
 * Wraps ToastDialogNoInfo so callers can pass listeners of this class's own interfaces; the
 * constructor adapts each one to the base dialog's interface.
 */
package com.dorvarex.client.Wk20.util;

import android.content.Context;
import android.view.View;

import com.dorvarex.client.Util.ToastDialogNoInfo;

/** A two-button dialog with a title and a message; either button closes it first. */
public class ToastDialog extends ToastDialogNoInfo {

    public interface LeftListener {
        void onClick1(View v);
    }

    public interface RightListener {
        void onClick2(View v);
    }

    public ToastDialog(Context context, String title, String content, String left, String right,
                       final LeftListener leftListener, final RightListener rightListener) {
        // Each caller listener is wrapped, so either one may be null; that button then forwards
        // nothing on click.
        super(context, title, content, left, right, new ToastDialogNoInfo.LeftListener() {
            @Override
            public void onClick1(View v) {
                // The null check runs at click time, so the wrapper can be created safely with a
                // null listener.
                if (leftListener != null) {
                    leftListener.onClick1(v);
                }
            }
        }, new ToastDialogNoInfo.RightListener() {
            @Override
            public void onClick2(View v) {
                if (rightListener != null) {
                    rightListener.onClick2(v);
                }
            }
        });
    }
}
