/*
 * Shows the detail page of one merchant, identified by the goods_id extra, and loads its data with
 * separate AppApi requests: the goods detail, business hours, nearby recommendations and a preview
 * of three reviews. When the detail arrives, initdataView fills the banner, scores, labels and
 * several RecyclerView sections: group-buying sets and vouchers, bookable packages, menu photos,
 * specials and nearby goods. doBusiness first calls initData, which adds the six tab titles and
 * starts the detail request, and then calls initTable, which builds every adapter that the
 * callbacks later refresh. A horizontal tab bar and the scroll listener share orderOptionIndex.
 * Scrolling moves the bar between two containers and highlights the section on screen, and tapping
 * a tab jumps to its section.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import cn.enjoytoday.shadow.ShadowLayout;
import cn.jzvd.Jzvd;

import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.Adapter.YYShopDetailTopAdapter;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Login.WebView30Activity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.MActivityManager;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.WebShare.WebShareUtil;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.dorvarex.client.Wk30.ClassifyActivity;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.MainActivity30;
import com.dorvarex.client.Wk30.MapActivity30;
import com.dorvarex.client.Wk30.NewClassifyActivity;
import com.dorvarex.client.Wk30.PredeterminedOptionActivity;
import com.dorvarex.client.Wk30.TagActivity30;
import com.dorvarex.client.Wk30.Util30.MyScrollView;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.dorvarex.client.Wk3002.Bean.AdvIndexBean;
import com.dorvarex.client.WkGroupBuying.GroupBuyingDetailsActivity;
import com.dorvarex.client.WkGroupBuying.GroupBuyingVoucherDetailsActivity;
import com.dorvarex.client.WkGroupBuying.SubmitGroupBuyingActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sections are tracked during scrolling by the OnScrollChangeListener that initView installs on
 * slView, not through MyScrollView. That listener reads and writes orderOptionIndex, the same
 * field the tab adapter uses when it binds and handles clicks.
 */
public class TopicDetailsTypeOneActivity extends BaseActivity implements MyScrollView.OnScrollListener {
    private Banner bannerTop;
    private TextView tvTopLable1, tvTopLable2;
    private Toolbar tlTab;
    private ImageView ivBack,ivService,ivService1;
    private ImageView ivNavLike, navNavShare;
    private View vBack;
    private NestedScrollView slView;
    private TextView tvTitle, tvSubTitle;
    private LinearLayout  llHotList, llBangdan;
    private TextView tvBangdanTitle,tvBangdanType,tvBangdanConsumption,tvCarHailing;
    private TextView tvScore, tvScoreUnit;
    private WKRatingBar starIcon;
    private TextView tvNumComment;
    private LinearLayout llOperatingStatus;
    private TextView tvOperatingStatus, tvBusinessHours;
    private LinearLayout llBangdanClass1, llBangdanClass2, llBangdanClass3;
    private TextView tvBangdanClass1Title, tvBangdanClass1Content;
    private TextView tvTvTaste, tvTaste;
    private TextView tvBangdanClass2Title, tvBangdanClass2Content;
    private TextView tvTvEnvironment, tvEnvironment;
    private TextView tvBangdanClass3Title, tvBangdanClass3Content;
    private TextView tvTvService, tvService;
    private LabelsView lvLabel;
    private LinearLayout llAskRoadCard;
    private TextView tvAddress;
    private LinearLayout llScoutStore, llScoutStoreMore;
    private RecyclerView rvListReview, rlScoutStore;
    private ImageView ivBanner;
    /**
     * initdataView rebuilds this list on each call. The video URL comes first when the goods has
     * one, followed by every photo URL. The list is then handed to YYShopDetailTopAdapter together
     * with the score string.
     */
    List<String> bannerList = new ArrayList<>();
    private LinearLayout llOgrageBroadcast;/// 外卖点单
    private RecyclerView rlOrderOption, rlOrder;
    private LinearLayout llCommentBottom;
    private View vOrderOption;
    private AppBarLayout appBarLayout;
    /**
     * The scroll listener recomputes this on every scroll event from vOrderOption's bottom edge.
     * It is the scroll offset past which the tab bar moves into the top container.
     */
    private int searchLayoutTop;
    /**
     * rlOrderOption is a child of exactly one of these two containers at any time. The scroll
     * listener moves it from one to the other as the page crosses searchLayoutTop.
     */
    private LinearLayout llOrderOptionTop, llOrderOptionBelow;
    /**
     * Built in initTable over orderOptionList. Every notifyDataSetChanged on it re-applies both
     * the highlight for orderOptionIndex and the per-tab visibility rules, which depend on the
     * data lists.
     */
    private CommonAdapter<String> orderOptionAdapter;
    private CommonAdapter<GoodsDetailsBean.ShopMenuDTO> photoAdapter;
    /**
     * Starts as an empty string and is replaced by initParms when the extras hold a goods_id.
     * Every request, share map and outgoing intent in this class uses this value, so it has to be
     * set before doBusiness runs.
     */
    String goods_id = "";
    private LinearLayout llService;
    /**
     * Stays null until the detail request succeeds with a parsable body. Click handlers read it
     * when they fire, so they see whatever the last successful detail response stored.
     */
    GoodsDetailsBean goodsDetailsBean;
    private LinearLayout llComment, llCommentMore;
    private TextView tvComment;
    private RecyclerView rlPhoto;
    private TextView tvCommentScore;
    private WKRatingBar starWriteIcon;
    private TextView tvWriteNumComment, tvWriteComment;
    private LinearLayout llGroupPurchase, llVoucher, llSetMeal;
    private RecyclerView rlVoucher, rlSetMeal;
    private ShadowLayout shadowLayout;
    private TextView tvReserve;
    private TextView tvSetMealTitle, tvVoucherTitle;
    private RecyclerView rlNear;


    private TextView tvPriceQi, tvPriceNote;
    /**
     * Holds the raw "data" object of the detail response as a JSON string. initdataView reads
     * "shop_menu" from this string directly instead of from the parsed bean.
     */
    String data = "";

    /**
     * Creates an API instance with the app id from BaseApplication. If the client app is missing,
     * it shows a long toast and returns without sending. Otherwise it wraps a release-type
     * mini-program object with the given path in a media message that carries the title,
     * description and thumbnail bitmap, and sends it to a single chat session.
     */
    public static void shareMiniprogram(Bitmap bitmap, Context ctx, String title, String path, String description) {
        final IWXAPI api = WXAPIFactory.createWXAPI(ctx, BaseApplication.WXAPPID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToastLong("检测到您未安装“微信”");
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.qq.com";
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";//原始id  请按照自己小程序的原始id进行填写
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        // The bitmap is attached exactly as given. imageZoom in this class can shrink a bitmap
        // before it is passed here.
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//发送到微信会话
        api.sendReq(req);
    }

    /**
     * Measures the bitmap by encoding it to JPEG at quality 100 in memory, converts the byte count
     * to KB and divides by the 128 KB target. A ratio of 1 or less returns the same instance.
     * Otherwise both sides are divided by the square root of the ratio, and the height is also
     * multiplied by 0.8. Example: 512 KB gives a ratio of 4 and a root of 2, so 1000×800 is
     * requested as 500×320. The source bitmap is not recycled.
     */
    public static Bitmap imageZoom(Bitmap bitMap) {
        int TARGET_SIZE = 128;/// kb
        //图片允许最大空间   单位：KB
        double maxSize =TARGET_SIZE;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The encoded bytes only serve to measure the size and are discarded. The returned bitmap
        // is scaled from the in-memory pixels, not from this JPEG.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length/1024.0;
        //获取bitmap大小 是允许最大大小的多少倍
        double i = mid / maxSize;
        // The comparison is inclusive, so a bitmap of exactly 128 KB is returned unchanged.
        if (i <= 1) {
            return bitMap;
        }
        //按倍数的平方根缩放宽和高，高度再乘以0.8
        return zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                bitMap.getHeight() / Math.sqrt(i)*0.8);
    }

    //缩放方法
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {

        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        // zoomImage turns the requested width and height into scale factors relative to the source
        // size and applies them through a Matrix. Example: a 1000-pixel-wide source asked for 500
        // gets a width factor of 0.5.
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap reads the whole source rectangle and applies the matrix with filtering
        // turned on. The output size follows from the scale factors, not from newWidth and
        // newHeight directly.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap2;
    }

    /**
     * Receives the launch extras. When the bundle is empty, goods_id keeps its empty default, and
     * every later request is sent with an empty id.
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            goods_id = parms.getString("goods_id", "");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_topic_details_type_one;
    }

    @Override
    public View bindView() {
        return null;
    }


    /**
     * advIndex shows this link only when it returns exactly three reviews, which equals the limit
     * in its query.
     */
    private LinearLayout llViewAll;

    /**
     * Both adapters render the same bean type. voucherList is filled from the coupon's "coupon"
     * list and setMealList from its "packageX" list in initdataView.
     */
    CommonAdapter<GoodsDetailsBean.CouponDTO.PublicDTO> voucherAdapter;
    CommonAdapter<GoodsDetailsBean.CouponDTO.PublicDTO> setMealAdapter;
    private LinearLayout llBottomComment;

    /**
     * These are the five filter chips of the review preview. Each click handler restyles all five,
     * so exactly one chip appears selected.
     */
    private TextView tvCommentAll, tvCommentVeryGood, tvCommentGood, tvCommentBad, tvCommentPhoto;

    /**
     * The outer adapter draws one row per nearby category, and each row builds its own inner grid
     * adapter when it is bound.
     */
    private CommonAdapter<GoodsNearBean> nearListAdapter;
    private CommonAdapter<AdvIndexBean> reviewListAdapter;

    private TextView tvDistance;
    private TextView tvAskTheRoadCard;//问路卡

