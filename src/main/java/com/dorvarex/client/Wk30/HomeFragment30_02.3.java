package com.dorvarex.client.Wk30;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.library.YLCircleImageView;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Home screen fragment. It binds the header, ranking, new-shop, icon, filter and skeleton views,
 * and it drives paged loading through the SmartRefreshLayout. It also receives the ViewPager's
 * page-change callbacks itself.
 */
public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {

    View view;


    private TextView chileMainIconTitle;
    RecyclerView rlBubbleKeys;
    private MultiStateView multiplestatusView;
    private ImageView ivShousuo1;
    private View vTityAddress;
    private ViewPager viewPager;
    private SmartRefreshLayout srRefreshlayout;
    private LinearLayout rlTab;
    private RecyclerView rvFilter;
    private View vShaixuan;
    private RecyclerView rvFilterChild;
    private LinearLayout llChildIcon;
    private TextView tvChildBendiTitle;


    private TextView tvNoWaimai;

    private FrameLayout flItem;

    private LinearLayout llSkeleton;
    private View vSkeleton1;
    private View vSkeleton2;
    private View vSkeleton3;
    private View vSkeleton4;
    private View vSkeleton5;
    private View vSkeleton6;
    private View vSkeleton7;
    private View vSkeleton8;
    private View vSkeleton9;
    private View vSkeleton10;
    private View vSkeleton11;
    private View vSkeleton12;
    private View vSkeleton13;
    private View vSkeleton14;
    private View vSkeleton15;
    private View vSkeleton16;
    private View vSkeleton17;
    private View vSkeleton18;
    private View vSkeleton19;
    private View vSkeleton20;
    private View vSkeleton21;
    private View vSkeleton22;
    private View vSkeleton23;
    private View vSkeleton24;
    private View vSkeleton25;
    private View vSkeleton34;
    private View vSkeleton35;
    private View vSkeleton36;
    private View vSkeleton37;
    private View vSkeleton38;
    private View vSkeleton39;
    private View vSkeleton40;
    private View vSkeleton41;
    private TextView tvSearchName;
    private LinearLayout llWukongbandanMore;
    private LinearLayout llBenyuexindian;
    private TextView tvBenyuexindianTitle;
    private TextView tvBenyuexindianMore;
    private TextView tvChildBenyuexindianTitle;
    private LinearLayout llBenyuexindian1;
    private LinearLayout llBenyuexindian2;
    private YLCircleImageView ivBenyuexindian1;
    private LinearLayout llBenyuexindianScore1;
    private TextView tvBenyuexindianScore1;
    private TextView tvBenyuexindianYuexiao1;
    private TextView tvBenyuexindianDizhi1;
    private TextView tvBenyuexindianLabel1;
    private YLCircleImageView ivBenyuexindian2;
    private LinearLayout llBenyuexindianScore2;
    private TextView tvBenyuexindianScore2;
    private TextView tvBenyuexindianYuexiao2;
    private TextView tvBenyuexindianDizhi2;
    private TextView tvBenyuexindianLabel2;
    private ImageView ivHomeTopbg;
    private ImageView ivLocation;
    private ImageView ivLocationDown;




    private LinearLayout llSearchTop;

    private TextView tvSearch;
    private AppBarLayout appBarLayout;

    private TextView mainIconTitle;
    private LinearLayout llCity;
    private TextView tvCity;
    private View vNav;
    private FrameLayout llSearch;
    private TextView tvBendiTitle;
    private LinearLayout flBackView;

    private LinearLayout llBangdan;
    private TextView tvWukongBangdanTitle;
    private LinearLayout llBangdanV1;
    private LinearLayout llBangdanV3;
    private LinearLayout llBangdanV2;
    private YLCircleImageView ivBangdan1;
    private LinearLayout llBangdanNum1;
    private TextView tvBangdanNum1;
    private TextView tvBangdanContent1;
    private YLCircleImageView ivBangdan2;
    private LinearLayout llBangdanNum2;
    private TextView tvBangdanNum2;
    private TextView tvBangdanContent2;
    private YLCircleImageView ivBangdan3;
    private LinearLayout llBangdanNum3;
    private TextView tvBangdanNum3;
    private TextView tvBangdanContent3;

    private ImageView ivMainIcons1;
    private TextView tvMainIcons1;
    private ImageView ivMainIcons2;
    private TextView tvMainIcons2;
    private ImageView ivMainIcons3;
    private TextView tvMainIcons3;
    private ImageView ivMainIcons4;
    private TextView tvMainIcons4;
    private ImageView ivMainIcons5;
    private TextView tvMainIcons5;
    private RelativeLayout rlHeightViewpager;
    private LinearLayout points;
    private RecyclerView rvShop;
    private LinearLayout llsousuo;
    private TextView tvAddress;
    private LinearLayout llMainIcons1;
    private LinearLayout llMainIcons2;
    private LinearLayout llMainIcons3;
    private LinearLayout llMainIcons4;
    private LinearLayout llMainIcons5;
    private LinearLayout llMoreDiscount;
    private RecyclerView rvMoreDiscount;

    int page = 1;
    SmartRefreshLayout id_sw;
    /**
     * Set high before the first response so the page <= maxPage check in onLoadMore cannot end
     * paging before real data has arrived.
     */
    int maxPage = 100000;//初次加载数据之前最大值上调 防止加载为结束

    /**
     * Needs view to be inflated already, since every lookup goes through it. Fields used later by
     * data loading and setSkeleton are assigned only here, so this must run before any of them is
     * used.
     */
    public void initView() {
        rlBubbleKeys = view.findViewById(R.id.rl_bubble_keys);
        vTityAddress = view.findViewById(R.id.v_tity_address);
        tvAddress = view.findViewById(R.id.tv_address);
        llMoreDiscount = view.findViewById(R.id.ll_more_discount);
        llSearchTop = view.findViewById(R.id.ll_search_top);

        tvSearch = view.findViewById(R.id.tv_search);
        mainIconTitle = view.findViewById(R.id.main_icon_title);
        chileMainIconTitle = view.findViewById(R.id.chile_main_icon_title);
        tvNoWaimai = view.findViewById(R.id.tv_no_waimai);
        flItem = view.findViewById(R.id.fl_item);
        llSkeleton = view.findViewById(R.id.ll_skeleton);
        vSkeleton1 = view.findViewById(R.id.v_skeleton_1);
        vSkeleton2 = view.findViewById(R.id.v_skeleton_2);
        vSkeleton3 = view.findViewById(R.id.v_skeleton_3);
        vSkeleton4 = view.findViewById(R.id.v_skeleton_4);
        vSkeleton5 = view.findViewById(R.id.v_skeleton_5);
        vSkeleton6 = view.findViewById(R.id.v_skeleton_6);
        vSkeleton7 = view.findViewById(R.id.v_skeleton_7);
        vSkeleton8 = view.findViewById(R.id.v_skeleton_8);
        vSkeleton9 = view.findViewById(R.id.v_skeleton_9);
        vSkeleton10 = view.findViewById(R.id.v_skeleton_10);
        vSkeleton11 = view.findViewById(R.id.v_skeleton_11);
        vSkeleton12 = view.findViewById(R.id.v_skeleton_12);
        vSkeleton13 = view.findViewById(R.id.v_skeleton_13);
        vSkeleton14 = view.findViewById(R.id.v_skeleton_14);
        vSkeleton15 = view.findViewById(R.id.v_skeleton_15);
        vSkeleton16 = view.findViewById(R.id.v_skeleton_16);
        vSkeleton17 = view.findViewById(R.id.v_skeleton_17);
        vSkeleton18 = view.findViewById(R.id.v_skeleton_18);
        vSkeleton19 = view.findViewById(R.id.v_skeleton_19);
        vSkeleton20 = view.findViewById(R.id.v_skeleton_20);
        vSkeleton21 = view.findViewById(R.id.v_skeleton_21);
        vSkeleton22 = view.findViewById(R.id.v_skeleton_22);
        vSkeleton23 = view.findViewById(R.id.v_skeleton_23);
        vSkeleton24 = view.findViewById(R.id.v_skeleton_24);
        vSkeleton25 = view.findViewById(R.id.v_skeleton_25);
        vSkeleton34 = view.findViewById(R.id.v_skeleton_34);
        vSkeleton35 = view.findViewById(R.id.v_skeleton_35);
        vSkeleton36 = view.findViewById(R.id.v_skeleton_36);
        vSkeleton37 = view.findViewById(R.id.v_skeleton_37);
        vSkeleton38 = view.findViewById(R.id.v_skeleton_38);
        vSkeleton39 = view.findViewById(R.id.v_skeleton_39);
        vSkeleton40 = view.findViewById(R.id.v_skeleton_40);
        vSkeleton41 = view.findViewById(R.id.v_skeleton_41);
        flBackView = view.findViewById(R.id.fl_back_view);

        tvBendiTitle = view.findViewById(R.id.tv_bendi_title);
        tvChildBendiTitle = view.findViewById(R.id.tv_child_bendi_title);
        ivLocation = view.findViewById(R.id.iv_location);
        ivLocationDown = view.findViewById(R.id.iv_location_down);
        vNav = view.findViewById(R.id.v_nav);
        ivHomeTopbg = view.findViewById(R.id.iv_home_topbg);
        ivShousuo1 = view.findViewById(R.id.iv_shousuo1);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        llCity = view.findViewById(R.id.ll_city);
        tvCity = view.findViewById(R.id.tv_city);
        llSearch = view.findViewById(R.id.ll_search);
        srRefreshlayout = view.findViewById(R.id.sr_refreshlayout);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);

        llChildIcon = view.findViewById(R.id.ll_child_icon);
        llMainIcons1 = view.findViewById(R.id.ll_main_icons1);
        ivMainIcons1 = view.findViewById(R.id.iv_main_icons1);
        tvMainIcons1 = view.findViewById(R.id.tv_main_icons1);
        llMainIcons2 = view.findViewById(R.id.ll_main_icons2);
        ivMainIcons2 = view.findViewById(R.id.iv_main_icons2);
        tvMainIcons2 = view.findViewById(R.id.tv_main_icons2);
        llMainIcons3 = view.findViewById(R.id.ll_main_icons3);
        ivMainIcons3 = view.findViewById(R.id.iv_main_icons3);
        tvMainIcons3 = view.findViewById(R.id.tv_main_icons3);
        llMainIcons4 = view.findViewById(R.id.ll_main_icons4);
        ivMainIcons4 = view.findViewById(R.id.iv_main_icons4);
        tvMainIcons4 = view.findViewById(R.id.tv_main_icons4);
        llMainIcons5 = view.findViewById(R.id.ll_main_icons5);
        ivMainIcons5 = view.findViewById(R.id.iv_main_icons5);
        tvMainIcons5 = view.findViewById(R.id.tv_main_icons5);
        rlHeightViewpager = view.findViewById(R.id.rl_height_viewpager);
        // The fragment registers itself as the page listener right after the lookup. It must come
        // after the assignment, or addOnPageChangeListener would be called on null.
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        points = view.findViewById(R.id.points);
        viewPager.addOnPageChangeListener(this);
        rvShop = view.findViewById(R.id.rv_shop);
        llsousuo = view.findViewById(R.id.llsousuo);
        tvSearchName = view.findViewById(R.id.tv_search_name);
        llBangdan = view.findViewById(R.id.ll_bangdan);
        tvWukongBangdanTitle = view.findViewById(R.id.tv_wukong_bangdan_title);
        llWukongbandanMore = view.findViewById(R.id.ll_wukongbandan_more);
        llBangdanV1 = view.findViewById(R.id.ll_bangdan_v1);
        ivBangdan1 = view.findViewById(R.id.iv_bangdan_1);
        llBangdanNum1 = view.findViewById(R.id.ll_bangdan_num_1);
        tvBangdanNum1 = view.findViewById(R.id.tv_bangdan_num_1);
        tvBangdanContent1 = view.findViewById(R.id.tv_bangdan_content_1);
        llBangdanV2 = view.findViewById(R.id.ll_bangdan_v2);
        ivBangdan2 = view.findViewById(R.id.iv_bangdan_2);
        llBangdanNum2 = view.findViewById(R.id.ll_bangdan_num_2);
        tvBangdanNum2 = view.findViewById(R.id.tv_bangdan_num_2);
        tvBangdanContent2 = view.findViewById(R.id.tv_bangdan_content_2);
        llBangdanV3 = view.findViewById(R.id.ll_bangdan_v3);
        ivBangdan3 = view.findViewById(R.id.iv_bangdan_3);
        llBangdanNum3 = view.findViewById(R.id.ll_bangdan_num_3);
        tvBangdanNum3 = view.findViewById(R.id.tv_bangdan_num_3);
        tvBangdanContent3 = view.findViewById(R.id.tv_bangdan_content_3);
        llBenyuexindian = view.findViewById(R.id.ll_benyuexindian);
        tvBenyuexindianTitle = view.findViewById(R.id.tv_benyuexindian_title);
        tvBenyuexindianMore = view.findViewById(R.id.tv_benyuexindian_more);
        tvChildBenyuexindianTitle = view.findViewById(R.id.tv_child_benyuexindian_title);
        ivBenyuexindian1 = view.findViewById(R.id.iv_benyuexindian_1);
        llBenyuexindianScore1 = view.findViewById(R.id.ll_benyuexindian_score_1);
        tvBenyuexindianScore1 = view.findViewById(R.id.tv_benyuexindian_score_1);
        tvBenyuexindianYuexiao1 = view.findViewById(R.id.tv_benyuexindian_yuexiao_1);
        tvBenyuexindianDizhi1 = view.findViewById(R.id.tv_benyuexindian_dizhi_1);
        tvBenyuexindianLabel1 = view.findViewById(R.id.tv_benyuexindian_label_1);
        ivBenyuexindian2 = view.findViewById(R.id.iv_benyuexindian_2);
        llBenyuexindianScore2 = view.findViewById(R.id.ll_benyuexindian_score_2);
        tvBenyuexindianScore2 = view.findViewById(R.id.tv_benyuexindian_score_2);
        tvBenyuexindianYuexiao2 = view.findViewById(R.id.tv_benyuexindian_yuexiao_2);
        tvBenyuexindianDizhi2 = view.findViewById(R.id.tv_benyuexindian_dizhi_2);
        tvBenyuexindianLabel2 = view.findViewById(R.id.tv_benyuexindian_label_2);
        llBenyuexindian1 = view.findViewById(R.id.ll_benyuexindian_1);
        llBenyuexindian2 = view.findViewById(R.id.ll_benyuexindian_2);

        /**
         * tab view
         * step1-获取view
         */
        rlTab = view.findViewById(R.id.rl_tab);
        rvFilter = view.findViewById(R.id.rv_filter);
        vShaixuan = view.findViewById(R.id.v_shaixuan);
        rvFilterChild = view.findViewById(R.id.rv_filter_child);

        rvMoreDiscount = view.findViewById(R.id.more_discount);
        rvMoreDiscount.canScrollHorizontally(0);
        rvMoreDiscount.canScrollVertically(0);

        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        //刷新
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        // The same SmartRefreshLayout as srRefreshlayout, looked up again into id_sw. The paging
        // listeners and settings below are attached through id_sw.
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                // An empty "beseUrl" preference means no request is sent. Both finish calls still
                // run so the header or footer indicator stops instead of spinning with nothing
                // pending.
                if (!getSharedPreferences("beseUrl").equals("")) {

                    // Load-more only requests while page has not passed maxPage. Past it, the
                    // footer is switched to its no-more-data state and further pull-ups stop
                    // triggering this branch.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging from the first page and lifts maxPage again, so the
                // old limit cannot block the reloaded list.
                page = 1;
                maxPage = 1000;//初次加载数据之前最大值上调 防止加载为结束
                if (!getSharedPreferences("beseUrl").equals("")) {
                    initItemData();
                    initTopData();
                    // Clears any earlier finishLoadMoreWithNoMoreData state. Without this, the
                    // footer would stay in "no more data" after a refresh and load-more would not
                    // fire.
                    id_sw.setNoMoreData(false);
                } else {
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                }
            }
        });
        // Content touches are blocked while a refresh or load-more is running, so the list cannot
        // be scrolled or tapped while its data is being replaced.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        // Header and footer are set in code, so these styles apply to this layout whatever the XML
        // declares.
        id_sw.setRefreshHeader(new MaterialHeader(getContext()));
        id_sw.setRefreshFooter(new ClassicsFooter(getContext()));


        //默认显示 内容=Content 错误重试界面=Error
        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the refresh sequence: reset page, reload top and list data, raise
                // maxPage before the list request, and re-enable load-more.
                page = 1;
                initTopData();
                maxPage = 1000;//初次加载数据之前最大值上调 防止加载为结束
                initItemData();
                id_sw.setNoMoreData(false);
            }
        });

        // Runs last so that all skeleton placeholder views above are already bound when the
        // skeleton is shown.
        setSkeleton();//开启骨架显示

    }
}
