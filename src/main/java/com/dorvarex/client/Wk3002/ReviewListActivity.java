/*
 * Shows a paged list of reviews for one goods item, filtered by a strip of five tabs. initParms
 * reads the goods id and an optional filter preset; initView builds the tab strip and the review
 * adapter, then sends the first request. advIndex asks the server for one page using limit,
 * cur_page, goods_id and filter, appends the parsed items to listPic and moves page forward.
 * Pull-to-refresh, the retry button and tab clicks all set page back to 1 first. Each review row
 * shows up to three media cells and toggles its like through commentDig or commentDigDiss, which
 * flip the bean and redraw the list.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk3002.Bean.AdvIndexBean;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ReviewListActivity extends BaseActivity {


    /**
     * Tab captions, filled in initView. Index i pairs with strListType[i], so both arrays must
     * keep the same order and length of five.
     */
    private String[] strList = null;
    /**
     * Values sent as the filter query parameter. The first, empty entry pairs with the first
     * caption and matches the empty default that initParms gives filter.
     */
    private String[] strListType = {"","high_quality","good","bad","photo_video"};
    private MultiStateView multiplestatusView;
    private CommonAdapter<AdvIndexBean> commonAdapter;
    private CommonAdapter<Map> commonAdapterTitle;
    private  TextView dialogShow;
    private ImageView ivBack;

    private SmartRefreshLayout srl;
    private RecyclerView rvListReview,recyclerViewTitle;
    private List<Map> listPicTitle = new ArrayList<>();
    private List<AdvIndexBean> listPic = new ArrayList<>();
    private  int total=1;
    /**
     * Page size, sent as limit on every request.
     */
    private int limit=10;
    private String goodsId="";
    /**
     * Page the next request asks for. advIndex overwrites it with the server's currentPage and
     * then adds one once items arrive, so after a load it already names the following page.
     */
    private int page=1;
    /**
     * Total page count taken from the server's totalPage; onLoadMore compares page against it.
     */
    private  int maxPage=1;
    /**
     * Active tab's type value, taken from the intent or set by a tab click, and sent as filter on
     * every request.
     */
    private  String filter ="";
    boolean isRefresh = false;
    private String getKeyMark = null;
    private boolean isTrueSend = false;
    @Override
    public int bindLayout() {

        return R.layout.activity_review_list;
    }

    @Override
    public void initParms(Bundle parms) {
        // If parms is null, getString throws and the catch leaves both fields at their empty
        // defaults, which means every review and the first tab selected.
        try {
            goodsId = parms.getString("GoodsId","");
            filter = parms.getString("filter","");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View bindView() {
        return null;
    }
    @Override
    public void initView() {

        // Captions are read from resources here rather than in the field initializer, since
        // resources need the attached activity context. They must exist before initTitle, which
        // reads strList[0] to strList[4].
        strList= new String[]{
                getResources().getString(R.string.quanbu),
                getResources().getString(R.string.qualityreview),
                getResources().getString(R.string.goodReputation),
                getResources().getString(R.string.chaping),
                getResources().getString(R.string.youtu)};
        multiplestatusView = (MultiStateView) findViewById(R.id.multiplestatusView);
        srl = findViewById(R.id.srl);
        rvListReview = findViewById(R.id.rv_list_review);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        recyclerViewTitle = findViewById(R.id.rv_list_one);
        // initAdvIndex must run before advIndex, because the reply callback calls
        // commonAdapter.notifyDataSetChanged and would find it null otherwise.
        initTitle();

        initAdvIndex();
        advIndex();

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page already points one past the last page loaded. With totalPage 3, loading
                // page 3 leaves page at 4, and 4 > 3 shows the no-more-data footer instead of
                // sending a request.
                if (page <= maxPage){
                    advIndex();
                }else {
                    srl.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes advIndex clear listPic when the reply arrives, so the
                // old rows stay on screen until then.
                page=1;
                advIndex();
            }
        });
        srl.setRefreshHeader(new MaterialHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));

        // Stays in LOADING until the first reply or error sets CONTENT, EMPTY or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                advIndex();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(final Context mContext) {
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

    //评论列表适配器
    private void initAdvIndex() {
        rvListReview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter binds the field listPic by reference. advIndex changes that same list and
        // then calls notifyDataSetChanged.
        commonAdapter = new CommonAdapter<AdvIndexBean>(this, R.layout.item_review, listPic) {
            @Override

            protected void convert(ViewHolder holder, AdvIndexBean bean, int position) {

                /*用户头像*/
                if(!TextUtils.isEmpty(bean.getUser().getFace())) {
                    GlideLoadUtils.getInstance().glideLoad(ReviewListActivity.this, bean.getUser().getFace(), (ImageView) holder.getView(R.id.iv_photo_one));
                }
                /*用户名称*/
                if(!TextUtils.isEmpty(bean.getUser().getNickname())) {
                    holder.setText(R.id.tv_name_item, bean.getUser().getNickname().toString());
                }
                /*获取评论的时间*/
                if(!TextUtils.isEmpty(bean.getCreated_at())){
                    // The year, month and day are cut from character positions 0–3, 5–6 and 8–9
                    // and joined with localized unit words. created_at must therefore be at least
                    // ten characters long in that layout.
                    String timeTop = bean.getCreated_at();
                    holder.setText(R.id.tv_time_item, timeTop.substring(0, 4) + getResources().getString(R.string.pickerview_year) + timeTop.substring(5, 7) + getResources().getString(R.string.pickerview_month) + timeTop.substring(8, 10) + getResources().getString(R.string.pickerview_day));
                }
                /*获取评论的综合评分*/
                holder.setText(R.id.tv_score_top, bean.getScore());
                ((WKRatingBar) holder.getView(R.id.star_icon_top)).setSelectedNumber(Float.parseFloat(bean.getScore()));
                Log.e("review_tag", "查看评分打印" + bean.getScore());
                ((WKRatingBar) holder.getView(R.id.star_icon_top)).setRatingEnabled(false);
                /*获取各项商品评分()*/
                try {
                    // Fields at indices 0, 1 and 2 pair with score_1, score_2 and score_3. A
                    // fields list shorter than three throws at the first missing index, and the
                    // catch below ends the block there.
                    if (EmptyUtils.isNotEmpty(bean.getScore_configs())){
                        if (EmptyUtils.isNotEmpty(bean.getScore_configs().getFields().get(0))){
                            holder.setVisible(R.id.tv_score_one, true);
                            holder.setText(R.id.tv_score_one, bean.getScore_configs().getFields().get(0).getLabel()+":"+(bean.getScore_1()));
                        }else {
                            holder.setVisible(R.id.tv_score_one, false);
                        }
                        if (EmptyUtils.isNotEmpty(bean.getScore_configs().getFields().get(1))){
                            holder.setVisible(R.id.tv_score_tow, true);
                            holder.setText(R.id.tv_score_tow, bean.getScore_configs().getFields().get(1).getLabel()+":"+(bean.getScore_2()));
                        }else{
                            holder.setVisible(R.id.tv_score_tow, false);
                        }
                        if (EmptyUtils.isNotEmpty(bean.getScore_configs().getFields().get(2))){
                            holder.setVisible(R.id.tv_score_three, true);
                            holder.setText(R.id.tv_score_three, bean.getScore_configs().getFields().get(2).getLabel()+":"+(bean.getScore_3()));
                        }else{
                            holder.setVisible(R.id.tv_score_three, false);
                        }
                    }else {
                        // With no score config, all three sub-score rows are hidden.
                        holder.setVisible(R.id.tv_score_one, false);
                        holder.setVisible(R.id.tv_score_tow, false);
                        holder.setVisible(R.id.tv_score_three, false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                /*获取评论内容*/
                holder.setText(R.id.tv_content,bean.getContent());
                /*点赞图标展示*/
                if (bean.isIs_digged()) {
                    // The icon reflects the bean's current is_digged value; the bean changes only
                    // after a like request succeeds.
                    GlideLoadUtils.getInstance().glideLoad(ReviewListActivity.this, Integer.valueOf(R.mipmap.ic_give_like), (ImageView) holder.getView(R.id.iv_give_like));
                } else {
                    GlideLoadUtils.getInstance().glideLoad(ReviewListActivity.this, Integer.valueOf(R.mipmap.ic_un_give_like), (ImageView) holder.getView(R.id.iv_give_like));
                }
                /*点赞*/
                holder.getView(R.id.rl_give_like).setOnClickListener(new View.OnClickListener() {
                    /**
                     * 被点击的view
                     *
                     * @param v 点击的view
                     */
                    @Override
                    public void onClick(View v) {
                        // A review that is already liked sends an unlike, otherwise a like. The
                        // bean is flipped only when the server replies with code 200.
                        if (bean.isIs_digged()){
                            commentDigDiss(bean);
                        }else {
                            commentDig(bean);
                        }
                    }
                });

                // This local list hides the listPic field. It holds at most three media URLs:
                // videos first, then thumbnails fill the free slots. Example: 1 video and 4 thumbs
                // gives video 0, thumb 0, thumb 1. No video and 2 thumbs gives both thumbs.
                List<String> listPic = new ArrayList<>();
                // Three or more videos fill every slot, so no thumbnails are shown.
                if (bean.getVideos_url().size() >= 3) {
                    listPic.add(bean.getVideos_url().get(0));
                    listPic.add(bean.getVideos_url().get(1));
                    listPic.add(bean.getVideos_url().get(2));
                } else {
                    // The remaining cases are 0, 1 or 2 videos, each followed by enough thumbnails
                    // to reach three entries at most.
                    switch (bean.getVideos_url().size()) {
                        case 0:
                            if (bean.getThumbs_url().size() >= 3) {
                                listPic.add(bean.getThumbs_url().get(0).getThumb_url());
                                listPic.add(bean.getThumbs_url().get(1).getThumb_url());
                                listPic.add(bean.getThumbs_url().get(2).getThumb_url());
                            } else {
                                if (bean.getThumbs_url().size() >= 2) {
                                    listPic.add(bean.getThumbs_url().get(0).getThumb_url());
                                    listPic.add(bean.getThumbs_url().get(1).getThumb_url());
                                } else {
                                    if (bean.getThumbs_url().size() >= 1) {
                                        listPic.add(bean.getThumbs_url().get(0).getThumb_url());
                                    }
                                }
                            }
                            break;
                        case 1:
                            listPic.add(bean.getVideos_url().get(0));
                            if (bean.getThumbs_url().size() >= 2) {
                                listPic.add(bean.getThumbs_url().get(0).getThumb_url());
                                listPic.add(bean.getThumbs_url().get(1).getThumb_url());
                            } else {
                                if (bean.getThumbs_url().size() >= 1) {
                                    listPic.add(bean.getThumbs_url().get(0).getThumb_url());
                                }
                            }
                            break;
                        case 2:
                            listPic.add(bean.getVideos_url().get(0));
                            listPic.add(bean.getVideos_url().get(1));
                            if (bean.getThumbs_url().size() >= 1) {
                                listPic.add(bean.getThumbs_url().get(0).getThumb_url());
                            }
                            break;
                    }
                }

            /*根据视频和照片list展示网格*/
                RecyclerView recyclerView = holder.getView(R.id.rv_pic_show);
                // Three columns, so the up to three cells share a single row.
                recyclerView.setLayoutManager(new GridLayoutManager(ReviewListActivity.this, 3));

                // A new inner adapter is created on every bind, built over this row's local media
                // list.
                CommonAdapter<String> commonAdapter = new CommonAdapter<String>(ReviewListActivity.this, R.layout.item_images_nie_seven, listPic) {
                    @Override
                    protected void convert(final ViewHolder holder, final String s, final int position) {
                        // Any URL containing ".mp4" counts as a video: the play badge is shown and
                        // a still frame is loaded as the cover. Any other URL is loaded as a
                        // picture with the badge hidden.
                        if (s.contains(".mp4")) {
                            holder.getView(R.id.img_video_show).setVisibility(View.VISIBLE);
                            // The in-cell player stays hidden; videos play only in the full-screen
                            // dialog opened by a tap.
                            holder.getView(R.id.jz_video).setVisibility(View.GONE);
                            holder.getView(R.id.iv_head).setVisibility(View.VISIBLE);
                            try {
                                // Asks for the frame at 1 microsecond, which is at the very start
                                // of the clip.
                                loadVideoScreenshot(ReviewListActivity.this, s, (ImageView) holder.getView(R.id.iv_head), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            holder.getView(R.id.img_video_show).setVisibility(View.GONE);
                            // Here listPic is the row's local list, so listPic.get(position) is
                            // the same string as s.
                            GlideLoadUtils.getInstance().glideLoad(ReviewListActivity.this, listPic.get(position), (ImageView) holder.getView(R.id.iv_head), 16);
                        }
                        /*点击查看相应的图片或视频资源*/
                        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty URL does nothing when tapped.
                                if (!TextUtils.isEmpty(s)) {
                                    if (s.contains(".mp4")) {
                                        try {
                                            // A one-element array lets onBind store the player so
                                            // the separate back-press listener can reach it.
                                            // Anonymous classes can only capture effectively final
                                            // locals.
                                            final JzvdStd[] jzVideo = new JzvdStd[1];
                                            CustomDialog.build()
                                                    .setFullScreen(true)
                                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_show_video) {
                                                        @Override
                                                        public void onBind(CustomDialog dialog, View v) {
                                                            jzVideo[0] = v.findViewById(R.id.jz_video);
                                                            jzVideo[0].setUp(s, "");
                                                            jzVideo[0].startVideo();
                                                        }
                                                    })
                                                    .setOnBackPressedListener(new OnBackPressedListener<CustomDialog>() {
                                                        @Override
                                                        public boolean onBackPressed(CustomDialog o) {
                                                            // On back, whatever Jzvd player is active is paused
                                                            // and the dialog's player views are removed.
                                                            JzvdStd.goOnPlayOnPause();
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
                                    } else {
                                        try {

                                            CustomDialog.build()
                                                    .setFullScreen(true)
                                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_show_pic) {
                                                        @Override
                                                        public void onBind(final CustomDialog dialog, View v) {
                                                            // Picture preview: the tapped URL is loaded
                                                            // full-screen, and tapping the ln_bg view dismisses
                                                            // the dialog.
                                                            ImageView img_show = v.findViewById(R.id.img_show_pic);
                                                            GlideLoadUtils.getInstance().glideLoad(ReviewListActivity.this, s, img_show);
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
                                    }
                                }
                            }
                        });
                    }
                };
                recyclerView.setAdapter(commonAdapter);

                /*跳转到评论详情页面*/
                holder.getView(R.id.ln_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the review id and its current like state.
                        Intent intent = new Intent(ReviewListActivity.this,ReviewCheckDetailActivity.class);
                        intent.putExtra("requestId",bean.getId());
                        intent.putExtra("digged",bean.isIs_digged());
                        startActivity(intent);
                    }
                });
            }
        };
        rvListReview.setAdapter(commonAdapter);
    }
    /*点赞评论*/
    private  void commentDig(final AdvIndexBean bean){
        // The progress dialog is dismissed in both callbacks. The code is compared as the string
        // "200". On success the whole list is redrawn so the icon updates; otherwise the server's
        // message is shown as a toast.
        showProgressDialog();
        AppApi.getInstance().commentDig(bean.getId(),new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    bean.setIs_digged(true);
                    commonAdapter.notifyDataSetChanged();
                }else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToast(ReviewListActivity.this, message,2000);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the bean is left unchanged, so the icon keeps its earlier
                // state.
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });

    }
    /*取消点赞*/
    private  void commentDigDiss(final AdvIndexBean bean){
        // Mirror of commentDig: on code 200 the bean is set to not liked and the list is redrawn.
        showProgressDialog();
        AppApi.getInstance().commentDigDiss(bean.getId(),new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    bean.setIs_digged(false);
                    commonAdapter.notifyDataSetChanged();
                }else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToast(ReviewListActivity.this, message,2000);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });

    }

    //顶部筛选
    private void initTitle() {
        recyclerViewTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One map per tab holds name, type and a Boolean state. The loop bound of 5 matches the
        // length of both arrays.
        for(int i=0;i<5;i++){
            Map map = new HashMap();
            map.put("name",strList[i]);
            map.put("type",strListType[i]);
            // With a preset filter, only the tab whose type equals it starts selected; a value
            // matching no type leaves every tab unselected. Without a preset, the first tab is
            // selected.
            if (EmptyUtils.isNotEmpty(filter)) {
                if (filter.equals(strListType[i])) {
                    map.put("state", true);
                } else {
                    map.put("state", false);
                }
            }else {
                if (i==0)
                    map.put("state",true);
                else
                    map.put("state",false);
            }
            listPicTitle.add(map);
        }
        commonAdapterTitle = new CommonAdapter<Map>(this, R.layout.item_title_name, listPicTitle) {
            @Override
            protected void convert(final ViewHolder holder, Map map, final int position) {
                holder.setText(R.id.tv_one, map.get("name").toString());
                // state holds a Boolean, so equals(true) compares against the autoboxed
                // Boolean.TRUE.
                if (map.get("state").equals(true)) {
                    holder.getView(R.id.tv_one).setBackgroundResource(R.drawable.bg_red_16bg);
                    holder.setTextColor(R.id.tv_one, mContext.getResources().getColor(R.color.white));

                } else {
                    holder.getView(R.id.tv_one).setBackgroundResource(R.drawable.bg_gray_16_re);
                    holder.setTextColor(R.id.tv_one, mContext.getResources().getColor(R.color.pickerview_center_text_color));
                }
                holder.getView(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.put("state", true);
                        filter=map.get("type").toString();
                        // Only the tapped position keeps state true. The notifyDataSetChanged at
                        // the end runs convert again for every tab, so the final colors come from
                        // these state flags.
                        for (int z = 0; z < listPicTitle.size(); z++) {
                            if (z == position) {
                                listPicTitle.get(z).put("state", true);
                                holder.getView(R.id.tv_one).setBackgroundResource(R.drawable.bg_red_16bg);
                                holder.setTextColor(R.id.tv_one, R.color.white);
                            } else {
                                listPicTitle.get(z).put("state", false);
                                holder.getView(R.id.tv_one).setBackgroundResource(R.drawable.bg_gray_16_re);
                                holder.setTextColor(R.id.tv_one, R.color.pickerview_center_text_color);
                            }
                        }
                        filter=listPicTitle.get(position).get("type").toString();
                        // The rows are cleared and page reset before the request, so the new
                        // filter's first page starts from an empty list. Results for the new
                        // filter come back asynchronously.
                        listPic.clear();
                        page=1;
                        advIndex();
                        commonAdapterTitle.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerViewTitle.setAdapter(commonAdapterTitle);
    }

    /*评论列表*/
    private  void  advIndex(){
        showProgressDialog();
        // Example: limit 10, page 2, goodsId "g" and filter "good" give
        // "?limit=10&cur_page=2&goods_id=g&filter=good".
        String params = "?limit=" + limit + "&cur_page=" + page + "&goods_id=" + goodsId + "&filter="+filter;
        AppApi.getInstance().advIndex(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    if (EmptyUtils.isNotEmpty(data)) {
                        String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                        // Both counters are overwritten with the values in data.pageInfo, so the
                        // server's page numbers drive paging from here on.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                        page = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "currentPage"));
                        // A currentPage beyond totalPage appends nothing.
                        if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                            /*第一页时清空列表*/
                            if (page == 1) {
                                // Page 1 replaces the list instead of appending to it; this is
                                // what makes refresh, retry and tab changes start fresh.
                                listPic.clear();
                            }
                            String items = GsonUtil.getFieldValue(data, "items");
                            if (EmptyUtils.isNotEmpty(items)) {
                                listPic.addAll(GsonUtil.jsonToArrayList(items, AdvIndexBean.class));
                                Log.e("review_tag:listPic", String.valueOf(listPic.size()));
                                commonAdapter.notifyDataSetChanged();
                                // page moves forward only when items are present, so a reply with
                                // no items leaves the next load-more asking for the same page.
                                page++;
                            }
                        }
                        // The view state follows the list contents, so an empty first page shows
                        // EMPTY rather than ERROR.
                        if (EmptyUtils.isNotEmpty(listPic)){
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        }else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }


                    } else {
                        // A code of 200 with no data shows the server's message, and the view
                        // state is left as it was.
                        String message = GsonUtil.getFieldValue(s, "message");
                        ToastUtil.showToastLong(message);
                    }
                    // These finish calls cover a code of 200. A reply with any other code is
                    // finished in the branch below, which also shows its message.
                    srl.finishRefresh();
                    srl.finishLoadMore();

                } else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToastLong(message);
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    // A rejected request keeps rows that were already loaded on screen; only an
                    // empty list switches to ERROR.
                    if (EmptyUtils.isNotEmpty(listPic)){
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    }else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                srl.finishRefresh();
                srl.finishLoadMore();
                // A network failure always shows ERROR, even when rows are already loaded.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /*加载视频封面图*/
    private void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        // Requests the frame at frameTimeMicros. OPTION_CLOSEST picks the frame nearest that time,
        // not just the nearest key frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                // Scales by outWidth divided by the source width and cuts a square of that width
                // from the top-left corner. Example: 640 wide with outWidth 320 gives a factor of
                // 0.5 on a 640×640 region. The source must be at least as tall as it is wide.
                int side = toTransform.getWidth();
                float v = (float) outWidth / side;
                Matrix matrix = new Matrix();
                matrix.postScale(v, v);
                return Bitmap.createBitmap(toTransform, 0, 0, side, side, matrix, true);
            }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    // The cache key is built from the package name plus a fixed text, so every
                    // result of this transform shares one key part.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        GlideLoadUtils.getInstance().glideLoad(this, uri, imageView, 16);
    }



}