    /**
     * Binds every view field, including llPhoto and tvPhotoTitle, which are declared further down
     * in the class. It then installs the scroll listener that makes the tab bar stick and tracks
     * the active section.
     */
    @Override
    public void initView() {
        bannerTop = findViewById(R.id.banner_top);
        llVoucher = findViewById(R.id.ll_voucher);
        tvVoucherTitle = findViewById(R.id.tv_voucher_title);
        llSetMeal = findViewById(R.id.ll_set_meal);
        tvSetMealTitle = findViewById(R.id.tv_set_meal_title);
        llGroupPurchase = findViewById(R.id.ll_group_purchase);
        rlVoucher = findViewById(R.id.rl_voucher);
        rlSetMeal = findViewById(R.id.rl_set_meal);
        llBottomComment = findViewById(R.id.ll_bottom_comment);
        llCommentBottom = findViewById(R.id.ll_comment_bottom);

        tvBangdanType=findViewById(R.id.tv_bangdan_type);
        tvBangdanConsumption=findViewById(R.id.tv_bangdan_consumption);
        tvCarHailing=findViewById(R.id.tv_carHailing);
        llBangdan = findViewById(R.id.ll_bangdan);
        llViewAll = findViewById(R.id.ll_view_all);//查看全部评论
        tvAskTheRoadCard = findViewById(R.id.tv_Ask_the_road_card);//问路卡

        vOrderOption = findViewById(R.id.v_order_option);
        llOrderOptionTop = findViewById(R.id.ll_order_option_top);
        llOrderOptionBelow = findViewById(R.id.ll_order_option_below);
        tvCommentAll = findViewById(R.id.tv_comment_all);
        tvCommentVeryGood = findViewById(R.id.tv_comment_very_good);
        tvCommentGood = findViewById(R.id.tv_comment_good);
        tvCommentBad = findViewById(R.id.tv_comment_bad);
        tvCommentPhoto = findViewById(R.id.tv_comment_photo);
        tvTvTaste = findViewById(R.id.tv_tv_taste);
        tvTvEnvironment = findViewById(R.id.tv_tv_environment);
        tvTvService = findViewById(R.id.tv_tv_service);


        tvDistance = findViewById(R.id.tv_distance);
        llBangdanClass1 = findViewById(R.id.ll_bangdan_class1);
        tvBangdanClass1Title = findViewById(R.id.tv_bangdan_class1_title);
        tvBangdanClass1Content = findViewById(R.id.tv_bangdan_class1_content);
        llBangdanClass2 = findViewById(R.id.ll_bangdan_class2);
        tvBangdanClass2Title = findViewById(R.id.tv_bangdan_class2_title);
        tvBangdanClass2Content = findViewById(R.id.tv_bangdan_class2_content);
        llBangdanClass3 = findViewById(R.id.ll_bangdan_class3);
        tvBangdanClass3Title = findViewById(R.id.tv_bangdan_class3_title);
        tvBangdanClass3Content = findViewById(R.id.tv_bangdan_class3_content);
        ivBanner = findViewById(R.id.iv_banner);
        rvListReview = findViewById(R.id.rv_list_review);/// 用户评论的数据
        appBarLayout = findViewById(R.id.app_bar_layout);
        tvTopLable1 = findViewById(R.id.tv_top_lable1);
        tvTopLable2 = findViewById(R.id.tv_top_lable2);
        tlTab = findViewById(R.id.tl_tab);
        vBack = findViewById(R.id.v_back);
        ivBack = findViewById(R.id.iv_back);
        ivNavLike = findViewById(R.id.iv_nav_like);
        navNavShare = findViewById(R.id.nav_nav_share);
        slView = findViewById(R.id.sl_view);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        llHotList = findViewById(R.id.ll_hot_list);
        tvBangdanTitle = findViewById(R.id.tv_bangdan_title);//榜单
        tvScore = findViewById(R.id.tv_score);//评分
        tvScoreUnit = findViewById(R.id.tv_score_unit);
        starIcon = findViewById(R.id.star_icon);
        tvNumComment = findViewById(R.id.tv_num_comment);
        llOperatingStatus = findViewById(R.id.ll_operating_status);
        tvOperatingStatus = findViewById(R.id.tv_operating_status);
        tvBusinessHours = findViewById(R.id.tv_business_hours);
        lvLabel = findViewById(R.id.lv_label);
        llAskRoadCard = findViewById(R.id.ll_ask_road_card);//问路卡券
        tvAddress = findViewById(R.id.tv_address);
        llOgrageBroadcast = findViewById(R.id.ll_ograge_broadcast);
        rlOrderOption = findViewById(R.id.rl_order_option);
        rlOrder = findViewById(R.id.rl_order);///优惠部分
        llPhoto = findViewById(R.id.ll_photo);
        tvPhotoTitle = findViewById(R.id.tv_photo_title);
        rlPhoto = findViewById(R.id.rl_photo);
        llComment = findViewById(R.id.ll_comment);
        tvComment = findViewById(R.id.tv_comment);
        llCommentMore = findViewById(R.id.ll_comment_more);
        tvCommentScore = findViewById(R.id.tv_comment_score);
        starWriteIcon = findViewById(R.id.star_write_icon);
        tvWriteNumComment = findViewById(R.id.tv_write_num_comment);
        tvTaste = findViewById(R.id.tv_taste);
        tvEnvironment = findViewById(R.id.tv_environment);
        tvService = findViewById(R.id.tv_service);
        tvWriteComment = findViewById(R.id.tv_write_comment);
        llScoutStore = findViewById(R.id.ll_scout_store);
        llScoutStoreMore = findViewById(R.id.ll_scout_store_more);
        rlScoutStore = findViewById(R.id.rl_scout_store);
        rlNear = findViewById(R.id.rl_near);/// 周边推荐的

        tvPriceQi = findViewById(R.id.tv_price_qi);
        tvPriceNote = findViewById(R.id.tv_price_note);
        llService = findViewById(R.id.ll_service);
        ivService=findViewById(R.id.iv_service);
        ivService1=findViewById(R.id.iv_service1);

        shadowLayout = findViewById(R.id.shadowLayout);
        tvReserve = findViewById(R.id.tv_reserve);///立即预约


        // 滚动时吸顶切换选项栏，并按当前位置高亮对应选项
        slView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is read again on every event because section heights change as the
                // asynchronous responses fill their lists.
                searchLayoutTop = vOrderOption.getBottom();
                // A view can have only one parent, so rlOrderOption has to be removed from one
                // container before it is added to the other. The parent check keeps these
                // operations from repeating on every scroll event once the bar is already in
                // place.
                if (scrollY >= searchLayoutTop) {
                    if (rlOrderOption.getParent() != llOrderOptionTop) {
                        llOrderOptionBelow.removeView(rlOrderOption);
                        llOrderOptionTop.addView(rlOrderOption);
                    }
                } else {
                    if (rlOrderOption.getParent() != llOrderOptionBelow) {
                        llOrderOptionTop.removeView(rlOrderOption);
                        // Index 0 puts the bar back as the first child of the lower container,
                        // above that container's other children.
                        llOrderOptionBelow.addView(rlOrderOption, 0);
                    }
                }
                // The section checks below are independent ifs that run in order, so when several
                // ranges match, the last one wins. Each check calls notifyDataSetChanged only when
                // the index actually changes, so the bar is not rebound on every pixel of
                // scrolling. Tab 0 applies only while the group-purchase block is visible and its
                // bottom is still below the scroll offset.
                if (llGroupPurchase.getVisibility() == View.VISIBLE && scrollY < llGroupPurchase.getBottom()) {
                    if (orderOptionIndex != 0) {
                        orderOptionIndex = 0;
                        orderOptionAdapter.notifyDataSetChanged();
                    }
                }
                // Tab 1 covers the packages list. Example: if the group-purchase bottom is 800 and
                // rlOrder's bottom is 1500, a scrollY of 1000 selects 1. With group purchase gone,
                // any offset above rlOrder's bottom selects 1. An offset exactly equal to the
                // group-purchase bottom matches neither strict comparison and leaves the index as
                // it was.
                if ((llGroupPurchase.getVisibility() == View.GONE && scrollY < rlOrder.getBottom()) || (llGroupPurchase.getVisibility() == View.VISIBLE && (scrollY > llGroupPurchase.getBottom()) && (scrollY < rlOrder.getBottom()))) {
                    if (orderOptionIndex != 1) {
                        orderOptionIndex = 1;
                        orderOptionAdapter.notifyDataSetChanged();
                    }
                }
                // Tab 2 (menu) applies between rlOrder's bottom and llPhoto's bottom.
                if (scrollY < llPhoto.getBottom()) {///菜单
                    if (scrollY > rlOrder.getBottom()) {
                        if (orderOptionIndex != 2) {
                            orderOptionIndex = 2;
                            orderOptionAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Tab 3 (reviews) measures its lower bound from llPhoto's bottom when the menu
                // block is visible and from rlOrder's bottom when it is not. Its upper bound is
                // llComment's bottom.
                if (scrollY < llComment.getBottom()) {///评价
                    if (llPhoto.getVisibility() == View.VISIBLE) {
                        if (scrollY > llPhoto.getBottom()) {
                            if (orderOptionIndex != 3) {
                                orderOptionIndex = 3;
                                orderOptionAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (scrollY > rlOrder.getBottom()) {
                            if (orderOptionIndex != 3) {
                                orderOptionIndex = 3;
                                orderOptionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }


                // Tab 4 covers the range between llComment's bottom and llScoutStore's bottom.
                if (scrollY < llScoutStore.getBottom()) {///外景
                    if (scrollY > llComment.getBottom()) {
                        if (orderOptionIndex != 4) {
                            orderOptionIndex = 4;
                            orderOptionAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Tab 5 starts below llScoutStore when that block is visible and below llComment
                // when it is not. Past rlNear's bottom no rule matches, and the last selected tab
                // stays highlighted.
                if (scrollY < rlNear.getBottom()) {
                    if (llScoutStore.getVisibility() == View.VISIBLE) {
                        if (scrollY > llScoutStore.getBottom()) {/// 周边推荐
                            if (orderOptionIndex != 5) {
                                orderOptionIndex = 5;
                                orderOptionAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (scrollY > llComment.getBottom()) {/// 周边推荐
                            if (orderOptionIndex != 5) {
                                orderOptionIndex = 5;
                                orderOptionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Attaches all click handlers once. The handlers read goodsDetailsBean, the lists and filter
     * at the moment they fire, not at setup time, so they reflect the latest data the requests
     * have stored.
     */
    @Override
    public void setListener() {
        llOgrageBroadcast.setOnClickListener(new View.OnClickListener() {///外卖点单
            @Override
            public void onClick(View v) {
                // initdataView shows this row only when the takeaway shop id is neither null, nor
                // empty, nor "0".
                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, NewShopActiviry.class);
                intent.putExtra("shop_id", goodsDetailsBean.getWaimai_shop_id());
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() decides whether to open MainActivity30 or simply finish, based on a
                // stored preference.
                back();
            }
        });

        tvCarHailing.setOnClickListener(new View.OnClickListener() {///打车
            @Override
            public void onClick(View v) {
                // The car goods id is sent as a string. initdataView shows this button only when
                // that id is non-zero.
                Intent intent=new Intent(TopicDetailsTypeOneActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goods_id",goodsDetailsBean.getCar_goods_id()+"");
                startActivity(intent);
            }
        });

        llBangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the rank id as a string under the "rankId" key, which is the same key the
                // rank rows in the business-hours dialog use.
                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, OutRankMoreActivity.class);
                intent.putExtra("rankId", goodsDetailsBean.getRank().getId()+"");
                startActivity(intent);
            }
        });

        tvWriteComment.setOnClickListener(new View.OnClickListener() {///撰写评论
            @Override
            public void onClick(View v) {
                // These review screens take the id under the key "GoodsId", not the "goods_id" key
                // used for goods pages.
                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, ReviewSubmitActivity.class);
                intent.putExtra("GoodsId",goods_id);
                startActivity(intent);
            }
        });

        // Both this link and llViewAll open the full review list without a "filter" extra, while
        // the filter chips below always pass one.
        llCommentMore.setOnClickListener(new View.OnClickListener() {///评论更多
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, ReviewListActivity.class);
                intent.putExtra("GoodsId",goods_id);
                startActivity(intent);
            }
        });

        llViewAll.setOnClickListener(new View.OnClickListener() {///查看全部评论
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, ReviewListActivity.class);
                intent.putExtra("GoodsId",goods_id);
                startActivity(intent);
            }
        });

        // The work is posted to slView's queue, so it runs after the click handler returns. With
        // any group-purchase items and exactly one in total, that single item is price-checked and
        // the submit page opens. With more than one, the page scrolls to the group-purchase block
        // instead. Without group purchase, a single in-stock specification of a single package
        // goes straight to booking, and anything else scrolls to the packages list.
        tvReserve.setOnClickListener(new View.OnClickListener() {///预订
            @Override
            public void onClick(View v) {
                slView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (llGroupPurchase.getVisibility() == View.VISIBLE) {
                            // Example: one set meal and no vouchers takes the set-meal branch and
                            // passes type "package". No set meals and one voucher takes the
                            // voucher branch with type "coupon". Two set meals fail the
                            // total-of-one test and lead to the scroll branch.
                            if (setMealList.size() + voucherList.size() == 1) {
                                if (setMealList.size() == 1) {
                                    showProgressDialog();
                                    Map<String, String> map = new HashMap<>();
                                    // The request body is a JSON map of the coupon id and a
                                    // quantity of 1. The goods id, service URL and title are
                                    // copied onto the bean before the request, so the bean passed
                                    // as the "bean" extra already carries them.
                                    map.put("coupon_id", setMealList.get(0).getId() + "");
                                    map.put("num", "1");
                                    setMealList.get(0).setGoods_id(goods_id);
                                    setMealList.get(0).setKefu_url(goodsDetailsBean.getKefu_url());
                                    setMealList.get(0).setGoods_title(goodsDetailsBean.getTitle());
                                    String json = GsonUtil.parseMapToJson(map);
                                    // Only a "code" of "200" opens SubmitGroupBuyingActivity. Any
                                    // other code shows the server's "message" as a toast. A
                                    // transport error only closes the progress dialog and gives
                                    // the user no message.
                                    AppApi.getInstance().couponPrice(setMealList.get(0).getGoods_id(), json, new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            dismissProgressDialog();
                                            Log.d(TAG, "onSuccess: ");
                                            String code = GsonUtil.getFieldValue(s, "code");
                                            if (code != null && code.equals("200")) {
                                                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, SubmitGroupBuyingActivity.class);
                                                intent.putExtra("type", "package");
                                                intent.putExtra("bean", setMealList.get(0));
                                                startActivity(intent);
                                            } else {
                                                String msg = GsonUtil.getFieldValue(s, "message");
                                                ToastUtil.showToast(TopicDetailsTypeOneActivity.this, msg, 2000);
                                            }

                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            dismissProgressDialog();
                                        }
                                    });
                                } else if (voucherList.size() == 1) {
                                    showProgressDialog();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("coupon_id", voucherList.get(0).getId() + "");
                                    map.put("num", "1");
                                    voucherList.get(0).setGoods_id(goods_id);
                                    voucherList.get(0).setKefu_url(goodsDetailsBean.getKefu_url());
                                    voucherList.get(0).setGoods_title(goodsDetailsBean.getTitle());
                                    String json = GsonUtil.parseMapToJson(map);
                                    AppApi.getInstance().couponPrice(voucherList.get(0).getGoods_id(), json, new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            dismissProgressDialog();
                                            Log.d(TAG, "onSuccess: ");
                                            String code = GsonUtil.getFieldValue(s, "code");
                                            if (code != null && code.equals("200")) {
                                                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, SubmitGroupBuyingActivity.class);
                                                intent.putExtra("type", "coupon");
                                                intent.putExtra("bean", voucherList.get(0));
                                                startActivity(intent);
                                            } else {
                                                String msg = GsonUtil.getFieldValue(s, "message");
                                                ToastUtil.showToast(TopicDetailsTypeOneActivity.this, msg, 2000);
                                            }

                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            dismissProgressDialog();
                                        }
                                    });
                                }
                            } else {
                                // The app bar is collapsed first so the target section is not left
                                // under the expanded header. The scroll target is
                                // llGroupPurchase's top as laid out at that moment.
                                appBarLayout.setExpanded(false);
                                slView.smoothScrollTo(0, llGroupPurchase.getTop());
                            }
                        } else {
                            // All three conditions must hold for a direct booking. Example: one
                            // package with two specifications fails the second test and scrolls to
                            // rlOrder. One specification with a stock of 0 fails the third test.
                            if ((orderList.size() == 1) && (orderList.get(0).getSpecifications().size() == 1) && (orderList.get(0).getSpecifications().get(0).getSku().getStock() != 0)) {
                                // A guest sees the login_plz toast and is sent to LoginActivity30,
                                // and the booking is not resumed afterwards.
                                if (isLogin()) {
                                    GoodsDetailsBean.PackagesDTO.SpecificationsDTO specificationsDTO = orderList.get(0).getSpecifications().get(0);
                                    Intent intent = new Intent(TopicDetailsTypeOneActivity.this, PredeterminedOptionActivity.class);
                                    intent.putExtra("spec_id",  specificationsDTO.getId()+ "");
                                    intent.putExtra("id", goods_id + "");
                                    intent.putExtra("name", orderList.get(0).getTitle());
                                    intent.putExtra("url", goodsDetailsBean.getKefu_url());
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                                    startActivity(new Intent(TopicDetailsTypeOneActivity.this, LoginActivity30.class));
                                }
                            } else {
                                appBarLayout.setExpanded(false);
                                slView.smoothScrollTo(0, rlOrder.getTop());
                            }

                        }

                    }
                });

            }
        });
        llAskRoadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map opens only when the place exists and has an address. The latitude and
                // longitude are passed as the bean returns them.
                if (goodsDetailsBean.getPoi() != null){
                    if (goodsDetailsBean.getPoi().getAddress() != null) {
                        Intent intent = new Intent(TopicDetailsTypeOneActivity.this, MapActivity30.class);
                        intent.putExtra("lat", goodsDetailsBean.getPoi().getLat());
                        intent.putExtra("lng", goodsDetailsBean.getPoi().getLng());
                        intent.putExtra("addr", goodsDetailsBean.getPoi().getAddress());
                        startActivity(intent);
                    }
                }
            }
        });

        tvAskTheRoadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/// 问路卡
                // Only the place has to exist here. Its address is passed as is, even when it is
                // null.
                if (goodsDetailsBean.getPoi() != null) {
                    Intent intent = new Intent(TopicDetailsTypeOneActivity.this, AskRoadCardActivity.class);
                    intent.putExtra("addr", goodsDetailsBean.getPoi().getAddress());
                    startActivity(intent);
                }
            }
        });
        ivService.setOnClickListener(new View.OnClickListener() {///聊天中客服
            @Override
            public void onClick(View v) {
                //在线客服

                    if (isLogin() && goodsDetailsBean != null) {
                        if (goodsDetailsBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                            //启动企业微信，并提供企业微信id，和聊天id
                            startWeWork(weWorkBean.getCorp_id(), goodsDetailsBean.getKefu_url());
                        } else {
                            Intent intent = new Intent(TopicDetailsTypeOneActivity.this, WebServicerActivity.class);
                            intent.putExtra("url", goodsDetailsBean.getKefu_url());
                            intent.putExtra("title", "客服");
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                        startActivity(new Intent(TopicDetailsTypeOneActivity.this, LoginActivity30.class));
                    }

            }
        });

        // Same decision as ivService, for the second service icon in the layout.
        ivService1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在线客服

                if (isLogin() && goodsDetailsBean != null) {
                    if (goodsDetailsBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                        //启动企业微信，并提供企业微信id，和聊天id
                        startWeWork(weWorkBean.getCorp_id(), goodsDetailsBean.getKefu_url());
                    } else {
                        Intent intent = new Intent(TopicDetailsTypeOneActivity.this, WebServicerActivity.class);
                        intent.putExtra("url", goodsDetailsBean.getKefu_url());
                        intent.putExtra("title", "客服");
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(TopicDetailsTypeOneActivity.this, LoginActivity30.class));
                }

            }
        });

        navNavShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing waits for the detail load. The map tells WebShareUtil the content type,
                // the goods id and the "restaurant" detail template, and the share title and
                // subtitle come from the bean's title and short title.
                if (goodsDetailsBean == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("types", "yuyue_goods");
                map.put("types_value", goods_id);
                Map<String, String> attach = new HashMap<>();
                attach.put("detail_tmpl", "restaurant");
                map.put("attach", attach);
                map.put("title", goodsDetailsBean.getTitle());
                WebShareUtil.getInstance().share(TopicDetailsTypeOneActivity.this, goodsDetailsBean.getTitle(), map, goodsDetailsBean.getShort_title());
            }
        });
        ivNavLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetailsBean == null) {
                    return;
                }
                // is_fav 0 sends the store request and any other value sends the cancel request.
                // The local flag and the heart icon change only after a "200" reply, so a failed
                // call leaves both as they were. Icon like1 means favourited, which matches
                // initdataView.
                if (goodsDetailsBean.getIs_fav() == 0) {
                    showProgressDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("relate_type", "goods");
                    map.put("relate_id", goods_id);
                    String json = GsonUtil.parseMapToJson(map);
                    AppApi.getInstance().post_favorites_store(json, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgressDialog();
                            String code = GsonUtil.getFieldValue(s, "code");
                            if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                goodsDetailsBean.setIs_fav(1);
                                ivNavLike.setImageResource(R.mipmap.nav_icon_like1);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgressDialog();
                        }
                    });
                } else {
                    showProgressDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("relate_type", "goods");
                    map.put("relate_id", goods_id);
                    String json = GsonUtil.parseMapToJson(map);
                    AppApi.getInstance().post_favorites_cancel(json, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgressDialog();
                            String code = GsonUtil.getFieldValue(s, "code");
                            if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                goodsDetailsBean.setIs_fav(0);
                                ivNavLike.setImageResource(R.mipmap.nav_icon_like2);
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
        });


        tvCommentAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///全部评论
                // Each chip highlights itself in orange, greys the other four and sets filter: ""
                // for all, "high_quality", "good", "bad" or "photo_video". Because filter is a
                // field, advIndex reloads the preview with it, and later advIndex calls keep it
                // until another chip is tapped. This chip calls advIndex before opening the list,
                // while the other four call it after startActivity.
                tvCommentAll.setTextColor(Color.parseColor("#ffffff"));
                tvCommentAll.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                tvCommentVeryGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentVeryGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentBad.setTextColor(Color.parseColor("#ff333333"));
                tvCommentBad.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentPhoto.setTextColor(Color.parseColor("#ff333333"));
                tvCommentPhoto.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                filter="";
                advIndex();
                Intent intent=new Intent(TopicDetailsTypeOneActivity.this, ReviewListActivity.class);
                intent.putExtra("GoodsId",goods_id);
                intent.putExtra("filter",filter);
                startActivity(intent);

            }
        });




        tvCommentVeryGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///优质评论
                tvCommentVeryGood.setTextColor(Color.parseColor("#ffffff"));
                tvCommentVeryGood.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                tvCommentAll.setTextColor(Color.parseColor("#ff333333"));
                tvCommentAll.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentBad.setTextColor(Color.parseColor("#ff333333"));
                tvCommentBad.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentPhoto.setTextColor(Color.parseColor("#ff333333"));
                tvCommentPhoto.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                filter="high_quality";
                Intent intent=new Intent(TopicDetailsTypeOneActivity.this, ReviewListActivity.class);
                intent.putExtra("GoodsId",goods_id);
                intent.putExtra("filter",filter);
                startActivity(intent);
                advIndex();
            }
        });




        tvCommentGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///推荐
                tvCommentGood.setTextColor(Color.parseColor("#ffffff"));
                tvCommentGood.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                tvCommentVeryGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentVeryGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentAll.setTextColor(Color.parseColor("#ff333333"));
                tvCommentAll.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentBad.setTextColor(Color.parseColor("#ff333333"));
                tvCommentBad.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentPhoto.setTextColor(Color.parseColor("#ff333333"));
                tvCommentPhoto.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                filter="good";
                Intent intent=new Intent(TopicDetailsTypeOneActivity.this, ReviewListActivity.class);
                intent.putExtra("GoodsId",goods_id);
                intent.putExtra("filter",filter);
                startActivity(intent);
                advIndex();
            }
        });
        tvCommentBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///不推荐
                tvCommentBad.setTextColor(Color.parseColor("#ffffff"));
                tvCommentBad.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                tvCommentVeryGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentVeryGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentAll.setTextColor(Color.parseColor("#ff333333"));
                tvCommentAll.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentPhoto.setTextColor(Color.parseColor("#ff333333"));
                tvCommentPhoto.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                filter="bad";
                Intent intent=new Intent(TopicDetailsTypeOneActivity.this, ReviewListActivity.class);
                intent.putExtra("GoodsId",goods_id);
                intent.putExtra("filter",filter);
                startActivity(intent);
                advIndex();
            }
        });



        tvCommentPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///有图
                tvCommentPhoto.setTextColor(Color.parseColor("#ffffff"));
                tvCommentPhoto.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                tvCommentVeryGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentVeryGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentGood.setTextColor(Color.parseColor("#ff333333"));
                tvCommentGood.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentAll.setTextColor(Color.parseColor("#ff333333"));
                tvCommentAll.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                tvCommentBad.setTextColor(Color.parseColor("#ff333333"));
                tvCommentBad.setBackgroundResource(R.drawable.bg_gray_15dp_type3);
                filter="photo_video";
                Intent intent=new Intent(TopicDetailsTypeOneActivity.this, ReviewListActivity.class);
                intent.putExtra("GoodsId",goods_id);
                intent.putExtra("filter",filter);
                startActivity(intent);
                advIndex();

            }
        });


        tvTopLable2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///全部图片和视频
                // The photo and video counts come from comment_stat. "videos" is the goods video
                // URL, or an empty string when there is none.
                Intent intent=new Intent(TopicDetailsTypeOneActivity.this,RankingAppraiseActivity.class);
                intent.putExtra("photos_num",goodsDetailsBean.getComment_stat().getPhotos_num());
                intent.putExtra("videos_num",goodsDetailsBean.getComment_stat().getVideos_num());

                if (goodsDetailsBean.getVideo_url()!=null&&!goodsDetailsBean.getVideo_url().equals(""))
                {
                    intent.putExtra("videos",goodsDetailsBean.getVideo_url());
                }
                else {
                    intent.putExtra("videos","");
                }
                intent.putExtra("GoodsId",goods_id);
                startActivity(intent);
            }
        });


        llOperatingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///营业时间
                // businessHoursBean stays null until getBusinessHours succeeds, so a tap before
                // that does nothing. The dialog is bottom-aligned over a 30% black mask and is
                // built from dialog_meal_detail.
                if (businessHoursBean!=null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("af_buttonName", "营业时间弹窗");
                    CustomDialog.build()
                            .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_meal_detail) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    ImageView llClose=v.findViewById(R.id.ll_close);
                                    TextView tvBusinessHours=v.findViewById(R.id.tv_business_hours);

                                    // Every opening-time string is followed by a newline,
                                    // including the last one, so the text ends with an empty line.
                                    String open_times="";
                                    for (int i=0;i<businessHoursBean.getOpen_times().size();i++)
                                    {
                                        open_times+=businessHoursBean.getOpen_times().get(i)+"\n";
                                    }
                                    tvBusinessHours.setText(open_times);

                                    RecyclerView rvTag=v.findViewById(R.id.rl_tag);/// 营业时间
                                    rvTag.setLayoutManager(new LinearLayoutManager(TopicDetailsTypeOneActivity.this, RecyclerView.VERTICAL, false));
                                    CommonAdapter<BusinessHoursBean.TagsDTO> tagAdapter=new CommonAdapter<BusinessHoursBean.TagsDTO>(TopicDetailsTypeOneActivity.this,R.layout.item_tag_top_details_type_one,businessHoursBean.getTags()) {
                                        @Override
                                        protected void convert(ViewHolder holder, BusinessHoursBean.TagsDTO tagsDTO, int position) {
                                            holder.setText(R.id.tv_title,tagsDTO.getName()+":");
                                            // The tags are joined with commas and the trailing
                                            // comma is cut off with substring. Example: ["A","B"]
                                            // becomes "A,B," and then "A,B".
                                            String tags="";
                                            for (int i=0;i<tagsDTO.getTags().size();i++)
                                            {
                                                tags+=tagsDTO.getTags().get(i)+",";
                                            }
                                            holder.setText(R.id.tv_content,tags.substring(0,tags.length()-1));
                                        }
                                    };
                                    rvTag.setAdapter(tagAdapter);

                                    RecyclerView rvBank=v.findViewById(R.id.rl_bank);//排行榜数据

                                    rvBank.setLayoutManager(new LinearLayoutManager(TopicDetailsTypeOneActivity.this, RecyclerView.VERTICAL, false));
                                    CommonAdapter<BusinessHoursBean.RankListDTO> rankListAdapter=new CommonAdapter<BusinessHoursBean.RankListDTO>(TopicDetailsTypeOneActivity.this,R.layout.item_bank_top_details_type_one,businessHoursBean.getRank_list()) {
                                        @Override
                                        protected void convert(ViewHolder holder, BusinessHoursBean.RankListDTO rankListDTO, int position) {
                                            holder.setText(R.id.tv_bank_one,rankListDTO.getFormat_title());

                                            // Each rank row opens OutRankMoreActivity for its own
                                            // rank id, using the same "rankId" key as llBangdan.
                                            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent=new Intent(TopicDetailsTypeOneActivity.this, OutRankMoreActivity.class);
                                                    intent.putExtra("rankId", rankListDTO.getId()+"");
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    };
                                    rvBank .setAdapter(rankListAdapter);

                                    ///点击事件
                                    llClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.BOTTOM)
                            .show();
                }
            }
        });
    }

    /**
     * initData runs first and adds the six tab titles synchronously, so they are in
     * orderOptionList before initTable builds the tab adapter over that list. The detail,
     * business-hours, nearby and review requests then run separately, and their callbacks refresh
     * adapters that initTable has created.
     */
    @Override
    public void doBusiness(Context mContext) {

        initData();
        initWeWork();
        initTable();
        initBusinessHours();
        initNear();
        advIndex();
    }
    BusinessHoursBean businessHoursBean;
    /**
     * Stores the parsed bean only on a "200" reply. On any failure it stays null, and the
     * opening-hours dialog never opens.
     */
    void initBusinessHours(){
        AppApi.getInstance().getBusinessHours(goods_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    businessHoursBean = GsonUtil.parseJsonToBean(data, BusinessHoursBean.class);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Appends the categories without clearing nearList, so each call adds to what is already
     * there. nearIsData becomes true when at least one category has items. Example: item counts 0,
     * 2 and 0 set it to true. Both the nearby list and the tab bar are refreshed, so tab 5 can
     * appear.
     */
    void initNear(){
        AppApi.getInstance().getGoodsNear(goods_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    nearList.addAll(GsonUtil.jsonToArrayList(data, GoodsNearBean.class));
                    for (int i=0;i<nearList.size();i++)
                    {
                        if (nearList.get(i).getList().size()!=0)
                        {
                            nearIsData=true;
                        }
                    }
                    nearListAdapter.notifyDataSetChanged();
                    orderOptionAdapter.notifyDataSetChanged();
                    Log.d(TAG, "onSuccess: ");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    /**
     * Builds one adapter per section over the field lists. The lists start empty here and are
     * filled later by the request callbacks, which then call notifyDataSetChanged.
     */
    void initTable() {
        rlOrderOption.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each tab item has two title views, the selected style and the normal style, plus an
        // underline. Only one title is visible at a time, and the underline is INVISIBLE rather
        // than GONE so the tab keeps its height.
        orderOptionAdapter = new CommonAdapter<String>(this, R.layout.item_order_ption, orderOptionList) {
            @Override
            protected void convert(ViewHolder holder, String orderOption, int position) {
                holder.setText(R.id.tv_title_one, orderOption);
                holder.setText(R.id.tv_title, orderOption);
                if (orderOptionIndex == position) {
                    holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.tv_title_one, true);
                    holder.setVisible(R.id.tv_title, false);
                } else {
                    holder.getView(R.id.v_line).setVisibility(View.INVISIBLE);
                    holder.setVisible(R.id.tv_title_one, false);
                    holder.setVisible(R.id.tv_title, true);
                }
                // The positions follow the order of titles in initData: 0 group buying, 1
                // packages, 2 menu, 3 reviews (always shown), 4 specials, 5 nearby. A tab is
                // hidden while its list is empty, or while nearIsData is false for tab 5.
                if (position == 0){
                    if (voucherList.size() == 0 && setMealList.size() == 0){/// 团购和套餐
                        holder.setVisible(R.id.ll_item, false);
                    }else {
                        holder.setVisible(R.id.ll_item, true);
                    }
                }
                if (position == 1){/// 优惠
                    if (orderList.size()!=0){
                        holder.setVisible(R.id.ll_item, true);
                    }else {
                        holder.setVisible(R.id.ll_item, false);
                    }
                }
                if (position == 2){//菜单
                    if (photoList.size()!=0){
                        holder.setVisible(R.id.ll_item, true);
                    }else {
                        holder.setVisible(R.id.ll_item, false);
                    }

                }
                if (position == 3){//评论
                    holder.setVisible(R.id.ll_item, true);

                }
                if (position == 4){//外景
                    if (scoutStoreList.size()!=0){
                        holder.setVisible(R.id.ll_item, true);
                    }else {
                        holder.setVisible(R.id.ll_item, false);
                    }
                }
                if (position == 5){//周边推荐
                    if (nearIsData){
                        holder.setVisible(R.id.ll_item, true);
                    }else {
                        holder.setVisible(R.id.ll_item, false);
                    }
                }


                // A click acts only when it selects a different tab. It collapses the app bar and
                // jumps without animation to the top of the matching section. That jump fires the
                // scroll listener, which can then re-select a tab according to its own ranges.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderOptionIndex != position) {
                            orderOptionIndex = position;
                            notifyDataSetChanged();
                            appBarLayout.setExpanded(false);
                            if (orderOptionIndex == 0) {///团购和套餐
                                slView.scrollTo(0, llGroupPurchase.getTop());
                            } else if (orderOptionIndex == 1) {
                                slView.scrollTo(0, rlOrder.getTop());
                            } else if (orderOptionIndex == 2) {
                                slView.scrollTo(0, llPhoto.getTop());
                            } else if (orderOptionIndex == 3) {
                                slView.scrollTo(0, llComment.getTop());
                            } else if (orderOptionIndex == 4) {
                                slView.scrollTo(0, llScoutStore.getTop());
                            } else if (orderOptionIndex == 5) {
                                slView.scrollTo(0, rlNear.getTop());
                            }


                        }
                    }
                });


            }

        };
        rlOrderOption.setAdapter(orderOptionAdapter);
        rlVoucher.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each voucher row shows its title, tips, currency plus price and discount. The
        // merchant-special label appears only when the market coupon exists and has a non-empty
        // name, and it then shows the total saving.
        voucherAdapter = new CommonAdapter<GoodsDetailsBean.CouponDTO.PublicDTO>(TopicDetailsTypeOneActivity.this, R.layout.item_order_voucher, voucherList) {
            @Override
            protected void convert(ViewHolder voucherHolder, GoodsDetailsBean.CouponDTO.PublicDTO packagesDTO,  int i) {
                voucherHolder.setText(R.id.tv_title, packagesDTO.getTitle());
                voucherHolder.setText(R.id.tv_content, packagesDTO.getTips());
                voucherHolder.setText(R.id.tv_new_price, packagesDTO.getCurrency() + packagesDTO.getPrice());

                if (packagesDTO.getMarket_coupon() != null){
                    if (packagesDTO.getMarket_coupon().getName() != null && !packagesDTO.getMarket_coupon().getName().isEmpty()){
                        voucherHolder.setText(R.id.tv_discounts_label, getString(R.string.Merchantspecial)+packagesDTO.getCurrency() +packagesDTO.getMarket_coupon().getTotal_save_amount());
                        voucherHolder.setVisible(R.id.tv_discounts_label, true);
                    }else {
                        voucherHolder.setVisible(R.id.tv_discounts_label, false);
                    }
                }else {
                    voucherHolder.setVisible(R.id.tv_discounts_label, false);
                }

                voucherHolder.setText(R.id.tv_discount, packagesDTO.getDiscount() + getString(R.string.zhe));
                // The divider is hidden on the last row only, so rows are separated but the list
                // does not end with a line.
                if (i == (voucherList.size() - 1)) {
                    voucherHolder.setVisible(R.id.v_line, false);
                } else {
                    voucherHolder.setVisible(R.id.v_line, true);
                }

                // First logs a "Store_Payment_Process" analytics event with the merchant, product,
                // button text and page ids. It then copies the merchant title, goods id and
                // service URL onto the bean and opens GroupBuyingVoucherDetailsActivity.
                voucherHolder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {///购买
                    @Override
                    public void onClick(View v) {

                            Map<String, Object> map = UmengUtil30.getInstance().getMap();

                            map.put("Source", Source);
                            map.put("Merchant_ID", goods_id);
                            map.put("Merchant_Name", goodsDetailsBean.getTitle());
                            map.put("Product_ID", packagesDTO.getId());
                            map.put("Product_Name", packagesDTO.getTitle());
                            map.put("Button_Name", ((TextView) voucherHolder.getView(R.id.tv_pay)).getText().toString());

                            map.put("Page_ID", "D155");
                            map.put("Page_Title", "到店-商家详情页");
                            UmengUtil30.getInstance().tongji(TopicDetailsTypeOneActivity.this, "Store_Payment_Process", map);

                        Intent intent = new Intent(TopicDetailsTypeOneActivity.this, GroupBuyingVoucherDetailsActivity.class);
                        packagesDTO.setGoods_title(goodsDetailsBean.getTitle());
                        packagesDTO.setGoods_id(goods_id);
                        packagesDTO.setKefu_url(goodsDetailsBean.getKefu_url());
                        intent.putExtra("bean", packagesDTO);
                        startActivity(intent);
                    }
                });

                // Opens the same voucher detail page as the pay button. The only difference in the
                // event is the fixed Button_Name.
                voucherHolder.setOnClickListener(R.id.ll_more, new View.OnClickListener() {////查看详情
                    @Override
                    public void onClick(View v) {
                            Map<String, Object> map = UmengUtil30.getInstance().getMap();

                            map.put("Source", Source);
                            map.put("Merchant_ID", goods_id);
                            map.put("Merchant_Name", goodsDetailsBean.getTitle());
                            map.put("Product_ID", packagesDTO.getId());
                            map.put("Product_Name", packagesDTO.getTitle());
                            map.put("Button_Name", "查看详情");

                            map.put("Page_ID", "D155");
                            map.put("Page_Title", "到店-商家详情页");
                            UmengUtil30.getInstance().tongji(TopicDetailsTypeOneActivity.this, "Store_Payment_Process", map);

                        Intent intent = new Intent(TopicDetailsTypeOneActivity.this, GroupBuyingVoucherDetailsActivity.class);/// 查看详情
                        packagesDTO.setGoods_title(goodsDetailsBean.getTitle());
                        packagesDTO.setGoods_id(goods_id);
                        packagesDTO.setKefu_url(goodsDetailsBean.getKefu_url());
                        intent.putExtra("bean", packagesDTO);
                        startActivity(intent);
                    }
                });

            }
        };
        rlVoucher.setAdapter(voucherAdapter);
        rlSetMeal.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Set-meal rows add a rounded icon and a struck-through original price to the fields shown
        // for vouchers. The label and divider rules are the same as in the voucher adapter.
        setMealAdapter = new CommonAdapter<GoodsDetailsBean.CouponDTO.PublicDTO>(TopicDetailsTypeOneActivity.this, R.layout.item_order_set_meal, setMealList) {
            @Override
            protected void convert(ViewHolder setMealHolder, GoodsDetailsBean.CouponDTO.PublicDTO packagesDTO,  int i) {
                GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, packagesDTO.getIcon_url(), (ImageView) setMealHolder.getView(R.id.iv_logo), 16);
                setMealHolder.setText(R.id.tv_title, packagesDTO.getTitle());
                setMealHolder.setText(R.id.tv_content, packagesDTO.getTips());
                setMealHolder.setText(R.id.tv_new_price, packagesDTO.getCurrency() + packagesDTO.getPrice());



                setMealHolder.setText(R.id.tv_old_price, packagesDTO.getOrigin_price());
                ((TextView) setMealHolder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                setMealHolder.setText(R.id.tv_discount, packagesDTO.getDiscount() + getString(R.string.zhe));

                if (packagesDTO.getMarket_coupon() != null){
                    if (packagesDTO.getMarket_coupon().getName() != null && !packagesDTO.getMarket_coupon().getName().isEmpty()){
                        setMealHolder.setText(R.id.tv_discounts_label, getString(R.string.Merchantspecial)+packagesDTO.getCurrency() +packagesDTO.getMarket_coupon().getTotal_save_amount());
                        setMealHolder.setVisible(R.id.tv_discounts_label, true);
                    }else {
                        setMealHolder.setVisible(R.id.tv_discounts_label, false);
                    }
                }else {
                    setMealHolder.setVisible(R.id.tv_discounts_label, false);
                }



                setMealHolder.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics step is wrapped so that an exception there is swallowed
                        // and the detail page still opens.
                        try {
                                Map<String, Object> map = UmengUtil30.getInstance().getMap();

                                map.put("Source", Source);
                                map.put("Merchant_ID", goods_id);
                                map.put("Merchant_Name", goodsDetailsBean.getTitle());
                                map.put("Product_ID", packagesDTO.getId());
                                map.put("Product_Name", packagesDTO.getTitle());
                                map.put("Button_Name", "查看详情");

                                map.put("Page_ID", "D155");
                                map.put("Page_Title", "到店-商家详情页");
                                UmengUtil30.getInstance().tongji(TopicDetailsTypeOneActivity.this, "Store_Payment_Process", map);

                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(TopicDetailsTypeOneActivity.this, GroupBuyingDetailsActivity.class);
                        packagesDTO.setGoods_title(goodsDetailsBean.getTitle());
                        packagesDTO.setGoods_id(goods_id);
                        packagesDTO.setKefu_url(goodsDetailsBean.getKefu_url());
                        intent.putExtra("bean", packagesDTO);
                        startActivity(intent);
                    }
                });

                // The reserve button on a set meal opens GroupBuyingDetailsActivity, the same page
                // as "details", and not a booking screen.
                setMealHolder.setOnClickListener(R.id.tv_reserve, new View.OnClickListener() {///团购去预约
                    @Override
                    public void onClick(View v) {

                            Map<String, Object> map = UmengUtil30.getInstance().getMap();

                            map.put("Source", Source);
                            map.put("Merchant_ID", goods_id);
                            map.put("Merchant_Name", goodsDetailsBean.getTitle());
                            map.put("Product_ID", packagesDTO.getId());
                            map.put("Product_Name", packagesDTO.getTitle());
                            map.put("Button_Name", ((TextView) setMealHolder.getView(R.id.tv_reserve)).getText().toString());

                            map.put("Page_ID", "D155");
                            map.put("Page_Title", "到店-商家详情页");
                            UmengUtil30.getInstance().tongji(TopicDetailsTypeOneActivity.this, "Store_Payment_Process", map);

                        Intent intent = new Intent(TopicDetailsTypeOneActivity.this, GroupBuyingDetailsActivity.class);
                        packagesDTO.setGoods_title(goodsDetailsBean.getTitle());
                        packagesDTO.setGoods_id(goods_id);
                        packagesDTO.setKefu_url(goodsDetailsBean.getKefu_url());
                        intent.putExtra("bean", packagesDTO);
                        startActivity(intent);
                    }
                });

                if (i == (setMealList.size() - 1)) {
                    setMealHolder.setVisible(R.id.v_line, false);
                } else {
                    setMealHolder.setVisible(R.id.v_line, true);
                }
            }
        };
        rlSetMeal.setAdapter(setMealAdapter);
        rlOrder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each package row builds a new nested adapter every time it is bound, listing that
        // package's specifications in a one-column StaggeredGridLayoutManager.
        orderAdapter = new CommonAdapter<GoodsDetailsBean.PackagesDTO>(TopicDetailsTypeOneActivity.this, R.layout.item_order_special, orderList) {
            @Override
            protected void convert(ViewHolder orderHolder, GoodsDetailsBean.PackagesDTO packagesDTO, int i) {
                orderHolder.setText(R.id.tv_title, packagesDTO.getTitle());
                RecyclerView rvOrder = orderHolder.getView(R.id.rl_order);
                rvOrder.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                CommonAdapter<GoodsDetailsBean.PackagesDTO.SpecificationsDTO> orderChildAdapter = new CommonAdapter<GoodsDetailsBean.PackagesDTO.SpecificationsDTO>(TopicDetailsTypeOneActivity.this, R.layout.item_child_order_special, packagesDTO.getSpecifications()) {
                    @Override
                    protected void convert(ViewHolder holder, GoodsDetailsBean.PackagesDTO.SpecificationsDTO bean, int i) {
                        holder.setText(R.id.tv_title, bean.getName());
                        holder.setText(R.id.tv_content, bean.getSku().getBook_date_label());
                        holder.setText(R.id.tv_new_price, goodsDetailsBean.getCurrency() + bean.getSku().getPrice());

                        // The price is compared as text, so only "0", "0.0" and "0.00" show the
                        // free label. A value like "0.000" still shows currency plus price.
                        if (bean.getSku().getPrice().equals("0") || bean.getSku().getPrice().equals("0.0") || bean.getSku().getPrice().equals("0.00")){
                            holder.setText(R.id.tv_new_price, getString(R.string.FreeOfCharge));
                        }

                        holder.setText(R.id.tv_old_price, bean.getSku().getOriginal_price());
                        ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        // The struck-through original price is hidden for the same three zero
                        // spellings and shown for anything else.
                        if (bean.getSku().getOriginal_price().equals("0.00") || bean.getSku().getOriginal_price().equals("0.0") || bean.getSku().getOriginal_price().equals("0")){
                            ((TextView) holder.getView(R.id.tv_old_price)).setVisibility(View.GONE);
                        }else {
                            ((TextView) holder.getView(R.id.tv_old_price)).setVisibility(View.VISIBLE);
                        }

                        // i + 1 equal to the number of specifications marks the last entry, whose
                        // divider is hidden.
                        if (packagesDTO.getSpecifications().size() == (i + 1)) {
                            holder.setVisible(R.id.v_line, false);
                        } else {
                            holder.setVisible(R.id.v_line, true);
                        }

                        // The details link appears only when the specification has info entries to
                        // show.
                        if (bean.getInfo().isEmpty()){
                            holder.setVisible(R.id.ll_more, false);
                        }else {
                            holder.setVisible(R.id.ll_more, true);
                        }

                        holder.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    Map<String, Object> map = UmengUtil30.getInstance().getMap();

                                    map.put("Source", Source);
                                    map.put("Merchant_ID", goods_id);
                                    map.put("Merchant_Name", goodsDetailsBean.getTitle());
                                    map.put("Product_ID", bean.getId());
                                    map.put("Product_Name", bean.getName());
                                    map.put("Button_Name", "查看详情");

                                    map.put("Page_ID", "D155");
                                    map.put("Page_Title", "到店-商家详情页");
                                    UmengUtil30.getInstance().tongji(TopicDetailsTypeOneActivity.this, "Store_Payment_Process", map);

                                // The info list goes to MealDetailActivity serialized as JSON,
                                // together with the price text, goods and spec ids, the name and
                                // the service URL.
                                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, MealDetailActivity.class);
                                List<GoodsDetailsBean.PackagesDTO.SpecificationsDTO.InfoDTO> list  = new ArrayList<>();
                                intent.putExtra("info",GsonUtil.parseListToJson(bean.getInfo()));
                                intent.putExtra("price",goodsDetailsBean.getCurrency() + bean.getSku().getPrice());
                                intent.putExtra("goods_id", goods_id+"");
                                intent.putExtra("spec_id", bean.getId()+"");
                                intent.putExtra("title", "套餐详情");
                                intent.putExtra("name", bean.getName());
                                intent.putExtra("url", goodsDetailsBean.getKefu_url());
                                intent.putExtra("id",goods_id);
                                startActivity(intent);
                            }
                        });

                        // A stock of 0 only greys the reserve button. It stays clickable, and the
                        // click handler below decides what happens.
                        if (bean.getSku().getStock() == 0) {
                            holder.setBackgroundRes(R.id.tv_reserve, R.drawable.bg_gray_8dp_type5);
                        } else {
                            holder.setBackgroundRes(R.id.tv_reserve, R.drawable.bg_orange_8dp_go);
                        }

                        holder.setOnClickListener(R.id.tv_reserve, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A guest is sent to log in whatever the stock is. A logged-in
                                // user with a stock of 0 gets no response, and with stock the
                                // event is logged and PredeterminedOptionActivity opens with the
                                // package title as its name.
                                if (isLogin()){
                                    if (bean.getSku().getStock() != 0) {
                                        Map<String, Object> map = UmengUtil30.getInstance().getMap();

                                        map.put("Source", Source);
                                        map.put("Merchant_ID", goods_id);
                                        map.put("Merchant_Name", goodsDetailsBean.getTitle());
                                        map.put("Product_ID", bean.getId());
                                        map.put("Product_Name", bean.getName());
                                        map.put("Button_Name", ((TextView) holder.getView(R.id.tv_reserve)).getText().toString());

                                        map.put("Page_ID", "D155");
                                        map.put("Page_Title", "到店-商家详情页");
                                        UmengUtil30.getInstance().tongji(TopicDetailsTypeOneActivity.this, "Store_Payment_Process", map);

                                        Intent intent = new Intent(TopicDetailsTypeOneActivity.this, PredeterminedOptionActivity.class);
                                        intent.putExtra("spec_id", bean.getId() + "");
                                        intent.putExtra("id", goods_id + "");
                                        intent.putExtra("name", packagesDTO.getTitle());
                                        intent.putExtra("url", goodsDetailsBean.getKefu_url());
                                        startActivity(intent);
                                    }

                                }else {
                                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                    mContext.startActivity(new Intent(TopicDetailsTypeOneActivity.this, LoginActivity30.class));
                                }
                            }
                        });
                    }
                };
                rvOrder.setAdapter(orderChildAdapter);
            }
        };
        rlOrder.setAdapter(orderAdapter);
        rlPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Shows horizontal menu thumbnails. A tap builds a preview list from every menu photo's
        // big URL, used as both origin and thumbnail, and opens the viewer at index 0 with the
        // download and original buttons hidden.
        photoAdapter = new CommonAdapter<GoodsDetailsBean.ShopMenuDTO>(this, R.layout.item_photo_special, photoList) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailsBean.ShopMenuDTO bean, int position) {
                GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, bean.getPhoto_url(), (ImageView) holder.getView(R.id.iv_image), 32);
                holder.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> images = new ArrayList<>();
                        for (int j=0;j<photoList.size();j++)
                        {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setOriginUrl(photoList.get(j).getBig_photo_url());
                            imageInfo.setThumbnailUrl(photoList.get(j).getBig_photo_url());
                            images.add(imageInfo);
                        }

                        ImagePreview.getInstance()
                                .setContext(TopicDetailsTypeOneActivity.this)
                                //设置从第几张开始看（索引从0开始）
                                .setIndex(0)
                                .setImageInfoList(images)
                                .setShowDownButton(false)
                                .setShowOriginButton(false)
                                .setFolderName("BigImageViewDownload")
                                .setScaleLevel(1, 3, 8)
                                .setZoomTransitionDuration(500)
                                .start();/// 大图预览
                    }
                });
            }
        };
        rlPhoto.setAdapter(photoAdapter);


        rlScoutStore.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each special shows its title, the author's name and round avatar, the click count and
        // the photo. A tap opens WebView30Activity on the special page for this special's id,
        // titled with the topic_details string.
        scoutStoreAdapter = new CommonAdapter<GoodsDetailsBean.SpecialsDTO>(this, R.layout.item_tourism_find_mark_shop, scoutStoreList) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailsBean.SpecialsDTO specialsDTO, int i) {
                holder.setText(R.id.tv_content, specialsDTO.getTitle());
                holder.setText(R.id.tv_name, specialsDTO.getAuthor().getName());
                holder.setText(R.id.tv_browse_num, specialsDTO.getClick()+"");
                GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, specialsDTO.getPhoto(), (ImageView) holder.getView(R.id.iv_photo));
                GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, specialsDTO.getAuthor().getAvatar_url(), (ImageView) holder.getView(R.id.img_head_tourism), 100);
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(TopicDetailsTypeOneActivity.this, WebView30Activity.class);
                        intent.putExtra("url","https://www.shop.example/h5/special/#/?page_id="+specialsDTO.getId());
                        intent.putExtra("title",mContext.getResources().getString(R.string.topic_details));
                        startActivity(intent);
                    }
                });
            }
        };
        rlScoutStore.setAdapter(scoutStoreAdapter); /// 外景的图片
        rlNear.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A category row is hidden when its list is empty. Its "more" link opens
        // NewClassifyActivity when the category's attach map has detail_tmpl "restaurant" and
        // ClassifyActivity otherwise.
        nearListAdapter=new CommonAdapter<GoodsNearBean>(TopicDetailsTypeOneActivity.this, R.layout.item_near_special, nearList) {
            @Override
            protected void convert(ViewHolder holder, GoodsNearBean goodsNearBean, int i) {
                if (goodsNearBean.getList().size() == 0){
                    holder.setVisible(R.id.ll_item, false);
                }else {
                    holder.setVisible(R.id.ll_item, true);
                }
                holder.setText(R.id.tv_title, goodsNearBean.getName());
                holder.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String details_tml2 = goodsNearBean.getAttach().get("detail_tmpl");

                            if (details_tml2 != null && details_tml2.equals("restaurant")){
                                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, NewClassifyActivity.class);
                                intent.putExtra("category_id", goodsNearBean.getId()+"");
                                intent.putExtra("category_child_id", "");
                                startActivity(intent);
                            }else {/// 更多
                                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, ClassifyActivity.class);
                                intent.putExtra("category_id", goodsNearBean.getId()+"");
                                startActivity(intent);
                            }
                        }

                });

                RecyclerView rvGoods = holder.getView(R.id.rl_goods_list);
                rvGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                List<GoodsNearBean.ListDTO> list = new ArrayList<>();
                // At most four items per category go into the two-column grid. Example: seven
                // items are cut to the first four.
                for (int j=0;j< (goodsNearBean.getList().size() > 4 ? 4 : goodsNearBean.getList().size());j++)
                {
                    list.add(goodsNearBean.getList().get(j));
                }
                CommonAdapter<GoodsNearBean.ListDTO> orderChildAdapter = new CommonAdapter<GoodsNearBean.ListDTO>(TopicDetailsTypeOneActivity.this, R.layout.item_child_near_special, list) {
                    @Override
                    protected void convert(ViewHolder holder, GoodsNearBean.ListDTO bean, int i) {
                        // The score string is parsed to a float for the star bar and also shown as
                        // text.
                        GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, bean.getPhoto_url(), (ImageView) holder.getView(R.id.iv_photo));
                        ((RatingBar) holder.getView(R.id.star_icon)).setRating(Float.parseFloat(bean.getScore()));
                        holder.setText(R.id.tv_score, bean.getScore());
                        holder.setText(R.id.tv_distance, bean.getDistance());

                        holder.setText(R.id.tv_type, bean.getCity_name() + " " + bean.getCategory_name());
                        holder.setText(R.id.tv_price, bean.getAvg_price());
                        holder.setText(R.id.tv_title, bean.getTitle());


                        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Items with the "restaurant" template open another instance of
                                // this activity for that goods id. All others open
                                // GoodsDetailsActivity.
                                String details_tml = bean.getTmpls().get("detail_tmpl");
                                if (details_tml != null && details_tml.equals("restaurant")) {
                                    //来自餐饮那个的数据
                                    Intent intent = new Intent(mContext, TopicDetailsTypeOneActivity.class);
                                    intent.putExtra("goods_id", bean.getId()+"");
                                    mContext.startActivity(intent);
                                } else {

                                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                                    intent.putExtra("goods_id", bean.getId()+"");
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                };
                rvGoods.setAdapter(orderChildAdapter);
            }
        };

        rlNear.setAdapter(nearListAdapter); ///周边推荐

        rvListReview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each review shows the avatar only when the face URL is non-empty, plus the nickname, a
        // read-only star bar parsed from the score, the time and the text. The quality badge shows
        // when is_high_quality is 1, and the like icon follows is_digged.
        reviewListAdapter = new CommonAdapter<AdvIndexBean>(this, R.layout.item_review_special, reviewList) {
            @Override
            protected void convert(ViewHolder holder, AdvIndexBean advIndexBean, int i) {
                if (!TextUtils.isEmpty(advIndexBean.getUser().getFace())) {
                    GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, advIndexBean.getUser().getFace(), (ImageView) holder.getView(R.id.iv_photo_one));
                }
                holder.setVisible(R.id.rl_remark_on,false);
                holder.setText(R.id.tv_name_item, advIndexBean.getUser().getNickname());
                ((WKRatingBar) holder.getView(R.id.star_icon_top)).setSelectedNumber(Float.parseFloat(advIndexBean.getScore()));
                ((WKRatingBar) holder.getView(R.id.star_icon_top)).setRatingEnabled(false);
                holder.setText(R.id.tv_score_top, advIndexBean.getScore());
                holder.setText(R.id.tv_time_item, advIndexBean.getCreated_at());
                holder.setText(R.id.tv_content, advIndexBean.getContent());

                if (advIndexBean.getIs_high_quality()==1)///是否精品
                {
                    holder.setVisible(R.id.iv_quality_review,true);
                }
                else {
                    holder.setVisible(R.id.iv_quality_review,false);
                }


                if (advIndexBean.isIs_digged())
                {
                    GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, R.mipmap.ic_give_like, (ImageView) holder.getView(R.id.iv_give_like));///已点赞
                }
                else {
                    GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, R.mipmap.ic_un_give_like, (ImageView) holder.getView(R.id.iv_give_like));///未点赞
                }

                holder.getView(R.id.rl_give_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like button toggles: an already-liked review calls commentDigDiss,
                        // any other review calls commentDig.
                        if (advIndexBean.isIs_digged())
                        {//取消点赞
                            commentDigDiss(advIndexBean);
                        }
                        else {
                            commentDig(advIndexBean);
                        }
                    }
                });


                // At most the first three photo URLs are shown in a three-column grid.
                List<String> photos=new ArrayList<>();
                for (int j=0;j<(advIndexBean.getPhotos_url().size()>3?3:advIndexBean.getPhotos_url().size());j++)
                {
                    photos.add(advIndexBean.getPhotos_url().get(j));
                }

                ///点评的九宫格
                RecyclerView rvPic = holder.getView(R.id.rv_pic_show);
                rvPic.setLayoutManager(new GridLayoutManager(TopicDetailsTypeOneActivity.this, 3));
                CommonAdapter<String> adapterItem = new CommonAdapter<String>(TopicDetailsTypeOneActivity.this, R.layout.item_pop_comment_photo, photos) {
                    @Override
                    protected void convert(ViewHolder holder, String s, int i) {
                        // The third cell shows how many photos are not displayed. Example: five
                        // photos show three, and the third shows "+2".
                        if (i == 2 && (advIndexBean.getPhotos_url().size()-3) > 0) {
                            holder.setVisible(R.id.tv_num,true);
                            holder.setText(R.id.tv_num,"+"+(advIndexBean.getPhotos_url().size()-3));
                        } else {
                            holder.setVisible(R.id.tv_num,false);
                        }
                        GlideLoadUtils.getInstance().glideLoad(TopicDetailsTypeOneActivity.this, photos.get(i),  (ImageView) holder.getView(R.id.iv_photo),16);

                        holder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(TopicDetailsTypeOneActivity.this, ReviewCheckDetailActivity.class);
                                intent.putExtra("requestId",advIndexBean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
                rvPic.setAdapter(adapterItem);

                // Tapping the review body, like tapping any of its photos, opens
                // ReviewCheckDetailActivity with the review id as "requestId".
                holder.getView(R.id.ln_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//评论详情点击进去

                        Intent intent=new Intent(TopicDetailsTypeOneActivity.this, ReviewCheckDetailActivity.class);
                        intent.putExtra("requestId",advIndexBean.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        rvListReview.setAdapter(reviewListAdapter); /// 实景评论

    }

    ///点赞
    private void commentDig(AdvIndexBean advIndexBean) {
        // Sends the like request for the review id. Only a "200" reply sets is_digged and rebinds
        // the whole review list, so the icon changes after the server confirms. Any other code
        // shows the server message as a toast, and a transport error only closes the progress
        // dialog.
        showProgressDialog();
        AppApi.getInstance().commentDig(String.valueOf(advIndexBean.getId()), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    advIndexBean.setIs_digged(true);
                    reviewListAdapter.notifyDataSetChanged();
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToast(TopicDetailsTypeOneActivity.this, msg, 2000);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });

    }

    ///取消点赞
    private void commentDigDiss(AdvIndexBean advIndexBean) {
        // The reverse of commentDig: on a "200" reply it clears is_digged and rebinds the list,
        // with the same toast and error handling.
        showProgressDialog();
        AppApi.getInstance().commentDigDiss(String.valueOf(advIndexBean.getId()), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    advIndexBean.setIs_digged(false);
                    reviewListAdapter.notifyDataSetChanged();
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToast(TopicDetailsTypeOneActivity.this, msg, 2000);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });

    }





    /**
     * initData adds the six titles in a fixed order. Positions 0 to 5 are the tab numbers used by
     * the scroll listener, the tab binding and the tab clicks.
     */
    List<String> orderOptionList = new ArrayList<>();
    /**
     * initdataView replaces these lists only when the response carries a non-empty list for them,
     * and tvReserve uses their sizes to choose its action.
     */
    List<GoodsDetailsBean.CouponDTO.PublicDTO> voucherList = new ArrayList<>();
    List<GoodsDetailsBean.CouponDTO.PublicDTO> setMealList = new ArrayList<>();
    /**
     * The selected tab, 0 to 5. It starts at 0 and changes only through the scroll listener or a
     * tab click.
     */
    int orderOptionIndex = 0;
    /**
     * initdataView appends the packages to this list without clearing it. It feeds orderAdapter,
     * tab 1's visibility and the direct-booking test in tvReserve.
     */
    List<GoodsDetailsBean.PackagesDTO> orderList = new ArrayList<>();
    private CommonAdapter<GoodsDetailsBean.PackagesDTO> orderAdapter;

    private LinearLayout llPhoto;
    private TextView tvPhotoTitle;

    List<GoodsDetailsBean.ShopMenuDTO> photoList = new ArrayList<>();
    private CommonAdapter<GoodsDetailsBean.SpecialsDTO> scoutStoreAdapter;
    List<GoodsDetailsBean.SpecialsDTO> scoutStoreList = new ArrayList<>();

    List<GoodsNearBean> nearList = new ArrayList<>();
    /**
     * Becomes true once any nearby category has items. Nothing in this class sets it back to
     * false.
     */
    boolean nearIsData=false;
    /**
     * Sent as the review preview filter, with "" meaning all reviews. It is set by the five filter
     * chips.
     */
    private String filter="";//全部传空
    /**
     * Appends the six tab titles, so it is meant to run once per activity, then requests the goods
     * detail. On a "200" reply it keeps the raw data string, parses the bean and calls
     * initdataView when parsing gave a bean. On failure it only closes the progress dialog.
     */
    void initData() {
        orderOptionList.add(getString(R.string.group_buying));
        orderOptionList.add(getString(R.string.youhui));
        orderOptionList.add(getString(R.string.ChineseMenu));
        orderOptionList.add(getString(R.string.comment));
        orderOptionList.add(getString(R.string.find_mark));
        orderOptionList.add(getString(R.string.peripheral_recommendation));
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("remove_book", "0");
        map.put("remove_coupon", "0");
        map.put("remove_all", "0");

        AppApi.getInstance().get_goods_detail(goods_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    data = GsonUtil.getFieldValue(s, "data");
                    goodsDetailsBean = GsonUtil.parseJsonToBean(data, GoodsDetailsBean.class);
                    Log.d(TAG, "onSuccess: ");
                    if (goodsDetailsBean != null) {
                        initdataView();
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
    /**
     * Loads the review preview for the current filter. The lists are refreshed and the visibility
     * rules for the comment area and "view all" applied only when the reply carries non-empty
     * items.
     */
    private void advIndex() {

        showProgressDialog();

        // The query is put together by string concatenation without URL encoding, which fits the
        // plain tokens filter takes in this class. Example: goods id 42 with filter "good" gives
        // "?limit=3&cur_page=1&goods_id=42&filter=good".
        String parms = "?limit=3&cur_page=1&goods_id=" + goods_id+"&filter="+filter+"";
        AppApi.getInstance().advIndex(parms, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();

                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                        if (EmptyUtils.isNotEmpty(data)) {
                            reviewList.clear();
                            String items = GsonUtil.getFieldValue(data, "items");
                            if (EmptyUtils.isNotEmpty(items)) {
                                reviewList.addAll(GsonUtil.jsonToArrayList(items, AdvIndexBean.class));
                                reviewListAdapter.notifyDataSetChanged();


                                // The comment area is hidden only when the list is empty and no
                                // filter is set. Under a filter it stays visible even with no
                                // results, so the chips stay reachable.
                                if ((reviewList.size() == 0) && (filter.equals("") ))
                                {
                                    llCommentBottom.setVisibility(View.GONE);
                                }
                                else {
                                    llCommentBottom.setVisibility(View.VISIBLE);
                                }
                                // Exactly three results equals the query limit, so more reviews
                                // may exist and the "view all" link is shown.
                                if (reviewList.size()==3)
                                {
                                    llViewAll.setVisibility(View.VISIBLE);
                                }
                                else {
                                    llViewAll.setVisibility(View.GONE);
                                }

                                orderOptionAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {

                        // Shown when the "data" field of a "200" reply is empty.
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    List<AdvIndexBean> reviewList = new ArrayList<>();

    /**
     * Fills every detail-driven view from goodsDetailsBean and refreshes the section adapters. It
     * ends by refreshing the tab bar, so tab visibility reflects the lists it has just filled.
     */
    void initdataView() {
        if (goodsDetailsBean != null) {
            bannerList.clear();
            // The video URL is added before the photos, so it is the first banner page.
            if (goodsDetailsBean.getVideo_url()!=null&&!goodsDetailsBean.getVideo_url().equals(""))
            {
                bannerList.add(goodsDetailsBean.getVideo_url());
            }
            bannerList.addAll(goodsDetailsBean.getPhotos_url());
        }
        String ScoreTop = "";
        if (goodsDetailsBean.getScore() != null) {
            ScoreTop = goodsDetailsBean.getScore();
        }
        YYShopDetailTopAdapter yyShopDetailTopAdapter = new YYShopDetailTopAdapter(bannerList, ScoreTop, this);
        bannerTop.setAdapter(yyShopDetailTopAdapter).setIndicator(new RectangleIndicator(this));
        GlideLoadUtils.getInstance().glideLoad(this, goodsDetailsBean.getPhoto_url(), ivBanner);


        if (goodsDetailsBean.getTop_name() != null)
        {
            if (!goodsDetailsBean.getTop_name().equals(""))
            {
                tvTopLable1.setText(goodsDetailsBean.getTop_name());
                tvTopLable1.setVisibility(View.VISIBLE);
            }
            else {
                tvTopLable1.setVisibility(View.GONE);
            }
        }
        else {
            tvTopLable1.setVisibility(View.GONE);
        }
        // The photo count is shown as "99+" above 99, and the video part appears only for a
        // non-zero count, capped at "99+" from 100. Example: 120 photos and 5 videos give the
        // photo label with 99+, the video label with 5 and a closing ">".
        String photo = "图片" + (goodsDetailsBean.getComment_stat().getPhotos_num()>99?"99+":goodsDetailsBean.getComment_stat().getPhotos_num());
        if (goodsDetailsBean.getComment_stat().getVideos_num() != 0) {
            photo += ",视频" + (goodsDetailsBean.getComment_stat().getVideos_num()<100?goodsDetailsBean.getComment_stat().getVideos_num():"99+") + ">";
        }else {
            photo += ">";
        }
        tvTopLable2.setText(photo);

        // The media link is hidden when the goods has neither photos nor videos.
        if (goodsDetailsBean.getComment_stat().getPhotos_num()==0&&goodsDetailsBean.getComment_stat().getVideos_num()==0)
        {
            tvTopLable2.setVisibility(View.GONE);
        }
        else {
           tvTopLable2.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(goodsDetailsBean.getTitle());
        tvSubTitle.setText(goodsDetailsBean.getShort_title());

        if (goodsDetailsBean.getRank() == null) {
            llBangdan.setVisibility(View.GONE);
        } else {
            llBangdan.setVisibility(View.GONE);
            tvBangdanTitle.setText(goodsDetailsBean.getRank().getFormat_title());
        }


        // Appending "|" guarantees that indexOf finds a separator, so the substring is the first
        // category segment. Example: "Hotpot|Sichuan" becomes "Hotpot|Sichuan|" and then "Hotpot",
        // shown with " · " and the city name. Any exception leaves both text views unchanged.
        try {
            String  categoryPath=goodsDetailsBean.getCategory_name()+"|";
            String firstSubstring = "";


                firstSubstring += categoryPath.substring(0, categoryPath.indexOf("|"));

            String  type=firstSubstring+" · "+goodsDetailsBean.getCity_name();
            tvBangdanType.setText(type);
            tvBangdanConsumption.setText(""+getString(R.string.renjunxiaofei, goodsDetailsBean.getCurrency()+goodsDetailsBean.getAvg_price()));
        } catch (Exception e) {

        }

        if (goodsDetailsBean.getCar_goods_id()!=0)
        {
            tvCarHailing.setVisibility(View.VISIBLE);
        }
        else {
            tvCarHailing.setVisibility(View.GONE);
        }

        // A null score falls back to "0". "0" or "0.0" counts as unrated: the number is hidden and
        // the unit shows the no_mark string. The star bar is always set from the parsed score.
        String score = goodsDetailsBean.getScore() != null ? goodsDetailsBean.getScore() : "0";
        if (!(score.equals("0.0")||score.equals("0"))) {///评分
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(score);

        } else {//暂未评分
            tvScore.setVisibility(View.GONE);
            tvScoreUnit.setText(getResources().getString(R.string.no_mark));
        }
        starIcon.setSelectedNumber(Float.parseFloat(score));
        starIcon.setOnStarChangeListener(new WKRatingBar.OnStarChangeListener() {///星级
            @Override
            public void OnStarChanged(float selectedNumber, int selectedStars) {
                Log.d(TAG, "OnStarChanged: ");
            }
        });
        starIcon.setRatingEnabled(false);
        tvNumComment.setText(getString(R.string.tiaopingfen, goodsDetailsBean.getComment_num()));
        // The first three score configs fill both the summary rows and the write-review section,
        // as taste, environment and service by position. Configs after the third are ignored, and
        // rows without a matching config keep their layout visibility.
        for (int i = 0; i < goodsDetailsBean.getScore_configs().size(); i++) {
            if (i == 0) {
                llBangdanClass1.setVisibility(View.VISIBLE);
                tvBangdanClass1Title.setText(goodsDetailsBean.getScore_configs().get(i).getLabel() + ": ");
                tvBangdanClass1Content.setText(goodsDetailsBean.getScore_configs().get(i).getValue());

                tvTvTaste.setText(goodsDetailsBean.getScore_configs().get(i).getLabel() + ": "); ///口味
                tvTaste.setText(goodsDetailsBean.getScore_configs().get(i).getValue());
                tvTaste.setVisibility(View.VISIBLE);
                tvTvTaste.setVisibility(View.VISIBLE);
            }
            if (i == 1) {
                llBangdanClass2.setVisibility(View.VISIBLE);
                tvBangdanClass2Title.setText(goodsDetailsBean.getScore_configs().get(i).getLabel() + ": ");
                tvBangdanClass2Content.setText(goodsDetailsBean.getScore_configs().get(i).getValue());
                tvTvEnvironment.setText(goodsDetailsBean.getScore_configs().get(i).getLabel() + ": ");///环境
                tvEnvironment.setText(goodsDetailsBean.getScore_configs().get(i).getValue());
                tvTvEnvironment.setVisibility(View.VISIBLE);
                tvEnvironment.setVisibility(View.VISIBLE);
            }
            if (i == 2) {
                llBangdanClass3.setVisibility(View.VISIBLE);
                tvBangdanClass3Title.setText(goodsDetailsBean.getScore_configs().get(i).getLabel() + ": ");
                tvBangdanClass3Content.setText(goodsDetailsBean.getScore_configs().get(i).getValue());
                tvTvService.setText(goodsDetailsBean.getScore_configs().get(i).getLabel() + ": ");///服务
                tvService.setText(goodsDetailsBean.getScore_configs().get(i).getValue());
                tvTvService.setVisibility(View.VISIBLE);
                tvService.setVisibility(View.VISIBLE);
            }
        }

        tvBusinessHours.setText(goodsDetailsBean.getToday_open_time());
        // The labels come from search_tags_origin. A tap opens TagActivity30 with the label's
        // trimmed text as the search tag.
        lvLabel.setLabels(goodsDetailsBean.getSearch_tags_origin(), new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
        lvLabel.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Intent intent = new Intent(TopicDetailsTypeOneActivity.this, TagActivity30.class);
                intent.putExtra("tags_search", label.getText().toString().trim());
                startActivity(intent);
            }
        });
        tvDistance.setText(getString(R.string.distance) + goodsDetailsBean.getDistance());
        tvAddress.setText(goodsDetailsBean.getPoi() != null ? goodsDetailsBean.getPoi().getAddress() : "");

        // The takeaway row is hidden for a null, empty or "0" shop id.
        if (goodsDetailsBean.getWaimai_shop_id() == null || goodsDetailsBean.getWaimai_shop_id().equals("") || goodsDetailsBean.getWaimai_shop_id().equals("0")) {
            llOgrageBroadcast.setVisibility(View.GONE);
        } else {
            llOgrageBroadcast.setVisibility(View.VISIBLE);
        }
        // voucherList is replaced only when the coupon object and its coupon list exist and are
        // non-empty. Otherwise it keeps its earlier contents.
        if (goodsDetailsBean.getCoupon() != null) {
            if (goodsDetailsBean.getCoupon().getCoupon() != null) {
                if (goodsDetailsBean.getCoupon().getCoupon().size() != 0) {
                    voucherList.clear();
                    voucherList.addAll(goodsDetailsBean.getCoupon().getCoupon());
                    voucherAdapter.notifyDataSetChanged();
                }
            }
        }
        if (goodsDetailsBean.getCoupon() != null) {
            if (goodsDetailsBean.getCoupon().getPackageX() != null) {
                if (goodsDetailsBean.getCoupon().getPackageX().size() != 0) {
                    setMealList.clear();
                    setMealList.addAll(goodsDetailsBean.getCoupon().getPackageX());
                    setMealAdapter.notifyDataSetChanged();
                }
            }
        }

        // The group-purchase block shows when either list has items. Inside it, the set-meal and
        // voucher sub-blocks each show only when their own list is non-empty.
        if (setMealList.size() == 0 && voucherList.size() == 0){
            llGroupPurchase.setVisibility(View.GONE);
        }else {
            llGroupPurchase.setVisibility(View.VISIBLE);
            if (setMealList.size() == 0){
                llSetMeal.setVisibility(View.GONE);
            }else {
                llSetMeal.setVisibility(View.VISIBLE);
            }

            if (voucherList.size() == 0){
                llVoucher.setVisibility(View.GONE);
            }else {
                llVoucher.setVisibility(View.VISIBLE);
            }
        }

        // The packages are appended without clearing, so orderList grows each time initdataView
        // runs.
        orderList.addAll(goodsDetailsBean.getPackages());
        orderAdapter.notifyDataSetChanged();

        // The menu is read from the raw data string. A missing, empty or "[]" value hides the
        // block. Otherwise the title shows the count, for example the ChineseMenu string followed
        // by "(6)" for six photos.
        String shop_menu = GsonUtil.getFieldValue(data, "shop_menu");
        if (shop_menu != null && !shop_menu.equals("") && !shop_menu.equals("[]")) {
            llPhoto.setVisibility(View.VISIBLE);
            photoList.addAll(GsonUtil.jsonToArrayList(shop_menu, GoodsDetailsBean.ShopMenuDTO.class));
            photoAdapter.notifyDataSetChanged();
            tvPhotoTitle.setText(getString(R.string.ChineseMenu)+"(" + photoList.size() + ")");
        } else {
            llPhoto.setVisibility(View.GONE);
        }

        tvCommentScore.setText(goodsDetailsBean.getScore());
        // The write-review stars use the same fallback score as the header stars.
        starWriteIcon.setSelectedNumber(Float.parseFloat(score));
        starWriteIcon.setRatingEnabled(false);
        tvWriteNumComment.setText(getString(R.string.tiaopingfen, goodsDetailsBean.getComment_num()));


        ///外景
        if (goodsDetailsBean.getSpecials()==null||goodsDetailsBean.getSpecials().size()==0)
        {
            // The specials block is hidden when the list is null or empty. Otherwise the specials
            // are appended to scoutStoreList.
            llScoutStore.setVisibility(View.GONE);
        }
        else {

            scoutStoreList.addAll(goodsDetailsBean.getSpecials());
            llScoutStore.setVisibility(View.VISIBLE);
            scoutStoreAdapter.notifyDataSetChanged();
        }


        // The starting price text is the currency followed by the minimum price.
        tvPriceQi.setText(goodsDetailsBean.getCurrency() + goodsDetailsBean.getMin_price());
        // The initial heart follows is_fav: 0 shows like2 and any other value shows like1, the
        // same icons the favourite toggle uses.
        if (goodsDetailsBean.getIs_fav() == 0) {
            ivNavLike.setImageResource(R.mipmap.nav_icon_like2);
        } else {
            ivNavLike.setImageResource(R.mipmap.nav_icon_like1);
        }

        orderOptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Jzvd.backPress returns true when it has handled the back press for the video player, and
     * then the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    /**
     * Starts the analytics page and sends an event, both named from the activity title followed by
     * a fixed suffix.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 统计发生在onResume和onPause中间的事件（不包含这两个函数中的）
         */
        MobclickAgent.onPageStart(getTitle()+"首页");
        MobclickAgent.onEvent(this,getTitle()+"首页");
    }

    /**
     * Ends the analytics page started in onResume and releases every Jzvd video, so playback stops
     * when the page leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 统计发生在onResume和onPause中间的事件（不包含这两个函数中的）
         */
        MobclickAgent.onPageEnd(getTitle()+"首页");
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onScroll(int scrollY) {

    }
    private void back() {
        // When the stored "WebShare" preference equals "1", MainActivity30 is started and
        // MActivityManager finishes the current activity. Any other value just finishes this page.
        if (getSharedPreferences("WebShare").equals("1")){
            startActivity(new Intent(TopicDetailsTypeOneActivity.this, MainActivity30.class));
            MActivityManager.getInstance().finishActivity();
        }else {
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves a full-screen video; otherwise it is handled here, and false is
        // returned for every other key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (Jzvd.backPress()) {
                return true;
            }
            // After back() the method still falls through to return false, so the back key is
            // reported as not consumed.
            back();
        }
        return false;
    }
}
