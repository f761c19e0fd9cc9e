/*
 * Lets the user pick a place on a Google map, or from a text search, and hands it back over
 * EventBus. onCreate checks Play services and the location permissions, then builds a
 * GoogleApiClient whose onConnected asks for high-accuracy location updates. Each fix centres the
 * map at zoom 17 and installs a camera listener. Every camera move writes the target into
 * pcikLat/pickLng and queues dingwei, which reverse-geocodes on one background thread and shows
 * the feature name. Typing runs serachData, which fills the result list. Tapping a row or
 * confirming posts an AddAddress and finishes.
 */
package com.dorvarex.client.Ui.Setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.CityPcikActivity;
import com.dorvarex.client.Ui.Home.HomeAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地图定位
 */
public class MapPickActivity extends BaseActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Views filled by initView; mMap is looked up separately in onCreate, since onResume and
     * onPause use it.
     */
    ImageView iv_back;
    MapView mMap;
    TextView tv_pick;
    TextView tv_city;
    TextView tv_confirm;
    ImageView iv_dingwei;
    EditText et_search;
    RecyclerView rv_search;
    RelativeLayout rl_search;
    /**
     * Backing list of adapterSearch; serachData clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    List<GoogleAddress> searchList = new ArrayList<>();
    CommonAdapter<GoogleAddress> adapterSearch;

    /**
     * Stays null until both location permissions are granted, which is why onResume and onPause
     * check it before use.
     */
    GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private  FusedLocationProviderClient fusedLocationClient;
    GoogleMap  mgoogleMap;
    /**
     * Device position from the latest location fix only, not the camera target; iv_dingwei
     * recentres on it.
     */
    LatLng appointLoc ;


    /**
     * Starts from the "city" preference, is replaced by a HomeAddress event, and is appended to
     * every search query.
     */
    String cityName = "";
    /**
     * Last reverse-geocoded feature name; empty until the first geocode succeeds, and the confirm
     * button refuses while empty.
     */
    String pickName = "";
    /** Runs the geocoder's lookups one at a time, in the order dingwei asks for them. */
    private final ExecutorService geocodeThread = Executors.newSingleThreadExecutor();
    /**
     * Camera target as strings, rewritten on every camera move and read by dingwei and the confirm
     * button.
     */
    String pcikLat ;
    String pickLng ;

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_pick = $(R.id.tv_pick);
        tv_city = $(R.id.tv_city);
        et_search = $(R.id.et_search);
        rv_search = $(R.id.rv_search);
        rl_search = $(R.id.rl_search);
        iv_dingwei = $(R.id.iv_dingwei);
        tv_confirm = $(R.id.tv_confirm);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_mappick;
    }

    @Override
    public void setListener() {
        // Closes the screen and then hides the keyboard opened for et_search.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideSoftInput(iv_back);
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CityPcikActivity.class);
            }
        });

        // Does nothing until a location fix has delivered the map, since mgoogleMap and appointLoc
        // are set together there.
        iv_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isNotEmpty(mgoogleMap)){
                    // 移动地图的的视角
                    mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            appointLoc, 17));
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked name is sent both as the name and as the detail text, with the
                // current camera coordinates.
                if (EmptyUtils.isNotEmpty(pickName)){
                    EventBus.getDefault().post(new AddAddress(pickName, pickName, pcikLat, pickLng));
                    finish();
                }else {
                    showToast(getResources().getString(R.string.pcik_addres));
                }
            }
        });

        TextWatcher textWatcherPhone = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit with text starts a new search and keeps the list hidden until results
                // arrive; clearing the field hides both the container and the list.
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

        // Focus only shows the container; losing focus leaves it as it is.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rl_search.setVisibility(View.VISIBLE);
                }
            }
        });

        et_search.addTextChangedListener(textWatcherPhone);

        DisplayUtil.noSpecial20(et_search);

    }

    /**
     * Main-thread subscriber for a city chosen elsewhere; it parses the event's lat and lng
     * strings with Double.parseDouble, so non-numeric text throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeAddress address) {
        cityName = address.getAddress();
        tv_city.setText(cityName);
        mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(address.getLat())
                , Double.parseDouble(address.getLng())), 17));
    }

    @Override
    public void doBusiness(Context mContex) {
        // Sets up the fused client, the saved city and the search list; location requests only
        // start later, through the GoogleApiClient path.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        cityName = getSharedPreferences("city");
        tv_city.setText(cityName);
        rv_search.setLayoutManager(new LinearLayoutManager(mContex, RecyclerView.VERTICAL, false));
        adapterSearch = new CommonAdapter<GoogleAddress>(mContex, R.layout.ui_mappick_listitem, searchList) {
            @Override
            protected void convert(ViewHolder holder, GoogleAddress item, int position) {
                holder.setText(R.id.tv_address, item.getName());
                holder.setText(R.id.tv_detail, item.getFormatted_address());
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a result sends its name, formatted address and geometry
                        // coordinates and closes at once, skipping the confirm button.
                        EventBus.getDefault().post(new AddAddress(item.getName(), item.getFormatted_address(),
                                item.getGeometry().getLocation().getLat(), item.getGeometry().getLocation().getLng()));
                        finish();
                    }
                });
                // Both branches set the colour and the dot, so a recycled row never keeps the
                // first row's highlight.
                if (position == 0) {
                    //高亮
                    holder.setTextColor(R.id.tv_address, Color.parseColor("#FFBC02"));


                    holder.setBackgroundRes(R.id.iv_point, R.drawable.bg_yellow_point);

                } else {
                    //置灰
                    holder.setTextColor(R.id.tv_address, Color.parseColor("#222222"));


                    holder.setBackgroundRes(R.id.iv_point, R.drawable.bg_gray_point);

                }


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Scales the item view with AutoUtils before the base adapter's own setup.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };

        rv_search.setAdapter(adapterSearch);





    }


    public void requestPermission(){
        // Both fine and coarse location must be granted; otherwise the request uses code 1002,
        // which onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager. PERMISSION_GRANTED) {
            buildGoogleApiClient();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 1002);


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result (a cancelled dialog) or any single denial returns early, so no client is
        // built and no location updates are requested.
        if (requestCode == 1002) {
            if (grantResults.length == 0) {
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }
            Log.e("定位","22222");
            buildGoogleApiClient();
        }
    }



    /**
     * Registers this activity for both connection callbacks; once connect succeeds, onConnected
     * starts the location updates.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.e("定位","开始定位");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
        // 权限未授予时尚未创建定位客户端
        if (!EmptyUtils.isNotEmpty(mGoogleApiClient)){
            return;
        }
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
        // Location updates stop while the screen is away; onResume connects again and onConnected
        // asks for them anew.
        if (EmptyUtils.isNotEmpty(mGoogleApiClient) && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown lets lookups already queued run to completion but accepts no new ones from
        // dingwei.
        mMap.onDestroy();
        geocodeThread.shutdown();
        super.onDestroy();
    }



    private void createLocationRequest() {
        // Only the priority is set; interval values are left at LocationRequest's defaults.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored as decimal strings such as "31.2304", which the fallback branch
        // parses back with Double.parseDouble.
        putSharedPreferences("lat",location.getLatitude()+"");
        putSharedPreferences("long",location.getLongitude()+"");

        if (location != null) {
            Log.e("onLocationChanged",location.getLatitude()+"onLocationChanged: "+location.getLongitude());

            // Each new fix fetches the map again, re-centres the camera on the device and replaces
            // the camera listener, so later fixes pull the view back from a place the user has
            // dragged to.
            mMap.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mgoogleMap = googleMap;
                    double laty = location.getLatitude();
                    double lngi = location.getLongitude();
                    appointLoc = new LatLng(laty, lngi);
                    pcikLat = laty+"";
                    pickLng= lngi+"";
                    dingwei();
                    // 移动地图的的视角
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            appointLoc, 17));

                    // Fires for each camera movement, including the moveCamera above. Each call
                    // queues a lookup, and the single-thread executor runs them in order, so the
                    // name shown is from the last position.
                    googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            LatLng target = cameraPosition.target;
                            double laty = target.latitude;
                            double lngi = target.longitude;
                            pcikLat = laty+"";
                            pickLng= lngi+"";
                            Log.e("onLocationChanged",pcikLat+"onLocationChanged: "+pickLng);
                            dingwei();
                        }
                    });
                }
            });
        } else {
            // Falls back to the last coordinates saved in preferences, both as the centre and as
            // the first pick.
            mMap.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mgoogleMap = googleMap;
                    double laty = Double.parseDouble(getSharedPreferences("lat"));
                    double lngi = Double.parseDouble(getSharedPreferences("long"));
                    LatLng latLng =  new LatLng(laty,lngi);
                    pcikLat = laty+"";
                    pickLng= lngi+"";
                    dingwei();
                    // 移动地图的的视角
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            latLng, 17));

                    googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            LatLng target = cameraPosition.target;
                            double laty = target.latitude;
                            double lngi = target.longitude;
                            pcikLat = laty+"";
                            pickLng= lngi+"";
                            dingwei();
                        }
                    });
                }
            });
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested on every connection, including reconnects after onPause
        // disconnected the client.
        createLocationRequest();
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Tries to connect again straight away; onConnected then requests updates anew.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("定位","失败");
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate with the saved state and onResume before getMapAsync
        // delivers a map.
        mMap = (MapView) findViewById(R.id.mapview);
        mMap.onCreate(savedInstanceState);
        mMap.onResume();

        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Permission is only requested when Play services is available; otherwise the error dialog
        // shows and no location client is ever built.
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (isAvailable == ConnectionResult.SUCCESS) {
            requestPermission();
        }else {
            GooglePlayServicesUtil.getErrorDialog(isAvailable, this, 0).show();

        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity's startActivity calls arrive here too, so any start, such as the city picker,
        // goes ahead only when checkDoubleClick accepts the intent.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    public void dingwei(){
        // Geocoder.getFromLocation is a blocking lookup, so it runs on geocodeThread for the point
        // picked now and the name is set back on the main thread. A single result is asked for,
        // and on IOException or no match the previous name stays.
        final String lat = pcikLat, lng = pickLng;
        // Locals are captured before queuing, so a later camera move cannot change the coordinates
        // of a lookup already waiting.
        geocodeThread.execute(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(MapPickActivity.this, Locale.getDefault());
                List<Address> result = null;
                try {
                    result = geocoder.getFromLocation(Double.parseDouble(lat),Double.parseDouble(lng), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                final List<Address> found = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (EmptyUtils.isNotEmpty(found)){
                            pickName = found.get(0).getFeatureName();
                            tv_pick.setText(pickName);
                        }
                    }
                });
            }
        });
    }

    public void serachData(){
        // The typed text and the city are joined with "+in+"; for example, "cafe" with city "Lyon"
        // gives "cafe+in+Lyon".
        String searchName =et_search.getText().toString()+"+in+"+cityName ;
        AppApi.getInstance().searchaddress(searchName, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only the "results" field is read; when it is missing or empty, the previous list
                // and visibility stay unchanged.
                String data = GsonUtil.getFieldValue(s, "results");
                if (EmptyUtils.isNotEmpty(data)){
                    searchList.clear();
                    searchList.addAll(GsonUtil.jsonToArrayList(data,GoogleAddress.class));
                    // The list is shown only with at least one result; the container made visible
                    // while typing stays up either way.
                    if (searchList.size()>0){
                        rv_search.setVisibility(View.VISIBLE);
                    }else {
                        rv_search.setVisibility(View.GONE);
                    }
                    adapterSearch.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors only go to the base callback; the previous results stay on screen.
                super.onError(call, response, e);
            }
        });
    }


}
