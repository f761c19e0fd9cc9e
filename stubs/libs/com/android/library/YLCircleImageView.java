/*
 * Stand-in for YLCircleImageView (com.android.library), a JitPack-only library that is
 * served by no registry here. The real view clips its image to rounded corners; this one shows it
 * as a plain image view.
 */
package com.android.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class YLCircleImageView extends AppCompatImageView {
    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
