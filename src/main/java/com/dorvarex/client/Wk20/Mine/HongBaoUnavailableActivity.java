/*
 * Lists what a hongbao request returns for one shop_id with type "unavailable". doBusiness sets up
 * an adapter over the hongBaos list and then calls getData, which refills that same list on a
 * successful reply and notifies the adapter. Each row shows the amount in the grey text colour
 * with the stored currency in front, a rule line with the minimum amount, and the date produced by
 * date().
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
import com.dorvarex.client.Bean.HongBao;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 不可用红包: the user's red packets that can't be used in the shop shop_id, shown (greyed) at the
 * checkout when none can.
 */
public class HongBaoUnavailableActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_empty;
    RecyclerView rv_list;
    CommonAdapter<HongBao> commonAdapter;
    List<HongBao> hongBaos = new ArrayList<>();
    /**
     * Stays empty unless the extras carry shop_id; an empty id is still sent as is.
     */
    String shop_id = "";
    String currency = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_hongbao_unavailable;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            shop_id = parms.getString("shop_id", "");
        }
        // Read even without extras and put as plain text before every amount, so an empty value
        // leaves bare numbers.
        currency = getSharedPreferences("currency");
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
        // Given the hongBaos field itself; getData changes that list's contents in place and then
        // calls notifyDataSetChanged to redraw.
        commonAdapter = new CommonAdapter<HongBao>(this, R.layout.item_pick_coupon, hongBaos) {
            @Override
            protected void convert(ViewHolder holder, HongBao hongBao, int position) {
                holder.setText(R.id.tv_amount, currency + hongBao.getAmount());
                // Every row's amount gets the grey colour, whatever the HongBao holds.
                holder.setTextColor(R.id.tv_amount, getResources().getColor(R.color.text_gray));
                holder.setText(R.id.tv_title, hongBao.getFrom_label());
                // The rule line is joined from two string resources around currency and
                // min_amount. For example, currency "$" and min_amount "50" give the full text,
                // then "$50", then the usable text.
                holder.setText(R.id.tv_rule, getString(R.string.pickcoupon_full) + currency + hongBao.getMin_amount() + getString(R.string.pickcoupon_usable));
                holder.setText(R.id.tv_time, getString(R.string.pickcoupon_until) + date(hongBao.getLtime()));
            }
        };
        rv_list.setAdapter(commonAdapter);
        getData();
    }

    void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        // shop_id and type are sent together as one JSON body built from this map.
        map.put("type", "unavailable");
        AppApi.getInstance().hongbao(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // Clearing before adding means a repeated load replaces the rows instead of
                    // appending to them.
                    hongBaos.clear();
                    hongBaos.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), HongBao.class));
                    commonAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Runs after both reply branches. On success it follows the new rows; on a server
                // error it follows whatever the list held, which on the first load is empty, so
                // the empty notice shows.
                tv_empty.setVisibility(hongBaos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure leaves tv_empty and the list as they were.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /** ltime is a time in seconds; other text is shown as it is. */
    static String date(String ltime) {
        try {
            // Seconds times 1000 gives the milliseconds Date expects, formatted in the device's
            // locale and time zone; for example, "60" becomes 60000 ms.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(ltime) * 1000));
        } catch (Exception e) {
            // Reached when parseLong rejects the input: null gives "", and text such as "abc"
            // comes back unchanged.
            return ltime == null ? "" : ltime;
        }
    }
}
