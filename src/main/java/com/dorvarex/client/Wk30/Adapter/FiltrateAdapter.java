/*
 * Reuses BusinessListAdapter's binding and click handling and changes only how an element becomes
 * a goods row.
 */
package com.dorvarex.client.Wk30.Adapter;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;

import java.util.List;

/**
 * 首页没有外卖时的默认推荐列表（defaultList的商品），每行与业务首页的商品行相同。
 */
public class FiltrateAdapter extends BusinessListAdapter {

    public FiltrateAdapter(FragmentActivity context, List beans) {
        super(context, beans);
    }

    /**
     * 列表里是FiltrateBean，按同名字段读成商品行。
     */
    @Override
    protected SearchResultBean02.GoodsDTO.ItemsDTO getGoods(int position) {
        // Copies through a JSON round trip, so a new ItemsDTO is built on every bind and only
        // fields with matching JSON names carry over.
        return GsonUtil.parseJsonToBean(GsonUtil.parseBeanToJson(beans.get(position)), SearchResultBean02.GoodsDTO.ItemsDTO.class);
    }
}
