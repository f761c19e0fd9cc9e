package com.dorvarex.client.Wk30;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.IMEIUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Adapter.FiltrateAdapter;
import com.dorvarex.client.Wk30.Adapter.WaiMaiListAdapter;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.dorvarex.client.Wk30.Bean.FiltrateBean;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 首页 外卖
 */
public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {

    private TextView tvCity;

    private RecyclerView rvShop;

    WaiMaiListAdapter homeAdapter30;
    private List homeList = new ArrayList();

    private RecyclerView rvFilter;
    private RecyclerView rvFilterChild;
    FiltrateAdapter filtrateAdapter;
    List filtratehomeList = new ArrayList();

    SmartRefreshLayout id_sw;
    private MultiStateView multiplestatusView;
    private TextView tvNoWaimai;
    String type_name = "";
    String lat = "0";
    String lng = "0";

    private TextView tvAddress;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Requests a single high-accuracy fix. Both the location callback and the failure listener end
     * in getCityId() and initTongJi(), so the city lookup runs whether or not a fix arrives.
     */
    protected synchronized void buildGoogleApiClient() {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Only one update is asked for, so the callback below runs at most once per call of this
        // method.
        locationRequest.setNumUpdates(1);
        LocationCallback mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    lat = locationResult.getLastLocation().getLatitude() + "";
                    lng = locationResult.getLastLocation().getLongitude() + "";
                    putSharedPreferences("lat", lat);
                    putSharedPreferences("long", lng);
                    putSharedPreferences("cur_lat", lat);
                    putSharedPreferences("cur_lng", lng);
                } else {
                    lat = 0 + "";
                    lng = 0 + "";
                    putSharedPreferences("cur_lat", lat);
                    putSharedPreferences("cur_lng", lng);
                    // The fallback coordinates are stored only under "lat"/"long". The cur_ keys
                    // keep "0" to mark that no real fix was obtained.
                    putSharedPreferences("lat", "12.903085");
                    putSharedPreferences("long", "100.936148");
                    putSharedPreferences("city", "曼谷");
                }
                // These writes run after either branch. In the null branch they replace the
                // fallback "lat"/"long" just stored with the field values, which are "0".
                putSharedPreferences("lat", lat);
                putSharedPreferences("long", lng);
                getCityId();
                //统计
                initTongJi();
            }
        };
        Task<Void> locationTask =
                fusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
        locationTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("", "onSuccess: ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("", "onFailure: ");
                // With no fix, the city lookup and statistics still run, using "0" coordinates.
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

    void initTongJi() {

        String deviceId = IMEIUtil.getInstance().getUUID(getContext());
        // Statistics are sent only when both stored coordinates are non-empty. The "0" fallback
        // still counts as non-empty, so it is sent.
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

        showProgressDialog();
        Log.d("统计接口时间","首页定位信息前&/api/v1/common/geocity&"+getDate());
        AppApi.getInstance().get_commonm_geocity(lat, lng, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间","首页定位信息后&/api/v1/common/geocity&"+getDate());

                Log.d("by_check:commonm_geocity", "onSuccess: " + s);
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");

                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String city_id = GsonUtil.getFieldValue(data, "city_id");
                        String city_name = GsonUtil.getFieldValue(data, "city_name");
                        // The same city_name is written under three keys: "yuyue_city_name",
                        // "city_name" and "city".
                        putSharedPreferences("yuyue_city_id", city_id);
                        putSharedPreferences("yuyue_city_name", city_name);
                        String cityName = GsonUtil.getFieldValue(data, "city_name");
                        putSharedPreferences("city_name", cityName);

                        putSharedPreferences("city", cityName);

                        String yuyue_county_id = GsonUtil.getFieldValue(data, "parent_id");
                        putSharedPreferences("yuyue_county_id", yuyue_county_id);

                        //定位城市
                        tvCity.setText(cityName);
                        String in_city = GsonUtil.getFieldValue(data, "in_city");
                        // Any in_city value other than "1" makes the fields take the server's
                        // coordinates for the city instead of the device position. Everything
                        // stored below then uses those.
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
                        // A non-empty host gets the API path appended and shows the location
                        // arrow. An empty host is stored as empty, and refreshData() reads that to
                        // pick the fallback list.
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

                        // This must come before refreshData() so the adapters and requests it
                        // starts see the currency and base URL just set.
                        AppApi.getInstance().setCurrency(currency);
                        // getTopLocation() is asynchronous, so it may update lat/lng and the
                        // address after refreshData() has already started its requests with the
                        // current values.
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

    List<CityBean> cityList = new ArrayList<>();


    void refreshData() {

        // Each refresh restarts paging at page 1, so the first response clears the list it fills.
        page = 1;
        initTopData();

        // The stored base URL chooses the mode. When it is non-empty, the store list and filter
        // bar are shown. When it is empty, the default list is shown through FiltrateAdapter and
        // the filter bars are hidden.
        if (!getSharedPreferences("beseUrl").equals("")) {
            //外卖
            homeAdapter30 = new WaiMaiListAdapter(getContext(), homeList);
            homeAdapter30.setPrimary_Category_Tab_Name(type_name);
            homeAdapter30.setSource("A001");
            homeAdapter30.setPage_Name("外卖");
            homeAdapter30.setPage_Title("底部导航-首页");
            homeAdapter30.setExposure_ID(UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
            homeAdapter30.setSource_top("A001");
            rvShop.setAdapter(homeAdapter30);

            getHomeInfo();
            initItemData();

            rvFilter.setVisibility(View.VISIBLE);
            rvFilterChild.setVisibility(View.GONE);
            rvShop.setVisibility(View.VISIBLE);
            tvNoWaimai.setVisibility(View.GONE);
        } else {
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

    int page = 1;
    /**
     * This is a large placeholder until the first default-list response replaces it with
     * totalPage.
     */
    int maxPage = 100000;

    private void getDefa() {

        // The request is posted to the UI thread, so page and the list are read and changed only
        // there.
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
                                // parseInt throws NumberFormatException if totalPage is missing or
                                // not numeric. In that case the rest of this callback, including
                                // finishing the refresh, is skipped.
                                maxPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                                String items = GsonUtil.getFieldValue(data, "items");
                                // The first page replaces the list, and later pages append to it.
                                if (page == 1) {
                                    filtratehomeList.clear();
                                }
                                filtratehomeList.addAll(GsonUtil.jsonToArrayList(items, FiltrateBean.class));
                                // The content state is set only when items exist. An empty result
                                // leaves the state view as it was.
                                if (filtratehomeList.size() != 0) {
                                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                                }
                            }
                        }
                        filtrateAdapter.notifyDataSetChanged();

                        // The page advances after every delivered response, even when the code is
                        // not "200". The refresh and load-more indicators are always finished
                        // here.
                        page++;
                        id_sw.finishRefresh();
                        id_sw.finishLoadMore();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        dismissProgressDialog();
                        // On error, the content state is shown and page is left unchanged, so a
                        // retry asks for the same page.
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                });



            }
        });


    }

    private ImageView ivLocationDown;


    /**
     * Resolves the address shown at the top. A saved address ("addr") takes priority. Without one,
     * a POI is used when is_default is "0"; otherwise the first POI of the city is used. Each
     * choice overwrites lat/lng and the stored coordinates.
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

                // Only error "0" is handled. Any other value leaves the address and coordinates
                // unchanged.
                if(EmptyUtils.isNotEmpty(error) && error.equals("0")){

                    String data = GsonUtil.getFieldValue(s, "data");
                    String addr = GsonUtil.getFieldValue(data, "addr");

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
                            // In this branch the city id from the response replaces yuyue_city_id
                            // set by getCityId().
                            String city = GsonUtil.getFieldValue(data, "city");
                            String travel_city_id = GsonUtil.getFieldValue(city, "travel_city_id");
                            putSharedPreferences("yuyue_city_id", travel_city_id);

                            String pois = GsonUtil.getFieldValue(city, "pois");
                            List<Map> poilist = GsonUtil.jsonToArrayList(pois, Map.class);
                            // If the city has no POIs, the coordinates and address text stay as
                            // they were.
                            if(!poilist.isEmpty()){
                                Map poi = poilist.get(0);
                                // The values are cast to String, so the map from jsonToArrayList
                                // must hold them as strings.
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
     * Formats the current time with milliseconds for the timing log lines around the geocity call.
     * A new formatter is built on each call.
     */
    String getDate() {
        // 设置日期格式

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        // new Date()为获取当前系统时间

        return df.format(new Date());

    }

}
