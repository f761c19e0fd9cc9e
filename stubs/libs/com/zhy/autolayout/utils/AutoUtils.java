/*
 * Stand-in for AutoUtils of hongyang's AutoLayout (com.zhy:autolayout), which no registry here
 * serves. AutoLayout scales sizes from a design draft to the screen; here the layouts' own sizes are
 * kept, so both calls leave the view as it is.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
