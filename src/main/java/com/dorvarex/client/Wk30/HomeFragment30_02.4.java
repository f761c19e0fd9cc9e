package com.dorvarex.client.Wk30;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.ethanhua.skeleton.Skeleton;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;

/**
 * Home tab fragment that covers its content views with shimmer skeleton placeholders while they
 * load; it also listens for ViewPager page changes.
 */
public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Shimmer sweep duration in milliseconds, passed to every skeleton in setSkeleton, so one
     * change retimes them all.
     */
    int duration = 1000;
    /**
     * Tilt of the shimmer highlight in degrees, shared by every skeleton so that all placeholders
     * sweep in parallel.
     */
    int angle = 5;

    /**
     * Placeholder targets, each bound in setSkeleton; every one must refer to an attached view
     * before that method runs, since each is passed straight to Skeleton.bind.
     */
    private View vSkeleton1, vSkeleton2, vSkeleton3, vSkeleton4, vSkeleton5, vSkeleton6, vSkeleton7,
            vSkeleton8, vSkeleton9, vSkeleton10, vSkeleton11, vSkeleton12, vSkeleton13, vSkeleton14;
    private View vSkeleton15, vSkeleton16, vSkeleton17, vSkeleton18, vSkeleton19, vSkeleton20, vSkeleton21,
            vSkeleton22, vSkeleton23, vSkeleton24, vSkeleton25, vSkeleton34, vSkeleton35, vSkeleton36,
            vSkeleton37, vSkeleton38, vSkeleton39, vSkeleton40, vSkeleton41;

    // Binds loading skeleton placeholders to the views and shows them.
    void setSkeleton() {
        // Every placeholder uses the same layout, colour, angle and duration, so a shared look is
        // changed through the fields above and the resource ids here. The screen returned by
        // show() is not kept in any field.
        Skeleton.bind(vSkeleton1).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton2).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton3).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton4).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton5).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton6).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton7).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton8).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        // Setting the angle a second time on the builder gives the same value as the first call,
        // so the result is unchanged.
        Skeleton.bind(vSkeleton9).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).show();
        Skeleton.bind(vSkeleton10).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).show();
        Skeleton.bind(vSkeleton11).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton12).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton13).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton14).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton15).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton16).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton17).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        // The builder only records settings until show(), so calling load, duration, angle and
        // color in a different order gives the same skeleton as the rows above.
        Skeleton.bind(vSkeleton18).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton19).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton20).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();

        Skeleton.bind(vSkeleton21).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton22).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton23).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();

        Skeleton.bind(vSkeleton24).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton25).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        // These views are bound the same way as the earlier groups; the blank lines only separate
        // groups of views.
        Skeleton.bind(vSkeleton34).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton35).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton36).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton37).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton38).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton39).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton40).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton41).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
    }

}
