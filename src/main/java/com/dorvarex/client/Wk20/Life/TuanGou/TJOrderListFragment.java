/*
 * Shows one category of the user's group-buy orders as a paged, pull-to-refresh list, where the
 * category is the "type" string passed in the fragment arguments. getData requests the page held
 * in page, appends the parsed orders to orderLists, redraws the adapter and advances page. Refresh
 * and the retry button reset page to 1 and clear the list first, so the next response replaces the
 * rows instead of adding to them. Each row shows its cart items in a nested list and shows or
 * hides action buttons by the order's status type. queren confirms receipt of one order and edits
 * that row in place instead of reloading the list.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Bean.WeShare;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TJOrderListFragment extends BaseFragment {
    View view;
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;
    RecyclerView rv_appraise;
    CommonAdapter commonAdapter;
    /**
     * Category key read from the arguments and sent unchanged with every list request.
     */
    String type = "";
    /**
     * Backing list handed to commonAdapter by reference, so it must only be cleared or appended
     * to, never reassigned; getData appends and refresh or retry clear it.
     */
    List<OrderList> orderLists = new ArrayList<>();
    ClipboardManager clipboard;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ptorder_list,container,false);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        type = getArguments().getString("type");
        // The order matters: initRec needs rv_appraise found by initView, and getData must run
        // after the adapter exists because its success callback calls
        // commonAdapter.notifyDataSetChanged().
        initView();
        initRec();
        getData();
        return view;
    }
    public void initView() {
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        rv_appraise = view.findViewById(R.id.rv_order);
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is the next page to request and maxPage is the last page count the server
                // reported. Before any successful response maxPage is 0, so load-more stops at
                // once. With pages=3, loading page 3 moves page to 4, and the next pull finishes
                // with no more data.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reset must come before getData, or the new first page would be appended
                // after the old rows.
                page = 1;
                orderLists.clear();
                getData();
            }

        });
        // Blocks touches on the list while a refresh or load-more is running, because the list is
        // cleared or growing underneath.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The loading state stays until the first response switches it to content, empty or error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                orderLists.clear();
                getData();
            }
        });
    }
    public void initRec() {
        // Fetched once here and used by every row's order-number copy click.
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        rv_appraise.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        commonAdapter = new CommonAdapter<OrderList>(getActivity(), R.layout.item_tj_order, orderLists) {
            @Override
            protected void convert(ViewHolder holder, OrderList results, int position) {
                holder.setText(R.id.tv_status,results.get_status().get_title());
                holder.setText(R.id.tv_dingdanhao,results.getOrder_id());
                // add_time is formatted by TimeUtil before display.
                holder.setText(R.id.tv_time, TimeUtil.getDateToString(results.getAdd_time()));
                holder.setOnClickListener(R.id.rl_orderid, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipData clip = ClipData.newPlainText(null, results.getOrder_id());
                        clipboard.setPrimaryClip(clip);
                        ToastUtil.showToastLong(getResources().getString(R.string.copy));
                    }
                });
                // Each amount is prefixed with the currency string from shared preferences. The
                // total line adds a fixed label and the postage after the total price.
                holder.setText(R.id.tv_total_price,getSharedPreferences("currency")+results.getTotal_price()+"   配送费฿"+results.getTotal_postage());
                holder.setText(R.id.tv_youhuiPrice,getSharedPreferences("currency")+results.getYouhuiPrice());
                holder.setText(R.id.tv_pay_price,getSharedPreferences("currency")+results.getPay_price());
                RecyclerView rv_good = holder.getView(R.id.rv_good);
                rv_good.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                // A new item adapter is built on every bind, using this order's cart list.
                CommonAdapter goodadapter = new CommonAdapter<OrderList.cartInfo>(getActivity(), R.layout.item_tj_good, results.getCartInfo()) {
                    @Override
                    protected void convert(ViewHolder holder, OrderList.cartInfo item, int position) {
                        holder.setText(R.id.tv_name,item.getProductInfo().getStore_name());
                        GlideLoadUtils.getInstance().glideLoad(getActivity(),item.getProductInfo().getImage(),holder.getView(R.id.iv_good));
                        holder.setText(R.id.tv_attr,item.getProductInfo().getAttrInfo().getSuk());
                        holder.setText(R.id.tv_price,getSharedPreferences("currency")+item.getProductInfo().getSfPrice());
                        holder.setText(R.id.tv_attrprice,getSharedPreferences("currency")+item.getProductInfo().getAttrInfo().getPrice());
                        holder.setText(R.id.tv_num,"x"+item.getCart_num());
                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        super.onViewHolderCreated(holder, itemView);
                    }
                };
                rv_good.setAdapter(goodadapter);
                // Every button gets an explicit visible or hidden state on each bind, because
                // recycled row views keep whatever visibility they had before. tv_pinzhu shows
                // only when the status type is "11" and pinkInfo's isT is "1".
                if(results.get_status().get_type().equals("11")&&results.getPinkInfo().getIsT().equals("1")){
                    holder.setVisible(R.id.tv_pinzhu,true);
                }else {
                    holder.setVisible(R.id.tv_pinzhu,false);
                }
                // The && chain stops early, so parseInt only runs on a non-empty combination_id.
                // For example, type "11" with "5" shows the invite button, and "0" or "" hides it.
                if(results.get_status().get_type().equals("11")&&EmptyUtils.isNotEmpty(results.getCombination_id())&&Integer.parseInt(results.getCombination_id())>0){
                    holder.setVisible(R.id.tv_yaoqing,true);
                }else {
                    holder.setVisible(R.id.tv_yaoqing,false);
                }
                if(results.get_status().get_type().equals("3")){
                    holder.setVisible(R.id.tv_pingjia,true);
                }else {
                    holder.setVisible(R.id.tv_pingjia,false);
                }
                if(results.get_status().get_type().equals("2")){
                    holder.setVisible(R.id.tv_shouhuo,true);
                }else {
                    holder.setVisible(R.id.tv_shouhuo,false);
                }
                if(results.get_status().get_type().equals("0")){
                    holder.setVisible(R.id.tv_qufukuan,true);
                }else {
                    holder.setVisible(R.id.tv_qufukuan,false);
                }
                // The listeners are re-bound on each bind so they capture the current row's
                // results, not a recycled row's old one.
                holder.setOnClickListener(R.id.tv_qufukuan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent iPay = new Intent(getActivity(), PayActivityWaiMai30.class);
                        iPay.putExtra("order_id",results.getWaimai_order_id());
                        iPay.putExtra("pt_orderid",results.getOrder_id());
                        iPay.putExtra("tj_price",getSharedPreferences("currency")+results.getPay_price());
                        startActivity(iPay);
                    }
                });
                holder.setOnClickListener(R.id.tv_shouhuo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bind-time position is passed on so queren can edit the same element
                        // of orderLists.
                        queren(results.getOrder_id(),position);
                    }
                });
                holder.setOnClickListener(R.id.tv_pingjia, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent iPing = new Intent(getActivity(), TJCommentActivity.class);
                        iPing.putExtra("unique",results.getUnique());
                        startActivity(iPing);
                    }
                });
                holder.setOnClickListener(R.id.tv_yaoqing, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share path is built from pinkT's id and token. The share event
                        // posted on EventBus uses the first cart item's name and image, so it
                        // expects at least one cart item.
                        String path = "/pagesGroup/pages/goods/joinGroup?id="+results.getPinkInfo().getPinkT().getId()+"&t="+results.getPinkInfo().getPinkT().getToken();
                        EventBus.getDefault().post(new WeShare(path,results.getCartInfo().get(0).getProductInfo().getStore_name(),results.getCartInfo().get(0).getProductInfo().getImage()));
                    }
                });
                holder.setOnClickListener(R.id.tv_chakan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent iDetail = new Intent(getActivity(), TJOrderDetailActivity.class);
                        iDetail.putExtra("order_id",results.getOrder_id());
                        startActivity(iDetail);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // The item id is simply the adapter position.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_appraise.setAdapter(commonAdapter);
    }

    /**
     * Shows a progress dialog and calls the confirm-receipt API. If the status is "200", it sets
     * this row's status type to "3" and changes its title locally, so the next bind shows
     * tv_pingjia instead of tv_shouhuo without a refetch. Any other status shows the server's msg.
     * The dialog is dismissed on both success and error.
     */
    public void queren(String orderid,int position){
        showProgressDialog();
        AppApi.getInstance().querenshouhuo(orderid, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s,"status");
                if(EmptyUtils.isNotEmpty(status)&&status.equals("200")){
                    orderLists.get(position).get_status().set_type("3");
                    orderLists.get(position).get_status().set_title("订单完成");
                    commonAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"msg"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }
    int page = 1;
    int maxPage = 0;
    public void getData(){
        // The page number is sent as a decimal string.
        AppApi.getInstance().ptList(page+"",type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s,"status");
                if(EmptyUtils.isNotEmpty(status)&&status.equals("200")){
                    String data = GsonUtil.getFieldValue(s,"data");
                    if (EmptyUtils.isNotEmpty(data)){
                        String items = GsonUtil.getFieldValue(data,"items");
                        // Rows are parsed only when "pages" is present and page is still within
                        // it. For example, with pages=2 and page=3, nothing is appended and page
                        // stays 3.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data,"pages"))) {
                            maxPage = Integer.parseInt(GsonUtil.getFieldValue(data,"pages"));
                            if (EmptyUtils.isNotEmpty(data)&&page<=maxPage){
                                List<OrderList> lists = GsonUtil.jsonToArrayList(items, OrderList.class);
                                orderLists.addAll(lists);
                                commonAdapter.notifyDataSetChanged();
                                // page advances only after a page has actually been appended, so a
                                // skipped or failed response retries the same page.
                                page++;
                            }
                        }
                    }
                }else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"msg"));
                }
                // Both indicators are finished no matter which gesture started the request.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // The state follows the whole list, not this response, so a load-more that returns
                // nothing still shows the rows already loaded. An empty list shows EMPTY.
                if(EmptyUtils.isNotEmpty(orderLists)){
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                }else{
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A network error switches the whole view to ERROR, and its retry listener
                // restarts from page 1.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
}
