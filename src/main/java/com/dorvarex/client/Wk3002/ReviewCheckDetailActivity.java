/*
 * Shows one review in detail. The activity takes a request id from its launch bundle and, once its
 * views are bound, fetches the review with it. From the JSON reply it fills in the reviewer, the
 * date, the overall and per-field scores, the text, the like state, a three-column grid of videos
 * and pictures, and the reviewed shop's card. The grid adapter reads from listPics, which only the
 * detail reply refills. Each cell opens a full-screen dialog that shows the full picture or plays
 * the video. The like button toggles through two requests keyed by the same id, and their replies
 * keep isDigged and the like icon in step.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.NoScrollGridLayoutManager;
import com.dorvarex.client.Util.NonSwipeableRecyclerView;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.Wk3002.Bean.AdvIndexBean;
import com.dorvarex.client.Wk3002.Bean.PicVideoBean;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * des: 评判详情
 */
public class ReviewCheckDetailActivity extends BaseActivity {
    private LabelsView labelsView;
    private LinearLayout lnUseWidth;
    private LinearLayout lnGoodHelp;
    private YLCircleImageView ivPhotoShop;
    private TextView tvShopName;
    private WKRatingBar star_icon;
    private TextView tvSc;
    private View viewOne;
    private TextView tvDistance;
    private TextView tvPlace;
    private TextView tvFoodType;
    private View viewTow;
    private TextView tvSinglePrice;


    private WKRatingBar starIconTop;
    private TextView tvScoreTop;

    private ImageView ivHelp;
    private TextView tvHelp;
    private YLCircleImageView ivPhoto;
    private TextView tvUserName, tvTime, tvScoreOne, tvScoreTow, tvScoreThree, tvContent;

    private TextView title;
    private LinearLayout lnBack;
    private ImageView ivBack;
    private NonSwipeableRecyclerView rvPicList;

    /**
     * Adapter for the media grid, built once in initView over listPics; commentDetail refreshes it
     * after refilling that list.
     */
    private CommonAdapter<PicVideoBean> commonAdapter;
    /**
     * Backing list handed to the adapter by reference, so it must be changed in place (clear then
     * add) rather than replaced, or the grid would keep showing the old list.
     */
    private List<PicVideoBean> listPics = new ArrayList<>();


    /**
     * Sent as-is to the detail, like and unlike requests; it is an empty string when the bundle
     * has no "requestId" entry.
     */
    private String requestId;//请求id

