package com.dorvarex.client.Wk30;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.LaunchADUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.Umeng_Exposure_ID_Bean;
import com.dorvarex.client.Wk20.Home.filter;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Adapter.FiltrateAdapter;
import com.dorvarex.client.Wk30.Adapter.HomeRecommendAdapter;
import com.dorvarex.client.Wk30.Adapter.WaiMaiListAdapter;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.dorvarex.client.Wk30.Bean.HomeTopBean;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk3003.NationBean;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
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
 * Home screen fragment. It resolves the current city from coordinates, switches the API host and
 * currency to match that city, and reloads its lists when city, nation or ad events arrive over
 * EventBus. It also implements ViewPager.OnPageChangeListener.
 */
public class HomeFragment30_02 extends BaseFragment implements  ViewPager.OnPageChangeListener {


    View view;
    private RecyclerView rlList;
    private int totalPage;
    private TextView tvCity;
    private LinearLayout llCity;
    String distance = "";
    String order = "";
    String act = "";
    String score = "";
    String filter_id = "";
    String type_name = "";
    String type_child_name = "";

    FiltrateAdapter filtrateAdapter;

    int duration = 1000;
    int angle = 5;

    List<CityBean> cityList = new ArrayList<>();
    List<filter> filterList = new ArrayList<>();
    List<filter.ChildBean> filterchildList = new ArrayList<>();

    int page = 1;
    int maxPage = 100000;
    /**
     * Coordinates are kept as strings and start at "0" until a location or a city choice replaces
     * them. They are sent as given to the geocity request.
     */
    String lat = "0";
    String lng = "0";
    private int mPageSize = 10;
    List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList = new ArrayList<>();
    private List homeList = new ArrayList();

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
    private ImageView[] ivPoints;
    private FrameLayout flItem;
    RecyclerView rlBubbleKeys;
    private RelativeLayout rlHeightViewpager;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    CommonAdapter<HomeTopBean.CitiesDTO> citiesAdapter;
    CommonAdapter<filter> filterAdapter;
    CommonAdapter<filter.ChildBean> filterchildAdapter;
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


    private int currentPage;

    List<HomeTopBean.CitiesDTO> citiesList = new ArrayList<>();

    List filtratehomeList = new ArrayList();
    private List<HomeTopBean02.MoreDiscountBean> listMoreDiscount = new ArrayList<>();
    private CommonAdapter<HomeTopBean02.MoreDiscountBean> commonAdapterMoreDiscount;
    List<HomeTopBean02.BubbleKeysDTO> bubbleKeysList = new ArrayList<>();
    CommonAdapter<HomeTopBean02.BubbleKeysDTO> bubbleKeysAdapter;
    private List<View> viewPagerList;


