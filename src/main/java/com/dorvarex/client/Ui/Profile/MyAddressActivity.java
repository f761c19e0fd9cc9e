/*
 * Shows a vertical list of addresses fetched by AppApi.addList, with a header button that opens
 * AddAddressActivity and row taps that open EditAddressActivity for the tapped addr_id. rateList
 * is the one list shared by the adapter built in doBusiness and the network callback in getData,
 * which clears and refills it and then notifies the adapter. getData's callback uses adapterRate
 * and rl_loading, so doBusiness and initView must have run before a response arrives. The list
 * reloads from onResume, each time the screen comes back to the foreground, and also when a
 * "RefreshAddressList" String event is delivered. Every activity start from here goes through
 * CheckDoubleUtil in the startActivityForResult override.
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
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Setting.AddAddressActivity;
import com.dorvarex.client.Ui.Setting.EditAddressActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressActivity extends BaseActivity {

    ImageView iv_back,iv_loading;
    RecyclerView rv_address;
    TextView tv_edit;
    CommonAdapter<mAddress> adapterRate;
    /**
     * getData only changes this list in place (clear, then addAll) and then calls
     * notifyDataSetChanged on the adapter that renders it.
     */
    List<mAddress> rateList = new ArrayList<mAddress>();
    /**
     * Loading overlay; getData hides it once the request ends, whether it succeeded, failed or
     * returned a non-zero error.
     */
    RelativeLayout rl_loading;

    @Override
    public int bindLayout() {
        return R.layout.ui_myaddress;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        iv_back=(ImageView) $(R.id.iv_back);
        rv_address=(RecyclerView)$(R.id.rv_address);
        tv_edit=(TextView)$(R.id.tv_edit);
        rl_loading=(RelativeLayout)$(R.id.rl_loading);
        iv_loading=(ImageView)$(R.id.iv_loading);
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
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen opens only when isClickFast() returns true, and the start then
                // also has to pass CheckDoubleUtil in startActivityForResult.
                if (isClickFast()){
                    startActivity(AddAddressActivity.class);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_address.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // convert fills one recycled row from the mAddress at pos, so every view it touches must
        // be set on every call.
        adapterRate = new CommonAdapter<mAddress>(mContext, R.layout.ui_myaddress_listitem, rateList) {
            @Override
            protected void convert(ViewHolder holder, final mAddress results, final int pos) {

                // Type codes "1", "2" and "3" each show the tv_type tag with a label, and only "2"
                // takes its label from a string resource. Any other code, or an empty type, hides
                // the tag so a recycled row does not keep an old label.
                if (EmptyUtils.isNotEmpty(results.getType())) {
                    if (results.getType().equals("1")) {
                        holder.setVisible(R.id.tv_type, true);
                        holder.setText(R.id.tv_type, "家");
                    } else if (results.getType().equals("2")) {
                        holder.setVisible(R.id.tv_type, true);
                        holder.setText(R.id.tv_type, getResources().getString(R.string.office));
                    } else if (results.getType().equals("3")) {
                        holder.setVisible(R.id.tv_type, true);
                        holder.setText(R.id.tv_type,"学校");
                    }else {
                        holder.setVisible(R.id.tv_type, false);
                    }
                }else {
                    holder.setVisible(R.id.tv_type, false);
                }

                // The address line and house are joined by one space, and the contact and mobile
                // by two.
                holder.setText(R.id.tv_address,results.getAddr()+" "+results.getHouse());
                holder.setText(R.id.tv_user, results.getContact() + "  " + results.getMobile());
                // results is final so the listener can capture it; the tap passes the row's
                // addr_id as the "addr_id" extra.
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyAddressActivity.this, EditAddressActivity.class);
                        intent.putExtra("addr_id", results.getAddr_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // AutoUtils scales the freshly inflated row before the base class handles it.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_address.setAdapter(adapterRate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String url) {
        // Only this exact string triggers a reload; any other String posted on the bus is ignored
        // here.
        if (url.equals("RefreshAddressList")) {
            getData();
        }
    }

    @Override
    protected void onResume() {
        // Reloading here also refreshes the list after returning from the add or edit screens.
        super.onResume();
        getData();
    }

    public void getData() {
        AppApi.getInstance().addList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A response counts as success only when its "error" field is "0"; otherwise the
                // list is left as it was and only the loading overlay is hidden.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // The list is replaced by the items; a missing or "[]" list empties it.
                    rateList.clear();
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")) {
                        rateList.addAll(GsonUtil.jsonToArrayList(items, mAddress.class));
                    }
                    adapterRate.notifyDataSetChanged();
                }
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure the list is left unchanged and a KeyParams.NotWork toast is
                // shown.
                ToastUtil.showToastShort(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)){
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }
}
