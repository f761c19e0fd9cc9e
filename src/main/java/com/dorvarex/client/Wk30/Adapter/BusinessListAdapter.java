/*
 * Binds goods rows for a RecyclerView with one item layout and one view type. getGoods is the
 * single hook that turns a list element into an ItemsDTO. onBindViewHolder fills every view from
 * that object and attaches a click that chooses the detail screen from the tmpls map. The list is
 * held by reference, so callers change it and then notify the adapter themselves.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;

import java.util.List;

/**
 * 业务首页的商品列表：图片、名称、评分、城市·分类、价格；点击按detail_tmpl进入餐厅详情或商品详情。
 */
public class BusinessListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list; its elements must be ItemsDTO objects unless a subclass overrides getGoods.
     */
    protected List beans;
    protected Context mContext;

    public BusinessListAdapter(Context context, List beans) {
        this.mContext = context;
        this.beans = beans;
    }

    /**
     * 第position行的商品。
     */
    protected SearchResultBean02.GoodsDTO.ItemsDTO getGoods(int position) {
        // A plain cast: any other element type throws ClassCastException when its row is bound.
        return (SearchResultBean02.GoodsDTO.ItemsDTO) beans.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_goods, parent, false);
        return new ViewHolderGoods(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SearchResultBean02.GoodsDTO.ItemsDTO goods = getGoods(position);
        ViewHolderGoods h = (ViewHolderGoods) holder;
        GlideLoadUtils.getInstance().glideLoad(mContext, goods.getPhoto_url(), h.ivPhoto);
        h.tvTitle.setText(goods.getTitle());
        // An empty score sets an empty text, so a recycled row does not keep the previous goods'
        // score.
        h.tvScore.setText(EmptyUtils.isNotEmpty(goods.getScore()) ? goods.getScore() : "");
        // City first, then ·category when a category exists: city A with category B shows A·B, and
        // a null city with category B shows ·B.
        h.tvPlace.setText((goods.getCity_name() == null ? "" : goods.getCity_name())
                + (EmptyUtils.isNotEmpty(goods.getCategory_name()) ? "·" + goods.getCategory_name() : ""));
        if (EmptyUtils.isNotEmpty(goods.getShort_title())) {
            h.tvShortTitle.setText(goods.getShort_title());
            h.tvShortTitle.setVisibility(View.VISIBLE);
        } else {
            h.tvShortTitle.setVisibility(View.GONE);
        }
        // A null currency becomes empty, so prices print without a prefix.
        String currency = goods.getCurrency() == null ? "" : goods.getCurrency();
        // min_price wins over avg_price. With currency C, a min of 88 shows C88. With no min but
        // an avg of 60, the string resource is formatted with C60. With neither, the text is
        // cleared.
        if (EmptyUtils.isNotEmpty(goods.getMin_price())) {
            h.tvPrice.setText(currency + goods.getMin_price());
        } else if (EmptyUtils.isNotEmpty(goods.getAvg_price())) {
            h.tvPrice.setText(mContext.getString(R.string.business_list_avg_price, currency + goods.getAvg_price()));
        } else {
            h.tvPrice.setText("");
        }
        // 原价与现价相同或为0时不显示
        String origin = goods.getOrigin_price();
        // Prices are compared as text. Origin 99 with min 88 shows C99 struck through, while
        // origin 0.00 or origin 88 with min 88 stays hidden.
        if (EmptyUtils.isNotEmpty(origin) && !origin.equals(goods.getMin_price())
                && !origin.equals("0") && !origin.equals("0.0") && !origin.equals("0.00")) {
            h.tvOldPrice.setText(currency + origin);
            h.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            h.tvOldPrice.setVisibility(View.VISIBLE);
        } else {
            h.tvOldPrice.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this row's goods, so a recycled view
        // never opens the goods it showed before.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tmpls map or a missing key gives null, and "restaurant".equals(null) is
                // false, so such goods open GoodsDetailsActivity.
                Object detail_tmpl = goods.getTmpls() == null ? null : goods.getTmpls().get("detail_tmpl");
                Intent intent;
                if ("restaurant".equals(detail_tmpl)) {
                    intent = new Intent(mContext, TopicDetailsTypeOneActivity.class);
                } else {
                    intent = new Intent(mContext, GoodsDetailsActivity.class);
                }
                // String concatenation sends the id as a String extra, whatever type getId
                // returns.
                intent.putExtra("goods_id", "" + goods.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return beans == null ? 0 : beans.size();
    }

    public static class ViewHolderGoods extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;
        public TextView tvTitle;
        public TextView tvScore;
        public TextView tvPlace;
        public TextView tvShortTitle;
        public TextView tvPrice;
        public TextView tvOldPrice;

        public ViewHolderGoods(View rootView) {
            super(rootView);
            ivPhoto = rootView.findViewById(R.id.iv_photo);
            tvTitle = rootView.findViewById(R.id.tv_title);
            tvScore = rootView.findViewById(R.id.tv_score);
            tvPlace = rootView.findViewById(R.id.tv_place);
            tvShortTitle = rootView.findViewById(R.id.tv_short_title);
            tvPrice = rootView.findViewById(R.id.tv_price);
            tvOldPrice = rootView.findViewById(R.id.tv_old_price);
        }
    }
}
