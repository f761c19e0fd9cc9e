/*
 * Shows the takeaway shops of one category in a pull-to-refresh list. initParms reads the category
 * id from the "val" field of the "fenlei" JSON extra. initItemData sends that id with the stored
 * location, a page number and a limit of 20; on success it replaces homeList on page 1 or extends
 * it on later pages. Refresh resets page to 1, and load-more fetches further pages until page
 * passes maxPage. Every reply and network failure closes the progress dialog and ends the refresh
 * and load-more animations.
 */
package com.dorvarex.client.Wk20.Home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Adapter.WaiMaiListAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 外卖分类：extra "fenlei" 是 {"type":"cate","val":分类id}，列出该分类下的外卖商家（分页，按当前位置）。
 */
public class FenLeiActivity extends BaseActivity {
    ImageView iv_back;
    RecyclerView rv_shop;
    SmartRefreshLayout id_sw;
    LinearLayout ll_nodata;
    WaiMaiListAdapter homeAdapter30;
    List homeList = new ArrayList();
    String cate_id = "";
    /**
     * Sent with every request, but nothing in this screen sets it, so the keyword is always empty.
     */
    String keywords = "";
    /**
     * The next page to request. It is raised only after a successful reply, so after page 3 loads
     * it holds 4.
     */
    int page = 1;
    /**
     * Total page count from the last successful reply; load-more stops once page exceeds it.
     */
    int maxPage = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_fen_lei;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            String fenlei = parms.getString("fenlei", "");
            // Reads "val" from the JSON, so {"type":"cate","val":12} gives "12"; the "type" field
            // is not read.
            cate_id = GsonUtil.getFieldValue(fenlei, "val");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rv_shop = $(R.id.rv_shop);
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
                // With maxPage 3, pages 1 to 3 load; once page is 4, the footer switches to its
                // no-more-data state.
                if (page <= maxPage) {
                    initItemData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the reply replace the list. Clearing the no-more-data
                // flag lets load-more work again after an earlier end.
                page = 1;
                id_sw.setNoMoreData(false);
                initItemData();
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
        initList();
        initItemData();
    }

    void initList() {
        rv_shop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        homeAdapter30 = new WaiMaiListAdapter(this, homeList);
        rv_shop.setAdapter(homeAdapter30);
    }

    /**
     * 一页20个商家；第1页替换列表。
     */
    void initItemData() {
        Map<String, String> infoMaps = new HashMap<>();
        infoMaps.put("cate_id", cate_id);
        infoMaps.put("keywords", keywords);
        infoMaps.put("limit", "20");
        infoMaps.put("page", page + "");
        // Location is read from the stored "lat" and "long" preferences at request time, so each
        // page uses the latest saved position.
        infoMaps.put("lat", getSharedPreferences("lat"));
        infoMaps.put("lng", getSharedPreferences("long"));
        showProgressDialog();
        AppApi.getInstance().shoplist2(GsonUtil.parseMapToJson(infoMaps), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // Both are called because this callback cannot tell whether a refresh or a
                // load-more started the request.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    // Page 1 replaces the old rows, which is how a refresh drops stale shops.
                    if (page == 1) {
                        homeList.clear();
                    }
                    homeList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), Items.class));
                    homeAdapter30.notifyDataSetChanged();
                    ll_nodata.setVisibility(homeList.isEmpty() ? View.VISIBLE : View.GONE);
                    // Advanced only here, so a failed request asks for the same page on the next
                    // pull.
                    page++;
                } else {
                    // A failed reply leaves the list and page untouched and shows the server's
                    // message.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A network failure shows a fixed text; page is not advanced.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
