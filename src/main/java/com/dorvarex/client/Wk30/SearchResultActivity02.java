/*
 * Runs a keyword search and shows the results in a list, filtered by a row of five tabs (all,
 * takeaway, shops, goods, specials). Every request goes through initData, which sends the shared
 * fields title, page and search_tmpl and rebuilds or extends searchList from the JSON reply. In
 * "all" mode each result group is cut to a few rows and followed by a "more" marker row; tapping
 * that marker switches to the matching tab. In the other modes, load-more fetches further pages
 * until maxPage is reached. Each successful reply also reports the result count, elapsed time and
 * query to an analytics event.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk30.Adapter.SearchResultAdapter02;
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The hooks depend on each other's order: initParms must set title before initView copies it into
 * the search box, and setListener and doBusiness use the views that initView looks up.
 */
public class SearchResultActivity02 extends BaseActivity {
    private ImageView ivSearch;
    private EditText etSearch;
    private TextView tvSearchCancel;
    private LinearLayout llNodata;
    private SmartRefreshLayout srl_refresh;

    private RecyclerView rvFilter; //筛选
    CommonAdapter<String> filterAdapter;
    /**
     * Label of the highlighted tab, compared by string equality with the tab labels and the label
     * resources; it is also how initData decides which search_tmpl and load-more state to keep
     * after a reply.
     */
    String type_name = "全部";
    /**
     * Value sent as the search_tmpl parameter; "all" means overview mode, with capped groups and
     * marker rows, and load-more switched off.
     */
    String search_tmpl = "all";
    List<String> filterList = new ArrayList<>();

    private RecyclerView rvList; //搜索结果
    private SearchResultAdapter02 searchResultAdapter02;
    /**
     * Raw list mixing result item beans, a whole specials group object as one row, and
     * SearchResultBean02.StringDTO marker rows whose type and name name the group to open.
     */
    private List searchList = new ArrayList<>();
    private SearchResultBean02 searchResultBean02;

    String title = "";
    /**
     * Page number sent with the request; after a reply in a single-group mode it is overwritten by
     * the server's current page.
     */
    private int page = 1;
    /**
     * Total page count of the active group, read from the last reply; stays 0 until a single-group
     * reply arrives.
     */
    private int maxPage;

    public SearchResultActivity02() {
    }


