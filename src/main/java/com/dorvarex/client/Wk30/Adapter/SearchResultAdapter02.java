/*
 * Renders a mixed list of search results in a RecyclerView, where the runtime class of each list
 * element picks one of six row layouts. getItemViewType maps the element's class (and, for topic
 * groups, their item count) to a type code; onCreateViewHolder inflates the matching layout and
 * holder; onBindViewHolder fills that holder by casting the element back to its class, so these
 * three methods must stay in step. Several rows build a nested RecyclerView with a fresh
 * CommonAdapter on every bind. Each row click except load-more calls the registered callback's
 * onitemGetKey, sends a "Search_Result_Page" tracking event that carries the text from setSearch,
 * and then starts another activity; the load-more row passes its current adapter position to the
 * callback instead.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Login.WebView30Activity;
import com.dorvarex.client.Util.CustomRoundAngleImageView;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Adapter over an untyped list. The concrete class of each element, not a separate type field,
 * decides how a row is created and drawn.
 */
public class SearchResultAdapter02 extends RecyclerView.Adapter {
    /**
     * Holds elements of several SearchResultBean02 nested classes side by side. getItemViewType
     * tests each element's class to pick its row type.
     */
    List beans;
    Context mContext;
    /**
     * Search text that every click handler copies into the "Search_Content" entry of the tracking
     * map. It stays null until setSearch is called.
     */
    String search;
    /**
     * Callback used by every click handler. It is dereferenced without a null check, so
     * setseletedSuccessful must run before any row can be clicked.
     */
    searchResultInterface msearchResultInterface;


    /**
     * Keeps the caller's list reference as given rather than copying it. Later changes to that
     * list reach the adapter, but RecyclerView only redraws after the caller sends a notify call.
     */
    public SearchResultAdapter02(Context context, List dataList) {
        this.beans = dataList;
        this.mContext = context;
    }

