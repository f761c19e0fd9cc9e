package com.dorvarex.client.Wk20.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 of the older me tab: one NewOrderListFragment per status (to pay, all, to receive, to
 * review). The "pink" extra is the index of the tab that opens first.
 */
public class MyOrderActivity extends BaseActivity {
    ImageView iv_back;
    SlidingTabLayout mSl;
    ViewPager viewpager;
    int pink = 0;
    /**
     * The list type each tab sends as "type", paired by index with the titles; the indices follow
     * the "pink" values NUserFragment sends: 0 to pay, 2 to receive, 3 to review.
     */
    final String[] types = {"unpaid", "0", "unreceived", "uncomment"};

    @Override
    public int bindLayout() {
        return R.layout.ui_myorder;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // Any int can arrive here. An out-of-range value is ignored below, and the first tab
            // stays selected.
            pink = parms.getInt("pink", 0);
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        mSl = $(R.id.stl);
        viewpager = $(R.id.viewpager);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        String[] titles = {getString(R.string.myorder_unpaid), getString(R.string.myorder_all),
                getString(R.string.myorder_unreceived), getString(R.string.myorder_uncomment)};
        List<Fragment> fragments = new ArrayList<>();
        // types and titles must keep the same length and order, because titles[i] labels the
        // fragment built from types[i].
        for (int i = 0; i < types.length; i++) {
            NewOrderListFragment fragment = new NewOrderListFragment();
            Bundle args = new Bundle();
            args.putString("type", types[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewpager.setAdapter(new AdapterFragment(getSupportFragmentManager(), fragments));
        // Keeps all four fragments alive, so switching tabs doesn't destroy and recreate their
        // views.
        viewpager.setOffscreenPageLimit(types.length);
        mSl.setViewPager(viewpager, titles);
        // Guards the index before selecting a tab, since the extra is not checked when it is read.
        if (pink >= 0 && pink < types.length) {
            mSl.setCurrentTab(pink, false);
        }
    }
}
