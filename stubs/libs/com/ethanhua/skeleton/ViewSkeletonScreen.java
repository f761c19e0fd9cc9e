/* Stand-in for Skeleton's view placeholder and its builder (see Skeleton.java). */
package com.ethanhua.skeleton;

import android.view.View;

public class ViewSkeletonScreen {
    private ViewSkeletonScreen() {
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private int angle;
        private int colorRes;
        private int duration;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public ViewSkeletonScreen show() {
            return new ViewSkeletonScreen();
        }
    }
}
