/*
 * Binds a list of takeaway shop entries (Items) to cards, filling text, images, promotion labels,
 * a closed-store overlay and a more-shops strip in each bind. When Page_Title is set, each bind
 * also sends a "Waterfall_Exposure" analytics event. A card click logs "Takeaway_Recommended_tab"
 * and opens NewShopActivity with the shop id. If the shop has a chain with branch shops, the click
 * instead opens a bottom dialog listing the branches, and each branch row logs and opens its own
 * shop. The analytics strings are set through the setters before binding and are shared by every
 * bind and click.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.CustomRoundAngleImageView;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses a raw List, so every element must be an Items instance; onBindViewHolder casts each one and
 * throws ClassCastException on any other type.
 */
public class WaiMaiListAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Replaced wholesale by setData; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List beans;

    /**
     * Analytics context values default to empty strings. In the click events, an empty value is
     * left out of the map rather than sent empty. An empty Page_Title switches off the exposure
     * event entirely.
     */
    String Primary_Category_Tab_Name = "";
    String Secondary_Classification_Tab_Name = "";
    String Source = "";
    String Source_top = "";
    String Page_Title = "";
    String Exposure_ID = "";
    String Page_Name = "";

    public WaiMaiListAdapter(Context context, List beans) {
        this.beans = beans;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_30_waimai_goods, parent, false);
        // Every position uses this one holder type, matching the constant view type returned by
        // getItemViewType.
        return new ViewHolderSearchWaimai(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast also fixes the type of bean, which the click listener and dialog below capture
        // for this position.
        Items bean = (Items) beans.get(position);
        SharedPreferences sps = mContext.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        String token = sps.getString("token", "");
        // Sent on every bind, not once per shop, so a card scrolled off and back in is reported
        // again. Page_ID carries Source, while the Source key carries Source_top.
        if (!Page_Title.isEmpty()) {
            Map map = UmengUtil30.getInstance().getMap();
            map.put("Page_Title", Page_Title);
            map.put("Page_ID", Source);
            map.put("Page_Name", Page_Name);
            map.put("Source", Source_top);
            map.put("Merchant_ID", bean.getShop_id());
            map.put("Merchant_Name", bean.getTitle());
            map.put("Merchant_Type", "外卖");
            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
            // The zero-based adapter position as text; the third card sends "2".
            map.put("Position_Serial_Number", position + "");
            map.put("Exposure_ID", Exposure_ID);
            map.put("Page_Url", "");
            UmengUtil30.getInstance().tongji(mContext, "Waterfall_Exposure", map);
        }


        GlideLoadUtils.getInstance().glideLoad(mContext, bean.getLogo(), ((ViewHolderSearchWaimai) holder).ivShop);
        ((ViewHolderSearchWaimai) holder).tvShopName.setText(bean.getTitle());
        ((ViewHolderSearchWaimai) holder).tvScore.setText(bean.getAvg_score());
        ((ViewHolderSearchWaimai) holder).tvYuexiao.setText(mContext.getResources().getString(R.string.shop_sale) +  "  " + bean.getOrders());
        ((ViewHolderSearchWaimai) holder).tvPeisongTime.setText(bean.getPei_time() + "min");
        ((ViewHolderSearchWaimai) holder).tvZhizuoTime.setText(bean.getAvg_make() + "min");
        ((ViewHolderSearchWaimai) holder).tvJuli.setText(bean.getJuli_label_near());
        ((ViewHolderSearchWaimai) holder).tvLabel1.setText(bean.getShop_intro());

        // When there are no activities, an empty list is set so a recycled holder does not keep
        // the previous shop's labels.
        if (bean.getHuodong() != null) {
            ((ViewHolderSearchWaimai) holder).lvWaimai.setLabels(bean.getHuodong(), new LabelsView.LabelTextProvider<huodong>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, huodong data) {
                    return data.getTitle();
                }
            });
        } else {
            ((ViewHolderSearchWaimai) holder).lvWaimai.setLabels(new ArrayList<String>());
        }
        ((ViewHolderSearchWaimai) holder).llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same condition, inverted, as the llShopMore check at the end of the bind: a
                // chain with a non-empty shop list gets the branch dialog, anything else goes
                // straight to the shop page.
                if (bean.getChain() != null && bean.getChain().getShop_list() != null && bean.getChain().getShop_list().size() != 0) {
                    // The dialog view is built lazily in onBind from pop_more_shop_new. The show
                    // call casts mContext to Activity, so this adapter must be created with an
                    // Activity context.
                    CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.pop_more_shop_new) {
                        @Override
                        public void onBind(CustomDialog dialog, View cc) {
                            ImageView iv_shop_head = cc.findViewById(R.id.iv_shop_head);
                            TextView tv_shop_name = cc.findViewById(R.id.tv_shop_name);
                            RecyclerView rl_list = cc.findViewById(R.id.rl_list);
                            // Header shows the chain's own photo and title from
                            // getChain().getInfo(); getInfo() is dereferenced without a null
                            // check.
                            GlideLoadUtils.getInstance().glideLoad(mContext, bean.getChain().getInfo().getPhoto(), iv_shop_head,16);
                            tv_shop_name.setText(bean.getChain().getInfo().getTitle());
                            rl_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                            // A nested list adapter renders one row per branch from the chain's
                            // shop list, in list order.
                            rl_list.setAdapter(new CommonAdapter<Items.ChainModel.ShopListDTO>(mContext, R.layout.pop_more_shop_item_new, bean.getChain().getShop_list()) {
                                
                                @Override
                                protected void convert(ViewHolder holder, Items.ChainModel.ShopListDTO o, int position) {


                                    //打烊数据
//        打烊 如果有 yy_status==1 && yysj_status==1 就不显示打烊标志
                                    if (EmptyUtils.isNotEmpty(o.getYy_status()) && EmptyUtils.isNotEmpty(o.getYysj_status()) && o.getYy_status().equals("1") && o.getYysj_status().equals("1")) {
                                        // Both yy_status and yysj_status equal to "1" hides the
                                        // closed overlay. A null, empty or any other value falls
                                        // to the else branch and shows it.
                                        holder.setVisible(R.id.ll_close_store, false);
                                    } else {
                                        holder.setVisible(R.id.ll_close_store, true);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, o.getLogo(), holder.getView(R.id.iv_head),16);
                                    holder.setText(R.id.tv_title, o.getTitle());
                                    holder.setText(R.id.tv_score, o.getAvg_score());
                                    // Defaults to 5 stars. "4.6" parses to 4.6, while null, "" or
                                    // non-numeric text throws inside parseFloat, is caught, and
                                    // leaves 5.
                                    float score=5;
                                    try {
                                        score = Float.parseFloat(o.getAvg_score());
                                    } catch (Exception e) {
                                    }

                                    ((WKRatingBar) holder.getView(R.id.star_score)).setSelectedNumber(score);

                                    holder.setText(R.id.tv_num, mContext.getString(R.string.monthlySales) + o.getOrders());
                                    holder.setText(R.id.tv_juli, o.getJuli_label());
                                    holder.setText(R.id.tv_zhizuo_time, mContext.getString(R.string.pingjunchucan) + o.getAvg_make() + "min");
                                    holder.setText(R.id.tv_peisong_time, mContext.getString(R.string.peisongyuji) + o.getPei_time() + "min");

                                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Same event as a direct card click. Merchant_ID and
                                            // Merchant_Name come from the outer bean (the chain
                                            // card), while the intent below opens the tapped
                                            // branch o by its own shop_id.
                                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                                            if (!Primary_Category_Tab_Name.isEmpty()) {
                                                map.put("Primary_Category_Tab_Name", Primary_Category_Tab_Name);
                                            }
                                            if (!Secondary_Classification_Tab_Name.isEmpty()) {
                                                map.put("Secondary_Classification_Tab_Name", Secondary_Classification_Tab_Name);
                                            }
                                            if (!Source.isEmpty()) {
                                                map.put("Source", Source);
                                            }
                                            map.put("Merchant_ID", bean.getShop_id());
                                            map.put("Merchant_Name", bean.getTitle());
                                            UmengUtil30.getInstance().tongji(mContext, "Takeaway_Recommended_tab", map);
                                            Intent intent = new Intent(mContext, NewShopActiviry.class);
                                            intent.putExtra("shop_id", o.getShop_id());
                                            mContext.startActivity(intent);
                                            // Dismisses the bottom sheet after launching, so
                                            // returning from the shop page shows the list rather
                                            // than the dialog.
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    }).setMaskColor(mContext.getColor(R.color.black30)).setCancelable(true).setAlign(CustomDialog.ALIGN.BOTTOM).show((Activity) mContext);
                } else {
                    // Direct path for shops without branches: logs the same event keys as the
                    // branch rows, then opens the tapped shop itself.
                    Map<String, Object> map = UmengUtil30.getInstance().getMap();
                    if (!Primary_Category_Tab_Name.isEmpty()) {
                        map.put("Primary_Category_Tab_Name", Primary_Category_Tab_Name);
                    }
                    if (!Secondary_Classification_Tab_Name.isEmpty()) {
                        map.put("Secondary_Classification_Tab_Name", Secondary_Classification_Tab_Name);
                    }
                    if (!Source.isEmpty()) {
                        map.put("Source", Source);
                    }
                    map.put("Merchant_ID", bean.getShop_id());
                    map.put("Merchant_Name", bean.getTitle());
                    UmengUtil30.getInstance().tongji(mContext, "Takeaway_Recommended_tab", map);
                    Intent intent = new Intent(mContext, NewShopActiviry.class);
                    intent.putExtra("shop_id", bean.getShop_id());
                    mContext.startActivity(intent);
                }
            }
        });

        // Both the tag image and the closed-store overlay below set visible and gone in every
        // bind, so recycled holders never keep another shop's state. The overlay hides only when
        // both status strings are "1"; otherwise it shows with getTips_label.
        if (bean.getTag_image() == null || bean.getTag_image().equals("")) {
            ((ViewHolderSearchWaimai) holder).ivShopTag.setVisibility(View.GONE);
        } else {
            ((ViewHolderSearchWaimai) holder).ivShopTag.setVisibility(View.VISIBLE);
            // Loaded only when the URL is non-null and non-empty; the view is made visible first
            // so the image has room to appear.
            GlideLoadUtils.getInstance().glideLoad(mContext, bean.getTag_image(), ((ViewHolderSearchWaimai) holder).ivShopTag);
        }
        //打烊数据
