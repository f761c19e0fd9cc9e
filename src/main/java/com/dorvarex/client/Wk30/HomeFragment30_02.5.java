package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Home.filter;
import com.dorvarex.client.Wk30.Adapter.WaiMaiListAdapter;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.google.android.material.appbar.AppBarLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖首页
 */
public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {
    private RecyclerView rvFilter;
    private RecyclerView rvFilterChild;
    View view;
    private AppBarLayout appBarLayout;
    private View vShaixuan;

    RecyclerView rlBubbleKeys;

    private RecyclerView rvMoreDiscount;

    private RecyclerView rvShop;


    CommonAdapter<filter> filterAdapter;

    CommonAdapter<filter.ChildBean> filterchildAdapter;

    CommonAdapter<HomeTopBean02.BubbleKeysDTO> bubbleKeysAdapter;

    private CommonAdapter<HomeTopBean02.MoreDiscountBean> commonAdapterMoreDiscount;

    WaiMaiListAdapter homeAdapter30;

    /**
     * Filter parameters start empty, which means no filter is applied until a tab or child sets
     * them.
     */
    String distance = "";
    String order = "";

    String act = "";
    String score = "";
    String filter_id = "";

    /**
     * Title of the selected top tab. It is used for highlighting and for statistics.
     */
    String type_name = ""; //类型名称
    /**
     * Title of the selected second-level filter. It is used for highlighting and for statistics.
     */
    String type_child_name = ""; //二级类型名称

    List<filter> filterList = new ArrayList<>();
    List<filter.ChildBean> filterchildList = new ArrayList<>();
    /**
     * Pages are numbered from 1. Every filter change sets this back to 1.
     */
    int page = 1;
    private List homeList = new ArrayList<>();
    private List<HomeTopBean02.MoreDiscountBean> listMoreDiscount = new ArrayList<>();
    List<HomeTopBean02.BubbleKeysDTO> bubbleKeysList = new ArrayList<>();


    /**
     * Sets up every list on the page with its layout manager and adapter. The adapters wrap the
     * field lists directly, so those lists must be changed in place and then notified.
     */
    public void doBusiness() {
        // A staggered grid with a single vertical span lays the shop list out as one column.
        rvShop.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // The top filter tabs are laid out four per row.
        rvFilter.setLayoutManager(new GridLayoutManager(getContext(), 4));

        filterAdapter = new CommonAdapter<filter>(getContext(), R.layout.item_filter_30, filterList) {
            @Override
            protected void convert(ViewHolder holder, filter filter, final int i) {
                TextView tvFilter = holder.getView(R.id.tv_filter);
                tvFilter.setText(filter.getTitle());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgressDialog();
                        //顶部Tab切换：要关闭二级页面：刷新数据重置参数-
                        order = "";
                        act = "";
                        score = "";
                        distance = "";
                        filter_id = "";
                        type_name = (filter.getTitle());

                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Primary_Category_Tab_Name", type_name);
                        map.put("Source", "A001");
                        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Recommended_tab", map);


                        //更新顶部数据
                        if (homeAdapter30 != null) {
                            // The list adapter receives the current tab names so that its own
                            // statistics events carry the same category. The secondary name is
                            // cleared on a top-tab change.
                            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
                            homeAdapter30.setSource("A001");
                            homeAdapter30.setSecondary_Classification_Tab_Name("");
                        }


                        // A tab with children opens the second row and selects its first child by
                        // default. Order comes from the parent tab, and the first child's type
                        // decides which one of act, score, distance or filter_id gets its value.
                        if (filter.getChild() != null && filter.getChild().size() != 0) {
                            // The child list is refilled in place rather than replaced, because
                            // filterchildAdapter was built over this same list object.
                            filterchildList.clear();

                            for (int i = 0; i < filter.getChild().size(); i++) {
                                filterchildList.add(filter.getChild().get(i));
                            }

                            rvFilterChild.setVisibility(View.VISIBLE);
                            vShaixuan.setVisibility(View.VISIBLE);
                            // Child highlighting compares titles with type_child_name, so this
                            // selects the first child visually.
                            type_child_name = filterchildList.get(0).getTitle();
                            order = filter.getVal();
                            if (filterchildList.get(0).getType().equals("act")) {
                                act = filterchildList.get(0).getVal();

                            }
                            if (filterchildList.get(0).getType().equals("score")) {
                                score = filterchildList.get(0).getVal();

                            }
                            if (filterchildList.get(0).getType().equals("distance")) {
                                distance = filterchildList.get(0).getVal();

                            }
                            if (filterchildList.get(0).getType().equals("cate")) {
                                filter_id = filterchildList.get(0).getVal();

                            }

                            // Paging restarts at 1 whenever the filter changes, so the next load
                            // asks for the first page of the new result.
                            page = 1;
                            showProgressDialog();
                            initItemData();
                            // Refreshes the child row after the refill and refreshes this tab row
                            // to move the bold highlight to the clicked tab.
                            filterchildAdapter.notifyDataSetChanged();
                            notifyDataSetChanged();
                        } else {

                            // A tab without children applies its own type and value directly. An
                            // unrecognised type changes no parameter beyond the reset above.
                            if (filter.getType().equals("order")) {
                                order = filter.getVal();
                            }
                            if (filter.getType().equals("act")) {
                                act = filter.getVal();

                            }
                            if (filter.getType().equals("score")) {
                                score = filter.getVal();

                            }
                            if (filter.getType().equals("distance")) {
                                distance = filter.getVal();

                            }
                            if (filter.getType().equals("cate")) {
                                filter_id = filter.getVal();

                            }
                            // Empties the child row and hides it together with its divider,
                            // because this tab has no second level.
                            filterchildList.clear();
                            filterchildAdapter.notifyDataSetChanged();
                            rvFilterChild.setVisibility(View.GONE);
                            vShaixuan.setVisibility(View.GONE);
                            showProgressDialog();

                            notifyDataSetChanged();
                            page = 1;
                            // The list is emptied before reloading, so the new first page does not
                            // append to the old rows.
                            homeList.clear();
                            initItemData();
                        }

                        // The app bar is collapsed after a filter change so the list area comes
                        // into view.
                        appBarLayout.setExpanded(false);
                    }
                });

                ImageView iv_bottom = holder.getView(R.id.iv_bottom);
                // The selected tab is matched by title against type_name. Two tabs with the same
                // title would both be shown as selected.
                if (type_name.equals(filter.getTitle())) {
                    //选中加粗
                    tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvFilter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    iv_bottom.setVisibility(View.VISIBLE);
                } else {
                    tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvFilter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    iv_bottom.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };

        rvFilter.setAdapter(filterAdapter);


        // The second-level filters are laid out five per row.
        rvFilterChild.setLayoutManager(new GridLayoutManager(getContext(), 5));


        filterchildAdapter = new CommonAdapter<filter.ChildBean>(getContext(), R.layout.item_filter_child, filterchildList) {
            @Override
            protected void convert(ViewHolder holder, filter.ChildBean filter, final int i) {
                TextView tv_filter = holder.getView(R.id.tv_filter);
                tv_filter.setText(filter.getTitle());
                holder.setOnClickListener(R.id.tv_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //保留order，其余筛选参数重置
                        act = "";
                        score = "";
                        distance = "";
                        filter_id = "";
                        // Stores the selected child title, so the rebind from notifyDataSetChanged
                        // highlights this child.
                        type_child_name = filter.getTitle();

                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Primary_Category_Tab_Name", type_name);
                        map.put("Secondary_Classification_Tab_Name", type_child_name);
                        map.put("Source", "A001");
                        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Recommended_tab", map);

                        //更新二级数据
                        if (homeAdapter30 != null) {
                            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
                            homeAdapter30.setSource("A001");
                            homeAdapter30.setSecondary_Classification_Tab_Name(type_child_name);
                        }


                        if (filter.getType().equals("order")) {
                            order = filter.getVal();
                        }
                        if (filter.getType().equals("act")) {
                            act = filter.getVal();

                        }
                        if (filter.getType().equals("score")) {
                            score = filter.getVal();

                        }
                        if (filter.getType().equals("distance")) {
                            distance = filter.getVal();

                        }
                        if (filter.getType().equals("cate")) {
                            filter_id = filter.getVal();

                        }
                        // Rebinds the child row to move the highlight, then restarts at page 1 and
                        // reloads.
                        notifyDataSetChanged();
                        page = 1;
                        appBarLayout.setExpanded(false);
                        showProgressDialog();
                        initItemData();

                    }
                });
                // Child selection is matched by title, like the top tabs.
                if (type_child_name.equals(filter.getTitle())) {
                    tv_filter.setBackground(getActivity().getDrawable(R.drawable.bg_cilter_child_s1));
                    tv_filter.setTextColor(Color.parseColor("#FF672E"));
                } else {
                    tv_filter.setBackground(getActivity().getDrawable(R.drawable.bg_filter_child_n));
                    tv_filter.setTextColor(getActivity().getColor(R.color.t23));
                }
            }
        };
        rvFilterChild.setAdapter(filterchildAdapter);


        //气泡广告
        rlBubbleKeys.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bubbleKeysAdapter = new CommonAdapter<HomeTopBean02.BubbleKeysDTO>(getContext(), R.layout.item_bubble_keys, bubbleKeysList) {
            @Override
            protected void convert(ViewHolder holder, HomeTopBean02.BubbleKeysDTO bubble_keys, final int i) {
                Map<String, Object> map = UmengUtil30.getInstance().getMap();

                // The exposure event is sent on every bind, so scrolling a bubble off screen and
                // back reports it again.
                map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
                map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());//时间戳
                // The button id is the adapter position as a string. For the third bubble it is
                // "2".
                map.put("Button_ID", i + "");
                map.put("Button_Title", bubble_keys.getTitle());


                UmengUtil30.getInstance().tongji(mContext, "First_Page_Popups_Exposure", map);


                // The icon is shown only for a non-null, non-empty URL; otherwise the image view
                // is hidden. A recycled holder therefore never keeps an old icon visible with an
                // empty URL.
                if (bubble_keys.getIcon_url() != null && !bubble_keys.getIcon_url().isEmpty()) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, bubble_keys.getIcon_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setVisible(R.id.iv_head, true);
                } else {
                    holder.setVisible(R.id.iv_head, false);
                }

                holder.setText(R.id.tv_title, bubble_keys.getTitle());
                /**
                 * 事件功能 ,首页泡泡 广告点击
                 */
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Promotion_Type", bubble_keys.getTypes());
                        map.put("Promotional_bit_main_title", bubble_keys.getTitle());
                        UmengUtil30.getInstance().tongji(getContext(), "First_Page_Popups_Click", map);

                        //直接传bubble_keys统一跳转
                        HashMap<String, Object> map2 = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(bubble_keys));
                        JumpTool.getInstance().jumpActivity(mContext, map2);

                    }
                });

            }
        };


        rlBubbleKeys.setAdapter(bubbleKeysAdapter);


        // 更多优惠列表
        rvMoreDiscount.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        commonAdapterMoreDiscount = new CommonAdapter<HomeTopBean02.MoreDiscountBean>(getContext(), R.layout.layout_main_218, listMoreDiscount) {
            @Override
            protected void convert(ViewHolder viewHolder, HomeTopBean02.MoreDiscountBean hot_sale_products, int i) {
                // Style selects the layout. 2 is the first grid, 1 is the second grid and 3 is the
                // ranking list. A null style, or any other value, leaves the cell as it was last
                // bound.
                if (EmptyUtils.isNotEmpty(hot_sale_products.getStyle())) {
                    if (hot_sale_products.getStyle() == 2) {
                        viewHolder.setVisible(R.id.ln_vogue_one, true);
                        viewHolder.setVisible(R.id.ln_vogue_tow, false);
                        viewHolder.setVisible(R.id.ll_remai, false);
                        viewHolder.setText(R.id.tv_vogue_one, hot_sale_products.getTitle());
                        viewHolder.setText(R.id.tv_vogue_one_tow, hot_sale_products.getSub_title());
                        // When there is no more object, or its title is empty, the link is removed
                        // so that no empty "more" text is shown.
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getMore()) && EmptyUtils.isNotEmpty(hot_sale_products.getMore().getTitle())) {
                            viewHolder.setText(R.id.tv_more_one_name, hot_sale_products.getMore().getTitle());
                        } else {
                            viewHolder.getView(R.id.ln_check_more_one).setVisibility(View.GONE);
                        }
                        viewHolder.getView(R.id.ln_vogue_one).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.ln_vogue_tow).setVisibility(View.GONE);
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getItems())) {
                            // Caps the slot count at four, the number of item cells in this
                            // layout. With six items length is 4; with two items it is 2. Items
                            // past the fourth are never shown.
                            int length = hot_sale_products.getItems().size() >= 4 ? 4 : hot_sale_products.getItems().size();
                            Log.e("by_check:one", String.valueOf(length));
                            // 从最后一项依次向前填充
                            switch (length) {
                                case 4:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_four, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_four, hot_sale_products.getItems().get(3).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_four, hot_sale_products.getItems().get(3).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_four).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_four, hot_sale_products.getItems().get(3).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_four).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_four).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_four, hot_sale_products.getItems().get(3).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_four).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(3).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_four), DisplayUtil.dp2Px(getActivity(), 15));
                                    // The price row is hidden only when both currency and price
                                    // are empty. If either one has a value, the row stays and just
                                    // the empty field is gone.
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_four, false);
                                    }
                                case 3:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_three, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_three, hot_sale_products.getItems().get(2).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_three, hot_sale_products.getItems().get(2).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_three).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_three, hot_sale_products.getItems().get(2).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_three).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_three).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_three, hot_sale_products.getItems().get(2).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_three).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(2).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_three), DisplayUtil.dp2Px(getActivity(), 15));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_three, false);
                                    }
                                case 2:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_tow, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_tow, hot_sale_products.getItems().get(1).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_tow, hot_sale_products.getItems().get(1).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_tow).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_tow, hot_sale_products.getItems().get(1).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_tow).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_tow).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_tow, hot_sale_products.getItems().get(1).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_tow).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(1).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_tow), DisplayUtil.dp2Px(getActivity(), 15));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_tow, false);
                                    }
                                case 1:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_one, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_one, hot_sale_products.getItems().get(0).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_one, hot_sale_products.getItems().get(0).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_one).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_one, hot_sale_products.getItems().get(0).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_one).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_one).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_one, hot_sale_products.getItems().get(0).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_one).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(0).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_one), DisplayUtil.dp2Px(getActivity(), 15));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_one, false);
                                    }
                                // Length is never 0 here, because the items list was checked as
                                // non-empty above, and it is never above 4, because of the cap.
                                // These labels only end the switch.
                                case 0:
                                default:
                                    break;
                            }
                        }
                        //查看更多点击事件
                        viewHolder.getView(R.id.ln_check_more_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The "more" bean is turned into JSON and then into a map, so that
                                // JumpTool gets the same key/value form used for bubble clicks.
                                HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(hot_sale_products.getMore()));
                                JumpTool.getInstance().jumpActivity(mContext, map);
                            }
                        });
                        //优惠卷点击
                        viewHolder.getView(R.id.frameLayout_type_one_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The first argument is the zero-based slot index. It must match
                                // the items index read below, or the statistics will point at a
                                // different item.
                                DiscountTJ(0, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "7");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", hot_sale_products.getStyle());
                                // Reads item 0 directly. Slot one is filled whenever at least one
                                // item exists, so it can be clicked.
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(0).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(0).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(0).getTypes_value());
                                map.put("Click_Promotion_Number", "0");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_one_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(1, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "8");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(1).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(1).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(1).getTypes_value());
                                map.put("Click_Promotion_Number", "1");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_one_three).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(2, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "9");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(2).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(2).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(2).getTypes_value());
                                map.put("Click_Promotion_Number", "2");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_one_four).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(3, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "10");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(3).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(3).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(3).getTypes_value());
                                map.put("Click_Promotion_Number", "3");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                    } else if (hot_sale_products.getStyle() == 1) {
                        viewHolder.setVisible(R.id.ln_vogue_one, false);
                        viewHolder.setVisible(R.id.ln_vogue_tow, true);
                        viewHolder.setVisible(R.id.ll_remai, false);
                        viewHolder.setText(R.id.tv_vogue_tow, hot_sale_products.getTitle());
                        viewHolder.setText(R.id.tv_vogue_tow_tow, hot_sale_products.getSub_title());
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getMore()) && EmptyUtils.isNotEmpty(hot_sale_products.getMore().getTitle())) {
                            viewHolder.setText(R.id.tv_more_tow_name, hot_sale_products.getMore().getTitle());
                        } else {
                            viewHolder.getView(R.id.ln_check_more_tow).setVisibility(View.GONE);
                        }
                        viewHolder.getView(R.id.ln_vogue_one).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ln_vogue_tow).setVisibility(View.VISIBLE);
                        // Same capped fall-through fill as style 2. Slots are filled from the
                        // highest index down.
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getItems())) {
                            // Six items give 4; three items give 3.
                            int length = hot_sale_products.getItems().size() >= 4 ? 4 : hot_sale_products.getItems().size();
                            Log.e("by_check:tow", String.valueOf(length));
                            switch (length) {
                                case 4:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_four, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_four_tow, hot_sale_products.getItems().get(3).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_four_tow, hot_sale_products.getItems().get(3).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_four_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_four_t, hot_sale_products.getItems().get(3).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_four_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getPrice())) {
                                        viewHolder.getView(R.id.tv_currency_four_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_four_t, hot_sale_products.getItems().get(3).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_four_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(3).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_four));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_four).setVisibility(View.GONE);
                                    }
                                case 3:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_three, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_three_tow, hot_sale_products.getItems().get(2).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_three_tow, hot_sale_products.getItems().get(2).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_three_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_three_t, hot_sale_products.getItems().get(2).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_three_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_three_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_three_t, hot_sale_products.getItems().get(2).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_three_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(2).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_three));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_three).setVisibility(View.GONE);
                                    }
                                case 2:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_tow, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_tow_tow, hot_sale_products.getItems().get(1).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_tow_tow, hot_sale_products.getItems().get(1).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_tow_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_tow_t, hot_sale_products.getItems().get(1).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_tow_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_tow_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_tow_t, hot_sale_products.getItems().get(1).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_tow_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(1).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_tow));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_tow).setVisibility(View.GONE);
                                    }
                                case 1:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_one, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_tow_one, hot_sale_products.getItems().get(0).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_tow_one, hot_sale_products.getItems().get(0).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_one_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_one_t, hot_sale_products.getItems().get(0).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_one_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_one_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_one_t, hot_sale_products.getItems().get(0).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_one_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(0).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_one));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_one).setVisibility(View.GONE);
                                    }
                                case 0:
                                default:
                                    break;
                            }
                        }
                        //查看更多点击事件
                        viewHolder.getView(R.id.ln_check_more_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(hot_sale_products.getMore()));
                                JumpTool.getInstance().jumpActivity(mContext, map);
                            }
                        });
                        //优惠卷点击
                        viewHolder.getView(R.id.frameLayout_type_tow_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The slot index and Click_Promotion_Number both use zero-based
                                // positions, the same as style 2.
                                DiscountTJ(0, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "3");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(0).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(0).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(0).getTypes_value());
                                map.put("Click_Promotion_Number", "0");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_tow_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(1, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "4");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(1).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(1).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(1).getTypes_value());
                                map.put("Click_Promotion_Number", "1");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_tow_three).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(2, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "5");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(2).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(2).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(2).getTypes_value());
                                map.put("Click_Promotion_Number", "2");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_tow_four).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(3, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "3");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(3).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(3).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(3).getTypes_value());
                                map.put("Click_Promotion_Number", "3");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                    } else if (hot_sale_products.getStyle() == 3) {
                        // The ranking layout replaces both grid layouts, so they are hidden before
                        // it is shown.
                        viewHolder.getView(R.id.ln_vogue_one).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ln_vogue_tow).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ll_remai).setVisibility(View.VISIBLE);
                        //处理排行榜系列
                        if (hot_sale_products.getItems() == null || hot_sale_products.getItems().size() < 3) {
                            viewHolder.getView(R.id.ll_remai).setVisibility(View.GONE);
                        } else {
                            viewHolder.setText(R.id.tv_child_remai, hot_sale_products.getSub_title());
                            viewHolder.setText(R.id.tv_remai, hot_sale_products.getTitle());
                            GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(0).getIcon_url(),
                                    viewHolder.getView(R.id.iv_rm_no1_image));
                            viewHolder.setText(R.id.iv_rm_no1_title, hot_sale_products.getItems().get(0).getTitle());
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getTags())) {
                                // At most two tags are shown per ranked item. A missing tag is set
                                // to INVISIBLE, not GONE, so the row keeps its width and the three
                                // entries stay aligned.
                                if (hot_sale_products.getItems().get(0).getTags().size() >= 1) {
                                    viewHolder.setText(R.id.tv_rm_no1_child_1, hot_sale_products.getItems().get(0).getTags().get(0));
                                    viewHolder.getView(R.id.tv_rm_no1_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no1_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (hot_sale_products.getItems().get(0).getTags().size() >= 2) {
                                    viewHolder.setText(R.id.tv_rm_no1_child_2, hot_sale_products.getItems().get(0).getTags().get(1));
                                    viewHolder.getView(R.id.tv_rm_no1_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no1_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            viewHolder.getView(R.id.ll_rm_no1_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DiscountTJ(0, hot_sale_products);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Position_Serial_Number", "0");
                                    map.put("Promotion_Title", hot_sale_products.getTitle());
                                    map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                    map.put("Promotion_Title", "");
                                    map.put("Promotion_Type", hot_sale_products.getStyle());
                                    map.put("Click_Promotion_Type", hot_sale_products.getItems().get(0).getTypes());
                                    map.put("Click_Promotion_Title", hot_sale_products.getItems().get(0).getTitle());
                                    map.put("Click_Promotion_Content", hot_sale_products.getItems().get(0).getTypes_value());
                                    map.put("Click_Promotion_Number", "0");
                                    UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                                }
                            });
                            // Items two and three use a separate corner argument from item one in
                            // the ranking list.
                            GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(1).getIcon_url(),
                                    viewHolder.getView(R.id.iv_rm_no2_image), 32);
                            viewHolder.setText(R.id.tv_rm_no2_title, hot_sale_products.getItems().get(1).getTitle());
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getTags())) {
                                if (hot_sale_products.getItems().get(1).getTags().size() >= 1) {
                                    viewHolder.setText(R.id.tv_rm_no2_child_1, hot_sale_products.getItems().get(1).getTags().get(0));
                                    viewHolder.getView(R.id.tv_rm_no2_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no2_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (hot_sale_products.getItems().get(1).getTags().size() >= 2) {
                                    viewHolder.setText(R.id.tv_rm_no2_child_2, hot_sale_products.getItems().get(1).getTags().get(1));
                                    viewHolder.getView(R.id.tv_rm_no2_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no2_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            viewHolder.getView(R.id.ll_rm_no2_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DiscountTJ(1, hot_sale_products);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Position_Serial_Number", "1");
                                    map.put("Promotion_Title", hot_sale_products.getTitle());
                                    map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                    map.put("Promotion_Title", "");
                                    map.put("Promotion_Type", hot_sale_products.getStyle());
                                    map.put("Click_Promotion_Type", hot_sale_products.getItems().get(1).getTypes());
                                    map.put("Click_Promotion_Title", hot_sale_products.getItems().get(1).getTitle());
                                    map.put("Click_Promotion_Content", hot_sale_products.getItems().get(1).getTypes_value());
                                    map.put("Click_Promotion_Number", "1");
                                    UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                                }
                            });
                            GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(2).getIcon_url(),
                                    viewHolder.getView(R.id.iv_rm_no3_image), 32);
                            viewHolder.setText(R.id.tv_rm_no3_title, hot_sale_products.getItems().get(2).getTitle());
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getTags())) {
                                if (hot_sale_products.getItems().get(2).getTags().size() >= 1) {
                                    viewHolder.setText(R.id.tv_rm_no3_child_1, hot_sale_products.getItems().get(2).getTags().get(0));
                                    viewHolder.getView(R.id.tv_rm_no3_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no3_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (hot_sale_products.getItems().get(2).getTags().size() >= 2) {
                                    viewHolder.setText(R.id.tv_rm_no3_child_2, hot_sale_products.getItems().get(2).getTags().get(1));
                                    viewHolder.getView(R.id.tv_rm_no3_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no3_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            viewHolder.getView(R.id.ll_rm_no3_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DiscountTJ(2, hot_sale_products);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Position_Serial_Number", "2");
                                    map.put("Promotion_Title", hot_sale_products.getTitle());
                                    map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                    map.put("Promotion_Title", "");
                                    map.put("Promotion_Type", hot_sale_products.getStyle());
                                    map.put("Click_Promotion_Type", hot_sale_products.getItems().get(2).getTypes());
                                    map.put("Click_Promotion_Title", hot_sale_products.getItems().get(2).getTitle());
                                    map.put("Click_Promotion_Content", hot_sale_products.getItems().get(2).getTypes_value());
                                    map.put("Click_Promotion_Number", "2");
                                    UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                                }
                            });
                            // The "more" row appears only when a more object with a non-empty
                            // title exists.
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getMore()) && EmptyUtils.isNotEmpty(hot_sale_products.getMore().getTitle())) {
                                viewHolder.getView(R.id.ll_remai_more).setVisibility(View.VISIBLE);
                                viewHolder.setText(R.id.tv_remai_more, hot_sale_products.getMore().getTitle());
                            } else {
                                viewHolder.getView(R.id.ll_remai_more).setVisibility(View.GONE);
                            }
                        }

                        //点击查看更多，未登录时跳转登录
                        viewHolder.getView(R.id.tv_remai_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A non-empty stored token counts as logged in. Without a token
                                // the user is sent to login instead of the target page.
                                if (EmptyUtils.isNotEmpty(getSharedPreferences("token"))) {
                                    HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(hot_sale_products.getMore()));
                                    JumpTool.getInstance().jumpActivity(mContext, map);
                                } else {
                                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                    // The login screen is started from the adapter's context, and
                                    // the current screen stays below it.
                                    mContext.startActivity(new Intent(mContext, LoginActivity30.class));
                                }
                            }
                        });
                    }
                }
            }
        };
        rvMoreDiscount.setAdapter(commonAdapterMoreDiscount);

        // Runs only after every adapter is attached, so anything it triggers finds the lists
        // ready.
        moveUI();
        getLocation();
    }


}
