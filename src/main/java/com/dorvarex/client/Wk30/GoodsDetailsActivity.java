/*
 * Shows one bookable goods page: initParms takes goods_id from the launch bundle, initView binds
 * the views, setListener wires the buttons, and doBusiness sends a single detail request. On a 200
 * response the raw data text is stored first so setExt_fields can build the dynamic trip,
 * business-hours, shopping-notes and extra-image sections from the server's field schema; the same
 * text is then parsed into goodsDetailsBean, which feeds the banner, labels, packages, comments,
 * info, FAQ, nearby and suggestion sections through the set* methods. Each section's list field is
 * shared by reference with its adapter, and several click handlers read goodsDetailsBean, so they
 * return early or redirect to login until the response has arrived. Favourite, reserve, share,
 * customer-service and map actions either post to the server or open other screens. Video players
 * are released on pause, and Back first gives the player a chance to consume the key.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import com.dorvarex.client.Util.SVG.SvgSoftwareLayerSetter;
import com.dorvarex.client.Util.StarRatingView;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.WebShare.WebShareUtil;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailsActivity extends BaseActivity {

    /**
     * Scroll container of the page body; the reserve button scrolls it to the packages block when
     * a direct booking is not possible.
     */
    private NestedScrollView slView;
    /**
     * Collapsed by the reserve button before it scrolls, so the packages block is not left under
     * an expanded header.
     */
    private AppBarLayout appBarLayout;
    /**
     * Pager over bannerList; its page listener switches the grade and photo-count strip depending
     * on whether the current URL contains ".mp4".
     */
    private Banner banner_top;
    private LinearLayout ll_photo_compilations, ll_special;
    private TextView tv_num;
    private LinearLayout ll_grade;
    private TextView tv_grade;
    /**
     * Two customer-service icons with identical handlers, plus the favourite heart and the share
     * button in the toolbar.
     */
    private ImageView  ivService, ivService1, ivNavLike, navNavShare;
    private TextView tv_goods_title;
    private LinearLayout ll_title_content;
    private TextView tv_title_content;
    private LabelsView ls_ranking;
    private LabelsView ls_goods_label;
    private LinearLayout ll_business_hours;
    private TextView tv_title_business_hours;
    private TextView tv_business_hours;
    private LinearLayout ll_Ask_road_card;
    private TextView tv_address;
    private RecyclerView rl_guide;
    private RecyclerView rl_packages;
    private RecyclerView rl_trip;
    private TextView tv_trip_title;
    private LinearLayout ll_trip;
    private LinearLayout ll_images;
    private TextView tv_images_title;
    private RecyclerView rl_images;
    private LinearLayout ll_comment, ll_head_comment;
    private TextView tv_comment_title;
    private StarRatingView star;
    private TextView tv_comment_score;
    private ImageView iv_comment1;
    private ImageView iv_comment2;
    private ImageView iv_comment3;
    private ImageView iv_comment4;
    private ImageView iv_comment5;
    private TextView tv_comment_num;
    private RecyclerView rl_comment;
    private LinearLayout ll_info;
    private TextView tv_info_title;
    private RecyclerView rl_info;
    private LinearLayout ll_faq;
    private TextView tv_faq_title;
    private RecyclerView rl_faq;
    private LinearLayout ll_near;
    private TextView tv_near_title;
    private RecyclerView rl_near;
    private LinearLayout ll_recommend;
    private TextView tv_recommend_title;
    private RecyclerView rl_recommend;
    private Toolbar tl_tab;
    private View v_back;
    private ImageView iv_back;
    private TextView tv_price_qi;
    private RecyclerView rl_special;
    private TextView tv_special_title;
    private YLCircleImageView iv_photo, iv_video;
    /**
     * Thumbnail strip under the banner: fl_video is shown only when bannerList starts with a
     * video, fl_photo only when there is a photo to show.
     */
    private FrameLayout fl_video, fl_photo;
    private TextView tv_reserve;
    private LinearLayout ll_service;
    /**
     * Its getTop() value is the y the reserve button scrolls slView to when it cannot book
     * directly.
     */
    private RelativeLayout rl_packages_rl;

    /**
     * Set only in initParms; stays empty when the bundle or key is missing, and is sent as it is
     * as the detail request id, the favourite relate_id, the share types_value and the id extra
     * for child screens.
     */
    String goods_id = "";

    /**
     * Null until the detail request succeeds and parses. The favourite handlers flip its is_fav
     * locally after a 200 code, and the share, service and reserve paths read title and service
     * URL from it.
     */
    GoodsDetailsBean goodsDetailsBean;
    List<GoodsDetailsBean.SpecialsDTO> search_specials = new ArrayList<>();
    CommonAdapter<GoodsDetailsBean.SpecialsDTO> search_specialsAdapter;

    /**
     * Banner source built in initData: the video URL first when it is non-empty, then every photo
     * URL. The thumbnail strip tests only index 0 for ".mp4", so a video anywhere else is treated
     * as a photo there.
     */
    List<String> bannerList = new ArrayList<>();
    /**
     * Raw JSON text of the response's data field, kept because setExt_fields looks up keys whose
     * names come from the server schema rather than from fixed bean fields.
     */
    String goods_data = "";
    /**
     * Field schema parsed from ext_fields; each entry's type picks the section setExt_fields fills
     * and its name is the key read from goods_data.
     */
    List<GoodsDetailsBean.ExtFieldsDTO> extFieldsDTOList = new ArrayList<>();
    /**
     * Each list below is passed by reference to its adapter, so the adapter shows whatever the
     * list holds. initData only ever appends to these lists and nothing clears them.
     */
    List<GoodsDetailsBean.PackagesDTO> packageslist = new ArrayList<>();           //订制方案
    CommonAdapter<GoodsDetailsBean.PackagesDTO> packagesadapter;
    List<GoodsDetailsBean.GuideDTO> guide_list = new ArrayList<>();                //攻略
    CommonAdapter<GoodsDetailsBean.GuideDTO> guideadapter;
    List<GoodsDetailsBean.TripDTO> trip_list = new ArrayList<>();                //行程
    CommonAdapter<GoodsDetailsBean.TripDTO> tripadapter;
    List<GoodsDetailsBean.ShopMenuDTO> images_list = new ArrayList<>();            //更多图片
    CommonAdapter<GoodsDetailsBean.ShopMenuDTO> imagesadapter;
    List<GoodsDetailsBean.CommentDTO> comment_list = new ArrayList<>();            //评论
    CommonAdapter<GoodsDetailsBean.CommentDTO> commentadapter;
    List<GoodsDetailsBean.InfoDTO> info_list = new ArrayList<>();                //综合信息
    CommonAdapter<GoodsDetailsBean.InfoDTO> infoadapter;
    List<GoodsDetailsBean.FaqListDTO> faq_list = new ArrayList<>();                //问答
    CommonAdapter<GoodsDetailsBean.FaqListDTO> faqadapter;
    List<GoodsDetailsBean.NearPoisDTO> near_list = new ArrayList<>();            //周边
    CommonAdapter<GoodsDetailsBean.NearPoisDTO> nearadapter;
    List<GoodsDetailsBean.SuggestsDTO> suggests_list = new ArrayList<>();        //推荐
    CommonAdapter<GoodsDetailsBean.SuggestsDTO> suggestsadapter;
    /**
     * Filled by setExt_fields from multi_text fields and shown inside every guide card by
     * setGuide, so it must be filled before setGuide creates its adapters.
     */
    List<String> sell_point_list = new ArrayList<>();        //购物须知

    @Override
    public void initParms(Bundle parms) {
        // A null or empty bundle leaves goods_id as the empty string, and initData still sends the
        // request with it.
        if (EmptyUtils.isNotEmpty(parms)) {
            goods_id = parms.getString("goods_id", "");

        }


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_goods_detail30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        // Only looks up views; every field that setListener and the response callback use is
        // assigned here, and findViewById gives null for any id the layout lacks.
        ll_photo_compilations = findViewById(R.id.ll_photo_compilations);
        ll_special = findViewById(R.id.ll_special);
        tv_special_title = findViewById(R.id.tv_special_title);
        rl_special = findViewById(R.id.rl_special);

        ivService = findViewById(R.id.iv_service);
        ivService1 = findViewById(R.id.iv_service1);
        ll_head_comment = findViewById(R.id.ll_head_comment);

        slView = findViewById(R.id.sl_view);
        appBarLayout = findViewById(R.id.app_bar_layout);


        banner_top = findViewById(R.id.banner_top);
        fl_video = findViewById(R.id.fl_video);
        iv_video = findViewById(R.id.iv_video);
        fl_photo = findViewById(R.id.fl_photo);
        iv_photo = findViewById(R.id.iv_photo);
        tv_num = findViewById(R.id.tv_num);
        ll_grade = findViewById(R.id.ll_grade);
        tv_grade = findViewById(R.id.tv_grade);
        tl_tab = findViewById(R.id.tl_tab);
        v_back = findViewById(R.id.v_back);
        iv_back = findViewById(R.id.iv_back);
        ivNavLike = findViewById(R.id.iv_nav_like);
        navNavShare = findViewById(R.id.nav_nav_share);
        tv_goods_title = findViewById(R.id.tv_goods_title);
        ll_title_content = findViewById(R.id.ll_title_content);
        tv_title_content = findViewById(R.id.tv_title_content);
        ls_ranking = findViewById(R.id.ls_ranking);
        ls_goods_label = findViewById(R.id.ls_goods_label);
        ll_business_hours = findViewById(R.id.ll_business_hours);
        tv_title_business_hours = findViewById(R.id.tv_title_business_hours);
        tv_business_hours = findViewById(R.id.tv_business_hours);
        ll_Ask_road_card = findViewById(R.id.ll_Ask_road_card);
        tv_address = findViewById(R.id.tv_address);
        rl_guide = findViewById(R.id.rl_guide);
        rl_packages = findViewById(R.id.rl_packages);
        rl_trip = findViewById(R.id.rl_trip);
        tv_trip_title = findViewById(R.id.tv_trip_title);
        ll_trip = findViewById(R.id.ll_trip);
        ll_images = findViewById(R.id.ll_images);
        tv_images_title = findViewById(R.id.tv_images_title);
        rl_images = findViewById(R.id.rl_images);
        ll_comment = findViewById(R.id.ll_comment);
        tv_comment_title = findViewById(R.id.tv_comment_title);
        star = findViewById(R.id.star);
        tv_comment_score = findViewById(R.id.tv_comment_score);
        iv_comment1 = findViewById(R.id.iv_comment1);
        iv_comment2 = findViewById(R.id.iv_comment2);
        iv_comment3 = findViewById(R.id.iv_comment3);
        iv_comment4 = findViewById(R.id.iv_comment4);
        iv_comment5 = findViewById(R.id.iv_comment5);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        rl_comment = findViewById(R.id.rl_comment);
        ll_info = findViewById(R.id.ll_info);
        tv_info_title = findViewById(R.id.tv_info_title);
        rl_info = findViewById(R.id.rl_info);
        ll_faq = findViewById(R.id.ll_faq);
        tv_faq_title = findViewById(R.id.tv_faq_title);
        rl_faq = findViewById(R.id.rl_faq);
        ll_near = findViewById(R.id.ll_near);
        tv_near_title = findViewById(R.id.tv_near_title);
        rl_near = findViewById(R.id.rl_near);
        ll_recommend = findViewById(R.id.ll_recommend);
        tv_recommend_title = findViewById(R.id.tv_recommend_title);
        rl_recommend = findViewById(R.id.rl_recommend);
        tv_price_qi = findViewById(R.id.tv_price_qi);
        ll_service = findViewById(R.id.ll_service);
        tv_reserve = findViewById(R.id.tv_reserve);
        rl_packages_rl = findViewById(R.id.rl_packages_rl);


        Log.e("by_check3", "GoodsDetailsActivity");


    }


    private String markPic;

    /**
     * 方法描述：分享图片到小程序,直接调用方法，传入必填项即可
     */
    public static void shareMiniprogram(Bitmap bitmap, Context context, String title, String page, String description) {
        IWXAPI wxapi;
        WXMediaMessage msg;

        // A new API handle is made on every call from the application's app id; when the chat
        // client is not installed the user gets a long toast and nothing is sent.
        wxapi = WXAPIFactory.createWXAPI(context, BaseApplication.WXAPPID);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showToastLong("检测到您未安装“微信”");
            return;
        }

        // Builds a mini-program message: page is the path inside the mini program, title and
        // description become the card text, and webpageUrl is what the SDK offers to clients that
        // cannot open mini programs.
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        wxMiniProgramObject.miniprogramType = 0;
        wxMiniProgramObject.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        wxMiniProgramObject.path = page;            //小程序页面路径
        msg = new WXMediaMessage(wxMiniProgramObject);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc
        // The bitmap is attached as given; large images can be reduced first with imageZoom, which
        // aims at about 128 KB of JPEG.
        Bitmap thumb = bitmap;

        msg.setThumbImage(thumb); //小程序消息缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";  // transation字段用与唯一标示一个请求
        req.message = msg;
        req.scene = 0;  // 0：会话
        // sendReq only hands the request to the chat client; this method does not wait for or read
        // the share result.
        wxapi.sendReq(req);
    }

    /**
     * Scales the bitmap so its full-quality JPEG size lands near maxSize KB, then shrinks the
     * height further by factor. Example: a 512 KB encode gives i = 4 and sqrt(i) = 2, so a
     * 1000x800 image becomes 500 wide and 400 * 0.8 = 320 high. An image already under 128 KB
     * gives i below 1 and is returned as it is.
     */
    public static Bitmap imageZoom(Bitmap bitMap) {
        //图片允许最大空间，单位：KB
        double maxSize = 128.0;
        //强制压缩比例，用于解决图片占内存过大，分享或保存失败问题
        double factor = 0.8;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at quality 100 only to measure the size; the bytes are not used afterwards, only
        // their length in KB feeds the ratio i.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();

        //将字节换成KB
        double mid = b.length / 1024.0;
        //获取bitmap大小，是允许最大大小的多少倍
        double i = mid / maxSize;
        // At or below the limit the same bitmap object is returned, so the caller cannot assume a
        // new copy.
        if (i <= 1) {
            return bitMap;
        }
        //获取bitmap的宽和高
        double x = bitMap.getWidth() / Math.sqrt(i);
        // Dividing both sides by sqrt(i) divides the pixel count by i, so the area falls in step
        // with the measured size; factor then cuts only the height, which changes the aspect
        // ratio.
        double y = bitMap.getHeight() / Math.sqrt(i);
        //开始压缩
        bitMap = zoomImage(bitMap, x, y * factor);

        return bitMap;
    }

    //指定宽高进行压缩
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Each scale is target over current size per axis. Example: a 1000x800 bitmap asked for
        // 500x320 gets 0.5 and 0.4, and both go into one matrix.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap applies the matrix over the whole source with filtering on; the source
        // bitmap is not recycled here, so the caller still owns it.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }


    /**
     * Left empty; every click on this screen is wired with its own listener in setListener.
     */
    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void setListener() {
        // Share does nothing until the detail has loaded, because the title and short title come
        // from the bean.
        navNavShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetailsBean == null) {
                    return;
                }
                // Share payload: types and types_value name this goods by id, attach carries
                // detail_tmpl "restaurant", and the bean title goes both into the map and as the
                // share title, with the short title as the last argument.
                Map<String, Object> tmpls_map = new HashMap<>();
                tmpls_map.put("types", "yuyue_goods");
                tmpls_map.put("types_value", goods_id);
                Map<String, String> attach_map = new HashMap<>();
                attach_map.put("detail_tmpl", "restaurant");
                tmpls_map.put("attach", attach_map);
                tmpls_map.put("title", goodsDetailsBean.getTitle());
                //调用分享
                WebShareUtil.getInstance().share(GoodsDetailsActivity.this, goodsDetailsBean.getTitle(), tmpls_map, goodsDetailsBean.getShort_title());
            }
        });
        // Service needs both a login and a loaded bean; if either is missing the login toast and
        // login screen appear, even for a logged-in user whose detail has not arrived yet.
        ivService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin() || goodsDetailsBean == null) {  //未登录跳转登录
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity30.class));
                    return;
                }

                // A service URL that contains the enterprise chat address goes to startWeWork with
                // weWorkBean's corp id; any other URL opens in WebServicerActivity with the title
                // shown in the header.
                if (goodsDetailsBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                    startWeWork(weWorkBean.getCorp_id(), goodsDetailsBean.getKefu_url());
                } else {
                    Intent intent = new Intent(GoodsDetailsActivity.this, WebServicerActivity.class);
                    intent.putExtra("url", goodsDetailsBean.getKefu_url());
                    intent.putExtra("title", "客服");
                    startActivity(intent);
                }
            }
        });
        // Same behaviour as ivService; a change to one of these handlers has to be copied to the
        // other to keep the two icons consistent.
        ivService1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin() || goodsDetailsBean == null) {  //未登录跳转登录
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity30.class));
                    return;
                }
                if (goodsDetailsBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                    startWeWork(weWorkBean.getCorp_id(), goodsDetailsBean.getKefu_url());
                } else {
                    Intent intent = new Intent(GoodsDetailsActivity.this, WebServicerActivity.class);
                    intent.putExtra("url", goodsDetailsBean.getKefu_url());
                    intent.putExtra("title", "客服");
                    startActivity(intent);
                }
            }
        });
        // Opens the full review list with goods_id alone, so this works even before the detail
        // response arrives.
        ll_head_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailsActivity.this, ActivityEvaluationActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            }
        });

        // The map opens only when the bean, its poi and the poi address are all present; otherwise
        // the tap does nothing. initData also hides this card when the address is missing.
        ll_Ask_road_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetailsBean != null && goodsDetailsBean.getPoi() != null) {
                    Intent intent = new Intent(GoodsDetailsActivity.this, MapActivity30.class);
                    if (goodsDetailsBean.getPoi().getAddress() != null) {
                        intent.putExtra("lat", goodsDetailsBean.getPoi().getLat());
                        intent.putExtra("lng", goodsDetailsBean.getPoi().getLng());
                        intent.putExtra("addr", goodsDetailsBean.getPoi().getAddress());
                        startActivity(intent);
                    }
                }
            }
        });

        ivNavLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetailsBean == null) {
                    return;
                }

                // is_fav 0 means not favourited, so the tap posts to the store endpoint; any other
                // value posts to the cancel endpoint. Both send relate_type "goods" and this
                // goods_id as JSON.
                if (goodsDetailsBean.getIs_fav() == 0) {
                    showProgressDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("relate_type", "goods");
                    map.put("relate_id", goods_id);
                    String data = GsonUtil.parseMapToJson(map);
                    AppApi.getInstance().post_favorites_store(data, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgressDialog();
                            String code1 = GsonUtil.getFieldValue(s, "code");
                            if (EmptyUtils.isNotEmpty(code1)) {
                                // The local flag and icon change only on a 200 code; another code
                                // or an error just closes the dialog, so the next tap sends the
                                // same request again.
                                if (code1.equals("200")) {
                                    goodsDetailsBean.setIs_fav(1);
                                    ivNavLike.setImageResource(R.mipmap.nav_icon_like1);
                                }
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
                    String data = GsonUtil.parseMapToJson(map);
                    AppApi.getInstance().post_favorites_cancel(data, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgressDialog();
                            String code1 = GsonUtil.getFieldValue(s, "code");
                            if (EmptyUtils.isNotEmpty(code1)) {
                                if (code1.equals("200")) {
                                    goodsDetailsBean.setIs_fav(0);
                                    ivNavLike.setImageResource(R.mipmap.nav_icon_like2);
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
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        tv_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking check and the scroll run in a Runnable posted to slView, so they
                // happen in a later message on the UI thread.
                slView.post(new Runnable() {
                    public void run() {
                        //当方案大于1个，或方案下的型号大于1个的时候，跳转至方案展示高度，不为继续预订
                        if (packageslist.size() == 1 && packageslist.get(0).getSpecifications().size() == 1 && packageslist.get(0).getSpecifications().get(0).getSku().getStock() != 0) {
                            //单个方案，且单个类型
                            if (isLogin()) {
                                //当前类型可预订
                                GoodsDetailsBean.PackagesDTO.SpecificationsDTO specificationsDTO = packageslist.get(0).getSpecifications().get(0);
                                // Direct booking needs exactly one package holding exactly one
                                // specification whose sku stock is not 0; the spec id, goods id,
                                // package title and service URL go as extras. Example: one package
                                // with two specs scrolls instead, and before the response
                                // packageslist is empty, so a tap also scrolls.
                                Intent intent = new Intent(GoodsDetailsActivity.this, PredeterminedOptionActivity.class);
                                intent.putExtra("spec_id", "" + specificationsDTO.getId());
                                intent.putExtra("id", "" + goods_id);
                                intent.putExtra("name", packageslist.get(0).getTitle());
                                intent.putExtra("url", goodsDetailsBean.getKefu_url());
                                startActivity(intent);
                            } else {  //未登录跳转登录
                                ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                                startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity30.class));
                            }
                        } else {
                            //跳转至商品展示高度
                            appBarLayout.setExpanded(false);  //先隐藏
                            // Fallback for several packages, several specs or a sold-out single
                            // spec: the header collapses and the page scrolls to rl_packages_rl,
                            // where the user chooses a specification.
                            slView.smoothScrollTo(0, rl_packages_rl.getTop());
                        }

                    }
                });
            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {
        // initData returns at once; the page is filled later in its success callback. initWeWork
        // is started alongside it.
        initData();
        initWeWork();
    }


    void initData() {
        // A progress dialog covers the request and is closed first in both callbacks; an empty or
        // non-200 code leaves the page unfilled and shows no message.
        showProgressDialog();
        AppApi.getInstance().get_goods_detail(goods_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.e("by_check7", s);
                String code1 = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code1)) {
                    if (code1.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        goods_data = data;
                        // Must run after goods_data is set and before setGuide below, because it
                        // fills sell_point_list, which every guide card displays.
                        setExt_fields();
                        // The typed bean is parsed from the same data text; the dynamic sections
                        // were already built from the raw string above.
                        goodsDetailsBean = GsonUtil.parseJsonToBean(data, GoodsDetailsBean.class);
                        if (goodsDetailsBean != null) {
                            if (goodsDetailsBean.getVideo_url() != null && !goodsDetailsBean.getVideo_url().equals("")) {
                                // The video goes in first, so in the thumbnail logic below index 0
                                // is the only place a video can be detected.
                                bannerList.add(goodsDetailsBean.getVideo_url());
                            }
                            bannerList.addAll(goodsDetailsBean.getPhotos_url());
                        }
                        // rates is empty when score is null; the top adapter gets it together with
                        // bannerList.
                        String rates = "";
                        if (goodsDetailsBean.getScore() != null)
                            rates = goodsDetailsBean.getScore();
                        //商家详情顶部adapter
                        YYShopDetailTopAdapter topAdapter = new YYShopDetailTopAdapter(bannerList, rates, GoodsDetailsActivity.this);
                        //轮播图
                        banner_top.setAdapter(topAdapter)
                                .setIndicator(new RectangleIndicator(GoodsDetailsActivity.this));
                        //条目点击方法以及播放视频
                        topAdapter.setseletedSuccessful(new YYShopDetailTopAdapter.seletedsuccessful() {
                            @Override
                            public void onItemAClick(Object o) {
                                // Whatever object the adapter reports, the banner moves to pager
                                // item 1; iv_video below does the same.
                                banner_top.setCurrentItem(1);
                            }
                        });

                        banner_top.addOnPageChangeListener(new OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                Log.d(TAG, "onPageScrolled: ");
                                // Runs on every scroll step: a URL containing ".mp4" hides the
                                // grade and the photo-count strip, any other page shows the strip
                                // and shows the grade only for a non-empty score.
                                if (bannerList.get(position).contains(".mp4")) {
                                    ll_grade.setVisibility(View.GONE);
                                    ll_photo_compilations.setVisibility(View.GONE);

                                } else {
                                    ll_photo_compilations.setVisibility(View.VISIBLE);
                                    if (goodsDetailsBean.getScore() != null && !goodsDetailsBean.getScore().equals("")) {
                                        tv_grade.setText(goodsDetailsBean.getScore());
                                        ll_grade.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_grade.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onPageSelected(int position) {
                                Log.d(TAG, "onPageSelected: ");
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                Log.d(TAG, "onPageScrollStateChanged: ");
                            }
                        });

                        // Initial grade state before any scroll, using the same rule as the page
                        // listener.
                        if (goodsDetailsBean.getScore() != null && !goodsDetailsBean.getScore().equals("")) {
                            tv_grade.setText(goodsDetailsBean.getScore());
                            ll_grade.setVisibility(View.VISIBLE);
                        } else {
                            ll_grade.setVisibility(View.GONE);
                        }
                        //判断集合中第一个是不是video类型   如果是就需要下边的小条目来展示
                        if (!bannerList.isEmpty() && bannerList.get(0).contains(".mp4")) {
                            // With a leading video both thumbnails start from index 1, iv_photo
                            // moves on to index 2 when there is one, and the count leaves the
                            // video out. Example: a video and 3 photos show photos 1 and 2 and
                            // "+3".
                            fl_video.setVisibility(View.VISIBLE);
                            //取集合里下标为1的数据给下边的视频的小条目加载数据
                            if (bannerList.size() >= 2) {
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, bannerList.get(1), iv_video);
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, bannerList.get(1), iv_photo);
                                fl_photo.setVisibility(View.VISIBLE);
                            } else {
                                fl_photo.setVisibility(View.GONE);
                            }
                            //取集合里下标为2的数据给下边的图片的小条目加载数据
                            if (bannerList.size() >= 3) {
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, bannerList.get(2), iv_photo);
                            }
                            tv_num.setText("+" + (bannerList.size() - 1));
                        } else {
                            // No leading video: iv_photo shows index 0 and the count is the full
                            // list size, so 4 photos give "+4" and an empty list hides the photo
                            // tile and shows "+0".
                            fl_video.setVisibility(View.GONE);
                            if (bannerList.size() >= 1) {
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, bannerList.get(0), iv_photo);
                                fl_photo.setVisibility(View.VISIBLE);
                            } else {
                                fl_photo.setVisibility(View.GONE);
                            }
                            tv_num.setText("+" + bannerList.size());

                        }
                        // PhotoActivity gets the whole bannerList, including the video URL at
                        // index 0 when there is one.
                        iv_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, PhotoActivity.class);
                                intent.putExtra("photo", (Serializable) bannerList);
                                startActivity(intent);
                            }
                        });
                        // Tapping the video thumbnail moves the banner to pager item 1, the same
                        // target as the adapter callback.
                        iv_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                banner_top.setCurrentItem(1);
                            }
                        });
                        tv_goods_title.setText(goodsDetailsBean.getTitle());
                        // The short title text is set in both branches, but the view is visible
                        // only for a non-empty short title.
                        if (goodsDetailsBean.getShort_title() != null && !goodsDetailsBean.getShort_title().equals("")) {
                            tv_title_content.setText(goodsDetailsBean.getShort_title());
                            tv_title_content.setVisibility(View.VISIBLE);
                        } else {
                            tv_title_content.setText(goodsDetailsBean.getShort_title());
                            tv_title_content.setVisibility(View.GONE);
                        }


                        // Specials become the horizontal special cards; an empty or null list
                        // hides that block.
                        setSpecial(goodsDetailsBean.getSpecials());
                        // Search tags come first and show tags after; setGoodsLabel preselects as
                        // many leading labels as there are search tags. Example: 2 search tags and
                        // 3 show tags give five labels with the first two selected.
                        List<String> getTagsList = new ArrayList<>();
                        getTagsList.addAll(goodsDetailsBean.getSearch_tags());
                        getTagsList.addAll(goodsDetailsBean.getShow_tags());
                        setGoodsLabel(getTagsList);
                        // The address card is shown only with a poi address, the same condition
                        // the map click handler checks.
                        if (goodsDetailsBean.getPoi() != null && goodsDetailsBean.getPoi().getAddress() != null) {
                            tv_address.setText(goodsDetailsBean.getPoi().getAddress());
                            ll_Ask_road_card.setVisibility(View.VISIBLE);
                        } else {
                            ll_Ask_road_card.setVisibility(View.GONE);

                        }
                        if (goodsDetailsBean.getGuide() != null && goodsDetailsBean.getGuide().size() != 0) {
                            guide_list.addAll(goodsDetailsBean.getGuide());
                        }
                        setGuide();
                        // setBillpackages sets its adapter even for an empty list, and the reserve
                        // button picks booking or scrolling from this same list.
                        packageslist.addAll(goodsDetailsBean.getPackages());
                        setBillpackages();
                        // The score text is doubled and rounded for the star view: a score of 4.3
                        // gives 8.6 and rate 9, and a missing or empty score gives 0.
                        // tv_comment_score shows the text unchanged.
                        double numstar = 0;
                        if (goodsDetailsBean.getScore() != null && !goodsDetailsBean.getScore().equals("")) {
                            numstar = Double.parseDouble(String.valueOf(goodsDetailsBean.getScore())) * 2;
                        }
                        //===================评论==================
                        star.setRate(Integer.parseInt(Math.round(numstar) + ""));
                        tv_comment_score.setText(goodsDetailsBean.getScore());
                        // The count is shown as a plain number by string concatenation.
                        tv_comment_num.setText(goodsDetailsBean.getComment_num() + "");
                        // Up to five avatar slots are filled in order; slots past the list's end
                        // keep the visibility the layout gives them, and avatars after the fifth
                        // are not shown.
                        if (goodsDetailsBean.getComment_avatar_list() != null && goodsDetailsBean.getComment_avatar_list().size() != 0) {
                            if (goodsDetailsBean.getComment_avatar_list().size() >= 1) {
                                iv_comment1.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, goodsDetailsBean.getComment_avatar_list().get(0), iv_comment1, 46);
                            }
                            if (goodsDetailsBean.getComment_avatar_list().size() >= 2) {
                                iv_comment2.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, goodsDetailsBean.getComment_avatar_list().get(1), iv_comment2, 46);
                            }
                            if (goodsDetailsBean.getComment_avatar_list().size() >= 3) {
                                iv_comment3.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, goodsDetailsBean.getComment_avatar_list().get(2), iv_comment3, 46);

                            }
                            if (goodsDetailsBean.getComment_avatar_list().size() >= 4) {
                                iv_comment4.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, goodsDetailsBean.getComment_avatar_list().get(3), iv_comment4, 46);
                            }
                            if (goodsDetailsBean.getComment_avatar_list().size() >= 5) {
                                iv_comment5.setVisibility(View.VISIBLE);
                                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, goodsDetailsBean.getComment_avatar_list().get(4), iv_comment5, 46);
                            }
                        }
                        // setComment shows only the first entry of comment_list and hides the
                        // block when it is empty.
                        if (goodsDetailsBean.getComment() != null && goodsDetailsBean.getComment().size() != 0) {
                            comment_list.addAll(goodsDetailsBean.getComment());
                        }
                        setComment();
                        if (goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().size() != 0) {
                            info_list.addAll(goodsDetailsBean.getInfo());
                        }
                        setinfo();
                        // The FAQ list is appended as it comes; setfaq hides its block when the
                        // list is empty.
                        faq_list.addAll(goodsDetailsBean.getFaq_list());
                        setfaq();
                        if (goodsDetailsBean.getNear_pois() != null && goodsDetailsBean.getNear_pois().size() != 0) {
                            near_list.addAll(goodsDetailsBean.getNear_pois());
                        }
                        setnear();
                        if (goodsDetailsBean.getSuggests() != null && goodsDetailsBean.getSuggests().size() != 0) {
                            suggests_list.addAll(goodsDetailsBean.getSuggests());
                        }
                        setsuggests();
                        //===================底部===========
                        tv_price_qi.setText(goodsDetailsBean.getCurrency() + goodsDetailsBean.getMin_price());
                        // The price joins currency and min price with no separator; the heart then
                        // follows is_fav, with like1 for a favourite and like2 otherwise, the same
                        // pairing the favourite handler uses.
                        if (goodsDetailsBean.getIs_fav() == 0) {
                            ivNavLike.setImageResource(R.mipmap.nav_icon_like2);
                        } else {
                            ivNavLike.setImageResource(R.mipmap.nav_icon_like1);
                        }

                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network or server error only the dialog closes; the page keeps its empty
                // layout and bannerList stays empty.
                dismissProgressDialog();
            }
        });
    }


    /**
     * Ext_fields
     */
    void setExt_fields() {
        // ext_fields is the schema of dynamic fields, and modules is searched as plain text for
        // each field name; because contains is a substring test, a name that is part of a longer
        // module name also counts as present.
        String goods_extFields = GsonUtil.getFieldValue(goods_data, "ext_fields");
        String goods_modules = GsonUtil.getFieldValue(goods_data, "modules");
        List<GoodsDetailsBean.ExtFieldsDTO> ext_fields_Lis = GsonUtil.parseJsonToList(goods_extFields, new TypeToken<List<GoodsDetailsBean.ExtFieldsDTO>>() {
        }.getType());
        // The loop walks extFieldsDTOList as a whole, which holds every schema entry appended on
        // this screen so far.
        extFieldsDTOList.addAll(ext_fields_Lis);
        for (int i = 0; i < extFieldsDTOList.size(); i++) {
            GoodsDetailsBean.ExtFieldsDTO extFieldsDTO = extFieldsDTOList.get(i);
            //行程线路
            if (extFieldsDTO.getType().equals("trip")) {
                // trip: the value under the field's name is a JSON array; when non-empty it is
                // appended to trip_list, the block title comes from show_name and setTrip builds
                // the timeline. More trip fields would append to the same list and rebuild the
                // adapter.
                if (goods_modules.contains(extFieldsDTO.getName())) {
                    String jsonArray = GsonUtil.getFieldValue(goods_data, extFieldsDTO.getName());
                    if (jsonArray != null && !jsonArray.equals("")) {
                        ll_trip.setVisibility(View.VISIBLE);
                        tv_trip_title.setText(extFieldsDTO.getShow_name());
                        List<GoodsDetailsBean.TripDTO> tripDTOList = GsonUtil.jsonToArrayList(jsonArray, GoodsDetailsBean.TripDTO.class);
                        trip_list.addAll(tripDTOList);
                        setTrip();
                    }
                }
            }
            //普通文本 营业时间
            if (extFieldsDTO.getType().equals("textarea")) {
                // textarea: shown as plain text in the business-hours block whenever modules names
                // it, even when the value is empty; a second textarea field overwrites the first.
                if (goods_modules.contains(extFieldsDTO.getName())) {
                    ll_business_hours.setVisibility(View.VISIBLE);
                    tv_title_business_hours.setText(extFieldsDTO.getShow_name());
                    tv_business_hours.setText(GsonUtil.getFieldValue(goods_data, extFieldsDTO.getName()));
                }
            }
            //多行文本：购物须知
            if (extFieldsDTO.getType().equals("multi_text")) {
                // multi_text: a JSON array of strings appended to sell_point_list; no view is
                // touched here, setGuide displays them later.
                if (goods_modules.contains(extFieldsDTO.getName())) {
                    String jsonArray = GsonUtil.getFieldValue(goods_data, extFieldsDTO.getName());
                    if (jsonArray != null && !jsonArray.equals("")) {
                        List<String> list = GsonUtil.parseJsonToList(jsonArray, new TypeToken<List<String>>() {
                        }.getType());
                        sell_point_list.addAll(list);
                    }
                }
            }
            //更多图片
            if (extFieldsDTO.getType().equals("images")) {
                // images: handled like trip, appended to images_list with the block titled from
                // show_name, then shown by setImages.
                if (goods_modules.contains(extFieldsDTO.getName())) {
                    String jsonArray = GsonUtil.getFieldValue(goods_data, extFieldsDTO.getName());
                    if (jsonArray != null && !jsonArray.equals("")) {
                        ll_images.setVisibility(View.VISIBLE);
                        tv_images_title.setText(extFieldsDTO.getShow_name());
                        List<GoodsDetailsBean.ShopMenuDTO> shopMenuList = GsonUtil.jsonToArrayList(jsonArray, GoodsDetailsBean.ShopMenuDTO.class);
                        images_list.addAll(shopMenuList);
                        setImages();
                    }
                }
            }
        }


    }

    //榜单标签
    void setRanking(List<GoodsDetailsBean.SpecialsDTO> integers) {
        // Shows specials as text labels; a null or empty list hides the label view.
        if (integers != null && integers.size() != 0) {
            ls_ranking.setLabels(integers, new LabelsView.LabelTextProvider<GoodsDetailsBean.SpecialsDTO>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, GoodsDetailsBean.SpecialsDTO data) {
                    return data.getTitle();
                }
            });


            // Only the first label is marked selected, as a highlight.
            List<Integer> list = new ArrayList<>();
            list.add(0);
            ls_ranking.setSelects(list);

            // Every tap opens the special's web page built from its id; returning true keeps the
            // selection as it is, so the first label stays the only highlighted one.
            ls_ranking.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
                        @Override
                        public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean outOfLimit, int position) {
                            GoodsDetailsBean.SpecialsDTO specialsDTO = (GoodsDetailsBean.SpecialsDTO) data;
                            Intent intent = new Intent(GoodsDetailsActivity.this, WebView30Activity.class);
                            intent.putExtra("url", "https://www.app-host.example/h5/special/#/?page_id=" + specialsDTO.getId());
                            intent.putExtra("title", getResources().getString(R.string.topic_details));
                            startActivity(intent);
                            return true; //不能选中
                        }
                    }
            );
        } else {
            ls_ranking.setVisibility(View.GONE);
        }

    }

    //商品标签
    void setGoodsLabel(List<String> search_tags) {


        // Labels come from the merged list, but the preselection loop reads goodsDetailsBean's
        // search tags, so the bean must be set before this runs; a null or empty list hides the
        // view.
        if (search_tags != null && search_tags.size() != 0) {
            ls_goods_label.setLabels(search_tags, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });


            // Selected indexes are 0 up to the search-tag count minus one; show tags after them
            // stay unselected.
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < goodsDetailsBean.getSearch_tags().size(); i++) {
                list.add(i);
            }
            ls_goods_label.setSelects(list);

            ls_goods_label.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
                        @Override
                        public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean outOfLimit, int position) {
                            // Only taps the intercept reports with isSelect true open
                            // TagActivity30 with the trimmed label text; returning true always
                            // blocks the selection change, so the label states never move.
                            if (isSelect) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, TagActivity30.class);
                                String tag = label.getText().toString().trim();
                                intent.putExtra("tags_search", tag);
                                startActivity(intent);
                            }
                            return true;
                        }
                    }
            );
        } else {
            ls_goods_label.setVisibility(View.GONE);
        }


    }

    //查看推荐【攻略】
    void setGuide() {
        // Builds one card per guide; an empty list leaves rl_guide without a manager or adapter.
        // Each card nests a four-column grid of its config tags and a one-column list of
        // sell_point_list, so every card shows the same notes.
        if (guide_list.size() != 0) {
            rl_guide.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
            guideadapter = new CommonAdapter<GoodsDetailsBean.GuideDTO>(GoodsDetailsActivity.this, R.layout.item_guide, guide_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.GuideDTO results, int position) {
                    holder.setText(R.id.tv_title, results.getTitle());
                    RecyclerView rl_type = holder.getView(R.id.rl_type);
                    rl_type.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                    rl_type.setAdapter(new CommonAdapter<GoodsDetailsBean.GuideDTO.ConfigDTO>(GoodsDetailsActivity.this, R.layout.item_child_type_guide, results.getConfig()) {
                        @Override
                        protected void convert(ViewHolder holder1, GoodsDetailsBean.GuideDTO.ConfigDTO results1, int position) {
                            // Icons load as Drawable with SvgSoftwareLayerSetter as the request
                            // listener.
                            Glide.with(GoodsDetailsActivity.this)
                                    .as(Drawable.class)
                                    .listener(new SvgSoftwareLayerSetter())
                                    .load(results1.getIcon_url())
                                    .into(((ImageView) holder1.getView(R.id.iv_head)));

                            // A non-empty color tints both the icon and the tag text; it must be a
                            // value Color.parseColor accepts, such as #RRGGBB, or the call throws.
                            if (results1.getColor() != null && !results1.getColor().equals("")) {
                                ((ImageView) holder1.getView(R.id.iv_head)).setColorFilter(Color.parseColor(results1.getColor()));
                                ((TextView) holder1.getView(R.id.tv_title)).setTextColor(Color.parseColor(results1.getColor()));
                            }
                            ((TextView) holder1.getView(R.id.tv_title)).setText(results1.getTag());

                        }
                    });
                    RecyclerView rl_content = holder.getView(R.id.rl_content);
                    rl_content.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    // The nested adapters are created again on every bind, so a recycled card
                    // always shows its current guide's config.
                    rl_content.setAdapter(new CommonAdapter<String>(GoodsDetailsActivity.this, R.layout.item_child_content_guide, sell_point_list) {
                        @Override
                        protected void convert(ViewHolder holder2, String results2, int position) {
                            holder2.setText(R.id.tv_content, results2);
                        }
                    });
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);

                }
            };
            rl_guide.setAdapter(guideadapter);
        }
    }

    //定制方案
    void setBillpackages() {
        // Unlike the other sections there is no empty check here: an empty packageslist gives an
        // empty list and the surrounding block keeps its layout visibility.
        rl_packages.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        packagesadapter = new CommonAdapter<GoodsDetailsBean.PackagesDTO>(GoodsDetailsActivity.this, R.layout.item_packages, packageslist) {
            @Override
            protected void convert(ViewHolder holder1, GoodsDetailsBean.PackagesDTO results1, int position) {
                holder1.setText(R.id.tv_title, results1.getTitle());
                // The detail link shows only for a package with info entries; its click passes
                // that info list and the package title to GoodsDetailsSynopsisActivity.
                if (results1.getInfo() != null && results1.getInfo().size() != 0) {
                    holder1.setVisible(R.id.ll_detail, true);
                } else {
                    holder1.setVisible(R.id.ll_detail, false);
                }
                holder1.setOnClickListener(R.id.ll_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodsDetailsActivity.this, GoodsDetailsSynopsisActivity.class);
                        intent.putExtra("info", (Serializable) results1.getInfo());
                        intent.putExtra("title", results1.getTitle());
                        startActivity(intent);
                    }
                });
                // Each package nests its specifications in a one-column list whose adapter is
                // created again on every bind.
                RecyclerView rl_bill = holder1.getView(R.id.rl_bill);
                rl_bill.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                rl_bill.setAdapter(new CommonAdapter<GoodsDetailsBean.PackagesDTO.SpecificationsDTO>(GoodsDetailsActivity.this, R.layout.item_child_packages, results1.getSpecifications()) {
                    @Override
                    protected void convert(ViewHolder holder, GoodsDetailsBean.PackagesDTO.SpecificationsDTO results, int position) {
                        GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getImage_url(), (ImageView) holder.getView(R.id.iv_head), 16);
                        holder.setText(R.id.tv_title, results.getName());
                        // The booking date label is set only when present, so a recycled row can
                        // keep an earlier row's text.
                        if (results.getSku() != null && results.getSku().getBook_date_label() != null)
                            holder.setText(R.id.tv_content, results.getSku().getBook_date_label());
                        if (results.getSku().getPrice() != null) {
                            // A price written as "0.00", "0" or "0.0" shows the free-of-charge
                            // string; any other text is shown as a price.
                            if (results.getSku().getPrice().equals("0.00") || results.getSku().getPrice().equals("0") || results.getSku().getPrice().equals("0.0")) {
                                holder.setText(R.id.tv_new_price, getString(R.string.FreeOfCharge));
                            } else {
                                holder.setText(R.id.tv_new_price, results.getSku().getCurrency() + results.getSku().getPrice());


                                // The plain text set just before is replaced by a spanned one: the
                                // currency prefix at 9 dp and the amount at 12 dp. Example:
                                // currency "¥" and price "88" give "¥88" with index 0 small and
                                // indexes 1 to 2 larger.
                                String PriceText = results.getSku().getCurrency() + results.getSku().getPrice();
                                Spannable wordtoSpan = new SpannableString(PriceText);
                                wordtoSpan.setSpan(new AbsoluteSizeSpan(9, true), 0, results.getSku().getCurrency().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                wordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), results.getSku().getCurrency().length(), PriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ((TextView) holder.getView(R.id.tv_new_price)).setText(wordtoSpan);

                            }
                        } else {
                            holder.setText(R.id.tv_new_price, "");
                        }

                        // Original price uses the same zero test but shows nothing instead of a
                        // free label, and is then struck through.
                        if (results.getSku().getOriginal_price() != null) {
                            if (results.getSku().getOriginal_price().equals("0.00") || results.getSku().getOriginal_price().equals("0") || results.getSku().getOriginal_price().equals("0.0")) {
                                holder.setText(R.id.tv_old_price, "");
                            } else {
                                holder.setText(R.id.tv_old_price, results.getSku().getCurrency() + results.getSku().getOriginal_price());

                                String PriceText = results.getSku().getCurrency() + results.getSku().getOriginal_price();
                                Spannable wordtoSpan = new SpannableString(PriceText);
                                wordtoSpan.setSpan(new AbsoluteSizeSpan(9, true), 0, results.getSku().getCurrency().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                wordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), results.getSku().getCurrency().length(), PriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ((TextView) holder.getView(R.id.tv_old_price)).setText(wordtoSpan);
                            }
                        } else {
                            holder.setText(R.id.tv_old_price, "");
                        }
                        ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // The divider is hidden under the last specification of this package;
                        // position here is the inner adapter's.
                        if (position + 1 >= results1.getSpecifications().size()) {
                            holder.getView(R.id.v_line).setVisibility(View.INVISIBLE);
                        } else {
                            holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                        }
                        // A zero stock only greys the button; the click handler below checks stock
                        // again and then ignores the tap.
                        if (results.getSku().getStock() == 0) {
                            holder.setBackgroundRes(R.id.tv_reserve, R.drawable.bg_gray_8dp_type5);
                        } else {
                            holder.setBackgroundRes(R.id.tv_reserve, R.drawable.bg_orange_8dp_go);
                        }
                        holder.setOnClickListener(R.id.tv_reserve, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A logged-in tap on a spec with stock first records an analytics
                                // event, then opens booking; a zero-stock tap does nothing.
                                if (isLogin()) {
                                    if (results.getSku().getStock() != 0) {
                                        //友盟记录
                                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                                        map.put("Source", Source);
                                        map.put("Merchant_ID", goods_id);
                                        map.put("Merchant_Name", goodsDetailsBean.getTitle());
                                        map.put("Product_ID", results.getId());
                                        map.put("Product_Name", results.getName());
                                        map.put("Button_Name", ((TextView) holder.getView(R.id.tv_reserve)).getText().toString());
                                        map.put("Page_ID", "D155");
                                        map.put("Page_Title", "旅游-商家详情页");
                                        UmengUtil30.getInstance().tongji(GoodsDetailsActivity.this, "Store_Payment_Process",  map);

                                        // Same extras as the single-package path in setListener:
                                        // spec id, goods id, package title and service URL.
                                        Intent intent = new Intent(GoodsDetailsActivity.this, PredeterminedOptionActivity.class);
                                        intent.putExtra("spec_id", "" + results.getId());
                                        intent.putExtra("id", "" + goods_id);
                                        intent.putExtra("name", results1.getTitle());
                                        intent.putExtra("url", goodsDetailsBean.getKefu_url());
                                        startActivity(intent);
                                    }
                                } else {
                                    //未登录跳转登录activity
                                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                    // Not logged in: a toast and the login screen, started through
                                    // mContext.
                                    mContext.startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity30.class));
                                }
                            }
                        });
                    }

                });


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rl_packages.setAdapter(packagesadapter);


    }


    //行程
    void setTrip() {
        // Draws the itinerary as a vertical timeline, and ll_trip's visibility follows whether
        // trip_list has entries.
        if (trip_list.size() != 0) {
            rl_trip.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
            tripadapter = new CommonAdapter<GoodsDetailsBean.TripDTO>(GoodsDetailsActivity.this, R.layout.item_trip, trip_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.TripDTO results, int position) {

                    GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getIcon(), (ImageView) holder.getView(R.id.iv_state));
                    holder.setText(R.id.tv_title, results.getTitle());
                    // The tag shows only when non-empty.
                    if (results.getTag() != null && !results.getTag().equals("")) {
                        holder.setText(R.id.tv_tag, results.getTag());
                        holder.setVisible(R.id.tv_tag, true);
                    } else {
                        holder.setVisible(R.id.tv_tag, false);
                    }
                    GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getIcon_content(), (ImageView) holder.getView(R.id.iv_icon));
                    holder.setText(R.id.tv_icon_content, results.getContent());
                    // The top connector is hidden on the first stop and the bottom one on the
                    // last, so a single stop shows neither; INVISIBLE keeps the row height.
                    if (position == 0) {
                        holder.getView(R.id.v_top_line).setVisibility(View.INVISIBLE);
                    } else {
                        holder.setVisible(R.id.v_top_line, true);
                    }
                    if (position + 1 >= trip_list.size()) {
                        holder.getView(R.id.v_bottom_line).setVisibility(View.INVISIBLE);
                    } else {
                        holder.setVisible(R.id.v_bottom_line, true);
                    }
                    // Each stop nests its pois in a one-column list; this local name hides the
                    // rl_trip field inside this method.
                    RecyclerView rl_trip = holder.getView(R.id.rl_pois);
                    rl_trip.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    rl_trip.setAdapter(new CommonAdapter<GoodsDetailsBean.TripDTO.PoisDTO>(GoodsDetailsActivity.this, R.layout.item_child_trip, results.getPois()) {
                        @Override
                        protected void convert(ViewHolder holder1, GoodsDetailsBean.TripDTO.PoisDTO results1, int position) {

                            GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results1.getSmall_icon(), (ImageView) holder1.getView(R.id.iv_head));
                            holder1.setText(R.id.tv_title, results1.getType_name());
                            // The bill tag needs trip_poi, its config and the tag to be present;
                            // the color is applied only when it is non-empty.
                            if (results1.getTrip_poi() != null && results1.getTrip_poi().getConfig() != null && results1.getTrip_poi().getConfig().getTag() != null)
                                holder1.setText(R.id.tv_bill, results1.getTrip_poi().getConfig().getTag());
                            if (results1.getTrip_poi() != null && (results1.getTrip_poi().getConfig().getColor() != null) && !(results1.getTrip_poi().getConfig().getColor().equals("")))
                                holder1.setTextColor(R.id.tv_bill, Color.parseColor(results1.getTrip_poi().getConfig().getColor()));
                        }
                    });
                    // The bottom text shows only for a non-empty sub content.
                    if (results.getSub_content() != null && !results.getSub_content().equals("")) {
                        holder.setText(R.id.tv_bottom_text, results.getSub_content());
                        holder.setVisible(R.id.tv_bottom_text, true);

                    } else {
                        holder.setVisible(R.id.tv_bottom_text, false);

                    }
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);

                }
            };
            rl_trip.setAdapter(tripadapter);
            ll_trip.setVisibility(View.VISIBLE);
        } else {
            ll_trip.setVisibility(View.GONE);
        }

    }

    //更多图片
    void setImages() {
        // Horizontal strip of extra images; ll_images is hidden when the list is empty.
        if (images_list.size() != 0) {
            rl_images.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            imagesadapter = new CommonAdapter<GoodsDetailsBean.ShopMenuDTO>(GoodsDetailsActivity.this, R.layout.item_images, images_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.ShopMenuDTO results, int position) {

                    GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getPhoto_url(), (ImageView) holder.getView(R.id.iv_head), 16);
                    holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Every tap rebuilds the whole preview list, big photo as origin and
                            // small photo as thumbnail, and always opens at index 0, whichever
                            // image was tapped.
                            List<ImageInfo> imageInfoList = new ArrayList<>();
                            for (int i = 0; i < images_list.size(); i++) {
                                ImageInfo img = new ImageInfo();
                                img.setOriginUrl(images_list.get(i).getBig_photo_url());
                                img.setThumbnailUrl(images_list.get(i).getPhoto_url());
                                imageInfoList.add(img);
                            }

                            ImagePreview
                                    .getInstance()
                                    .setContext(GoodsDetailsActivity.this)
                                    .setIndex(0) //点击第几张
                                    .setImageInfoList(imageInfoList) //数据集合
                                    .setShowDownButton(true)
                                    .setShowOriginButton(true)
                                    .setFolderName("BigImageViewDownload")
                                    .setScaleLevel(1, 3,8)
                                    .setZoomTransitionDuration(500)
                                    .start();
                        }
                    });

                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);

                }
            };
            rl_images.setAdapter(imagesadapter);
            ll_images.setVisibility(View.VISIBLE);
        } else {
            ll_images.setVisibility(View.GONE);
        }

    }

    void setComment() {
        // Only the first comment is copied into a one-item list for the adapter, so this section
        // never shows more than one review; ll_head_comment leads to the full list.
        List<GoodsDetailsBean.CommentDTO> commentDTOList = new ArrayList<>();
        if (comment_list.size() != 0) {
            commentDTOList.add(comment_list.get(0));
            rl_comment.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            commentadapter = new CommonAdapter<GoodsDetailsBean.CommentDTO>(GoodsDetailsActivity.this, R.layout.item_goods_comment, commentDTOList) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.CommentDTO results, int position) {
                    GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getUser().getFace(), (ImageView) holder.getView(R.id.iv_head), 16);
                    holder.setText(R.id.tv_name, results.getUser().getNickname());
                    holder.setText(R.id.tv_time, results.getCreated_at());
                    holder.setText(R.id.tv_content, results.getContent());
                    holder.setText(R.id.tv_score, results.getScore());
                    if (results.getPhotos_url() != null && results.getPhotos_url().size() != 0) {
                        // All four photo views are made INVISIBLE first, then only as many as
                        // there are URLs are shown; a fifth photo and beyond are not displayed.
                        holder.getView(R.id.ll_image_top).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_photo1).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.iv_photo2).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.iv_photo3).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.iv_photo4).setVisibility(View.INVISIBLE);
                        if (results.getPhotos_url().size() >= 1) {
                            holder.getView(R.id.iv_photo1).setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getPhotos_url().get(0), (ImageView) holder.getView(R.id.iv_photo1), 16);
                        }
                        if (results.getPhotos_url().size() >= 2) {
                            holder.getView(R.id.iv_photo2).setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getPhotos_url().get(1), (ImageView) holder.getView(R.id.iv_photo2), 16);
                        }
                        if (results.getPhotos_url().size() >= 3) {
                            holder.getView(R.id.iv_photo3).setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getPhotos_url().get(2), (ImageView) holder.getView(R.id.iv_photo3), 16);
                        }
                        if (results.getPhotos_url().size() >= 4) {
                            holder.getView(R.id.iv_photo4).setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getPhotos_url().get(3), (ImageView) holder.getView(R.id.iv_photo4), 16);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the photo row's space in the card when
                        // a review has no photos.
                        holder.getView(R.id.ll_image_top).setVisibility(View.INVISIBLE);
                    }

                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);

                }
            };
            rl_comment.setAdapter(commentadapter);
            ll_comment.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.GONE);
        }
    }

    //特色
    void setSpecial(List<GoodsDetailsBean.SpecialsDTO> specials) {
        // Cards come from the list passed in, not from a field; an empty or null list hides
        // ll_special.
        if (specials != null && specials.size() != 0) {
            ll_special.setVisibility(View.VISIBLE);
            rl_special.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            search_specialsAdapter = new CommonAdapter<GoodsDetailsBean.SpecialsDTO>(GoodsDetailsActivity.this, R.layout.item_search_special_new_max, specials) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.SpecialsDTO specialsDTO, int position) {
                    // Each card shows cover, title, click count and author, and a tap opens the
                    // special's web page built from its id.
                    GlideLoadUtils.getInstance().glideLoad(mContext, specialsDTO.getPhoto(), (ImageView) holder.getView(R.id.iv_back));
                    holder.setText(R.id.tv_address, specialsDTO.getTitle());
                    holder.setText(R.id.tv_num, specialsDTO.getClick() + "");
                    holder.setText(R.id.tv_name, specialsDTO.getAuthor().getName());
                    GlideLoadUtils.getInstance().glideLoad(mContext, specialsDTO.getAuthor().getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodsDetailsActivity.this, WebView30Activity.class);
                            intent.putExtra("url", "https://www.app-host.example/h5/special/#/?page_id=" + specialsDTO.getId());
                            intent.putExtra("title", getResources().getString(R.string.topic_details));
                            startActivity(intent);
                        }
                    });

                }

            };
            rl_special.setAdapter(search_specialsAdapter);
        } else {
            ll_special.setVisibility(View.GONE);
        }
    }

    void setinfo() {
        // Each info row is one typed block: title, content, image or video. ll_info is hidden when
        // the list is empty.
        if (info_list.size() != 0) {
            rl_info.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
            infoadapter = new CommonAdapter<GoodsDetailsBean.InfoDTO>(GoodsDetailsActivity.this, R.layout.item_goods_info, info_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.InfoDTO results, int position) {

                    // All four views are hidden first, so a recycled row never shows leftovers and
                    // a row of any other type shows nothing.
                    holder.setVisible(R.id.tv_title, false);
                    holder.setVisible(R.id.tv_content, false);
                    holder.setVisible(R.id.iv_content, false);
                    holder.setVisible(R.id.ll_jz_video, false);
                    if (results.getType().equals("title")) {
                        holder.setText(R.id.tv_title, results.getContent());
                        holder.setVisible(R.id.tv_title, true);
                    } else if (results.getType().equals("content")) {
                        holder.setVisible(R.id.tv_content, true);
                        holder.setText(R.id.tv_content, results.getContent());
                    } else if (results.getType().equals("image")) {
                        //当type为image时
                        holder.setVisible(R.id.iv_content, true);

                        // Images load at their original size in RGB_565 through the
                        // application-wide Glide instance, fitted to the view, with the same
                        // placeholder while loading and on error.
                        RequestOptions options =
                                new RequestOptions()
                                        .fitCenter()  //按照比例拉伸填充该矩形
                                        .placeholder(R.drawable.icon_zhanweitu30)  //设置占位图
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .override(Target.SIZE_ORIGINAL)  //设置原始尺寸大小
                                        .error(R.drawable.icon_zhanweitu30);  //设置错误图
                        Glide.with(BaseApplication.getInstance()).load(results.getContent())
                                .apply(options).into((ImageView) holder.getView(R.id.iv_content));
                    } else if (results.getType().equals("video")) {
                        //加载小视频组
                        holder.setVisible(R.id.ll_jz_video, true);
                        ((JzvdStd) holder.getView(R.id.jz_video)).setUp(results.getContent(), "");
                        // The player gets the content URL with an empty title and the placeholder
                        // as poster; onPause releases every player.
                        Log.e("by_check4", "ddddd");
                        ((JzvdStd) holder.getView(R.id.jz_video)).posterImageView.setImageResource(R.drawable.icon_zhanweitu30);

                    }


                }
            };
            rl_info.setAdapter(infoadapter);
            ll_info.setVisibility(View.VISIBLE);
        } else {
            ll_info.setVisibility(View.GONE);
        }

    }

    void setfaq() {
        // Vertical question list; each tap opens FaqSynopsisActivity with the entry id and title.
        if (faq_list.size() != 0) {
            rl_faq.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
            faqadapter = new CommonAdapter<GoodsDetailsBean.FaqListDTO>(GoodsDetailsActivity.this, R.layout.item_goods_faq, faq_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.FaqListDTO results, int position) {
                    holder.setText(R.id.tv_title, results.getTitle());
                    // The divider is hidden under the last question only.
                    if (position + 1 >= faq_list.size()) {
                        holder.getView(R.id.v_line).setVisibility(View.INVISIBLE);
                    } else {
                        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    }
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodsDetailsActivity.this, FaqSynopsisActivity.class);
                            intent.putExtra("art_id", "" + results.getId());
                            intent.putExtra("title", results.getTitle());
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);

                }
            };
            rl_faq.setAdapter(faqadapter);
            ll_faq.setVisibility(View.VISIBLE);
        } else {
            ll_faq.setVisibility(View.GONE);
        }

    }

    //周边
    void setnear() {
        // Horizontal nearby-place cards; each tap opens POIActivity with that place's id, and an
        // empty list hides ll_near.
        if (near_list.size() != 0) {
            ll_near.setVisibility(View.VISIBLE);
            rl_near.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            nearadapter = new CommonAdapter<GoodsDetailsBean.NearPoisDTO>(GoodsDetailsActivity.this, R.layout.item_search_near, near_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.NearPoisDTO results, int position) {

                    GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, results.getIcon_url(), (YLCircleImageView) holder.getView(R.id.iv_back));
                    holder.setText(R.id.tv_address, results.getName());
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodsDetailsActivity.this, POIActivity.class);
                            intent.putExtra("id", "" + results.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
            rl_near.setAdapter(nearadapter);
        } else {
            ll_near.setVisibility(View.GONE);
        }


    }

    //您可能还喜欢
    void setsuggests() {
        // Horizontal suggestion cards; ll_recommend is hidden when the list is empty.
        if (suggests_list.size() != 0) {
            rl_recommend.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            suggestsadapter = new CommonAdapter<GoodsDetailsBean.SuggestsDTO>(GoodsDetailsActivity.this, R.layout.item_search_goods_new_min, suggests_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsDetailsBean.SuggestsDTO results, int position) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, results.getPhoto_url(), (ImageView) holder.getView(R.id.iv_back));
                    // The top-name badge shows only for a non-empty top name.
                    if (results.getTop_name() != null && !results.getTop_name().equals("")) {
                        ((TextView) holder.getView(R.id.tv_scenic_spot)).setText(results.getTop_name());
                        ((LinearLayout) holder.getView(R.id.ll_scenic_spot)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) holder.getView(R.id.ll_scenic_spot)).setVisibility(View.GONE);
                    }
                    if (results.getScore() != null && !results.getScore().equals("")) {
                        ((TextView) holder.getView(R.id.tv_like)).setText(results.getScore());
                        ((LinearLayout) holder.getView(R.id.ll_like)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) holder.getView(R.id.ll_like)).setVisibility(View.GONE);
                    }

                    ((LinearLayout) holder.getView(R.id.ll_like)).setVisibility(View.GONE);


                    // At most the first two show tags are displayed; each label slot is hidden
                    // when its tag is missing.
                    if (results.getTags_show().size() >= 1) {
                        ((TextView) holder.getView(R.id.tv_label1)).setText(results.getTags_show().get(0));
                        ((TextView) holder.getView(R.id.tv_label1)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) holder.getView(R.id.tv_label1)).setVisibility(View.GONE);
                    }
                    if (results.getTags_show().size() >= 2) {
                        ((TextView) holder.getView(R.id.tv_label2)).setText(results.getTags_show().get(1));
                        ((TextView) holder.getView(R.id.tv_label2)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) holder.getView(R.id.tv_label2)).setVisibility(View.GONE);
                    }
                    //标签样式
                    ((TextView) holder.getView(R.id.tv_label2)).setTextColor(Color.parseColor("#FF672E"));
                    ((TextView) holder.getView(R.id.tv_label2)).setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
                    ((TextView) holder.getView(R.id.tv_label1)).setTextColor(Color.parseColor("#FF672E"));
                    ((TextView) holder.getView(R.id.tv_label1)).setBackground(mContext.getDrawable(R.drawable.bg_orange_8dp_type3));
                    GlideLoadUtils.getInstance().glideLoad(mContext, results.getList_icon_url(), (ImageView) holder.getView(R.id.iv_location));
                    holder.getView(R.id.iv_location).setVisibility(View.INVISIBLE);
                    ((TextView) holder.getView(R.id.tv_location)).setText(results.getCity_name() + "·" + results.getCategory_name());
                    ((TextView) holder.getView(R.id.tv_address)).setText(results.getTitle());
                    // The old price is hidden when its text equals the min price or is a zero
                    // value; both sides are compared as strings.
                    if (("" + results.getOrigin_price()).equals(results.getMin_price()) || ("" + results.getOrigin_price()).equals("0") || ("" + results.getOrigin_price()).equals("0.0") || ("" + results.getOrigin_price()).equals("0.00")) {
                        holder.getView(R.id.tv_old_price).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_old_price).setVisibility(View.VISIBLE);
                    }
                    //是否为免费
                    if (("" + results.getMin_price()).equals("") || ("" + results.getMin_price()).equals("0") || ("" + results.getMin_price()).equals("0.0") ||
                            ("" + results.getMin_price()).equals("0.00")) {
                        ((TextView) holder.getView(R.id.tv_new_price)).setText(mContext.getString(R.string.FreeOfCharge));
                        ((TextView) holder.getView(R.id.tv_old_price)).setText("");
                        ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        ((TextView) holder.getView(R.id.tv_new_price)).setText(results.getCurrency() + " " + results.getMin_price());
                        ((TextView) holder.getView(R.id.tv_old_price)).setText(results.getCurrency() + " " + results.getOrigin_price());
                        ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    }

                    // detail_tmpl "restaurant" opens TopicDetailsTypeOneActivity; any other value
                    // or a missing key opens a new GoodsDetailsActivity. Both pass the id as
                    // goods_id.
                    holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tmpl = results.getTmpls().get("detail_tmpl");
                            if (tmpl != null && tmpl.equals("restaurant")) {
                                Intent intent = new Intent(mContext, TopicDetailsTypeOneActivity.class);
                                intent.putExtra("goods_id", "" + results.getId());
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                                intent.putExtra("goods_id", "" + results.getId());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            };
            rl_recommend.setAdapter(suggestsadapter);
            ll_recommend.setVisibility(View.VISIBLE);
        } else {
            ll_recommend.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed Back, and the activity then stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and must end with the same page name in onPause for the
        // analytics pair to match.
        MobclickAgent.onPageStart("老版商品详情");
        MobclickAgent.onEvent(this, "老版商品详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("老版商品详情");
        // Releasing all players on pause stops playback of the banner and info videos while the
        // screen is hidden.
        Jzvd.releaseAllVideos();

    }

    private void back() {
        // A stored WebShare value of "1" opens MainActivity30 and finishes through
        // MActivityManager; any other value just finishes this screen.
        if (getSharedPreferences("WebShare").equals("1")) {
            startActivity(new Intent(GoodsDetailsActivity.this, MainActivity30.class));
            MActivityManager.getInstance().finishActivity();
        } else {
            GoodsDetailsActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back gives the player the key first, as in onBackPressed; otherwise back() chooses
        // between opening MainActivity30 and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Jzvd.backPress()) {
                return true;
            }
            back();
        }
        // Returns false for every other key, and for Back after back() has run.
        return false;
    }
}
