/*
 * Hosts BusinessHomeFragment01, passing it the launch parameters, and reports how long the page
 * stayed visible. initParms resolves the current city id, and doBusiness copies the values into
 * the fragment's fields and places it in fragment_container. onResume stamps the start time and
 * analytics page events, and onPause sends the elapsed time with page details to the analytics
 * helper. The view and list fields declared here are never assigned in this class.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Adapter.BusinessListAdapter;
import com.dorvarex.client.Wk30.Bean.BusinessBean;
import com.dorvarex.client.Wk30.Bean.BusinessHomeBean;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessHomeActivity01 extends BaseActivity {
    private ImageView ivBack;
    private TextView tvSubTitle;
    private ImageView ivBackgroud;
    private FrameLayout llSearch;
    private TextView tvArea;
    private LinearLayout tlTab;
    private ViewPager viewPager;
    private LinearLayout points;
    private ImageView[] ivPoints;
    private List<View> viewPagerList;
    private RecyclerView rvGoods;
    private MultiStateView multiplestatusView;
    private SmartRefreshLayout id_sw;

    int page = 1;
    int maxPage = 100000;
    BusinessListAdapter businessListAdapter;
    public List<BusinessBean> bannerList = new ArrayList<>();
    List<CityBean> cityList = new ArrayList<>();
    /**
     * current_city_id stays null when the bundle fails the isNotEmpty check, and it is passed on
     * as null.
     */
    String id = "", type = "", current_city_id;
    private View vBack;
    String search_tmpl;
    List homeList = new ArrayList();
    List poiList = new ArrayList();
    List specialsList = new ArrayList<>();
    private int currentPage;
    private int totalPage;
    private int mPageSize = 8;
    private AppBarLayout appBarLayout;
    List<BusinessHomeBean.IconsDTO> menuList = new ArrayList<>();
    private TextView tvSearchName;
    private Banner bannerTop;
    private ImageView ivShousuo1;
    private LinearLayout llsousuo;
    String title = "";
    List businessList = new ArrayList();

    /**
     * Reset on each onResume, so the reported stay covers only the latest visible stretch.
     */
    private long startTime;//进入时间开始
    String Time_to_enter_page = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_business_home01;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            id = parms.getString("id", "");
            type = parms.getString("type", "");
            search_tmpl = parms.getString("search_tmpl");
            title = parms.getString("title", "");
            // A "city" launch uses its id as the city. Any other type falls back to the stored
            // "yuyue_city_id" preference.
            if (type.equals("city")) {
                current_city_id = id;
            } else {
                current_city_id = getSharedPreferences("yuyue_city_id");
            }
        }
    }

    @Override
    public void initView() {
        // onResume runs after this and overwrites both stamps, so the duration still counts from
        // the latest resume.
        startTime = SystemClock.elapsedRealtime();
        Time_to_enter_page = BurialPointUtil.getInstance().getTime();
    }


    @Override
    public void doBusiness(Context mContext) {
        // The same id serves as both the fragment's id and its category_id.
        BusinessHomeFragment01 fragment = new BusinessHomeFragment01();//商家
        fragment.id = id;
        fragment.category_id = id;
        fragment.type = type;
        // City "0" is passed as "9", for example "0" becomes "9" while "12" stays "12"; null
        // passes through unchanged.
        fragment.current_city_id =
                "0".equals(current_city_id) ? "9" : current_city_id;

        fragment.search_tmpl = search_tmpl;
        fragment.title = title;
        // The fragment replaces any restored copy on every doBusiness call.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = SystemClock.elapsedRealtime();
        Time_to_enter_page = BurialPointUtil.getInstance().getTime();
        // The page start and an event with the same page name are recorded on every resume, not
        // only the first.
        MobclickAgent.onPageStart("业务首页");
        MobclickAgent.onEvent(BusinessHomeActivity01.this, "业务首页");

    }

    @Override
    protected void onPause() {
        super.onPause();

        // elapsedRealtime is monotonic, so changing the wall clock does not distort the duration.
        long endTime = SystemClock.elapsedRealtime();
        long durationInMillis = endTime - startTime;

        // 将停留时长转换为秒
        long durationInSeconds = durationInMillis / 1000;

        Log.d("Page Stay Time", "页面停留时长: " + durationInSeconds + "秒");


        // Source is not declared in this class. Page_ID is fixed at "B050", and title fills both
        // Page_Title and Page_Name.
        Map<String,Object> map = UmengUtil30.getInstance().getMap();
        map.put("Source", Source);
        map.put("Page_Title", title);
        map.put("Page_ID", "B050");
        map.put("Page_Name", title);
        map.put("Time_to_enter_page", Time_to_enter_page);
        // The leave time is taken now, paired with the enter time stamped at the last resume.
        map.put("Time_Away_From_Page", BurialPointUtil.getInstance().getTime());
        map.put("Page_Stay_Time", durationInMillis);
        map.put("Page_Url", "");
        UmengUtil30.getInstance().tongji(BusinessHomeActivity01.this, "Duration_Of_Page_Stay", map);
    }

    public void initclassify() {

    }

    void initialization() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    public void moveUI() {

    }
}
