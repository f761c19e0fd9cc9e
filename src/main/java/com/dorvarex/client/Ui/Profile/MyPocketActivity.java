/*
 * Shows the user's coupon list: one request to AppApi.coupons fills a list that backs a
 * RecyclerView adapter, and the screen then toggles an empty overlay and hides a loading overlay.
 * The JSON reply is read field by field (error, data, then data.items) through GsonUtil rather
 * than mapped to a full response type. Tapping a coupon row opens ShopActivity for that coupon's
 * shop. Activity launches pass through the startActivityForResult override, which drops repeated
 * launches flagged by CheckDoubleUtil.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.coupon;
import com.dorvarex.client.Ui.Shop.ShopActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.DisplayUtil;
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

public class MyPocketActivity extends BaseActivity {
    ImageView iv_back,iv_loading;
    TextView tv_title;
    RecyclerView rv_hongbao;
    RelativeLayout rl_loading,rl_null;

    CommonAdapter<coupon> hongBaoCommonAdapter;
    /**
     * Shared backing list for the adapter, which keeps this same reference, so getData changes it
     * in place and then notifies the adapter instead of replacing it.
     */
    List<coupon> hongBaos = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.ui_hongbao;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rv_hongbao = $(R.id.rv_hongbao);
        tv_title = $(R.id.tv_title);
        rl_loading = $(R.id.rl_loading);

        iv_loading = $(R.id.iv_loading);
        rl_null = $(R.id.rl_null);

        tv_title.setText("我的优惠券");

        // The animated indicator sits inside rl_loading, which stays visible until getData's
        // callback hides it.
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);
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
    public void doBusiness(Context mContext) {
        rv_hongbao.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter must exist before getData runs, because the success callback calls
        // notifyDataSetChanged on it.
        hongBaoCommonAdapter = new CommonAdapter<coupon>(this,R.layout.ui_coupon_list,hongBaos) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            protected void convert(ViewHolder holder, final coupon items, int position) {
                holder.setText(R.id.tv_title,"【"+items.getTitle()+"】优惠券");
                // The amount is prefixed with the value stored under the "currency" key and
                // formatted by DisplayUtil.NumFormat.
                holder.setText(R.id.tv_amount,getSharedPreferences("currency")+ DisplayUtil.NumFormat(items.getCoupon_amount()));
                holder.setText(R.id.tv_man,"满฿"+DisplayUtil.NumFormat(items.getOrder_amount())+"可用");
                holder.setText(R.id.tv_time,"有效期至"+ TimeUtil.getDateToString(items.getLtime()));
                holder.setText(R.id.tv_label,items.getCoupon_tag_intro());



                // The whole row is the tap target; it passes the coupon's shop_id so ShopActivity
                // can open that shop.
                holder.setOnClickListener(R.id.ll_click,new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyPocketActivity.this,ShopActivity.class);
                        intent.putExtra("shop_id",items.getShop_id());
                        startActivity(intent);
                    }
                });

            }

            // Row ids are just positions, so the coupon at index 3 gets id 3; they follow the
            // index, not the coupon.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_hongbao.setAdapter(hongBaoCommonAdapter);


        getData();
    }

    public void getData(){

        AppApi.getInstance().coupons(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error field equal to "0" counts as success; any other value, or a
                // missing one, takes the message branch.
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    if(EmptyUtils.isNotEmpty(data)){
                        String items = GsonUtil.getFieldValue(data, "items");
                        // Clearing before adding makes each successful reply replace the list. If
                        // data is empty, the old rows stay.
                        hongBaos.clear();
                        hongBaos.addAll(GsonUtil.jsonToArrayList(items,coupon.class));
                        hongBaoCommonAdapter.notifyDataSetChanged();
                    }
                    // The empty overlay follows the list as it is after this reply, so it also
                    // covers an empty items array.
                    if(hongBaos.size()==0){
                        rl_null.setVisibility(View.VISIBLE);
                    }else{
                        rl_null.setVisibility(View.GONE);
                    }

                }else{
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                // The loading overlay is hidden after both accepted and rejected replies, so it
                // never stays up once the server has answered.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failures show the fixed KeyParams.NotWork text instead of any server
                // message.
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Launches go through CheckDoubleUtil first, so a rejected launch is silently dropped. The
        // shop launch in the row click also lands here, since Activity.startActivity forwards to
        // this method.
        boolean flag = CheckDoubleUtil.getInstance().checkDoubleClick(intent);
        if (flag) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
