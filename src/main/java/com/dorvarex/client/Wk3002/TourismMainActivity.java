/*
 * Builds a category landing page from three server calls: a config call fills the header, a filter
 * call fills the filter tabs, and a paged search call fills the merchant list. The header holds
 * the title, search hint, paged icon grid, ranking thumbnails, ranking-model cards, tag images and
 * mixed ad blocks. The filter call fills four drop-down tabs (distance, category, sort, tags) and
 * up to three business-type toggles. doBusiness starts the three calls in that order, and the
 * starting selection indexes let the first merchant request go out before the filter answer
 * exists. Every committed tab, toggle or tag change resets page to 1 and calls initdatafiltrate,
 * which rebuilds the request body from the shared selection fields each time. Scrolling pins the
 * filter bar once the ad block passes, and lifecycle and click handlers send analytics events.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.client.Wk30.Adapter.FiltrateAdapter;
import com.dorvarex.client.Wk30.Adapter.MyGridViewAdapter30_02;
import com.dorvarex.client.Wk30.Adapter.MyViewPagerAdapter30;
import com.dorvarex.client.Wk30.Bean.BusinessHomeBean;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.Bean.NewClassifyBean;
import com.dorvarex.client.Wk30.Bean.TourismMainBean;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk30.SearchActivity30;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Wk30.Util30.MyScrollView;
import com.dorvarex.client.Wk3002.Bean.FiltrateResultGoodsBean;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//旅游首页
public class TourismMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyScrollView.OnScrollListener {

    /**
     * llChildIcon holds the icon pager and is cut to half its measured height when the config
     * returns five or fewer icons. rlCheckRank opens the comment ranking page.
     */
    private RelativeLayout rlCheckRank, llChildIcon;
    /**
     * rlGoodsTwoRoot is bound to the ad block view, and its bottom edge is the scroll threshold
     * onScroll uses to decide when the filter bar moves into the pinned container. rlModel is the
     * ranking-model section, shown only when model_ranklist is non-empty. rlThreeButton wraps the
     * business-type toggles and is hidden when the filter has no biz list.
     */
    private RelativeLayout rlModel, rlOtherAdv, rlGokoRank, llsousuo, rlGoodsTwoRoot,rlThreeButton;

    private RecyclerView rlvModel, rlvRecommenShop, rlvOtherAdv;
    /**
     * llSearchView is the pinned container that llShaixuan, the filter bar, is moved into while
     * the page is scrolled past the ad block or a drop-down is open. lnTagThreeOut wraps the three
     * tag-rank images and is hidden when tag_ranklist is empty.
     */
    private LinearLayout llSearchView, llShaixuan, lineAddNavigationSuspension,lnTagThreeOut;
    private LinearLayout lnFilterOne, lnFilterTow, lnFilterThree, lnBack,ll_nodata;
    /**
     * llFiltrate is the filter bar's place in the scrolling content and is hidden when the filter
     * bean can't be parsed. llDropDownMenu hosts whichever drop-down panel is open; it is emptied
     * and refilled with a freshly inflated panel on every open.
     */
    private LinearLayout llFiltrate, llDropDownMenu,llSearch,lnRankButton;

    /**
     * Holds one GridView per icon page. initclassify builds the list and hands it to the ViewPager
     * adapter.
     */
    private List<View> viewPagerList;

    /**
     * These are the labels of the four filter tabs. setFiltrateTop rewrites their text and colour
     * from the committed selections whenever the drop-down is closed.
     */
    private TextView tvFiltrate, tvSort, tvDistance, tvAllClass, tvTitleName,tvSearchKey;
    /**
     * These are the arrow images beside the tabs. setFiltrateTop swaps in the highlighted image
     * for the tab that owns the open drop-down and the plain image for the rest.
     */
    private ImageView ivDistance, ivAllClass, ivSort, ivFiltrate, ivBack, ivShousuo1;

    /**
     * This refresh layout drives pull-to-refresh and load-more for the merchant list. Both end in
     * initdatafiltrate, whose callbacks finish the refresh and load states.
     */
    private SmartRefreshLayout id_sw;
    private ViewPager viewPager;
    private MyScrollView myScrollView;
    private FrameLayout flBg;

    private YLCircleImageView imgTopRanklistOne, imgTopRanklistTow, imgTopRanklistThree, lnTagOne, lnTagTow, lnTagThree;
    private LinearLayout points;
    /**
     * Holds one dot per icon page, indexed like the ViewPager pages, so setImageBackground can
     * highlight the dot at the selected position.
     */
    private ImageView[] ivPoints;
    /**
     * Number of icon pages, computed in initclassify as the icon count divided by mPageSize and
     * rounded up. The dots only switch when there is more than one page.
     */
    private int totalPage;
    /**
     * Last page selected in the icon pager. It is only used to log the absolute index of a tapped
     * icon, page times mPageSize plus position.
     */
    private int currentPage;
    private CommonAdapter<TourismMainBean.ModelRanklistBean> commonAdapterModel;

    private CommonAdapter<TourismMainBean.OtherAdvsBean> commonAdapterOtherAdvs;
    /**
     * Adapter of the merchant list. It is bound to listCommentShop, so changes to that list show
     * after notifyDataSetChanged.
     */
    private CommonAdapter<FiltrateResultGoodsBean.DataBean.ItemsBean> commonAdapterRecommenShop;
    private LinearLayout ln_null_click;
    /**
     * These are the three business-type toggles. initfiltrate sets each one's text from the biz
     * entry of the same index and makes it visible.
     */
    private TextView tvGroupPurchasePackage,tvOnlineBooking,tvVoucher;

    /**
     * The three toggles are mutually exclusive: after any toggle click at most one of these flags
     * is true. initdatafiltrate reads the true one to choose which biz entry's value goes into the
     * request.
     */
    private boolean isGroupPurchasePackage = false;
    private boolean isOnlineBooking = false;
    private boolean isVoucher = false;

    private FiltrateAdapter filtrateAdapter;
    /**
     * Merchant rows shared by the adapter and initdatafiltrate. A page 1 response replaces them
     * and later pages append, so the list grows by one response per load-more.
     */
    private List<FiltrateResultGoodsBean.DataBean.ItemsBean> listCommentShop = new ArrayList<>();
    /**
     * Set when a drop-down opens through setFiltrateAlert and cleared at the start of every
     * merchant request.
     */
    boolean scrollView_edit = false;
    private int searchLayoutTop;
    /**
     * Config id sent to the config request. A launch bundle replaces it with whatever value it
     * carries under ConfigBizId.
     */
    private String ConfigBizId = "1";
    /**
     * Top ranking entries from the config response. Indexes 0 to 2 feed the three ranking
     * thumbnails and their click targets in doBusiness.
     */
    private List<CommentBean> getList = new ArrayList<>();
    /**
     * Icons converted from the config response. The grid page adapters in initclassify read this
     * list, each page taking its slice of mPageSize entries.
     */
    private List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList = new ArrayList<>();

    //    每页显示 10个导航按钮
    private int mPageSize = 10;
    /**
     * Backing list of the ranking-model adapter. getConfigBiz appends the parsed model_ranklist to
     * it and notifies the adapter.
     */
    private List<TourismMainBean.ModelRanklistBean> listModel = new ArrayList<>();
    /**
     * Backing list of the ad block adapter. getConfigBiz replaces it when other_advs is non-empty,
     * before it builds that adapter.
     */
    private List<TourismMainBean.OtherAdvsBean> listOtherAdv = new ArrayList<>();
    BusinessHomeBean businessHomeBean;
    /**
     * Merchant count text shown on the tag panel's confirm button. Counts of 100 or more become
     * 99+, so 250 shows as 99+ and 42 as 42.
     */
    private String goods_num = "";

    //    所有商家选中弹窗
    private NewClassifyBean newClassifyBean;
    /**
     * Browse-time indexes for the category panel: the first picks the top category and the second
     * its child, with -1 meaning none. They are copied from the committed pair when the panel
     * opens and only become committed when a child is tapped or the all-categories entry is
     * picked.
     */
    private int allClass_selete1_temporary = 0, allClass_selete2_temporary = -1;
    /**
     * Browse-time indexes for the three-level distance panel, copied from the committed triple on
     * open. A first-level tap clears the second and third, and a second-level tap clears the
     * third.
     */
    private int distance_selete1_temporary = 0, distance_selete2_temporary = -1, distance_selete3_temporary = -1;
    /**
     * Index of the chosen sort entry, or -1 while none is chosen. It is committed at once on tap
     * and picks the label setFiltrateTop shows on the sort tab.
     */
    private int sort_selete = -1;
    /**
     * Committed category indexes used for requests and the tab label. A category is only sent when
     * both are non-negative, so the starting 0 and -1 send none and never touch the filter bean
     * before it loads.
     */
    private int allClass_selete1 = 0, allClass_selete2 = -1;
    /**
     * Committed distance indexes. The default block is only sent when all three are non-negative,
     * and first-level index 0 is the city-wide entry that initfiltrate inserts with no children.
     * The starting -1 values keep the first request away from the filter bean.
     */
    private int distance_selete1 = 0, distance_selete2 = -1, distance_selete3 = -1;
    /**
     * Sort value sent as params.sort. It stays empty until a sort entry is tapped and then holds
     * that entry's value.
     */
    private String sort = "";
    /**
     * Next page to request. Refresh and every filter change reset it to 1, and each merchant
     * response callback adds one.
     */
    private int page = 1;
    /**
     * Total pages from the last merchant response. It starts very large so load-more is allowed
     * before the first answer arrives.
     */
    private int maxPage = 100000;
    private String city_id = "9";
    private String tags_search = "";
    /**
     * Top-level category id from the launch bundle. It goes into every filter, count and merchant
     * request as category_id.
     */
    private String category_id = "";
    /**
     * Preselected child category value. initfiltrate matches it to set the committed category
     * indexes, and initdatafiltrate sends it directly when no committed pair exists. It is cleared
     * after every merchant response, so it only shapes the first request.
     */
    private String category_child_id = "";
    /**
     * Title from the launch bundle. It is shown in the header until the config's nav_title
     * replaces it and is sent with analytics events and as the search channel.
     */
    private String getTitle;
    private List filtratehomeList = new ArrayList<>();
    private List homeList = new ArrayList<>();
    /**
     * Names the tab that owns the drop-down: Distance, Sort, AllClass or Filtrate, or empty before
     * any tab is tapped. setFiltrateTop uses it to pick which arrow to highlight.
     */
    private String currentSelete = "";
    private String category = "";
    /**
     * Confirm button of the tag panel, kept as a field so getShopNum can update its count text. It
     * stays null until the tag panel has been opened once.
     */
    private TextView tv_ok;
    /**
     * Tag ranking entries from the config. Indexes 0 to 2 back the three tag images and their
     * click handlers.
     */
    private List<TourismMainBean.TagRanklistBean> tagList = new ArrayList<>();

    private Map<String, Object> eventParameters22 = new HashMap<>();
    private Map<String, Object> eventParameters23 = new HashMap<>();
    private String defaultStr = "";
    private String categoryStr = "";
    private String sortStr = "";
    /**
     * Request body and its params map, reused across calls. initdatafiltrate clears and refills
     * both before each merchant request.
     */
    private Map map = new HashMap<>();
    private Map map1 = new HashMap<>();
    /**
     * Reads ConfigBizId, category_id and title from the launch bundle. When a bundle is passed all
     * three fields are overwritten, and Bundle.getString gives null for any key it lacks; the try
     * only prints a failure and keeps the defaults.
     */
    @Override
    public void initParms(Bundle parms) {
        try {
            if (EmptyUtils.isNotEmpty(parms)){
                ConfigBizId = parms.getString("ConfigBizId");
                category_id = parms.getString("category_id");
                getTitle = parms.getString("title");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    private long startTime;
    String Time_to_enter_page = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_tourism_main;
    }

    /**
     * Stores a new exposure id in the shared page helper: the page id B048, an underscore and the
     * current epoch milliseconds. Every merchant exposure event sent during this page's life reads
     * the id back, so one id groups those events.
     */
    void createTimeMillis(){
        UmengPageUtil.getInstance().setTourismMainActivity_Exposure_ID("B048"+
                "_"+System.currentTimeMillis());
    }
    /**
     * Binds the views and sets up the refresh layout and the two adapters whose lists already
     * exist. It also records the entry time and a new exposure id for analytics. The ad block
     * adapter is built later in getConfigBiz because its list is only known there.
     */
    @Override
    public void initView() {
        createTimeMillis();

        // Start of the stay timer, taken from the monotonic clock. onResume resets it and onPause
        // measures the stay from it.
        startTime = SystemClock.elapsedRealtime();
        Time_to_enter_page = BurialPointUtil.getInstance().getTime();
        //三个按钮
        rlThreeButton = (RelativeLayout) findViewById(R.id.rl_three_button);
        tvGroupPurchasePackage=(TextView) findViewById(R.id.tv_group_purchase_package);
        tvOnlineBooking=(TextView) findViewById(R.id.tv_online_booking);
        tvVoucher=(TextView) findViewById(R.id.tv_voucher);
        //无网络
        ln_null_click = (LinearLayout) findViewById(R.id.ln_null_click);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        lnTagThreeOut = (LinearLayout) findViewById(R.id.ln_tag_three_out);
        rlGokoRank = (RelativeLayout) findViewById(R.id.rl_goko_rank);
        tvSearchKey = (TextView) findViewById(R.id.tv_search_key);

        llDropDownMenu = (LinearLayout) findViewById(R.id.ll_DropDownMenu);
        llSearchView = (LinearLayout) findViewById(R.id.ll_search_view);
        rlCheckRank = (RelativeLayout) findViewById(R.id.rl_check_rank);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        ivShousuo1 = (ImageView) findViewById(R.id.iv_shousuo1);
        rlGoodsTwoRoot = (RelativeLayout) findViewById(R.id.rl_other_adv);
        ivDistance = (ImageView) findViewById(R.id.iv_distance);
        ivAllClass = (ImageView) findViewById(R.id.iv_all_class);
        ivSort = (ImageView) findViewById(R.id.iv_sort);
        ivFiltrate = (ImageView) findViewById(R.id.iv_filtrate);
        lnFilterOne = (LinearLayout) findViewById(R.id.ln_filter_one);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        lnFilterTow = (LinearLayout) findViewById(R.id.ln_filter_tow);
        tvAllClass = (TextView) findViewById(R.id.tv_all_class);
        lnFilterThree = (LinearLayout) findViewById(R.id.ln_filter_three);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        tvFiltrate = (TextView) findViewById(R.id.tv_filtrate);
        //刷新
        id_sw = (SmartRefreshLayout) findViewById(R.id.sr_refreshlayout);
        // Pull-to-refresh restarts at page 1. Load-more requests whatever page holds, since
        // initdatafiltrate raises page after each response.
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: "+maxPage );
                // page already names the next page to fetch. With totalPage 3, loading page 3
                // leaves page at 4, so the next pull shows no-more-data instead of sending a
                // request.
                if (page <= maxPage)
                    initdatafiltrate();
                else
                    id_sw.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initdatafiltrate();
                // Clears an earlier no-more-data state so load-more can run again once the list
                // restarts from page 1.
                id_sw.setNoMoreData(false);
            }
        });
        // Taps on the content are blocked while a load or refresh is running.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));

        rlvOtherAdv = (RecyclerView) findViewById(R.id.rlv_other_adv);
        lnTagOne = (YLCircleImageView) findViewById(R.id.ln_tag_one);
        lnTagTow = (YLCircleImageView) findViewById(R.id.ln_tag_tow);
        lnTagThree = (YLCircleImageView) findViewById(R.id.ln_tag_three);
        rlModel = (RelativeLayout) findViewById(R.id.rl_model);
        rlvModel = (RecyclerView) findViewById(R.id.rlv_model);
        imgTopRanklistOne = (YLCircleImageView) findViewById(R.id.img_top_ranklist_one);
        imgTopRanklistTow = (YLCircleImageView) findViewById(R.id.img_top_ranklist_tow);
        imgTopRanklistThree = (YLCircleImageView) findViewById(R.id.img_top_ranklist_three);
        points = (LinearLayout) findViewById(R.id.points);
        llChildIcon = (RelativeLayout) findViewById(R.id.ll_child_icon);
        llShaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
        lineAddNavigationSuspension = (LinearLayout) findViewById(R.id.line_add_navigation_suspension);
        llsousuo = (RelativeLayout) findViewById(R.id.llsousuo);
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.setOnScrollListener(this);
        llFiltrate = (LinearLayout) findViewById(R.id.ll_filtrate);
        lnBack = (LinearLayout) findViewById(R.id.ln_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        flBg = (FrameLayout) findViewById(R.id.fl_bg);
        lnRankButton = (LinearLayout) findViewById(R.id.ln_rank_button);
//        导航栏设置轮播图
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        rlvRecommenShop = (RecyclerView) findViewById(R.id.rlv_recommen_shop);
        tvTitleName.setText(getTitle);
        rlvModel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

//        设置排行榜模型
        commonAdapterModel = new CommonAdapter<TourismMainBean.ModelRanklistBean>(this, R.layout.item_rank_model, listModel) {
            @Override
            protected void convert(ViewHolder holder, TourismMainBean.ModelRanklistBean modelRanklistBean, int position) {
                holder.setText(R.id.tv_item_model_name, modelRanklistBean.getTitle());
                try {
                    GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, modelRanklistBean.getBg_img(), (ImageView) holder.getView(R.id.img_bg_model));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, modelRanklistBean.getIcon(), (ImageView) holder.getView(R.id.img_pic));

                // Goods rows are filled from at most the first three entries of the server list.
                if (EmptyUtils.isNotEmpty(modelRanklistBean.getGoods())) {

                    List<TourismMainBean.ModelRanklistBean.GoodsBean> goods = new ArrayList<>();

                    // subList keeps only the first three goods. For example, five goods show goods
                    // 0 to 2 in three rows.
                    if (modelRanklistBean.getGoods().size() >= 3) {
                        goods = (List<TourismMainBean.ModelRanklistBean.GoodsBean>) modelRanklistBean.getGoods().subList(0, 3);
                    } else {
                        goods = modelRanklistBean.getGoods();
                    }
                    // Rows two and three are shown only when there are enough goods: two goods
                    // show rows one and two and hide row three. Setting both every bind keeps a
                    // recycled holder from showing rows left over from a longer card.
                    holder.setVisible(R.id.ln_tow, goods.size() > 1);
                    holder.setVisible(R.id.ln_three, goods.size() > 2);

                    // The cases fall through, so three goods fill row three and then rows two and
                    // one, and two goods fill rows two and one. Size zero can't reach here because
                    // of the non-empty check above.
                    switch (goods.size()) {
                        case 3:
                            holder.setVisible(R.id.ln_three, true);
                            GlideLoadUtils.getInstance().glideLoad1(TourismMainActivity.this, modelRanklistBean.getGoods().get(2).getPhoto_url(), (ImageView) holder.getView(R.id.iv_photo_three));
                            holder.setText(R.id.tv_name_three, modelRanklistBean.getGoods().get(2).getTitle());
                            holder.setText(R.id.tv_score_three, modelRanklistBean.getGoods().get(2).getScore());
                            WKRatingBar ratingBarThree = (WKRatingBar) holder.getView(R.id.img_start_three);
                            ratingBarThree.setRatingEnabled(false);
                        case 2:
                            holder.setVisible(R.id.ln_tow, true);
                            GlideLoadUtils.getInstance().glideLoad1(TourismMainActivity.this, modelRanklistBean.getGoods().get(1).getPhoto_url(), (ImageView) holder.getView(R.id.iv_photo_tow));
                            holder.setText(R.id.tv_name_tow, modelRanklistBean.getGoods().get(1).getTitle());
                            holder.setText(R.id.tv_score_tow, modelRanklistBean.getGoods().get(1).getScore());
                            WKRatingBar ratingBarTow = (WKRatingBar) holder.getView(R.id.img_start_tow);
                            ratingBarTow.setRatingEnabled(false);
                        case 1:
                            holder.setVisible(R.id.ln_one, true);
                            Glide.with(TourismMainActivity.this)
                                    .load(modelRanklistBean.getGoods().get(0).getPhoto_url())
                                    .centerCrop()
                                    .placeholder(R.drawable.icon_zhanweitu30)
                                    .error(R.drawable.icon_zhanweitu30)
                                    .into((YLCircleImageView) holder.getView(R.id.iv_photo));
                            holder.setText(R.id.tv_name_one, modelRanklistBean.getGoods().get(0).getTitle());

                            holder.setText(R.id.tv_score, modelRanklistBean.getGoods().get(0).getScore());
                            WKRatingBar ratingBarOne = (WKRatingBar) holder.getView(R.id.img_start);
                            ratingBarOne.setRatingEnabled(false);
                    }
                }

                // The title link turns the whole model bean into JSON and then into a map, and
                // JumpTool gets that map to pick the destination from its fields.
                holder.getView(R.id.tv_tow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = GsonUtil.parseBeanToJson(modelRanklistBean);
                        HashMap<String, Object> parmsMap = GsonUtil.parseJsonToMap(s);
                        JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap);
                    }
                });
                // With a tmpls map, a detail_tmpl of restaurant opens the restaurant detail page
                // and default opens the goods detail page, each with the goods id as text; any
                // other template opens nothing. Without tmpls, GoodsTmpls asks the server for the
                // item's template first.
                holder.getView(R.id.ln_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EmptyUtils.isNotEmpty(modelRanklistBean.getGoods().get(0))) {
                            if (EmptyUtils.isNotEmpty(modelRanklistBean.getTmpls())) {
                                if (modelRanklistBean.getTmpls().get("detail_tmpl").equals("restaurant")) {
                                    //餐饮
                                    Intent i = new Intent(TourismMainActivity.this, TopicDetailsTypeOneActivity.class);
                                    i.putExtra("goods_id", "" + modelRanklistBean.getGoods().get(0).getId());
                                    startActivity(i);
                                } else if (modelRanklistBean.getTmpls().get("detail_tmpl").equals("default")) {
                                    Intent i = new Intent(TourismMainActivity.this, GoodsDetailsActivity.class);
                                    i.putExtra("goods_id", "" + modelRanklistBean.getGoods().get(0).getId());
                                    mContext.startActivity(i);
                                }
                            } else {
                                GoodsTmpls(String.valueOf(modelRanklistBean.getGoods().get(0).getId()));
                            }
                        }

                    }
                });
                // Same template routing as row one, for the goods at index 1.
                holder.getView(R.id.ln_tow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EmptyUtils.isNotEmpty(modelRanklistBean.getGoods().get(1))) {
                            if (EmptyUtils.isNotEmpty(modelRanklistBean.getTmpls())) {
                                if (modelRanklistBean.getTmpls().get("detail_tmpl").equals("restaurant")) {
                                    //餐饮
                                    Intent i = new Intent(TourismMainActivity.this, TopicDetailsTypeOneActivity.class);
                                    i.putExtra("goods_id", "" + modelRanklistBean.getGoods().get(1).getId());
                                    startActivity(i);
                                } else if (modelRanklistBean.getTmpls().get("detail_tmpl").equals("default")) {
                                    Intent i = new Intent(TourismMainActivity.this, GoodsDetailsActivity.class);
                                    i.putExtra("goods_id", "" + modelRanklistBean.getGoods().get(1).getId());
                                    mContext.startActivity(i);
                                }
                            } else {
                                GoodsTmpls(String.valueOf(modelRanklistBean.getGoods().get(1).getId()));
                            }
                        }


                    }
                });
                // Same template routing as row one, for the goods at index 2.
                holder.getView(R.id.ln_three).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EmptyUtils.isNotEmpty(modelRanklistBean.getGoods().get(2))) {
                            if (EmptyUtils.isNotEmpty(modelRanklistBean.getTmpls())) {
                                if (modelRanklistBean.getTmpls().get("detail_tmpl").equals("restaurant")) {
                                    Intent i = new Intent(TourismMainActivity.this, TopicDetailsTypeOneActivity.class);
                                    i.putExtra("goods_id", "" + modelRanklistBean.getGoods().get(2).getId());
                                    startActivity(i);
                                } else if(modelRanklistBean.getTmpls().get("detail_tmpl").equals("default")) {
                                    Intent i = new Intent(TourismMainActivity.this, GoodsDetailsActivity.class);
                                    i.putExtra("goods_id", "" + modelRanklistBean.getGoods().get(2).getId());
                                    mContext.startActivity(i);
                                }
                            } else {
                                GoodsTmpls(String.valueOf(modelRanklistBean.getGoods().get(2).getId()));
                            }
                        }
                    }
                });

            }
        };
        rlvModel.setAdapter(commonAdapterModel);
