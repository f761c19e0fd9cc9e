/*
 * Lets the user choose an address: it lists the user's saved addresses from the server, shows the
 * city found from the device's last known location, and searches addresses as the user types.
 * Choosing a saved address or a search result posts a ShopAddress or HomeAddress event on
 * EventBus, then closes the screen. Which event is posted depends on whether isMini holds a value.
 * doBusiness builds both adapters, starts the location lookup and fetches the saved list. When a
 * "RefreshAddressList" string event is received, the list is fetched again. rateList and
 * searchList back the two adapters, so they are cleared and refilled in place before each
 * notifyDataSetChanged.
 */
package com.dorvarex.client.Ui.Setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.CityPcikActivity;
import com.dorvarex.client.Ui.Home.HomeAddress;
import com.dorvarex.client.Ui.Home.ShopAddress;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.FlowLayoutManager;
import com.dorvarex.client.Util.GsonUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickAddressActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_add,tv_city,tv_location;
    RecyclerView rv_address,rv_fujin,rv_search;
    RelativeLayout rl_loading,rl_search;
    ImageView iv_loading;
    TextView tv_relocation;
    /**
     * Adapters read directly from rateList and searchList, so those lists must keep their identity
     * and only be cleared and refilled.
     */
    CommonAdapter<mAddress> adapterRate;
    CommonAdapter<GoogleAddress> adapterSearch;
    List<mAddress> rateList = new ArrayList<>();
    List<GoogleAddress> searchList = new ArrayList<>();
    EditText et_search;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * A non-empty value routes a pick to ShopAddress instead of HomeAddress; it stays "" when no
     * extras bundle arrives.
     */
    String isMini = "";
    @Override
    public void initParms(Bundle parms) {
        // Bundle.getString returns null when the key is absent, so isMini can become null here
        // rather than "".
        if (EmptyUtils.isNotEmpty(parms)){
            isMini = parms.getString("isMini");
        }

    }

    @Override
    public View bindView() {
        // No view is built here; bindLayout supplies the layout resource instead.
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_pick_address;
    }

    @Override
    public void initView() {
        iv_back = (ImageView)$(R.id.iv_back);
        tv_add = (TextView)$(R.id.tv_add);
        tv_city = (TextView)$(R.id.tv_city);
        tv_location = (TextView)$(R.id.tv_location);
        rv_address = (RecyclerView)$(R.id.rv_address);
        rv_fujin = (RecyclerView)$(R.id.rv_fujin);
        rl_loading = (RelativeLayout)$(R.id.rl_loading);
        iv_loading = (ImageView)$(R.id.iv_loading);
        tv_relocation = (TextView)$(R.id.tv_relocation);
        // The animated loading image sits inside rl_loading, which stays visible until getData's
        // request finishes either way.
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);
        et_search = (EditText)$(R.id.et_search);
        rv_search = (RecyclerView)$(R.id.rv_search);
        rl_search = (RelativeLayout)$(R.id.rl_search);

    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before finishing so it does not linger over the previous
                // screen.
                hideSoftInput(iv_back);
                finish();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The list here is not reloaded by returning; it is refetched only when a
              // "RefreshAddressList" event arrives.
              startActivity(AddAddressActivity.class);
            }
        });

        tv_relocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder text stays until dingwei's callback replaces it with a city name
                // or the failure string.
                tv_location.setText(getResources().getString(R.string.loactioning));
                dingwei();
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CityPcikActivity.class);
                // This screen is closed after the city picker starts, so back navigation from the
                // picker skips it.
                finish();
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit with text sends a new search request. rl_search is shown at once, but
                // rv_search stays hidden until a response fills it. Clearing the text hides both.
                if (s.length()>0){
                    rl_search.setVisibility(View.VISIBLE);
                    rv_search.setVisibility(View.GONE);
                    serachData();
                }else {
                    rv_search.setVisibility(View.GONE);
                    rl_search.setVisibility(View.GONE);
                }
            }
        };

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus only opens the panel; losing focus leaves it as it was.
                if (hasFocus){
                    rl_search.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.addTextChangedListener(textWatcher);
        DisplayUtil.noSpecial20(et_search);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_address.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapterRate = new CommonAdapter<mAddress>(mContext, R.layout.ui_myaddress_listitem, rateList) {
            @Override
            protected void convert(ViewHolder holder, mAddress result, int position) {
                // Type codes map to labels: "1" home, "2" the office string, "3" school. An empty
                // or unknown code hides the label. Both branches set visibility, so a recycled row
                // does not keep an old label.
                if (EmptyUtils.isNotEmpty(result.getType())&&result.getType().equals("1")){
                    holder.setVisible(R.id.tv_type,true);
                    holder.setText(R.id.tv_type,"家");
                }else  if (EmptyUtils.isNotEmpty(result.getType())&&result.getType().equals("2")){
                    holder.setVisible(R.id.tv_type,true);
                    holder.setText(R.id.tv_type,getResources().getString(R.string.office));
                }else if (EmptyUtils.isNotEmpty(result.getType())&&result.getType().equals("3")){
                    holder.setVisible(R.id.tv_type,true);
                    holder.setText(R.id.tv_type,"学校");
                }else {
                    holder.setVisible(R.id.tv_type,false);
                }
                android.util.Log.e("tv_typetv_typetv_type","   "+result.getType());
                // Address and house are joined with no separator, so "Main St 5" plus "Apt 2"
                // displays as "Main St 5Apt 2".
                holder.setText(R.id.tv_address, result.getAddr()+result.getHouse());
                holder.setText(R.id.tv_user, result.getContact()+"  "+result.getMobile());
                // The edit icon is hidden because rows here are only for picking, not editing.
                holder.setVisible(R.id.iv_editimg,false);
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both events carry the stored latitude, longitude, address text and city
                        // id. The event is posted before finish so subscribers get it while this
                        // activity is still closing.
                        if (EmptyUtils.isNotEmpty(isMini)){
                            EventBus.getDefault().post(new ShopAddress(result.getLat(),result.getLng(),result.getAddr(),result.getCity_id()));
                        }else {
                            EventBus.getDefault().post(new HomeAddress(result.getLat(),result.getLng(),result.getAddr(),result.getCity_id()));
                        }
                        finish();
                        android.util.Log.e("mmmmmmmm","onClick: "+GsonUtil.parseBeanToJson(result));
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Item views are scaled by AutoUtils before the base adapter handles the new
                // holder.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_address.setAdapter(adapterRate);
        rv_fujin.setLayoutManager(new FlowLayoutManager(this,false));
        // The client must exist before dingwei runs, because dingwei calls it directly; swapping
        // these lines would dereference null.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        dingwei();
        // The location lookup and the address list fetch run concurrently and update separate
        // views.
        getData();

        rv_search.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapterSearch = new CommonAdapter<GoogleAddress>(mContext, R.layout.ui_mappick_listitem, searchList) {
            @Override
            protected void convert(ViewHolder holder, GoogleAddress result, int position) {
                holder.setText(R.id.tv_address, result.getName());
                holder.setText(R.id.tv_detail, result.getFormatted_address());
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Search results carry no city id of their own, so the stored "CITY_ID"
                        // preference is attached instead. As for a stored address, isMini picks
                        // ShopAddress over HomeAddress.
                        if (EmptyUtils.isNotEmpty(isMini)){
                            EventBus.getDefault().post(new ShopAddress(result.getGeometry().getLocation().getLat(),result.getGeometry().getLocation().getLng(),result.getName(),getSharedPreferences("CITY_ID")));
                        }else {
                            EventBus.getDefault().post(new HomeAddress(result.getGeometry().getLocation().getLat(),result.getGeometry().getLocation().getLng(),result.getName(),getSharedPreferences("CITY_ID")));
                        }
                        finish();
                    }
                });
                // The first result is highlighted yellow and the rest gray. Both branches set
                // color and background, so recycled rows reset correctly.
                if (position == 0){
                    holder.setTextColor(R.id.tv_address,Color.parseColor("#FFBC02"));
                    holder.setBackgroundRes(R.id.iv_point,R.drawable.bg_yellow_point);
                }else {
                    holder.setTextColor(R.id.tv_address,Color.parseColor("#222222"));
                    holder.setBackgroundRes(R.id.iv_point,R.drawable.bg_gray_point);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_search.setAdapter(adapterSearch);
    }

    // Reverse-geocodes the last known location into a city name
    public void dingwei(){
        // getLastLocation can succeed with a null Location when no recent fix is cached; the else
        // branch covers that. Listeners bound to the activity run on the main thread.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            // Geocoder lookup is synchronous, so it runs on a worker thread and the
                            // labels are set back on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Geocoder geocoder;
                                    List<Address> addresses = null;
                                    geocoder = new Geocoder(PickAddressActivity.this, Locale.getDefault());
                                    try {
                                        // At most one result is requested. An IOException leaves
                                        // addresses null, which leads to the failure text below.
                                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    final List<Address> found = addresses;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (EmptyUtils.isNotEmpty(found)){
                                                // The first address's locality fills both the header
                                                // city and the location label.
                                                String city = found.get(0).getLocality();
                                                tv_location.setText(city);
                                                tv_city.setText(city);
                                            }else {
                                                tv_location.setText(getResources().getString(R.string.dwshibai));
                                                tv_city.setText(getResources().getString(R.string.dwshibai));

                                            }
                                        }
                                    });
                                }
                            }).start();

                        }else {
                            // This branch already runs on the main thread, so no runOnUiThread is
                            // needed for the failure text.
                            tv_location.setText(getResources().getString(R.string.dwshibai));
                            tv_city.setText(getResources().getString(R.string.dwshibai));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String actionType) {
        // Only the exact string "RefreshAddressList" triggers a refetch; other string events are
        // ignored. ThreadMode.MAIN keeps the adapter update on the UI thread.
        if (actionType.equals("RefreshAddressList")) {
            getData();
        }
    }

    public void getData(){
        AppApi.getInstance().addList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // An "error" value of "0" marks success. The list is replaced only when "items" is
                // non-empty and not "[]", so an empty server list keeps the rows already shown.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")) {
                        rateList.clear();
                        rateList.addAll(GsonUtil.jsonToArrayList(items,mAddress.class));
                        adapterRate.notifyDataSetChanged();
                    }
                }
                // The loading overlay is hidden on every successful response, whether or not the
                // list changed.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Failure also hides the overlay, leaving whatever list was already shown.
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity routes through this method too. Launches that CheckDoubleUtil
        // rejects are dropped silently, which guards against repeated taps opening a screen twice.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    public void serachData(){
        // Query has the form "<text>+in+<city>"
        String url =et_search.getText().toString()+"+in+"+ getSharedPreferences("city");
        AppApi.getInstance().searchaddress(url, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Results are parsed into GoogleAddress objects. rv_search becomes visible only
                // when at least one result exists. A missing "results" field leaves the list and
                // visibility unchanged.
                String result = GsonUtil.getFieldValue(s, "results");
                if (EmptyUtils.isNotEmpty(result)){
                    searchList.clear();
                    searchList.addAll(GsonUtil.jsonToArrayList(result,GoogleAddress.class));
                    if (searchList.size() >0){
                        rv_search.setVisibility(View.VISIBLE);
                    }else {
                        rv_search.setVisibility(View.GONE);
                    }
                    adapterSearch.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed search only defers to the base handler, so rl_search stays open while
                // rv_search stays hidden.
                super.onError(call, response, e);
            }
        });
    }
}
