/*
 * Shows the user's favourite shops as a paged list, 30 per request, and opens a shop's page when a
 * row is tapped. onCreateView finds the views, wires the listeners, builds the adapter and then
 * sends the first request through initData. Every reload path resets page to 1 and clears
 * collectList before calling initData again: pull to refresh, the no-data panel, the retry view
 * and the "RefreshStarList" event. The response callback keeps page and maxPage in step and
 * switches the state view between content, empty and error.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店铺收藏：收藏的外卖店铺，点击进入店铺；店铺页收藏或取消收藏后（"RefreshStarList"）重新加载。
 */
public class MyCollectShopFragment extends BaseFragment {
    private RecyclerView rvList;
    CommonAdapter<SearchResultBean02.WaimaiDTO.ItemsDTO> adaptercollect;
    LinearLayout ll_nodata;
    SmartRefreshLayout id_sw;
    /**
     * Next page to request. It starts at 1 and goes up by one only after a page's items have been
     * appended.
     */
    int page = 1;
    /**
     * totalPage from the latest successful response; it stays 0 until one arrives.
     */
    int maxPage = 0;
    MultiStateView multiplestatusView;
    /**
     * Handed to the adapter in doBusiness, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    List<SearchResultBean02.WaimaiDTO.ItemsDTO> collectList = new ArrayList<>();
    TextView tv_no_data_text;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        // Order matters: setListener and doBusiness use the views found here, and initData's
        // callback notifies the adapter built in doBusiness.
        initView();
        setListener();
        doBusiness();
        initData();
        // The check avoids a second registration, which EventBus rejects with an exception, when
        // the view is created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events no longer reach views that have
        // been torn down.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        // Any other string posted on the default bus is ignored.
        if (s.equals("RefreshStarList")) {
            page = 1;
            collectList.clear();
            initData();
        }
    }

    void initView() {
        rvList = view.findViewById(R.id.rv_list);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_no_data_text = view.findViewById(R.id.tv_no_data_text);
        tv_no_data_text.setText(getString(R.string.my_collect_shop_none));
    }

    void setListener() {
        ll_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                collectList.clear();
                initData();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pages 1 and 2 loaded, page is 3, so one more
                // request goes out. After it page is 4, and the next pull shows the no-more-data
                // footer instead.
                if (page <= maxPage) {
                    initData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                collectList.clear();
                // Notifies right after clearing so the list stops drawing rows for items already
                // removed from collectList while the request is pending.
                adaptercollect.notifyDataSetChanged();
                initData();
            }
        });
        // Blocks touches on the list while a refresh or load-more is running.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Stays in the loading state until a response switches it.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                collectList.clear();
                initData();
            }
        });
    }

    void doBusiness() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adaptercollect = new CommonAdapter<SearchResultBean02.WaimaiDTO.ItemsDTO>(mContext, R.layout.item_my_collect_shop, collectList) {
            @Override
            protected void convert(ViewHolder holder, final SearchResultBean02.WaimaiDTO.ItemsDTO results, int position) {
                GlideLoadUtils.getInstance().glideLoad(getActivity(), results.getLogo(), (ImageView) holder.getView(R.id.iv_logo));
                holder.setText(R.id.tv_title, results.getTitle());
                holder.setText(R.id.tv_score, getString(R.string.my_collect_shop_score, results.getAvg_score()));
                holder.setText(R.id.tv_sale, getString(R.string.my_collect_shop_sale, results.getOrders()));
                // A blank distance label is shown as an empty string.
                holder.setText(R.id.tv_juli, EmptyUtils.isNotEmpty(results.getJuli_label()) ? results.getJuli_label() : "");
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NewShopActiviry.class);
                        intent.putExtra("shop_id", results.getShop_id());
                        startActivity(intent);
                    }
                });
            }
        };
        rvList.setAdapter(adaptercollect);
    }

    /**
     * 每次取30条，page从1开始。
     */
    void initData() {
        // Requests one page of favourites of type "shop". The page number comes from the page
        // field, so a caller starting over must reset page and clear the list first.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", "shop");
        params.put("limit", "30");
        params.put("page", page + "");
        AppApi.getInstance().get_favorites(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // Both indicators are finished on every response, whichever gesture started the
                // request, so neither spinner is left running.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // The page count is read again from data.pageInfo.totalPage on each success,
                    // so it follows the server as favourites are added or removed.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(GsonUtil.getFieldValue(data, "pageInfo"), "totalPage"));
                    // Items are appended only while page is in range. A response for a page past
                    // totalPage, or one with no items, changes neither the list nor page.
                    if (EmptyUtils.isNotEmpty(items) && page <= maxPage) {
                        collectList.addAll(GsonUtil.jsonToArrayList(items, SearchResultBean02.WaimaiDTO.ItemsDTO.class));
                        page++;
                    }
                    adaptercollect.notifyDataSetChanged();
                    // Empty here means no favourites at all. The state view shows EMPTY and the
                    // no-data panel appears; tapping the panel reloads from page 1.
                    if (EmptyUtils.isNotEmpty(collectList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a non-200 code only the server message is shown; the list and the state
                    // view keep their current contents.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
                // Rows already on screen stay after a failed load-more. The error view with its
                // retry only replaces an empty list.
                if (collectList.isEmpty()) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }
}
