/*
 * Lets the user choose the delivery location that the rest of the app reads from shared
 * preferences. On start, doBusiness asks for the device position, which leads through getCityId to
 * cityBean, provinceBean and the confirm text. It also asks the server for a top location that
 * rewrites "lat", "long" and "addr_name", and fills three lists: nearby points, saved addresses
 * and cities. Tapping a nearby point, a saved address or a search result goes through
 * getScopeOfServices, which commits the choice and closes the screen only when the server answers
 * IN_CITY. The confirm button commits cityBean and provinceBean directly. Both commit paths write
 * the same preference keys, repoint AppApi's base URL and currency, and then post NationBean and
 * "adv" on EventBus.
 */
package com.dorvarex.client.Wk20.Order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.enjoytoday.shadow.ShadowLayout;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.City;
import com.dorvarex.client.Ui.Home.CityPcikActivity;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Home.HomeAddressTwo;
import com.dorvarex.client.Wk20.Mine.Near;
import com.dorvarex.client.Wk30.CreateTakeAwayAddressActivity;
import com.dorvarex.client.Wk30.GetMapLocationAcitivity;
import com.dorvarex.client.Wk30.Util30.LocationTool;
import com.dorvarex.client.Wk3003.NationBean;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationServices;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.map.geolocation.TencentLocationManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPickAddressActivity extends BaseActivity{
    RecyclerView rv_city, rv_myaddress,rv_address,rv_near;
    LinearLayout ll_wode;
    TextView tv_city,tv_more,choose_address_text,tv_address,tv_detail,add_icon,et_address;
    LinearLayout iv_dingwei;
    ImageView return_icon, iv_search;
    ShadowLayout shadowLayout;
    /**
     * Only the value "1" shows the return icon and lets a back press close the screen; the default
     * empty string leaves both off.
     */
    String is_back = "";
    private TextView tvAddAddress;
    private TextView tvDdd;
    /**
     * EventBus delivers this on the main thread. It sends a newly added address through the
     * service-area check, so that address is selected only if the server reports it as served.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAddress send) {
        getScopeOfServices(send.getLat(),send.getLng(),send.getDetail());
    }
    /**
     * Shows a progress dialog and asks the server whether the point lies in a served city. The
     * dialog is dismissed on success and on error. A network error changes nothing else.
     */
    void getScopeOfServices(String lat1,String lng1,String address1) {
        showProgressDialog();
        AppApi.getInstance().get_commonm_waimaigeocity(lat1, lng1, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // A missing code, or any code other than "200", returns silently with no message
                // and leaves the screen open.
                if (EmptyUtils.isEmpty(code) || !code.equals("200")) {
                    return;
                }
                String data = GsonUtil.getFieldValue(s, "data");
                String check_result = GsonUtil.getFieldValue(data, "check_result");
                // Any check_result other than "IN_CITY" shows the not-opened dialog and keeps the
                // screen open, with no preference written.
                if (check_result.equals("IN_CITY")) {
                    // The address text passed by the caller becomes addr_name, so each caller
                    // decides which of its fields names the place.
                    putSharedPreferences("addr_name", address1);
                    String city_name1 = GsonUtil.getFieldValue(data, "city_name");
                    putSharedPreferences("city_name", city_name1);
                    String city_id = GsonUtil.getFieldValue(data, "city_id");
                    putSharedPreferences("yuyue_city_id", city_id);
                    // The fields are updated too, so a later confirm tap or getCityId call uses
                    // this point and not the last device fix.
                    lat=lat1;
                    lng=lng1;
                    // The plain and the "yuyue_" keys receive the same coordinates, so readers of
                    // either pair see the same point.
                    putSharedPreferences("lat",lat);
                    putSharedPreferences("long",lng);
                    putSharedPreferences("yuyue_lat", lat);
                    putSharedPreferences("yuyue_long", lng);
                    String waimai_config = GsonUtil.getFieldValue(data, "waimai_config");
                    // CITY_ID comes from waimai_config and can differ from the city_id stored
                    // under yuyue_city_id a few steps earlier.
                    String CITY_ID = GsonUtil.getFieldValue(waimai_config, "city_id");
                    putSharedPreferences("CITY_ID", CITY_ID);
                    String api_host = GsonUtil.getFieldValue(waimai_config, "api_host");
                    String currency= GsonUtil.getFieldValue(waimai_config, "currency");
                    putSharedPreferences("currency", currency);
                    // A non-empty host H becomes the base URL H + "/api.php?API=". An empty host
                    // is stored as an empty base URL. AppApi and the "beseUrl" preference always
                    // receive the same value.
                    if(!api_host.equals("")) {
                        AppApi.getInstance().setAppApi(api_host + "/api.php?API=");
                        putSharedPreferences("beseUrl", api_host + "/api.php?API=");
                    }else{
                        AppApi.getInstance().setAppApi(api_host);
                        putSharedPreferences("beseUrl",api_host);
                    }
                    AppApi.getInstance().setCurrency(currency);
                    // The events are posted only after AppApi holds the new host and currency, so
                    // subscribers that react to them already see the new values.
                    EventBus.getDefault().post(new NationBean());
                    EventBus.getDefault().post("adv");
                    hideSoftInput(return_icon);
                    finish();
                    return;
                } else {
                    showHaveNotOpenedAlertView();
                    return;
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
     * Builds the not-opened dialog from a shared layout. The divider and the change-position
     * button are hidden, so the default button is the only visible action. That button just
     * dismisses the dialog.
     */
    void showHaveNotOpenedAlertView() {
        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.alert_waimai_switch_position) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_content = v.findViewById(R.id.tv_content);
                TextView tv_default = v.findViewById(R.id.tv_default);
                TextView tv_change_position = v.findViewById(R.id.tv_change_position);
                View v_line = v.findViewById(R.id.v_line);
                v_line.setVisibility(View.GONE);
                tv_change_position.setVisibility(View.GONE);
                tv_default.setText(getString(R.string.pop_yihuode3));
                tv_content.setText(getString(R.string.The_address_you_selected_has_not_opened_Wukong_overseas_delivery_service));
                tv_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                tv_change_position.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }).setMaskColor(Color.parseColor("#4D000000"))
                .setCancelable(false)
                .show(this);
    }
    /**
     * Stores the pushed coordinates and CITY_ID before calling initMap, because initMap reads
     * "lat" and "long" back from preferences. Swapping the order would load points for the old
     * location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeAddressTwo send) {
        putSharedPreferences("lat", send.getLat());
        putSharedPreferences("long", send.getLng());
        putSharedPreferences("CITY_ID", send.getCITY_ID());
        cityName = send.getAddress();
        tv_city.setText(cityName);
        initMap();
    }
    String cityName = "";
    String isMini = "";
    /**
     * Last coordinates from the device fix, the no-permission fallback "0.0", or a passed service
     * check. getCityId and the confirm button read them.
     */
    String lat="";
    String lng="";
    @Override
    public void initParms(Bundle bundle) {
        if (EmptyUtils.isNotEmpty(bundle)) {
            isMini = bundle.getString("isMini");
            is_back = bundle.getString("is_back", "");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_pick_address;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        // A few views are looked up with findViewById and a cast, and the rest through the base
        // class's $ helper. Both return the same views by id.
        tvDdd = (TextView) findViewById(R.id.tv_ddd);
        shadowLayout = $(R.id.shadowLayout);
        rv_city = $(R.id.rv_city);
        ll_wode = $(R.id.ll_wode);

        return_icon = $(R.id.return_icon);
        add_icon = $(R.id.add_icon);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        tv_city = $(R.id.tv_city);
        tv_more = $(R.id.tv_more);
        choose_address_text = $(R.id.choose_address_text);
        rv_myaddress = $(R.id.rv_myaddress);
        tv_address = $(R.id.tv_address);
        tv_detail = $(R.id.tv_detail);
        iv_dingwei = $(R.id.iv_dingwei);
        rv_address = $(R.id.rv_address);
        et_address = $(R.id.et_address);


        iv_search = $(R.id.iv_search);

        rv_near = (RecyclerView) findViewById(R.id.rv_near);
        // These two lists stop taking part in nested scrolling.
        rv_myaddress.setNestedScrollingEnabled(false);
        rv_near.setNestedScrollingEnabled(false);

        if (is_back.equals("1")) {
            return_icon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Filled only by a successful getCityId response. Both stay null until then, and the confirm
     * button treats that as an unserved location.
     */
    CityBean cityBean;
    ProvinceBean provinceBean;
    @Override
    public void setListener() {
        //确认
        choose_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both beans are needed because the city supplies the name and CITY_ID, and the
                // province supplies currency and host. A tap before the location lookup returns
                // shows the not-opened dialog.
                if (cityBean != null&&provinceBean!=null) {
                    putSharedPreferences("city_name", cityBean.getCity_name());
                    // addr_name is taken from the confirm button's own text, which getCityId sets
                    // to the server's addr.
                    putSharedPreferences("addr_name", choose_address_text.getText().toString());
                    putSharedPreferences("lat", lat);
                    putSharedPreferences("long", lng);
                    putSharedPreferences("CITY_ID", cityBean.getCity_id());
                    //货币单位
                    AppApi.getInstance().setCurrency(provinceBean.getCurrency());
                    putSharedPreferences("currency", provinceBean.getCurrency());
                    // Same host rule as in getScopeOfServices: H becomes H + "/api.php?API=", and
                    // an empty host stays empty.
                    if(!provinceBean.getApi_host().equals("")) {
                        AppApi.getInstance().setAppApi(provinceBean.getApi_host() + "/api.php?API=");
                        putSharedPreferences("beseUrl", provinceBean.getApi_host() + "/api.php?API=");
                    }else{
                        AppApi.getInstance().setAppApi(provinceBean.getApi_host());
                        putSharedPreferences("beseUrl",provinceBean.getApi_host());
                    }
                    EventBus.getDefault().post(new NationBean());
                    EventBus.getDefault().post("adv");
                    hideSoftInput(return_icon);
                    finish();
                }else{
                    showHaveNotOpenedAlertView();
                }
            }
        });
        //定位
        tvDdd .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocation runs only when isClickFast() returns true.
                if (isClickFast()) {
                    getLocation();
                }
            }
        });

        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput(return_icon);
                finish();
            }
        });

        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button and add_icon below open the same address-creation screen.
                Intent intent=new Intent(NewPickAddressActivity.this, CreateTakeAwayAddressActivity.class);
                startActivity(intent);
            }
        });

        //跳转新增地址
        add_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NewPickAddressActivity.this,CreateTakeAwayAddressActivity.class);
                startActivity(intent);
            }
        });

        //城市选择
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewPickAddressActivity.this, CityPcikActivity.class);
                startActivity(intent);
            }
        });
        //点击搜索框跳地图
        et_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the search field opens the map picker.
                startActivity(GetMapLocationAcitivity.class);
            }
        });

        // Prefills the city label from the last stored city_name, if any.
        if (EmptyUtils.isNotEmpty(getSharedPreferences("city_name"))) {
            tv_city.setText(getSharedPreferences("city_name"));
        }

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }
    //获取经纬度对应城市
    public void getCityId() {
        // The request body is built by string concatenation. With the no-permission fallback it
        // reads {"lat": "0.0","lng":"0.0"}.
        AppApi.getInstance().getCityId("{\"lat\": \"" + lat + "\",\"lng\":\"" + lng + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only error "0" with non-empty data changes state. Any other reply leaves the
                // beans and the confirm text as they were.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    if (EmptyUtils.isNotEmpty(data)) {
                        String city = GsonUtil.getFieldValue(data, "city");
                        String province = GsonUtil.getFieldValue(data, "province");

                        // Each bean is parsed from its own nested JSON object. A missing object
                        // leaves that bean to whatever the parser returns for it.
                        cityBean = GsonUtil.parseJsonToBean(city,
                                CityBean.class);

                        provinceBean = GsonUtil.parseJsonToBean(province,
                                ProvinceBean.class);

                        String addr = GsonUtil.getFieldValue(data, "addr");
                        choose_address_text.setText(addr);

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure shows a toast and keeps any beans from an earlier successful
                // reply.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
//根据位置获取地址
    private List<Address> getAddress(Location location) {
        List<Address> currentAddress = null;
        if (location != null) {
            try {
                Geocoder geocoder = new Geocoder(NewPickAddressActivity.this, Locale.getDefault());
                currentAddress = geocoder.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1 /*numMaxResults*/);
                choose_address_text.setText(currentAddress.get(0).getAddressLine(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentAddress;
    }

    private FusedLocationProviderClient fusedLocationClient;
    public void getLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // 检查定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastLong(getResources().getString(R.string.no_city));
            // Without permission the point 0.0, 0.0 still goes to getCityId, so the server decides
            // what that point maps to.
            lat="0.0";
            lng="0.0";
            getCityId();
            return;
        }
        LocationTool.getInstance().getLocation(this, new LocationTool.GetLocation() {
            @Override
            public void setLocation(List list) {
                // The callback must deliver exactly two String elements, latitude then longitude.
                // A null list or any other size is ignored silently, and nothing else happens.
                if (list != null&&list.size()==2) {
                    Log.d("", "getLocation: ");
                    lat = (String) list.get(0);
                    lng = (String) list.get(1);
                    // The device fix goes to "cur_lat" and "cur_lng", not to "lat" and "long", so
                    // a fix does not overwrite the chosen delivery point.
                    putSharedPreferences("cur_lat",lat);
                    putSharedPreferences("cur_lng",lng);
                    getCityId();
                }
            }
        });
    }
    TencentLocationManager mLocationManager;

    /**
     * getLocation and getTopLocation both start requests that finish later. initMap and
     * getMyAddress read "lat" and "long" right away, so they use the values stored before
     * getTopLocation's reply rewrites them. Each adapter is created before the request that fills
     * it, because the callbacks call notifyDataSetChanged on it.
     */
    @Override
    public void doBusiness(Context mContext) {
        //有进入就拿当前gps信息
        getLocation();
        getTopLocation();
        //搜索结果
        rv_address.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        searchCommonAdapter = new CommonAdapter<Near>(this, R.layout.item_search_list, searchList) {
            @Override
            protected void convert(ViewHolder viewHolder, final Near results, int i) {
                viewHolder.setText(R.id.choose_address_text, results.getAddr());
                //点击周围模板id是rl_click
                String name = results.getName();
                // String.replace matches the typed text literally. For the name "Central Plaza"
                // and the typed text "Plaza" it yields "Central <font
                // color='#FF0000'>Plaza</font>", which Html.fromHtml shows in red. Empty text
                // inserts empty font tags, and the name looks unchanged.
                String regex = et_address.getText().toString();
                String replace = name.replace(regex, "<font color='#FF0000'>" + et_address.getText().toString() + "</font>");
                TextView address_text = (TextView) viewHolder.getView(R.id.address_text);
                address_text.setText(Html.fromHtml(replace));

                viewHolder.setText(R.id.tv_distance, results.getDistance());

                // A result whose distance is exactly "0KM" hides its clickable row, so it cannot
                // be picked. Any other distance text shows the row.
                if(results.getDistance().equals("0KM")){
                    viewHolder.setVisible(R.id.rl_click, false);
                }else{
                    viewHolder.setVisible(R.id.rl_click, true);
                }
                viewHolder.setOnClickListener(R.id.rl_click,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // The chosen result is checked against the service area, with
                                // getAddress() as the name that gets saved.
                                getScopeOfServices(results.getLat(),results.getLng(),results.getAddress());
                            }
                        });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // Item ids equal positions, so an id names a slot and not a particular entry.
                return position;
            }
        };
        rv_address.setAdapter(searchCommonAdapter);


        //周围
        rv_near.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        nearCommonAdapter = new CommonAdapter<Near>(this, R.layout.item_near_home, nearList) {
            @Override
            protected void convert(ViewHolder viewHolder, final Near results, int i) {
                viewHolder.setText(R.id.choose_address_text, results.getTitle());
                // The last row hides its divider line, and every other row shows it.
                if (i == nearList.size() - 1) {
                    viewHolder.setVisible(R.id.v_line, false);
                } else {
                    viewHolder.setVisible(R.id.v_line, true);
                }
                //点击周围模板id是rl_click
                viewHolder.setOnClickListener(R.id.rl_click,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A nearby point is saved under its title if the service check
                                // passes.
                                getScopeOfServices(results.getLat(),results.getLng(),results.getTitle());
                            }
                        });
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
        rv_near.setAdapter(nearCommonAdapter);

        initMap();

        rv_myaddress.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapterRate = new CommonAdapter<mAddress>(this, R.layout.item_pickmyaddress, rateList) {
            @Override
            protected void convert(ViewHolder viewHolder, final mAddress results, int i) {
                //点击周围模板id是rl_click
                if (i == rateList.size() - 1) {
                    viewHolder.setVisible(R.id.v_line, false);
                } else {
                    viewHolder.setVisible(R.id.v_line, true);
                }
                viewHolder.setText(R.id.tv_address, results.getAddr());
                viewHolder.setText(R.id.tv_house, results.getHouse());
                // Contact and mobile are joined by two spaces. For "Ann" and "0812" the line reads
                // "Ann  0812".
                viewHolder.setText(R.id.tv_user, results.getContact() + "  " + results.getMobile());
                // The remark shows only when addr_bak is neither null nor empty.
                if (results.getAddr_bak() != null && !results.getAddr_bak().equals("")) {
                    viewHolder.setVisible(R.id.tv_remark, true);
                    viewHolder.setText(R.id.tv_remark, results.getAddr_bak());
                } else {
                    viewHolder.setVisible(R.id.tv_remark, false);
                }
                viewHolder.setOnClickListener(R.id.rl_click,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A saved address goes through the same service check as the other
                                // rows, with addr as the saved name.
                                getScopeOfServices(results.getLat(),results.getLng(),results.getAddr());
                            }
                        });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);


            }
        };
        rv_myaddress.setAdapter(adapterRate);
        getMyAddress();
        initCity();
    }
    CommonAdapter<Near> searchCommonAdapter;
    List<Near> searchList = new ArrayList<>();
    public void getSearch() {
        // When no "cityEng" has been stored, "Bangkok" is sent as the city. A city tap in this
        // screen stores "cityEng".
        String cityEng = "Bangkok";
        if (EmptyUtils.isNotEmpty(getSharedPreferences("cityEng"))) {

            cityEng = getSharedPreferences("cityEng");
        }
        // Sends the stored "lat" and "long", not the fields, with the raw text of the search
        // field.
        AppApi.getInstance().getsearch("{\"lat\":\"" + getSharedPreferences("lat") + "\",\"lng\":\"" + getSharedPreferences("long") + "\",\"text\":\"" + et_address.getText().toString() + "\",\"city\":\"" + cityEng + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The list is replaced only when data is non-empty. If the parsed list is
                        // empty, a not-found toast shows and the old rows are cleared.
                        searchList.clear();
                        searchList.addAll(GsonUtil.jsonToArrayList(data,
                                Near.class));
                        if (EmptyUtils.isNotEmpty(searchList)) {
                            rv_address.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.sousuobudao));
                        }
                        searchCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToastLong(message);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    CommonAdapter<Near> nearCommonAdapter;
    List<Near> nearList = new ArrayList<>();
    List<City> cityList = new ArrayList<>();
    CommonAdapter<City> cityCommonAdapter;

    /**
     * These locals shadow the lat/lng fields. When no "lat" is stored, a point in Bangkok is the
     * default. A stored "lat" requires a parsable "long" too, or Double.parseDouble throws.
     */
    public void initMap() {
        double lat = 13.762753;
        double lng = 100.501765;
        if (EmptyUtils.isNotEmpty(getSharedPreferences("lat"))) {
            lat = Double.parseDouble(getSharedPreferences("lat"));
            lng = Double.parseDouble(getSharedPreferences("long"));
        }
       // The doubles are turned to text by concatenation, for example 13.762753 becomes
       // "13.762753", before the nearby-points request.
       getAddress(lat+"",lng+"");
    }

    boolean isHide = true;

    /**
     * Loads saved addresses filtered by the stored "lat" and "long", sent as a JSON object built
     * from the map.
     */
    public void getMyAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("filter_lat", getSharedPreferences("lat"));
        map.put("filter_lng", getSharedPreferences("long"));
        String addrinfo = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().addList(addrinfo, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    data = GsonUtil.getFieldValue(data, "items");
                    // An empty or "[]" items value changes nothing, so the section keeps its
                    // current visibility and rows.
                    if (EmptyUtils.isNotEmpty(data) && !data.equals("[]")) {
                        rateList.clear();
                        rateList.addAll(GsonUtil.jsonToArrayList(data,
                                mAddress.class));
                        // A parsed list with no entries hides the "mine" section, and a non-empty
                        // one shows it and refreshes the rows.
                        if (EmptyUtils.isEmpty(rateList)) {
                            ll_wode.setVisibility(View.GONE);
                        } else {
                            ll_wode.setVisibility(View.VISIBLE);
                            adapterRate.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }
    /**
     * Only "RefreshAddressList" reloads saved addresses. Any other string, including the "adv"
     * this screen posts, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String send) {
        if(send.equals("RefreshAddressList")) {
            getMyAddress();
        }
    }
    /*
 * 获取附近地址
 * */
       public void getAddress(String lat,String lng) {
        AppApi.getInstance().getPois("{\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\"}",
        new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                String pois=GsonUtil.getFieldValue(data, "pois");
                                nearList.clear();
                                nearList.addAll(GsonUtil.jsonToArrayList(pois,
                                        Near.class));
                                nearCommonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String message = GsonUtil.getFieldValue(s, "message");
                            ToastUtil.showToastLong(message);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Language code read once in initCity. "cn", "en" and "thai" pick city_name, en_name and
     * th_name. Any other code keeps the city_name set first.
     */
    String name = "cn";

    public void initCity() {
        if(EmptyUtils.isNotEmpty(getSharedPreferences("lang_new"))){
            name = getSharedPreferences("lang_new");
        }
        rv_city.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        cityCommonAdapter = new CommonAdapter<City>(this, R.layout.item_city, cityList) {
            @Override
            protected void convert(ViewHolder viewHolder, final City results, int i) {
                // Sets city_name first, so an unknown language code still shows a name.
                viewHolder.setText(R.id.tv_name, results.getCity_name());
                //点击周围模板id是rl_click
                if(name.equals("cn")){
                    viewHolder.setText(R.id.tv_name, results.getCity_name());
                }else if(name.equals("en")){
                    viewHolder.setText(R.id.tv_name, results.getEn_name());
                }else if(name.equals("thai")){
                    viewHolder.setText(R.id.tv_name, results.getTh_name());
                }
                viewHolder.setOnClickListener(R.id.rl_click,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A city tap stores the name, the English name that getSearch
                                // sends, the city's coordinates and its CITY_ID. initMap then
                                // reloads nearby points from those stored coordinates, and the
                                // city list is hidden.
                                putSharedPreferences("city_name", results.getCity_name());
                                putSharedPreferences("cityEng", results.getEn_name());
                                putSharedPreferences("lat", results.getLat());
                                putSharedPreferences("long", results.getLng());
                                putSharedPreferences("CITY_ID", results.getCity_id());
                                cityName=results.getCity_name();
                                tv_city.setText(cityName);
                                initMap();
                                shadowLayout.setVisibility(View.GONE);
                            }
                        });
                // The last city row hides its separator, and every other row shows it.
                if (i == cityList.size() - 1) {
                    viewHolder.setVisible(R.id.view, false);
                } else {
                    viewHolder.setVisible(R.id.view, true);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);


            }
        };
        rv_city.setAdapter(cityCommonAdapter);
        getCityData();
    }

    /**
     * Appends the parsed "items" to cityList without clearing it first. initCity calls it once.
     */
    private void getCityData() {
        AppApi.getInstance().cityList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(data)) {
                    String items = GsonUtil.getFieldValue(data, "items");
                    cityList.addAll(GsonUtil.jsonToArrayList(items,
                            City.class));
                    cityCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }
    CommonAdapter<mAddress> adapterRate;
    List<mAddress> rateList = new ArrayList<>();

    /**
     * Asks the server for a starting location from the stored "lat" and "long". The reply picks
     * one of three sources. A non-empty addr wins. Next, when is_default is "0", the poi object is
     * used. Otherwise the first of city.pois is used. Each source writes the plain and the
     * "yuyue_" coordinates plus addr_name. No list or label is refreshed.
     */
    void getTopLocation() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("lat", getSharedPreferences("lat"));
        map.put("lng", getSharedPreferences("long"));
        String addrinfo = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().post_city_by_latlng(addrinfo,
                new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            String addr = GsonUtil.getFieldValue(data, "addr");//优先使用返回的地址
                            // An empty addr string falls through to the is_default choice.
                            if(!addr.equals("")) {
                                String lat = GsonUtil.getFieldValue(addr, "lat");
                                String lng = GsonUtil.getFieldValue(addr, "lng");
                                String name = GsonUtil.getFieldValue(addr, "name");
                                putSharedPreferences("lat", lat);
                                putSharedPreferences("long", lng);
                                putSharedPreferences("yuyue_lat", lat);
                                putSharedPreferences("yuyue_long", lng);
                                putSharedPreferences("addr_name", name);
                            }else{
                                String is_default = GsonUtil.getFieldValue(data, "is_default");
                                if(is_default.equals("0")){
                                    String poi = GsonUtil.getFieldValue(data, "poi");
                                    String lat = GsonUtil.getFieldValue(poi, "lat");
                                    String lng = GsonUtil.getFieldValue(poi, "lng");
                                    String title = GsonUtil.getFieldValue(poi, "title");
                                    putSharedPreferences("yuyue_lat", lat);
                                    putSharedPreferences("yuyue_long", lng);
                                    putSharedPreferences("lat", lat);
                                    putSharedPreferences("long", lng);
                                    putSharedPreferences("addr_name", title);
                                }else{
                                 String city=GsonUtil.getFieldValue(data, "city");
                                 String pois=GsonUtil.getFieldValue(city, "pois");
                                 List<Map> poi = GsonUtil.jsonToArrayList(pois,Map.class);
                                 // An empty pois array leaves every preference unchanged.
                                 if(poi.size()>=1){
                                     Map one=poi.get(0);
                                     // Parsed as a plain Map, so these casts expect lat, lng and
                                     // title to arrive as JSON strings.
                                     String lat = (String) one.get("lat");
                                     String lng = (String) one.get("lng");
                                     String title = (String) one.get("title");
                                     putSharedPreferences("yuyue_lat", lat);
                                     putSharedPreferences("yuyue_long", lng);
                                     putSharedPreferences("lat", lat);
                                     putSharedPreferences("long", lng);
                                     putSharedPreferences("addr_name", title);
                                 }

                                        Log.d("", "onSuccess: ");
                                }
                            }
                            Log.d("", "onSuccess: ");
                        } else {
                            // Any error other than "0" shows the server's message and leaves
                            // preferences unchanged.
                            String message = GsonUtil.getFieldValue(s, "message");
                            showToast(message);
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
    public void onBackPressed() {
        if(is_back.equals("1")) {
            finish();
        }
        Log.d(TAG, "onBackPressed: ");
    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Gson target for the "city" object in getCityId's reply. Fields match the JSON keys by name,
     * and the confirm button reads city_name and city_id.
     */
    class CityBean {
        private String city_code;

        private String city_id;

        private String city_name;

        public String getCity_code() {
            return city_code;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }

    /**
     * Gson target for the "province" object in getCityId's reply. The confirm button reads
     * api_host and currency from it.
     */
    class ProvinceBean {
        private String api_host;

        private String currency;

        private String lat;

        private String lng;

        private String province_id;

        private String province_name;

        private String province_name_en;

        public String getApi_host() {
            return api_host;
        }

        public String getCurrency() {
            return currency;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getProvince_name_en() {
            return province_name_en;
        }

        public void setApi_host(String api_host) {
            this.api_host = api_host;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setProvince_name_en(String province_name_en) {
            this.province_name_en = province_name_en;
        }
    }
}
