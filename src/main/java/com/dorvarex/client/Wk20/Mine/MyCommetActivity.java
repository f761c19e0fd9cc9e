/*
 * Shows one server list as rows of title, score, content and created_at. doBusiness binds an
 * adapter to commentList and calls getData once. getData requests my_comments with the argument
 * "1"; on a reply whose error is "0" it replaces commentList's contents and notifies the adapter,
 * then sets the empty notice from the list size. Rows stay raw maps, so every key read in a row
 * must match the reply's keys exactly.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的评价 of the older me tab: the reviews the user wrote, newest first, with what was reviewed,
 * the score, the words and the date.
 */
public class MyCommetActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_empty;
    RecyclerView rv_list;
    CommonAdapter<Map> commonAdapter;
    /**
     * Rows are untyped maps straight from the reply; the adapter reads them by key rather than
     * through a bean.
     */
    List<Map> commentList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_my_commet;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_empty = $(R.id.tv_empty);
        rv_list = $(R.id.rv_list);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commonAdapter = new CommonAdapter<Map>(this, R.layout.item_my_commet, commentList) {
            @Override
            protected void convert(ViewHolder holder, Map row, int position) {
                // Each row is turned back into JSON so the getFieldValue helper used on replies
                // can read its fields. This runs on every bind, not once per row.
                String json = GsonUtil.parseMapToJson(row);
                holder.setText(R.id.tv_title, GsonUtil.getFieldValue(json, "title"));
                // The score is followed by a resource suffix; for example, score "5" shows as "5"
                // plus the mycommet_score text.
                holder.setText(R.id.tv_score, GsonUtil.getFieldValue(json, "score") + getString(R.string.mycommet_score));
                holder.setText(R.id.tv_content, GsonUtil.getFieldValue(json, "content"));
                // created_at is shown as it comes, with no date formatting, unlike
                // HongBaoUnavailableActivity.date().
                holder.setText(R.id.tv_time, GsonUtil.getFieldValue(json, "created_at"));
            }
        };
        rv_list.setAdapter(commonAdapter);
        getData();
    }

    public void getData() {
        showProgressDialog();
        // The argument is always "1" and no later call is made, so the screen shows only what this
        // one reply returns.
        AppApi.getInstance().my_comments("1", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String items = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "items");
                    // Clearing first means a repeated getData replaces the rows rather than
                    // appending to them.
                    commentList.clear();
                    commentList.addAll(GsonUtil.jsonToArrayList(items, Map.class));
                    commonAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Runs after either reply branch. A server error on the first load leaves the list
                // empty, so the empty notice shows; a network error never reaches this line.
                tv_empty.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
