/*
 * Maps each pager position straight to the same index in the fragment list, and reports the list's
 * size as the page count.
 */
package com.dorvarex.client.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面切换的Fragment适配器：按传入的顺序显示每个Fragment，标题由各页面的TabLayout自己给出。
 * 切换时会调用setUserVisibleHint（UserFragment30靠它刷新）。
 */
public class AdapterFragment extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public AdapterFragment(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The list is kept as passed in, not copied.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie in 0 to size minus 1, or List.get throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