    /**
     * Type codes come from getItemViewType: 1 takeout shop, 2 single topic, 3 topic strip, 4 goods
     * card, 5 restaurant card, 6 load-more. Each code inflates its own layout without attaching it
     * to the parent, as RecyclerView requires.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search2_waimai, parent, false);
            return new ViewHolderSearchWaimai(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_special_1, parent, false);
            return new ViewHolderSearchSpecialsOne(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_special_list, parent, false);
            return new ViewHolderSearchSpecialsList(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_remark, parent, false);
            return new ViewHolderSearchRemark(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_canteen_359, parent, false);
            return new ViewHolderSearchGoods(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more1, parent, false);
            return new ViewHolderSearchMore(view);
        }
        // Any code outside 1 to 6 reaches this return, including the 0 that getItemViewType gives
        // for an element class it does not recognise.
        return null;
    }

    /**
     * Dispatches on the holder's class and then casts the element at the same position to the bean
     * class that getItemViewType tied to that holder. If the two methods disagree, the cast throws
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderSearchWaimai) {
            // Type 1 is produced only for WaimaiDTO.ItemsDTO elements, so this cast matches
            // whatever getItemViewType saw at this position.
            SearchResultBean02.WaimaiDTO.ItemsDTO bean = (SearchResultBean02.WaimaiDTO.ItemsDTO) beans.get(position);

            // Loads the shop logo URL into the rounded image through the shared GlideLoadUtils
            // instance.
            GlideLoadUtils.getInstance().glideLoad(mContext, bean.getLogo(), ((ViewHolderSearchWaimai) holder).ivShop);

            ((ViewHolderSearchWaimai) holder).tvShop.setText(bean.getTitle());

            // A score of exactly "0" or "0.0" means the shop has no rating yet and is replaced by
            // the NewShop string. For example, "4.5" is shown as is, while "0.0" shows the label
            // instead.
            if (!bean.getAvg_score().equals("0") && !bean.getAvg_score().equals("0.0")) {
                ((ViewHolderSearchWaimai) holder).tvScore.setText(bean.getAvg_score());
            } else {
                ((ViewHolderSearchWaimai) holder).tvScore.setText(mContext.getResources().getString(R.string.NewShop));
            }

            ((ViewHolderSearchWaimai) holder).tvDanNum.setText(bean.getOrders() + "单");
            ((ViewHolderSearchWaimai) holder).tvPeisongTime.setText(bean.getPei_time() + "min");
            ((ViewHolderSearchWaimai) holder).tvZhizuoTime.setText(bean.getAvg_make() + "min");
            ((ViewHolderSearchWaimai) holder).tvPeisongJuli.setText(bean.getJuli_label_near());

            // The closed overlay is hidden only when both status strings equal "1". Any other
            // value in either field shows it, for example yy_status "1" with yysj_status "0".
            if (bean.getYy_status().equals("1") && bean.getYysj_status().equals("1")) {
                ((ViewHolderSearchWaimai) holder).ivShopClose.setVisibility(View.GONE);
            } else {
                ((ViewHolderSearchWaimai) holder).ivShopClose.setVisibility(View.VISIBLE);
            }

            ((ViewHolderSearchWaimai) holder).rlGoods.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                // The inner product strip scrolls only horizontally. Refusing vertical scrolling
                // leaves vertical drags to the outer result list.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });


            ((ViewHolderSearchWaimai) holder).rootView.setOnClickListener(new View.OnClickListener() {
                // Clicking anywhere on the shop row opens the shop page with only shop_id. The
                // product-image click further down adds keyword extras.
                @Override
                public void onClick(View v) {
                    // The map from getMap() is filled with search context and handed to tongji
                    // under the event name "Search_Result_Page".
                    Map<String, Object> map = UmengUtil30.getInstance().getMap();
                    // The callback runs before search is read two lines later. Any update the
                    // callback makes through setSearch is therefore included in the event.
                    msearchResultInterface.onitemGetKey();
                    map.put("Search_Type", UmengPageUtil.getInstance().getSearch_type());
                    map.put("Search_Content", search);
                    map.put("Page_Name", "B046");
                    // The "Source" code depends on the search key held by UmengPageUtil:
                    // "Operational_Search_Complete" selects one literal code and any other key
                    // selects the other. A null key would throw here.
                    String MyOrderSearch_fromC = UmengPageUtil.getInstance().getSearchKey();
                    if (MyOrderSearch_fromC.equals("Operational_Search_Complete")) {
                        map.put("Source", "B048");
                    } else {
                        map.put("Source", "A001");
                    }
                    // Each row kind sends its own fixed Entrance_Type label. Takeout rows use this
                    // value, topic rows and restaurant or goods rows use others.
                    map.put("Entrance_Type", "外卖");
                    UmengUtil30.getInstance().tongji(mContext, "Search_Result_Page", map);
                    // NewShopActiviry receives the shop id read from the bean captured at bind
                    // time, not from the current position.
                    Intent it = new Intent(mContext, NewShopActiviry.class);
                    it.putExtra("shop_id", bean.getShop_id());
                    mContext.startActivity(it);

                }
            });
            // Reads the "load_cache" preferences once per bind. The inner adapter uses them to
            // prefix prices with the stored "currency" value, or with nothing if none is stored.
            final SharedPreferences sp = mContext.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
            ((ViewHolderSearchWaimai) holder).rlGoods.setAdapter(new CommonAdapter<SearchResultBean02.WaimaiDTO.ItemsDTO.ProductsDTO>(mContext, R.layout.item_search2_waimai_child, bean.getProducts()) {
                // Fills one product tile in the horizontal strip. The parameter is named bena to
                // keep it apart from the captured shop bean, whose shop id is still needed in the
                // click.
                @Override
                protected void convert(ViewHolder holder, SearchResultBean02.WaimaiDTO.ItemsDTO.ProductsDTO bena, int position) {
                    holder.setText(R.id.tv_goods_name, bena.getTitle());
                    // Price text is the stored currency followed by the raw price string. For
                    // example, currency "¥" and price "12" give "¥12".
                    holder.setText(R.id.tv_price, sp.getString("currency", "") + bena.getPrice());
                    GlideLoadUtils.getInstance().glideLoad(mContext, bena.getPhoto(), holder.getView(R.id.iv_goods));
                    // Only the product image is clickable, not the whole tile.
                    holder.setOnClickListener(R.id.iv_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                            msearchResultInterface.onitemGetKey();
                            map.put("Search_Type", UmengPageUtil.getInstance().getSearch_type());
                            map.put("Search_Content", search);
                            map.put("Page_Name", "B046");
                            String MyOrderSearch_fromC = UmengPageUtil.getInstance().getSearchKey();
                            if (MyOrderSearch_fromC.equals("Operational_Search_Complete")) {
                                map.put("Source", "B048");
                            } else {
                                map.put("Source", "A001");
                            }
                            map.put("Entrance_Type", "外卖");
                            UmengUtil30.getInstance().tongji(mContext, "Search_Result_Page", map);
                            // Opens the same shop page as the row click, but adds keywords_pid
                            // with the product id and keywords with the search text, so the shop
                            // page gets the tapped product and the query.
                            Intent it = new Intent(mContext, NewShopActiviry.class);
                            it.putExtra("shop_id", bean.getShop_id());
                            it.putExtra("keywords_pid", bena.getProduct_id());
                            msearchResultInterface.onitemGetKey();
                            it.putExtra("keywords", search);
                            mContext.startActivity(it);
                        }
                    });
                }

                // Only delegates to CommonAdapter. No per-holder setup happens here.
                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            });

        } else if (holder instanceof ViewHolderSearchSpecialsOne) {
            // A single-topic row can come from two element shapes: a SpecialsDTO group holding one
            // item, or a bare SpecialsDTO.ItemsDTO. Both are reduced to one ItemsDTO.
            SearchResultBean02.SpecialsDTO.ItemsDTO itemsDTO;
            if (beans.get(position) instanceof SearchResultBean02.SpecialsDTO) {
                // getItemViewType gives code 2 for a SpecialsDTO only when its item list has
                // exactly one entry, so index 0 always exists on this path.
                itemsDTO = ((SearchResultBean02.SpecialsDTO) beans.get(position)).getItems().get(0);
            } else {
                itemsDTO = (SearchResultBean02.SpecialsDTO.ItemsDTO) beans.get(position);
            }

            // Loads the topic cover into the rounded background image.
            GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO.getPhoto(), ((ViewHolderSearchSpecialsOne) holder).ivBack);
            ((ViewHolderSearchSpecialsOne) holder).tvAddress.setText(itemsDTO.getTitle());
            ((ViewHolderSearchSpecialsOne) holder).ivLocation.setColorFilter(Color.parseColor("#ffffff"));
            ((ViewHolderSearchSpecialsOne) holder).tvNum.setText("" + itemsDTO.getClick());
            // Author name and avatar are read through getAuthor(), so each topic item is expected
            // to carry a non-null author.
            GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO.getAuthor().getAvatar_url(), ((ViewHolderSearchSpecialsOne) holder).ivHead);
            ((ViewHolderSearchSpecialsOne) holder).tvName.setText(itemsDTO.getAuthor().getName());

            if (position == 0) {
                ((ViewHolderSearchSpecialsOne) holder).llTop.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderSearchSpecialsOne) holder).llTop.setVisibility(View.GONE);
            }
            ((ViewHolderSearchSpecialsOne) holder).llTop.setVisibility(View.GONE);
            // itemsDTO is assigned in two branches, so it is not effectively final. This final
            // copy is what the anonymous listener captures.
            SearchResultBean02.SpecialsDTO.ItemsDTO finalItemsDTO = itemsDTO;
            ((ViewHolderSearchSpecialsOne) holder).llItem.setOnClickListener(new View.OnClickListener() {
                // The topic click opens WebView30Activity instead of a native screen, with the
                // topic-details string as the title.
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = UmengUtil30.getInstance().getMap();
                    msearchResultInterface.onitemGetKey();
                    map.put("Search_Type", UmengPageUtil.getInstance().getSearch_type());
                    map.put("Search_Content", search);
                    map.put("Page_Name", "B046");
                    String MyOrderSearch_fromC = UmengPageUtil.getInstance().getSearchKey();
                    if (MyOrderSearch_fromC.equals("Operational_Search_Complete")) {
                        map.put("Source", "B048");
                    } else {
                        map.put("Source", "A001");
                    }
                    map.put("Entrance_Type", "专题");
                    UmengUtil30.getInstance().tongji(mContext, "Search_Result_Page", map);
                    Intent it = new Intent(mContext, WebView30Activity.class);
                    // The page address is a fixed base address with the item's page_id appended.
                    it.putExtra("url", "https://www.app.example/h5/special/#/?page_id=" + finalItemsDTO.getPage_id());
                    it.putExtra("title", mContext.getResources().getString(R.string.topic_details));
                    mContext.startActivity(it);
                }
            });

        } else if (holder instanceof ViewHolderSearchSpecialsList) {
            // Code 3 covers every SpecialsDTO whose item count is not 1, which includes an empty
            // group. An empty group binds a strip with no tiles.
            SearchResultBean02.SpecialsDTO itemDTO = (SearchResultBean02.SpecialsDTO) beans.get(position);
            ((ViewHolderSearchSpecialsList) holder).rlList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ((ViewHolderSearchSpecialsList) holder).rlList.setAdapter(new CommonAdapter<SearchResultBean02.SpecialsDTO.ItemsDTO>(mContext, R.layout.item_search_special_h, itemDTO.getItems()) {
                // Binds one tile of the horizontal topic strip. Its parameter named beans shadows
                // the adapter's list field inside this method.
                @Override
                protected void convert(ViewHolder holder, SearchResultBean02.SpecialsDTO.ItemsDTO beans, int position) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, beans.getPhoto(), holder.getView(R.id.iv_back));
                    holder.setText(R.id.tv_address, beans.getTitle());
                    holder.setText(R.id.tv_num, beans.getClick() + "");
                    holder.setText(R.id.tv_name, beans.getAuthor().getName());
                    GlideLoadUtils.getInstance().glideLoad(mContext, beans.getAuthor().getAvatar_url(), holder.getView(R.id.iv_head));
                    // Inside the strip, only the first tile shows the ll_top block. Every other
                    // tile hides it explicitly, so recycled tiles do not keep it.
                    if (position == 0) {
                        holder.setVisible(R.id.ll_top, true);
                    } else {
                        holder.setVisible(R.id.ll_top, false);
                    }
                    // Each tile has its own click handler that builds the same tracking event as
                    // the single-topic row and opens that tile's page_id.
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                            msearchResultInterface.onitemGetKey();
                            map.put("Search_Type", UmengPageUtil.getInstance().getSearch_type());
                            map.put("Search_Content", search);
                            map.put("Page_Name", "B046");
                            String MyOrderSearch_fromC = UmengPageUtil.getInstance().getSearchKey();
                            if (MyOrderSearch_fromC.equals("Operational_Search_Complete")) {
                                map.put("Source", "B048");
                            } else {
                                map.put("Source", "A001");
                            }
                            map.put("Entrance_Type", "专题");
                            UmengUtil30.getInstance().tongji(mContext, "Search_Result_Page", map);
                            Intent it = new Intent(mContext, WebView30Activity.class);
                            it.putExtra("url", "https://www.app.example/h5/special/#/?page_id=" + beans.getPage_id());
                            it.putExtra("title", mContext.getResources().getString(R.string.topic_details));
                            mContext.startActivity(it);
                        }
                    });
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            });

        } else if (holder instanceof ViewHolderSearchGoods) {
            // Code 5 rows show a RestaurantDTO.ItemsDTO as a card built from the item_canteen_359
            // layout.
            SearchResultBean02.RestaurantDTO.ItemsDTO itemsDTO = (SearchResultBean02.RestaurantDTO.ItemsDTO) beans.get(position);
            ((ViewHolderSearchGoods) holder).llItem.setBackgroundResource(R.color.b10);
            // Uses the GlideLoadUtils overload that takes an extra integer argument, here 32.
            GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO.getPhoto_url(), ((ViewHolderSearchGoods) holder).ivHead, 32);
            ((ViewHolderSearchGoods) holder).tvTitle.setText(itemsDTO.getTitle());
            ((ViewHolderSearchGoods) holder).tvTourismNum.setText("(" + itemsDTO.getComment_num() + mContext.getString(R.string.unit_strip) + ")");
            // Any exception while reading or setting the score hides the score view rather than
            // letting the bind fail.
            try {
                ((ViewHolderSearchGoods) holder).tvScore.setText(itemsDTO.getScore());
            } catch (Exception exception) {
                ((ViewHolderSearchGoods) holder).tvScore.setVisibility(View.GONE);
            }
            ((ViewHolderSearchGoods) holder).tvDistance.setText(itemsDTO.getDistance());
            ((ViewHolderSearchGoods) holder).tvLabelType1.setText(itemsDTO.getCity_name() + "  " + itemsDTO.getCategory_name());
            // The ranking strip shows only when top_name is non-null and non-empty.
            if (itemsDTO.getTop_name() == null || itemsDTO.getTop_name().equals("")) {
                ((ViewHolderSearchGoods) holder).llRanking.setVisibility(View.GONE);
            } else {
                ((ViewHolderSearchGoods) holder).llRanking.setVisibility(View.VISIBLE);
                ((ViewHolderSearchGoods) holder).tvRanking.setText(itemsDTO.getTop_name());
            }
            // The short-title block appears only when EmptyUtils reports the short title as
            // non-empty.
            if (EmptyUtils.isNotEmpty(itemsDTO.getShort_title())) {
                ((ViewHolderSearchGoods) holder).tvItemShopResume.setText(itemsDTO.getShort_title());
                ((ViewHolderSearchGoods) holder).rkItemShopResume.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderSearchGoods) holder).rkItemShopResume.setVisibility(View.GONE);
            }

            // The coupon list gets a fresh adapter only when there are coupons. When the list is
            // empty, the container is hidden and its adapter cleared.
            if (EmptyUtils.isNotEmpty(itemsDTO.getCoupon_list())) {
                ((ViewHolderSearchGoods) holder).rlFavorableList.setVisibility(View.VISIBLE);
                ((ViewHolderSearchGoods) holder).rlvFavorableList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                ((ViewHolderSearchGoods) holder).rlvFavorableList.setAdapter(new CommonAdapter<SearchResultBean02.RestaurantDTO.ItemsDTO.CouponList>(mContext, R.layout.item_group_coupon, itemsDTO.getCoupon_list()) {
                    // Binds one coupon line. Unlike the takeout prices, the currency comes from
                    // the coupon itself, not from stored preferences.
                    @Override
                    protected void convert(ViewHolder holder, SearchResultBean02.RestaurantDTO.ItemsDTO.CouponList beans, int position) {
                        holder.setText(R.id.tv_discount_type, beans.getDiscount_type_label());
                        holder.setText(R.id.tv_price_now, beans.getCurrency() + beans.getPrice());
                        TextView price_old = holder.getView(R.id.tv_price_old);
                        price_old.setText(beans.getCurrency() + beans.getOrigin_price());
                        // setFlags replaces the paint's whole flag set with anti-aliasing plus
                        // strike-through, so the original price is drawn crossed out.
                        price_old.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The discount value is followed by the zhe string resource.
                        holder.setText(R.id.tv_discount, beans.getDiscount() + mContext.getResources().getString(R.string.zhe));
                        holder.setText(R.id.tv_title, beans.getTitle());
                    }
                });
            } else {
                ((ViewHolderSearchGoods) holder).rlFavorableList.setVisibility(View.GONE);
                ((ViewHolderSearchGoods) holder).rlvFavorableList.setAdapter(null);
            }

            ((ViewHolderSearchGoods) holder).tvStateBiz.setText(itemsDTO.getShort_title());
            // The business badge appears only when biz is non-empty. Its text and background
            // colour are then chosen by the switch below.
            if (EmptyUtils.isNotEmpty(itemsDTO.getBiz())) {
                ((ViewHolderSearchGoods) holder).tvStateBiz.setVisibility(View.VISIBLE);
                // Matches biz against three known strings. Any other non-empty value falls to the
                // default badge.
                switch (itemsDTO.getBiz()) {
                    // "coupon" gets the voucher label on a red background.
                    case "coupon":
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setText(mContext.getResources().getString(R.string.voucher));
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setBackground(mContext.getResources().getDrawable(R.drawable.red_no_leftbot_righttop_bg));
                        break;
                    // "package" gets the shopping label on a yellow background.
                    case "package":
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setText(mContext.getResources().getString(R.string.shopping));
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_no_leftbot_righttop_bg));
                        break;
                    // "book" gets the online-booking label on an orange background.
                    case "book":
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setText(mContext.getResources().getString(R.string.online_booking));
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setBackground(mContext.getResources().getDrawable(R.drawable.orange_no_leftbot_righttop_bg));
                        break;
                    // Every unlisted biz value gets the arrive-store label on a green background.
                    default:
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setText(mContext.getResources().getString(R.string.arrive_store));
                        ((ViewHolderSearchGoods) holder).tvStateBiz.setBackground(mContext.getResources().getDrawable(R.drawable.green_no_leftbot_righttop_bg));
                        break;
                }
            } else {
                ((ViewHolderSearchGoods) holder).tvStateBiz.setVisibility(View.GONE);
            }

            ((ViewHolderSearchGoods) holder).llItem.setOnClickListener(new View.OnClickListener() {
                // A restaurant card click sends the same tracking event as the other rows, then
                // chooses a detail screen from the item's templates.
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = UmengUtil30.getInstance().getMap();
                    msearchResultInterface.onitemGetKey();
                    map.put("Search_Type", UmengPageUtil.getInstance().getSearch_type());
                    map.put("Search_Content", search);
                    map.put("Page_Name", "B046");
                    String MyOrderSearch_fromC = UmengPageUtil.getInstance().getSearchKey();
                    if (MyOrderSearch_fromC.equals("Operational_Search_Complete")) {
                        map.put("Source", "B048");
                    } else {
                        map.put("Source", "A001");
                    }
                    map.put("Entrance_Type", "旅游");
                    UmengUtil30.getInstance().tongji(mContext, "Search_Result_Page", map);
                    // Reads "detail_tmpl" from the item's template map and casts it to String.
                    // Only the exact value "restaurant" opens TopicDetailsTypeOneActivity; null or
                    // any other value opens GoodsDetailsActivity.
                    String tmpls = (String) itemsDTO.getTmpls().get("detail_tmpl");
                    if (tmpls != null && tmpls.equals("restaurant")) {
                        Intent it = new Intent(mContext, TopicDetailsTypeOneActivity.class);
                        // The id is passed as a String by concatenation with "". For example, id
                        // 815 is sent as "815".
                        it.putExtra("goods_id", itemsDTO.getId() + "");
                        mContext.startActivity(it);
                    } else {
                        Intent it = new Intent(mContext, GoodsDetailsActivity.class);
                        it.putExtra("goods_id", itemsDTO.getId() + "");
                        mContext.startActivity(it);
                    }

                }
            });

        } else if (holder instanceof ViewHolderSearchRemark) {
            // Code 4 rows show a GoodsDTO.ItemsDTO as a goods card with labels and a price pair.
            SearchResultBean02.GoodsDTO.ItemsDTO filtrateBean = (SearchResultBean02.GoodsDTO.ItemsDTO) beans.get(position);
            GlideLoadUtils.getInstance().glideLoad(mContext, filtrateBean.getPhoto_url(), ((ViewHolderSearchRemark) holder).ivBack);
            ((ViewHolderSearchRemark) holder).tvScore.setText(filtrateBean.getScore());
            ((ViewHolderSearchRemark) holder).tvAddress.setText(filtrateBean.getTitle());
            ((ViewHolderSearchRemark) holder).tvSubTitle.setText(filtrateBean.getShort_title());
            // At most two tags are shown, one per label view, and any further tags are ignored.
            // For example, three tags show the first two; zero tags hide both labels.
            if (filtrateBean.getTags_show().size() >= 1) {

                ((ViewHolderSearchRemark) holder).tvLabel1.setText(filtrateBean.getTags_show().get(0));
                ((ViewHolderSearchRemark) holder).tvLabel1.setVisibility(View.VISIBLE);
                ((ViewHolderSearchRemark) holder).tvLabel1.setTextColor(Color.parseColor("#FF672E"));
                ((ViewHolderSearchRemark) holder).tvLabel1.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
            } else {
                ((ViewHolderSearchRemark) holder).tvLabel1.setVisibility(View.GONE);
            }
            if (filtrateBean.getTags_show().size() >= 2) {

                ((ViewHolderSearchRemark) holder).tvLabel2.setText(filtrateBean.getTags_show().get(1));
                ((ViewHolderSearchRemark) holder).tvLabel2.setVisibility(View.VISIBLE);
                ((ViewHolderSearchRemark) holder).tvLabel2.setTextColor(Color.parseColor("#FF672E"));
                ((ViewHolderSearchRemark) holder).tvLabel2.setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
            } else {
                ((ViewHolderSearchRemark) holder).tvLabel2.setVisibility(View.GONE);
            }


            ((ViewHolderSearchRemark) holder).tvNewPrice.setText(filtrateBean.getCurrency() + filtrateBean.getMin_price());
            ((ViewHolderSearchRemark) holder).tvOldPrice.setText(filtrateBean.getCurrency() + filtrateBean.getOrigin_price());
            ((ViewHolderSearchRemark) holder).tvOldPrice.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);
            // The old price is hidden when it equals the minimum price or is one of the zero
            // strings "0", "0.0" or "0.00". These are plain string comparisons, so min "99" with
            // origin "99" hides it, while min "99" with origin "99.0" keeps it visible.
            if (filtrateBean.getMin_price().equals(filtrateBean.getOrigin_price()) || filtrateBean.getOrigin_price().equals("0") || filtrateBean.getOrigin_price().equals("0.0") || filtrateBean.getOrigin_price().equals("0.00")) {
                ((ViewHolderSearchRemark) holder).tvOldPrice.setVisibility(View.GONE);
            } else {
                ((ViewHolderSearchRemark) holder).tvOldPrice.setVisibility(View.VISIBLE);
            }
            ((ViewHolderSearchRemark) holder).rootView.setOnClickListener(new View.OnClickListener() {
                // The goods card click repeats the restaurant card's tracking and template-based
                // choice of detail screen.
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = UmengUtil30.getInstance().getMap();
                    msearchResultInterface.onitemGetKey();
                    map.put("Search_Type", UmengPageUtil.getInstance().getSearch_type());
                    map.put("Search_Content", search);
                    map.put("Page_Name", "B046");
                    String MyOrderSearch_fromC = UmengPageUtil.getInstance().getSearchKey();
                    if (MyOrderSearch_fromC.equals("Operational_Search_Complete")) {
                        map.put("Source", "B048");
                    } else {
                        map.put("Source", "A001");
                    }
                    map.put("Entrance_Type", "旅游");
                    UmengUtil30.getInstance().tongji(mContext, "Search_Result_Page", map);
                    // As for restaurant cards, only a "detail_tmpl" value of "restaurant" routes
                    // to TopicDetailsTypeOneActivity.
                    String tmpls = (String) filtrateBean.getTmpls().get("detail_tmpl");
                    if (tmpls != null && tmpls.equals("restaurant")) {
                        Intent it = new Intent(mContext, TopicDetailsTypeOneActivity.class);
                        it.putExtra("goods_id", filtrateBean.getId() + "");
                        mContext.startActivity(it);
                    } else {
                        Intent it = new Intent(mContext, GoodsDetailsActivity.class);
                        it.putExtra("goods_id", filtrateBean.getId() + "");
                        mContext.startActivity(it);
                    }

                }
            });
        } else if (holder instanceof ViewHolderSearchMore) {
            ((ViewHolderSearchMore) holder).rootView.setOnClickListener(new View.OnClickListener() {
                // The load-more row only reports the click. The callback decides what loading more
                // means.
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not taken from the bind-time
                    // parameter, so it matches the row's current place after list changes. It is
                    // RecyclerView.NO_POSITION (-1) if the row has left the adapter.
                    int position1 = holder.getAdapterPosition();
                    // The int is boxed to an Integer because onItemMoreClick takes an Object.
                    msearchResultInterface.onItemMoreClick(position1);
                }
            });

        }

    }

    /**
     * The row count is the size of the shared list at the moment RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * Each element's class maps to a type code, and onCreateViewHolder and onBindViewHolder depend
     * on this mapping. A class not listed here yields 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (beans.get(position) instanceof SearchResultBean02.WaimaiDTO.ItemsDTO) {
            return 1;
        } else if (beans.get(position) instanceof SearchResultBean02.SpecialsDTO) {
            // A topic group with exactly one item is drawn as a single large card; any other
            // count, including zero, becomes a horizontal strip.
            if (((SearchResultBean02.SpecialsDTO) beans.get(position)).getItems().size() == 1) {
                return 2;
            } else {
                return 3;
            }
        } else if (beans.get(position) instanceof SearchResultBean02.SpecialsDTO.ItemsDTO) {
            // A bare topic item shares code 2 with a one-item group, which is why the bind step
            // checks which of the two shapes it received.
            return 2;
        } else if (beans.get(position) instanceof SearchResultBean02.GoodsDTO.ItemsDTO) {
            return 4;
        } else if (beans.get(position) instanceof SearchResultBean02.RestaurantDTO.ItemsDTO) {
            return 5;
        } else if (beans.get(position) instanceof SearchResultBean02.StringDTO) {
            // A StringDTO element stands for the load-more row at that position.
            return 6;
        }
        return 0;
    }

    /**
     * Holds the views of a takeout shop row. They are looked up once here and reused whenever the
     * row is rebound.
     */
    public static class ViewHolderSearchWaimai extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView ivShop;
        private TextView tvShop;
        /**
         * A container that is made visible when the shop is not open, per the two status checks in
         * the bind step.
         */
        private LinearLayout ivShopClose;
        private TextView tvScore;
        private TextView tvDanNum;
        private TextView tvPeisongTime;
        private TextView tvZhizuoTime;
        private TextView tvPeisongJuli;
        /**
         * Nested horizontal list of the shop's products. Its layout manager and adapter are both
         * replaced on every bind.
         */
        private RecyclerView rlGoods;
        public View rootView;

