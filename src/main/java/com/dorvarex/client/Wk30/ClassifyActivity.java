/*
 * Shows one category's sub-categories in a horizontal strip and that category's goods in a paged
 * vertical list. The category id comes from the launch extras in initParms. doBusiness then sets
 * up both lists and fires two requests: initfiltrate fills the strip and the title, and initGoods
 * loads one page of goods. category_child_id, page and maxPage are shared by the strip's click
 * handler, the refresh and load-more listeners and initGoods. Each of these resets or reads them
 * before calling initGoods, so every goods request uses the current selection and page.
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
import com.dorvarex.client.Wk30.Adapter.BusinessListAdapter;
import com.dorvarex.client.Wk30.Bean.NewClassifyBean;
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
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
 * 分类页：extra "category_id"。上面是该分类的子分类（第一个是"全部"），下面是所选分类的商品（分页）。
 */
public class ClassifyActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    RecyclerView rv_cate;
    RecyclerView rv_goods;
    SmartRefreshLayout id_sw;
    LinearLayout ll_nodata;
    /**
     * Draws cateList; initfiltrate refills that list in place and then notifies this adapter.
     */
    CommonAdapter<NewClassifyBean.CategoryDTO> cateAdapter;
    List<NewClassifyBean.CategoryDTO> cateList = new ArrayList<>();
    BusinessListAdapter goodsAdapter;
    /**
     * Backing list of goodsAdapter; it is cleared only when a page-1 response arrives, and later
     * pages are appended to it.
     */
    List<SearchResultBean02.GoodsDTO.ItemsDTO> goodsList = new ArrayList<>();
    /**
     * Parent category id, sent in both the filter request and every goods request; it stays ""
     * when no extras are passed.
     */
    String category_id = "";
    /**
     * 选中的子分类，""表示全部。
     */
    String category_child_id = "";
    /**
     * Number of the next page to request: it is set to 1 before a fresh load and incremented only
     * after a successful response, so it is 2 once page 1 has loaded.
     */
    int page = 1;
    /**
     * Total page count from the last successful goods response; it starts at 1 so that page 1
     * counts as loadable before any response.
     */
    int maxPage = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_classify;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            category_id = parms.getString("category_id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        rv_cate = $(R.id.rv_cate);
        rv_goods = $(R.id.rv_goods);
        id_sw = $(R.id.sr_refreshlayout);
        ll_nodata = $(R.id.ll_nodata);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With a total of 3 pages, loading page 3 leaves page at 4; 4 <= 3 is false, so
                // the footer shows no more data instead of sending another request.
                if (page <= maxPage) {
                    initGoods();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the chosen sub-category, restarts at page 1 so the
                // response replaces the list, and clears the no-more-data flag so load-more works
                // again.
                page = 1;
                id_sw.setNoMoreData(false);
                initGoods();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_cate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cateAdapter = new CommonAdapter<NewClassifyBean.CategoryDTO>(this, R.layout.item_classify_cate, cateList) {
            @Override
            protected void convert(ViewHolder holder, final NewClassifyBean.CategoryDTO cate, int position) {
                holder.setText(R.id.tv_label, cate.getLabel());
                // The highlight compares each entry's value with category_child_id; the "all"
                // entry has value "", so it is highlighted until another entry is picked.
                holder.getView(R.id.tv_label).setSelected(cate.getValue().equals(category_child_id));
                holder.setOnClickListener(R.id.tv_label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an entry redraws the strip to move the highlight and resets page
                        // to 1 so the new results replace the old list.
                        category_child_id = cate.getValue();
                        cateAdapter.notifyDataSetChanged();
                        page = 1;
                        id_sw.setNoMoreData(false);
                        initGoods();
                    }
                });
            }
        };
        rv_cate.setAdapter(cateAdapter);
        rv_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new BusinessListAdapter(this, goodsList);
        rv_goods.setAdapter(goodsAdapter);
        // Both requests are started together; they write to different lists and views, so their
        // responses may arrive in either order.
        initfiltrate();
        initGoods();
    }

    /**
     * 子分类：取筛选项里的分类，前面加"全部"。
     */
    void initfiltrate() {
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", category_id);
        AppApi.getInstance().get_search_common_categorie_filter(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // The title is only replaced when the response carries a non-empty one, so
                    // otherwise the layout's text stays.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "title"))) {
                        tv_title.setText(GsonUtil.getFieldValue(data, "title"));
                    }
                    NewClassifyBean newClassifyBean = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(data, "filter"), NewClassifyBean.class);
                    // The strip is rebuilt each time with the "all" entry (value "") first. If the
                    // response has no filter or no category list, that entry is the only one
                    // shown.
                    cateList.clear();
                    NewClassifyBean.CategoryDTO all = new NewClassifyBean.CategoryDTO();
                    all.setLabel(getString(R.string.classify_all));
                    all.setValue("");
                    cateList.add(all);
                    if (newClassifyBean != null && newClassifyBean.getCategory() != null) {
                        cateList.addAll(newClassifyBean.getCategory());
                    }
                    cateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network error the strip keeps whatever it showed before, which is empty on
                // first load.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * 商品：分类id加上选中的子分类，第1页替换列表。
     */
    void initGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", category_id);
        Map<String, Object> params = new HashMap<>();
        // With "all" selected, "params" is sent as an empty object; otherwise it is
        // {"category":[child id]} with that single id in a list.
        if (!category_child_id.equals("")) {
            List<String> vals = new ArrayList<>();
            vals.add(category_child_id);
            params.put("category", vals);
        }
        map.put("params", params);
        // The city id is read from shared preferences under "yuyue_city_id" and sent with every
        // page.
        map.put("city_id", getSharedPreferences("yuyue_city_id"));
        map.put("page", "" + page);
        showProgressDialog();
        AppApi.getInstance().get_filtrate_result_goods(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog, the refresh header and the load-more footer are all closed first,
                // whatever the result, so no spinner is left running.
                dismissProgressDialog();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // maxPage is read from data.pageInfo.totalPage on every success, so a new
                    // filter can shrink or grow the page count.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(GsonUtil.getFieldValue(data, "pageInfo"), "totalPage"));
                    // Page 1 replaces the list (a new filter or a refresh); later pages are
                    // appended.
                    if (page == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), SearchResultBean02.GoodsDTO.ItemsDTO.class));
                    goodsAdapter.notifyDataSetChanged();
                    // The empty view shows only when the whole list is empty, not when a later
                    // page adds nothing.
                    ll_nodata.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                    // page is advanced only here, so after a failed response the next load-more
                    // asks for the same page again.
                    page++;
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // The error path closes the same indicators as the success path, so a failed
                // request does not leave a spinner running.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
