/*
 * Shows one group-buy order's details for the order_id passed in. getData requests the order,
 * parses the response's data field into the shared info field and calls bindData, which fills the
 * views and sets which panels and action buttons show from the order's status type string.
 * Confirming receipt goes through queren, which on success calls getData again, so the screen is
 * redrawn from the server's updated order. The retry handler on the state view also calls getData.
 * Click handlers registered in bindData read info when clicked, so they act on whichever order was
 * parsed last.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Mine.NLianxikefuActivity;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import okhttp3.Call;
import okhttp3.Response;

public class TJOrderDetailActivity extends BaseActivity {
    RelativeLayout rl_pintuan;
    TextView tv_pinzhu;
    TextView tv_pininfo;
    MultiStateView multiplestatusView;
    RelativeLayout rl_kuaidi;
    TextView tv_name;
    TextView tv_id;
    TextView tv_beizhu;
    RelativeLayout rl_zhifu, rl_zhifutime;
    TextView tv_zhifushijian;
    TextView tv_dingdanzhuangtai, tv_yaoqing, tv_pingjia, tv_shouhuo;
    TextView tv_qufukuan;
    ImageView return_icon;
    TextView tv_title;
    RecyclerView rv_food;
    LinearLayout ll_lianxikefu;
    TextView tv_xiaoji, tv_peisongfei, tv_xufukuan, tv_dingdanhao, tv_tijiaoshijian, tv_peisongleixing, tv_peisongdizhi, tv_lianxifangshi, tv_zhifufangshi;

    /**
     * Set once in initParms and used as the key for both the detail request and the
     * confirm-receipt request.
     */
    String order_id = "";
    /**
     * Starts empty and is replaced as a whole on each successful load; bindData and the click
     * handlers read only this field.
     */
    OrderList info = new OrderList();

    @Override
    public void initParms(Bundle parms) {
        // parms must not be null; Bundle.getString returns null when the key is absent, and that
        // null would then be sent with both requests.
        order_id = parms.getString("order_id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tj_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {

        rl_pintuan = findViewById(R.id.rl_pintuan);
        tv_pinzhu = findViewById(R.id.tv_pinzhu);
        tv_pininfo = findViewById(R.id.tv_pininfo);
        multiplestatusView = $(R.id.multiplestatusView);
        rl_kuaidi = findViewById(R.id.rl_kuaidi);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        rl_zhifu = findViewById(R.id.rl_zhifu);
        rl_zhifutime = findViewById(R.id.rl_zhifutime);
        tv_zhifushijian = findViewById(R.id.tv_zhifushijian);
        tv_dingdanzhuangtai = findViewById(R.id.tv_dingdanzhuangtai);
        tv_yaoqing = findViewById(R.id.tv_yaoqing);
        tv_pingjia = findViewById(R.id.tv_pingjia);
        tv_shouhuo = findViewById(R.id.tv_shouhuo);
        tv_qufukuan = findViewById(R.id.tv_qufukuan);
        return_icon = findViewById(R.id.return_icon);
        tv_title = findViewById(R.id.tv_title);
        rv_food = findViewById(R.id.rv_food);
        ll_lianxikefu = findViewById(R.id.ll_lianxikefu);
        tv_xiaoji = findViewById(R.id.tv_xiaoji);
        tv_peisongfei = findViewById(R.id.tv_peisongfei);
        tv_xufukuan = findViewById(R.id.tv_xufukuan);
        tv_dingdanhao = findViewById(R.id.tv_dingdanhao);
        tv_tijiaoshijian = findViewById(R.id.tv_tijiaoshijian);
        tv_peisongleixing = findViewById(R.id.tv_peisongleixing);
        tv_peisongdizhi = findViewById(R.id.tv_peisongdizhi);
        tv_lianxifangshi = findViewById(R.id.tv_lianxifangshi);
        tv_zhifufangshi = findViewById(R.id.tv_zhifufangshi);


        // The loading view stays until getData's callback switches it to CONTENT or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        // Retry only resets the view to loading and requests the order again; info keeps its last
        // value until a new response is parsed.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

    }

    @Override
    public void setListener() {
        ll_lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(NLianxikefuActivity.class);
            }
        });
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TJOrderDetailActivity.this, TJCommentActivity.class);
                // Reads the first cart entry's unique value, so the order must have at least one
                // cart item; this button is shown only when the status type is "3".
                intent.putExtra("unique", info.getCartInfo().get(0).getUnique());
                startActivity(intent);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    public void bindData() {

        // The group panel shows only when pinkInfo is present and the status type parses to a
        // number above zero; a type string that is not an integer makes parseInt throw.
        if (EmptyUtils.isNotEmpty(info.getPinkInfo()) && Integer.parseInt(info.get_status().get_type()) > 0) {

            rl_pintuan.setVisibility(View.VISIBLE);
            // Types "1", "2" and "4" show the group as formed and hide the leader label.
            if (info.get_status().get_type().equals("1") || info.get_status().get_type().equals("2") || info.get_status().get_type().equals("4")) {
                tv_pininfo.setText("拼团成功");
                tv_pinzhu.setVisibility(View.GONE);
            }
            // Type "11", or type "7" with a combination_id above zero, shows how many people are
            // still missing: a count of 2 gives "待成团,差2人". Any other positive type, such as "3",
            // leaves the panel visible with its text unchanged.
            if (info.get_status().get_type().equals("11") || (info.get_status().get_type().equals("7") && Integer.parseInt(info.getCombination_id()) > 0)) {
                tv_pinzhu.setVisibility(View.VISIBLE);
                tv_pininfo.setText("待成团,差" + info.getPinkInfo().getCount() + "人");
            }
        } else {
            rl_pintuan.setVisibility(View.GONE);
        }

        // Registered on every bind, even when the panel is hidden. The group screen opens only
        // when isClickFast returns true, and it receives the token and id of pinkT.
        rl_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isClickFast()) {
                    Intent intent = new Intent(TJOrderDetailActivity.this, PinTuanActivity.class);
                    intent.putExtra("token", info.getPinkInfo().getPinkT().getToken());
                    intent.putExtra("id", info.getPinkInfo().getPinkT().getId());
                    startActivity(intent);
                }
            }
        });
        // The courier row appears only when a delivery id is present.
        if (EmptyUtils.isNotEmpty(info.getDelivery_id())) {
            rl_kuaidi.setVisibility(View.VISIBLE);
            tv_name.setText(info.getDelivery_name());
            tv_id.setText(info.getDelivery_id());
        } else {
            rl_kuaidi.setVisibility(View.GONE);
        }
        tv_title.setText(info.get_status().get_title());
        tv_dingdanhao.setText(info.getOrder_id());
        tv_tijiaoshijian.setText(TimeUtil.getDateToString(info.getAdd_time()));
        // The delivery type comes from the first cart item's attributes. Codes "1", "2" and "3"
        // map to labels, any other code leaves the previous text, and a null code would throw on
        // equals.
        String ps = info.getCartInfo().get(0).getProductInfo().getAttrInfo().getPs_type();
        if (ps.equals("2")) {
            tv_peisongleixing.setText("骑手配送");
        } else if (ps.equals("1")) {
            tv_peisongleixing.setText("Flash express快递配送");
        } else if (ps.equals("3")) {
            tv_peisongleixing.setText("冷链配送");
        }

        tv_peisongdizhi.setText(info.getUser_address());
        tv_lianxifangshi.setText(info.getReal_name() + "  " + info.getUser_phone());

        // Without a pay type, both the pay-method row and the pay-time row are hidden. With a pay
        // type, only the method row is made visible here.
        if (EmptyUtils.isNotEmpty(info.get_status().get_payType())) {
            rl_zhifu.setVisibility(View.VISIBLE);
            tv_zhifufangshi.setText(info.get_status().get_payType());
        } else {
            rl_zhifu.setVisibility(View.GONE);
            rl_zhifutime.setVisibility(View.GONE);
        }
        tv_dingdanzhuangtai.setText(info.get_status().get_title());

        if (EmptyUtils.isNotEmpty(info.getMark())) {
            tv_beizhu.setText(info.getMark());
        } else {
            tv_beizhu.setText("暂无");
        }
        // The paid amount is the first cart item's sfPrice with a fixed baht sign, while shipping
        // and the amount due use the currency prefix read through getSharedPreferences.
        tv_xiaoji.setText("实付: ฿" + info.getCartInfo().get(0).getProductInfo().getSfPrice());
        tv_peisongfei.setText(getSharedPreferences("currency") + info.getTotal_postage());
        tv_xufukuan.setText(getSharedPreferences("currency") + info.getPay_price());
        // Each action button is tied to one status type: "3" shows review, "2" shows confirm
        // receipt and "0" shows pay. Other types hide all three.
        if (info.get_status().get_type().equals("3")) {
            tv_pingjia.setVisibility(View.VISIBLE);
        } else {
            tv_pingjia.setVisibility(View.GONE);
        }
        if (info.get_status().get_type().equals("2")) {
            tv_shouhuo.setVisibility(View.VISIBLE);
        } else {
            tv_shouhuo.setVisibility(View.GONE);
        }
        if (info.get_status().get_type().equals("0")) {
            tv_qufukuan.setVisibility(View.VISIBLE);
        } else {
            tv_qufukuan.setVisibility(View.GONE);
        }

        tv_shouhuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    queren();
                }
            }
        });
        // Opens the payment screen with the takeaway order id as order_id, this order's id as
        // pt_orderid, and the already formatted price string.
        tv_qufukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    Intent intent = new Intent(TJOrderDetailActivity.this, PayActivityWaiMai30.class);
                    intent.putExtra("order_id", info.getWaimai_order_id());
                    intent.putExtra("pt_orderid", info.getOrder_id());
                    intent.putExtra("tj_price", getSharedPreferences("currency") + info.getPay_price());
                    startActivity(intent);
                }
            }
        });

        rv_food.setLayoutManager(new LinearLayoutManager(TJOrderDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on each bind, with one row per cart entry, so a reload replaces
        // the whole list.
        CommonAdapter orderListAdapter = new CommonAdapter<OrderList.cartInfo>(TJOrderDetailActivity.this, R.layout.item_tj_good, info.getCartInfo()) {
            @Override
            protected void convert(ViewHolder holder, OrderList.cartInfo o, int position) {
                // Each row shows the product's name, image, attribute text, paid price, attribute
                // price and quantity. For example, a cart_num of 3 shows "x3".
                holder.setText(R.id.tv_name, o.getProductInfo().getStore_name());
                GlideLoadUtils.getInstance().glideLoad(TJOrderDetailActivity.this, o.getProductInfo().getImage(), (ImageView) holder.getView(R.id.iv_good));
                holder.setText(R.id.tv_attr, o.getProductInfo().getAttrInfo().getSuk());
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + o.getProductInfo().getSfPrice());
                holder.setText(R.id.tv_attrprice, getSharedPreferences("currency") + o.getProductInfo().getAttrInfo().getPrice());
                holder.setText(R.id.tv_num, "x" + o.getCart_num());
            }

            @Override
            public void onViewHolderCreated(ViewHolder vh, View view) {
                super.onViewHolderCreated(vh, view);

            }
        };
        rv_food.setAdapter(orderListAdapter);

    }

    public void queren() {

        // The dialog is dismissed on both the success and the error path, so it does not stay on
        // screen after a failed request.
        showProgressDialog();
        AppApi.getInstance().querenshouhuo(order_id, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String status = GsonUtil.getFieldValue(body, "status");
                // Only a status of exactly "200" counts as success. Any other status, or a missing
                // one, shows the server's msg instead.
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    // Reloads the order instead of editing info locally, so the new status, title
                    // and buttons come from the server.
                    getData();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "msg"));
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

    public void getData() {
        AppApi.getInstance().tjOrderDetail(order_id, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String data = GsonUtil.getFieldValue(body, "data");
                // An empty data field keeps the previous info and views but still switches to
                // CONTENT.
                if (EmptyUtils.isNotEmpty(data)) {
                    info = GsonUtil.parseJsonToBean(data, OrderList.class);
                    bindData();
                }

                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Request failures show the error view, whose retry handler, set in initView,
                // requests the order again.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });

    }


}
