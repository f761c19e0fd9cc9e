package com.dorvarex.client.Util;

import android.content.Context;

/**
 * The confirm dialog of ToastDialogNoInfo for callers that set its cancel behaviour by hand
 * (setCancelable, setCanceledOnTouchOutside) before showing it.
 */
public class ToastDialogNoInfoManual extends ToastDialogNoInfo {

    /**
     * Builds exactly the same dialog; cancel settings are left for the caller.
     */
    public ToastDialogNoInfoManual(Context context, String title, String content, String left, String right,
                                   LeftListener leftListener, RightListener rightListener) {
        super(context, title, content, left, right, leftListener, rightListener);
    }
}
