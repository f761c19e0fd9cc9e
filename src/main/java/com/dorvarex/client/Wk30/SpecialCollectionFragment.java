/*
 * Lists the user's favorited specials page by page in a pull-to-refresh list, and opens a
 * special's detail when a row is tapped. onCreateView finds the views, wires the refresh,
 * load-more, retry and empty-view taps, builds the adapter over collectList, and then asks for the
 * first page. initData requests the current page from get_favorites. On success it appends the
 * items to collectList, moves page forward and takes maxPage from the reply, so load-more only
 * asks again while page has not passed maxPage. Refresh, retry and a tap on the empty view all
 * reset page to 1 and clear collectList before reloading, because loaded items are only ever
 * appended.
 */
package com.dorvarex.client.Wk30;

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
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;
import com.dorvarex.client.Wk30.Util30.JumpTool;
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
 * 专题收藏：收藏的专题，点击由JumpTool打开专题详情。
 */
public class SpecialCollectionFragment extends BaseFragment {
    private RecyclerView rvList;
    CommonAdapter<SearchResultBean02.SpecialsDTO.ItemsDTO> adaptercollect;
    LinearLayout ll_nodata;
    SmartRefreshLayout id_sw;
    /**
     * page is the next 1-based page to request and grows by one only after a successful load that
     * brought items. maxPage stays 0 until the first reply, so a load-more before then goes
     * straight to the no-more-data state.
     */
    int page = 1;
    int maxPage = 0;
    MultiStateView multiplestatusView;
    /**
     * The adapter is built over this list, so it is only changed in place with clear and addAll.
     * Assigning a new list would leave adaptercollect showing the old one.
     */
    List<SearchResultBean02.SpecialsDTO.ItemsDTO> collectList = new ArrayList<>();
    TextView tv_no_data_text;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        initView();
        setListener();
        // doBusiness has to run before initData, so that adaptercollect exists when the reply
        // calls notifyDataSetChanged.
        doBusiness();
        initData();
        return view;
    }

    void initView() {
        rvList = view.findViewById(R.id.rv_list);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_no_data_text = view.findViewById(R.id.tv_no_data_text);
        tv_no_data_text.setText(getString(R.string.special_collection_none));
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
                // Example: after pages 1 and 2 of a three-page result, page is 3 and maxPage is 3,
                // so one more load is made. After it page is 4, and the next pull-up ends with no
                // more data.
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
                initData();
            }
        });
        // While a refresh or load-more runs, touches on the list content are blocked, so rows
        // can't be tapped while collectList is being cleared and refilled.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The view starts as LOADING, and initData's callbacks later switch it to CONTENT, EMPTY
        // or ERROR.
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
        adaptercollect = new CommonAdapter<SearchResultBean02.SpecialsDTO.ItemsDTO>(mContext, R.layout.item_special_collection, collectList) {
            @Override
            protected void convert(ViewHolder holder, final SearchResultBean02.SpecialsDTO.ItemsDTO results, int position) {
                GlideLoadUtils.getInstance().glideLoad(getActivity(), results.getPhoto(), (ImageView) holder.getView(R.id.iv_photo));
                holder.setText(R.id.tv_title, results.getTitle());
                holder.setText(R.id.tv_sub_title, results.getSub_title());
                holder.setText(R.id.tv_click, getString(R.string.special_collection_click, results.getClick() + ""));
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target screen is described by a map: types "special" and types_value
                        // set to the special's page id as a string. JumpTool chooses the activity
                        // from that map.
                        Map<String, Object> map = new HashMap<>();
                        map.put("types", "special");
                        map.put("types_value", results.getPage_id() + "");
                        JumpTool.getInstance().jumpActivity(getActivity(), map);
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
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", "special");
        params.put("limit", "30");
        params.put("page", page + "");
        AppApi.getInstance().get_favorites(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // Both finish calls run on every reply, because initData serves both the refresh
                // path and the load-more path and does not record which one started it.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // maxPage comes from data.pageInfo.totalPage. If that field is not a whole
                    // number, Integer.parseInt throws before the list or the views are updated.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(GsonUtil.getFieldValue(data, "pageInfo"), "totalPage"));
                    // Items are appended and page advanced only when items is non-empty and the
                    // requested page is within totalPage. For example, page 4 with totalPage 3
                    // adds nothing and leaves page at 4.
                    if (EmptyUtils.isNotEmpty(items) && page <= maxPage) {
                        collectList.addAll(GsonUtil.jsonToArrayList(items, SearchResultBean02.SpecialsDTO.ItemsDTO.class));
                        page++;
                    }
                    adaptercollect.notifyDataSetChanged();
                    // The empty state is decided from the whole accumulated list, not from this
                    // page alone, so an empty later page keeps the earlier rows on screen.
                    if (EmptyUtils.isNotEmpty(collectList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply with a code other than 200 shows the server message. The ERROR state
                    // is set only when nothing is shown yet, so a failed load-more leaves the
                    // loaded rows in place.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    if (collectList.isEmpty()) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // Network failures follow the same rule: the rows already loaded stay on screen,
                // and ERROR appears only when the list is empty.
                ToastUtil.showToastLong(KeyParams.NotWork);
                if (collectList.isEmpty()) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }
}
