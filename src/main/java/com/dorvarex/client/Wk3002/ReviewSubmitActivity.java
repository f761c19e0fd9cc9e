/*
 * Collects a review for a goods item or an order and posts it: an overall star score, up to three
 * labelled star scores, a text of at least 5 characters, a spend amount, a head count and up to
 * nine pictures or videos. getPrepare loads the goods photo, the title and the score labels.
 * selectList keeps the picked media ahead of three placeholder tiles, and markNum counts the free
 * slots out of nine. On submit, each image goes through getUploadImage and each video through
 * getUploadVideoForm, which fetches a signed form and hands it to mHandler; mHandler then starts a
 * DownloadTask that posts the file. Each counted success reaches mHandler as message 2, and
 * multiStore sends the review once the count equals the number of picked items, or at once when
 * nothing was picked.
 */
package com.dorvarex.client.Wk3002;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideEngine;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.Wk30.MainActivity30;
import com.dorvarex.client.Wk3002.Bean.ScoreItemsBean;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 发表评论
 */
public class ReviewSubmitActivity extends BaseActivity implements View.OnTouchListener {
    /* 评论提交 */
    private RelativeLayout liBottom;
    private FrameLayout lnRootView;
    private TextView tvSendCode;
    /* 头部 */
    private LinearLayout lnBack;
    private ImageView ivBack;
    /* 头部文字 */
    private TextView tvTitleName;
    /* 评分星级 */
    private WKRatingBar starIconSumReview, starIconTaste, starIconEnvironment, starIconService;
    private TextView tvScoreOne, tvScoreTow, tvScoreThree;

    private RelativeLayout rlOne, rlTow, rlThree;
    private LinearLayout rlClick;
    /* 图片 */
    private YLCircleImageView ivPhoto;
    /* 商品名称 */
    private TextView tvGoodName;

    private EditText etTourismFeel;//民宿感悟

    private TextView tvNum;//剩余可输入字数 x/300
    private TextView tvPayWay;//币种

    private EditText tvSel, etPeopleNum;

    /* 图片视频列表 */
    private RecyclerView rvPicList;
    /**
     * Filled with two tile tags in initView; the grid is driven by selectList, not by this list.
     */
    private List<String> listPic = new ArrayList<>();
    /**
     * Adapter over selectList. It draws real media as thumbnails and draws placeholders as upload
     * tiles, and it also holds the click and delete behaviour of each tile.
     */
    private CommonAdapter<LocalMedia> picCommonAdapter;
    /**
     * Picked media first, then the placeholder tiles tagged through their compress path. The three
     * placeholders are dropped when nine items are picked and put back when one of those is
     * deleted.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private TextView tvPicNum;

    /* 最多选择的参数 */
    private int markNum = 9;
    /* 综合评分 */
    private String MarkstarIconSumReview = "4.5";
    /* 菜品口味 */
    private String MarkstarIconTaste = "0.0";
    /* 环境评分 */
    private String MarkstarIconEnvironment = "0.0";
    /* 服务水平 */
    private String MarkstarIconService = "0.0";
    /* 商品ID */
    private String GoodsId;
    /* 订单ID */
    private String OrderId;
    /* 评分项 */
    private List<ScoreItemsBean> scoreItemsBeanList = new ArrayList<>();
    /**
     * Set by getUploadVideoForm from the post_data AccessKeyId value and copied into each
     * DownloadTask, which sends it as the AccessKeyID form part.
     */
    private String ak;
    private String signature;
    private String policy;
    private String postUrl;
    /**
     * URLs returned by successful image uploads, sent as photos_url. Submit clears it so that a
     * retry does not post URLs from an earlier attempt.
     */
    private List<String> imgUrls = new ArrayList<>();
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ValueCallback<Uri> uploadMessage;

    private static SharedPreferences sp = BaseApplication.instance().getSharedPreferences("load_cache", MODE_PRIVATE);
    private String SecurityToken = sp.getString("token", "");

    private static final int REQUEST_CODE_ALBUM = 0X1;
    private static final int REQUEST_CODE_ALBUM_VIDEO = 0X3;
    /**
     * Shared client, rebuilt by each BosUrlUpLoad call, so the most recent video upload replaces
     * the one used before.
     */
    private static OkHttpClient httpClient;
    /**
     * Collects the uploaded file's path and, on failure, the error text. This text is what
     * DownloadTask returns and logs. It is static and recreated on every BosUrlUpLoad call.
     */
    private static StringBuffer sb = null;
    private String contentType;//视频类型：
    String securityToken;
    private String postData;
    private String realStr;