    @Override
    public void initParms(Bundle parms) {
        // A null or empty bundle leaves title as the empty string, so the first request searches
        // for "".
        if (EmptyUtils.isNotEmpty(parms)) {
            title = parms.getString("title", "");
        }

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_search_result02;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setText(title);
        tvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);
        rvFilter = (RecyclerView) findViewById(R.id.rv_filter);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }


    @Override
    public void setListener() {
        //取消
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity02.this.finish();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    title = etSearch.getText().toString().trim();
                    closeKeyboard(etSearch);
                    etSearch.clearFocus();
                    // Resetting to page 1 makes the success handler clear the old results instead
                    // of appending to them.
                    page = 1;
                    // Stored search type is read back when the analytics event is built in
                    // initData.
                    UmengPageUtil.getInstance().setSearch_type("自定义搜索");
                    initData();
                    return true;

                }
                return false;
            }
        });
    }


    /**
     * 关闭键盘
     */
    public static void closeKeyboard(EditText editText) {
        // Hides the soft keyboard using the window token of the given field; flag 0 hides it
        // whatever way it was opened.
        InputMethodManager imm = ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    @Override
    public void doBusiness(Context mContext) {
        //筛选列表
        filterList.clear();
        // The order of these labels is the order of the tabs, and each label is later matched
        // against the same resources to pick search_tmpl.
        filterList.add(getString(R.string.quanbu));
        filterList.add(getString(R.string.take_out));
        filterList.add(getString(R.string.commentOn));
        filterList.add(getString(R.string.shangpin));
        filterList.add(getString(R.string.note1));
        // Five columns for five labels keeps all tabs in a single row.
        rvFilter.setLayoutManager(new GridLayoutManager(this, 5));
        filterAdapter = new CommonAdapter<String>(this, R.layout.item_filter_30_search, filterList) {
            @Override
            protected void convert(ViewHolder holder, final String results, int position) {
                TextView tvName = holder.getView(R.id.tv_filter);
                tvName.setText(results);

                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        type_name = results;
                        // Load-more is turned off only for the "all" tab, since the overview shows
                        // capped groups rather than pages; the other four tabs page through one
                        // group.
                        if (type_name.equals(getString(R.string.quanbu))) { //全部
                            search_tmpl = "all";
                            srl_refresh.setEnableLoadMore(false);
                        } else if (type_name.equals(getString(R.string.take_out))) {//外卖
                            search_tmpl = "waimai";
                            srl_refresh.setEnableLoadMore(true);
                        } else if (type_name.equals(getString(R.string.commentOn))) {//店铺
                            search_tmpl = "restaurant";
                            srl_refresh.setEnableLoadMore(true);
                        } else if (type_name.equals(getString(R.string.shangpin))) {//商品
                            search_tmpl = "goods";
                            srl_refresh.setEnableLoadMore(true);
                        } else if (type_name.equals(getString(R.string.note1))) {//特惠
                            search_tmpl = "specials";
                            srl_refresh.setEnableLoadMore(true);
                        }

                        // Rebinding the tabs moves the bold text and underline to the tapped tab
                        // before the new request goes out.
                        notifyDataSetChanged();
                        page = 1;
                        initData();
                    }
                });
                ImageView ivBottom = holder.getView(R.id.iv_bottom);

                // The tab whose label equals type_name is drawn bold, fully opaque and underlined;
                // the rest are normal weight, at 0.66 alpha, with the underline hidden but still
                // taking space.
                if (type_name.equals(results)) {
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvName.setAlpha(1.0f);
                    ivBottom.setVisibility(View.VISIBLE);
                } else {
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvName.setAlpha(0.66f);
                    ivBottom.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // Item ids are the positions, which is enough because the filter list never
                // changes after it is built.
                return position;
            }

        };
        rvFilter.setAdapter(filterAdapter);


        //搜索结果列表
        rvList.setLayoutManager(new GridLayoutManager(this, 1));
        searchResultAdapter02 = new SearchResultAdapter02(this, searchList);
        searchResultAdapter02.setseletedSuccessful(new SearchResultAdapter02.searchResultInterface() {
            @Override
            public void onItemMoreClick(Object name) {
                // The adapter passes the tapped position boxed as an Object.
                int position = (int) name;
                // In overview mode the tapped row is a marker; its type becomes the new
                // search_tmpl and its name the selected tab, and the group is loaded from page 1.
                if (search_tmpl.equals("all")) {
                    SearchResultBean02.StringDTO bean = ((SearchResultBean02.StringDTO) searchList.get(position));
                    search_tmpl = bean.getType();
                    type_name = bean.getName();
                    filterAdapter.notifyDataSetChanged();
                    page = 1;
                } else {
                    // In a single-group mode the same callback asks for the next page, which the
                    // success handler appends.
                    page++;
                }
                initData();

            }

            @Override
            public void onitemGetKey() {
                // Hands the current, trimmed query to the adapter so it can highlight the keyword
                // in result rows.
                searchResultAdapter02.setSearch(etSearch.getText().toString().trim());//高亮关键字相关
            }
        });
        rvList.setAdapter(searchResultAdapter02);

        initData();

        //上拉加载
        srl_refresh.setEnableRefresh(false); //禁止下拉刷新
        srl_refresh.setEnableLoadMore(false);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the check. For example, with maxPage 3, page 2
                // becomes 3 and is requested; from 3 it becomes 4 and the footer shows no more
                // data. In "all" mode nothing is requested.
                ++page;
                if (!search_tmpl.equals("all")) {
                    if (page <= maxPage) {
                        initData();
                    } else {
                        srl_refresh.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });


    }

    /**
     * 绑定数据
     */
    void initData() {
        //发起请求
        showProgressDialog();
        // Request parameters are always the current query, page and mode, so callers set those
        // fields before calling.
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("page", "" + page);
        map.put("search_tmpl", search_tmpl);
        // Start time taken before the request, so the logged duration includes network time.
        long startTime = System.currentTimeMillis();
        AppApi.getInstance().get_search_result(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Called on every successful response to close the load-more footer.
                // onLoadMore compares page with maxPage before requesting anything.
                srl_refresh.finishLoadMore();//关闭刷新
                dismissProgressDialog();
                long endTime = System.currentTimeMillis();

                String code = GsonUtil.getFieldValue(s, "code");
                // A missing or non-200 code leaves the list, pages and empty view as they were.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    // Page 1 replaces the results; later pages are appended.
                    if (page == 1) {
                        searchList.clear();
                    }
                    // A trailing marker row from the previous reply is dropped so the next page's
                    // items follow the earlier ones directly.
                    if (searchList.size() >= 1 && searchList.get(searchList.size() - 1) instanceof SearchResultBean02.StringDTO) {
                        searchList.remove(searchList.size() - 1);
                    }
                    searchResultBean02 = GsonUtil.parseJsonToBean(data, SearchResultBean02.class);
                    // In "all" mode takeaway items are cut to three. Example: 5 takeaway items, no
                    // specials, 7 shops and 2 goods give w1-w3, takeaway marker, r1-r5, shop
                    // marker, g1, g2.
                    if (searchResultBean02.getWaimai() != null && !searchResultBean02.getWaimai().getItems().isEmpty()) {
                        if (search_tmpl.equals("all")) {
                            try {
                                if (searchResultBean02.getWaimai().getItems().size() > 3) {
                                    searchList.addAll(searchResultBean02.getWaimai().getItems().subList(0, 3));
                                    // The takeaway marker is inserted here only when specials are
                                    // empty, because the specials branch adds that marker itself
                                    // before the specials row.
                                    if (EmptyUtils.isEmpty(searchResultBean02.getSpecials()) || searchResultBean02.getSpecials().getItems().isEmpty()) {
                                        SearchResultBean02.StringDTO stringDTO = new SearchResultBean02.StringDTO();
                                        stringDTO.setType("waimai");
                                        stringDTO.setName(getString(R.string.take_out));
                                        // Index 3 is the end of the list when it holds just the
                                        // three takeaway rows; an index past the end throws, and
                                        // the catch below swallows it.
                                        searchList.add(3, stringDTO);
                                    }
                                } else
                                    searchList.addAll(searchResultBean02.getWaimai().getItems());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            searchList.addAll(searchResultBean02.getWaimai().getItems());
                        }
                    }

                    if (searchResultBean02.getSpecials() != null && searchResultBean02.getSpecials().getItems().size() != 0) {
                        if (search_tmpl.equals("all")) {
                            // In overview mode the whole specials group goes in as one row rather
                            // than as separate items.
                            if (searchList.size() < 3) {
                                searchList.add(searchResultBean02.getSpecials());
                            } else {
                                // subList returns a view backed by the previous list, so from here
                                // the field refers to that view, and the two inserts below also
                                // land in the backing list at positions 3 and 4.
                                searchList = searchList.subList(0, 3);
                                SearchResultBean02.StringDTO stringDTO = new SearchResultBean02.StringDTO();
                                stringDTO.setType("waimai");
                                stringDTO.setName(getString(R.string.take_out));
                                searchList.add(3, stringDTO);
                                searchList.add(4, searchResultBean02.getSpecials());
                            }

                        } else {
                            // In specials mode at most ten items from one reply are added: 12
                            // items give the first 10.
                            if (searchResultBean02.getSpecials().getItems().size() > 9) {
                                searchList.addAll(searchResultBean02.getSpecials().getItems().subList(0, 10));
                            } else
                                searchList.addAll(searchResultBean02.getSpecials().getItems());
                        }
                    }

                    if (searchResultBean02.getRestaurant() != null && !searchResultBean02.getRestaurant().getItems().isEmpty()) {
                        if (search_tmpl.equals("all")) {
                            // Shops are capped at five in overview mode, and a shop marker follows
                            // when there are five or more; exactly five still get the marker.
                            if (searchResultBean02.getRestaurant().getItems().size() < 5) {
                                searchList.addAll(searchResultBean02.getRestaurant().getItems());
                            } else {
                                searchList.addAll(searchResultBean02.getRestaurant().getItems().subList(0, 5));  //显示更多
                                SearchResultBean02.StringDTO stringDTO = new SearchResultBean02.StringDTO();
                                stringDTO.setType("restaurant");
                                stringDTO.setName(getString(R.string.commentOn));
                                searchList.add(stringDTO);
                            }
                        } else {
                            searchList.addAll(searchResultBean02.getRestaurant().getItems());
                        }
                    }
                    if (searchResultBean02.getGoods() != null && !searchResultBean02.getGoods().getItems().isEmpty()) {
                        if (search_tmpl.equals("all")) {
                            // Goods are capped at three, with a marker when there are three or
                            // more.
                            if (searchResultBean02.getGoods().getItems().size() < 3) {
                                searchList.addAll(searchResultBean02.getGoods().getItems());
                            } else {
                                searchList.addAll(searchResultBean02.getGoods().getItems().subList(0, 3));
                                SearchResultBean02.StringDTO stringDTO2 = new SearchResultBean02.StringDTO();
                                stringDTO2.setType("goods");
                                stringDTO2.setName(getString(R.string.shangpin));
                                searchList.add(stringDTO2);
                            }
                        } else {
                            searchList.addAll(searchResultBean02.getGoods().getItems());
                        }
                    }

                    searchResultAdapter02.notifyDataSetChanged();

                    // search_tmpl is derived again from type_name because a marker tap may have
                    // changed the tab; a label that matches none of the five leaves search_tmpl
                    // and load-more as they were.
                    if (type_name.equals(getString(R.string.quanbu))) { //全部
                        search_tmpl = "all";
                        srl_refresh.setEnableLoadMore(false);
                    } else if (type_name.equals(getString(R.string.take_out))) {//外卖
                        search_tmpl = "waimai";
                        srl_refresh.setEnableLoadMore(true);
                    } else if (type_name.equals(getString(R.string.commentOn))) {//店铺
                        search_tmpl = "restaurant";
                        srl_refresh.setEnableLoadMore(true);
                    } else if (type_name.equals(getString(R.string.shangpin))) {//商品
                        search_tmpl = "goods";
                        srl_refresh.setEnableLoadMore(true);
                    } else if (type_name.equals(getString(R.string.note1))) {//特惠
                        search_tmpl = "specials";
                        srl_refresh.setEnableLoadMore(true);
                    }
                    // Paging state comes from the active group's page info; "all" has no case, so
                    // page and maxPage keep their earlier values.
                    switch (search_tmpl) {
                        case "waimai":
                            if (searchResultBean02.getWaimai() == null) break;
                            // Takeaway page info holds its numbers as text and is parsed here; the
                            // other groups' page info is assigned as it stands.
                            maxPage = Integer.parseInt(searchResultBean02.getWaimai().getPageInfo().getTotalPage());
                            // Taking the page from the server keeps the next load-more in step
                            // with what was actually returned.
                            page = Integer.parseInt(searchResultBean02.getWaimai().getPageInfo().getCurrentPage());
                            break;
                        case "restaurant":
                            if (searchResultBean02.getRestaurant() == null) break;
                            maxPage = searchResultBean02.getRestaurant().getPageInfo().getTotalPage();
                            page = searchResultBean02.getRestaurant().getPageInfo().getCurrentPage();
                            break;
                        case "goods":
                            if (searchResultBean02.getGoods() == null) break;
                            maxPage = searchResultBean02.getGoods().getPageInfo().getTotalPage();
                            page = searchResultBean02.getGoods().getPageInfo().getCurrentPage();
                            break;
                        case "specials":
                            if (searchResultBean02.getSpecials() == null) break;
                            maxPage = searchResultBean02.getSpecials().getPageInfo().getTotalPage();
                            page = searchResultBean02.getSpecials().getPageInfo().getCurrentPage();
                            break;

                    }

                    //友盟埋点
                    Map<String, String> map1 = UmengUtil30.getInstance().getMap();
                    // The flag is "1" when the list is empty and "0" when there are results, and
                    // the empty view is shown or hidden to match.
                    if (searchList.isEmpty()) {
                        llNodata.setVisibility(View.VISIBLE);
                        map1.put("Completed_Search_Or_Not", "1");
                    } else {
                        llNodata.setVisibility(View.GONE);
                        map1.put("Completed_Search_Or_Not", "0");
                    }

                    map1.put("Search_Time", "" + (endTime - startTime));
                    map1.put("Search_Type", UmengPageUtil.getInstance().getSearch_type());
                    map1.put("Search_Content", title);
                    // The page name depends on which search key was stored:
                    // "Operational_Search_Complete" maps to B046, and any other key to B044.
                    if (UmengPageUtil.getInstance().getSearchKey().equals("Operational_Search_Complete")) {
                        map1.put("Page_Name", "B046");
                    } else
                        map1.put("Page_Name", "B044");
                    // The stored search key is used as the event id for this report.
                    UmengUtil30.getInstance().tongji(SearchResultActivity02.this, UmengPageUtil.getInstance().getSearchKey(), map1);

                    Log.d(TAG, "onSuccess: ");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure only the footer and progress dialog are closed; the list and the
                // paging fields stay as they were.
                super.onError(call, response, e);
                srl_refresh.finishLoadMore();//关闭刷新
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void widgetClick(View v) {

    }
}