    /**
     * Activity跳转传参页面
     * requestId:请求id
     *
     * @param bundle
     */
    @Override
    public void initParms(Bundle bundle) {
        // Must run before initView, because initView starts the detail request with this value;
        // otherwise the request would carry null.
        requestId = bundle.getString("requestId", "");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_review_check_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setSteepStatusBar(boolean cancel) {
        // Ignores the caller's flag and always passes false to the base class.
        super.setSteepStatusBar(false);
    }

    @Override
    public void initView() {
        labelsView = findViewById(R.id.lv_classify);
        lnUseWidth = findViewById(R.id.ln_use_width);
        lnGoodHelp = findViewById(R.id.ln_good_help);

        ivPhotoShop = findViewById(R.id.iv_photo_shop);
        tvShopName = findViewById(R.id.tv_shop_name);//主题
        star_icon = findViewById(R.id.star_icon);//分数
        tvSc = findViewById(R.id.tv_sc);//分数小数
        viewOne = findViewById(R.id.view_one);//竖线
        tvDistance = findViewById(R.id.tv_distance);//距离
        tvPlace = findViewById(R.id.tv_place);//地点
        tvFoodType = findViewById(R.id.tv_food_type);//美食分类
        viewTow = findViewById(R.id.view_tow);

        tvSinglePrice = findViewById(R.id.tv_single_price);//价格

        starIconTop = findViewById(R.id.star_icon_top);
        tvScoreTop = findViewById(R.id.tv_score_top);

        ivHelp = findViewById(R.id.iv_help);
        tvHelp = findViewById(R.id.tv_help);
        ivPhoto = findViewById(R.id.iv_photo);
        tvUserName = findViewById(R.id.tv_user_name);//用户名
        tvTime = findViewById(R.id.tv_time);//时间
        tvScoreOne = findViewById(R.id.tv_score_one);
        tvScoreTow = findViewById(R.id.tv_score_tow);
        tvScoreThree = findViewById(R.id.tv_score_three);

        tvContent = findViewById(R.id.tv_content);//评论内容

        lnBack = findViewById(R.id.ln_back);//返回

        title = findViewById(R.id.tv_title_name);
        ivBack = findViewById(R.id.iv_back);
        rvPicList = findViewById(R.id.rv_pic_list);

        title.setText(getResources().getString(R.string.evaluation_details));

        // Three columns, so for example five media items take two rows (3 + 2).
        rvPicList.setLayoutManager(new NoScrollGridLayoutManager(this, 3));
        // Binds one PicVideoBean per cell: it picks the thumbnail by type and attaches the click
        // that opens the matching full-screen viewer.
        commonAdapter = new CommonAdapter<PicVideoBean>(this, R.layout.item_images_nie_seven, listPics) {
            @Override
            protected void convert(ViewHolder holder, PicVideoBean pic, int position) {
                // Every entry is built in commentDetail with type "pic" or "mp4", so one of the
                // two cases below always applies.
                String type = pic.getType();
                switch (type) {
                    case "pic"://图片

                        holder.getView(R.id.img_video_show).setVisibility(View.GONE);
                        // Pictures load their small thumb_url here; the larger orign_url is only
                        // loaded in the tap dialog. The play overlay is hidden for them.
                        GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, pic.getThumb_url(), holder.getView(R.id.iv_head), 16);
                        break;
                    case "mp4"://视频

                        try {
                            holder.getView(R.id.img_video_show).setVisibility(View.VISIBLE);
                            String videosUrl = pic.getVideosUrl();
                            // Videos show the play overlay and get their cell image from the video
                            // URL itself; the 1L passed here is the frame time in microseconds
                            // that loadVideoScreenshot hands to RequestOptions.frameOf.
                            loadVideoScreenshot(ReviewCheckDetailActivity.this, videosUrl, holder.getView(R.id.iv_head), 1L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The listener reads the type again when tapped, so each branch opens the viewer
                // that suits that item.
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = pic.getType();
                        switch (type) {
                            case "pic"://图片

                                try {
                                    // A full-screen dialog with a translucent mask that shows the
                                    // original-size picture.
                                    CustomDialog.build().setFullScreen(true).setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_show_pic) {

                                        @Override
                                        public void onBind(CustomDialog customDialog, View v) {
                                            ImageView mivShowPic = v.findViewById(R.id.img_show_pic);
                                            GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, pic.getOrign_url(), mivShowPic);

                                            // Tapping the dialog's background layer is the way to
                                            // close the picture view.
                                            v.findViewById(R.id.ln_bg).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    customDialog.dismiss();
                                                }
                                            });
                                        }
                                    }).setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).setFullScreen(true)
                                           .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case "mp4"://视频

                                try {
                                    // A one-slot array, because the player is only found inside
                                    // onBind, but the separate back-press listener must reach the
                                    // same instance and a captured local cannot be reassigned.
                                    final JzvdStd[] jzVideo = new JzvdStd[1];
                                    CustomDialog.build().setFullScreen(true).setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_show_video) {

                                        @Override
                                        public void onBind(CustomDialog customDialog, View v) {
                                            jzVideo[0] = v.findViewById(R.id.jz_video);

                                            jzVideo[0].setUp(pic.getVideosUrl(), "");
                                            jzVideo[0].startVideo();
                                        }
                                    })
                                           .setOnBackPressedListener(new OnBackPressedListener<CustomDialog>() {
                                               @Override
                                               public boolean onBackPressed(CustomDialog customDialog) {
                                                   // Pauses playback and drops the player's child views
                                                   // on back press, so the video does not keep running
                                                   // when the viewer goes away.
                                                   jzVideo[0].onStatePause();
                                                   jzVideo[0].removeAllViews();
                                                   return true;
                                               }
                                           })
                                           .setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }
                });
            }
        };
        rvPicList.setAdapter(commonAdapter);


        // Starts the fetch only after the adapter is attached, so the reply's notifyDataSetChanged
        // reaches a bound grid.
        commentDetail();
    }

    @Override
    public void setListener() {

        lnGoodHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boolean.TRUE.equals treats the null held before the detail reply arrives as "not
                // liked", so an early tap sends a like rather than an unlike.
                if (Boolean.TRUE.equals(isDigged)) {
                    commentDigDiss();
                } else {
                    commentDig();
                }

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

        // Both the back row and its icon close the activity.
        lnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Like state of the review: null until commentDetail's reply sets it, then replaced only by
     * successful like or unlike replies.
     */
    private Boolean isDigged;

    //评论详情
    private void commentDetail() {

        // The progress dialog is dismissed on both success and error, so no reply path leaves it
        // showing.
        showProgressDialog();
        AppApi.getInstance().commentDetail(requestId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.e("by_check:commentDetail", s);
                String content = s;
                String code = GsonUtil.getFieldValue(content, "code");
                // Only a "code" of "200" fills the screen; any other code leaves every view
                // untouched, with no message shown.
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(content, "data");
                    String user = GsonUtil.getFieldValue(data, "user");
                    // The avatar is loaded only when "face" is non-empty, so an empty value keeps
                    // the view's existing image.
                    if (!TextUtils.isEmpty(GsonUtil.getFieldValue(user, "face"))) {
                        String face = GsonUtil.getFieldValue(user, "face");
                        GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, Uri.parse(face), ivPhoto);
                    }
                    tvUserName.setText(GsonUtil.getFieldValue(user, "nickname"));
                    if (!TextUtils.isEmpty(GsonUtil.getFieldValue(data, "created_at"))) {
                        String created_at = GsonUtil.getFieldValue(data, "created_at");

                        // Takes characters 0–3, 5–6 and 8–9 as year, month and day, each followed
                        // by its localized unit word. For a value shaped "YYYY-MM-DD hh:mm" this
                        // yields year, month and day and drops the time. The value must be at
                        // least 10 characters long, or substring throws.
                        tvTime.setText(created_at.substring(0, 4)+getResources().getString(R.string.pickerview_year)+created_at.substring(5, 7)+getResources().getString(R.string.pickerview_month)+created_at.substring(8, 10)+getResources().getString(R.string.pickerview_day));
                    }

                    // "score" must be a numeric string for parseFloat; the same raw text is shown
                    // beside the stars, and the stars are made display-only.
                    starIconTop.setSelectedNumber(Float.parseFloat(GsonUtil.getFieldValue(data, "score")));
                    starIconTop.setRatingEnabled(false);
                    tvScoreTop.setText(GsonUtil.getFieldValue(data, "score"));

                    try {
                        //星级字段
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "score_configs"))) {
                            // The presence check uses "score_configs", but the labels come from
                            // the sibling "fields" array in data.
                            String fieldsJson = GsonUtil.getFieldValue(data, "fields");
                            List<AdvIndexBean.ScoreConfigsBean.FieldsBean> fields = GsonUtil.jsonToArrayList(fieldsJson, AdvIndexBean.ScoreConfigsBean.FieldsBean.class);
                            if (EmptyUtils.isNotEmpty(fieldsJson)) {
                                int sieze = fields.size();
                                // The missing breaks are deliberate: the cases fall through, so a
                                // size of 3 fills all three rows, 2 fills rows one and two, and 1
                                // fills only row one. With fields labelled "A" and "B", the rows
                                // read "B:" + score_2 and "A:" + score_1. Any other size shows
                                // none of them.
                                switch (sieze) {
                                    case 3:
                                        tvScoreThree.setVisibility(View.VISIBLE);
                                        tvScoreThree.setText(fields.get(2).getLabel() + ":" + GsonUtil.getFieldValue(data, "score_3"));
                                    case 2:
                                        tvScoreTow.setVisibility(View.VISIBLE);
                                        tvScoreTow.setText(fields.get(1).getLabel() + ":" + GsonUtil.getFieldValue(data, "score_2"));
                                    case 1:
                                        tvScoreOne.setVisibility(View.VISIBLE);
                                        tvScoreOne.setText(fields.get(0).getLabel() + ":" + GsonUtil.getFieldValue(data, "score_1"));
                                        break;
                                }
                            }
                        } else {
                            // Without score configs, all three per-field rows are hidden.
                            tvScoreOne.setVisibility(View.GONE);
                            tvScoreTow.setVisibility(View.GONE);
                            tvScoreThree.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tvContent.setText(GsonUtil.getFieldValue(data, "content"));

                    // Boolean.valueOf returns true only for "true" (any case), and false for null
                    // or any other text, so isDigged is non-null from here on.
                    isDigged = Boolean.valueOf(GsonUtil.getFieldValue(data, "is_digged"));
                    if (isDigged) {
                        GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, R.mipmap.ic_give_like, ivHelp);
                    } else {
                        GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, R.mipmap.ic_un_give_like, ivHelp);
                    }

                    // Pictures arrive as objects carrying thumb and original URLs, while videos
                    // arrive as a plain list of URL strings; both are merged into listPics below.
                    List<PicVideoBean> picsList = GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "thumbs_url"), PicVideoBean.class);
                    List<String> mStringsList = (List<String>) GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "videos_url"), new TypeToken<List<String>>() {
                    }.getType());

                    try {
                        // Clearing first means that a repeated reply replaces the grid rather than
                        // appending duplicates to the shared list.
                        listPics.clear();
                        //视频
                        if (mStringsList.size() > 0) {
                            // Videos are added first, so in the grid every video comes before
                            // every picture; for example, two videos and three pictures fill row
                            // one with video, video, picture.
                            for (int i = 0; i < mStringsList.size(); i++) {
                                PicVideoBean nR = new PicVideoBean();
                                nR.setVideosUrl(String.valueOf(mStringsList.get(i)));
                                nR.setType("mp4");
                                listPics.add(nR);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //图片
                    if (picsList.size() > 0) {
                        // Each picture is copied into a fresh bean that keeps only the two URLs
                        // and the "pic" type the adapter switches on.
                        for (int i = 0; i < picsList.size(); i++) {
                            PicVideoBean nR = new PicVideoBean();
                            nR.setOrign_url(picsList.get(i).getOrign_url());
                            nR.setThumb_url(picsList.get(i).getThumb_url());
                            nR.setType("pic");
                            listPics.add(nR);
                        }
                    }

                    // One refresh after both loops redraws the whole grid at once.
                    commonAdapter.notifyDataSetChanged();

                    //商户信息
                    String goods = GsonUtil.getFieldValue(data, "goods");
                    try {
                        // The shop photo is loaded only when "photo_url" is non-empty; exceptions
                        // thrown here are caught, so the rest of the shop card still fills.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(goods, "photo_url"))) {
                            String photo_url = GsonUtil.getFieldValue(goods, "photo_url");
                            GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, Uri.parse(photo_url), ivPhotoShop);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tvShopName.setText(GsonUtil.getFieldValue(goods, "title"));
                    // Like the review score, the shop "score" must parse as a float; the stars
                    // become display-only, and the raw text is shown next to them.
                    star_icon.setSelectedNumber(Float.parseFloat(GsonUtil.getFieldValue(goods, "score")));
                    star_icon.setRatingEnabled(false);//设置不可点击，纯展示
                    tvSc.setText(GsonUtil.getFieldValue(goods, "score"));
                    tvDistance.setText(GsonUtil.getFieldValue(goods, "distance"));
                    tvPlace.setText(GsonUtil.getFieldValue(goods, "city_name"));
                    tvFoodType.setText(GsonUtil.getFieldValue(goods, "category_name"));
                    tvSinglePrice.setText(GsonUtil.getFieldValue(goods, "avg_price"));
                    // Tags are set only when "tags_show" is non-empty; the provider shows each tag
                    // string unchanged as its label text.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(goods, "tags_show"))) {
                        List<String> data_orig = (List<String>) GsonUtil.parseJsonToList(GsonUtil.getFieldValue(goods, "tags_show"), new TypeToken<List<String>>() {
                        }.getType());
                        labelsView.setLabels(data_orig, new LabelsView.LabelTextProvider<String>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, String data) {
                                return data;
                            }
                        });
                    }
                }
            }

            // On a failed request only the progress dialog is closed; the screen keeps whatever it
            // already showed.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    //评论点赞
    private void commentDig() {

        showProgressDialog();
        // Likes the review by the same id that loaded it; the progress dialog is shown while the
        // request runs.
        AppApi.getInstance().commentDig(requestId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String content = s;
                String code = GsonUtil.getFieldValue(content, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {//成功

                    // Local state and the icon change only after the server confirms with "200",
                    // so a failed like leaves the "not liked" state in place.
                    isDigged = true;
                    GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, R.mipmap.ic_give_like, ivHelp);
                } else {
                    // On any other code, the server's "message" field is shown in a toast.
                    String message = GsonUtil.getFieldValue(content, "message");
                    ToastUtil.showToast(ReviewCheckDetailActivity.this, message, 2000);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    //取消评论点赞
    private void commentDigDiss() {

        showProgressDialog();
        // The reverse of commentDig: on "200" it sets isDigged to false and restores the un-liked
        // icon; otherwise it shows the server message.
        AppApi.getInstance().commentDigDiss(requestId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String content = s;
                String code = GsonUtil.getFieldValue(content, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {//成功

                    isDigged = false;
                    GlideLoadUtils.getInstance().glideLoad(ReviewCheckDetailActivity.this, R.mipmap.ic_un_give_like, ivHelp);
                } else {
                    String message = GsonUtil.getFieldValue(content, "message");
                    ToastUtil.showToast(ReviewCheckDetailActivity.this, message, 2000);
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
     * Builds Glide options for taking one frame of a video at frameTimeMicros, using the closest
     * frame, and a transform that scales that frame.
     */
    private void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST asks the media retriever for the frame nearest the given time, rather
        // than the nearest sync frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                int width = toTransform.getWidth();
                int height = toTransform.getHeight();

                // One factor for both axes keeps the aspect ratio: a 1080×1920 frame with outWidth
                // 360 gives scale 0.333 and a 360×640 result.
                float scale = (float) outWidth / width;

                // 选择裁剪处理、生成新的Bitmap
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale); // 固定宽度 需要压缩

                // The filter flag is true, so the scaled frame is smoothed rather than
                // nearest-pixel sampled.
                Bitmap toReuse = Bitmap.createBitmap(toTransform, 0, 0, width, height, matrix, true);
                return toReuse;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // The cache key is the package name plus a fixed suffix, so every instance of
                    // this transform produces the same key.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loads the video URL into the cell through the shared helper, with the same extra
        // argument of 16 that the picture thumbnails use.
        GlideLoadUtils.getInstance().glideLoad(this, uri, imageView, 16);
    }

}
