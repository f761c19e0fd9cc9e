/*
 * Drives the app's home screen: it finds a location, resolves it to a city and a per-city service
 * host, and then fills the header sections and a paged, filterable shop list from that host.
 * Location comes from saved preferences or LocationTool in getLocation. That location goes to a
 * geocity lookup (getCityId or getCityIdRe), which stores city data, switches AppApi to the city's
 * host and calls refreshData. refreshData then loads the top config (initTopData) and, only when a
 * host exists, the filter tabs (getHomeInfo) and shop pages (initItemData); with no host it shows
 * a default list (getDefa). The lat/lng fields, the filter strings and page/maxPage are shared by
 * all these callbacks and mirrored into SharedPreferences, and EventBus events from other screens
 * reset them when the city or address changes. Most interactions also send analytics events tagged
 * with the exposure ID from createTimeMillis.
 */
package com.dorvarex.client.Wk30;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.library.YLCircleImageView;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.pop_520;
import com.dorvarex.client.Ui.Login.WebView30Activity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.IMEIUtil;
import com.dorvarex.client.Util.ImageScale;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.LaunchADUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.UmengUtil30.Umeng_Exposure_ID_Bean;
import com.dorvarex.client.Wk20.Home.SkyDownPopView30;
import com.dorvarex.client.Wk20.Home.filter;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Order.NewPickAddressActivity;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Adapter.FiltrateAdapter;
import com.dorvarex.client.Wk30.Adapter.HomeRecommendAdapter;
import com.dorvarex.client.Wk30.Adapter.MyGridViewAdapter30_02;
import com.dorvarex.client.Wk30.Adapter.MyViewPagerAdapter30;
import com.dorvarex.client.Wk30.Adapter.WaiMaiListAdapter;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.dorvarex.client.Wk30.Bean.FiltrateBean;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Wk30.Util30.LocationTool;
import com.dorvarex.client.Wk3003.NationBean;
import com.dorvarex.client.Wk3003.SelectCityActivity;
import com.ethanhua.skeleton.Skeleton;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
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
 * Fragment for the home tab; it also listens to its icon ViewPager so page changes can move the
 * indicator dots and log icon exposure.
 */
public class HomeFragment30_02 extends BaseFragment implements  ViewPager.OnPageChangeListener {


    /**
     * Root view inflated in onCreateView; initView and the other setup methods look up their views
     * through it, so they must run after inflation.
     */
    View view;
    private RecyclerView rlList;
    /**
     * Number of icon pager pages, computed in initclassify as the icon count divided by mPageSize,
     * rounded up.
     */
    private int totalPage;
    private TextView tvCity;
    private LinearLayout llCity;
    /**
     * Shop-list filter values, sent as request fields by initItemData. A tab or sub-tab click
     * fills one of them from its type and val, and city changes clear them back to "".
     */
    String distance = "";
    String order = "";
    String act = "";
    String score = "";
    /**
     * Sent as "cate_id". It is set by a "cate" filter and preset to the first tab's val when
     * getHomeInfo loads the tabs.
     */
    String filter_id = "";
    /**
     * Title of the selected top tab. The tab adapter bolds whichever tab has this title, and
     * analytics events report it.
     */
    String type_name = "";
    /**
     * Title of the selected sub-tab, used the same way by the sub-tab adapter. The city-change
     * handlers do not clear it.
     */
    String type_child_name = "";

    FiltrateAdapter filtrateAdapter;

    /**
     * Shimmer duration in milliseconds, shared by every skeleton placeholder bound in setSkeleton.
     */
    int duration = 1000;
    /**
     * Shimmer angle, shared by every skeleton placeholder bound in setSkeleton.
     */
    int angle = 5;

    /**
     * City list, refilled by the second request in getCityId each time that method runs.
     */
    List<CityBean> cityList = new ArrayList<>();
    /**
     * Top filter tabs from getHomeInfo. filterAdapter holds this same list object, so the code
     * clears and refills it in place and never reassigns it.
     */
    List<filter> filterList = new ArrayList<>();
    /**
     * Sub-tabs of the tab last clicked, copied from that tab's children. filterchildAdapter
     * renders this list, so it is cleared and refilled in place.
     */
    List<filter.ChildBean> filterchildList = new ArrayList<>();

    /**
     * Next page number to request. initItemData and getDefa increase it after a page arrives, and
     * every refresh, retry, filter change or city change sets it back to 1.
     */
    int page = 1;
    /**
     * Page count reported by the server. It is raised to 1000 before a fresh load so that
     * onLoadMore's page <= maxPage check cannot stop loading before the first real value comes
     * back.
     */
    int maxPage = 100000;
    /**
     * Coordinates used in requests, kept as strings. getLocation replaces the "0" defaults with
     * the stored "lat"/"long" values, and later location and city lookups overwrite them.
     */
    String lat = "0";
    String lng = "0";
    /**
     * Icons per pager page. initTopData sets it to 5 for a one-row layout or 10 for two rows;
     * initclassify and onPageSelected use it to split menuList into pages.
     */
    private int mPageSize = 10;
    /**
     * All icons shown in the pager, main icons first and then child icons. initTopData rebuilds it
     * on each successful config load.
     */
    List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList = new ArrayList<>();
    /**
     * Shop rows of type Items. The list is shared by reference with each WaiMaiListAdapter built
     * in refreshData, so clearing or appending here changes what the adapter shows once it is
     * notified.
     */
    private List homeList = new ArrayList();

    /**
     * Parsed top config. It stays null until the first successful initTopData, and the section
     * setters and the ranking click listener read from it.
     */
    private HomeTopBean02 homeBean30;

    private TextView tvSearchName;
    private TextView tvAddress;
    private YLCircleImageView ivBangdan1;
    private YLCircleImageView ivBangdan2;
    private YLCircleImageView ivBangdan3;
    private TextView tvBangdanContent1;
    private TextView tvBangdanContent2;
    private TextView tvBangdanContent3;
    private TextView tvBangdanNum1;
    private TextView tvBangdanNum2;
    private TextView tvBangdanNum3;
    private SmartRefreshLayout srRefreshlayout;
    SmartRefreshLayout id_sw;
    private LinearLayout llBangdanNum1;
    private LinearLayout llBangdanNum2;
    private LinearLayout llBangdanNum3;
    private LinearLayout llMoreDiscount;
    private RecyclerView rvFilterChild;
    private LinearLayout llChildIcon;
    private RecyclerView rvFilter;
    private ViewPager viewPager;
    private LinearLayout points;
    /**
     * Indicator dots, one per icon page, rebuilt by initclassify. setImageBackground swaps their
     * images.
     */
    private ImageView[] ivPoints;
    private FrameLayout flItem;
    RecyclerView rlBubbleKeys;
    private RelativeLayout rlHeightViewpager;
    /**
     * Location client and callback used only by buildGoogleApiClient.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * Adapters for the tab row, the sub-tab row and the bubble row; each wraps one of the lists
     * above.
     */
    CommonAdapter<HomeTopBean02.CitiesDTO> citiesAdapter;
    CommonAdapter<filter> filterAdapter;
    CommonAdapter<filter.ChildBean> filterchildAdapter;
    /**
     * Shop list adapter. refreshData builds a new one each time a host exists; until then it is
     * null, which is why several callers check it before use.
     */
    WaiMaiListAdapter homeAdapter30;
    HomeRecommendAdapter homeRecommendAdapter;
    private LinearLayout rlTab;
    private AppBarLayout appBarLayout;
    private View vNav;
    private ImageView ivHomeTopbg;
    private FrameLayout llSearch;
    private LinearLayout llSearchTop;
    private TextView tvMainIcons1;
    private TextView tvMainIcons2;
    private TextView tvMainIcons3;
    private TextView tvMainIcons4;
    private TextView tvMainIcons5;
    private ImageView ivMainIcons1;
    private ImageView ivMainIcons2;
    private ImageView ivMainIcons3;
    private ImageView ivMainIcons4;
    private ImageView ivMainIcons5;
    private TextView tvSearch;
    private ImageView ivShousuo1;
    private ImageView ivLocation;
    private LinearLayout llsousuo;
    private ImageView ivLocationDown;
    private LinearLayout llWukongbandanMore;
    private TextView tvWukongBangdanTitle;
    private LinearLayout llBangdanV3;
    private LinearLayout llBangdanV2;
    private LinearLayout llBangdanV1;
    private LinearLayout llBangdan;
    private YLCircleImageView ivBenyuexindian1;
    private TextView tvBenyuexindianTitle;
    private TextView tvBenyuexindianMore;
    private LinearLayout llBenyuexindian;
    private YLCircleImageView ivBenyuexindian2;
    private TextView tvBenyuexindianLabel1;
    private LinearLayout llBenyuexindianScore1;
    private TextView tvBenyuexindianScore1;
    private TextView tvBenyuexindianYuexiao1;
    private TextView tvBenyuexindianDizhi1;
    private LinearLayout llBenyuexindian1;
    private TextView tvBenyuexindianLabel2;
    private LinearLayout llBenyuexindianScore2;
    private TextView tvBenyuexindianScore2;
    private TextView tvBenyuexindianYuexiao2;
    private TextView tvBenyuexindianDizhi2;
    private LinearLayout llBenyuexindian2;
    private TextView tvRemaiMore;
    private RecyclerView rvShop;
    private MultiStateView multiplestatusView;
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
    private TextView mainIconTitle;
    private TextView chileMainIconTitle;
    private LinearLayout llMainIcons1;
    private LinearLayout llMainIcons2;
    private LinearLayout llMainIcons3;
    private LinearLayout llMainIcons4;
    private LinearLayout llMainIcons5;
    private TextView tvChildBendiTitle;
    private LinearLayout flBackView;
    private TextView tvChildBenyuexindianTitle;
    private View vTityAddress;

    private View vShaixuan;
    private TextView tvBendiTitle;
    private RecyclerView rvMoreDiscount;
    private TextView tvNoWaimai;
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


    /**
     * Index of the icon page now showing, set in onPageSelected and used to compute absolute icon
     * positions.
     */
    private int currentPage;

    List<HomeTopBean02.CitiesDTO> citiesList = new ArrayList<>();

    /**
     * Rows for the fallback list shown when no service host exists, filled by getDefa and rendered
     * by FiltrateAdapter.
     */
    List filtratehomeList = new ArrayList();
    /**
     * Promotion blocks rendered by commonAdapterMoreDiscount, refilled by setmore_discount.
     */
    private List<HomeTopBean02.MoreDiscountBean> listMoreDiscount = new ArrayList<>();
    private CommonAdapter<HomeTopBean02.MoreDiscountBean> commonAdapterMoreDiscount;
    /**
     * Bubble promotions above the list; bubbleKeysAdapter shows this exact list.
     */
    List<HomeTopBean02.BubbleKeysDTO> bubbleKeysList = new ArrayList<>();
    CommonAdapter<HomeTopBean02.BubbleKeysDTO> bubbleKeysAdapter;
    /**
     * One GridView per icon page, rebuilt by initclassify and passed to the pager adapter.
     */
    private List<View> viewPagerList;


    /**
     * Resolves the current lat/lng to a city after the user picks one (the CityBean event). It
     * stores the city id, name, parent id and coordinates, switches AppApi to the city's host,
     * then calls refreshData. Unlike getCityId it does not call getTopLocation and does not reload
     * the city list.
     */
    private void getCityIdRe() {
        showProgressDialog();
        Log.d("统计接口时间", "首页定位信息前&/api/v1/common/geocity&" + getDate());
        AppApi.getInstance().get_commonm_geocity(lat, lng, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("by_check:commonm_geocity", "onSuccess: " + response);
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(response, "code");
                // Only a "200" code is applied. Any other code leaves preferences and the host
                // unchanged and skips the reload, although the progress dialog has already been
                // dismissed.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(response, "data");
                    String yuyue_city_id = GsonUtil.getFieldValue(data, "city_id");
                    String yuyue_city_name = GsonUtil.getFieldValue(data, "city_name");

                    putSharedPreferences("yuyue_city_id", yuyue_city_id);
                    putSharedPreferences("yuyue_city_name", yuyue_city_name);
                    String city_name = GsonUtil.getFieldValue(data, "city_name");
                    putSharedPreferences("city_name", city_name);
                    putSharedPreferences("city", city_name);
                    String yuyue_county_id = GsonUtil.getFieldValue(data, "parent_id");
                    putSharedPreferences("yuyue_county_id", yuyue_county_id);
                    tvCity.setText(city_name);
                    // An in_city value of "1" keeps the coordinates already in lat/lng. Any other
                    // value replaces them with the coordinates the server returns for the city,
                    // and both cases are stored just below.
                    if (!GsonUtil.getFieldValue(data, "in_city").equals("1")) {
                        lat = GsonUtil.getFieldValue(data, "lat");
                        lng = GsonUtil.getFieldValue(data, "lng");
                    }

                    putSharedPreferences("lat", lat);
                    putSharedPreferences("long", lng);
                    putSharedPreferences("yuyue_lat", lat);
                    putSharedPreferences("yuyue_long", lng);
                    String waimai_config = GsonUtil.getFieldValue(data, "waimai_config");
                    // waimai_config carries the per-city service settings. Its city_id is stored
                    // as "CITY_ID", which getOrderInfo later sends.
                    String city_id = GsonUtil.getFieldValue(waimai_config, "city_id");
                    putSharedPreferences("CITY_ID", city_id);
                    String api_host = GsonUtil.getFieldValue(waimai_config, "api_host");
                    String currency = GsonUtil.getFieldValue(waimai_config, "currency");
                    putSharedPreferences("currency", currency);
                    // A non-empty host gets "/api.php?API=" appended before it becomes the API
                    // base and the "beseUrl" preference. For a host H, requests go to H +
                    // "/api.php?API=". An empty host stores an empty "beseUrl", and refreshData,
                    // the refresh listeners and the city and address clicks all treat that as "no
                    // service here".
                    if (!api_host.equals("")) {
                        AppApi.getInstance().setAppApi(api_host + "/api.php?API=");
                        putSharedPreferences("beseUrl", api_host + "/api.php?API=");
                        ivLocationDown.setVisibility(View.VISIBLE);
                    } else {
                        AppApi.getInstance().setAppApi(api_host);
                        putSharedPreferences("beseUrl", api_host);
                        ivLocationDown.setVisibility(View.GONE);
                    }
                    // default_code is saved only when present, so an earlier saved value survives
                    // a response that leaves it out.
                    String default_code = GsonUtil.getFieldValue(waimai_config, "default_code");
                    if (EmptyUtils.isNotEmpty(default_code)) {
                        putSharedPreferences("defaultCode", default_code);
                    }

                    AppApi.getInstance().setCurrency(currency);
                    // This reload must come after setAppApi and setCurrency so the new pages are
                    // requested from the new host and priced in the new currency.
                    refreshData();

                }

            }

