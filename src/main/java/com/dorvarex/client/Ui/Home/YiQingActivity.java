/*
 * Shows a vertical list of Yiqing entries fetched for the current city, and lets the user dial
 * each entry's phone or start navigation to its coordinates. The views are looked up in initView,
 * which must run before setListener and doBusiness use them. doBusiness builds the adapter over
 * the shared yiqingList and then calls getData. The success callback of getData refills that same
 * list in place and notifies the adapter. The loading overlay rl_loading is hidden once the
 * request finishes, on success or on error.
 */
package com.dorvarex.client.Ui.Home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class YiQingActivity extends BaseActivity {
    ImageView iv_back, iv_top, iv_loading;
    RelativeLayout rl_loading;
    RecyclerView rv_list;
    CommonAdapter<Yiqing> yiqingCommonAdapter;
    /**
     * The list the adapter renders. It is never reassigned, only cleared and refilled, so the
     * adapter built in doBusiness keeps seeing the current data.
     */
    List<Yiqing> yiqingList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.ui_yiqing;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rv_list = $(R.id.rv_list);
        iv_top =$(R.id.iv_top);
        rl_loading = $(R.id.rl_loading);
        iv_loading = $(R.id.iv_loading);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads a fixed remote header image into iv_top through the Glide helper.
        GlideLoadUtils.getInstance().glideLoad(this,"https://img1.cdn.example/default/wxapp/covidtest.png",iv_top);

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        yiqingCommonAdapter = new CommonAdapter<Yiqing>(this,
                R.layout.ui_yiqing_listitem,yiqingList)
        {

            // Ids equal positions, so an id names a slot rather than an entry: after a refresh the
            // same id can refer to a different Yiqing.
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Yiqing yiqing, int position) {

                // The Chinese and English names are joined with one space; a null name is printed
                // by string concatenation as "null".
                holder.setText(R.id.tv_name,yiqing.getCn_name()+" "+yiqing.getEn_name());
                holder.setText(R.id.tv_time,(yiqing.getYy_time()));
                holder.setText(R.id.tv_price,yiqing.getCost());
                holder.setText(R.id.tv_address,yiqing.getAddress());
                holder.setOnClickListener(R.id.rl_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation dialog shows the entry's phone number. Its left
                        // (cancel) listener is empty, and only the right (confirm) listener acts.
                        ToastDialogNoInfo confirmPopup = new ToastDialogNoInfo(YiQingActivity.this, getResources().getString(R.string.call_confirm),yiqing.getPhone(),
                                getResources().getString(R.string.delete_cancle),
                                getResources().getString(R.string.confirm),
                                new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {

                                    }
                                },
                                new ToastDialogNoInfo.RightListener() {
                                    @Override
                                    public void onClick2(View v) {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and does not place the call. For example, a phone of
                                        // "12345" becomes the URI tel:12345.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + yiqing.getPhone());
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                });
                        confirmPopup.show();
                    }
                });
                holder.setOnClickListener(R.id.rl_go, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The latitude and longitude strings are passed unchanged, in that order,
                        // to chakanluxian.
                        chakanluxian(yiqing.getLat(),yiqing.getLng());
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Scales the freshly created item view with AutoUtils before the superclass hook
                // runs.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };

        rv_list.setAdapter(yiqingCommonAdapter);
        getData();
    }

    public void getData() {
        // Requests the list for the value read through getSharedPreferences under the key
        // "CITY_ID". The response is a JSON string whose "error", "data" and "message" fields are
        // read one by one.
        AppApi.getInstance().yiqing(getSharedPreferences("CITY_ID"), new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // The request counts as successful only when "error" is exactly "0". Any other
                // value, or a missing one, falls through to showing "message" if it has one.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items =GsonUtil.getFieldValue(data,"items");
                        // Clearing before addAll keeps the same list instance the adapter holds,
                        // and stops a repeated getData from appending duplicates.
                        yiqingList.clear();
                        yiqingList.addAll(GsonUtil.jsonToArrayList(items, Yiqing.class));
                        yiqingCommonAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

                    }

                }
                // Runs on every success callback, whatever "error" held, so the overlay never
                // stays up after a server-side error.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure the user sees the KeyParams.NotWork text, and the list
                // keeps whatever it held before.
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
            }
        });
    }
    public void chakanluxian(String lat, String lng) {
        try
        {
            // For example, lat "22.3" and lng "114.1" give google.navigation:q=22.3,114.1&mode=l.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" +lat+
                    "," +lng + "&mode=l");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                    gmmIntentUri);
            // Limits the intent to the named maps package. If that package is absent,
            // startActivity throws, the catch swallows it, and the tap has no visible effect.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {

        }
    }
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }
}
