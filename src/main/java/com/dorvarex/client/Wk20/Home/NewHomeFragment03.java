/*
 * Builds the takeaway home screen: a banner carousel, a paged grid of category menus, a row of
 * filter tabs with optional sub-tabs, and a paginated shop list with pull-to-refresh. onCreateView
 * finds the views, sets up the adapters and asks for the city at the stored coordinates; when that
 * reply arrives, initData loads the home content and the first shop page. The five filter fields,
 * page and maxPage are state shared by all of these parts: tab clicks rewrite the filters and
 * reset page to 1, and initItemData reads them for every shop request and advances page after each
 * non-empty batch. Server replies come through StringCallback, refill the lists the adapters hold,
 * and call notifyDataSetChanged. A Handler re-posts a runnable every five seconds to move the
 * banner, and a popup ad plus page and popup analytics are also sent when the view is created.
 */
package com.dorvarex.client.Wk20.Home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.Adapter.MyGridViewAdapter;
import com.dorvarex.client.Adapter.MyViewPagerAdapter;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Gk20.NewHome.WebActivity;
import com.dorvarex.client.Ui.Home.MiniProgramActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ImageScale;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.LaunchADUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Order.NewPickAddressActivity;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk20.QianZheng.QZMainActivity;
import com.dorvarex.client.Wk30.Adapter.WaiMaiListAdapter;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Wk30.WaiMaiActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ViewPager.OnPageChangeListener so that the menu pager reports page changes back here;
 * onPageSelected then moves the dot highlight and updates currentPage.
 */
public class NewHomeFragment03 extends BaseFragment implements ViewPager.OnPageChangeListener {
    private FrameLayout flItem;
    private ImageView ivBack;
    private RecyclerView rvBanner;
    private ViewGroup points;
    private View vTopLine;
    private RelativeLayout rlTab;
    private LinearLayout llTab;
    private RecyclerView rvFilter;
    private View vShaixuan;
    private TextView tvNoWaimai;
    private RecyclerView rvShop;
    private LinearLayout llBack;
    private ImageView ivHomeTopbg;
    private LinearLayout llTopAddress;
    private TextView tvWaimai;
    private FrameLayout llNav;
    private View vNav;
    private LinearLayout llCity;
    private TextView tvCity;
    private FrameLayout llSearch;
    private ImageView ivShousuo1;
    private LinearLayout llsousuo;
    private TextView tvSearchName;
    /**
     * SmartRefreshLayout around the shop list; its header handles pull-down refresh and its footer
     * handles load-more of the next page.
     */
    private SmartRefreshLayout id_sw;
    /**
     * Switches the home area between its content and error layouts; getHomeInfo sets ERROR on a
     * failed reply, and the retry button reloads shops.
     */
    private MultiStateView multiplestatusView;
    private LinearLayout lnGetHeight;
    private LinearLayout flBackView;
    private RecyclerView rvFilterChild;
    private AppBarLayout appBarLayout;
    private LinearLayout llSearchTop;
    private TextView tvSearch;

    /**
     * Next shop page to request. initItemData increments it only after a non-empty batch, and
     * every tab change, refresh or retry resets it to 1.
     */
    int page = 1;
    /**
     * Page count taken from the "pages" field of the last shop reply; load-more stops once page
     * passes it. The large start value lets the first load-more through before any reply has set a
     * real count.
     */
    int maxPage = 100000;
    /**
     * Both coordinates stay "0" until onCreateView reads them from preferences under lat and long;
     * they go into the city, home and shop requests.
     */
    String lat = "0";
    String lng = "0";
    View view;
    LinearLayoutManager layoutManage;
    PagerSnapHelper snapHelper;

    /**
     * The adapters wrap the very lists declared below, so the code refreshes them by clearing and
     * refilling those lists and calling notifyDataSetChanged, without ever building new adapters.
     */
    CommonAdapter<index_banners> commonAdapter;
    CommonAdapter<filter> filterAdapter;
    CommonAdapter<filter.ChildBean> filterchildAdapter;

    WaiMaiListAdapter homeAdapter30;
    /**
     * Shop rows shared with WaiMaiListAdapter: a page-1 reply clears and refills it, and each
     * later page appends to it.
     */
    List homeList = new ArrayList();

    /**
     * City id sent with the home request; getCityId replaces it from the server reply and also
     * stores it in preferences under CITY_ID.
     */
    String CITY_ID = "1";
    List<index_banners> indexBannersList = new ArrayList<>();

    /**
     * Category grid source, refilled from index_cates with every entry that has a non-empty uniid
     * removed.
     */
    List<homeMenu> menuList = new ArrayList<>();

    // 筛选switch的五个参数的唯一一个不为空就ok
    String distance = "";
    /**
     * Each of the five is sent under its own request key; a tab's type (order, act, score,
     * distance or cate) selects which one gets the tab's value.
     */
    String order = "";
    String act = "";
    String score = "";
    String filter_id = "";

    /**
     * Titles of the selected top tab and sub-tab; both filter adapters compare each item's title
     * with these to pick the selected style, and the shop adapter receives them for its analytics.
     */
    String type_name = "";
    String type_child_name = "";

    /**
     * Backs the top tab row; getHomeInfo refills it from shop_filter.
     */
    List<filter> filterList = new ArrayList<>();

