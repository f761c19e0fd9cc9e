/*
 * Builds a business home page: a title and search bar, a paged grid of icons and a paged goods
 * list with pull-to-refresh and load-more. The host writes id, type, category_id and
 * current_city_id straight into the fields before the view is created. onCreateView then looks up
 * the views, wires the listeners and runs doBusiness, which sets up the list and calls initConfig
 * and initGoods. initConfig fills menuList and then calls initclassify to build the icon pages and
 * dots. The page and maxPage fields are shared between initGoods and the refresh listener, and
 * together they decide when loading more stops.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Adapter.BusinessListAdapter;
import com.dorvarex.client.Wk30.Adapter.MyGridViewAdapter30_02;
import com.dorvarex.client.Wk30.Adapter.MyViewPagerAdapter30;
import com.dorvarex.client.Wk30.Bean.BusinessHomeBean;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.Bean.SearchResultBean02;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 业务首页（某个业务分类或某个城市）：标题、搜索入口、分页图标（每页8个），下面是分页的商品列表。
 * 参数由宿主Activity直接写入字段：type为"city"时按城市current_city_id取商品，否则按分类category_id。
 */
public class BusinessHomeFragment01 extends BaseFragment {
    String id = "", category_id = "", type = "", current_city_id = "", search_tmpl = "", title = "";
    View view;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvSearchName;
    LinearLayout llSearch;
    LinearLayout llIcons;
    ViewPager viewPager;
    LinearLayout points;
    /**
     * Rebuilt by initclassify with one entry per icon page, so the page listener's index always
     * matches.
     */
    ImageView[] ivPoints;
    RecyclerView rvGoods;
    SmartRefreshLayout id_sw;
    LinearLayout ll_nodata;
    BusinessListAdapter businessListAdapter;
    List<SearchResultBean02.GoodsDTO.ItemsDTO> businessList = new ArrayList<>();
    List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList = new ArrayList<>();
    /**
     * Icons per grid page, passed both to the page count calculation and to each grid adapter.
     */
    int mPageSize = 8;
    /**
     * The next goods page to request; initGoods moves it forward only after a successful load.
     */
    int page = 1;
    /**
     * The server's totalPage from the last successful goods load; it starts at 1 so the first page
     * can always load.
     */
    int maxPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_home01, container, false);
        initView();
        setListener();
        doBusiness();
        return view;
    }

    void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSearchName = view.findViewById(R.id.tv_search_name);
        llSearch = view.findViewById(R.id.ll_search);
        llIcons = view.findViewById(R.id.ll_icons);
        viewPager = view.findViewById(R.id.view_pager);
        points = view.findViewById(R.id.points);
        rvGoods = view.findViewById(R.id.rv_goods);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        // title is "" unless it is set before the view is created; initConfig may later replace
        // the text with nav_title.
        tvTitle.setText(title);
    }

    void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity30.class);
                // The search screen gets the page title under the af_channel key.
                intent.putExtra("af_channel", title);
                startActivity(intent);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlights only the dot for the selected page; ViewPager has no adapter and
                // sends no page events until initclassify has filled ivPoints.
                for (int i = 0; i < ivPoints.length; i++) {
                    ivPoints[i].setBackgroundResource(i == position ? R.mipmap.points_s1 : R.mipmap.points_n1);
                }
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 3, after pages 1 to 3 have loaded page is 4, so the
                // next pull ends with no more data.
                if (page <= maxPage) {
                    initGoods();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes initGoods clear the list, and clearing the
                // no-more-data flag lets load-more work again after a refresh.
                page = 1;
                id_sw.setNoMoreData(false);
                // The config is reloaded too, so the title, search hint and icons are refreshed
                // along with the goods.
                initConfig();
                initGoods();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    void doBusiness() {
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the businessList reference itself, so initGoods changes that list in
        // place and then notifies the adapter.
        businessListAdapter = new BusinessListAdapter(mContext, businessList);
        rvGoods.setAdapter(businessListAdapter);
        initConfig();
        initGoods();
    }

    /**
     * 页面配置：导航标题、搜索提示和图标。
     */
    void initConfig() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        // type goes with id, so the activity's "city" type asks for a city's config.
        AppApi.getInstance().get_config_biz(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                // Any code other than "200" is ignored here with no message, and the title, hint
                // and icons stay as they were.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "nav_title"))) {
                        tvTitle.setText(GsonUtil.getFieldValue(data, "nav_title"));
                    }
                    // search_key is read from the nested "other" object inside data.
                    String searchKey = GsonUtil.getFieldValue(GsonUtil.getFieldValue(data, "other"), "search_key");
                    if (EmptyUtils.isNotEmpty(searchKey)) {
                        tvSearchName.setText(searchKey);
                    }
                    BusinessHomeBean businessHomeBean = GsonUtil.parseJsonToBean(data, BusinessHomeBean.class);
                    // Clearing first means a refresh replaces the icons rather than adding to
                    // them.
                    menuList.clear();
                    if (businessHomeBean != null && businessHomeBean.getIcons() != null) {
                        for (BusinessHomeBean.IconsDTO icon : businessHomeBean.getIcons()) {
                            // Each icon is copied into the HomeTopBean02 child icon type, which is
                            // the type the grid adapter takes.
                            HomeTopBean02.IconsDTO.ChildIconsDTO childIconsDTO = new HomeTopBean02.IconsDTO.ChildIconsDTO();
                            childIconsDTO.setIcon_url(icon.getIcon_url());
                            childIconsDTO.setTitle(icon.getTitle());
                            childIconsDTO.setTypes(icon.getTypes());
                            childIconsDTO.setTypes_value(icon.getTypes_value());
                            childIconsDTO.setSearch_tmpl(icon.getSearch_tmpl());
                            childIconsDTO.setAttach(icon.getAttach());
                            menuList.add(childIconsDTO);
                        }
                    }
                    // Called even when no icons arrived, so an empty menuList hides the icon area.
                    initclassify();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * 图标分页：每页一个GridView，页数 = 图标数/每页个数 向上取整，下面的小圆点与页数相同。
     */
    void initclassify() {
        if (menuList.isEmpty()) {
            llIcons.setVisibility(View.GONE);
            return;
        }
        llIcons.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Multiplying by 1.0 forces floating-point division: 13 icons give 13 / 8 = 1.625, which
        // rounds up to 2 pages, while integer division would give 1 and drop the last 5 icons.
        int totalPage = (int) Math.ceil(menuList.size() * 1.0 / mPageSize);
        List<View> viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview_business_home01, viewPager, false);
            // Every grid adapter gets the whole menuList, together with its page index and the
            // page size.
            gridView.setAdapter(new MyGridViewAdapter30_02(mContext, menuList, i, mPageSize));
            viewPagerList.add(gridView);
        }
        viewPager.setAdapter(new MyViewPagerAdapter30(viewPagerList));
        // A new array sized to the new page count replaces the old one, so after a refresh with
        // fewer pages the listener does not index past the end.
        ivPoints = new ImageView[totalPage];
        // Old dots are removed before new ones are added, so refreshes do not pile them up.
        points.removeAllViews();
        for (int i = 0; i < totalPage; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(i == 0 ? R.mipmap.points_s1 : R.mipmap.points_n1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, so the 5-pixel spacing looks different on screens of
            // different density.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            ivPoints[i] = imageView;
            points.addView(imageView, layoutParams);
        }
        // With a single page there is nothing to switch between, so the dots are hidden.
        points.setVisibility(totalPage > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 商品列表，每页20条；第1页替换列表。
     */
    void initGoods() {
        Map<String, Object> map = new HashMap<>();
        // A "city" page filters by city only, while every other type sends both category_id and
        // city_id; type is never null because the host passes "" as its default.
        if (type.equals("city")) {
            map.put("city_id", current_city_id);
        } else {
            map.put("category_id", category_id);
            map.put("city_id", current_city_id);
        }
        map.put("page", "" + page);
        AppApi.getInstance().get_filtrate_result_goods(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both are finished because the same callback serves a pull-to-refresh and a
                // load-more.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // A missing or non-numeric totalPage makes parseInt throw a
                    // NumberFormatException.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(GsonUtil.getFieldValue(data, "pageInfo"), "totalPage"));
                    // The first page replaces the list, and later pages are appended to it.
                    if (page == 1) {
                        businessList.clear();
                    }
                    businessList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), SearchResultBean02.GoodsDTO.ItemsDTO.class));
                    businessListAdapter.notifyDataSetChanged();
                    // The empty-state view shows only when a successful load leaves no goods in
                    // the list.
                    ll_nodata.setVisibility(businessList.isEmpty() ? View.VISIBLE : View.GONE);
                    // Moved forward only here, so a failed request or one with a non-200 code
                    // retries the same page on the next pull.
                    page++;
                } else {
                    // On a non-200 code the server's message field is shown, and the list and page
                    // stay unchanged.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The spinners are stopped on failure too; otherwise the refresh or load-more
                // indicator would keep running.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
