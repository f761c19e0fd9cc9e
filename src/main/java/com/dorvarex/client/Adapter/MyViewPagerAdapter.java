/*
 * Adds no behaviour; the view list goes straight to MyViewPagerAdapter30.
 */
package com.dorvarex.client.Adapter;

import android.view.View;

import com.dorvarex.client.Wk30.Adapter.MyViewPagerAdapter30;

import java.util.List;

/**
 * 外卖首页菜单分页的适配器，与首页的MyViewPagerAdapter30相同。
 */
public class MyViewPagerAdapter extends MyViewPagerAdapter30 {

    public MyViewPagerAdapter(List<View> viewList) {
        super(viewList);
    }
}
