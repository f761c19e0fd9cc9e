package com.dorvarex.client.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that does not scroll under the finger, for a list shown whole inside a scrolling
 * page; its items still take taps.
 */
public class NonSwipeableRecyclerView extends RecyclerView {

    public NonSwipeableRecyclerView(Context context) {
        super(context);
    }

    public NonSwipeableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