            // On a network failure the dialog is closed and nothing else changes; the previous
            // city and host stay in effect.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();

            }
        });


    }


    /**
     * Sets up the screen in a fixed order. The layout is inflated and scaled, a new exposure ID is
     * made, and "WebShare" is reset so onResume does not relocate. Then EventBus is registered,
     * initView finds views, setListener wires clicks on those views, and doBusiness builds
     * adapters and starts location, which starts the data chain. The red-packet and ad requests
     * run last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_03_02, container, false);
        AutoUtils.auto(view);
        createTimeMillis();
        putSharedPreferences("WebShare", "0");
        // EventBus throws if the same subscriber registers twice, so this check makes a second
        // onCreateView on the same fragment instance safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

        setListener();
        doBusiness();

        getOrderInfo();

        // 获取开屏广告数据
        initLaunch();
        getAdv363();
        return view;
    }



    /**
     * Runs when another screen has already saved a new location to preferences. It reloads
     * lat/lng, the city and address labels, and the city preference keys from there, clears the
     * filters and reloads both the header config and page 1. Expanding the app bar returns the
     * screen to its top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NationBean event) {
        appBarLayout.setExpanded(true);
        lat = getSharedPreferences("lat");
        lng = getSharedPreferences("long");
        tvCity.setText(getSharedPreferences("city_name"));
        tvAddress.setText(getSharedPreferences("addr_name"));
        putSharedPreferences("city", getSharedPreferences("city_name"));
        putSharedPreferences("yuyue_city_name", getSharedPreferences("city_name"));
        page = 1;
        // 1000 rather than the real page count, so load-more is not blocked before initItemData
        // reports the true maxPage.
        maxPage = 1000;
        distance = "";
        order = "";
        act = "";
        score = "";
        filter_id = "";
        type_name = "";
        initTopData();
        initItemData();

    }

    /**
     * A new exposure ID is made and given to the shop adapter, so its later exposure events group
     * under the new ID. When the adapter is still null only the ID changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Umeng_Exposure_ID_Bean event) {
        //接收曝光ID
        createTimeMillis();
        if (homeAdapter30 != null) {
            homeAdapter30.setExposure_ID(UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());

        }

    }

    /**
     * Handles a city picked from the city list. Coordinates are chosen in this order: the city's
     * first POI, otherwise the city's own lat/lng, otherwise (in_city "1") the last device fix in
     * cur_lat/cur_lng. The choice is stored under four preference keys, the filters are cleared,
     * and getCityIdRe resolves the host and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityBean event) {
        appBarLayout.setExpanded(true);
        String lati = "0";
        String lant = "0";
        String id = event.getCity_id() + "";
        putSharedPreferences("yuyue_city_id", id);

        String name = event.getCity_name();
        putSharedPreferences("city_name", name);
        putSharedPreferences("city", name);
        // The cur_lat/cur_lng branch below applies only when the picked city is the one the user
        // is in (in_city "1").
        if (!"1".equals(event.getIn_city())) {

            // When pois is non-empty its first entry wins over the city centre. For example, a
            // city with a POI list uses pois[0]'s lat/lng, and one with no POIs uses the city's
            // own coordinates.
            if (EmptyUtils.isNotEmpty(event.getPois())) {

                lati = event.getPois().get(0).getLat();
                lant = event.getPois().get(0).getLng();
            } else {

                lati = event.getLat();
                lant = event.getLng();
            }
        } else {
            lati = getSharedPreferences("cur_lat");
            lant = getSharedPreferences("cur_lng");
        }


        lat = lati;
        lng = lant;

        putSharedPreferences("lat", lati);
        putSharedPreferences("long", lant);
        putSharedPreferences("yuyue_lat", lati);
        putSharedPreferences("yuyue_long", lant);
        tvCity.setText(name);


        page = 1;
        maxPage = 1000;
        distance = "";
        order = "";
        act = "";
        score = "";
        filter_id = "";
        type_name = "";
        // The address label is set after this call, but the call only starts a request, so the
        // label changes before the reload finishes. Errors there are caught and printed so a bad
        // POI entry cannot crash the event handler.
        getCityIdRe();
        try {
            if (EmptyUtils.isNotEmpty(event.getPois()))
                tvAddress.setText(event.getPois().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * String events act as simple commands: "adv" fetches the launch ad and the popup ad again,
     * and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

        switch (event) {
            case "adv":
                initLaunch();
                getAdv363();

                break;
        }
    }
    /**
     * Refreshes the cached launch-screen ad. The response's data object is keyed by the same
     * launch code that was sent. If the icon URL matches the cached one or is empty, only the info
     * is replaced. Otherwise the image is downloaded first and the info is saved only after the
     * download succeeds, so the cached info always points at an image that is already saved; a
     * failed download keeps the old cache.
     */
    void initLaunch() {
        Map<String, String> map = new HashMap<>();
        map.put("code", LaunchADUtil.getInstance(getContext()).Lauchch_code);

        AppApi.getInstance().getLaunch30(map, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                Log.e("by_check:getLaunch30", response);

                // Success here means a non-empty "200" code; anything else leaves the cache
                // untouched.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "code")) && GsonUtil.getFieldValue(response, "code").equals("200")) {
                    response = GsonUtil.getFieldValue(response, "data");

                    String data = GsonUtil.getFieldValue(response, LaunchADUtil.getInstance(getContext()).Lauchch_code);

                    String userInfo = LaunchADUtil.getInstance(getContext()).getLaunchInfo();
                    // Compares the new icon_url with the one in the cached launch info to decide
                    // whether a new image must be downloaded.
                    if (GsonUtil.getFieldValue(data, "icon_url").equals(GsonUtil.getFieldValue(userInfo, "icon_url")) ||
                            GsonUtil.getFieldValue(data, "icon_url").equals("")){
                        LaunchADUtil.getInstance(getContext()).setLaucnchInfo(data);
                    }else {
                        // 是URl需要缓存
                        LaunchADUtil.getInstance(getContext()).savePhtoto(GsonUtil.getFieldValue(data, "icon_url"), new LaunchADUtil.LaunchInterface() {
                            @Override
                            public void onSucceed() {
                                LaunchADUtil.getInstance(getContext()).setLaucnchInfo(data);
                            }

                            @Override
                            public void onFail() {


                            }
                        });
                    }



                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);


            }
        });
    }

    // Loads the advertisement popup and reports its exposure
    private void getAdv363() {

        // Uses a second launch code so this request returns the popup ad, not the launch-screen
        // ad.
        Map<String, String> params = new HashMap<>();

        params.put("code", LaunchADUtil.getInstance(getContext()).Lauchch_code_363);

        AppApi.getInstance().getLaunch30(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "code")) && GsonUtil.getFieldValue(s, "code").equals("200")) {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "data"))) {

                        String dataObj = GsonUtil.getFieldValue(s, "data");

                        // The dialog appears only when the code is "200", data is non-empty and it
                        // contains a "jyvegl" object; otherwise nothing is shown and no exposure
                        // is logged.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(dataObj, "jyvegl"))) {

                            String jyvegl = GsonUtil.getFieldValue(dataObj, "jyvegl");


                            String getUrl = GsonUtil.getFieldValue(jyvegl, "icon_url");


                            // The custom view shows the popup image with a close button. Both
                            // buttons dismiss the dialog; tapping the image also navigates first.
                            CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_adv) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {

                                    ImageScale imageScale = (ImageScale) v.findViewById(R.id.img_adv_363);
                                    ImageView img_close = (ImageView) v.findViewById(R.id.img_close_363);
                                    GlideLoadUtils.getInstance().glideLoad(mContext, getUrl, imageScale,16);


                                    img_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            dialog.dismiss();

                                        }
                                    });

                                    imageScale.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // Only non-empty types and types_value are passed, so
                                            // JumpTool receives an empty map when the popup has
                                            // neither.
                                            Map<String, String> map = new HashMap<>();
                                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(jyvegl, "types"))) {
                                                map.put("types", GsonUtil.getFieldValue(jyvegl, "types"));
                                            }
                                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(jyvegl, "types_value"))) {
                                                map.put("types_value", GsonUtil.getFieldValue(jyvegl, "types_value"));
                                            }

                                            JumpTool.getInstance().jumpActivity(mContext, map);

                                            dialog.dismiss();

                                        }
                                    });
                                }


                            }).setMaskColor(mContext.getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();

                            // Exposure is logged as soon as the dialog is shown, not when it is
                            // closed. Popup_ID and Popup_Name are added only when the response has
                            // them.
                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                            map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
                            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(jyvegl, "id"))) {
                                map.put("Popup_ID", GsonUtil.getFieldValue(jyvegl, "id"));
                            }
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(jyvegl, "title"))) {
                                map.put("Popup_Name", GsonUtil.getFieldValue(jyvegl, "title"));
                            }
                            map.put("Page_Title", "大首页");
                            map.put("Page_ID", "A001");
                            map.put("Page_Name", "底部导航-首页");
                            UmengUtil30.getInstance().tongji(mContext, "Popup_Window_Exposure", map);
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds the exposure ID as "A001_" followed by the current epoch milliseconds and stores it
     * in UmengPageUtil. Every exposure event sent afterwards carries it, until the next call.
     */
    public void createTimeMillis() {
        //时间戳
        UmengPageUtil.getInstance().setHomeFragement30_02_Exposure_ID("A001_" + System.currentTimeMillis());
    }

    /**
     * Asks whether a red-packet popup should appear. A stored CITY_ID of "1" is sent as an empty
     * string, and any other value is sent as is. Success here is signalled by "error" "0", not by
     * a "200" code.
     */
    public void getOrderInfo() {
        String RCode2 = getSharedPreferences("CITY_ID");
        //天降红包：
        Log.d("统计接口时间", "天降红包前&client/index/getTjHongbao&" + getDate());
        AppApi.getInstance().getOrderInfo(RCode2.equals("1") ? "" : RCode2, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                //天降红包：
                Log.d("统计接口时间", "天降红包后&client/index/getTjHongbao&" + getDate());
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        final String hongbao = GsonUtil.getFieldValue(data, "hongbao");
                        if (EmptyUtils.isNotEmpty(hongbao)) {
                            // An intro of "520" shows pop_520 with the given background. Any other
                            // intro shows SkyDownPopView30, but only if items is neither "" nor
                            // "[]". Both popups open 3000 ms later, anchored on tvSearch, and each
                            // logs an exposure with empty popup name and ID.
                            if (GsonUtil.getFieldValue(hongbao, "intro").equals("520")) {
                                // The 3000 ms delay lets the home screen settle before the popup
                                // covers it. By then the fragment may no longer be attached,
                                // because the Runnable does not check.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        new pop_520(getActivity(), GsonUtil.getFieldValue(hongbao, "background")).show(tvSearch);
                                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                                        map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID() );
                                        map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                                        map.put("Popup_Name", "");
                                        map.put("Popup_ID", "");
                                        map.put("Page_Title", "大首页");
                                        map.put("Page_ID", "A001");
                                        map.put("Page_Name", "底部导航-首页");
                                        UmengUtil30.getInstance().tongji(mContext, "Popup_Window_Exposure", map);
                                    }
                                }, 3000);

                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (!GsonUtil.getFieldValue(hongbao, "items").equals("") && !GsonUtil.getFieldValue(hongbao, "items").equals("[]")) {
                                            String currency = GsonUtil.getFieldValue(hongbao, "currency");
                                            new SkyDownPopView30(getActivity(), GsonUtil.getFieldValue(hongbao, "items"), currency).show(tvSearch);

                                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                                            map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
                                            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                                            map.put("Popup_Name", "");
                                            map.put("Popup_ID", "");
                                            map.put("Page_Title", "大首页");
                                            map.put("Page_ID", "A001");
                                            map.put("Page_Name", "底部导航-首页");
                                            UmengUtil30.getInstance().tongji(mContext, "Popup_Window_Exposure", map);
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure shows the generic no-network toast and no popup.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);

            }
        });
    }

    /**
     * Sends the given coordinates as "LNG"/"LAT"; the second parameter, let, is the latitude. On a
     * "200" code it stores the currency from config.
     */
    public void initWaiMai(String lng, String let) {
        Map<String, String> params = new HashMap<>();
        params.put("LNG", lng);
        params.put("LAT", let);
        AppApi.getInstance().get_waimai(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (GsonUtil.getFieldValue(s, "code").equals("200")) {
                    String config = GsonUtil.getFieldValue(s, "config");
                    String currency = GsonUtil.getFieldValue(config, "currency");//当前币种

                    putSharedPreferences("currency", currency);
                    GsonUtil.getFieldValue(config, "waimai_host");

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Marks the start of the home page in analytics and logs a visit event. When another screen
     * set "WebShare" to "1", getLocation runs again so the location and data are rechecked. The
     * flag goes back to "0" straight away, so one set triggers one relocation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("", "onResume: ");
        MobclickAgent.onPageStart(getResources().getString(R.string.shouye1));
        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.shouye1));
        if (getSharedPreferences("WebShare").equals("1")) {
            getLocation();
        }
        putSharedPreferences("WebShare", "0");
    }

    /**
     * Closes the analytics page session that onResume opened, using the same page name string.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.shouye1));
    }

    /**
     * Wires the header clicks. It needs initView to have found the views first.
     */
    public void setListener() {
        llBangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when the config has no ranking or no ranking items. The tap opens
                // WebView30Activity with a special page built from special_id and a localized
                // title.
                if (homeBean30.getTop() == null || homeBean30.getTop().getItems() == null) {
                    return;
                }
                String special_id = homeBean30.getTop().getSpecial_id();
                Intent mintent = new Intent(getActivity(), WebView30Activity.class);
                mintent.putExtra("url", "https://www.app.example/h5/special/#/?page_id=" + special_id);
                mintent.putExtra("title", mContext.getResources().getString(R.string.topic_details));
                startActivity(mintent);
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a city and choosing an address both do nothing while "beseUrl" is
                // empty, that is, before any city host has been resolved or while the current city
                // has no host.
                if (!getSharedPreferences("beseUrl").isEmpty()) {
                    tongji("Um_Event_City_Index", "title", "");
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getSharedPreferences("beseUrl").isEmpty()) {
                    Intent intent = new Intent(getActivity(), NewPickAddressActivity.class);
                    intent.putExtra("is_back", "1");
                    startActivity(intent);
                }
            }
        });
        // The two search bars (expanded and collapsed header) behave the same. They set the search
        // key for the later completion event, log the box click, and open SearchActivity30 with
        // "大首页" as the source channel.
        llSearchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UmengPageUtil.getInstance().setSearchKey("Operational_Search_Complete");//设置key
                UmengUtil30.getInstance().tongji(getContext(), "Operational_Search_Box_Click",
                        UmengUtil30.getInstance().getMap());

                Intent intent = new Intent(mContext, SearchActivity30.class);
                intent.putExtra("af_channel", "大首页");
                startActivity(intent);
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UmengPageUtil.getInstance().setSearchKey("Operational_Search_Complete");//设置key
                UmengUtil30.getInstance().tongji(mContext, "Operational_Search_Box_Click",
                        UmengUtil30.getInstance().getMap());

                Intent intent = new Intent(mContext, SearchActivity30.class);
                intent.putExtra("af_channel", "大首页");
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up every view in the inflated layout, configures the pull-to-refresh container and the
     * retry view, then starts the skeleton placeholders. setListener and doBusiness depend on the
     * fields assigned here.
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
        // One listener handles both pull-down refresh and load-more on the same SmartRefreshLayout
        // that srRefreshlayout also references.
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            // When a host exists, the next page loads while page <= maxPage; otherwise the footer
            // shows "no more data". For example, with maxPage 3 and page already advanced to 4,
            // the footer ends. With no host, both indicators are finished so the spinner does not
            // hang.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                if (!getSharedPreferences("beseUrl").equals("")) {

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

            // Reloads page 1 of the shops and the header config. setNoMoreData(false) re-enables
            // the footer in case an earlier load ended with no more data. With no host, the
            // indicators just stop.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                maxPage = 1000;//初次加载数据之前最大值上调 防止加载为结束
                if (!getSharedPreferences("beseUrl").equals("")) {
                    initItemData();
                    initTopData();
                    id_sw.setNoMoreData(false);
                } else {
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                }
            }
        });
        // Blocks taps on the content while it is being refreshed or extended, so users cannot hit
        // rows that are being replaced.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getContext()));
        id_sw.setRefreshFooter(new ClassicsFooter(getContext()));


        //默认显示 内容=Content 错误重试界面=Error
        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        // The retry view resets paging the same way onRefresh does and reloads both the header
        // config and the first page. It does not check for a host.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                initTopData();
                maxPage = 1000;//初次加载数据之前最大值上调 防止加载为结束
                initItemData();
                id_sw.setNoMoreData(false);
            }
        });

        setSkeleton();//开启骨架显示

    }

    // Binds loading skeleton placeholders to the views and shows them.
    void setSkeleton() {
        // The chain order varies between calls; each builder call sets one option before show(),
        // so every placeholder ends up with the same angle, color, layout and duration.
        Skeleton.bind(vSkeleton1).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton2).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton3).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton4).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton5).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton6).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton7).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton8).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton9).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).show();
        Skeleton.bind(vSkeleton10).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).show();
        Skeleton.bind(vSkeleton11).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton12).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton13).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton14).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton15).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton16).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton17).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton18).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton19).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton20).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();

        Skeleton.bind(vSkeleton21).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton22).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();
        Skeleton.bind(vSkeleton23).load(R.layout.ui_skeleton_universal).duration(duration).angle(angle).color(R.color.main_bg_color).show();

        Skeleton.bind(vSkeleton24).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton25).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton34).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton35).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton36).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton37).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton38).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton39).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();

        Skeleton.bind(vSkeleton40).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
        Skeleton.bind(vSkeleton41).angle(angle).color(R.color.main_bg_color).load(R.layout.ui_skeleton_universal).duration(duration).show();
    }

    /**
     * Builds all list adapters before any data arrives, because the network callbacks call
     * notifyDataSetChanged on them. It then hooks the header scroll effects and calls getLocation,
     * which starts the chain of location, city, config and shop requests.
     */
    public void doBusiness() {
        // A staggered grid with one span gives a single vertical column of shops.
        rvShop.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // Top filter tabs are laid out four per row.
        rvFilter.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Renders one top filter tab. A click clears every filter, records the tab title and
        // reloads page 1. If the tab has children, it opens the sub-tab row with the first child
        // preselected. If not, the tab's own type and val are applied directly.
        filterAdapter = new CommonAdapter<filter>(getContext(), R.layout.item_filter_30, filterList) {
            @Override
            protected void convert(ViewHolder holder, filter filter, final int i) {
                TextView tvFilter = holder.getView(R.id.tv_filter);
                tvFilter.setText(filter.getTitle());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgressDialog();
                        //顶部Tab切换：要关闭二级页面：刷新数据重置参数-
                        order = "";
                        act = "";
                        score = "";
                        distance = "";
                        filter_id = "";
                        type_name = (filter.getTitle());

                        // The tab click is logged, and the shop adapter's labels are updated so
                        // its later item events report this tab and an empty sub-tab.
                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Primary_Category_Tab_Name", type_name);
                        map.put("Source", "A001");
                        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Recommended_tab", map);


                        //更新顶部数据
                        if (homeAdapter30 != null) {
                            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
                            homeAdapter30.setSource("A001");
                            homeAdapter30.setSecondary_Classification_Tab_Name("");
                        }


                        // Tabs with children copy them into filterchildList, show the sub-tab row,
                        // and apply the first child's filter. order takes the parent tab's val in
                        // this branch whatever the tab's type is.
                        if (filter.getChild() != null && filter.getChild().size() != 0) {
                            filterchildList.clear();

                            for (int i = 0; i < filter.getChild().size(); i++) {
                                filterchildList.add(filter.getChild().get(i));
                            }

                            rvFilterChild.setVisibility(View.VISIBLE);
                            vShaixuan.setVisibility(View.VISIBLE);
                            type_child_name = filterchildList.get(0).getTitle();
                            order = filter.getVal();
                            // Exactly one field is set, chosen by the child's type. For example, a
                            // first child of type "score" with val V leaves act, distance and
                            // filter_id empty and sets score to V. A type outside the four checked
                            // here sets none of them.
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
                            // Called on the tab adapter itself, so every tab rebinds and the bold
                            // and underline styling moves to the new type_name.
                            notifyDataSetChanged();
                        } else {

                            // Tabs with no children map their own type onto one field. A type of
                            // "order" is the only way order is set in this branch, unlike the
                            // branch above.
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

                            notifyDataSetChanged();
                            page = 1;
                            // Clears the shops before requesting page 1. The page 1 success path
                            // in initItemData would clear them too; clearing here empties the list
                            // while the request is pending.
                            homeList.clear();
                            initItemData();
                        }

                        // Collapsing the app bar pins the tab row at the top so the reloaded list
                        // shows below it.
                        appBarLayout.setExpanded(false);
                    }
                });

                ImageView iv_bottom = holder.getView(R.id.iv_bottom);
                // The selected tab is matched by title, so two tabs with the same title would both
                // show as selected.
                if (type_name.equals(filter.getTitle())) {
                    //选中加粗
                    tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvFilter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    iv_bottom.setVisibility(View.VISIBLE);
                } else {
                    tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvFilter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    iv_bottom.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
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


        // Renders one sub-tab. A click keeps the current order, clears the other filters, applies
        // this sub-tab's type and val, updates the adapter labels and reloads page 1.
        filterchildAdapter = new CommonAdapter<filter.ChildBean>(getContext(), R.layout.item_filter_child, filterchildList) {
            @Override
            protected void convert(ViewHolder holder, filter.ChildBean filter, final int i) {
                TextView tv_filter = holder.getView(R.id.tv_filter);
                tv_filter.setText(filter.getTitle());
                holder.setOnClickListener(R.id.tv_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //保留order，其余筛选参数重置
                        act = "";
                        score = "";
                        distance = "";
                        filter_id = "";
                        type_child_name = filter.getTitle();

                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Primary_Category_Tab_Name", type_name);
                        map.put("Secondary_Classification_Tab_Name", type_child_name);
                        map.put("Source", "A001");
                        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Recommended_tab", map);

                        //更新二级数据
                        if (homeAdapter30 != null) {
                            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
                            homeAdapter30.setSource("A001");
                            homeAdapter30.setSecondary_Classification_Tab_Name(type_child_name);
                        }


                        // A sub-tab of type "order" replaces the order its parent tab set; other
                        // types leave it unchanged.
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
                        // Rebinds every sub-tab so the highlight moves to the new type_child_name.
                        notifyDataSetChanged();
                        page = 1;
                        appBarLayout.setExpanded(false);
                        showProgressDialog();
                        initItemData();

                    }
                });
                // The highlight is chosen by comparing titles, and the style is set in both
                // branches so recycled holders do not keep a stale highlight.
                if (type_child_name.equals(filter.getTitle())) {
                    tv_filter.setBackground(getActivity().getDrawable(R.drawable.bg_cilter_child_s1));
                    tv_filter.setTextColor(Color.parseColor("#FF672E"));
                } else {
                    tv_filter.setBackground(getActivity().getDrawable(R.drawable.bg_filter_child_n));
                    tv_filter.setTextColor(getActivity().getColor(R.color.t23));
                }
            }
        };
        rvFilterChild.setAdapter(filterchildAdapter);


        //气泡广告
        rlBubbleKeys.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Renders one bubble promotion. Exposure is logged inside convert, so it fires each time a
        // row is bound, including rebinding after scrolling. Button_ID is the row position.
        bubbleKeysAdapter = new CommonAdapter<HomeTopBean02.BubbleKeysDTO>(getContext(), R.layout.item_bubble_keys, bubbleKeysList) {
            @Override
            protected void convert(ViewHolder holder, HomeTopBean02.BubbleKeysDTO bubble_keys, final int i) {
                Map<String, Object> map = UmengUtil30.getInstance().getMap();

                map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
                map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());//时间戳
                map.put("Button_ID", i + "");
                map.put("Button_Title", bubble_keys.getTitle());


                UmengUtil30.getInstance().tongji(mContext, "First_Page_Popups_Exposure", map);


                // The icon view is hidden when the URL is null or empty and shown otherwise, so
                // recycled rows do not keep an old visibility.
                if (bubble_keys.getIcon_url() != null && !bubble_keys.getIcon_url().isEmpty()) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, bubble_keys.getIcon_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setVisible(R.id.iv_head, true);
                } else {
                    holder.setVisible(R.id.iv_head, false);
                }

                holder.setText(R.id.tv_title, bubble_keys.getTitle());
                /**
                 * 事件功能 ,首页泡泡 广告点击
                 */
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Promotion_Type", bubble_keys.getTypes());
                        map.put("Promotional_bit_main_title", bubble_keys.getTitle());
                        UmengUtil30.getInstance().tongji(getContext(), "First_Page_Popups_Click", map);

                        //直接传bubble_keys统一跳转
                        HashMap<String, Object> map2 = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(bubble_keys));
                        // The whole bubble bean is turned into JSON and then into a map, so
                        // JumpTool sees every field the bean has, not just a chosen few.
                        JumpTool.getInstance().jumpActivity(mContext, map2);

                    }
                });

            }
        };


        rlBubbleKeys.setAdapter(bubbleKeysAdapter);


        // 更多优惠列表
        rvMoreDiscount.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Renders one promotion block in one of three layouts chosen by style: 2 uses the
        // ln_vogue_one layout, 1 uses ln_vogue_tow, and 3 uses the ranking layout ll_remai. A null
        // style, or any other value, leaves the row's views as they were.
        commonAdapterMoreDiscount = new CommonAdapter<HomeTopBean02.MoreDiscountBean>(getContext(), R.layout.layout_main_218, listMoreDiscount) {
            @Override
            protected void convert(ViewHolder viewHolder, HomeTopBean02.MoreDiscountBean hot_sale_products, int i) {
                if (EmptyUtils.isNotEmpty(hot_sale_products.getStyle())) {
                    if (hot_sale_products.getStyle() == 2) {
                        viewHolder.setVisible(R.id.ln_vogue_one, true);
                        viewHolder.setVisible(R.id.ln_vogue_tow, false);
                        viewHolder.setVisible(R.id.ll_remai, false);
                        viewHolder.setText(R.id.tv_vogue_one, hot_sale_products.getTitle());
                        // The "more" label shows only when a more object with a title exists;
                        // otherwise the whole "check more" area is hidden.
                        viewHolder.setText(R.id.tv_vogue_one_tow, hot_sale_products.getSub_title());
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getMore()) && EmptyUtils.isNotEmpty(hot_sale_products.getMore().getTitle())) {
                            viewHolder.setText(R.id.tv_more_one_name, hot_sale_products.getMore().getTitle());
                        } else {
                            viewHolder.getView(R.id.ln_check_more_one).setVisibility(View.GONE);
                        }
                        viewHolder.getView(R.id.ln_vogue_one).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.ln_vogue_tow).setVisibility(View.GONE);
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getItems())) {
                            // At most four items are shown, so six items give a length of 4 and
                            // two items give 2.
                            int length = hot_sale_products.getItems().size() >= 4 ? 4 : hot_sale_products.getItems().size();
                            Log.e("by_check:one", String.valueOf(length));
                            // Slots four, three and two are hidden first because a recycled holder
                            // may still show slots from an earlier, longer block. Slot one is not
                            // hidden here, so a one-item block shows only slot one.
                            viewHolder.setVisible(R.id.frameLayout_type_one_four, false);
                            viewHolder.setVisible(R.id.frameLayout_type_one_three, false);
                            viewHolder.setVisible(R.id.frameLayout_type_one_tow, false);
                            // 从最后一项依次向前填充
                            switch (length) {
                                // Cases fall through on purpose: length 4 fills slot four and then
                                // continues into three, two and one. For example, length 3 starts
                                // at case 3 and fills slots three, two and one, indexes 2, 1 and
                                // 0.
                                case 4:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_four, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_four, hot_sale_products.getItems().get(3).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_four, hot_sale_products.getItems().get(3).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_four).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_four, hot_sale_products.getItems().get(3).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_four).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_four).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_four, hot_sale_products.getItems().get(3).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_four).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(3).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_four), DisplayUtil.dp2Px(getActivity(), 15));
                                    // The price row is hidden only when both currency and price
                                    // are empty; each text view also hides itself above when its
                                    // own value is empty.
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_four, false);
                                    }
                                case 3:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_three, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_three, hot_sale_products.getItems().get(2).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_three, hot_sale_products.getItems().get(2).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_three).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_three, hot_sale_products.getItems().get(2).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_three).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_three).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_three, hot_sale_products.getItems().get(2).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_three).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(2).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_three), DisplayUtil.dp2Px(getActivity(), 15));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_three, false);
                                    }
                                case 2:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_tow, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_tow, hot_sale_products.getItems().get(1).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_tow, hot_sale_products.getItems().get(1).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_tow).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_tow, hot_sale_products.getItems().get(1).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_tow).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_tow).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_tow, hot_sale_products.getItems().get(1).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_tow).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(1).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_tow), DisplayUtil.dp2Px(getActivity(), 15));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_tow, false);
                                    }
                                case 1:
                                    viewHolder.setVisible(R.id.frameLayout_type_one_one, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getTags())) {
                                        viewHolder.setText(R.id.tv_sig_one, hot_sale_products.getItems().get(0).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_title_one, hot_sale_products.getItems().get(0).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_one).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_one, hot_sale_products.getItems().get(0).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_one).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_one).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_one, hot_sale_products.getItems().get(0).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_one).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(0).getIcon_url(),
                                            viewHolder.getView(R.id.img_one_one), DisplayUtil.dp2Px(getActivity(), 15));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getCurrency()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getPrice())) {
                                        viewHolder.setVisible(R.id.rl_type_one_one, false);
                                    }
                                // Length 0 cannot reach here because of the isNotEmpty check on
                                // items; the case only ends the switch.
                                case 0:
                                default:
                                    break;
                            }
                        }
                        //查看更多点击事件
                        viewHolder.getView(R.id.ln_check_more_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The more object is turned into a map in the same way as bubble
                                // clicks, so JumpTool sees all of its fields.
                                HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(hot_sale_products.getMore()));
                                JumpTool.getInstance().jumpActivity(mContext, map);
                            }
                        });
                        //优惠卷点击
                        viewHolder.getView(R.id.frameLayout_type_one_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each slot click first navigates through DiscountTJ with the
                                // slot's item index, then logs the click. Position_Serial_Number
                                // identifies the slot on the page, from "7" for slot one to "10"
                                // for slot four in this layout.
                                DiscountTJ(0, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "7");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(0).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(0).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(0).getTypes_value());
                                map.put("Click_Promotion_Number", "0");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_one_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(1, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "8");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(1).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(1).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(1).getTypes_value());
                                map.put("Click_Promotion_Number", "1");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_one_three).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(2, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "9");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(2).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(2).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(2).getTypes_value());
                                map.put("Click_Promotion_Number", "2");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_one_four).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(3, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "10");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(3).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(3).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(3).getTypes_value());
                                map.put("Click_Promotion_Number", "3");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                    } else if (hot_sale_products.getStyle() == 1) {
                        // Style 1 mirrors style 2 with the second layout's view ids. Its images
                        // load without the corner-radius argument used in style 2.
                        viewHolder.setVisible(R.id.ln_vogue_one, false);
                        viewHolder.setVisible(R.id.ln_vogue_tow, true);
                        viewHolder.setVisible(R.id.ll_remai, false);
                        viewHolder.setText(R.id.tv_vogue_tow, hot_sale_products.getTitle());
                        viewHolder.setText(R.id.tv_vogue_tow_tow, hot_sale_products.getSub_title());
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getMore()) && EmptyUtils.isNotEmpty(hot_sale_products.getMore().getTitle())) {
                            viewHolder.setText(R.id.tv_more_tow_name, hot_sale_products.getMore().getTitle());
                        } else {
                            viewHolder.getView(R.id.ln_check_more_tow).setVisibility(View.GONE);
                        }
                        viewHolder.getView(R.id.ln_vogue_one).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ln_vogue_tow).setVisibility(View.VISIBLE);
                        if (EmptyUtils.isNotEmpty(hot_sale_products.getItems())) {
                            int length = hot_sale_products.getItems().size() >= 4 ? 4 : hot_sale_products.getItems().size();
                            Log.e("by_check:tow", String.valueOf(length));
                            viewHolder.setVisible(R.id.frameLayout_type_tow_four, false);
                            viewHolder.setVisible(R.id.frameLayout_type_tow_three, false);
                            viewHolder.setVisible(R.id.frameLayout_type_tow_tow, false);
                            // Same fall-through fill as in style 2: length N fills slots N down to
                            // one.
                            switch (length) {
                                case 4:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_four, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_four_tow, hot_sale_products.getItems().get(3).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_four_tow, hot_sale_products.getItems().get(3).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_four_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_four_t, hot_sale_products.getItems().get(3).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_four_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(3).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_four_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_four_t, hot_sale_products.getItems().get(3).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_four_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(3).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_four));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(3).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_four).setVisibility(View.GONE);
                                    }
                                case 3:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_three, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_three_tow, hot_sale_products.getItems().get(2).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_three_tow, hot_sale_products.getItems().get(2).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_three_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_three_t, hot_sale_products.getItems().get(2).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_three_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_three_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_three_t, hot_sale_products.getItems().get(2).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_three_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(2).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_three));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(2).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_three).setVisibility(View.GONE);
                                    }
                                case 2:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_tow, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_tow_tow, hot_sale_products.getItems().get(1).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_tow_tow, hot_sale_products.getItems().get(1).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_tow_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_tow_t, hot_sale_products.getItems().get(1).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_tow_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_tow_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_tow_t, hot_sale_products.getItems().get(1).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_tow_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(1).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_tow));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(1).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_tow).setVisibility(View.GONE);
                                    }
                                case 1:
                                    viewHolder.setVisible(R.id.frameLayout_type_tow_one, true);
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getTags())) {
                                        viewHolder.setText(R.id.tv_mark_tow_one, hot_sale_products.getItems().get(0).getTags().get(0));
                                    }
                                    viewHolder.setText(R.id.tv_name_tow_one, hot_sale_products.getItems().get(0).getTitle());
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getCurrency())) {
                                        viewHolder.getView(R.id.tv_currency_one_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_currency_one_t, hot_sale_products.getItems().get(0).getCurrency());
                                    } else {
                                        viewHolder.getView(R.id.tv_currency_one_t).setVisibility(View.GONE);
                                    }
                                    if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getPrice())) {
                                        viewHolder.getView(R.id.tv_price_one_t).setVisibility(View.VISIBLE);
                                        viewHolder.setText(R.id.tv_price_one_t, hot_sale_products.getItems().get(0).getPrice());
                                    } else {
                                        viewHolder.getView(R.id.tv_price_one_t).setVisibility(View.GONE);
                                    }
                                    GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(0).getIcon_url(),
                                            viewHolder.getView(R.id.img_tow_one));
                                    if (EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getPrice()) &&
                                            EmptyUtils.isEmpty(hot_sale_products.getItems().get(0).getCurrency())) {
                                        viewHolder.getView(R.id.rl_type_tow_one).setVisibility(View.GONE);
                                    }
                                case 0:
                                default:
                                    break;
                            }
                        }
                        //查看更多点击事件
                        viewHolder.getView(R.id.ln_check_more_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(hot_sale_products.getMore()));
                                JumpTool.getInstance().jumpActivity(mContext, map);
                            }
                        });
                        //优惠卷点击
                        viewHolder.getView(R.id.frameLayout_type_tow_one).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // In this layout the slot clicks log serial numbers "3", "4", "5"
                                // and "3" for slots one to four, with the item index in
                                // Click_Promotion_Number.
                                DiscountTJ(0, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "3");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(0).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(0).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(0).getTypes_value());
                                map.put("Click_Promotion_Number", "0");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_tow_tow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(1, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "4");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(1).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(1).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(1).getTypes_value());
                                map.put("Click_Promotion_Number", "1");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_tow_three).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(2, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "5");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(2).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(2).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(2).getTypes_value());
                                map.put("Click_Promotion_Number", "2");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                        viewHolder.getView(R.id.frameLayout_type_tow_four).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiscountTJ(3, hot_sale_products);
                                Map<String, Object> map = new HashMap<>();
                                map.put("Position_Serial_Number", "3");
                                map.put("Promotion_Title", hot_sale_products.getTitle());
                                map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                map.put("Promotion_Title", "");
                                map.put("Promotion_Type", hot_sale_products.getStyle());
                                map.put("Click_Promotion_Type", hot_sale_products.getItems().get(3).getTypes());
                                map.put("Click_Promotion_Title", hot_sale_products.getItems().get(3).getTitle());
                                map.put("Click_Promotion_Content", hot_sale_products.getItems().get(3).getTypes_value());
                                map.put("Click_Promotion_Number", "3");
                                UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                            }
                        });
                    } else if (hot_sale_products.getStyle() == 3) {
                        viewHolder.getView(R.id.ln_vogue_one).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ln_vogue_tow).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ll_remai).setVisibility(View.VISIBLE);
                        //处理排行榜系列
                        if (hot_sale_products.getItems() == null || hot_sale_products.getItems().size() < 3) {
                            // A ranking needs at least three items; with fewer, or none, the whole
                            // block is hidden and none of the three entries is bound.
                            viewHolder.getView(R.id.ll_remai).setVisibility(View.GONE);
                        } else {
                            viewHolder.setText(R.id.tv_child_remai, hot_sale_products.getSub_title());
                            viewHolder.setText(R.id.tv_remai, hot_sale_products.getTitle());
                            GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(0).getIcon_url(),
                                    viewHolder.getView(R.id.iv_rm_no1_image));
                            viewHolder.setText(R.id.iv_rm_no1_title, hot_sale_products.getItems().get(0).getTitle());
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(0).getTags())) {
                                // Each entry shows up to two tags. A missing tag is made
                                // INVISIBLE, not GONE, so the row keeps its layout space.
                                if (hot_sale_products.getItems().get(0).getTags().size() >= 1) {
                                    viewHolder.setText(R.id.tv_rm_no1_child_1, hot_sale_products.getItems().get(0).getTags().get(0));
                                    viewHolder.getView(R.id.tv_rm_no1_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no1_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (hot_sale_products.getItems().get(0).getTags().size() >= 2) {
                                    viewHolder.setText(R.id.tv_rm_no1_child_2, hot_sale_products.getItems().get(0).getTags().get(1));
                                    viewHolder.getView(R.id.tv_rm_no1_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no1_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            viewHolder.getView(R.id.ll_rm_no1_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Ranking entries log serial numbers "0", "1" and "2",
                                    // matching the item index they navigate to.
                                    DiscountTJ(0, hot_sale_products);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Position_Serial_Number", "0");
                                    map.put("Promotion_Title", hot_sale_products.getTitle());
                                    map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                    map.put("Promotion_Title", "");
                                    map.put("Promotion_Type", hot_sale_products.getStyle());
                                    map.put("Click_Promotion_Type", hot_sale_products.getItems().get(0).getTypes());
                                    map.put("Click_Promotion_Title", hot_sale_products.getItems().get(0).getTitle());
                                    map.put("Click_Promotion_Content", hot_sale_products.getItems().get(0).getTypes_value());
                                    map.put("Click_Promotion_Number", "0");
                                    UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                                }
                            });
                            GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(1).getIcon_url(),
                                    viewHolder.getView(R.id.iv_rm_no2_image), 32);
                            viewHolder.setText(R.id.tv_rm_no2_title, hot_sale_products.getItems().get(1).getTitle());
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(1).getTags())) {
                                if (hot_sale_products.getItems().get(1).getTags().size() >= 1) {
                                    viewHolder.setText(R.id.tv_rm_no2_child_1, hot_sale_products.getItems().get(1).getTags().get(0));
                                    viewHolder.getView(R.id.tv_rm_no2_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no2_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (hot_sale_products.getItems().get(1).getTags().size() >= 2) {
                                    viewHolder.setText(R.id.tv_rm_no2_child_2, hot_sale_products.getItems().get(1).getTags().get(1));
                                    viewHolder.getView(R.id.tv_rm_no2_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no2_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            viewHolder.getView(R.id.ll_rm_no2_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DiscountTJ(1, hot_sale_products);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Position_Serial_Number", "1");
                                    map.put("Promotion_Title", hot_sale_products.getTitle());
                                    map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                    map.put("Promotion_Title", "");
                                    map.put("Promotion_Type", hot_sale_products.getStyle());
                                    map.put("Click_Promotion_Type", hot_sale_products.getItems().get(1).getTypes());
                                    map.put("Click_Promotion_Title", hot_sale_products.getItems().get(1).getTitle());
                                    map.put("Click_Promotion_Content", hot_sale_products.getItems().get(1).getTypes_value());
                                    map.put("Click_Promotion_Number", "1");
                                    UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                                }
                            });
                            GlideLoadUtils.getInstance().glideLoad(mContext, hot_sale_products.getItems().get(2).getIcon_url(),
                                    viewHolder.getView(R.id.iv_rm_no3_image), 32);
                            viewHolder.setText(R.id.tv_rm_no3_title, hot_sale_products.getItems().get(2).getTitle());
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getItems().get(2).getTags())) {
                                if (hot_sale_products.getItems().get(2).getTags().size() >= 1) {
                                    viewHolder.setText(R.id.tv_rm_no3_child_1, hot_sale_products.getItems().get(2).getTags().get(0));
                                    viewHolder.getView(R.id.tv_rm_no3_child_1).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no3_child_1).setVisibility(View.INVISIBLE);
                                }
                                if (hot_sale_products.getItems().get(2).getTags().size() >= 2) {
                                    viewHolder.setText(R.id.tv_rm_no3_child_2, hot_sale_products.getItems().get(2).getTags().get(1));
                                    viewHolder.getView(R.id.tv_rm_no3_child_2).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_rm_no3_child_2).setVisibility(View.INVISIBLE);
                                }
                            }
                            viewHolder.getView(R.id.ll_rm_no3_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DiscountTJ(2, hot_sale_products);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Position_Serial_Number", "2");
                                    map.put("Promotion_Title", hot_sale_products.getTitle());
                                    map.put("Promotion_Sub-Title", hot_sale_products.getSub_title());
                                    map.put("Promotion_Title", "");
                                    map.put("Promotion_Type", hot_sale_products.getStyle());
                                    map.put("Click_Promotion_Type", hot_sale_products.getItems().get(2).getTypes());
                                    map.put("Click_Promotion_Title", hot_sale_products.getItems().get(2).getTitle());
                                    map.put("Click_Promotion_Content", hot_sale_products.getItems().get(2).getTypes_value());
                                    map.put("Click_Promotion_Number", "2");
                                    UmengUtil30.getInstance().tongji(getActivity(), "Third_Row_Hot_Product_Recommendation", map);
                                }
                            });
                            // The ranking's "more" row shows only when a more object with a title
                            // exists.
                            if (EmptyUtils.isNotEmpty(hot_sale_products.getMore()) && EmptyUtils.isNotEmpty(hot_sale_products.getMore().getTitle())) {
                                viewHolder.getView(R.id.ll_remai_more).setVisibility(View.VISIBLE);
                                viewHolder.setText(R.id.tv_remai_more, hot_sale_products.getMore().getTitle());
                            } else {
                                viewHolder.getView(R.id.ll_remai_more).setVisibility(View.GONE);
                            }
                        }

                        //点击查看更多，未登录时跳转登录
                        viewHolder.getView(R.id.tv_remai_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "More" requires a stored login token. Without one, a login
                                // prompt toast appears and LoginActivity30 opens instead of the
                                // jump.
                                if (EmptyUtils.isNotEmpty(getSharedPreferences("token"))) {
                                    HashMap<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(hot_sale_products.getMore()));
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
        rvMoreDiscount.setAdapter(commonAdapterMoreDiscount);

        // These run last because getLocation can start requests whose callbacks use the adapters
        // built above.
        moveUI();
        getLocation();
    }

    /**
     * Builds the icon pager from menuList using the current mPageSize, so initTopData must set
     * mPageSize before calling it. The page count is the icon count divided by the page size,
     * rounded up: 13 icons at 10 per page give ceil(1.3) = 2 pages, and 13 at 5 per page give 3.
     * An empty menuList hides the icon section.
     */
    public void initclassify() {

        if (menuList.size() != 0) {
            llChildIcon.setVisibility(View.VISIBLE
            );
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // 总的页数=总数/每页数量，并取整
            totalPage = (int) Math.ceil(menuList.size() * 1.0 / mPageSize);
            viewPagerList = new ArrayList<View>();
            for (int i = 0; i < totalPage; i++) {
                // 每个页面都是inflate出一个新实例
                final GridView gridView = (GridView) inflater.inflate(R.layout.gridview_layout, viewPager, false);
                // Each page gets its own GridView whose adapter is told its page index and page
                // size, so it can take its own slice of the shared menuList.
                gridView.setAdapter(new MyGridViewAdapter30_02(mContext, menuList, i, mPageSize));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Item clicks only log the absolute index, page times page size plus
                        // position. With 10 per page, position 2 on page 1 is icon 12.
                        Log.i("TAG", "position的值为：" + position + "-->pos的值为：" + (currentPage * mPageSize + position));

                    }
                });
                viewPagerList.add(gridView);
            }
            // 设置viewPager的适配器
            viewPager.setAdapter(new MyViewPagerAdapter30(viewPagerList));


            // One dot per page, with the first marked selected to match the pager's starting page.
            ivPoints = new ImageView[totalPage];
            // Old dots are removed first, because this method runs again on every config reload
            // and would otherwise keep adding dots.
            points.removeAllViews();
            for (int i = 0; i < ivPoints.length; i++) {
                // 小圆点图片
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                if (i == 0) {
                    imageView.setBackgroundResource(R.mipmap.points_s1);
                } else {
                    imageView.setBackgroundResource(R.mipmap.points_n1);
                }
                ivPoints[i] = imageView;
                // 设置指示器的布局
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                );
                // Margins are raw pixels, not dp, so dot spacing varies with screen density.
                layoutParams.leftMargin = 5;// 左边距离
                layoutParams.rightMargin = 5;// 右边距离
                // 把小圆点添加到布局中
                points.addView(imageView, layoutParams);


            }
        } else {
            llChildIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Drives the collapsing header from the app bar offset. Once the bar has moved at all, the
     * header switches to dark icons and text and the compact search bar fades in; at offset 0 it
     * goes back to white on the background image.
     */
    public void moveUI() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //根据verticalOffset渐变/渐显标题栏
                Log.d("测试", "onOffsetChanged: " + i);
                if (Math.abs(i) > 0) {
                    // Progress is |offset| / 264. An offset of -132 gives alpha 0.5, and -264 or
                    // beyond gives 1 or more; View.setAlpha then treats values above 1 as fully
                    // opaque.
                    float alpha = Math.abs(i) / (float) 264;

                    Log.d("测试11", "onOffsetChanged: " + alpha);
                    llsousuo.setAlpha(alpha);
                    vNav.setAlpha(alpha);
                    ivShousuo1.setAlpha(alpha);

                    // The compact search bar accepts taps only when fully shown, at an offset of
                    // 264 or more.
                    if (alpha >= 1) {

                        llSearch.setEnabled(true);
                    } else {
                        llSearch.setEnabled(false);
                    }

                    // The background image fades out as the bar fades in; at alpha 0.5 both sit at
                    // half opacity.
                    ivHomeTopbg.setAlpha(1 - alpha);
                    ivLocation.setImageResource(R.drawable.nav_btn_pdown_waimai);
                    ivLocation.setColorFilter(Color.parseColor("#000000"));
                    ivLocationDown.setImageResource(R.mipmap.comment_bottom);
                    tvCity.setTextColor(Color.parseColor("#000000"));
                    vTityAddress.setBackground(getActivity().getDrawable(R.color.black));
                    tvAddress.setTextColor(Color.parseColor("#000000"));
                    ViewGroup.LayoutParams layoutParams = llsousuo.getLayoutParams();
                    // Width grows as alpha times 450 pixels, capped at 450. Widths under 120 snap
                    // to 0 so a sliver never shows: alpha 0.2 gives 90, which becomes 0, and alpha
                    // 0.5 gives 225.
                    layoutParams.width = (int) (alpha * 450);
                    if (layoutParams.width >= 450) {
                        layoutParams.width = 450;
                    }
                    if (layoutParams.width < 120) {
                        layoutParams.width = 0;
                    }
                    llsousuo.setLayoutParams(layoutParams);


                } else {
                    // Fully expanded: the compact bar is hidden and disabled, and the header uses
                    // white icons and text over the full background image.
                    vNav.setAlpha(0);
                    llsousuo.setAlpha(0);
                    ivHomeTopbg.setAlpha(1);
                    ivShousuo1.setAlpha(0);
                    llSearch.setEnabled(false);
                    ivLocation.setImageResource(R.drawable.nav_btn_pdown_waimai);
                    ivLocation.setColorFilter(Color.parseColor("#ffffff"));
                    ivLocationDown.setImageResource(R.mipmap.nav_btn_pdown);
                    tvCity.setTextColor(Color.parseColor("#ffffff"));
                    vTityAddress.setBackground(getActivity().getDrawable(R.color.white));
                    tvAddress.setTextColor(Color.parseColor("#ffffff"));


                }

                // The tab row turns white only when the offset equals the tab row's top, that is,
                // when the tabs have reached the top edge; otherwise it is gray.
                if (Math.abs(i) == rlTab.getTop()) {
                    rlTab.setBackground(getActivity().getDrawable(R.color.white));
                } else {
                    rlTab.setBackground(getActivity().getDrawable(R.color.view_gray));
                }
            }
        });
    }

    /**
     * Only logs; required by ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("", "onPageScrolled: " + currentPage);
    }

    /**
     * Moves the dot highlight, records the new page, and logs an exposure for each icon on that
     * page. The range is from page times page size up to the next page's start or the list end.
     * With 13 icons at 10 per page, page 1 covers indexes 10 to 12.
     */
    @Override
    public void onPageSelected(int position) {
        setImageBackground(position);
        currentPage = position;

        for (int i = currentPage * mPageSize; i < Math.min(menuList.size(), (currentPage + 1) * mPageSize); i++) {
            HomeTopBean02.IconsDTO.ChildIconsDTO menuItem = menuList.get(i);
            Map<String, Object> map = UmengUtil30.getInstance().getMap();
            map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
            map.put("Icon_ID", menuItem.getTypes());
            map.put("Icon_name", menuItem.getTitle());
            map.put("Pagination_ID", currentPage + "");
            UmengUtil30.getInstance().tongji(mContext, "First_Page_Icons_Exposure", map);
        }


    }

    /**
     * Only logs; required by ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("", "onPageScrollStateChanged: ");
    }

    /**
     * 小圆点的切换
     */
    private void setImageBackground(int selectItem) {
        // ivPoints has one entry per page, so the selected index from the pager always falls
        // inside it. Exactly one dot gets the selected image.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItem) {
                ivPoints[i].setBackgroundResource(R.mipmap.points_s1);
            } else {
                ivPoints[i].setBackgroundResource(R.mipmap.points_n1);
            }
        }
    }

    /**
     * Loads the whole header config. On a "200" code it parses HomeTopBean02, rebuilds the icon
     * list and page size, fills the bubbles, then rebuilds the pager and the ranking, new-store
     * and promotion sections. Icon section and ranking are shown first, and the new-store section
     * is hidden until setwaimai_new decides.
     */
    void initTopData() {

        Log.d("统计接口时间", "首页整体数据前&/api/v1/config/index&" + getDate());
        AppApi.getInstance().post_config_index(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页整体数据后&/api/v1/config/index&" + getDate());
                String code = GsonUtil.getFieldValue(s, "code");//获取整体code
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    llChildIcon.setVisibility(View.VISIBLE
                    );
                    llBangdan.setVisibility(View.VISIBLE);
                    llBenyuexindian.setVisibility(View.GONE);
                    String dataValue = GsonUtil.getFieldValue(s, "data");//获取data
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    homeBean30 = new HomeTopBean02();
                    // The object built on the line above is replaced at once by the parsed result.
                    homeBean30 = GsonUtil.parseJsonToBean(dataValue, HomeTopBean02.class);
                    menuList.clear();
                    // Main icons come first in menuList and child icons follow, so positions 0 to
                    // 4 are the main icons when at least five exist.
                    if (!homeBean30.getIcons().getMain_icons().isEmpty()) {
                        menuList.addAll(homeBean30.getIcons().getMain_icons());
                    }
                    // Page size, pager height and first-page exposure are updated only when
                    // child_icons is present; otherwise mPageSize keeps its earlier value.
                    if (null != homeBean30.getIcons().getChild_icons()) {
                        menuList.addAll(homeBean30.getIcons().getChild_icons());
                        // The first five entries are flagged big, whether they came from main or
                        // child icons.
                        for (int i = 0; i < Math.min(menuList.size(), 5); i++) {
                            menuList.get(i).setBig(true);
                        }
                        // A child_icon_row of "1" means one row of five, in an 85 dp tall pager;
                        // any other value means two rows, 10 per page, in a 160 dp pager. Both
                        // keep 15 dp top and side margins.
                        if (homeBean30.getIcons().getChild_icon_row().equals("1")) {
                            //1行5个
                            mPageSize = 5;
                            // Layout params are applied through runOnUiThread, and errors are
                            // printed rather than thrown, so a detached fragment does not crash
                            // here.
                            PictureThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2Px(mContext, 85));
                                        params.topMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.leftMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.rightMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        rlHeightViewpager.setLayoutParams(params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } else {
                            //1行5个  2行就是10个
                            mPageSize = 10;
                            PictureThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2Px(mContext, 160));
                                        params.topMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.leftMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.rightMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        rlHeightViewpager.setLayoutParams(params);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        //记录第一屏icon展示
                        for (int i = 0; i < Math.min(menuList.size(), mPageSize); i++) {
                            // Logs exposure for the icons on the first page, indexes 0 up to the
                            // lesser of the icon count and mPageSize, all with Pagination_ID "0".
                            // Later pages log from onPageSelected.
                            HomeTopBean02.IconsDTO.ChildIconsDTO menuItem = menuList.get(i);
                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                            map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
                            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                            map.put("Icon_ID", menuItem.getTypes());
                            map.put("Icon_name", menuItem.getTitle());
                            map.put("Pagination_ID", "0");
                            UmengUtil30.getInstance().tongji(mContext, "First_Page_Icons_Exposure", map);
                        }


                    }
                    //bubble_keys
                    if (!homeBean30.getBubble_keys().isEmpty()) {
                        // The bubble row shows only when the config has bubble keys; otherwise it
                        // is hidden and the old list is left in place.
                        bubbleKeysList.clear();
                        bubbleKeysList.addAll(homeBean30.getBubble_keys());
                        bubbleKeysAdapter.notifyDataSetChanged();
                        rlBubbleKeys.setVisibility(View.VISIBLE);
                    } else {
                        rlBubbleKeys.setVisibility(View.GONE);
                    }
                    // The pager is rebuilt after mPageSize was set above, so the new page size
                    // applies.
                    initclassify();
                    tvSearchName.setText(homeBean30.getIcons().getSearch_key());
                    tvSearch.setText(homeBean30.getIcons().getSearch_key());

                    // The header sections are filled from homeBean30 and then the refresh
                    // indicators stop. The shop list stops its own indicators in initItemData.
                    setTopBang();
                    setwaimai_new();

                    setmore_discount();//更多优惠
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();

                } else {
                    // A non-"200" code hides the icon, ranking and new-store sections but leaves
                    // the bubbles and promotions as they were.
                    llChildIcon.setVisibility(View.GONE);
                    llBangdan.setVisibility(View.GONE);
                    llBenyuexindian.setVisibility(View.GONE);
                }
            }

            // A network failure closes the dialog and leaves the previous header as it was.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);


            }
        });
    }

    /**
     * Requests one page of shops with the current filters and coordinates. When the response has
     * rows, page 1 replaces homeList, later pages append to it, and page advances by one. Every
     * response ends with the content state shown, the indicators stopped and the dialog closed.
     */
    void initItemData() {
        Map<String, Object> Map = new HashMap<>();
        Map.put("distance", distance);
        Map.put("order", order);
        Map.put("act", act);
        Map.put("score", score);
        Map.put("cate_id", filter_id);
        // Each request asks for 20 rows, independent of the icon page size.
        Map.put("limit", "20");
        Map.put("page", page + "");
        Map.put("lat", lat);
        Map.put("lng", lng);
        Map.put("merge_shop", "1");
        String RequestJson = GsonUtil.parseMapToJson(Map);
        Log.d("统计接口时间", "首页外卖列表前&clientv2/waimai/shopv3/shoplist&" + getDate());
        AppApi.getInstance().shoplist2(RequestJson, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页外卖列表后&clientv2/waimai/shopv3/shoplist&" + getDate());
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // The server's "pages" value replaces maxPage on every success, and onLoadMore
                    // compares it with page. With pages "3", loads for pages 1 to 3 succeed and
                    // page ends at 4, so the next load-more shows "no more data".
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")) {
                        if (page <= maxPage) {
                            // Clears any "no more data" state left by a short earlier page, so
                            // load-more can fire again.
                            id_sw.resetNoMoreData();//防止出现一页加载不满时上拉加载可以回调  服务器无数据
                            List dataList = new ArrayList();
                            dataList.addAll(GsonUtil.jsonToArrayList(items, Items.class));
                            // Page 1 replaces the list instead of appending, which covers
                            // refreshes and filter changes.
                            if (page == 1) {
                                homeList.clear();
                            }
                            homeList.addAll(dataList);
                            if (homeAdapter30 != null) {
                                homeAdapter30.notifyDataSetChanged();
                            }
                            // On page 1 the list is handed to the adapter again and the view
                            // scrolls to the top so the new results start from the first row.
                            if (page == 1) {
                                homeAdapter30.setData(homeList);
                                rvShop.smoothScrollToPosition(0);//滚动到第一条。
                            }
                            page++;
                        }
                    } else {
                        // An empty first page clears the old rows so stale shops are not left
                        // under a new filter. An empty later page changes nothing.
                        if (page == 1) {
                            homeList.clear();
                            homeAdapter30.notifyDataSetChanged();
                        }
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                }
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                dismissProgressDialog();
            }

            // A network failure stops both indicators, shows the no-network toast and keeps the
            // content state; page is not advanced, so the same page is tried again next time.
            @Override
            public void onError(Call call, Response response, Exception e) {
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
     * Loads the filter tabs for the current coordinates. The request body is a JSON string built
     * by concatenating lat and lng. On success it refills filterList and preselects the first
     * tab's val as filter_id and its title as type_name. A network failure switches to the error
     * state, whose retry reloads the config and shops.
     */
    public void getHomeInfo() {
        Log.d("统计接口时间", "首页筛选前&clientv2/index/shop_filter&" + getDate());
        AppApi.getInstance().index3("{\"lat\": \"" + lat + "\",\"lng\":\"" + lng + "\"}", "", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页筛选后&clientv2/index/shop_filter&" + getDate());
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String shop_filter = GsonUtil.getFieldValue(data, "shop_filter");
                    if (EmptyUtils.isNotEmpty(shop_filter)) {
                        filterList.clear();
                        filterList.addAll(GsonUtil.jsonToArrayList(shop_filter, filter.class));
                        filterAdapter.notifyDataSetChanged();
                        if (EmptyUtils.isNotEmpty(filterList)) {
                            // Presets only filter_id and type_name from the first tab, whatever
                            // that tab's type is.
                            filter_id = filterList.get(0).getVal();
                            type_name = filterList.get(0).getTitle();
                        }
                    } else {
                        filterList.clear();
                        filterAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Server-reported failures show the server's message, if any, and keep the
                    // existing tabs.
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg)) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * Fills up to three ranking slots from homeBean30.getTop(). Each slot is shown when the item
     * count reaches its number: two items show slots one and two and hide slot three. A missing
     * top object or item list hides the whole block.
     */
    void setTopBang() {
        if (homeBean30.getTop() != null) {
            if (homeBean30.getTop().getItems() != null) {
                llBangdan.setVisibility(View.VISIBLE);
                tvWukongBangdanTitle.setText(homeBean30.getTop().getTitle());
                if (homeBean30.getTop().getItems().size() >= 1) {
                    llBangdanV1.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getTop().getItems().get(0).getPhoto_url(), ivBangdan1);
                    // The sort value is shown as text; the "+ """ turns it into a String before
                    // setText.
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
        } else {
            llBangdan.setVisibility(View.GONE);
        }
    }

    /**
     * Fills five fixed main-icon slots from main_icons. Slots past the list's end become
     * INVISIBLE, not GONE, so the remaining icons keep their positions; four icons leave slot five
     * as an empty space.
     */
    void setMainIcons() {
        if (homeBean30.getIcons().getMain_icons().size() >= 1) {
            llMainIcons1.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(0).getIcon_url(), ivMainIcons1);
            tvMainIcons1.setText(homeBean30.getIcons().getMain_icons().get(0).getTitle());
            llMainIcons1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(0);
                }
            });
        } else {
            llMainIcons1.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 2) {
            llMainIcons2.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(1).getIcon_url(), ivMainIcons2);
            tvMainIcons2.setText(homeBean30.getIcons().getMain_icons().get(1).getTitle());
            llMainIcons2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(1);
                }
            });
        } else {
            llMainIcons2.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 3) {
            llMainIcons3.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(2).getIcon_url(), ivMainIcons3);
            tvMainIcons3.setText(homeBean30.getIcons().getMain_icons().get(2).getTitle());
            llMainIcons3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(2);
                }
            });
        } else {
            llMainIcons3.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 4) {
            llMainIcons4.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(3).getIcon_url(), ivMainIcons4);
            tvMainIcons4.setText(homeBean30.getIcons().getMain_icons().get(3).getTitle());
            llMainIcons4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(3);
                }
            });
        } else {
            llMainIcons4.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 5) {
            llMainIcons5.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(4).getIcon_url(), ivMainIcons5);
            tvMainIcons5.setText(homeBean30.getIcons().getMain_icons().get(4).getTitle());
            llMainIcons5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(4);
                }
            });
        } else {
            llMainIcons5.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the new-store section from homeBean30.getWaimai_new() with up to two shops. The "more"
     * label formats the new-store count into a string resource and opens WaiMaiActivity.
     */
    void setwaimai_new() {

        // When waimai_new is empty nothing happens here, so the section stays GONE as initTopData
        // set it.
        if (EmptyUtils.isNotEmpty(homeBean30.getWaimai_new())) {
            if (homeBean30.getWaimai_new() != null && homeBean30.getWaimai_new().getShops() != null) {
                llBenyuexindian.setVisibility(View.VISIBLE);
                tvBenyuexindianTitle.setText(homeBean30.getWaimai_new().getTitle());
                tvChildBenyuexindianTitle.setText(homeBean30.getWaimai_new().getSub_title());
                tvBenyuexindianMore.setText(mContext.getString(R.string.CheckOutThisMonthsNewStores, homeBean30.getWaimai_new().getNew_count()));

                tvBenyuexindianMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WaiMaiActivity.class);
                        startActivity(intent);
                    }
                });


                // Each shop slot shows the logo, score, monthly sales, title and intro. A tap logs
                // the click with its index and opens NewShopActiviry for that shop_id. A second
                // slot needs at least two shops.
                if (homeBean30.getWaimai_new().getShops().size() >= 1) {
                    llBenyuexindian1.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getWaimai_new().getShops().get(0).getLogo(), ivBenyuexindian1);
                    tvBenyuexindianScore1.setText(homeBean30.getWaimai_new().getShops().get(0).getAvg_score());
                    tvBenyuexindianYuexiao1.setText(mContext.getString(R.string.monthlySales) + homeBean30.getWaimai_new().getShops().get(0).getOrders());
                    tvBenyuexindianDizhi1.setText(homeBean30.getWaimai_new().getShops().get(0).getTitle());
                    tvBenyuexindianLabel1.setText(homeBean30.getWaimai_new().getShops().get(0).getIntro());
                    llBenyuexindian1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> map1 = new HashMap<>();
                            Map<String, Object> jpjx = new HashMap<>();
                            jpjx.put("Promotional_bit_main_title", homeBean30.getWaimai_new().getTitle());
                            jpjx.put("Promotional_Sub_Headline", homeBean30.getWaimai_new().getSub_title());
                            jpjx.put("Click_Promotion_Type", "waimai_shops");
                            jpjx.put("Click_Promotion_Title", homeBean30.getWaimai_new().getShops().get(0).getTitle());
                            jpjx.put("Click_Promotion_Content", homeBean30.getWaimai_new().getShops().get(0).getShop_id());
                            jpjx.put("Click_Promotion_Number", "0");
                            map1.put("title", homeBean30.getWaimai_new().getShops().get(0).getTitle());
                            map1.put("logo", homeBean30.getWaimai_new().getShops().get(0).getLogo());
                            map1.put("comments", homeBean30.getWaimai_new().getShops().get(0).getComments());
                            map1.put("orders", homeBean30.getWaimai_new().getShops().get(0).getOrders());
                            map1.put("avg_score", homeBean30.getWaimai_new().getShops().get(0).getAvg_score());
                            map1.put("intro", homeBean30.getWaimai_new().getShops().get(0).getIntro());
                            GsonUtil.parseMapToJson(map1);
                            UmengUtil30.getInstance().tongji(mContext, "Sixth_Row_Taste_At_Home", jpjx);
                            Intent intent = new Intent(mContext, NewShopActiviry.class);
                            intent.putExtra("shop_id", homeBean30.getWaimai_new().getShops().get(0).getShop_id());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    llBenyuexindian1.setVisibility(View.GONE);
                }
                if (homeBean30.getWaimai_new().getShops().size() >= 2) {
                    llBenyuexindian2.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getWaimai_new().getShops().get(1).getLogo(), ivBenyuexindian2);
                    tvBenyuexindianScore2.setText(homeBean30.getWaimai_new().getShops().get(1).getAvg_score());
                    tvBenyuexindianYuexiao2.setText(mContext.getString(R.string.monthlySales) + homeBean30.getWaimai_new().getShops().get(1).getOrders());
                    tvBenyuexindianDizhi2.setText(homeBean30.getWaimai_new().getShops().get(1).getTitle());
                    tvBenyuexindianLabel2.setText(homeBean30.getWaimai_new().getShops().get(1).getIntro());
                    llBenyuexindian2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> jpjx = new HashMap<>();
                            jpjx.put("Promotional_bit_main_title", homeBean30.getWaimai_new().getTitle());
                            jpjx.put("Promotional_Sub_Headline", homeBean30.getWaimai_new().getSub_title());
                            jpjx.put("Click_Promotion_Type", "waimai_shops");
                            jpjx.put("Click_Promotion_Title", homeBean30.getWaimai_new().getShops().get(1).getTitle());
                            jpjx.put("Click_Promotion_Content", homeBean30.getWaimai_new().getShops().get(1).getShop_id());
                            jpjx.put("Click_Promotion_Number", "1");
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("title", GsonUtil.getFieldValue("title", GsonUtil.parseBeanToJson(homeBean30.getWaimai_new().getShops().get(1).getTitle())));
                            map1.put("logo", homeBean30.getWaimai_new().getShops().get(1).getLogo());
                            map1.put("comments", homeBean30.getWaimai_new().getShops().get(1).getComments());
                            map1.put("orders", homeBean30.getWaimai_new().getShops().get(1).getOrders());
                            map1.put("avg_score", homeBean30.getWaimai_new().getShops().get(1).getAvg_score());
                            map1.put("intro", homeBean30.getWaimai_new().getShops().get(1).getIntro());
                            GsonUtil.parseMapToJson(map1);
                            UmengUtil30.getInstance().tongji(mContext, "Sixth_Row_Taste_At_Home", jpjx);
                            Intent intent = new Intent(mContext, NewShopActiviry.class);
                            intent.putExtra("shop_id", homeBean30.getWaimai_new().getShops().get(1).getShop_id());
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    llBenyuexindian2.setVisibility(View.GONE);
                }

            } else {
                llBenyuexindian.setVisibility(View.GONE);
            }
        }
    }

    //更多优惠
    private void setmore_discount() {
        // Non-empty data replaces the adapter's list and shows the section. Empty data clears the
        // list and hides the section, so old blocks do not stay on screen.
        if (EmptyUtils.isNotEmpty(homeBean30.getMore_discount())) {
            Log.e("by_check:setmore_discount","setmore_discount");
            llMoreDiscount.setVisibility(View.VISIBLE);
            listMoreDiscount.clear();
            listMoreDiscount.addAll(homeBean30.getMore_discount());
            commonAdapterMoreDiscount.notifyDataSetChanged();
        } else {//空数据
            listMoreDiscount.clear();
            commonAdapterMoreDiscount.notifyDataSetChanged();
            llMoreDiscount.setVisibility(View.GONE);
        }
    }

    //更多优惠条目点击跳转
    void DiscountTJ(int position, HomeTopBean02.MoreDiscountBean discountBean) {
        // Navigates to the promotion item at position. The item bean goes through JSON into a map
        // for JumpTool, so position must be below the item count.
        HashMap<String, Object> jsonToMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(discountBean.getItems().get(position)));
        JumpTool.getInstance().jumpActivity(mContext, jsonToMap);

    }

    /**
     * Picks the location source. If stored lat, long or the host is missing, it locates from
     * scratch: fixed defaults when permission is denied, a LocationTool fix otherwise, and then
     * getCityId. If all are stored, the screen reloads at once from them and then checks in the
     * background whether the device has moved.
     */
    public void getLocation() {
        lat = getSharedPreferences("lat");
        lng = getSharedPreferences("long");
        String sharedPreferences = getSharedPreferences("beseUrl");
        // Any empty or missing value among lat, long and beseUrl sends the flow down the
        // full-location path.
        if (lat == null || lat.equals("") || lng == null || lng.equals("")|| sharedPreferences==null||sharedPreferences.equals("")) {//如果为空则定位
            // Both fine and coarse permission must be missing to take the default path; either one
            // is enough to ask LocationTool.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //无定位权限时使用默认位置
                putSharedPreferences("lat", "12.903085");
                // Fixed fallback coordinates and city name go into preferences, while the lat/lng
                // fields, cur_lat/cur_lng and request headers are set to zero. So the getCityId
                // call below looks up "0","0", not the stored pair.
                putSharedPreferences("long", "100.936148");
                putSharedPreferences("city", "曼谷");
                lat = "0";
                lng = "0";
                putSharedPreferences("cur_lat", "0.0");
                putSharedPreferences("cur_lng", "0.0");
                putSharedPreferences("city", "曼谷");
                // addCommonHeaders attaches USERLNG/USERLAT to every later OkGo request, so the
                // server sees the coordinates on all calls.
                HttpHeaders headers = new HttpHeaders();
                headers.put("USERLNG", lng);
                headers.put("USERLAT", lat);
                OkGo.getInstance().addCommonHeaders(headers);
                getCityId();
                return;
            } else {
                LocationTool.getInstance().getLocation(mContext, new LocationTool.GetLocation() {
                    @Override
                    public void setLocation(List list) {
                        // A fix is used only when the list holds at least two entries: latitude at
                        // index 0, longitude at index 1. Otherwise nothing happens and no city
                        // lookup starts.
                        if (list != null && list.size() >= 2) {
                            Log.d("", "getLocation: ");
                            lat = (String) list.get(0);
                            lng = (String) list.get(1);
                            //如果有地址，则进行提交
                            putSharedPreferences("lat", lat);
                            putSharedPreferences("long", lng);
                            putSharedPreferences("cur_lat", lat);
                            putSharedPreferences("cur_lng", lng);

                            HttpHeaders headers = new HttpHeaders();
                            headers.put("USERLNG", lng);
                            headers.put("USERLAT", lat);
                            OkGo.getInstance().addCommonHeaders(headers);
                            // The city lookup must come first: it sets the host and then calls
                            // refreshData. The statistics report reads the coordinates just
                            // stored.
                            getCityId();
                            initTongJi();
                        }
                    }
                });
            }
        } else {//否则
            // Saved-location path: the stored city and host are used at once, without waiting for
            // a new fix.
            tvCity.setText(getSharedPreferences("city_name"));
            refreshData();
            getTopLocation();

            // This second fix only updates headers and checks for movement; it does not change
            // lat/lng unless the user accepts the dialog below.
            LocationTool.getInstance().getLocation(mContext, new LocationTool.GetLocation() {
                @Override
                public void setLocation(List list) {
                    if (list != null && list.size() >= 2) {
                        Log.d("", "getLocation: ");
                        String new_lat = (String) list.get(0);
                        String new_lng = (String) list.get(1);

                        HttpHeaders headers = new HttpHeaders();
                        headers.put("USERLNG", new_lng);
                        headers.put("USERLAT", new_lat);
                        OkGo.getInstance().addCommonHeaders(headers);
                        // Either coordinate equal to "0.0" is treated as no usable fix, so no
                        // movement check is made.
                        if (new_lng.equals("0.0") || new_lat.equals("0.0")) {
                            return;
                        }

                        // Movement is measured from the stored location to the fresh fix by the
                        // server's distance endpoint.
                        String from_lat = getSharedPreferences("lat");
                        String from_lng = getSharedPreferences("long");
                        Map<String, Object> map = new HashMap<>();
                        map.put("from_lat", from_lat);
                        map.put("from_lng", from_lng);
                        map.put("to_lat", new_lat);
                        map.put("to_lng", new_lng);

                        AppApi.getInstance().getcommon_distance(map, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        Log.d("", "onSuccess: ");
                                        String code = GsonUtil.getFieldValue(s, "code");
                                        if (code != null && code.equals("200")) {
                                            String data = GsonUtil.getFieldValue(s, "data");
                                            String is_moved = GsonUtil.getFieldValue(data, "is_moved");
                                            // Only an is_moved of exactly "true" opens the dialog;
                                            // any other reply keeps the stored location without
                                            // asking.
                                            if (is_moved.equals("true")) {
                                                // The dialog cannot be cancelled, so the user must
                                                // choose between keeping the stored location and
                                                // switching to the current one.
                                                CustomDialog.build()
                                                        .setCustomView(new OnBindView<CustomDialog>(R.layout.alert_waimai_switch_position) {
                                                            @Override
                                                            public void onBind(CustomDialog dialog, View v) {
                                                                TextView tv_content = v.findViewById(R.id.tv_content);
                                                                TextView tv_default = v.findViewById(R.id.tv_default);
                                                                TextView tv_change_position = v.findViewById(R.id.tv_change_position);
                                                                tv_change_position.setText(getString(R.string.use_current_location));
                                                                tv_default.setText(getString(R.string.keep_the_original_position_unchanged));
                                                                tv_content.setText(getString(R.string.your_location_has_changed_whether_to_use_the_current_location));
                                                                // Keeping the location only restores the city label
                                                                // and closes the dialog; nothing is reloaded.
                                                                tv_default.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        tvCity.setText(getSharedPreferences("city_name"));
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                tv_change_position.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        // Switching stores the new fix as both the current
                                                                        // and the active location, updates the fields,
                                                                        // resolves the new city (which reloads the data) and
                                                                        // fetches the ads again for the new place.
                                                                        putSharedPreferences("cur_lat", new_lat);
                                                                        putSharedPreferences("cur_lng", new_lng);

                                                                        putSharedPreferences("lat", new_lat);
                                                                        putSharedPreferences("long", new_lng);

                                                                        lat = new_lat;
                                                                        lng = new_lng;
                                                                        getCityId();
                                                                        initLaunch();
                                                                        getAdv363();
                                                                        dialog.dismiss();
                                                                    }
                                                                });


                                                            }
                                                        })
                                                        .setMaskColor(Color.parseColor("#4D000000"))
                                                        .setCancelable(false)
                                                        .show((MainActivity30) mContext);
                                            }
                                        }

                                    }
                                }
                        );
                    }
                }
            });
        }
    }

    /**
     * Requests a single high-accuracy fix through the HMS fused location client on the main
     * looper, stores it, and continues with getCityId and initTongJi. Both a null result and a
     * failed request still reach the city lookup, using zero coordinates.
     */
    protected synchronized void buildGoogleApiClient() {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(1);
        LocationCallback mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A non-null result supplies the latest location's latitude and longitude as
                // strings.
                if (locationResult != null) {
                    lat = locationResult.getLastLocation().getLatitude() + "";
                    lng = locationResult.getLastLocation().getLongitude() + "";
                    putSharedPreferences("lat", lat);
                    putSharedPreferences("long", lng);
                    putSharedPreferences("cur_lat", lat);
                    putSharedPreferences("cur_lng", lng);
                } else {
                    // A null result stores zeros as the current location and writes the fallback
                    // pair and city name to preferences.
                    lat = 0 + "";
                    lng = 0 + "";
                    putSharedPreferences("cur_lat", lat);
                    putSharedPreferences("cur_lng", lng);
                    putSharedPreferences("lat", "12.903085");
                    putSharedPreferences("long", "100.936148");
                    putSharedPreferences("city", "曼谷");
                }
                // Both branches end here, so the stored lat/long always match the fields. In the
                // null branch this replaces the fallback pair just written with "0".
                putSharedPreferences("lat", lat);
                putSharedPreferences("long", lng);
                getCityId();
                //统计
                initTongJi();
            }
        };
        // The returned task reports only whether the request was accepted; the fix itself arrives
        // in the callback above.
        Task<Void> locationTask =
                fusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
        locationTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("", "onSuccess: ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            // If the request is rejected, zero coordinates are stored and the city lookup still
            // runs, so the screen can load.
            @Override
            public void onFailure(Exception e) {
                Log.d("", "onFailure: ");
                lat = 0 + "";
                lng = 0 + "";
                putSharedPreferences("lat", lat);
                putSharedPreferences("long", lng);
                putSharedPreferences("cur_lat", lat);
                putSharedPreferences("cur_lng", lng);
                getCityId();
                //统计
                initTongJi();
            }
        });


    }

    /**
     * Reports the device's UUID with the stored lat/long to the statistics endpoint. Nothing is
     * sent when either value is empty, and the response is ignored.
     */
    void initTongJi() {

        String deviceId = IMEIUtil.getInstance().getUUID(getContext());
        if (!getSharedPreferences("lat").equals("") && !getSharedPreferences("long").equals("")){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sn", deviceId);
            map.put("lat", getSharedPreferences("lat"));
            map.put("lng", getSharedPreferences("long"));
            String jsonString = GsonUtil.parseMapToJson(map);
            AppApi.getInstance().getStatistics(jsonString, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                }
            });
        }

    }

    /**
     * 当前城市id
     */
    void getCityId() {

        // Same lookup and storage as getCityIdRe, plus two extras. getTopLocation runs before the
        // reload, and the full city list is fetched at the same time by a second request.
        showProgressDialog();
        Log.d("统计接口时间","首页定位信息前&/api/v1/common/geocity&"+getDate());
        AppApi.getInstance().get_commonm_geocity(lat, lng, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间","首页定位信息后&/api/v1/common/geocity&"+getDate());

                Log.d("by_check:commonm_geocity", "onSuccess: " + s);
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");

                // Only a non-empty "200" code is applied; other codes just dismiss the dialog.
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String city_id = GsonUtil.getFieldValue(data, "city_id");
                        String city_name = GsonUtil.getFieldValue(data, "city_name");
                        putSharedPreferences("yuyue_city_id", city_id);
                        putSharedPreferences("yuyue_city_name", city_name);
                        String cityName = GsonUtil.getFieldValue(data, "city_name");
                        putSharedPreferences("city_name", cityName);

                        putSharedPreferences("city", cityName);

                        String yuyue_county_id = GsonUtil.getFieldValue(data, "parent_id");
                        putSharedPreferences("yuyue_county_id", yuyue_county_id);

                        //定位城市
                        tvCity.setText(cityName);
                        // An in_city value other than "1" moves lat/lng to the city's coordinates
                        // from the server, as in getCityIdRe.
                        String in_city = GsonUtil.getFieldValue(data, "in_city");
                        if (!in_city.equals("1")) {
                            lat = GsonUtil.getFieldValue(data, "lat");
                            lng = GsonUtil.getFieldValue(data, "lng");
                        }
                        putSharedPreferences("lat", lat);
                        putSharedPreferences("long", lng);
                        putSharedPreferences("yuyue_lat", lat);
                        putSharedPreferences("yuyue_long", lng);

                        String waimai_config = GsonUtil.getFieldValue(data, "waimai_config");
                        String post_city_id = GsonUtil.getFieldValue(waimai_config, "city_id");
                        putSharedPreferences("CITY_ID", post_city_id);
                        String api = GsonUtil.getFieldValue(waimai_config, "api_host");
                        String currency = GsonUtil.getFieldValue(waimai_config, "currency");
                        putSharedPreferences("currency", currency);
                        // Same host rule as getCityIdRe: a non-empty host H becomes H +
                        // "/api.php?API=", and an empty one becomes an empty "beseUrl", which
                        // switches refreshData to the default list.
                        if(!api.equals("")){
                            AppApi.getInstance().setAppApi(api+"/api.php?API=");
                            putSharedPreferences("beseUrl", api+"/api.php?API=");
                            ivLocationDown.setVisibility(View.VISIBLE);
                        }else{
                            AppApi.getInstance().setAppApi(api);
                            putSharedPreferences("beseUrl", api);
                            ivLocationDown.setVisibility(View.GONE);
                        }

                        String default_code = GsonUtil.getFieldValue(waimai_config, "default_code");
                        if (EmptyUtils.isNotEmpty(default_code)) {
                            putSharedPreferences("defaultCode", default_code);
                        }

                        AppApi.getInstance().setCurrency(currency);
                        // Both calls start requests without waiting. refreshData uses the lat/lng
                        // in place now, and getTopLocation may replace them and the address label
                        // when its reply arrives.
                        getTopLocation();

                        refreshData();

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });

        //获取城市列表

        AppApi.getInstance().get_config_city(new StringCallback() {

            // The city list request runs alongside the geocity lookup and does not depend on it; a
            // "200" reply replaces cityList.
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String code = GsonUtil.getFieldValue(s, "code");

                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");

                        cityList.clear();
                        cityList.addAll(GsonUtil.jsonToArrayList(data, CityBean.class));

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Restarts paging and always reloads the header config. With a host it builds a new shop
     * adapter over the shared homeList, labels it for analytics, shows the tab row and loads the
     * tabs and page 1. Without a host it swaps in FiltrateAdapter and loads the default list.
     */
    void refreshData() {

        page = 1;
        initTopData();

        if (!getSharedPreferences("beseUrl").equals("")) {
            //外卖
            homeAdapter30 = new WaiMaiListAdapter(getContext(), homeList);
            // The new adapter gets the current tab name, source, page labels and exposure ID, so
            // its item events carry the right context from the start.
            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
            homeAdapter30.setSource("A001");
            homeAdapter30.setPage_Name("外卖");
            homeAdapter30.setPage_Title("底部导航-首页");
            homeAdapter30.setExposure_ID(UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
            homeAdapter30.setSource_top("A001");
            rvShop.setAdapter(homeAdapter30);

            // Tabs and shops are requested together. filter_id and type_name preset by getHomeInfo
            // apply only to requests made after its reply arrives.
            getHomeInfo();
            initItemData();

            rvFilter.setVisibility(View.VISIBLE);
            rvFilterChild.setVisibility(View.GONE);
            rvShop.setVisibility(View.VISIBLE);
            tvNoWaimai.setVisibility(View.GONE);
        } else {
            // The fallback list has no filter tabs, so both tab rows are hidden.
            filtrateAdapter = new FiltrateAdapter(getActivity(), filtratehomeList);
            rvShop.setAdapter(filtrateAdapter);

            rvFilter.setVisibility(View.GONE);
            rvFilterChild.setVisibility(View.GONE);
            rvShop.setVisibility(View.VISIBLE);

            getDefa();

        }


    }

    void MainOnclick(int position) {
    }

    /**
     * Loads one page of the fallback shop list: 20 rows, with page sent as a number rather than a
     * string. The request is started from runOnUiThread.
     */
    private void getDefa() {

        PictureThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("limit", "20");
                map.put("page", page);
                String jsonString = GsonUtil.parseMapToJson(map);

                AppApi.getInstance().defaultList(jsonString,new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String code = GsonUtil.getFieldValue(s, "code");

                        if (EmptyUtils.isNotEmpty(code)) {
                            if (code.equals("200")) {
                                String data = GsonUtil.getFieldValue(s, "data");
                                String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                                // maxPage comes from pageInfo.totalPage here, not from "pages" as
                                // in initItemData.
                                maxPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                                String items = GsonUtil.getFieldValue(data, "items");
                                // Page 1 replaces the rows and later pages append. The content
                                // state is shown only when at least one row exists.
                                if (page == 1) {
                                    filtratehomeList.clear();
                                }
                                filtratehomeList.addAll(GsonUtil.jsonToArrayList(items, FiltrateBean.class));
                                if (filtratehomeList.size() != 0) {
                                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                                }
                            }
                        }
                        // The adapter is notified, page advanced and indicators stopped after
                        // every successful HTTP reply, whatever its code.
                        filtrateAdapter.notifyDataSetChanged();

                        page++;
                        id_sw.finishRefresh();
                        id_sw.finishLoadMore();
                    }

                    // A network failure closes the dialog and shows content but does not stop the
                    // refresh indicators or advance page.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        dismissProgressDialog();
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                });



            }
        });


    }

    /**
     * Turns the current coordinates into a delivery address and replaces lat/lng with it. Each
     * branch stores the new pair under "lat"/"long" and "yuyue_lat"/"yuyue_long", saves the name
     * as "addr_name", and shows it in tvAddress.
     */
    void getTopLocation(){

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("lat", lat);
        map.put("lng", lng);
        String jsonString = GsonUtil.parseMapToJson(map);

        AppApi.getInstance().post_city_by_latlng(jsonString,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String error = GsonUtil.getFieldValue(s, "error");

                // Success is "error" "0"; other replies and network failures leave the address and
                // coordinates unchanged.
                if(EmptyUtils.isNotEmpty(error) && error.equals("0")){

                    String data = GsonUtil.getFieldValue(s, "data");
                    String addr = GsonUtil.getFieldValue(data, "addr");

                    // First choice: an addr object, read for lat, lng and name.
                    if(!addr.equals("")){
                        lat = GsonUtil.getFieldValue(addr, "lat");
                        lng = GsonUtil.getFieldValue(addr, "lng");
                        String name = GsonUtil.getFieldValue(addr, "name");
                        putSharedPreferences("lat", lat);
                        putSharedPreferences("long", lng);
                        putSharedPreferences("yuyue_lat", lat);
                        putSharedPreferences("yuyue_long", lng);
                        putSharedPreferences("addr_name", name);

                        tvAddress.setText(name);


                    }else {
                        String is_default = GsonUtil.getFieldValue(data, "is_default");
                        // With no addr, an is_default of "0" means the reply's poi object supplies
                        // the coordinates and its title becomes the name.
                        if(is_default.equals("0")){
                            String poi = GsonUtil.getFieldValue(data, "poi");
                            lat = GsonUtil.getFieldValue(poi, "lat");
                            lng = GsonUtil.getFieldValue(poi, "lng");
                            String name = GsonUtil.getFieldValue(poi, "title");
                            putSharedPreferences("lat", lat);
                            putSharedPreferences("long", lng);
                            putSharedPreferences("yuyue_lat", lat);
                            putSharedPreferences("yuyue_long", lng);
                            putSharedPreferences("addr_name", name);

                            tvAddress.setText(name);
                        }else {
                            // Otherwise the city's travel_city_id is stored as the booking city
                            // id, and the first entry of the city's pois list supplies coordinates
                            // and name. An empty pois list leaves the coordinates as they were.
                            String city = GsonUtil.getFieldValue(data, "city");
                            String travel_city_id = GsonUtil.getFieldValue(city, "travel_city_id");
                            putSharedPreferences("yuyue_city_id", travel_city_id);

                            String pois = GsonUtil.getFieldValue(city, "pois");
                            List<Map> poilist = GsonUtil.jsonToArrayList(pois, Map.class);
                            if(!poilist.isEmpty()){
                                Map poi = poilist.get(0);
                                lat = (String) poi.get("lat");
                                lng = (String) poi.get("lng");
                                String name = (String) poi.get("title");
                                putSharedPreferences("lat", lat);
                                putSharedPreferences("long", lng);
                                putSharedPreferences("yuyue_lat", lat);
                                putSharedPreferences("yuyue_long", lng);
                                putSharedPreferences("addr_name", name);
                                tvAddress.setText(name);

                            }


                        }

                        Log.d("", "onSuccess: ");
                    }
                    Log.d("", "onSuccess: ");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });


    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss SSS", date and time with milliseconds after
     * a space, for the request-timing log lines. A new formatter is made on each call, so calls
     * never share formatter state.
     */
    String getDate() {
        // 设置日期格式

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        // new Date()为获取当前系统时间

        return df.format(new Date());

    }
}
