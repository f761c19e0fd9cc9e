/*
 * Shows one category of the user's orders as a paged, pull-to-refresh list, with the category
 * taken from the "type" argument. onCreateView finds the views, builds the adapter and loads page
 * 1. getData posts the page number and type, appends the returned items to menuList and notifies
 * mLoadMoreWrapper, whose footer asks for the next page. The page, isRefresh and menuList fields
 * are shared by the refresh listener, the load-more listener and the network callback. Row buttons
 * open other screens or call oncemore or chargeback, and a Tuikuan event from EventBus updates one
 * row in place.
 */
package com.dorvarex.client.Wk20.Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Bean.Order.Items;
import com.dorvarex.client.Bean.Order.Product;
import com.dorvarex.client.Bean.Order.Products;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.CommetActivity;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Ui.Order.Tuikuan;
import com.dorvarex.client.Ui.Order.popTuikuan;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.OrderDetailRe.NOrderDetailActivity362;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOrderListFragment extends BaseFragment {
    View view;
    RecyclerView rv_order;
    CommonAdapter<Items> orderAdapter;
    /**
     * Backing list for orderAdapter; the adapter holds this same object, so rows are only added or
     * cleared in place and the field is never reassigned.
     */
    List<Items> menuList = new ArrayList<>();
    SwipeRefreshLayout srl;
    /**
     * Next page to request: it starts at 1, pull-to-refresh resets it to 1, and each footer
     * request raises it by one whatever the response turns out to be.
     */
    int page = 1;
    /**
     * Order category sent with every list request, read once from the fragment arguments in
     * onCreateView.
     */
    String type = "";
    LinearLayout ll_nodata;
    ImageView iv_loading;
    RelativeLayout rl_loading;
    /**
     * Set by pull-to-refresh so that the next response carrying items clears menuList before
     * appending; it stays true until such a response arrives.
     */
    boolean isRefresh=false;
    /**
     * This is the adapter attached to rv_order; it adds its footer after orderAdapter's rows, so
     * positions 0 to menuList.size()-1 still match menuList indices.
     */
    LoadMoreWrapper mLoadMoreWrapper;
    /**
     * The order matters: initView finds the views that initRec and the getData callbacks use, and
     * initRec attaches mLoadMoreWrapper before getData can notify it. The isRegistered check
     * avoids a second registration of the same instance, which EventBus refuses with an exception.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_orderlist_fragment, container, false);
        AutoUtils.auto(view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() has to be non-null here, so whoever creates this fragment must pass a
        // bundle carrying "type".
        type = getArguments().getString("type");
        initView();
        initRec();
        getData();
        return view;
    }

    /**
     * Delivered on the main thread, so it can change menuList and notify the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tuikuan Tuikuan) {
        Log.d("xxxxxx", "onEvent: "+Tuikuan.getIndex());
        // The index is the adapter position handed to popTuikuan when the after-sales popup was
        // opened; every order tab hears the event, and only the one that holds that order at that
        // position marks it. Marking refund in progress and hiding the payback flag makes the
        // after-sales button disappear on the next bind.
        if (Tuikuan.getIndex() >= menuList.size() || !menuList.get(Tuikuan.getIndex()).getOrder_id().equals(Tuikuan.getOrderId())) {
            return;
        }
        menuList.get(Tuikuan.getIndex()).getShow_btn().setRefund_ing("1");
        menuList.get(Tuikuan.getIndex()).getShow_btn().setPayback("0");
        Log.d("xxxxxx", "onEvent: "+menuList.get(Tuikuan.getIndex()).getShow_btn().getPayback());
        // rv_order observes the wrapper, not orderAdapter, so the change is announced through the
        // wrapper.
        mLoadMoreWrapper.notifyDataSetChanged();
    }


    public void initView() {
        rv_order = view.findViewById(R.id.rv_roder);
        srl = view.findViewById(R.id.srl);
        // The listener reads rl_loading only when a swipe happens, after initView has assigned it
        // further down. Resetting page and flagging isRefresh, rather than clearing menuList here,
        // keeps the old rows on screen until page 1 comes back.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rl_loading.setVisibility(View.VISIBLE);
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        iv_loading = view.findViewById(R.id.iv_loading);
        Glide.with(getActivity()).load(R.mipmap.loading).into(iv_loading);
        rl_loading = view.findViewById(R.id.rl_loading);
        ll_nodata = view.findViewById(R.id.ll_nodata);
    }

    public void initRec() {
        rv_order.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        orderAdapter = new CommonAdapter<Items>(getContext(), R.layout.ui_new_order_listitem, menuList) {

            @Override
            protected void convert(ViewHolder holder, Items results, int position) {
                //货币符号
                holder.setText(R.id.tv_currency, getSharedPreferences("currency"));
                holder.setText(R.id.tv_name, results.getShop_title());
                Glide.with(getContext()).load(results.getShop_logo()).into((ImageView) holder.getView(R.id.iv_shoplogo));
                // The status text is set only when order_status is non-empty; otherwise the view
                // keeps whatever text it last held.
                if (EmptyUtils.isNotEmpty(results.getOrder_status())) {
                    holder.setText(R.id.tv_status, results.getOrder_status_label());
                }
                holder.setText(R.id.tv_time, TimeUtil.getDateToString(results.getDateline()));
                holder.setText(R.id.tv_price, results.getAmount());
                // The count is built as the gong string, the number, then the jian string; for
                // example, 3 products gives gong + "3" + jian.
                holder.setText(R.id.tv_num, getResources().getString(R.string.gong)+results.getProduct_number()+getResources().getString(R.string.jian));

                holder.setOnClickListener(R.id.rl_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent foodintent = new Intent(getActivity(), NewShopActiviry.class);
                        foodintent.putExtra("shop_id", results.getShop_id());
                        startActivity(foodintent);
                    }
                });
                holder.setOnClickListener(R.id.tv_qufukuan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PayActivityWaiMai30.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_quxiaodingdan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancellation is sent only when isClickFast() returns true; the list is
                        // not reloaded afterwards.
                        if(isClickFast()){
                            chargeback(results.getOrder_id());
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_zailaiyidan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oncemore(results.getOrder_id(), results.getShop_id());
                    }
                });
                holder.setOnClickListener(R.id.tv_shenqingshouhou, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new popTuikuan(getActivity(), results.getOrder_id()+"", position).show(rv_order);
                    }
                });
                holder.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent foodintent = new Intent(getActivity(), CommetActivity.class);
                        foodintent.putExtra("order_id", results.getOrder_id());
                        startActivity(foodintent);
                    }
                });

                // This needs getProducts() to hold at least one group. Only the first group's
                // products are shown, in a horizontal strip that gets a new adapter on every bind.
                if (results.getProducts().get(0).getProduct().size() >= 1) {
                    holder.setVisible(R.id.rv_food, true);
                    RecyclerView rv_list = holder.getView(R.id.rv_food);
                        rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        rv_list.setAdapter(new CommonAdapter<Product>(getActivity(), R.layout.ui_orderlist_food_listitem, results.getProducts().get(0).getProduct()) {
                            @Override
                            protected void convert(ViewHolder holder, Product item, int position) {
                                if(EmptyUtils.isNotEmpty(item.getProduct_name())){
                                    holder.setText(R.id.tv_name, item.getProduct_name());
                                }
                                Glide.with(getActivity()).load(item.getProduct_photo()).into((ImageView) holder.getView(R.id.iv_img));
                            }

                            @Override
                            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                super.onViewHolderCreated(holder, itemView);
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }
                        });
                    // With nested scrolling off, the inner strip does not pass its scrolls on to
                    // the outer list.
                    rv_list.setNestedScrollingEnabled(false);
                } else {
                    holder.setVisible(R.id.rv_food, false);
                }

                // Three targets open the same detail screen with order_id: the row body, the
                // details button and the product strip.
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NOrderDetailActivity362.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.tv_chakanxiangqing, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NOrderDetailActivity362.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.rv_food, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NOrderDetailActivity362.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });

                // show_btn drives the action row. When it is empty, both the divider and the row
                // are hidden. Otherwise each button is shown only when its flag equals "1", and
                // any other value, empty or null, hides it. Both branches are always set, so a
                // recycled row never keeps another order's buttons.
                if (EmptyUtils.isNotEmpty(results.getShow_btn())) {
                    holder.setVisible(R.id.view_line,true);
                    holder.setVisible(R.id.ll_action, true);
                    if (EmptyUtils.isNotEmpty(results.getShow_btn().getAgain()) && results.getShow_btn().getAgain().equals("1")) {
                        holder.setVisible(R.id.tv_zailaiyidan, true);
                    } else {
                        holder.setVisible(R.id.tv_zailaiyidan, false);
                    }
                    if (EmptyUtils.isNotEmpty(results.getShow_btn().getPayback()) && results.getShow_btn().getPayback().equals("1")) {
                        holder.setVisible(R.id.tv_shenqingshouhou, true);
                    } else {
                        holder.setVisible(R.id.tv_shenqingshouhou, false);
                    }

                    if (EmptyUtils.isNotEmpty(results.getShow_btn().getCancel()) && results.getShow_btn().getCancel().equals("1")) {
                        holder.setVisible(R.id.tv_quxiaodingdan, true);
                    } else {
                        holder.setVisible(R.id.tv_quxiaodingdan, false);
                    }
                    if (EmptyUtils.isNotEmpty(results.getShow_btn().getPay()) && results.getShow_btn().getPay().equals("1")) {
                        holder.setVisible(R.id.tv_qufukuan, true);
                    } else {
                        holder.setVisible(R.id.tv_qufukuan, false);
                    }
                    if (EmptyUtils.isNotEmpty(results.getShow_btn().getComment()) && results.getShow_btn().getComment().equals("1")) {
                        holder.setVisible(R.id.tv_comment, true);
                    } else {
                        holder.setVisible(R.id.tv_comment, false);
                    }
                } else {
                    holder.setVisible(R.id.view_line,false);
                    holder.setVisible(R.id.ll_action, false);
                }


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        mLoadMoreWrapper =new LoadMoreWrapper<>(orderAdapter);
        mLoadMoreWrapper.setLoadMoreView(R.layout.d_ui_nomore_data);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page moves up before the request, for example from 1 to 2, and stays there even
                // if that page fails or comes back empty.
                page++;
                getData();
            }
        });
        rv_order.setAdapter(mLoadMoreWrapper);
    }

    public void getData() {
        // The body is built by string concatenation; for example, page 2 gives
        // {"page":"2","type":"<type>"}.
        AppApi.getInstance().orderList("{\"page\":\"" + page + "\",\"type\":\"" + type + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("orderList", "onSuccess: " + s);
                String error = GsonUtil.getFieldValue(s, "error");
                // Items are used only when error is "0", data is present, and items is neither
                // empty nor "[]". An empty page leaves both menuList and isRefresh unchanged.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String value = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(value)) {
                        String value2 = GsonUtil.getFieldValue(value, "items");
                        if (EmptyUtils.isNotEmpty(value2) && !value2.equals("[]")) {
                            // A refresh clears the list only here, right before the new page is
                            // appended, so the swap reaches the screen in a single notify.
                            if(isRefresh){
                                isRefresh = false;
                               menuList.clear();
                            }
                            menuList.addAll(GsonUtil.jsonToArrayList(value2, Items.class));
                            // This class only ever hides ll_nodata; its visible state can come
                            // only from the layout.
                            if (menuList.size() > 0) {
                                ll_nodata.setVisibility(View.GONE);
                            }

                            mLoadMoreWrapper.notifyDataSetChanged();
                        }
                    }
                }
                // The loading overlay and the refresh spinner are cleared on every onSuccess,
                // whatever the response held, and onError clears them too.
                rl_loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
            }
        });
    }

    //再来一单
    public void oncemore(String order_id, final String shop_id) {
        // Asks the server to repeat order_id and opens the shop screen for shop_id only when error
        // is "0". Any other reply just closes the progress dialog, and both callbacks dismiss it.
        showProgressDialog();
        AppApi.getInstance().again("{\"order_id\":\"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("orderList", "onSuccess: " + s);
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    Intent foodintent = new Intent(getActivity(), NewShopActiviry.class);
                    foodintent.putExtra("shop_id", shop_id);
                    startActivity(foodintent);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    //取消订单
    public void chargeback(String order_id) {
        // Cancels order_id. On error "0" it shows the success string; otherwise it shows the
        // server's message if there is one, and nothing when there is none. Both callbacks dismiss
        // the progress dialog.
        showProgressDialog();
        AppApi.getInstance().chargeback("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getResources().getString(R.string.order_cancle_success));

                } else if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
