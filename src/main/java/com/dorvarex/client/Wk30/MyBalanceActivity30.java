/*
 * Shows the user's balance in each currency and a paged log of balance changes for the currency
 * stored under the currency preference. onResume resets page and sends two requests: initdata
 * fills myPonationList with one row per currency, each with a recharge button, and initList fills
 * balanceList one page at a time. page and maxPage are shared by initList, its callback and the
 * refresh and load-more listeners. The callback sets maxPage from the reply and advances page
 * after each page it appends. Both adapters are built in doBusiness and must exist before any
 * reply arrives, because both callbacks notify them.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk20.Mine.NewChongzhiActivity01;
import com.dorvarex.client.Wk30.Bean.BalanceBean;
import com.dorvarex.client.Wk30.Bean.UserBean;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyBalanceActivity30 extends BaseActivity{
    private ImageView ivBack;
    private LinearLayout llFold;
    private ImageView ivFold;
    private TextView tvState;
    private RecyclerView rvList;
    /**
     * rvMyPonation holds the per-currency balance rows and rvList holds the balance log.
     */
    private RecyclerView rvMyPonation;
    LinearLayout ll_nodata;
    CommonAdapter<Map> myPonationAdapter;
    /**
     * Rows built in initdata, each a map with the keys money, type and currency, which the
     * adapter's convert reads back.
     */
    List<Map> myPonationList = new ArrayList<>();
    CommonAdapter<BalanceBean> rlAdapter;
    List<BalanceBean> balanceList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and the initList callback bumps it after each page it
     * appends.
     */
    int page=1;
    /**
     * Holds pageInfo.totalPage from the last reply. It is 0 until the first reply, so a load-more
     * before then finishes with no more data.
     */
    int maxPage=0;
    SmartRefreshLayout id_sw;
    UserBean userBean;
    @Override
    public void initView() {
        id_sw = (SmartRefreshLayout) findViewById(R.id.sr_refreshlayout);
        ivBack = findViewById(R.id.iv_back);
        llFold = findViewById(R.id.ll_fold);
        ivFold = findViewById(R.id.iv_fold);
        tvState = findViewById(R.id.tv_state);
        rvList = findViewById(R.id.rv_list);
        rvMyPonation = findViewById(R.id.rv_my_ponation);
        ll_nodata = findViewById(R.id.ll_nodata);
    }

    @Override
    public void setListener() {
        ll_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view reloads from page 1, where the callback replaces the list
                // instead of appending to it.
                page=1;
                initList();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 of a totalPage of 3, page is 2, so pages 2 and 3 load.
                // page then becomes 4 and the footer is told there is no more data.
                if (page <= maxPage) {
                    initList();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                initList();
            }

        });
        // The list can't be touched while a refresh or load-more runs.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rvMyPonation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myPonationAdapter = new CommonAdapter<Map>(this, R.layout.item_balance_integral, myPonationList) {
            @Override
            protected void convert(ViewHolder holder, final Map results, int position) {
                holder.setText(R.id.tv_money,(String) results.get("money"));
                holder.setText(R.id.tv_title,(String) results.get("type"));

                //立即充值
                holder.setOnClickListener(R.id.tv_recharge, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's currency is passed to the recharge screen under the currency
                        // extra.
                        Intent intent = new Intent(MyBalanceActivity30.this, NewChongzhiActivity01.class);
                        intent.putExtra("currency", (String) results.get("currency"));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public long getItemId(int position) {
                // Item ids are positions, so an id names a slot, not the row's data.
                return position;
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rvMyPonation.setAdapter(myPonationAdapter);

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlAdapter = new CommonAdapter<BalanceBean>(this, R.layout.item_my_balance, balanceList) {
            @Override
            protected void convert(ViewHolder holder, final BalanceBean results, int position) {
                holder.setText(R.id.tv_title,results.getIntro());
                holder.setText(R.id.tv_date,results.getDateline());
                holder.setText(R.id.tv_price,""+results.getNumber());
                // Any amount containing a minus sign is drawn dark grey; every other amount is
                // drawn orange.
                if (results.getNumber().contains("-")){
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#333333"));
                }else {
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                }
                // tv_state is cleared on each bind so that a recycled row shows no old text.
                holder.setText(R.id.tv_state,"");
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rvList.setAdapter(rlAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example back from the recharge screen, refetches the
        // balances and restarts the log at page 1.
        page=1;
        initdata();
        initList();
    }

    void initdata(){
        Map<String, String> params = new HashMap<>();
        // Both requests send the value stored under the currency preference.
        params.put("currency", getSharedPreferences("currency"));
        AppApi.getInstance().get_balances(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    Log.d("", "onSuccess: ");
                    // The rows are cleared only on a 200 reply. Other codes and errors leave the
                    // old rows in place.
                    myPonationList.clear();
                    List<Map> mapList = GsonUtil.jsonToArrayList(data,Map.class);
                    for (int i=0;i<mapList.size();i++){
                        Map map=mapList.get(i);
                        Map map1 = new HashMap();
                        // money joins the currency and balance strings with no separator: currency
                        // X and balance 5.00 give X5.00.
                        map1.put("money",(String)map.get("currency")+(String)map.get("balance"));
                        map1.put("type",(String)map.get("name"));
                        map1.put("currency",(String)map.get("currency"));
                        myPonationList.add(map1);
                        myPonationAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    void initList(){
        Map<String, String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("currency", getSharedPreferences("currency"));
        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog();
        AppApi.getInstance().balanceLogs(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    Log.d("", "onSuccess: ");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // maxPage changes only when pageInfo is present. A non-numeric totalPage makes
                    // parseInt throw inside the callback.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "pageInfo"))) {
                        String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                    }
                    // An empty or "[]" items array leaves page as it is. On page 1 it empties
                    // balanceList, so the no-data view is shown.
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")){
                        // A page beyond maxPage is dropped and page is not advanced.
                        if (page <= maxPage) {
                            if (page==1){
                                balanceList.clear();
                            }
                            balanceList.addAll(GsonUtil.jsonToArrayList(items,BalanceBean.class));
                            rlAdapter.notifyDataSetChanged();
                            page++;
                        }
                    } else if (page==1) {
                        balanceList.clear();
                        rlAdapter.notifyDataSetChanged();
                    }
                    // The empty view follows balanceList after every 200 reply. Other codes leave
                    // it as it was.
                    if (balanceList.size()!=0){
                        ll_nodata.setVisibility(View.GONE);
                    }else {
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                }
                // Both finish calls run for any reply code, so neither the header nor the footer
                // keeps spinning.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }
        });
    }
    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_balance30;
    }
}
