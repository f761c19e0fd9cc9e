/*
 * Stand-in for FlexTags (com.chockqiu.libflextags), a JitPack-only library that is served by no
 * registry here. A FlexboxLayout whose children come from an adapter: setting one replaces the
 * children with one created and bound view per item.
 */
package com.chockqiu.libflextags.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

public class FlexTags extends FlexboxLayout {
    public FlexTags(Context context) {
        super(context);
    }

    public FlexTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View itemView = adapter.onCreateView(this);
            adapter.onBindView(itemView, i);
            addView(itemView);
        }
    }

    public interface Adapter {
        View onCreateView(ViewGroup parent);

        void onBindView(View itemView, int position);

        int getItemCount();
    }
}
