/*
 * Pages are prebuilt Views passed in as a list; the adapter only adds them to the container and
 * removes them from it.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 图标分页的ViewPager适配器：每一页是一个已经建好的GridView。
 */
public class MyViewPagerAdapter30 extends PagerAdapter {
    private List<View> viewList;

    public MyViewPagerAdapter30(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the View itself as the page key, so the match is by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removal is required because a View can have only one parent; adding it again later
        // without this would throw.
        container.removeView((View) object);
    }
}
