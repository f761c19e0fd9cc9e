/*
 * Shows a list of nations, each with its cities laid out in a wrapping grid, loaded from the
 * server near the device's last stored coordinates. Tapping a city writes its name, coordinates,
 * ids, currency and API base into shared preferences and points the shared AppApi at that nation's
 * host. It then restarts location, opens the address picker, posts a refresh event and closes.
 * doBusiness builds nationAdapter before calling initData, because the response callback refills
 * nationList and notifies that adapter. wm_city_id comes from the response's current city and
 * decides which coordinates a tapped city stores.
 */
package com.dorvarex.client.Wk3003;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk20.Order.NewPickAddressActivity;
import com.dorvarex.client.Wk30.Util30.LocationTool;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCurrentLocation;
    private RecyclerView rlList;
    private LinearLayout uAddress;
    /**
     * Wraps nationList itself, so new data shows only by changing that list in place and then
     * notifying this adapter.
     */
    CommonAdapter<NationBean> nationAdapter;
    List<NationBean> nationList = new ArrayList<>();
    String currentname = "";
    /**
     * Set from the response's current_city and compared against each tapped city's wm_city_id to
     * decide which coordinates are saved.
     */
    String wm_city_id = "";//外卖的城市id

    @Override
    public int bindLayout() {
        return R.layout.activity_select_city;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCurrentLocation = findViewById(R.id.tv_current_location);
        rlList = findViewById(R.id.rl_list);
        uAddress = findViewById(R.id.u_address);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityActivity.this.finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // A staggered grid with a single span works as a plain vertical list of nations.
        rlList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        nationAdapter = new CommonAdapter<NationBean>(this, R.layout.item_nation, nationList) {
            @Override
            protected void convert(ViewHolder holder, NationBean nationBean, int position) {
                holder.setText(R.id.tv_nation, nationBean.getName());
                //城市列表
                RecyclerView rl_citys = (RecyclerView) holder.getView(R.id.rl_citys);
                // Every bind builds a new flexbox manager and inner adapter, because recycled rows
                // must show the cities of the nation now bound; WRAP with ROW lets city labels
                // flow left to right onto new lines.
                FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(SelectCityActivity.this);
                mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                rl_citys.setLayoutManager(mFlexboxLayoutManager);
                rl_citys.setAdapter(new CommonAdapter<NationBean.CitiesDTO>(SelectCityActivity.this, R.layout.item_city_waimai, nationBean.getCities()) {
                    @Override
                    protected void convert(ViewHolder holder, NationBean.CitiesDTO city, int position) {
                        holder.setText(R.id.tv_city, city.getName());
                        holder.setOnClickListener(R.id.tv_city, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String cityName = city.getName();
                                putSharedPreferences("city_name", cityName);//当前城市名
                                // When the tapped city is the one the server reported as current,
                                // the device's own fix under cur_lat/cur_lng is stored; any other
                                // city stores its own lat/lng. Either way the lat/long pair and
                                // the yuyue pair end up holding the same values.
                                if(wm_city_id.equals(city.getWm_city_id())){
                                    String cur_lat = getSharedPreferences("cur_lat");
                                    String cur_lng = getSharedPreferences("cur_lng");
                                    putSharedPreferences("lat", cur_lat);
                                    putSharedPreferences("long", cur_lng);
                                    putSharedPreferences("yuyue_lat", cur_lat);
                                    putSharedPreferences("yuyue_long", cur_lng);
                                } else {
                                    putSharedPreferences("lat", city.getLat());
                                    putSharedPreferences("long", city.getLng());
                                    putSharedPreferences("yuyue_lat", city.getLat());
                                    putSharedPreferences("yuyue_long", city.getLng());
                                }
                                putSharedPreferences("yuyue_city_id", city.getId());
                                // Concatenating with an empty string turns the nation id into text
                                // whatever its declared type.
                                String CITY_ID = nationBean.getId() + "";
                                putSharedPreferences("CITY_ID", CITY_ID);
                                String api_host = nationBean.getConfig().getApi_host();
                                String currency = nationBean.getConfig().getCurrency();
                                putSharedPreferences("currency", currency);
                                // A non-empty host gets the api.php entry suffix appended, so a
                                // host value h becomes h/api.php?API=. AppApi and the stored
                                // beseUrl always receive the same value.
                                if (!api_host.equals("")) {
                                    AppApi.getInstance().setAppApi(api_host + "/api.php?API=");
                                    putSharedPreferences("beseUrl", api_host + "/api.php?API=");
                                } else {
                                    AppApi.getInstance().setAppApi(api_host);
                                    putSharedPreferences("beseUrl", api_host);
                                }
                                // The default code is written only when present, so a nation
                                // without one leaves the earlier stored value in place.
                                if (EmptyUtils.isNotEmpty(nationBean.getConfig().getDefault_code())) {
                                    putSharedPreferences("defaultCode", nationBean.getConfig().getDefault_code());
                                }
                                if (EmptyUtils.isNotEmpty(nationBean.getId())) {
                                    putSharedPreferences("yuyue_county_id", nationBean.getId() + "");
                                    Log.e("by_check", "查看在选择地址处存储的国家ID值" + nationBean.getId() + "");
                                }
                                // Currency is both saved in preferences and set on AppApi, so it
                                // applies to requests made in the current session as well.
                                AppApi.getInstance().setCurrency(currency);
                                //重新定位
                                LocationTool.getInstance().startLocaton(SelectCityActivity.this);
                                Intent intent = new Intent(SelectCityActivity.this, NewPickAddressActivity.class);
                                startActivity(intent);
                                // The posted event is an empty NationBean; subscribers get it only
                                // as a signal to refresh.
                                EventBus.getDefault().post(new NationBean());//发送城市刷新事件
                                // Finishing after starting the picker keeps this screen out of the
                                // back stack.
                                finish();
                            }
                        });
                    }
                });
            }
        };
        rlList.setAdapter(nationAdapter);
        initData();

    }

    /**
     * Shows a progress dialog and requests the city list for the stored device coordinates; both
     * callbacks dismiss the dialog.
     */
    void initData(){
        showProgressDialog();
        String cur_lat = getSharedPreferences("cur_lat");
        String cur_lng = getSharedPreferences("cur_lng");

        AppApi.getInstance().get_waimaiCities(cur_lat, cur_lng, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // Only a code of 200 updates the screen; any other code just dismisses the dialog
                // and leaves the list as it was.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // Clearing before addAll makes a repeated load replace the nations instead of
                    // appending duplicates.
                    nationList.clear();
                    nationList.addAll(GsonUtil.jsonToArrayList(items, NationBean.class));
                    nationAdapter.notifyDataSetChanged();

                    String current_city = GsonUtil.getFieldValue(data, "current_city");
                    // The current-location row becomes visible only when the response names a
                    // current city; otherwise uAddress keeps the visibility set in the layout.
                    if (!current_city.equals("")) {
                        currentname = GsonUtil.getFieldValue(current_city, "name");
                        wm_city_id = GsonUtil.getFieldValue(current_city, "wm_city_id");
                        tvCurrentLocation.setText(currentname);
                        uAddress.setVisibility(View.VISIBLE);
                    }

                    Log.d(SelectCityActivity.this.TAG, "onSuccess: ");
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure only the dialog is dismissed, so the list and current city keep
                // whatever they held before.
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }
}
