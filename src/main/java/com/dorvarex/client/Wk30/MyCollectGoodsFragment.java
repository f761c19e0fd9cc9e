/*
 * Lists the user's favourite goods in pages of 30, with pull-to-refresh, load-more and a retry on
 * the empty and error views. onCreateView inflates the layout and then runs initView, setListener,
 * doBusiness and initData in that order. The listeners and the adapter need the views, and the
 * first reply notifies the adapter. The initData callback sets maxPage and advances page after
 * each page it appends. Refresh and both retry paths reset page to 1 and clear collectList,
 * because initData only appends. Each row opens one of two detail screens, chosen by the item's
 * detail template.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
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
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Bean.MyCollectGoodsBean;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品收藏
 */
public class MyCollectGoodsFragment extends BaseFragment{
    private RecyclerView rvList;
    CommonAdapter<MyCollectGoodsBean> adaptercollect;
    LinearLayout ll_nodata;
    SmartRefreshLayout id_sw;
    int page=1;
    int maxPage=0;
    MultiStateView multiplestatusView;
    List<MyCollectGoodsBean> collectList=new ArrayList<>();
    TextView tv_no_data_text;
    /**
     * The inflated root. Every view is looked up from it, so it must be set before initView runs.
     */
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        AutoUtils.auto(view);
        initView();
        setListener();
        doBusiness();
        initData();
        return view;
    }

    void initView() {
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_no_data_text = view.findViewById(R.id.tv_no_data_text);
        tv_no_data_text.setText(getString(R.string.ThereIsNoCommodity));
    }

    void setListener() {
        ll_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                // initData only appends, so starting over means clearing collectList here first.
                collectList.clear();
                initData();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with a totalPage of 2, pages 1 and 2 load and page becomes 3, so the
                // next pull marks no more data.
                if (page <= maxPage) {
                    initData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                // Unlike the retry paths, refresh also notifies, so the old rows disappear before
                // the reply comes.
                collectList.clear();
                adaptercollect.notifyDataSetChanged();
                initData();
            }

        });
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        //loading布局
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // The view stays in LOADING until a 200 reply, or an error while the list is empty, sets
        // another state. A non-200 reply leaves it in LOADING.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                collectList.clear();
                initData();
            }
        });
    }

    void doBusiness() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adaptercollect = new CommonAdapter<MyCollectGoodsBean>(mContext, R.layout.item_my_collect_goods, collectList) {
            @Override
            protected void convert(ViewHolder holder, final MyCollectGoodsBean results, int position) {
                GlideLoadUtils.getInstance().glideLoad(getActivity(), results.getPhoto_url(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name,results.getCategory_name());
                holder.setVisible(R.id.tv_name,true);
                holder.setVisible(R.id.tv_huodong,false);
                holder.setVisible(R.id.v_line,false);
                holder.setText(R.id.tv_title,results.getTitle());
                // At most two tags are shown. With none, both labels are hidden; with one, only
                // tv_label1 shows; tags past the second are ignored.
                if (results.getTags_show().size()>=1){
                    holder.setText(R.id.tv_label1,(String) results.getTags_show().get(0));
                    holder.setVisible(R.id.tv_label1,true);
                }else {
                    holder.setVisible(R.id.tv_label1,false);
                }
                if (results.getTags_show().size()>=2){
                    holder.setVisible(R.id.tv_label2,true);
                    holder.setText(R.id.tv_label2,(String) results.getTags_show().get(1));
                }else {
                    holder.setVisible(R.id.tv_label2,false);
                }

                holder.setText(R.id.tv_new_price,results.getCurrency()+results.getMin_price());
                holder.setText(R.id.tv_old_price,results.getCurrency()+results.getOrigin_price());
                // The original price is hidden when it equals the sale price or is zero written as
                // 0, 0.0 or 0.00. For example, an origin of 12.00 with a min of 9.90 shows both
                // prices.
                if (results.getOrigin_price().equals(results.getMin_price())
                        || (""+results.getOrigin_price()).equals("0")
                        || (""+results.getOrigin_price()).equals("0.0")
                        || (""+results.getOrigin_price()).equals("0.00")){
                    holder.setVisible(R.id.tv_old_price,false);
                }else {
                    holder.setVisible(R.id.tv_old_price,true);
                }
                TextView tv = (TextView) holder.getView(R.id.tv_old_price);
                // The strike-through is set on every bind, whether or not the old price is
                // visible.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item whose tmpls map has detail_tmpl set to restaurant opens
                        // TopicDetailsTypeOneActivity. Every other item, including one with no
                        // detail_tmpl, opens GoodsDetailsActivity. Both get the id as a string
                        // goods_id extra.
                        String detail_tmpl = (String) results.getTmpls().get("detail_tmpl");
                        if (detail_tmpl != null && detail_tmpl.equals("restaurant")){
                            Intent intent = new Intent(getActivity(), TopicDetailsTypeOneActivity.class);
                            intent.putExtra("goods_id", ""+results.getId());
                            getActivity().startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                            intent.putExtra("goods_id", ""+results.getId());
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rvList.setAdapter(adaptercollect);
    }

    /**
     * Requests favourite goods 30 at a time, the page given by page.
     */
    void initData(){
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type","goods");
        params.put("limit","30");
        params.put("page", page + "");
        AppApi.getInstance().get_favorites(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    Log.d("", "onSuccess: ");
                    String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                    // pageInfo is read without a presence check, so a missing or non-numeric
                    // totalPage makes parseInt throw inside the callback.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                    // Items past maxPage are dropped and page is not advanced. Page 1 isn't
                    // cleared here; the callers do that.
                    if (EmptyUtils.isNotEmpty(items) && page <= maxPage) {
                        List<MyCollectGoodsBean> list = GsonUtil.jsonToArrayList(items, MyCollectGoodsBean.class);
                        collectList.addAll(list);
                        adaptercollect.notifyDataSetChanged();
                        page++;
                    }
                    // Both the state view and ll_nodata follow collectList. A non-200 reply
                    // changes neither.
                    if (EmptyUtils.isNotEmpty(collectList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                }
                // The refresh and load-more indicators stop for any reply code.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // After a failed load-more the earlier pages stay on screen. The error view is
                // shown only when the list is empty.
                if (collectList.isEmpty()) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }
        });
    }
}
