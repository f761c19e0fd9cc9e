/*
 * Shows one paged list of orders for the "type" string passed in the fragment arguments. getData
 * sends page and type to orderList, parses the reply's items array into menuList, and notifies
 * mLoadMoreWrapper, which wraps orderAdapter and asks for the next page when its footer is
 * reached. Swipe-to-refresh resets page to 1 and sets isRefresh, so the next reply that carries
 * items replaces the list instead of being appended. Each row's convert picks its action button
 * from order_status and its comment and refund labels from the show_btn flags. The buttons start
 * oncemore, chargeback, or the pay, detail and comment screens.
 */
package com.dorvarex.client.Ui.Order;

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
import com.dorvarex.client.Ui.Shop.ShopActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*订单一状态*/
public class OrderListFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; initView looks up every child view through it.
     */
    View view;
    RecyclerView rv_order;
    LinearLayout ll_nodata;
    RelativeLayout rl_loading;
    ImageView iv_loading;
    /**
     * Backing list that orderAdapter reads directly; getData appends to it or clears it, then
     * notifies the wrapper so the change is drawn.
     */
    List<Items> menuList = new ArrayList<>();
    CommonAdapter<Items> orderAdapter;
    LoadMoreWrapper mLoadMoreWrapper;
    /**
     * One-based page number sent with each request. Load-more raises it by one before calling
     * getData, and refresh sets it back to 1.
     */
    int page = 1;
    /**
     * Tab index string read from the arguments, such as "0" for the first tab.
     */
    String type = "";
    /**
     * Set by swipe refresh. The first successful reply that carries items clears menuList before
     * adding them and then resets the flag to false.
     */
    boolean isRefresh = false;
    SwipeRefreshLayout srl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_orderlist_fragment, container, false);
        AutoUtils.auto(view);
        // dropped the EventBus registration: this class has no @Subscribe method, so register() threw
        // The arguments must carry "type", as OrderFragment sets them; it is sent unchanged as the
        // list type in every request.
        type = getArguments().getString("type");
        // initView must run before initRec, which uses rv_order. getData comes last because its
        // callbacks touch rl_loading, srl and mLoadMoreWrapper.
        initView();
        initRec();
        getData();
        return view;
    }

    public void initView() {
        rv_order = (RecyclerView) view.findViewById(R.id.rv_roder);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        // rl_loading is assigned further down in initView, but the listener only fires on a user
        // swipe, so the field is set by then.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rl_loading.setVisibility(View.VISIBLE);
                // Going back to page 1 with isRefresh set makes the reply rebuild the list from
                // its first page.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        // Glide plays the loading resource in the overlay image shown while a request is in
        // flight.
        Glide.with(getActivity()).load(R.mipmap.loading)
                .into(iv_loading);
        rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
    }

    public void initRec() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_order.setLayoutManager(linearLayoutManager);
        // Binds each Items entry of menuList to one ui_order_listitem row. getItemId returns the
        // row position.
        orderAdapter = new CommonAdapter<Items>(getContext(), R.layout.ui_order_listitem, menuList) {

            @Override
            protected void convert(ViewHolder holder, Items results, final int position) {
                holder.setText(R.id.tv_name, results.getShop_title());
                Glide.with(getContext()).load(results.getShop_logo())
                        .into(((ImageView) holder.getView(R.id.iv_shoplogo)));
                // The status label is only written when order_status is non-empty.
                if (EmptyUtils.isNotEmpty(results.getOrder_status())) {
                    holder.setText(R.id.tv_status, results.getOrder_status_label());
                }
                // The price is the stored "currency" preference followed by the amount, so a
                // preference of "$" and an amount of "12.50" show "$12.50".
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + results.getAmount());
                // The product count is placed between the gong and jian strings.
                holder.setText(R.id.tv_num, getResources().getString(R.string.gong) + results.getProduct_number() + getResources().getString(R.string.jian));

                holder.setOnClickListener(R.id.rl_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShopActivity.class);
                        intent.putExtra("shop_id", results.getShop_id());
                        startActivity(intent);
                    }
                });

                // order_status "0" shows cancel (chargeback) when pay_status is "1", otherwise
                // pay. "1", "2" and "3" show details, "-1" and "8" show order-again, and any other
                // value hides the button.
                if (results.getOrder_status().equals("0")) {
                    holder.setVisible(R.id.tv_btn, true);
                    if (results.getPay_status().equals("1")) {//如果已支付
                        holder.setText(R.id.tv_btn, getResources().getString(R.string.order_cancle));
                        holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // chargeback is only sent when isClickFast() returns true.
                                if (isClickFast()) {
                                    chargeback(results.getOrder_id());//退单
                                }
                            }
                        });
                    } else {//未支付
                        holder.setText(R.id.tv_btn, getResources().getString(R.string.order_pay));
                        holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The unpaid branch hands the order id to PayActivityWaiMai30 for
                                // payment.
                                Intent intent = new Intent(getActivity(), PayActivityWaiMai30.class);
                                intent.putExtra("order_id", results.getOrder_id());
                                startActivity(intent);
                            }
                        });
                    }

                } else if (results.getOrder_status().equals("1")) {
                    holder.setVisible(R.id.tv_btn, true);
                    holder.setText(R.id.tv_btn, getResources().getString(R.string.order_sedetail));
                    holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("order_id", results.getOrder_id());
                            startActivity(intent);
                        }
                    });
                } else if (results.getOrder_status().equals("-1") || results.getOrder_status().equals("8")) {
                    holder.setVisible(R.id.tv_btn, true);
                    holder.setText(R.id.tv_btn, getResources().getString(R.string.order_onemore));
                    holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Order-again needs both ids: the order id for the request and the
                            // shop id for the screen opened on success.
                            oncemore(results.getOrder_id(), results.getShop_id());//在来一次
                        }
                    });
                } else if (results.getOrder_status().equals("2") || results.getOrder_status().equals("3")) {
                    holder.setVisible(R.id.tv_btn, true);
                    holder.setText(R.id.tv_btn, getResources().getString(R.string.order_sedetail));
                    holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("order_id", results.getOrder_id());
                            startActivity(intent);
                        }
                    });
                } else {
                    // The empty listener replaces any action bound earlier, so a hidden button
                    // never fires for another order.
                    holder.setVisible(R.id.tv_btn, false);
                    holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // When show_btn is empty, this step leaves tv_comment as it is. When show_btn
                // exists, the comment button shows only if its comment flag is exactly "1".
                if (EmptyUtils.isNotEmpty(results.getShow_btn())) {
                    if (EmptyUtils.isNotEmpty(results.getShow_btn().getComment())
                            && results.getShow_btn().getComment().equals("1")) {//评论按钮才打开和关闭
                        holder.setVisible(R.id.tv_comment, true);
                        holder.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CommetActivity.class);
                                intent.putExtra("order_id", results.getOrder_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.tv_comment, false);
                    }
                }
                // Only the first Products group is read, so getProducts() must hold at least one
                // entry. One product shows its name and photo inline, more than one shows the
                // horizontal strip below, and zero hides both, through this else and the one after
                // the next check.
                if (results.getProducts().get(0).getProduct().size() == 1) {
                    holder.setVisible(R.id.rv_food, false);
                    holder.setVisible(R.id.tv_tm, false);
                    holder.setVisible(R.id.tv_food, true);
                    holder.setVisible(R.id.iv_food, true);
                    Glide.with(getContext()).load(results.getProducts().get(0).getProduct().get(0).getProduct_photo())
                            .into((ImageView) holder.getView(R.id.iv_food));
                    holder.setText(R.id.tv_food, results.getProducts().get(0).getProduct().get(0).getProduct_name());

                } else {
                    holder.setVisible(R.id.tv_food, false);
                    holder.setVisible(R.id.iv_food, false);
                }
                if (results.getProducts().get(0).getProduct().size() > 1) {
                    holder.setVisible(R.id.rv_food, true);
                    holder.setVisible(R.id.tv_tm, true);
                    holder.setVisible(R.id.view_white, true);
                    // A new horizontal adapter is built on every bind from this order's first
                    // product list, so the strip always shows the current row's items.
                    RecyclerView recyclerView = holder.getView(R.id.rv_food);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    CommonAdapter<Product> codeItemsAdapter = new CommonAdapter<Product>(getActivity(), R.layout.ui_orderlist_food_listitem, results.getProducts().get(0).getProduct()) {
                        @Override
                        protected void convert(ViewHolder holder, Product items, int position) {
                            // A product with an empty name keeps whatever text the cell already
                            // holds; the photo is always loaded.
                            if (EmptyUtils.isNotEmpty(items.getProduct_name())) {
                                holder.setText(R.id.tv_name, items.getProduct_name());
                            }
                            Glide.with(getActivity()).load(items.getProduct_photo())
                                    .into(((ImageView) holder.getView(R.id.iv_img)));
                        }

                        @Override
                        public void onViewHolderCreated(ViewHolder holder, View itemView) {
                            // autoSize rescales the cell to the screen before the base class
                            // finishes creating the holder, the same as for the outer rows.
                            AutoUtils.autoSize(itemView);
                            super.onViewHolderCreated(holder, itemView);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }
                    };
                    recyclerView.setAdapter(codeItemsAdapter);
                    // With nested scrolling off, the inner list does not pass its scroll on to the
                    // outer vertical list.
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    holder.setVisible(R.id.rv_food, false);
                    holder.setVisible(R.id.tv_tm, false);
                    holder.setVisible(R.id.view_white, false);
                }

                // Both the row area and the product strip open the detail screen for this order.
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.rv_food, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.tv_tuikuan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both refund labels open popTuikuan with the order id as a string and the
                        // row position, anchored on rv_order.
                        new popTuikuan(getActivity(), results.getOrder_id() + "", position).show(rv_order);
                    }
                });
                holder.setOnClickListener(R.id.tv_tuikuanshibai, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new popTuikuan(getActivity(), results.getOrder_id() + "", position).show(rv_order);
                    }
                });

                // Each refund label is shown only when its show_btn flag is exactly "1". A missing
                // show_btn, a missing flag or any other value hides it.
                if (EmptyUtils.isNotEmpty(results.getShow_btn()) && EmptyUtils.isNotEmpty(results.getShow_btn().getPayback()) &&
                        results.getShow_btn().getPayback().equals("1")) {
                    holder.setVisible(R.id.tv_tuikuan, true);
                } else {
                    holder.setVisible(R.id.tv_tuikuan, false);
                }

                if (EmptyUtils.isNotEmpty(results.getShow_btn()) && EmptyUtils.isNotEmpty(results.getShow_btn().getRefund_ing()) &&
                        results.getShow_btn().getRefund_ing().equals("1")) {
                    holder.setVisible(R.id.tv_tuikuanzhong, true);
                } else {
                    holder.setVisible(R.id.tv_tuikuanzhong, false);
                }
                if (EmptyUtils.isNotEmpty(results.getShow_btn()) && EmptyUtils.isNotEmpty(results.getShow_btn().getRefund_refuse()) &&
                        results.getShow_btn().getRefund_refuse().equals("1")) {
                    holder.setVisible(R.id.tv_tuikuanshibai, true);
                } else {
                    holder.setVisible(R.id.tv_tuikuanshibai, false);
                }
                if (EmptyUtils.isNotEmpty(results.getShow_btn()) && EmptyUtils.isNotEmpty(results.getShow_btn().getRefund_success()) &&
                        results.getShow_btn().getRefund_success().equals("1")) {
                    holder.setVisible(R.id.tv_tuikuanchenggong, true);
                } else {
                    holder.setVisible(R.id.tv_tuikuanchenggong, false);
                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // autoSize rescales each row layout to the screen before the base class finishes
                // creating the holder.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        // The wrapper adds a footer using d_ui_nomore_data. Reaching it raises page and fetches
        // again, so the next reply is appended because isRefresh is false.
        mLoadMoreWrapper = new LoadMoreWrapper<>(orderAdapter);
        mLoadMoreWrapper.setLoadMoreView(R.layout.d_ui_nomore_data);//没有更多时显示
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData();
            }
        });
        // The RecyclerView gets the wrapper rather than orderAdapter, which is why getData
        // notifies mLoadMoreWrapper.
        rv_order.setAdapter(mLoadMoreWrapper);
    }

    public void getData() {
        // The page this reply answers; page itself may have moved on by then.
        final int requestedPage = page;
        // The request body is built by string concatenation; page 2 of type "1" sends
        // {"page":"2","type":"1"}.
        AppApi.getInstance().orderList("{\"page\":\"" + page + "\",\"type\":\"" + type + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("orderList", "onSuccess: " + s);
                // Only an error field equal to "0" is taken as success; any other reply leaves
                // menuList unchanged.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // A missing or "[]" item list adds nothing; as the first page after a
                        // refresh it empties the list and shows the no-data view.
                        if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")) {
                            // Clearing happens only here, after non-empty items arrive, so a
                            // refresh keeps the old rows on screen until new ones replace them.
                            if (isRefresh) {
                                isRefresh = false;
                                menuList.clear();
                            }
                            // Each element of the items JSON array becomes one Items object
                            // appended after the rows already loaded.
                            List<Items> items2 = GsonUtil.jsonToArrayList(items, Items.class);
                            menuList.addAll(items2);
                            if (menuList.size() > 0) {
                                ll_nodata.setVisibility(View.GONE);
                            }
                            mLoadMoreWrapper.notifyDataSetChanged();
                        } else if (isRefresh && requestedPage == 1) {
                            isRefresh = false;
                            menuList.clear();
                            ll_nodata.setVisibility(View.VISIBLE);
                            mLoadMoreWrapper.notifyDataSetChanged();
                        }
                    }
                }
                // The overlay and refresh spinner are cleared after every reply, whatever its
                // error field says.
                rl_loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure shows the KeyParams.NotWork message and clears the loading
                // state, but leaves the list and page number as they are.
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
            }
        });

    }

    /**
     * Sends the order id to again and shows a progress dialog until either callback dismisses it.
     * Only an error of "0" opens ShopActivity for shop_id.
     */
    public void oncemore(String order_id, String shop_id) {//在来一次
        showProgressDialog();
        AppApi.getInstance().again("{\"order_id\":\"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("orderList", "onSuccess: " + s);
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    intent.putExtra("shop_id", shop_id);
                    startActivity(intent);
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

    /**
     * Sends the order id to chargeback behind a progress dialog. On error "0" it shows the
     * cancel-success text; otherwise it shows the server's message when one is present. The list
     * is not reloaded here.
     */
    public void chargeback(String order_id) {
        showProgressDialog();
        String params = "{\"order_id\": \"" + order_id + "\"}";
        AppApi.getInstance().chargeback(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getResources().getString(R.string.order_cancle_success));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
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
