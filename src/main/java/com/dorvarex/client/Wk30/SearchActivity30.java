/*
 * History lives in shared preferences under "history" as a JSON list of strings. loadHistory reads
 * it into historyList on every onResume, and search writes it back after moving the keyword to the
 * front. Both chip lists use the same adapter builder, and tapping a chip fills the box and
 * searches with that chip's text. getSearchIndex runs once from doBusiness to set
 * default_keywords, the hint and the hot list. Because search falls back to default_keywords when
 * the box is blank, that fallback works only after the index reply has arrived.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.SearchBean30;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索页：搜索框、历史记录（"history"，最新的在前）和热门搜索。搜索打开 SearchResultActivity02。
 */
public class SearchActivity30 extends BaseActivity {
    ImageView iv_back;
    EditText et_search;
    TextView tv_search, tv_clear_history;
    LinearLayout ll_history, ll_hot;
    RecyclerView rv_history, rv_hot;
    /**
     * Backs historyAdapter; it is rebuilt from preferences by loadHistory and edited in place by
     * search.
     */
    List<String> historyList = new ArrayList<>();
    /**
     * Backs hotAdapter, and is filled only by a successful getSearchIndex reply.
     */
    List<String> hotList = new ArrayList<>();
    CommonAdapter<String> historyAdapter, hotAdapter;
    /**
     * Where the page was opened from ("大首页", "中间件" or a travel page title).
     */
    String af_channel = "";
    /**
     * Stays "" until getSearchIndex succeeds with a non-null default keyword.
     */
    String default_keywords = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_search30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            af_channel = parms.getString("af_channel", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        et_search = $(R.id.et_search);
        tv_search = $(R.id.tv_search);
        ll_history = $(R.id.ll_history);
        tv_clear_history = $(R.id.tv_clear_history);
        rv_history = $(R.id.rv_history);
        ll_hot = $(R.id.ll_hot);
        rv_hot = $(R.id.rv_hot);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_clear_history.setOnClickListener(this);
        // Handles the keyboard's search key; returning true consumes it, and any other action
        // falls through to default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString().trim());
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
            search(et_search.getText().toString().trim());
        } else if (v == tv_clear_history) {
            // Stores "" instead of removing the key; loadHistory treats an empty value as no
            // history and hides the section.
            putSharedPreferences("history", "");
            loadHistory();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // FlexboxLayoutManager lays the keyword chips out in rows that wrap.
        rv_history.setLayoutManager(new FlexboxLayoutManager(this));
        historyAdapter = keyAdapter(historyList);
        rv_history.setAdapter(historyAdapter);
        rv_hot.setLayoutManager(new FlexboxLayoutManager(this));
        hotAdapter = keyAdapter(hotList);
        rv_hot.setAdapter(hotAdapter);
        getSearchIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从结果页返回时历史已变
        loadHistory();
    }

    /**
     * Builds a chip adapter over the given list, so notifyDataSetChanged on the returned adapter
     * shows changes made to that same list; key is final because the click listener captures it.
     */
    CommonAdapter<String> keyAdapter(List<String> keys) {
        return new CommonAdapter<String>(this, R.layout.item_search30_key, keys) {
            @Override
            protected void convert(ViewHolder holder, final String key, int position) {
                holder.setText(R.id.tv_key, key);
                holder.setOnClickListener(R.id.tv_key, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(key);
                        search(key);
                    }
                });
            }
        };
    }

    void loadHistory() {
        historyList.clear();
        String history = getSharedPreferences("history");
        if (EmptyUtils.isNotEmpty(history)) {
            // A parse result of null leaves the list empty, which hides the section below.
            List<String> saved = GsonUtil.parseJsonToList(history, new TypeToken<List<String>>() {
            }.getType());
            if (saved != null) {
                historyList.addAll(saved);
            }
        }
        // historyAdapter is created in doBusiness; until then only the list and the section's
        // visibility are updated.
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        ll_history.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Default keyword (shown as the hint) and hot keywords.
     */
    void getSearchIndex() {
        AppApi.getInstance().get_search_index(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Any reply other than error "0" is ignored, and the hint and hot list stay as
                // they were.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    SearchBean30 searchBean30 = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), SearchBean30.class);
                    if (searchBean30 != null) {
                        // A null default becomes "", which keeps the layout's own hint, and a
                        // blank search then shows a toast.
                        default_keywords = searchBean30.getDefault_keywords() == null ? "" : searchBean30.getDefault_keywords();
                        if (!default_keywords.equals("")) {
                            et_search.setHint(default_keywords);
                        }
                        hotList.clear();
                        if (searchBean30.getHot_keywords() != null) {
                            hotList.addAll(searchBean30.getHot_keywords());
                        }
                        // hotList is cleared and refilled in place because hotAdapter holds that
                        // same list.
                        hotAdapter.notifyDataSetChanged();
                        ll_hot.setVisibility(hotList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * An empty box searches the default keyword. The keyword moves to the front of the history.
     */
    void search(String key) {
        // Example: a blank box with default_keywords "x" searches "x"; with both blank, a short
        // toast appears and nothing is stored.
        if (key.equals("")) {
            key = default_keywords;
        }
        if (key.equals("")) {
            ToastUtil.showToastShort(getString(R.string.search30_hint));
            return;
        }
        // Removing any equal entry first keeps the keyword from appearing twice: history [a, b, c]
        // with key b becomes [b, a, c]. The list has no size limit.
        historyList.remove(key);
        historyList.add(0, key);
        // The history is saved before opening the result page, so the next onResume reloads it in
        // the new order.
        putSharedPreferences("history", GsonUtil.parseListToJson(historyList));
        Intent intent = new Intent(this, SearchResultActivity02.class);
        intent.putExtra("title", key);
        startActivity(intent);
    }
}
