package com.dorvarex.client.Wk30.Util30;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that reports its scroll position to an OnScrollListener, and whose scrolling by
 * the finger can be switched off with setScroll(false).
 */
public class MyScrollView extends NestedScrollView {
    private OnScrollListener onScrollListener;
    private boolean scroll = true;

    public interface OnScrollListener {
        /** scrollY is the new vertical scroll position in pixels. */
        void onScroll(int scrollY);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** With false the finger no longer scrolls this view; smoothScrollTo still does. */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the vertical position is passed on; it is also reported for scrolls made in
            // code.
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When switched off, the view never takes touches away from its children and never starts
        // a drag.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When switched off, touch events are not consumed here and the finger does not scroll.
        return scroll && super.onTouchEvent(ev);
    }
}
