/*
 * onMeasure asks for five 14 dp stars with 3 dp gaps plus padding. onDraw fits the stars to
 * whatever size the view actually gets, and fills each one by its own fraction through
 * WKRatingBar.drawStar. The rate is the only state.
 */
package com.dorvarex.client.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Five stars for a rate from 0 to 10, each step half a star (a rate of 7 shows three and a half). */
public class StarRatingView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rate;

    public StarRatingView(Context context) {
        super(context);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRate(int rate) {
        // Clamps to 0..10; for example, 12 becomes 10 and -1 becomes 0.
        this.rate = Math.max(0, Math.min(STARS * 2, rate));
        invalidate();
    }

    public int getRate() {
        return rate;
    }

    private float gap() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 14 * getResources().getDisplayMetrics().density;
        int width = (int) (STARS * size + (STARS - 1) * gap()) + getPaddingLeft() + getPaddingRight();
        int height = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STARS - 1) * gap()) / STARS;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller of the width share and the height keeps stars square; max(0) stops padding
        // larger than the view from giving a negative size.
        float size = Math.max(0, Math.min(byWidth, byHeight));
        // Centres the row vertically when the view is taller than one star.
        float top = getPaddingTop() + (byHeight - size) / 2;
        float stars = rate / 2f;
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (size + gap());
            // Star i is filled by stars - i, clamped to 0..1. For rate 7, stars is 3.5, so stars 0
            // to 2 are full, star 3 is half and star 4 is empty.
            WKRatingBar.drawStar(canvas, paint, star, left, top, size, Math.max(0, Math.min(1, stars - i)));
        }
    }
}