//        设置更多优惠
        rlvOtherAdv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the ad list moves with the outer scroll view.
        rlvOtherAdv.setNestedScrollingEnabled(false);
//                推荐商家
        rlvRecommenShop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Binds one merchant row per filtered item and sends an exposure event on every bind. A
        // row that scrolls away and is bound again is reported again with its current position.
        commonAdapterRecommenShop = new CommonAdapter<FiltrateResultGoodsBean.DataBean.ItemsBean>(TourismMainActivity.this, R.layout.item_tourism_recommon_shop359, listCommentShop) {
            @Override
            protected void convert(ViewHolder holder, FiltrateResultGoodsBean.DataBean.ItemsBean data, int position) {


                // Each bind gets a new parameter map from the analytics helper. Exposure_ID ties
                // the event to the id from createTimeMillis, and Position_Serial_Number is the
                // zero-based adapter position sent as text.
                Map<String, Object> eventParameters22 = UmengUtil30.getInstance().getMap();
                eventParameters22.put("Page_Title", getTitle);
                eventParameters22.put("Page_ID", Source);
                eventParameters22.put("Page_Name", "业务首页");
                eventParameters22.put("Source", Source);
                eventParameters22.put("Merchant_ID", data.getId());
                eventParameters22.put("Merchant_Name", data.getTitle());
                eventParameters22.put("Merchant_Type","业务首页");
                eventParameters22.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                eventParameters22.put("Position_Serial_Number",""+position);
                eventParameters22.put("Exposure_ID", UmengPageUtil.getInstance().getTourismMainActivity_Exposure_ID());
                eventParameters22.put("Page_Url", "");
                //埋点曝光事件
                UmengUtil30.getInstance().tongji(mContext,"Waterfall_Exposure",eventParameters22);



                GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, data.getPhoto_url(), (ImageView) holder.getView(R.id.iv_photo));
                holder.setText(R.id.tv_item_shop_name, data.getTitle());
                WKRatingBar star = (WKRatingBar) holder.getView(R.id.star_icon);
                // The score text is parsed as a float to fill the stars and is also shown as text
                // beside them. Rating input is off, so the stars only display.
                star.setSelectedNumber(Float.parseFloat(data.getScore()));
                star.setRatingEnabled(false);
                holder.setText(R.id.tv_tourism_score, data.getScore());
                holder.setText(R.id.tv_item_shop_avg, data.getAvg_price());
                holder.setText(R.id.tv_place_shop, data.getCity_name());
                holder.setText(R.id.tv_food_type_shop, data.getCategory_name());
                holder.setText(R.id.tv_tourism_num, "(" + data.getComment_num() + mContext.getString(R.string.unit_strip) + ")");

                TextView tv_state_biz = (TextView) holder.getView(R.id.tv_state_biz);
                // biz picks the badge. book, coupon and package each get their own text and
                // colour, any other non-empty value gets the arrive-store badge, and an empty
                // value hides the badge.
                if (EmptyUtils.isNotEmpty(data.getBiz())) {
                    tv_state_biz.setVisibility(View.VISIBLE);
                    switch (data.getBiz()) {
                        case "book":
                            tv_state_biz.setText(getResources().getString(R.string.online_booking));
                            tv_state_biz.setBackground(getResources().getDrawable(R.drawable.orange_no_leftbot_righttop_bg));
                            break;
                        case "coupon":
                            tv_state_biz.setText(getResources().getString(R.string.voucher));
                            tv_state_biz.setBackground(getResources().getDrawable(R.drawable.red_no_leftbot_righttop_bg));
                            break;
                        case "package":
                            tv_state_biz.setText(getResources().getString(R.string.shopping));
                            tv_state_biz.setBackground(getResources().getDrawable(R.drawable.yellow_no_leftbot_righttop_bg));
                            break;
                        default:
                            tv_state_biz.setText(getResources().getString(R.string.arrive_store));
                            tv_state_biz.setBackground(getResources().getDrawable(R.drawable.green_no_leftbot_righttop_bg));
                            break;
                    }
                } else {
                    tv_state_biz.setVisibility(View.GONE);
                }

                // The short description and the rank line each hide their container when empty.
                // Both are set on every bind so recycled rows don't keep old text.
                if (EmptyUtils.isNotEmpty(data.getShort_title())) {
                    holder.setText(R.id.tv_item_shop_resume, data.getShort_title());
                    holder.setVisible(R.id.rk_item_shop_resume, true);
                } else {
                    holder.setVisible(R.id.rk_item_shop_resume, false);
                }
                if (EmptyUtils.isNotEmpty(data.getRank())) {
                    holder.setText(R.id.tv_item_rank, data.getRank().getFormat_title());
                    holder.setVisible(R.id.rl_is_show_rank_res, true);
                } else {
                    holder.setVisible(R.id.rl_is_show_rank_res, false);
                }

                holder.setText(R.id.tv_distance, data.getDistance());

                    // A row click routes by detail_tmpl to the restaurant or goods detail page.
                    // When the item has no tmpls this handler opens nothing.
                    holder.getView(R.id.ln_item_shop_custom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (EmptyUtils.isNotEmpty(data.getTmpls())) {
                                if (data.getTmpls().get("detail_tmpl").equals("restaurant")) {
                                    //餐饮
                                    Intent i = new Intent(TourismMainActivity.this, TopicDetailsTypeOneActivity.class);
                                    i.putExtra("goods_id", "" + data.getId());
                                    startActivity(i);
                                } else if (data.getTmpls().get("detail_tmpl").equals("default")) {
                                    Intent i = new Intent(TourismMainActivity.this, GoodsDetailsActivity.class);
                                    i.putExtra("goods_id", "" + data.getId());
                                    mContext.startActivity(i);

                                }
                            }
                        }
                    });



                    // Items with coupons get a nested vertical list, one row per coupon. The
                    // layout manager and adapter are created again on every bind.
                    if (EmptyUtils.isNotEmpty(data.getCoupon_list())){
                    holder.setVisible(R.id.rl_favorable_list, true);
                    RecyclerView rlv_favorable_list;
                    rlv_favorable_list = (RecyclerView) holder.getView(R.id.rlv_favorable_list);
                    rlv_favorable_list.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                    rlv_favorable_list.setAdapter(new CommonAdapter<FiltrateResultGoodsBean.DataBean.ItemsBean.CouponList>(TourismMainActivity.this,R.layout.item_group_coupon,data.getCoupon_list()) {
                        @Override
                        protected void convert(ViewHolder holder, FiltrateResultGoodsBean.DataBean.ItemsBean.CouponList group6, int position) {
                            holder.setText(R.id.tv_discount_type, group6.getDiscount_type_label());
                            holder.setText(R.id.tv_price_now, group6.getCurrency() + group6.getPrice());
                            TextView tvPriceOld=(TextView) holder.getView(R.id.tv_price_old);
                            tvPriceOld.setText(group6.getCurrency() + group6.getOrigin_price());
                            // Strikes through the original price. The flags set here replace the
                            // paint's other flags with strike-through and anti-aliasing only.
                            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            holder.setText(R.id.tv_discount, group6.getDiscount() + getResources().getString(R.string.zhe));
                            holder.setText(R.id.tv_title, group6.getTitle());
                        }
                    });
                } else {
                    holder.setVisible(R.id.rl_favorable_list, false);
                }
            }
        };
        rlvRecommenShop.setAdapter(commonAdapterRecommenShop);


        // The filter bar starts visible; onScroll and setFiltrateAlert later move it between its
        // home layout and the pinned container.
        llShaixuan.setVisibility(View.VISIBLE);
    }


    /**
     * Loads the page config for ConfigBizId and fills the header from its data object. The icon
     * and top-ranking parts run without a guard, while the model, tag and ad parts each sit in
     * their own try so a parse error in one leaves the others drawn.
     */
    private void getConfigBiz() {
        showProgressDialog();
        AppApi.getInstance().get_config_biz(ConfigBizId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.e("by_check:get_config_biz", s);

                dismissProgressDialog();
                // Only a response whose code is 200 is handled. Any other code leaves the header
                // as laid out apart from closing the progress dialog.
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String other = GsonUtil.getFieldValue(data, "other");
                        tvTitleName.setText(GsonUtil.getFieldValue(data, "nav_title"));
                        // The search hint is replaced only when the config gives a non-empty
                        // search_key.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(other, "search_key"))) {
                            tvSearchKey.setText(GsonUtil.getFieldValue(other, "search_key"));
                        }

                        businessHomeBean = GsonUtil.parseJsonToBean(data, BusinessHomeBean.class);
                        // Clears menuList so a second load doesn't repeat icons. Each icon is then
                        // copied field by field into the type the pager adapter reads, and each
                        // copy gets the same mark string.
                        menuList.clear();
                        //                        判断是否显示导航按钮
                        if (businessHomeBean.getIcons() != null) {
//                            将图标数据转换成导航按钮对象集合
                            for (int i = 0; i < businessHomeBean.getIcons().size(); i++) {
                                HomeTopBean02.IconsDTO.ChildIconsDTO childIconsDTO = new HomeTopBean02.IconsDTO.ChildIconsDTO();
                                childIconsDTO.setIcon_url(businessHomeBean.getIcons().get(i).getIcon_url());
                                childIconsDTO.setTitle(businessHomeBean.getIcons().get(i).getTitle());
                                childIconsDTO.setTypes(businessHomeBean.getIcons().get(i).getTypes());
                                childIconsDTO.setTypes_value(businessHomeBean.getIcons().get(i).getTypes_value());
                                childIconsDTO.setSearch_tmpl(businessHomeBean.getIcons().get(i).getSearch_tmpl());
                                childIconsDTO.setAttach(businessHomeBean.getIcons().get(i).getAttach());
                                childIconsDTO.setMark("TourismMainActivity");
                                menuList.add(childIconsDTO);
                            }
                            // initclassify runs only when the config has an icons list. With no
                            // icons list the icon area keeps its layout visibility.
                            initclassify();
                        }
//                        排行榜
                        String top_ranklist = GsonUtil.getFieldValue(data, "top_ranklist");
                        // getList is appended to, not replaced.
                        getList.addAll(GsonUtil.jsonToArrayList(top_ranklist, CommentBean.class));
                        // The cases fall through, so three entries fill thumbnails three, two and
                        // one, and one entry fills only thumbnail one. Zero entries hide the
                        // ranking block and button, and a size above three matches no case,
                        // leaving the views as laid out.
                        switch (getList.size()) {
                            case 0:
                                lnRankButton.setVisibility(View.GONE);
                                rlGokoRank.setVisibility(View.GONE);
                                break;
                            case 3:
                                lnRankButton.setVisibility(View.VISIBLE);
                                rlGokoRank.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(getList.get(2).getImg())) {
                                    imgTopRanklistThree.setVisibility(View.VISIBLE);
                                    GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, getList.get(2).getImg(), imgTopRanklistThree);
                                }
                            case 2:
                                lnRankButton.setVisibility(View.VISIBLE);
                                rlGokoRank.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(getList.get(1).getImg())) {
                                    imgTopRanklistTow.setVisibility(View.VISIBLE);
                                    GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, getList.get(1).getImg(), imgTopRanklistTow);
                                }
                            case 1:
                                lnRankButton.setVisibility(View.VISIBLE);
                                rlGokoRank.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(getList.get(0).getImg())) {
                                    imgTopRanklistOne.setVisibility(View.VISIBLE);
                                    GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, getList.get(0).getImg(), imgTopRanklistOne);
                                }
                        }
