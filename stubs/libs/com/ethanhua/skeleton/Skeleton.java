/*
 * Stand-in for Skeleton (com.ethanhua:skeleton), which the registry here refuses. The real library
 * covers a view with a shimmering placeholder layout while it loads; here the builder takes the same
 * settings and show() leaves the view as it is.
 */
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
