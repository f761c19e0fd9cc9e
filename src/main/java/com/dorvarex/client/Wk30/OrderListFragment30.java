/*
 * Shows one paged list of orders, filtered by a status string from the fragment arguments,
 * fetching twenty rows at a time into a list of raw maps that the recycler adapter renders.
 * Pull-to-refresh, the retry button and Tuikuan events with an index other than 1 or 2 reset
 * paging and refetch from page one. Load-more appends the next page until an empty page marks the
 * end. Row buttons reach onItemClick, which opens a confirmation dialog and calls one of three
 * cancel endpoints, or the reorder endpoint for delivery rows that carry a shop id. A successful
 * cancel posts an EventBus message that this fragment's own subscriber handles by rewriting the
 * matching row in place, and refund events rewrite a delivery row's buttons the same way.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.EventBusMessageOne;
import com.dorvarex.client.Ui.Order.Tuikuan;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastDialogNoInfoManual;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Adapter.OrderListAdapter30;
import com.dorvarex.client.Wk30.Bean.OrderListBean;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives row actions from OrderListAdapter30 through OnItemClickListener. The same instance is
 * registered on the default EventBus in onCreateView, so both subscriber methods below run on the
 * main thread.
 */
public class OrderListFragment30 extends BaseFragment implements OrderListAdapter30.OnItemClickListener {


    /**
     * Root view inflated in onCreateView. initView looks up every child from it, so it must be set
     * before initView runs.
     */
    View view;
    private MultiStateView multiplestatusView;
    private OrderListAdapter30 adapter;
    private RecyclerView rlList;

    /**
     * Backing rows for the adapter, each a map parsed from the server's JSON items. getData
     * appends rows, every reset clears them, and the event handlers replace them in place; each
     * change is followed by adapter.notifyDataSetChanged.
     */
    List<Map> list = new ArrayList<>();
    private SmartRefreshLayout srRefreshlayout;
    /**
     * Next page to request. It starts at 1 and advances only after a response with code "200",
     * whether or not that page held rows.
     */
    int page = 1;//页数
    /**
     * Upper bound checked by onLoadMore. getData sets it to 0 when a page comes back empty; page
     * has already advanced by then, so the next load-more finds page > maxPage and stops. For
     * example, an empty page 3 leaves page at 4 and maxPage at 0. Resets put it back to a large
     * value.
     */
    int maxPage = 100000;//最大页数
    /**
     * Order status filter taken from the "type" argument and sent unchanged as the "status"
     * parameter of every list request.
     */
    String type = "";
    /**
     * Value of the "index" argument, handed to the adapter through setGetState in initRec.
     */
    private String getStateMark;
    private int index;

