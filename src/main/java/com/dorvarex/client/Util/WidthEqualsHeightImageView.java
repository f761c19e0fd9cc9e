/*
 * Makes an image view square by measuring it with the width constraint in both directions.
 */
package com.dorvarex.client.Util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A square ImageView: its height equals its width. */
public class WidthEqualsHeightImageView extends AppCompatImageView {

    public WidthEqualsHeightImageView(Context context) {
        super(context);
    }

    public WidthEqualsHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec replaces the height spec, so the measured height follows the same limit
        // as the width and the given height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
