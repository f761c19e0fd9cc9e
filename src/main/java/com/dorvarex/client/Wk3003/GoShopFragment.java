/*
 * Drives a home tab that turns the device location into a service city and then fills the page
 * from two server calls. A config call feeds the paged icon grid, a three-row leaderboard and a
 * list of discount modules, and a paged shop-list call piles its results into homeList. Startup
 * runs onCreateView and then getLocation, which picks a cached fix, a one-shot HMS fix or zero
 * coordinates, then getCityId, whose success calls refreshData and so initTopData. A city chosen
 * on another screen arrives as a CityBean event and re-enters the same chain. lat, lng, page,
 * maxPage, the filter strings and homeBean30 are shared by all these callbacks, and the chosen
 * city is mirrored into SharedPreferences, mostly under keys starting with yuyue_.
 */
package com.dorvarex.client.Wk3003;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.library.YLCircleImageView;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Login.WebView30Activity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.IMEIUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Home.filter;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Adapter.FiltrateAdapter;
import com.dorvarex.client.Wk30.Adapter.HomeRecommendAdapter;
import com.dorvarex.client.Wk30.Adapter.MyGridViewAdapter30_02;
import com.dorvarex.client.Wk30.Adapter.MyViewPagerAdapter30;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.dorvarex.client.Wk30.Bean.CurrentItemBean;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.SearchActivity30;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Wk30.Util30.LocationTool;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own page-change listener for the icon ViewPager (registered in initView), so page
 * selections reach onPageSelected and move the indicator dots under the grid.
 */
