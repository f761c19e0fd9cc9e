package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: one OrderListFragment30 per order status (all, to pay, in progress, to review). The
 * "index_type" extra names the status whose tab opens first; empty or missing opens "all".
 */
public class MyOrderActivity30 extends BaseActivity {
    ImageView iv_back;
    SlidingTabLayout mSl;
    ViewPager viewpager;
    String index_type = "";
    /** The status each tab sends to the server as "type", paired by index with the titles. */
    final String[] types = {"", "WAIT_PAY", "IN_PROGRESS", "WAIT_COMMENT"};

    @Override
    public int bindLayout() {
        return R.layout.activity_my_order30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            index_type = parms.getString("index_type", "");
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
        String[] titles = {getString(R.string.myorder30_all), getString(R.string.myorder30_wait_pay),
                getString(R.string.myorder30_in_progress), getString(R.string.myorder30_wait_comment)};
        List<Fragment> fragments = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < types.length; i++) {
            OrderListFragment30 fragment = new OrderListFragment30();
            Bundle args = new Bundle();
            args.putString("type", types[i]);
            // the tab's title, which the list reports as the page it was opened from
            args.putString("index", titles[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
            // The empty index_type matches types[0], and an unknown value matches nothing, so both
            // leave current at 0 ("all"). For example, "IN_PROGRESS" opens tab 2.
            if (types[i].equals(index_type)) {
                current = i;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        AdapterFragment adapter = new AdapterFragment(fm, fragments);
        viewpager.setAdapter(adapter);
        // A limit equal to the page count keeps all four list fragments alive, so switching tabs
        // doesn't rebuild them or reload their data.
        viewpager.setOffscreenPageLimit(types.length);
        mSl.setViewPager(viewpager, titles);
        // false jumps straight to the starting tab with no scroll animation.
        mSl.setCurrentTab(current, false);
    }
}
