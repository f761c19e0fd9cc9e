package com.dorvarex.client.Wk30;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.library.YLCircleImageView;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Wk30.Util30.LocationTool;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.zhy.adapter.recyclerview.CommonAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Home fragment that fills the "new stores" and "more discount" sections from homeBean30 and
 * decides where location comes from: stored preferences, a live fix, or fallback defaults.
 */
public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {
    View view;

    //top
    private TextView tvCity;
    private YLCircleImageView ivBenyuexindian1;
    private TextView tvBenyuexindianScore1;
    private TextView tvBenyuexindianLabel1;
    private TextView tvBenyuexindianYuexiao1;
    private TextView tvBenyuexindianDizhi1;
    private LinearLayout llBenyuexindian1;


    //waimai
    private LinearLayout llBenyuexindian;
    private YLCircleImageView ivBenyuexindian2;

    private TextView tvBenyuexindianTitle;
    private TextView tvChildBenyuexindianTitle;
    private TextView tvBenyuexindianMore;
    private LinearLayout llBenyuexindian2;
    private TextView tvBenyuexindianScore2;
    private TextView tvBenyuexindianLabel2;
    private TextView tvBenyuexindianYuexiao2;
    private TextView tvBenyuexindianDizhi2;

    //globe
    private LinearLayout llMoreDiscount;
    private CommonAdapter<com.dorvarex.client.Wk30.Bean.HomeTopBean02.MoreDiscountBean> commonAdapterMoreDiscount;

    String lat = "0", lng = "0";
    private HomeTopBean02 homeBean30;
    private List<HomeTopBean02.MoreDiscountBean> listMoreDiscount = new ArrayList<HomeTopBean02.MoreDiscountBean>();

    void setwaimai_new() {

        // When waimai_new is empty, this method leaves the section's visibility untouched. It is
        // hidden only when waimai_new exists but has no shop list.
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


                // Up to two shop cards are filled: card 1 from index 0 and card 2 from index 1.
                // Any further shops are ignored. A card stays hidden when its index is absent.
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
                            // Analytics payload for the click. Click_Promotion_Number is the
                            // card's zero-based slot, "0" here and "1" for the second card.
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
                            // The shop page receives only shop_id. The map1 JSON above is built
                            // but never used.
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
        // Either branch rebuilds listMoreDiscount in place, because commonAdapterMoreDiscount
        // holds this same list object. Assigning a new list would leave the adapter showing stale
        // data.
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
        // position indexes discountBean's items, not the outer more_discount list. The item is
        // converted to a map so JumpTool can choose the target screen from its fields.
        HashMap<String, Object> jsonToMap = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(discountBean.getItems().get(position)));
        JumpTool.getInstance().jumpActivity(mContext, jsonToMap);

    }

    public void getLocation() {
        lat = getSharedPreferences("lat");
        lng = getSharedPreferences("long");
        String sharedPreferences = getSharedPreferences("beseUrl");
        // Any missing stored value, whether lat, long or the base URL, sends us down the
        // first-launch path. A missing base URL alone is enough to discard a stored position.
        if (lat == null || lat.equals("") || lng == null || lng.equals("")|| sharedPreferences==null||sharedPreferences.equals("")) {//如果为空则定位
            // The fallback is used only when both fine and coarse location are denied. If either
            // permission is granted, a live fix is requested.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //无定位权限时使用默认位置
                putSharedPreferences("lat", "12.903085");
                putSharedPreferences("long", "100.936148");
                putSharedPreferences("city", "曼谷");
                // The stored "lat"/"long" get the default coordinates, but the fields and the
                // USERLAT/USERLNG headers are set to "0". So requests made from here on report no
                // user position, while the city lookup reads the stored defaults.
                lat = "0";
                lng = "0";
                putSharedPreferences("cur_lat", "0.0");
                putSharedPreferences("cur_lng", "0.0");
                putSharedPreferences("city", "曼谷");
                // addCommonHeaders attaches these values to every later OkGo request, so this is
                // the only place the fallback position reaches the server.
                HttpHeaders headers = new HttpHeaders();
                headers.put("USERLNG", lng);
                headers.put("USERLAT", lat);
                OkGo.getInstance().addCommonHeaders(headers);
                getCityId();
                return;
            } else {
                // This callback may fire after the fragment has moved on, and it ignores any list
                // with fewer than two entries. When that happens, nothing is stored and getCityId
                // is never called on this path.
                LocationTool.getInstance().getLocation(mContext, new LocationTool.GetLocation() {
                    @Override
                    public void setLocation(List list) {
                        if (list != null && list.size() >= 2) {
                            Log.d("", "getLocation: ");
                            // The list is read as [lat, lng] strings. Swapping the order would
                            // swap the coordinates in both the preferences and the headers.
                            lat = (String) list.get(0);
                            lng = (String) list.get(1);
                            //如果有地址，则进行提交
                            putSharedPreferences("lat", lat);
                            putSharedPreferences("long", lng);
                            // "lat"/"long" hold the position the home page uses, and
                            // "cur_lat"/"cur_lng" hold the device's last fix. On first launch both
                            // get the same value.
                            putSharedPreferences("cur_lat", lat);
                            putSharedPreferences("cur_lng", lng);

                            HttpHeaders headers = new HttpHeaders();
                            headers.put("USERLNG", lng);
                            headers.put("USERLAT", lat);
                            OkGo.getInstance().addCommonHeaders(headers);
                            getCityId();
                            initTongJi();
                        }
                    }
                });
            }
        } else {//否则
            // With a stored position, the page loads right away from the saved city and
            // coordinates. The live fix below only decides whether to offer a switch.
            tvCity.setText(getSharedPreferences("city_name"));
            refreshData();
            getTopLocation();

            LocationTool.getInstance().getLocation(mContext, new LocationTool.GetLocation() {
                @Override
                public void setLocation(List list) {
                    if (list != null && list.size() >= 2) {
                        Log.d("", "getLocation: ");
                        String new_lat = (String) list.get(0);
                        String new_lng = (String) list.get(1);

                        // The headers are updated to the fresh fix before the "0.0" check. Because
                        // of that, even an empty fix of "0.0" replaces the previous headers.
                        HttpHeaders headers = new HttpHeaders();
                        headers.put("USERLNG", new_lng);
                        headers.put("USERLAT", new_lat);
                        OkGo.getInstance().addCommonHeaders(headers);
                        // A "0.0" coordinate is treated as having no fix, so no distance check
                        // runs and no dialog appears. Only the exact string "0.0" matches; "0"
                        // does not.
                        if (new_lng.equals("0.0") || new_lat.equals("0.0")) {
                            return;
                        }

                        // The distance is measured from the saved home-page position
                        // ("lat"/"long"), not from "cur_lat"/"cur_lng".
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
                                        // Only a "code" of "200" counts as success. Any other
                                        // code, or a missing one, is dropped silently.
                                        String code = GsonUtil.getFieldValue(s, "code");
                                        if (code != null && code.equals("200")) {
                                            String data = GsonUtil.getFieldValue(s, "data");
                                            String is_moved = GsonUtil.getFieldValue(data, "is_moved");
                                            // is_moved is compared without a null check, so data
                                            // must always contain it when code is "200".
                                            if (is_moved.equals("true")) {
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
                                                                tv_default.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        // Keeping the original position only refreshes the
                                                                        // city label; the preferences and fields stay as
                                                                        // they were.
                                                                        tvCity.setText(getSharedPreferences("city_name"));
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                tv_change_position.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        // Switching writes the new fix to both preference
                                                                        // pairs and to the fields before the reloads,
                                                                        // because getCityId and the calls after it read
                                                                        // those values.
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
}
