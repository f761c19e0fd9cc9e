/*
 * Lists the phone prefixes fetched from the server and returns the one the user taps. The caller
 * passes "mobile_code" to tick the current choice and an optional "index". That index is echoed
 * back unchanged, together with the chosen code, under result code 1. The adapter is attached to
 * an empty areaList, and initData fills the list once the request succeeds.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AreaActivity extends BaseActivity {

    private ImageView ivBack;
    private RecyclerView rlArea;
    List<Map> areaList = new ArrayList<>();
    CommonAdapter<Map> rlAdapter;
    /**
     * The caller's current code; the row whose mobile_code equals it shows the tick.
     */
    String mobile_code = "";
    /**
     * The caller's row index, or -1 when the bundle lacks it. If the isNotEmpty check fails, it
     * stays at the int default of 0. It is only forwarded in the result.
     */
    int index;
    @Override
    public int bindLayout() {
        return R.layout.activity_area;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            mobile_code = parms.getString("mobile_code", "");
            index = parms.getInt("index", -1);
        }
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        rlArea = findViewById(R.id.rl_area);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rlArea.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlAdapter = new CommonAdapter<Map>(this, R.layout.item_area, areaList) {

            @Override
            public long getItemId(int position) {
                // Item ids are simply list positions.
                return position;
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            protected void convert(ViewHolder holder, final Map results, int position) {
                // Each row map is read for string values "name" and "mobile_code". The label
                // reads, for example, "Name(86)".
                holder.setText(R.id.tv_area, (String) results.get("name") + "(" + (String) results.get("mobile_code") + ")");
                String mobile_code_temp = (String) results.get("mobile_code");
                // The equals check tolerates a row whose code is null, which just shows no tick.
                if (mobile_code.equals(mobile_code_temp)) {
                    holder.setVisible(R.id.iv_seleted,true);
                } else {
                    holder.setVisible(R.id.iv_seleted,false);
                }
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("mobile_code", (String) results.get("mobile_code"));
                        // The index is left out when it is -1, so the caller's getIntExtra default
                        // of -1 applies and the result is ignored.
                        if (index != -1) {
                            intent.putExtra("index", index);
                        }
                        // Result code 1 is the value the caller's onActivityResult checks for.
                        AreaActivity.this.setResult(1, intent);
                        AreaActivity.this.finish();
                    }
                });
            }
        };
        rlArea.setAdapter(rlAdapter);
        initData();
    }
    void initData() {
        showProgressDialog();
        AppApi.getInstance().get_phonePrefix(new StringCallback() {
            @Override
            public void onSuccess(String result, Call request, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(result, "code");
                // Only "200" fills the list; any other code leaves it empty with no message.
                // "data" is parsed as a JSON array of maps and appended.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    //成功
                    String data = GsonUtil.getFieldValue(result, "data");
                    areaList.addAll(GsonUtil.jsonToArrayList(data, Map.class));
                    rlAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the list stays empty and only the dialog is closed.
                dismissProgressDialog();
            }
        });
    }
}
