/*
 * Fills a three-column grid of shop photos from a YYShopPhotoBean. The bean either comes from the
 * Bundle or is requested by shop_id and is_tandian. Both paths end in showPhotos, which copies the
 * bean's items into photoList and sets the count text. photoList is the list the adapter was given
 * in doBusiness, and doBusiness builds the adapter before choosing a path, so showPhotos always
 * finds it in place.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商家相册: all photos of a booking shop in a grid. Shows the "photo" bean the shop page already
 * loaded; without it the photos of "shop_id" are requested here.
 */
public class YYShopPhotoActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_photo_num;
    RecyclerView rv_photo;
    CommonAdapter<YYShopPhotoBean.ItemsDTO> adapter;
    List<YYShopPhotoBean.ItemsDTO> photoList = new ArrayList<>();
    /**
     * Null until it is set from the Bundle or from the reply; whether it is null when doBusiness
     * runs decides if a request is made.
     */
    YYShopPhotoBean yyShopPhotoBean;
    String shop_id = "";
    /**
     * Sent to the request unchanged; stays empty when the Bundle lacks it.
     */
    String is_tandian = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_yy_shop_photo;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // getSerializable returns null when "photo" is absent, which sends doBusiness down the
            // request path.
            yyShopPhotoBean = (YYShopPhotoBean) parms.getSerializable("photo");
            shop_id = parms.getString("shop_id", "");
            is_tandian = parms.getString("is_tandian", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_photo_num = $(R.id.tv_photo_num);
        rv_photo = $(R.id.rv_photo);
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
        rv_photo.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new CommonAdapter<YYShopPhotoBean.ItemsDTO>(mContext, R.layout.item_yy_shop_photo, photoList) {
            @Override
            protected void convert(ViewHolder holder, YYShopPhotoBean.ItemsDTO item, int position) {
                GlideLoadUtils.getInstance().glideLoad(YYShopPhotoActivity.this, item.getPhoto(), (ImageView) holder.getView(R.id.iv_photo));
            }
        };
        rv_photo.setAdapter(adapter);
        // A bean passed in is shown as it is, with no request, so it is only as fresh as the
        // screen that sent it.
        if (yyShopPhotoBean != null) {
            showPhotos();
        } else {
            getData();
        }
    }

    /** The grid and the count of the stat entry of type "9" (all photos). */
    void showPhotos() {
        // The list is refilled in place because the adapter holds this same list; null items leave
        // the grid empty.
        photoList.clear();
        if (yyShopPhotoBean.getItems() != null) {
            photoList.addAll(yyShopPhotoBean.getItems());
        }
        adapter.notifyDataSetChanged();
        if (yyShopPhotoBean.getStat() != null) {
            for (YYShopPhotoBean.StatBean stat : yyShopPhotoBean.getStat()) {
                // Only the stat entry with photo_type "9" sets the count, and if several entries
                // match, the last one wins. Example: [{"1", count "4"}, {"9", count "20"}] shows
                // 20. If nothing matches, the text keeps the value from the layout.
                if ("9".equals(stat.getPhoto_type())) {
                    // count is passed to the gongzhang format string as it arrives, without being
                    // parsed.
                    tv_photo_num.setText(getString(R.string.gongzhang, stat.getCount()));
                }
            }
        }
    }

    void getData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("is_tandian", is_tandian);
        AppApi.getInstance().getYY_shopphoto_index(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The parsed bean replaces the field, so showPhotos reads this reply.
                    yyShopPhotoBean = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(body, "data"), YYShopPhotoBean.class);
                    // If data does not parse to a bean, the grid stays untouched and no message is
                    // shown.
                    if (yyShopPhotoBean != null) {
                        showPhotos();
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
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
