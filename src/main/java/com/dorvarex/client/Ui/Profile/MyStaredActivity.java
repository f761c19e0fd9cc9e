/*
 * Shows the user's starred shops as a paged list with pull-to-refresh and load-more. getData posts
 * the stored location and the current page to AppApi.myShoucang and appends the returned collect
 * array. Two shared counters drive paging: page is the next page to ask for, and maxPage is the
 * page count from the last reply. Refresh and retry reset page to 1 and clear the list before
 * fetching. A MultiStateView switches between loading, content, empty and error states based on
 * each outcome.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Adapter.AllBaseAdapter;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.Items;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyStaredActivity extends BaseActivity {

    ImageView return_icon;
    RecyclerView rv_appraise;
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;
    TextView tv_title;

    List<Items> commentList = new ArrayList<>();
    CommonAdapter<Items> commonAdapter;

    /**
     * After each accepted page, page is one past the last page loaded. maxPage stays 0 until the
     * first reply, so load-more reports no more data before then.
     */
    int page = 1;
    int maxPage = 0;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shoucang;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        return_icon = $(R.id.return_icon);
        multiplestatusView = $(R.id.multiplestatusView);
        id_sw = $(R.id.sr_refreshlayout);
        rv_appraise = $(R.id.rv_appraise);
        tv_title = $(R.id.tv_title);
    }

    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title.setText(getResources().getString(R.string.stared));

        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With pages = 3, three loads leave page at 4, so the next pull hits the
                // no-more-data branch instead of requesting.
                if (page<=maxPage){
                    getData();
                }else{
                    id_sw.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page and clearing the list before the fetch makes the first reply
                // rebuild the list from page 1 rather than appending to old rows.
                page =1;
                commentList.clear();
                getData();
            }
        });

        id_sw.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));

        // The list starts in the loading state; only getData's callbacks move it to content, empty
        // or error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does the same reset as pull-to-refresh.
                page =1;
                commentList.clear();
                getData();
            }
        });
    }

    public void getData(){

        // The body is hand-built JSON with every value quoted as a string; for page 2 the page
        // field is "2". Location comes from the values stored under "lat" and "long".
        String content = "{\"lat\": \"" + getSharedPreferences("lat") + "\",\"lng\":\""
                + getSharedPreferences("long") + "\",\"page\":\"" + page + "\"}";
        AppApi.getInstance().myShoucang(content, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s,"data");
                    if (EmptyUtils.isNotEmpty(data)){
                        String items = GsonUtil.getFieldValue(data,"collect");
                        // The reply's pages value becomes maxPage before the page check, so the
                        // load-more test uses the latest count.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data,"pages"));
                        if(EmptyUtils.isNotEmpty(data)&&page<=maxPage){
                            commentList.addAll(GsonUtil.jsonToArrayList(items,Items.class));
                            commonAdapter.notifyDataSetChanged();
                            // Advancing page only after a page is appended keeps it pointing at
                            // the next unloaded page.
                            page++;
                        }
                    }
                }else{
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Both indicators are closed because this one callback serves refresh and
                // load-more alike.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // The state reflects the whole accumulated list, so a failed later page still
                // shows earlier rows.
                if (EmptyUtils.isNotEmpty(commentList)){
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                }else{
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // Network failure shows the error state, whose retry listener restarts from page
                // 1.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

        rv_appraise.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter keeps commentList, so getData's in-place appends show up after
        // notifyDataSetChanged.
        commonAdapter = AllBaseAdapter.shopListAdapter(this,commentList);
        rv_appraise.setAdapter(commonAdapter);
        getData();
    }

    @Override
    public void widgetClick(View v) {

    }
}