    /**
     * Backs the sub-tab row and holds the children of the top tab last clicked; it is empty while
     * that tab has none.
     */
    List<filter.ChildBean> filterchildList = new ArrayList<>();

    /**
     * Position of the banner on screen; the timer advances it, and the scroll listener in
     * doBusiness resyncs it after the user swipes by hand.
     */
    int bannerIndex = 0;

    /**
     * Each message moves the carousel one banner to the right and wraps to the first. With 3
     * banners and bannerIndex 2, size 3 is not greater than 3, so it scrolls back to position 0.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (indexBannersList.size() > bannerIndex + 1) {
                bannerIndex = bannerIndex + 1;
                rvBanner.smoothScrollToPosition(bannerIndex);
            } else {
                bannerIndex = 0;
                rvBanner.smoothScrollToPosition(bannerIndex);
            }
        }
    };
    /**
     * One post keeps this loop running until removeCallbacks is called, which getHomeInfo does
     * before restarting it and onDestroyView does when the view goes away.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //发送信号  让轮播动起来
            mHandler.sendEmptyMessage(0);
            //递归  不停的执行
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Entry source read from the host WaiMaiActivity in refreshData and handed to the shop
     * adapter; it stays empty when the host is another activity.
     */
    String Source = "";

    // 大菜单ViewPager
    private ViewPager viewPager;
    // 当前页
    private int currentPage;
    // 总页数
    private int totalPage;
    // 每页数
    private int mPageSize = 15;
    // 页码数据源
    private List<View> viewPagerList;
    // 小圆点
    private ImageView[] ivPoints;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_waimai_home_03, container, false);
        AutoUtils.auto(view);
        // The guard stops a recreated view from registering the same instance a second time, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        createTimeMillis();
        lat = getSharedPreferences("lat");
        lng = getSharedPreferences("long");

        // Order matters: initView looks up the views and sets the refresh listeners, setListener
        // needs those views, and doBusiness builds the adapters before starting the city request,
        // whose callback fills them.
        initView();
        setListener();
        doBusiness();
        getOrderInfo();
        getAdv363();

        // Records a page view under the fixed page code B049, with the page the user came from as
        // Source.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Page_Name", "B049");
        paramsMap.put("Page_Title", "B049");
        paramsMap.put("Source", UmengPageUtil.getInstance().getCurrentPage());
        UmengUtil30.getInstance().tongji(mContext, "Page_View", paramsMap);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("", "onResume: ");
        // onPause ends the page under the same name, so the analytics SDK can pair start and end
        // into one visit.
        String PAGE_OD = "外卖首页";
        MobclickAgent.onPageStart(PAGE_OD);
        MobclickAgent.onEvent(getActivity(), PAGE_OD); // 友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        String PAGE_OD = "外卖首页";
        MobclickAgent.onPageEnd(PAGE_OD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner runnable; without this it would keep re-posting itself and scrolling
        // rvBanner after the view is gone.
        mHandler.removeCallbacks(runnable);
    }


    public void setListener() {
        // Taps do nothing unless isClickFast() returns true. A logged-in user goes on to address
        // picking; anyone else gets a toast and the login screen.
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    if (isLogin()) {
                        Intent i = new Intent(getContext(), NewPickAddressActivity.class);
                        startActivity(i);
                    } else {
                        ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                        Intent i = new Intent(getActivity(), LoginActivity30.class);
                        startActivity(i);
                    }

                }
            }
        });

        // The search text in the header and the search bar shown on collapse both open the same
        // search screen.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewSearchWaimaiActivity30.class);
                startActivity(intent);
            }
        });

        llsousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewSearchWaimaiActivity30.class);
                startActivity(intent);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }


    // 1.初始化相关控件
    public void initView() {
        vTopLine = view.findViewById(R.id.v_top_line);

        llBack = view.findViewById(R.id.ll_back);
        llTopAddress = view.findViewById(R.id.ll_top_address);
        tvWaimai = view.findViewById(R.id.tv_waimai);
        ivBack = view.findViewById(R.id.iv_back);
        rvBanner = view.findViewById(R.id.rv_banner);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        points = view.findViewById(R.id.points);
        // Page changes of the menu pager come back to this fragment through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        flItem = view.findViewById(R.id.fl_item);
        ivHomeTopbg = view.findViewById(R.id.iv_home_topbg);
        flBackView = view.findViewById(R.id.fl_back_view);
        llNav = view.findViewById(R.id.ll_nav);
        vNav = view.findViewById(R.id.v_nav);
        llCity = view.findViewById(R.id.ll_city);
        tvCity = view.findViewById(R.id.tv_city);
        llSearch = view.findViewById(R.id.ll_search);
        ivShousuo1 = view.findViewById(R.id.iv_shousuo1);

        llsousuo = view.findViewById(R.id.llsousuo);
        tvSearchName = view.findViewById(R.id.tv_search_name);

        id_sw = (SmartRefreshLayout) view.findViewById(R.id.sr_refreshlayout);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        appBarLayout = view.findViewById(R.id.app_bar_layout);

        llSearchTop = view.findViewById(R.id.ll_search_top);
        tvSearch = view.findViewById(R.id.tv_search);
        rlTab = view.findViewById(R.id.rl_tab);
        llTab = view.findViewById(R.id.ll_tab);

        rvFilter = view.findViewById(R.id.rv_filter);
        vShaixuan = view.findViewById(R.id.v_shaixuan);

        rvFilterChild = view.findViewById(R.id.rv_filter_child);

        tvNoWaimai = view.findViewById(R.id.tv_no_waimai);
        rvShop = view.findViewById(R.id.rv_shop);

        id_sw = view.findViewById(R.id.sr_refreshlayout);
        lnGetHeight = view.findViewById(R.id.ln_get_height);


        // 商户数据 上刷新下加載更多
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                if (page <= maxPage) {
                    initItemData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });

        // Both gestures go to the network only when a base URL is stored under beseUrl; without
        // one the indicators are closed at once, so the spinner does not stay up.
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                if (!getSharedPreferences("beseUrl").equals("")) {
                    // Load-more asks for the next page while page is still within maxPage; once
                    // page is past the last page, the footer switches to its no-more-data state.
                    if (page <= maxPage) {
                        initItemData();

                    } else {
                        id_sw.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at page 1 and sets maxPage to 1000 until a reply brings the
                // real count. It reloads only the shop list, not the banners, menus or filters,
                // and setNoMoreData(false) reopens a footer that had reached the end.
                page = 1;
                maxPage = 1000;
                if (!getSharedPreferences("beseUrl").equals("")) {
                    initItemData();
                    id_sw.setNoMoreData(false);
                } else {
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                }
            }
        });

        // 加载多余一页的时候禁用内容视图
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        // 设置刷新头部
        id_sw.setRefreshHeader(new MaterialHeader(getContext()));
        // 底部
        id_sw.setRefreshFooter(new ClassicsFooter(getContext()));
        // Starts in the content state; the retry handler below follows the same page-1 reset as
        // pull-down refresh, but without the beseUrl check.
        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                maxPage = 1000;
                initItemData();
                id_sw.setNoMoreData(false);
            }
        });
    }

    /**
     * Sets up the banner carousel and the filter, sub-filter and shop lists, then starts loading
     * through getCityId and links the collapsing header to moveUI.
     */
    public void doBusiness() {
        //创建对象
        snapHelper = new PagerSnapHelper();
        //绑定 RecyclerView
        snapHelper.attachToRecyclerView(rvBanner);
        //添加布局管理器
        layoutManage = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvBanner.setLayoutManager(layoutManage);
        // Each banner loads its image through GlideLoadUtils and, on tap, sends a logged-in user
        // to a target chosen from the banner's fields; anyone else gets a toast and the login
        // screen.
        commonAdapter = new CommonAdapter<index_banners>(getActivity(), R.layout.item_home_banner, indexBannersList) {
            @Override
            protected void convert(ViewHolder helper, index_banners item, int position) {//数据和控件的绑定处理
                GlideLoadUtils.getInstance().glideLoadcenterCrop(getActivity(), item.getBanner(), helper.getView(R.id.iv_banner), 30);
                helper.setOnClickListener(R.id.iv_banner, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isLogin()) {
                            Log.e("xxxxxxxxxxxxx", GsonUtil.parseBeanToJson(item));
                            // The tap is recorded with the banner title, or an empty string when
                            // the banner has none.
                            tongji("bannerClick", "title", item.getTitle() != null ? item.getTitle() : "");
                            // A val of visa wins before type is checked; after that, type picks
                            // the target: shop opens the shop whose id is val, url opens a web
                            // page, and mini opens a mini program. Any other type only sends the
                            // analytics event.
                            if (item.getVal().equals("visa")) {//签证
                                Intent intent = new Intent(getActivity(), QZMainActivity.class);
                                startActivity(intent);
                            } else if (EmptyUtils.isNotEmpty(item.getType()) && item.getType().equals("shop")) {
                                Intent intent = new Intent(getActivity(), NewShopActiviry.class);
                                intent.putExtra("shop_id", item.getVal());
                                startActivity(intent);
                            } else if (EmptyUtils.isNotEmpty(item.getType()) && item.getType().equals("url")) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                // The token and the stored city id are added after val with '&': a
                                // val of p?a=1 becomes p?a=1&t=<token>&CITY_ID=<id>.
                                intent.putExtra("url", item.getVal() + "&t=" + getSharedPreferences("token") + "&CITY_ID=" + getSharedPreferences("CITY_ID"));
                                intent.putExtra("title", item.getTitle());
                                startActivity(intent);
                            } else if (EmptyUtils.isNotEmpty(item.getType()) && item.getType().equals("mini")) {
                                Intent intent = new Intent(getActivity(), MiniProgramActivity.class);
                                intent.putExtra("miniId", item.getUniid());
                                intent.putExtra("miniUrl", item.getUniurl());
                                // For getHome, unival becomes the id in a shop page path; for
                                // subscribe, an index path is built with the stored coordinates
                                // and city id; any other val sends no tuanUrl.
                                if (item.getVal().equals("getHome")) {
                                    String tuanUrl = "pages/shop/shop?id=" + item.getUnival();
                                    intent.putExtra("tuanUrl", tuanUrl);
                                    Log.e("xxxxxxxxxxxxx", tuanUrl);
                                } else if (item.getVal().equals("subscribe")) {
                                    // unival holds parts split by colons: "c:u:7" has three,
                                    // giving subscribeCate=c, urlType=u and id=7; with any other
                                    // count only the first part is used, as subscribeCate.
                                    String[] s = item.getUnival().split(":");
                                    String tuanUrl;
                                    if (s.length == 3) {
                                        tuanUrl = "pages/index/index?subscribeCate=" + s[0] + "&lat=" + getSharedPreferences("lat") + "&lng=" + getSharedPreferences("long") + "&urlType=" + s[1] + "&id=" + s[2] + "&city_id=" + getSharedPreferences("CITY_ID");
                                    } else {
                                        tuanUrl = "pages/index/index?subscribeCate=" + s[0] + "&lat=" + getSharedPreferences("lat") + "&lng=" + getSharedPreferences("long") + "&city_id=" + getSharedPreferences("CITY_ID");
                                    }
                                    intent.putExtra("tuanUrl", tuanUrl);
                                }
                                intent.putExtra("miniV", item.getUniver());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                            Intent i = new Intent(getActivity(), LoginActivity30.class);
                            startActivity(i);
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(final ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }


        };
        rvBanner.setAdapter(commonAdapter);

        rvBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //如果空闲
                if (newState == RecyclerView.SCROLL_STATE_IDLE && EmptyUtils.isNotEmpty(indexBannersList)) {
                    //获取中心点
                    View snapView = snapHelper.findSnapView(layoutManage);
                    //获取空闲状态后中心点位置
                    bannerIndex = recyclerView.getChildLayoutPosition(snapView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // A staggered grid with one column gives a plain vertical list for the shops.
        rvShop.setLayoutManager(new StaggeredGridLayoutManager(1, GridLayoutManager.VERTICAL));

        // Top filter tabs are laid out four per row.
        rvFilter.setLayoutManager(new GridLayoutManager(getContext(), 4));
        filterAdapter = new CommonAdapter<filter>(getContext(), R.layout.item_filter_30, filterList) {
            @Override
            protected void convert(ViewHolder holder, filter filter, int position) {
                TextView tv = holder.getView(R.id.tv_filter);
                tv.setText(filter.getTitle());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab click clears all five filter fields and then fills only the one
                        // named by the tab's type, so each request carries one active filter;
                        // type_name becomes the tab title so this tab is drawn as selected.
                        showProgressDialog();
                        type_name = filter.getTitle();
                        order = "";
                        act = "";
                        score = "";
                        distance = "";
                        filter_id = "";

                        // Reports the tab choice with the primary tab name, an empty secondary
                        // name and source A001.
                        Map<String, Object> paramsMap = UmengUtil30.getInstance().getMap();
                        paramsMap.put("Primary_Category_Tab_Name", type_name);
                        paramsMap.put("Secondary_Classification_Tab_Name", "");
                        paramsMap.put("Source", "A001");

                        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Recommended_tab", paramsMap);

                        // The shop adapter is given the current tab names so that its own
                        // analytics events report them.
                        if (homeAdapter30 != null) {
                            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
                            homeAdapter30.setSource("A001");
                            homeAdapter30.setSecondary_Classification_Tab_Name(type_child_name);
                        }
                        // A tab without children hides the sub-tab row and its divider, clears
                        // homeList and reloads from page 1.
                        if (filter.getChild() == null || filter.getChild().size() == 0) {//点击没有二级筛选的按钮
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
                            filterchildList.clear();
                            filterchildAdapter.notifyDataSetChanged();
                            rvFilterChild.setVisibility(View.GONE);
                            vShaixuan.setVisibility(View.GONE);
                            showProgressDialog();
                            // This is the tab adapter's own notifyDataSetChanged, which redraws
                            // the tabs so the new type_name shows in bold.
                            notifyDataSetChanged();
                            page = 1;
                            homeList.clear();
                            initItemData();
                        } else {
                            // A tab with children copies them into the sub-tab list and acts as if
                            // its first child were tapped: that child's title is selected and its
                            // type and value become the filter. get(0) cannot fail here, because
                            // this branch runs only for a child list that is non-null and
                            // non-empty.
                            filterchildList.clear();
                            for (int i = 0; i < filter.getChild().size(); i++) {
                                filterchildList.add(filter.getChild().get(i));
                            }
                            rvFilterChild.setVisibility(View.VISIBLE);
                            vShaixuan.setVisibility(View.VISIBLE);
                            type_child_name = filterchildList.get(0).getTitle();//切换到当前分类  展示第一个二级tab
                            if (filterchildList.get(0).getType().equals("order")) {
                                order = filterchildList.get(0).getVal();
                            }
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
                            page = 1;
                            showProgressDialog();
                            initItemData();
                            filterchildAdapter.notifyDataSetChanged();
                            notifyDataSetChanged();
                        }
                        // Collapses the app bar so the tab row and shop list move up once a filter
                        // is chosen.
                        appBarLayout.setExpanded(false);
                    }
                });
                ImageView ivBottom = holder.getView(R.id.iv_bottom);
                // The selected tab gets bold 16dp text and a visible bottom image; the others get
                // normal 14dp text with the image INVISIBLE, which keeps its space so the row
                // height does not change.
                if (type_name.equals(filter.getTitle())) {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ivBottom.setVisibility(View.VISIBLE);
                } else {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ivBottom.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onViewHolderCreated(final ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rvFilter.setAdapter(filterAdapter);

        // Sub-tabs are laid out five per row.
        rvFilterChild.setLayoutManager(new GridLayoutManager(getContext(), 5));
        filterchildAdapter = new CommonAdapter<filter.ChildBean>(getContext(), R.layout.item_filter_child, filterchildList) {
            @Override
            protected void convert(ViewHolder holder, filter.ChildBean t, int position) {
                TextView tv = holder.getView(R.id.tv_filter);
                tv.setText(t.getTitle());
                holder.setOnClickListener(R.id.tv_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same rule as the top tabs: clear all five fields, then set the one named
                        // by the child's type. type_name is left alone, so the parent tab stays
                        // highlighted.
                        order = "";
                        act = "";
                        score = "";
                        distance = "";
                        filter_id = "";
                        type_child_name = t.getTitle();

                        Map<String, Object> paramsMap = UmengUtil30.getInstance().getMap();
                        paramsMap.put("Primary_Category_Tab_Name", type_name);
                        paramsMap.put("Secondary_Classification_Tab_Name", type_child_name);
                        paramsMap.put("Source", "A001");

                        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Recommended_tab", paramsMap);

                        if (homeAdapter30 != null) {
                            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
                            homeAdapter30.setSource("A001");
                            homeAdapter30.setSecondary_Classification_Tab_Name(type_child_name);
                        }

                        if (t.getType().equals("order")) {
                            order = t.getVal();
                        }
                        if (t.getType().equals("act")) {
                            act = t.getVal();
                        }
                        if (t.getType().equals("score")) {
                            score = t.getVal();
                        }
                        if (t.getType().equals("distance")) {
                            distance = t.getVal();
                        }
                        if (t.getType().equals("cate")) {
                            filter_id = t.getVal();
                        }
                        // Redraws the sub-tabs so the new selection gets the orange background,
                        // then requests page 1. homeList is not cleared here, so the old rows stay
                        // until the page-1 reply replaces them.
                        notifyDataSetChanged();
                        page = 1;
                        appBarLayout.setExpanded(false);
                        showProgressDialog();
                        initItemData();

                    }
                });
                // The sub-tab whose title matches type_child_name gets the selected background and
                // orange text; all other sub-tabs get the plain background and colour.
                if (type_child_name.equals(t.getTitle())) {
                    tv.setBackground(getActivity().getDrawable(R.drawable.bg_cilter_child_s1));
                    tv.setTextColor(Color.parseColor("#FF672E"));
                } else {
                    tv.setBackground(getActivity().getDrawable(R.drawable.bg_filter_child_n));
                    tv.setTextColor(getActivity().getColor(R.color.t23));
                }
            }
        };
        rvFilterChild.setAdapter(filterchildAdapter);
        // refreshData has to run before getCityId: the shop adapter it creates is used without a
        // null check when the first shop page arrives through getCityId and initData.
        refreshData();
        getCityId();
        moveUI();
    }

    /**
     * Changes the look of the header as the app bar collapses; i is the app bar's vertical offset,
     * 0 when fully expanded and negative while scrolled up.
     */
    public void moveUI() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.d("测试", "onOffsetChanged: " + i);
                // Any offset away from fully expanded switches to the collapsed look: dark back
                // icon and text, address row hidden, divider shown. The offset is divided by 464,
                // so at -232 the nav background is at 0.5 alpha and the header image at 0.5.
                if (Math.abs(i) > 0) {
                    float f = Math.abs(i) / 464F;
                    Log.d("测试11", "onOffsetChanged: " + f);
                    llsousuo.setAlpha(f);
                    llsousuo.setVisibility(View.VISIBLE);
                    vNav.setAlpha(f);
                    ivHomeTopbg.setAlpha(1 - f);
                    ivBack.setImageResource(R.mipmap.back_waimai_b);
                    tvWaimai.setTextColor(Color.parseColor("#000000"));
                    tvCity.setTextColor(Color.parseColor("#000000"));
                    llTopAddress.setVisibility(View.GONE);
                    vTopLine.setVisibility(View.VISIBLE);

                    llsousuo.setAlpha(1);
                } else {
                    // At offset 0 the white-on-image header comes back and the top search bar is
                    // hidden, keeping no alpha from the collapsed state.
                    llTopAddress.setVisibility(View.VISIBLE);
                    vTopLine.setVisibility(View.GONE);
                    ivBack.setImageResource(R.mipmap.back_waimai_w);
                    vNav.setAlpha(0);
                    llsousuo.setAlpha(0);
                    llsousuo.setVisibility(View.INVISIBLE);
                    ivHomeTopbg.setAlpha(1);
                    tvCity.setTextColor(Color.parseColor("#ffffff"));
                    tvWaimai.setTextColor(Color.parseColor("#ffffff"));
                }
                // Once the header has scrolled at least as far as the top of the tab row, the row
                // turns white; before that it keeps the light grey.
                if (Math.abs(i) >= llTab.getTop()) {
                    llTab.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    llTab.setBackgroundColor(Color.parseColor("#f9f9f9"));
                }
            }
        });
    }

    /**
     * Sends one shop page request built from the current filter fields, page and coordinates, at
     * 20 items a page; page decides whether the reply replaces homeList or extends it.
     */
    void initItemData() {
        Map<String, String> infoMaps = new HashMap<>();
        infoMaps.put("distance", distance);
        infoMaps.put("order", order);
        infoMaps.put("act", act);
        infoMaps.put("score", score);
        // filter_id is sent under the key cate_id.
        infoMaps.put("cate_id", filter_id);
        infoMaps.put("limit", "20");
        infoMaps.put("page", page + "");
        infoMaps.put("lat", lat);
        infoMaps.put("lng", lng);
        infoMaps.put("merge_shop", "1");
        // The map is sent to shoplist2 as a JSON string.
        String msg = GsonUtil.parseMapToJson(infoMaps);
        AppApi.getInstance().shoplist2(msg, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // maxPage is updated on every reply with error 0, even an empty one. With
                    // pages "3", after page 3 has loaded, page is 4, and the next load-more sees 4
                    // > 3 and shows no more data.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")) {
                        if (page <= maxPage) {
                            id_sw.resetNoMoreData();
                            List<Items> list = new ArrayList();
                            list.addAll(GsonUtil.jsonToArrayList(items, Items.class));
                            // Page 1 replaces the list, passes homeList to setData and scrolls the
                            // list to the top; later pages only append.
                            if (page == 1) {
                                homeList.clear();
                            }
                            homeList.addAll(list);
                            if (homeAdapter30 != null) {
                                homeAdapter30.notifyDataSetChanged();
                            }
                            if (page == 1) {
                                homeAdapter30.setData(homeList);
                                rvShop.smoothScrollToPosition(0);
                            }
                            // page moves on only after a non-empty batch, so an empty or failed
                            // request leaves page unchanged and the next request asks for the same
                            // page.
                            page++;
                        }
                    } else {
                        // An empty first page clears the list, so a filter with no shops shows an
                        // empty list and not the previous filter's shops.
                        if (page == 1) {
                            homeList.clear();
                            homeAdapter30.notifyDataSetChanged();
                        }
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                }
                // Every reply that reaches onSuccess ends here: the state goes back to content,
                // both indicators close and the progress dialog is dismissed, so a non-zero error
                // code does not leave the spinner running.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure gets the same cleanup as a reply, plus a toast; page is left
                // as it was.
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Creates the shop adapter over homeList, gives it page and exposure values for analytics, and
     * resets the list area: filter row and shops shown, sub-tabs and the no-shops text hidden
     * until needed.
     */
    void refreshData() {
        page = 1;
        homeAdapter30 = new WaiMaiListAdapter(getContext(), homeList);
        homeAdapter30.setPrimary_Category_Tab_Name(type_name);
        homeAdapter30.setSource("B049");
        homeAdapter30.setPage_Name("外卖首页");
        homeAdapter30.setPage_Title("外卖");
        homeAdapter30.setExposure_ID(UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
        try {
            // The cast throws ClassCastException when the host is not WaiMaiActivity; the catch
            // then leaves Source unchanged.
            Source = ((WaiMaiActivity) getActivity()).Source;
        } catch (Exception e) {

        }
        homeAdapter30.setSource_top(Source);
        rvShop.setAdapter(homeAdapter30);
        rvFilter.setVisibility(View.VISIBLE);
        rvFilterChild.setVisibility(View.GONE);
        rvShop.setVisibility(View.VISIBLE);
        tvNoWaimai.setVisibility(View.GONE);
    }

    /**
     * Finds the city for the stored coordinates, saves its id, name and address to preferences,
     * shows the address on the city label, and only then calls initData, so home data is fetched
     * with the new CITY_ID. If the reply has an error code or no data, initData is not called and
     * nothing loads.
     */
    public void getCityId() {
        // The body is JSON built by joining strings: lat "0" and lng "0" give {"lat":
        // "0","lng":"0"}.
        AppApi.getInstance().getCityId("{\"lat\": \"" + lat + "\",\"lng\":\"" + lng + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String city = GsonUtil.getFieldValue(data, "city");
                        CITY_ID = GsonUtil.getFieldValue(city, "city_id");
                        putSharedPreferences("CITY_ID", CITY_ID);
                        tvCity.setText(GsonUtil.getFieldValue(data, "addr"));
                        putSharedPreferences("city", GsonUtil.getFieldValue(city, "city_name"));
                        putSharedPreferences("addressDetail", GsonUtil.getFieldValue(data, "addr"));
                        initData();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    void initData() {
        // Home content and the first shop page are requested at once; being asynchronous, the two
        // replies can arrive in either order.
        getHomeInfo();
        initItemData();
    }

    /**
     * One reply fills the search hint, the banners, the filter tabs and the category menus; an
     * error code shows the server message, if any, and switches the view to ERROR.
     */
    public void getHomeInfo() {
        AppApi.getInstance().index2("{\"lat\": \"" + lat + "\",\"lng\":\"" + lng + "\"}", CITY_ID,
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");

                            MSearchHot mSearchBean = new MSearchHot();
                            mSearchBean = GsonUtil.parseJsonToBean(data, MSearchHot.class);
                            if (EmptyUtils.isNotEmpty(mSearchBean) && EmptyUtils.isNotEmpty(mSearchBean.getKeywords())) {
                                // The first hot keyword becomes the hint in both search bars; when
                                // there is none, a fixed string resource is shown.
                                tvSearch.setText(mSearchBean.getKeywords().get(0));
                                tvSearchName.setText(mSearchBean.getKeywords().get(0));
                            } else {
                                tvSearch.setText(getString(R.string.search_for_the_food_you_need));
                                tvSearchName.setText(getString(R.string.search_for_the_food_you_need));
                            }


                            String index_banners = GsonUtil.getFieldValue(data, "index_banners");
                            if (EmptyUtils.isNotEmpty(index_banners)) {
                                indexBannersList.clear();
                                indexBannersList.addAll(GsonUtil.jsonToArrayList(index_banners,
                                        index_banners.class));
                                commonAdapter.notifyDataSetChanged();

                                //取消轮播
                                mHandler.removeCallbacks(runnable);
                                // The new list starts again at banner 0. Removing the old runnable
                                // first keeps a single loop; otherwise each refresh would add a
                                // loop, and the banner would move more than once every five
                                // seconds.
                                bannerIndex = 0;
                                //开启轮播旋转
                                mHandler.postDelayed(runnable, 5000);

                            } else {
                                // With no banners, the list is emptied and the carousel timer is
                                // not restarted.
                                indexBannersList.clear();
                                commonAdapter.notifyDataSetChanged();
                            }


                            String shop_filter = GsonUtil.getFieldValue(data, "shop_filter");
                            if (EmptyUtils.isNotEmpty(shop_filter)) {
                                filterList.clear();
                                filterList.addAll(GsonUtil.jsonToArrayList(shop_filter, filter.class));
                                filterAdapter.notifyDataSetChanged();
                                if (EmptyUtils.isNotEmpty(filterList)) {
                                    // The first tab is preselected: its value goes into filter_id
                                    // and its title into type_name, so it is drawn bold.
                                    filter_id = filterList.get(0).getVal();
                                    type_name = filterList.get(0).getTitle();
                                }
                            } else {
                                filterList.clear();
                                filterAdapter.notifyDataSetChanged();
                            }
                            String index_cates = GsonUtil.getFieldValue(data, "index_cates");
                            if (EmptyUtils.isNotEmpty(index_cates)) {
                                lnGetHeight.setVisibility(View.VISIBLE);
                                menuList.clear();
                                menuList.addAll(GsonUtil.jsonToArrayList(index_cates, homeMenu.class));
                                // Walks from the end so that removing an entry does not shift the
                                // ones not yet checked; menus with a non-empty uniid are dropped
                                // from the grid.
                                for (int i = menuList.size() - 1; i > 0; i--) {
                                    homeMenu menu = menuList.get(i);
                                    if (menu.getUniid() != null && !menu.getUniid().equals("")) {
                                        menuList.remove(i);
                                    }
                                }

                                // The height of the menu box follows the count: 1 to 5 menus give
                                // 76dp, 6 to 10 give 151dp and more than 10 give 226dp, each with
                                // a 10dp top margin and 15dp side margins.
                                if (menuList.size() < 6 && menuList.size() > 0) {
                                    PictureThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                LinearLayout.LayoutParams layoutParams =
                                                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2Px(getContext(), 76));
                                                layoutParams.topMargin = DisplayUtil.dp2Px(getContext(), 10);
                                                layoutParams.leftMargin = DisplayUtil.dp2Px(getContext(), 15);
                                                layoutParams.rightMargin = DisplayUtil.dp2Px(getContext(), 15);
                                                lnGetHeight.setLayoutParams(layoutParams);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    });
                                } else if (menuList.size() < 11 && menuList.size() > 5) {
                                    PictureThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                LinearLayout.LayoutParams layoutParams =
                                                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2Px(getContext(), 151));

                                                layoutParams.topMargin = DisplayUtil.dp2Px(getContext(), 10);
                                                layoutParams.leftMargin = DisplayUtil.dp2Px(getContext(), 15);
                                                layoutParams.rightMargin = DisplayUtil.dp2Px(getContext(), 15);
                                                lnGetHeight.setLayoutParams(layoutParams);

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }

                                        }
                                    });

                                } else if (menuList.size() > 10) {
                                    // 布局参数只能在主线程修改
                                    PictureThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            LinearLayout.LayoutParams layoutParams =
                                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2Px(getContext(), 226));

                                            layoutParams.topMargin = DisplayUtil.dp2Px(getContext(), 10);
                                            layoutParams.leftMargin = DisplayUtil.dp2Px(getContext(), 15);
                                            layoutParams.rightMargin = DisplayUtil.dp2Px(getContext(), 15);
                                            lnGetHeight.setLayoutParams(layoutParams);


                                        }
                                    });

                                }
                            } else {
                                // Without index_cates the menu list is emptied and the box hidden;
                                // the pager below then gets zero pages.
                                menuList.clear();
                                lnGetHeight.setVisibility(View.GONE);
                            }


                            String activitys = GsonUtil.getFieldValue(data, "activitys");

                            // 遍历的总页数和当前页数
                            LayoutInflater mLi = LayoutInflater.from(mContext);
                            // The page count rounds up; 0 menus give 0 pages, so the pager gets no
                            // pages and no dots are drawn.
                            totalPage = (int) Math.ceil(menuList.size() * 1.0 / mPageSize);
                            viewPagerList = new ArrayList<>();
                            // 中间的gridview
                            GridView gridview;
                            for (int i = 0; i < totalPage; i++) {
                                // 每个页面都是inflate出一个新实例
                                gridview = (GridView) mLi.inflate(R.layout.gridview_layout, viewPager, false);
                                // Each grid receives the full menu list together with its page
                                // index and the page size.
                                gridview.setAdapter(new MyGridViewAdapter(mContext, menuList, i, mPageSize));
                                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                        // Turns the position within a page into a position in
                                        // menuList: cell 3 on page 1 with 15 per page gives 18.
                                        // The handler only logs the value.
                                        int pos = position + (currentPage * mPageSize);
                                        Log.i("TAG", "position的值为：" + position + "-->pos的值为：" + pos);
                                    }
                                });
                                viewPagerList.add(gridview);
                            }

                            // 设置适配器
                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
                            // 初始化圆点
                            ivPoints = new ImageView[totalPage];
                            // The old dots are removed first, so a reload does not add a second
                            // row of them.
                            points.removeAllViews();
                            // 循环新建底部圆点ImageView
                            for (int i = 0; i < ivPoints.length; i++) {
                                ImageView imageView = new ImageView(mContext);
                                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                // The dot for page 0 starts selected, matching the pager's first
                                // page.
                                if (i == 0) {
                                    imageView.setBackgroundResource(R.mipmap.points_s1);
                                } else {
                                    imageView.setBackgroundResource(R.mipmap.points_n1);
                                }
                                ivPoints[i] = imageView;
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                // These margins are raw pixels, not dp.
                                layoutParams.leftMargin = 5;
                                layoutParams.rightMargin = 5;
                                points.addView(imageView, layoutParams);
                            }


                            List<NewHuoDong> activitysList;
                            activitysList = new ArrayList();
                            activitysList.addAll(GsonUtil.jsonToArrayList(activitys, NewHuoDong.class));
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {// 有错误提示消息
                            String message = GsonUtil.getFieldValue(s, "message");
                            if (EmptyUtils.isNotEmpty(message)) {
                                ToastUtil.showToastLong(message);
                            }
                            // Only a reply with an error code switches to the error layout; the
                            // retry button then reloads the shop list.
                            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastLong(KeyParams.NotWork);
                        // A network failure also shows the error layout, after a toast.
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityBean messageEvent) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the dot for the new page and stores the page in currentPage for the grid
        // click offset.
        setImageBackground(position);
        // 修改当前页
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 1.设置小圆点的切换
    private void setImageBackground(int selectItems) {
        // Only the dot at selectItems gets the selected image and every other one is reset, so
        // exactly one dot is highlighted.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.mipmap.points_s1);
            } else {
                ivPoints[i].setBackgroundResource(R.mipmap.points_n1);
            }
        }
    }

    /**
     * Asks for the takeaway popup ad by its launch code; when the reply has code 200 and a popup
     * entry, a centred dialog shows the popup image and the exposure is reported.
     */
    private void getAdv363() {
        Map<String, String> infoMaps = new HashMap<>();
        infoMaps.put("code", LaunchADUtil.getInstance(getContext()).Lauchch_code_363_waimai);
        AppApi.getInstance().getLaunch30(infoMaps, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "code")) && GsonUtil.getFieldValue(s, "code").equals("200")) {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "data"))) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "klg9xs"))) {
                            // The popup object comes from a fixed field of data; its icon_url
                            // gives the image shown in the dialog.
                            String getContent = GsonUtil.getFieldValue(data, "klg9xs");
                            String getUrl = GsonUtil.getFieldValue(getContent, "icon_url");

                            CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_adv) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    ImageScale img_adv_363 = v.findViewById(R.id.img_adv_363);
                                    ImageView img_close_363 = v.findViewById(R.id.img_close_363);

                                    GlideLoadUtils.getInstance().glideLoad(mContext, getUrl, img_adv_363, 16);

                                    img_close_363.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The close button only dismisses the dialog, without
                                            // any jump.
                                            dialog.dismiss();
                                        }
                                    });
                                    img_adv_363.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Only non-empty types and types_value are passed on,
                                            // and JumpTool chooses the target from them; the
                                            // dialog closes after the jump.
                                            Map<String, String> infoMaps = new HashMap<>();
                                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "types")))
                                                infoMaps.put("types", GsonUtil.getFieldValue(getContent, "types"));
                                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "types_value")))
                                                infoMaps.put("types_value", GsonUtil.getFieldValue(getContent, "types_value"));

                                            JumpTool.getInstance().jumpActivity(mContext, infoMaps);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).setMaskColor(mContext.getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();

                            // The exposure is recorded as soon as the dialog is shown, with the
                            // popup id and title added only when the entry has them.
                            Map<String, Object> paramsMap = UmengUtil30.getInstance().getMap();
                            paramsMap.put("Exposure_ID", UmengPageUtil.getInstance().getNewHomeFragment03_Exposure_ID());
                            paramsMap.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "id")))
                                paramsMap.put("Popup_ID", GsonUtil.getFieldValue(getContent, "id"));
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "title")))
                                paramsMap.put("Popup_Name", GsonUtil.getFieldValue(getContent, "title"));
                            paramsMap.put("Page_Title", "外卖首页");
                            paramsMap.put("Page_ID", "B049");
                            paramsMap.put("Page_Name", "首页-外卖首页");

                            UmengUtil30.getInstance().tongji(mContext, "Popup_Window_Exposure", paramsMap);
                        }
                    }
                }
            }
        });
    }

    public void createTimeMillis() {
        // The id is A004_ followed by the current time in milliseconds, so a new one is built each
        // time onCreateView runs.
        UmengPageUtil.getInstance().setUserFragment30_Exposure_ID("A004" + "_" + System.currentTimeMillis());
    }

    public void getOrderInfo() {
    }
}
