package com.dorvarex.client.Wk30;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.library.YLCircleImageView;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Home.filter;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Adapter.WaiMaiListAdapter;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {

    SmartRefreshLayout id_sw;

    String distance = "";
    String order = "";
    String act = "";
    String score = "";
    String filter_id = "";//这个id也是首页标签id
    String type_name = "";//记录首页标签
    List<filter> filterList = new ArrayList<>();//筛选栏目
    CommonAdapter<filter> filterAdapter;
    int page = 1;
    int maxPage = 100000;
    WaiMaiListAdapter homeAdapter30;
    String lat = "0", lng = "0";//定位信息

    private ImageView ivMainIcons1;
    private ImageView ivMainIcons2;
    private ImageView ivMainIcons3;
    private ImageView ivMainIcons4;
    private ImageView ivMainIcons5;
    private TextView tvMainIcons1;
    private TextView tvMainIcons2;
    private TextView tvMainIcons3;
    private TextView tvMainIcons4;
    private TextView tvMainIcons5;

    private YLCircleImageView ivBangdan1;
    private YLCircleImageView ivBangdan2;
    private YLCircleImageView ivBangdan3;
    private TextView tvBangdanNum1;
    private TextView tvBangdanNum2;
    private TextView tvBangdanNum3;
    private TextView tvBangdanContent1;
    private TextView tvBangdanContent2;
    private TextView tvBangdanContent3;
    private LinearLayout llBangdanV1;
    private LinearLayout llBangdanV2;
    private LinearLayout llBangdanV3;
    private TextView tvWukongBangdanTitle;
    private LinearLayout llBangdan;

    private LinearLayout llMainIcons1;
    private LinearLayout llMainIcons2;
    private LinearLayout llMainIcons3;
    private LinearLayout llMainIcons4;
    private LinearLayout llMainIcons5;

    private MultiStateView multiplestatusView;
    private RecyclerView rvShop;
    private HomeTopBean02 homeBean30;

    private List homeList = new ArrayList<>();

    /**
     * Builds the shop list query from the current filter fields and location. At most 20 shops are
     * requested per page, and merge_shop is always sent as "1".
     */
    void initItemData() {
        Map<String, Object> Map = new HashMap<>();
        Map.put("distance", distance);
        Map.put("order", order);
        Map.put("act", act);
        Map.put("score", score);
        // The selected filter's value is sent as the category id, so changing filter_id changes
        // which shops come back.
        Map.put("cate_id", filter_id);
        Map.put("limit", "20");
        Map.put("page", page + "");
        // The location is sent as the strings in lat and lng, which are "0" until a position is
        // set.
        Map.put("lat", lat);
        Map.put("lng", lng);
        Map.put("merge_shop", "1");
        String RequestJson = GsonUtil.parseMapToJson(Map);
        Log.d("统计接口时间", "首页外卖列表前&clientv2/waimai/shopv3/shoplist&" + getDate());
        AppApi.getInstance().shoplist2(RequestJson, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页外卖列表后&clientv2/waimai/shopv3/shoplist&" + getDate());
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // The server's page count is stored on every response, so later load-more
                    // calls compare the next page against the count the server last reported.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")) {
                        // When page is greater than maxPage, the rows are dropped and page is not
                        // advanced, so a stale or repeated load-more never appends past the last
                        // page.
                        if (page <= maxPage) {
                            // Clearing the no-more-data flag here lets pull-up loading fire again
                            // after an earlier empty response, even when a page comes back with
                            // fewer than 20 rows.
                            id_sw.resetNoMoreData();//防止出现一页加载不满时上拉加载可以回调  服务器无数据
                            List dataList = new ArrayList();
                            dataList.addAll(GsonUtil.jsonToArrayList(items, Items.class));
                            // Page 1 means a fresh query, such as a refresh or a new filter, so
                            // earlier rows are discarded before the new ones are appended. Later
                            // pages only append.
                            if (page == 1) {
                                homeList.clear();
                            }
                            homeList.addAll(dataList);
                            if (homeAdapter30 != null) {
                                homeAdapter30.notifyDataSetChanged();
                            }
                            // The list is handed to the adapter and scrolled back to the top only
                            // for the first page, so loading more keeps the user's scroll
                            // position.
                            if (page == 1) {
                                homeAdapter30.setData(homeList);
                                rvShop.smoothScrollToPosition(0);//滚动到第一条。
                            }
                            // The page number only advances after a non-empty page was appended.
                            // After page 1 succeeds it is 2, and the next initItemData call
                            // requests page 2.
                            page++;
                        }
                    } else {
                        // An empty first page clears the list so that rows from the previous
                        // filter do not stay on screen. An empty later page leaves the loaded rows
                        // as they are.
                        if (page == 1) {
                            homeList.clear();
                            homeAdapter30.notifyDataSetChanged();
                        }
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                }
                // Every success path, including a non-zero error code, ends the refresh and
                // load-more spinners and shows the content state. Without this the pull gestures
                // would stay stuck.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the filter tabs for the current location. It does not load the shop list itself.
     */
    public void getHomeInfo() {
        Log.d("统计接口时间", "首页筛选前&clientv2/index/shop_filter&" + getDate());
        // The request body is built by string concatenation, so lat and lng must be plain numeric
        // strings without quotes.
        AppApi.getInstance().index3("{\"lat\": \"" + lat + "\",\"lng\":\"" + lng + "\"}", "", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页筛选后&clientv2/index/shop_filter&" + getDate());
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String shop_filter = GsonUtil.getFieldValue(data, "shop_filter");
                    if (EmptyUtils.isNotEmpty(shop_filter)) {
                        filterList.clear();
                        filterList.addAll(GsonUtil.jsonToArrayList(shop_filter, filter.class));
                        filterAdapter.notifyDataSetChanged();
                        // The first tab becomes the active filter, and its value and title feed
                        // the next shop list query. When the server returns no tabs, filter_id
                        // keeps its previous value.
                        if (EmptyUtils.isNotEmpty(filterList)) {
                            filter_id = filterList.get(0).getVal();
                            type_name = filterList.get(0).getTitle();
                        }
                    } else {
                        filterList.clear();
                        filterAdapter.notifyDataSetChanged();
                    }
                } else {
                    // When the server reports an error, its message is toasted only if one is
                    // present. The filter list is left untouched.
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg)) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                // A failure here switches the whole view to the error state, unlike the shop list,
                // which keeps showing content.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * Fills up to three ranking slots from the top items. Each slot is hidden when there are fewer
     * items than its position.
     */
    void setTopBang() {
        if (homeBean30.getTop() != null) {
            if (homeBean30.getTop().getItems() != null) {
                llBangdan.setVisibility(View.VISIBLE);
                tvWukongBangdanTitle.setText(homeBean30.getTop().getTitle());
                if (homeBean30.getTop().getItems().size() >= 1) {
                    llBangdanV1.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getTop().getItems().get(0).getPhoto_url(), ivBangdan1);
                    tvBangdanNum1.setText(homeBean30.getTop().getItems().get(0).getSort() + "");
                    tvBangdanContent1.setText(homeBean30.getTop().getItems().get(0).getTitle());

                } else {
                    llBangdanV1.setVisibility(View.GONE);
                }
                if (homeBean30.getTop().getItems().size() >= 2) {
                    llBangdanV2.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getTop().getItems().get(1).getPhoto_url(), ivBangdan2);
                    tvBangdanNum2.setText(homeBean30.getTop().getItems().get(1).getSort() + "");
                    tvBangdanContent2.setText(homeBean30.getTop().getItems().get(1).getTitle());

                } else {
                    llBangdanV2.setVisibility(View.GONE);
                }
                if (homeBean30.getTop().getItems().size() >= 3) {
                    llBangdanV3.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getTop().getItems().get(2).getPhoto_url(), ivBangdan3);
                    tvBangdanNum3.setText(homeBean30.getTop().getItems().get(2).getSort() + "");
                    tvBangdanContent3.setText(homeBean30.getTop().getItems().get(2).getTitle());

                } else {
                    llBangdanV3.setVisibility(View.GONE);
                }
            } else {
                llBangdan.setVisibility(View.GONE);
            }
        } else {
            llBangdan.setVisibility(View.GONE);
        }
        llBangdan.setVisibility(View.GONE);
    }

    /**
     * Fills up to five main icon slots in server order. Unused slots are set to INVISIBLE rather
     * than GONE, so the remaining icons keep their positions in the row.
     */
    void setMainIcons() {
        // This assumes the icons object and its main_icons list are both present in homeBean30.
        if (homeBean30.getIcons().getMain_icons().size() >= 1) {
            llMainIcons1.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(0).getIcon_url(), ivMainIcons1);
            tvMainIcons1.setText(homeBean30.getIcons().getMain_icons().get(0).getTitle());
            llMainIcons1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index passed here is the icon's position in main_icons, and it must
                    // match the slot's get index.
                    MainOnclick(0);
                }
            });
        } else {
            llMainIcons1.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 2) {
            llMainIcons2.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(1).getIcon_url(), ivMainIcons2);
            tvMainIcons2.setText(homeBean30.getIcons().getMain_icons().get(1).getTitle());
            llMainIcons2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(1);
                }
            });
        } else {
            llMainIcons2.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 3) {
            llMainIcons3.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(2).getIcon_url(), ivMainIcons3);
            tvMainIcons3.setText(homeBean30.getIcons().getMain_icons().get(2).getTitle());
            llMainIcons3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(2);
                }
            });
        } else {
            llMainIcons3.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 4) {
            llMainIcons4.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(3).getIcon_url(), ivMainIcons4);
            tvMainIcons4.setText(homeBean30.getIcons().getMain_icons().get(3).getTitle());
            llMainIcons4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(3);
                }
            });
        } else {
            llMainIcons4.setVisibility(View.INVISIBLE);
        }
        if (homeBean30.getIcons().getMain_icons().size() >= 5) {
            llMainIcons5.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, homeBean30.getIcons().getMain_icons().get(4).getIcon_url(), ivMainIcons5);
            tvMainIcons5.setText(homeBean30.getIcons().getMain_icons().get(4).getTitle());
            llMainIcons5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainOnclick(4);
                }
            });
        } else {
            llMainIcons5.setVisibility(View.INVISIBLE);
        }
    }


}
