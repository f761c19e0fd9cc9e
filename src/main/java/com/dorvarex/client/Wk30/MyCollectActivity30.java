/*
 * Hosts three favourites lists in a ViewPager under a sliding tab strip: goods, shops and special
 * collections, with tab titles taken from string resources. The back icon closes the screen.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity30 extends BaseActivity{
    ViewPager viewpager;
    private ImageView ivBack;
    private SlidingTabLayout mSl;

    @Override
    public void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        mSl = findViewById(R.id.stl);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    public void setListener() {
        //返回键
        ivBack.setOnClickListener(new View.OnClickListener() {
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
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Titles are paired with fragments by index, so this order must match the order of
        // fragmentList.
        String[] tabTitle = {getResources().getString(R.string.shangpin), getResources().getString(R.string.dianpu), getResources().getString(R.string.special)};

        fragmentList.add(new MyCollectGoodsFragment());
        fragmentList.add(new MyCollectShopFragment());
        fragmentList.add(new SpecialCollectionFragment());
        FragmentManager fm = getSupportFragmentManager();
        AdapterFragment mAdapter = new AdapterFragment(fm, fragmentList);
        viewpager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive from any tab. Switching tabs
        // therefore doesn't rebuild a fragment's view and rerun the load in its onCreateView.
        viewpager.setOffscreenPageLimit(2);
        mSl.setViewPager(viewpager, tabTitle);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_collect30;
    }
}
