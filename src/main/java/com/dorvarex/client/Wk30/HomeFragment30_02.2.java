package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.pop_520;
import com.dorvarex.client.Ui.Login.WebView30Activity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ImageScale;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.LaunchADUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Home.SkyDownPopView30;
import com.dorvarex.client.Wk20.Order.NewPickAddressActivity;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Wk3003.SelectCityActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {
    View view;

    private LinearLayout llBangdan;
    private TextView tvCity, tvAddress, tvSearch;
    private LinearLayout llSearchTop;
    private FrameLayout llSearch;


    private HomeTopBean02 homeBean30;

    // Loads the advertisement popup and reports its exposure
    private void getAdv363() {

        Map<String, String> params = new HashMap<>();

        params.put("code", LaunchADUtil.getInstance(getContext()).Lauchch_code_363);

        // Requests the launch-ad popup for the code held by LaunchADUtil; nothing is shown unless
        // the response has code "200", a non-empty "data" and a non-empty "jyvegl" object inside
        // it.
        AppApi.getInstance().getLaunch30(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The "code" field is read twice; the emptiness check comes first so equals is
                // never reached when the field is missing.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "code")) && GsonUtil.getFieldValue(s, "code").equals("200")) {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "data"))) {

                        String dataObj = GsonUtil.getFieldValue(s, "data");

                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(dataObj, "jyvegl"))) {

                            String jyvegl = GsonUtil.getFieldValue(dataObj, "jyvegl");


                            String getUrl = GsonUtil.getFieldValue(jyvegl, "icon_url");


                            // The dialog view is bound lazily, so the image load and both click
                            // handlers run only once the dialog is shown, and they capture jyvegl
                            // and getUrl from this response.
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

                                    // A tap on the image forwards only the non-empty "types" and
                                    // "types_value" fields to JumpTool, then dismisses; an absent
                                    // field is left out of the map rather than sent as empty.
                                    imageScale.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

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

                            // The exposure event is sent right after show() is called, with the
                            // exposure ID set by createTimeMillis, so that method must run before
                            // this response arrives or the previous ID is reported.
                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                            map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
                            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                            // Popup_ID and Popup_Name are added only when present, unlike the
                            // red-packet popups below, which always send them as empty strings.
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
     * Builds the page exposure ID as "A001_" plus the current epoch milliseconds, for example
     * "A001_1700000000000"; every popup exposure event on this page reads it back.
     */
    public void createTimeMillis() {
        //时间戳
        UmengPageUtil.getInstance().setHomeFragement30_02_Exposure_ID("A001_" + System.currentTimeMillis());
    }

    public void getOrderInfo() {
        String RCode2 = getSharedPreferences("CITY_ID");
        //天降红包：
        Log.d("统计接口时间", "天降红包前&client/index/getTjHongbao&" + getDate());
        // A stored city ID of "1" is sent as an empty string, so that city is requested without a
        // city parameter.
        AppApi.getInstance().getOrderInfo(RCode2.equals("1") ? "" : RCode2, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                //天降红包：
                Log.d("统计接口时间", "天降红包后&client/index/getTjHongbao&" + getDate());
                String error = GsonUtil.getFieldValue(s, "error");
                // This endpoint signals success with "error" equal to "0", not with "code" equal
                // to "200" as the other calls here do.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        final String hongbao = GsonUtil.getFieldValue(data, "hongbao");
                        if (EmptyUtils.isNotEmpty(hongbao)) {
                            // An "intro" of "520" selects the pop_520 popup with the "background"
                            // image; any other value falls through to the falling red-packet
                            // popup. If "intro" is absent, this equals call relies on
                            // getFieldValue returning a non-null value.
                            if (GsonUtil.getFieldValue(hongbao, "intro").equals("520")) {
                                // Both popups are delayed by 3000 ms and anchored on tvSearch. The
                                // Runnable still runs if the fragment has been left in that time,
                                // in which case getActivity() may no longer return the original
                                // activity.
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
                                        // The falling red-packet popup is skipped when "items" is
                                        // an empty string or an empty JSON array "[]", and no
                                        // exposure event is sent in that case.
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
                super.onError(call, response, e);
                // On any network failure the user gets the long no-network toast; the success path
                // shows no message when "error" is not "0".
                ToastUtil.showToastLong(KeyParams.NotWork);

            }
        });
    }

    /**
     * The coordinates go out under the keys "LNG" and "LAT"; the second parameter is named let but
     * carries the latitude.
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

                    // The currency from "config" is stored under "currency" for later reads, even
                    // when it is empty.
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

    @Override
    public void onResume() {
        super.onResume();
        Log.d("", "onResume: ");
        MobclickAgent.onPageStart(getResources().getString(R.string.shouye1));
        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.shouye1));
        // The "WebShare" flag is consumed once: a value of "1" triggers a location refresh on this
        // resume, and it is reset to "0" right after, so later resumes skip getLocation until
        // something sets it again.
        if (getSharedPreferences("WebShare").equals("1")) {
            getLocation();
        }
        putSharedPreferences("WebShare", "0");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.shouye1));
    }

    public void setListener() {
        llBangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap until the top section and its items have loaded. homeBean30
                // itself must already be set at this point, because it is not null-checked.
                if (homeBean30.getTop() == null || homeBean30.getTop().getItems() == null) {
                    return;
                }
                String special_id = homeBean30.getTop().getSpecial_id();
                Intent mintent = new Intent(getActivity(), WebView30Activity.class);
                // The special page is opened in the in-app web view, keyed by the top section's
                // special_id.
                mintent.putExtra("url", "https://www.app.example/h5/special/#/?page_id=" + special_id);
                mintent.putExtra("title", mContext.getResources().getString(R.string.topic_details));
                startActivity(mintent);
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the city and address pickers stay inactive while "beseUrl" is still empty
                // in shared preferences.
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
                    // "is_back" set to "1" is passed through to NewPickAddressActivity.
                    intent.putExtra("is_back", "1");
                    startActivity(intent);
                }
            }
        });
        llSearchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The search key is set before the click event is sent, so the search page reports
                // completion under "Operational_Search_Complete"; both search entries behave the
                // same way.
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

}
