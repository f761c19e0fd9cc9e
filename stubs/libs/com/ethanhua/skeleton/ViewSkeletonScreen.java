/* Stand-in for Skeleton's view placeholder and its builder (see Skeleton.java). */
package com.ethanhua.skeleton;

import android.view.View;

/**
 * The builder ignores every setting, and the screen lacks the library's hide().
 */
public class ViewSkeletonScreen {
    private ViewSkeletonScreen() {
    }

    public static class Builder {
        Builder(View view) {
        }

        public Builder load(int layoutRes) {
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        public Builder color(int colorRes) {
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        public ViewSkeletonScreen show() {
            return new ViewSkeletonScreen();
        }
    }
}
