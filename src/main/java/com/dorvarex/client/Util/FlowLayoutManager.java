/*
 * Places items in wrapping rows by walking every adapter position in onLayoutChildren while
 * tracking a cursor x, y and the tallest item of the current row. The total height it computes
 * feeds scrollVerticallyBy, which clamps verticalOffset to it. Each layout pass subtracts that
 * offset, so a relayout keeps the scroll position.
 */
package com.dorvarex.client.Util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right and starts a new row when the next item does not fit (tags,
 * specs). All items are laid out, so a wrap_content list takes the height of all rows. With
 * canScroll the rows scroll vertically when they are taller than the list.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final boolean canScroll;
    private int verticalOffset;
    private int contentHeight;

    public FlowLayoutManager(Context context, boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || state.isPreLayout()) {
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the item would pass the right edge and the row already holds
            // something, so an item wider than the row sits alone on its own row. E.g. with a
            // 300px row and 120px items, the third starts at 240, and 240+120 > 300, so it moves
            // to a new row.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // E.g. contentHeight 1000 and height 400 give maxOffset 600. From offset 550, a dy of 100
        // consumes only 50, and the shorter return tells RecyclerView the edge is reached.
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
