/*
 * Builds RecyclerView adapters for list screens: listings with prices, rosters of open groups,
 * shop cards, promotion blocks and search results. Each public static factory returns an anonymous
 * CommonAdapter that captures its Context and list; its convert fills one row with text, images
 * and click listeners that start other activities through Intents. Many rows nest a horizontal
 * RecyclerView whose adapter is built again on every bind. The currency prefix, login token,
 * coordinates and city id are read from the private SharedPreferences file load_cache at bind or
 * tap time, so the latest stored values are used. Taps that open web pages, mini programs or
 * QZMainActivity first need a non-empty stored token; without one they show a toast and open the
 * login screen.
 */
package com.dorvarex.client.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.Bean.other_business;
import com.dorvarex.client.Bean.products;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Gk20.NewHome.WebActivity;
import com.dorvarex.client.Ui.Home.MiniProgramActivity;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.Wk20.Home.AdvShopActivity;
import com.dorvarex.client.Wk20.Home.goods;
import com.dorvarex.client.Wk20.Home.shops;
import com.dorvarex.client.Wk20.Life.TuanGou.GoodsDetailActivity;
import com.dorvarex.client.Wk20.Life.TuanGou.More;
import com.dorvarex.client.Wk20.Life.TuanGou.PinTuanActivity;
import com.dorvarex.client.Wk20.Life.TuanGou.pink;
import com.dorvarex.client.Wk20.Life.TuanGou.pintuan;
import com.dorvarex.client.Wk20.Life.TuanGou.pintuanList;
import com.dorvarex.client.Wk20.Life.TuanGou.ptTypeList;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk20.QianZheng.QZMainActivity;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static factories and one private analytics helper and keeps no fields. Each call
 * returns a new adapter over the list it is given, and that adapter shares no state with the
 * others. Callers keep the list and notify the returned adapter themselves when it changes.
 */
