/*
 * Fetches the balance and its history through AppApi.log every time the screen comes to the front,
 * and fills the money line and the list from the reply. On a reply whose error is "0", the amount
 * is shown after the stored currency. The shared logList is refilled in place and the adapter
 * built in doBusiness is told to redraw it. tv_empty is shown only when no rows came back. Other
 * replies toast their message if they have one, and a network failure toasts KeyParams.NotWork.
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
 * 我的余额 of the older me tab: the balance and its log (log), and the way to recharge
 * (NewChongzhiActivity01). It loads again on every return, so a recharge shows at once.
 */
public class NewMyYueActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_money, tv_recharge, tv_empty;
    RecyclerView rv_list;
    CommonAdapter<Map> logAdapter;
    /**
     * The adapter holds this very list, so getData clears and refills it instead of assigning a
     * new one; a new list would leave the screen drawing the old rows.
     */
    List<Map> logList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_new_my_yue;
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
        tv_money = $(R.id.tv_money);
        tv_recharge = $(R.id.tv_recharge);
        tv_empty = $(R.id.tv_empty);
        rv_list = $(R.id.rv_list);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_recharge) {
            // The recharge screen opens only when BaseActivity's isClickFast returns true.
            if (isClickFast()) {
                startActivity(NewChongzhiActivity01.class);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        logAdapter = new CommonAdapter<Map>(this, R.layout.item_new_my_yue, logList) {
            @Override
            protected void convert(ViewHolder holder, Map row, int position) {
                // Each row Map is turned back into JSON so the same getFieldValue lookups used on
                // whole replies can read intro, dateline and money from it.
                String json = GsonUtil.parseMapToJson(row);
                holder.setText(R.id.tv_intro, GsonUtil.getFieldValue(json, "intro"));
                holder.setText(R.id.tv_time, GsonUtil.getFieldValue(json, "dateline"));
                holder.setText(R.id.tv_money, GsonUtil.getFieldValue(json, "money"));
            }
        };
        rv_list.setAdapter(logAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    public void getData() {
        AppApi.getInstance().log(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // The emptiness check comes first so a reply with no error field never reaches
                // equals; only the exact string "0" counts as success.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // Currency and amount are joined with no space, e.g. a stored "$" and money
                    // "120.00" show as "$120.00".
                    tv_money.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(data, "money"));
                    logList.clear();
                    // Items are parsed as plain Maps, the same type convert reads back for each
                    // row.
                    logList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), Map.class));
                    logAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(logList.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    // A failed reply with an empty message changes nothing on screen.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
