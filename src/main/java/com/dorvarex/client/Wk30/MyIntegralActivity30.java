/*
 * Fetches the points log once on start and shows the current balance above a list of entries, each
 * with a title, a time and signed points. getData requests only page 1, puts data.points into the
 * header and replaces logList with data.list. It then shows or hides the no-data panel according
 * to whether the list is empty.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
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
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的积分：当前积分和积分明细（获得为正，使用为负）。
 */
public class MyIntegralActivity30 extends BaseActivity {
    ImageView iv_back;
    TextView tv_points;
    RecyclerView rv_list;
    LinearLayout ll_nodata;
    /**
     * Backing list of logAdapter, refilled in place on each success.
     */
    List<Map> logList = new ArrayList<>();
    CommonAdapter<Map> logAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_integral30;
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
        tv_points = $(R.id.tv_points);
        rv_list = $(R.id.rv_list);
        ll_nodata = $(R.id.ll_nodata);
    }

    @Override
    public void setListener() {
        // Registers the activity itself, so the tap arrives in widgetClick.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        logAdapter = new CommonAdapter<Map>(this, R.layout.item_my_integral30, logList) {
            @Override
            protected void convert(ViewHolder holder, Map item, int position) {
                // Each value is cast to String, so title, dateline and points must come as JSON
                // strings in every row.
                holder.setText(R.id.tv_log_title, (String) item.get("title"));
                holder.setText(R.id.tv_log_time, (String) item.get("dateline"));
                holder.setText(R.id.tv_log_points, (String) item.get("points"));
            }
        };
        rv_list.setAdapter(logAdapter);
        getData();
    }

    void getData() {
        Map<String, String> params = new HashMap<>();
        // Only the first page is requested; entries beyond it are not shown.
        params.put("page", "1");
        showProgressDialog();
        AppApi.getInstance().get_points_log(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // The balance is shown exactly as the server formats it.
                    tv_points.setText(GsonUtil.getFieldValue(data, "points"));
                    logList.clear();
                    // This endpoint puts its rows under "list", not "items".
                    logList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "list"), Map.class));
                    logAdapter.notifyDataSetChanged();
                    // The no-data panel is updated only here, so after any failure it keeps its
                    // previous visibility.
                    ll_nodata.setVisibility(logList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On a network failure the balance and the list keep what they showed before.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