    /**
     * The order of steps matters. initView finds the views before initRec attaches the adapter to
     * rlList, and getData runs last because its callback uses adapter, id_sw and
     * multiplestatusView. getArguments() must be non-null here or the two reads throw. initWeWork
     * runs before initRec, which passes weWorkBean to the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_orderlist_fragment30, container, false);
        AutoUtils.auto(view);
        initWeWork();
        // EventBus throws if the same subscriber registers twice, so this check lets onCreateView
        // run again on a recreated view without failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        type = getArguments().getString("type");
        getStateMark = getArguments().getString("index");
        initView();
        initRec();
        getData();
        return view;
    }

    /**
     * Handles refund-state events for delivery rows, matched by comparing each row's order_id with
     * bean.getOrderId(). Index 1 turns the first "refund" button of the matching row into
     * "refund_detail". Index 2 turns "refund_detail" buttons back into "refund" with the
     * after-sale label. Any other non-empty index reloads the list from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tuikuan bean) {
        if (EmptyUtils.isNotEmpty(bean.getIndex())) {
            int index = bean.getIndex();
            if (index == 1) {
                for (int i = 0; i < list.size(); i++) {
                    // Each row is converted from map to JSON to ItemWaimai so its buttons can be
                    // edited through typed setters, then converted back to a map before it is
                    // stored.
                    String json = GsonUtil.parseMapToJson(list.get(i));
                    Object o = GsonUtil.parseJsonToBean(json, OrderListBean.ItemWaimai.class);
                    if (o instanceof OrderListBean.ItemWaimai) {
                        OrderListBean.ItemWaimai itemsDTO = (OrderListBean.ItemWaimai) o;
                        String order_status = itemsDTO.getOrder_status();
                        // Only the row whose order id equals the event's id is changed; other rows
                        // are parsed and left as they were.
                        if (itemsDTO.getOrder_id().equals(bean.getOrderId())) {
                            for (int j = 0; j < itemsDTO.getStatus_info().getShow_buttons().size(); j++) {
                                if (itemsDTO.getStatus_info().getShow_buttons().get(j).getAct().equals("refund")) {
                                    //申请退款 更改为退款详情
                                    itemsDTO.getStatus_info().getShow_buttons().get(j).setAct("refund_detail");
                                    itemsDTO.getStatus_info().getShow_buttons().get(j).setLabel(getResources().getString(R.string.refund_detail));
                                    // The edited bean becomes a fresh map stored at the same
                                    // index, so list keeps holding maps only and the adapter shows
                                    // the new button after the notify.
                                    String s1 = GsonUtil.parseBeanToJson(itemsDTO);
                                    HashMap<String, Object> itemsDTOHashMap1 = GsonUtil.parseJsonToMap(s1);
                                    list.set(i, itemsDTOHashMap1);
                                    adapter.notifyDataSetChanged();
                                    // The break leaves only the button loop, so at most one button
                                    // per row changes, while the row loop keeps checking later
                                    // rows.
                                    break;
                                }
                            }
                        }

                    }
                }
            } else if (index == 2) {
                for (int i = 0; i < list.size(); i++) {
                    String json = GsonUtil.parseMapToJson(list.get(i));
                    Object o = GsonUtil.parseJsonToBean(json, OrderListBean.ItemWaimai.class);
                    if (o instanceof OrderListBean.ItemWaimai) {
                        OrderListBean.ItemWaimai itemsDTO = (OrderListBean.ItemWaimai) o;
                        if (itemsDTO.getOrder_id().equals(bean.getOrderId())) {
                            // The outer loop goes through every button of the matching row; each
                            // "refund_detail" button found is rewritten on the inner loop's first
                            // pass, which then breaks, so the outer loop continues with the next
                            // button.
                            for (int j = 0; j < itemsDTO.getStatus_info().getShow_buttons().size(); j++) {
                                if (itemsDTO.getStatus_info().getShow_buttons().get(j).getAct().equals("refund_detail")) {
                                    for (int k = 0; k < itemsDTO.getStatus_info().getShow_buttons().size(); k++) {
                                        if (itemsDTO.getStatus_info().getShow_buttons().get(j).getAct().equals("refund_detail")) {
                                            //外卖已取消 更改为申请售后
                                            itemsDTO.getStatus_info().getShow_buttons().get(j).setAct("refund");
                                            itemsDTO.getStatus_info().getShow_buttons().get(j).setLabel(getResources().getString(R.string.apply_after_sale));// 申请售后
                                            String s1 = GsonUtil.parseBeanToJson(itemsDTO);
                                            HashMap<String, Object> itemsDTOHashMap1 = GsonUtil.parseJsonToMap(s1);
                                            list.set(i, itemsDTOHashMap1);
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } else {
                //其他情况重新加载列表
                page = 1;
                maxPage = 10000;
                list.clear();
                getData();
                id_sw.setNoMoreData(false);
            }
        }
    }

    /*订单变更*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessageOne bean) {
        // indexOf compares maps by equals, so the posted map must still match an entry in list; if
        // the list was cleared and reloaded since the click, or never held the row, i is -1 and
        // the event is ignored.
        int i = list.indexOf(bean.getResult());
        if (i < 0) {
            return;
        }
        // The row is re-parsed from the posted map, which equals the stored row, so the edits
        // start from that row's current fields.
        String json = GsonUtil.parseMapToJson(bean.getResult());
        String actionName = (String) bean.getResult().get("channel_code");
        // "restaurant" and any unmatched code get the same rewrite: status "cancel", the cancelled
        // status text, a single "delete" more-button, a single "again" show-button and empty
        // status tips. "coupon" does the same through GroupPurchaseBean without touching the tips,
        // "waimai" sets status "refund" instead, and "reward" and "mrecharge" leave the row
        // unchanged.
        switch (actionName) {
            case "restaurant"://餐饮
                OrderListBean.ItemsDTO itemsDTO5 = GsonUtil.parseJsonToBean(json, OrderListBean.ItemsDTO.class);
                itemsDTO5.setOrder_status_text(getResources().getString(R.string.yiquxiao));// 已取消
                itemsDTO5.setOrder_status("cancel");
                //3.更改“acts”
                List<OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO> dtoList55 = new ArrayList<>();
                OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO moreButtonsDTO55 = new OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO();
                moreButtonsDTO55.setAct("delete");
                moreButtonsDTO55.setLabel(getResources().getString(R.string.del_order));// 删除订单
                dtoList55.add(moreButtonsDTO55);
                itemsDTO5.getStatus_info().setMore_buttons(dtoList55);
                // The old show-button list is cleared and then replaced by dtoList6 just below, so
                // the row ends with exactly one show button.
                itemsDTO5.getStatus_info().getShow_buttons().clear();
                //4.更改“status_info”
                List<OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO> dtoList6 = new ArrayList<>();
                OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO showButtonsDTO55 = new OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO();
                showButtonsDTO55.setAct("again");
                showButtonsDTO55.setLabel(getResources().getString(R.string.order_again));// 再来一单
                dtoList6.add(showButtonsDTO55);
                itemsDTO5.getStatus_info().setShow_buttons(dtoList6);
                itemsDTO5.getStatus_info().setStatus_tips("");
                String s5 = GsonUtil.parseBeanToJson(itemsDTO5);
                HashMap<String, Object> itemsDTOHashMap5 = GsonUtil.parseJsonToMap(s5);
                // The row is replaced by a new map built from the edited bean. A later
                // EventBusMessageOne must carry a map equal to this new one for indexOf to find
                // the row.
                list.set(i, itemsDTOHashMap5);
                adapter.notifyDataSetChanged();

                break;
            case "coupon"://团购
                // GroupPurchaseBean's more-buttons take ShowButtonsDTO elements, so both button
                // lists in this case are built from that one type.
                GroupPurchaseBean itemsDTO43 = GsonUtil.parseJsonToBean(json, GroupPurchaseBean.class);
                itemsDTO43.setOrder_status_text(getResources().getString(R.string.yiquxiao));// 已取消
                itemsDTO43.setOrder_status("cancel");
                //3.更改“acts”
                List<GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO> dtoList11 = new ArrayList<>();
                GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO moreButtonsDTO11 = new GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO();
                moreButtonsDTO11.setAct("delete");
                moreButtonsDTO11.setLabel(getResources().getString(R.string.del_order));// 删除订单
                dtoList11.add(moreButtonsDTO11);
                itemsDTO43.getStatus_info().setMore_buttons(dtoList11);
                itemsDTO43.getStatus_info().getShow_buttons().clear();
                //4.更改“status_info”
                List<GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO> dtoList2 = new ArrayList<>();
                GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO showButtonsDTO11 = new GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO();
                showButtonsDTO11.setAct("again");
                showButtonsDTO11.setLabel(getResources().getString(R.string.order_again));// 再来一单
                dtoList2.add(showButtonsDTO11);
                itemsDTO43.getStatus_info().setShow_buttons(dtoList2);
                String s4 = GsonUtil.parseBeanToJson(itemsDTO43);
                HashMap<String, Object> itemsDTOHashMap2 = GsonUtil.parseJsonToMap(s4);
                list.set(i, itemsDTOHashMap2);
                adapter.notifyDataSetChanged();
                break;
            // Reward and recharge rows are left as they are, and the adapter is not notified.
            case "reward":
            case "mrecharge":
                break;
            case "waimai"://外卖
                OrderListBean.ItemWaimai itemsDTO4 = GsonUtil.parseJsonToBean(json, OrderListBean.ItemWaimai.class);
                itemsDTO4.setOrder_status_text(getResources().getString(R.string.yiquxiao));// 已取消
                // Delivery rows get order_status "refund" rather than "cancel", though the status
                // text is the same cancelled string; the buttons are rebuilt as in the other
                // cases.
                itemsDTO4.setOrder_status("refund");
                //3.更改“acts”
                List<OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO> dtoList1 = new ArrayList<>();
                OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO moreButtonsDTO1 = new OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO();
                moreButtonsDTO1.setAct("delete");
                moreButtonsDTO1.setLabel(getResources().getString(R.string.del_order));// 删除订单
                dtoList1.add(moreButtonsDTO1);
                itemsDTO4.getStatus_info().setMore_buttons(dtoList1);
                itemsDTO4.getStatus_info().getShow_buttons().clear();
                //4.更改“status_info”
                List<OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO> dtoList = new ArrayList<>();
                OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO showButtonsDTO1 = new OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO();
                showButtonsDTO1.setAct("again");
                showButtonsDTO1.setLabel(getResources().getString(R.string.order_again));// 再来一单
                dtoList.add(showButtonsDTO1);
                itemsDTO4.getStatus_info().setShow_buttons(dtoList);
                String s = GsonUtil.parseBeanToJson(itemsDTO4);
                HashMap<String, Object> itemsDTOHashMap4 = GsonUtil.parseJsonToMap(s);
                list.set(i, itemsDTOHashMap4);
                adapter.notifyDataSetChanged();
                break;
            // Any other channel_code, including an unlisted one, is treated like "restaurant",
            // status tips cleared too.
            default:
                OrderListBean.ItemsDTO itemsDTO54 = GsonUtil.parseJsonToBean(json, OrderListBean.ItemsDTO.class);
                itemsDTO54.setOrder_status_text(getResources().getString(R.string.yiquxiao));// 已取消
                itemsDTO54.setOrder_status("cancel");
                //3.更改“acts”
                List<OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO> dtoList54 = new ArrayList<>();
                OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO moreButtonsDTO54 = new OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO();
                moreButtonsDTO54.setAct("delete");
                moreButtonsDTO54.setLabel(getResources().getString(R.string.del_order));// 删除订单
                dtoList54.add(moreButtonsDTO54);
                itemsDTO54.getStatus_info().setMore_buttons(dtoList54);
                itemsDTO54.getStatus_info().getShow_buttons().clear();
                //4.更改“status_info”
                List<OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO> dtoList64 = new ArrayList<>();
                OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO showButtonsDTO64 = new OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO();
                showButtonsDTO64.setAct("again");
                showButtonsDTO64.setLabel(getResources().getString(R.string.order_again));// 再来一单
                dtoList64.add(showButtonsDTO64);
                itemsDTO54.getStatus_info().setShow_buttons(dtoList64);
                itemsDTO54.getStatus_info().setStatus_tips("");
                String s54 = GsonUtil.parseBeanToJson(itemsDTO54);
                HashMap<String, Object> itemsDTOHashMap54 = GsonUtil.parseJsonToMap(s54);
                list.set(i, itemsDTOHashMap54);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Refresh layout found in initView. getData's callbacks stop its refresh and load-more
     * spinners, and every reset clears its no-more-data flag.
     */
    SmartRefreshLayout id_sw;
    TextView tv_no_data_text;