//        打烊 如果有 yy_status==1 && yysj_status==1 就不显示打烊标志
        if (EmptyUtils.isNotEmpty(bean.getYy_status())  && EmptyUtils.isNotEmpty(bean.getYysj_status()) && bean.getYy_status().equals("1") && bean.getYysj_status().equals("1")) {
            ((ViewHolderSearchWaimai) holder).llDayang.setVisibility(View.GONE);
        } else {
            ((ViewHolderSearchWaimai) holder).llDayang.setVisibility(View.VISIBLE);
            ((ViewHolderSearchWaimai) holder).tvDayangtips.setText(bean.getTips_label());

        }

        // The more-shops strip is shown exactly when a card click would open the branch dialog, so
        // the strip hints at the dialog.
        if (bean.getChain() == null|| bean.getChain().getShop_list() == null || bean.getChain().getShop_list().size() == 0) {
            ((ViewHolderSearchWaimai) holder).llShopMore.setVisibility(View.GONE);
        } else {
            ((ViewHolderSearchWaimai) holder).llShopMore.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts the list most recently passed to the constructor or setData.
        return beans.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A single constant type; RecyclerView therefore pools all holders together and reuses any
        // of them for any position.
        return 0;
    }


    /**
     * Only swaps the reference and does not notify RecyclerView. The caller must call
     * notifyDataSetChanged or a related method afterwards, or the views keep showing the old rows.
     */
    public void setData(List data) {
        beans = data;
    }


    /**
     * Caches the card's child views by id once per inflated view, so binding avoids repeated
     * findViewById calls.
     */
    public static class ViewHolderSearchWaimai extends RecyclerView.ViewHolder {
        public View rootView;
        private LabelsView lvWaimai;//标签
        private LinearLayout shadowLayout;
        private CustomRoundAngleImageView ivShop;
        private TextView tvShopName;
        private TextView tvScore;
        private TextView tvYuexiao;
        private TextView tvPeisongTime;
        private TextView tvZhizuoTime;
        private TextView tvJuli;
        private TextView tvLabel1;
        private TextView tvLabel2;
        private TextView tvLabel3;
        private TextView tvLabel4;
        private TextView tvLabel5;
        private LinearLayout llItem;//点击item
        private CustomRoundAngleImageView ivShopTag;//标签背景图
        private LinearLayout llDayang;//打烊
        private TextView tvDayangtips;//打烊文字
        private LinearLayout llShopMore;//底部弹窗

        public ViewHolderSearchWaimai(View rootView) {
            super(rootView);
            this.rootView = rootView;

            // Each lookup matches an id in item_home_30_waimai_goods; a missing id leaves the
            // field null, and binding that field then throws.
            this.lvWaimai = (LabelsView) rootView.findViewById(R.id.lv_waimai);//标签
            this.shadowLayout = (LinearLayout) rootView.findViewById(R.id.shadowLayout);
            this.ivShop = (CustomRoundAngleImageView) rootView.findViewById(R.id.iv_shop);
            this.tvShopName = (TextView) rootView.findViewById(R.id.tv_shop_name);
            this.tvScore = (TextView) rootView.findViewById(R.id.tv_score);
            this.tvYuexiao = (TextView) rootView.findViewById(R.id.tv_yuexiao);
            this.tvPeisongTime = (TextView) rootView.findViewById(R.id.tv_peisong_time);
            this.tvZhizuoTime = (TextView) rootView.findViewById(R.id.tv_zhizuo_time);
            this.tvJuli = (TextView) rootView.findViewById(R.id.tv_juli);
            this.tvLabel1 = (TextView) rootView.findViewById(R.id.tv_label_1);
            this.tvLabel2 = (TextView) rootView.findViewById(R.id.tv_label_2);
            this.tvLabel3 = (TextView) rootView.findViewById(R.id.tv_label_3);
            this.tvLabel4 = (TextView) rootView.findViewById(R.id.tv_label_4);
            this.tvLabel5 = (TextView) rootView.findViewById(R.id.tv_label_5);
            this.llItem = (LinearLayout) rootView.findViewById(R.id.ll_item);
            this.ivShopTag = (CustomRoundAngleImageView) rootView.findViewById(R.id.iv_shop_tag);
            this.llDayang = (LinearLayout) rootView.findViewById(R.id.ll_dayang);
            this.tvDayangtips = (TextView) rootView.findViewById(R.id.tv_dayangtips);
            this.tvShopName = (TextView) rootView.findViewById(R.id.tv_shop_name);
            this.llShopMore = (LinearLayout) rootView.findViewById(R.id.ll_shop_more);


        }
    }

    public String getPage_Name() {
        return Page_Name;
    }

    public void setPage_Name(String page_Name) {
        Page_Name = page_Name;
    }

    public String getPage_Title() {
        return Page_Title;
    }

    /**
     * A non-empty title enables the exposure event for every later bind; views already bound are
     * not reported until rebound.
     */
    public void setPage_Title(String page_Title) {
        Page_Title = page_Title;
    }

    public String getExposure_ID() {
        return Exposure_ID;
    }

    public String getSource_top() {
        return Source_top;
    }

    /**
     * Sent as the exposure event's Source key, separate from Source.
     */
    public void setSource_top(String source_top) {
        Source_top = source_top;
    }

    /**
     * Copied into every exposure event unchanged, so all cards bound under one value share it.
     */
    public void setExposure_ID(String exposure_ID) {
        Exposure_ID = exposure_ID;
    }

    /**
     * Used twice: as Page_ID in exposure events and as Source in click events, where it is omitted
     * when empty.
     */
    public void setSource(String source) {
        Source = source;
    }

    /**
     * Added to click events only when non-empty; it is not part of the exposure event.
     */
    public void setPrimary_Category_Tab_Name(String primary_Category_Tab_Name) {
        Primary_Category_Tab_Name = primary_Category_Tab_Name;
    }

    /**
     * Like the primary tab name, it goes only into click events, and only when non-empty.
     */
    public void setSecondary_Classification_Tab_Name(String secondary_Classification_Tab_Name) {
        Secondary_Classification_Tab_Name = secondary_Classification_Tab_Name;
    }

}
