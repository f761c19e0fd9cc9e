/*
 * Lists the user's mobile top-up orders. doBusiness attaches an adapter over the shared list and
 * calls getData once. getData asks for page 1 with up to 100 rows of channel "mrecharge". On a
 * "200" reply the list is replaced and redrawn. Rows stay as raw Gson maps, and each bound row is
 * turned back into JSON so its fields can be read by name.
 */
package com.dorvarex.client.Wk30;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充值记录: the user's mobile top-up orders (channel "mrecharge") from the order list, newest
 * first: number, amount, status and time.
 */
public class RechargeRecordActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_empty;
    RecyclerView rv_list;
    CommonAdapter<Map> commonAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * reassigned.
     */
    List<Map> list = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_recharge_record;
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
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<Map>(this, R.layout.item_recharge_record, list) {
            @Override
            protected void convert(ViewHolder holder, Map row, int position) {
                // The row is turned back into JSON so getFieldValue can read fields by name,
                // including the nested exts object that holds the mobile number.
                String json = GsonUtil.parseMapToJson(row);
                holder.setText(R.id.tv_title, GsonUtil.getFieldValue(json, "goods_title"));
                holder.setText(R.id.tv_state, GsonUtil.getFieldValue(json, "order_status_text"));
                holder.setText(R.id.tv_phone, getString(R.string.hezuo_mobile_re) + GsonUtil.getFieldValue(GsonUtil.getFieldValue(json, "exts"), "mobile"));
                holder.setText(R.id.tv_time, getString(R.string.order_time_re) + GsonUtil.getFieldValue(json, "create_time"));
                // The currency text is placed directly before pay_amount, with no separator.
                holder.setText(R.id.tv_price, GsonUtil.getFieldValue(json, "currency") + GsonUtil.getFieldValue(json, "pay_amount"));
            }
        };
        rv_list.setAdapter(commonAdapter);
        getData();
    }

    void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // Only page 1 is requested, so at most 100 orders are shown.
        map.put("limit", "100");
        map.put("page", "1");
        map.put("status", "");
        map.put("channel_code", "mrecharge");
        AppApi.getInstance().get_pay_statusV2(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // This endpoint signals success with code "200", unlike the other calls shown,
                // which check error "0".
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // The list is cleared only on success, so an error reply keeps whatever rows
                    // were already shown.
                    list.clear();
                    list.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), Map.class));
                    commonAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // This runs after either branch, so a failed reply on the first load shows the
                // empty label; onError leaves the label unchanged.
                tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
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
