/*
 * Shows the image URLs passed in the "photo" extra as a three-column grid, with their count in the
 * title. initParms copies the extra into photoList, and initView builds the title from its size.
 * doBusiness then hands the same list to a grid adapter that loads each URL with Glide.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：商品详情的全部图片（photo），三列显示。
 */
public class PhotoActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    RecyclerView rv_photo;
    List<String> photoList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_photo30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initParms(Bundle parms) {
        // Without the extra the list stays empty, giving a count of 0 and an empty grid.
        if (EmptyUtils.isNotEmpty(parms) && parms.getSerializable("photo") != null) {
            photoList.addAll((List<String>) parms.getSerializable("photo"));
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        rv_photo = $(R.id.rv_photo);
        // The count is read here, so initParms must fill photoList before initView runs. The title
        // is not updated afterwards.
        tv_title.setText(getString(R.string.photo30_title) + "(" + photoList.size() + ")");
    }

    @Override
    public void setListener() {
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
        rv_photo.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photo.setAdapter(new CommonAdapter<String>(this, R.layout.item_photo30, photoList) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                Glide.with(PhotoActivity.this).load(url).into((ImageView) holder.getView(R.id.iv_photo));
            }
        });
    }
}
