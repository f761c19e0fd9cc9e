/*
 * onCreateView reads the tab's status, wires the views and the adapter, then loads page 1. page
 * and maxPage hold the paging state: getData asks for page, appends the rows, advances page and
 * stores the server's page count. Pull-to-refresh and the retry button both reset to page 1 and an
 * empty list; load-more only fetches while page is within maxPage. After each reply the
 * MultiStateView shows content or the empty state based on the whole list, and a network failure
 * shows the error state.
 */
package com.dorvarex.client.Ui.Paotui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 跑腿订单: the errand orders of one tab, page by page. "status" comes from paotuiOrderFragment:
 * "0" all, "1" waiting for a rider, "2" on the way, "3" done, "4" cancelled.
 */
public class ptOrderListFragment extends BaseFragment {
    View view;
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;
    RecyclerView rv_order;
    CommonAdapter<PaotuiOrder> commonAdapter;
    String status = "0";
    List<PaotuiOrder> orderLists = new ArrayList<>();
    /**
     * The next page to fetch, starting at 1; it only advances after a page has been appended.
     */
    int page = 1;
    /**
     * The server's page count from the last reply; 0 until the first one arrives.
     */
    int maxPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ptorder_list, container, false);
        if (getArguments() != null) {
            status = getArguments().getString("status", "0");
        }
        // getData must follow initRec, since its reply calls commonAdapter.notifyDataSetChanged;
        // the refresh listener set in initView uses the adapter too but runs only after a pull.
        initView();
        initRec();
        getData();
        return view;
    }

    public void initView() {
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        rv_order = view.findViewById(R.id.rv_order);
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page already points at the next page to fetch.
                if (page <= maxPage) {
                    // With pages "3": page 1 loads first, then load-more fetches 2 and 3; page is
                    // then 4, so the next pull ends with no more data.
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the request makes the old rows vanish at once
                // instead of mixing with page 1.
                page = 1;
                orderLists.clear();
                commonAdapter.notifyDataSetChanged();
                getData();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The loading state stays until the first reply or failure sets another.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the refresh reset, but shows the loading state first.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                orderLists.clear();
                getData();
            }
        });
    }

    public void initRec() {
        rv_order.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        commonAdapter = new CommonAdapter<PaotuiOrder>(getActivity(), R.layout.item_paotui_order, orderLists) {
            @Override
            protected void convert(ViewHolder holder, final PaotuiOrder results, int position) {
                holder.setText(R.id.tv_order_id, getResources().getString(R.string.orderNumber) + results.getOrder_id());
                holder.setText(R.id.tv_status, results.getStatus_label());
                // dateline becomes display text through TimeUtil.getDateToString.
                holder.setText(R.id.tv_time, TimeUtil.getDateToString(results.getDateline()));
                // 取件 and 收件 addresses: address and house number, then contact and mobile.
                if (results.getAddr() != null) {
                    holder.setText(R.id.tv_address, getResources().getString(R.string.pt_order_list_qu, results.getAddr().getAddr() + results.getAddr().getHouse()
                            + "  " + results.getAddr().getContact() + "  " + results.getAddr().getMobile()));
                }
                // The drop-off address is built the same way through pt_order_list_song.
                if (results.getO_addr() != null) {
                    holder.setText(R.id.tv_address_song, getResources().getString(R.string.pt_order_list_song, results.getO_addr().getAddr() + results.getO_addr().getHouse()
                            + "  " + results.getO_addr().getContact() + "  " + results.getO_addr().getMobile()));
                }
                // e.g. goods "documents" and weight "2" show "documents(2kg)".
                holder.setText(R.id.tv_goods, results.getGoods() + "(" + results.getWeight() + "kg)");
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + results.getAmount());
                // An unpaid order that is not cancelled can still be paid.
                holder.setVisible(R.id.tv_pay, "0".equals(results.getPay_status()) && !"4".equals(results.getStatus()));
                // Pay opens PaoTuiPayActivity for this row's order with isXf "0", as the detail
                // screen does.
                holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PaoTuiPayActivity.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        intent.putExtra("isXf", "0");
                        startActivity(intent);
                    }
                });
                // Tapping elsewhere on the row opens the detail for the same order.
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PaoTuiDetailActivity.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });
            }
        };
        rv_order.setAdapter(commonAdapter);
    }

    public void getData() {
        // The request body is JSON of status and page as strings, e.g. {"status":"2","page":"3"}.
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("page", page + "");
        AppApi.getInstance().ptOrderList(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String pages = GsonUtil.getFieldValue(data, "pages");
                    // Without a pages value nothing is appended, and page and maxPage keep their
                    // old values.
                    if (EmptyUtils.isNotEmpty(pages)) {
                        maxPage = Integer.parseInt(pages);
                        // A page beyond the count is not appended, e.g. pages "0" on page 1 leaves
                        // the list empty and shows the empty state.
                        if (page <= maxPage) {
                            orderLists.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), PaotuiOrder.class));
                            commonAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Both are ended whichever gesture started the request, so neither spinner is left
                // running.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // The state follows the whole list, not this reply: after a failed refresh with a
                // message the list is empty and the empty view shows.
                if (EmptyUtils.isNotEmpty(orderLists)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
                // Unlike a failed reply, a network failure shows the error state with its retry
                // button.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
}
