/*
 * Lets the user search address records by postal code or keyword and pick one. On start it asks
 * the server for the postal code at the lat/lng passed in and writes it into the keyword box. A
 * non-empty code starts the search through the box's text watcher; otherwise getData is called
 * directly. Results arrive in pages and are appended to commentList. Every edit bumps searchSeq,
 * and getData drops any reply sent under an older value. Tapping a result posts it on the default
 * EventBus and closes the screen.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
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

import org.greenrobot.eventbus.EventBus;

public class PickFlashActivity extends BaseActivity {
    RecyclerView        rv_appraise;
    EditText et_keyword;
    ImageView           return_icon;
    CommonAdapter<Flash> commonAdapter;
    MultiStateView      multiplestatusView;
    SmartRefreshLayout  id_sw;
    /**
     * Search results, appended page by page; commonAdapter renders this same list.
     */
    List<Flash>    commentList = new ArrayList();
    /**
     * Next page to request; getData advances it after appending a page.
     */
    int                 page        = 1;
    int                 maxPage     = 0;
    /**
     * Counts keyword edits. getData records the value at send time and ignores replies sent before
     * a later edit.
     */
    int                 searchSeq   = 0;
    /**
     * Both values are overwritten in initParms; only lng has an initial empty value.
     */
    String lat,lng="";

    /**
     * 初始化 获取Intent 传递过来的参数
     */
    @Override
    public void initParms(Bundle parms) {
        // lat and lng feed the postal-code lookup in getZip.
        lat = parms.getString("lat");
        lng = parms.getString("lng");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_pick_flash;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        rv_appraise = $(R.id.rv_flash);
        et_keyword = $(R.id.et_keyword);
        return_icon = $(R.id.return_icon);
        multiplestatusView = $(R.id.multiplestatusView);
        id_sw = $(R.id.sr_refreshlayout);
    }

    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayUtil.noSpecial20(et_keyword);
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page only while pages remain; for example, after
                // pages 1 and 2 of 2, page is 3 and the footer shows no more data.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts the current keyword from page 1, and the list is cleared first
                // so the reply is not added after old results.
                page = 1;
                commentList.clear();
                getData();
            }
        });
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                commentList.clear();
                getData();
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit invalidates requests still in flight for the previous text.
                searchSeq++;
                // Non-empty text starts a fresh search from page 1. Empty text only clears the
                // list, and no request is sent.
                if(EmptyUtils.isNotEmpty(s.toString())){
                    multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                    page = 1;
                    commentList.clear();
                    getData();
                }else{
                    commentList.clear();
                    commonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_appraise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<Flash>(this, R.layout.item_flash, commentList) {
            @Override
            protected void convert(ViewHolder viewHolder, final Flash results, int position) {
                viewHolder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen record goes to EventBus subscribers before the screen closes.
                        EventBus.getDefault().post(results);
                        finish();
                    }
                });
                viewHolder.setText(R.id.tv_content, results.getProvince_name()+" "+results.getCity_name()+" "+results.getProvince_name()+" "+results.getPostal_code());
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

        };
        //设置适配器
        rv_appraise.setAdapter(commonAdapter);
        // Searching starts from getZip's reply rather than here.
        getZip();
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Looks up the postal code for lat/lng. With status 200 and a code, setText fires the text
     * watcher, which runs getData. With an empty code, setText takes the watcher's empty branch,
     * so getData is called directly with the empty keyword. Without data, or on a network error, a
     * search still runs with the current keyword and a message is shown.
     */
    public void getZip(){
        AppApi.getInstance().getZip(lat,lng,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "status");
                if(EmptyUtils.isNotEmpty(status)){
                    if(status.equals("200")){
                        String data = GsonUtil.getFieldValue(s, "data");
                        if(EmptyUtils.isNotEmpty(data)){
                            String zip = GsonUtil.getFieldValue(data, "zip");
                            et_keyword.setText(zip);
                            if(!EmptyUtils.isNotEmpty(zip)){
                                getData();
                            }
                        }else{
                            getData();
                            String msg = GsonUtil.getFieldValue(s, "msg");
                            showToast(msg);
                        }
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getData();
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }
    public void getData(){
        // seq captures searchSeq at send time. For example, typing 1 then 2 sends requests with
        // seq 1 and 2; when the first reply comes back searchSeq is 2, so its items are not added
        // and page is left unchanged.
        final int seq = searchSeq;
        AppApi.getInstance().getFlashAddress(et_keyword.getText().toString(),page+"",new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "status");
                if(seq == searchSeq && EmptyUtils.isNotEmpty(status)){
                    if(status.equals("200")){
                        String data = GsonUtil.getFieldValue(s, "data");
                        if(EmptyUtils.isNotEmpty(data)){
                            String items = GsonUtil.getFieldValue(data, "items");
                            // The pages field must be a numeric string, because Integer.parseInt
                            // throws otherwise.
                            maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                            // Items are appended, and page advanced, only while the requested page
                            // is within range.
                            if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                                commentList.addAll(GsonUtil.jsonToArrayList(items, Flash.class));
                                commonAdapter.notifyDataSetChanged(); //通知子布局UI发生变化 动态更新
                                page++;
                            }
                        }
                    }
                }
                // These run for every reply, stale or not. The state view follows the whole list,
                // showing content when it holds anything and empty otherwise.
                id_sw.finishRefresh();//结束刷新动画
                id_sw.finishLoadMore();
                if (EmptyUtils.isNotEmpty(commentList)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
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
}
