/*
 * Draws totalNumber stars side by side in the padded area, filling each from the left by the share
 * of selectedNumber that falls on it, and lets a touch set selectedNumber to a whole count.
 * onMeasure asks for 16dp stars with 4dp gaps. onDraw and onTouchEvent both work from the size the
 * view actually got through starSize, so taps line up with the drawn stars. The listener is called
 * only from touches, never from setSelectedNumber.
 */
package com.dorvarex.client.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars showing a score (parts of a star are filled for a fractional score). When rating
 * is enabled a tap or drag picks a whole number of stars and tells the OnStarChangeListener.
 */
public class WKRatingBar extends View {
    static final int FILLED = Color.parseColor("#FFB400");
    static final int EMPTY = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int totalNumber = 5;
    private float selectedNumber;
    private boolean ratingEnabled = true;
    private OnStarChangeListener onStarChangeListener;

    public interface OnStarChangeListener {
        void OnStarChanged(float selectedNumber, int totalNumber);
    }

    public WKRatingBar(Context context) {
        super(context);
    }

    public WKRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartTotalNumber(int totalNumber) {
        // At least one star, because starSize divides by totalNumber. requestLayout is needed
        // because the measured width grows with the count.
        this.totalNumber = Math.max(1, totalNumber);
        requestLayout();
        invalidate();
    }

    public void setSelectedNumber(float selectedNumber) {
        // Clamped to 0..totalNumber, with fractions kept: 3.5 draws three full stars and half of
        // the fourth.
        this.selectedNumber = Math.max(0, Math.min(totalNumber, selectedNumber));
        invalidate();
    }

    public float getSelectedNumber() {
        return selectedNumber;
    }

    public void setRatingEnabled(boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    private float gap() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2, stars are 32px and gaps 8px, so five stars want 5*32 + 4*8 = 192px plus
        // the side padding. resolveSize lets the parent's spec override this.
        float size = 16 * getResources().getDisplayMetrics().density;
        int width = (int) (totalNumber * size + (totalNumber - 1) * gap()) + getPaddingLeft() + getPaddingRight();
        int height = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        // Takes the smaller of the per-star width share and the inner height, so stars stay square
        // and fit. A view narrower than its gaps gives 0.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (totalNumber - 1) * gap()) / totalNumber;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        // Centres the row vertically when the inner height is larger than the star size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < totalNumber; i++) {
            float left = getPaddingLeft() + i * (size + gap());
            // Share of star i: with selectedNumber 3.5, star 2 gets 1, star 3 gets 0.5 and star 4
            // gets 0.
            drawStar(canvas, paint, star, left, top, size, Math.max(0, Math.min(1, selectedNumber - i)));
        }
    }

    /** Draws one star at (left, top) with the given share of it (0 to 1) filled from the left. */
    static void drawStar(Canvas canvas, Paint paint, Path star, float left, float top, float size, float filled) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten points alternate between the outer and inner radius, 36 degrees apart, starting
        // straight up from the centre. The minus on y is needed because screen y grows downward.
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(EMPTY);
        canvas.drawPath(star, paint);
        if (filled > 0) {
            // The clip limits the coloured pass to the left share of the star's box. Restoring to
            // the saved count removes the clip, so the next star is not clipped.
            int save = canvas.save();
            canvas.clipRect(left, top, left + size * filled, top + size);
            paint.setColor(FILLED);
            canvas.drawPath(star, paint);
            canvas.restoreToCount(save);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ratingEnabled) {
            // Returning false leaves the events to the parent views.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = starSize() + gap();
            // Counts the stars up to and including the one under the finger. With a step of 40px
            // and x 85px past the padding, ceil(2.125) gives 3. Touches left of the first star
            // give 0 or less and are raised to 1, so a touch never chooses zero.
            int count = step <= 0 ? 0 : (int) Math.ceil((event.getX() - getPaddingLeft()) / step);
            count = Math.max(1, Math.min(totalNumber, count));
            // Repeated move events over the same star neither redraw nor call the listener again.
            if (count != selectedNumber) {
                selectedNumber = count;
                invalidate();
                if (onStarChangeListener != null) {
                    onStarChangeListener.OnStarChanged(selectedNumber, totalNumber);
                }
            }
            // Consuming ACTION_DOWN makes the view receive the following moves and the up.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
