/*
 * Shows the goods that carry one tag, passed in the "tags_search" extra, in a single vertical list
 * titled with the tag after a "#". initParms reads the tag and initView puts it in the title.
 * doBusiness builds the adapter over itemList and then calls getData once. getData searches items
 * of type "goods" by that tag and replaces itemList with the reply, with no paging.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Adapter.GoodsNewAdapter;
import com.dorvarex.client.Wk30.Bean.HomeItemsBean;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 标签搜索：带有标签 tags_search 的商品。
 */
public class TagActivity30 extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    RecyclerView rv_list;
    LinearLayout ll_nodata;
    List<HomeItemsBean> itemList = new ArrayList<>();
    GoodsNewAdapter goodsNewAdapter;
    /**
     * Stays "" when the extras are empty or lack the key, so the title is then just "#" and the
     * search is sent with an empty tag.
     */
    String tags_search = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_tag30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            tags_search = parms.getString("tags_search", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        rv_list = $(R.id.rv_list);
        ll_nodata = $(R.id.ll_nodata);
        tv_title.setText("#" + tags_search);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter holds itemList itself, so getData refills that same list in place and then
        // notifies the adapter.
        goodsNewAdapter = new GoodsNewAdapter(this, itemList);
        rv_list.setAdapter(goodsNewAdapter);
        getData();
    }

    void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "goods");
        map.put("tag", tags_search);
        showProgressDialog();
        AppApi.getInstance().get_search_items(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success means the error field is exactly "0". Any other value, including a
                // missing field, only shows the server message and leaves the list and the no-data
                // view as they were.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Clearing before addAll makes each reply replace the results, so running
                    // getData again does not duplicate rows.
                    itemList.clear();
                    itemList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "items"), HomeItemsBean.class));
                    goodsNewAdapter.notifyDataSetChanged();
                    // The no-data view reflects only this reply: it is visible when the search
                    // returned no goods.
                    ll_nodata.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // A network failure only shows a toast. The list and the no-data view keep their
                // earlier state, which is empty on the first load.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
