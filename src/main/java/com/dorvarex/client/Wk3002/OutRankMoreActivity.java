/*
 * Shows one ranking as a header plus a numbered list of goods. initParms stores the rank id, and
 * initView binds the views and an adapter over listOutRank. doBusiness then calls
 * initRanklistDetail, whose callback picks one of three header styles from the response and
 * refills listOutRank. That callback writes to views and to the adapter that initView creates, so
 * initView must run before it. Tapping an item opens a detail screen chosen by the item's
 * detail_tmpl, and asks the server through GoodsTmpls when the item has no template map.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.WebShare.WebShareUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Bean.GoodListRankBean;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//排行榜更多列表
public class OutRankMoreActivity extends BaseActivity {

    private LinearLayout llCity;
    private ImageView ivLocation;
    private RecyclerView rlyRankShop;
    private CommonAdapter<GoodListRankBean> commonAdapterOutRank;
    /**
     * The one list instance the adapter renders; initRanklistDetail clears and refills it in
     * place, then notifies the adapter, so the adapter keeps seeing the same reference.
     */
    private List<GoodListRankBean> listOutRank = new ArrayList<>();
    private MultiStateView multiplestatusView;
    /**
     * rl_type_three holds the header for a titled normal rank; rl_type_one_tow holds the header
     * for the other two styles, and its height is reset to match a loaded background image.
     */
    private RelativeLayout rl_type_three, rl_type_one_tow;
    private FrameLayout fragmentTypeOne, fragmentTypeTow, fragmentTypeThree;
    private TextView tvMoreBrank, tvOutSealRankPlace, tvSwRank, tvRankThree, tvRankTowInstructions;
    private YLCircleImageView lbBgTypeOne;
    /**
     * Set only in initParms, from the "rankId" extra; used both for the detail request and as the
     * shared content id.
     */
    private String getRankId;
    private ImageView iv_share;

    @Override
    public int bindLayout() {
        return R.layout.activity_out_rank_more;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle bundle) {
        if (EmptyUtils.isNotEmpty(bundle)) {
            getRankId = bundle.getString("rankId");
            Log.e("by_check:parms", getRankId);
        }
    }

    @Override
    public void initView() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        rl_type_three = (RelativeLayout) findViewById(R.id.rl_type_three);
        rl_type_one_tow = (RelativeLayout) findViewById(R.id.rl_type_one_tow);
        multiplestatusView = (MultiStateView) findViewById(R.id.multiplestatusView);
        tvMoreBrank = (TextView) findViewById(R.id.tv_more_brank);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        lbBgTypeOne = (YLCircleImageView) findViewById(R.id.lb_bg_type_one);
        tvRankTowInstructions = (TextView) findViewById(R.id.tv_rank_tow_instructions);
        tvSwRank = (TextView) findViewById(R.id.tv_sw_rank);
        tvOutSealRankPlace = (TextView) findViewById(R.id.tv_out_seal_rank_place);
        fragmentTypeOne = (FrameLayout) findViewById(R.id.fragment_type_one);
        fragmentTypeTow = (FrameLayout) findViewById(R.id.fragment_type_tow);
        fragmentTypeThree = (FrameLayout) findViewById(R.id.fragment_type_three);
        tvRankThree = (TextView) findViewById(R.id.tv_rank_three);
        ivLocation = (ImageView) findViewById(R.id.iv_location);
        rlyRankShop = (RecyclerView) findViewById(R.id.rlv_rank_shop);
        // Vertical, non-reversed list of ranked goods.
        rlyRankShop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        // Binds each GoodListRankBean from listOutRank into item_out_rank; position doubles as the
        // rank, so list order from the server is the displayed order.
        commonAdapterOutRank = new CommonAdapter<GoodListRankBean>(this, R.layout.item_out_rank, listOutRank) {
            @Override
            protected void convert(ViewHolder holder, GoodListRankBean bean, int position) {
                //获取大图
                GlideLoadUtils.getInstance().glideLoad(OutRankMoreActivity.this, bean.getPhoto_url(), (ImageView) holder.getView(R.id.iv_photo));
                //店铺名称
                holder.setText(R.id.tv_item_name, bean.getTitle());
                //用户点评的分数
                holder.setRating(R.id.star_icon, Float.parseFloat(bean.getScore()));
                //用户点评的分数
                holder.setText(R.id.tv_score_out_bank, bean.getScore());
                //地区
                holder.setText(R.id.tv_place_out_rank, bean.getCity_name());
                //美食类型
                holder.setText(R.id.tv_food_out_bank, bean.getCategory_name());
                //人均
                holder.setText(R.id.tv_avg_out_bank, bean.getAvg_price());
                // The divider near city and category is shown when at least one of the two has
                // text.
                if (EmptyUtils.isNotEmpty(bean.getCategory_name()) || EmptyUtils.isNotEmpty(bean.getCity_name())) {
                    holder.setVisible(R.id.view_out_bank_three, true);
                }
                // At most two tags are shown: with one tag the second label and its separator line
                // are hidden; with two or more only the first two are shown and the rest are
                // ignored; a null or empty tag list hides the whole tag row.
                if (EmptyUtils.isNotEmpty(bean.getTags_show())) {
                    int size = bean.getTags_show().size();
                    if (size > 0) {
                        holder.setVisible(R.id.ln_show_tag, true);
                        if (size == 1) {
                            holder.getView(R.id.tv_tag_one).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_tag_one, bean.getTags_show().get(0));
                            holder.setVisible(R.id.view_line_show, false);
                            holder.setVisible(R.id.tv_tag_tow, false);
                        } else {
                            holder.getView(R.id.tv_tag_one).setVisibility(View.VISIBLE);
                            holder.setVisible(R.id.tv_tag_tow, true);
                            holder.setVisible(R.id.view_line_show, true);
                            holder.setText(R.id.tv_tag_one, bean.getTags_show().get(0));
                            holder.setText(R.id.tv_tag_tow, bean.getTags_show().get(1));
                        }
                    } else {
                        holder.setVisible(R.id.ln_show_tag, false);
                    }
                } else {
                    holder.setVisible(R.id.ln_show_tag, false);
                }

                // Rank and short title are each wrapped in quote marks, and their rows are hidden
                // when the value is empty.
                if (EmptyUtils.isNotEmpty(bean.getRank())) {
                    holder.setVisible(R.id.rl_is_show_rank_res, true);
                    holder.setText(R.id.tv_item_rank, "“" + bean.getRank().getFormat_title() + "“");
                } else {
                    holder.setVisible(R.id.rl_is_show_rank_res, false);
                }
                if (EmptyUtils.isNotEmpty(bean.getShort_title())) {
                    holder.setVisible(R.id.rl_is_show, true);
                    holder.setText(R.id.tv_recommendation_reason, "“" + bean.getShort_title() + "“");
                } else {
                    holder.setVisible(R.id.rl_is_show, false);
                }
                //按名次设置排名角标背景和序号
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
                // With a template map on the bean, "restaurant" opens TopicDetailsTypeOneActivity
                // and "default" opens GoodsDetailsActivity, both with the id as a string extra;
                // any other value does nothing. Without the map the template is fetched from the
                // server by id.
                holder.getView(R.id.ln_item_out_rank).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (EmptyUtils.isNotEmpty(bean.getTmpls())) {
                            if (bean.getTmpls().get("detail_tmpl").equals("restaurant")) {
                                Intent intent = new Intent(OutRankMoreActivity.this, TopicDetailsTypeOneActivity.class);
                                intent.putExtra("goods_id", "" + bean.getId());
                                startActivity(intent);
                            } else if (bean.getTmpls().get("detail_tmpl").equals("default")) {
                                Intent intent = new Intent(OutRankMoreActivity.this, GoodsDetailsActivity.class);
                                intent.putExtra("goods_id", "" + bean.getId());
                                mContext.startActivity(intent);
                            }
                        } else {
                            GoodsTmpls(String.valueOf(bean.getId()));
                        }

                    }
                });
            }
        };
        rlyRankShop.setAdapter(commonAdapterOutRank);
    }


    /**
     * Loads the rank detail for getRankId and drives the whole screen from it. A code of "200"
     * with data sets the header, then the goods list. Any other code shows the empty state, and a
     * request failure shows the error state.
     */
    private void initRanklistDetail() {
        AppApi.getInstance().ranklistDetail(getRankId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("by_check:ranklistDetail", s);
                if (GsonUtil.getFieldValue(s, "code").equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String type = GsonUtil.getFieldValue(data, "type");
                        // Header choice: rank_type "normal" with a title uses style three;
                        // "normal" without a title uses style two, built from shopping name,
                        // category and sort; any other rank_type uses style one with a background
                        // image. An empty rank_type leaves the header untouched, but the list is
                        // still loaded.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "rank_type"))) {
                            if (GsonUtil.getFieldValue(data, "rank_type").equals("normal")) {
                                try {
                                    String title = GsonUtil.getFieldValue(data, "title");
                                    if (EmptyUtils.isNotEmpty(title)) {
                                        fragmentTypeThree.setVisibility(View.VISIBLE);
                                        fragmentTypeTow.setVisibility(View.GONE);
                                        fragmentTypeOne.setVisibility(View.GONE);
                                        tvRankThree.setText(title);
                                        // Called after setText because the gradient width comes
                                        // from the current text length.
                                        setTextViewStyles(tvRankThree);
                                        rl_type_three.setVisibility(View.VISIBLE);
                                        rl_type_one_tow.setVisibility(View.GONE);

                                    } else {
                                        fragmentTypeThree.setVisibility(View.GONE);
                                        fragmentTypeTow.setVisibility(View.VISIBLE);
                                        fragmentTypeOne.setVisibility(View.GONE);
                                        rl_type_three.setVisibility(View.GONE);
                                        rl_type_one_tow.setVisibility(View.VISIBLE);
                                        try {
                                            String city_name = GsonUtil.getFieldValue(data, "shopping_name");
                                            // Style two's texts are filled only when a shopping
                                            // name is present; otherwise the style-two container
                                            // shows with its texts unchanged.
                                            if (EmptyUtils.isNotEmpty(city_name)) {
                                                tvOutSealRankPlace.setText(getResources().getString(R.string.out_seal_rank) + "-" + city_name);
                                                String gp_name = GsonUtil.getFieldValue(data, "category_name");
                                                String sort_name = GsonUtil.getFieldValue(data, "sort_name");
                                                tvSwRank.setText(gp_name + sort_name + getResources().getString(R.string.rank));
                                                setTextViewStyles(tvSwRank);
                                                String maked_time = GsonUtil.getFieldValue(data, "maked_time");
                                                // Takes characters 5 to 6 as the month and 8 to 9 as
                                                // the day, assuming a yyyy-MM-dd prefix. A shorter
                                                // string throws and is caught below, leaving the
                                                // instruction text unset.
                                                String substring = maked_time.substring(5, 7);
                                                String substring1 = maked_time.substring(8, 10);
                                                tvRankTowInstructions.setText(getResources().getString(R.string.up_to_left) + substring + getResources().getString(R.string.month)
                                                        + substring1 + getResources().getString(R.string.day) + getResources().getString(R.string.cumulative)
                                                        + "“" + sort_name + getResources().getString(R.string.comment) + "“" + getResources().getString(R.string.home_paixu));

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                lbBgTypeOne.setVisibility(View.VISIBLE);
                                fragmentTypeThree.setVisibility(View.GONE);
                                fragmentTypeTow.setVisibility(View.GONE);
                                fragmentTypeOne.setVisibility(View.VISIBLE);
                                rl_type_three.setVisibility(View.GONE);
                                rl_type_one_tow.setVisibility(View.VISIBLE);
                                // Style one: the image is requested only when bg_url is non-empty;
                                // otherwise the header stays visible with no image.
                                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "bg_url"))) {
                                    String bg_url = GsonUtil.getFieldValue(data, "bg_url");
                                    Glide.with(OutRankMoreActivity.this).asBitmap()
                                            .skipMemoryCache(true)
                                            .load(bg_url).listener(new RequestListener<Bitmap>() {
                                        @Override//加载成功
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            // 图片真实高度
                                            int realImgHeight = resource.getHeight();
                                            LinearLayout.LayoutParams layoutParamsTowz = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                                            // The header is made 30 pixels shorter than the
                                            // bitmap's own height, e.g. a 600 px image gives a 570
                                            // px header; the width fills the parent.
                                            layoutParamsTowz.height = realImgHeight - 30;
                                            rl_type_one_tow.setLayoutParams(layoutParamsTowz);
                                            // Returning false lets Glide go on and put the bitmap
                                            // into lbBgTypeOne itself.
                                            return false;
                                        }

                                        @Override//加载失败
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Returning false leaves failure handling to Glide;
                                            // the header keeps its layout height.
                                            return false;
                                        }
                                    })
                                            .into(lbBgTypeOne);
                                }
                            }
                        }
                        // Cleared before parsing so a reload replaces the old entries instead of
                        // appending to them.
                        listOutRank.clear();
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "goods_list"))) {
                            String goods_list = GsonUtil.getFieldValue(data, "goods_list");
                            // goods_list is parsed as a JSON array of GoodListRankBean; an empty
                            // parse result leads to the empty state.
                            listOutRank.addAll(GsonUtil.jsonToArrayList(goods_list, GoodListRankBean.class));
                            if (EmptyUtils.isNotEmpty(listOutRank)) {
                                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                                commonAdapterOutRank.notifyDataSetChanged();
                            } else {
                                multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                            }
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network or HTTP failure shows the error view rather than the empty view.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    @Override
    public void setListener() {

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share payload: type "ranklist" with the rank id as its value, so the shared
                // content refers to this ranking.
                Map mapContent = new HashMap();
                mapContent.put("types", "ranklist");
                mapContent.put("types_value", getRankId);
                mapContent.put("title", "排行");
                WebShareUtil.getInstance().share(OutRankMoreActivity.this, "排行", mapContent, "content");
            }
        });

        //评论排行
        tvMoreBrank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment ranking screen with no extras.
                Intent intent = new Intent(OutRankMoreActivity.this, CommentRanksActivity.class);
                startActivity(intent);
            }
        });

        // Both the city row and the location icon close this screen.
        llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The only place the rank detail is requested.
        initRanklistDetail();
    }

    /**
     * Paints the text with a horizontal gradient from near-white to gold. Its width is estimated
     * as text size times character count, e.g. 20 px text with 10 characters gives a 200 px span;
     * REPEAT tiles it past that width.
     */
    private void setTextViewStyles(TextView tv) {

        float textSize = tv.getPaint().getTextSize();
        float textWidth = textSize * tv.getText().length();
        int startColor = Color.parseColor("#FFFEFC");
        int endColor = Color.parseColor("#F5C885");
        LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, 0, startColor, endColor, Shader.TileMode.REPEAT);
        tv.getPaint().setShader(linearGradient);
        // Invalidated so the new shader is used on the next draw.
        tv.invalidate();
    }


    /*
     * 查询商品详情模板并跳转到对应详情页
     * */
    private void GoodsTmpls(String id) {
        // The progress dialog is dismissed on both the success path and the error path.
        showProgressDialog();
        AppApi.getInstance().GoodsTmpls(id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("by_check:GoodsTmpls", s);
                String code = GsonUtil.getFieldValue(s, "code");
                // Only a "200" code proceeds to navigation; other codes just close the dialog.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "code")) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // When data comes back as a JSON array, the outer brackets are stripped so
                        // the first object can be read as a plain object: "[{...}]" becomes
                        // "{...}".
                        if (data.substring(0, 2).equals("[{")) {
                            data = data.substring(1, data.length() - 1);
                        }
                        String goods_id = GsonUtil.getFieldValue(data, "id");
                        String tmpls = GsonUtil.getFieldValue(data, "tmpls");
                        // detail_tmpl sits inside the nested tmpls object, not at the top level of
                        // data.
                        String detail_tmpl = GsonUtil.getFieldValue(tmpls, "detail_tmpl");

                        if (EmptyUtils.isNotEmpty(detail_tmpl)) {
                            // Same mapping as the list click: "restaurant" and "default" each open
                            // their detail screen, and any other template opens nothing.
                            switch (detail_tmpl) {
                                case "restaurant": {
                                    Intent intent = new Intent(OutRankMoreActivity.this, TopicDetailsTypeOneActivity.class);
                                    intent.putExtra("goods_id", "" + goods_id);
                                    startActivity(intent);
                                    break;
                                }
                                case "default": {
                                    Intent intent = new Intent(OutRankMoreActivity.this, GoodsDetailsActivity.class);
                                    intent.putExtra("goods_id", "" + goods_id);
                                    startActivity(intent);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
                // Reached on every success response, whether or not a screen was opened.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause; the event is counted on every
        // resume, including returns from a detail screen.
        MobclickAgent.onPageStart("排行榜更多首页");
        MobclickAgent.onEvent(this, "排行榜更多首页");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page session begun in onResume under the same page name.
        MobclickAgent.onPageEnd("排行榜更多首页");
    }
}