//                        排行模型
                        try {
                            String model_ranklist = GsonUtil.getFieldValue(data, "model_ranklist");
                            // A non-empty model_ranklist shows the section, appends the parsed
                            // models to listModel and redraws the adapter. An empty one hides the
                            // section.
                            if (EmptyUtils.isNotEmpty(model_ranklist)) {
                                rlModel.setVisibility(View.VISIBLE);
                                listModel.addAll(GsonUtil.jsonToArrayList(model_ranklist, TourismMainBean.ModelRanklistBean.class));
                                commonAdapterModel.notifyDataSetChanged();
                            } else {
                                rlModel.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
//                        标签排行
                        try {
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "tag_ranklist"))) {
                                String tag_ranklist = GsonUtil.getFieldValue(data, "tag_ranklist");
                                // tagList is replaced, and at most three images are shown. The
                                // cases fall through from the count, so two tags show images two
                                // and one, and the tag click handlers read the same list by index.
                                tagList = new ArrayList<>();
                                tagList.addAll(GsonUtil.jsonToArrayList(tag_ranklist, TourismMainBean.TagRanklistBean.class));
                                List<TourismMainBean.TagRanklistBean> goods_tag = tagList;
                                if (tagList.size() >= 3) {
                                    goods_tag = (List<TourismMainBean.TagRanklistBean>) tagList.subList(0, 3);
                                }
                                switch (goods_tag.size()) {
                                    case 3:
                                        lnTagThree.setVisibility(View.VISIBLE);
                                        GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, tagList.get(2).getImg(), lnTagThree);
                                    case 2:
                                        lnTagTow.setVisibility(View.VISIBLE);
                                        GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, tagList.get(1).getImg(), lnTagTow);
                                    case 1:
                                        lnTagOne.setVisibility(View.VISIBLE);
                                        GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, tagList.get(0).getImg(), lnTagOne);
                                }

                            } else {
                                lnTagThreeOut.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
//                        其他广告位
                        try {
                            // A non-empty other_advs shows the block and replaces listOtherAdv.
                            // When it is empty the list keeps its earlier entries and an adapter
                            // is still built and attached.
                            String other_advs = GsonUtil.getFieldValue(data, "other_advs");
                            if (EmptyUtils.isNotEmpty(other_advs)) {
                                rlGoodsTwoRoot.setVisibility(View.VISIBLE);
                                listOtherAdv = GsonUtil.jsonToArrayList(other_advs, TourismMainBean.OtherAdvsBean.class);
                                Log.e("by_check:listOtherAdv", "" + listOtherAdv.size());
                            }
                            commonAdapterOtherAdvs = new CommonAdapter<TourismMainBean.OtherAdvsBean>(TourismMainActivity.this, R.layout.item_rank_other_advs, listOtherAdv) {
                                @Override
                                protected void convert(ViewHolder holder, TourismMainBean.OtherAdvsBean otherAdvsBean, int position) {
                                    // type picks one of three layouts in the same item view and
                                    // hides the others: activity, specials or goods. A type
                                    // matching none of these leaves the holder untouched.
                                    String advsType = otherAdvsBean.getType();
                                    switch (advsType) {
                                        case "activity":
                                            holder.setVisible(R.id.ln_specials, false);
                                            holder.setVisible(R.id.ln_activity_custom, false);
                                            //                                        判断limit数量
                                            try {
                                                if (EmptyUtils.isNotEmpty(otherAdvsBean.getItems())) {
                                                    // Two or more items show the block title over a
                                                    // horizontal image strip. Exactly one item shows a
                                                    // single large image, and each image jumps with its
                                                    // own item bean as a map.
                                                    if (otherAdvsBean.getItems().size() >= 2) {
                                                        holder.setVisible(R.id.ln_activity_one, false);
                                                        holder.setVisible(R.id.ln_activity_tow, true);
                                                        List<TourismMainBean.OtherAdvsBean.ItemsBean> rankImgs = new ArrayList<>();
                                                        holder.setText(R.id.item_tv_other_adv_tow, otherAdvsBean.getTitle());


                                                        RecyclerView rlvSplendidTow = ((RecyclerView) holder.getView(R.id.rlv_splendid_act_tow));
                                                        rankImgs = otherAdvsBean.getItems();
                                                        rlvSplendidTow.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                                        rlvSplendidTow.setAdapter(new CommonAdapter<TourismMainBean.OtherAdvsBean.ItemsBean>(TourismMainActivity.this, R.layout.item_images_re, rankImgs) {
                                                            @Override
                                                            protected void convert(ViewHolder holder12, TourismMainBean.OtherAdvsBean.ItemsBean itemsBean, int position) {
                                                                GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, itemsBean.getIcon_url(), (ImageView) holder12.getView(R.id.iv_head));
                                                                holder12.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Log.e("by_check", "查看广告位的图片是否有title" + itemsBean.getTitle());


                                                                        HashMap<String, Object> parmsMap1 = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(itemsBean));
                                                                        JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap1);
                                                                    }
                                                                });

                                                            }
                                                        });
                                                    } else {
                                                        holder.setVisible(R.id.ln_activity_one, true);
                                                        holder.setVisible(R.id.ln_activity_tow, false);
                                                        holder.setText(R.id.item_tv_other_adv_one, otherAdvsBean.getTitle());
                                                        GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, otherAdvsBean.getItems().get(0).getIcon_url(), (ImageView) holder.getView(R.id.img_splendid_act));
                                                        holder.getView(R.id.img_splendid_act).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                                HashMap<String, Object> parmsMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(otherAdvsBean.getItems().get(0)));
                                                                JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap);

                                                            }
                                                        });
                                                    }

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        // Specials show a horizontal strip of cards with photo,
                                        // title, click count and author. The try stops a missing
                                        // click count or author from skipping the click handler
                                        // set after it.
                                        case "specials":
                                            holder.setVisible(R.id.ln_specials, true);
                                            holder.setVisible(R.id.ln_activity_one, false);
                                            holder.setVisible(R.id.ln_activity_tow, false);
                                            holder.setVisible(R.id.ln_activity_custom, false);
                                            holder.setText(R.id.tv_mengle_t, otherAdvsBean.getTitle());
                                            holder.setVisible(R.id.tv_custom_more, false);
                                            holder.setVisible(R.id.img_right, false);
                                            List<TourismMainBean.OtherAdvsBean.ItemsBean> goodImgs = new ArrayList<>();
                                            goodImgs.addAll(otherAdvsBean.getItems());

                                            RecyclerView rlv_find_mark_shop = ((RecyclerView) holder.getView(R.id.rlv_find_mark_shop));
                                            rlv_find_mark_shop.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                            rlv_find_mark_shop.setAdapter(new CommonAdapter<TourismMainBean.OtherAdvsBean.ItemsBean>(TourismMainActivity.this, R.layout.item_tourism_find_mark_shop, goodImgs) {
                                                @Override
                                                protected void convert(ViewHolder holder8, TourismMainBean.OtherAdvsBean.ItemsBean itemsBean, int position) {
                                                    try {
                                                        GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, itemsBean.getPhoto(), (ImageView) holder8.getView(R.id.iv_photo));
                                                        holder8.setText(R.id.tv_content, itemsBean.getTitle());
                                                        holder8.setText(R.id.tv_browse_num, itemsBean.getClick().toString());
                                                        GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, itemsBean.getAuthor().getAvatar_url(), (ImageView) holder8.getView(R.id.img_head_tourism), 100);
                                                        holder8.setText(R.id.tv_name, itemsBean.getAuthor().getName());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    holder8.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            HashMap<String, Object> parmsMap9 = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(itemsBean));
                                                            JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap9);
                                                        }
                                                    });
                                                }
                                            });
                                            break;
                                        // Goods blocks show a vertical list of groups, and each
                                        // group holds its own horizontal strip of goods cards.
                                        case "goods":
                                            holder.setVisible(R.id.ln_specials, false);
                                            holder.setVisible(R.id.ln_activity_one, false);
                                            holder.setVisible(R.id.ln_activity_tow, false);
                                            holder.setVisible(R.id.ln_activity_custom, true);
                                            //                                        判断limit数量
                                            try {
                                                if (EmptyUtils.isNotEmpty(otherAdvsBean.getItems())) {
                                                    List<TourismMainBean.OtherAdvsBean.ItemsBean> itemsCustom = new ArrayList<>();
                                                    itemsCustom = otherAdvsBean.getItems();
                                                    RecyclerView rlvSplendidActCustomOut = ((RecyclerView) holder.getView(R.id.rlv_splendid_act_custom_out));
                                                    rlvSplendidActCustomOut.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                                                    rlvSplendidActCustomOut.setAdapter(new CommonAdapter<TourismMainBean.OtherAdvsBean.ItemsBean>(TourismMainActivity.this, R.layout.item_rank_other_advs_good_out, itemsCustom) {
                                                        @Override
                                                        protected void convert(ViewHolder holder1, TourismMainBean.OtherAdvsBean.ItemsBean itemsCustom, int position) {
                                                            // The group's more link and arrow are hidden only
                                                            // when both types and types_value are empty;
                                                            // otherwise they are left as they were.
                                                            if(EmptyUtils.isEmpty(itemsCustom.getTypes()) && EmptyUtils.isEmpty(itemsCustom.getTypes_value())){
                                                                holder1.setVisible(R.id.tv_item_custom_out, false);
                                                                holder1.setVisible(R.id.img_right_custom, false);
                                                            }
                                                            holder1.setText(R.id.item_tv_other_adv_custom, itemsCustom.getTitle());

                                                            List<TourismMainBean.OtherAdvsBean.ItemsBean.GoodsBeanXX> goodImgs = new ArrayList<>();

                                                            goodImgs = itemsCustom.getGoods();
                                                            RecyclerView rlv_find_mark_shop = ((RecyclerView) holder1.getView(R.id.rlv_splendid_act_custom_in));
                                                            rlv_find_mark_shop.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                                            rlv_find_mark_shop.setAdapter(new CommonAdapter<TourismMainBean.OtherAdvsBean.ItemsBean.GoodsBeanXX>(TourismMainActivity.this, R.layout.item_tourism_custom, goodImgs) {
                                                                @Override
                                                                protected void convert(ViewHolder holder2, TourismMainBean.OtherAdvsBean.ItemsBean.GoodsBeanXX item, int position) {

                                                                    holder2.setVisible(R.id.rl_good_in_three, true);

                                                                    holder2.setText(R.id.rl_good_three_score, item.getScore());

                                                                    GlideLoadUtils.getInstance().glideLoad(TourismMainActivity.this, item.getPhoto_url(), (ImageView) holder2.getView(R.id.iv_photo));
                                                                    holder2.setText(R.id.tv_name_item_good, item.getTitle());
                                                                    holder2.setText(R.id.tv_tourism_place, item.getCity_name());
                                                                    holder2.setText(R.id.tv_food_type, item.getCategory_name());
                                                                    WKRatingBar star = (WKRatingBar) holder2.getView(R.id.star_icon);
                                                                    star.setRatingEnabled(false);
                                                                    holder2.setText(R.id.tv_content, item.getShort_title());
                                                                    if (EmptyUtils.isNotEmpty(item.getShort_title())) {
                                                                        holder2.setVisible(R.id.ln_is_show_content, true);
                                                                        holder2.setText(R.id.tv_content, item.getShort_title());
                                                                    } else {
                                                                        holder2.setVisible(R.id.ln_is_show_content, false);
                                                                    }
                                                                    holder2.getView(R.id.ln_item_custom).setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {

                                                                            // A card click routes by detail_tmpl to the
                                                                            // restaurant or goods detail page, and falls back to
                                                                            // GoodsTmpls when the card has no tmpls.
                                                                            if (EmptyUtils.isNotEmpty(item.getTmpls())) {
                                                                                if (item.getTmpls().get("detail_tmpl").equals("restaurant")) {
                                                                                    //餐饮
                                                                                    Intent i = new Intent(TourismMainActivity.this, TopicDetailsTypeOneActivity.class);
                                                                                    i.putExtra("goods_id", "" + item.getId());
                                                                                    startActivity(i);
                                                                                } else if (item.getTmpls().get("detail_tmpl").equals("default")) {
                                                                                    Intent i = new Intent(TourismMainActivity.this, GoodsDetailsActivity.class);
                                                                                    i.putExtra("goods_id", "" + item.getId());
                                                                                    mContext.startActivity(i);

                                                                                }
                                                                            }else {
                                                                                GoodsTmpls(String.valueOf(item.getId()));
                                                                            }

                                                                        }
                                                                    });
                                                                }
                                                            });

                                                            // The more link turns the group bean into a map for
                                                            // JumpTool.
                                                            holder1.getView(R.id.tv_item_custom_out).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    HashMap<String, Object> parmsMap8 = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(itemsCustom));
                                                                    JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap8);
                                                                }
                                                            });
                                                        }
                                                    });

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                    }
                                }
                            };
                            rlvOtherAdv.setAdapter(commonAdapterOtherAdvs);
                        } catch (Exception e) {
                            e.printStackTrace();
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

    /**
     * Fetches one goods item's template from the server and opens the matching detail page. Items
     * clicked without a tmpls map end up here.
     */
    private void GoodsTmpls(String goods_id) {
        showProgressDialog();
        AppApi.getInstance().GoodsTmpls(goods_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.e("by_check:GoodsTmpls", s);
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "code"))) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            // A data value that starts as an array loses its first and last
                            // characters, so a one-element array like [{"id":5}] becomes {"id":5}
                            // and the field reads below work on it.
                            String substring = data.substring(0, 2);
                            String array = "[{";
                            if (substring.equals(array)) {
                                //                    删除数组左右两边
                                data = data.substring(1, data.length() - 1);
                            }
                            String id = GsonUtil.getFieldValue(data, "id");
                            String tmpls = GsonUtil.getFieldValue(data, "tmpls");
                            String detail_tmpl = GsonUtil.getFieldValue(tmpls, "detail_tmpl");
                            // restaurant and default open their detail pages with the returned id
                            // as text. An empty or other template opens nothing.
                            if (EmptyUtils.isNotEmpty(detail_tmpl)) {
                                switch (detail_tmpl) {
                                    case "restaurant":
                                        //餐饮
                                        Intent i = new Intent(TourismMainActivity.this, TopicDetailsTypeOneActivity.class);
                                        i.putExtra("goods_id", "" + id);
                                        startActivity(i);
                                        break;
                                    case "default":
                                        Intent intent = new Intent(TourismMainActivity.this, GoodsDetailsActivity.class);
                                        intent.putExtra("goods_id", "" + id);
                                        startActivity(intent);
                                        break;
                                }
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

    /**
     * Wires the business toggles, tag images, search entries and the four filter tabs. Each tab
     * rebuilds its drop-down panel on open and commits choices into the selection fields, and
     * every commit reloads the merchant list from page 1.
     */
    @Override
    public void setListener() {
        tvGroupPurchasePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the active toggle clears all three, and tapping an inactive one makes it
                // the only active toggle. The active one gets the orange background and white
                // text, the rest grey with normal text.
                if (isGroupPurchasePackage) {
                    isOnlineBooking = false;
                    isVoucher = false;
                    isGroupPurchasePackage = false;
                    tvGroupPurchasePackage.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvOnlineBooking.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvVoucher.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvGroupPurchasePackage.setTextColor(getResources().getColor(R.color.text_color));
                    tvOnlineBooking.setTextColor(getResources().getColor(R.color.text_color));
                    tvVoucher.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    isGroupPurchasePackage = true;
                    isOnlineBooking = false;
                    isVoucher = false;
                    tvGroupPurchasePackage.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                    tvOnlineBooking.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvVoucher.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvGroupPurchasePackage.setTextColor(getResources().getColor(R.color.white));
                    tvOnlineBooking.setTextColor(getResources().getColor(R.color.text_color));
                    tvVoucher.setTextColor(getResources().getColor(R.color.text_color));
                }
                // Empties the list, then autoRefresh fires the refresh listener, which resets page
                // to 1 and reloads with the new biz value.
                listCommentShop.clear();
                id_sw.autoRefresh();
            }
        });
        tvOnlineBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnlineBooking) {
                    isOnlineBooking = false;
                    isVoucher = false;
                    isGroupPurchasePackage = false;
                    tvGroupPurchasePackage.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvOnlineBooking.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvVoucher.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvGroupPurchasePackage.setTextColor(getResources().getColor(R.color.text_color));
                    tvOnlineBooking.setTextColor(getResources().getColor(R.color.text_color));
                    tvVoucher.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    isGroupPurchasePackage = false;
                    isOnlineBooking = true;
                    isVoucher = false;

                    tvGroupPurchasePackage.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvOnlineBooking.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                    tvVoucher.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvGroupPurchasePackage.setTextColor(getResources().getColor(R.color.text_color));
                    tvOnlineBooking.setTextColor(getResources().getColor(R.color.white));
                    tvVoucher.setTextColor(getResources().getColor(R.color.text_color));
                }
                listCommentShop.clear();
                id_sw.autoRefresh();
            }
        });
        tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoucher) {
                    isOnlineBooking = false;
                    isVoucher = false;
                    isGroupPurchasePackage = false;
                    tvGroupPurchasePackage.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvOnlineBooking.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvVoucher.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvGroupPurchasePackage.setTextColor(getResources().getColor(R.color.text_color));
                    tvOnlineBooking.setTextColor(getResources().getColor(R.color.text_color));
                    tvVoucher.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    isGroupPurchasePackage = false;
                    isOnlineBooking = false;
                    isVoucher = true;

                    tvGroupPurchasePackage.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvOnlineBooking.setBackgroundResource(R.drawable.bg_gray_15dp);
                    tvVoucher.setBackgroundResource(R.drawable.bg_orange_15dp_type3);
                    tvGroupPurchasePackage.setTextColor(getResources().getColor(R.color.text_color));
                    tvOnlineBooking.setTextColor(getResources().getColor(R.color.text_color));
                    tvVoucher.setTextColor(getResources().getColor(R.color.white));
                }
                listCommentShop.clear();
                id_sw.autoRefresh();
            }
        });
        llShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        llShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ln_null_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each tag image jumps with the tag bean at its index as a map. If the list holds fewer
        // entries than the index, the exception is caught and printed.
        lnTagOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (EmptyUtils.isNotEmpty(tagList)) {
                        HashMap<String, Object> parmsMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(tagList.get(0)));
                        JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        lnTagTow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (EmptyUtils.isNotEmpty(tagList)) {
                        HashMap<String, Object> parmsMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(tagList.get(1)));
                        JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        lnTagThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (EmptyUtils.isNotEmpty(tagList)) {
                        HashMap<String, Object> parmsMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(tagList.get(2)));
                        JumpTool.getInstance().jumpActivity(TourismMainActivity.this, parmsMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rlCheckRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TourismMainActivity.this, CommentRanksActivity.class);
                startActivity(i);
            }
        });

        // Stores the search-complete event key for the search page, logs a search-box click with
        // page id B048, then opens search with the page title as channel.
        llsousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UmengPageUtil.getInstance().setSearchKey("Operational_Search_Complete");

                //埋点
                Map<String, Object> eventParameters22 = UmengUtil30.getInstance().getMap();
                eventParameters22.put("Page_Title",getTitle);
                eventParameters22.put("Page_ID", "B048");
                eventParameters22.put("Page_Name",getTitle+"业务页");
                UmengUtil30.getInstance().tongji(TourismMainActivity.this,"Operational_Search_Box_Click",eventParameters22);


                Intent i = new Intent(TourismMainActivity.this, SearchActivity30.class);
                i.putExtra("af_channel",getTitle);
                startActivity(i);
            }
        });
        // Second search entry point, with the same event and the same launch as the first.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UmengPageUtil.getInstance().setSearchKey("Operational_Search_Complete");

                //埋点
                Map<String, Object> eventParameters22 = UmengUtil30.getInstance().getMap();
                eventParameters22.put("Page_Title",getTitle);
                eventParameters22.put("Page_ID", "B048");
                eventParameters22.put("Page_Name",getTitle+"业务页");
                UmengUtil30.getInstance().tongji(TourismMainActivity.this,"Operational_Search_Box_Click",eventParameters22);



                Intent i = new Intent(TourismMainActivity.this, SearchActivity30.class);
                i.putExtra("af_channel",getTitle);
                startActivity(i);
            }
        });

        tvDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from another tab, the menu is hidden first so the toggle below reopens it
                // with this tab's panel; tapping the same tab again closes it. Example: with sort
                // open, tapping distance hides the menu, sets Distance, then shows the distance
                // panel.
                if (currentSelete.equals("Distance")) {

                } else {
                    llDropDownMenu.setVisibility(View.GONE);
                    currentSelete = "Distance";
                }
                llDropDownMenu.setVisibility(llDropDownMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                // Updates the tab arrows for the new state. When the menu has just closed it also
                // rewrites the tab texts.
                setFiltrateTop();
                if (llDropDownMenu.getVisibility() == View.VISIBLE) {
                    setFiltrateAlert();
                    // A new panel is inflated and swapped in on each open, so no adapter or
                    // listener survives from an earlier panel.
                    View view = LayoutInflater.from(TourismMainActivity.this).inflate(R.layout.view_drop_down_menu_three, null);
                    llDropDownMenu.removeAllViews();
                    llDropDownMenu.addView(view);
                    RecyclerView rl_list_1 = (RecyclerView) view.findViewById(R.id.rl_list_1);
                    RecyclerView rl_list_2 = (RecyclerView) view.findViewById(R.id.rl_list_2);
                    RecyclerView rl_list_3 = (RecyclerView) view.findViewById(R.id.rl_list_3);
                    // Browsing starts from the committed choice, so reopening shows the current
                    // path highlighted.
                    distance_selete1_temporary = distance_selete1;
                    distance_selete2_temporary = distance_selete2;
                    distance_selete3_temporary = distance_selete3;


                    List<NewClassifyBean.DefaultDTO> listA = new ArrayList<>();
                    listA.addAll(newClassifyBean.getDefaultX());
                    List<NewClassifyBean.DefaultDTO.ChildsDTO> listB = new ArrayList<>();
                    // Lists two and three are prefilled from the committed path. With the starting
                    // indexes 0, -1 and -1, list two holds the city-wide entry's children, which
                    // are none, and list three stays empty.
                    if (distance_selete1 != -1) {
                        listB.addAll(newClassifyBean.getDefaultX().get(distance_selete1).getChilds());
                    }
                    List<NewClassifyBean.DefaultDTO.ChildsDTO.ChildsChildsDTO> listC = new ArrayList<>();
                    if (distance_selete1 != -1 && distance_selete2 != -1) {
                        listC.addAll(newClassifyBean.getDefaultX().get(distance_selete1).getChilds().get(distance_selete2).getChilds());
                    }
                    rl_list_1.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                    rl_list_2.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                    rl_list_3.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                    // The third level commits. Its text is orange at the browse index and every
                    // row shares one background.
                    CommonAdapter<NewClassifyBean.DefaultDTO.ChildsDTO.ChildsChildsDTO> commonAdapter3 = new CommonAdapter<NewClassifyBean.DefaultDTO.ChildsDTO.ChildsChildsDTO>(TourismMainActivity.this, R.layout.view_drop_down_menu_item_type1, listC) {
                        @Override
                        protected void convert(ViewHolder holder, NewClassifyBean.DefaultDTO.ChildsDTO.ChildsChildsDTO childsChildsBean, int position) {
                            holder.setText(R.id.tv_title, childsChildsBean.getLabel());

                            if (distance_selete3_temporary == position) {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#FF672E"));
                            } else {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                            }

                            holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#F6F6F6"));
                            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a third-level entry commits all three browse
                                    // indexes, closes the panel, reloads page 1 and logs the
                                    // tapped label.
                                    distance_selete3 = position;
                                    distance_selete2 = distance_selete2_temporary;
                                    distance_selete1 = distance_selete1_temporary;
                                    notifyDataSetChanged();
                                    llDropDownMenu.setVisibility(View.GONE);
                                    setFiltrateTop();
                                    page = 1;
                                    initdatafiltrate();
                                    //埋点
                                    tongji("Um_Event_FlowTab_Biz","title",childsChildsBean.getLabel());

                                }
                            });
                        }
                    };
                    rl_list_3.setAdapter(commonAdapter3);
                    // The second level only changes browse state: it highlights the browse index
                    // with a darker background and a marker line.
                    CommonAdapter<NewClassifyBean.DefaultDTO.ChildsDTO> commonAdapter2 = new CommonAdapter<NewClassifyBean.DefaultDTO.ChildsDTO>(TourismMainActivity.this, R.layout.view_drop_down_menu_item_type1, listB) {
                        @Override
                        protected void convert(ViewHolder holder, NewClassifyBean.DefaultDTO.ChildsDTO childsBean, int position) {

                            holder.setText(R.id.tv_title, childsBean.getLabel());
                            if (distance_selete2_temporary == position) {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#FF672E"));
                                holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#F6F6F6"));
                                holder.setVisible(R.id.v_line, true);

                            } else {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                                holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#F9F9F9"));
                                holder.setVisible(R.id.v_line, false);
                            }
                            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Picking a second-level entry clears the third browse index
                                    // and refills list three with its children; nothing is
                                    // committed yet.
                                    distance_selete2_temporary = position;
                                    distance_selete3_temporary = -1;
                                    notifyDataSetChanged();
                                    listC.clear();
                                    if (listB.size() > 0) {
                                        listC.addAll(listB.get(distance_selete2_temporary).getChilds());
                                    }
                                    commonAdapter3.notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    rl_list_2.setAdapter(commonAdapter2);
                    // The first level highlights the browse row. The city-wide row at index 0
                    // stays white with no marker, and other rows get a grey background and a
                    // marker.
                    CommonAdapter<NewClassifyBean.DefaultDTO> commonAdapter1 = new CommonAdapter<NewClassifyBean.DefaultDTO>(TourismMainActivity.this, R.layout.view_drop_down_menu_item_type1, listA) {
                        @Override
                        protected void convert(ViewHolder holder, NewClassifyBean.DefaultDTO childsBean, int position) {

                            if (distance_selete1_temporary == position) {
                                if (distance_selete1_temporary == 0) {
                                    holder.setVisible(R.id.v_line, false);
                                    holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));

                                } else {
                                    holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#F9F9F9"));
                                    holder.setVisible(R.id.v_line, true);
                                }
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#FF672E"));
                            } else {


                                holder.setVisible(R.id.v_line, false);
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                                holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));


                            }
                            holder.setText(R.id.tv_title, childsBean.getLabel());
                            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Picking a first-level entry clears the deeper browse
                                    // indexes, refills list two with its children and empties list
                                    // three until a second-level pick.
                                    distance_selete1_temporary = position;
                                    distance_selete2_temporary = -1;
                                    distance_selete3_temporary = -1;
                                    notifyDataSetChanged();
                                    listB.clear();
                                    if (newClassifyBean.getDefaultX().get(distance_selete1_temporary).getChilds().size() > 0) {
                                        listB.addAll(newClassifyBean.getDefaultX().get(distance_selete1_temporary).getChilds());
                                    }
                                    commonAdapter2.notifyDataSetChanged();
                                    listC.clear();
                                    commonAdapter3.notifyDataSetChanged();
                                    if (distance_selete1_temporary == 0) {
                                        rl_list_2.setBackgroundColor(Color.parseColor("#ffffff"));
                                        rl_list_3.setBackgroundColor(Color.parseColor("#ffffff"));
                                    } else {
                                        rl_list_2.setBackgroundColor(Color.parseColor("#F9F9F9"));
                                        rl_list_3.setBackgroundColor(Color.parseColor("#F6F6F6"));
                                    }

                                    // Index 0 is the city-wide entry with no children, so picking
                                    // it commits at once with -1 for the lower levels.
                                    // initdatafiltrate then sends no default block.
                                    if (distance_selete1_temporary == 0) {
                                        distance_selete3 = distance_selete3_temporary;
                                        distance_selete2 = distance_selete2_temporary;
                                        distance_selete1 = distance_selete1_temporary;
                                        llDropDownMenu.setVisibility(View.GONE);
                                        setFiltrateTop();
                                        page = 1;
                                        initdatafiltrate();
                                    }
                                }
                            });
                        }
                    };
                    // The panel backgrounds follow the browse first-level index at open: white for
                    // city-wide, tinted otherwise.
                    if (distance_selete1_temporary == 0) {
                        rl_list_2.setBackgroundColor(Color.parseColor("#ffffff"));
                        rl_list_3.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        rl_list_2.setBackgroundColor(Color.parseColor("#F9F9F9"));
                        rl_list_3.setBackgroundColor(Color.parseColor("#F6F6F6"));
                    }
                    rl_list_1.setAdapter(commonAdapter1);

                }
            }
        });

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same open and close toggling as the distance tab.
                if (currentSelete.equals("Sort")) {

                } else {
                    llDropDownMenu.setVisibility(View.GONE);
                    currentSelete = "Sort";
                }
                llDropDownMenu.setVisibility(llDropDownMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                setFiltrateTop();
                if (llDropDownMenu.getVisibility() == View.VISIBLE) {
                    setFiltrateAlert();
                    View view = LayoutInflater.from(TourismMainActivity.this).inflate(R.layout.view_drop_down_menu_one, null);
                    llDropDownMenu.removeAllViews();
                    llDropDownMenu.addView(view);
                    RecyclerView rl_list_1 = (RecyclerView) view.findViewById(R.id.rl_list_1);
                    // The sort panel is one level: its rows are the filter bean's sort entries,
                    // and the committed sort_selete is highlighted.
                    List<NewClassifyBean.SortDTO> listA = new ArrayList<>();
                    listA.addAll(newClassifyBean.getSort());
                    rl_list_1.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                    CommonAdapter<NewClassifyBean.SortDTO> commonAdapter1 = new CommonAdapter<NewClassifyBean.SortDTO>(TourismMainActivity.this, R.layout.view_drop_down_menu_item_type1, listA) {
                        @Override
                        protected void convert(ViewHolder holder, NewClassifyBean.SortDTO childsBean, int position) {
                            holder.setText(R.id.tv_title, childsBean.getLabel());
                            if (sort_selete == position) {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#FF672E"));
                            } else {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                            }
                            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a sort row commits at once: it stores the index and
                                    // value, closes the panel, reloads page 1 and logs the label.
                                    sort_selete = position;
                                    notifyDataSetChanged();
                                    sort = childsBean.getValue();
                                    llDropDownMenu.setVisibility(View.GONE);
                                    setFiltrateTop();
                                    page = 1;
                                    initdatafiltrate();
                                    //埋点
                                    tongji("Um_Event_FlowTab_Biz","title",childsBean.getLabel());
                                }
                            });
                        }
                    };
                    rl_list_1.setAdapter(commonAdapter1);
                }
            }
        });
        tvAllClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same open and close toggling as the distance tab.
                if (currentSelete.equals("AllClass")) {

                } else {
                    llDropDownMenu.setVisibility(View.GONE);
                    currentSelete = "AllClass";
                }
                llDropDownMenu.setVisibility(llDropDownMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                setFiltrateTop();
                if (llDropDownMenu.getVisibility() == View.VISIBLE) {
                    setFiltrateAlert();
                    View view = LayoutInflater.from(TourismMainActivity.this).inflate(R.layout.view_drop_down_menu_two, null);
                    llDropDownMenu.removeAllViews();
                    llDropDownMenu.addView(view);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = 400;
                    view.setLayoutParams(layoutParams);
                    RecyclerView rl_list_1 = (RecyclerView) view.findViewById(R.id.rl_list_1);
                    RecyclerView rl_list_2 = (RecyclerView) view.findViewById(R.id.rl_list_2);
                    // Browsing starts from the committed category pair.
                    allClass_selete1_temporary = allClass_selete1;
                    allClass_selete2_temporary = allClass_selete2;
                    List<NewClassifyBean.CategoryDTO> listA = new ArrayList<>();
                    listA.addAll(newClassifyBean.getCategory());
                    List<NewClassifyBean.CategoryDTO.ChildsBean> listB = new ArrayList<>();
                    // List two is prefilled only when a child is committed. With the starting 0
                    // and -1 it opens empty until a parent is tapped.
                    if (allClass_selete1 != -1 && allClass_selete2 != -1) {
                        listB.addAll(newClassifyBean.getCategory().get(allClass_selete1).getChilds());
                    }
                    rl_list_1.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                    rl_list_2.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));
                    // Tapping a child commits it together with the browse parent, closes the
                    // panel, reloads page 1 and logs the child label.
                    CommonAdapter<NewClassifyBean.CategoryDTO.ChildsBean> commonAdapter2 = new CommonAdapter<NewClassifyBean.CategoryDTO.ChildsBean>(TourismMainActivity.this, R.layout.view_drop_down_menu_item_type1, listB) {
                        @Override
                        protected void convert(ViewHolder holder, NewClassifyBean.CategoryDTO.ChildsBean childsBean, int position) {

                            holder.setText(R.id.tv_title, childsBean.getLabel());
                            if (allClass_selete2_temporary == position) {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#FF672E"));
                            } else {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                            }
                            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    allClass_selete2 = position;
                                    allClass_selete1 = allClass_selete1_temporary;
                                    notifyDataSetChanged();
                                    llDropDownMenu.setVisibility(View.GONE);
                                    setFiltrateTop();
                                    page = 1;
                                    initdatafiltrate();
                                    //埋点
                                    tongji("Um_Event_FlowTab_Biz","title",childsBean.getLabel());
                                }
                            });
                        }
                    };
                    rl_list_2.setAdapter(commonAdapter2);
                    // The parent list highlights the browse parent. The all-categories row at
                    // index 0 stays white with no marker, and other rows get a grey background and
                    // a marker.
                    CommonAdapter<NewClassifyBean.CategoryDTO> commonAdapter1 = new CommonAdapter<NewClassifyBean.CategoryDTO>(TourismMainActivity.this, R.layout.view_drop_down_menu_item_type1, listA) {
                        @Override
                        protected void convert(ViewHolder holder, NewClassifyBean.CategoryDTO childsBean, int position) {
                            if (allClass_selete1_temporary == position) {
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#FF672E"));
                                if (allClass_selete1_temporary == 0) {
                                    holder.setVisible(R.id.v_line, false);
                                    holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#FFFFFF"));
                                } else {
                                    holder.setVisible(R.id.v_line, true);
                                    holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#F9F9F9"));
                                }
                            } else {
                                holder.setVisible(R.id.v_line, false);
                                holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
                                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                            }
                            holder.setText(R.id.tv_title, childsBean.getLabel());
                            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a parent clears the browse child and refills list
                                    // two with that parent's children, starting with its
                                    // all-of-category entry.
                                    allClass_selete1_temporary = position;
                                    allClass_selete2_temporary = -1;
                                    notifyDataSetChanged();
                                    listB.clear();
                                    if (newClassifyBean.getCategory().get(allClass_selete1_temporary).getChilds().size() > 0) {
                                        listB.addAll(newClassifyBean.getCategory().get(allClass_selete1_temporary).getChilds());
                                    }
                                    commonAdapter2.notifyDataSetChanged();
                                    // Index 0 is the all-categories entry inserted with no
                                    // children, so picking it closes the panel and reloads at
                                    // once. Both committed indexes take the browse child index,
                                    // which is -1 here, so no category is sent and the tab shows
                                    // its default text.
                                    if (allClass_selete1_temporary == 0) {
                                        allClass_selete1 = allClass_selete2_temporary;
                                        allClass_selete2 = allClass_selete2_temporary;
                                        llDropDownMenu.setVisibility(View.GONE);

                                        setFiltrateTop();
                                        page = 1;
                                        initdatafiltrate();
                                        rl_list_1.setBackgroundColor(Color.parseColor("#ffffff"));
                                        rl_list_2.setBackgroundColor(Color.parseColor("#ffffff"));
                                    } else {
                                        rl_list_1.setBackgroundColor(Color.parseColor("#ffffff"));
                                        rl_list_2.setBackgroundColor(Color.parseColor("#F9F9F9"));
                                    }

                                }
                            });
                        }
                    };
                    if (allClass_selete1_temporary == 0) {
                        rl_list_1.setBackgroundColor(Color.parseColor("#ffffff"));
                        rl_list_2.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        rl_list_1.setBackgroundColor(Color.parseColor("#ffffff"));
                        rl_list_2.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    }
                    rl_list_1.setAdapter(commonAdapter1);
                }
            }
        });

        tvFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same open and close toggling as the distance tab.
                if (currentSelete.equals("Filtrate")) {
                } else {
                    llDropDownMenu.setVisibility(View.GONE);
                    currentSelete = "Filtrate";
                }
                llDropDownMenu.setVisibility(llDropDownMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                setFiltrateTop();
                if (llDropDownMenu.getVisibility() == View.VISIBLE) {
                    setFiltrateAlert();
                    View view = LayoutInflater.from(TourismMainActivity.this).inflate(R.layout.wiew_drop_down_menu_one_filtrate, null);
                    llDropDownMenu.removeAllViews();
                    llDropDownMenu.addView(view);
                    LinearLayout ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
                    ll_bottom.setVisibility(View.VISIBLE);
                    TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
                    // The confirm button is kept in a field so getShopNum's callback can write the
                    // merchant count into it.
                    tv_ok = (TextView) view.findViewById(R.id.tv_ok);
                    RecyclerView rl_list_1 = (RecyclerView) view.findViewById(R.id.rl_list_1);
                    List<NewClassifyBean.TagsDTO> listA = new ArrayList<>();
                    // The panel works on a new list holding the filter bean's tag groups. Confirm
                    // later copies that list back into the bean.
                    listA.addAll(new ArrayList<NewClassifyBean.TagsDTO>(newClassifyBean.getTags()));
                    rl_list_1.setLayoutManager(new LinearLayoutManager(TourismMainActivity.this, LinearLayoutManager.VERTICAL, false));

                    CommonAdapter<NewClassifyBean.TagsDTO> commonAdapter1 = new CommonAdapter<NewClassifyBean.TagsDTO>(TourismMainActivity.this, R.layout.view_drop_down_menu_item_type2, listA) {
                        @Override
                        protected void convert(ViewHolder holder, NewClassifyBean.TagsDTO childsBean, int position) {
                            holder.setText(R.id.tv_title, childsBean.getLabel());
                            LabelsView labelsView = (LabelsView) holder.getView(R.id.lv_search_history);
                            labelsView.clearAllSelect();
                            // An is_multi of 0 makes the group single-select; any other value
                            // allows many selections.
                            if (childsBean.getIs_multi() == 0) {
                                labelsView.setSelectType(LabelsView.SelectType.SINGLE);
                            } else {
                                labelsView.setSelectType(LabelsView.SelectType.MULTI);
                            }
                            labelsView.setLabels(childsBean.getChilds(), new LabelsView.LabelTextProvider<NewClassifyBean.TagsDTO.ChildsDTO>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, NewClassifyBean.TagsDTO.ChildsDTO data) {
                                    return data.getLabel();
                                }
                            });
                            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                                @Override
                                public void onLabelClick(TextView label, Object data, int position1) {
                                    Log.d("", "onLabelClick: " + data);
                                    NewClassifyBean.TagsDTO.ChildsDTO newData = (NewClassifyBean.TagsDTO.ChildsDTO) data;
                                    String title = newData.getLabel();
                                    // Selection lives in each child's select flag, which is 1 when
                                    // chosen. Multi-select groups flip the tapped child, and
                                    // single-select groups flip the tapped child and clear the
                                    // rest, so tapping the chosen one again leaves none.
                                    if (listA.get(position).getIs_multi() == 1) {
                                        if (listA.get(position).getChilds().get(position1).getSelect() == 1) {
                                            listA.get(position).getChilds().get(position1).setSelect(0);
                                        } else {
                                            listA.get(position).getChilds().get(position1).setSelect(1);
                                        }
                                    } else {
                                        // 单选：只保留被点击的一项
                                        for (int i = 0; i < listA.get(position).getChilds().size(); i++) {
                                            if (i == position1) {
                                                if (listA.get(position).getChilds().get(i).getSelect() == 1) {
                                                    listA.get(position).getChilds().get(i).setSelect(0);
                                                } else {
                                                    listA.get(position).getChilds().get(i).setSelect(1);
                                                }
                                            } else {
                                                listA.get(position).getChilds().get(i).setSelect(0);
                                            }
                                        }
                                    }
                                    // Every tap asks the server for a new merchant count for the
                                    // panel's current flags.
                                    getShopNum(listA);
                                }
                            });
                            // setLabels draws the labels unselected, so the selected positions are
                            // rebuilt from the flags. Example: flags 0, 1, 1 give selects [1, 2].
                            ArrayList<Integer> data = new ArrayList<>();
                            for (int i = 0; i < listA.get(position).getChilds().size(); i++) {
                                if (listA.get(position).getChilds().get(i).getSelect() == 1) {
                                    data.add(i);
                                }
                            }
                            labelsView.setSelects(data);
                        }
                    };
                    rl_list_1.setAdapter(commonAdapter1);
                    //重置
                    tv_reset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset sets every child flag in every group to 0, redraws the panel
                            // and asks for the unfiltered count.
                            for (int i = 0; i < listA.size(); i++) {
                                for (int j = 0; j < listA.get(i).getChilds().size(); j++) {
                                    listA.get(i).getChilds().get(j).setSelect(0);
                                }
                            }
                            commonAdapter1.notifyDataSetChanged();
                            getShopNum(listA);
                        }
                    });
                    //  确定
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm writes the panel's tag list back into the filter bean, which
                            // initdatafiltrate and setFiltrateTop read, then closes the panel,
                            // reloads page 1 and logs the list text.
                            newClassifyBean.getTags().clear();
                            newClassifyBean.getTags().addAll(new ArrayList<NewClassifyBean.TagsDTO>(listA));
                            llDropDownMenu.setVisibility(View.GONE);
                            setFiltrateTop();
                            page = 1;
                            initdatafiltrate();
                            //埋点
                            tongji("Um_Event_FlowTab_Biz","title",listA.toString());
                        }
                    });
                    // The button first shows the last known count, and getShopNum then refreshes
                    // it for the current flags.
                    tv_ok.setText(getString(R.string.queding) + "(" + goods_num + "商户)");
                    getShopNum(listA);
                }

            }
        });
    }

    /**
     * Starts the config, filter and merchant requests in that order and wires the back buttons and
     * ranking thumbnails. The merchant request can go out before the filter answer because of the
     * starting selection indexes.
     */
    @Override
    public void doBusiness(Context mContext) {

        getConfigBiz();
        initfiltrate();
        initdatafiltrate();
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
        // Each ranking thumbnail opens the ranking detail page with its entry's types_value as
        // rankId. A missing entry throws inside the try and opens nothing.
        imgTopRanklistOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(TourismMainActivity.this, OutRankMoreActivity.class);
                    intent.putExtra("rankId", getList.get(0).getTypes_value());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgTopRanklistTow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent2 = new Intent(TourismMainActivity.this, OutRankMoreActivity.class);
                    intent2.putExtra("rankId", getList.get(1).getTypes_value());
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgTopRanklistThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent2 = new Intent(TourismMainActivity.this, OutRankMoreActivity.class);
                    intent2.putExtra("rankId", getList.get(2).getTypes_value());
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Keeps the dots and currentPage in step with the icon page just selected.
     */
    @Override
    public void onPageSelected(int position) {
        //            翻页时同步切换底部圆点
        setImageBackground(position);
        currentPage = position;
    }

/**
 * Builds the icon pager from menuList, or hides the icon area when the list is empty. Each page is
 * a GridView given its page index, and one dot is created per page.
 */
public void initclassify(){
    //                判断是否开启导航按钮
    if(menuList.size()!=0){
        llChildIcon.setVisibility(View.VISIBLE);
//                    当小于等于5个的时候，高度减半并隐藏圆点
        if(menuList.size()<=5){
            // Five or fewer icons fit on one page, so the area takes half its current height and
            // the dots are hidden.
            int height = llChildIcon.getHeight();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.height = height/2;
            llChildIcon.setLayoutParams(layoutParams);
            points.setVisibility(View.GONE);
        }else {
            points.setVisibility(View.VISIBLE);
        }

        //使用LayoutInflater得到View
        LayoutInflater inflater = LayoutInflater.from(this);
        //计算一个变量totalPage来得到一共多少页
//                        math.ceil()用来计算大于或等于它的最小整数
        totalPage = (int) Math.ceil(menuList.size()* 1.0 / mPageSize);
        // totalPage is the icon count over the page size, rounded up. Twelve icons give two pages
        // of ten and two, and exactly ten give one.
        viewPagerList = new ArrayList<View>();
//                        设置GridView对象
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview_layout,viewPager , false);
//                            加载适配器,并将i传递，去加载不同页数上面的数据
            gridView.setAdapter(new MyGridViewAdapter30_02(TourismMainActivity.this, menuList, i, mPageSize));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tap is only logged here. For example, position 3 on page 1 logs absolute
                    // index 13.
                    Log.i("TAG", "position的值为：" + position + "-->pos的值为：" + (currentPage*mPageSize+position));
                }
            });
            viewPagerList.add(gridView);
        }

        // The pager adapter takes the list of grid pages built above.
        viewPager.setAdapter(new MyViewPagerAdapter30(viewPagerList));
        //让下面的白点以及显示与页码一样多
        ivPoints = new ImageView[totalPage];
