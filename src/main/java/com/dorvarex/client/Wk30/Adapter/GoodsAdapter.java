/*
 * Binds a list of goods records into search-result cards: each card shows a cover image, an icon,
 * a city·category line, up to two tags, an optional highlight row, a title and a price pair, and
 * opens the goods detail screen when tapped. onCreateViewHolder inflates the card and
 * ViewHolderSearchGoods looks up its child views once. onBindViewHolder then reads the record at
 * the position and sets every view, resetting visibility, colours and text on each pass because
 * holders are recycled across positions. priceCompare helps decide whether a struck-through
 * original price is shown.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.appsflyer.AppsFlyerLib;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Wk30.Bean.HomeItemsBean;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义recyclerViewAdapter
 *
 */
public class GoodsAdapter extends RecyclerView.Adapter {
    /**
     * Raw list held by reference, not copied; every element must be a HomeItemsBean.GoodsDTO or
     * the cast in onBindViewHolder fails, and the adapter must be notified after the list changes.
     */
    private List beans;
    Context mContext;

    public GoodsAdapter(Context context, List beans) {
        this.beans = beans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the root's layout params are resolved.
        View itemJournal = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_goods_new, parent, false);
        return new ViewHolderSearchGoods(itemJournal);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        HomeItemsBean.GoodsDTO homeItem = (HomeItemsBean.GoodsDTO) beans.get(position);
        GlideLoadUtils.getInstance().glideLoad(mContext, homeItem.getPhoto_url(), ((ViewHolderSearchGoods) holder).ivBack);
        GlideLoadUtils.getInstance().glideLoad(mContext, homeItem.getList_icon_url(),
                ((ViewHolderSearchGoods) holder).ivLocation);
        ((ViewHolderSearchGoods) holder).tvLocation.setText(homeItem.getCity_name() + "·" + homeItem.getCategory_name());
        // Only the first two tags are shown, and each label is set visible or gone in both
        // branches so a recycled card never keeps a tag from an earlier item; for example, tags
        // ["A"] shows tvLabel1 and hides tvLabel2.
        if (homeItem.getTags_show().size() >= 1) {
            ((ViewHolderSearchGoods) holder).tvLabel1.setText(homeItem.getTags_show().get(0));
            ((ViewHolderSearchGoods) holder).tvLabel1.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolderSearchGoods) holder).tvLabel1.setVisibility(View.GONE);
        }
        // After this, text colour and background for both labels are reapplied on every bind,
        // whether or not the label is visible.
        if (homeItem.getTags_show().size() >= 2) {
            ((ViewHolderSearchGoods) holder).tvLabel2.setText(homeItem.getTags_show().get(1));
            ((ViewHolderSearchGoods) holder).tvLabel2.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolderSearchGoods) holder).tvLabel2.setVisibility(View.GONE);
        }
        ((ViewHolderSearchGoods) holder).tvLabel2.setTextColor(Color.parseColor("#FF672E"));
        ((ViewHolderSearchGoods) holder).tvLabel2.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
        ((ViewHolderSearchGoods) holder).tvLabel1.setTextColor(Color.parseColor("#FF672E"));
        ((ViewHolderSearchGoods) holder).tvLabel1.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
        // The highlight row appears only for a non-null, non-empty top name; otherwise the whole
        // row is hidden.
        if (homeItem.getTop_name() != null && !homeItem.getTop_name().equals("")) {
            ((ViewHolderSearchGoods) holder).tvScenicSpot.setText(homeItem.getTop_name());
            ((ViewHolderSearchGoods) holder).llScenicSpot.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolderSearchGoods) holder).llScenicSpot.setVisibility(View.GONE);
        }

        ((ViewHolderSearchGoods) holder).tvAddress.setText(homeItem.getTitle());

        // The old price shows only when the original differs from the minimum, is not written as
        // 0, 0.0 or 0.00, and the minimum is not greater than it: min 80 with origin 100 shows it,
        // min 120 with origin 100 hides it, and origin 0.0 hides it whatever the minimum.
        if (!homeItem.getOrigin_price().equals(homeItem.getMin_price())
                && !(homeItem.getOrigin_price()+"").equals("0")
                && !(homeItem.getOrigin_price()+"").equals("0.0")
                && !(homeItem.getOrigin_price()+"").equals("0.00")
                && !priceCompare(homeItem.getMin_price()+"" , homeItem.getOrigin_price()+"")) {
            ((ViewHolderSearchGoods) holder).tvOldPrice.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolderSearchGoods) holder).tvOldPrice.setVisibility(View.GONE);
        }

        // An empty or zero minimum price shows the free-of-charge text and clears the old price;
        // otherwise both prices get the currency prefix. setFlags in both branches replaces the
        // paint's whole flag set with strike-through.
        if (homeItem.getMin_price().equals("") || homeItem.getMin_price().equals("0")
                || homeItem.getMin_price().equals("0.0") || homeItem.getMin_price().equals("0.00")) {
            ((ViewHolderSearchGoods) holder).tvNewPrice.setText(mContext.getString(R.string.FreeOfCharge));
            ((ViewHolderSearchGoods) holder).tvOldPrice.setText("");
            ((ViewHolderSearchGoods) holder).tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((ViewHolderSearchGoods) holder).tvNewPrice.setText(homeItem.getCurrency() + homeItem.getMin_price());
            ((ViewHolderSearchGoods) holder).tvOldPrice.setText(homeItem.getCurrency() + "" + homeItem.getOrigin_price());
            ((ViewHolderSearchGoods) holder).tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ((ViewHolderSearchGoods) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap to AppsFlyer with the item title as af_content before navigating.
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_content", homeItem.getTitle());
                AppsFlyerLib.getInstance().logEvent(mContext.getApplicationContext(), "af_flowContent_Biz", eventValue);

                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // The id goes to the detail screen as a String extra under goods_id.
                intent.putExtra("goods_id", homeItem.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * 获取ViewHolder对象 && 写入位置上的view id
     */
    public static class ViewHolderSearchGoods extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvLabel1;
        private TextView tvLabel2;
        private ImageView ivLocation;
        private LinearLayout llScenicSpot;
        private TextView tvScenicSpot;
        private TextView tvAddress;
        private TextView tvOldPrice;
        private TextView tvNewPrice;
        private LinearLayout llItem;
        private YLCircleImageView ivBack;
        private LinearLayout llScore;
        private TextView tvScore;
        private LinearLayout llLocation;
        private TextView tvLocation;


        /**
         * Looks up each child once per holder so binding never repeats findViewById; every cast
         * must match the view type in item_search_goods_new or construction throws
         * ClassCastException.
         */
        public ViewHolderSearchGoods(View view) {
            super(view);
            // 获取item布局根view
            rootView = view;
            //根据id设置控件
            tvLabel1 = (TextView) rootView.findViewById(R.id.tv_label1);
            tvLabel2 = (TextView) rootView.findViewById(R.id.tv_label2);
            ivLocation = (ImageView) rootView.findViewById(R.id.iv_location);
            llScenicSpot = (LinearLayout) rootView.findViewById(R.id.ll_scenic_spot);
            llItem = (LinearLayout) rootView.findViewById(R.id.ll_item);
            ivBack = (YLCircleImageView) rootView.findViewById(R.id.iv_back);
            llScore = (LinearLayout) rootView.findViewById(R.id.ll_score);
            tvScore = (TextView) rootView.findViewById(R.id.tv_score);
            llLocation = (LinearLayout) rootView.findViewById(R.id.ll_location);
            tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
            tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
            tvNewPrice = (TextView) rootView.findViewById(R.id.tv_new_price);
            tvOldPrice = (TextView) rootView.findViewById(R.id.tv_old_price);
            tvScenicSpot = (TextView) rootView.findViewById(R.id.tv_scenic_spot);
        }
    }

    /**
     * 比较价格大小
     *
     * @param Min_price_str    左边的数字字符串（现价）
     * @param Origin_price_str 右边的数字字符串（原价）
     * @return true：左边大  false：左边不大于右边
     */
    public boolean priceCompare(String Min_price_str, String Origin_price_str) {
        try {
            // Compares as doubles when both strings parse, so "90" against "100" gives false; if
            // either fails, it falls back to lexicographic order. Callers build the arguments with
            // +"", so a null price arrives as the text "null" and takes the fallback.
            return Double.parseDouble(Min_price_str) > Double.parseDouble(Origin_price_str);
        } catch (NumberFormatException e) {
            // not numeric: fall back to plain string comparison
            return Min_price_str.compareTo(Origin_price_str) > 0;
        }
    }
}