    /**
     * Asks the server which city the current lat/lng belongs to, then stores the answer in shared
     * preferences. On success it reconfigures AppApi and reloads the page. On error or a non-200
     * code, only the progress dialog is dismissed, and the stored city, host and currency stay
     * unchanged.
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
                // Any code other than "200", or no code at all, is treated as failure: nothing is
                // written and nothing is refreshed.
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
                    // Unless the server reports the point as inside the city ("in_city" == "1"),
                    // the request coordinates are replaced by the server's coordinates for that
                    // city. After this, both the plain keys and the yuyue_ keys hold whichever
                    // pair was kept.
                    if (!GsonUtil.getFieldValue(data, "in_city").equals("1")) {
                        lat = GsonUtil.getFieldValue(data, "lat");
                        lng = GsonUtil.getFieldValue(data, "lng");
                    }

                    putSharedPreferences("lat", lat);
                    putSharedPreferences("long", lng);
                    putSharedPreferences("yuyue_lat", lat);
                    putSharedPreferences("yuyue_long", lng);
                    String waimai_config = GsonUtil.getFieldValue(data, "waimai_config");
                    String city_id = GsonUtil.getFieldValue(waimai_config, "city_id");
                    putSharedPreferences("CITY_ID", city_id);
                    String api_host = GsonUtil.getFieldValue(waimai_config, "api_host");
                    String currency = GsonUtil.getFieldValue(waimai_config, "currency");
                    putSharedPreferences("currency", currency);
                    // A non-empty host becomes the request base with "/api.php?API=" appended, and
                    // the location arrow is shown. When the host is empty, the empty value is used
                    // as is and the arrow is hidden. Either way, the base is also saved under
                    // "beseUrl".
                    if (!api_host.equals("")) {
                        AppApi.getInstance().setAppApi(api_host + "/api.php?API=");
                        putSharedPreferences("beseUrl", api_host + "/api.php?API=");
                        ivLocationDown.setVisibility(View.VISIBLE);
                    } else {
                        AppApi.getInstance().setAppApi(api_host);
                        putSharedPreferences("beseUrl", api_host);
                        ivLocationDown.setVisibility(View.GONE);
                    }
                    String default_code = GsonUtil.getFieldValue(waimai_config, "default_code");
                    // The default code is written only when present, so an empty value keeps the
                    // previously stored one.
                    if (EmptyUtils.isNotEmpty(default_code)) {
                        putSharedPreferences("defaultCode", default_code);
                    }

                    // Host and currency must both be set on AppApi before refreshData, so the
                    // reload goes to the new city's server and uses its currency.
                    AppApi.getInstance().setCurrency(currency);
                    refreshData();

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();

            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_03_02, container, false);
        AutoUtils.auto(view);
        createTimeMillis();
        putSharedPreferences("WebShare", "0");
        // The check prevents registering twice when the view is created again for the same
        // fragment instance, which would otherwise throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

        setListener();
        doBusiness();

        // The launch ad is fetched here, and again on every "adv" event.
        getOrderInfo();

        // 获取开屏广告数据
        initLaunch();
        getAdv363();
        return view;
    }



    /**
     * Nation change: the new coordinates, city and address have already been written to shared
     * preferences, so this only reads them back. Paging and filter fields are reset before the top
     * and list data reload; type_child_name is not reset here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NationBean event) {
        // Expands the app bar so the reloaded content starts at the top.
        appBarLayout.setExpanded(true);
        lat = getSharedPreferences("lat");
        lng = getSharedPreferences("long");
        tvCity.setText(getSharedPreferences("city_name"));
        tvAddress.setText(getSharedPreferences("addr_name"));
        putSharedPreferences("city", getSharedPreferences("city_name"));
        putSharedPreferences("yuyue_city_name", getSharedPreferences("city_name"));
        page = 1;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Umeng_Exposure_ID_Bean event) {
        //接收曝光ID
        createTimeMillis();
        if (homeAdapter30 != null) {
            homeAdapter30.setExposure_ID(UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());

        }

    }

    /**
     * City picked by the user. The coordinates come from the first POI when the event has any,
     * otherwise from the city itself. They are saved under both the plain and yuyue_ keys, and
     * then getCityIdRe resolves host and currency for them and reloads.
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
        // This branch compares the event object with the string "1". The cur_lat/cur_lng branch
        // below applies only when that comparison holds.
        if (!event.equals("1")) {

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


        // Paging and filters are reset before the city request, because its success path calls
        // refreshData with these fields.
        page = 1;
        maxPage = 1000;
        distance = "";
        order = "";
        act = "";
        score = "";
        filter_id = "";
        type_name = "";
        getCityIdRe();
        // The address label changes only when POIs exist; without them, the previous address stays
        // shown.
        try {
            if (EmptyUtils.isNotEmpty(event.getPois()))
                tvAddress.setText(event.getPois().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * String events act as simple commands; only "adv" is handled and every other value is
     * ignored.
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
     * Fetches launch-ad data for LaunchADUtil's code. If the image URL is new, the image is cached
     * first, and the ad info is stored only after the download succeeds. This keeps the stored
     * info from pointing at an image that was never saved; on failure the earlier info stays in
     * place.
     */
    void initLaunch() {
        Map<String, String> map = new HashMap<>();
        map.put("code", LaunchADUtil.getInstance(getContext()).Lauchch_code);

        AppApi.getInstance().getLaunch30(map, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                Log.e("by_check:getLaunch30", response);

                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "code")) && GsonUtil.getFieldValue(response, "code").equals("200")) {
                    // From here on, response holds only the "data" object. The ad entry inside it
                    // is keyed by the launch code itself.
                    response = GsonUtil.getFieldValue(response, "data");

                    String data = GsonUtil.getFieldValue(response, LaunchADUtil.getInstance(getContext()).Lauchch_code);

                    String userInfo = LaunchADUtil.getInstance(getContext()).getLaunchInfo();
                    // When the icon URL is unchanged or empty, there is nothing to download, so
                    // the info is stored right away.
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


}
