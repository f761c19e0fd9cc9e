/*
 * Adds nothing: elements must already be ItemsDTO, since the inherited getGoods casts them
 * directly.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;

import java.util.List;

/**
 * 首页的推荐商品列表，每行与业务首页的商品行相同。
 */
public class HomeRecommendAdapter extends BusinessListAdapter {

    public HomeRecommendAdapter(Context context, List beans) {
        super(context, beans);
    }
}
