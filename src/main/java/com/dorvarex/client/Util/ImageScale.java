package com.dorvarex.client.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that keeps the picture's proportions: it takes the width it is given and makes its
 * height match the picture's aspect ratio, so an ad picture shows whole at full width.
 */
public class ImageScale extends AppCompatImageView {

    public ImageScale(Context context) {
        super(context);
    }

    public ImageScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no picture of real size, or when the parent sets no width limit, there is nothing
        // to scale from, so the usual measuring is used.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Rounded up so the picture is never cut off. A 1080-wide view with a 750x300 picture
        // gives 1080*300/750 = 432.
        int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
