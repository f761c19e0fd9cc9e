/*
 * Builds the order screen as five tabs. Each tab is a ptOrderListFragment whose "status" argument
 * is the tab index as a string. The pages sit in a ViewPager run by this fragment's child fragment
 * manager, and a sliding tab strip shows five localized titles. onCreateView inflates and scales
 * the layout, looks up the pager and tab strip, then fills them, so the lookup must come before
 * the pager is built.
 */
package com.dorvarex.client.Ui.Paotui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class paotuiOrderFragment extends BaseFragment {
    View view;
    ViewPager viewpager;
    private SlidingTabLayout mSl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_order, container, false);
        AutoUtils.auto(view);
        // initViewPager reads viewpager and mSl, so these fields have to be filled first or that
        // call would hit null views.
        initView();
        initViewPager();
        return view;
    }
    private void initView(){
        viewpager=view.findViewById(R.id.viewpager);
        mSl=view.findViewById(R.id.stl);
    }

    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        // The title order matches the loop index below: tab i shows string ptorder i, and its
        // fragment receives status "i".
        String[] title = new String[]{
                getResources().getString(R.string.ptorder0),
                getResources().getString(R.string.ptorder1),
                getResources().getString(R.string.ptorder2),
                getResources().getString(R.string.ptorder3),
                getResources().getString(R.string.ptorder4)
        };
        // The count 5 has to match the five titles, because setViewPager pairs page i with title
        // i.
        for (int i = 0; i < 5; i++) {
            ptOrderListFragment fragment= new ptOrderListFragment();
            Bundle bundle=new Bundle();
            // Concatenating with "" turns the int into the strings "0" through "4", which the list
            // fragment reads from its arguments.
            bundle.putString("status",""+i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        // The child manager ties the page fragments to this fragment's lifecycle rather than the
        // activity's.
        FragmentManager childFragmentManager = getChildFragmentManager();
        AdapterFragment vpAdapter = new AdapterFragment(childFragmentManager, list);
        viewpager.setAdapter(vpAdapter);
        // A limit of 5 keeps every page alive, since at most four others are ever offscreen, so
        // switching tabs does not rebuild the lists.
        viewpager.setOffscreenPageLimit(5);
        mSl.setViewPager(viewpager, title);
    }
}