public class AllBaseAdapter {
    /**
     * Binds More entries into item_more rows. Each row shows a picture, the people count followed
     * by the rentuan string, title, info, the completed count after the yipin string, a current
     * price, and a struck-through product price. Both prices are prefixed by the stored currency.
     * Tapping ll_click opens GoodsDetailActivity with the entry's id under the extra key cid.
     */
    public static CommonAdapter<More> MoreAdapter(Context context, List<More> list) {
        return new CommonAdapter<com.dorvarex.client.Wk20.Life.TuanGou.More>(context,R.layout.item_more,list) {
            // Returns the adapter position as the item id. An id therefore names a slot in the
            // list, not an entry, and it changes when entries move or are inserted above it.
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, com.dorvarex.client.Wk20.Life.TuanGou.More results, int position) {
                // Looked up on every bind instead of once per adapter, so a currency stored after
                // the adapter was created still shows on the next bind. With no currency stored,
                // getString returns the empty default and the prices appear with no prefix.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);

                GlideLoadUtils.getInstance().glideLoad(context,results.getImage(),holder.getView(R.id.iv_pic));
                // Puts the numeric count first and the localized suffix second. With people 4, the
                // text is 4 followed directly by the rentuan string, with no space between them.
                holder.setText(R.id.tv_people,results.getPeople()+context.getResources().getString(R.string.rentuan));
                holder.setText(R.id.tv_title,results.getTitle());
                holder.setText(R.id.tv_intro,results.getInfo());
                holder.setText(R.id.tv_ficti,context.getResources().getString(R.string.yipin)+results.getQuota_complete());
                // The listener is attached on every bind, and it replaces whatever listener a
                // recycled holder carried. The captured results therefore always belong to the
                // entry now on screen, and a reused row never opens the previous entry.
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 =new Intent(context, GoodsDetailActivity.class);
                        // The entry's own id goes under cid. TuanListAdapter and
                        // TuanGoushopTypeListAdapter use the same key for GoodsDetailActivity.
                        // TuanGoushopListAdapter fills it from the wrapper's getCid instead.
                        intent1.putExtra("cid",results.getId());
                        context.startActivity(intent1);
                    }
                });
                holder.setText(R.id.tv_price,sharedPreferences.getString("currency","")+results.getPrice());
                TextView tv_product_price = holder.getView(R.id.tv_product_price);
                // Paint.setFlags replaces the whole flag set of the TextView's paint with
                // STRIKE_THRU_TEXT_FLAG. It does not add the flag to the existing ones. The flag
                // stays on the view, so every later bind of this holder also draws the price
                // crossed out.
                tv_product_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_product_price,sharedPreferences.getString("currency","")+results.getProduct_price());

            }


            // Only delegates to the base hook, so nothing is prepared when a holder is created.
            // All per-row work happens in convert. The same pass-through override appears on every
            // adapter in this file.
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }
    /**
     * Binds pink entries into the popup row layout item_pink_pop. A row shows the avatar, the
     * nickname and how many more people the group needs. A tap opens PinTuanActivity for that
     * entry. It matches PinTuanListAdapter apart from the layout and that adapter's extra
     * remaining-stock text.
     */
    public static CommonAdapter<pink> popPinTuanListAdapter(Context context, List<pink> list) {
        return new CommonAdapter<pink>(context,R.layout.item_pink_pop,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, pink results, int position) {
                GlideLoadUtils.getInstance().glideLoad(context,results.getAvatar(),holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name,results.getNickname());
                // The shortfall is people minus count, with both parsed as integers. For example,
                // people "5" and count "3" give 2, so the string becomes 还差<font
                // color='#FF533A'>2</font>人成团. Either value must be a valid int string; a null or
                // non-numeric value makes Integer.parseInt throw out of convert. A count above
                // people yields a negative number, shown as is.
                String str = "还差<font color='#FF533A'>"+(Integer.parseInt(results.getPeople())-Integer.parseInt(results.getCount()))+"</font>"+"人成团";
                TextView tv_textView = holder.getView(R.id.tv_haicha);
                // Html.fromHtml turns the font tag into a color span. Only the number takes the
                // tag's color, and the text around it keeps the view's own color.
                tv_textView.setText(Html.fromHtml(str));
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PinTuanActivity.class);
                        // Both the entry's cid and its id travel as separate extras.
                        // PinTuanActivity receives the two values exactly as the pink entry holds
                        // them.
                        intent.putExtra("cid",results.getCid());
                        intent.putExtra("id",results.getId());
                        context.startActivity(intent);
                    }
                });
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }
    /**
     * Same row logic as popPinTuanListAdapter but on the item_pink layout. It adds a
     * remaining-stock line built from shengyu. shengyu is captured once when the adapter is
     * created, so every row shows the same value. A new adapter must be built to show a different
     * one.
     */
    public static CommonAdapter<pink> PinTuanListAdapter(Context context, String shengyu, List<pink> list) {
        return new CommonAdapter<pink>(context,R.layout.item_pink,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, pink results, int position) {
                GlideLoadUtils.getInstance().glideLoad(context,results.getAvatar(),holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name,results.getNickname());
                String str = "还差<font color='#FF533A'>"+(Integer.parseInt(results.getPeople())-Integer.parseInt(results.getCount()))+"</font>"+"人成团";
                TextView tv_textView = holder.getView(R.id.tv_haicha);
                tv_textView.setText(Html.fromHtml(str));
                // Builds 剩余, then the shengyu text, then 件. For example, shengyu "12" becomes
                // 剩余12件. A null shengyu is concatenated as the text null.
                holder.setText(R.id.tv_shengyu,"剩余"+shengyu+"件");
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PinTuanActivity.class);
                        intent.putExtra("cid",results.getCid());
                        intent.putExtra("id",results.getId());
                        context.startActivity(intent);
                    }
                });
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }

    /**
     * Binds pintuan entries into item_pintuan_list. A row shows image, people with the rentuan
     * suffix, title, info, quota, the completed count after the yipin string, and a current price
     * beside a struck-through product price. A tap opens GoodsDetailActivity with the entry id as
     * cid. The layout is shared with the two TuanGoushop adapters below.
     */
    public static CommonAdapter<pintuan> TuanListAdapter(Context context, List<pintuan> list) {
        return new CommonAdapter<pintuan>(context,R.layout.item_pintuan_list,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, pintuan results, int position) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                GlideLoadUtils.getInstance().glideLoad(context,results.getImage(),holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_people,results.getPeople()+context.getResources().getString(R.string.rentuan));
                holder.setText(R.id.tv_title,results.getTitle());
                holder.setText(R.id.tv_info,results.getInfo());
                // Quota goes in as returned by the entry, with no prefix or suffix. The completed
                // count on the next line is the value that carries the yipin label.
                holder.setText(R.id.tv_quota,results.getQuota());
                holder.setText(R.id.tv_ficti,context.getResources().getString(R.string.yipin)+results.getQuota_complete());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 =new Intent(context, GoodsDetailActivity.class);
                        intent1.putExtra("cid",results.getId());
                        context.startActivity(intent1);
                    }
                });
                holder.setText(R.id.tv_price,sharedPreferences.getString("currency","")+results.getPrice());
                TextView tv_product_price = holder.getView(R.id.tv_product_price);
                tv_product_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_product_price,sharedPreferences.getString("currency","")+results.getProduct_price());

            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }
    /**
     * Binds ptTypeList entries into the same item_pintuan_list layout as TuanListAdapter. The
     * labels differ: 人团 and 已拼 are fixed Chinese literals here, not string resources, so they do
     * not follow the app language. The count after 已拼 comes from getFicti, not from
     * getQuota_complete.
     */
    public static CommonAdapter<ptTypeList> TuanGoushopTypeListAdapter(Context context, List<ptTypeList> list) {
        return new CommonAdapter<ptTypeList>(context,R.layout.item_pintuan_list,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, ptTypeList results, int position) {
                GlideLoadUtils.getInstance().glideLoad(context,results.getImage(),holder.getView(R.id.iv_image));
                // The people count with the literal suffix 人团. For example, people "3" gives 3人团.
                holder.setText(R.id.tv_people,results.getPeople()+"人团");
                holder.setText(R.id.tv_title,results.getTitle());
                holder.setText(R.id.tv_info,results.getInfo());
                holder.setText(R.id.tv_quota,results.getQuota());
                holder.setText(R.id.tv_ficti,"已拼"+results.getFicti());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 =new Intent(context, GoodsDetailActivity.class);
                        intent1.putExtra("cid",results.getId());
                        context.startActivity(intent1);
                    }
                });
                // The preferences are opened after the click listener is bound. Order does not
                // matter here, because the listener reads nothing from them.
                SharedPreferences sharedPreferences =  mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                holder.setText(R.id.tv_price,sharedPreferences.getString("currency","")+results.getPrice());
                TextView tv_product_price = holder.getView(R.id.tv_product_price);
                tv_product_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_product_price,sharedPreferences.getString("currency","")+results.getProduct_price());
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }
    /**
     * Binds pintuanList wrappers into item_pintuan_list. Every displayed field is read through
     * getItem(), so each wrapper must carry a non-null item or convert throws. The detail screen
     * gets the wrapper's own getCid as cid, not the nested item's id.
     */
    public static CommonAdapter<pintuanList> TuanGoushopListAdapter(Context context, List<pintuanList> list) {
        return new CommonAdapter<pintuanList>(context,R.layout.item_pintuan_list,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, pintuanList results, int position) {
                // Each line calls getItem() again instead of holding it in a local. They all read
                // the same nested object, so the row is consistent as long as the wrapper is not
                // changed during the bind.
                GlideLoadUtils.getInstance().glideLoad(context,results.getItem().getImage(),holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_people,results.getItem().getPeople()+"人团");
                holder.setText(R.id.tv_title,results.getItem().getTitle());
                holder.setText(R.id.tv_info,results.getItem().getInfo());
                holder.setText(R.id.tv_quota,results.getItem().getQuota());
                holder.setText(R.id.tv_ficti,"已拼"+results.getItem().getFicti());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 =new Intent(context, GoodsDetailActivity.class);
                        // Unlike the other listing adapters, the cid extra here comes from the
                        // wrapper. The nested item's id is never passed.
                        intent1.putExtra("cid",results.getCid());
                        context.startActivity(intent1);
                    }
                });
                SharedPreferences sharedPreferences =  mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                holder.setText(R.id.tv_price,sharedPreferences.getString("currency","")+results.getItem().getPrice());
                TextView tv_product_price = holder.getView(R.id.tv_product_price);
                tv_product_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_product_price,sharedPreferences.getString("currency","")+results.getItem().getProduct_price());
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }

    /**
     * Binds Items into item_shoplist_new, a layout holding two row kinds. One is a promotion block
     * (ll_adv), with a horizontal list of shops, goods or business entries or a single banner. The
     * other is a plain shop card (ll_shop) with activity tags, delivery times, distance, score,
     * sales, open or closed state and an optional more-branches sheet. The value of temp_type
     * picks the kind and, inside a promotion block, what the inner list shows and where taps lead.
     */
    public static CommonAdapter<Items> shopListAdapter(Context context, List<Items> list) {
        return new CommonAdapter<Items>(context,R.layout.item_shoplist_new,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Items results, int position) {
                // A non-empty temp_type marks a promotion block; an empty or null one marks a
                // plain shop card. Both kinds share one layout, so each branch sets the visibility
                // of both ll_shop and ll_adv. A recycled holder then never shows the half that
                // belonged to its previous item.
                if (EmptyUtils.isNotEmpty(results.getTemp_type())){
                    holder.setVisible(R.id.ll_shop,false);
                    holder.setVisible(R.id.ll_adv,true);
                    /**
                     * rv_list:
                     * shop：店铺
                     * goods：商品
                     * ad：广告
                     * other_business：拆分业务
                     * 其他：只显示名称
                     */
                    holder.setText(R.id.tv_adv_title,results.getTitle());
                    // A single leading space separates the subtitle from the title drawn before
                    // it. A null subtitle is shown as the text null after the space.
                    holder.setText(R.id.tv_sub_title," "+results.getSubtitle());
                    final RecyclerView rv_list = holder.getView(R.id.rv_list);
                    // Nested scrolling is turned off so the inner horizontal list does not take
                    // part in the outer list's nested-scroll handling.
                    rv_list.setNestedScrollingEnabled(false);

                    // A horizontal manager is installed only when the block has shops or goods.
                    // The ad branch below hides the list instead. The other_business branch
                    // installs its own manager, because such blocks may have neither shops nor
                    // goods.
                    if (EmptyUtils.isNotEmpty(results.getShops())|| EmptyUtils.isNotEmpty(results.getGoods())){
                        // canScrollVertically returns false, so the inner list never consumes
                        // vertical drags. Those go to the outer list, while horizontal swipes
                        // still scroll the row.
                        rv_list.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // A promote_shop block that has shops turns More into a direct link to its
                        // first shop. The emptiness check here is what makes get(0) inside the
                        // listener find an entry, as long as the list is not emptied before the
                        // tap.
                        if (results.getTemp_type().equals("promote_shop")&& EmptyUtils.isNotEmpty(results.getShops())){
                            holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, NewShopActiviry.class);
                                    intent.putExtra("shop_id",results.getShops().get(0).getShop_id());
                                    context.startActivity(intent);
                                }
                            });

                        }
                        else{
                            // Every other block with shops or goods makes More open
                            // AdvShopActivity. The block's title, subtitle, promotion_id and
                            // temp_type go as extras under title, subtitle, promotion_id and type.
                            holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, AdvShopActivity.class);
                                    intent.putExtra("title",results.getTitle());
                                    intent.putExtra("subtitle",results.getSubtitle());
                                    intent.putExtra("promotion_id",results.getPromotion_id());
                                    intent.putExtra("type",results.getTemp_type());
                                    context.startActivity(intent);
                                }
                            });

                        }


                        // For shop blocks this binds rl_more again with the same AdvShopActivity
                        // launch the else branch above already set. setOnClickListener keeps only
                        // the latest listener, so the tap behaves the same either way.
                        if (results.getTemp_type().equals("shop")){
                            holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, AdvShopActivity.class);
                                    intent.putExtra("title",results.getTitle());
                                    intent.putExtra("subtitle",results.getSubtitle());
                                    intent.putExtra("promotion_id",results.getPromotion_id());
                                    intent.putExtra("type",results.getTemp_type());
                                    context.startActivity(intent);
                                }
                            });

                            // A new inner adapter is created on each bind of the outer row, so the
                            // inner list always reflects the shops of the item now bound. The cost
                            // is one adapter allocation per bind.
                            rv_list.setAdapter(new CommonAdapter<shops>(context,R.layout.item_adv_shop,results.getShops()) {
                                @Override
                                protected void convert(ViewHolder holder, shops o, int position1) {
                                    GlideLoadUtils.getInstance().glideLoad(context,o.getLogo(),holder.getView(R.id.iv_pic));
                                    holder.setText(R.id.tv_title,o.getTitle());
                                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Records the analytics event shopRecommendClick with
                                            // buttonTitle set to the shop title before navigating.
                                            // The event is sent even if the activity start later
                                            // fails.
                                            tongji(context,"shopRecommendClick","buttonTitle",o.getTitle());
                                            Intent intent = new Intent(context, NewShopActiviry.class);
                                            intent.putExtra("shop_id",o.getShop_id());
                                            context.startActivity(intent);
                                        }
                                    });
                                }

                                @Override
                                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                    super.onViewHolderCreated(holder, itemView);
                                }
                            });

                        }
                        else if (results.getTemp_type().equals("goods")||results.getTemp_type().equals("promote_shop")){
                            // Both goods blocks and promote_shop blocks list their goods here. A
                            // promote_shop block that has shops but no goods still gets this
                            // adapter, built over its goods list, while its More link points to
                            // the first shop.
                            rv_list.setAdapter(new CommonAdapter<goods>(context,R.layout.item_adv_good,results.getGoods()) {
                                @Override
                                protected void convert(ViewHolder holder, goods o, int position1) {
                                    // Read per inner row so the currency label tv_currency and the
                                    // old price prefix match the value stored at bind time.
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                    holder.setText(R.id.tv_currency,sharedPreferences.getString("currency",""));
                                    GlideLoadUtils.getInstance().glideLoad(context,o.getPhoto(),holder.getView(R.id.iv_pic));
                                    holder.setText(R.id.tv_title,o.getTitle());
                                    holder.setText(R.id.tv_price,o.getNew_price());
                                    TextView tv_oldprice = (TextView)holder.getView(R.id.tv_oldprice);
                                    tv_oldprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                                    // The old price shows only when price is non-empty and differs
                                    // from new_price. For example, new_price "8" and price "10"
                                    // show the stored currency followed by 10, struck through.
                                    // With price "8" or an empty price, the text is cleared so a
                                    // recycled row keeps no old value.
                                    if (EmptyUtils.isNotEmpty(o.getPrice())&&!o.getNew_price().equals(o.getPrice())){

                                        tv_oldprice.setText(sharedPreferences.getString("currency","")+o.getPrice());
                                    }
                                    else{
                                        tv_oldprice.setText("");
                                    }
                                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends goodsRecommendClick with the goods title as
                                            // buttonTitle through tongji.
                                            tongji(context,"goodsRecommendClick","buttonTitle",o.getTitle());
                                            // A goods tap opens the goods' shop page, not a page
                                            // for that single goods entry; only shop_id is passed.
                                            Intent intent = new Intent(context, NewShopActiviry.class);
                                            intent.putExtra("shop_id",o.getShop_id());
                                            context.startActivity(intent);
                                        }
                                    });


                                }

                                @Override
                                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                    super.onViewHolderCreated(holder, itemView);
                                }
                            });
                        }
                    }

                    // An ad block swaps the inner list for one banner image. rv_list becomes GONE
                    // so it takes no space, tv_more and rl_more are hidden, and iv_ad shows the ad
                    // image. getAd() must be non-null for ad blocks, because its image is read at
                    // once.
                    if(results.getTemp_type().equals("ad")){
                        rv_list.setVisibility(View.GONE);
                        holder.setVisible(R.id.tv_more,false);
                        holder.setVisible(R.id.iv_ad,true);
                        holder.setVisible(R.id.rl_more,false);
                        GlideLoadUtils.getInstance().glideLoad(context,results.getAd().getImage(),holder.getView(R.id.iv_ad));
                        // The token is read when the banner is tapped, not when it is bound, so
                        // logging in after the row appeared takes effect without a rebind. The ad
                        // type then picks the target. covid opens a web page. mini opens the visa
                        // screen or a mini program. Anything else defers to the block's
                        // other_business entry.
                        holder.setOnClickListener(R.id.iv_ad, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                String token = sharedPreferences.getString("token","");
                                if (EmptyUtils.isNotEmpty(token)){
                                    if (results.getAd().getType().equals("covid")){
                                        Intent intent = new Intent(mContext, WebActivity.class);
                                        // The token is appended with a literal &t=, so the ad
                                        // value is expected to already contain a query string. For
                                        // example, a value ending in ?a=1 becomes ...?a=1&t=
                                        // followed by the token.
                                        intent.putExtra("url",results.getAd().getValue()+"&t="+token);
                                        intent.putExtra("title",results.getTitle());
                                        mContext.startActivity(intent);
                                    }
                                    else{
                                        if (results.getAd().getType().equals("mini")){
                                            // Among mini ads, cate visa opens QZMainActivity with
                                            // no extras. Every other cate opens
                                            // MiniProgramActivity.
                                            if (results.getAd().getCate().equals("visa")){
                                                Intent intent = new Intent(context, QZMainActivity.class);
                                                context.startActivity(intent);
                                            }
                                            else{
                                                Intent intent = new Intent(context, MiniProgramActivity.class);
                                                if (results.getAd().getValue()!=null){
                                                    intent.putExtra("tuanUrl","pages/shop/shop?id="+results.getAd().getValue());
                                                }
                                                if (results.getAd().getCate().equals("getHome")&&results.getAd().getValue()!=null&&!results.getAd().getValue().equals("")){
                                                    intent.putExtra("tuanUrl","pages/shop/shop?id="+results.getAd().getValue());
                                                }
                                                if (results.getAd().getCate().equals("subscribe")&&results.getAd().getValue()!=null&&!results.getAd().getValue().equals("")){
                                                    // The value is split on colons. For example,
                                                    // "food:list:9" gives three parts, and the URL gets
                                                    // subscribeCate=food, urlType=list and id=9 plus the
                                                    // stored lat, long and CITY_ID. "food" alone, or
                                                    // "food:list" with two parts, uses only the first
                                                    // part. String.split drops trailing empty strings,
                                                    // so "food:list:" counts as two parts.
                                                    String[] split = results.getAd().getValue().split(":");
                                                    if (split.length==3){//value获取id
                                                        intent.putExtra("tuanUrl","pages/index/index?subscribeCate="+split[0]+"&lat="+sharedPreferences.getString("lat","")+"&lng="+sharedPreferences.getString("long","")+"&urlType="+split[1]+"&id="+split[2]+"&city_id="+sharedPreferences.getString("CITY_ID",""));
                                                    }
                                                    else{
                                                        intent.putExtra("tuanUrl","pages/index/index?subscribeCate="+split[0]+"&lat="+sharedPreferences.getString("lat","")+"&lng="+sharedPreferences.getString("long","")+"&city_id="+sharedPreferences.getString("CITY_ID",""));
                                                    }
                                                }
                                                // Whichever tuanUrl was chosen, the mini program is
                                                // identified by the ad's uniid, uniurl and univer,
                                                // passed as miniId, miniUrl and miniV.
                                                intent.putExtra("miniId",results.getAd().getUniid());
                                                intent.putExtra("miniUrl",results.getAd().getUniurl());
                                                intent.putExtra("miniV",results.getAd().getUniver());
                                                context.startActivity(intent);
                                            }
                                        }
                                        else{
                                            // For ad types other than covid and mini, the block's
                                            // other_business decides. mini and daojia open a mini
                                            // program from the first data entry, url opens its
                                            // value with the token in WebActivity, and anything
                                            // else, including a null other_business, falls back to
                                            // a mini program built from the ad's own fields. Each
                                            // get(0) needs at least one data entry.
                                            if (results.getOther_business()!=null&&results.getOther_business().getType().equals("mini")){
                                                Intent intent = new Intent(context, MiniProgramActivity.class);
                                                intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                context.startActivity(intent);
                                            }
                                            else{
                                                // daojia is handled exactly like mini: same
                                                // activity, same three extras, taken from the first
                                                // data entry.
                                                if (results.getOther_business()!=null&&results.getOther_business().getType().equals("daojia")){
                                                    Intent intent = new Intent(context, MiniProgramActivity.class);
                                                    intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                    intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                    intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    if (results.getOther_business()!=null&&results.getOther_business().getType().equals("url")){
                                                        Intent intent = new Intent(mContext, WebActivity.class);
                                                        intent.putExtra("url",results.getOther_business().getData().get(0).getValue()+"&t="+token);
                                                        intent.putExtra("title",results.getTitle());
                                                        mContext.startActivity(intent);
                                                    }
                                                    else
                                                    {
                                                        // The fallback for any remaining case uses the ad's
                                                        // uniid, uniurl and univer, not other_business data.
                                                        // It is also reached when getOther_business() is
                                                        // null.
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",results.getAd().getUniid());
                                                        intent.putExtra("miniUrl",results.getAd().getUniurl());
                                                        intent.putExtra("miniV",results.getAd().getUniver());
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else{
                                    // With no stored token, the tap shows the localized login_plz
                                    // message and opens LoginActivity30. Nothing is launched for
                                    // the ad itself.
                                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                    mContext.startActivity(new Intent(mContext, LoginActivity30.class));
                                }
                            }
                        });
                        // Installs a listener that does nothing, replacing any rl_more listener
                        // this holder carried from an earlier bind. rl_more is also hidden in this
                        // branch.
                        holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                    else{
                        // Any non-ad block undoes the ad branch's changes on a recycled holder.
                        // tv_more and the inner list are shown again and the banner is hidden.
                        holder.setVisible(R.id.tv_more,true);
                        rv_list.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.iv_ad,false);

                    }
                    // An other_business block hides tv_more, shows rl_more with a listener that
                    // does nothing, and fills the inner list from getOther_business().getData().
                    // getOther_business() must be non-null here, because it is read immediately
                    // for logging and the adapter.
                    if (results.getTemp_type().equals("other_business")){
                        // Logs the data list serialized to JSON through GsonUtil at error level,
                        // on every bind of such a row.
                        Log.e("??????????", "convert: "+ GsonUtil.parseBeanToJson(results.getOther_business().getData()) );
                        holder.setVisible(R.id.tv_more,false);
                        holder.setVisible(R.id.rl_more,true);
                        holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        rv_list.setVisibility(View.VISIBLE);
                        // This branch sets its own horizontal manager, because the shops-or-goods
                        // branch above may not have run for this block.
                        rv_list.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // Reuses the goods item layout item_adv_good for business entries: image,
                        // title, a price with the currency label, and nothing in the
                        // struck-through old price slot.
                        rv_list.setAdapter(new CommonAdapter<other_business.data>(context,R.layout.item_adv_good, results.getOther_business().getData()) {
                            @Override
                            protected void convert(ViewHolder holder, other_business.data mini, int position1) {
                                SharedPreferences sharedPreferences =  mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                holder.setText(R.id.tv_currency,sharedPreferences.getString("currency",""));

                                GlideLoadUtils.getInstance().glideLoad(context,mini.getImage(),holder.getView(R.id.iv_pic));
                                holder.setText(R.id.tv_title,mini.getTitle());
                                holder.setText(R.id.tv_price,mini.getPrice());
                                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The token is checked when an entry is tapped. The
                                        // block's other_business type then picks the target, with
                                        // the entry's cate, type and value refining some cases.
                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                        String token = sharedPreferences.getString("token","");
                                        if (EmptyUtils.isNotEmpty(token)) {
                                            // For tuan blocks, cate index opens the mini program
                                            // at its default page with no tuanUrl. Otherwise the
                                            // entry's own type picks the group page
                                            // (newGroupProductDetails) or the detail page.
                                            if (results.getOther_business().getType().equals("tuan")){
                                                if (mini.getCate().equals("index")){
                                                    Intent intent = new Intent(context, MiniProgramActivity.class);
                                                    intent.putExtra("miniId",mini.getUniid());
                                                    intent.putExtra("miniUrl",mini.getUniurl());
                                                    intent.putExtra("miniV",mini.getUniver());
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    if (mini.getType().equals("tuan")){//拼团

                                                        String  tuanUrl = "pagesGroup/pages/goods/newGroupProductDetails?id="+mini.getValue();
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",mini.getUniid());
                                                        intent.putExtra("miniUrl",mini.getUniurl());
                                                        intent.putExtra("miniV",mini.getUniver());
                                                        intent.putExtra("tuanUrl",tuanUrl);
                                                        context.startActivity(intent);
                                                    }
                                                    else{
                                                        String  tuanUrl = "pagesGroup/pages/goods/detail?id="+mini.getValue();
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",mini.getUniid());
                                                        intent.putExtra("miniUrl",mini.getUniurl());
                                                        intent.putExtra("miniV",mini.getUniver());
                                                        intent.putExtra("tuanUrl",tuanUrl);
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }
                                            else{
                                                // visa blocks open QZMainActivity with no extras,
                                                // whatever the tapped entry holds.
                                                if (results.getOther_business().getType().equals("visa")){
                                                    Intent intent = new Intent(context, QZMainActivity.class);
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    // mrecharge opens the mini program named by the
                                                    // tapped entry, with no tuanUrl.
                                                    if (results.getOther_business().getType().equals("mrecharge")){
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",mini.getUniid());
                                                        intent.putExtra("miniUrl",mini.getUniurl());
                                                        intent.putExtra("miniV",mini.getUniver());
                                                        context.startActivity(intent);
                                                    }
                                                    else{
                                                        if(results.getOther_business().getType().equals("covid")){
                                                            Intent intent = new Intent(mContext, WebActivity.class);
                                                            // Like the covid ad, the entry value is joined to
                                                            // the token with &t=, so it must already contain a
                                                            // query string.
                                                            intent.putExtra("url",mini.getValue()+"&t="+token);
                                                            intent.putExtra("title",results.getTitle());
                                                            mContext.startActivity(intent);
                                                        }
                                                        else{
                                                            // mini blocks open the entry's mini program. cate
                                                            // getHome with a non-empty value adds the shop page,
                                                            // and cate subscribe adds the index page built from
                                                            // the colon-split value and stored coordinates,
                                                            // exactly as for subscribe ads. Any other cate opens
                                                            // the default page.
                                                            if (results.getOther_business().getType().equals("mini")){
                                                                Intent intent = new Intent(context, MiniProgramActivity.class);
                                                                intent.putExtra("miniId",mini.getUniid());
                                                                intent.putExtra("miniUrl",mini.getUniurl());
                                                                intent.putExtra("miniV",mini.getUniver());
                                                                if (mini.getCate().equals("getHome")&&mini.getValue()!=null&&!mini.getValue().equals("")){
                                                                    intent.putExtra("tuanUrl","pages/shop/shop?id="+mini.getValue());
                                                                }
                                                                if (mini.getCate().equals("subscribe")&&mini.getValue()!=null&&!mini.getValue().equals("")){
                                                                    String[] split = mini.getValue().split(":");
                                                                    if (split.length==3){//value获取id
                                                                        intent.putExtra("tuanUrl","pages/index/index?subscribeCate="+split[0]+"&lat="+sharedPreferences.getString("lat","")+"&lng="+sharedPreferences.getString("long","")+"&urlType="+split[1]+"&id="+split[2]+"&city_id="+sharedPreferences.getString("CITY_ID",""));
                                                                    }
                                                                    else{
                                                                        intent.putExtra("tuanUrl","pages/index/index?subscribeCate="+split[0]+"&lat="+sharedPreferences.getString("lat","")+"&lng="+sharedPreferences.getString("long","")+"&city_id="+sharedPreferences.getString("CITY_ID",""));

                                                                    }
                                                                }
                                                                context.startActivity(intent);
                                                            }
                                                            else{
                                                                // waimai opens the block's own shop,
                                                                // results.getShop_id(), not anything from the tapped
                                                                // entry. Any type not matched by this chain makes
                                                                // the tap do nothing.
                                                                if (results.getOther_business().getType().equals("waimai")){
                                                                    Intent intent = new Intent(context, NewShopActiviry.class);
                                                                    intent.putExtra("shop_id",results.getShop_id());
                                                                    context.startActivity(intent);
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        else{
                                            // Without a token, entry taps show the login prompt
                                            // and open LoginActivity30, as banner taps do.
                                            ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                            mContext.startActivity(new Intent(mContext, LoginActivity30.class));
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                super.onViewHolderCreated(holder, itemView);
                            }
                        });
                    }




                }
                else{
                    // A plain shop card shows ll_shop and hides ll_adv, the mirror image of the
                    // promotion branch.
                    holder.setVisible(R.id.ll_shop,true);
                    holder.setVisible(R.id.ll_adv,false);
                    // The more-branches button shows only when the chain exists and its shop list
                    // is non-null and has entries. The three checks run left to right, so no
                    // getter is called on a null result.
                    if (results.getChain() !=null && results.getChain().getShop_list() !=null && results.getChain().getShop_list().size() !=0){
                        holder.setVisible(R.id.ll_shop_more,true);//更多分店
                        holder.setOnClickListener(R.id.ll_shop_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A tap opens a DialogX CustomDialog aligned to the bottom, with
                                // the black30 mask. It is cancelable, so it closes on a tap
                                // outside or the back key. The view is bound from the chain data
                                // captured with this row.
                                CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.pop_more_shop) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        ImageView iv_close = v.findViewById(R.id.iv_close);
                                        ImageView iv_shop_head = v.findViewById(R.id.iv_shop_head);
                                        TextView tv_shop_name = v.findViewById(R.id.tv_shop_name);
                                        TextView tv_shop_detail = v.findViewById(R.id.tv_shop_detail);
                                        RecyclerView rl_list = v.findViewById(R.id.rl_list);

                                        // The header reads getChain().getInfo(), which this code
                                        // never checks for null. Only the branch list was tested
                                        // before the button was shown.
                                        GlideLoadUtils.getInstance().glideLoad(mContext, results.getChain().getInfo().getPhoto(),iv_shop_head,16);
                                        tv_shop_name.setText(results.getChain().getInfo().getTitle());
                                        tv_shop_detail.setText(results.getChain().getInfo().getIntro());
                                        rl_list.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));

                                        // Lists every branch vertically in pop_more_shop_item
                                        // rows, fed by the same chain shop list that enabled the
                                        // button.
                                        rl_list.setAdapter(new CommonAdapter<Items.ChainModel.ShopListDTO>(context,R.layout.pop_more_shop_item,results.getChain().getShop_list()) {
                                            @Override
                                            protected void convert(ViewHolder holder, Items.ChainModel.ShopListDTO shopListDTO, int position) {

                                                // A branch counts as open only when yy_status and
                                                // yysj_status are both non-empty and both equal "1".
                                                // Any other combination, such as "1" and "0", or a
                                                // missing value, shows the ll_close_store overlay.
                                                if ( EmptyUtils.isNotEmpty(shopListDTO.getYy_status())
                                                        && EmptyUtils.isNotEmpty(shopListDTO.getYysj_status())
                                                        && shopListDTO.getYy_status().equals("1")
                                                        && shopListDTO.getYysj_status().equals("1")  ){
                                                    holder.setVisible(R.id.ll_close_store,false);
                                                }else{
                                                    holder.setVisible(R.id.ll_close_store,true);
                                                }

                                                holder.setText(R.id.tv_title,shopListDTO.getTitle());
                                                holder.setText(R.id.tv_score,shopListDTO.getAvg_score());
                                                holder.setText(R.id.tv_num, context.getString(R.string.monthlySales)+shopListDTO.getOrders());
                                                // Each detail line pairs a localized label with ≈
                                                // and the raw value. avg_make and pei_time get a
                                                // trailing min. For example, pei_time "30" gives the
                                                // peisong string, then ≈30min.
                                                holder.setText(R.id.tv_distance,context.getString(R.string.FromYou)+"≈"+shopListDTO.getJuli_label());
                                                holder.setText(R.id.tv_done,context.getString(R.string.donefood)+"≈"+shopListDTO.getAvg_make()+"min");
                                                holder.setText(R.id.tv_time,context.getString(R.string.peisong)+"≈"+shopListDTO.getPei_time()+"min");
                                                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(context, NewShopActiviry.class);
                                                        intent.putExtra("shop_id", shopListDTO.getShop_id());
                                                        context.startActivity(intent);
                                                        // The sheet is dismissed right after the shop
                                                        // activity is started, so it is gone when the user
                                                        // comes back.
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        });

                                        iv_close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }).setMaskColor(mContext.getColor(R.color.black30)).setCancelable(true).setAlign(CustomDialog.ALIGN.BOTTOM).show();

                            }
                        });
                    }else{
                        holder.setVisible(R.id.ll_shop_more,false);
                    }

                    // Activity tags show in a horizontal list only when huodong is non-empty.
                    // Otherwise rv_huodong is hidden, so no tags from a recycled row remain
                    // visible.
                    RecyclerView rv_huodong = holder.getView(R.id.rv_huodong);
                    if (EmptyUtils.isNotEmpty(results.getHuodong())){
                        holder.setVisible(R.id.rv_huodong,true);
                        rv_huodong.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        rv_huodong.setAdapter(new CommonAdapter<huodong>(context,R.layout.item_huodong,results.getHuodong()) {
                            @Override
                            protected void convert(ViewHolder holder, huodong huodong, int position1) {
                                holder.setText(R.id.tv_title,huodong.getTitle());
                                // The divider after each tag is hidden on the last one only. With
                                // three tags, positions 0 and 1 keep their divider and position 2
                                // hides it.
                                if (position1==results.getHuodong().size()-1){
                                    holder.setVisible(R.id.view,false);
                                }
                                else{
                                    holder.setVisible(R.id.view,true);
                                }
                            }

                            @Override
                            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                super.onViewHolderCreated(holder, itemView);
                            }
                        });
                    }
                    else{
                        holder.setVisible(R.id.rv_huodong,false);

                    }
                    // Delivery and preparation times get a literal min suffix. For example,
                    // pei_time "25" shows 25min.
                    holder.setText(R.id.tv_2,results.getPei_time()+"min");
                    holder.setText(R.id.tv_3,results.getAvg_make()+"min");
                    holder.setText(R.id.tv_4,results.getJuli_label_near());
                    holder.setText(R.id.tv_score,results.getAvg_score());
                    holder.setText(R.id.tv_title,results.getTitle());
                    holder.setText(R.id.tv_sales,context.getResources().getString(R.string.shop_sale)+"  "+results.getOrders());
                    GlideLoadUtils.getInstance().glideLoad(context,results.getLogo(),holder.getView(R.id.iv_shop));
                    // The tag image shows only for a non-null, non-empty URL. Otherwise it is
                    // hidden so a reused row does not keep an earlier shop's tag.
                    if ( results.getTag_image() != null && !results.getTag_image().equals("")){
                        holder.setVisible(R.id.iv_shop_tag,true);
                        GlideLoadUtils.getInstance().glideLoad(context,results.getTag_image(),holder.getView(R.id.iv_shop_tag));
                    }else{
                        holder.setVisible(R.id.iv_shop_tag,false);
                    }
                    // The same logo is loaded twice, into iv_shop and into iv_shoplogo, which are
                    // two separate views of the layout.
                    GlideLoadUtils.getInstance().glideLoad(context,results.getLogo(),holder.getView(R.id.iv_shoplogo));
                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewShopActiviry.class);
                            intent.putExtra("shop_id",results.getShop_id());
                            context.startActivity(intent);
                        }
                    });

                    // Open means both statuses are non-empty and equal "1". Then ll_dayang is
                    // hidden and ll_tip shows tips_label if there is one. Otherwise ll_tip is
                    // hidden and ll_dayang shows tips_label in tv_dayangtips. For example, yy "1"
                    // and yysj "0" take the second path.
                    if ( EmptyUtils.isNotEmpty(results.getYy_status())
                            && EmptyUtils.isNotEmpty(results.getYysj_status())
                            && results.getYy_status().equals("1")
                            && results.getYysj_status().equals("1")  ){
                        holder.setVisible(R.id.ll_dayang,false);
                        if (EmptyUtils.isNotEmpty(results.getTips_label())){
                            holder.setVisible(R.id.ll_tip,true);
                            holder.setText(R.id.tv_tipss,results.getTips_label());

                        }
                        else{
                            holder.setVisible(R.id.ll_tip,false);
                        }

                    }else{
                        holder.setVisible(R.id.ll_tip,false);
                        holder.setVisible(R.id.ll_dayang,true);
                        holder.setText(R.id.tv_dayangtips,results.getTips_label());
                    }
                    // The one-line intro shows only when shop_intro is non-empty, so an empty
                    // intro leaves no blank line.
                    if (EmptyUtils.isNotEmpty(results.getShop_intro())){
                        holder.setVisible(R.id.tv_yijuhua,true);
                        holder.setText(R.id.tv_yijuhua,results.getShop_intro());
                    }else{
                        holder.setVisible(R.id.tv_yijuhua,false);
                    }



                }


            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }
    /**
     * A styled variant of shopListAdapter on item_shoplist_ad_new. It adds an optional list_bg
     * header, turns titles white, shows freight on shop cards, and sends no analytics events. Its
     * dispatch also differs. Mini ads handle no getHome or subscribe cates. other_business blocks
     * get a working More link. Entry taps send visa to a mini program and ignore waimai. Shop
     * cards have no more-branches sheet and no tag image.
     */
    public static CommonAdapter<Items> shopADListAdapter(Context context, List<Items> list) {
        return new CommonAdapter<Items>(context,R.layout.item_shoplist_ad_new,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Items results, int position) {
                if (EmptyUtils.isNotEmpty(results.getTemp_type())){
                    holder.setVisible(R.id.ll_shop,false);
                    holder.setVisible(R.id.ll_adv,true);
                    /**
                     * rv_list:
                     * shop：店铺
                     * goods：商品
                     * ad：广告
                     * other_business：拆分业务
                     * 其他：只显示名称
                     */
                    if (EmptyUtils.isNotEmpty(results.getList_bg())){
                        // The block's list_bg image is loaded into iv_ad_head and shown only when
                        // present. Otherwise the header is hidden, so a recycled row drops the
                        // previous block's background.
                        GlideLoadUtils.getInstance().glideLoad(context,results.getList_bg(),holder.getView(R.id.iv_ad_head));
                        holder.setVisible(R.id.iv_ad_head,true);
                    }
                    else{
                        holder.setVisible(R.id.iv_ad_head,false);

                    }
                    holder.setText(R.id.tv_adv_title,results.getTitle());
                    holder.setText(R.id.tv_sub_title," "+results.getSubtitle());
                    final RecyclerView rv_list = holder.getView(R.id.rv_list);
                    rv_list.setNestedScrollingEnabled(false);
                    if (EmptyUtils.isNotEmpty(results.getShops())||EmptyUtils.isNotEmpty(results.getGoods())){
                        rv_list.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        if (results.getTemp_type().equals("promote_shop")&& EmptyUtils.isNotEmpty(results.getShops())){
                            holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, NewShopActiviry.class);
                                    intent.putExtra("shop_id",results.getShops().get(0).getShop_id());
                                    context.startActivity(intent);
                                }
                            });

                        }
                        else{
                            holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, AdvShopActivity.class);
                                    intent.putExtra("title",results.getTitle());
                                    intent.putExtra("subtitle",results.getSubtitle());
                                    intent.putExtra("promotion_id",results.getPromotion_id());
                                    intent.putExtra("type",results.getTemp_type());
                                    context.startActivity(intent);
                                }
                            });

                        }


                        if (results.getTemp_type().equals("shop")){
                            holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, AdvShopActivity.class);
                                    intent.putExtra("title",results.getTitle());
                                    intent.putExtra("subtitle",results.getSubtitle());
                                    intent.putExtra("promotion_id",results.getPromotion_id());
                                    intent.putExtra("type",results.getTemp_type());
                                    context.startActivity(intent);
                                }
                            });

                            rv_list.setAdapter(new CommonAdapter<shops>(context,R.layout.item_adv_shop,results.getShops()) {
                                @Override
                                protected void convert(ViewHolder holder, shops o, int position1) {
                                    GlideLoadUtils.getInstance().glideLoad(context,o.getLogo(),holder.getView(R.id.iv_pic));
                                    holder.setText(R.id.tv_title,o.getTitle());
                                    // Titles are forced to white here, a color this variant sets
                                    // in every inner list and on the shop title.
                                    holder.setTextColor(R.id.tv_title,Color.parseColor("#FFFFFF"));
                                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, NewShopActiviry.class);
                                            intent.putExtra("shop_id",o.getShop_id());
                                            context.startActivity(intent);
                                        }
                                    });
                                }

                                @Override
                                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                    super.onViewHolderCreated(holder, itemView);
                                }
                            });

                        }
                        else if (results.getTemp_type().equals("goods")||results.getTemp_type().equals("promote_shop")){
                            rv_list.setAdapter(new CommonAdapter<goods>(context,R.layout.item_adv_good,results.getGoods()) {
                                @Override
                                protected void convert(ViewHolder holder, goods o, int position1) {
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                    holder.setText(R.id.tv_currency,sharedPreferences.getString("currency",""));
                                    GlideLoadUtils.getInstance().glideLoad(context,o.getPhoto(),holder.getView(R.id.iv_pic));
                                    holder.setText(R.id.tv_title,o.getTitle());
                                    holder.setTextColor(R.id.tv_title,Color.parseColor("#FFFFFF"));
                                    holder.setText(R.id.tv_price,o.getNew_price());
                                    TextView tv_oldprice = holder.getView(R.id.tv_oldprice);
                                    tv_oldprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                                    // Same rule as the plain variant: the old price shows only
                                    // when present and different from new_price, and is cleared
                                    // otherwise.
                                    if (EmptyUtils.isNotEmpty(o.getPrice())&&!o.getNew_price().equals(o.getPrice())){
                                        tv_oldprice.setText(sharedPreferences.getString("currency","")+o.getPrice());
                                    }
                                    else{
                                        tv_oldprice.setText("");
                                    }
                                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, NewShopActiviry.class);
                                            intent.putExtra("shop_id",o.getShop_id());
                                            context.startActivity(intent);
                                        }
                                    });


                                }

                                @Override
                                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                    super.onViewHolderCreated(holder, itemView);
                                }
                            });
                        }
                    }

                    // The ad branch hides rl_more and the inner list and shows the banner like the
                    // plain variant, but leaves tv_more as the last bind set it.
                    if(results.getTemp_type().equals("ad")){
                        rv_list.setVisibility(View.GONE);
                        holder.setVisible(R.id.iv_ad,true);
                        holder.setVisible(R.id.rl_more,false);
                        GlideLoadUtils.getInstance().glideLoad(context,results.getAd().getImage(),holder.getView(R.id.iv_ad));
                        holder.setOnClickListener(R.id.iv_ad, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                String token = sharedPreferences.getString("token","");
                                if (EmptyUtils.isNotEmpty(token)){
                                    if (results.getAd().getType().equals("covid")){
                                        Intent intent = new Intent(mContext, WebActivity.class);
                                        intent.putExtra("url",results.getAd().getValue()+"&t="+token);
                                        intent.putExtra("title",results.getTitle());
                                        mContext.startActivity(intent);
                                    }
                                    else{

                                        // Mini ads here only add the shop-page tuanUrl for a
                                        // non-null value. Unlike shopListAdapter, there is no
                                        // getHome or subscribe rewriting, so a subscribe value is
                                        // passed as a shop id.
                                        if (results.getAd().getType().equals("mini")){
                                            if (results.getAd().getCate().equals("visa")){
                                                Intent intent = new Intent(context, QZMainActivity.class);
                                                context.startActivity(intent);
                                            }
                                            else{
                                                Intent intent = new Intent(context, MiniProgramActivity.class);
                                                if (results.getAd().getValue()!=null){
                                                    intent.putExtra("tuanUrl","pages/shop/shop?id="+results.getAd().getValue());
                                                }
                                                intent.putExtra("miniId",results.getAd().getUniid());
                                                intent.putExtra("miniUrl",results.getAd().getUniurl());
                                                intent.putExtra("miniV",results.getAd().getUniver());
                                                context.startActivity(intent);
                                            }
                                        }
                                        else{
                                            // Non-mini ads defer to other_business as in
                                            // shopListAdapter. mini and daojia open the first data
                                            // entry's mini program, url opens its value with the
                                            // token, and anything else uses the ad's own mini
                                            // fields.
                                            if (results.getOther_business()!=null&&results.getOther_business().getType().equals("mini")){
                                                Intent intent = new Intent(context, MiniProgramActivity.class);
                                                intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                context.startActivity(intent);
                                            }
                                            else{
                                                if (results.getOther_business()!=null&&results.getOther_business().getType().equals("daojia")){
                                                    Intent intent = new Intent(context, MiniProgramActivity.class);
                                                    intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                    intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                    intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    if (results.getOther_business()!=null&&results.getOther_business().getType().equals("url")){
                                                        Intent intent = new Intent(mContext, WebActivity.class);
                                                        intent.putExtra("url",results.getOther_business().getData().get(0).getValue()+"&t="+token);
                                                        intent.putExtra("title",results.getTitle());
                                                        mContext.startActivity(intent);
                                                    }
                                                    else
                                                    {
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",results.getAd().getUniid());
                                                        intent.putExtra("miniUrl",results.getAd().getUniurl());
                                                        intent.putExtra("miniV",results.getAd().getUniver());
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else{
                                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                    mContext.startActivity(new Intent(mContext, LoginActivity30.class));
                                }

                            }
                        });
                        holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                    else{
                        holder.setVisible(R.id.tv_more,true);
                        rv_list.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.iv_ad,false);

                    }
                    // An other_business block gets a working More link here. Nothing in this
                    // branch sets tv_more or rl_more visibility; they keep what the non-ad branch
                    // above or an earlier bind left.
                    if (results.getTemp_type().equals("other_business")){
                        Log.e("??????????", "convert: "+ GsonUtil.parseBeanToJson(results.getOther_business().getData()) );

                        holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // More acts only when the data list is non-empty, so each get(0)
                                // below finds an entry. With no data the tap does nothing, and no
                                // login prompt appears either.
                                if (EmptyUtils.isNotEmpty(results.getOther_business().getData())){
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                    String token = sharedPreferences.getString("token","");
                                    if (EmptyUtils.isNotEmpty(token)){
                                        // Only covid and url open a web page, each from the first
                                        // entry's value with &t= and the token appended. tuan,
                                        // mini, daojia and every other type open the first entry's
                                        // mini program with no tuanUrl.
                                        if(results.getOther_business().getType().equals("covid")){
                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("url",results.getOther_business().getData().get(0).getValue()+"&t="+token);
                                            intent.putExtra("title",results.getTitle());
                                            mContext.startActivity(intent);
                                        }
                                        else{
                                            if (results.getOther_business().getType().equals("tuan")){
                                                Intent intent = new Intent(context, MiniProgramActivity.class);
                                                intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                context.startActivity(intent);

                                            }
                                            else{
                                                if (results.getOther_business().getType().equals("mini")){
                                                    Intent intent = new Intent(context, MiniProgramActivity.class);
                                                    intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                    intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                    intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    if (results.getOther_business().getType().equals("daojia")){
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                        intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                        intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                        context.startActivity(intent);
                                                    }
                                                    else{
                                                        if (results.getOther_business().getType().equals("url")){
                                                            Intent intent = new Intent(mContext, WebActivity.class);
                                                            intent.putExtra("url",results.getOther_business().getData().get(0).getValue()+"&t="+token);
                                                            intent.putExtra("title",results.getTitle());
                                                            mContext.startActivity(intent);
                                                        }
                                                        else
                                                        {
                                                            Intent intent = new Intent(context, MiniProgramActivity.class);
                                                            intent.putExtra("miniId",results.getOther_business().getData().get(0).getUniid());
                                                            intent.putExtra("miniUrl",results.getOther_business().getData().get(0).getUniurl());
                                                            intent.putExtra("miniV",results.getOther_business().getData().get(0).getUniver());
                                                            context.startActivity(intent);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else{
                                        ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                        mContext.startActivity(new Intent(mContext, LoginActivity30.class));
                                    }
                                }
                            }
                        });
                        rv_list.setVisibility(View.VISIBLE);
                        rv_list.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // The inner entries reuse item_adv_good with white titles. Each tap is
                        // dispatched per entry below.
                        rv_list.setAdapter(new CommonAdapter<other_business.data>(context,R.layout.item_adv_good, results.getOther_business().getData()) {
                            @Override
                            protected void convert(ViewHolder holder, other_business.data mini, int position1) {
                                SharedPreferences sharedPreferences =  mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                holder.setText(R.id.tv_currency,sharedPreferences.getString("currency",""));

                                GlideLoadUtils.getInstance().glideLoad(context,mini.getImage(),holder.getView(R.id.iv_pic));
                                holder.setText(R.id.tv_title,mini.getTitle());
                                holder.setTextColor(R.id.tv_title,Color.parseColor("#FFFFFF"));
                                holder.setText(R.id.tv_price,mini.getPrice());
                                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                                        String token = sharedPreferences.getString("token","");
                                        if (EmptyUtils.isNotEmpty(token)) {
                                            if (results.getOther_business().getType().equals("tuan")){
                                                if (mini.getCate().equals("index")){
                                                    Intent intent = new Intent(context, MiniProgramActivity.class);
                                                    intent.putExtra("miniId",mini.getUniid());
                                                    intent.putExtra("miniUrl",mini.getUniurl());
                                                    intent.putExtra("miniV",mini.getUniver());
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    if (mini.getType().equals("tuan")){//拼团

                                                        String  tuanUrl = "pagesGroup/pages/goods/newGroupProductDetails?id="+mini.getValue();
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",mini.getUniid());
                                                        intent.putExtra("miniUrl",mini.getUniurl());
                                                        intent.putExtra("miniV",mini.getUniver());
                                                        intent.putExtra("tuanUrl",tuanUrl);
                                                        context.startActivity(intent);
                                                    }
                                                    else{
                                                        String  tuanUrl = "pagesGroup/pages/goods/detail?id="+mini.getValue();
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",mini.getUniid());
                                                        intent.putExtra("miniUrl",mini.getUniurl());
                                                        intent.putExtra("miniV",mini.getUniver());
                                                        intent.putExtra("tuanUrl",tuanUrl);
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }
                                            else{
                                                // Here visa opens the tapped entry's mini program.
                                                // In shopListAdapter the same type opens
                                                // QZMainActivity.
                                                if (results.getOther_business().getType().equals("visa")){
                                                    Intent intent = new Intent(context, MiniProgramActivity.class);
                                                    intent.putExtra("miniId",mini.getUniid());
                                                    intent.putExtra("miniUrl",mini.getUniurl());
                                                    intent.putExtra("miniV",mini.getUniver());
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    if (results.getOther_business().getType().equals("mrecharge")){
                                                        Intent intent = new Intent(context, MiniProgramActivity.class);
                                                        intent.putExtra("miniId",mini.getUniid());
                                                        intent.putExtra("miniUrl",mini.getUniurl());
                                                        intent.putExtra("miniV",mini.getUniver());
                                                        context.startActivity(intent);
                                                    }
                                                    else{
                                                        if(results.getOther_business().getType().equals("covid")){
                                                            Intent intent = new Intent(mContext, WebActivity.class);
                                                            intent.putExtra("url",mini.getValue()+"&t="+token);
                                                            intent.putExtra("title",results.getTitle());
                                                            mContext.startActivity(intent);
                                                        }
                                                        else{

                                                            // mini handles only cate getHome, which adds the
                                                            // shop page. There is no subscribe case. Types
                                                            // outside this chain, such as waimai, make the tap
                                                            // do nothing.
                                                            if (results.getOther_business().getType().equals("mini")){
                                                                Intent intent = new Intent(context, MiniProgramActivity.class);
                                                                intent.putExtra("miniId",mini.getUniid());
                                                                intent.putExtra("miniUrl",mini.getUniurl());
                                                                intent.putExtra("miniV",mini.getUniver());
                                                                if (mini.getCate().equals("getHome")&&mini.getValue()!=null&&!mini.getValue().equals("")){
                                                                    intent.putExtra("tuanUrl","pages/shop/shop?id="+mini.getValue());
                                                                }
                                                                context.startActivity(intent);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        else{
                                            ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                            mContext.startActivity(new Intent(mContext, LoginActivity30.class));
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                super.onViewHolderCreated(holder, itemView);
                            }
                        });
                    }




                }
                else{
                    // Shop cards in this variant show tags, times, freight, score and open state.
                    // There is no more-branches button and no tag image.
                    holder.setVisible(R.id.ll_shop,true);
                    holder.setVisible(R.id.ll_adv,false);
                    RecyclerView rv_huodong = holder.getView(R.id.rv_huodong);
                    if (EmptyUtils.isNotEmpty(results.getHuodong())){
                        holder.setVisible(R.id.rv_huodong,true);
                        rv_huodong.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        rv_huodong.setAdapter(new CommonAdapter<huodong>(context,R.layout.item_huodong,results.getHuodong()) {
                            @Override
                            protected void convert(ViewHolder holder, huodong huodong, int position1) {
                                holder.setText(R.id.tv_title,huodong.getTitle());
                                holder.setTextColor(R.id.tv_title,Color.parseColor("#FFFFFF"));
                                if (position1==results.getHuodong().size()-1){
                                    holder.setVisible(R.id.view,false);
                                }
                                else{
                                    holder.setVisible(R.id.view,true);
                                }
                            }

                            @Override
                            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                super.onViewHolderCreated(holder, itemView);
                            }
                        });
                    }
                    else{
                        holder.setVisible(R.id.rv_huodong,false);

                    }

                    // Freight is shown after a space and the stored currency. For example, freight
                    // "3" becomes a space, the currency and 3.
                    holder.setText(R.id.tv_1," "+mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE).getString("currency","")+results.getFreight());
                    holder.setText(R.id.tv_2,results.getPei_time()+"min");
                    holder.setText(R.id.tv_3,results.getAvg_make()+"min");
                    holder.setText(R.id.tv_4,results.getJuli_label_near());
                    holder.setText(R.id.tv_score,results.getAvg_score());
                    holder.setText(R.id.tv_title,results.getTitle());
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#FFFFFF"));
                    holder.setText(R.id.tv_sales,context.getResources().getString(R.string.shop_sale)+"  "+results.getOrders());
                    GlideLoadUtils.getInstance().glideLoad(context,results.getLogo(),holder.getView(R.id.iv_shop));
                    GlideLoadUtils.getInstance().glideLoad(context,results.getLogo(),holder.getView(R.id.iv_shoplogo));
                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewShopActiviry.class);
                            intent.putExtra("shop_id",results.getShop_id());
                            context.startActivity(intent);
                        }
                    });

                    // The same open test as the plain variant: both statuses non-empty and "1"
                    // hide ll_dayang and may show the tip. Anything else shows ll_dayang with
                    // tips_label.
                    if ( EmptyUtils.isNotEmpty(results.getYy_status())
                            && EmptyUtils.isNotEmpty(results.getYysj_status())
                            && results.getYy_status().equals("1")
                            && results.getYysj_status().equals("1")  ){
                        holder.setVisible(R.id.ll_dayang,false);
                        if (EmptyUtils.isNotEmpty(results.getTips_label())){
                            holder.setVisible(R.id.ll_tip,true);
                            holder.setText(R.id.tv_tipss,results.getTips_label());

                        }
                        else{
                            holder.setVisible(R.id.ll_tip,false);
                        }
                    }else{
                        holder.setVisible(R.id.ll_tip,false);
                        holder.setVisible(R.id.ll_dayang,true);
                        holder.setText(R.id.tv_dayangtips,results.getTips_label());
                    }
                    if (EmptyUtils.isNotEmpty(results.getShop_intro())){
                        holder.setVisible(R.id.tv_yijuhua,true);
                        holder.setText(R.id.tv_yijuhua,results.getShop_intro());
                    }else{
                        holder.setVisible(R.id.tv_yijuhua,false);
                    }
                }


            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }

    /**
     * Binds Items into item_adv_shop_sss as a shop summary led by its first goods entry. It shows
     * freight, times, distance, score, title and logo, and the first goods' photo, name, monthly
     * sales and new price. The whole row opens the shop in NewShopActiviry.
     */
    public static CommonAdapter<Items> advShopListAdapter(Context context, List<Items> list) {
        return new CommonAdapter<Items>(context,R.layout.item_adv_shop_sss,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Items results, int position) {
                SharedPreferences sharedPreferences =  mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                holder.setText(R.id.tv_1," "+sharedPreferences.getString("currency","")+results.getFreight());
                holder.setText(R.id.tv_2,results.getPei_time()+"min");
                holder.setText(R.id.tv_3,results.getAvg_make()+"min");
                holder.setText(R.id.tv_4,results.getJuli_label_near());
                holder.setText(R.id.tv_score,results.getAvg_score());
                holder.setText(R.id.tv_title,results.getTitle());
                GlideLoadUtils.getInstance().glideLoad(context,results.getLogo(),holder.getView(R.id.iv_shoplogo));
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewShopActiviry.class);
                        intent.putExtra("shop_id",results.getShop_id());
                        context.startActivity(intent);
                    }
                });
                // Only the first goods entry is shown. With a null or empty goods list, the four
                // goods views are not written by this bind.
                if ( EmptyUtils.isNotEmpty(results.getGoods())){
                    GlideLoadUtils.getInstance().glideLoad(context,results.getGoods().get(0).getPhoto(),holder.getView(R.id.iv_pic));
                    holder.setText(R.id.tv_name,results.getGoods().get(0).getTitle());
                    holder.setText(R.id.tv_sales, context.getResources().getString(R.string.shop_sale)+"  "+results.getGoods().get(0).getMonth_sale_count());
                    // The goods price gets a leading space and the stored currency. For example,
                    // new_price "12" shows a space, the currency and 12.
                    holder.setText(R.id.tv_price," "+sharedPreferences.getString("currency","")+results.getGoods().get(0).getNew_price());
                }

            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }

    /**
     * Binds Items into item_search_result: a shop header plus a horizontal list of its goods, each
     * opening the shop. The row shows a closed overlay when either status is "0".
     */
    public static CommonAdapter<Items> advFoodListAdapter(Context context, List<Items> list) {
        return new CommonAdapter<Items>(context,R.layout.item_search_result,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Items results, int position) {
                holder.setText(R.id.tv_1," "+mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE).getString("currency","")+results.getFreight());
                holder.setText(R.id.tv_2,results.getPei_time()+"min");
                holder.setText(R.id.tv_3,results.getAvg_make()+"min");
                holder.setText(R.id.tv_4,results.getJuli_label_near());
                holder.setText(R.id.tv_score,results.getAvg_score());
                holder.setText(R.id.tv_title,results.getTitle());
                holder.setText(R.id.tv_sales,context.getResources().getString(R.string.shop_sale)+"  "+results.getOrders());
                GlideLoadUtils.getInstance().glideLoad(context,results.getLogo(),holder.getView(R.id.iv_shoplogo));
                RecyclerView rv_food = holder.getView(R.id.rv_food);
                // Unlike the promotion lists, this manager keeps the default scrolling, with no
                // canScrollVertically override.
                rv_food.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
                rv_food.setAdapter(new CommonAdapter<goods>(context,R.layout.item_search_food,results.getGoods()) {
                    @Override
                    protected void convert(ViewHolder holder, goods goods, int position) {
                        SharedPreferences sharedPreferences =  mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                        // Loads the goods photo with Glide directly instead of GlideLoadUtils,
                        // tied to the captured context.
                        Glide.with(context)
                                .load(goods.getPhoto())
                                .into((ImageView) holder.getView(R.id.iv_food));
                        TextView tv_name = holder.getView(R.id.tv_name);
                        tv_name.setText(goods.getTitle());
                        // The goods price uses getPrice, not the new_price shown by the promotion
                        // lists, prefixed by the stored currency.
                        holder.setText(R.id.tv_price,sharedPreferences.getString("currency","")+goods.getPrice());
                        holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps on a goods entry open the row's shop. No goods identifier
                                // is passed.
                                Intent intent = new Intent(context, NewShopActiviry.class);
                                intent.putExtra("shop_id",results.getShop_id());
                                context.startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        super.onViewHolderCreated(holder, itemView);
                    }
                });
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewShopActiviry.class);
                        intent.putExtra("shop_id",results.getShop_id());
                        context.startActivity(intent);
                    }
                });
                // Closed means either status equals "0", a looser test than the both-"1" open test
                // elsewhere. For example, yy "1" and yysj "2" count as not closed here. A null
                // status is skipped by its own null check.
                if ((results.getYy_status() != null && results.getYy_status().equals("0"))
                        ||(results.getYysj_status() != null && results.getYysj_status().equals("0"))){//闭店中
                    holder.setVisible(R.id.iv_have_proofing,true);
                    // ll_back is disabled while closed and enabled again otherwise, so a reused
                    // row always gets its own state.
                    holder.getView(R.id.ll_back).setEnabled(false);
                }
                else{
                    holder.setVisible(R.id.iv_have_proofing,false);
                    holder.getView(R.id.ll_back).setEnabled(true);

                }
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }
    /**
     * Binds search results into item_seach_result_new. edt is the search keyword, captured once:
     * it is highlighted in product names and passed to the shop screen. A row shows times,
     * distance, a five-star rating, sales, tags and matching products, with a closed overlay.
     */
    public static CommonAdapter<Items> searchResultListAdapter(Context context, List<Items> list, String edt) {
        return new CommonAdapter<Items>(context,R.layout.item_seach_result_new,list) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Items results, int position) {
                holder.setText(R.id.tv_1," "+mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE).getString("currency","")+results.getFreight());
                // The freight text is written and then hidden at once, so it never shows in search
                // rows.
                holder.setVisible(R.id.tv_1,false);
                holder.setText(R.id.tv_2,results.getPei_time()+context.getString(R.string.shop_fenzhong));
                holder.setText(R.id.tv_4,results.getJuli_label_near());
                holder.setText(R.id.tv_score,results.getAvg_score());
                ((WKRatingBar) holder.getView(R.id.star_icon)).setStartTotalNumber(5);
                ((WKRatingBar) holder.getView(R.id.star_icon)).setRatingEnabled(false);
                // The rating bar has five stars and ignores touches. The star count comes from
                // parsing avg_score as a float. For example, "4.5" selects 4.5. A null or
                // non-numeric score throws, and the catch selects all 5.
                try{
                    ((WKRatingBar) holder.getView(R.id.star_icon)).setSelectedNumber(Float.parseFloat(results.getAvg_score()));
                }
                catch (Exception e){
                    ((WKRatingBar) holder.getView(R.id.star_icon)).setSelectedNumber(5);
                }

                holder.setText(R.id.tv_title,results.getTitle());
                holder.setText(R.id.tv_sales,context.getResources().getString(R.string.monthlySales)+results.getOrders());
                GlideLoadUtils.getInstance().glideLoad(context,results.getLogo(),holder.getView(R.id.iv_shoplogo),16);

                // Activity tags go into a LabelsView, one label per huodong entry, each showing
                // that entry's title.
                LabelsView ls_ranking = holder.getView(R.id.ls_ranking);
                ls_ranking.setLabels(results.getHuodong(), new LabelsView.LabelTextProvider<huodong>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, huodong huodong) {
                        return huodong.getTitle();
                    }
                });

                RecyclerView rv_food = holder.getView(R.id.rv_food);
                rv_food.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
                // Lists the shop's matching products horizontally, with the same item layout as
                // advFoodListAdapter.
                rv_food.setAdapter(new CommonAdapter<products>(context,R.layout.item_search_food,results.getProducts()) {
                    @Override
                    protected void convert(ViewHolder holder, products products, int position1) {
                        SharedPreferences sharedPreferences =  mContext.getSharedPreferences("load_cache",Context.MODE_PRIVATE);
                        Glide.with(context)
                                .load(products.getPhoto())
                                .into((ImageView) holder.getView(R.id.iv_food));
                        TextView tv_name = holder.getView(R.id.tv_name);
                        String targetSubStr = edt ;//关键词 需要着色
                        //要改变颜色的完整字符串。
                        String originStr = products.getTitle();

                        // Wraps every literal, case-sensitive occurrence of the keyword in a font
                        // tag. For example, title "beef noodles" with keyword "beef" becomes <font
                        // color='#FF0000'>beef</font> noodles. The title is then parsed as HTML,
                        // so any markup characters in it are interpreted too.
                        String html = originStr.replace(targetSubStr, "<font color='#FF0000'>" + targetSubStr + "</font>");
                        tv_name.setText(Html.fromHtml(html));
                        holder.setText(R.id.tv_price,products.getPrice());
                        holder.setText(R.id.tv_price_currency,sharedPreferences.getString("currency",""));
                        // A product image tap opens the shop with the product id under
                        // keywords_pid and the search keyword under keywords.
                        holder.setOnClickListener(R.id.iv_food, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewShopActiviry.class);
                                intent.putExtra("shop_id",results.getShop_id());
                                intent.putExtra("keywords_pid",products.getProduct_id());
                                intent.putExtra("keywords",edt);
                                context.startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        super.onViewHolderCreated(holder, itemView);
                    }
                });
                // A logo tap opens the shop with only the keyword. No product id is passed.
                holder.setOnClickListener(R.id.iv_shoplogo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewShopActiviry.class);
                        intent.putExtra("shop_id",results.getShop_id());
                        intent.putExtra("keywords",edt);
                        context.startActivity(intent);
                    }
                });


                // Uses the same either-"0" closed test as advFoodListAdapter and only toggles
                // ll_dayang. No view is disabled here.
                if ((results.getYy_status() != null && results.getYy_status().equals("0"))||(results.getYysj_status() != null && results.getYysj_status().equals("0"))){//闭店中
                    holder.setVisible(R.id.ll_dayang,true);
                }else{
                    holder.setVisible(R.id.ll_dayang,false);
                }

            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
    }

    /**
     * Sends one Umeng analytics event named key with a single attribute, key1 mapped to key2. For
     * example, tongji(context, "shopRecommendClick", "buttonTitle", "Cafe") sends
     * shopRecommendClick with buttonTitle Cafe. A new map is built for each call.
     */
    private static void tongji(Context context,String key,String key1,String key2){
        Map<String, Object> map;
        map  = new HashMap<>();
        map.put(key1,key2);
        MobclickAgent.onEventObject(context, key, map);

    }

}