    /**
     * Object key for the next video upload, taken from post_data.key. DownloadTask copies it when
     * the task is built.
     */
    private static String objectKey;
    /**
     * Receives the form_action of each video form fetched; it is only counted in a log line.
     */
    private List<String> resultList1 = new ArrayList<>();
    /**
     * File URLs of the requested video uploads, in the order the forms arrive, sent as videos_url
     * by multiStore.
     */
    private List<String> resultList2 = new ArrayList<>();

    /**
     * Reads GoodsId and OrderId from the launch bundle when one is given. Either may stay null,
     * and getPrepare and multiStore then leave that id out.
     */
    @Override
    public void initParms(Bundle parms) {
        Log.e("by_check:initParms", "initParms");
        if (EmptyUtils.isNotEmpty(parms)) {
            GoodsId = parms.getString("GoodsId");
            OrderId = parms.getString("OrderId");
            Log.e("by_check:parms", "GoodsId:" + GoodsId + "_____OrderId:" + OrderId);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_review_submit;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Finds the views, seeds selectList with the three placeholder tiles and builds the 3-column
     * media grid. Delete, preview and pick all act on selectList and markNum, and then refresh the
     * adapter and the "n/9" counter.
     */
    @Override
    public void initView() {
        /* 商品信息 */
        tvGoodName = findViewById(R.id.tv_good_name);
        /* 星星 */
        starIconSumReview = findViewById(R.id.star_icon_sum_review);
        starIconTaste = findViewById(R.id.star_icon_taste);
        starIconEnvironment = findViewById(R.id.star_icon_environment);
        starIconService = findViewById(R.id.star_icon_service);

        tvScoreOne = findViewById(R.id.tv_score_one);
        tvScoreTow = findViewById(R.id.tv_score_tow);
        tvScoreThree = findViewById(R.id.tv_score_three);

        rlOne = findViewById(R.id.rl_one);
        rlTow = findViewById(R.id.rl_tow);
        rlThree = findViewById(R.id.rl_three);

        tvSendCode = findViewById(R.id.tv_send_code);
        liBottom = findViewById(R.id.li_bottom);
        lnRootView = findViewById(R.id.ln_root_view);
        /* 头部 */
        lnBack = findViewById(R.id.ln_back);
        ivBack = findViewById(R.id.iv_back);
        etPeopleNum = findViewById(R.id.et_people_num);
        /* 成交额 */
        tvSel = findViewById(R.id.tv_sel);
        tvPayWay = findViewById(R.id.tv_pay_way);
        rlClick = findViewById(R.id.ln_click);
        /* 头部文字 */
        tvTitleName = findViewById(R.id.tv_title_name);

        ivPhoto = findViewById(R.id.iv_photo);
        rvPicList = findViewById(R.id.rv_pic_list);
        tvPicNum = findViewById(R.id.tv_pic_num);
        etTourismFeel = findViewById(R.id.et_tourism_feel);
        // Routes the review box's touches to onTouch, so that the box can scroll inside the
        // scrolling page.
        etTourismFeel.setOnTouchListener(this);
        tvNum = findViewById(R.id.tv_num);

        tvTitleName.setText(R.string.write_review);
        listPic.add("ic_upload_pic");
        listPic.add("ic_upload_video");
        // Three columns, so nine items or the placeholder tiles fill three rows.
        rvPicList.setLayoutManager(new GridLayoutManager(this, 3));

        // Placeholders carry no MIME type. convert and the click handler use that to tell them
        // from real media, and submit skips them for the same reason.
        LocalMedia localMedia1 = new LocalMedia();
        localMedia1.setCompressPath("ic_upload_pic");
        selectList.add(localMedia1);
        LocalMedia localMedia2 = new LocalMedia();
        localMedia2.setCompressPath("ic_upload_video");
        selectList.add(localMedia2);
        LocalMedia localMedia3 = new LocalMedia();
        localMedia3.setCompressPath("ic_upload_text");
        selectList.add(localMedia3);
        picCommonAdapter = new CommonAdapter<LocalMedia>(this, R.layout.item_evaluation_pic_video, selectList) {
            // A MIME type marks real media, shown with a delete button. No MIME type marks a
            // placeholder tile, drawn from its tag.
            @Override
            protected void convert(ViewHolder holder, LocalMedia localMedia, final int position) {
                if (!TextUtils.isEmpty(localMedia.getMimeType())) {
                    holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                    holder.getView(R.id.img_video_show).setVisibility(View.GONE);
                    switch (localMedia.getMimeType()) {
                        case "image/jpeg":
                        case "image/gif":
                            holder.getView(R.id.img_video_show).setVisibility(View.GONE);
                            GlideLoadUtils.getInstance().glideLoad(mContext, localMedia.getCompressPath(), (ImageView) holder.getView(R.id.iv_cover));
                            break;
                        case "video/mp4":
                            holder.getView(R.id.img_video_show).setVisibility(View.VISIBLE);
                            // Video thumbnail: the sync frame nearest to 1 microsecond, read from
                            // the real path, so in practice the first keyframe.
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(localMedia.getRealPath());
                            Bitmap bitmap = media.getFrameAtTime(1,
                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            Glide.with(ReviewSubmitActivity.this).load(drawable).into((ImageView) holder.getView(R.id.iv_cover));
                            break;
                        default:
                            break;
                    }
                } else {
                    // Picks the tile icon from the placeholder's tag. Any error in loading the
                    // drawable is only printed, and the tile stays blank.
                    try {
                        holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                        holder.getView(R.id.img_video_show).setVisibility(View.GONE);
                        if (localMedia.getCompressPath().equals("ic_upload_pic")) {
                            holder.setImageDrawable(R.id.iv_cover, getDrawable(R.drawable.ic_upload_pic_re));
                        } else if (localMedia.getCompressPath().equals("ic_upload_video")) {
                            holder.setImageDrawable(R.id.iv_cover, getDrawable(R.drawable.ic_upload_video_re));
                        } else if (localMedia.getCompressPath().equals("ic_upload_text")) {
                            holder.setImageDrawable(R.id.iv_cover, getDrawable(R.mipmap.ic_upload_text));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A one-element array, so that the dialog's onBind and back-press callbacks share
                // the same player while the captured variable stays effectively final.
                JzvdStd[] jzVideo = {null};
                holder.setOnClickListener(R.id.iv_cover, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Real media opens a full-screen preview. A placeholder opens the matching
                        // picker: the picture tag opens chooseAlbumPic, the video tag opens
                        // chooseAlbumVideo, and the text tag has no action.
                        if (!TextUtils.isEmpty(localMedia.getMimeType())) {
                            if (!TextUtils.isEmpty(localMedia.getMimeType())) {
                                switch (localMedia.getMimeType()) {
                                    case "image/jpeg":
                                    case "image/gif":
                                        try {
                                            // Image preview from the uncompressed real path.
                                            // Tapping the dialog background dismisses it.
                                            CustomDialog.build().setFullScreen(true)
                                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_show_pic) {
                                                        @Override
                                                        public void onBind(final CustomDialog dialog, View v) {
                                                            ImageView imgShowPic = (ImageView) v.findViewById(R.id.img_show_pic);
                                                            GlideLoadUtils.getInstance().glideLoad(ReviewSubmitActivity.this, localMedia.getRealPath(), imgShowPic);
                                                            v.findViewById(R.id.ln_bg).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                    })
                                                    .setMaskColor(getColor(R.color.black30))
                                                    .setAlign(CustomDialog.ALIGN.CENTER)
                                                    .show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "video/mp4":
                                        try {
                                            CustomDialog.build().setFullScreen(true)
                                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_show_video) {
                                                        @Override
                                                        public void onBind(final CustomDialog dialog, View v) {
                                                            // Video preview plays the real path at once. Back
                                                            // pauses it and removes the player's views, and
                                                            // returning true tells the dialog the back press was
                                                            // handled.
                                                            jzVideo[0] = v.findViewById(R.id.jz_video);
                                                            jzVideo[0].setUp(localMedia.getRealPath(), "");
                                                            jzVideo[0].startVideo();
                                                        }
                                                    })
                                                    .setOnBackPressedListener(new OnBackPressedListener<CustomDialog>() {
                                                        @Override
                                                        public boolean onBackPressed(CustomDialog customDialog) {
                                                            jzVideo[0].goOnPlayOnPause();
                                                            jzVideo[0].removeAllViews();
                                                            return true;
                                                        }
                                                    })
                                                    .setMaskColor(getColor(R.color.black30))
                                                    .setAlign(CustomDialog.ALIGN.CENTER)
                                                    .show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                if (localMedia.getCompressPath().equals("ic_upload_pic")) {
                                    chooseAlbumPic();
                                } else if (localMedia.getCompressPath().equals("ic_upload_video")) {
                                    chooseAlbumVideo();
                                }
                            }
                        }
                    }
                });
                // Deletes the tile and hands back a slot. When all nine slots were used, markNum
                // is 0 and the placeholders were removed, so they are added again first. Example:
                // nine items, delete one, gives eight items plus three tiles, markNum 1, counter
                // "8/9".
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("by_check:markNum", "" + markNum);
                        // position is the index bound when this tile was last drawn;
                        // notifyDataSetChanged below rebinds every tile with fresh indices.
                        selectList.remove(position);
                        if (markNum == 0) {
                            LocalMedia localMedia1 = new LocalMedia();
                            localMedia1.setCompressPath("ic_upload_pic");
                            selectList.add(localMedia1);
                            LocalMedia localMedia2 = new LocalMedia();
                            localMedia2.setCompressPath("ic_upload_video");
                            selectList.add(localMedia2);
                            LocalMedia localMedia3 = new LocalMedia();
                            localMedia3.setCompressPath("ic_upload_text");
                            selectList.add(localMedia3);
                        }
                        markNum = markNum + 1;
                        picCommonAdapter.notifyDataSetChanged();
                        tvPicNum.setText((9 - markNum) + "/9");
                    }
                });
            }
        };
        // The currency label is read from saved preferences under the key "currency".
        rvPicList.setAdapter(picCommonAdapter);
        /* 币种 */
        tvPayWay.setText(getSharedPreferences("currency"));
    }

    /**
     * Starts the prepare request, then wires the keyboard-aware submit bar, the back button, the
     * 300-character counter, focus handling and the submit click.
     */
    @Override
    public void doBusiness(Context mContext) {
        /*初始化数据*/
        getPrepare();
        // Watches the bottom bar's layout bottom edge. A shrink of more than 1 px collapses the
        // send button to zero height, and a growth of more than 1 px restores it to 50 dp at the
        // bottom, as the existing comments mark for the keyboard.
        try {
            //监听底部布局位置
            liBottom.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    /*old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值*/
                    if (bottom - oldBottom < -1) {//键盘拉起
                        RelativeLayout.LayoutParams recylerLayoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0);
                        recylerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        tvSendCode.setLayoutParams(recylerLayoutParams);
                    } else if (bottom - oldBottom > 1) {//键盘关闭
                        RelativeLayout.LayoutParams recylerLayoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DisplayUtil.dp2Px(ReviewSubmitActivity.this, 50));
                        //添加属性 - 根据父布局 - 靠底部对齐
                        recylerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        tvSendCode.setLayoutParams(recylerLayoutParams);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Back closes the screen without saving anything.
        lnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etTourismFeel.addTextChangedListener(new TextWatcher() {

            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;
            // Upper bound for the review text. afterTextChanged shows the remaining count, for
            // example 280 characters gives "20/300".
            private int num = 300;//用来限制 0-300字


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Over 300 characters, it deletes from one before the
                // selection start up to the selection end, sets the trimmed text again and puts
                // the cursor back at the old selection end.
                int nu = num - s.length();
                tvNum.setText(nu + "/" + num);
                selectionStart = etTourismFeel.getSelectionStart();
                selectionEnd = etTourismFeel.getSelectionEnd();
                if (wordNum.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etTourismFeel.setText(s);
                    etTourismFeel.setSelection(tempSelection);
                }
            }
        });

        // Touching this layout makes it focusable and gives it focus, which takes focus away from
        // the input fields. Returning false lets the touch keep going to other handlers.
        rlClick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rlClick.setFocusable(true);
                rlClick.setFocusableInTouchMode(true);
                rlClick.requestFocus();
                return false;
            }
        });

        // Checks run in order, and the first miss shows its own toast: text not empty, text at
        // least 5 characters, spend amount entered, head count entered. Only when all pass does
        // the upload or the post start.
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etTourismFeel.getText().toString())) {
                    if (etTourismFeel.getText().toString().length() >= 5) {
                        if (!TextUtils.isEmpty(tvSel.getText().toString())) {
                            if (!TextUtils.isEmpty(etPeopleNum.getText().toString())) {
                                // The progress dialog stays until multiStore answers, or until an
                                // upload or a server reply fails and dismisses it.
                                showProgressDialog();
                                // Clears the URL lists and the upload count from any earlier
                                // attempt before new uploads add to them.
                                imgUrls.clear();
                                resultList1.clear();
                                resultList2.clear();
                                uploadCount = 0;
                                // markNum 9 means no media was picked, so the review is posted
                                // straight away without any upload.
                                if (markNum == 9) {
                                    multiStore();
                                } else {
                                    // Starts every upload at once. Placeholders have no MIME type
                                    // and are skipped, videos fetch their form on a new thread,
                                    // and images upload directly. The handler's count decides when
                                    // to post.
                                    for (int i = 0; i < selectList.size(); i++) {
                                        LocalMedia medias = selectList.get(i);
                                        if (!TextUtils.isEmpty(medias.getMimeType())) {
                                            if (medias.getMimeType().equals("video/mp4")) {
                                                final LocalMedia localMedia = medias;
                                                Runnable runnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getUploadVideoForm(localMedia);
                                                    }
                                                };
                                                new Thread(runnable).start();
                                            } else if (medias.getMimeType().startsWith("image/")) {
                                                getUploadImage(medias);
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showToastShort(R.string.input_people_sum);
                            }
                        } else {
                            ToastUtil.showToastShort(R.string.input_sell_sum);
                        }
                    } else {
                        ToastUtil.showToastShort(R.string.less_num);
                    }
                } else {
                    ToastUtil.showToastShort(R.string.pingjianeirongtip1);
                }
            }
        });
    }

    /* 初始化数据 */
    private void getPrepare() {
        showProgressDialog();
        String data = null;
        if (!TextUtils.isEmpty(GoodsId)) {
            data = "?goods_id=" + GoodsId;
        }
        if (!TextUtils.isEmpty(OrderId)) {
            data = "?order_id=" + OrderId;
        }
        // A 200 reply fills the photo and the title, and shows one score row for each item, for up
        // to three items. Any other item count shows no rows. The dialog is dismissed whatever the
        // code.
        AppApi.getInstance().prepare(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("by_check:prepare", "prepare:" + s);
                String Code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(Code)) {
                    if (Code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        /* 评分项 */
                        String score_items = GsonUtil.getFieldValue(data, "score_items");
                        /* 商品对象 */
                        String goods = GsonUtil.getFieldValue(data, "goods");
                        /* 商品图片 */
                        String photo_url = GsonUtil.getFieldValue(goods, "photo_url");
                        GlideLoadUtils.getInstance().glideLoad(ReviewSubmitActivity.this, photo_url, ivPhoto);
                        /* 商品名称 */
                        String title = GsonUtil.getFieldValue(goods, "title");
                        tvGoodName.setText(title);
                        // Kept as a field, because multiStore uses its size to decide how many
                        // score_n values to send.
                        scoreItemsBeanList = GsonUtil.jsonToArrayList(score_items, ScoreItemsBean.class);

                        switch (scoreItemsBeanList.size()) {
                            case 1:
                                rlOne.setVisibility(View.VISIBLE);
                                tvScoreOne.setText(scoreItemsBeanList.get(0).getLabel());
                                break;
                            case 2:
                                rlOne.setVisibility(View.VISIBLE);
                                tvScoreOne.setText(scoreItemsBeanList.get(0).getLabel());

                                rlTow.setVisibility(View.VISIBLE);
                                tvScoreTow.setText(scoreItemsBeanList.get(1).getLabel());
                                break;
                            case 3:
                                rlOne.setVisibility(View.VISIBLE);
                                tvScoreOne.setText(scoreItemsBeanList.get(0).getLabel());

                                rlTow.setVisibility(View.VISIBLE);
                                tvScoreTow.setText(scoreItemsBeanList.get(1).getLabel());

                                rlThree.setVisibility(View.VISIBLE);
                                tvScoreThree.setText(scoreItemsBeanList.get(2).getLabel());

                                break;
                            default:
                                break;
                        }
                    }
                }
                // Also runs when the code is missing or not 200, so the screen is never left
                // blocked after a reply.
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
    public void widgetClick(View v) {

    }

    /**
     * Each star bar stores its value as text, for example 3.5f becomes "3.5". The overall score
     * starts at "4.5" and the others start at "0.0" until a star bar is changed.
     */
    @Override
    public void setListener() {

        starIconSumReview.setOnStarChangeListener(new WKRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float currentCount, int totalStarCount) {
                /* 综合评分 */
                MarkstarIconSumReview = String.valueOf(currentCount);
            }
        });

        starIconTaste.setOnStarChangeListener(new WKRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float currentCount, int totalStarCount) {
                /* 菜品口味评分 */
                MarkstarIconTaste = String.valueOf(currentCount);
            }
        });

        starIconEnvironment.setOnStarChangeListener(new WKRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float currentCount, int totalStarCount) {
                /* 环境评分 */
                MarkstarIconEnvironment = String.valueOf(currentCount);
            }
        });

        starIconService.setOnStarChangeListener(new WKRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float currentCount, int totalStarCount) {
                /* 环境服务评分 */
                MarkstarIconService = String.valueOf(currentCount);
            }
        });
    }

    /******************************** 文字输入框嵌套 *************************************/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the review box is handled. While it can scroll, the parent is told not to steal the
        // gesture, and lifting the finger hands control back. Returning false still lets the box
        // process the touch itself.
        if (v.getId() == R.id.et_tourism_feel) {
            if (canVerticalScroll(etTourismFeel)) {
                //EditText可滚动时阻止父控件拦截滑动事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //手指离开屏幕时把事件交还父控件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    //EditText竖直方向能否够滚动
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();

        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // scrollDifference is the content height minus the visible height. It is 0 when the text
        // fits exactly. Example: content 500, visible 300 gives 200, and scrollY 0 is below 199,
        // so the box can scroll. When the content is shorter the difference is negative and the
        // check gives false at scrollY 0.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
    /******************************** end *************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player, including one still open in a preview dialog.
        Jzvd.releaseAllVideos();
    }

    /* 选择照片 */
    private void chooseAlbumPic() {
        // Opens the image gallery with its selection limited to the free slots. Luban compresses
        // each pick, and the result goes into selectList ahead of the placeholders.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(markNum)// 图片选择最大值
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // ignoreBy(100) leaves files at or under Luban's 100 KB threshold
                        // uncompressed. On a compression error the callback gets null, so every
                        // source still receives an answer.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .isDisplayCamera(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Reverse, append, reverse keeps the placeholders last and puts the new
                        // picks first. Example: [A,P1,P2,P3] plus [B,C] becomes [P3,P2,P1,A,B,C],
                        // then [C,B,A,P1,P2,P3].
                        if (result.size() >= 1) {
                            // 调转list 解决了选择照片和视频固定位置问题的
                            Collections.reverse(selectList);
                            selectList.addAll(result);
                            Collections.reverse(selectList);
                            // Free slots equal 9 minus the real items, that is size minus the
                            // three placeholders. Size 12 means nine items: markNum becomes 0 and
                            // the placeholders at 11, 10 and 9 are removed from the highest index
                            // down, so the indices do not shift.
                            markNum = 9 - (selectList.size() - 3);
                            /* 界面显示几个 */
                            tvPicNum.setText((9 - markNum) + "/9");
                            if (selectList.size() == 12) {
                                selectList.remove(11);
                                selectList.remove(10);
                                selectList.remove(9);
                            }
                        }
                        // Called even on an empty result, so the grid redraws either way.
                        picCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /* 选择视频 */
    private void chooseAlbumVideo() {
        // Same flow as chooseAlbumPic, but for videos; the picks share the nine slots with images.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(markNum)// 图片选择最大值
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // The same Luban settings as for images. A failed compression reports null
                        // for that source.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .isDisplayCamera(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Same reorder and slot count as for images: the placeholders stay last,
                        // and they are dropped when the list reaches 12.
                        if (result.size() >= 1) {
                            // 调转list 解决了选择照片和视频固定位置问题的
                            Collections.reverse(selectList);
                            selectList.addAll(result);
                            Collections.reverse(selectList);
                            markNum = 9 - (selectList.size() - 3);
                            /* 界面显示几个 */
                            tvPicNum.setText((9 - markNum) + "/9");
                            if (selectList.size() == 12) {
                                selectList.remove(11);
                                selectList.remove(10);
                                selectList.remove(9);
                            }
                        }
                        picCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /******************************** 上传接口 ************************************/
    //单张图片上传
    private void getUploadImage(LocalMedia medias) {
        // Uploads the file at the real path, with a millisecond timestamp. Each success that
        // yields a URL posts message 2 to mHandler, which adds to the count that triggers
        // multiStore.
        showProgressDialog();
        File file = new File(medias.getRealPath());
        /* 时间戳 */
        String timeStamp = "" + System.currentTimeMillis();
        AppApi.getInstance().post_uploadImage(file, "image", "path", timeStamp, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String Code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(Code)) {
                    if (Code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String url = GsonUtil.getFieldValue(data, "url");
                        // The URL is added before it is checked, so an empty URL is kept in the
                        // list but is not counted as a success.
                        imgUrls.add(url);
                        Log.e("by_check:imgUrls", imgUrls.size() + "-----" + url);
                        if (EmptyUtils.isNotEmpty(url)) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = "ok_Successful";
                            mHandler.sendMessage(message);
                        }
                    } else {
                        // A non-200 code shows the server message and ends the wait. No success is
                        // counted, so the review is not posted for this attempt.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                            String getMessage = GsonUtil.getFieldValue(s, "message");
                            Log.e("by_check:getMessage", "" + getMessage);
                            ToastUtil.showToastShort(getMessage);
                        }
                        dismissProgressDialog();
                    }
                }
            }

            // A network failure shows the no-network toast and ends the wait without posting the
            // review.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }

    /* 上传数据 */
    private void multiStore() {
        //评论民宿
        Map map = new HashMap<String, Object>();
        // Builds the JSON body. Each score is formatted to one decimal, for example "4.5" stays
        // "4.5" and "3" becomes "3.0". Media URLs are added only when present, and score_1 to
        // score_3 follow the number of score items loaded by getPrepare.
        if (!TextUtils.isEmpty(GoodsId)) {
            // goods_id [string] 商品ID
            map.put("goods_id", GoodsId);
        }
        if (!TextUtils.isEmpty(OrderId)) {
            // order_id [number] 订单ID
            map.put("order_id", OrderId);
        }
        // score [number] 综合评分
        map.put("score", String.format("%.1f", Double.valueOf(MarkstarIconSumReview)));
        Log.e("by_check:MarkstarIconSumReview", MarkstarIconSumReview);
        // content [string] 评论内容
        map.put("content", etTourismFeel.getText().toString());
        //  is_anonymous [number] 是否匿名,1 是,0 否
        map.put("is_anonymous", "0");
        if (EmptyUtils.isNotEmpty(imgUrls)) {
            //  photos_url [arrayA] 评论图地址
            map.put("photos_url", imgUrls.toArray());
        }
        if (EmptyUtils.isNotEmpty(resultList2)) {
            // videos_url [string:URI] 评论视频地址
            map.put("videos_url", resultList2.toArray());
        }
        // score_1 comes from starIconTaste, score_2 from starIconEnvironment and score_3 from
        // starIconService. Two items send score_1 and score_2, and any count outside 1 to 3 sends
        // none.
        switch (scoreItemsBeanList.size()) {
            case 1:
                //score_1 [number] 评级1
                map.put("score_1", String.format("%.1f", Double.valueOf(MarkstarIconTaste)));
                break;
            case 2:
                //score_2 [number] 评级2
                map.put("score_2", String.format("%.1f", Double.valueOf(MarkstarIconEnvironment)));
                //score_1 [number] 评级1
                map.put("score_1", String.format("%.1f", Double.valueOf(MarkstarIconTaste)));
                break;
            case 3:
                // score_3 [number] 评级3
                map.put("score_3", String.format("%.1f", Double.valueOf(MarkstarIconService)));
                //score_2 [number] 评级2
                map.put("score_2", String.format("%.1f", Double.valueOf(MarkstarIconEnvironment)));
                //score_1 [number] 评级1
                map.put("score_1", String.format("%.1f", Double.valueOf(MarkstarIconTaste)));
                break;
            default:
                break;
        }
        // consumption_amount [string] 成交额
        map.put("consumption_amount", tvSel.getText().toString());
        // consumption_num [string] 消费人数
        map.put("consumption_num", etPeopleNum.getText().toString());

        // The spend amount and the head count are sent as the raw text of their fields.
        String s = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().multiStore(s, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String Code = GsonUtil.getFieldValue(s, "code");
                // Any reply with a code ends the screen, on success or with the server message. A
                // reply without a code leaves the screen and its dialog open.
                if (EmptyUtils.isNotEmpty(Code)) {
                    if (Code.equals("200")) {
                        ToastUtil.showToastShort(getResources().getString(R.string.commentSuccess));
                    } else {
                        ToastUtil.showToastShort(GsonUtil.getFieldValue(s, "message"));
                    }
                    Log.e("by_check:multiStore", s);
                    dismissProgressDialog();
                    finish();
                }
            }

            // A network failure only closes the dialog, so the user can submit again.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Successful uploads in the current attempt. Submit resets it, and mHandler compares it with 9
     * - markNum, the number of picked items.
     */
    private int uploadCount = 0;

    /* 上传视屏正常通知 */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the thread whose looper this Handler was built with, which is the one creating
        // the activity. Message 1 starts a video upload with the form just stored, and message 2
        // counts a success. Example: two images and one video give markNum 6, so the third success
        // triggers multiStore.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                        /*异步访问*/
                    BosUrlUpLoad();
                    break;
                case 2:
                    //标记上传成功或失败
                    if (EmptyUtils.isNotEmpty(msg.obj.toString()) && msg.obj.toString().equals("ok_Successful")) {
                        uploadCount = uploadCount + 1;
                    }
                    Log.e("by_check:mHandler", uploadCount + "--------markNum" + markNum);
                    if (uploadCount == 9 - markNum) {
                        multiStore();
                    }
                    break;
            }
        }
    };

    /**
     * Starts a new StringBuffer and a client that does not follow redirects, retry or cache, and
     * then runs a DownloadTask, which copies the current form fields when it is built.
     */
    private void BosUrlUpLoad() {
        //上传视频到存储服务
        sb = new StringBuffer();
        httpClient = new OkHttpClient.Builder()
                .followRedirects(false)
                .retryOnConnectionFailure(false)
                .cache(null)
                .build();
        new DownloadTask().execute();
    }

    /* 异步上传视频 */
    class DownloadTask extends AsyncTask<Void, Void, String> {
        // This video's form as it stood when the task was made; the next video's form replaces the
        // activity's fields.
        private final String realStr = ReviewSubmitActivity.this.realStr, postUrl = ReviewSubmitActivity.this.postUrl,
                objectKey = ReviewSubmitActivity.objectKey, contentType = ReviewSubmitActivity.this.contentType,
                policy = ReviewSubmitActivity.this.policy, ak = ReviewSubmitActivity.this.ak, signature = ReviewSubmitActivity.this.signature;
        /**
         * Set only in the catch block, so that onPostExecute can tell an error text from a
         * response body.
         */
        private boolean failed = false;

        /**
         * Posts the video as a multipart form: key, public-read ACL, content type, policy, access
         * key id, signature and the file as an octet stream, sent to the form's postUrl. Only a
         * 204 reply is counted as a success. Another 2xx code returns without adding to
         * uploadCount, and a non-2xx code is thrown and recorded as a failure.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                sb.append(new File(realStr));
                File file = new File(realStr);
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MediaType.parse("multipart/form-data"))
                        .addFormDataPart("key", objectKey)
                        .addFormDataPart("x-obs-acl", "public-read")
                        .addFormDataPart("content-type", contentType)
                        .addFormDataPart("policy", policy)
                        .addFormDataPart("AccessKeyID", ak)
                        .addFormDataPart("signature", signature)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();

                Request request = new Request.Builder()
                        .addHeader("content-type", "multipart/form-data")
                        .addHeader("Referer", "https://www.review-app.example")
                        .post(requestBody)
                        .url(postUrl)
                        .build();
                Response response = httpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    Log.e("by_check_ReviewSubmitActivity:1response", "" + response.code());
                    throw new RuntimeException("请求异常,错误码为: " + response.code());
                } else {
                    Log.e("by_check_ReviewSubmitActivity:response", "" + response.code());
                    if (response.code() == 204) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "ok_Successful";
                        mHandler.sendMessage(message);
                    }
                }
                // The body or the error text is logged in onPostExecute, which also ends the wait
                // on a failure.
                return response.body().string();
            } catch (Exception e) {
                failed = true;
                sb.append("\n\n");
                sb.append(e.getMessage());
                return sb.toString();
            } finally {
                // Evicts all pooled connections after each attempt, whatever the outcome.
                if (httpClient != null) {
                    try {
                        httpClient.connectionPool().evictAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("by_check_ReviewSubmitActivity:1result1", result);
            // On failure the no-network toast shows and the dialog closes. The review is not
            // posted, because this upload was never counted.
            if (failed) {
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }
    }

    /* 获取视频上传表单 */
    private void getUploadVideoForm(LocalMedia medias) {
        // Runs on the worker thread started by submit. It requests an upload form using the file
        // name and MainActivity30.crypt of the real path, then stores the returned form fields in
        // the activity for the next DownloadTask.
        AppApi.getInstance().uploadVideoForm(medias.getFileName(), MainActivity30.crypt(medias.getRealPath()), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("by_check_ReviewSubmitActivity", "uploadVideoForm response received");
                String data = GsonUtil.getFieldValue(s, "data");
                realStr = medias.getRealPath();
                /* 上传路径 */
                postUrl = GsonUtil.getFieldValue(data, "form_action");
                // The video's file_url is recorded here, when its form arrives, before the file is
                // uploaded.
                resultList1.add(postUrl);
                /* 非上传的路径地址 */
                resultList2.add(GsonUtil.getFieldValue(data, "file_url"));
                Log.e("by_check:resultList1", resultList1.size() + "");
                // post_data holds the form values, and each one is read separately below.
                // securityToken receives the policy value as well.
                String post_data = GsonUtil.getFieldValue(data, "post_data");
                securityToken = GsonUtil.getFieldValue(post_data, "policy");
                policy = GsonUtil.getFieldValue(post_data, "policy");

                objectKey = GsonUtil.getFieldValue(post_data, "key");
                contentType = GsonUtil.getFieldValue(post_data, "content-type");
                ak = GsonUtil.getFieldValue(post_data, "AccessKeyId");
                signature = GsonUtil.getFieldValue(post_data, "signature");
                Log.e("by_check_ReviewSubmitActivity", "realStr:" + realStr + "-----postUrl:" + postUrl);
                postData = GsonUtil.getFieldValue(data, "post_data");
                // 通过mHandler发起上传, ahead of any other reply, so that the upload takes this form
                // before another video's form replaces it
                Message message = new Message();
                message.what = 1;
                message.obj = s;
                // Posting at the front of the queue makes mHandler run message 1 next, so that
                // DownloadTask copies these fields.
                mHandler.sendMessageAtFrontOfQueue(message);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }

    /******************************** end 上传接口 ************************************/
}
