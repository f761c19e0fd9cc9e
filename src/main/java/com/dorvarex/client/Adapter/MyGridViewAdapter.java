/*
 * Turns home menu entries into the icon model that MyGridViewAdapter30_02 already renders, so this
 * page reuses that adapter's drawing and paging; curIndex and mPageSize pass through unchanged.
 */
package com.dorvarex.client.Adapter;

import android.content.Context;

import com.dorvarex.client.Wk20.Home.homeMenu;
import com.dorvarex.client.Wk30.Adapter.MyGridViewAdapter30_02;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖首页的分类菜单一页：每个分类转成图标后按MyGridViewAdapter30_02显示，
 * 点击进入该分类的商家列表（waimai_cates → FenLeiActivity）。
 */
public class MyGridViewAdapter extends MyGridViewAdapter30_02 {

    public MyGridViewAdapter(Context context, List<homeMenu> menuList, int curIndex, int mPageSize) {
        // The conversion sits in a static helper because no instance code can run before the super
        // call.
        super(context, toIcons(menuList), curIndex, mPageSize);
    }

    /**
     * Makes one icon per menu entry, in the same order: title becomes title, photo becomes
     * icon_url, and val becomes types_value. An empty list gives no icons, and a null list throws
     * in the loop.
     */
    private static List<HomeTopBean02.IconsDTO.ChildIconsDTO> toIcons(List<homeMenu> menuList) {
        List<HomeTopBean02.IconsDTO.ChildIconsDTO> icons = new ArrayList<>();
        for (homeMenu menu : menuList) {
            HomeTopBean02.IconsDTO.ChildIconsDTO icon = new HomeTopBean02.IconsDTO.ChildIconsDTO();
            icon.setTitle(menu.getTitle());
            icon.setIcon_url(menu.getPhoto());
            icon.setTypes("waimai_cates");
            icon.setTypes_value(menu.getVal());
            icons.add(icon);
        }
        return icons;
    }
}