public class GoShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    View view;
    private ImageView ivHomeTopbg;
    private LinearLayout flBackView;
    private FrameLayout flItem;
    private TextView tvNoWaimai;
    private TextView chileMainIconTitle;
    private TextView tvSearch;
    private MultiStateView multiplestatusView;
    private View vNav;
    private TextView tvBendiTitle;
    private TextView tvChildBendiTitle;
    private ImageView ivLocation;
    private ImageView ivLocationDown;
    private ImageView ivShousuo1;
    private LinearLayout llCity;
    private TextView tvCity;
    private FrameLayout llSearch;
    private LinearLayout llSearchTop;
    /**
     * Filter values are copied as they stand into every shop-list request by initItemData. onEvent
     * clears them to empty strings when the city changes, and nothing else in this class gives
     * them other values.
     */
    String distance = "";
    String order = "";
    String act = "";
    String score = "";
    /**
     * Sent to the server under the key cate_id, not under its own name.
     */
    String filter_id = "";
    String type_name = "";
    String type_child_name = "";
    int duration = 1000;
    int angle = 5;
    SmartRefreshLayout id_sw;
    private YLCircleImageView ivBangdan1, ivBangdan2, ivBangdan3;
    private LinearLayout llWukongbandanMore;
    private TextView tvWukongBangdanTitle;
    private TextView tvBangdanNum1;
    private TextView tvBangdanContent1;
    private TextView tvBangdanNum2;
    private TextView tvBangdanContent2;
    private TextView tvBangdanNum3;
    private TextView tvBangdanContent3;
    private LinearLayout llBangdanNum1;
    private LinearLayout llBangdanNum2;
    private LinearLayout llBangdanNum3;

    private RecyclerView rvMoreDiscount;
    private CommonAdapter<HomeTopBean02.MoreDiscountBean> commonAdapterMoreDiscount;
    private LinearLayout llMoreDiscount;
    private LinearLayout llsousuo;
    private LinearLayout llBangdan;
    private LinearLayout llBangdanV1, llBangdanV2, llBangdanV3;
    private TextView tvSearchName;
    List<filter> filterList = new ArrayList<>();
    List<filter.ChildBean> filterchildList = new ArrayList<>();
    /**
     * Number of the next shop-list page to request. It starts at 1 and is reset to 1 on refresh,
     * retry, city change and refreshData. It advances only after a response that carried a
     * non-empty items array.
     */
    int page = 1;
    /**
     * Upper bound checked by onLoadMore. Until the first list response it is a large placeholder
     * (100000 here, 1000 after any reset), so load-more is not refused early. Each successful
     * response replaces it with the server's pages value.
     */
    int maxPage = 100000;
    //地图
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * Coordinates are kept as strings because they go straight into request maps and
     * SharedPreferences. "0" means no fix and stays until getLocation, the HMS callback, onEvent
     * or getCityId overwrite it.
     */
    String lat = "0";
    String lng = "0";

    private ViewPager viewPager;
    /**
     * Icons per pager page; initclassify divides the icon count by this value to get the number of
     * pages.
     */
    private int mPageSize = 10;
    private List<View> viewPagerList;
    private ImageView[] ivPoints;
    private int totalPage;
    /**
     * Index of the pager page last selected. It is set in onPageSelected and used only to turn a
     * grid position into an absolute icon index for the tap log.
     */
    private int currentPage;
    private LinearLayout llChildIcon;
    private LinearLayout points;
    List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList = new ArrayList<>();
    /**
     * Raw list of shop Items gathered across pages. initItemData clears it when page 1 arrives and
     * appends later pages, so its order follows page order.
     */
    List homeList = new ArrayList();
    CommonAdapter<filter> filterAdapter;
    HomeRecommendAdapter homeRecommendAdapter;
    List<HomeTopBean02.CitiesDTO> citiesList = new ArrayList<>();

    CommonAdapter<HomeTopBean02.CitiesDTO> citiesAdapter;
    FiltrateAdapter filtrateAdapter;

    List filtratehomeList = new ArrayList();

    /**
     * Parsed config response. It stays null until the first successful initTopData, and
     * setTopBang, setmore_discount and the leaderboard click all read it.
     */
    private HomeTopBean02 homeBean30;
    /**
     * The same list object is handed to commonAdapterMoreDiscount, so setmore_discount must clear
     * and refill it in place. Assigning a new list here would leave the adapter drawing the old
     * one.
     */
    private List<HomeTopBean02.MoreDiscountBean> listMoreDiscount = new ArrayList<>();
    private SmartRefreshLayout srRefreshlayout;
    private View rl_masking;

    /**
     * Handles a city picked on another screen. When in_city is not "1", the event's own
     * coordinates are used and the city is stored and loaded at once through refreshData. When it
     * is "1", the device coordinates cached as cur_lat and cur_lng are reused and getCityId asks
     * the server to resolve them first. Both paths reset paging and the list filters and show a
     * progress dialog, which the later network callbacks dismiss.
     */
    @SuppressLint("MissingPermission")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityBean cityBean) {
        // The city id is stored before anything else and stored again in the out-of-city branch
        // below.
        putSharedPreferences("yuyue_city_id", cityBean.getCity_id() + "");
        String city_name = cityBean.getCity_name();
        if (!"1".equals(cityBean.getIn_city())) {
            lat = cityBean.getLat();
            lng = cityBean.getLng();
        } else {
            // In this class these two keys are written only on the fallback paths of getLocation
            // and buildGoogleApiClient: an empty string without permission and "0" when no fix
            // came back.
            lat = getSharedPreferences("cur_lat");
            lng = getSharedPreferences("cur_lng");
        }
        putSharedPreferences("yuyue_lat", lat);
        putSharedPreferences("yuyue_long", lng);
        // The label changes at once from the event, before any request has finished.
        tvCity.setText(city_name);
        //根据城市切换去切换商店
        page = 1;
        maxPage = 1000;
        distance = "";
        order = "";
        act = "";
        score = "";
        filter_id = "";
        type_name = "";
        showProgressDialog();
        // Same in_city test as above. The out-of-city branch trusts the event and stores its id,
        // name and country id, while the in-city branch defers to getCityId, which stores the
        // server's answer instead.
        if (!"1".equals(cityBean.getIn_city())) {
            String cityId = String.valueOf(cityBean.getCity_id());
            String cityName = cityBean.getCity_name();
            putSharedPreferences("yuyue_city_id", cityId);
            putSharedPreferences("yuyue_city_name", cityName);
            putSharedPreferences("city", city_name);
            putSharedPreferences("yuyue_county_id", cityBean.getCountry().getId() + "");
            tvCity.setText(city_name);

            Log.e("by_check", "查看是否是当前城市" + "cityBean" + cityBean.getIn_city());
            refreshData();
        } else {
            getCityId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // AutoUtils.auto rescales the inflated tree for the auto-layout library before any view is
        // looked up.
        view = inflater.inflate(R.layout.fragment_home_03_03_goshop, container, false);
        AutoUtils.auto(view);
        // EventBus throws if the same subscriber is registered twice, so this check keeps a
        // re-created view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order matters. setListener and doBusiness use views that initView looks up, and
        // doBusiness must install the discount adapter before getLocation starts the network chain
        // that ends in setmore_discount notifying it.
        initView();
        setListener();

        doBusiness();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("", "onResume: ");

    }

    @SuppressLint("WrongConstant")
    public void setListener() {
        llBangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homeBean30 comes from the last successful config response. The page opens only
                // when a top block with an items list was received.
                if (homeBean30.getTop() != null && homeBean30.getTop().getItems() != null) {
                    String special_id = homeBean30.getTop().getSpecial_id();
                    Intent it = new Intent(getActivity(), WebView30Activity.class);
                    // The special_id from the config's top block is appended as the page_id query
                    // parameter of the H5 special page that WebView30Activity loads, with a
                    // localized title.
                    it.putExtra("url", "https://www.app.example/h5/special/#/?page_id=" + special_id);
                    it.putExtra("title", mContext.getResources().getString(R.string.topic_details));
                    startActivity(it);
                }
            }
        });
        // Opens the city picker. The choice comes back through onEvent(CityBean).
        // DestinationFragment is a Fragment that the main shell shows as tab 1, so the shell is
        // asked for that tab
        llCity.setOnClickListener(v -> {
            CurrentItemBean destination = new CurrentItemBean();
            destination.setCurrentItem(1);
            EventBus.getDefault().post(destination);
        });

        ivShousuo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchActivity30.class);
                intent.putExtra("af_channel", "大首页");
                startActivity(intent);
                // Both search entries open the same screen with the same channel extra. Only the
                // last tongji argument, top here and center below, tells them apart in the
                // statistics.
                tongji("Um_Event_Search_Index", "title", "top");
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchActivity30.class);
                intent.putExtra("af_channel", "大首页");
                startActivity(intent);
                tongji("Um_Event_Search_Index", "title", "center");
            }
        });
    }

    public void initView() {
        // Looks up every view from the inflated layout and attaches the refresh, retry and pager
        // listeners, so it must run before anything touches id_sw, viewPager or
        // multiplestatusView.
        rl_masking = view.findViewById(R.id.rl_masking);
        llMoreDiscount = view.findViewById(R.id.ll_more_discount);
        llSearchTop = view.findViewById(R.id.ll_search_top);
        tvSearch = view.findViewById(R.id.tv_search);
        chileMainIconTitle = view.findViewById(R.id.chile_main_icon_title);
        tvNoWaimai = view.findViewById(R.id.tv_no_waimai);
        flItem = view.findViewById(R.id.fl_item);
        flBackView = view.findViewById(R.id.fl_back_view);
        tvBendiTitle = view.findViewById(R.id.tv_bendi_title);
        tvChildBendiTitle = view.findViewById(R.id.tv_child_bendi_title);
        ivLocation = view.findViewById(R.id.iv_location);
        ivLocationDown = view.findViewById(R.id.iv_location_down);
        vNav = view.findViewById(R.id.v_nav);
        ivHomeTopbg = view.findViewById(R.id.iv_home_topbg);
        ivShousuo1 = view.findViewById(R.id.iv_shousuo1);
        llCity = view.findViewById(R.id.ll_city);
        tvCity = view.findViewById(R.id.tv_city);
        llSearch = view.findViewById(R.id.ll_search);
        srRefreshlayout = view.findViewById(R.id.sr_refreshlayout);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        llChildIcon = view.findViewById(R.id.ll_child_icon);
        viewPager = view.findViewById(R.id.viewPager);
        points = view.findViewById(R.id.points);
        // Without this registration onPageSelected never runs and the indicator dots would not
        // follow swipes.
        viewPager.addOnPageChangeListener(this);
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
        rvMoreDiscount = view.findViewById(R.id.more_discount);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        // Same view as srRefreshlayout; every refresh call in this class goes through id_sw.
        id_sw = view.findViewById(R.id.sr_refreshlayout);

        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                //上拉加载
                if (!getSharedPreferences("beseUrl").equals("")) {
                    // Example: the server reported pages = 3. Pages 1, 2 and 3 load and page
                    // becomes 4, so the next pull fails 4 <= 3 and the footer switches to its
                    // no-more-data state.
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
                //下拉刷新

                page = 1;
                maxPage = 1000;
                if (!getSharedPreferences("beseUrl").equals("")) {
                    // The two requests are independent and may complete in either order. Each of
                    // them finishes the indicators on its own success path.
                    initItemData();
                    initTopData();
                } else {
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                }
            }
        });
        // The content under the refresh layout ignores touches while a refresh or a load-more is
        // running.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        id_sw.setRefreshHeader(materialHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        id_sw.setRefreshFooter(classicsFooter);

        // The state view starts as CONTENT, and every callback in this class also sets CONTENT.
        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry resets page and maxPage and reloads both the config block and the first
                // list page, the same work a pull-down does.
                page = 1;
                initTopData();
                maxPage = 1000;
                initItemData();
            }
        });
    }

    public void doBusiness() {
        // A vertical linear layout makes the discount modules stack one under another.
        rvMoreDiscount.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Binds one discount module per row of layout_main_218, and the module's style picks the
        // layout. Style 2 fills up to four cards in the ln_vogue_one group, style 1 fills up to
        // four in ln_vogue_tow, and style 3 fills a three-entry hot list in ll_remai. A row with
        // another style, or none, has no view touched.
        commonAdapterMoreDiscount = new CommonAdapter<HomeTopBean02.MoreDiscountBean>(getContext(), R.layout.layout_main_218, listMoreDiscount) {
            @Override
            protected void convert(ViewHolder holder, HomeTopBean02.MoreDiscountBean moreDiscountbingxian, int position) {
                // Rows with a missing style skip all binding before the comparisons below.
                if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getStyle())) {
                    if (moreDiscountbingxian.getStyle() == 2) {
                        holder.setVisible(R.id.ln_vogue_one, true);
                        holder.setVisible(R.id.ln_vogue_tow, false);
                        holder.setVisible(R.id.ll_remai, false);
                        holder.setText(R.id.tv_vogue_one, moreDiscountbingxian.getTitle());
                        holder.setText(R.id.tv_vogue_one_tow, moreDiscountbingxian.getSub_title());
                        holder.setText(R.id.tv_more_one_name, moreDiscountbingxian.getMore().getTitle());
                        holder.getView(R.id.ln_vogue_one).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ln_vogue_tow).setVisibility(View.GONE);
                        // size counts the cards to fill and is capped at four. For example, 6
                        // items give 4 and 2 items give 2, while an empty or missing list skips
                        // the whole block so no card is filled.
                        int size = 0;
                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems())) {
                            int itemSize = moreDiscountbingxian.getItems().size();
                            if (moreDiscountbingxian.getItems().size() >= 4) {
                                size = 4;
                            } else {
                                size = moreDiscountbingxian.getItems().size();
                            }
                            Log.e("by_check:one", String.valueOf(size));
                            // Cards two to four are shown only when there are enough items. Card
                            // one is always shown inside the switch below.
                            holder.setVisible(R.id.frameLayout_type_one_tow, size > 1);
                            holder.setVisible(R.id.frameLayout_type_one_three, size > 2);
                            holder.setVisible(R.id.frameLayout_type_one_four, size > 3);
                            // 从最后一个卡片依次向前填充
                            switch (size) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    if (size == 4) {
                                        holder.setVisible(R.id.frameLayout_type_one_four, true);
                                        // Only the first tag of an item is shown on a card; any
                                        // further tags are ignored.
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(3).getTags())) {
                                            holder.setText(R.id.tv_sig_four, moreDiscountbingxian.getItems().get(3).getTags().get(0));
                                        }
                                        holder.setText(R.id.tv_title_four, moreDiscountbingxian.getItems().get(3).getTitle());
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(3).getCurrency())) {
                                            holder.getView(R.id.tv_currency_four).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_currency_four, moreDiscountbingxian.getItems().get(3).getCurrency());
                                        } else {
                                            holder.getView(R.id.tv_currency_four).setVisibility(View.GONE);
                                        }
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(3).getPrice())) {
                                            holder.getView(R.id.tv_price_four).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_price_four, moreDiscountbingxian.getItems().get(3).getPrice());
                                        } else {
                                            holder.getView(R.id.tv_price_four).setVisibility(View.GONE);
                                        }
                                        // This style rounds card images with a radius of 15 dp,
                                        // converted to pixels for the current screen.
                                        GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(3).getIcon_url(), (ImageView) holder.getView(R.id.img_one_four), DisplayUtil.dp2Px(getActivity(), 15));
                                        // A card with neither currency nor price hides its whole
                                        // price row rather than showing two empty fields.
                                        if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(3).getCurrency()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(3).getPrice())) {
                                            holder.setVisible(R.id.rl_type_one_four, false);
                                        }
                                    }
                                // Reached by falling through from the case group above; see the
                                // switch example.
                                case 5:
                                default:
                                    if (size > 1) {
                                        if (size > 2) {
                                            holder.setVisible(R.id.frameLayout_type_one_three, true);
                                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(2).getTags())) {
                                                holder.setText(R.id.tv_sig_three, moreDiscountbingxian.getItems().get(2).getTags().get(0));
                                            }
                                            holder.setText(R.id.tv_title_three, moreDiscountbingxian.getItems().get(2).getTitle());
                                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(2).getCurrency())) {
                                                holder.getView(R.id.tv_currency_three).setVisibility(View.VISIBLE);
                                                holder.setText(R.id.tv_currency_three, moreDiscountbingxian.getItems().get(2).getCurrency());
                                            } else {
                                                holder.getView(R.id.tv_currency_three).setVisibility(View.GONE);
                                            }
                                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(2).getPrice())) {
                                                holder.getView(R.id.tv_price_three).setVisibility(View.VISIBLE);
                                                holder.setText(R.id.tv_price_three, moreDiscountbingxian.getItems().get(2).getPrice());
                                            } else {
                                                holder.getView(R.id.tv_price_three).setVisibility(View.GONE);
                                            }
                                            GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(2).getIcon_url(), (ImageView) holder.getView(R.id.img_one_three), DisplayUtil.dp2Px(getActivity(), 15));
                                            if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(2).getCurrency()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(2).getPrice())) {
                                                holder.setVisible(R.id.rl_type_one_three, false);
                                            }
                                        }
                                        // Card two shows item 1 with the same rules as the other
                                        // cards: first tag, title, currency and price each hidden
                                        // when empty, rounded image.
                                        holder.setVisible(R.id.frameLayout_type_one_tow, true);
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(1).getTags())) {
                                            holder.setText(R.id.tv_sig_tow, moreDiscountbingxian.getItems().get(1).getTags().get(0));
                                        }
                                        holder.setText(R.id.tv_title_tow, moreDiscountbingxian.getItems().get(1).getTitle());
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(1).getCurrency())) {
                                            holder.getView(R.id.tv_currency_tow).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_currency_tow, moreDiscountbingxian.getItems().get(1).getCurrency());
                                        } else {
                                            holder.getView(R.id.tv_currency_tow).setVisibility(View.GONE);
                                        }
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(1).getPrice())) {
                                            holder.getView(R.id.tv_price_tow).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_price_tow, moreDiscountbingxian.getItems().get(1).getPrice());
                                        } else {
                                            holder.getView(R.id.tv_price_tow).setVisibility(View.GONE);
                                        }
                                        GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(1).getIcon_url(), (ImageView) holder.getView(R.id.img_one_tow), DisplayUtil.dp2Px(getActivity(), 15));
                                        if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(1).getCurrency()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(1).getPrice())) {
                                            holder.setVisible(R.id.rl_type_one_tow, false);
                                        }
                                    }
                                    // Item 0 is filled for every size from 1 to 4, so a module
                                    // with a single item shows just this card.
                                    holder.setVisible(R.id.frameLayout_type_one_one, true);
                                    if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(0).getTags())) {
                                        holder.setText(R.id.tv_sig_one, moreDiscountbingxian.getItems().get(0).getTags().get(0));
                                    }
                                    holder.setText(R.id.tv_title_one, moreDiscountbingxian.getItems().get(0).getTitle());
                                    if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(0).getCurrency())) {
                                        holder.getView(R.id.tv_currency_one).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.tv_currency_one, moreDiscountbingxian.getItems().get(0).getCurrency());
                                    } else {
                                        holder.getView(R.id.tv_currency_one).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(0).getPrice())) {
                                        holder.getView(R.id.tv_price_one).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.tv_price_one, moreDiscountbingxian.getItems().get(0).getPrice());
                                    } else {
                                        holder.getView(R.id.tv_price_one).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(0).getIcon_url(), (ImageView) holder.getView(R.id.img_one_one), DisplayUtil.dp2Px(getActivity(), 15));
                                    if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(0).getCurrency()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(0).getPrice())) {
                                        holder.setVisible(R.id.rl_type_one_one, false);
                                    }
                                    break;
                            }
                        }
                        // The more object is turned into a map through a JSON round trip, the
                        // shape JumpTool.jumpActivity takes. This link does not check for a login
                        // token, unlike the style 3 link.
                        holder.getView(R.id.ln_check_more_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(moreDiscountbingxian.getMore()));
                                JumpTool.getInstance().jumpActivity(mContext, map);
                            }
                        });
                        // Each card passes its own index to DiscountTJ. Cards hidden above cannot
                        // receive taps, so the index stays below the number of items filled.
                        holder.getView(R.id.frameLayout_type_one_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(0, moreDiscountbingxian);
                            }
                        });
                        holder.getView(R.id.frameLayout_type_one_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(1, moreDiscountbingxian);
                            }
                        });
                        holder.getView(R.id.frameLayout_type_one_three).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(2, moreDiscountbingxian);
                            }
                        });
                        holder.getView(R.id.frameLayout_type_one_four).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(3, moreDiscountbingxian);
                            }
                        });
                    } else if (moreDiscountbingxian.getStyle() == 1) {
                        // Style 1 mirrors style 2 with the ln_vogue_tow group and its own view
                        // ids. The fill order, the cap of four and the price-row rule are the
                        // same.
                        holder.setVisible(R.id.ln_vogue_one, false);
                        holder.setVisible(R.id.ln_vogue_tow, true);
                        holder.setVisible(R.id.ll_remai, false);
                        holder.setText(R.id.tv_vogue_tow, moreDiscountbingxian.getTitle());
                        holder.setText(R.id.tv_vogue_tow_tow, moreDiscountbingxian.getSub_title());
                        holder.setText(R.id.tv_more_tow_name, moreDiscountbingxian.getMore().getTitle());
                        holder.getView(R.id.ln_vogue_one).setVisibility(View.GONE);
                        holder.getView(R.id.ln_vogue_tow).setVisibility(View.VISIBLE);
                        int size = 0;
                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems())) {
                            if (moreDiscountbingxian.getItems().size() >= 4) {
                                size = 4;
                            } else {
                                size = moreDiscountbingxian.getItems().size();
                            }
                            // Same cap as style 2: at most four cards, fewer when the module has
                            // fewer items.
                            Log.e("by_check:tow", String.valueOf(size));
                            holder.setVisible(R.id.frameLayout_type_tow_tow, size > 1);
                            holder.setVisible(R.id.frameLayout_type_tow_three, size > 2);
                            holder.setVisible(R.id.frameLayout_type_tow_four, size > 3);
                            // Same fall-through as in style 2. Example: size 2 fills item 1 in the
                            // size > 1 block and then item 0.
                            switch (size) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    if (size == 4) {
                                        holder.setVisible(R.id.frameLayout_type_tow_four, true);
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(3).getTags())) {
                                            holder.setText(R.id.tv_mark_four_tow, moreDiscountbingxian.getItems().get(3).getTags().get(0));
                                        }
                                        holder.setText(R.id.tv_name_four_tow, moreDiscountbingxian.getItems().get(3).getTitle());
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(3).getCurrency())) {
                                            holder.getView(R.id.tv_currency_four_t).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_currency_four_t, moreDiscountbingxian.getItems().get(3).getCurrency());
                                        } else {
                                            holder.getView(R.id.tv_currency_four_t).setVisibility(View.GONE);
                                        }
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(3).getPrice())) {
                                            holder.getView(R.id.tv_price_four_t).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_price_four_t, moreDiscountbingxian.getItems().get(3).getPrice());
                                        } else {
                                            holder.getView(R.id.tv_price_four_t).setVisibility(View.GONE);
                                        }

                                        // Unlike style 2, images here are loaded without a
                                        // corner-radius argument.
                                        GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(3).getIcon_url(), (ImageView) holder.getView(R.id.img_tow_four));
                                        if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(3).getPrice()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(3).getCurrency())) {
                                            holder.getView(R.id.rl_type_tow_four).setVisibility(View.GONE);
                                        }
                                    }

                                // Fall-through target again, reached from every size from 1 to 4.
                                case 5:
                                default:
                                    if (size > 1) {
                                        if (size > 2) {
                                            holder.setVisible(R.id.frameLayout_type_tow_three, true);
                                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(2).getTags())) {
                                                holder.setText(R.id.tv_mark_three_tow, moreDiscountbingxian.getItems().get(2).getTags().get(0));
                                            }
                                            holder.setText(R.id.tv_name_three_tow, moreDiscountbingxian.getItems().get(2).getTitle());
                                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(2).getCurrency())) {
                                                holder.getView(R.id.tv_currency_three_t).setVisibility(View.VISIBLE);
                                                holder.setText(R.id.tv_currency_three_t, moreDiscountbingxian.getItems().get(2).getCurrency());
                                            } else {
                                                holder.getView(R.id.tv_currency_three_t).setVisibility(View.GONE);
                                            }
                                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(2).getPrice())) {
                                                holder.getView(R.id.tv_price_three_t).setVisibility(View.VISIBLE);
                                                holder.setText(R.id.tv_price_three_t, moreDiscountbingxian.getItems().get(2).getPrice());
                                            } else {
                                                holder.getView(R.id.tv_price_three_t).setVisibility(View.GONE);
                                            }
                                            GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(2).getIcon_url(), (ImageView) holder.getView(R.id.img_tow_three));
                                            if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(2).getPrice()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(2).getCurrency())) {
                                                holder.getView(R.id.rl_type_tow_three).setVisibility(View.GONE);
                                            }
                                        }
                                        holder.setVisible(R.id.frameLayout_type_tow_tow, true);
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(1).getTags())) {
                                            holder.setText(R.id.tv_mark_tow_tow, moreDiscountbingxian.getItems().get(1).getTags().get(0));
                                        }
                                        holder.setText(R.id.tv_name_tow_tow, moreDiscountbingxian.getItems().get(1).getTitle());
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(1).getCurrency())) {
                                            holder.getView(R.id.tv_currency_tow_t).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_currency_tow_t, moreDiscountbingxian.getItems().get(1).getCurrency());
                                        } else {
                                            holder.getView(R.id.tv_currency_tow_t).setVisibility(View.GONE);
                                        }
                                        if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(1).getPrice())) {
                                            holder.getView(R.id.tv_price_tow_t).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_price_tow_t, moreDiscountbingxian.getItems().get(1).getPrice());
                                        } else {
                                            holder.getView(R.id.tv_price_tow_t).setVisibility(View.GONE);
                                        }
                                        GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(1).getIcon_url(), (ImageView) holder.getView(R.id.img_tow_tow));
                                        if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(1).getPrice()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(1).getCurrency())) {
                                            holder.getView(R.id.rl_type_tow_tow).setVisibility(View.GONE);
                                        }
                                    }
                                    // Item 0 is always filled, as in style 2.
                                    holder.setVisible(R.id.frameLayout_type_tow_one, true);
                                    if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(0).getTags())) {
                                        holder.setText(R.id.tv_mark_tow_one, moreDiscountbingxian.getItems().get(0).getTags().get(0));
                                    }
                                    holder.setText(R.id.tv_name_tow_one, moreDiscountbingxian.getItems().get(0).getTitle());
                                    if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(0).getCurrency())) {
                                        holder.getView(R.id.tv_currency_one_t).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.tv_currency_one_t, moreDiscountbingxian.getItems().get(0).getCurrency());
                                    } else {
                                        holder.getView(R.id.tv_currency_one_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(0).getPrice())) {
                                        holder.getView(R.id.tv_price_one_t).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.tv_price_one_t, moreDiscountbingxian.getItems().get(0).getPrice());
                                    } else {
                                        holder.getView(R.id.tv_price_one_t).setVisibility(View.GONE);
                                    }

                                    GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(0).getIcon_url(), (ImageView) holder.getView(R.id.img_tow_one));
                                    if (EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(0).getPrice()) && EmptyUtils.isEmpty(moreDiscountbingxian.getItems().get(0).getCurrency())) {
                                        holder.getView(R.id.rl_type_tow_one).setVisibility(View.GONE);
                                    }

                                    break;

                            }
                        }
                        // Same JSON round trip as in style 2, also without a token check.
                        holder.getView(R.id.ln_check_more_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(moreDiscountbingxian.getMore()));
                                JumpTool.getInstance().jumpActivity(mContext, map);
                            }
                        });
                        holder.getView(R.id.frameLayout_type_tow_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(0, moreDiscountbingxian);
                            }
                        });
                        holder.getView(R.id.frameLayout_type_tow_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(1, moreDiscountbingxian);
                            }
                        });
                        holder.getView(R.id.frameLayout_type_tow_three).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(2, moreDiscountbingxian);
                            }
                        });
                        holder.getView(R.id.frameLayout_type_tow_four).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(3, moreDiscountbingxian);
                            }
                        });
                    } else if (moreDiscountbingxian.getStyle() == 3) {
                        // Style 3 hides both card groups and shows the hot list. It needs at least
                        // three items; with fewer the hot-list block is hidden again in the else
                        // branch, and items past the third are never shown.
                        holder.getView(R.id.ln_vogue_one).setVisibility(View.GONE);
                        holder.getView(R.id.ln_vogue_tow).setVisibility(View.GONE);
                        holder.getView(R.id.ll_remai).setVisibility(View.VISIBLE);

                        if (moreDiscountbingxian.getItems() != null && moreDiscountbingxian.getItems().size() >= 3) {
                            holder.setText(R.id.tv_child_remai, moreDiscountbingxian.getSub_title());
                            holder.setText(R.id.tv_remai, moreDiscountbingxian.getTitle());
                            GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(0).getIcon_url(), (ImageView) holder.getView(R.id.iv_rm_no1_image));
                            holder.setText(R.id.iv_rm_no1_title, moreDiscountbingxian.getItems().get(0).getTitle());
                            // Up to two tags per entry. A missing second tag turns INVISIBLE,
                            // which keeps its space in the layout. When the tag list is empty
                            // nothing here changes, and the tag views keep whatever state they
                            // had.
                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(0).getTags())) {
                                if (moreDiscountbingxian.getItems().get(0).getTags().size() >= 1) {
                                    holder.setText(R.id.tv_rm_no1_child_1, moreDiscountbingxian.getItems().get(0).getTags().get(0));
                                    holder.getView(R.id.tv_rm_no1_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_rm_no1_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (moreDiscountbingxian.getItems().get(0).getTags().size() >= 2) {
                                    holder.setText(R.id.tv_rm_no1_child_2, moreDiscountbingxian.getItems().get(0).getTags().get(1));
                                    holder.getView(R.id.tv_rm_no1_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_rm_no1_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            holder.getView(R.id.ll_rm_no1_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DiscountTJ(0, moreDiscountbingxian);
                                }
                            });

                            // Entries two and three pass 32 as the extra glideLoad argument, while
                            // entry one passes none.
                            GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(1).getIcon_url(), (ImageView) holder.getView(R.id.iv_rm_no2_image), 32);
                            holder.setText(R.id.tv_rm_no2_title, moreDiscountbingxian.getItems().get(1).getTitle());
                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(1).getTags())) {
                                if (moreDiscountbingxian.getItems().get(1).getTags().size() >= 1) {
                                    holder.setText(R.id.tv_rm_no2_child_1, moreDiscountbingxian.getItems().get(1).getTags().get(0));
                                    holder.getView(R.id.tv_rm_no2_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_rm_no2_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (moreDiscountbingxian.getItems().get(1).getTags().size() >= 2) {
                                    holder.setText(R.id.tv_rm_no2_child_2, moreDiscountbingxian.getItems().get(1).getTags().get(1));
                                    holder.getView(R.id.tv_rm_no2_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_rm_no2_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            holder.getView(R.id.ll_rm_no2_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DiscountTJ(1, moreDiscountbingxian);
                                }
                            });

                            GlideLoadUtils.getInstance().glideLoad(mContext, moreDiscountbingxian.getItems().get(2).getIcon_url(), (ImageView) holder.getView(R.id.iv_rm_no3_image), 32);
                            holder.setText(R.id.tv_rm_no3_title, moreDiscountbingxian.getItems().get(2).getTitle());
                            if (EmptyUtils.isNotEmpty(moreDiscountbingxian.getItems().get(2).getTags())) {
                                if (moreDiscountbingxian.getItems().get(2).getTags().size() >= 1) {
                                    holder.setText(R.id.tv_rm_no3_child_1, moreDiscountbingxian.getItems().get(2).getTags().get(0));
                                    holder.getView(R.id.tv_rm_no3_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_rm_no3_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (moreDiscountbingxian.getItems().get(2).getTags().size() >= 2) {
                                    holder.setText(R.id.tv_rm_no3_child_2, moreDiscountbingxian.getItems().get(2).getTags().get(1));
                                    holder.getView(R.id.tv_rm_no3_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_rm_no3_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            holder.getView(R.id.ll_rm_no3_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DiscountTJ(2, moreDiscountbingxian);
                                }
                            });
                        } else {
                            // With fewer than three items the hot list is not shown at all, not
                            // shown partly filled.
                            holder.getView(R.id.ll_remai).setVisibility(View.GONE);
                        }
                        // The more link shows only when a more object with a non-empty title
                        // exists.
                        if (moreDiscountbingxian.getMore() != null && moreDiscountbingxian.getMore().getTitle() != null && !moreDiscountbingxian.getMore().getTitle().equals("")) {
                            holder.setVisible(R.id.ll_remai_more, true);
                            holder.setText(R.id.tv_remai_more, moreDiscountbingxian.getMore().getTitle());
                        } else {
                            holder.setVisible(R.id.ll_remai_more, false);
                        }

                        holder.getView(R.id.tv_remai_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //去查看更多
                                if (EmptyUtils.isNotEmpty(getSharedPreferences("token"))) {
                                    HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(moreDiscountbingxian.getMore()));
                                    JumpTool.getInstance().jumpActivity(mContext, map);
                                } else {
                                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.login_plz));
                                    mContext.startActivity(new Intent(mContext, LoginActivity30.class));
                                }
                            }
                        });

                    }
                }

            }
        };
        // The adapter is set before getLocation because the callbacks started there end in
        // setmore_discount, which notifies it.
        rvMoreDiscount.setAdapter(commonAdapterMoreDiscount);
        // Starts the chain of location, getCityId, refreshData and initTopData that fills
        // everything bound above.
        getLocation();//获取经纬度
    }

    /**
     * Splits menuList into ViewPager pages of mPageSize icons, each page a freshly inflated
     * GridView, and rebuilds one indicator dot per page with the first one selected. An empty
     * menuList hides the icon block instead.
     */
    public void initclassify() {
        if (menuList.size() != 0) {
            llChildIcon.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Example: 23 icons with mPageSize 10 give ceil(2.3) = 3 pages, and exactly 20 give 2.
            // Multiplying by 1.0 forces floating division, since integer division would give 2 for
            // 23.
            totalPage = (int) Math.ceil(menuList.size() * 1.0 / mPageSize);
            viewPagerList = new ArrayList<>();
            for (int i = 0; i < totalPage; i++) {
                //每个页面都是inflate出一个新实例
                GridView gridView = (GridView) inflater.inflate(R.layout.gridview_layout, viewPager, false);
                // Every grid receives the whole menuList together with its page index and the page
                // size.
                gridView.setAdapter(new MyGridViewAdapter30_02(mContext, menuList, i, mPageSize));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps only log. The absolute index is currentPage * mPageSize + position,
                        // so page 1, position 3 gives 13.
                        Log.i("TAG", "position的值为：" + position + "-->pos的值为：" + (currentPage * mPageSize + position));
                    }
                });
                viewPagerList.add(gridView);
            }

            // A new adapter replaces the old pages each time a config response is processed.
            viewPager.setAdapter(new MyViewPagerAdapter30(viewPagerList));
            // ivPoints is replaced here with one slot per page, and setImageBackground reads it,
            // so the dots and pages keep the same count.
            ivPoints = new ImageView[totalPage];
            // Old dots are removed first so reloading the config does not stack a second row of
            // dots.
            points.removeAllViews();
            for (int i = 0; i < ivPoints.length; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (i == 0) {
                    imageView.setBackgroundResource(R.mipmap.points_s1);
                } else {
                    imageView.setBackgroundResource(R.mipmap.points_n1);
                }
                ivPoints[i] = imageView;
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // These margins are raw pixels, not dp.
                linearParams.leftMargin = 5;
                linearParams.rightMargin = 5;
                points.addView(imageView, linearParams);
            }
        } else {
            llChildIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll state and offsets are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the selected dot. The index lines up because ivPoints has one entry per page.
        setImageBackground(position);
        currentPage = position;
    }

    //设置底部指示器背景
    private void setImageBackground(int position) {
        // Walks every dot and selects only the one at position; a position outside the range
        // leaves all dots unselected.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == position) {
                ivPoints[i].setBackgroundResource(R.mipmap.points_s1);
            } else {
                ivPoints[i].setBackgroundResource(R.mipmap.points_n1);
            }
        }
    }

    /**
     * Loads the config block. On code "200" it parses data into homeBean30 and fills, in order,
     * the icon title, the icon pager, the search hints, the leaderboard and the discount modules,
     * then stops the refresh indicators. Any other code hides the icon and leaderboard blocks, and
     * a network error only dismisses the dialog and sets the state view.
     */
    void initTopData() {
        Log.d("统计接口时间", "首页整体数据前&/api/v1/config/index&" + getDate());
        AppApi.getInstance().post_config_index(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页整体数据后&/api/v1/config/index&" + getDate());
                // Dismissed before the code check so the dialog goes away even when the response
                // is rejected.
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // This API reports success as code "200", while the shop list reports it as error
                // "0".
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    llChildIcon.setVisibility(View.VISIBLE);
                    llBangdan.setVisibility(View.VISIBLE);
                    String dataString = GsonUtil.getFieldValue(s, "data");

                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    homeBean30 = new HomeTopBean02();
                    // parseJsonToBean yields the object kept in homeBean30, so anything from an
                    // earlier response is dropped.
                    homeBean30 = GsonUtil.parseJsonToBean(dataString, HomeTopBean02.class);

                    // A missing icons block blanks the title instead of leaving the previous
                    // city's text.
                    if (homeBean30.getIcons() != null) {
                        chileMainIconTitle.setText(homeBean30.getIcons().getChild_icon_title());
                    } else {
                        chileMainIconTitle.setText("");
                    }
                    // menuList is cleared before the refill, so a response without child_icons
                    // leaves it empty and initclassify then hides the grid.
                    menuList.clear();
                    if (homeBean30.getIcons() != null && homeBean30.getIcons().getChild_icons() != null) {
                        menuList.addAll(homeBean30.getIcons().getChild_icons());
                    }
                    initclassify();
                    //搜索信息
                    if (homeBean30.getIcons() != null) {
                        // The same search key fills both the search bar and the second search
                        // label.
                        tvSearchName.setText(homeBean30.getIcons().getSearch_key());
                        tvSearch.setText(homeBean30.getIcons().getSearch_key());
                    }

                    // Both of the next calls read the homeBean30 just assigned, so they must stay
                    // after the parse.
                    setTopBang();

                    //模块处理
                    setmore_discount();

                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                } else {
                    llChildIcon.setVisibility(View.GONE);
                    llBangdan.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        });
    }

    /**
     * Builds the shop-list query from the filter fields, the current page and the coordinates, 20
     * shops per page. On error "0" it reads data.pages into maxPage and, when items is a non-empty
     * array and page is still in range, appends the page to homeList and advances page. Every
     * outcome stops both indicators and the dialog, and a network error also shows a toast.
     */
    void initItemData() {
        Map<String, String> map = new HashMap<>();
        map.put("distance", distance);
        map.put("order", order);
        map.put("act", act);
        map.put("score", score);
        map.put("cate_id", filter_id);
        map.put("limit", "20");
        map.put("page", page + "");

        map.put("lat", lat);
        map.put("lng", lng);
        // merge_shop is always sent as "1".
        map.put("merge_shop", "1");

        // The request takes a single JSON string built from the map.
        String shopList = GsonUtil.parseMapToJson(map);
        Log.d("统计接口时间", "首页外卖列表前&clientv2/waimai/shopv3/shoplist&" + getDate());
        AppApi.getInstance().shoplist2(shopList, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页外卖列表后&clientv2/waimai/shopv3/shoplist&" + getDate());
                // Unlike the config API, success here is signalled by the error field being "0".
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    String str_dta = GsonUtil.getFieldValue(s, "data");

                    String str_items = GsonUtil.getFieldValue(str_dta, "items");
                    // maxPage follows the server on every successful response, so a filter or city
                    // change that shrinks the result takes effect on the next load-more. Example:
                    // pages "5" makes page 6 the first value onLoadMore refuses.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(str_dta, "pages"));

                    // An empty items array, "[]" as text, neither clears homeList nor advances
                    // page.
                    if (EmptyUtils.isNotEmpty(str_items) && !str_items.equals("[]")) {
                        if (page <= maxPage) {
                            List<Items> detailsItemsList = new ArrayList<>();
                            detailsItemsList.addAll(GsonUtil.jsonToArrayList(str_items, Items.class));
                            // Page 1 replaces the old results, and later pages append.
                            if (page == 1) {
                                homeList.clear();
                            }
                            homeList.addAll(detailsItemsList);
                            // page advances only after a page was stored, so a failed or empty
                            // response leaves the same page to be asked for on the next pull.
                            page++;
                        }
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                }
                // Runs on every success, including responses whose error field is not "0".
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error leaves page and homeList unchanged and shows the
                // KeyParams.NotWork text as a long toast.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fills the leaderboard rows from homeBean30's top items. Row n is shown when at least n items
     * exist and hidden otherwise, and each row shows the photo, the sort value as text and the
     * title. Items past the third are ignored.
     */
    void setTopBang() {
        if (homeBean30.getTop() != null && homeBean30.getTop().getItems() != null) {
            llBangdan.setVisibility(View.VISIBLE);
            tvWukongBangdanTitle.setText(homeBean30.getTop().getTitle());
            // Example: two items show rows one and two and hide row three.
            if (homeBean30.getTop().getItems().size() >= 1) {
                llBangdanV1.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getTop().getItems().get(0).getPhoto_url(), ivBangdan1);
                // Concatenating with "" makes a String, so setText never reads a number as a
                // resource id.
                tvBangdanNum1.setText(homeBean30.getTop().getItems().get(0).getSort() + "");
                tvBangdanContent1.setText(homeBean30.getTop().getItems().get(0).getTitle());
            } else {
                llBangdanV1.setVisibility(View.GONE);
            }
            if (homeBean30.getTop().getItems().size() >= 2) {
                llBangdanV2.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getTop().getItems().get(1).getPhoto_url(), ivBangdan2);

                tvBangdanNum2.setText(homeBean30.getTop().getItems().get(1).getSort() + "");
                tvBangdanContent2.setText(homeBean30.getTop().getItems().get(1).getTitle());
            } else {
                llBangdanV2.setVisibility(View.GONE);
            }
            if (homeBean30.getTop().getItems().size() >= 3) {
                llBangdanV3.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getTop().getItems().get(2).getPhoto_url(), ivBangdan3);

                tvBangdanNum3.setText(homeBean30.getTop().getItems().get(2).getSort() + "");
                tvBangdanContent3.setText(homeBean30.getTop().getItems().get(2).getTitle());
            } else {
                llBangdanV3.setVisibility(View.GONE);
            }

        } else {
            llBangdan.setVisibility(View.GONE);
        }
        llBangdan.setVisibility(View.GONE);
    }

    /**
     * Copies the config's discount modules into the adapter's list and redraws. With none, the
     * list is emptied and redrawn and the section hidden, so no modules stay on screen from an
     * earlier response.
     */
    private void setmore_discount() {
        if (EmptyUtils.isNotEmpty(homeBean30.getMore_discount())) {
            Log.e("by_check:setmore_discount", "setmore_discount");
            llMoreDiscount.setVisibility(View.VISIBLE);
            // Clearing before addAll makes the list match the response exactly, with no modules
            // left over from the previous load.
            listMoreDiscount.clear();
            listMoreDiscount.addAll(homeBean30.getMore_discount());
            commonAdapterMoreDiscount.notifyDataSetChanged();
        } else {
            listMoreDiscount.clear();
            commonAdapterMoreDiscount.notifyDataSetChanged();
            llMoreDiscount.setVisibility(View.GONE);
        }

    }

    //爆款特卖item
    void DiscountTJ(int pos, HomeTopBean02.MoreDiscountBean bingxian) {
        // Turns the tapped item into a map by serializing it to JSON and parsing it back, then
        // lets JumpTool pick the destination from that map. pos must be a valid index into items;
        // the callers pass 0 to 3 only from cards they have shown.
        HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(bingxian.getItems().get(pos)));
        JumpTool.getInstance().jumpActivity(mContext, map);
        // The same title is reported twice: once through tongji and once as the AppsFlyer content
        // parameter of af_hotSale_bigIndex.
        tongji("Um_Event_HotSale_Index", "title", bingxian.getItems().get(pos).getTitle());
        //AF
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.CONTENT, bingxian.getItems().get(pos).getTitle());
        // The event is logged with the application context, not the fragment's context.
        AppsFlyerLib.getInstance().logEvent(mContext.getApplicationContext(), "af_hotSale_bigIndex", eventValue);
    }

    /**
     * Picks the coordinate source. Without fine or coarse location permission it stores a fixed
     * default city name, zero coordinates and empty cur_lat and cur_lng, resolves the city and
     * stops. With permission it uses LocationTool's cached fix when that returns exactly two
     * strings, and otherwise asks for a fresh fix.
     */
    public void getLocation() {
        // 获取地图信息 所在城市id
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The same default city name is written twice around the coordinate reset.
            putSharedPreferences("city", "曼谷");
            lat = "0";
            lng = "0";
            putSharedPreferences("cur_lat", "");
            putSharedPreferences("cur_lng", "");
            putSharedPreferences("city", "曼谷");
            putSharedPreferences("yuyue_lat", lat);
            putSharedPreferences("yuyue_long", lng);
            // getCityId still runs with "0" and "0", so the server decides the city and the page
            // loads anyway.
            getCityId();
            return;
        }
        // The result is read as latitude at index 0 and longitude at index 1; null or any other
        // size counts as no cached fix.
        List<String> locationResult = LocationTool.getInstance().getLocation(getContext());
        if (locationResult != null) {
            if (locationResult.size() == 2) {
                Log.d("", "getLocation: ");
                lat = locationResult.get(0);
                lng = locationResult.get(1);
                getCityId();
                // initTongJi is called on the fix paths but not on the no-permission path above.
                initTongJi();
            } else {
                buildGoogleApiClient();
            }
        } else {
            buildGoogleApiClient();
        }
    }

    /**
     * Requests one high-accuracy fix from the HMS fused location client, delivered on the main
     * looper so the callback can touch views. Whichever fires, the location callback or the
     * failure listener, resolves the city through getCityId and then calls initTongJi.
     */
    protected synchronized void buildGoogleApiClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // With one update the request ends on its own after the first result.
        mLocationRequest.setNumUpdates(1);

        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result falls back to zero coordinates and the default city name. A real
                // result sets lat and lng only and does not write cur_lat or cur_lng.
                if (locationResult != null) {
                    lat = locationResult.getLastLocation().getLatitude() + "";
                    lng = locationResult.getLastLocation().getLongitude() + "";
                } else {
                    lat = "0";
                    lng = "0";
                    putSharedPreferences("cur_lat", lat);
                    putSharedPreferences("cur_lng", lng);
                    putSharedPreferences("city", "曼谷");
                }
                // Runs for both outcomes above, so the city lookup and the page load happen even
                // without a fix.
                getCityId();
                initTongJi();
            }
        };
        // The success listener only confirms the request was registered, and the fix arrives later
        // in the callback above. The failure listener covers a request that could not be made.
        fusedLocationClient.requestLocationUpdates(mLocationRequest, callback, Looper.getMainLooper())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("", "onSuccess: ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("", "onFailure: ");
                // On failure the coordinates become "0" and are written to cur_lat and cur_lng,
                // which onEvent reuses for an in-city pick.
                lat = "0";
                lng = "0";
                putSharedPreferences("cur_lat", lat);
                putSharedPreferences("cur_lng", lng);
                getCityId();
                initTongJi();
            }
        });
    }

    /**
     * Sends the device UUID with the coordinates stored under the prefs keys lat and long, and
     * returns without a request when either is empty. Those keys are read here but not written
     * anywhere in this class, and the response body is ignored.
     */
    void initTongJi() {
        String sn = IMEIUtil.getInstance().getUUID(getContext());
        if (getSharedPreferences("lat").equals("") || getSharedPreferences("long").equals("")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // sn is the UUID that IMEIUtil returns for this context.
        map.put("sn", sn);
        map.put("lat", getSharedPreferences("lat"));
        map.put("lng", getSharedPreferences("long"));

        String json = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getStatistics(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Asks the geocity API which service city lat and lng fall in. On code "200" it stores the
     * city id, the name and parent_id as the county id, and shows the name. When in_city is not
     * "1" it swaps the coordinates for the ones the server returns, then stores them and calls
     * refreshData. A non-200 code or a network error only dismisses the dialog, and nothing
     * reloads.
     */
    void getCityId() {
        Log.d("统计接口时间", "首页定位信息前&/api/v1/common/geocity&" + getDate());
        AppApi.getInstance().get_commonm_geocity(lat, lng, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页定位信息后&/api/v1/common/geocity&" + getDate());
                Log.d("by_check:commonm_geocity", "onSuccess: " + s);
                // Dismisses the dialog shown by onEvent, on every successful response whatever its
                // code.
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String city_id = GsonUtil.getFieldValue(data, "city_id");
                    String city_name = GsonUtil.getFieldValue(data, "city_name");
                    putSharedPreferences("yuyue_city_id", city_id);
                    putSharedPreferences("yuyue_city_name", city_name);
                    String city = GsonUtil.getFieldValue(data, "city_name");
                    putSharedPreferences("city", city);
                    // parent_id is stored as yuyue_county_id, the same key onEvent fills from the
                    // event's country id.
                    String parent_id = GsonUtil.getFieldValue(data, "parent_id");
                    putSharedPreferences("yuyue_county_id", parent_id);
                    tvCity.setText(city);
                    String in_city = GsonUtil.getFieldValue(data, "in_city");

                    Log.e("by_check", "查看是否是当前城市"+"getCityId-----"+in_city);
                    // An in_city other than "1" replaces the coordinates with the server's lat and
                    // lng, so later list requests use those. "1" keeps the coordinates that were
                    // sent.
                    if (!in_city.equals("1")) {
                        lat = GsonUtil.getFieldValue(data, "lat");
                        lng = GsonUtil.getFieldValue(data, "lng");
                    }
                    // Stored in both cases, after the possible swap.
                    putSharedPreferences("yuyue_lat", lat);
                    putSharedPreferences("yuyue_long", lng);
                    // Only the config block is reloaded from here, since refreshData does not
                    // request the shop list.
                    refreshData();//传递新的经纬度后刷新数据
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
     * Resets paging and reloads only the config block. The shop list loads on pull-down, retry or
     * load-more, each of which calls initItemData itself.
     */
    void refreshData() {
        page = 1;
        initTopData();
    }

    String getDate() {
        // Formats the current time down to milliseconds for the timing logs written around each
        // request. A new formatter is made on each call, since a shared SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    void MainOnclick(int position) {
    }
}
