/*
 * Lists the cities the server offers. When the user taps one, it saves that city and its
 * coordinates to shared preferences, posts two location events and closes. doBusiness reads the
 * stored language first because the row binder uses it to choose each name, then sets up the list
 * and loads it. The adapter holds cityList itself, so getCityData refills that same list in place
 * and notifies the adapter.
 */
package com.dorvarex.client.Ui.Home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Home.HomeAddressTwo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择城市：列出可选城市，选中后保存城市和它的坐标，并发出HomeAddress（地图选点页）和
 * HomeAddressTwo（外卖选地址页）事件，然后关闭。
 */
public class CityPcikActivity extends BaseActivity {
    ImageView iv_back;
    RecyclerView rv_city;
    LinearLayout ll_nodata;
    CommonAdapter<City> cityAdapter;
    List<City> cityList = new ArrayList<>();
    /**
     * Read once in doBusiness; the row binder compares it against "en" and "thai".
     */
    String lang = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_city_pcik;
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
        iv_back = $(R.id.iv_back);
        rv_city = $(R.id.rv_city);
        ll_nodata = $(R.id.ll_nodata);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        lang = getSharedPreferences("lang_new");
        rv_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cityAdapter = new CommonAdapter<City>(this, R.layout.item_city_pcik, cityList) {
            @Override
            protected void convert(ViewHolder holder, final City city, int position) {
                // 城市名按当前语言显示，没有对应译名时用中文名
                String name = city.getCity_name();
                // For example, with lang "thai" and an empty th_name the row shows city_name. Any
                // language other than "en" or "thai" always gets city_name.
                if (lang.equals("en") && EmptyUtils.isNotEmpty(city.getEn_name())) {
                    name = city.getEn_name();
                } else if (lang.equals("thai") && EmptyUtils.isNotEmpty(city.getTh_name())) {
                    name = city.getTh_name();
                }
                holder.setText(R.id.tv_name, name);
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickCity(city);
                    }
                });
            }
        };
        rv_city.setAdapter(cityAdapter);
        getCityData();
    }

    void pickCity(City city) {
        // The keys city and city_name both receive the same default name.
        putSharedPreferences("city", city.getCity_name());
        putSharedPreferences("city_name", city.getCity_name());
        putSharedPreferences("cityEng", city.getEn_name());
        // Coordinates are stored as the server's strings, under the keys lat and long.
        putSharedPreferences("lat", city.getLat());
        putSharedPreferences("long", city.getLng());
        putSharedPreferences("CITY_ID", city.getCity_id());
        // Both events carry the city name in their address slot, so listeners receive a city name
        // there rather than a street address.
        EventBus.getDefault().post(new HomeAddress(city.getLat(), city.getLng(), city.getCity_name(), city.getCity_id()));
        EventBus.getDefault().post(new HomeAddressTwo(city.getLat(), city.getLng(), city.getCity_name(), city.getCity_id()));
        finish();
    }

    void getCityData() {
        // The dialog is dismissed first in both callbacks, whatever the outcome.
        showProgressDialog();
        AppApi.getInstance().cityList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success needs error to equal "0"; otherwise only a toast with the server's
                // message is shown and the current list stays as it was.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // Clear then addAll keeps the same list object the adapter holds, so
                    // notifyDataSetChanged sees the new rows.
                    cityList.clear();
                    cityList.addAll(GsonUtil.jsonToArrayList(items, City.class));
                    cityAdapter.notifyDataSetChanged();
                    // The no-data view is toggled only on success; a failed request leaves it as
                    // it was.
                    ll_nodata.setVisibility(cityList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
