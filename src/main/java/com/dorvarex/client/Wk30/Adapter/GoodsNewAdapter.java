/*
 * Fills a RecyclerView from a mixed list of HomeItemsBean entries, turning each entry's type
 * string into a layout, a holder and a click target. getItemViewType maps goods, waimai, city,
 * poi, special and adv to view types 1 to 6, and any other string to 0. onCreateViewHolder
 * inflates the layout for that number. onBindViewHolder tests the same strings again and casts the
 * holder to match. Each branch converts the entry's data map to JSON and back into a typed DTO,
 * fills the views, and sets a listener that starts the next screen through mContext. The string
 * tests in both methods must stay in step, or the casts fail.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Login.WebView30Activity;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Bean.HomeItemsBean;
import com.dorvarex.client.Wk30.BusinessHomeActivity;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk30.POIActivity;
import com.dorvarex.client.Wk30.Util30.JumpTool;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class GoodsNewAdapter extends RecyclerView.Adapter {
    /**
     * Used for SharedPreferences, Glide loads, resource lookups and every startActivity call in
     * the listeners; inflation uses the parent's context instead. Starting activities from it
     * without FLAG_ACTIVITY_NEW_TASK requires an Activity context.
     */
    Context mContext;
    /**
     * Raw list whose elements are cast to HomeItemsBean in getItemViewType and onBindViewHolder,
     * so an element of any other class throws ClassCastException when its row is laid out.
     */
    private List beans;
    public GoodsNewAdapter(Context context, List beans) {
        // Keeps the caller's list by reference, so later changes made by the caller show up here,
        // and the caller must notify the adapter itself.
        this.beans = beans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView;
        if (viewType == 1) {
            // attachToRoot is false so that RecyclerView attaches the row itself while the
            // parent's layout params still apply; each branch below follows the same pattern.
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_goods_new, parent, false);
            return new ViewHolderSearchGoodsNew(contentView);
        } else if (viewType == 2) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_waimai_new, parent, false);
            return new ViewHolderSearchWaimaiNew(contentView);
        } else if (viewType == 3) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_destination, parent, false);
            return new ViewHolderSearchDestination(contentView);
        } else if (viewType == 4) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_poi, parent, false);
            return new ViewHolderSearchPOI(contentView);
        } else if (viewType == 5) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_special, parent, false);
            return new ViewHolderSearchSpecials(contentView);
        } else if (viewType == 6) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_adv, parent, false);
            return new ViewHolderAdv(contentView);
        } else if (viewType == 0) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_canteen, parent, false);
            return new ViewHolderAdv(contentView);
        } else {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_line, parent, false);
            return new ViewHolderSearchGoods(contentView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        SharedPreferences share = mContext.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        String token = share.getString("token", "");

        // getType is compared with equals on the returned value, so a null type throws
        // NullPointerException here and in getItemViewType.
        HomeItemsBean bean = (HomeItemsBean) beans.get(position);
        if (bean.getType().equals("goods")){
            // The data field is a map; going from map to JSON to GoodsDTO lets Gson fill the typed
            // fields by name. The variable is never reassigned, which lets the click listener
            // below capture it.
            HomeItemsBean.GoodsDTO goodsDTO = GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bean.getData()),HomeItemsBean.GoodsDTO.class);
            // The main photo goes into ivBack; the list icon is loaded into ivLocation further
            // down.
            GlideLoadUtils.getInstance().glideLoad(mContext, goodsDTO.getPhoto_url(), ((ViewHolderSearchGoodsNew) holder).ivBack);
            // Tags fill at most two labels. An empty list hides both, one tag shows only tvLabel1,
            // and three or more show the first two and drop the rest. The orange text and
            // background after these checks are applied on every goods bind, whatever the tag
            // count.
            if (goodsDTO.getTags_show().size()>=1){
                ((ViewHolderSearchGoodsNew) holder).tvLabel1.setText(goodsDTO.getTags_show().get(0));
                ((ViewHolderSearchGoodsNew) holder).tvLabel1.setVisibility(View.VISIBLE);
            }
            else {
                ((ViewHolderSearchGoodsNew) holder).tvLabel1.setVisibility(View.GONE);

            }
            if (goodsDTO.getTags_show().size()>=2){
                ((ViewHolderSearchGoodsNew) holder).tvLabel2.setText(goodsDTO.getTags_show().get(1));
                ((ViewHolderSearchGoodsNew) holder).tvLabel2.setVisibility(View.VISIBLE);
            }
            else {
                ((ViewHolderSearchGoodsNew) holder).tvLabel2.setVisibility(View.GONE);

            }
            ((ViewHolderSearchGoodsNew) holder).tvLabel2.setTextColor(Color.parseColor("#FF672E"));
            ((ViewHolderSearchGoodsNew) holder).tvLabel2.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
            ((ViewHolderSearchGoodsNew) holder).tvLabel1.setTextColor(Color.parseColor("#FF672E"));
            ((ViewHolderSearchGoodsNew) holder).tvLabel1.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
            // The location line joins city name and category name with a middle dot, for example
            // "Paris·Museum".
            GlideLoadUtils.getInstance().glideLoad(mContext, goodsDTO.getList_icon_url(), ((ViewHolderSearchGoodsNew) holder).ivLocation);
            ((ViewHolderSearchGoodsNew) holder).tvLocation.setText(goodsDTO.getCity_name()+"·"+goodsDTO.getCategory_name());
            // The scenic-spot row shows only for a non-null, non-empty top name; otherwise the
            // whole llScenicSpot container is hidden, not just its text.
            if (goodsDTO.getTop_name() != null&&!goodsDTO.getTop_name().equals("")){
                ((ViewHolderSearchGoodsNew) holder).tvScenicSpot.setText(goodsDTO.getTop_name());
                ((ViewHolderSearchGoodsNew) holder).llScenicSpot.setVisibility(View.VISIBLE);
            }
            else {
                ((ViewHolderSearchGoodsNew) holder).llScenicSpot.setVisibility(View.GONE);

            }
            ((ViewHolderSearchGoodsNew) holder).tvAddress.setText(goodsDTO.getTitle());
            // The old price is shown only when max and min differ as strings, so "10" and "10.0"
            // count as different and both prices stay visible.
            if (goodsDTO.getMax_price().equals(goodsDTO.getMin_price())){
                ((ViewHolderSearchGoodsNew) holder).tvOldPrice.setVisibility(View.GONE);
            }
            else {  ((ViewHolderSearchGoodsNew) holder).tvOldPrice.setVisibility(View.VISIBLE);

            }
            // Empty, "0", "0.0" and "0.00" count as free: the free-of-charge string replaces the
            // price and the old-price text is cleared, but its visibility from the check above
            // stays. Other values are parsed as double. For example, "100.00" becomes 100.0,
            // stripTrailingZeros gives 1E+2, and toPlainString prints "100", so the currency
            // prefix is followed by 100. "12.50" prints as 12.5. A non-numeric string throws
            // NumberFormatException.
            if (goodsDTO.getMin_price().equals("")||goodsDTO.getMin_price().equals("0")||goodsDTO.getMin_price().equals("0.0")||goodsDTO.getMin_price().equals("0.00")){
                ((ViewHolderSearchGoodsNew) holder).tvNewPrice.setText(mContext.getString(R.string.FreeOfCharge));
                ((ViewHolderSearchGoodsNew) holder).tvOldPrice.setText("");
                ((ViewHolderSearchGoodsNew) holder).tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加删除线
            }else {
                ((ViewHolderSearchGoodsNew) holder).tvNewPrice.setText(goodsDTO.getCurrency() + BigDecimal.valueOf(Double.valueOf(goodsDTO.getMin_price())).stripTrailingZeros().toPlainString());
                ((ViewHolderSearchGoodsNew) holder).tvOldPrice.setText(goodsDTO.getCurrency() + BigDecimal.valueOf(Double.valueOf(goodsDTO.getMax_price())).stripTrailingZeros().toPlainString());
                ((ViewHolderSearchGoodsNew) holder).tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加删除线
            }

            ((ViewHolderSearchGoodsNew) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Concatenating with an empty string turns the id into its String form before
                    // it is put under the goods_id key.
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", "" + goodsDTO.getId());
                    mContext.startActivity(intent);
                }
            });
        }else if (bean.getType().equals("waimai")){
            // Same map-to-DTO round trip as the goods branch, into WaiMaiDTO. The orders count is
            // shown after two spaces in parentheses, for example "  (35)".
            HomeItemsBean.WaiMaiDTO waiMaiDTO = GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bean.getData()),HomeItemsBean.WaiMaiDTO.class);
            GlideLoadUtils.getInstance().glideLoad(mContext, waiMaiDTO.getList_icon_url(), ((ViewHolderSearchWaimaiNew) holder).ivLocation);
            ((ViewHolderSearchWaimaiNew) holder).tvLocation.setText(waiMaiDTO.getCity_name()+"·"+waiMaiDTO.getCategory_name());
            ((ViewHolderSearchWaimaiNew) holder).tvContent.setText(waiMaiDTO.getShop_intro());
            ((ViewHolderSearchWaimaiNew) holder).tvNum.setText("  ("+waiMaiDTO.getOrders()+")");
            ((ViewHolderSearchWaimaiNew) holder).tvAddress.setText(waiMaiDTO.getTitle());

            // The shop logo goes into ivBack, and the list icon into ivLocation above.
            GlideLoadUtils.getInstance().glideLoad(mContext, waiMaiDTO.getLogo(), ((ViewHolderSearchWaimaiNew) holder).ivBack);
            // Score text is set only for a non-empty avg_score, and it goes to tvScoreBottom. The
            // llScore container is hidden on every waimai bind right after.
            if (!waiMaiDTO.getAvg_score().equals("")){
                ((ViewHolderSearchWaimaiNew) holder).tvScoreBottom.setText(waiMaiDTO.getAvg_score());}
            ((ViewHolderSearchWaimaiNew) holder).llScore.setVisibility(View.GONE);
            // Up to two promotion titles from huodong fill the labels, by the same rule as goods
            // tags: size 0 hides both, and size 1 shows only tvLabel1.
            if (waiMaiDTO.getHuodong().size()!=0){
                ((ViewHolderSearchWaimaiNew) holder).tvLabel1.setText(waiMaiDTO.getHuodong().get(0).getTitle());
                ((ViewHolderSearchWaimaiNew) holder).tvLabel1.setVisibility(View.VISIBLE);
            }
            else {
                ((ViewHolderSearchWaimaiNew) holder).tvLabel1.setVisibility(View.GONE);
            }
            if (waiMaiDTO.getHuodong().size()>=2){
                ((ViewHolderSearchWaimaiNew) holder).tvLabel2.setText(waiMaiDTO.getHuodong().get(1).getTitle());
                ((ViewHolderSearchWaimaiNew) holder).tvLabel2.setVisibility(View.VISIBLE);

            }
            else {
                ((ViewHolderSearchWaimaiNew) holder).tvLabel2.setVisibility(View.GONE);
            }
            ((ViewHolderSearchWaimaiNew) holder).tvLabel2.setTextColor(Color.parseColor("#FF672E"));
            ((ViewHolderSearchWaimaiNew) holder).tvLabel2.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
            ((ViewHolderSearchWaimaiNew) holder).tvLabel1.setTextColor(Color.parseColor("#FF672E"));
            ((ViewHolderSearchWaimaiNew) holder).tvLabel1.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));

            ((ViewHolderSearchWaimaiNew) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, NewShopActiviry.class);
                    // shop_id is passed exactly as getShop_id returns it, with no string
                    // conversion, so the extra's type follows the DTO field's type.
                    intent.putExtra("shop_id", waiMaiDTO.getShop_id());
                    mContext.startActivity(intent);
                }
            });
        }
        else if (bean.getType().equals("city")){
            // City rows show only the image and the name: ivLocation is tinted white, and tvNum is
            // cleared and hidden.
            HomeItemsBean.CityDTO cityDTO = GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bean.getData()),HomeItemsBean.CityDTO.class);
            GlideLoadUtils.getInstance().glideLoad(mContext, cityDTO.getImage(), ((ViewHolderSearchDestination) holder).ivBack);
            ((ViewHolderSearchDestination) holder).ivLocation.setColorFilter(Color.parseColor("#ffffff"));
            ((ViewHolderSearchDestination) holder).tvAddress.setText(cityDTO.getName());
            ((ViewHolderSearchDestination) holder).tvNum.setText("");
            ((ViewHolderSearchDestination) holder).tvNum.setVisibility(View.GONE);
            ((ViewHolderSearchDestination) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id goes as a string with the literal type "city". rootView is the same
                    // view as itemView, so the whole row is clickable.
                    Intent intent = new Intent(mContext, BusinessHomeActivity.class);
                    intent.putExtra("id", "" + cityDTO.getId());
                    intent.putExtra("type", "city");
                    mContext.startActivity(intent);
                }
            });


        }
        else if (bean.getType().equals("poi")){

            // POI data parsed into POIDTO; the big icon fills ivBack and the small icon fills
            // ivIcon.
            HomeItemsBean.POIDTO cityDTO = GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bean.getData()),HomeItemsBean.POIDTO.class);
            GlideLoadUtils.getInstance().glideLoad(mContext, cityDTO.getIcon_url(), ((ViewHolderSearchPOI) holder).ivBack);

            ((ViewHolderSearchPOI) holder).tvAddress.setText(cityDTO.getName());
            // The count label is the goods count followed by a fixed suffix string, for example 12
            // followed by the suffix.
            GlideLoadUtils.getInstance().glideLoad(mContext, cityDTO.getSmall_icon(), ((ViewHolderSearchPOI) holder).ivIcon);
            ((ViewHolderSearchPOI) holder).tvNum.setText(cityDTO.getGoods_count()+"件相关商品");
            ((ViewHolderSearchPOI) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens POIActivity with the POI id converted to a string under the id key.
                    Intent intent = new Intent(mContext, POIActivity.class);
                    intent.putExtra("id", "" + cityDTO.getId());
                    mContext.startActivity(intent);
                }
            });
        }
        else if (bean.getType().equals("special")){

            // Special rows fill the cover, the title, the click count converted to text, and the
            // author's avatar and name.
            HomeItemsBean.SpecialDTO specialDTO = GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bean.getData()),HomeItemsBean.SpecialDTO.class);
            GlideLoadUtils.getInstance().glideLoad(mContext, specialDTO.getPhoto(), ((ViewHolderSearchSpecials) holder).ivBack);

            ((ViewHolderSearchSpecials) holder).tvAddress.setText(specialDTO.getTitle());
            ((ViewHolderSearchSpecials) holder).ivLocation.setColorFilter(Color.parseColor("#ffffff"));
            ((ViewHolderSearchSpecials) holder).tvNum.setText(""+specialDTO.getClick());
            // getAuthor is dereferenced directly, so every special entry needs an author object in
            // its data.
            GlideLoadUtils.getInstance().glideLoad(mContext, specialDTO.getAuthor().getAvatar_url(), ((ViewHolderSearchSpecials) holder).ivHead);
            ((ViewHolderSearchSpecials) holder).tvName.setText(specialDTO.getAuthor().getName());
            // The top block shows only when this special entry sits at adapter position 0, so it
            // appears above the list only if the first entry is a special.
            if (position==0){
                ((ViewHolderSearchSpecials) holder).llTop.setVisibility(View.VISIBLE);
            }
            else {
                ((ViewHolderSearchSpecials) holder).llTop.setVisibility(View.GONE);

            }
            ((ViewHolderSearchSpecials) holder).llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page address is a fixed base with page_id appended, and the title comes
                    // from the topic_details string resource. Only taps on llItem react, not the
                    // whole row.
                    Intent intent = new Intent(mContext, WebView30Activity.class);
                    intent.putExtra("url","https://www.shop.example/h5/special/#/?page_id="+specialDTO.getPage_id());
                    intent.putExtra("title",mContext.getResources().getString(R.string.topic_details));
                    mContext.startActivity(intent);
                }
            });

        }
        else if (bean.getType().equals("adv")){
            // Ad rows bind only ivContent, through the GlideLoadUtils overload that takes an extra
            // int argument.
            HomeItemsBean.AdvDTO advDTO = GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bean.getData()),HomeItemsBean.AdvDTO.class);
            GlideLoadUtils.getInstance().glideLoad(mContext, advDTO.getIcon_url(),((ViewHolderAdv) holder).ivContent,30);
            ((ViewHolderAdv) holder).ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The DTO goes back through JSON into a HashMap, so JumpTool gets the ad's
                    // fields under their serialized names and chooses the target from them.
                    HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(advDTO));//跳转
                    JumpTool.getInstance().jumpActivity(mContext,map);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so the count matches the caller's current list size.
        return beans.size();
    }

    /**
     * The numbers returned here must match the branches in onCreateViewHolder. For example, a
     * "poi" entry returns 4, gets item_search_poi and ViewHolderSearchPOI, and is bound by the poi
     * branch. Unmatched strings fall through to 0.
     */
    @Override
    public int getItemViewType(int position) {
        HomeItemsBean bean = (HomeItemsBean) beans.get(position);
        if (bean.getType().equals("goods")){
            return 1;
        }
        else if (bean.getType().equals("waimai")){
            return 2;
        }
        else if (bean.getType().equals("city")){
            return 3;
        }
        else if (bean.getType().equals("poi")){
            return 4;
        }
        else if (bean.getType().equals("special")){
            return 5;
        }
        else if (bean.getType().equals("adv")){
            return 6;
        }

        return 0;
    }

    /**
     * Built by onCreateViewHolder only for view-type numbers outside 0 to 6, holding the views of
     * item_search_line.
     */
    public static class ViewHolderSearchGoods extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvAddress;
        private TextView tvLabel1;
        private TextView tvLabel2;
        private ImageView ivBack;
        private TextView tvOldPrice;
        private TextView tvNewPrice;

        public ViewHolderSearchGoods(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
            this.tvLabel1 = (TextView) rootView.findViewById(R.id.tv_label1);
            this.tvLabel2 = (TextView) rootView.findViewById(R.id.tv_label2);
            this.tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
            this.tvNewPrice = (TextView) rootView.findViewById(R.id.tv_new_price);
            this.tvOldPrice = (TextView) rootView.findViewById(R.id.tv_old_price);

        }
    }

    /**
     * Serves both type 6 (item_search_adv) and the type 0 fallback (item_canteen); only iv_content
     * is looked up.
     */
    public static class ViewHolderAdv extends RecyclerView.ViewHolder {

        public View rootView;
        private ImageView ivContent;

        /**
         * findViewById runs once per holder here, so binding reuses the saved views instead of
         * searching the tree again.
         */
        public ViewHolderAdv(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.ivContent = (ImageView) rootView.findViewById(R.id.iv_content);

        }
    }

    /**
     * Holder for type 1. The fields are private but the enclosing adapter still reads them,
     * because nested classes share access in Java.
     */
    public static class ViewHolderSearchGoodsNew extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvAddress;
        private LinearLayout llItem;
        private TextView tvLocation;
        private TextView tvScenicSpot;
        private YLCircleImageView ivBack;
        private LinearLayout llScenicSpot;
        private TextView tvOldPrice;
        private TextView tvNewPrice;
        private LinearLayout llLocation;
        private TextView tvLabel2;
        private TextView tvLabel1;
        private ImageView ivLocation;
        private TextView tvScore;
        private LinearLayout llScore;

        public ViewHolderSearchGoodsNew(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvLabel1 = (TextView) rootView.findViewById(R.id.tv_label1);
            this.tvLabel2 = (TextView) rootView.findViewById(R.id.tv_label2);
            this.ivLocation = (ImageView) rootView.findViewById(R.id.iv_location);
            this.llScenicSpot = (LinearLayout) rootView.findViewById(R.id.ll_scenic_spot);
            this.llItem = (LinearLayout) rootView.findViewById(R.id.ll_item);
            // The cast requires iv_back in item_search_goods_new to be a YLCircleImageView; any
            // other class throws ClassCastException when the holder is created.
            this.ivBack = (YLCircleImageView) rootView.findViewById(R.id.iv_back);
            this.llScore = (LinearLayout) rootView.findViewById(R.id.ll_score);
            this.tvScore = (TextView) rootView.findViewById(R.id.tv_score);
            this.llLocation = (LinearLayout) rootView.findViewById(R.id.ll_location);
            this.tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
            this.tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
            this.tvNewPrice = (TextView) rootView.findViewById(R.id.tv_new_price);
            this.tvOldPrice = (TextView) rootView.findViewById(R.id.tv_old_price);
            this.tvScenicSpot=(TextView) rootView.findViewById(R.id.tv_scenic_spot) ;
        }
    }

    /**
     * Holder for type 2, built from item_search_waimai_new; tvScoreBottom receives the score and
     * tvContent receives the shop intro.
     */
    public static class ViewHolderSearchWaimaiNew extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvAddress;
        private TextView tvNum;
        private TextView tvLabel2;
        private TextView tvLabel1;
        private YLCircleImageView ivBack;
        private LinearLayout llItem;
        private TextView tvLocation;
        private ImageView ivLocation;
        private LinearLayout llLocation;
        private TextView tvScore;
        private LinearLayout llScore;
        private TextView tvScoreBottom;
        private TextView tvContent;

        public ViewHolderSearchWaimaiNew(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvNum = (TextView) rootView.findViewById(R.id.tv_num);
            this.llItem = (LinearLayout) rootView.findViewById(R.id.ll_item);
            // As with the goods holder, iv_back must be a YLCircleImageView in this layout, or the
            // cast fails when the holder is created.
            this.ivBack = (YLCircleImageView) rootView.findViewById(R.id.iv_back);
            this.llScore = (LinearLayout) rootView.findViewById(R.id.ll_score);
            this.tvScore = (TextView) rootView.findViewById(R.id.tv_score);
            this.llLocation = (LinearLayout) rootView.findViewById(R.id.ll_location);
            this.ivLocation = (ImageView) rootView.findViewById(R.id.iv_location);
            this.tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
            this.tvScoreBottom = (TextView) rootView.findViewById(R.id.tv_score_bottom);
            this.tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
            this.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            this.tvLabel1 = (TextView) rootView.findViewById(R.id.tv_label1);
            this.tvLabel2 = (TextView) rootView.findViewById(R.id.tv_label2);

        }
    }

    public static class ViewHolderSearchWaimai extends RecyclerView.ViewHolder {

        public View rootView;
        private YLCircleImageView ivBack;
        private LinearLayout llScore;
        private TextView tvScore;
        private TextView tvTitle;
        private TextView tvDistance;
        private TextView tvTag;
        private TextView tvLabel1;
        private TextView tvLabel2;

        public ViewHolderSearchWaimai(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.ivBack = (YLCircleImageView) rootView.findViewById(R.id.iv_back);
            this.llScore = (LinearLayout) rootView.findViewById(R.id.ll_score);
            this.tvScore = (TextView) rootView.findViewById(R.id.tv_score);
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);
            this.tvTag = (TextView) rootView.findViewById(R.id.tv_tag);
            this.tvLabel1 = (TextView) rootView.findViewById(R.id.tv_label1);
            this.tvLabel2 = (TextView) rootView.findViewById(R.id.tv_label2);

        }
    }

    /**
     * Holder for type 3 (item_search_destination). The city branch tints ivLocation and hides
     * tvNum, so only ivBack and tvAddress carry data.
     */
    public static class ViewHolderSearchDestination extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvAddress;
        private TextView tvNum;
        private YLCircleImageView ivBack;
        private ImageView ivLocation;

        public ViewHolderSearchDestination(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.ivLocation = (ImageView) rootView.findViewById(R.id.iv_location);
            this.ivBack = (YLCircleImageView) rootView.findViewById(R.id.iv_back);
            this.tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
            this.tvNum = (TextView) rootView.findViewById(R.id.tv_num);

        }
    }

    /**
     * Holder for type 4 (item_search_poi), using plain ImageViews for both the cover and the small
     * icon.
     */
    public static class ViewHolderSearchPOI extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvAddress;
        private ImageView ivBack;
        private TextView tvNum;
        private ImageView ivIcon;

        public ViewHolderSearchPOI(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
            this.tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
            this.ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
            this.tvNum = (TextView) rootView.findViewById(R.id.tv_num);

        }
    }

    /**
     * Holder for type 5 (item_search_special). llTop is toggled by position, and llItem, not the
     * row root, takes the click.
     */
    public static class ViewHolderSearchSpecials extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvAddress;
        private ImageView ivLocation;
        private TextView tvNum;
        private YLCircleImageView ivBack;
        private YLCircleImageView ivHead;
        private TextView tvName;
        private LinearLayout llTop;
        private LinearLayout llItem;

        public ViewHolderSearchSpecials(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // ivHead and ivBack are cast to YLCircleImageView, so both ids in this layout must use
            // that class.
            this.ivHead = (YLCircleImageView) rootView.findViewById(R.id.iv_head);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            this.llTop = (LinearLayout) rootView.findViewById(R.id.ll_top);
            this.ivLocation = (ImageView) rootView.findViewById(R.id.iv_location);
            this.llItem = (LinearLayout) rootView.findViewById(R.id.ll_item);
            this.ivBack = (YLCircleImageView) rootView.findViewById(R.id.iv_back);
            this.tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
            this.tvNum = (TextView) rootView.findViewById(R.id.tv_num);

        }
    }

}
