/*
 * Lists the shops of one promotion page by page. doBusiness picks an adapter by type, wraps it in
 * a LoadMoreWrapper and loads page 1; each load-more request then fetches the next page while page
 * is below the server's page count. getData posts promotion_id, type and page as JSON, appends the
 * returned items to shopList, which the adapter was built with, and refreshes the wrapper. The
 * empty text shows whenever the list is still empty after a reply.
 */
package com.dorvarex.client.Wk20.Home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Adapter.AllBaseAdapter;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The shops of one ad (extras "title", "subtitle", "promotion_id", "type"). A "goods" ad shows
 * each shop with its goods in a strip, any other ad each shop with its first goods; a row opens
 * the shop.
 */
public class AdvShopActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title, tv_subtitle, tv_empty;
    RecyclerView rv_list;
    CommonAdapter<Items> shopAdapter;
    LoadMoreWrapper mLoadMoreWrapper;
    List<Items> shopList = new ArrayList<>();
    /**
     * When the extras lack a key, these stay empty strings rather than null.
     */
    String title = "", subtitle = "", promotion_id = "", type = "";
    /**
     * page is the last page asked for. pages comes from the latest reply and starts at 1, so no
     * load-more request goes out before a reply raises it.
     */
    int page = 1;
    int pages = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_adv_shop;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            title = parms.getString("title", "");
            subtitle = parms.getString("subtitle", "");
            promotion_id = parms.getString("promotion_id", "");
            type = parms.getString("type", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        tv_empty = $(R.id.tv_empty);
        rv_list = $(R.id.rv_list);
        tv_title.setText(title);
        tv_subtitle.setText(subtitle);
        tv_subtitle.setVisibility(EmptyUtils.isNotEmpty(subtitle) ? View.VISIBLE : View.GONE);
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
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Only the exact value "goods" picks the goods-strip adapter; an empty or any other type
        // gets the shop-list adapter.
        if (type.equals("goods")) {
            shopAdapter = AllBaseAdapter.advFoodListAdapter(this, shopList);
        } else {
            shopAdapter = AllBaseAdapter.advShopListAdapter(this, shopList);
        }
        mLoadMoreWrapper = new LoadMoreWrapper<>(shopAdapter);
        // The wrapper shows this footer layout at the end of the list.
        mLoadMoreWrapper.setLoadMoreView(R.layout.d_ui_nomore_data);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // the next page only while there is one
                if (page < pages) {
                    // page is raised before the request. With pages 3, requests go out for pages 2
                    // and 3 and then stop.
                    page++;
                    getData();
                }
            }
        });
        rv_list.setAdapter(mLoadMoreWrapper);
        // The first request, for page 1.
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("promotion_id", promotion_id);
        map.put("type", type);
        // page is sent as text, like the other values.
        map.put("page", page + "");
        AppApi.getInstance().advshop(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an "error" of "0" counts as success. Other replies show the server's
                // message when there is one.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String pageCount = GsonUtil.getFieldValue(data, "pages");
                    if (EmptyUtils.isNotEmpty(pageCount)) {
                        // pages is replaced only when the reply carries it; otherwise the previous
                        // count stands.
                        pages = Integer.parseInt(pageCount);
                    }
                    // Items are appended after earlier pages, never replacing them, as this screen
                    // has no refresh. The wrapper is notified because it is the adapter the
                    // RecyclerView holds.
                    shopList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), Items.class));
                    mLoadMoreWrapper.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Runs after both branches, so a failed first page also shows the empty text.
                tv_empty.setVisibility(shopList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Shows the fixed network-failure text and leaves the list unchanged.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
