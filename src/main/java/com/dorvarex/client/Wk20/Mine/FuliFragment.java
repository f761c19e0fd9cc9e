/*
 * Lists shops with coupons for one category, page by page, in a two-column grid with
 * pull-to-refresh and load-more. onCreateView reads the category id, then initView wires the
 * refresh layout, the state view and the adapter before getData asks for page 1. getData appends
 * each page's items to commentList, which the adapter shares, so refresh and retry clear that list
 * and reset page before fetching again. Tapping a coupon button either calls lingquan to claim the
 * coupon or opens the shop screen.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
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

public class FuliFragment extends BaseFragment {
    SmartRefreshLayout id_sw;
    RecyclerView rv_appraise;
    MultiStateView multiplestatusView;
    CommonAdapter<ShopCop> commonAdapter;
    View view;
    /**
     * Category id taken from the fragment arguments and sent with every page request.
     */
    String cate_id="";
    /**
     * Backing list passed to commonAdapter; it is changed in place and then notified, never
     * replaced.
     */
    List<ShopCop> commentList=new ArrayList<>();
    /**
     * Next page to request: it starts at 1 and rises by one after each page is added.
     */
    int page=1;
    /**
     * Page count from the last response; until the first response arrives it is 0, so a load-more
     * before then ends with no more data.
     */
    int maxPage=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.ui_newfuli,container,false);
        cate_id=getArguments().getString("cate_id");
        initView();
        // Starts the first page load as soon as the views exist.
        getData();
        return view;
    }
    public void initView(){
        rv_appraise=(RecyclerView) view.findViewById(R.id.rv_appraise);
        multiplestatusView=(MultiStateView) view.findViewById(R.id.multiplestatusView);
        id_sw=(SmartRefreshLayout) view.findViewById(R.id.sr_refreshlayout);

        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with pages=3, pages 1 to 3 are fetched in turn and page ends at 4; the
                // next load-more finds 4 > 3 and shows the no-more-data footer.
                if(page<=maxPage){
                    getData();
                }else{
                    id_sw.finishLoadMoreWithNoMoreData();
                }

            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging and clears the rows at once, so old rows are not left
                // showing while the new page 1 loads.
                page=1;
                commentList.clear();
                commonAdapter.notifyDataSetChanged();
                getData();
            }
        });
        // Blocks touches on the list while loading or refreshing, so rows cannot be tapped as the
        // list is cleared or grown.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Shows the loading state until the first response sets CONTENT, EMPTY or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the list and paging the same way as a pull-to-refresh.
                page=1;
                commentList.clear();
                commonAdapter.notifyDataSetChanged();
                getData();
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rv_appraise.setLayoutManager(layoutManager);
        // The adapter holds commentList itself, so later addAll and clear calls show up after
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<ShopCop>(getActivity(), R.layout.item_shop_ypuhui, commentList) {
            @Override
            protected void convert(ViewHolder holder, ShopCop results, int position) {
                holder.setOnClickListener(R.id.rl_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getActivity(),NewShopActiviry.class);
                        intent.putExtra("shop_id",results.getShop_id());
                        startActivity(intent);
                    }
                });
                holder.setText(R.id.tv_name,results.getShop_name());
                holder.setText(R.id.tv_sales,getActivity().getResources().getString(R.string.shop_sale)+results.getOrders());

                Glide.with(getActivity()).load(results.getLogo()).into((ImageView) holder.getView(R.id.iv_img));
                // Each bind builds a new horizontal adapter for the shop's own coupons and sets it
                // on the nested list.
                RecyclerView rv_coupon=holder.getView(R.id.rv_coupon);
                rv_coupon.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                CommonAdapter<coupons> commonAdapterCoup = new CommonAdapter<coupons>(getActivity(), R.layout.item_shop_cps, results.getCoupons()) {
                    @Override
                    protected void convert(ViewHolder holder0, coupons results0, int position0) {
                        // The currency prefix is read from shared preferences on each bind.
                        holder0.setText(R.id.tv_aomout,getSharedPreferences("currency")+results0.getCoupon_amount());
                        holder0.setText(R.id.tv_limit,mContext.getResources().getString(R.string.hongbao_man)+getSharedPreferences("currency")+DisplayUtil.NumFormat(results0.getOrder_amount())+mContext.getResources().getString(R.string.hongbao_keyong)+"\n"+results0.getLtime());
                        holder0.setText(R.id.tv_btn,results0.getShow_btn());
                        holder0.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A can_get value of "1" claims the coupon for this shop and
                                // coupon index; any other value opens the shop screen.
                                if(results0.getCan_get().equals("1")){
                                    lingquan(results.getShop_id(),results0.getIndex());
                                }else{
                                    Intent intent=new Intent(getActivity(),NewShopActiviry.class);
                                    intent.putExtra("shop_id",results.getShop_id());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        super.onViewHolderCreated(holder, itemView);
                    }
                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                };
                rv_coupon.setAdapter(commonAdapterCoup);
            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_appraise.setAdapter(commonAdapter);
    }
    //领取优惠券
    public void lingquan(String shop_id,String index){
        // The request body is a JSON string built by concatenation, with the shop id and coupon
        // index as string values.
        AppApi.getInstance().lingqu("{\"shop_id\": \""+shop_id+"\",\"index\": \""+index+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // An "error" field of "0" means success; otherwise the server's "message" is
                // toasted only when it is present.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getResources().getString(R.string.coupon_received_suc));
                }else{
                    String message = GsonUtil.getFieldValue(s, "message");
                    if(EmptyUtils.isNotEmpty(message)){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
    //获取数据
    public void getData(){
        // Each page request sends the page number, the category id and the latitude and longitude
        // stored in shared preferences under "lat" and "long".
        AppApi.getInstance().youhuiquanshop("{\"page\":\""+page+"\",\"cate_id\":\""+cate_id+"\",\"lat\": \""+getSharedPreferences("lat")+"\",\"lng\":\""+getSharedPreferences("long")+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // When the success response has no data field, neither the list nor the state
                    // view changes.
                    if(EmptyUtils.isNotEmpty(data)){
                        String items = GsonUtil.getFieldValue(data, "items");
                        // The page count is stored before the page check, so load-more tests
                        // against the newest value.
                        maxPage=Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                        if(EmptyUtils.isNotEmpty(data)){
                            // Items are added only while page is within the reported count; page
                            // then moves forward so the next call asks for the following page.
                            if(page<=maxPage){
                                commentList.addAll(GsonUtil.jsonToArrayList(items,ShopCop.class));
                                commonAdapter.notifyDataSetChanged();
                                page++;
                            }
                        }
                        // The state view follows the whole list rather than this page, so a later
                        // empty page still shows CONTENT.
                        if(EmptyUtils.isNotEmpty(commentList)){
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        }else{
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }
                }else{
                    // A non-zero error toasts, and shows the error view only when no items are shown.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    if(commentList.isEmpty()){
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                // Both finish calls run whatever triggered the fetch, which ends either a refresh
                // or a load-more animation.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A network failure shows the error view even when rows from earlier pages are
                // loaded.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
}
