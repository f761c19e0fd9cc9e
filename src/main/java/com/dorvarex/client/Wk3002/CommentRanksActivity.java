/*
 * Shows a ranked list of shops with filter chips and a top-three banner, driven by two server
 * calls. ranklist loads the page header and the filter choices, marks the first business type,
 * sort, category and city as chosen, and stores them in the shared map. Every later filter change
 * rewrites that map, turns it into JSON and posts message 2 to mHandler, which calls
 * ranklistGoods. A "200" reply there comes back as message 1, whose goods_list replaces itemList.
 * A city panel moves the lnScreen filter bar between two containers, and tapping a shop opens a
 * detail page chosen by its detail_tmpl.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Bean.GoodListRankBean;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Wk3002.Bean.BizsBean;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommentRanksActivity extends BaseActivity {
    private LinearLayout lnBgUrl;
    private LinearLayout llCity;
    private YLCircleImageView imgMarshaOne;
    private YLCircleImageView imgMarshaTow;
    private YLCircleImageView imgMarshaThree;
    private ImageView ivLocation;
    private MultiStateView multiplestatusView;
    private LinearLayout ll_nodata;
    /**
     * Backing list of commonAdapterList; message 1 clears and refills it with each non-empty
     * goods_list, so it holds only the latest result.
     */
    private List<GoodListRankBean> itemList = new ArrayList<>();
    private RecyclerView rlv;
    private CommonAdapter<GoodListRankBean> commonAdapterList;
    private CommonAdapter<BizsBean> commonAdapterType;
    private CommonAdapter<BizsBean.SortBean> commonAdapterSort;
    private CommonAdapter<BizsBean.CategoriesBean> commonAdapterCategor;
    private CommonAdapter<CommentBean> commonAdapterCity;
    private TextView tvUpdateTime;
    private RecyclerView rvSelectType;
    private RecyclerView rvSelectSort;
    private RecyclerView rvSelectCate;
    private RecyclerView rvSelectCity;
    private TextView tvAllCity;
    private LinearLayout lnPlaceSus;
    private LinearLayout lnScreen;
    private LinearLayout lnScreenOut;
    private RelativeLayout rlAllCity;
    private RelativeLayout rlCity;

    /**
     * Filter choices filled by ranklist: the business types, and the sorts and categories of the
     * chosen type. A chip's chosen state lives on its bean (isClick, or isIs_digged for cities),
     * and each click handler sets it on the matching entry and clears it on the rest.
     */
    private List<BizsBean> listType = new ArrayList<>();
    private List<BizsBean.SortBean> listSort = new ArrayList<>();
    private List<BizsBean.CategoriesBean> listCategor = new ArrayList<>();
    private List<CommentBean> listCity = new ArrayList<>();
    /**
     * Current filter, shared by ranklist, the chip handlers and addNavigationFixation. The keys
     * used are biz, category_id, sort, shopping_id and cityName, all with string values;
     * ranklistGoods receives the map as JSON and sends the first four to the server.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Top ranklist entries from ranklist; indexes 0 to 2 feed the three round images and their
     * click targets.
     */
    private List<CommentBean> getList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ranklist shows the progress dialog again later, and the page response is what closes
        // it.
        showProgressDialog();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_comment_ranks;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tvAllCity = findViewById(R.id.tv_all_city);
        lnScreen = findViewById(R.id.ln_screen);
        lnScreenOut = findViewById(R.id.ln_screen_out);
        lnPlaceSus = findViewById(R.id.ln_place_sus);
        rlAllCity = findViewById(R.id.rl_all_city);
        rlCity = findViewById(R.id.rl_city);
        rvSelectCity = findViewById(R.id.rv_select_city);
        rvSelectSort = findViewById(R.id.rv_select_sort);
        rvSelectCate = findViewById(R.id.rv_select_cate);
        rvSelectType = findViewById(R.id.rv_select_type);
        tvUpdateTime = findViewById(R.id.tv_update_time);
        lnBgUrl = findViewById(R.id.ln_bg_url);
        imgMarshaOne = findViewById(R.id.img_marsha_one);
        imgMarshaTow = findViewById(R.id.img_marsha_tow);
        imgMarshaThree = findViewById(R.id.img_marsha_three);
        ivLocation = findViewById(R.id.iv_location);
        llCity = (LinearLayout) findViewById(R.id.ll_city);

        // The shop list and the city list are vertical; the type, sort and category chip rows are
        // horizontal.
        rlv = findViewById(R.id.rlv_list);
        rlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //商家列表
        commonAdapterList = new CommonAdapter<GoodListRankBean>(this, R.layout.item_rank_shop_re, itemList) {
            @Override
            protected void convert(ViewHolder holder, GoodListRankBean goodListRankBean, int position) {

                Log.e("by_check:position", String.valueOf(position));
                // The distance and the divider line are hidden on every row of this list.
                holder.setVisible(R.id.tv_distance, false);
                holder.setVisible(R.id.view_line_shop, false);
                GlideLoadUtils.getInstance().glideLoad(CommentRanksActivity.this, goodListRankBean.getPhoto_url(), (ImageView) holder.getView(R.id.iv_photo_rank_shop));
                holder.setText(R.id.tv_shop_name, goodListRankBean.getTitle().toString());
                // The score string is parsed for the star bar, so it must be numeric, such as
                // "4.5"; the same string is also shown as text.
                holder.setRating(R.id.star_icon, Float.parseFloat(goodListRankBean.getScore()));
                holder.setText(R.id.tv_score_rank_shop, goodListRankBean.getScore());
                holder.setText(R.id.tv_avg_price, goodListRankBean.getAvg_price());
                holder.setText(R.id.tv_place_shop, goodListRankBean.getCity_name());
                holder.setText(R.id.tv_food_type_shop, goodListRankBean.getCategory_name());
                // The rank reason row shows only when the shop carries a rank object, and its text
                // is that object's format_title.
                if (EmptyUtils.isNotEmpty(goodListRankBean.getRank())) {
                    holder.setText(R.id.tv_need_reason, goodListRankBean.getRank().getFormat_title());
                    holder.setVisible(R.id.rl_is_show_rank_res, true);
                } else {
                    holder.setVisible(R.id.rl_is_show_rank_res, false);
                }

                if (EmptyUtils.isNotEmpty(goodListRankBean.getShort_title())) {
                    holder.setVisible(R.id.rl_is_show, true);
                    holder.setText(R.id.tv_recommendation_reason, goodListRankBean.getShort_title());
                } else {
                    holder.setVisible(R.id.rl_is_show, false);
                }
                //此变量不需要判断
                holder.setVisible(R.id.rl_show_tips, true);
                // Badge colour follows position: 0 to 2 yellow to orange, 3 to 9 orange, 10 and up
                // brown. The number is position plus one padded to two digits, so position 0 shows
                // "01" and position 11 shows "12".
                if (position < 3) {
                    holder.getView(R.id.rl_show_tips).setBackgroundResource(R.drawable.gradation_yellow_to_orange);
                    holder.setText(R.id.tv_rank_num, String.format("%02d", (position + 1)));
                } else if (2 < position && position < 10) {
                    holder.getView(R.id.rl_show_tips).setBackgroundResource(R.drawable.gradation_orange1_to_orange2);
                    holder.setText(R.id.tv_rank_num, String.format("%02d", (position + 1)));
                } else if (position >= 10) {
                    holder.getView(R.id.rl_show_tips).setBackgroundResource(R.drawable.gradation_brown1_to_brown2);
                    holder.setText(R.id.tv_rank_num, String.format("%02d", (position + 1)));
                }

                holder.getView(R.id.rl_item_rank_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the item carries template data, detail_tmpl picks the page at once:
                        // "restaurant" opens TopicDetailsTypeOneActivity, "default" opens
                        // GoodsDetailsActivity, and any other value does nothing. Without that
                        // data, GoodsTmpls asks the server for the template first.
                        if (EmptyUtils.isNotEmpty(goodListRankBean.getTmpls())) {
                            if (goodListRankBean.getTmpls().get("detail_tmpl").equals("restaurant")) {
                                Intent intent = new Intent(CommentRanksActivity.this, TopicDetailsTypeOneActivity.class);
                                intent.putExtra("goods_id", "" + goodListRankBean.getId());
                                startActivity(intent);
                            } else if (goodListRankBean.getTmpls().get("detail_tmpl").equals("default")) {
                                Intent intent = new Intent(CommentRanksActivity.this, GoodsDetailsActivity.class);
                                intent.putExtra("goods_id", "" + goodListRankBean.getId());
                                mContext.startActivity(intent);
                            }
                        } else {
                            GoodsTmpls(String.valueOf(goodListRankBean.getId()));
                        }

                    }
                });

            }
        };
        rlv.setAdapter(commonAdapterList);
        //分类
        rvSelectType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Business type chips: the chosen one is white text on orange, the rest use the normal
        // text colour on grey.
        commonAdapterType = new CommonAdapter<BizsBean>(this, R.layout.item_textview, listType) {


            @Override
            protected void convert(ViewHolder holder, BizsBean bizsBean, int position) {

                holder.setText(R.id.tv_type_name, bizsBean.getName());

                if (bizsBean.isClick()) {
                    holder.setTextColor(R.id.tv_type_name, getResources().getColor(R.color.white));
                    holder.getView(R.id.tv_type_name).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_orange_15dp_type3));
                } else {
                    holder.setTextColor(R.id.tv_type_name, getResources().getColor(R.color.text_color));
                    holder.getView(R.id.tv_type_name).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray16dp));
                }

                holder.getView(R.id.tv_type_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types are matched by id. The tapped type is marked chosen and every
                        // other is cleared; for the match, the sort and category rows are rebuilt
                        // from that type and a goods request is sent.
                        for (int i = 0; i < listType.size(); i++) {
                            if (listType.get(i).getId() == bizsBean.getId()) {
                                listType.get(i).setClick(true);
                                // shopping_id and cityName stay in the map, so the chosen city
                                // carries over to the new business type.
                                map.put("biz", String.valueOf(bizsBean.getId()));
                                // the last business's category and sort go; this one's own, if any, follow
                                map.remove("category_id");
                                map.remove("sort");

                                //更新filter
                                listCategor.clear();
                                // Categories and sorts are replaced, not merged. The first entry
                                // of each becomes the default choice, and an empty list leaves its
                                // key removed from the map.
                                listCategor.addAll(bizsBean.getCategories());
                                if (listCategor.size() >= 1) {
                                    listCategor.get(0).setClick(true);
                                    map.put("category_id", String.valueOf(listCategor.get(0).getId()));
                                }
                                listSort.clear();
                                listSort.addAll(bizsBean.getSort());
                                Log.e("by_check:getSort", String.valueOf(bizsBean.getSort().size()));
                                if (listSort.size() >= 1) {
                                    listSort.get(0).setClick(true);
                                    map.put("sort", listSort.get(0).getName());
                                }
                                // The map goes through message 2 as a JSON string, so mHandler
                                // runs ranklistGoods with the filter as it stands at this moment.
                                String data = GsonUtil.parseMapToJson(map);
                                Message message_popup = new Message();
                                message_popup.what = 2;
                                message_popup.obj = data;
                                mHandler.sendMessage(message_popup);
                                commonAdapterSort.notifyDataSetChanged();
                                commonAdapterCategor.notifyDataSetChanged();
                            } else {
                                listType.get(i).setClick(false);
                            }
                        }
                        commonAdapterType.notifyDataSetChanged();
                    }
                });

            }
        };
        rvSelectType.setAdapter(commonAdapterType);
        //排序
        rvSelectSort.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        commonAdapterSort = new CommonAdapter<BizsBean.SortBean>(this, R.layout.item_textview_sort, listSort) {

            @Override
            protected void convert(ViewHolder holder, BizsBean.SortBean sortBean, int position) {
                holder.setText(R.id.tv_type_name_sort, sortBean.getLabel());
                if (sortBean.isClick()) {
                    holder.setTextColor(R.id.tv_type_name_sort, getResources().getColor(R.color.shadow_click));
                    holder.getView(R.id.tv_type_name_sort).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pink_15));
                } else {
                    holder.setTextColor(R.id.tv_type_name_sort, getResources().getColor(R.color.text_color));
                    holder.getView(R.id.tv_type_name_sort).setBackgroundResource(R.color.white);
                }

                holder.getView(R.id.tv_type_name_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < listSort.size(); i++) {
                            // Sorts are matched by name, not id. The chip shows the label, but the
                            // name is what goes into the map as "sort".
                            if (sortBean.getName().equals(listSort.get(i).getName())) {
                                listSort.get(i).setClick(true);
                                map.put("sort", sortBean.getName());
                                String data = GsonUtil.parseMapToJson(map);
                                Message message = new Message();
                                message.what = 2;
                                message.obj = data;
                                mHandler.sendMessage(message);
                            } else {
                                listSort.get(i).setClick(false);
                            }
                        }
                        commonAdapterSort.notifyDataSetChanged();
                    }
                });
            }
        };
        rvSelectSort.setAdapter(commonAdapterSort);
        //分类
        rvSelectCate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        commonAdapterCategor = new CommonAdapter<BizsBean.CategoriesBean>(this, R.layout.item_textview_cate, listCategor) {

            @Override
            protected void convert(ViewHolder holder, BizsBean.CategoriesBean categoriesBean, int position) {
                holder.setText(R.id.tv_type_name_cate, categoriesBean.getName());
                if (categoriesBean.isClick()) {
                    holder.setTextColor(R.id.tv_type_name_cate, getResources().getColor(R.color.shadow_click));
                    holder.getView(R.id.tv_type_name_cate).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pink_15));
                } else {
                    holder.setTextColor(R.id.tv_type_name_cate, getResources().getColor(R.color.text_color));
                    holder.getView(R.id.tv_type_name_cate).setBackgroundResource(R.color.white);
                }
                holder.getView(R.id.tv_type_name_cate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < listCategor.size(); i++) {
                            // Categories are matched by id, and the chosen id goes into the map as
                            // a string, so id 12 becomes "12".
                            if (categoriesBean.getId() == (listCategor.get(i).getId())) {
                                listCategor.get(i).setClick(true);
                                map.put("category_id", String.valueOf(categoriesBean.getId()));
                                String data = GsonUtil.parseMapToJson(map);
                                Message message = new Message();
                                message.what = 2;
                                message.obj = data;
                                mHandler.sendMessage(message);
                            } else {
                                listCategor.get(i).setClick(false);
                            }
                            commonAdapterCategor.notifyDataSetChanged();
                        }

                    }
                });
            }
        };
        rvSelectCate.setAdapter(commonAdapterCategor);
        //城市
        rvSelectCity.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commonAdapterCity = new CommonAdapter<CommentBean>(this, R.layout.item_textview_city, listCity) {

            @Override
            protected void convert(ViewHolder holder, CommentBean commentBean, int position) {
                holder.setText(R.id.item_tv_city, commentBean.getName());

                // isIs_digged marks the chosen city, which is shown with the check image, the b10
                // background and the highlight text colour.
                if (commentBean.isIs_digged()) {
                    holder.setVisible(R.id.img_is_show, true);
                    holder.getView(R.id.item_tv_city).setBackgroundResource(R.color.b10);
                    holder.setTextColor(R.id.item_tv_city, getResources().getColor(R.color.shadow_click));
                } else {
                    holder.setVisible(R.id.img_is_show, false);
                    holder.getView(R.id.item_tv_city).setBackgroundResource(R.color.white);
                    holder.setTextColor(R.id.item_tv_city, getResources().getColor(R.color.text_color));
                }
                holder.getView(R.id.item_tv_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < listCity.size(); i++) {
                            // Cities are matched by their string id. The chosen city's id and name
                            // both go into the map; cityName is read only by addNavigationFixation
                            // for the label and is never sent to the server.
                            if (commentBean.getId().equals(listCity.get(i).getId())) {
                                listCity.get(i).setIs_digged(true);
                                map.put("shopping_id", commentBean.getId());
                                map.put("cityName", commentBean.getName());
                                String data = GsonUtil.parseMapToJson(map);
                                Message message = new Message();
                                message.what = 2;
                                message.obj = data;
                                mHandler.sendMessage(message);
                            } else {
                                listCity.get(i).setIs_digged(false);
                            }

                        }
                        // After a choice the city panel closes and the filter bar moves back to
                        // its fixed place, which also writes the city name into tvAllCity.
                        commonAdapterCity.notifyDataSetChanged();
                        rlCity.setVisibility(View.GONE);
                        addNavigationFixation();
                    }
                });
            }
        };

        rvSelectCity.setAdapter(commonAdapterCity);

    }

    /**
     * Loads the page header and the filter choices, seeds the map with the first choice in each
     * list, then starts the first goods request through message 2.
     */
    private void ranklist() {

        showProgressDialog();
        AppApi.getInstance().ranklist(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e("by_check:ranklist", s);
                String code = GsonUtil.getFieldValue(s, "code");
                dismissProgressDialog();
                // On any code other than "200" nothing is filled in.
                if ("200".equals(code)) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String bg_url = GsonUtil.getFieldValue(data, "bg_url");
                    // The background image is fetched by DownloadImageTask off the main thread,
                    // while the other views are filled right away.
                    new DownloadImageTask().execute(bg_url);
                    String top_ranklist = GsonUtil.getFieldValue(data, "top_ranklist");
                    getList.addAll(GsonUtil.jsonToArrayList(top_ranklist, CommentBean.class));
                    // The cases have no break until case 1, so with 3 entries all three images
                    // load, with 2 the second and then the first, and with 1 only the first. An
                    // image whose img field is empty keeps its current visibility.
                    switch (getList.size()) {
                        case 3:
                            if (EmptyUtils.isNotEmpty(getList.get(2).getImg())) {
                                imgMarshaThree.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(CommentRanksActivity.this, getList.get(2).getImg(), imgMarshaThree);
                            }
                        case 2:
                            if (EmptyUtils.isNotEmpty(getList.get(1).getImg())) {
                                imgMarshaTow.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(CommentRanksActivity.this, getList.get(1).getImg(), imgMarshaTow);
                            }
                        case 1:

                            if (EmptyUtils.isNotEmpty(getList.get(0).getImg())) {
                                imgMarshaOne.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(CommentRanksActivity.this, getList.get(0).getImg(), imgMarshaOne);
                            }
                            break;
                    }

                    // The update label is maked_time followed by the update string resource.
                    tvUpdateTime.setText(GsonUtil.getFieldValue(data, "maked_time") + getResources().getString(R.string.update));

                    String bizs = GsonUtil.getFieldValue(data, "bizs");
                    // The first business type becomes the default, and its own sorts and
                    // categories fill those rows with their first entries chosen, the same way a
                    // type chip tap does.
                    listType.addAll(GsonUtil.jsonToArrayList(bizs, BizsBean.class));
                    if (listType.size() >= 1) {
                        listType.get(0).setClick(true);
                        map.put("biz", String.valueOf(listType.get(0).getId()));
                        listSort.addAll(listType.get(0).getSort());
                        if (listSort.size() >= 1) {
                            listSort.get(0).setClick(true);
                            map.put("sort", listSort.get(0).getName());
                        }
                        listCategor.addAll(listType.get(0).getCategories());
                        if (listCategor.size() >= 1) {
                            listCategor.get(0).setClick(true);
                            map.put("category_id", String.valueOf(listCategor.get(0).getId()));
                        }
                    }
                    commonAdapterType.notifyDataSetChanged();
                    commonAdapterSort.notifyDataSetChanged();
                    commonAdapterCategor.notifyDataSetChanged();

                    String shoppings = GsonUtil.getFieldValue(data, "shoppings");
                    // The first city is chosen by default, but only its id goes into the map, so
                    // tvAllCity keeps the all-city text until a city is tapped.
                    listCity.addAll(GsonUtil.jsonToArrayList(shoppings, CommentBean.class));
                    if (listCity.size() >= 1) {
                        listCity.get(0).setIs_digged(true);
                        map.put("shopping_id", String.valueOf(listCity.get(0).getId()));
                    }

                    // One request with the full default filter; from here on, every goods load
                    // goes through mHandler.
                    String data_map = GsonUtil.parseMapToJson(map);
                    Message message_popup = new Message();
                    message_popup.what = 2;
                    message_popup.obj = data_map;
                    mHandler.sendMessage(message_popup);
                }
            }

            // On failure the dialog closes and the page stays empty; nothing here retries the
            // call.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {
        //全城市
        rlAllCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCity.setVisibility(View.VISIBLE);
                addNavigationSuspension();
            }
        });

        lnPlaceSus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCity.setVisibility(View.GONE);
                addNavigationFixation();
            }
        });

    }


    @Override
    public void doBusiness(Context mContext) {
        // Starts the page load. The image listeners set below read getList, which is empty until
        // ranklist succeeds.
        ranklist();

        // Both the city row and the location icon just close this screen.
        llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgMarshaOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top entry is turned into a map through a JSON round trip and handed to
                // JumpTool. Any exception, such as an index past the end of getList, is caught and
                // printed, and the tap ends there.
                try {
                    if (EmptyUtils.isNotEmpty(getList)) {
                        HashMap<String, Object> hashMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(getList.get(0)));
                        JumpTool.getInstance().jumpActivity(CommentRanksActivity.this, hashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        imgMarshaTow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (EmptyUtils.isNotEmpty(getList)) {
                        // Same as the first image, using the second entry.
                        HashMap<String, Object> hashMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(getList.get(1)));
                        JumpTool.getInstance().jumpActivity(CommentRanksActivity.this, hashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgMarshaThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (EmptyUtils.isNotEmpty(getList)) {
                        // Same as the first image, using the third entry.
                        HashMap<String, Object> hashMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(getList.get(2)));
                        JumpTool.getInstance().jumpActivity(CommentRanksActivity.this, hashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Downloads the background image on a worker thread and applies it on the main thread in
     * onPostExecute. A failed load yields null, which clears the background of lnBgUrl.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        @Override
        protected Drawable doInBackground(String... params) {
            String imageUrl = params[0];
            return loadImageFromNetwork(imageUrl);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // 设置背景为下载的图片
            lnBgUrl.setBackgroundDrawable(result);
        }
    }

    /**
     * A blocking network read, so it must run off the main thread, as DownloadImageTask does. A
     * malformed URL is also an IOException, so both a bad address and a failed read return null.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        try {
            // 使用URL加载图片
            URL url = new URL(imageUrl);
            // 创建Drawable对象
            Drawable drawable = Drawable.createFromStream(url.openStream(), null);
            return drawable;
        } catch (IOException e) {
            // 图片加载失败返回null
            return null;
        }
    }

    /**
     * 添加悬浮条
     */
    private void addNavigationSuspension() {
        // The floating bar shows and the fixed all-city row hides; addNavigationFixation sets the
        // two the other way round.
        lnPlaceSus.setVisibility(View.VISIBLE);
        rlAllCity.setVisibility(View.GONE);
        Log.e("by_check:Sus", "添加悬浮");
        // lnScreen moves in only while lnPlaceSus has one child, that is, while the bar is not
        // there yet. It is first removed from its parent, because a view that still has a parent
        // cannot be added elsewhere; the parent must be a LinearLayout for the cast.
        if (lnPlaceSus.getChildCount() == 1) {
            LinearLayout vg = (LinearLayout) lnScreen.getParent();
            if (vg != null) {
                vg.removeView(lnScreen);
            }
            lnPlaceSus.addView(lnScreen);
        }

    }

    /**
     * 添加固定条
     */
    private void addNavigationFixation() {
        lnPlaceSus.setVisibility(View.GONE);
        rlAllCity.setVisibility(View.VISIBLE);
        // The label shows the chosen city name, or the all-city string when no city was chosen or
        // the name is empty.
        if (map.containsKey("cityName")) {
            tvAllCity.setText(EmptyUtils.isNotEmpty(map.get("cityName").toString()) ? map.get("cityName").toString() : getResources().getString(R.string.all_city));
        } else {
            tvAllCity.setText(getResources().getString(R.string.all_city));
        }

        // lnScreen moves back only when lnScreenOut is empty, that is, when the bar is not already
        // there.
        if (lnScreenOut.getChildCount() == 0) {
            LinearLayout vg = (LinearLayout) lnScreen.getParent();
            if (vg != null) {
                vg.removeView(lnScreen);
            }
            lnScreenOut.addView(lnScreen);
        }

    }

    /**
     * Created with the activity on the main thread, so messages run there. Message 1 carries a
     * goods response to show, and message 2 carries a JSON filter to request goods with.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case 1:
                    // Reads data.goods_list from the raw response. A missing or empty field shows
                    // the no-data view and leaves the old rows in place.
                    String data = GsonUtil.getFieldValue((GsonUtil.getFieldValue(msg.obj.toString(), "data")), "goods_list");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // An empty array clears the list and shows the no-data view.
                        itemList.clear();
                        itemList.addAll(GsonUtil.jsonToArrayList(data, GoodListRankBean.class));
                        if (EmptyUtils.isNotEmpty(itemList)) {
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                        commonAdapterList.notifyDataSetChanged();
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                    // This closes the dialog opened by ranklistGoods on the success path.
                    dismissProgressDialog();
                    break;
                case 2:
                    ranklistGoods(msg.obj);
                    break;
            }
        }
    };

    /**
     * A key that the map does not hold (a business type without categories or sorts, no cities) is
     * sent as an empty filter.
     */
    private void ranklistGoods(Object data) {
        // Each request opens the dialog; message 1, a non-"200" code or the error path closes it.
        showProgressDialog();

        HashMap<String, Object> goodRankMap = new HashMap<>();
        goodRankMap = GsonUtil.parseJsonToMap(data.toString());
        // The arguments go in the order biz, category_id, shopping_id, sort.
        AppApi.getInstance().ranklistGoods(goodRankMap.getOrDefault("biz", "").toString(), goodRankMap.getOrDefault("category_id", "").toString(), goodRankMap.getOrDefault("shopping_id", "").toString(), goodRankMap.getOrDefault("sort", "").toString(), new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.e("by_check:ranklistGoods", data.toString());
                String Result = GsonUtil.getFieldValue(data, "code");
                // Only code "200" moves on to message 1, which also closes the progress dialog.
                // Any other code shows the no-data view and closes the dialog.
                if ("200".equals(Result)) {
                    ll_nodata.setVisibility(View.GONE);
                    Message message_popup = new Message();
                    message_popup.what = 1;
                    message_popup.obj = data;
                    mHandler.sendMessage(message_popup);
                } else {
                    ll_nodata.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed call shows the no-data view but keeps the previous rows in itemList.
                ll_nodata.setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Looks up a goods item's template when its list row carried none, then opens the matching
     * detail page.
     */
    private void GoodsTmpls(String goods_id) {
        showProgressDialog();
        AppApi.getInstance().GoodsTmpls(goods_id, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                dismissProgressDialog();
                Log.e("by_check:GoodsTmpls", data);
                String code = GsonUtil.getFieldValue(data, "code");
                // Only a non-empty code equal to "200" is read further; any other reply just
                // closes the dialog.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "code")) && code.equals("200")) {
                    String data_obj = GsonUtil.getFieldValue(data, "data");
                    if (EmptyUtils.isNotEmpty(data_obj)) {
                        // The data may come as a one-element array. Stripping the first and last
                        // characters turns [{...}] into {...}, so the id and tmpls fields can be
                        // read from the object.
                        if ((data_obj.substring(0, 2)).equals("[{")) {
                            data_obj = data_obj.substring(1, data_obj.length() - 1);
                        }
                        String id = GsonUtil.getFieldValue(data_obj, "id");
                        String tmpls = GsonUtil.getFieldValue(data_obj, "tmpls");
                        String detail_tmpl = GsonUtil.getFieldValue(tmpls, "detail_tmpl");
                        if (EmptyUtils.isNotEmpty(detail_tmpl)) {
                            // Only "restaurant" and "default" open a page; any other template
                            // leaves the user on this screen.
                            switch (detail_tmpl) {
                                case "restaurant":
                                    Intent intent = new Intent(CommentRanksActivity.this, TopicDetailsTypeOneActivity.class);
                                    intent.putExtra("goods_id", "" + id);
                                    startActivity(intent);
                                    break;
                                case "default":
                                    Intent intent_details = new Intent(CommentRanksActivity.this, GoodsDetailsActivity.class);
                                    intent_details.putExtra("goods_id", "" + id);
                                    startActivity(intent_details);
                                    break;
                            }
                        }

                    }

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

}
