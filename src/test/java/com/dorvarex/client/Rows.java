package com.dorvarex.client;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Rows of a RecyclerView as the screen lays them out. */
public final class Rows {
    private Rows() {
    }

    /** The row at position after a layout pass, or null when the list has no such row. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it is measured and laid out; the fixed 1080 by 4000
        // box leaves room for rows below the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
