/*
 * Loads one takeaway order by id from the detail endpoint and fills a set of text fields and a
 * food list. doBusiness sets up the RecyclerView and its adapter over foodList before calling
 * getData, which is the only method here that changes foodList. Most fields come from the reply's
 * data.detail object parsed into Items. package_price and freight are read from the same JSON by
 * name. Every money field is shown after the currency text from shared preferences.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.Order.Items;
import com.dorvarex.client.Bean.Order.Product;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The older takeaway order detail ("order_id" extra): status, shop, the foods, fees, total, order
 * number, time and delivery address.
 */
public class OrderDetailActivity extends BaseActivity {
    ImageView iv_back, iv_shoplogo;
    TextView tv_status, tv_shop, tv_package, tv_freight, tv_amount, tv_order_no, tv_time, tv_addr;
    RecyclerView rv_food;
    CommonAdapter<Product> foodAdapter;
    List<Product> foodList = new ArrayList<>();
    /**
     * This is empty when the screen opens without extras, and the request is then still sent with
     * an empty id.
     */
    String order_id = "";

    @Override
    public int bindLayout() {
        return R.layout.ui_orderdetail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        iv_shoplogo = $(R.id.iv_shoplogo);
        tv_status = $(R.id.tv_status);
        tv_shop = $(R.id.tv_shop);
        tv_package = $(R.id.tv_package);
        tv_freight = $(R.id.tv_freight);
        tv_amount = $(R.id.tv_amount);
        tv_order_no = $(R.id.tv_order_no);
        tv_time = $(R.id.tv_time);
        tv_addr = $(R.id.tv_addr);
        rv_food = $(R.id.rv_food);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_food.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Nested scrolling is off for the food list. The adapter has to be attached before getData
        // runs, because the reply only fills foodList and notifies the adapter.
        rv_food.setNestedScrollingEnabled(false);
        foodAdapter = new CommonAdapter<Product>(this, R.layout.item_orderdetail_food, foodList) {
            @Override
            protected void convert(ViewHolder holder, Product item, int position) {
                holder.setText(R.id.tv_name, item.getProduct_name());
                // Each row shows the name, "x" followed by the quantity (3 gives "x3"), and the
                // photo loaded with Glide.
                holder.setText(R.id.tv_num, "x" + item.getProduct_number());
                Glide.with(OrderDetailActivity.this).load(item.getProduct_photo()).into((ImageView) holder.getView(R.id.iv_img));
            }
        };
        rv_food.setAdapter(foodAdapter);
        getData();
    }

    public void getData() {
        showProgressDialog();
        // The request body is built by hand as a one-field JSON object holding order_id.
        AppApi.getInstance().detail("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The detail object sits two levels down, under data and then detail. If
                    // parsing gives null, the screen stays as it was and no message is shown.
                    String detail = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "detail");
                    Items items = GsonUtil.parseJsonToBean(detail, Items.class);
                    if (items != null) {
                        String currency = getSharedPreferences("currency");
                        tv_status.setText(items.getOrder_status_label());
                        tv_shop.setText(items.getShop_title());
                        Glide.with(OrderDetailActivity.this).load(items.getShop_logo()).into(iv_shoplogo);
                        // Package price and freight are read straight from the detail JSON instead
                        // of from Items.
                        tv_package.setText(currency + GsonUtil.getFieldValue(detail, "package_price"));
                        tv_freight.setText(currency + GsonUtil.getFieldValue(detail, "freight"));
                        tv_amount.setText(currency + items.getAmount());
                        tv_order_no.setText(items.getOrder_id());
                        // dateline is handed to TimeUtil exactly as it arrives, and TimeUtil
                        // decides its format.
                        tv_time.setText(TimeUtil.getDateToString(items.getDateline()));
                        // The address and the house text are joined with a single space.
                        tv_addr.setText(items.getAddr() + " " + items.getHouse());
                        // The list is cleared first, so calling getData again replaces the rows
                        // instead of adding to them.
                        foodList.clear();
                        // every group's foods, one row each
                        if (EmptyUtils.isNotEmpty(items.getProducts())) {
                            for (int i = 0; i < items.getProducts().size(); i++) {
                                // Groups with no foods are skipped. For example, groups holding 2,
                                // 0 and 1 foods give 3 rows, in order.
                                if (EmptyUtils.isNotEmpty(items.getProducts().get(i).getProduct())) {
                                    foodList.addAll(items.getProducts().get(i).getProduct());
                                }
                            }
                        }
                        // This is called even when no food was added, so an order with no foods
                        // shows an empty list.
                        foodAdapter.notifyDataSetChanged();
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On a network failure the fields keep their layout defaults and only the fixed
                // error text is shown.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
