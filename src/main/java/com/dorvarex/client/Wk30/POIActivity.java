/*
 * Shows one place, chosen by the "id" extra, with its picture, name, address and introduction,
 * followed by the goods linked to it. doBusiness sets up a GoodsNewAdapter over itemList and sends
 * a single get_poi request. The callback fills the header from data.poi and replaces itemList with
 * data.items.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Adapter.GoodsNewAdapter;
import com.dorvarex.client.Wk30.Bean.HomeItemsBean;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * POI（景点、地点）页：图片、名称、地址和介绍，下面是这个地点的相关商品。
 */
public class POIActivity extends BaseActivity {
    ImageView iv_back, iv_poi;
    TextView tv_title, tv_poi_name, tv_poi_address, tv_poi_intro;
    RecyclerView rv_list;
    LinearLayout ll_nodata;
    /**
     * Shared with goodsNewAdapter, so it is cleared and appended to rather than reassigned.
     */
    List<HomeItemsBean> itemList = new ArrayList<>();
    GoodsNewAdapter goodsNewAdapter;
    /**
     * Stays empty when the extra is missing, and the request is still sent with that empty value.
     */
    String id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_poi30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            id = parms.getString("id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        iv_poi = $(R.id.iv_poi);
        tv_poi_name = $(R.id.tv_poi_name);
        tv_poi_address = $(R.id.tv_poi_address);
        tv_poi_intro = $(R.id.tv_poi_intro);
        rv_list = $(R.id.rv_list);
        ll_nodata = $(R.id.ll_nodata);
    }

    @Override
    public void setListener() {
        // The back tap is handled in widgetClick.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsNewAdapter = new GoodsNewAdapter(this, itemList);
        rv_list.setAdapter(goodsNewAdapter);
        showProgressDialog();
        // The only request on this screen; there is no paging or retry.
        AppApi.getInstance().get_poi(id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String poi = GsonUtil.getFieldValue(data, "poi");
                    // The poi name fills both the toolbar title and the heading.
                    tv_title.setText(GsonUtil.getFieldValue(poi, "name"));
                    tv_poi_name.setText(GsonUtil.getFieldValue(poi, "name"));
                    tv_poi_address.setText(GsonUtil.getFieldValue(poi, "address"));
                    tv_poi_intro.setText(GsonUtil.getFieldValue(poi, "intro"));
                    // Glide is bound to this activity, so the image load follows the activity's
                    // lifecycle.
                    Glide.with(POIActivity.this).load(GsonUtil.getFieldValue(poi, "icon_url")).into(iv_poi);
                    itemList.clear();
                    itemList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), HomeItemsBean.class));
                    goodsNewAdapter.notifyDataSetChanged();
                    // The no-data panel reflects only the goods list; the place details are shown
                    // even when that list is empty.
                    ll_nodata.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a server-side failure the header and the list are left unchanged and only
                    // the message is shown.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // A network failure likewise leaves the screen as it was.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