        public ViewHolderSearchWaimai(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            tvShop = rootView.findViewById(R.id.tv_shop);
            ivShop = rootView.findViewById(R.id.iv_shop);
            ivShopClose = rootView.findViewById(R.id.iv_shop_close);
            tvScore = rootView.findViewById(R.id.tv_score);
            tvDanNum = rootView.findViewById(R.id.tv_dan_num);
            tvPeisongTime = rootView.findViewById(R.id.tv_peisong_time);
            tvZhizuoTime = rootView.findViewById(R.id.tv_zhizuo_time);
            tvPeisongJuli = rootView.findViewById(R.id.tv_peisong_juli);
            rlGoods = rootView.findViewById(R.id.rl_goods);
        }
    }

    /**
     * Holds the views of a single topic card. The bind step attaches the click to llItem rather
     * than to the root view.
     */
    public static class ViewHolderSearchSpecialsOne extends RecyclerView.ViewHolder {
        private YLCircleImageView ivBack;
        private LinearLayout llTop;
        private ImageView ivLocation;
        private TextView tvAddress;
        private YLCircleImageView ivHead;
        private TextView tvName;
        private ImageView ivEye;
        private TextView tvNum;
        private LinearLayout llItem;
        public View rootView;

        public ViewHolderSearchSpecialsOne(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            llItem = rootView.findViewById(R.id.ll_item);
            ivBack = rootView.findViewById(R.id.iv_back);
            llTop = rootView.findViewById(R.id.ll_top);
            ivLocation = rootView.findViewById(R.id.iv_location);
            tvAddress = rootView.findViewById(R.id.tv_address);
            ivHead = rootView.findViewById(R.id.iv_head);
            tvName = rootView.findViewById(R.id.tv_name);
            ivEye = rootView.findViewById(R.id.iv_eye);
            tvNum = rootView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Holds only the nested RecyclerView that shows a topic group as a horizontal strip.
     */
    public static class ViewHolderSearchSpecialsList extends RecyclerView.ViewHolder {
        private RecyclerView rlList;
        public View rootView;

        public ViewHolderSearchSpecialsList(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            rlList = rootView.findViewById(R.id.rl_list);
        }
    }

    /**
     * Holds the views of a goods card, whose click is attached to the root view.
     */
    public static class ViewHolderSearchRemark extends RecyclerView.ViewHolder {
        private YLCircleImageView ivBack;
        private LinearLayout llScore;
        private TextView tvScore;
        private ImageView ivLocation;
        private TextView tvAddress;
        private TextView tvLabel1;
        private TextView tvLabel2;
        private TextView tvOldPrice;
        private TextView tvNewPrice;
        private TextView tvSubTitle;
        private LinearLayout llItem;
        public View rootView;

        public ViewHolderSearchRemark(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            llItem = rootView.findViewById(R.id.ll_item);
            ivBack = rootView.findViewById(R.id.iv_back);
            llScore = rootView.findViewById(R.id.ll_score);
            tvScore = rootView.findViewById(R.id.tv_score);
            ivLocation = rootView.findViewById(R.id.iv_location);
            tvAddress = rootView.findViewById(R.id.tv_address);
            tvLabel1 = rootView.findViewById(R.id.tv_label1);
            tvLabel2 = rootView.findViewById(R.id.tv_label2);
            tvOldPrice = rootView.findViewById(R.id.tv_old_price);
            tvNewPrice = rootView.findViewById(R.id.tv_new_price);
            tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
        }
    }

    /**
     * The load-more row needs no child views; its only behaviour is the click set in the bind
     * step.
     */
    public static class ViewHolderSearchMore extends RecyclerView.ViewHolder {
        public View rootView;


        public ViewHolderSearchMore(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;


        }
    }

    /**
     * Holds the views of a restaurant card, including the nested coupon list and the badge text.
     */
    public static class ViewHolderSearchGoods extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView tvStateBiz;
        private RelativeLayout rlFavorableList;
        /**
         * Vertical list of coupons. It gets a new adapter whenever the item has coupons, and a
         * null adapter otherwise.
         */
        private RecyclerView rlvFavorableList;
        private RelativeLayout rkItemShopResume;
        private TextView tvItemShopResume;
        private TextView tvTourismNum;
        private LinearLayout llItem;
        private ImageView ivHead;
        private TextView tvTitle;
        private TextView tvScore;
        private TextView tvDistance;
        private TextView tvLabelType1;
        private TextView tvLabelType2;
        private LinearLayout llRanking;
        private TextView tvRanking;

        public ViewHolderSearchGoods(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            tvStateBiz = rootView.findViewById(R.id.tv_state_biz);
            rlFavorableList = rootView.findViewById(R.id.rl_favorable_list);
            rlvFavorableList = rootView.findViewById(R.id.rlv_favorable_list);
            rkItemShopResume = rootView.findViewById(R.id.rk_item_shop_resume);
            tvItemShopResume = rootView.findViewById(R.id.tv_item_shop_resume);
            tvTourismNum = rootView.findViewById(R.id.tv_tourism_num);
            llItem = rootView.findViewById(R.id.ll_item);
            ivHead = rootView.findViewById(R.id.iv_head);
            tvTitle = rootView.findViewById(R.id.tv_title);
            tvScore = rootView.findViewById(R.id.tv_score);
            tvDistance = rootView.findViewById(R.id.tv_distance);
            tvLabelType1 = rootView.findViewById(R.id.tv_label_type1);
            tvLabelType2 = rootView.findViewById(R.id.tv_label_type2);
            llRanking = rootView.findViewById(R.id.ll_ranking);
            tvRanking = rootView.findViewById(R.id.tv_ranking);
        }
    }

    /**
     * Callback implemented by the host. Its click methods are called on the main thread from the
     * row listeners.
     */
    public interface searchResultInterface {
        /**
         * Receives the load-more row's current adapter position, boxed as an Integer.
         */
        void onItemMoreClick(Object object);

        /**
         * Called at the start of every result click, before the tracking map reads search. It is
         * called twice for a product-image tap in a takeout row.
         */
        void onitemGetKey();
    }

    /**
     * Sets the query text reported in later click events. It does not refresh any rows.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * Registers the click callback. Because handlers call it without a null check, this must run
     * before the list can be clicked.
     */
    public void setseletedSuccessful(searchResultInterface msearchResultInterface) {
        this.msearchResultInterface = msearchResultInterface;
    }
}
