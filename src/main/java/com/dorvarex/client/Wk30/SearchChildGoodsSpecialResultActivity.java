/*
 * Shows search results for goods or specials. type holds the current tab, showTab bolds the
 * matching label, and search sends the trimmed box text with type to get_search_items. doBusiness
 * runs a first search at once with the box empty. Each tab tap sets type, restyles the tabs and
 * searches again. Results replace itemList, which GoodsNewAdapter holds, and the no-data view
 * shows when a successful reply is empty.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
 * 文字搜索商品和专题：两个标签切换 goods / special，结果行由 GoodsNewAdapter 显示。
 */
public class SearchChildGoodsSpecialResultActivity extends BaseActivity {
    ImageView iv_back;
    EditText et_search;
    TextView tv_search, tv_tab_goods, tv_tab_special;
    LinearLayout ll_tabs, ll_nodata;
    RecyclerView rv_list;
    List<HomeItemsBean> itemList = new ArrayList<>();
    GoodsNewAdapter goodsNewAdapter;
    /**
     * Either "goods" or "special"; it starts on goods and is sent as the type parameter.
     */
    String type = "goods";

    @Override
    public int bindLayout() {
        return R.layout.activity_search_child;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        et_search = $(R.id.et_search);
        tv_search = $(R.id.tv_search);
        ll_tabs = $(R.id.ll_tabs);
        tv_tab_goods = $(R.id.tv_tab_goods);
        tv_tab_special = $(R.id.tv_tab_special);
        rv_list = $(R.id.rv_list);
        ll_nodata = $(R.id.ll_nodata);
        // The tab row is made visible here; SearchChildPoisActivity uses the same layout and does
        // not touch the row.
        ll_tabs.setVisibility(View.VISIBLE);
        // Called before any tap, so the goods tab starts bold.
        showTab();
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_tab_goods.setOnClickListener(this);
        tv_tab_special.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_search) {
            search();
        } else if (v == tv_tab_goods) {
            type = "goods";
            showTab();
            // A tap searches again even when that tab is already chosen, resending the box text
            // with the new type.
            search();
        } else if (v == tv_tab_special) {
            type = "special";
            showTab();
            search();
        }
    }

    void showTab() {
        // defaultFromStyle returns the default typeface in bold or normal, so only the weight
        // marks the active tab.
        tv_tab_goods.setTypeface(Typeface.defaultFromStyle(type.equals("goods") ? Typeface.BOLD : Typeface.NORMAL));
        tv_tab_special.setTypeface(Typeface.defaultFromStyle(type.equals("special") ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsNewAdapter = new GoodsNewAdapter(this, itemList);
        rv_list.setAdapter(goodsNewAdapter);
        search();
    }

    /**
     * An empty box lists everything of the current type.
     */
    void search() {
        Map<String, String> map = new HashMap<>();
        map.put("title", et_search.getText().toString().trim());
        map.put("type", type);
        showProgressDialog();
        AppApi.getInstance().get_search_items(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Cleared before adding, so a new search replaces the old rows; ll_nodata
                    // changes only on success, so an error reply keeps the previous rows and view.
                    itemList.clear();
                    itemList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "items"), HomeItemsBean.class));
                    goodsNewAdapter.notifyDataSetChanged();
                    ll_nodata.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A failed reply shows the server's message field as a toast.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
