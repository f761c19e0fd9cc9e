/*
 * Builds a three-tab order screen by creating one OrderListFragment per tab label and handing them
 * through AdapterFragment to the ViewPager, which SlidingTabLayout then drives. Each page gets its
 * tab index ("0", "1" or "2") as its "type" argument. onCreateView registers for EventBus, then
 * runs initView before initViewPager, because the latter needs viewpager and mSl. A "GoToComment"
 * string event switches to the second tab.
 */
package com.dorvarex.client.Ui.Order;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*订单*/
public class OrderFragment extends BaseFragment {
    View view;
    ViewPager viewpager;
    private SlidingTabLayout mSl;  //菜单条控件

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_order, container, false);
        AutoUtils.auto(view);
        // The isRegistered check stops a second register() when the view is recreated but this
        // fragment instance survives, since EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initViewPager();
        return view;
    }

    private void initView() {
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mSl = (SlidingTabLayout) view.findViewById(R.id.stl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event_id) {//去评论
        if (event_id.equals("GoToComment")) {
            // Index 1 is the second tab, whose list page was built with type "1".
            mSl.setCurrentTab(1, false);
        }
    }

    private void initViewPager() {
        List<Fragment> mFragmentList = new ArrayList<>();
        String[] menu = new String[3];
        menu[0] = getResources().getString(R.string.order_1);
        menu[1] = getResources().getString(R.string.order_2);
        menu[2] = getResources().getString(R.string.order_3);
        for (int i = 0; i < menu.length; i++) {
            OrderListFragment orderListFragment = new OrderListFragment();
            Bundle args = new Bundle();
            // The loop index becomes the type string, so the pages get "0", "1" and "2" in tab
            // order.
            args.putString("type", i + "");
            orderListFragment.setArguments(args);
            mFragmentList.add(orderListFragment);
        }
        // The child fragment manager nests the page fragments in this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();
        AdapterFragment adapterFragment = new AdapterFragment(fm, mFragmentList);
        viewpager.setAdapter(adapterFragment);//给ViewPager设置适配器
        // A limit of 4 is more than the three pages, so every page stays alive once created and is
        // not rebuilt when the user switches tabs.
        viewpager.setOffscreenPageLimit(4);
        mSl.setViewPager(viewpager, menu);
    }
}
