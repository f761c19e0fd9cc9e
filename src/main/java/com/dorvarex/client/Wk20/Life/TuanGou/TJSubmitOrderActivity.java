/*
 * Shows a confirmation screen for a cart (cartId from the start extras), lets the user pick a
 * delivery address, and submits the order. doBusiness fires two confirm requests. One goes through
 * getData with whatever addsId holds at that moment. The other goes through getData2, which first
 * loads the address list and confirms with its first entry. Each confirm reply passes through
 * bindData, which stores orderKey, fid and ps_type and fills the price labels and item list;
 * event-bus messages repeat the confirm for a new or refreshed address. The pay button calls
 * submit, which sends the stored fields and, on success, opens the payment screen and closes this
 * one.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Order.pop_address;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.NLianxikefuActivity;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TJSubmitOrderActivity extends BaseActivity {

    LinearLayout ll_kefu;
    TextView tv_youhuu,tv_pay,tv_youhui,tv_heji,tv_psTime;
    ImageView return_icon;
    RelativeLayout rl_address,rl_youhui;
    TextView tv_address,tv_detail,tv_fuqian,tv_xiaoji,tv_peisong,tv_peisongFee;
    RecyclerView rv_food;
    /**
     * Read from the start extras and used only as the last argument of the submit request.
     */
    String cid;
    EditText et_remark;
    /**
     * orderKey, fid and ps_type are overwritten by every bindData call and sent back unchanged by
     * submit; combination_id is written only in getData, so submit sends null until that reply has
     * arrived.
     */
    String orderKey,fid = "",ps_type = "",cartId = "",combination_id;
    /**
     * An empty addsId means no address is chosen; the pay button refuses to submit in that case.
     * lat and lng are only written in this class, never read.
     */
    String addsId = "",lat,lng;
    LinearLayout ll_flash;
    /**
     * Filled by getData2 from the address list; only the entry at index 0 is ever used.
     */
    List<mAddress> rateList  =new ArrayList<>();
    /**
     * Starts as "1" so the pay button is not blocked before any confirm reply; each confirm reply
     * overwrites it, and any other value makes the pay button show a toast instead of submitting.
     */
    String adds_status = "1";

    /**
     * Copies cid and cartId only when the bundle is not empty; Bundle.getString returns null for
     * an absent key, so cartId can end up null instead of its "" default.
     */
    @Override
    public void initParms(Bundle parms) {
        if(EmptyUtils.isNotEmpty(parms)){
            cid = parms.getString("cid");
            cartId = parms.getString("cartId");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_pt_suborder;
    }

    // Loads the address list, takes the first address and confirms the order with it
    public void getData2() {
        // The list call reports success with an "error" field of "0", unlike the confirm calls,
        // which use a "status" field of "200".
        AppApi.getInstance().xiadanist("{\"shop_id\":\"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(status) && status.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // A missing items field or a literal "[]" skips the confirm entirely, leaving
                    // addsId empty and the address labels untouched.
                    if(EmptyUtils.isNotEmpty(items) && !items.equals("[]")){
                        rateList.clear();
                        rateList.addAll(GsonUtil.jsonToArrayList(items, mAddress.class));
                        if(EmptyUtils.isNotEmpty(rateList)){
                            addsId = rateList.get(0).getAddr_id();
                            // Nested inside the list callback so the confirm runs only after
                            // addsId holds the first address id.
                            AppApi.getInstance().tjConfirm(cartId,addsId, new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    String status = GsonUtil.getFieldValue(s, "status");
                                    if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                                        String data = GsonUtil.getFieldValue(s, "data");
                                        if(EmptyUtils.isNotEmpty(data)){
                                            adds_status = GsonUtil.getFieldValue(data,"adds_status");
                                            // A non-"1" status still renders the reply below; only
                                            // a toast with adds_msg warns here, and the pay button
                                            // later blocks submission.
                                            if(!adds_status.equals("1")){
                                                ToastUtil.showToastLong(GsonUtil.getFieldValue(data,"adds_msg"));
                                            }
                                            // The address labels are filled only when this confirm
                                            // succeeds with data; on any other outcome addsId is
                                            // already set from the list but the labels keep their
                                            // earlier text.
                                            addsId = rateList.get(0).getAddr_id();
                                            tv_address.setText(rateList.get(0).getAddr()+rateList.get(0).getHouse());
                                            tv_address.setTextColor(Color.parseColor("#1C1A15"));
                                            tv_detail.setText(rateList.get(0).getContact()+"  "+rateList.get(0).getMobile());
                                            lat = rateList.get(0).getLat();
                                            lng = rateList.get(0).getLng();
                                            bindData(data);
                                            String kdws =GsonUtil.getFieldValue(data,"kd_ws");
                                            Log.e ("kd_wskd_ws", "onSuccess:   "+kdws);
                                            // kd_ws equal to "1" shows the ll_flash row, whose
                                            // click opens the edit screen for the current address;
                                            // any other value or an empty one hides it.
                                            if(EmptyUtils.isNotEmpty(kdws) && kdws.equals("1")){
                                                ll_flash.setVisibility(View.VISIBLE);
                                            }else {
                                                ll_flash.setVisibility(View.GONE);
                                            }
                                        }else {
                                            // Reached when status is "200" but data is empty; a
                                            // non-"200" status gives no feedback at all.
                                            showToast(GsonUtil.getFieldValue(s, "msg"));
                                        }
                                    }
                                }
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    // Network failure only shows the shared not-working toast;
                                    // fields keep their previous values.
                                    ToastUtil.showToastShort(KeyParams.NotWork);
                                }
                            });
                        }
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }

    /**
     * Only the "RefreshAddressList" message is handled: it re-confirms with the current addsId and
     * re-renders prices without changing the address labels. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equals("RefreshAddressList")) {
            AppApi.getInstance().tjConfirm(cartId,addsId, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String status = GsonUtil.getFieldValue(s, "status");
                    if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if(EmptyUtils.isNotEmpty(data)){
                            adds_status = GsonUtil.getFieldValue(data,"adds_status");
                            if(!adds_status.equals("1")){
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(data,"adds_msg"));
                            }
                            bindData(data);
                            String kdws =GsonUtil.getFieldValue(data,"kd_ws");
                            Log.e ("kd_wskd_ws", "onSuccess:   "+kdws);
                            if(EmptyUtils.isNotEmpty(kdws) && kdws.equals("1")){
                                ll_flash.setVisibility(View.VISIBLE);
                            }else {
                                ll_flash.setVisibility(View.GONE);
                            }
                        }else {
                            showToast(GsonUtil.getFieldValue(s, "msg"));
                        }
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtil.showToastShort(KeyParams.NotWork);
                }
            });
        }
    }

    /**
     * addsId switches to the posted address before the request goes out, so a getData reply still
     * in flight sees a different id and is dropped by its sentAddsId check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress msg) {
        addsId = msg.getAddr_id();
        AppApi.getInstance().tjConfirm(cartId,addsId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "status");
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if(EmptyUtils.isNotEmpty(data)){
                        adds_status = GsonUtil.getFieldValue(data,"adds_status");
                        if(!adds_status.equals("1")){
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data,"adds_msg"));
                        }
                        // Address labels and coordinates follow the new address only after a
                        // successful reply; if the confirm fails, addsId already names the new
                        // address while the labels still show the old one.
                        addsId = msg.getAddr_id();
                        tv_address.setText(msg.getAddr()+msg.getHouse());
                        tv_address.setTextColor(Color.parseColor("#1C1A15"));
                        tv_detail.setText(msg.getContact()+"  "+msg.getMobile());
                        lat = msg.getLat();
                        lng = msg.getLng();
                        bindData(data);
                        String kdws =GsonUtil.getFieldValue(data,"kd_ws");
                        Log.e ("kd_wskd_ws", "onSuccess:   "+kdws);
                        if(EmptyUtils.isNotEmpty(kdws) && kdws.equals("1")){
                            ll_flash.setVisibility(View.VISIBLE);
                        }else {
                            ll_flash.setVisibility(View.GONE);
                        }
                    }else {
                        showToast(GsonUtil.getFieldValue(s, "msg"));
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }

    @Override
    public void initView() {
        ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
        tv_youhuu = findViewById(R.id.tv_youhuu);
        rl_youhui = findViewById(R.id.rl_youhui);
        tv_pay = findViewById(R.id.tv_pay);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_heji = findViewById(R.id.tv_heji);
        tv_psTime = findViewById(R.id.tv_psTime);
        return_icon = findViewById(R.id.return_icon);
        rl_address = findViewById(R.id.rl_address);
        tv_address = findViewById(R.id.tv_address);
        tv_detail = findViewById(R.id.tv_detail);
        rv_food = findViewById(R.id.rv_food);
        tv_xiaoji = findViewById(R.id.tv_xiaoji);
        tv_peisong = findViewById(R.id.tv_peisong);
        tv_peisongFee = findViewById(R.id.tv_peisongFee);
        tv_fuqian = (TextView) findViewById(R.id.tv_fuqian);
        et_remark = (EditText) findViewById(R.id.et_remark);
        ll_flash = (LinearLayout) findViewById(R.id.ll_flash);
    }

    @Override
    public void setListener() {
        // The address popup opens only when isClickFast() returns true, anchored to rl_address and
        // created with the "tj" tag.
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    new pop_address(TJSubmitOrderActivity.this, "tj").show(rl_address);
                }
            }
        });

        DisplayUtil.noSpecial(et_remark,50);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(NLianxikefuActivity.class);
            }
        });
        // The checks run in this order: isClickFast() must return true, an address must be chosen,
        // and adds_status must be "1". Only then is the progress dialog shown; submit dismisses it
        // in both of its callbacks.
        tv_fuqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()) {
                    if(EmptyUtils.isNotEmpty(addsId)){
                        if(adds_status.equals("1")){
                            showProgressDialog();
                            submit();
                        }else {
                            ToastUtil.showToastLong("您选择的地址不在配送范围之内，请重新选择");
                        }
                    }else {
                        ToastUtil.showToastLong("请选择收货地址");
                    }
                }
            }
        });
        // Passes the current addsId, which may still be empty if no address has been loaded yet.
        ll_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TJSubmitOrderActivity.this, EditFlashAddressActivity.class);
                intent.putExtra("addr_id", addsId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context mContext) {
        // Two confirm calls run in parallel. getData() goes out with addsId still empty, while
        // getData2() first loads an address. Once addsId changes, the getData() reply no longer
        // decides the prices and adds_status shown. combination_id is set only by getData().
        getData2();
        getData();
    }

    /**
     * Takes the confirm reply's data object and renders it. Any ps_type other than "2", "1" or "3"
     * leaves tv_peisong with its previous text.
     */
    public void bindData(String date){
        orderKey = GsonUtil.getFieldValue(date,"orderKey");
        fid = GsonUtil.getFieldValue(date,"fid");
        ps_type = GsonUtil.getFieldValue(date,"ps_type");
        if(ps_type.equals("2")){
            tv_peisong.setText("骑手配送");
        }else if(ps_type.equals("1")){
            tv_peisong.setText("Flash express快递配送");
        }else if(ps_type.equals("3")){
            tv_peisong.setText("冷链配送");
        }
        // Every amount comes from the priceGroup sub-object and, except for tv_youhui, is prefixed
        // with getSharedPreferences("currency").
        String priceGroup = GsonUtil.getFieldValue(date,"priceGroup");
        tv_xiaoji.setText(GsonUtil.getFieldValue(priceGroup,"totalPrice"));
        tv_psTime.setText(GsonUtil.getFieldValue(date,"ps_time"));
        // The discount row is hidden when youhuiPrice is empty, but its text is set in both
        // branches.
        if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(priceGroup,"youhuiPrice"))){
            tv_youhuu.setText(getSharedPreferences("currency")+GsonUtil.getFieldValue(priceGroup,"youhuiPrice"));
            rl_youhui.setVisibility(View.VISIBLE);
        }else {
            tv_youhuu.setText(getSharedPreferences("currency")+GsonUtil.getFieldValue(priceGroup,"youhuiPrice"));
            rl_youhui.setVisibility(View.GONE);
        }
        tv_xiaoji.setText(getSharedPreferences("currency")+GsonUtil.getFieldValue(priceGroup,"totalPrice"));
        // tv_pay and tv_heji both show tPrice; tv_heji's text is later handed to the payment
        // screen as tj_price, so it reflects whichever confirm reply was bound last.
        tv_pay.setText(getSharedPreferences("currency")+GsonUtil.getFieldValue(priceGroup,"tPrice"));
        tv_peisongFee.setText(getSharedPreferences("currency")+GsonUtil.getFieldValue(priceGroup,"storePostage"));
        tv_heji.setText(getSharedPreferences("currency")+GsonUtil.getFieldValue(priceGroup,"tPrice"));
        tv_youhui.setText("共优惠： ฿"+GsonUtil.getFieldValue(priceGroup,"youhuiPrice"));

        // Each bind builds a fresh list, layout manager and adapter, so a re-confirm replaces the
        // rows instead of appending to them.
        String cart_info = GsonUtil.getFieldValue(date,"cartInfo");
        List<OrderList.cartInfo> cartInfoList = new ArrayList<>();
        cartInfoList.addAll(GsonUtil.jsonToArrayList(cart_info,OrderList.cartInfo.class));
        rv_food.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_food.setAdapter(new CommonAdapter<OrderList.cartInfo>(this,R.layout.item_tj_good,cartInfoList) {
            @Override
            protected void convert(ViewHolder holder, OrderList.cartInfo cartInfo, int position) {
                holder.setText(R.id.tv_name,cartInfo.getProductInfo().getStore_name());
                GlideLoadUtils.getInstance().glideLoad(TJSubmitOrderActivity.this,cartInfo.getProductInfo().getImage(), (ImageView) holder.getView(R.id.iv_good));
                holder.setText(R.id.tv_attr,cartInfo.getProductInfo().getAttrInfo().getSuk());
                holder.setText(R.id.tv_price,getSharedPreferences("currency")+cartInfo.getProductInfo().getAttrInfo().getPrice());
                holder.setText(R.id.tv_attrprice,getSharedPreferences("currency")+cartInfo.getProductInfo().getAttrInfo().getOt_price());
                holder.setText(R.id.tv_num,"x"+cartInfo.getCart_num());
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        });
    }

    /**
     * Confirms with addsId as it is at call time; from doBusiness that is normally still "",
     * unless getData2 has already set it.
     */
    public void getData(){
        final String sentAddsId = addsId;
        AppApi.getInstance().tjConfirm(cartId,addsId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                if(EmptyUtils.isNotEmpty(data)){
                    // combination_id is saved before the staleness check, so it is kept even when
                    // the rest of the reply is dropped. There is no status check here: any reply
                    // with a data object is used.
                    combination_id = GsonUtil.getFieldValue(data,"combination_id");
                    // If addsId changed after sending (sent "" but getData2 has since set, say,
                    // "12"), the reply is discarded so it cannot overwrite prices or adds_status
                    // computed for the newer address.
                    if(!TextUtils.equals(sentAddsId, addsId)){
                        return;
                    }
                    adds_status = GsonUtil.getFieldValue(data,"adds_status");
                    bindData(data);
                    String  kd_ws =  GsonUtil.getFieldValue(data,"kd_ws");
                    if(EmptyUtils.isNotEmpty(kd_ws) && kd_ws.equals("1")){
                        ll_flash.setVisibility(View.VISIBLE);
                    }else {
                        ll_flash.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures are silent here: no toast, and the fields keep their defaults.
                super.onError(call, response, e);
            }
        });
    }

    public void submit() {
        // The arguments are positional: fid, ps_type, orderKey, addsId, combination_id, an empty
        // string, the remark text and cid, all taken from the last bound confirm reply and the
        // start extras.
        AppApi.getInstance().tjXiadan(fid,ps_type, orderKey, addsId, combination_id,"", et_remark.getText().toString(), cid, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "status");
                String data = GsonUtil.getFieldValue(s, "data");
                String state = GsonUtil.getFieldValue(data, "status");
                // Success requires both the outer status "200" and an inner data.status of
                // "SUCCESS"; anything else shows the reply's msg.
                if (EmptyUtils.isNotEmpty(status) && status.equals("200") && EmptyUtils.isNotEmpty(state) && state.equals("SUCCESS")) {
                    String result = GsonUtil.getFieldValue(data, "result");
                    // The payment screen gets waimai_order_id as order_id and orderId as
                    // pt_orderid, and this screen finishes so that going back does not return to
                    // the confirmation.
                    String orderId = GsonUtil.getFieldValue(result,"waimai_order_id");
                    String pt_orderId = GsonUtil.getFieldValue(result,"orderId");
                    Intent intent = new Intent(TJSubmitOrderActivity.this, PayActivityWaiMai30.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("pt_orderid",pt_orderId);
                    intent.putExtra("tj_price",tv_heji.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"msg"));
                }
                // Runs after both branches, so the dialog from the pay button is closed even after
                // finish() on success.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }
}
