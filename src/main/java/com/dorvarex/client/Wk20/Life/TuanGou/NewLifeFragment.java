/*
 * Shows a group-buying home screen with a horizontal snapping banner strip, a horizontal category
 * bar and a vertical, paged shop list for the selected category. The banner and category replies
 * fill their lists when the view is created. The category reply then sets cid to the first
 * category and starts the first shop request. Pull-to-refresh, retry and category taps all set the
 * page counter back to 1 and clear shopList before calling getRight, which appends each page and
 * advances the counter. One MultiStateView shows loading, content, empty or error for the whole
 * screen, and a failure in any of the three requests switches it to error.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Adapter.AllBaseAdapter;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @类说明:商家团购
 **/
public class NewLifeFragment extends BaseFragment {
    View                     view;
    MultiStateView           multiplestatusView;
    SmartRefreshLayout       id_sw;
    CommonAdapter<ptTypeList> shopAdapter;
    /**
     * Shops of the selected category, appended page by page; initRec builds shopAdapter over this
     * same list, so changes must be followed by a notify.
     */
    List<ptTypeList> shopList   = new ArrayList();
    List<pintuanBanner>       bannerList = new ArrayList();
    List<TypeTj>       typeList = new ArrayList();
    CommonAdapter<pintuanBanner> bannerAdapter;
    PagerSnapHelper    snapHelper;
    LinearLayoutManager layoutManage;
    CommonAdapter<TypeTj>       typeAdapter;
    RecyclerView rv_banner, rv_shop,rv_type;
    RelativeLayout rl_search;
    /**
     * Position of the selected category in typeList; convert shows the underline view only on the
     * row at this position.
     */
    int currentIndex = 0;
    /**
     * Next shop page to request, starting at 1; getRight increments it after appending a page, so
     * after pages 1 and 2 are loaded it holds 3.
     */
    int page    = 1;
    /**
     * Page count from the last shop reply. Once all pages of a 3-page reply are in, page is 4 and
     * the next load-more ends with the no-more-data footer.
     */
    int maxPage = 0;
    /**
     * Category id sent with each shop request; it is replaced by the first category's id when the
     * category list arrives, and by the tapped category's id on each tap.
     */
    String cid="0";
    /**
     * 初始化视图文件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pintuan, container, false);
        // Views first, then the adapters the replies fill, then the requests
        initView();
        initRec();
        initType();
        initData();
        return view;
    }
    /**
     * Sets up the horizontal category bar, then requests the categories; a successful, non-empty
     * reply is what starts the first shop load.
     */
    public void initType(){
        rv_type.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new CommonAdapter<TypeTj>(getContext(), R.layout.item_tjtype, typeList) {
            @Override
            protected void convert(ViewHolder viewHolder, TypeTj results, final int position) {
                // Only the row at currentIndex shows the marker, so rebinding every row after a
                // tap moves the marker to the tapped row.
                if (position == currentIndex) {
                    viewHolder.setVisible(R.id.xian, true);
                } else {
                    viewHolder.setVisible(R.id.xian, false);
                }
                viewHolder.setText(R.id.tv_type, results.getCate_name());
                viewHolder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap restarts paging for the new category: old shops are dropped and
                        // page 1 is requested. notifyDataSetChanged here redraws this category bar
                        // so the marker follows currentIndex.
                        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                        currentIndex = position;
                        cid=results.getId();
                        page=1;
                        shopList.clear();
                        getRight();
                        notifyDataSetChanged();
                    }
                });

            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_type.setAdapter(typeAdapter);
        AppApi.getInstance().ptTypeList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(data)) {
                    Log.e("wogan",data);
                    typeList.addAll(GsonUtil.jsonToArrayList(data, TypeTj.class));
                    typeAdapter.notifyDataSetChanged();
                    // With at least one category, the first becomes the selection while
                    // currentIndex stays 0, and its first shop page is fetched.
                    if(EmptyUtils.isNotEmpty(typeList)){
                        cid=typeList.get(0).getId();
                        getRight();
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
    /**
     * Fetches shop page `page` for cid and appends it. Callers that want a fresh list must clear
     * shopList and set page to 1 first, as refresh, retry and category taps do.
     */
    public void getRight(){
        AppApi.getInstance().ptTypeShopList(cid,page+"", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(data)) {
                    Log.e("wogan",data);
                    String items = GsonUtil.getFieldValue(data, "items");
                    // The pages field must be a numeric string, because Integer.parseInt throws
                    // otherwise.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    // Items are appended, and page advanced, only while the requested page is
                    // within range; for example, page 4 of a 3-page reply adds nothing.
                    if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                        shopList.addAll(GsonUtil.jsonToArrayList(items, ptTypeList.class));
                        shopAdapter.notifyDataSetChanged();
                        page++;
                    }
                    // Both spinner calls run on every reply that has data, whichever gesture
                    // started the request. The state view then reflects whether any shops are held
                    // in total.
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                    if (EmptyUtils.isNotEmpty(shopList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
    public void initView(){
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        rv_banner = view.findViewById(R.id.rv_banner);
        rv_shop = view.findViewById(R.id.rv_list);
        rv_type = view.findViewById(R.id.rv_type);
        rl_search = view.findViewById(R.id.rl_search);
        //上拉下拉
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page only while pages remain; otherwise the footer
                // switches to its no-more-data state.
                if (page <= maxPage) {
                    getRight();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts the current category from page 1, clearing shops before the
                // request so the reply is not appended to stale entries.
                shopList.clear();
                page = 1;
                getRight();
            }
        });
        //设置header
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The screen starts in the loading state until the first shop reply or any error replaces
        // it.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Retry clears the list and requests again for the current cid from the first page.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                shopList.clear();
                page = 1;
                getRight();
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs a logged-in user; otherwise a login prompt is shown and the login
                // screen is opened instead.
                if(isLogin()){
                    Intent intent = new Intent(getActivity(),TJSearchActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    Intent intent = new Intent(getActivity(), LoginActivity30.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads the banner images. On success only banners are filled; on failure the whole screen
     * goes to the error state and any running refresh or load-more is ended.
     */
    public void initData(){
        AppApi.getInstance().ptHome(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(data)) {
                    String banner = GsonUtil.getFieldValue(data, "banner");
                    bannerList.addAll(GsonUtil.jsonToArrayList(banner, pintuanBanner.class));
                    bannerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
    /**
     * Builds the banner and shop lists. bannerAdapter and shopAdapter are bound to bannerList and
     * shopList, so the replies fill those lists and then notify.
     */
    public void initRec(){
        snapHelper = new PagerSnapHelper();
        // The snap helper makes the horizontal banner settle on one item at a time after a fling.
        snapHelper.attachToRecyclerView(rv_banner);
        //创建布局管理
        layoutManage = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_banner.setLayoutManager(layoutManage);

        bannerAdapter = new CommonAdapter<pintuanBanner>(getContext(), R.layout.ui_banner_listitem, bannerList) {
            @Override
            protected void convert(ViewHolder viewHolder, pintuanBanner s, final int position) {
                ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_banner);
                //加载图片
                GlideLoadUtils.getInstance().glideLoad(getContext(),s.getPic(), imageView);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_banner.setAdapter(bannerAdapter);

        rv_shop.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        shopAdapter = AllBaseAdapter.TuanGoushopTypeListAdapter(getContext(),shopList);
        rv_shop.setAdapter(shopAdapter);
        // Nested scrolling is off for the shop list, so it does not run its own nested scroll
        // inside the surrounding layout.
        rv_shop.setNestedScrollingEnabled(false);
    }

}
