package com.dorvarex.client.Util;

import android.content.Context;
import android.util.AttributeSet;

/** The same scroll view as Wk30.Util30.MyScrollView, under the name the top-up page uses. */
public class MyScrollView extends com.dorvarex.client.Wk30.Util30.MyScrollView {

    /**
     * No behaviour of its own; both constructors pass straight to the parent.
     */
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
