/*
 * Runs the group-buy search screen. At start it shows hot keywords from ptHot and the saved search
 * history as chips in flow layouts. Tapping a chip puts its text into et_search and calls
 * search(), and so does the search icon, so search() always reads its query from et_search.
 * search() records a new term in the history preference, hides the hot panel, shows the results
 * panel and fills shopList from ptSearch. multiplestatusView reports loading, content, empty or
 * error for the results.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Adapter.AllBaseAdapter;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.FlowLayoutManager;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TJSearchActivity extends BaseActivity {
    ImageView return_icon,iv_search;
    EditText et_search;
    RecyclerView rv_search,rv_shop,rv_history;
    CommonAdapter hotAdapter,shopAdapter,historyAdapter;
    /**
     * hotList, historyList and shopList are the lists the three adapters hold by reference, so
     * they are filled in place.
     */
    List<String> hotList = new ArrayList<>();
    List<String> historyList = new ArrayList<>();
    List<pintuan> shopList = new ArrayList<>();
    LinearLayout ll_remen,ll_shop,ll_history;
    MultiStateView multiplestatusView;
    @Override
    public int bindLayout() {
        return R.layout.activity_tj_search;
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
        return_icon = findViewById(R.id.return_icon);
        et_search = findViewById(R.id.et_search);
        rv_search = findViewById(R.id.rv_search);
        iv_search = findViewById(R.id.iv_search);
        multiplestatusView = $(R.id.multiplestatusView);
        rv_shop = findViewById(R.id.rv_shop);
        ll_remen = findViewById(R.id.ll_remen);
        ll_shop = findViewById(R.id.ll_shop);
        ll_history = findViewById(R.id.ll_history);
        rv_history = findViewById(R.id.rv_history);
    }

    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before leaving so it does not stay open over the
                // previous screen.
                hideSoftInput(return_icon);
                finish();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query is ignored and the view state does not change.
                if (EmptyUtils.isNotEmpty(et_search.getText().toString())){
                    hideSoftInput(return_icon);
                    multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                    search();
                }
            }
        });
        DisplayUtil.noSpecial20(et_search);
        // Starts in the loading state. Only a search response moves it to content, empty or error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                search();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // History is stored under the "history" key as a JSON array of strings. It replaces
        // historyList before historyAdapter is created, because the adapter keeps whatever list
        // object it is given.
        String history = getSharedPreferences("history");
        if(EmptyUtils.isNotEmpty(history)){
            ll_history.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            historyList = gson.fromJson(history,new TypeToken<List<String>>(){}.getType());
        }else {
            ll_history.setVisibility(View.GONE);
        }
        rv_history.setLayoutManager(new FlowLayoutManager(TJSearchActivity.this,false));
        historyAdapter = new CommonAdapter<String>(TJSearchActivity.this, R.layout.item_hot_tj, historyList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_name,item);
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip text is set first because search() reads the query from
                        // et_search.
                        et_search.setText(item);
                        search();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_history.setAdapter(historyAdapter);

        rv_search.setLayoutManager(new FlowLayoutManager(TJSearchActivity.this,false));
        hotAdapter = new CommonAdapter<String>(TJSearchActivity.this, R.layout.item_hot_tj, hotList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_name,item);
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(item);
                        search();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_search.setAdapter(hotAdapter);

        rv_shop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The results adapter comes from AllBaseAdapter and is built over shopList.
        shopAdapter = AllBaseAdapter.TuanListAdapter(this, shopList);
        rv_shop.setAdapter(shopAdapter);
        // This is called after hotAdapter exists, because the callback notifies it.
        getHot();
    }

    public void getHot(){
        AppApi.getInstance().ptHot(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                StringData stringData = new StringData();
                StringData stringData1 = GsonUtil.parseJsonToBean(s,StringData.class);
                // When the parsed response is non-empty, its data list is appended to the hot
                // keywords.
                if(EmptyUtils.isNotEmpty(stringData1)){
                    hotList.addAll(stringData1.getData());
                    hotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    public void search(){
        // A term already in the history is not added again. Otherwise the whole list is written
        // back as JSON, so searching "tea" twice stores it once.
        if(!historyList.contains(et_search.getText().toString())){
            historyList.add(et_search.getText().toString());
            putSharedPreferences("history",GsonUtil.parseBeanToJson(historyList));
        }
        // The panels switch before the response arrives, so the results panel stays visible even
        // if the request fails.
        ll_remen.setVisibility(View.GONE);
        ll_shop.setVisibility(View.VISIBLE);
        AppApi.getInstance().ptSearch(et_search.getText().toString(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // drop the results of any earlier search
                shopList.clear();
                shopAdapter.notifyDataSetChanged();
                String data = GsonUtil.getFieldValue(s,"data");
                if(EmptyUtils.isNotEmpty(data)){
                    // The keyboard is hidden only when the response has a data field.
                    hideSoftInput(ll_shop);
                    List<pintuan> shops = GsonUtil.jsonToArrayList(data, pintuan.class);
                    shopList.addAll(shops);
                    shopAdapter.notifyDataSetChanged();
                }
                // A response with no data leaves shopList empty, which shows EMPTY.
                if(EmptyUtils.isNotEmpty(shopList)){
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                }else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error shows ERROR, and its retry runs search() again with the current
                // text.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
    @Override
    public void widgetClick(View v) {

    }
}