//                        避免出现重复的叠加
        points.removeAllViews();
        // The dots are rebuilt from scratch after the old ones are removed. The first starts
        // highlighted because the pager opens on page 0.
        for (int i = 0; i < ivPoints.length; i++) {
            //循环新建底部圆点ImageView
            ImageView imageView = new ImageView(this);
            //设置宽高
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
//                            ViewPager加载时，默认使用第一页
            if (i == 0) {
                //默认选中第一个点
                imageView.setBackgroundResource(R.mipmap.points_s1);
            } else {
                imageView.setBackgroundResource(R.mipmap.points_n1);
            }
            //给数组赋元素
            ivPoints[i] = imageView;
            //设置底部圆点的布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //为了圆点的美观，在两个圆点之间添加间距
            params.leftMargin = 5;
            // Each dot gets a 5-pixel margin on both sides.
            params.rightMargin = 5;
            //将底部圆点ImageView添加到布局里显示
            points.addView(imageView, params);
        }
    }else {
        llChildIcon.setVisibility(View.GONE);
    }
}
    /**
     * Highlights the dot at the selected index and clears the rest. It does nothing when there is
     * a single page, since the dots are hidden then.
     */
    private void setImageBackground(int selectItems){
        if (totalPage > 1) {
            for (int i = 0; i < ivPoints.length; i++) {
                if (i == selectItems) {
                    //给数组中被选中的元素那个ImageView对象设置背景
                    ivPoints[i].setBackgroundResource(R.mipmap.points_s1);
                } else {
                    ivPoints[i].setBackgroundResource(R.mipmap.points_n1);
                }
            }
        }
    }

    /**
     * Loads the filter tree for category_id and adds the local entries the panels rely on. It adds
     * a city-wide distance root, an all-of-category child under each category and an
     * all-categories root, then sets the business toggles and tab texts.
     */
    private void initfiltrate() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", category_id);
        String jsonS = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().get_search_common_categorie_filter(jsonS, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.e("by_check:filter", s);
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String inVal = GsonUtil.getFieldValue(s, "data");
                        String filter = GsonUtil.getFieldValue(inVal, "filter");
                        // Only the filter object inside data is parsed into the bean; goods_num is
                        // read from data beside it.
                        newClassifyBean = GsonUtil.parseJsonToBean(filter, NewClassifyBean.class);
                        if (newClassifyBean != null) {
                            goods_num = GsonUtil.getFieldValue(inVal, "goods_num");
                            try {
                                // Counts of 100 or more show 99+, and a count that won't parse as
                                // an integer shows 0.
                                if (Integer.parseInt(goods_num) >= 100) {
                                    goods_num = "99+";
                                }
                            } catch (Exception e) {
                                goods_num = "0";
                            }
                            // The city-wide entry goes in at index 0 of the distance tree with an
                            // empty value and no children, which is why index 0 commits at once.
                            NewClassifyBean.DefaultDTO defaultBean = new NewClassifyBean.DefaultDTO();
                            defaultBean.setLabel("全城");
                            defaultBean.setValue("");
                            defaultBean.setChilds(new ArrayList<NewClassifyBean.DefaultDTO.ChildsDTO>());
                            newClassifyBean.getDefaultX().add(0, defaultBean);

                            // Each real category gets an all-of-category child at index 0 that
                            // carries the parent's own value, so choosing it filters by the whole
                            // parent.
                            for (int j = 0; j < newClassifyBean.getCategory().size(); j++) {
                                NewClassifyBean.CategoryDTO.ChildsBean childsBean = new NewClassifyBean.CategoryDTO.ChildsBean();
                                childsBean.setLabel("全部" + newClassifyBean.getCategory().get(j).getLabel());
                                childsBean.setValue(newClassifyBean.getCategory().get(j).getValue());
                                childsBean.setSelect(0);
                                newClassifyBean.getCategory().get(j).getChilds().add(0, childsBean);
                                for (int k = 0; k < newClassifyBean.getCategory().get(j).getChilds().size(); k++) {
                                    // The preselected child is matched by value, and j + 1 counts
                                    // the all-categories root inserted at index 0 after this loop.
                                    // Example: a match at child 2 of category 0 commits indexes 1
                                    // and 2.
                                    if (newClassifyBean.getCategory().get(j).getChilds().get(k).getValue().equals(category_child_id)) {
                                        allClass_selete1 = j + 1;
                                        allClass_selete2 = k;
                                    }
                                }
                            }
                            // The all-categories root has an empty value and no children, which is
                            // why the category panel treats index 0 as an immediate commit.
                            NewClassifyBean.CategoryDTO categoryDefaultDTO = new NewClassifyBean.CategoryDTO();
                            categoryDefaultDTO.setLabel("全部分类");
                            categoryDefaultDTO.setSelect(0);
                            categoryDefaultDTO.setValue("");
                            categoryDefaultDTO.setChilds(new ArrayList<NewClassifyBean.CategoryDTO.ChildsBean>());
                            newClassifyBean.getCategory().add(0, categoryDefaultDTO);
                            // The menu is closed here, so this call writes the tab texts from the
                            // now complete tree, including a preselected category's label.
                            setFiltrateTop();


//                            得到三个按钮的状态
                            if(EmptyUtils.isNotEmpty(newClassifyBean.getBiz())){
                                rlThreeButton.setVisibility(View.VISIBLE);
                                int sizeThreeBiz = newClassifyBean.getBiz().size();
                                // The cases fall through, so three biz entries label and show all
                                // three toggles and one entry shows only the first. A size above
                                // three matches no case and leaves them as laid out.
                                switch (sizeThreeBiz){
                                    case 3:
                                        tvVoucher.setText(newClassifyBean.getBiz().get(2).getLabel());
                                        tvVoucher.setVisibility(View.VISIBLE);
                                    case 2:
                                        tvOnlineBooking.setText(newClassifyBean.getBiz().get(1).getLabel());
                                        tvOnlineBooking.setVisibility(View.VISIBLE);
                                    case 1:
                                        tvGroupPurchasePackage.setText(newClassifyBean.getBiz().get(0).getLabel());
                                        tvGroupPurchasePackage.setVisibility(View.VISIBLE);
                                    default:

                                        break;
                                }
                            }  else {
                                rlThreeButton.setVisibility(View.GONE);
                            }
                        } else {
                            // The filter area is hidden when the filter object can't be parsed
                            // into a bean.
                            llFiltrate.setVisibility(View.GONE);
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

    /**
     * Builds the merchant request from the committed selections, toggles and page, and sends it.
     * Page 1 replaces the list, later pages append, and every successful callback advances page
     * and ends the refresh states.
     */
    private void initdatafiltrate() {
        scrollView_edit = false;
        map.clear();
        map1.clear();
        map.put("category_id", category_id);
        // params is added before it is filled; the body holds that same map object, so the puts
        // below still end up in the sent JSON.
        map.put("params", map1);
        map1.put("sort", sort);
        // The toggles leave at most one flag set, and biz entries 0, 1 and 2 match the three
        // buttons in the order initfiltrate labelled them.
        if (isGroupPurchasePackage) {
            map1.put("biz", newClassifyBean.getBiz().get(0).getValue());
        }
        if (isOnlineBooking) {
            map1.put("biz", newClassifyBean.getBiz().get(1).getValue());
        }
        if (isVoucher) {
            map1.put("biz", newClassifyBean.getBiz().get(2).getValue());
        }
        // A committed category pair wins. Without one, a preselected child id is sent once, and
        // otherwise no category is sent.
        if (allClass_selete1 != -1 && allClass_selete2 != -1) {
            String val = newClassifyBean.getCategory().get(allClass_selete1).getChilds().get(allClass_selete2).getValue();
            List vals = new ArrayList();
            vals.add(val);
            map1.put("category", vals);
        }else if (!category_child_id.equals("")) {
            List vals = new ArrayList();
            vals.add(category_child_id);
            map1.put("category", vals);
        }
        // Every tag group is sent under its value key, with an empty list when none of its
        // children is selected. Tags are skipped only while the filter bean is null.
        Map tags = new HashMap();
        //        筛选
        if (newClassifyBean != null) {
            for (int i = 0; i < newClassifyBean.getTags().size(); i++) {
                List vals = new ArrayList();
                for (int j = 0; j < newClassifyBean.getTags().get(i).getChilds().size(); j++) {
                    if (newClassifyBean.getTags().get(i).getChilds().get(j).getSelect() == 1) {
                        vals.add(newClassifyBean.getTags().get(i).getChilds().get(j).getValue());
                    }
                }
                tags.put(newClassifyBean.getTags().get(i).getValue(), vals);
            }
            map1.put("tags", tags);
        }
        // The distance choice is sent as a nested map shaped like {first-level value:
        // {second-level value: third-level value}}.
        if (distance_selete1 != -1 && distance_selete2 != -1 && distance_selete3 != -1) {
            Map default1 = new HashMap();
            Map default2 = new HashMap();
            default2.put(newClassifyBean.getDefaultX().get(distance_selete1).getChilds().get(distance_selete2).getValue(), newClassifyBean.getDefaultX().get(distance_selete1).getChilds().get(distance_selete2).getChilds().get(distance_selete3).getValue());
            default1.put(newClassifyBean.getDefaultX().get(distance_selete1).getValue(), default2);
            map1.put("default", default1);
        }

        map.put("page", "" + page);
        String jsonS = GsonUtil.parseMapToJson(map);
        // The body is serialized to JSON and posted; all handling of the answer happens in the
        // callback.
        AppApi.getInstance().get_filtrate_result_goods(jsonS, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String inVal = GsonUtil.getFieldValue(s, "data");
                        String pageInfo = GsonUtil.getFieldValue(inVal, "pageInfo");
                        // maxPage comes from pageInfo.totalPage, and load-more stops once page
                        // passes it.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                        String data = GsonUtil.getFieldValue(inVal, "items");
                        if (page == 1)
                            listCommentShop.clear();
                        listCommentShop.addAll(GsonUtil.jsonToArrayList(data, FiltrateResultGoodsBean.DataBean.ItemsBean.class));
                        // The no-data view follows the whole accumulated list, not just the page
                        // that arrived.
                        if (listCommentShop.size() != 0) {
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // These run on every successful callback, whatever the code: the preselected child
                // is dropped, the list is redrawn, page moves on by one and both refresh states
                // end.
                category_child_id = "";
                commonAdapterRecommenShop.notifyDataSetChanged();
                page++;
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            // On a failed request page stays unchanged and the list keeps its rows; the refresh
            // states end and the no-data view is shown.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ll_nodata.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * With the menu open, only the owning tab's arrow is highlighted. With it closed, all arrows
     * reset and each tab's text and colour follow its committed selection, orange when set and
     * grey with the default text otherwise.
     */
    private void setFiltrateTop() {
        if (llDropDownMenu.getVisibility() == View.VISIBLE) {
            if (currentSelete.equals("AllClass")) {
                ivDistance.setBackgroundResource(R.mipmap.login_btn_logo);
                ivAllClass.setBackgroundResource(R.mipmap.login_btn_logo1);
                ivSort.setBackgroundResource(R.mipmap.login_btn_logo);
                ivFiltrate.setBackgroundResource(R.mipmap.login_btn_logo);
            } else if (currentSelete.equals("Filtrate")) {
                ivDistance.setBackgroundResource(R.mipmap.login_btn_logo);
                ivAllClass.setBackgroundResource(R.mipmap.login_btn_logo);
                ivSort.setBackgroundResource(R.mipmap.login_btn_logo);
                ivFiltrate.setBackgroundResource(R.mipmap.login_btn_logo1);
            } else if (currentSelete.equals("Sort")) {
                ivDistance.setBackgroundResource(R.mipmap.login_btn_logo);
                ivAllClass.setBackgroundResource(R.mipmap.login_btn_logo);
                ivSort.setBackgroundResource(R.mipmap.login_btn_logo1);
                ivFiltrate.setBackgroundResource(R.mipmap.login_btn_logo);
            } else if (currentSelete.equals("Distance")) {
                ivDistance.setBackgroundResource(R.mipmap.login_btn_logo1);
                ivAllClass.setBackgroundResource(R.mipmap.login_btn_logo);
                ivSort.setBackgroundResource(R.mipmap.login_btn_logo);
                ivFiltrate.setBackgroundResource(R.mipmap.login_btn_logo);
            }
        } else {
            ivDistance.setBackgroundResource(R.mipmap.login_btn_logo);
            ivAllClass.setBackgroundResource(R.mipmap.login_btn_logo);
            ivSort.setBackgroundResource(R.mipmap.login_btn_logo);
            ivFiltrate.setBackgroundResource(R.mipmap.login_btn_logo);

            // The sort label is read from the filter bean only once a sort entry has been chosen.
            if (sort_selete != -1) {
                tvSort.setTextColor(Color.parseColor("#FF672E"));
                tvSort.setText(newClassifyBean.getSort().get(sort_selete).getLabel());
            } else {
                tvSort.setTextColor(Color.parseColor("#808080"));
                tvSort.setText(getString(R.string.home_paixu));
            }
            // The category label is the committed child's label, for example the all-of-category
            // entry when index 0 of a parent is chosen.
            if (allClass_selete1 != -1 && allClass_selete2 != -1) {
                tvAllClass.setTextColor(Color.parseColor("#FF672E"));
                tvAllClass.setText(newClassifyBean.getCategory().get(allClass_selete1).getChilds().get(allClass_selete2).getLabel());
            } else {
                tvAllClass.setTextColor(Color.parseColor("#808080"));
                tvAllClass.setText(getString(R.string.home_type));
            }
            // The distance tab shows the third-level label only when all three indexes are
            // committed, so city-wide shows the default text.
            if (distance_selete1 != -1 && distance_selete2 != -1 && distance_selete3 != -1) {
                tvDistance.setTextColor(Color.parseColor("#FF672E"));
                tvDistance.setText(newClassifyBean.getDefaultX().get(distance_selete1).getChilds().get(distance_selete2).getChilds().get(distance_selete3).getLabel());
            } else {
                tvDistance.setTextColor(Color.parseColor("#808080"));
                tvDistance.setText(getString(R.string.yy_weizhi));
            }
            // The text flips on each selected tag: the first shows its own label, the second puts
            // the default text back, a third shows its label again. The tab turns orange whenever
            // any tag is selected.
            boolean filtrate = false;
            String title = getString(R.string.shaixuan);
            if (newClassifyBean != null) {
                for (int i = 0; i < newClassifyBean.getTags().size(); i++) {
                    for (int j = 0; j < newClassifyBean.getTags().get(i).getChilds().size(); j++) {
                        if (newClassifyBean.getTags().get(i).getChilds().get(j).getSelect() == 1) {
                            if (!title.equals(getString(R.string.shaixuan))) {
                                title = getString(R.string.shaixuan);
                            } else {
                                title = newClassifyBean.getTags().get(i).getChilds().get(j).getLabel();
                            }
                            filtrate = true;
                        }
                    }
                }
            }
            if (filtrate) {
                tvFiltrate.setTextColor(Color.parseColor("#FF672E"));
            } else {
                tvFiltrate.setTextColor(Color.parseColor("#808080"));
            }
            tvFiltrate.setText(title);
        }
    }

    /**
     * Pins or unpins the filter bar depending on whether the scroll offset has passed the ad
     * block's bottom edge.
     */
    @Override
    public void onScroll(int top) {
        // The threshold is read again on every scroll event, so it follows the ad block's height
        // after its data fills in.
        searchLayoutTop = rlGoodsTwoRoot.getBottom();
        // Past the threshold the bar moves into the pinned container. The child-count check stops
        // it from being added twice.
        if (top >= searchLayoutTop) {
            if (llSearchView.getChildCount() == 0) {
                llFiltrate.removeView(llShaixuan);
                llSearchView.addView(llShaixuan);
                llSearchView.setVisibility(View.VISIBLE);
            }
        } else if (llShaixuan.getParent() != llFiltrate) {
            llSearchView.removeView(llShaixuan);
            llFiltrate.addView(llShaixuan, 0);
            llSearchView.setVisibility(View.GONE);
        }
        // Logs the offset as a fraction of 286; it has no effect on layout.
        if (Math.abs(top) > 0) {
            Log.d("测试11", "onOffsetChanged: " + Math.abs(top) / 286.0f);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * Scrolls the filter bar to 180 pixels below the top of the scroll view and pins it, so an
     * open drop-down panel stays attached to a visible bar.
     */
    void setFiltrateAlert() {
        myScrollView.smoothScrollTo(0, llFiltrate.getTop() - 180);
        scrollView_edit = true;
        if (llShaixuan.getParent() != llSearchView) {
            llFiltrate.removeView(llShaixuan);
            llSearchView.addView(llShaixuan);
            llSearchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the filter endpoint for the merchant count under the given tag groups plus the
     * committed sort, category and distance, and writes it onto the confirm button. The biz
     * toggles and the preselected child are not part of this request.
     */
    private void getShopNum(List<NewClassifyBean.TagsDTO> tagsDTOList) {
        showProgressDialog();
        Map<String, Object> mapG = new HashMap<>();
        mapG.put("category_id", category_id);
        Map<String, Object> params1 = new HashMap<>();
        mapG.put("params", params1);
        params1.put("sort", sort);
        // The category is added only when a pair is committed, the same rule initdatafiltrate
        // uses.
        if (allClass_selete1 != -1 && allClass_selete2 != -1) {
            String val = newClassifyBean.getCategory().get(allClass_selete1).getChilds().get(allClass_selete2).getValue();
            List vals = new ArrayList();
            vals.add(val);
            params1.put("category", vals);
        }
        // The tags come from the panel's working list, so the count reflects taps that haven't
        // been confirmed yet.
        Map tags = new HashMap();
        //        筛选
        for (int i = 0; i < tagsDTOList.size(); i++) {
            List vals = new ArrayList();
            for (int j = 0; j < tagsDTOList.get(i).getChilds().size(); j++) {
                if (tagsDTOList.get(i).getChilds().get(j).getSelect() == 1) {
                    vals.add(tagsDTOList.get(i).getChilds().get(j).getValue());
                }
            }
            tags.put(tagsDTOList.get(i).getValue(), vals);
        }
        params1.put("tags", tags);
        if (distance_selete1 != -1 && distance_selete2 != -1 && distance_selete3 != -1) {
            Map default1 = new HashMap();
            Map default2 = new HashMap();
            default2.put(newClassifyBean.getDefaultX().get(distance_selete1).getChilds().get(distance_selete2).getValue(), newClassifyBean.getDefaultX().get(distance_selete1).getChilds().get(distance_selete2).getChilds().get(distance_selete3).getValue());
            default1.put(newClassifyBean.getDefaultX().get(distance_selete1).getValue(), default2);
            params1.put("default", default1);
        }
        String jsonG = GsonUtil.parseMapToJson(mapG);
        AppApi.getInstance().get_search_common_categorie_filter(jsonG, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String inVal = GsonUtil.getFieldValue(s, "data");
                        goods_num = GsonUtil.getFieldValue(inVal, "goods_num");
                        // The count is written only once the tag panel exists; 100 or more shows
                        // as 99+.
                        if (tv_ok != null) {
                            if (Integer.parseInt(goods_num) >= 100) {
                                goods_num = "99+";
                            }
                            tv_ok.setText(getString(R.string.queding) + "(" + goods_num + "商户)");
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


    /**
     * Sends a stay-time event on every pause. The duration is in milliseconds from the last resume
     * or from initView, alongside the enter and leave times.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The monotonic clock keeps the measured stay unaffected by wall-clock changes.
        long endTime = SystemClock.elapsedRealtime();
        long duration = endTime - startTime;

        Log.d("Page Stay Time", "页面停留时长: " + duration / 1000 + "秒");

        Map<String, Object> eventParameters22 = UmengUtil30.getInstance().getMap();
        eventParameters22.put("Source",Source);
        eventParameters22.put("Page_Title",getTitle);
        eventParameters22.put("Page_ID", "B048");
        eventParameters22.put("Page_Name","业务首页");
        eventParameters22.put("Time_to_enter_page",Time_to_enter_page);
        eventParameters22.put("Time_Away_From_Page", BurialPointUtil.getInstance().getTime());
        eventParameters22.put("Page_Stay_Time", duration);
        eventParameters22.put("Page_Url", "");

        //埋点用户在页面停留的时长
        UmengUtil30.getInstance().tongji(this,"Duration_Of_Page_Stay",eventParameters22);


    }

    /**
     * Restarts the stay timer and the entry time so each resumed visit is measured on its own,
     * then reports a page start and an event named after the page title.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = SystemClock.elapsedRealtime();
        Time_to_enter_page = BurialPointUtil.getInstance().getTime();

        MobclickAgent.onPageStart(getTitle+"首页");
        MobclickAgent.onEvent(this,getTitle+"首页");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