    //初始化view
    public void initView() {
        // Sets the text the empty state shows when list holds no rows.
        tv_no_data_text = view.findViewById(R.id.tv_no_data_text);
        tv_no_data_text.setText(getString(R.string.NoOrdersAtPresent));
        rlList = view.findViewById(R.id.rl_list);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);

        // Load-more fetches the next page only while page <= maxPage, and otherwise marks the
        // footer as having no more data. Refresh empties list, returns to page one and clears the
        // no-more-data flag, so a list that had reached its end can page again.
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                maxPage = 100000;
                list.clear();
                getData();
                id_sw.setNoMoreData(false);
            }
        });
        //去掉下拉加载和上拉刷新视图刷新时，变化问题
        id_sw.setDisableContentWhenLoading(true);    //是否在加载的时候禁止列表的操作
        id_sw.setDisableContentWhenRefresh(true);    //是否在刷新的时候禁止列表的操作

        //设置 Header 为 Material风格
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        //设置 Footer 为 经典风格
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));

        //多布局
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        //点击重试
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state and then performs the same reset as a
                // pull-to-refresh.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                maxPage = 100000;
                list.clear();
                getData();
                id_sw.setNoMoreData(false);
            }
        });
    }


    /**
     * Must run after initView, because rlList is found there. The adapter receives list,
     * weWorkBean and this fragment's onItemClick as its click callback.
     */
    public void initRec() {
        rlList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderListAdapter30(getContext(), list, weWorkBean, this::onItemClick);
        rlList.setAdapter(adapter);
        adapter.setGetState(getStateMark);
    }

    /*跳转店铺*/
    public void oncemore(String order_id, String shop_id) {
        // Reorder: the body is a JSON object holding only order_id, built by string concatenation.
        // A reply with error "0" opens NewShopActiviry for the given shop id.
        showProgressDialog();
        AppApi.getInstance().again("{\"order_id\":\"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("orderList", "onSuccess: " + s);
                String error = GsonUtil.getFieldValue(s, "error");
                // Success for this endpoint is error equal to "0", not code "200". Any other reply
                // closes the progress dialog without navigating and without telling the user.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    Intent intent = new Intent(getActivity(), NewShopActiviry.class);
                    intent.putExtra("shop_id", shop_id);
                    startActivity(intent);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // A failed request closes the progress dialog and shows the NotWork toast.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /*
    获取订单列表
    * */
    public void getData() {
        // Every request, load-more included, switches the state view to loading; the callback
        // switches it back to content, empty or error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        Map map = new HashMap();
        // Twenty rows per page. The page number and the status filter are sent as strings.
        map.put("limit", "20");
        map.put("page", "" + page);
        map.put("status", type);
        Log.e("by_check", "查看传递的类型" + type);
        AppApi.getInstance().get_pay_statusV2(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only code "200" appends rows and advances page. Any other reply leaves list and
                // page unchanged, but still settles the state view and stops both spinners.
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // items is parsed twice: one copy only decides whether this page was empty,
                    // and the other is appended to list.
                    List<Map> itemList = new ArrayList<>();
                    itemList.addAll(GsonUtil.jsonToArrayList(items, Map.class));
                    list.addAll(GsonUtil.jsonToArrayList(items, Map.class));
                    adapter.notifyDataSetChanged();
                    // An empty page sets maxPage to 0. page is then advanced past 1, so the next
                    // onLoadMore sees page > maxPage and reports no more data.
                    if (itemList.size() == 0) {
                        maxPage = 0;
                    }
                    page++;
                }
                // Content versus empty depends on all loaded rows, not just this page, so an empty
                // later page keeps earlier rows visible.
                if (EmptyUtils.isNotEmpty(list)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
                // Both finish calls run after every reply, whichever of refresh or load-more
                // started the request.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // After an error the state view shows the error state when no rows are loaded,
                // else keeps the earlier rows, and the spinners are stopped.
                if (EmptyUtils.isNotEmpty(list)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
                dismissProgressDialog();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }
        });
    }


    /*取消订单【服务订单】*/
    public void post_Order_Cancel(final String order_id, Map getResult) {
        // Service-order cancel. The left button's handler does nothing, and the right one calls
        // post_order_cancel. On code "200" the row's map is posted as EventBusMessageOne, which
        // the subscriber above uses to find and rewrite the row; any other reply or an error only
        // closes the progress dialog.
        ToastDialogNoInfoManual dialogNoInfo = new ToastDialogNoInfoManual(getActivity(),
                mContext.getResources().getString(R.string.tishi),
                mContext.getString(R.string.quedingquxiao),
                getString(R.string.quxiao),
                getString(R.string.queding),
                new ToastDialogNoInfo.LeftListener() {
                    @Override
                    public void onClick1(View view) {
                    }
                }, new ToastDialogNoInfo.RightListener() {
            @Override
            public void onClick2(View view) {
                showProgressDialog();
                AppApi.getInstance().post_order_cancel(order_id, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String code = GsonUtil.getFieldValue(s, "code");
                        if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {

                            // The subscriber locates the row by equality with this map, so
                            // getResult has to equal the row currently stored in list.
                            EventBus.getDefault().post(new EventBusMessageOne(getResult));

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();

                    }
                });
            }
        });
        // The dialog can be closed only through its buttons, not by back or by touching outside
        // it.
        dialogNoInfo.setCanceledOnTouchOutside(false);
        dialogNoInfo.setCancelable(false);
        dialogNoInfo.show();
    }

    /*取消订单【团购订单】*/
    public void post_Order_Cancel_Tg(final String order_id, Map getResult) {
        // Group-buying cancel. It uses the same confirmation flow as post_Order_Cancel but calls
        // couponOrderCancel.
        ToastDialogNoInfoManual dialogNoInfo = new ToastDialogNoInfoManual(getActivity(),
                mContext.getResources().getString(R.string.tishi),
                mContext.getString(R.string.quedingquxiao),
                getString(R.string.quxiao),
                getString(R.string.queding),
                new ToastDialogNoInfo.LeftListener() {
                    @Override
                    public void onClick1(View view) {
                    }
                }, new ToastDialogNoInfo.RightListener() {
            @Override
            public void onClick2(View view) {
                showProgressDialog();
                AppApi.getInstance().couponOrderCancel(order_id + "", new StringCallback() {//团购的订单取消
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String code = GsonUtil.getFieldValue(s, "code");
                        // The server's message is toasted on every reply that arrives, before the
                        // code check, so refusals that carry a message are shown too.
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        if (code != null && code.equals("200")) {
                            EventBus.getDefault().post(new EventBusMessageOne(getResult));

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();

                    }
                });
            }
        });
        dialogNoInfo.setCanceledOnTouchOutside(false);
        dialogNoInfo.setCancelable(false);
        dialogNoInfo.show();
    }

    /*订单取消【外卖订单】*/
    public void post_Order_Cancel_Waimai(final String order_id, Map getResult) {
        // Delivery cancel. The dialog is built on getContext(), and the request body is JSON made
        // from a map holding only order_id, sent to chargeback.
        ToastDialogNoInfoManual dialogNoInfo = new ToastDialogNoInfoManual(getContext(),
                mContext.getResources().getString(R.string.tishi),
                mContext.getString(R.string.quedingquxiao),
                getString(R.string.quxiao),
                getString(R.string.queding),
                new ToastDialogNoInfo.LeftListener() {
                    @Override
                    public void onClick1(View view) {
                    }
                }, new ToastDialogNoInfo.RightListener() {
            @Override
            public void onClick2(View view) {
                showProgressDialog();
                Map map = new HashMap<>();
                map.put("order_id", order_id);
                String s = GsonUtil.parseMapToJson(map);
                AppApi.getInstance().chargeback(s, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String error = GsonUtil.getFieldValue(s, "error");
                        // Like the reorder endpoint, chargeback signals success with error "0",
                        // and only then is the row event posted.
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            EventBus.getDefault().post(new EventBusMessageOne(getResult));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();

                    }
                });
            }
        });
        dialogNoInfo.setCanceledOnTouchOutside(false);
        dialogNoInfo.setCancelable(false);
        dialogNoInfo.show();
    }

    /*点击某一item*/
    @Override
    public void onItemClick(String order_id, String shop_id, String actionName, Map getResult) {
        //当前状态为空

        if (EmptyUtils.isEmpty(actionName)) {
            // An empty action name goes to the service-order cancel, as do "restaurant" and any
            // name not handled below.
            post_Order_Cancel(order_id, getResult);
        } else {
            if (actionName.equals("coupon")) {
                // "coupon" rows use the group-buying cancel endpoint.
                post_Order_Cancel_Tg(order_id, getResult);

            } else if (actionName.equals("waimai")) {

                // For "waimai", a shop id means reorder and opens the shop, while an order id
                // without a shop id means cancel. With no order id, nothing happens.
                if (EmptyUtils.isNotEmpty(order_id) && EmptyUtils.isNotEmpty(shop_id)) {
                    oncemore(order_id, shop_id);
                }
                if (EmptyUtils.isNotEmpty(order_id) && EmptyUtils.isEmpty(shop_id)) {
                    post_Order_Cancel_Waimai(order_id, getResult);
                }
            } else if (actionName.equals("restaurant")) {
                post_Order_Cancel(order_id, getResult);
            } else {
                post_Order_Cancel(order_id, getResult);

            }
        }

    }
}
