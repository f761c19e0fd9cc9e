/*
 * Shows one package's details. initParms parses the item list, price and identifiers from the
 * launching Bundle. initView binds these to a vertical RecyclerView, where each row becomes a
 * title, text, image or video according to its item's type. setListener makes the price bar open
 * PredeterminedOptionActivity with the goods and spec identifiers, and makes the back icon finish
 * the screen. The fields filled by initParms are shared state read by the later methods, so
 * initParms has to run before initView and setListener.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.dorvarex.client.Wk30.PredeterminedOptionActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情页面
 */
public class MealDetailActivity extends BaseActivity {

    String price = "";
    String goods_id = "";
    String spec_id = "";
    String id = "";
    String name = "";
    String url = "";
    private RelativeLayout rlOnceBug;
    private RecyclerView rlvMealDetail;
    private CommonAdapter<GoodsDetailsBean.PackagesDTO.SpecificationsDTO.InfoDTO> commonAdapterSealDetail;
    /**
     * Starts empty. initParms replaces it with the parsed list, and the adapter keeps whichever
     * list this field holds when initView creates it, so the replacement must come first for the
     * items to appear.
     */
    private List<GoodsDetailsBean.PackagesDTO.SpecificationsDTO.InfoDTO> listSealDetail=new ArrayList<>();

    private TextView tvPrice;
    private ImageView ivBack;
    private TextView tvNavTitle;

    @Override
    public int bindLayout() {
        return R.layout.activity_meal_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // The info value is a JSON array of InfoDTO objects, each with a type and a content string
        // used by the adapter below.
        listSealDetail = GsonUtil.jsonToArrayList(parms.getString("info"), GoodsDetailsBean.PackagesDTO.SpecificationsDTO.InfoDTO.class);//套餐的详情
        // No default is given here, so a missing price key yields null, and the price bar then
        // reads 立即团购：null.
        price = parms.getString("price");//套餐的价格
        goods_id = parms.getString("goods_id");//商品id
        spec_id = parms.getString("spec_id","");//规格id
        id = parms.getString("id","");//商品id（重复）
        name = parms.getString("name","");
        url = parms.getString("url","");
        Log.d(TAG, "initParms: ");
    }

    @Override
    public void initView() {
        rlvMealDetail = findViewById(R.id.rl_list);
        rlOnceBug = findViewById(R.id.rl_once_bug);
        ivBack = findViewById(R.id.iv_back);
        tvNavTitle = findViewById(R.id.tv_nav_title);
        tvPrice = findViewById(R.id.tv_price);
        // For example, a price of "99" shows 立即团购：99 on the bar that also acts as the buy button.
        tvPrice.setText("立即团购："+price);
        //套餐详情 recyclerview
        rlvMealDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonAdapterSealDetail = new CommonAdapter<GoodsDetailsBean.PackagesDTO.SpecificationsDTO.InfoDTO>(this, R.layout.item_poi_type1, listSealDetail) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailsBean.PackagesDTO.SpecificationsDTO.InfoDTO bean, int position) {
                //隐藏所有视图
                holder.getView(R.id.tv_title).setVisibility(View.GONE);
                // Rows are recycled, so every child is hidden before one is shown again. Otherwise
                // a row that last held an image could keep it visible beside new text. An item
                // whose type matches none of the four branches leaves the row fully hidden.
                holder.getView(R.id.tv_content).setVisibility(View.GONE);
                holder.getView(R.id.iv_content).setVisibility(View.GONE);
                holder.getView(R.id.ll_jz_video).setVisibility(View.GONE);
                if (bean.getType().equals("title")) {
                    holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_title)).setText(bean.getContent());
                } else if (bean.getType().equals("content")) {
                    holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_content)).setText(bean.getContent());
                } else if (bean.getType().equals("image")) {
                    holder.getView(R.id.iv_content).setVisibility(View.VISIBLE);
                    // For image items the content string is the picture address passed to Glide
                    // through the shared helper.
                    GlideLoadUtils.getInstance().glideLoad(mContext, bean.getContent(), holder.getView(R.id.iv_content));//图片
                } else if (bean.getType().equals("video")) {
                    // For video items the content string is the playback address and the title is
                    // empty. The poster is always the fixed placeholder drawable, not taken from
                    // the item.
                    holder.getView(R.id.ll_jz_video).setVisibility(View.VISIBLE);
                    // the player is jz_video inside ll_jz_video
                    ((JzvdStd) holder.getView(R.id.jz_video)).setUp(bean.getContent(), "");//播放地址
                    Log.e("by_check5", "55555");
                    ((JzvdStd) holder.getView(R.id.jz_video)).posterImageView.setImageResource(R.drawable.icon_zhanweitu30);//封面图片

                }
            }
        };
        rlvMealDetail.setAdapter(commonAdapterSealDetail);
        // 拦截点击，不向下层传递
        rlOnceBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public void setListener() {
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //立即购买：  PredeterminedOptionActivity 规格
                Intent intent1 = new Intent(MealDetailActivity.this, PredeterminedOptionActivity.class);

                intent1.putExtra("spec_id", spec_id);
                // The id extra carries goods_id, not the id field. Concatenating with the empty
                // string turns a null goods_id into the text null rather than a null extra.
                intent1.putExtra("id", "" + goods_id);
                intent1.putExtra("name", name);
                intent1.putExtra("url", url);
                startActivity(intent1);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this activity returns to whatever screen opened it.
                finish();
            }
        });

    }
    /**
     * doBusiness and widgetClick are empty, so all loading and click handling happens in the
     * methods above.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
